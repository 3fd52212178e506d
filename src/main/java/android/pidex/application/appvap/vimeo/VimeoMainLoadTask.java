/*
 * Background task that loads the main activity user's profile while a non-cancelable progress
 * dialog is shown. Afterwards it dismisses the dialog, caches the user under the activity's user
 * name and binds the profile to the screen.
 */
package android.pidex.application.appvap.vimeo;

import android.os.AsyncTask;

class VimeoMainLoadTask extends AsyncTask<Void, Void, Void> {
    final VimeoMainItemListViewActivity activity;

    VimeoMainLoadTask(VimeoMainItemListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.setMessage("Please wait..");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // A failure here is dropped, so the post step still caches and binds the user as it
            // stands.
            activity.user.loadProfile();
        } catch (final Exception error) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        showResults(result);
    }

    protected void showResults(Void result) {
        try {
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            VimeoApi.userCache.put(activity.userName, activity.user);
            activity.bindUserProfile();
        } catch (Exception ex) {
        }
    }
}
