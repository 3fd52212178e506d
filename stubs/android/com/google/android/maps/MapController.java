// Stand-in for Google Maps v1 (com.google.android.maps): moves nothing; keeps the centre and zoom level it is given.
package com.google.android.maps;

public class MapController {

	private GeoPoint center;
	private int zoom = 1;

	public void animateTo(GeoPoint point) {
		center = point;
	}

	public int setZoom(int zoomLevel) {
		// Not clamped to the map's levels, unlike the library.
		zoom = zoomLevel;
		return zoom;
	}
}
