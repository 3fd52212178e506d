// Stand-in for Play-services maps (com.google.android.gms.maps, served only by Google's own repository): a map that
// draws nothing; it keeps the polylines added to it and the last camera update.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

	/** What was added, for looking at the map's content */
	public final List<Polyline> polylines = new ArrayList<Polyline>();
	public CameraUpdate camera;

	public Polyline addPolyline(PolylineOptions options) {
		Polyline polyline = new Polyline(options.getPoints());
		polylines.add(polyline);
		return polyline;
	}

	public void moveCamera(CameraUpdate update) {
		camera = update;
	}

	/**
	 * Jumps at once, like moveCamera; nothing is animated.
	 */
	public void animateCamera(CameraUpdate update) {
		camera = update;
	}
}
