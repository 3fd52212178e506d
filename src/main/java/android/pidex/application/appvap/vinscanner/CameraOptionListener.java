/*
 * Handles the camera row of the image chooser: it starts photo capture through openCamera, then
 * dismisses the chooser dialog.
 */
package android.pidex.application.appvap.vinscanner;

import android.view.View;

class CameraOptionListener implements View.OnClickListener {
    final VINScannerMainActivity activity;
    
    CameraOptionListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
		activity.openCamera();
		activity.imageDialog.dismiss();
	}
}
