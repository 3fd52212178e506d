/*
 * Runs the venue search for the list screen's location key: a blocking progress dialog, the fetch
 * on a worker thread, then caching and display on the UI thread.
 */
package android.pidex.application.appvap.foursquare;

import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.widget.Toast;

/**
 * Searches the venues near the list screen's location and caches the result under that location.
 */
class VenueSearchTask extends AsyncTask<Void, Void, Void> {

	final FourSquareVenueListViewActivity activity;

	VenueSearchTask(FourSquareVenueListViewActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Location "40.7,-74.0" requests venuesUrl + "search?ll=40.7,-74.0&" plus credentials;
			// any exception is dropped and venueGroup stays null.
			activity.venueGroup = new VenueSearch(DeviceInfo.fetchJsonFromUrl(FourSquareApi.venuesUrl + "search?ll="
					+ activity.location + "&" + FourSquareApi.credentials()).getJSONObject("response"));
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		activity.progressDialog.dismiss();
		if (activity.venueGroup != null) {
			// Only a successful search is cached, so a failed one is tried again the next time the
			// screen opens.
			FourSquareApi.venueCache.put(activity.location, activity.venueGroup);
			activity.showVenues();
		} else {
			Toast.makeText(activity, "Venues are not available.", Toast.LENGTH_LONG).show();
		}
	}
}
