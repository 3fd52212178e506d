package android.pidex.application.appvap.picasa;

/**
 * Loader class for slideshow images
 * Loads the images one by one and displays them in ImageView After regular
 * interval put this thread in handler to frequently call itself as requested
 */
class SlideShowTicker implements Runnable {

	SlideShowTicker(PicasaPhotoSlideShowActivity activity) {
		this.activity = activity;
	}

	final PicasaPhotoSlideShowActivity activity;

	// tick to call this thread every 3 secs
	@Override
	public void run() {
		// Advancing before loading means the first tick shows the photo after the current index,
		// not the current one.
		activity.photoIndex++;
		// Wraps to the first photo after the last; with an empty list the get below throws even
		// after the reset to 0.
		if (activity.photoIndex > activity.photos.size() - 1)
			activity.photoIndex = 0;
		activity.imageLoader.displayImage(activity.photos
				.get(activity.photoIndex).getImageUrl(), activity.slideImage, activity.displayOptions,
				new SlideShowImageListener(this));
		activity.titleView
				.setText(activity.photos
						.get(activity.photoIndex).getTitle());
		activity.dateView
				.setText(activity.photos
						.get(activity.photoIndex).getUpdated());

		// Reposts itself, so the slideshow runs every 3000 ms until the handler's callbacks for
		// this runnable are removed.
		activity.handler.postDelayed(this, 3000);
	}
}
