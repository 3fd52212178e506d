package android.pidex.application.appvap.rss.video;

import java.util.ArrayList;
import java.util.List;

/**
 * An RSS video feed: its channel and items.
 */
public class VideoFeed {

	private List<RSSVideoItem> items = new ArrayList<RSSVideoItem>();

	public List<RSSVideoItem> getItems() {
		return items;
	}

	public void setItems(List<RSSVideoItem> items) {
		// Keeps the given list itself, so later changes to it show here.
		this.items = items;
	}
}
