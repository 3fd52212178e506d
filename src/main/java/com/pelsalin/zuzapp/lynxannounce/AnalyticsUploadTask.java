/*
 * Sends the stored analytics log to the server off the main thread and clears it once the server
 * answers with message code "100". doInBackground reads the file through AppAnalytics, posts it
 * and returns the MessageCode. onPostExecute then deletes the file and resets the shared in-memory
 * log, so later recorded events start a new file.
 */
package com.pelsalin.zuzapp.lynxannounce;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class AnalyticsUploadTask extends AsyncTask<Object, Object, String> {

	final AppAnalytics tracker;

	public AnalyticsUploadTask(AppAnalytics tracker) {
		this.tracker = tracker;
	}

	@Override
	protected String doInBackground(Object... params) {
		// The caller passes a Context as the first parameter
		return uploadPendingData((Context) params[0]);
	}

	protected String uploadPendingData(Context... params) {
		String strStatus = "";
		String strDataToPost = AppAnalytics
				.readAnalyticsFile(params[0], "");

		if (strDataToPost != null && strDataToPost.trim().length() != 0) {
			String strResponse = tracker.postAnalytics(strDataToPost,
					params[0]);
			try {
				// A null response from postAnalytics makes this constructor throw, which the catch
				// turns into an empty status, so nothing is deleted.
				JSONObject json = new JSONObject(strResponse);
				if (json != null && json.has("MessageCode")) {
					strStatus = json.getString("MessageCode");
					if (strStatus != null && strStatus.length() > 0
							&& strStatus.equalsIgnoreCase("100")) {
						Log.d("SUCCESS : ", "status : " + strStatus);

					}
				}
			} catch (Exception e) {
				Log.e("Improper Json Format", "" + e.getMessage());
			}
		}

		return strStatus;
	}

	@Override
	protected void onPostExecute(String result) {
		onUploadResult(result);
	}

	protected void onUploadResult(String result) {
		super.onPostExecute(result);
		if (result != null && result.length() > 0
				&& result.equalsIgnoreCase("100")) {
			Log.d("Data posted Successfully", "Success");
			boolean isDeleted = tracker.deleteAnalyticsFile(tracker.context);
			if (isDeleted) {
				AppAnalytics.jsonObjAnalytics = new JSONObject();
			}
		} else {
			Log.e("Data is NOT posted Successfully", "Failure");
		}
	}
}
