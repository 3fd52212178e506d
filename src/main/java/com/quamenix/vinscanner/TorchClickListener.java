/*
 * Turns each click into a toggle_torch message on the scanner's handler, so the torch switch
 * happens later in that handler's handleMessage, not in the click callback.
 */
package com.quamenix.vinscanner;

import android.os.Message;
import android.view.View;

import com.pelsalin.zuzapp.lynxannounce.R;

class TorchClickListener implements android.view.View.OnClickListener {
    final Scanner scanner;

    TorchClickListener(Scanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onClick(View view) {
        Message message = scanner.handler.obtainMessage(R.id.toggle_torch);
        scanner.handler.sendMessage(message);
    }
}
