/*
 * Loads the next page of a playlist's videos and adds it to what YouTubeVideoListActivity already
 * holds. onPreExecute shows a progress dialog that cannot be cancelled. doInBackground runs on a
 * worker thread and writes straight into the activity's cache, nextPageToken and videos fields.
 * onPostExecute runs on the UI thread, closes the dialog and refreshes the adapter. The page token
 * comes from the cached page, and the first execute argument only comes back as the result.
 */
package android.pidex.application.appvap.youtube;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

class LoadVideosTask extends AsyncTask<String, Integer, String> {
	final YouTubeVideoListActivity activity;
   	LoadVideosTask(YouTubeVideoListActivity activity_) {
  		activity = activity_;
  	}
	
	@Override
	protected String doInBackground(String... params) {
		List<VideoItem>	videos	= null;
		
		// The token of the page cached before this call picks the page to fetch, and an empty one
		// fetches the first page.
		activity.cache		 = activity.videoFetcher.getPlaylistVideos(activity.playListId, activity.cache.getNextPageToken());
		activity.nextPageToken = activity.cache.getNextPageToken() + "";
		
	    	if(activity.cache != null) {
		    	if(activity.cache.getItems() != null && !activity.cache.getItems().isEmpty())
		    		videos	= activity.cache.getItems();

		    	if(activity.videos == null)
    	       			activity.videos = new ArrayList<VideoItem>();
    	       		
    	       		if(videos != null)
    	       			activity.videos.addAll(videos);
    	  
    	       		// After this, the cached page holds every video loaded so far, not just this
    	       		// page.
    	       		activity.cache.setItems(activity.videos);
	    	}
	    	if(activity.cache != null) {
	    		if(activity.cache.getItems() != null && !activity.cache.getItems().isEmpty()) {
	    			// A new map is made each time, so the shared cache keeps only this playlist's
	    			// entry.
	    			ResponseCache.cache = new LinkedHashMap<String,Object>();
	    			ResponseCache.cache.put(activity.playListId, activity.cache);
	    		}
	    	}
	    	return params[0]; 
	}
	
	protected void onVideosLoaded(String result) {
		if(activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
		
		activity.updateAdapter();
	}
	
	@Override
	protected void onPreExecute() {
		activity.loadingDialog = new ProgressDialog(activity.parentActivity);
		activity.loadingDialog.setMessage("Please wait..");
		activity.loadingDialog.setIndeterminate(true);
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
	}
	
	@Override
	protected void onPostExecute(String result) {
		onVideosLoaded(result);
	}
}
