/*
 * Loads the first type's posts off the UI thread behind a non-cancelable progress dialog, then
 * redraws the list and caches the blog under its URL.
 */
package android.pidex.application.appvap.tumblr;

import android.os.AsyncTask;

class TumblrTypeListLoadTask extends AsyncTask<Void, Void, Void> {

	final TumblrTypeListActivity activity;

	TumblrTypeListLoadTask(TumblrTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Any failure is swallowed, so onPostExecute still runs and closes the dialog.
			activity.loadFirstTypePosts();

		} catch (Exception e) {
		}
		return null;

	}

	@Override
	protected void onPostExecute(Void data) {
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();

			activity.updateView(true);
			// Cached only after updateView returns; an exception there skips the cache step.
			TumblrApi.blogCache.put(activity.blogUrl, activity.blog);

		} catch (Exception e) {
		}
	}

	@Override
	protected void onPreExecute() {
		// The dialog must already exist on the activity, as it is used without a null check here.
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
