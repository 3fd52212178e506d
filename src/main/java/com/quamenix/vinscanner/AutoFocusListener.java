/*
 * Turns each finished camera auto focus, successful or not, into an auto_focus_done message on the
 * scanner's handler, sent after 500 ms.
 */
package com.quamenix.vinscanner;

import android.hardware.Camera;

import com.pelsalin.zuzapp.lynxannounce.R;

class AutoFocusListener implements Camera.AutoFocusCallback {
    final Scanner scanner;

    AutoFocusListener(Scanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        scanner.handler.sendEmptyMessageDelayed(R.id.auto_focus_done, 500L);
    }
}
