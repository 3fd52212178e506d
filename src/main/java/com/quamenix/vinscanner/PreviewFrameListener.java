/*
 * Forwards each camera preview frame as a decode_frame message to the scanner's handler, with the
 * raw frame bytes as the message object.
 */
package com.quamenix.vinscanner;

import android.hardware.Camera;
import android.os.Message;

import com.pelsalin.zuzapp.lynxannounce.R;

class PreviewFrameListener
        implements Camera.PreviewCallback {
    final Scanner scanner;

    PreviewFrameListener(Scanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {

        // Frames that arrive while the scanner is not scanning are dropped here and never reach
        // the handler.
        if (scanner.isScanning()) {
            Message msg = scanner.handler.obtainMessage(R.id.decode_frame, data);
            scanner.handler.sendMessage(msg);
        }


    }
}
