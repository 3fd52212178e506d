package android.pidex.application.appvap.twitter;

import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;

import java.util.HashMap;
import java.util.List;

import twitter4j.MediaEntity;

/**
 * Loads the next page of pageSize tweets, serving it from the cached timeline when possible.
 */
class TimelinePageTask extends AsyncTask<Void, Void, Void> {
	final TwitterContentType owner;
	
	TimelinePageTask(final TwitterContentType owner) {
		super();
		this.owner = owner;
	}
	
	/* The tweets shown on the page being loaded. */
	List<twitter4j.Status> pageStatuses;
	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected Void doInBackground(final Void... params) {
		// Incremented before the try and taken back at the end when no page was built.
		owner.page++;
		try {
			// Exclusive end index of the page; for example pageSize 20 and page 3 give tweets 40
			// to 59.
			final int pageOffsetEnd = owner.pageSize * owner.page;

			if (pageOffsetEnd <= owner.tweets.size()) {
				// subList is a view; a later addAll on owner.tweets makes that view invalid.
				pageStatuses = owner.tweets.subList(pageOffsetEnd - owner.pageSize, pageOffsetEnd);
			} else {
				// Not enough tweets loaded for this page, get some more tweets.
				owner.rateLimits = owner.twitter4jClient.getRateLimitStatus(); 
				if (owner.rateLimits.get("/application/rate_limit_status").getRemaining() > 0) {
					// The server page after the tweets loaded so far, maxTweets a page; after a short
					// last page it is the empty page past the end.
					owner.paging.setPage((owner.tweets.size() + owner.maxTweets - 1) / owner.maxTweets + 1);
					owner.paging.setCount(owner.maxTweets);					
					try {
						owner.tweets.addAll(owner.twitter4jClient.getUserTimeline(owner.screenName, owner.paging));
						// Cache the updated timeline for this screen name.
						AppState.getInstance().twitterStatuses.put(owner.screenName, owner.tweets);
					} finally {
						// Build the page from any tweets already added, even if a later step failed.
						if (pageOffsetEnd - owner.pageSize < owner.tweets.size()) {
							// The last page shows the tweets there are, which may be fewer than
							// pageSize.
							pageStatuses = owner.tweets.subList(pageOffsetEnd - owner.pageSize, Math.min(pageOffsetEnd, owner.tweets.size()));
						}
					}
				}
			}

		} catch (final Exception e) {
		}
		if (pageStatuses == null) {
			owner.page--;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// Show any tweets in the tweets collection
		try {

			// Saved so the scroll position survives replacing the adapter.
			owner.firstVisiblePosition = owner.tweetListView.getFirstVisiblePosition();
			// Loop through the tweets of this page and add them to the list view
			for (final twitter4j.Status tweet : pageStatuses)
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
			}
			// The whole adapter is rebuilt with all rows, old and new.
			owner.tweetAdapter = new TweetAdapter(owner.activityContext, owner.tweetRows);
			owner.tweetListView.setAdapter(owner.tweetAdapter);
			
			// Restore the list position after resetting the adapter.
			owner.tweetListView.setSelectionFromTop(owner.firstVisiblePosition + 1, 0);
		
		} catch (final Exception e) {
		}

		// Showing loaded page.
		owner.progressDialog.dismiss();
	}

	@Override
	protected void onPreExecute() {
		owner.progressDialog.setMessage("Please wait..");					
		owner.progressDialog.setIndeterminate(true);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
}
