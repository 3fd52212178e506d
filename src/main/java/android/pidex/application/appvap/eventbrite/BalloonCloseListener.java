/*
 * Click handler that hides the balloon of the overlay it was built with when the clicked view is
 * tapped.
 */
package android.pidex.application.appvap.eventbrite;

import android.view.View;

class BalloonCloseListener implements View.OnClickListener {

	final BalloonItemizedOverlay overlay;

	BalloonCloseListener(BalloonItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public void onClick(View v) {
		overlay.hideBalloon();
	}
}
