/*
 * Back-button click handler: each click finishes the GooglePlusDetailsActivity passed to its
 * constructor, closing the details screen.
 */
package android.pidex.application.appvap.googleplus;

import android.view.View;

class DetailsBackListener implements View.OnClickListener {

	final GooglePlusDetailsActivity activity;

	DetailsBackListener(GooglePlusDetailsActivity detailsActivity) {
		activity = detailsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
