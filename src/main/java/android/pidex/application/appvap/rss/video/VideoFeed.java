package android.pidex.application.appvap.rss.video;

/**
 * An RSS video feed: its channel and items.
 */
public class VideoFeed {
}
