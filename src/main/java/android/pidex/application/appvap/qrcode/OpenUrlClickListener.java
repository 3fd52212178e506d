/*
 * When the dialog button is pressed, opens the scan activity's last result as a web address in
 * whatever viewer the system picks.
 */
package android.pidex.application.appvap.qrcode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {

    final QRCodeViewScanActivity activity;

    OpenUrlClickListener(final QRCodeViewScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!activity.lastScanResult.toLowerCase().startsWith("http://") && !activity.lastScanResult.toLowerCase().startsWith("https://"))
            activity.lastScanResult = "http://" + activity.lastScanResult;

        Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.lastScanResult).normalizeScheme());
        activity.startActivity(go);
    }
}
