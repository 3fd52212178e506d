/*
 * Lists the tracks of one playlist from the cached UserPlaylists and opens the player screen for a
 * tapped track. onCreate sets up the dialog host, back button and layout, reads the user name and
 * playlist index from the intent, and stops if they are rejected. initViews adds header and footer
 * views, looks the user up in SoundCloudConfig.playlistCache, sets the title and binds a
 * TrackListAdapter over that playlist's tracks. Taps pass the user name and both indexes to
 * SoundCloudTrackDetailActivity, which repeats the cache lookup.
 */
package android.pidex.application.appvap.soundcloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class SoundCloudTrackListActivity extends Activity implements AdapterView.OnItemClickListener {
	
	RelativeLayout mainLayout;
		
	Activity parentActivity; // For managing dialogs
	
	ProgressDialog progressDialog;
	
    ImageLoader imageLoader;
	
    public String userName   = "";	
    String playlistTitle     = "";
    public int playlistPosition = 0;
					
	ListView trackListView;	
	TrackListAdapter trackAdapter;
	View headerView; // List header
	View footerView; // List footer
	
    UserPlaylists playlistData;
    
	Button backButton; // Back button
	    	
	// Read the data passed from the playlist screen
	void readIntentExtras() {
		
		// Exceptions are ignored. Without extras the initial values stay in place and no check is
		// made.
		try {
		    Bundle bundle = getIntent().getExtras();
		    if (bundle != null) {
		    	// Set to invalid values first so that a missing extra leads to finish below.
		    	playlistPosition = -1;
		    	userName = "";
		    	if (bundle.containsKey("SoundCloudUserName"))
		    		userName = bundle.getString("SoundCloudUserName");
		    	if (bundle.containsKey("position"))
                   playlistPosition = bundle.getInt("position");
		    	if (playlistPosition < 0 || userName == null || userName.length() == 0 ) {
		    		// finish() does not stop onCreate; onCreate skips initViews once finishing.
		    		finish();
		    	}		    
		    }					
		}
		catch (Exception ex) {
			
		}
	}
	
	/**
	 * Builds a new adapter over the selected playlist's track list on each call. It needs
	 * playlistData set and playlistPosition in range.
	 */
	public void bindTracks(boolean refreshMode) {
		trackAdapter = new TrackListAdapter(parentActivity, playlistData.playlists.get(playlistPosition).tracks);		
		trackListView.setAdapter(trackAdapter);
	}
	
	public void initViews() {		
		trackListView = (ListView) findViewById(R.id.soundclound_trackplaylist);
		trackListView.setOnItemClickListener(this); // Handle track click
		// The header goes in before the adapter is set, so track i sits at list position i+1; the
		// footer is inflated from the same layout as the header.
		headerView = getLayoutInflater().inflate(R.layout.soundcloud_tracklist_header_layout, null);
		trackListView.addHeaderView(headerView); // Header to start list
		footerView = getLayoutInflater().inflate(R.layout.soundcloud_tracklist_header_layout, null);
		trackListView.addFooterView(footerView); // Footer at end of list
						
	    // Check a cached version and show at start up
	    if (SoundCloudConfig.playlistCache.containsKey(userName))
	       playlistData = SoundCloudConfig.playlistCache.get(userName);  	    		    
	    // finish() does not return, so the method returns itself.
	    if (playlistData == null) {
	    	finish();
	    	return;
	    }
	    
		// playlistPosition is not checked against the list size; an index out of range throws
		// IndexOutOfBoundsException.
		playlistTitle = playlistData.playlists.get(playlistPosition).title;
		TextView titleView = (TextView) findViewById(R.id.screenTitle);
		titleView.setText(playlistTitle);
		
		bindTracks(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.soundcloud_tracklist_layout);
	    	
	   imageLoader = new ImageLoader(getApplicationContext());
	    
	   backButton = (Button) findViewById(R.id.btnBack);
		
	   // Dialogs go through a hosting parent if there is one; unlike the playlist screen, the back
	   // button is never hidden here.
	   if (getParent() != null) {
	       parentActivity = this.getParent();
   		}
		else {
	        parentActivity = this;
		}
		
		// Back button click handler
		backButton.setOnClickListener(new TrackListBackListener(this)); 
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		progressDialog = new ProgressDialog(parentActivity);
				    
	    // Must run before initViews, which uses userName and playlistPosition.
	    readIntentExtras();
	    if (isFinishing())
	    	return;
	    initViews();	    	    
	}

	// Track click listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 1 maps to track 0. A tap on the header gives -1 and a tap on the footer gives
		// the track count, so both fail the range check.
		int selectedPosition = position - 1; // Position 0 is the header
		Playlist playlist = playlistData.playlists.get(playlistPosition);
    	   if (playlist != null && selectedPosition >= 0 && playlist.tracks.size() > selectedPosition) {
	    	   Intent detailIntent = new Intent();
	    	   detailIntent.putExtra("SoundCloudUserName", userName);
	    	   // The player screen reads these exact keys as ints and closes if either one is
	    	   // missing.
	    	   detailIntent.putExtra("PlaylistPosition", playlistPosition);
	    	   detailIntent.putExtra("TrackPosition", selectedPosition);
	    	   detailIntent.setClass(parentActivity, SoundCloudTrackDetailActivity.class);
	    	   startActivity(detailIntent);
    	   }
	}

}
