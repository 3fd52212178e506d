/*
 * Holds one page of playlist videos. nextPageToken is "" when no further page exists, and
 * LoadVideosTask later replaces the items with all videos loaded so far.
 */
package android.pidex.application.appvap.youtube;

import java.util.ArrayList;
import java.util.List;

public class VideoPage {

	private String 				nextPageToken			= "";
	private List<VideoItem>		items					= new ArrayList<VideoItem>();
	
	public String getNextPageToken() {
		return nextPageToken;
	}
	public void setItems(List<VideoItem> items) {
		this.items = items;
	}
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
	public List<VideoItem> getItems() {
		return items;
	}
}
