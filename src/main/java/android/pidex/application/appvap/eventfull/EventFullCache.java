/*
 * Static settings and cache shared by the Eventful screens: the user-events endpoint, the app key
 * sent with each request, and loaded events kept per username.
 */
package android.pidex.application.appvap.eventfull;

import java.util.HashMap;
import java.util.Map;

public class EventFullCache {

	public static String apiUrl = "http://api.eventful.com/json/users/events/list";
	public static String apiKey = "YOUR_EVENTFUL_APP_KEY";
	public static Map<String, EventFullData> eventsByUser = new HashMap<String, EventFullData>();
}
