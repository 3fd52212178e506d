/*
 * Fills the detail screen from the intent. Header text and the profile image come from extras,
 * with counts formatted with grouping separators. The tweet itself is found by id among AppState's
 * cached timelines. The media image is shown only when a MediaURL extra exists. Without extras the
 * screen closes at once.
 */
package android.pidex.application.appvap.twitter;

import android.app.Activity;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * Shows one tweet of a cached timeline under the header of its user, with its photo if it has one.
 */
public class TweetDetail extends Activity implements View.OnClickListener {

	ImageLoader imageLoader;
	twitter4j.Status tweet;

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, so every click closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweet_detail_layout);

		imageLoader = new ImageLoader(getApplicationContext());
		LayoutHelper.setupLayout(getParent() != null ? getParent() : this, (RelativeLayout) findViewById(R.id.mainLayoutView));
		((Button) findViewById(R.id.btnBack)).setOnClickListener(this);

		Bundle b = getIntent().getExtras();
		// With no extras there is nothing to show, so the activity finishes before reading any
		// extra.
		if (b == null) {
			finish();
			return;
		}
		((TextView) findViewById(R.id.screenTitle)).setText(b.getString("screenTitle"));
		((TextView) findViewById(R.id.header_twitter_user_name)).setText(b.getString("userName"));
		((TextView) findViewById(R.id.header_twitter_user_screen_name)).setText(b.getString("userScreenName"));
		((TextView) findViewById(R.id.header_tweet_count)).setText(String.format("%,d", b.getInt("userTweetCount")));
		((TextView) findViewById(R.id.header_followers_count)).setText(String.format("%,d", b.getInt("userFollowersCount")));
		imageLoader.displayImage(b.getString("userProfileImageURL"), (ImageView) findViewById(R.id.header_twitter_user_profile_image));

		// The tweet is looked up by its id in the cached timelines.
		long tweetID = b.getLong("tweetID");
		// Every timeline is scanned without stopping. If the id appears in several timelines, the
		// last match is kept, and no match leaves tweet null.
		for (List<twitter4j.Status> timeline : AppState.getInstance().twitterStatuses.values()) {
			for (twitter4j.Status status : timeline) {
				if (status.getId() == tweetID) {
					tweet = status;
				}
			}
		}
		// When the id is not cached, the tweet's name, text and time views keep their layout
		// contents.
		if (tweet != null) {
			((TextView) findViewById(R.id.twitter_username)).setText(tweet.getUser().getName());
			((TextView) findViewById(R.id.twitter_user_screen_name)).setText(tweet.getUser().getScreenName());
			((TextView) findViewById(R.id.tweet_message)).setText(tweet.getText());
			((TextView) findViewById(R.id.tweet_time)).setText(TwitterContentType.formatTimeAgo(tweet.getCreatedAt()));
			imageLoader.displayImage(tweet.getUser().getProfileImageURL(), (ImageView) findViewById(R.id.twitter_user_profile_image));
		}

		ImageView media = (ImageView) findViewById(R.id.imgTwitterMedia);
		// This uses containsKey rather than a null check, so an extra that is present with a null
		// value still goes to the loader.
		if (b.containsKey("MediaURL")) {
			imageLoader.displayImage(b.getString("MediaURL"), media);
		} else {
			media.setVisibility(View.GONE);
		}
	}
}
