package android.pidex.application.appvap.flickr;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up what the Flickr screens share before they load: the image loader that shows the photos.
 */
class FlickrHelper {

	static void init(Activity activity) {
		// Must run before any photo is shown through ImageLoader. It uses the library's default
		// configuration.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
	}
}
