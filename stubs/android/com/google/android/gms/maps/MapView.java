// Stand-in for Play-services maps (com.google.android.gms.maps): a view that shows no map and holds one GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final GoogleMap map = new GoogleMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final GoogleMap getMap() {
		return map;
	}
}
