package android.pidex.application.appvap.soundcloud;

import android.view.View;

/**
 * Refresh button: fetches the playlists anew into an empty list, since fetching only appends.
 */
class PlaylistLoadClickListener implements View.OnClickListener {
    final SoundCloudPlaylistActivity activity;

    PlaylistLoadClickListener(SoundCloudPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playlistData = new UserPlaylists(activity.userName);
        // Passing true tells bindPlaylists after loading that this is a refresh rather than the
        // first load.
        new PlaylistLoadTask(activity, true).execute();
    }
}
