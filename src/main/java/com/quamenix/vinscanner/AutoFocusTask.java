package com.quamenix.vinscanner;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Self-repeating 100 ms tick that drives focusing and one-shot frame capture.
 */
class AutoFocusTask implements Runnable {

    final Scanner scanner;

    AutoFocusTask(Scanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void run() {
        // reschedule this task to issue a repeated auto focus
        scanner.handler.postDelayed(scanner.autoFocusTask, 100L);
        long now = System.currentTimeMillis();

        if (scanner.previewing && scanner.isScanning()) {
            // auto focus at most every 1500 ms
            if (now - scanner.lastFocusTime > 1500L) {
                scanner.lastFocusTime = now;
                scanner.camera.autoFocus(scanner.autoFocusCallback);
            }

            // request a preview frame only if the previous one has been handled
            if (!scanner.handler.hasMessages(R.id.decode_frame)) {
                scanner.camera.setOneShotPreviewCallback(scanner.previewCallback);
            }

        }

    }
}
