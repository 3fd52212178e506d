/*
 * Loads the audio feed for RSSAudioFeedListActivity off the UI thread: onPreExecute shows the
 * activity's progress dialog as indeterminate and non-cancelable, doInBackground calls the
 * activity's loadFeed, and onPostExecute, back on the UI thread, dismisses the dialog and calls
 * updateViews.
 */
package android.pidex.application.appvap.rss.audio;

import android.os.AsyncTask;

class AudioFeedLoadTask extends AsyncTask<Void, Void, Void> {
	// Fields ------------------------------------------------
	final RSSAudioFeedListActivity activity;

	// Initializing the callback via constructor ----------------------
	AudioFeedLoadTask(RSSAudioFeedListActivity _parent) {
		this.activity = _parent;
	}

	// Async Task Procedures -----------------------------------
	@Override
	protected Void doInBackground(Void... params) {
		// Runs on the worker thread; the views are refreshed only later, through updateViews in
		// onFeedLoaded.
		this.activity.loadFeed();
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.onFeedLoaded(result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog.setMessage("Please wait..");
		this.activity.progressDialog.setIndeterminate(true);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.show();
	}

	// Callback Procedures -----------------------------------------------------
	void onFeedLoaded(Void result) {
		if (this.activity.progressDialog.isShowing()) {
			this.activity.progressDialog.dismiss();
		}
		this.activity.updateViews();
	}
}
