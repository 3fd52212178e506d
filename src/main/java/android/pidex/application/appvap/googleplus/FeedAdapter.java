package android.pidex.application.appvap.googleplus;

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

/**
 * FeedAdapter class extends Base Adapter, contains feed list related methods
 * 
 */
public class FeedAdapter extends BaseAdapter {
	public Activity activity;

	/**
	 * The field is static, so each new adapter replaces the inflater for every instance.
	 */
	private static LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private GooglePlusProfile profile;

	/**
	 * Constructor - Creates the adapter for the feed of the given profile
	 * 
	 * @param hostActivity
	 *            - Activity hosting the list
	 * @param feedProfile
	 *            - Profile whose feed items are shown
	 */
	public FeedAdapter(Activity hostActivity, GooglePlusProfile feedProfile) {
		activity = hostActivity;
		profile = feedProfile;
		inflater = activity.getLayoutInflater();
		// Create ImageLoader object
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return profile.feedItems.size();
	}

	/**
	 * Returns null; rows and clicks read profile.feedItems by position instead.
	 */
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
		// convertView is ignored, so every call inflates a new row.
		View rowView = inflater.inflate(R.layout.googleplus_row_list_layout,
				parent, false);
		TextView googlePlusFeedTitleTextView = (TextView) rowView
				.findViewById(R.id.googleplus_title);
		TextView googlePlusFeedDetailTextView = (TextView) rowView
				.findViewById(R.id.googleplus_detail);
		TextView googlePlusTimeTextView = (TextView) rowView
				.findViewById(R.id.googleplus_feed_time);
		ImageView imageViewUserProfile = (ImageView) rowView
				.findViewById(R.id.googleplus_user_profile_image);
		ImageView imageViewFeed = (ImageView) rowView
				.findViewById(R.id.googleplus_feed_image);

		// The ListView wraps this adapter for its header, so position here already matches the
		// index in feedItems.
		FeedItem item = profile.feedItems.get(position);

		googlePlusFeedTitleTextView.setText(item.title);
		googlePlusFeedDetailTextView.setText(item.content);
		googlePlusTimeTextView.setText(GooglePlusUtils.formatTimeAgo(item.published));
		imageLoader.displayImage(profile.avatarUrl, imageViewUserProfile);
		
		// If loading the feed image throws, the image view is hidden rather than left blank.
		try {
			imageLoader.displayImage(item.imageUrl, imageViewFeed, false);
		} catch (Exception e) {
			imageViewFeed.setVisibility(View.GONE);
		}

		// The background depends on the row's place in the list. A lone item is fully rounded, the
		// first is rounded on top, the last on the bottom, and middle rows are square. With 3
		// items, row 0 is top, row 1 square and row 2 bottom.
		LinearLayout rectangleBoxText = (LinearLayout) rowView
				.findViewById(R.id.innerLayout);
		LinearLayout rectangleBoxTextLyt = (LinearLayout) rowView
				.findViewById(R.id.innerLineView);
		// Hide the internal Line view color in listItem
		rectangleBoxTextLyt.setVisibility(android.view.View.GONE);

		// Get ListView Item position
		if (position == 0 && profile.feedItems.size() == 1) {
			// Set the Background color to different shape object in List Item
			rectangleBoxText.setBackgroundResource(R.drawable.full_rounded_courner);
		} else {
			if (position == 0) {
				// Set the Background color to different shape object in List
				// Item
				rectangleBoxText
						.setBackgroundResource(R.drawable.top_rounded_courner);

			} else if (position == profile.feedItems.size() - 1) {
				// Set the Background color to different shape object in List
				// Item
				rectangleBoxText
						.setBackgroundResource(R.drawable.bottom_rounded_corner);

				
			} else {
				// Set the Background color with no shape object in List Item
				rectangleBoxText
						.setBackgroundResource(R.drawable.no_rounded_corner);

			}
		}

		return rowView;
	}
}
