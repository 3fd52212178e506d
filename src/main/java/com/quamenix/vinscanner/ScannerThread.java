/*
 * Runs a thread with its own Looper, whose handler is a CameraHandler built over the owner's
 * camera; quit ends that loop and so the thread.
 */
package com.quamenix.vinscanner;

import android.os.Handler;
import android.os.Looper;

class ScannerThread
        extends Thread {
    final Scanner owner;
    Scanner scanner;
    Handler handler;
    ScannerThread(Scanner owner, Scanner scanner) {
        super();
        this.owner = owner;
        this.scanner = scanner;
    }

    public void quit() {
        // ends Looper.loop, and with it the thread
        handler.getLooper().quit();
        try {
            interrupt();
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new CameraHandler(this, owner.camera);
        // This is counted down only after handler is assigned, so code waiting on handlerReady
        // finds a usable handler.
        owner.handlerReady.countDown();
        Looper.loop();
    }
}
