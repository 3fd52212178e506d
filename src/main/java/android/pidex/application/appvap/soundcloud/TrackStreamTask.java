package android.pidex.application.appvap.soundcloud;

import android.os.AsyncTask;

/**
 * Prepares the player for the current track's stream off the UI thread, then starts playback and
 * progress updates on the UI thread.
 */
class TrackStreamTask extends AsyncTask<Void, Void, Void> {
	final SoundCloudTrackDetailActivity activity;

	TrackStreamTask(SoundCloudTrackDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog.setMessage("Please wait..");
		activity.progressDialog.setIndeterminate(true);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// Throws if either position is out of range. The catch then leaves the player
			// unprepared, but onPostExecute still runs.
			Track track = activity.playlistData.playlists.get(activity.playlistPosition).tracks.get(activity.trackPosition);
			// Stream URLs are only served with the client id. A paused player is already prepared,
			// so this throws and start() resumes it.
			String separator = track.streamUrl.contains("?") ? "&" : "?";
			// For example, ".../stream" gets "?" + clientIdQuery appended, while ".../stream?a=1"
			// gets "&" + clientIdQuery.
			activity.mediaPlayer.setDataSource(track.streamUrl + separator + SoundCloudConfig.clientIdQuery);
			activity.mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			// The duration is read after prepare. This runs on the UI thread, so the button and
			// progress view can be updated.
			activity.trackDuration = activity.mediaPlayer.getDuration();
			activity.mediaPlayer.start();
			activity.playButton.setImageResource(android.R.drawable.ic_media_pause);
			activity.updateProgress();
		} catch (Exception e) {
		}
	}
}
