/*
 * Click listener for the main Vimeo screen's back control; a click finishes that activity.
 */
package android.pidex.application.appvap.vimeo;

import android.view.View;

class VimeoMainBackListener implements View.OnClickListener {

    final VimeoMainItemListViewActivity activity;

    VimeoMainBackListener(VimeoMainItemListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();

    }
}
