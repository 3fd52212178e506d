/*
 * Click handler that closes the activity it was given by calling finish on it whenever its view is
 * clicked.
 */
package android.pidex.application.appvap.html;

import android.view.View;

class FinishClickListener implements android.view.View.OnClickListener {

	final HTMLContentType activity;

	FinishClickListener(HTMLContentType activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
