package android.pidex.application.appvap.picasa;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Async task that shows a progress dialog and then binds the album photos
 */
class AlbumDetailLoadTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Activity on which this task to be performed, i.e. passed in constructor
	 */
	final PicasaAlbumDetailActivity activity;

	/**
	 * Constructor
	 */
	AlbumDetailLoadTask(final PicasaAlbumDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Background step; nothing to do here
	 */
	protected Void runInBackground(final Void... args) {
		// No work is done here. The task exists to show the dialog, then bind the photos on the UI
		// thread.
		return null;
	}

	/**
	 * On completion od background task
	 */
	protected void onDone(final Void aVoid) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Runs on the UI thread after the dialog is dismissed, so bindAlbumPhotos may touch views.
		activity.bindAlbumPhotos();
	}

	@Override
	protected Void doInBackground(final Void... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(final Void aVoid) {
		onDone(aVoid);
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog  = new ProgressDialog(activity.parentActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
