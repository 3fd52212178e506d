/*
 * OK button handler for alerts from showAlert; its onClick body is empty, so pressing OK just
 * closes the alert as any AlertDialog button does.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final VINScannerMainActivity activity;
    
    OkClickListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
    	
	}
}
