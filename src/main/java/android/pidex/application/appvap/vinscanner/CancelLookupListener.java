/*
 * Negative button of the lookup prompt from confirmLookup: it only dismisses the dialog, so the
 * VIN stays entered without any lookup.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.DialogInterface;

class CancelLookupListener implements DialogInterface.OnClickListener {
    final VINScannerMainActivity activity;
    
    CancelLookupListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog,int id) {
    	dialog.dismiss();
	}
}
