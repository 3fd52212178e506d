/*
 * Background task that refetches user data while a non-cancelable progress dialog is shown on the
 * parent activity. fetchUserFromNetwork runs off the UI thread. After it returns, the dialog is
 * dismissed and populateHeader rebuilds the header on the UI thread.
 */
package android.pidex.application.appvap.twitpic;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void> {
	
	final TwitPicListActivity listActivity;
	
	RefreshTask(TwitPicListActivity twitPicListActivity){
		listActivity=twitPicListActivity;
	}

	@Override
	protected void onPreExecute() {
		listActivity.progressDialog = new ProgressDialog(listActivity.parentActivity);
		listActivity.progressDialog.setMessage("Please Wait..");
		listActivity.progressDialog.setIndeterminate(true);
		listActivity.progressDialog.setCancelable(false);
		listActivity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		listActivity.fetchUserFromNetwork();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (listActivity.progressDialog != null) {
			if (listActivity.progressDialog.isShowing()) {
				listActivity.progressDialog.dismiss();
			}

		}
		listActivity.populateHeader();
	}
}
