/*
 * Binds the playlist list to rows of a list view: each row shows a playlist's title, a description
 * that falls back to the title, and a thumbnail fetched through ImageLoader.
 */
package android.pidex.application.appvap.youtube;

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

import java.util.List;

public class PlayListAdapter extends BaseAdapter {

	private Activity activity;
	private List<PlaylistItem> playLists;
	private ImageLoader imageLoader;


	/**
	 * Static, so each new adapter replaces the inflater every instance uses.
	 */
	private static LayoutInflater inflater = null;

	public PlayListAdapter(Activity a, List<PlaylistItem> pl) {

		activity = a;
		playLists = pl;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity.getApplicationContext());
	}

	public int getCount() {
		// Equals the list size in every case, since a size is never negative.
		return playLists.size() > 0 ? playLists.size() : 0;
	}

	public Object getItem(int position) {
		// An empty list gives null; otherwise a position outside the list makes get throw.
		return playLists.size() > 0 ? playLists.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused and only its contents are replaced; a new row is inflated only
		// when none is offered.
		if (convertView == null)
			vi = inflater.inflate(R.layout.rss_video_list_row, null);

		TextView title = (TextView)vi.findViewById(R.id.tvVideoRowTitle); // title
		TextView description = (TextView)vi.findViewById(R.id.tvVideoRowDesc); // description
		ImageView thumb_image = (ImageView) vi.findViewById(R.id.imgVideoListThumb); // thumb image
		try{
			title.setText(playLists.get(position).getTitle());
			title.setTextColor(activity.getResources().getColor(R.color.application_text_color));
			// A null or empty description shows the title a second time.
			if(playLists.get(position).getDescription() != null && playLists.get(position).getDescription().length() > 0)
				description.setText(playLists.get(position).getDescription());
			else
				description.setText(playLists.get(position).getTitle());
			imageLoader.displayImage(playLists.get(position)
										.getThumbnailUrl(), thumb_image, false);

		} catch(Exception ex){
			// Any failure while binding is printed and the row is still returned, possibly holding
			// an earlier item's text.
			ex.printStackTrace();
		}
			return vi;

	}


}
