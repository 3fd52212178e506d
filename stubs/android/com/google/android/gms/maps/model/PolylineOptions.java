// Stand-in for Play-services maps (com.google.android.gms.maps.model): the points of a polyline (width and colour are not kept).
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

	private final List<LatLng> points = new ArrayList<LatLng>();

	public PolylineOptions addAll(Iterable<LatLng> newPoints) {
		for (LatLng point : newPoints) {
			points.add(point);
		}
		return this;
	}

	public PolylineOptions width(float width) {
		return this;
	}

	public PolylineOptions color(int color) {
		return this;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
