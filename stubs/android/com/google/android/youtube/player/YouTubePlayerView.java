package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's player view. initialize hands the listener, on the
 * main thread's next turn, a player that keeps the video it was given; nothing is played.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

	/** The player this view hands out */
	public final Player player = new Player();

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		// The developer key is ignored, and success is always reported.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onInitializationSuccess(YouTubePlayerView.this, player, false);
			}
		});
	}

	public static class Player implements YouTubePlayer {
		public String videoId;
		public PlayerStyle style;
		public PlaybackEventListener listener;

		@Override
		public void loadVideo(String videoId) {
			this.videoId = videoId;
		}

		@Override
		public void setPlayerStyle(PlayerStyle style) {
			this.style = style;
		}

		/* The video given is playing once a listener is set */
		@Override
		public void setPlaybackEventListener(PlaybackEventListener listener) {
			this.listener = listener;
			if (videoId != null) {
				listener.onPlaying();
			}
		}
	}
}
