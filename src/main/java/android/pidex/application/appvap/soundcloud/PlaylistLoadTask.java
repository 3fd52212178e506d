package android.pidex.application.appvap.soundcloud;

import android.os.AsyncTask;

/**
 * Fetches the user's playlists in the background behind the activity's progress dialog, caches
 * them under the user name and binds them.
 */
class PlaylistLoadTask extends AsyncTask<Void, Void, Void> {
    final SoundCloudPlaylistActivity activity;
    /**
     * Passed on to bindPlaylists. The one-argument constructor uses false.
     */
    final boolean refreshMode;

    PlaylistLoadTask(SoundCloudPlaylistActivity activity) {
        this(activity, false);
    }

    PlaylistLoadTask(SoundCloudPlaylistActivity activity, boolean refreshMode) {
        this.activity = activity;
        this.refreshMode = refreshMode;
    }

    @Override
    protected void onPreExecute() {
        // The activity must already hold progressDialog. This task only configures and shows it.
        activity.progressDialog.setMessage("Please wait..");
        activity.progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
        // dismisses it.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        activity.refreshPlaylists();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        // The track list and detail screens read the playlists from this cache only.
        SoundCloudConfig.playlistCache.put(activity.userName, activity.playlistData);
        activity.bindPlaylists(refreshMode);
    }
}
