/*
 * Click listener that finishes the RSSNewsFeedListActivity it was built with when the back button
 * is pressed.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.view.View;

class ListCloseListener implements android.view.View.OnClickListener {
	
	final RSSNewsFeedListActivity activity;

	ListCloseListener(RSSNewsFeedListActivity activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
		activity.finish();
	}
}
