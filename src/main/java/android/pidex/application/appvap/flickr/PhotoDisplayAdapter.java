/*
 * Feeds the photo grid of FlickrPhotoSetPhotoDisplayActivity from that class's static photos list.
 * The count is the list's size, and each cell shows the URL at its position, loaded by the
 * activity's imageLoader with a PhotoDisplayImageListener toggling the cell's progress bar.
 */
package android.pidex.application.appvap.flickr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

class PhotoDisplayAdapter extends BaseAdapter {			
	final FlickrPhotoSetPhotoDisplayActivity activity;
	Context context;

	public PhotoDisplayAdapter(FlickrPhotoSetPhotoDisplayActivity activity, Context c) {
		super();
		this.activity = activity;
		context = c;
	}

	@Override
	public int getCount() {
		return FlickrPhotoSetPhotoDisplayActivity.photos.size();
	}

	/**
	 * getItem and getItemId return placeholders; the grid's click handler works from the position
	 * alone.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {			  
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
		
		url = FlickrPhotoSetPhotoDisplayActivity.photos.get(position).getUrl();
		activity.imageLoader.displayImage(url, imageView, new PhotoDisplayImageListener (this, progressBar));

		return convertView;
	}
}
