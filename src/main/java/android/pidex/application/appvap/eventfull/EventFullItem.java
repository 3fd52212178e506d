package android.pidex.application.appvap.eventfull;

/**
 * One Eventful event; startTime is "yyyy-MM-dd HH:mm:ss", the coordinates are strings as the map
 * screen reads them.
 */
public class EventFullItem {

	String title = "";
	String description = "";
	String startTime = "";
	String imageUrl = "";
	String url = "";
	String latitude = "";
	String longitude = "";
	String venueName = "";
	String venueAddress = "";
	String cityName = "";
	String regionName = "";
	String countryName = "";

	/**
	 * Joins the non-empty parts with ", "; city "Oslo" and country "Norway" give "Oslo, Norway",
	 * all empty gives "".
	 */
	String getAddress() {
		StringBuilder text = new StringBuilder();
		for (String part : new String[] { venueName, venueAddress, cityName, regionName, countryName }) {
			if (part.length() > 0) {
				if (text.length() > 0) text.append(", ");
				text.append(part);
			}
		}
		return text.toString();
	}
}
