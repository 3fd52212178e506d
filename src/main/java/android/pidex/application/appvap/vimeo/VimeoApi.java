/*
 * Holds the path pieces used to build Vimeo JSON URLs, a process-wide cache of VimeoUser objects
 * keyed by user name, and a blocking helper that downloads a URL's body as text.
 */
package android.pidex.application.appvap.vimeo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class VimeoApi {

	public static String baseUrl = "http://vimeo.com/api/v2";
	
	public static String infoPath = "/info";

	public static String videosPath = "videos";
	public static String likesPath = "likes";
	public static String subscriptionsPath = "subscriptions";
	public static String albumsPath = "albums";
	public static String channelsPath = "channels";
	public static String groupsPath = "groups";
	
	public static String albumPath = "album";
	public static String channelPath = "channel";
	public static String groupPath = "group";

	public static String jsonSuffix = ".json";
	
	/**
	 * Static, so a user stored here once is shared by every screen until the process ends; both
	 * list activities look users up by user name.
	 */
	public static HashMap<String,  VimeoUser> userCache = new HashMap<String,  VimeoUser>();
	
	
	/**
	 * Reads the response line by line and joins the lines without their line breaks. It blocks the
	 * calling thread, waits up to 120 seconds per read, and returns null when the URL is malformed
	 * or the request or read fails.
	 */
	public static StringBuffer fetchUrl(String url)
	{ 
		try
		{
			URL feedUrl=new URL(url);   
			HttpURLConnection conn = (HttpURLConnection) feedUrl.openConnection();
			conn.setReadTimeout(120000);
			InputStream is = conn.getInputStream();  
			
			InputStreamReader isr;  
			 
	        BufferedReader reader; 
	        isr= new InputStreamReader(is);  
			  
	        reader=new BufferedReader(isr);  
	        StringBuffer buffer = new StringBuffer();  
	        String line = "";   
	        while ((line = reader.readLine()) != null) {    
	            buffer.append(line);    
	        }    
  
	        reader.close();  
	        return buffer;
		}
		catch (MalformedURLException e1) {
			  e1.printStackTrace();  
		} catch (IOException e) {
				e.printStackTrace();  
		}
		
		return null;
		
		
	}
}
