/*
 * Click listener that closes the scanner activity's imageDialog when its view is tapped. It keeps
 * the activity only to reach that dialog.
 */
package android.pidex.application.appvap.vinscanner;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final VINScannerMainActivity activity;

    DialogDismissListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageDialog.dismiss();
    }
}
