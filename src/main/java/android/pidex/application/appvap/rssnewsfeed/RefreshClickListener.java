/*
 * Click listener for the refresh button that starts a new FeedLoadTask. On success the new feed
 * replaces the cached copy and the shown list.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {
	
	final RSSNewsFeedListActivity activity;

	RefreshClickListener(RSSNewsFeedListActivity activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
		FeedLoadTask loadTask = new FeedLoadTask(activity);
		loadTask.execute();
	}
}
