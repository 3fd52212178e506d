package android.pidex.application.appvap.foursquare;

import java.util.HashMap;

/**
 * Foursquare venue requests and the searches loaded so far, keyed by the searched location.
 */
public class FourSquareApi {

	public static String clientId = "YOUR_FOURSQUARE_CLIENT_ID";
	public static String clientSecret = "YOUR_FOURSQUARE_CLIENT_SECRET";
	public static String apiVersion = "20140806";
	public static String venuesUrl = "https://api.foursquare.com/v2/venues/";
	public static String photoSize = "100x100";

	/**
	 * The map is static, so searches stay cached for the life of the process and later visits skip
	 * the request.
	 */
	public static HashMap<String, VenueSearch> venueCache = new HashMap<String, VenueSearch>();

	/**
	 * This query string is appended to every venue request. v pins the API version the responses
	 * follow.
	 */
	static String credentials() {
		return "client_id=" + clientId + "&client_secret=" + clientSecret + "&v=" + apiVersion;
	}
}
