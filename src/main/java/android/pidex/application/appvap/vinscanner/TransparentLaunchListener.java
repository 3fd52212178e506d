/*
 * Click listener that closes the image dialog and starts TransparentActivity for a result with
 * request code 4.
 */
package android.pidex.application.appvap.vinscanner;

import android.content.Intent;
import android.view.View;

class TransparentLaunchListener implements View.OnClickListener {
    final VINScannerMainActivity activity;

    TransparentLaunchListener(VINScannerMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.imageDialog.dismiss();
        try {
            Intent galleryIntent = new Intent(this.activity, TransparentActivity.class);
            activity.startActivityForResult(galleryIntent, 4);
        } catch (Exception error) {
            Intent galleryIntent = new Intent(this.activity.hostActivity, TransparentActivity.class);
            activity.hostActivity.startActivityForResult(galleryIntent, 4);
        }
    }
}
