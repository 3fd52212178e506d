package com.quamenix.vinscanner;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Runs on the looper of the thread that constructs it and handles frame, focus, confirm and torch
 * messages for the scanner.
 */
class ScannerHandler extends Handler {

    final Scanner scanner;


    ScannerHandler(Scanner scanner) {
        super();
        this.scanner = scanner;
    }

    /**
     * Handles the scanner messages.
     *
     * @param msg Message received
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            case R.id.decode_frame: {
                // a preview frame arrived, process it
                scanner.processVinAsync((byte[]) msg.obj);
                break;
            }

            // auto focus finished, schedule the next auto focus sooner
            case R.id.auto_focus_done:
                // Backdates the last focus time by 1000 ms, so with the 1500 ms gap in
                // AutoFocusTask the next focus may start about 500 ms from now.
                scanner.lastFocusTime = System.currentTimeMillis() - 1500L + 500L;
                break;

            case R.id.vin_found: {
                scanner.confirm(true);
                break;
            }

            case R.id.toggle_torch: {
                // this portion handles the flashlight on/off functionality
                Log.i("VinScanner", "Torch On/Off message received. Command: " + msg.what);
                // remove the current preview callback
                scanner.camera.setPreviewCallback(null);
                // toggle via the torch helper, if there is one
                if (scanner.torchController != null) {
                    // Uses the helper's own state, leaving torchIsOn and the button icon
                    // unchanged.
                    scanner.torchController.setEnabled(!scanner.torchController.isEnabled());
                } else {
                    // use the standard android API
                    Camera.Parameters p = scanner.camera.getParameters();

                    String pMode = p.getFlashMode();

                    // A camera that reports no flash mode counts as torch off.
                    if (Camera.Parameters.FLASH_MODE_TORCH.equals(pMode)) {
                        // switch off, The flashMode says that the torch is on
                        Log.i("VinScanner", "Torch Off");
                        // set the user flag
                        scanner.torchIsOn = false;
                        // switch the icon
                        int id = scanner.getApplication().getResources()
                                .getIdentifier("light", "drawable", scanner.getApplication().getPackageName());
                        // the off bitmap
                        scanner.torchButton.setImageBitmap(scanner.loadBitmap(id));
                        // change mode to off
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    } else {
                        // switch on
                        Log.i("VinScanner", "Torch On");
                        // Resolved by name at runtime, so a missing drawable yields id 0.
                        int id = scanner.getApplication().getResources()
                                .getIdentifier("light_on", "drawable", scanner.getApplication().getPackageName());
                        // the on bitmap
                        scanner.torchButton.setImageBitmap(scanner.loadBitmap(id));
                        scanner.torchIsOn = true;
                        // change the flashMode to Torch
                        p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    }
                    // set the parameter on the camera API

                    try {
                        scanner.camera.setParameters(p);
                    } catch (Exception e) {
                        // retry the toggle a bit later
                        Log.e("VinScanner", "Torch On/Off Exception", e);
                        // Re-queues the same toggle. Flash mode and icon are already flipped in p,
                        // so the retry reads the camera's unchanged mode and tries again,
                        // repeating every 100 ms while setParameters keeps failing.
                        Message message = scanner.handler.obtainMessage(R.id.toggle_torch);
                        sendMessageDelayed(message, 100);
                        Log.e("VinScanner", "send message");
                    }
                }
                break;
            }
        }
        // Base Handler does nothing, so every message id falls through here harmlessly.
        super.handleMessage(msg);
    }


}
