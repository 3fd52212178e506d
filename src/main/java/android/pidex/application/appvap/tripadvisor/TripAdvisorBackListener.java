/*
 * Back-button handler that finishes the TripAdvisorWebViewActivity passed to its constructor.
 */
package android.pidex.application.appvap.tripadvisor;

import android.view.View;

class TripAdvisorBackListener implements View.OnClickListener {
	
	final TripAdvisorWebViewActivity activity;
	TripAdvisorBackListener(TripAdvisorWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
