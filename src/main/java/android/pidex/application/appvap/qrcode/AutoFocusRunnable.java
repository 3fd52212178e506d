/*
 * Requests one autofocus pass from the scanner activity's camera, but only while that camera
 * exists and preview is running.
 */
package android.pidex.application.appvap.qrcode;

class AutoFocusRunnable implements Runnable {
    final ZBarScannerActivity activity;

    AutoFocusRunnable(final ZBarScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.camera != null && activity.previewing)
            activity.camera.autoFocus(activity.autoFocusCallback);
    }
}
