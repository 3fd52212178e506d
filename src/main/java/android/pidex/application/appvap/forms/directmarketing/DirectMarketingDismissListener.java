/*
 * Dismisses the alert dialog held in the form activity's dialog field when the dialog's OK button
 * is pressed, ignoring the dialog and button arguments.
 */
package android.pidex.application.appvap.forms.directmarketing;

import android.content.DialogInterface;

class DirectMarketingDismissListener implements DialogInterface.OnClickListener{
	
	final DirectMarketingFormActivity activity;
	
	DirectMarketingDismissListener(DirectMarketingFormActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();		
	}
}
