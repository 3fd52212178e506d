/*
 * Sets up the Twitter tab. It reads the tab's title and user name and builds a twitter4j client
 * from the static OAuth strings. It then adds a header row and a load-more footer to the list and
 * starts loading the first page. Loading and paging run in TimelineLoadTask and TimelinePageTask,
 * which are given this activity. shouldRefresh uses static state to decide whether cached
 * timelines are fetched again.
 */
package android.pidex.application.appvap.twitter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.pidex.application.appvap.twitpic.TwitPicListActivity;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import twitter4j.Paging;
import twitter4j.RateLimitStatus;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Tab screen that shows a Twitter user's header and timeline, a page at a time.
 */
public class TwitterContentType extends Activity implements View.OnClickListener {

	public static String consumerKey = "YOUR_TWITTER_CONSUMER_KEY";
	public static String consumerSecret = "YOUR_TWITTER_CONSUMER_SECRET";
	public static String accessToken = "YOUR_TWITTER_ACCESS_TOKEN";
	public static String accessTokenSecret = "YOUR_TWITTER_ACCESS_TOKEN_SECRET";

	/* Cached timelines are fetched again after this time */
	static long refreshInterval = 15 * DateUtils.MINUTE_IN_MILLIS;
	/**
	 * A one-shot flag: shouldRefresh clears it and returns true once.
	 */
	static boolean refreshRequested = false;
	/**
	 * Stays null until a fetch time is recorded, which makes shouldRefresh return true.
	 */
	static Date lastFetchTime;

	Map<String, RateLimitStatus> rateLimits;
	Twitter twitter4jClient;
	List<twitter4j.Status> tweets;
	User currentUser;
	ArrayList<HashMap<String, String>> tweetRows = new ArrayList<HashMap<String, String>>();
	Paging paging = new Paging();
	int pageSize = 20;
	int maxTweets = 20;
	/**
	 * loadTweets resets this to 1 before each fresh load.
	 */
	int page = 1;

	String screenName = "";
	String screenTitle = "";
	int firstVisiblePosition;

	Activity activityContext;
	ProgressDialog progressDialog;
	ImageLoader imageLoader;
	ListView tweetListView;
	View headerRow;
	Button loadMoreButton;
	Button backButton;
	TweetAdapter tweetAdapter;

	/**
	 * If the last fetch was 16 minutes ago, that exceeds the 15-minute interval, so the result is
	 * true. At 10 minutes it is false unless a refresh was requested. Because the state is static,
	 * every instance shares the answer.
	 */
	static boolean shouldRefresh() {
		if (refreshRequested) {
			refreshRequested = false;
			return true;
		}
		return lastFetchTime == null || new Date().getTime() - lastFetchTime.getTime() > refreshInterval;
	}

	/* "5 minutes ago" and the like, as the TwitPic list writes it */
	static String formatTimeAgo(Date date) {
		// This delegates so that the tweet and TwitPic lists format times the same way.
		return TwitPicListActivity.formatTimeAgo(date);
	}

	void loadTweets() {
		page = 1;
		// tweetRows is replaced rather than cleared, so any code holding the old list still sees
		// the old rows.
		tweetRows = new ArrayList<HashMap<String, String>>();
		new TimelineLoadTask(this).execute();
	}

	private void readTabArguments() {
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				int index = Integer.parseInt(extras.getString("tabIndex"));
				JSONObject obj = new JSONObject(AppState.getInstance().tabs.get(index).getTabData());
				screenTitle = obj.getString("TabScreenTitle");
				screenName = obj.getString("UserName");
				((TextView) findViewById(R.id.screenTitle)).setText(screenTitle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by reference; in this class only the back and load-more buttons
		// register this listener.
		if (v == backButton) {
			finish();
		} else if (v == loadMoreButton) {
			new TimelinePageTask(this).execute();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_main_layout);

		imageLoader = new ImageLoader(getApplicationContext());
		backButton = (Button) findViewById(R.id.btnBack);
		// In a tab host, the parent is the context for layout and the dialog. The back button is
		// hidden only under the main tab activity.
		if (getParent() != null) {
			activityContext = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
			}
		} else {
			activityContext = this;
		}
		// Outside the tab layout type, the back button shows the home image instead.
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		backButton.setOnClickListener(this);
		LayoutHelper.setupLayout(activityContext, (RelativeLayout) findViewById(R.id.mainLayoutView));
		progressDialog = new ProgressDialog(activityContext);

		ConfigurationBuilder config = new ConfigurationBuilder();
		config.setOAuthConsumerKey(consumerKey).setOAuthConsumerSecret(consumerSecret)
				.setOAuthAccessToken(accessToken).setOAuthAccessTokenSecret(accessTokenSecret);
		twitter4jClient = new TwitterFactory(config.build()).getInstance();

		tweetListView = (ListView) findViewById(R.id.twitterListView);
		// This is inflated without a parent, so the root layout params of the header and footer
		// are not applied.
		headerRow = getLayoutInflater().inflate(R.layout.twitter_header_layout, null);
		View footer = getLayoutInflater().inflate(R.layout.twitter_list_footer, null);
		loadMoreButton = (Button) footer.findViewById(R.id.btnLoadMoreTweets);
		loadMoreButton.setOnClickListener(this);
		// The header takes list position 0, so item click positions are shifted by one relative to
		// the tweet rows.
		tweetListView.addHeaderView(headerRow);
		tweetListView.addFooterView(footer);
		tweetListView.setOnItemClickListener(new TweetItemClickListener(this));
		((ImageButton) findViewById(R.id.refreshImageView)).setOnClickListener(new RefreshClickListener(this));

		// The tab arguments are read first, so screenName and the title are set before the load
		// task starts.
		readTabArguments();
		loadTweets();
	}
}
