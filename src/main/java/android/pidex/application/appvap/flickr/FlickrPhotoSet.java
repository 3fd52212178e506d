package android.pidex.application.appvap.flickr;

/**
 * A Flickr photoset and its photos.
 */
public class FlickrPhotoSet {
}
