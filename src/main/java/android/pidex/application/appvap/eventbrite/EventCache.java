/*
 * Static, process-wide holders for an event-listing request's endpoint, key and ordered extra
 * parameters, plus a string-keyed map of event lists.
 */
package android.pidex.application.appvap.eventbrite;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventCache {

	public static String apiUrl = "http://www.eventbrite.com/json/organizer_list_events";
	public static String apiKey = "YOUR_EVENTBRITE_APP_KEY";
	/**
	 * LinkedHashMap keeps the parameters in insertion order.
	 */
	public static LinkedHashMap<String, Object> extraParams = new LinkedHashMap<String, Object>();
	public static Map<String, EventList> eventLists = new HashMap<String, EventList>();
}
