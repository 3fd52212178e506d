/*
 * Binds a list of FlickrPhoto entries, each standing for one photoset, to the photoset rows. The
 * list reference is stored as given, so changes the caller makes show once the list is redrawn.
 */
package android.pidex.application.appvap.flickr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.ArrayList;

/**
 * One row per photoset of the user: its title and its number of photos.
 */
class FlickrPhotoSetAdapter extends BaseAdapter {
	Context context;
	ArrayList<FlickrPhoto> photoSets;

	FlickrPhotoSetAdapter(Context c, ArrayList<FlickrPhoto> sets) {
		context = c;
		photoSets = sets;
	}

	@Override
	public int getCount() {
		return photoSets.size();
	}

	@Override
	public Object getItem(int position) {
		return photoSets.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused; both text views are set on every call, so no earlier values
		// remain.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.flickr_photoset_list_row, null);
		((TextView) convertView.findViewById(R.id.tvPhotoSetTitle)).setText(photoSets.get(position).getTitle());
		((TextView) convertView.findViewById(R.id.tvPhotoSetCount)).setText(photoSets.get(position).getPhotoCount());
		return convertView;
	}
}
