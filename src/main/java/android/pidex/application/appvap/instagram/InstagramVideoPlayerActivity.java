/*
 * Plays one video from the URL in the videoURL extra inside a VideoView with a MediaController,
 * under a title taken from the screenTitle extra. onCreate reads the extras before bindViews,
 * which needs them for the title and the video source. The prepared and error callbacks go to
 * listener objects given this activity, and the back button finishes the screen.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class InstagramVideoPlayerActivity extends Activity implements View.OnClickListener{
	
	VideoView videoView;
	/**
	 * The parent activity when this screen is embedded, otherwise this one; it is the context for
	 * layout setup, the media controller and the alert dialog.
	 */
	Activity hostActivity;
	LinearLayout layout;

	String videoUrl, screenTitle = "";
	MediaController mediaController;
	TextView titleView;
	private Button backButton;
	
	/** Called when the activity is first created. 
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.instagram_feed_video_player);
    
		if (getParent() != null)
			hostActivity = getParent();
		else
			hostActivity = InstagramVideoPlayerActivity.this;

		loadExtras();
		
		bindViews();
		
		// Click Listeners
		setClickListeners();
	
		reservedHook();
		
	}
		
	private void loadExtras() {

		if (getIntent().hasExtra("videoURL")) 
			videoUrl = getIntent().getStringExtra("videoURL");
		
		if (getIntent().hasExtra("screenTitle")) 
			screenTitle = getIntent().getStringExtra("screenTitle");
	
	}
	
	/**
	 * Builds an alert on hostActivity with one OK button, handled by a VideoDialogClickListener
	 * created for this activity.
	 */
	final void showAlert(String title, String message) {
			    	
		  AlertDialog alertDialog = new AlertDialog.Builder(hostActivity).create();
		  
		  alertDialog.setTitle(title);
		  alertDialog.setMessage(message);
		  alertDialog.setButton("OK", new VideoDialogClickListener(this));
		  
		  alertDialog.setIcon(R.drawable.icon);
		  alertDialog.show();
		  
	}
	
	private void bindViews() {

		// These ids are declared by the instagram_feed_video_player layout.
		layout = (LinearLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(hostActivity, layout);
		
		mediaController = new MediaController(hostActivity);
		
		backButton = (Button) findViewById(R.id.btnBack);
		videoView = (VideoView) findViewById(R.id.webviewVideo);		
		titleView = (TextView) findViewById(R.id.screenTitle);
	
		try {
			titleView.setText(screenTitle);
		} catch (Exception ex) {}
		
		// A missing videoURL extra leaves videoUrl null, so Uri.parse throws; the exception is
		// printed and the screen stays open without a video.
		try {
			videoView.setVideoURI(Uri.parse(videoUrl));
  	  	
			videoView.setMediaController(mediaController);
			videoView.requestFocus();
  	  	
			videoView.setOnPreparedListener(new VideoPreparedListener(this));
  
			mediaController.show();
 	  	
			videoView.setOnErrorListener(new VideoErrorListener(this));
		} catch (Exception ex) { 
			ex.printStackTrace();
		}
  
	}
		
	/**
	 * Returns at once, so calling it from onCreate changes nothing.
	 */
	private void reservedHook() {
		
		return;
		
	}
	
	private void setClickListeners() {

		backButton.setOnClickListener(this); 

	}
	
	@Override
	public void onClick(View clickedView) {

		switch(clickedView.getId()) {
		
		case R.id.btnBack:
				finish();
				break;
			
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		}
		  
}
