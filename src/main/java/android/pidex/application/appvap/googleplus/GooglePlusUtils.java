/*
 * Shared static state and a time formatter for the Google+ screens: profileCache maps user names
 * to loaded profiles, and formatTimeAgo turns a published timestamp into relative text.
 */
package android.pidex.application.appvap.googleplus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class GooglePlusUtils {
	public static HashMap<String, GooglePlusProfile> profileCache = new HashMap<String, GooglePlusProfile>();

	/**
	 * The 'Z' is matched as a literal and the time is read as UTC, which the 'Z' stands for. Input
	 * that cannot be parsed is returned unchanged.
	 */
	public static String formatTimeAgo(String published) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		Date dateTime = null;
		try {
			dateTime = sdf.parse(published);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		if (dateTime == null) {
			return published;
		}
		
		Date currentDate = new Date();
		long duration  = currentDate.getTime() - dateTime.getTime();
		
		// Each unit is an integer division of the one before, with 30-day months and 12-month
		// years. Example: 50 hours gives diffInHours 50 and diffInDays 2, so "2 days ago"; 400
		// days gives 13 months and prints "1 year ago". A time in the future gives a negative
		// count, such as "-5 minutes ago".
		int diffInMinutes = (int) (duration / 1000L / 60L);
		int diffInHours = diffInMinutes / 60;
		int diffInDays = diffInHours / 24;
		int diffInMonths = diffInDays/30;
		int diffInYears = diffInMonths/12;
		if (diffInMinutes < 60) {
			if (diffInMinutes == 1) {
				return "1 minute ago";
			} else {
				return String.valueOf(diffInMinutes) + " minutes ago";
			}
		} else if (diffInHours < 24) {
			if (diffInHours == 1) {
				return "1 hour ago";
			} else {
				return String.valueOf(diffInHours) + " hours ago";
			}
		} else if (diffInDays < 30) {
			if (diffInDays == 1) {
				return "1 day ago";
			} else {
				return String.valueOf(diffInDays) + " days ago";
			}
		} else if (diffInMonths < 12) {
			if (diffInMonths == 1) {
				return "1 month ago";
			} else {
				return String.valueOf(diffInMonths) + " months ago";
			}
		} else {
			if (diffInYears == 1) {
				return "1 year ago";
			} else {
				return String.valueOf(diffInYears) + " years ago";
			}
		}
	}
}
