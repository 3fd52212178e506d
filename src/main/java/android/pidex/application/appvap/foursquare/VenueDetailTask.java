/*
 * Fetches the detail screen's venue in the background and hands the result back. The request path
 * is the venue id followed by the credentials query. A failed fetch leaves venueInfo unset, and
 * the UI step then shows a toast instead of the details.
 */
package android.pidex.application.appvap.foursquare;

import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.widget.Toast;

/**
 * Fetches the selected venue's details, then shows them on the detail screen.
 */
class VenueDetailTask extends AsyncTask<Void, Void, Void> {

	final FourSquareVenueDetailViewActivity activity;

	VenueDetailTask(FourSquareVenueDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// A fixed, non-cancelable dialog holds the screen until the fetch ends.
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Network and JSON failures are both dropped here and leave venueInfo as it was;
			// onPostExecute decides on venueInfo being null.
			activity.venueInfo = new VenueDetail(DeviceInfo.fetchJsonFromUrl(FourSquareApi.venuesUrl + activity.venue.venueId
					+ "?" + FourSquareApi.credentials()).getJSONObject("response").getJSONObject("venue"));
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.progressDialog.dismiss();
		if (activity.venueInfo != null) {
			activity.showVenueDetails();
		} else {
			Toast.makeText(activity, "Venue details are not available.", Toast.LENGTH_LONG).show();
		}
	}
}
