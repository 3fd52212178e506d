/*
 * Closes the contact form's alert dialog when its OK button is pressed, dismissing the dialog the
 * activity currently holds rather than the one passed in.
 */
package android.pidex.application.appvap.forms.contact;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	private final ContactFormActivity activity;
    
    DismissDialogListener(ContactFormActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.dialog.dismiss();
    }
}
