/*
 * Click listener for the item list screen's back control; a click finishes the list activity it
 * holds.
 */
package android.pidex.application.appvap.vimeo;

import android.view.View;

class VimeoItemListBackListener implements View.OnClickListener {
    final VimeoItemListViewActivity listActivity;

    VimeoItemListBackListener(VimeoItemListViewActivity listActivity) {
        this.listActivity = listActivity;
    }

    @Override
    public void onClick(View v) {
        listActivity.finish();
    }
}
