package android.pidex.application.appvap.twitter;

import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import twitter4j.MediaEntity;

/**
 * An Async Task to load tweets from twitter. This is used to load
 * (or refresh) the first page of tweets.
 */
class TimelineLoadTask extends AsyncTask<Void, Void, Void> {

	final TwitterContentType owner;

	TimelineLoadTask(final TwitterContentType owner) {
		super();
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Fetched before the cache check so the remaining-calls test below has fresh numbers.
			owner.rateLimits = owner.twitter4jClient.getRateLimitStatus(); 
			
			owner.tweets = AppState.getInstance().twitterStatuses.get(owner.screenName);
			owner.currentUser = AppState.getInstance().twitterUsers.get(owner.screenName);
			
			// The cached timeline is used unless none exists for this screen name or a refresh is
			// due.
			if (owner.tweets == null || TwitterContentType.shouldRefresh()) {		
				// When no calls remain, owner.tweets stays as cached, possibly null, and
				// onPostExecute then shows the error toast.
				if (owner.rateLimits.get("/application/rate_limit_status").getRemaining() > 0) {
					// Rows are reset here and in loadTweets, so onPostExecute never appends to the
					// rows of an earlier load.
					owner.tweetRows = new ArrayList<HashMap<String, String>>();

					// Get the first page.
					owner.paging.setPage(1);
					owner.paging.setCount(owner.maxTweets);

					owner.tweets = owner.twitter4jClient.getUserTimeline(owner.screenName, owner.paging); 
					owner.currentUser = owner.twitter4jClient.showUser(owner.screenName);

					// Record the time we fetched the tweets.
					TwitterContentType.lastFetchTime = new Date();
					// Cache the timeline and user for this screen name.
					AppState.getInstance().twitterStatuses.put(owner.screenName, owner.tweets);
					AppState.getInstance().twitterUsers.put(owner.screenName, owner.currentUser);
				}
			}

		} catch (final Exception e) {
			Log.v("ERRRO", String.valueOf(e.getMessage()));
		}
		return null;
	}

	/**
	 * Runs on the UI thread after the fetch; any failure here shows a toast instead of crashing.
	 */
	@Override
	protected void onPostExecute(Void result) {
		// Show any tweets in the tweets collection
		try {
			// Loop through the tweets and add them to the list view.
			for (final twitter4j.Status tweet : owner.tweets)
			{
				// Create a new map for each tweet
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", Long.toString(tweet.getId()));
				map.put("created_at", owner.formatTimeAgo(tweet.getCreatedAt()));
				map.put("text", tweet.getText());
				map.put("source", tweet.getSource());

				// Is the tweet truncated?
				map.put("truncated", tweet.isTruncated() ? "True" : "False");

				map.put("name", tweet.getUser().getName());

				map.put("profile_image_url", tweet.getUser().getProfileImageURL().toString());

				map.put("screen_name", tweet.getUser().getScreenName());

				MediaEntity[] mediaEntities;
				// Look for media entities in each tweet
				if (tweet.getMediaEntities() != null) {
					mediaEntities = tweet.getMediaEntities(); 
					if (mediaEntities != null && mediaEntities.length > 0) {
						for (final MediaEntity mediaEntity : mediaEntities) {
							if (mediaEntity.getType() != null) {
								map.put("MediaType", mediaEntity.getType());
								// Get the first mediaEntity and break out.
								map.put("MediaURL", mediaEntity.getMediaURL().trim().replace(" ", ""));
								break;
							}
						}
					}
				}

				// Add the map to the arraylist (for the custom adapter)
				owner.tweetRows.add(map);
				
				// Limit the tweets loaded to those displayed on the current page.
				if (owner.tweetRows.size() >= owner.pageSize) {
					// Only the first pageSize tweets are shown even though maxTweets may have been
					// fetched; TimelinePageTask serves the rest.
					break;
				}
			}
			
			// User profile
			 TextView userScrenName = (TextView) owner.headerRow.findViewById(R.id.header_twitter_user_screen_name);
			 TextView userName = (TextView)owner.headerRow.findViewById(R.id.header_twitter_user_name);
			 TextView tweetCount = (TextView)owner.headerRow.findViewById(R.id.header_tweet_count);
			 TextView followCount = (TextView)owner.headerRow.findViewById(R.id.header_followers_count);			 
			 ImageView headerImg=(ImageView) owner.headerRow.findViewById(R.id.header_twitter_user_profile_image);
			 
			 userScrenName.setText(owner.currentUser.getScreenName());
			 userName.setText(owner.currentUser.getName());
			 tweetCount.setText(String.format("%,d",owner.currentUser.getStatusesCount()));
			 followCount.setText(String.format("%,d",owner.currentUser.getFollowersCount()));
			 owner.imageLoader.displayImage(owner.currentUser.getProfileImageURL().toString(), headerImg);

			// Hide the load more button when fewer than 20 tweets are shown.
			if (owner.tweetRows.size() < 20) {
				// The threshold is a fixed 20, not pageSize.
				owner.loadMoreButton.setVisibility(View.GONE);
			}

			owner.tweetAdapter = new TweetAdapter(owner.activityContext, owner.tweetRows);
			owner.tweetListView.setAdapter(owner.tweetAdapter);
		} catch (final Exception e) {
			Toast.makeText(owner.activityContext, "Error, there is some error while getting tweets.", Toast.LENGTH_LONG).show();
		}
		// Outside the try so the dialog closes even when building the list fails.
		owner.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		owner.progressDialog.setMessage("Please wait..");					
		owner.progressDialog.setIndeterminate(true);
		// Non-cancelable, so the user waits until onPostExecute dismisses it.
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
}
