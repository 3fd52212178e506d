/*
 * Plays one video from a playlist with the YouTube Android Player API and shows its title and HTML
 * description. The video list is not fetched here: showVideo reads it from ResponseCache under the
 * playlist id passed in the extras, and the player loads the entry at videoIndex once
 * initialization succeeds. Previous and Next wrap the index around the list, and reload replaces
 * this activity with a new instance carrying the updated index.
 */
package android.pidex.application.appvap.youtube;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

public class YouTubeVideoPlayerActivity extends YouTubeBaseActivity implements
		View.OnClickListener, YouTubePlayer.OnInitializedListener {

	private Button backButton;
	private Button previousButton;
	private Button nextButton;
	private TextView titleView;
	private WebView descriptionView;
	Activity parentActivity;

	private int videoIndex;
	private String videoId = "";
	private String playListId = "";
	private String userName = "";
	String screenTitle = "";
	YouTubeApiClient videoFetcher;
	/**
	 * Taken from the cached page; every index lookup here depends on showVideo having filled it.
	 */
	List<VideoItem> videos;
	private VideoPage cache;
	LinearLayout mainLayout;
	private YouTubePlayerView playerView;

	/**
	 * Extras that are absent leave their defaults, so videoIndex stays 0.
	 */
	private void readIntentExtras() {
		if (this.getIntent().hasExtra("videoIndex")) {
			this.videoIndex = this.getIntent().getIntExtra("videoIndex", 0);
		}
		if (this.getIntent().hasExtra("username")) {
			this.userName = this.getIntent().getStringExtra("username");
		}
		if (this.getIntent().hasExtra("screenTitle")) {
			this.screenTitle = this.getIntent().getStringExtra("screenTitle");
		}
		if (this.getIntent().hasExtra("videoId")) {
			this.videoId = this.getIntent().getStringExtra("videoId");

		}
		if (this.getIntent().hasExtra("playlist_id")) {
			this.playListId = this.getIntent().getStringExtra("playlist_id");

		}
		this.videoFetcher = new YouTubeApiClient(this.userName);
	}

	private void initViews() {
		this.mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		previousButton = (Button) this.findViewById(R.id.btnPreviousVideo);
		nextButton = (Button) this.findViewById(R.id.btnNextVideo);
		backButton = (Button) this.findViewById(R.id.btnBack);
		titleView = (TextView) this.findViewById(R.id.tvVideoTitle);
		descriptionView = (WebView) this.findViewById(R.id.tvVideoDescription);
		playerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		// The result arrives later in onInitializationSuccess or onInitializationFailure.
		playerView.initialize("YOUR_YOUTUBE_API_KEY".replace("=", ""), this);
		((TextView) findViewById(R.id.tvRssVideoPlayerTitle)).setText(this.screenTitle);
		}

	/**
	 * Runs in onCreate after initViews, since it needs titleView and descriptionView to be found.
	 */
	private void showVideo() {
		if (ResponseCache.cache.containsKey(this.playListId)) {
			cache = (VideoPage) ResponseCache.cache.get(this.playListId);
			if (cache != null && cache.getItems().isEmpty() != true)
				this.videos = cache.getItems();
		}

		this.titleView.setText(videos.get(this.videoIndex).getTitle());
		// The description is rendered as HTML with no base URL.
		this.descriptionView.loadDataWithBaseURL(null, videos
				.get(this.videoIndex).getDescription(), "text/html", "utf-8",
				null);

	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.previousButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onInitializationFailure(
			YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		// A recoverable error shows the library's dialog with request code 1, which
		// onActivityResult answers by initializing again.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this,
					1).show();
		} else {
			String errorMessage = String.format(
					getString(R.string.error_player), errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onInitializationSuccess(
			YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {

		// Plays by index into the cached list, not by the videoId extra.
		player.loadVideo(videos.get(videoIndex)
				.getVideoId());

		player.setPlayerStyle(
				YouTubePlayer.PlayerStyle.DEFAULT);
		player.setPlaybackEventListener(new PlayerListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape redraws title and description from the cache.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			 this.showVideo();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btnPreviousVideo:
			// Wraps backwards: with 5 videos, index 0 becomes 4.
			if (this.videoIndex > 0)
				this.videoIndex--;
			else
				this.videoIndex = this.videos.size() - 1;
			this.reload();

			break;
		case R.id.btnNextVideo:
			// Wraps forwards: with 5 videos, index 4 becomes 0.
			if (this.videoIndex < (this.videos.size() - 1))
				this.videoIndex++;
			else
				this.videoIndex = 0;
			this.reload();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.youtube_video_player);
		if (getParent() != null) {
			parentActivity = getParent();
		} else {
			parentActivity = this;
		}
		this.readIntentExtras();
		initViews();
		bindListeners();
		// Order matters: extras give screenTitle and playListId, initViews finds the views and
		// starts the player, then showVideo fills them.
		showVideo();
	}

	private YouTubePlayer.Provider getYouTubePlayerProvider() {
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}

	public void reload() {
		// Calls onRestart directly, which starts a fresh copy of this screen with the new index
		// and finishes this one.
		this.onRestart();
	}

	@Override
	protected void onRestart() {
		// Also runs on a real restart, so returning to this activity likewise replaces it with a
		// new instance.
		super.onRestart();

		Intent intent = new Intent(this, YouTubeVideoPlayerActivity.class);
		intent.putExtra("videoIndex", this.videoIndex);
		intent.putExtra( "username",
				this.userName);
		intent.putExtra("screenTitle", this.screenTitle);
		// The videoId extra is passed unchanged; the new instance plays whatever sits at
		// videoIndex.
		intent.putExtra( "videoId",
				this.videoId);
		intent.putExtra("playlist_id", this.playListId);
		this.startActivity(intent);
		this.finish();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one the error dialog used.
		if (requestCode == 1) {
			// Retry initialization if user performed a recovery action
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY".replace("=", ""), this);
		}
	}

}
