/*
 * Turns a list of AudioFeedItem into list rows: each row shows the item's title in the application
 * text colour, and its background is chosen by position so that the rows together look like one
 * rounded block.
 */
package android.pidex.application.appvap.rss.audio;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {

	private Activity activity;
	private List<AudioFeedItem> items;
	/**
	 * Static, so every adapter shares it; each constructor replaces it with the inflater of its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;

	public AudioListAdapter(Activity a, List<AudioFeedItem> list) {
		this.activity = a;
		this.items = list;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this.items.size() > 0 ? this.items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list; otherwise a position outside the list throws from get.
		return this.items.size() > 0 ? this.items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates a new row.
		View vi = inflater.inflate(R.layout.rss_audio_list_row, null);
		TextView title = (TextView) vi.findViewById(R.id.tvAudioTitle);
		title.setTextColor(this.activity.getResources().getColor(
				R.color.application_text_color));
		try {
			// A null title throws here; the exception is printed and the row keeps the layout's
			// own text.
			title.setText((items.get(position)).getTitle().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayout innerCellView = (LinearLayout) vi
				.findViewById(R.id.innerLayout);
		// The single-row case must be tested before position 0. With three items, row 0 gets the
		// top corners, row 2 the bottom ones and row 1 none; with one item, row 0 gets all four.
		// The divider view is hidden in every branch.
		if ((position == 0) && (items.size() == 1)) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			innerCellView.setBackgroundResource(R.drawable.full_rounded_courner);
		} else if (position == 0) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			innerCellView.setBackgroundResource(R.drawable.top_rounded_courner);
		} else if (position == (items.size() - 1)) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			innerCellView
					.setBackgroundResource(R.drawable.bottom_rounded_corner);
		} else {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			innerCellView.setBackgroundResource(R.drawable.no_rounded_corner);
		}
		return vi;
	}
}
