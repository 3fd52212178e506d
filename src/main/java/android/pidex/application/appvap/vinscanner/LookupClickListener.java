/*
 * Positive button of the lookup prompt from confirmLookup: each press builds a new VinLookupTask
 * for the activity and executes it.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.DialogInterface;

class LookupClickListener implements DialogInterface.OnClickListener {
    final VINScannerMainActivity activity;
    
    LookupClickListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog,int id) {
    	new VinLookupTask(activity).execute();
	}
}
