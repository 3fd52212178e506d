/*
 * Runs one route lookup for the map screen. onPreExecute shows the activity's shared progress
 * dialog, and doInBackground has the activity fetch the directions document and decode its
 * overview polyline. onPostExecute then dismisses the dialog and either shows an error or adds a
 * RouteOverlay and redraws the map. The activity's routeDocument field is how fetchDirections
 * hands its result to this task.
 */
package android.pidex.application.appvap.eventbrite;

import android.os.AsyncTask;

import com.google.android.maps.GeoPoint;

import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Fetches the driving route between the start and end points off the UI thread and lays its line
 * over the map.
 */
class DirectionsTask extends AsyncTask<Void, Void, List<GeoPoint>> {

	final EventBriteMapActivity activity;

	DirectionsTask(EventBriteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Please wait...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected List<GeoPoint> doInBackground(Void... params) {
		// Cleared first so that, if fetchDirections fails, a document left from an earlier run is
		// not read as this run's route.
		activity.routeDocument = null;
		activity.fetchDirections();
		if (activity.routeDocument == null) return null;
		// The whole route's line is in <route><overview_polyline><points>
		NodeList lines = activity.routeDocument.getElementsByTagName("overview_polyline");
		// With no overview_polyline there is no route, and returning null makes onPostExecute show
		// the error.
		if (lines.getLength() == 0) return null;
		String encoded = ((Element) lines.item(0)).getElementsByTagName("points").item(0).getTextContent();
		return activity.decodePolyline(encoded);
	}

	@Override
	protected void onPostExecute(List<GeoPoint> route) {
		if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
		if (route == null) {
			activity.showErrorDialog("Unable to find the route");
			return;
		}
		activity.mapView.getOverlays().add(new RouteOverlay(route));
		// Without this the new overlay is not drawn until the map next redraws for some other
		// reason.
		activity.mapView.invalidate();
	}
}
