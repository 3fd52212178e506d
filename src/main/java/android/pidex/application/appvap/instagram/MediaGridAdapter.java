/*
 * Reads posts from the list it is given and relies on the activity for the inflater, the image
 * loader and the display options. Each bind attaches a new ImageLoadListener tied to that cell's
 * spinner.
 */
package android.pidex.application.appvap.instagram;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * Grid adapter that shows each post's thumbnail with a loading spinner.
 */
class MediaGridAdapter extends BaseAdapter {
    Context context;
    final InstagramMainActivity activity;
    List<InstagramPost> items;

    public MediaGridAdapter(InstagramMainActivity instagramMainActivity, Context context, List items) {
        activity = instagramMainActivity;
        this.context = context;
        // The list is kept as given, not copied, and holds InstagramPost items.
        this.items = items;
    }

    public int getCount() {
        return items.size() > 0 ? items.size() : 0;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled cell is given the picture of its new position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.grid_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_item_image);
        ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.loading);
        // A fresh listener for each bind keeps every spinner tied to the cell being filled; the
        // listener hides it on completion or failure.
        activity.imageLoader.displayImage(items.get(position).getThumbnailUrl(), imageView, activity.imageOptions, new ImageLoadListener(this, progressBar));
        return convertView;
    }
}
