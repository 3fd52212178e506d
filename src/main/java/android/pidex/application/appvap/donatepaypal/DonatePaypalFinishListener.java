/*
 * Back-button listener that closes the DonatePaypalActivity passed to its constructor when
 * clicked.
 */
package android.pidex.application.appvap.donatepaypal;

import android.view.View;

class DonatePaypalFinishListener implements View.OnClickListener {
	final DonatePaypalActivity activity;

	DonatePaypalFinishListener(DonatePaypalActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {

		activity.finish();
	}
}
