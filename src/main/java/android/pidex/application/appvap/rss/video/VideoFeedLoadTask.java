/*
 * Loads the video feed on a background thread while a progress dialog covers the screen, then
 * refreshes the list. onPreExecute builds a new dialog on the activity's parentActivity on each
 * run. onPostExecute dismisses it and calls updateAdapter whether or not the fetch produced
 * anything.
 */
package android.pidex.application.appvap.rss.video;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class VideoFeedLoadTask extends AsyncTask<Void, Void, Void>
{
    final RSSVideoFeedListActivity videoActivity;

    VideoFeedLoadTask(RSSVideoFeedListActivity rssvideofeedlistactivity)
    {
        super();
        videoActivity = rssvideofeedlistactivity;
    }

    protected Void loadFeedInBackground(Void... avoid)
    {
        videoActivity.loadFeed();
        return null;
    }

    protected void updateFeedView(Void void1)
    {
        // A failure while dismissing is printed and ignored so the adapter is still updated.
        try{
	    	if(videoActivity.progressDialog != null && videoActivity.progressDialog.isShowing())
	            videoActivity.progressDialog.dismiss();		
        } catch(Exception exception)
        {
        	exception.printStackTrace();
        }
        videoActivity.updateAdapter();
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        return loadFeedInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result)
    {
        updateFeedView(result);
    }

    @Override
    protected void onPreExecute()
    {
    		// parentActivity must be set before execute, because it is the dialog's context.
    		videoActivity.progressDialog = new ProgressDialog(videoActivity.parentActivity);
    		videoActivity.progressDialog.setMessage("Please wait..");
    		videoActivity.progressDialog.setIndeterminate(true);
    		videoActivity.progressDialog.setCancelable(false);
            
    		videoActivity.progressDialog.show();
    }
}
