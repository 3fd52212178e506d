/*
 * No button of the send prompt from confirmSend: it only dismisses the dialog, so nothing is
 * mailed and the form is kept.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.DialogInterface;

class CancelSendListener implements DialogInterface.OnClickListener {
    final VINScannerMainActivity activity;
    
    CancelSendListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog,int id) {
    	dialog.dismiss();
	}
}
