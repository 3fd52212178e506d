/*
 * List adapter that shows VimeoItem rows, each with a title, a description and, when one is given,
 * a thumbnail loaded through ImageLoader. Each getView call inflates a fresh row instead of
 * reusing convertView. It then picks a background by position so the rows together look like one
 * rounded block. The inflater is static and is replaced by each new adapter's constructor.
 */
package android.pidex.application.appvap.vimeo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.pidex.application.appvap.common.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class VimeoItemImageAdapter extends BaseAdapter {

    /**
     * This is the backing list, held by reference. Its size at the time of each call decides both
     * the row count and which row counts as last.
     */
    private ArrayList<VimeoItem> items;
    public Activity activity;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public VimeoItemImageAdapter(Activity activity,
                                 ArrayList<VimeoItem> items) {
        this.activity = activity;
        this.items = items;
        // The static field is shared by all instances, so constructing another adapter replaces it
        // with that activity's inflater.
        VimeoItemImageAdapter.inflater = activity.getLayoutInflater();
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so no item is reached through the adapter. getItemId
        // gives back the position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = VimeoItemImageAdapter.inflater.inflate(
                R.layout.vimeo_item_image_row_layout, parent, false);

        VimeoItem item = items.get(position);

        TextView title = (TextView) rowView.findViewById(R.id.tvTitle);
        title.setText(item.title);

        TextView description = (TextView) rowView
                .findViewById(R.id.tvDescription);
        description.setText(item.description);

        // Rows with a null or empty thumbnail skip image loading and keep whatever image view the
        // layout defines.
        if (item.thumbnail != null && item.thumbnail.length() > 0) {
            ImageLoader imageLoader = new ImageLoader(
                    activity.getApplicationContext());

            ImageView imgView = (ImageView) rowView
                    .findViewById(R.id.imgTrackThumb);

            imageLoader.displayImage(item.thumbnail, imgView, false);
        }

        LinearLayout innerLayout = (LinearLayout) rowView
                .findViewById(R.id.innerLayout);
        // The single-row test has to come before the position 0 test, or a one-row list would get
        // only top corners. Example with 3 items: row 0 gets top corners, row 2 bottom corners and
        // row 1 none. With 1 item, row 0 is rounded on all sides.
        if (position == 0 && this.items.size() == 1) {
            innerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
        } else if (position == 0) {
            innerLayout.setBackgroundResource(R.drawable.top_rounded_courner);
        } else if (position == this.items.size() - 1) {
            innerLayout
                    .setBackgroundResource(R.drawable.bottom_rounded_corner);
        } else {
            innerLayout.setBackgroundResource(R.drawable.no_rounded_corner);
        }

        return rowView;
    }

}
