/*
 * Shows a progress dialog, then on a worker thread calls ContentLoader.load repeatedly until
 * AppState.isReady becomes true or the retry limit is hit. It then closes the dialog and calls
 * loadStoreContent on the UI thread, whether or not the app became ready.
 */
package android.pidex.application.appvap.ecommerce;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ContentLoader;

class WaitForReadyTask extends AsyncTask<String, Integer, Long> {
	
	final eCommerceContentType contentType;
	ProgressDialog progressDialog = null;
	
	WaitForReadyTask(eCommerceContentType whichContentType) {
		contentType = whichContentType;
	}
	
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(contentType.parentActivity);
		progressDialog.setMessage("Please Wait..");
		progressDialog.show();
	}

	protected Long waitForReady(String... urls) {
		long counter = 0;
		// Retry loading until the app reports ready, at most 11 attempts
		while(!AppState.isReady && counter <= 10)
		{
			counter += 1;
			ContentLoader.load(contentType.getApplicationContext());
		}		
		// Post-increment returns the value before incrementing: 0 if already ready, 11 when the
		// limit is reached. finishWait ignores it.
		return counter++;
	}

	protected void updateProgress(Integer... progress) {
	}

	protected void finishWait(Long result) {
		if(progressDialog != null) {			
			if(progressDialog.isShowing()) progressDialog.dismiss();
		}
		contentType.loadStoreContent();		
	}
	
	@Override
	protected Long doInBackground(String... params) {
		return waitForReady(params);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}

	@Override
	protected void onPostExecute(Long result) {
		finishWait(result);
	}
}
