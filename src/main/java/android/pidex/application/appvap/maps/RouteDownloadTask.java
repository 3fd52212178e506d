/*
 * Downloads route data for a map in the background: onPreExecute shows the shared progress dialog,
 * doInBackground fetches the first URL through MapContentType.fetchContent, and onPostExecute
 * passes the text to a RouteParseTask, which later dismisses that dialog.
 */
package android.pidex.application.appvap.maps;

import android.os.AsyncTask;
import android.util.Log;

class RouteDownloadTask extends AsyncTask<String, Void, String>
{
	final MapContentType content;

	RouteDownloadTask(MapContentType content)
	{
		this.content = content;
	}

	@Override
	protected String doInBackground(String... url)
	{
		// For storing the downloaded data
		String data = "";

		// A failed fetch is only logged, so the parse step receives an empty string.
		try
		{
			// Fetching the data
			data = content.fetchContent(url[0]);
		}
		catch (Exception e)
		{
			Log.d("Background Task", e.toString());
		}

		return data;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		// Start parsing json data
		new RouteParseTask(content).execute(result);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		content.progressDialog.setMessage("Please wait...");
		content.progressDialog.setCanceledOnTouchOutside(false);
		content.progressDialog.show();
	}

}
