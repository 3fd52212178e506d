/*
 * Finishes the activity it was built with on any click; initViews installs it as the back button's
 * handler.
 */
package android.pidex.application.appvap.vinscanner;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final VINScannerMainActivity activity;
    
    FinishClickListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
    	activity.finish();
    }
}
