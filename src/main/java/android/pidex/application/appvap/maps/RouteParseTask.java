package android.pidex.application.appvap.maps;

import android.graphics.Color;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/** A class to parse the JSON route response and draw the route in the map if possible */
class RouteParseTask extends AsyncTask<String, Integer, List<List<HashMap<String, String>>>>
{
	final MapContentType content;
	/**
	 * Set on the background thread and read in onPostExecute; stays null when parsing throws or no
	 * route is found.
	 */
	PolylineOptions polyline = null;
	
	RouteParseTask(final MapContentType content)
	{
		this.content = content;
	}
	
	@Override
	protected List<List<HashMap<String, String>>> doInBackground( String... jsonData )
	{
		// Instantiating json object
		JSONObject jObject;
		List<List<HashMap<String, String>>> routes = null;
		
		try
		{
			jObject = new JSONObject(jsonData[0]);
			// Instantiating DirectionsParser class
			DirectionsParser directionsParser = new DirectionsParser();
			// Start parsing the data
			routes = directionsParser.parse(jObject);
			
			MarkerOptions markerOptions = new MarkerOptions();
			
			// Traversing through all the routes
			for (int i = 0; i < routes.size(); i++)
			{
				ArrayList<LatLng> points = new ArrayList<LatLng>();
				// A fresh PolylineOptions for each route, so after the loop only the last route's
				// points are kept.
				polyline = new PolylineOptions();
				List<HashMap<String, String>> path = routes.get(i);
				
				// Fetching all the points in i-th route
				for (int j = 0; j < path.size(); j++)
				{
					HashMap<String, String> point = path.get(j);
					
					// Every point must carry parseable "lat" and "lng" strings; a missing or
					// malformed one throws and skips the remaining routes.
					double lat = Double.parseDouble(point.get("lat"));
					double lng = Double.parseDouble(point.get("lng"));
					LatLng position = new LatLng(lat, lng);
					
					points.add(position);
				}
				
				// Adding all the points in the route to LineOptions
				polyline.addAll(points);
				polyline.width(2.0F);
				polyline.color(Color.RED);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Null if building the JSONObject or parsing threw.
		return routes;
	}
	
	@Override
	protected void onPostExecute(List<List<HashMap<String, String>>> routes)
	{
		// Dismissed before drawing so the dialog closes even if a step below throws.
		if(content.progressDialog.isShowing())
		{
			content.progressDialog.dismiss();
		}
		
		try
		{			
			if(polyline != null)
			{
				content.map.addPolyline(polyline);
			}
			else {
				// Without a route, the camera falls back to the content's own coordinates at zoom
				// 16.
				content.map.moveCamera(CameraUpdateFactory.newLatLngZoom(
						new LatLng(content.latitude, content.longitude), 16));
				content.showMessage("Unable to find the route");
			}
			
			
			List<LatLng> points = polyline.getPoints();
			LatLngBounds.Builder builder = new LatLngBounds.Builder(); 
			//the include method will calculate the min and max bound.
			
			for(LatLng item : points){
			    builder.include(item);
			}
			
			
			// Fits the camera to the route bounds with 50 pixels of padding.
			content.map.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	
	}
}
