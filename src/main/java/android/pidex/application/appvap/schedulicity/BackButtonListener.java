/*
 * Click handler that closes the activity it was given by calling finish on it whenever its view is
 * clicked.
 */
package android.pidex.application.appvap.schedulicity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
	final SchedulicityActivity activity;

	BackButtonListener(SchedulicityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
