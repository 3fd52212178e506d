/*
 * Adapts a list of liking users to rows that show each user's name and thumbnail, with images
 * fetched through the shared ImageLoader helper.
 */
package android.pidex.application.appvap.instagram;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import android.pidex.application.appvap.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class LikesListAdapter extends BaseAdapter {
	private Activity activity;
	private List<LikeUser> likes;
	public ImageLoader imageLoader;
	private LayoutInflater inflater = null;
	final InstagramLikesListActivity likesActivity;

	/**
	 * A null list becomes an empty one, so the count and item lookups need no null checks; a
	 * non-null list is stored as given, not copied.
	 */
	public LikesListAdapter(InstagramLikesListActivity instagramLikesListActivity, Activity parentActivity, List likeList) {
		likesActivity = instagramLikesListActivity;
		activity = parentActivity;
		if (likeList == null) {
			likes = new ArrayList<LikeUser>();
		} else {
			likes = likeList;
		}
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		return likes.size() > 0 ? likes.size() : 0;
	}

	public Object getItem(int position) {
		// An empty list yields null for any position instead of throwing.
		return likes.size() > 0 ? likes.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Inflates a row only when no recycled view is offered; a recycled row keeps its views and
		// only has its name and picture replaced.
		if (convertView == null)
			vi = inflater.inflate(R.layout.instagram_likes_list_row, null);

		TextView tvName = (TextView) vi
				.findViewById(R.id.tvInstagramUserLikesName);
		ImageView img = (ImageView) vi.findViewById(R.id.imgLikesUserThumb);
		// A failure while filling the row, such as a null name, is printed, and the row is
		// returned as it stands.
		try {
			tvName.setText(likes.get(position).getName().toString());
			imageLoader.displayImage(likes.get(position).getThumbnailUrl(), img, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return vi;
	}
}
