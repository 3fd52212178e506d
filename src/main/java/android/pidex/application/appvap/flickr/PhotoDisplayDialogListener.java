/*
 * OK handler for the error dialog of FlickrPhotoSetPhotoDisplayActivity; its onClick does nothing,
 * so OK only dismisses the dialog.
 */
package android.pidex.application.appvap.flickr;

import android.content.DialogInterface;

class PhotoDisplayDialogListener implements DialogInterface.OnClickListener {

	final FlickrPhotoSetPhotoDisplayActivity activity;
	
	PhotoDisplayDialogListener(FlickrPhotoSetPhotoDisplayActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
