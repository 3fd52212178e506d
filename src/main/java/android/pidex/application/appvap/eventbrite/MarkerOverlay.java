/*
 * Holds one group of markers for a balloon overlay. The base class reads the markers through size
 * and createItem from this class's own list.
 */
package android.pidex.application.appvap.eventbrite;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * The markers of one kind on the map, each showing its balloon when tapped.
 */
class MarkerOverlay extends BalloonItemizedOverlay<OverlayItem> {

	private final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

	MarkerOverlay(Drawable marker, MapView mapView, Activity activity) {
		// boundCenterBottom anchors the bottom centre of the marker image on each point.
		super(boundCenterBottom(marker), mapView);
	}

	void addItem(OverlayItem item) {
		items.add(item);
		// Must follow each add so the overlay reads size and createItem again; without it the new
		// marker is neither drawn nor tappable.
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}
}
