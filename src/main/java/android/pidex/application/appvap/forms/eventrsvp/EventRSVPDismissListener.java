/*
 * Dismisses the alert dialog held in the RSVP activity's dialog field when the dialog's OK button
 * is pressed, ignoring both arguments.
 */
package android.pidex.application.appvap.forms.eventrsvp;

import android.content.DialogInterface;

class EventRSVPDismissListener implements DialogInterface.OnClickListener{
	
	final EventRSVPFormActivity activity;
	
	EventRSVPDismissListener(EventRSVPFormActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();		
	}
}
