/*
 * Activity that runs a VIN scan. onResume opens the camera, starts a ScannerThread and waits on
 * the handlerReady latch before it starts the preview and posts the autofocus task. Preview frames
 * reach the scanner thread through processVinAsync; a decoded VIN is put in scannedCode and the
 * main-thread handler is told. confirm then turns that VIN into the activity result. onPause
 * undoes onResume: pending work is removed and the thread quit before the camera is released.
 */
package com.quamenix.vinscanner;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

/**
 * VIN barcode scanner: camera preview under the view finder. Preview frames are decoded on a
 * ScannerThread; the first VIN found is returned as RESULT_OK with the String extra
 * "scanned_code", and the screen closes when the extra "single_scan" is true.
 */
public class Scanner extends Activity implements SurfaceHolder.Callback {

    ScannerHandler handler;
    Runnable autoFocusTask = new AutoFocusTask(this);
    Camera.AutoFocusCallback autoFocusCallback = new AutoFocusListener(this);
    Camera.PreviewCallback previewCallback = new PreviewFrameListener(this);
    /**
     * A new latch with a count of one is made on each resume. onResume blocks on it before the
     * preview starts, so frames are not handed over before await returns.
     */
    CountDownLatch handlerReady;
    ScannerThread scannerThread;
    Camera camera;
    boolean previewing;
    long lastFocusTime;
    TorchController torchController;
    boolean torchIsOn;
    ImageButton torchButton;
    ViewFinder viewFinder;
    SurfaceView surfaceView;
    ViewFinderOrientation orientation = ViewFinderOrientation.HORIZONTAL;
    /** the VIN found, null while scanning */
    volatile String scannedCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vin_scanner_camera);
        handler = new ScannerHandler(this);
        surfaceView = (SurfaceView) findViewById(R.id.previewSurface);
        surfaceView.getHolder().addCallback(this);
        viewFinder = (ViewFinder) findViewById(R.id.viewFinder);
        torchButton = (ImageButton) findViewById(R.id.torchButton);
        torchButton.setOnClickListener(new TorchClickListener(this));
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            torchButton.setVisibility(View.VISIBLE);
        findViewById(R.id.toggleButton).setOnClickListener(new ToggleClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera can't be opened. Both cases end the screen as cancelled.
            camera = Camera.open();
        } catch (Exception e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        handlerReady = new CountDownLatch(1);
        scannerThread = new ScannerThread(this, this);
        scannerThread.start();
        try {
            // Blocks the UI thread until the latch is released. An interrupt or a failure to set
            // the display is only logged, and the preview is still started below.
            handlerReady.await();
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (Exception e) {
            Log.e("VinScanner", "Preview start", e);
        }
        camera.startPreview();
        previewing = true;
        viewFinder.setRunning(true);
        handler.post(autoFocusTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // previewing is cleared first, and the autofocus task and queued decode messages are
            // removed. This keeps scheduled work from reaching the camera after release.
            previewing = false;
            handler.removeCallbacks(autoFocusTask);
            handler.removeMessages(R.id.decode_frame);
            viewFinder.setRunning(false);
            scannerThread.quit();
            // The frame callback is detached before stopPreview and release, so no frame is handed
            // to a thread that has already quit.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    boolean isScanning() {
        // Scanning counts as active until a VIN is stored. confirm clearing the field in
        // multi-scan mode starts it again.
        return scannedCode == null;
    }

    /* Hands a preview frame to the scanner thread */
    void processVinAsync(byte[] frame) {
        // Each frame becomes one decode_frame message whose obj is the frame array. CameraHandler
        // reads it back from msg.obj on the scanner thread.
        scannerThread.handler.obtainMessage(R.id.decode_frame, frame).sendToTarget();
    }

    /* Returns the VIN found; a single scan ends here, otherwise scanning goes on */
    void confirm(boolean ok) {
        // When ok is false or no VIN is held, nothing changes. In multi-scan mode each confirm
        // replaces the result intent, so only the latest VIN is returned.
        if (ok && scannedCode != null) {
            setResult(RESULT_OK, new Intent().putExtra("scanned_code", scannedCode));
            if (getIntent().getBooleanExtra("single_scan", false))
                finish();
            else
                scannedCode = null;
        }
    }

    /* Switches the way the barcode is held: along or across the preview */
    void toggle() {
        orientation = orientation == ViewFinderOrientation.HORIZONTAL ? ViewFinderOrientation.VERTICAL
                : ViewFinderOrientation.HORIZONTAL;
        viewFinder.setContentOrientation(orientation);
    }

    Bitmap loadBitmap(int resId) {
        return BitmapFactory.decodeResource(getResources(), resId);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The surface may be created before onResume opens the camera. In that case camera is
            // null here, and onResume sets the display itself.
            if (camera != null)
                camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e("VinScanner", "setPreviewDisplay", e);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
