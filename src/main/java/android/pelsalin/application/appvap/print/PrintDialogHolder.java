/*
 * Holds one fixed reference to a PrintDialogActivity, set at construction.
 */
package android.pelsalin.application.appvap.print;

final class PrintDialogHolder {

    final PrintDialogActivity activity;

    PrintDialogHolder(PrintDialogActivity activity) {
        this.activity = activity;
    }
}
