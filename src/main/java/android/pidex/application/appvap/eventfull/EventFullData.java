package android.pidex.application.appvap.eventfull;

import java.util.ArrayList;

/**
 * The events of one user loaded so far, and the last page of them that was loaded.
 */
public class EventFullData {

	String username = "";
	/**
	 * 0 before any page; it is advanced only after a page parses, so a failed page is asked for
	 * again.
	 */
	int pageNumber = 0;
	ArrayList<EventFullItem> upcomingEvents = new ArrayList<EventFullItem>();
	ArrayList<EventFullItem> pastEvents = new ArrayList<EventFullItem>();

	public EventFullData(String username) {
		this.username = username;
	}
}
