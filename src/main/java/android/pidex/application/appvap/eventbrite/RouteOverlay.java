package android.pidex.application.appvap.eventbrite;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.Overlay;

import java.util.List;

/**
 * The driving route on the map, as the points of its line.
 */
class RouteOverlay extends Overlay {

	/**
	 * The list passed in is held, not copied, so later changes to it show here.
	 */
	final List<GeoPoint> points;

	RouteOverlay(List<GeoPoint> points) {
		this.points = points;
	}
}
