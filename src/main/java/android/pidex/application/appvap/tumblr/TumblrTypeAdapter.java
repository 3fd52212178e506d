/*
 * Shows a list of strings as Tumblr text rows, one per entry, using the same row layout and
 * rounded-corner scheme as the post list. The first, last and only rows get matching rounded
 * backgrounds.
 */
package android.pidex.application.appvap.tumblr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * 
 * Adapter for displaying a list of strings as Tumblr text rows
 *
 */

public class TumblrTypeAdapter extends BaseAdapter {
	public Activity activity;

	// implementing the item view list using custom ItemView design
	private static LayoutInflater inflater = null;
	/**
	 * Entries are shown in list order; getCount and getView read this list directly each time.
	 */
	private List<String> items;

	// constructor
	public TumblrTypeAdapter(Activity activity, List<String> postTypes) {
		this.activity = activity;
		this.items = postTypes;
		inflater = this.activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are addressed only by position; no item object is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored.
		View vi = inflater.inflate(R.layout.tumblr_post_text_row_layout, parent, false);

		TextView tvTitle = (TextView) vi.findViewById(R.id.tvTitle);
		tvTitle.setText(this.items.get(position));

		LinearLayout lnr = (LinearLayout) vi.findViewById(R.id.innerLayout);

		// With 4 entries, row 0 is top-rounded, rows 1 and 2 are square and row 3 is
		// bottom-rounded. With 1 entry the single row is fully rounded.
		if (position == 0 && items.size() == 1) {

			lnr.setBackgroundResource(R.drawable.full_rounded_courner);
		} else if (position == 0) {

			lnr.setBackgroundResource(R.drawable.top_rounded_courner);

		} else if (position == items.size() - 1) {

			lnr.setBackgroundResource(R.drawable.bottom_rounded_corner);
		} else {

			lnr.setBackgroundResource(R.drawable.no_rounded_corner);
		}

		return vi;
	}
}
