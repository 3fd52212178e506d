package android.pidex.application.appvap.flickr;

/**
 * A Flickr set or group as listed for a user.
 */
public class FlickrSet {
}
