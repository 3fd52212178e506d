/*
 * Checks on a worker thread whether any network is connected and, if so, downloads a bitmap into
 * the shared static DeviceInfo.bitmap before opening CustomViewNewActivity. onPreExecute shows a
 * progress dialog, doInBackground hands off to checkInBackground, and onPostExecute passes the
 * Boolean to showResult, which closes the dialog and starts the activity only on true. The
 * AsyncTask phases fix the order, so the download has finished before the new activity is
 * launched.
 */
package android.pidex.application.appvap.ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.util.Log;
import android.widget.Toast;

class ConnectivityCheckTask extends AsyncTask<Void, Void, Boolean> {
	
	final eCommerceContentType contentType;
	ProgressDialog progressDialog;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	
	ConnectivityCheckTask(eCommerceContentType whichContentType) {
		contentType = whichContentType;
	}
	
	protected Boolean checkInBackground(Void... params) {
		if (isNetworkConnected()) {
			connected = true;
			// The bitmap goes into a static field instead of being returned; only the connected
			// flag reaches showResult.
			DeviceInfo.bitmap = contentType.downloadBitmap(DeviceInfo.bitmapSource);

		} else {
			connected = false;
		}
		return connected;
	}
	
	protected void showResult(Boolean connected) {
		try {
			if(progressDialog != null) {
				if(progressDialog.isShowing()) progressDialog.dismiss();
			}
						
			// On false, nothing follows the dialog dismissal: no message and no activity.
			if (connected) {
				// Start the custom View Activity
				try {

					Intent intent = new Intent(contentType, CustomViewNewActivity.class);
					contentType.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(contentType, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
		}
	}
	
	public boolean isNetworkConnected() {
		boolean result = false;
		// Stops at the first network whose state is CONNECTED; a null manager or a null network
		// array gives false.
		connectivityManager = (ConnectivityManager) contentType.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {			
			NetworkInfo[] info = connectivityManager.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					Log.i("Class", info[i].getState().toString());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						result = true;
						break;
					}
				}
			}
		}
		return result;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return checkInBackground(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		// The dialog is built on the parent activity so it attaches to that activity's window.
		progressDialog = new ProgressDialog(contentType.parentActivity);
		progressDialog.setMessage("Please Wait..");
		progressDialog.show();
	}
}
