/*
 * Sends a like with empty text for the detail screen's post through that screen's login-checked
 * posting method.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class DetailLikeListener implements View.OnClickListener {
	final FacebookFeedDetail detail;

	DetailLikeListener(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	public void onClick(View v) {
		detail.postWhenLoggedIn("", true, detail.feedId);
	}
}
