package android.pidex.application.appvap.flickr;

import android.pelsalin.application.appvap.support.AppState;

/**
 * Each run moves to the next photo, wrapping to the first after the last, and runs again 3 s later.
 */
class SlideShowRunnable implements Runnable {
	final FlickrPhotoSlideShowActivity activity;

	SlideShowRunnable(FlickrPhotoSlideShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// After the last photo the index goes back to 0. With 5 photos, index 4 becomes 0.
		if (activity.currentIndex == AppState.flickrPhotos.size() - 1)
			activity.currentIndex = 0;
		else
			activity.currentIndex++;
		activity.showCurrentPhoto();
		// Posts itself again, so the show keeps going until it is removed from slideHandler.
		activity.slideHandler.postDelayed(this, 3000);
	}
}
