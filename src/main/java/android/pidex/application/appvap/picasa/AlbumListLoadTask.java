package android.pidex.application.appvap.picasa;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * AsyncTask to fetch Picasa album information
 */
class AlbumListLoadTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Activity containting the tasks
	 */
	final PicasaAlbumListActivity activity;
	/**
	 * Constructor
	 */
	AlbumListLoadTask(final PicasaAlbumListActivity activity) {
		this.activity = activity;
	}
	/**
	 * Function to logic to be performed in the background
	 */
	protected Void loadAlbums(final Void... args) {
		// Runs off the UI thread, so restoreAlbumPage must not touch views.
		activity.restoreAlbumPage();
		return null;
	}
	/**
	 * On completion of the background task
	 */
	protected void onAlbumsLoaded(final Void aVoid) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Runs on the UI thread after the dialog is dismissed.
		activity.showAlbums();
	}
	@Override
	protected Void doInBackground(final Void... params) {
		return loadAlbums(params);
	}
	@Override
	protected void onPostExecute(final Void aVoid) {
		onAlbumsLoaded(aVoid);
	}
	@Override
	protected void onPreExecute() {
		activity.progressDialog  = new ProgressDialog(activity.contextActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
