/*
 * Back-button click handler for the home feed screen; each click finishes the
 * GooglePlusHomeActivity passed in.
 */
package android.pidex.application.appvap.googleplus;

import android.view.View;

class HomeBackListener implements View.OnClickListener {

	final GooglePlusHomeActivity activity;

	HomeBackListener(GooglePlusHomeActivity homeActivity) {
		activity = homeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
