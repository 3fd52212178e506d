/*
 * Yes button of the send prompt from confirmSend: it calls sendEmail, which builds the message and
 * opens the email chooser.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.DialogInterface;

class SendEmailClickListener implements DialogInterface.OnClickListener {
    final VINScannerMainActivity activity;
    
    SendEmailClickListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog,int id) {
    	activity.sendEmail();
	}
}
