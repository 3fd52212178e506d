/*
 * Back-button listener that closes its DonatePaypalWithButtonActivity on any click, whichever view
 * is passed in.
 */
package android.pidex.application.appvap.donatepaypal;

import android.view.View;

class DonatePaypalWithButtonFinishListener implements View.OnClickListener {
	final DonatePaypalWithButtonActivity activity;

	DonatePaypalWithButtonFinishListener(DonatePaypalWithButtonActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
