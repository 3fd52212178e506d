/*
 * Sends a like for one feed row's post through the adapter's login-checked posting after clearing
 * the previous status text; any exception from that call is swallowed.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class LikeLinkListener implements View.OnClickListener {
	final FeedListAdapter adapter;

	LikeLinkListener(FeedListAdapter adapter, String feedId) {
		this.adapter = adapter;
		this.feedId = feedId;
	}

	private final String feedId;

	@Override
	public void onClick(View v) {
		try {
			adapter.statusMessage = "";
			adapter.isLikeAction = true;
			adapter.postWithLoginCheck("", true, feedId);
		} catch (Exception e) {
		}

	}
}
