/*
 * Back button listener that finishes WuFooActivity; loadTabPage attaches it only when the tab
 * index is nonnegative.
 */
package android.pidex.application.appvap.wufoo;

import android.view.View;

class WuFooBackListener implements View.OnClickListener {
    final WuFooActivity activity;

    WuFooBackListener(WuFooActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
