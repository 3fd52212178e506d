/*
 * AsyncTask for one VIN lookup. onPreExecute shows a progress dialog on the host activity. The
 * background step trims the VIN from the input field, builds fullUrl and has VinResponseParser
 * refill VinDataHolder. onPostExecute closes the dialog, then either shows the details or hides
 * the details layout and shows a toast.
 */
package android.pidex.application.appvap.vinscanner;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

class VinLookupTask extends AsyncTask<Void, Void, Boolean> {
    ProgressDialog progressDialog;
    final VINScannerMainActivity activity;
    /**
     * Once set to true it is never reset; AsyncTask allows each instance to execute only once, so
     * the flag covers this lookup only.
     */
    boolean found = false;

    VinLookupTask(VINScannerMainActivity activity) {
        this.activity = activity;
    }

    protected Boolean loadVinData(Void... params) {
        // With no network it returns false without touching fullUrl or the parser, which leads to
        // the not-found toast.
        if (activity.isNetworkConnected()) {
            activity.lookupVin = activity.vinNumberInput.getText().toString().trim();
            VinApiConfig.fullUrl = VinApiConfig.baseUrl + activity.lookupVin + VinApiConfig.apiKeySuffix;
            VinResponseParser.parseResponse();
            // Found means at least one entry was parsed; a missing or empty styleHolder array
            // counts as not found.
            if (VinDataHolder.getVinDataList() != null && VinDataHolder.getVinDataList().size() > 0) {
                found = true;
            }
        }
        return found;
    }

    protected void onLookupFinished(Boolean result) {
        // The checks let this run safely even if the dialog was never shown or has already been
        // closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (result) {
            activity.showVinDetails();
        } else {
            activity.detailsLayout.setVisibility(View.GONE);
            ScannerUtils.showToast(activity.hostActivity, "Data for this VIN Number could not be found");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return loadVinData(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onLookupFinished(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity.hostActivity);
        progressDialog.setMessage("Please Wait..");
        progressDialog.show();
    }
}
