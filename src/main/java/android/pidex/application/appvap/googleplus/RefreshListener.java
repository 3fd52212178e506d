/*
 * Refresh button handler: each click runs a FeedLoadTask, which requests only the page after those
 * already loaded.
 */
package android.pidex.application.appvap.googleplus;

import android.view.View;

class RefreshListener implements View.OnClickListener {

	final GooglePlusHomeActivity activity;

	RefreshListener(GooglePlusHomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onClick(View v) {
		new FeedLoadTask(activity).execute();
	}

}
