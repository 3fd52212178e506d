/*
 * Lists a YouTube channel's playlists and opens the video list for the tapped one. onCreate reads
 * the tab's JSON configuration, then starts UserIdLoadTask, which resolves the channel id and
 * chains PlayListsLoadTask; both tasks write this activity's package-visible fields and call
 * updateAdapter. A footer Get More button loads the next page using nextPageToken, and the refresh
 * button clears the token and list and repeats the chain.
 */
package android.pidex.application.appvap.youtube;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.Log;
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

public class YouTubeGetUserPlayListsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView playListView;
	private Button backButton;
	private PlayListAdapter adapter;

	/**
	 * Shared with PlayListsLoadTask, which replaces it per page and sets its items to every
	 * playlist loaded so far.
	 */
	public PlaylistPage playListPage;
	Button loadMoreButton;
	/**
	 * Accumulates playlists across pages; created by PlayListsLoadTask on first use.
	 */
	List<PlaylistItem> playLists;
	boolean refreshing;
	ProgressDialog loadingDialog;
	ProgressDialog loadMoreDialog;
	public String userName = "";
	String screenTitle = "";
	public String userId = "";
    View footerView;
    ImageButton refreshButton;
	/**
	 * Empty means the first page when loading, and no further page when updateAdapter checks it.
	 */
	String nextPageToken = "";
	/**
	 * The parent activity when there is one, else this activity; dialogs and adapters are built on
	 * it.
	 */
	Activity parentActivity;
	YouTubeApiClient feedFetcher;
	LinearLayout mainLayout;
	private static Date lastUpdated = null;
    private static long cacheDuration = 10L;


	private void bindListeners() {
		backButton.setOnClickListener(this);
		playListView.setOnItemClickListener(this);
		refreshButton.setOnClickListener(this);

	}

    /**
     * The OK button finishes this activity, so the alert also closes the screen.
     */
    final void showAlert(String title, String body) {
        AlertDialog dialog = new AlertDialog.Builder(parentActivity).create();
        dialog.setTitle(title);
        dialog.setMessage(body);
        dialog.setButton("OK", new FinishOnClickListener(this));
        dialog.setIcon(R.drawable.icon);
        dialog.show();
    }

	private void initViews() {
		playListView = (ListView) this.findViewById(R.id.lvPlaylists);
		mainLayout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		playListPage = new PlaylistPage();
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {

				String tabindexStr = extras.getString("tabIndex");
				int tabIndex = Integer.parseInt(tabindexStr);
				if (tabIndex >= 0) {
					// The tabIndex extra is a string parsed to an index into AppState's tabs,
					// whose tab data is JSON.
					JSONObject json = new JSONObject(AppState.getInstance().tabs.get(tabIndex)
							.getTabData());
					// A non-empty UserId is used as is; otherwise UserName is kept for
					// UserIdLoadTask to look up.
					if (json.has("UserId") && !json.getString("UserId").isEmpty())
						this.userId = json.getString("UserId");
					else
						this.userName = json.getString("UserName");

					((TextView) findViewById(R.id.screenTitle)).setText(json
							.getString("TabScreenTitle"));
					this.screenTitle = json.getString("TabScreenTitle");
					if(feedFetcher == null)
						feedFetcher = new YouTubeApiClient(this.userName);
				}
			}
		} catch (Exception e) {
		}
		// The footer is added before any adapter is set, so it shows until updateAdapter finds no
		// next page.
		footerView = getLayoutInflater().inflate(
				R.layout.facebook_feed_list_footer_row, null);
		loadMoreButton = (Button) footerView.findViewById(R.id.btnGetMoreFeeds);
		loadMoreButton.setText("Get More");
		loadMoreButton.setOnClickListener(this);
		refreshButton = (ImageButton) this.findViewById(R.id.refreshImageView);
		this.playListView.addFooterView(footerView);
	}

	/**
	 * Rebuilds the adapter over playListPage's items on every load, so the list shows every page
	 * merged so far.
	 */
	final void updateAdapter() {

		try {

			adapter = new PlayListAdapter(parentActivity, playListPage.getItems());

			if (this.nextPageToken.isEmpty() == true) {
				this.playListView.removeFooterView(footerView);
			}
            else if (this.playListView.getFooterViewsCount() == 0) {
                footerView = getLayoutInflater().inflate(
                                                         R.layout.facebook_feed_list_footer_row, null);
                this.playListView.addFooterView(footerView);

                loadMoreButton = (Button) footerView.findViewById(R.id.btnGetMoreFeeds);
                loadMoreButton.setText("Get More");
                loadMoreButton.setOnClickListener(this);
            }

            playListView.setAdapter(adapter);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.btnGetMoreFeeds:
			// Reads the token the last load left on the page; empty means nothing more to fetch.
			nextPageToken = this.playListPage.getNextPageToken();
			if (nextPageToken.isEmpty() != true) {
				PlayListsLoadTask loadPlayListsTask = new PlayListsLoadTask(this);
				loadPlayListsTask.execute(new String[]{userId, nextPageToken});
			}
			break;
		case R.id.refreshImageView:
			refreshing = true;
			this.nextPageToken = "";
			// Replacing the list makes the next PlayListsLoadTask start a fresh accumulation
			// instead of appending.
			if (playLists != null && playLists.isEmpty() != true)
				this.playLists = new ArrayList<PlaylistItem>();
			// With userId already known, UserIdLoadTask returns it without a lookup and starts the
			// first-page load.
			UserIdLoadTask userIdLoadTask = new UserIdLoadTask(this);
			userIdLoadTask.execute(new String[]{userName});
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.youtube_playlists_list);
		this.backButton = (Button) this.findViewById(R.id.btnBack);
		// When a parent activity exists it becomes parentActivity; the back button is hidden only
		// when that parent is AppMainTabActivity.
		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class))
				this.backButton.setVisibility(View.GONE);
		} else
			parentActivity = this;
		if (!getResources().getString(R.string.application_type)
				.equals("tabview"))
			backButton.setBackground(getResources().getDrawable(
					R.drawable.btn_home));
		// initViews must run before the task, since it sets userId, userName and feedFetcher that
		// the task reads.
		initViews();
        UserIdLoadTask userIdLoadTask = new UserIdLoadTask(this);
        userIdLoadTask.execute(new String[]{userName});
		bindListeners();
	}

    private String selectedPlayListId = "";
	@Override
	public void onItemClick(AdapterView<?> listView, View itemView, int position,
			long id) {

			// position is used directly as an item index; the footer row, at the item count, opens
			// nothing.
			if (position >= playListPage.getItems().size())
				return;
			// The playlist id is passed on; the video list uses it as its ResponseCache key.
			selectedPlayListId = playListPage.getItems().get(position).getId();
			nextPageToken = this.playListPage.getNextPageToken();
			try {

				Intent intent = new Intent(this, YouTubeVideoListActivity.class);

                intent.putExtra("playlistIndex",
								position);
				intent.putExtra("userid", this.userId);
				intent.putExtra("playlist_id", selectedPlayListId);
				intent.putExtra("screenTitle", this.screenTitle);
				this.startActivity(intent);
			} catch (Exception ex) {
				// If starting from this activity fails, the launch is retried from parentActivity
				// with request code 1.
				Intent intent = new Intent(parentActivity,
						YouTubeVideoListActivity.class);
				intent.putExtra("playlistIndex",
								position);
				intent.putExtra("userid", this.userId);
				intent.putExtra("playlist_id", selectedPlayListId);
				intent.putExtra("screenTitle", this.screenTitle);
				this.startActivityForResult(intent, 1);
				Log.e("onItemClick --> YouTubeGetUserPlayListsActivity", ex.getMessage().toString());
			}
		}
	}
