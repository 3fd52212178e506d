/*
 * Dialog button listener with an empty click handler, so pressing its button leaves everything to
 * the dialog itself.
 */
package android.pidex.application.appvap.qrcode;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final QRCodeViewScanActivity activity;

    DismissDialogListener(final QRCodeViewScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
