/*
 * Plays the address in the "videoURL" extra in a VideoView with a MediaController, titled by the
 * "screenTitle" extra. Readiness and failure go to a VideoPreparedListener and a
 * VideoErrorListener, each built with this activity. showAlert builds a one-button alert on the
 * host activity.
 */
package android.pidex.application.appvap.facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Plays a post's video (extras videoURL, screenTitle) with media controls; a video that can't be
 * played shows an alert.
 */
public class FacebookVideoPlayerActivity extends Activity implements View.OnClickListener {

	VideoView videoView;
	Activity hostActivity;

	/**
	 * Uses hostActivity, which onCreate assigns, so it must not run before onCreate.
	 */
	final void showAlert(String title, String message) {
		new AlertDialog.Builder(hostActivity).setTitle(title).setMessage(message).setIcon(R.drawable.icon)
				.setPositiveButton("OK", null).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_video_player);

		// Tab-hosted, the parent owns the window, so the controller and alerts attach to it.
		hostActivity = getParent() != null ? getParent() : this;
		LayoutHelper.setupLayout(hostActivity, findViewById(R.id.mainLayoutView));
		((TextView) findViewById(R.id.screenTitle)).setText(getIntent().getStringExtra("screenTitle"));
		findViewById(R.id.btnBack).setOnClickListener(this);

		MediaController mediaController = new MediaController(hostActivity);
		videoView = (VideoView) findViewById(R.id.webviewVideo);
		// A missing extra makes Uri.parse throw; a bad address only fails later, when playback is
		// attempted.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
		videoView.setMediaController(mediaController);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoView.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// The only click target is the back button.
		finish();
	}
}
