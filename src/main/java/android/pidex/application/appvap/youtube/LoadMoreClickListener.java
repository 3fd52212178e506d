package android.pidex.application.appvap.youtube;

import android.view.View;

// Loads the next page of the playlist when a page token is left
class LoadMoreClickListener implements View.OnClickListener {
	final YouTubeVideoListActivity activity;
  	LoadMoreClickListener(YouTubeVideoListActivity activity_) {
  		activity = activity_;
  	}
  	
	@Override
	public void onClick(View v) {
		// The token is taken from the last loaded page, so a click while a load is still running
		// reuses the same token.
		activity.nextPageToken = activity.cache.getNextPageToken();
	    	// An empty token means there is no further page. The token must never be null, as
	    	// isEmpty is called on it.
	    	if(!activity.nextPageToken.isEmpty())
	    		new LoadVideosTask(activity).execute(activity.playListId,activity.nextPageToken);
	}
}
