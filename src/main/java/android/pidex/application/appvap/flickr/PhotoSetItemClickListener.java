/*
 * Opens FlickrPhotoSlideShowActivity for a tapped cell of FlickrPhotoSetListActivity, passing the
 * position as "photoIndex". If startActivity throws, it retries with startActivityForResult using
 * request code 1.
 */
package android.pidex.application.appvap.flickr;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PhotoSetItemClickListener implements AdapterView.OnItemClickListener {
	final FlickrPhotoSetListActivity activity;
	
	 PhotoSetItemClickListener(FlickrPhotoSetListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
				Intent intent = new Intent(activity.parentActivity, FlickrPhotoSlideShowActivity.class);			
				// The slideshow uses this position as its index into AppState.flickrPhotos.
				intent.putExtra("photoIndex", position);
				activity.startActivity(intent);
		} catch (Exception e) {
			Intent intent = new Intent(activity.parentActivity, FlickrPhotoSlideShowActivity.class);			
			intent.putExtra("photoIndex", position);
			
			activity.startActivityForResult(intent, 1);
		}
	}
}
