/*
 * Dialog button listener that performs no action when its button is pressed, leaving any dismissal
 * to the dialog.
 */
package android.pidex.application.appvap.qrcode;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final QRCodeViewScanActivity activity;

    NoOpDialogListener(final QRCodeViewScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
