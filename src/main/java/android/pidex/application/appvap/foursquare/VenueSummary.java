package android.pidex.application.appvap.foursquare;

/**
 * A venue as a search lists it.
 */
public class VenueSummary {
	/**
	 * Both start as "" and are filled from a search response.
	 */
	public String venueId = "";
	public String venueName = "";
}
