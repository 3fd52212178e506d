package android.pidex.application.appvap.flickr;

/**
 * A photo of a Flickr photoset.
 */
public class FlickrPhoto {
}
