/*
 * Binds a list of events to list rows, one freshly inflated row per getView call. Each row shows
 * the event title, its location in the description field, the clock time and the day, short month
 * name and year split out of the start time through AppState.formatDate. The row background is
 * chosen from the row's position so the list reads as one rounded block. The inflater is a static
 * field written by the constructor, so an adapter must be built before any getView call, and every
 * instance uses the most recently obtained inflater.
 */
package android.pidex.application.appvap.facebookevents;

import android.app.Activity;
import android.content.Context;
import android.pelsalin.application.appvap.support.AppState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

public class FacebookEventsAdapter extends BaseAdapter {

	private ArrayList<FacebookEvent> items;
	private Activity activity;

	public FacebookEventsAdapter(Activity a, ArrayList<FacebookEvent> els) {
		items = els;
		activity = a;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Static, so it is shared by every instance and replaced by each constructor call.
	 */
	private static LayoutInflater inflater = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// convertView is ignored, so every call inflates and looks up a new row.
		View vi = inflater.inflate(R.layout.facebook_event_list_row, null);

		TextView tvEventName = (TextView) vi
				.findViewById(R.id.tv_fb_event_name);

		TextView tvEventDescription = (TextView) vi
				.findViewById(R.id.tv_fb_event_description);

		TextView tvEventTime = (TextView) vi
				.findViewById(R.id.tv_fb_event_duration);
		TextView tvEventDate = (TextView) vi
				.findViewById(R.id.tv_fb_event_date);
		TextView tvEventMonthName = (TextView) vi
				.findViewById(R.id.tv_fb_event_month_name);
		TextView tvEventYear = (TextView) vi
				.findViewById(R.id.tv_fb_event_year);

		// The fields are filled only for a non-empty list; otherwise the row keeps its layout
		// defaults.
		if (items != null && items.size() > 0) {
			// The start time is passed with the input pattern yyyy-MM-dd and the output patterns
			// yyyy, MMM or d for the date parts. The clock time uses the full
			// yyyy-MM-dd'T'HH:mm:ss pattern and hh:mm a, a 12-hour time with an AM/PM marker.
			String year = AppState.formatDate(items.get(position).getStartTime(),
					"yyyy-MM-dd", "yyyy");
			String monthName = AppState.formatDate(
					items.get(position).getStartTime(), "yyyy-MM-dd", "MMM");
			String day = AppState.formatDate(
					items.get(position).getStartTime(), "yyyy-MM-dd", "d");
			String time = AppState.formatDate(
					items.get(position).getStartTime(), "yyyy-MM-dd'T'HH:mm:ss", "hh:mm a");

			tvEventName.setText(items.get(position).getTitle().toString());
			tvEventDescription.setText(items.get(position)
					.getLocation().toString());
			tvEventTime.setText(time);
			tvEventDate.setText(day);
			tvEventYear.setText(year);
			tvEventMonthName.setText(monthName);
		}

		// Round the row corners according to its position in the list
		LinearLayout linearLayout = (LinearLayout) vi.findViewById(R.id.innerLayout);
		// A single row is rounded on all sides. Otherwise the first row rounds at the top, the
		// last at the bottom and the rest not at all. Three rows, for example, get top, none and
		// bottom. Every branch hides the divider.
		if (position == 0 && items.size() == 1) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.full_rounded_courner);
		} else if (position == 0) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.top_rounded_courner);
		}  else if (position == items.size() - 1) {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.bottom_rounded_corner);
		} else {
			vi.findViewById(R.id.innerLineView).setVisibility(View.GONE);
			linearLayout.setBackgroundResource(R.drawable.no_rounded_corner);
		} 
		return vi;

	}
}
