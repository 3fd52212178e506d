/*
 * Runs the activity's loadPins off the UI thread behind a progress dialog, then dismisses the
 * dialog and calls bindUserData on the UI thread.
 */
package android.pidex.application.appvap.pinterest;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Loads the user's profile and pins behind a progress dialog, then shows them.
 */
class PinterestLoadTask extends AsyncTask<Void, Void, Void> {
	final PinterestImageListActivity activity;

	PinterestLoadTask(PinterestImageListActivity pinterestImageListActivity) {
		activity = pinterestImageListActivity;
	}

	@Override
	protected void onPreExecute() {
		// Built on the host activity and stored on the activity, where onPostExecute finds it
		// again.
		activity.progressDialog = new ProgressDialog(activity.hostActivity);
		activity.progressDialog.setMessage("Please Wait..");
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		activity.loadPins();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Dismisses only a dialog that is still showing.
		if (activity.progressDialog.isShowing())
			activity.progressDialog.dismiss();
		activity.bindUserData();
	}
}
