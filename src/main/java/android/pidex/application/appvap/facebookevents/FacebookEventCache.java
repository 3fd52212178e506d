/*
 * Holds the events fetched for one account and is stored per username on AppState. allEvents is
 * the full fetch, while upcomingEvents and pastEvents are the split that the list screen writes
 * back and the detail screen indexes into.
 */
package android.pidex.application.appvap.facebookevents;

import java.util.ArrayList;
import java.util.HashMap;

public class FacebookEventCache {
	
	String			ownerId 			= "";
	
	// Meta Data (for API Pagination)
	HashMap<String, String> paging 		= new HashMap<String, String>();
	
	// Event Data
	ArrayList<FacebookEvent> allEvents 		= new ArrayList<FacebookEvent>();	
	/**
	 * Each split list starts empty and is replaced only when a split puts at least one event into
	 * it.
	 */
	ArrayList<FacebookEvent> upcomingEvents = new ArrayList<FacebookEvent>();	
	ArrayList<FacebookEvent> pastEvents 	= new ArrayList<FacebookEvent>();	
	
	public ArrayList<FacebookEvent> getAllEvents() {
		return allEvents;
	}

	public void setAllEvents(ArrayList<FacebookEvent> allEvents) {
		this.allEvents = allEvents;
	}

	public void setPaging(HashMap<String, String> paging) {
		this.paging = paging;
	}

	public ArrayList<FacebookEvent> getUpcomingEvents() {
		return upcomingEvents;
	}

	public void setUpcomingEvents(ArrayList<FacebookEvent> upcomingEvents) {
		this.upcomingEvents = upcomingEvents;
	}

	public ArrayList<FacebookEvent> getPastEvents() {
		return pastEvents;
	}

	public void setPastEvents(ArrayList<FacebookEvent> pastEvents) {
		this.pastEvents = pastEvents;
	}

	
}
