package android.pidex.application.appvap.rssnewsfeed;

import android.os.AsyncTask;

/**
 * Fetches and parses the feed off the main thread behind a modal progress dialog, then caches it
 * and redraws the list.
 */
class FeedLoadTask extends AsyncTask<Void, Void, Void> {
	
	final RSSNewsFeedListActivity activity;

	FeedLoadTask(RSSNewsFeedListActivity activity) {
        this.activity = activity;
    }

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {	
		return loadFeed();
	}
	
	protected Void loadFeed(Void... params){
		try {
			String facebookJSON = FeedCache.fetch(activity.feedUrl);
			
			if(facebookJSON != null && facebookJSON.length() > 0){
				// On a failed or empty fetch, the feed field keeps its previous value.
				activity.feed = RssFeedParser.parseFeed(facebookJSON);		
			}
		} catch (Exception e) {			
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		onFeedLoaded(result);
	}
	protected void onFeedLoaded(Void result){
		try {
			if(activity.progressDialog!=null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}			
			//Update cache
			FeedCache.feeds.put(activity.feedUrl, activity.feed);
			activity.showFeedHeader();
		}  
		catch(Exception e) {			
		}
	}
}
