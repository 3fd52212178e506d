/*
 * Loads one page of a channel's playlists in the background and merges it into the playlist
 * activity's state. The task reads and writes the activity's fields directly: it fetches with
 * userId and nextPageToken, appends the page to the accumulated playLists, then on the UI thread
 * closes its progress dialog and calls updateAdapter.
 */
package android.pidex.application.appvap.youtube;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class PlayListsLoadTask extends AsyncTask {
  

    final YouTubeGetUserPlayListsActivity activity;

    PlayListsLoadTask(YouTubeGetUserPlayListsActivity activity) {
        super();
        this.activity = activity;
    }
    
    
    protected String loadPlayLists(String... params) {
        // Runs off the UI thread; the channel id and token come from the activity fields, not from
        // params.
        activity.playListPage = activity.feedFetcher.getPlaylistsByChannelId(activity.userId, activity.nextPageToken);
        // Stored for the next Get More press and for deciding whether updateAdapter keeps the
        // footer.
        activity.nextPageToken = String.valueOf(activity.playListPage.getNextPageToken());

        List<PlaylistItem> items = null;
        if (activity.playListPage != null && activity.playListPage.getItems() != null
                && activity.playListPage.getItems().isEmpty() == false)
            items = activity.playListPage.getItems();
        if (activity.playLists == null) {
            activity.playLists = new ArrayList<PlaylistItem>();

        }

        if (items != null)
            activity.playLists.addAll(items);

        // The page's item list becomes the whole accumulated list, so after two pages of 5 the
        // adapter receives all 10.
        activity.playListPage.setItems(activity.playLists);

       return null;
    }

    protected void onPlayListsLoaded(String result) {
        try {
            if (activity.loadMoreDialog != null && activity.loadMoreDialog.isShowing()) {
                activity.loadMoreDialog.dismiss();
            }
            activity.updateAdapter();
        } catch (Exception ex) {
            Log.e("getPlayListsListFromUserId", ex.getMessage().toString());
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return this.loadPlayLists((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.onPlayListsLoaded((String) result);
    }

    @Override
    protected void onPreExecute() {
        // Built on parentActivity, which is the parent activity when there is one, else the
        // playlist activity itself.
        activity.loadMoreDialog = new ProgressDialog(this.activity.parentActivity);
        activity.loadMoreDialog.setMessage("Please wait..");
        activity.loadMoreDialog.setIndeterminate(true);
        activity.loadMoreDialog.setCancelable(false);
        activity.loadMoreDialog.show();
    }
}
