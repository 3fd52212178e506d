/*
 * Click handler that sets the list activity's reloadRequested flag and then asks it to start its
 * fetch task.
 */
package android.pidex.application.appvap.twitpic;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	LoadMoreClickListener(TwitPicListActivity twitPicListActivity) {
		listActivity = twitPicListActivity;
	}

	final TwitPicListActivity listActivity;

	@Override
	public void onClick(View view) {
		listActivity.reloadRequested = true;
		listActivity.startFetchTask();
	}
}
