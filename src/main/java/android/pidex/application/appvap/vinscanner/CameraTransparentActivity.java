/*
 * Activity with no layout of its own that launches the scanner for a single scan and passes its
 * result back. A returned intent stores the scanned code in ScannerUtils.scannedVin and is passed
 * on with RESULT_OK; otherwise the result is canceled. Either way the activity then finishes.
 */
package android.pidex.application.appvap.vinscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quamenix.vinscanner.Scanner;

public class CameraTransparentActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the scanner returned a result
        if (data != null) {
            ScannerUtils.scannedVin = data.getStringExtra("scanned_code"); // keep the scanned code
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, Scanner.class);
        // request a single scan
        intent.putExtra("single_scan", true);

        // Request code 1 is not checked in onActivityResult, so any result that comes back is
        // treated as the scan.
        startActivityForResult(intent, 1);
    }   

}
