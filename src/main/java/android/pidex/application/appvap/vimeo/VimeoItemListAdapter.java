/*
 * List adapter that shows VimeoListEntry rows as titles only. getView inflates a new text row on
 * each call. It chooses a background by position so the list reads as one rounded block, the same
 * scheme the image adapter uses. getItem gives null, so row data is reached through the list
 * passed to the constructor.
 */
package android.pidex.application.appvap.vimeo;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.pidex.application.appvap.common.ImageLoader;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class VimeoItemListAdapter extends BaseAdapter {

    private ArrayList<VimeoListEntry> items;
    public Activity activity;
    private static LayoutInflater inflater = null;
    public ImageLoader imageLoader;

    public VimeoItemListAdapter(Activity activity,
                                ArrayList<VimeoListEntry> items) {
        this.activity = activity;
        this.items = items;
        // The static inflater is shared by every instance of this adapter, and each construction
        // replaces it.
        VimeoItemListAdapter.inflater = activity.getLayoutInflater();
        imageLoader = new ImageLoader(this.activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = VimeoItemListAdapter.inflater.inflate(
                R.layout.vimeo_main_text_row_layout, parent, false);

        TextView title = (TextView) rowView.findViewById(R.id.tvTitle);
        // Only the title is shown; the entry's hasSubMenus flag is not read here.
        title.setText(items.get(position).title);

        LinearLayout innerLayout = (LinearLayout) rowView
                .findViewById(R.id.innerLayout);
        // Example with 2 items: row 0 takes the top-rounded branch and row 1 matches size minus
        // one and gets bottom corners. A single row takes the first branch.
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
