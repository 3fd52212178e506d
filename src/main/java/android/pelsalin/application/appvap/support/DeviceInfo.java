/*
 * Static device and network helpers, plus holders for values shared across the process. Two
 * methods talk to servers over HTTPS. postJsonRequest sends a JSON body to an address built from
 * string resources, and fetchJsonFromUrl reads from an address it is given. Both join the response
 * lines and parse them as one JSON object, returning an empty object when anything fails. The
 * remaining fields hold purchase records, a downloaded bitmap, request status and screen size.
 */
package android.pelsalin.application.appvap.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.pelsalin.application.appvap.ecommerce.PurchasedProduct;
import android.pidex.application.appvap.common.LayoutHelper;
import android.util.Log;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {

	  /**
     * Returns the consumer friendly device name
     */
    public static String getDeviceName() {
      String manufacturer = Build.MANUFACTURER;
      String model = Build.MODEL;
      // Avoids repeating the maker: manufacturer Acme with model Acme X1 gives Acme X1, and with
      // model X1 also gives Acme X1. The check is case-sensitive.
      if (model.startsWith(manufacturer)) {
        return model;
      } else {
        return manufacturer + " " + model;
      }
    }

    /* Get Android Version used on this device */
    public static String getAndroidVersion() {
    	return android.os.Build.VERSION.RELEASE;    
    }
    
    public static Bitmap bitmap;
    /* Address of the picture that the store downloads into bitmap */
    public static String bitmapSource = "";
    
    /* Posts the JSON body to the mobile API manager and returns the parsed response,
     * or an empty object when nothing could be read */
    public static JSONObject postJsonRequest(String json,Context app){
    	     // Returned on every failure and when the server sends an empty body.
    	     JSONObject emptyResult = new JSONObject();
    	try{
    	try{
    	     // The server address is the concatenation of two string resources.
    	     String urlOfServer = LayoutHelper.getResourceString(R.string.ZUZAPP_MOBILE_APP_URL,app) + LayoutHelper.getResourceString(R.string.MOBILE_API_MANAGER,app);
       	  URL url = new URL(urlOfServer);
       	  HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
       	  // Enabling output makes HttpURLConnection send a POST instead of a GET.
       	  connection.setDoOutput(true);
       	  // The body is written in the platform default charset.
       	  OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream());
       	  writer.write(json);
       	  writer.flush();
            // 120000 ms, which is two minutes. It is set before getInputStream, so it still
            // governs reading the response; no connect timeout is set.
            int TIMEOUT_MILLISEC = (60 * 2) * 1000; 
            connection.setReadTimeout(TIMEOUT_MILLISEC);
            
      InputStream input = connection.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        
    
        StringBuffer stringBuffer = new StringBuffer();

        String string = "";
        // readLine drops line breaks, so a multi-line response is joined into one line, which JSON
        // parsing tolerates.
        for(;(string = bufferedReader.readLine()) != null;){
        	stringBuffer.append(string);
        }
        
        bufferedReader.close();
        
        // Logs the whole response at error level.
        Log.e("RESPONSE:",stringBuffer.toString());
         
      if(stringBuffer!=null && stringBuffer.length()>0){
             return new JSONObject(stringBuffer.toString());
      }
      
      
    	}catch(MalformedURLException e){
    		e.printStackTrace();
    		Log.e("ERROR MALFORMED:",e.getMessage());
    	}catch(IOException e){
    		e.printStackTrace();
    		Log.e("ERROR IOException:",e.getMessage());
    	}
    	}catch(Exception e){
    	   // Catches a JSONException from a body that is not a JSON object, or any error the inner
    	   // catches miss; the empty object is returned afterwards.
    	   Log.e("Error in sendHTTPPostRequest method: ", e.getMessage().toString());
    	}
    
    return emptyResult;
  }
    
   public static JSONObject fetchJsonFromUrl(String urlOfServer){
         JSONObject emptyResult = new JSONObject();
    	try{
       	  URL url = new URL(urlOfServer);
       	  // Expects an https address, because the connection is cast to HttpsURLConnection.
       	  // Without setDoOutput the request stays a GET.
       	  HttpsURLConnection connection = (HttpsURLConnection)url.openConnection();
            int TIMEOUT_MILLISEC = (60 * 2) * 1000; 
            connection.setReadTimeout(TIMEOUT_MILLISEC);
            
      InputStream input = connection.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
        
    
        StringBuffer stringBuffer = new StringBuffer();
        
            

        String string = "";
        for(;(string = bufferedReader.readLine()) != null;){
        	stringBuffer.append(string);
        }
        
        bufferedReader.close();
         
      // An empty body also falls through to the empty object.
      if(stringBuffer!=null && stringBuffer.length()>0){
             return new JSONObject(stringBuffer.toString());
      }
      
      
    	}catch(MalformedURLException e){
    		e.printStackTrace();
    	}catch(IOException e){
    		e.printStackTrace();
    	}catch(JSONException e){
    		e.printStackTrace();
    	}
    
    return emptyResult;
  }

   
   /**
    * Purchase records kept in two separate collections, by key and as a list; this class writes to
    * neither.
    */
   public static HashMap<String,PurchasedProduct> purchasedProducts = new HashMap<String,PurchasedProduct>();
   
   public static ArrayList<PurchasedProduct> purchasedList = new ArrayList<PurchasedProduct>();
   
   public static int purchasedCount = 0;
   
   public static int productCount;
   
   public static boolean isRunning = false;

   public static int retryCount;
   
   public static int statusCode = 0;
   
   public static String currentUrl = "";
   public static String currentTitle = "";
   public static String currentText = "";

   /**
    * Zero until other code assigns them.
    */
   public static int screenWidth;
   public static int screenHeight;
   
}
