/*
 * Passes every click on its view straight to the scanner's toggle method and does nothing else.
 */
package com.quamenix.vinscanner;

import android.view.View;

class ToggleClickListener
        implements android.view.View.OnClickListener {
    final Scanner scanner;

    ToggleClickListener(Scanner scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onClick(View v) {
        scanner.toggle();
    }
}
