/*
 * Closes the post detail screen when the bound view is clicked, by finishing that activity.
 */
package android.pidex.application.appvap.facebook;

import android.view.View;

class DetailCloseListener implements View.OnClickListener {
	final FacebookFeedDetail detail;

	DetailCloseListener(FacebookFeedDetail feedDetail) {
		this.detail = feedDetail;
	}

	@Override
	public void onClick(View arg0) {
		detail.finish();
	}
}
