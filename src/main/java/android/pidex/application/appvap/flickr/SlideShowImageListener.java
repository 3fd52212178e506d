package android.pidex.application.appvap.flickr;

import android.pidex.application.appvap.eventbrite.ImageLoadedCallback;

/**
 * Shows the slideshow's progress bar while a photo loads and a toast when loading fails.
 */
class SlideShowImageListener extends ImageLoadedCallback {

	SlideShowImageListener(FlickrPhotoSlideShowActivity activity) {
		super(activity, activity.progressBar);
	}
}
