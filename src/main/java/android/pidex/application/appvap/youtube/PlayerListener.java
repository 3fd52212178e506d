package android.pidex.application.appvap.youtube;

// Player callbacks; none of them does anything
class PlayerListener implements com.google.android.youtube.player.i {
	
	final YouTubeVideoPlayerActivity activity;
	
	PlayerListener(YouTubeVideoPlayerActivity a) {
		activity	= a;
	}

	@Override
	public void a() {
	}

	@Override
	public void a(int value) {
	}

	@Override
	public void a(boolean flag) {
	}

	@Override
	public void b() {
	}

	@Override
	public void c() {
	}

}
