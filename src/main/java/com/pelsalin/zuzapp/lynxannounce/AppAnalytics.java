/*
 * Keeps a log of tab views as JSON in a private app file and posts it to a server. recordEvent
 * appends each event to the "data" array of the static jsonObjAnalytics, loading it from the file
 * on first use, and rewrites the whole file each time. postAnalytics sends the file text as one
 * form field, and AnalyticsUploadTask deletes the file and resets the static object after a
 * success code.
 */
package com.pelsalin.zuzapp.lynxannounce;

import android.content.Context;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.LayoutHelper;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAnalytics {

	public static String fileName = "brightapp_analytics.txt";
	public static String folderName = "Brightapp";
	public Context context = null;
	/**
	 * Shared by all instances and threads; it stays null until recordEvent loads it from the file,
	 * and it is replaced with an empty object after a successful upload.
	 */
	public static JSONObject jsonObjAnalytics;

	public AppAnalytics(Context con) {
		this.context = con;
	}

	/**
	 * Formats the current moment in UTC with a fixed pattern; on a failure it logs and returns an
	 * empty string, so the event is still recorded with an empty DateTime.
	 */
	private static String GetUTCTime() {
		String strDateAnalytics = "";
		try {

			SimpleDateFormat mFmt = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			mFmt.setTimeZone(TimeZone.getTimeZone("UTC"));
			strDateAnalytics = mFmt.format(new Date());
		} catch (Exception ExpObj) {
			Log.e("Error in getting UTC Time: ", ExpObj.getMessage()
					.toString());
		}

		return strDateAnalytics;
	}

	public static void recordEvent(String strTabType, String strTabTitle,
			Context contxt) {
		try {

			JSONArray events = new JSONArray();

			JSONObject event = new JSONObject();
			event.put("TabType", strTabType);
			event.put("TabTitle", strTabTitle);
			event.put("DateTime", GetUTCTime());

			// A process that starts with the object null first takes up the events still in the file.
			if (jsonObjAnalytics == null || jsonObjAnalytics.equals(null)) {
				String strStored = readAnalyticsFile(contxt, "");
				// The file text ends with a newline from readAnalyticsFile, hence the trim; if the
				// text is not valid JSON the constructor throws, the event is dropped and the
				// object stays null, so the next call reads the file again.
				jsonObjAnalytics = strStored.trim().length() > 0 ? new JSONObject(strStored) : new JSONObject();
			}
			// Taking the existing array by reference means put appends in place; on a fresh object
			// the new one-element array is stored under "data".
			if (jsonObjAnalytics.has("data")) {
				events = jsonObjAnalytics
						.getJSONArray("data");
			}
			events.put(event);
			jsonObjAnalytics.put("data", events);
			// The whole log is written out each time and replaces the file, so the file mirrors
			// the in-memory object.
			writeAnalyticsFile(contxt, jsonObjAnalytics.toString());

		} catch (Exception ExpObj) {
			Log.e("Error in inserting data in JSON File : ", ExpObj
					.getMessage().toString());
		}
	}

	/**
	 * Returns an empty string if the lookup throws, so the post body still carries the field.
	 */
	private String getAndroidId(Context contxt) {
		String strAndroid_ID = "";
		try {
			strAndroid_ID = Settings.Secure.getString(contxt.getContentResolver(),
					Settings.Secure.ANDROID_ID);
		} catch (Exception ExpObj) {
			strAndroid_ID = "";
		}
		return strAndroid_ID;
	}

	public static void writeAnalyticsFile(Context context,
			String strAnalyticsData) {

		File appFolder = context.getDir(folderName, Context.MODE_PRIVATE);

		File myFile = new File(appFolder, fileName);
		// Both branches open the file without append mode, so any earlier content is replaced; the
		// first branch only creates the file beforehand.
		if (!myFile.exists()) {
			try {
				myFile.createNewFile();
				FileOutputStream fOut = new FileOutputStream(myFile);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(
						fOut);
				myOutWriter.write(strAnalyticsData);
				myOutWriter.close();
				fOut.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				FileOutputStream fOut = new FileOutputStream(myFile);
				OutputStreamWriter myOutWriter = new OutputStreamWriter(
						fOut);
				myOutWriter.write(strAnalyticsData);
				myOutWriter.close();
				fOut.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Returns false both when the file is absent and when deletion fails, so the caller resets the
	 * in-memory log only after an actual delete.
	 */
	public boolean deleteAnalyticsFile(Context contxt) {
		boolean isFileDeleted = false;
		try {
			File appFolder = contxt
					.getDir(folderName, Context.MODE_PRIVATE);

			File myFile = new File(appFolder, fileName);

			if (myFile.exists()) {
				isFileDeleted = myFile.delete();
			} else {
				isFileDeleted = false;
			}

		} catch (Exception ExpObj) {
			isFileDeleted = false;
			Log.e("Unable to delete file: ", ExpObj.getMessage().toString());
		}
		return isFileDeleted;
	}

	/**
	 * Reads the stored analytics data. When no file exists yet, the given
	 * data is written as the new file and an empty string is returned.
	 */
	public static String readAnalyticsFile(Context context, String strAnalytics) {
		File appFolder = context.getDir(folderName, Context.MODE_PRIVATE);
		FileInputStream fis = null;
		BufferedReader reader = null;
		String strAnalyticsData = "";
		try {
			File myFile = new File(appFolder, fileName);
			// Reading a missing file creates it with the given data but still returns an empty
			// string, not that data.
			if (!myFile.exists()) {
				writeAnalyticsFile(context, strAnalytics);
				return strAnalyticsData;
			}
			fis = new FileInputStream(myFile);
			reader = new BufferedReader(new InputStreamReader(fis));
			StringBuffer buffer = new StringBuffer();
			String line;
			while ((line = reader.readLine()) != null) {
				// Every line, including the last, gets a trailing newline, so callers trim before
				// checking for content.
				buffer.append(line + "\n");
			}
			strAnalyticsData = buffer.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return strAnalyticsData;
	}

	String postAnalytics(String strAnalytics, Context contxt) {

		try {

			String strPostData = "";

			// Fields are joined with "&"; values are inserted as given, but the analytics payload is
			// trimmed and form-encoded, as a tab title may hold "&".
			strPostData = LayoutHelper.getResourceString(R.string.REFF_ID_1,
					contxt)
					+ contxt.getResources().getString(R.string.application_id)
					+ "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_2,
							contxt)
					+ getAndroidId(contxt)
					+ "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_3,
							contxt)
					+ "android"
					+ "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_4,
							contxt)
					+ AppState.userId
					+ "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_5,
							contxt)
					+ contxt.getResources().getString(
							R.string.application_version_code)
					+ "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_6,
							contxt) + URLEncoder.encode(strAnalytics.trim(), "UTF-8") + "&"
					+ LayoutHelper.getResourceString(R.string.REFF_ID_7,
							contxt) + "analytics";
			// The target URL is two resource strings joined; if it is not https, the cast below
			// throws ClassCastException, which only the outer catch handles, and the method
			// returns null.
			try {
				String strURLToPost = (LayoutHelper.getResourceString(
						R.string.ZUZAPP_MOBILE_APP_URL, contxt) + (LayoutHelper
						.getResourceString(R.string.MOBILE_API_MANAGER, contxt)));
				URL url = new URL(strURLToPost);
				HttpsURLConnection connection = (HttpsURLConnection) url
						.openConnection();

				connection.setDoOutput(true);
				OutputStreamWriter osw = new OutputStreamWriter(
						connection.getOutputStream());

				osw.write(strPostData);
				osw.flush();

				// This is set before getInputStream, so a 120000 ms (two-minute) limit applies
				// while the response is read.
				connection.setReadTimeout(120000);

				InputStream is = connection.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader reader = new BufferedReader(isr);
				StringBuffer buffer = new StringBuffer();
				String line;
				while ((line = reader.readLine()) != null) {

					// Lines are joined without separators, so the returned body loses its line
					// breaks.
					buffer.append(line);

				}
				reader.close();
				Log.e("RESPONSE:", "" + buffer.toString());
				if (buffer != null && buffer.length() > 0) {
					return buffer.toString();
				}

			} catch (MalformedURLException e) {
				// handle invalid URL
				e.printStackTrace();
				Log.e("ERROR MALFORMED:", e.getMessage());
			} catch (IOException e) {
				e.printStackTrace();
				Log.e("ERROR IOException:", e.getMessage());
			}

		} catch (Exception e) {
			Log.e("Error in sendHTTPPostRequest method: ", e.getMessage()
					.toString());
		}
		// Reached on an empty body or any caught failure; AnalyticsUploadTask then keeps the file
		// for a later attempt.
		return null;
	}
}
