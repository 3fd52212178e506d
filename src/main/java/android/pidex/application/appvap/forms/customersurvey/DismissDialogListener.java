/*
 * Closes the survey's alert dialog on OK, dismissing the dialog held in the activity's field
 * rather than the one passed in.
 */
package android.pidex.application.appvap.forms.customersurvey;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	private final CustomerSurveyActivity activity;
    
    DismissDialogListener(CustomerSurveyActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.dialog.dismiss();
    }
}
