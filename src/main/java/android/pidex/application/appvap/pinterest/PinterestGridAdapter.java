/*
 * Feeds the pin list to a grid. Each cell shows the pin's imageUrl through the activity's shared
 * image loader and display options, with a progress bar driven by a DetailImageLoadListener. Item
 * ids are the positions.
 */
package android.pidex.application.appvap.pinterest;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * Grid adapter that shows each pin's image with a loading spinner.
 */
class PinterestGridAdapter extends BaseAdapter {
	/**
	 * Supplies the layout inflater, imageLoader and displayOptions that getView uses.
	 */
	final PinterestImageListActivity activity;
	Context context;
	List<PinterestPinItem> items;

	PinterestGridAdapter(PinterestImageListActivity pinterestImageListActivity, Context context, List<PinterestPinItem> items) {
		activity = pinterestImageListActivity;
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is reused as it is; only a new cell is inflated, with no parent.
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
		ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
		// Every bind starts a new load with a listener for this cell's own progress bar, so a
		// recycled cell loads the image of its new position.
		activity.imageLoader.displayImage(items.get(position).imageUrl, imageView, activity.displayOptions,
				new DetailImageLoadListener(activity, progressBar));
		return convertView;
	}
}
