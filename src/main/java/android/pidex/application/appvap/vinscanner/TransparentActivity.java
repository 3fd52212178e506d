package android.pidex.application.appvap.vinscanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Opens the gallery's image picker at once and relays the picked image to the caller, keeping no
 * screen of its own. The picked image's uri is also kept in ScannerUtils.imageUri.
 */
public class TransparentActivity extends Activity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no data (as when the picker is cancelled), imageUri keeps whatever it held before.
        if (data != null) {
            ScannerUtils.imageUri = data.getData();
        }
        // The result code and data are passed through as received.
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is not checked when the result comes back.
        startActivityForResult(intent, 1);
    }
}
