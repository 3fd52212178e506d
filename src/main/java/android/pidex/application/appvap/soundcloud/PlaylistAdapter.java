/*
 * List adapter that turns a UserPlaylists object's playlists into rows, one per playlist. getView
 * inflates a fresh row, sets the playlist title, hides the divider view and picks a rounded-corner
 * background by the row's place in the list, so the rows look like one grouped block. getCount
 * reads the live list size, so the adapter reflects the list as it is at call time.
 */
package android.pidex.application.appvap.soundcloud;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import android.pidex.application.appvap.common.ImageLoader;

public class PlaylistAdapter extends BaseAdapter {

    // Helps preparing the  row view
    private static LayoutInflater inflater = null;
    
    public Activity activity;
    private UserPlaylists playlistData;
    public ImageLoader imageLoader;
    
    // Receives playlist data & activity calling it
    public PlaylistAdapter(Activity parentActivity, UserPlaylists playlistData) 
    {
        activity = parentActivity;
        this.playlistData = playlistData;
        // The inflater field is static, so each new adapter replaces the one held by all instances
        // with its own activity's inflater.
        inflater = activity.getLayoutInflater();
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    // How many playlists will be listed
    public int getCount() 
    {
        return playlistData.playlists.size();
    }

    /**
     * Returns null rather than the playlist; callers read playlistData by position instead, as the
     * playlist screen's click handler does.
     */
    public Object getItem(int position) 
    {
        return null;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    // Iterates and binds playlist data to row layout view
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // A new row is inflated on every call and convertView is ignored, so no row is reused.
        View vi = inflater.inflate(R.layout.soundcloud_playlist_row_layout, parent, false);
        TextView titleView = (TextView) vi.findViewById(R.id.txtTitle);
            
        Playlist playlist = playlistData.playlists.get(position);
        titleView.setText(playlist.title);        
        
	    LinearLayout innerLayout = (LinearLayout) vi.findViewById(R.id.innerLayout);
        LinearLayout innerLineLayout = (LinearLayout) vi.findViewById(R.id.innerLineView);
	    // The inner divider line is hidden on every row.
	    innerLineLayout.setVisibility(View.GONE);

	    // A single playlist gets all corners rounded. With 3 playlists, position 0 gets the top
	    // corners, position 2 the bottom corners and position 1 none.
	    if(position == 0 && playlistData.playlists.size() == 1)
	    {	    	
	    	innerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
	    }
	    else if(position == 0)
	    {            
            innerLayout.setBackgroundResource(R.drawable.top_rounded_courner);
	    }
	    else if(position == playlistData.playlists.size()-1)
	    {        	
	            innerLayout.setBackgroundResource(R.drawable.bottom_rounded_corner);
	    }
	    else
	    {
            innerLayout.setBackgroundResource(R.drawable.no_rounded_corner);
	    }
		        
        return vi;
    }
    
}
