/*
 * Declares part of the player API; the real interface also has play, pause and more.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player: the members the app calls.
 */
public interface YouTubePlayer {

	void loadVideo(String videoId);

	void setPlayerStyle(PlayerStyle style);

	void setPlaybackEventListener(PlaybackEventListener listener);

	enum PlayerStyle {
		DEFAULT, MINIMAL, CHROMELESS
	}

	interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onPlaying();

		void onPaused();

		void onStopped();

		void onBuffering(boolean isBuffering);

		void onSeekTo(int newPositionMillis);
	}
}
