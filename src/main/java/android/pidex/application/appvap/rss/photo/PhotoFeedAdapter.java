/*
 * Feeds the photo grid from the activity's item list. Each cell is inflated once, gets a holder in
 * its tag, and is reused for later positions. For an item with an image URL, getView hands the
 * URL, the cell's image view and the activity's display options to the activity's image loader. It
 * also passes a listener that toggles that cell's own progress bar.
 */
package android.pidex.application.appvap.rss.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

class PhotoFeedAdapter extends BaseAdapter
{

    @Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * The activity supplies the items, the image loader and the display options. Listeners built
	 * here reach the activity through this field.
	 */
	final RSSPhotoFeedListActivity photoActivity;
    Context context;

    public PhotoFeedAdapter(RSSPhotoFeedListActivity photofeedlistactivity, Context context)
    {
        super();
        photoActivity = photofeedlistactivity;
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return photoActivity.items.size();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewgroup)
    {
        // Only fresh cells are inflated. Recycled cells already carry their holder in the tag.
        if(view == null)
        {
            LayoutInflater layoutinflater = (LayoutInflater)photoActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutinflater.inflate(R.layout.grid_item, null);
            PhotoViewHolder photoviewholder = new PhotoViewHolder(photoActivity);
            photoviewholder.imageView = (ImageView)view.findViewById(R.id.grid_item_image);
            view.setTag(photoviewholder);
        }
        if(photoActivity.items.get(position).getImageUrl() != null)
        {
            PhotoViewHolder holder = (PhotoViewHolder)view.getTag();
            // The URL is stored on the image view before loading starts, so the view records which
            // item it was last bound to.
            holder.imageView.setTag(photoActivity.items.get(position).getImageUrl());
            ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.loading);
            photoActivity.imageLoader.displayImage(photoActivity.items.get(position).getImageUrl(), holder.imageView, photoActivity.displayOptions, new PhotoImageLoadListener(this, progressbar));
        }
        return view;
    }
}
