package com.quamenix.vinscanner;

import android.os.Handler;
import android.os.Looper;

class ScannerThread
        extends Thread {
    /**
     * owner provides the handler, camera and latch; scanner is kept but not read here.
     */
    final Scanner owner;
    Scanner scanner;
    Handler handler;
    ScannerThread(Scanner owner, Scanner cameraImageHandler) {
        super();
        this.owner = owner;
        scanner = cameraImageHandler;
    }

    public void quit() {
        // Sends message 0 to the owner's handler, which matches no case in ScannerHandler; the
        // interrupt does not stop Looper.loop.
        owner.handler.sendEmptyMessage(0);
        try {
            interrupt();
        } catch (Exception localException) {
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new CameraHandler(this, owner.camera);
        // Releases waiters on handlerReady only after handler is assigned, so they can read it
        // without seeing null.
        owner.handlerReady.countDown();
        Looper.loop();
    }
}
