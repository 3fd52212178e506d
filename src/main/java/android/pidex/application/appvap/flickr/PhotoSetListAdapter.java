/*
 * Feeds the photo grid of FlickrPhotoSetListActivity from its currentPhotos list. The count is the
 * list's size, and each cell loads the URL at its position through the activity's imageLoader and
 * displayOptions, with a PhotoSetImageListener showing the cell's progress bar while it loads.
 */
package android.pidex.application.appvap.flickr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

class PhotoSetListAdapter extends BaseAdapter {			
	final FlickrPhotoSetListActivity activity;
	Context context;

	public PhotoSetListAdapter(FlickrPhotoSetListActivity activity, Context c) {
		super();
		this.activity = activity;
		context = c;
	}

	@Override
	public int getCount() {
		// Read on each call, so the grid follows whatever list currentPhotos holds when it
		// redraws.
		return activity.currentPhotos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {			  
		ImageView imageView;
		ProgressBar progressBar;
		String url;
		// A recycled cell is given the image of its new position.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
		}
		imageView = (ImageView) convertView
				.findViewById(R.id.grid_item_image);
		
		progressBar = (ProgressBar) convertView
				.findViewById(R.id.loading);
		
		url = activity.currentPhotos.get(position).getUrl();
		activity.imageLoader.displayImage(url, imageView, activity.displayOptions, new PhotoSetImageListener (this, progressBar));

		return convertView;
	}
}
