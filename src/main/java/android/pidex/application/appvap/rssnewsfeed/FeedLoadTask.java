/*
 * Background task that fetches a feed's XML through FeedCache.fetch and parses it into the
 * activity's feed. Back on the UI thread it stores the feed in FeedCache.feeds and calls
 * showFeedHeader. A non-cancelable progress dialog is shown before the work and dismissed after
 * it. The loaded flag carries success from the background step to onPostExecute.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.os.AsyncTask;
import android.widget.Toast;

class FeedLoadTask extends AsyncTask<Void, Void, Void> {
	
	final RSSNewsFeedListActivity activity;
	/**
	 * Written only on the background thread and read in onFeedLoaded; AsyncTask makes that write
	 * visible on the UI thread.
	 */
	boolean loaded = false;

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
			String xml = FeedCache.fetch(activity.feedUrl);
			
			if(xml != null && xml.length() > 0){
				// On a failed or empty fetch, the feed field keeps its previous value and is
				// neither cached nor shown as loaded.
				activity.feed = RssFeedParser.parseFeed(xml);		
				loaded = true;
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
			if (loaded) {
				//Update cache
				FeedCache.feeds.put(activity.feedUrl, activity.feed);
				activity.showFeedHeader();
			} else {
				Toast.makeText(activity, "The feed could not be loaded.", Toast.LENGTH_LONG).show();
			}
		}  
		catch(Exception e) {			
		}
	}
}
