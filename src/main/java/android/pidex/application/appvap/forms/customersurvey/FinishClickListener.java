/*
 * Finishes the survey activity when the back button is clicked.
 */
package android.pidex.application.appvap.forms.customersurvey;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	private final CustomerSurveyActivity activity;
	FinishClickListener(CustomerSurveyActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
    
}
