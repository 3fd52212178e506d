package android.pidex.application.appvap.eventbrite;

/**
 * One event; dates are "yyyy-MM-dd HH:mm:ss" and location is null for an event without a venue.
 */
public class EventInfo {

	String title = "";
	String description = "";
	String startDate = "";
	/**
	 * Compared as text with the current time to split past from upcoming, so it must keep this
	 * format.
	 */
	String endDate = "";
	String imageUrl = "";
	String registerUrl = "";
	Venue location;

	/** The place of an event; the coordinates are kept as strings, as the map screen reads them. */
	static class Venue {
		String name = "";
		String address = "";
		String city = "";
		String region = "";
		String country = "";
		String latitude = "";
		String longitude = "";

		/**
		 * Joins the non-empty parts with ", " and skips empty ones; name "Hall" and city "Oslo"
		 * give "Hall, Oslo".
		 */
		String getAddress() {
			StringBuilder text = new StringBuilder();
			for (String part : new String[] { name, address, city, region, country }) {
				if (part.length() > 0) {
					if (text.length() > 0) text.append(", ");
					text.append(part);
				}
			}
			return text.toString();
		}
	}
}
