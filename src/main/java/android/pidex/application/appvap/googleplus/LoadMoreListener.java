/*
 * Footer button handler: each click starts a new FeedLoadTask, which appends the next page through
 * the activity's loadMoreFeeds.
 */
package android.pidex.application.appvap.googleplus;

import android.view.View;

class LoadMoreListener implements View.OnClickListener {

	final GooglePlusHomeActivity activity;

	LoadMoreListener(GooglePlusHomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onClick(View v) {
		new FeedLoadTask(activity).execute();
	}

}
