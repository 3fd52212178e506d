/*
 * Opens the camera in onResume, streams preview frames into onPreviewFrame, and releases the
 * camera in onPause, so the scanner holds it only while in the foreground. Each frame's luminance
 * is decoded with one reused MultiFormatReader. A frame with no code is skipped, and the first
 * success stops the preview and finishes with the result. The preview view receives the autofocus
 * callback at creation.
 */
package android.pidex.application.appvap.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

/**
 * Full-screen camera preview that decodes the preview frames (NV21) with ZXing and returns the
 * first code found: RESULT_OK with "SCAN_RESULT" and "SCAN_RESULT_TYPE", or RESULT_CANCELED with
 * "ERROR_INFO" when the camera cannot be opened.
 */
public class ZBarScannerActivity extends Activity implements Camera.PreviewCallback {

    CameraPreview preview;
    Camera camera;
    boolean previewing;
    /**
     * Created in onCreate, so it posts to the main thread.
     */
    Handler autoFocusHandler;
    Runnable autoFocusRunnable = new AutoFocusRunnable(this);
    Camera.AutoFocusCallback autoFocusCallback = new RescheduleFocusCallback(this);
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoFocusHandler = new Handler();
        preview = new CameraPreview(this, this, autoFocusCallback);
        setContentView(preview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() returns null when there is no back-facing camera and throws when the
            // camera cannot be opened; both cases end the screen below.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("ERROR_INFO", "Camera unavailable"));
            finish();
            return;
        }
        // The camera is handed to the preview and the frame callback is set before the preview is
        // shown.
        preview.setCamera(camera);
        camera.setPreviewCallback(this);
        preview.show();
        previewing = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The frame callback is cleared before stopping and releasing, and camera is set to
            // null so a second onPause does nothing.
            preview.setCamera(null);
            camera.cancelAutoFocus();
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            preview.hide();
            previewing = false;
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        // An NV21 frame starts with a full width-by-height luminance plane, so the source reads
        // the whole frame with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Frames are stopped before finish, so no second result is set.
            previewing = false;
            frameCamera.setPreviewCallback(null);
            frameCamera.stopPreview();
            Intent scanResult = new Intent();
            scanResult.putExtra("SCAN_RESULT", result.getText());
            scanResult.putExtra("SCAN_RESULT_TYPE", result.getBarcodeFormat().toString());
            setResult(RESULT_OK, scanResult);
            finish();
        } catch (ReaderException e) {
            // no code in this frame: wait for the next one
        } finally {
            // Clears the reader's state after every frame, whether or not a code was found.
            reader.reset();
        }
    }
}
