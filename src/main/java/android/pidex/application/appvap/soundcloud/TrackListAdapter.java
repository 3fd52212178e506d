/*
 * Supplies the list rows for a playlist's tracks. Each row is inflated from the playlist row
 * layout and shows the track title, with its inner divider line hidden. Its corner background is
 * chosen from the row's position among the tracks. The adapter keeps the list reference it was
 * given, so its count and rows follow that list's current contents.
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

import java.util.ArrayList;

/**
 * One row per track of a playlist, with the same corner backgrounds as the playlist rows.
 */
public class TrackListAdapter extends BaseAdapter {

    /**
     * Because this is static, every instance shares it, and each new adapter replaces it with its
     * own activity's inflater.
     */
    private static LayoutInflater inflater = null;
    
    public Activity activity;
    private ArrayList<Track> tracks;
    
    public TrackListAdapter(Activity parentActivity, ArrayList<Track> tracks) 
    {
        activity = parentActivity;
        this.tracks = tracks;
        inflater = activity.getLayoutInflater();
    }

    public int getCount() 
    {
        return tracks.size();
    }

    public Object getItem(int position) 
    {
        return null;
    }

    public long getItemId(int position) 
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        // There is no convertView reuse: every call inflates a new row.
        View vi = inflater.inflate(R.layout.soundcloud_playlist_row_layout, parent, false);
        TextView titleView = (TextView) vi.findViewById(R.id.txtTitle);
        titleView.setText(tracks.get(position).title);
        
        LinearLayout innerLayout = (LinearLayout) vi.findViewById(R.id.innerLayout);
        LinearLayout innerLineLayout = (LinearLayout) vi.findViewById(R.id.innerLineView);
        innerLineLayout.setVisibility(View.GONE);

        // A single track gets all corners rounded. With three tracks, position 0 is rounded at the
        // top, position 1 has no rounding and position 2 is rounded at the bottom.
        if(position == 0 && tracks.size() == 1)
        {
            innerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
        }
        else if(position == 0)
        {
            innerLayout.setBackgroundResource(R.drawable.top_rounded_courner);
        }
        else if(position == tracks.size()-1)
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
