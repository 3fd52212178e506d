/*
 * Reloads the album list and shows it again. Before the work starts, a progress dialog that cannot
 * be cancelled is shown on the activity's context. fetchAlbumList then runs on a background
 * thread. Back on the main thread the dialog is dismissed and showAlbums is called. The dialog is
 * stored in the activity's progressDialog field, which the other album tasks also replace.
 */
package android.pidex.application.appvap.picasa;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * AsyncTask to refresh the pages for second time load
 *
 */
class AlbumListRefreshTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Activity whose album list is refreshed
	 */
	final PicasaAlbumListActivity activity;
	/**
	 * Constructor
	 */
	AlbumListRefreshTask(final PicasaAlbumListActivity activity) {
		this.activity = activity;
	}
	/**
	 * Function to load
	 */
	protected Void refreshAlbums(final Void... args) {
		activity.fetchAlbumList();
		return null;
	}
	/**
	 * After completing the background task
	 */
	protected void onAlbumsRefreshed(final Void aVoid) {
		// The null and isShowing checks let this step run even if the dialog was never created or
		// was already closed.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.showAlbums();
	}
	@Override
	protected Void doInBackground(final Void... args) {
		return refreshAlbums(args);
	}
	@Override
	protected void onPostExecute(final Void aVoid) {
		onAlbumsRefreshed(aVoid);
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
