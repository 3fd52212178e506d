/*
 * Back-button listener that finishes the venue detail screen it holds.
 */
package android.pidex.application.appvap.foursquare;

import android.view.View;

/**
 * Closes the venue detail screen.
 */
class DetailBackClickListener implements View.OnClickListener {

	final FourSquareVenueDetailViewActivity activity;

	DetailBackClickListener(FourSquareVenueDetailViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
