/*
 * Back-button handler that finishes the TopTableActivity it was created with.
 */
package android.pidex.application.appvap.toptable;

import android.view.View;

class TopTableBackListener implements View.OnClickListener {
	
	final TopTableActivity activity;
	TopTableBackListener(TopTableActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
