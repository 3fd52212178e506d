/*
 * Click listener for the button inside the feed list's footer view; its onClick runs no code.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.view.View;

class LoadMoreClickListener implements android.view.View.OnClickListener {
	
	final RSSNewsFeedListActivity activity;

	LoadMoreClickListener(RSSNewsFeedListActivity activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
	}
}
