/*
 * Dialog button handler holding FlickrPhotoSetListActivity; its onClick is empty, so a button
 * using it only dismisses the dialog.
 */
package android.pidex.application.appvap.flickr;

import android.content.DialogInterface;

class PhotoSetListDialogListener implements DialogInterface.OnClickListener {

	final FlickrPhotoSetListActivity activity;
	
	PhotoSetListDialogListener(FlickrPhotoSetListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
