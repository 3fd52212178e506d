/*
 * Feeds rows to a list view from a list of InstagramComment objects. Each row reuses a recycled
 * view or inflates the likes-list row layout, then fills its two labels from the item and hands
 * the profile picture URL to ImageLoader.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.content.Context;
import android.pidex.application.appvap.common.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for commenter rows, each showing a full name, a second text line and a profile picture.
 */
class CommentsListAdapter extends BaseAdapter {
    /**
     * Created once per adapter with the application context, so image loading does not hold on to
     * the activity.
     */
    public ImageLoader imageLoader;
    final InstagramUserCommentsListActivity owner;
    private Activity context;
    private List<InstagramComment> items;
    private LayoutInflater inflater = null;

    public CommentsListAdapter(InstagramUserCommentsListActivity commentsActivity, Activity activity, List list) {
        owner = commentsActivity;
        context = activity;
        // A null list becomes an empty one, so getCount and getItem never see null.
        if (list == null) {
            items = new ArrayList<InstagramComment>();
        } else {
            items = list;
        }
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
    }

    public int getCount() {
        // Same as items.size(); an empty list gives 0 rows.
        return items.size() > 0 ? items.size() : 0;
    }

    public Object getItem(int position) {
        // On an empty list any position returns null; otherwise an out-of-range position throws
        // from List.get.
        return items.size() > 0 ? items.get(position) : null;
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A view is inflated only when the list view offers none to recycle; a recycled row keeps
        // its old values until the setters below overwrite them.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.instagram_likes_list_row, null);

        TextView nameView = (TextView) convertView.findViewById(R.id.tvInstagramUserLikesName);
        TextView commentView = (TextView) convertView.findViewById(R.id.tvInstagramUserLikesLabel);
        ImageView photoView = (ImageView) convertView.findViewById(R.id.imgLikesUserThumb);

        // A missing extra throws a NullPointerException inside this block; it is caught and
        // printed, and the row is still returned with whatever its views already held.
        try {
            // The name label shows the "full_name" extra, and the comment label the image URL slot,
            // which holds the comment's text.
            nameView.setText(items.get(position).getExtras().get("full_name").toString().trim());
            commentView.setText(items.get(position).getImageUrl().toString().trim());
            imageLoader.displayImage(items.get(position).getExtras().get("profile_picture"), photoView, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
