/*
 * Feeds a list view with one row per VideoItem, showing its title, a description line and a
 * thumbnail drawn through ImageLoader. A row is inflated from rss_video_list_row only when the
 * list view offers no recycled one. Each row is then refilled from the item at its position, and
 * the position also serves as the row id.
 */
package android.pidex.application.appvap.youtube;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import android.pidex.application.appvap.common.ImageLoader;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

 public class VideoListAdapter extends BaseAdapter {
        	
        	private Activity activity;
        	/**
        	 * Static, so all adapters share one inflater, and each constructor replaces it with
        	 * one from its own activity.
        	 */
        	private static LayoutInflater inflater	= null;
        	private List<VideoItem>	videos;
        	private ImageLoader imageLoader;
        	
        	 public VideoListAdapter(Activity a,List<VideoItem> videos) {
        	        this.activity 			=	a;
        	        // The caller's list itself is kept, so later changes to it show up the next
        	        // time the list view redraws.
        	        this.videos				=	videos;
        	        inflater	= (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        	        imageLoader=new ImageLoader(activity.getApplicationContext());
        	    }

			@Override
			public int getCount() {
				return (videos.size() > 0) ? videos.size() : 0;
			}

			@Override
			public Object getItem(int position) {
				// Returns null only for an empty list; on a non-empty list an out-of-range
				// position still throws.
				return (videos.size() > 0) ?  videos.get(position) : null;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View vi=convertView;
		        // A recycled row is refilled in place, so every view below must be overwritten or
		        // it would still show another video.
		        if(convertView==null)
		            vi = inflater.inflate(R.layout.rss_video_list_row, null);
		       
		        TextView 	title 		= (TextView)vi.findViewById(R.id.tvVideoRowTitle); 
		        TextView 	description = (TextView)vi.findViewById(R.id.tvVideoRowDesc);
		        ImageView 	thumb_image	= (ImageView)vi.findViewById(R.id.imgVideoListThumb); 
		        
		try {
		    title.setText(videos.get(position).getTitle());
		    title.setTextColor(activity.getResources().getColor(R.color.application_text_color));
		    // Falls back to the title when there is no description
		    if(videos.get(position).getDescription() != null && videos.get(position).getDescription().length() > 0) {
		        description.setText(videos.get(position).getDescription());
		    } else {
		        description.setText(videos.get(position).getTitle());
		    }
		    imageLoader.displayImage(videos.get(position).getThumbnailUrl(), thumb_image, false);
		}
		catch(Exception e) {
			// A failure partway leaves the rest of the row unfilled, so a recycled row can keep
			// the previous video's values.
			e.printStackTrace();
		}
		return vi;
    }
}
