/*
 * Wraps a call to the track detail activity's updateProgress so that it can be scheduled as a
 * Runnable, and holds no state beyond that activity.
 */
package android.pidex.application.appvap.soundcloud;

class TrackDetailRefreshRunnable implements Runnable {
	final SoundCloudTrackDetailActivity activity;

	TrackDetailRefreshRunnable(SoundCloudTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateProgress();
	}
}
