/*
 * Back button listener that finishes YelpWebViewActivity; it is attached only when the tab index
 * is nonnegative.
 */
package android.pidex.application.appvap.yelp;

import android.view.View;

class YelpBackListener implements View.OnClickListener {
    final YelpWebViewActivity activity;

    YelpBackListener(YelpWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
