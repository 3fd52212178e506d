// Stand-in for Play-services maps (com.google.android.gms.maps.model): a line on the map (drawn nowhere).
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

	private final List<LatLng> points;

	public Polyline(List<LatLng> points) {
		this.points = points;
	}

	public List<LatLng> getPoints() {
		return points;
	}
}
