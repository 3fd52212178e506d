/*
 * Plays one track of a cached playlist, with play/pause, next and previous buttons and a seek bar.
 * onCreate reads the user name, playlist index and track index from the intent and stops if they
 * are rejected. initViews fetches the playlist from the shared cache, wires the buttons, creates
 * the MediaPlayer and calls loadTrack. loadTrack shows the track's artwork, title, genre and
 * description and resets the player, so every track change returns to a stopped state until play
 * starts TrackStreamTask. While playing, updateProgress schedules a refresh every second, and the
 * lifecycle callbacks pause, stop and release the player.
 */
package android.pidex.application.appvap.soundcloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class SoundCloudTrackDetailActivity extends Activity implements MediaPlayer.OnBufferingUpdateListener,
      MediaPlayer.OnCompletionListener, View.OnClickListener, View.OnTouchListener {
		
	/**
	 * Created while the activity is constructed on the main thread, so the progress updates it
	 * schedules run there.
	 */
	private final Handler handler=new Handler();
		
	RelativeLayout mainLayout;		
	Activity parentActivity; // For managing dialogs	
	ProgressDialog progressDialog;
	
    ImageLoader imageLoader;
    public String userName   = "";	
    
    String playlistTitle     = "";
    /**
     * Index into the playlist's tracks; readIntentExtras sets it, and next and previous change it.
     */
    public int trackPosition  = 0;
    public int playlistPosition = 0;
	
    ImageView playButton, nextButton, previousButton;

    UserPlaylists playlistData;
		
    /**
     * Track length in milliseconds; updateProgress and onTouch use it to convert between player
     * position and seek-bar percent.
     */
    int trackDuration;
    
	Button backButton; // Back button

	MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	
	Runnable progressUpdater;
	
	 // Updates the progress bar while the track is playing
    final void updateProgress() {
        try {
     	   // Updating progress bar
           int progress = (int)((float)mediaPlayer.getCurrentPosition()/trackDuration*100.0F);
           seekBar.setProgress(progress);                         
           if(mediaPlayer.isPlaying())
           {
              // Kept in progressUpdater so that loadTrack can cancel the pending update when the
              // track changes.
              progressUpdater = new TrackDetailRefreshRunnable(this);
              handler.postDelayed(progressUpdater, 1000);
           }        
        }
        catch(Exception ex) {   
    	   ex.printStackTrace();
        }
    }   
	    
	// Processing the data passed from list view activity
	void readIntentExtras() {
		// The checks below only run when extras exist; without them the fields keep their initial
		// values. Exceptions are ignored.
		try {
		    Bundle bundle = getIntent().getExtras();
		    if (bundle != null) {
		    	// Reset to invalid values so that any missing extra fails the check below.
		    	trackPosition = -1;
		    	playlistPosition = -1;
		    	userName = "";
		    	if (bundle.containsKey("SoundCloudUserName"))
		    		userName = bundle.getString("SoundCloudUserName");
		    	if (bundle.containsKey("TrackPosition"))
                   trackPosition = bundle.getInt("TrackPosition");
		    	if (bundle.containsKey("PlaylistPosition"))
	                 playlistPosition = bundle.getInt("PlaylistPosition");
		    	if (trackPosition < 0 || playlistPosition < 0 || userName == null || userName.length() == 0 ) {
		    		// finish() does not return early; onCreate skips initViews once finishing.
		    		finish();
		    	}		    
		    }					
		}
		catch (Exception ex) {
			
		}
	}
	
	/**
	 * Relies on readIntentExtras for userName and both positions. The screen closes when the cache
	 * holds no playlists for the user.
	 */
	public void initViews() {	    
		if (SoundCloudConfig.playlistCache.containsKey(userName))
			playlistData = SoundCloudConfig.playlistCache.get(userName);
		if (playlistData == null) {
			finish();
			return;
		}
		
		// playlistPosition is not checked against the list size; an index past the end throws
		// IndexOutOfBoundsException.
		playlistTitle = playlistData.playlists.get(playlistPosition).title;
		TextView titleView = (TextView) findViewById(R.id.screenTitle);
		titleView.setText(playlistTitle);
		
		nextButton = (ImageView) findViewById(R.id.imgNext);
		playButton = (ImageView) findViewById(R.id.imgPlay);
		previousButton = (ImageView) findViewById(R.id.imgPrevious);
	    
	    playButton.setOnClickListener(this); // OnClick Listener - play/pause
	    nextButton.setOnClickListener(this); // OnClick Listener - next
	    previousButton.setOnClickListener(this); // OnClick Listener - previous
				
	    // One player serves the whole screen: loadTrack resets it for each track and onDestroy
	    // releases it.
	    mediaPlayer = new MediaPlayer();
	    
	    mediaPlayer.setOnBufferingUpdateListener(this); // Media playback - buffering
	    mediaPlayer.setOnCompletionListener(this); // Media playback - completion
	    
		progressDialog = new ProgressDialog(parentActivity);		
		
		seekBar = (SeekBar) findViewById(R.id.audioProgressBar);
		// The bar runs from 0 to 99 and holds the integer percent computed in updateProgress.
		seekBar.setMax(99);
		// Seeking is handled on touch, and onTouch returns false so the bar still drags normally.
		seekBar.setOnTouchListener(this);
		
		// Shows the first selected track with the player reset; playback starts only when play is
		// tapped.
		loadTrack();
	}
	
	// Display track details and reset the player
	public void loadTrack() {							
		// Throws IndexOutOfBoundsException if trackPosition is past the tracks; next and previous
		// catch this, initViews does not.
		Track track = playlistData.playlists.get(playlistPosition).tracks.get(trackPosition);
		
        ImageView trackImage = (ImageView) findViewById(R.id.imgThumbPic);
        imageLoader.displayImage(track.artworkUrl, trackImage);
        TextView titleView = (TextView) findViewById(R.id.txtTitle);
        titleView.setText(track.title);
        
        // Genre display
        if (track.genre != null && track.genre.length() > 0) {
            TextView genreView = (TextView) findViewById(R.id.txtGenre);
            genreView.setText(track.genre);
            findViewById(R.id.lnrGenre).setVisibility(View.VISIBLE);
        }
        else {
        	LinearLayout genreLayout = (LinearLayout) findViewById(R.id.lnrGenre);
        	genreLayout.setVisibility(View.GONE);
        }
        
        // Track description display
        if (track.description != null && track.description.length() > 0) {
            TextView descView = (TextView) findViewById(R.id.txtDescription);
            descView.setText(track.description);
            findViewById(R.id.lnrDescription).setVisibility(View.VISIBLE);
        }
        else {
        	LinearLayout descLayout = (LinearLayout) findViewById(R.id.lnrDescription);
        	descLayout.setVisibility(View.GONE);
        }
                
        // The player is about to be stopped, so the button goes back to the play icon.
        playButton.setImageResource(android.R.drawable.ic_media_play);
    	
        // Stop track and reset seek progress bar
        try {
        	// Cancels any pending progress update so that it does not run against the reset
        	// player.
        	if (progressUpdater != null)
        		handler.removeCallbacks(progressUpdater);
        }
        catch(Exception ex) {}    	
    	// Stopping and then resetting returns the player to its idle state, so the next play sets
    	// a fresh data source.
    	mediaPlayer.pause();
    	mediaPlayer.stop();    
 	    mediaPlayer.reset();    	    	       	    	    	   
 	   // Clears both the buffered and the played progress for the new track.
 	   seekBar.setSecondaryProgress(0);
       seekBar.setProgress(0);
	}
	
	// Playback buffering update call back
	@Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // percent is the buffered share of the stream, shown as the bar's secondary progress.
        seekBar.setSecondaryProgress(percent);
	}
	
	// Buttons click event handler
	@Override
	public void onClick(View v) {
		// The back, play, next and previous buttons all send their clicks here, and the views are
		// told apart by comparing them.
		if (v.equals(backButton)) {
			finish();
		}
		else if (v.equals(playButton)) {
    	   // When not playing, a tap starts TrackStreamTask. When playing, it pauses, restores the
    	   // play icon and calls updateProgress once to show where playback stopped.
    	   if(!mediaPlayer.isPlaying()) {
 	           new TrackStreamTask(this).execute();    	   
    	   }
    	   else {
    		   mediaPlayer.pause();
    		   playButton.setImageResource(android.R.drawable.ic_media_play);
    		   updateProgress();
    	   }		
		}    	
		else if (v.equals(nextButton)) {
	        try {
	  	        Playlist playlist = playlistData.playlists.get(playlistPosition);
	  	        // Next wraps from the last track to the first, so with 4 tracks index 3 goes to 0,
	  	        // and previous wraps from 0 to the last index. Either way loadTrack stops the
	  	        // player, so play must be pressed again.
	  	        if (trackPosition == playlist.tracks.size() -1)
	  	          trackPosition = 0;
	  	        else trackPosition ++;
	  	        
	  	        loadTrack();    		   
	        }
	        catch (Exception ex) {
	        	ex.printStackTrace();
	        }
		}
		else if (v.equals(previousButton)) {
	        try {
	  	        if (trackPosition == 0) {
	  	          Playlist playlist = playlistData.playlists.get(playlistPosition);
	  	          trackPosition = playlist.tracks.size() -1;
	  	        }
	  	        else trackPosition --;
	  	        
	  	        loadTrack();    		   
	        }
	        catch (Exception ex) {
	        	ex.printStackTrace();
	        }
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// At the end of a track only the icon changes; the next track is not loaded.
		playButton.setImageResource(android.R.drawable.ic_media_play);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.soundcloud_track_detail_layout);
	    	
	   imageLoader = new ImageLoader(getApplicationContext());
	    
	   backButton = (Button) findViewById(R.id.btnBack);
		
	   if (getParent() != null) {
	       parentActivity = this.getParent();
   		}
		else {
	        parentActivity = this;
		}
		
	   backButton.setOnClickListener(this); // OnClick Listener - back button
		
	   mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
	   LayoutHelper.setupLayout(parentActivity, mainLayout);
	   progressDialog = new ProgressDialog(parentActivity);

	   readIntentExtras();	    
	   if (isFinishing())
		   return;
	   initViews();	    	    
	}
	
	@Override
	 public void onPause()
    {
         super.onPause();
         // If finish() is called inside onCreate, Android goes straight to onDestroy, so onPause
         // and onStop only run once initViews has made the player.
         if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            playButton.setImageResource(android.R.drawable.ic_media_play);
         }
     }
	
	@Override
    public void onStop() {
      super.onStop();
      if (mediaPlayer.isPlaying()) {
          // The player is stopped only when playing; one paused by onPause, the usual case here,
          // stays paused.
          mediaPlayer.stop();
      }
   }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// No player when the screen finished in onCreate.
		if (mediaPlayer != null)
			mediaPlayer.release();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
    	// Seeks only while playing, in whole percent steps of the duration: with trackDuration
    	// 180,000 ms and progress 25 it seeks to 1,800 × 25 = 45,000 ms.
    	if(v.getId() == R.id.audioProgressBar) {
            if(mediaPlayer.isPlaying()) {
                SeekBar sb = (SeekBar)v;
                int playPositionInMilliseconds = (trackDuration / 100) * sb.getProgress();
                mediaPlayer.seekTo(playPositionInMilliseconds);
            }
        }
		return false; // Let play head default drag function work
	}
	
}
