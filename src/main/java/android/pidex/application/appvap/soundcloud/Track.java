package android.pidex.application.appvap.soundcloud;

/**
 * One track of a playlist. Every field starts as an empty string, so absent JSON values read as "".
 */
public class Track {
	
	/**
	 * Package-private strings, set directly by code in this package.
	 */
	String id = "";
	String artworkUrl = "";
	String duration = "";
	String genre = "";
	String tagList = "";
	String title = "";
	String description = "";
	String streamUrl = "";
}
