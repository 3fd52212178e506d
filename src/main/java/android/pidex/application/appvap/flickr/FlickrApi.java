/*
 * Wraps Flickr REST calls: each static request method passes one method name and one parameter
 * name/value pair to FlickrRequest.call and returns its JSON reply, and getUserId reads the user's
 * nsid out of the findByUsername reply.
 */
package android.pidex.application.appvap.flickr;

import org.json.JSONException;
import org.json.JSONObject;

public class FlickrApi {
	
	public FlickrApi() {
	}
	
	public static JSONObject findUserByUsername(String username) {
		return FlickrRequest.call("flickr.people.findByUsername", 
							new String[] {"username"}, 
							new String[] {username});
	}
	
	
	/**
	 * Returns an empty string when the reply lacks "user" or its "nsid", so an unknown name yields
	 * "" for the caller to test.
	 */
	public static String getUserId(String username) throws JSONException {
		JSONObject uObj = FlickrApi.findUserByUsername(username);
		if(uObj.has("user"))
			if(uObj.getJSONObject("user").has("nsid"))							
				return uObj.getJSONObject("user").getString("nsid");
			else
				return "";			
		else
			return "";
	}

		
	public static JSONObject getPhotoSets (String userId){
		return FlickrRequest.call("flickr.photosets.getList",
				new String[] {"user_id"},
				new String[] {userId});	
	}
	
	public static JSONObject getPhotoSetPhotos (String photosetId){
		return FlickrRequest.call("flickr.photosets.getPhotos",
				new String[] {"photoset_id"},
				new String[] {photosetId});		
	}
}
