/*
 * Starts playback of one item for RSSAudioItemDetailActivity. While the progress dialog is up, the
 * worker thread gives the player the URL of the item at the activity's currentIndex and prepares
 * it. The UI thread then dismisses the dialog, stores the duration, starts the player, switches
 * the play button to the pause icon and calls updateProgress.
 */
package android.pidex.application.appvap.rss.audio;

import android.os.AsyncTask;

class AudioPlayTask extends AsyncTask<Void, Void, Void> {
	// Fields ------------------------------------------------
	final RSSAudioItemDetailActivity activity;

	// Initializing the callback via constructor ----------------------
	AudioPlayTask(RSSAudioItemDetailActivity _parent) {
		this.activity = _parent;
	}

	// Async Task Procedures -----------------------------------
	@Override
	protected Void doInBackground(Void... params) {
		this.loadMedia(params);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		this.startPlayback(result);
	}

	@Override
	protected void onPreExecute() {
		this.activity.progressDialog.setMessage("Please wait..");
		this.activity.progressDialog.setIndeterminate(true);
		this.activity.progressDialog.setCancelable(false);
		this.activity.progressDialog.show();
	}

	// Media Feeder Procedure ------------ -----------------------------------
	protected Void loadMedia(Void... params) {

		try {

			// A failure here, such as a bad index or URL, is printed and swallowed, so
			// startPlayback still runs afterwards.
			this.activity.player.setDataSource(this.activity.items.get(this.activity.currentIndex).getUrl());
			this.activity.player.prepare();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	// Playback Initiator ---------------------------------------------------
	protected void startPlayback(Void result) {
		// Any exception in this block is dropped without output, and the steps after the failing
		// call are skipped.
		try {
			if (this.activity.progressDialog != null
					&& this.activity.progressDialog.isShowing()) {
				this.activity.progressDialog.dismiss();
			}
			this.activity.duration = this.activity.player.getDuration();
			this.activity.player.start();
			this.activity.playButton
					.setImageResource(android.R.drawable.ic_media_pause);
			this.activity.updateProgress();
		} catch (Exception e) {

		}
	}

}
