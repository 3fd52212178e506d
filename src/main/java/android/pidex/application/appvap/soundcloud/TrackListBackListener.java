package android.pidex.application.appvap.soundcloud;

import android.view.View;

/**
 * Back button on the track list, closing it and returning to the playlists.
 */
class TrackListBackListener implements View.OnClickListener {
    final SoundCloudTrackListActivity activity;

    TrackListBackListener(SoundCloudTrackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the track list. The playlist cache is not touched.
        activity.finish();
    }
}
