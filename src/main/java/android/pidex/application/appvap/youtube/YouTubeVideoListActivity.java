/*
 * Lists the videos of one playlist and opens the player for the tapped video. The playlist id,
 * channel id, title and index arrive as intent extras; onCreate starts LoadVideosTask for the
 * first page with an empty token, and updateAdapter later takes the videos from ResponseCache
 * under the playlist id. A footer Get More button is handled by LoadMoreClickListener, and the
 * player receives the playlist id so it can read the same cache entry.
 */
package android.pidex.application.appvap.youtube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import android.pelsalin.application.appvap.support.AppState;

public class YouTubeVideoListActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private Button backButton;
	Activity parentActivity;
	ProgressDialog loadingDialog;
	private VideoListAdapter adapter;

	public String userName = "";
	String screenTitle = "";
	private String userId = "";
	String playListId = "";
	String nextPageToken = "";
	LinearLayout mainLayout;
	YouTubeApiClient videoFetcher;
	View footerView;
	ImageButton refreshButton;
	private static Date lastUpdated = null;
    private static long cacheDuration = 10L;
	private int selectedIndex;
	/**
	 * Last page read from ResponseCache; starts as a new VideoPage until updateAdapter finds an
	 * entry.
	 */
	VideoPage cache;
	private ListView videoListView;

	/**
	 * The list the adapter and onItemClick index into; replaced only by a non-empty cached page or
	 * a refresh.
	 */
	List<VideoItem> videos;

	/**
	 * Each field keeps its default when its extra is absent, so selectedIndex stays 0 and the
	 * strings stay empty.
	 */
	private void readIntentExtras() {
		if (this.getIntent().hasExtra("playlistIndex")) {
			this.selectedIndex = this.getIntent().getIntExtra("playlistIndex", 0);

		}
		if (this.getIntent().hasExtra("userid")) {
			this.userId = this.getIntent().getStringExtra("userid");

		}
		if (this.getIntent().hasExtra("playlist_id")) {
			this.playListId = this.getIntent().getStringExtra("playlist_id");

		}
		if (this.getIntent().hasExtra("screenTitle")) {
			this.screenTitle = this.getIntent().getStringExtra(
					"screenTitle");
		}
	}

	private void initViews() {
		this.cache = new VideoPage();
		this.videoListView = (ListView) this.findViewById(R.id.lvRSSVideo);
		// Built with userId, the channel id from the extras, so readIntentExtras must run first.
		if(this.videoFetcher == null)
			this.videoFetcher = new YouTubeApiClient(this.userId);
		this.mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);

		try {
			((TextView)this.findViewById(R.id.screenTitle)).setText(this.screenTitle);
			Bundle extras = getIntent().getExtras();
			// Only a launch carrying a tabIndex extra reads UserName from that tab's JSON; a
			// missing or unparsable index is caught and leaves userName empty.
			if (extras != null) {
				String tabindexStr = extras.getString("tabIndex");
				int tabIndex = Integer.parseInt(tabindexStr);
				if (tabIndex >= 0) {
					JSONObject json = new JSONObject(AppState.getInstance().tabs.get(tabIndex)
							.getTabData());
					this.userName = json.getString("UserName");

					((TextView)this.findViewById(R.id.screenTitle)).setText(this.screenTitle);
				}
			}
		} catch (Exception e) {
		}


		// The load-more click goes to LoadMoreClickListener rather than this activity's onClick.
		footerView = getLayoutInflater().inflate(
				R.layout.facebook_feed_list_footer_row, null);
		Button loadMoreButton = (Button) footerView.findViewById(R.id.btnGetMoreFeeds);
		loadMoreButton.setText("Get More");
		loadMoreButton.setOnClickListener(new LoadMoreClickListener(this));
		this.refreshButton = (ImageButton) this.findViewById(R.id.refreshImageView);
		// Refresh is hidden on this screen; onClick keeps a case for it.
		this.refreshButton.setVisibility(View.GONE);
		this.videoListView.addFooterView(footerView);


	}

	final void updateAdapter() {
		try {
				// Videos change only when the cache holds a non-empty page for this playlist;
				// otherwise the previous list stays.
				if(ResponseCache.cache.containsKey(this.playListId))
				{
					cache = (VideoPage) ResponseCache.cache.get(this.playListId);
					if(cache != null && cache.getItems().isEmpty() != true)
						this.videos = cache.getItems();
				}

			adapter = new VideoListAdapter(parentActivity, videos);
			this.videoListView.setAdapter(adapter);
			// With no next page token the Get More footer is removed.
			if (this.cache.getNextPageToken().isEmpty() == true)
				this.videoListView.removeFooterView(footerView);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		this.videoListView.setOnItemClickListener(this);
		this.refreshButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.refreshImageView:
			// Clears the token and list so LoadVideosTask fetches from the first page.
			this.nextPageToken = "";
			if(videos != null && videos.isEmpty() != true)
				this.videos = new ArrayList<VideoItem>();
			LoadVideosTask loadVideosTask = new LoadVideosTask(this);
			loadVideosTask.execute(new String[]{playListId, nextPageToken});
			break;
		default:
			break;
		}

	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.youtube_video_list);
		backButton = (Button) this.findViewById(R.id.btnBack);
		if(getParent() != null){
			parentActivity = getParent();
			if(getParent().getClass().equals(AppMainTabActivity.class))
				this.backButton.setVisibility(View.GONE);
		}else
			parentActivity = this;
			// Applied whether or not a parent exists, since it follows the if/else.
			backButton.setBackground(getResources().getDrawable(R.drawable.backbutton));
		this.readIntentExtras();
		initViews();
		LoadVideosTask loadVideosTask = new LoadVideosTask(this);
		// The first load always starts with an empty page token.
		loadVideosTask.execute(new String[]{this.playListId, ""});
		bindListeners();
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {

			// The footer row, at the item count, opens nothing.
			if (position >= this.videos.size())
				return;
			try{
			// Started from this activity; on failure the catch retries from parentActivity with
			// request code 1.
			Intent intent = new Intent(this,
					YouTubeVideoPlayerActivity.class);
						intent.putExtra(
									"videoId",
									this.videos.get(position).getVideoId());
			// The player uses this index and playlist id to find the video again in ResponseCache.
			intent.putExtra("videoIndex", position);
			intent.putExtra("username", this.userName);
			intent.putExtra("screenTitle", this.screenTitle);
			intent.putExtra("playlist_id", this.playListId);
			this.startActivity(intent);
			}
			catch (Exception ex){
				Intent intent = new Intent(parentActivity,
						YouTubeVideoPlayerActivity.class);
				intent.putExtra(
							"videoId",
							this.videos.get(position).getVideoId());
							intent.putExtra("videoIndex", position);
							intent.putExtra("username", this.userName);
							intent.putExtra("screenTitle", this.screenTitle);
							intent.putExtra("playlist_id", this.playListId);
				this.startActivityForResult(intent, 1);
			}
		}
	}
