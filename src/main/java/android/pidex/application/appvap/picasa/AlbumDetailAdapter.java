package android.pidex.application.appvap.picasa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * Adapter class for Photos(SlideShowItems) in Album
 */
class AlbumDetailAdapter extends BaseAdapter {
	/**
	 * List of slideshowitem to be adapted
	 */
	List<SlideShowItem> items;
	/**
	 * Context object on which this adapter is to be binded
	 */
	Context context;
	/**
	 * PicasaAlbumDetailActivity on which this adapter is binded
	 */
	final PicasaAlbumDetailActivity activity;
	/**
	 * Constructor
	 */
	public AlbumDetailAdapter(final PicasaAlbumDetailActivity parentActivity, final Context context,
			final List items) {
		// The list is kept by reference, so later changes to it show in the grid after
		// notifyDataSetChanged.
		this.activity = parentActivity;
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		// size() is never negative, so this always equals items.size().
		return items.size() > 0 ? items.size() : 0;
	}
	@Override
	public Object getItem(final int i) {
		// Positions outside the list throw IndexOutOfBoundsException.
		return items.get(i);
	}
	@Override
	public long getItemId(final int i) {
		return i;
	}
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View vi = convertView;
		// A view is built only when there is no recycled view; either way it is given the image of
		// this position.
		if (convertView == null) {
			final LayoutInflater inflater = activity.getLayoutInflater();
			vi = inflater.inflate(R.layout.grid_item, null);
		}
		ImageView myImage = null;
		ProgressBar progress = null;
		myImage = (ImageView) vi.findViewById(R.id.grid_item_image);
		progress = (ProgressBar) vi.findViewById(R.id.loading);
		
		activity.imageLoader.displayImage(items.get(position)
				.getImageUrl(), myImage, activity.imageOptions,
				new DetailImageListener(this, progress));
		return vi;
		
	}
}
