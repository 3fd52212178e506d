package android.pidex.application.appvap.eventbrite;

import java.util.ArrayList;

/**
 * One organizer's events, split into those still to come and those that have ended.
 */
public class EventList {

	String organizerId = "";
	/**
	 * An event that ended before the fetch goes to pastEvents, every other one here.
	 */
	ArrayList<EventInfo> upcomingEvents = new ArrayList<EventInfo>();
	ArrayList<EventInfo> pastEvents = new ArrayList<EventInfo>();

	public EventList(String organizerId) {
		this.organizerId = organizerId;
	}
}
