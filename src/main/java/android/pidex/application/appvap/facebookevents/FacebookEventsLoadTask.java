/*
 * Loads events in the background for FacebookEventsListActivity and shares that activity's
 * progressDialog field with it. Before the work starts, a modal, non-cancelable, indeterminate
 * dialog is shown on the activity's parent. The activity's fetchEvents then runs off the UI
 * thread. Back on the UI thread, the dialog is dismissed and refreshAdapter is called.
 */
package android.pidex.application.appvap.facebookevents;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class FacebookEventsLoadTask extends AsyncTask<Void, Void, Void> {

    final FacebookEventsListActivity activity;

    FacebookEventsLoadTask(FacebookEventsListActivity facebookEventsListActivity) {
        activity = facebookEventsListActivity;
    }

    @Override
    protected void onPreExecute() {

        activity.progressDialog = new ProgressDialog(activity.parentActivity);
        activity.progressDialog.setMessage("Please wait..");
        activity.progressDialog.setIndeterminate(true);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();

    }

    @Override
    protected void onPostExecute(Void result) {
        onEventsLoaded(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchEvents(params);
    }

    protected Void fetchEvents(Void... params) {

        activity.fetchEvents();
        return null;
    }

    protected void onEventsLoaded(Void result) {

        // The dialog is closed only if it still exists and is showing, and refreshAdapter runs
        // either way.
        if (activity.progressDialog != null) {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
        activity.refreshAdapter();

    }
}
