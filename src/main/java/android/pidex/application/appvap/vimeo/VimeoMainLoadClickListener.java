/*
 * Click listener that starts a background load of the main activity user's profile each time it is
 * clicked.
 */
package android.pidex.application.appvap.vimeo;

import android.view.View;

class VimeoMainLoadClickListener implements View.OnClickListener {
    final VimeoMainItemListViewActivity activity;

    VimeoMainLoadClickListener(VimeoMainItemListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new task is created on each click because an AsyncTask instance can run only once.
        new VimeoMainLoadTask(activity).execute();
    }
}
