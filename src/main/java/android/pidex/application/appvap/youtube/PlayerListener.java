/*
 * Playback event listener that holds the player activity passed to it and has an empty body for
 * each event it overrides.
 */
package android.pidex.application.appvap.youtube;

// Player callbacks; none of them does anything
class PlayerListener implements com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener {
	
	final YouTubeVideoPlayerActivity activity;
	
	PlayerListener(YouTubeVideoPlayerActivity a) {
		activity	= a;
	}

	@Override
	public void onPlaying() {
	}

	@Override
	public void onSeekTo(int value) {
	}

	@Override
	public void onBuffering(boolean flag) {
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onStopped() {
	}

}
