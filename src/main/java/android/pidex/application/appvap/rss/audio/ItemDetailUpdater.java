/*
 * Calls updateProgress on the RSSAudioItemDetailActivity it was built with, so that call can be
 * posted or scheduled as a Runnable.
 */
package android.pidex.application.appvap.rss.audio;

class ItemDetailUpdater implements Runnable {

	// Fields ------------------------------------------------
	final RSSAudioItemDetailActivity activity;

	// Initializing the callback via constructor ----------------------
	ItemDetailUpdater(RSSAudioItemDetailActivity _parent) {
		this.activity = _parent;
	}

	@Override
	public void run() {
		this.activity.updateProgress();
	}
}
