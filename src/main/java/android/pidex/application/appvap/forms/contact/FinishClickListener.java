/*
 * Finishes the contact form activity when the back button is clicked.
 */
package android.pidex.application.appvap.forms.contact;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final ContactFormActivity activity;
	FinishClickListener(ContactFormActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
    
}
