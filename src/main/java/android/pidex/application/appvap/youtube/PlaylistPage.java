/*
 * Holds one page of a channel's playlists. nextPageToken stays "" when the reply offered no
 * further page, and the item list starts empty rather than null.
 */
package android.pidex.application.appvap.youtube;

import java.util.ArrayList;
import java.util.List;

public class PlaylistPage {

	private String			unusedText				= "";
	private String 			nextPageToken 			= "";
	
	private PlaylistMeta	meta				= new PlaylistMeta();
	private List<PlaylistItem>	items					= new ArrayList<PlaylistItem>();
	
	public String getNextPageToken() {
		return nextPageToken;
	}
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}
	
	/**
	 * Stores the list it is given, not a copy.
	 */
	public void setItems(List<PlaylistItem> items) {
		this.items = items;
	}
	public List<PlaylistItem> getItems() {
		return items;
	}
}
