/*
 * Click listener that finishes the RSSNewsDetailActivity it was built with, so the back button
 * closes the detail screen.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.view.View;

class DetailCloseListener implements android.view.View.OnClickListener {
	
	final RSSNewsDetailActivity activity;

	DetailCloseListener(RSSNewsDetailActivity activity) {
        this.activity = activity;
    }
	public void onClick(View v) {
		activity.finish();
	}
}
