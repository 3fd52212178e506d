/*
 * Process-wide map the video screens read by playlist id, cast to VideoPage.
 */
package android.pidex.application.appvap.youtube;

import java.util.LinkedHashMap;

public class ResponseCache {
	
	public static LinkedHashMap<String, Object> cache = new LinkedHashMap<String, Object>();	
	
}
