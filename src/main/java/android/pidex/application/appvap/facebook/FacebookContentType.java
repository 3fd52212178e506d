/*
 * Shows one Facebook page's wall feed. onCreate reads the page name and screen title from the
 * tab's JSON data, adds a "load more" footer and sets the first Graph feed request, then starts
 * FeedLoadTask; the footer starts another. parseFeedPage turns each post of one page into a
 * FeedItem and replaces nextPageUrl with the response's paging.next. A tapped row hands its post
 * fields from feedRows to FacebookFeedDetail, with the video address from feedItems at the same
 * position.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.facebookevents.JsonFetcher;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.appvap.twitpic.TwitPicListActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the wall posts of one Facebook page, 20 at a time; "load more" appends the next page and a
 * post opens its detail.
 */
public class FacebookContentType extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	Activity parentActivity;
	ProgressDialog progressDialog;
	ListView feedList;
	View loadMoreButton;
	private Button backButton;
	FeedListAdapter feedAdapter;

	/**
	 * onItemClick reads this list and feedRows at one position, so the two must stay in the same
	 * order and length.
	 */
	List<FeedItem> feedItems = new ArrayList<FeedItem>();
	ArrayList<HashMap<String, String>> feedRows = new ArrayList<HashMap<String, String>>();
	/**
	 * Becomes empty after the last page, because paging.next, or paging itself, is then missing.
	 */
	String nextPageUrl = "";
	int pageNumber = 0;
	int selectedPosition = 0;

	private String userName = "";
	private String screenTitle = "";

	/* "5 minutes ago" and the like, as the TwitPic list writes it */
	final String formatTimeAgo(Date date) {
		return TwitPicListActivity.formatTimeAgo(date);
	}

	/**
	 * Reads one page of the Graph feed and keeps its paging.next as the next page; a failed request
	 * gives an empty page.
	 */
	List<FeedItem> parseFeedPage(String url) {
		List<FeedItem> items = new ArrayList<FeedItem>();
		JSONObject page = JsonFetcher.fetchJson(url, "");
		JSONObject paging = page.optJSONObject("paging");
		// Overwritten on every call, so each request continues from the page the previous one
		// returned.
		nextPageUrl = paging != null ? paging.optString("next") : "";

		JSONArray data = page.optJSONArray("data");
		// A response without a data array gives an empty page.
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject post = data.optJSONObject(i);
			FeedItem item = new FeedItem();
			item.setFeedId(post.optString("id"));
			item.setMessage(post.optString("message"));
			item.setStoryMessage(post.optString("story"));
			item.setCreatedTime(post.optString("created_time"));
			JSONObject from = post.optJSONObject("from");
			if (from != null) {
				item.setUserId(from.optString("id"));
				item.setUserName(from.optString("name"));
				// The avatar address is built from the poster's id, not read from the post.
				item.setPictureUrl("https://graph.facebook.com/" + from.optString("id") + "/picture");
			}
			item.setFullPicture(post.optString("full_picture"));
			// likes.summary(true) in the request is what supplies summary.total_count. A post
			// without likes or comments leaves that count unset.
			if (post.optJSONObject("likes") != null)
				item.setLikesCount(post.optJSONObject("likes").optJSONObject("summary").optString("total_count"));
			if (post.optJSONObject("comments") != null)
				item.setCommentsCount(post.optJSONObject("comments").optJSONObject("summary").optString("total_count"));
			// optString gives an empty string for a post without source.
			item.setVideoUrl(post.optString("source"));
			items.add(item);
		}
		return items;
	}

	private void readTabArguments() {
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// tabIndex arrives as a string extra. A missing or non-numeric one throws and is
				// caught, leaving userName and the title empty.
				int tabIndex = Integer.parseInt(bundle.getString("tabIndex"));
				JSONObject o = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
				userName = o.getString("UserName");
				screenTitle = o.getString("TabScreenTitle");
				((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_feed_screen);

		backButton = (Button) findViewById(R.id.btnBack);
		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			parentActivity = this;
		}
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		LayoutHelper.setupLayout(parentActivity, findViewById(R.id.mainLayoutView));
		readTabArguments();

		feedList = (ListView) findViewById(R.id.facebook_feed_list);
		// Inflated without a parent and added as a non-selectable footer, so its clicks reach its
		// own listener rather than onItemClick.
		loadMoreButton = getLayoutInflater().inflate(R.layout.facebook_feed_footer, null);
		feedList.addFooterView(loadMoreButton, null, false);
		feedList.setOnItemClickListener(this);
		loadMoreButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Made on parentActivity so that, inside the tab host, the dialog uses the host's window.
		progressDialog = new ProgressDialog(parentActivity);

		// The fields list names every attribute parseFeedPage reads, and limit=20 sets how many
		// posts each page holds.
		nextPageUrl = "https://graph.facebook.com/v2.7/" + userName + "/feed?access_token=YOUR_APP_ID|YOUR_APP_SECRET"
				+ "&fields=id,message,story,created_time,from,full_picture,source,likes.summary(true),comments.summary(true)"
				+ "&limit=20";
		new FeedLoadTask(this).execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnLoadMore:
			new FeedLoadTask(this).execute();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		// No header is added, so the row position equals the index in feedRows; the footer cannot
		// be picked.
		HashMap<String, String> row = feedRows.get(position);
		Intent intent = new Intent(parentActivity, FacebookFeedDetail.class);
		intent.putExtra("feedID", row.get("feedid"));
		intent.putExtra("feedMessage", row.get("message"));
		intent.putExtra("feedUserName", row.get("name"));
		intent.putExtra("feedPicture", row.get("full_picture"));
		intent.putExtra("feedLikesCount", row.get("likes_count"));
		intent.putExtra("feedCommentsCount", row.get("comments_count"));
		intent.putExtra("feedTime", row.get("created_time"));
		intent.putExtra("feedUserProfileImageURL", row.get("picture_url"));
		intent.putExtra("screenTitle", screenTitle);
		// The video address is taken from feedItems, not from the row map.
		intent.putExtra("videoURL", feedItems.get(position).getVideoUrl());
		startActivity(intent);
	}
}
