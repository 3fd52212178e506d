/*
 * Reloads the shown user's media from scratch. onPreExecute resets paging to page 1 with 20 items
 * per page, clears photos and the shared instagramCache, and shows a progress dialog. The
 * background step calls loadMedia(true), and the UI step dismisses the dialog and calls showUser.
 */
package android.pidex.application.appvap.instagram;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.HashMap;

import android.pelsalin.application.appvap.support.AppState;

class RefreshTask extends AsyncTask {
    final InstagramMainActivity activity;

    RefreshTask(InstagramMainActivity instagramMainActivity) {
        activity = instagramMainActivity;
    }

    protected Void refreshInBackground(Void... args) {
        activity.loadMedia(true);
        return null;
    }

    protected void onRefreshDone(Void result) {
        // Calls AsyncTask's own onPostExecute directly, since this method is reached from the
        // override below.
        super.onPostExecute(result);
        // Errors while dismissing are ignored, so showUser still runs.
        try {
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
        activity.showUser();
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return refreshInBackground();
    }

    @Override
    protected void onPostExecute(Object obj) {
        onRefreshDone((Void) obj);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.nextPage = 1;
        activity.offset = 0;
        activity.firstLoad = false;
        activity.pageLimit = 20;
        activity.itemsPerPage = 20;
        activity.photos = null;
        // The cache is replaced with a new map before loading, so no earlier entries are reused.
        AppState.getInstance().instagramCache = new HashMap<>();
        activity.nextUrl = "";
        activity.progressDialog = new ProgressDialog(activity.parentActivity);
        activity.progressDialog.setMessage("Please Wait..");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

}
