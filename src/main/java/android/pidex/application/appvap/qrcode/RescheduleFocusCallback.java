/*
 * After every autofocus attempt, successful or not, reposts the activity's autofocus runnable one
 * second later, keeping focus cycling while preview runs.
 */
package android.pidex.application.appvap.qrcode;

class RescheduleFocusCallback implements android.hardware.Camera.AutoFocusCallback {
    final ZBarScannerActivity activity;

    RescheduleFocusCallback(final ZBarScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, android.hardware.Camera camera) {
        activity.autoFocusHandler.postDelayed(activity.autoFocusRunnable, 1000);
    }
}
