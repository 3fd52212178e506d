// Stand-in for Google Maps v1 (com.google.android.maps): a map view that draws no map; it keeps its overlays, its
// controller's centre and zoom, and the views placed on it.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public void displayZoomControls(boolean takeFocus) {
	}

	/**
	 * No zoom controls are shown, unlike the library.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	public static class LayoutParams extends FrameLayout.LayoutParams {
		public static final int BOTTOM_CENTER = 81;
		public static final int MODE_MAP = 0;
		public int mode = MODE_MAP;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}
}
