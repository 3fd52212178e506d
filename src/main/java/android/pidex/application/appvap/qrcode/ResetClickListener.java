/*
 * Dialog button listener that calls the scan activity's clearScannedItems on any press, whichever
 * button triggered it.
 */
package android.pidex.application.appvap.qrcode;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {
    final QRCodeViewScanActivity activity;

    ResetClickListener(final QRCodeViewScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearScannedItems();
    }
}
