package android.pidex.application.appvap.soundcloud;

import android.view.View;

/**
 * Back button on the playlist screen, closing it.
 */
class PlaylistFinishListener implements View.OnClickListener {
    final SoundCloudPlaylistActivity activity;

    PlaylistFinishListener(SoundCloudPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only finishes this screen. The cached playlists are left as they are.
        activity.finish();
    }
}
