/*
 * List adapter that renders TwitPicItem rows. Each row shows the item's comment, a relative time
 * built from its timestamp, and its image, which loads asynchronously with a per-row progress bar.
 * getView inflates a new row layout on every call and ignores the recycled view. It picks a
 * background drawable by position to round the corners at the ends of the list. It depends on the
 * list activity for the image loader, display options and formatTimeAgo.
 */
package android.pidex.application.appvap.twitpic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

class TwitPicAdapter extends BaseAdapter {
	final TwitPicListActivity listActivity;
	LayoutInflater inflater = null;
	ArrayList<TwitPicItem> items;
	Context context;

	public TwitPicAdapter(TwitPicListActivity twitPicListActivity,
			Context activity, ArrayList uList) {
		super();
		listActivity=twitPicListActivity;
		context = activity;
		items = uList;
		// The inflater is looked up once here from the given context and reused for every row.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// items must be non-null; an empty list gives 0 rows.
		if (items.size() > 0) {
			return items.size();
		} else {
			return 0;
		}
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
		convertView = inflater.inflate(R.layout.twit_pic_list_row, null);

		ProgressBar imageProgressBar = (ProgressBar) convertView
				.findViewById(R.id.loading);
		ImageView titleImage = (ImageView) convertView
				.findViewById(R.id.twit_pic_list_image);

		TextView titleText = (TextView) convertView
				.findViewById(R.id.tvTwitPicComment);
		titleText
				.setText((items.get(position).getComment().toString().length() > 0) ? items
						.get(position).getComment().toString() : "");

		TextView pubDate = (TextView) convertView
				.findViewById(R.id.tvTwitPicTime);
		// Times are parsed as yyyy-MM-dd HH:mm:ss after trimming. A time in any other format
		// leaves fDate null, and null is what formatTimeAgo receives.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date fDate = null;
		try {
			fDate = sdf.parse(items.get(position).getTime().toString().trim());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		pubDate.setText(listActivity.formatTimeAgo(fDate));

		// A new listener per row binds the load callbacks to this row's own progress bar.
		listActivity.imageLoader
				.displayImage(items.get(position).getImageUrl(), titleImage, listActivity.displayOptions,
						new ListImageLoadListener(this, imageProgressBar));

		final LinearLayout outerLayout = (LinearLayout) convertView
				.findViewById(R.id.innerLayout);
		// Background by position: a single item gets all corners rounded, position 0 of several
		// gets a rounded top, the last gets a rounded bottom, and rows in between get none. For
		// example, with 3 items, rows 0, 1 and 2 get top, none and bottom. The inner line view is
		// hidden in every branch.
		if (position == 0 && items.size() == 1) {
			final LinearLayout innerLineView = (LinearLayout) convertView
					.findViewById(R.id.innerLineView);
			innerLineView.setVisibility(View.GONE);
			outerLayout.setBackgroundResource(R.drawable.full_rounded_courner);
		} else if (position == 0) {
			final LinearLayout innerLineView = (LinearLayout) convertView
					.findViewById(R.id.innerLineView);
			innerLineView.setVisibility(View.GONE);
			outerLayout
					.setBackgroundResource(R.drawable.top_rounded_courner);
		} else if (position == (items.size() - 1)) {
			final LinearLayout innerLineView = (LinearLayout) convertView
					.findViewById(R.id.innerLineView);
			innerLineView.setVisibility(View.GONE);
			outerLayout
					.setBackgroundResource(R.drawable.bottom_rounded_corner);
		} else {
			final LinearLayout innerLineView = (LinearLayout) convertView
					.findViewById(R.id.innerLineView);
			innerLineView.setVisibility(View.GONE);
			outerLayout.setBackgroundResource(R.drawable.no_rounded_corner);
		}
		return convertView;
	}

}
