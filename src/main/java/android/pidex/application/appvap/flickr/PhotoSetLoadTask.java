/*
 * Loads a photoset in three steps: a progress dialog on the UI thread, loadPhotoSet with the
 * activity's photoSetId on a worker thread, then populateViews back on the UI thread.
 */
package android.pidex.application.appvap.flickr;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Loads the photos of the screen's photoset behind a progress dialog, then fills the grid.
 */
class PhotoSetLoadTask extends AsyncTask<Void, Void, Void> {
	final FlickrPhotoSetPhotoDisplayActivity activity;

	PhotoSetLoadTask(FlickrPhotoSetPhotoDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		// A fresh dialog each run, built on the parent activity and stored on it so onPostExecute
		// can close it.
		activity.progressDialog = new ProgressDialog(activity.parentActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.loadPhotoSet(activity.photoSetId);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// The dialog may already be gone; populateViews runs either way.
		if (activity.progressDialog != null && activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.populateViews();
	}
}
