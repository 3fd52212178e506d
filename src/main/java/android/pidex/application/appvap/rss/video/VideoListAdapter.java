/*
 * List adapter that renders RSSVideoItem rows. Each row shows the item's title, its description or
 * its content when the description is empty, and a thumbnail loaded through ImageLoader. Rows
 * passed back by the list view are reused instead of inflated again.
 */
package android.pidex.application.appvap.rss.video;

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

import java.util.List;

public class VideoListAdapter extends BaseAdapter {

	private Activity							activity;
	/**
	 * Static, so all adapter instances share it, and each constructor call overwrites it with the
	 * inflater of the newest activity.
	 */
	private static LayoutInflater				inflater		= null;

	private ImageLoader							imageLoader;

	private List<RSSVideoItem>						items			= null;

	public VideoListAdapter(final Activity activity, final List<RSSVideoItem> items) {
		this.activity = activity;
		this.items = items;

		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		imageLoader = new ImageLoader(activity.getApplicationContext());

	}

	public int getCount() {
		// Equals items.size(), so an empty list gives 0.
		return (items.size() > 0 ? items.size() : 0);
	}

	public Object getItem(final int position) {
		// Gives null for an empty list; otherwise a position outside the list throws from
		// List.get.
		return (items.size() > 0 ? items.get(position) : null);
	}

	public long getItemId(final int position) {
		return position;
	}

	// create a new view for each item referenced by the Adapter
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A row is inflated only when no recycled one is offered, so scrolling reuses existing row
		// views.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.rss_video_list_row, null);
		}

		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvVideoRowTitle);
		TextView tvDesc = (TextView) convertView.findViewById(R.id.tvVideoRowDesc);
		
		ImageView imgThumb = (ImageView) convertView.findViewById(R.id.imgVideoListThumb);

		// Any failure while filling the row, such as a null title or content, is printed and the
		// row is returned partly filled; a recycled row may then keep text from its previous item.
		try {
			tvTitle.setText(items.get(position).getTitle().toString());
			tvTitle.setTextColor(activity.getResources().getColor(R.color.application_text_color));
			// An empty description falls back to the content; a null description throws at
			// toString and is caught below.
			if(items.get(position).getDescription().toString() != null && items.get(position).getDescription().toString().length() > 0)
				tvDesc.setText(items.get(position).getDescription().toString());
			else
				tvDesc.setText(items.get(position).getContent().toString());
			
			imageLoader.displayImage(items.get(position).getThumbnailUrl(), imgThumb, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}
}
