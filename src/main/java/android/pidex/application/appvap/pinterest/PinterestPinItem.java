/*
 * Holds one pin's caption, counts, image URL and age text, each defaulting to an empty string.
 */
package android.pidex.application.appvap.pinterest;

public class PinterestPinItem {

	String caption = "";
	String commentCount = "";
	String likeCount = "";
	String imageUrl = "";
	String timeAgo = "";
}
