/*
 * Loads one feed page off the UI thread for GooglePlusHomeActivity. onPreExecute shows the
 * activity's progress dialog, doInBackground calls loadMoreFeeds, and onPostExecute dismisses the
 * dialog, rebuilds the list with showFeed(true) and stores the profile in
 * GooglePlusUtils.profileCache under the user name. Exceptions in the background step are caught
 * and ignored, so a failed load still reaches onPostExecute and the dialog is still dismissed.
 */
package android.pidex.application.appvap.googleplus;

import android.os.AsyncTask;

class FeedLoadTask extends AsyncTask<Void, Void, Void> {

	final GooglePlusHomeActivity activity;

	FeedLoadTask(GooglePlusHomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			activity.loadMoreFeeds();
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			// Dismiss Progress dialog after completion of background task
			if (activity.progressDialog != null) {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			}

			activity.showFeed(true);
			GooglePlusUtils.profileCache.put(activity.userName,
					activity.profile);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

}
