// Stand-in for Google Maps v1 (com.google.android.maps): an overlay of markers; populate() takes the items that the
// subclass creates, and the focus is kept.
package com.google.android.maps;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final List<Item> items = new ArrayList<Item>();
	private int lastFocusedIndex = -1;

	/**
	 * The default marker is dropped here; the real overlay draws items with it.
	 */
	public ItemizedOverlay(Drawable defaultMarker) {
	}

	protected static Drawable boundCenterBottom(Drawable marker) {
		int width = marker.getIntrinsicWidth();
		int height = marker.getIntrinsicHeight();
		marker.setBounds(-width / 2, -height, width - width / 2, 0);
		return marker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	public void setFocus(Item item) {
		lastFocusedIndex = items.indexOf(item);
	}

	protected int getLastFocusedIndex() {
		return lastFocusedIndex;
	}

	protected void setLastFocusedIndex(int lastFocusedIndex) {
		this.lastFocusedIndex = lastFocusedIndex;
	}
}
