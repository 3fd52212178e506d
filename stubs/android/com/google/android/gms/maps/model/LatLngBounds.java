// Stand-in for Play-services maps (com.google.android.gms.maps.model): the box around the points included.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

	public final LatLng southwest;
	public final LatLng northeast;

	LatLngBounds(LatLng southwest, LatLng northeast) {
		this.southwest = southwest;
		this.northeast = northeast;
	}

	public static final class Builder {
		private double south = 90, west = 180, north = -90, east = -180;
		private boolean empty = true;

		public Builder include(LatLng point) {
			south = Math.min(south, point.latitude);
			north = Math.max(north, point.latitude);
			// Plain min and max; the real builder may wrap across the 180th meridian.
			west = Math.min(west, point.longitude);
			east = Math.max(east, point.longitude);
			empty = false;
			return this;
		}

		public LatLngBounds build() {
			if (empty) {
				throw new IllegalStateException("no included points");
			}
			return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
		}
	}
}
