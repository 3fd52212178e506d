/*
 * Adapts a list of EventInfo to event_list_row views. Each row shows the title, the start date
 * turned by AppState.formatDate from the stored "yyyy-MM-dd HH:mm:ss" form into a weekday, month,
 * day, year and 12-hour time, and the venue's joined address.
 */
package android.pidex.application.appvap.eventbrite;

import android.app.Activity;
import android.pelsalin.application.appvap.support.AppState;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

/**
 * Lists events as rows of title, start and place.
 */
public class EventListAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<EventInfo> items;

	public EventListAdapter(Activity activity, ArrayList<EventInfo> items) {
		this.activity = activity;
		this.items = items;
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
		// The position serves as the id, so ids follow list order rather than the event.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the row the ListView offers. Otherwise it inflates a new one without attaching
		// it, because the ListView attaches it.
		View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.event_list_row, parent, false);
		// An event without a venue (location null) gets an empty place line.
		EventInfo event = items.get(position);
		((TextView) row.findViewById(R.id.tv_event_title)).setText(event.title);
		((TextView) row.findViewById(R.id.tv_event_date)).setText(AppState.formatDate(event.startDate, "yyyy-MM-dd HH:mm:ss", "EEE, MMM d, yyyy hh:mm a"));
		((TextView) row.findViewById(R.id.tv_event_place)).setText(event.location != null ? event.location.getAddress() : "");
		return row;
	}
}
