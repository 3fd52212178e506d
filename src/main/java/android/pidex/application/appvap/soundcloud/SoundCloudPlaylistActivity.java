/*
 * Lists a configured user's playlists below a header showing the user's name and avatar, and opens
 * the track list for a tapped playlist. onCreate sets up the dialog host, back button and layout.
 * readTabConfig then takes the user name and title from the tab's JSON, and initViews uses that
 * name to look in the shared playlist cache. A cached entry with playlists is shown at once
 * through bindPlaylists; otherwise PlaylistLoadTask is started. Taps pass the playlist index to
 * SoundCloudTrackListActivity, which reads the same cache entry by user name.
 */
package android.pidex.application.appvap.soundcloud;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.common.ImageLoader;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SoundCloudPlaylistActivity extends Activity implements AdapterView.OnItemClickListener {
	
	RelativeLayout mainLayout;
		
	Activity parentActivity; // For managing dialogs
	
	ProgressDialog progressDialog;
	
    ImageLoader imageLoader;
	
    public String userName   = "";	
    String screenTitle       = "";
	
    /**
     * Used by setSelectionFromTop when bindPlaylists runs in refresh mode, and then set to the
     * playlist count.
     */
    int savedScrollPosition  = 0; // Initial scroll position for list
		
	ListView playlistView;	
	PlaylistAdapter adapter;
	View headerView; // List header
    UserPlaylists playlistData;
    
	Button backButton; 	    
			
	// Read the tab configuration
	void readTabConfig() {
		// A JSONException from bad tab data or a missing UserName or TabScreenTitle is ignored and
		// leaves userName and screenTitle as they were.
		try {
		    Bundle bundle = getIntent().getExtras();
		    if (bundle != null) {
		    	
		        // tabIndex comes as a string extra and is parsed. A negative value skips all
		        // configuration, including the back button's handler.
		        int tabIndex = Integer.parseInt(bundle.getString("tabIndex"));		        
	            if (tabIndex >= 0) {
		    		JSONObject json = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
		    				    		
		    		userName = json.getString("UserName");
		    		screenTitle = json.getString("TabScreenTitle");
		    		TextView titleView = (TextView) findViewById(R.id.screenTitle);
		    		titleView.setText(screenTitle);
		    		
                    // Back button click handler
		            backButton.setOnClickListener(new PlaylistFinishListener(this));
	            }
		    }					
		}
		catch (JSONException ex) {}
		
	}
	
	/**
	 * Shows the header's name and avatar, then replaces the list adapter with a new
	 * PlaylistAdapter over playlistData. In refresh mode it scrolls to savedScrollPosition and
	 * then stores the current playlist count there, so after a refresh returning 5 playlists the
	 * next refresh scrolls to position 5.
	 */
	public void bindPlaylists(boolean refreshMode) {
		((TextView) headerView.findViewById(R.id.user_name)).setText(playlistData.userName);
		ImageView avatarImage = 
			(ImageView) headerView.findViewById(R.id.userprofile_image);
		imageLoader.displayImage(playlistData.avatarUrl, avatarImage);
					
		// Built on parentActivity, so the adapter's inflater and image loader come from the
		// hosting activity.
		adapter = new PlaylistAdapter(parentActivity, playlistData);
		playlistView.setAdapter(adapter);
		
		if (refreshMode) {
		   playlistView.setSelectionFromTop(savedScrollPosition, 0);
		   savedScrollPosition =  playlistData.playlists.size();
		}
	}
	
	public void initViews() {
		playlistView = (ListView) findViewById(R.id.soundclound_playlist);
		// The header is added before bindPlaylists sets an adapter, so list position 0 is the
		// header and playlist i sits at position i+1.
		headerView = getLayoutInflater().inflate(R.layout.soundcloud_playlist_header_layout, null);
		playlistView.addHeaderView(headerView); // Header to start list
		playlistView.setOnItemClickListener(this); // Handle playlist click
		
	    final ImageButton refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
	    
	    // Refresh button click listener
	    refreshButton.setOnClickListener(new PlaylistLoadClickListener(this));
		
	    // Check a cached version and show at start up before refreshing
	    if (SoundCloudConfig.playlistCache.containsKey(userName))
	       playlistData = SoundCloudConfig.playlistCache.get(userName);
	    
	    // Without a cache hit a new, empty UserPlaylists is made; this method does not add it to
	    // the cache.
	    if (playlistData == null) {
	       playlistData = new UserPlaylists(userName);
	    }
			    
		// An empty list, whether new or cached, starts a network load; a cached list that has
		// playlists is bound at once without a refresh.
		if (playlistData.playlists.size() == 0)
		   new PlaylistLoadTask(this).execute();	    
	    else bindPlaylists(false);
	}
	
	// Refresh user playlists method
	public void refreshPlaylists() {
		 // Runs the blocking HTTP fetch on the current playlistData and appends to its list
		 // without clearing it. Because it does network I/O, it has to be called off the main
		 // thread.
		 playlistData.fetchPlaylists();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   setContentView(R.layout.soundcloud_playlist_layout);
	    	
	   imageLoader = new ImageLoader(getApplicationContext());
	    
	   backButton = (Button) findViewById(R.id.btnBack);
		
	   // When another activity hosts this one, dialogs go through the parent, and the back button
	   // is hidden only when that parent's class is exactly AppMainTabActivity.
	   if (getParent() != null) {
	       parentActivity = this.getParent();
	       if (this.getParent().getClass().equals(AppMainTabActivity.class))
		       backButton.setVisibility(View.GONE);
   		}
		else {
	        parentActivity = this;
		}
		if (!this.getResources().getString(R.string.application_type).equals("tabview")) {
	    	backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		LayoutHelper.setupLayout(parentActivity, mainLayout);
		progressDialog = new ProgressDialog(parentActivity);
				    
	    // readTabConfig must come first: it finds nothing itself but sets userName, which
	    // initViews uses as the cache key, and it needs backButton already found above.
	    readTabConfig();
	    initViews();	    	    
	}

	// Playlist click listener
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap on position 1 opens playlist 0, while a tap on the header gives -1 and is ignored.
		int selectedPosition = position - 1; // Position 0 is the header
        if (playlistData != null && selectedPosition >= 0) {
            if (playlistData.playlists.size() > selectedPosition) {
	    	   Intent detailIntent = new Intent();
	    	   // Only the user name and the playlist index are passed. The next screen finds its
	    	   // data in SoundCloudConfig.playlistCache and closes if the user's entry is missing.
	    	   detailIntent.putExtra("SoundCloudUserName", userName);
	    	   detailIntent.putExtra("position", selectedPosition);
	    	   detailIntent.setClass(parentActivity, SoundCloudTrackListActivity.class);
	    	   startActivity(detailIntent);
            }
        }
	}
		
}
