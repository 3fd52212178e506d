package android.pelsalin.application.appvap.eventbrite;

import java.util.LinkedHashMap;

public class EventCache {

	public static String apiUrl = "http://www.eventbrite.com/json/organizer_list_events";
	public static String apiKey = "YOUR_EVENTBRITE_APP_KEY";
	public static LinkedHashMap<String, Object> extraParams = new LinkedHashMap<String, Object>();
}
