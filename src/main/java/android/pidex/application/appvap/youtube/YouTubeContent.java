package android.pidex.application.appvap.youtube;

/**
 * Element type of YouTubeApiClient.contents, which nothing fills; has no members.
 */
public class YouTubeContent {
}
