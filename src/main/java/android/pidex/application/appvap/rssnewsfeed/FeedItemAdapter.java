/*
 * List adapter for an RssNewsFeed's items. Each row shows one item's title and gets a background
 * chosen by its position, so the rows look like one rounded block. The count and titles are read
 * from the feed's item list on each call.
 */
package android.pidex.application.appvap.rssnewsfeed;

import android.app.Activity;
import android.pidex.application.appvap.common.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class FeedItemAdapter extends BaseAdapter {
	public Activity activity;
    /**
     * Static, so it is shared by all instances and overwritten by each construction.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    //Data source.    
    private RssNewsFeed feed;   
    
    public FeedItemAdapter(Activity a, RssNewsFeed feed) {
    	this.activity = a;
    	this.feed = feed;
        inflater = this.activity.getLayoutInflater();
        
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }
    
	@Override
	public int getCount() {
		return feed.getItems().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; RSSNewsFeedListActivity reads items from the feed by
		// position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call and convertView is ignored, so no view is reused.
		// Passing parent with false applies its layout params without attaching the row.
		final View view = inflater.inflate(R.layout.rssnews_list_row_layout, parent, false);
		
		TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
		txtTitle.setText(feed.getItems().get(position).getTitle());
		
		LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.innerLayout);
		LinearLayout lineLayout = (LinearLayout)view.findViewById(R.id.innerLineView);
		// The innerLineView layout is hidden on every row.
		lineLayout.setVisibility(View.GONE);
				
		// Example with three items: position 0 gets the top-rounded background, 1 gets none and 2
		// the bottom-rounded one, while a single item gets the fully rounded one. The size-1 test
		// must come first, or position 0 would pick the top-only shape.
		if(position == 0 && feed.getItems().size() == 1){
			linearLayout.setBackgroundResource(R.drawable.full_rounded_courner);
		}else if(position == 0){
			linearLayout.setBackgroundResource(R.drawable.top_rounded_courner);
		}else if(position == feed.getItems().size()-1){
			linearLayout.setBackgroundResource(R.drawable.bottom_rounded_corner);
		}else{
			linearLayout.setBackgroundResource(R.drawable.no_rounded_corner);
		}
		return view;
	}
}
