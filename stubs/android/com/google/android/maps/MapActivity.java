// Stand-in for Google Maps v1 (com.google.android.maps, not served by any registry): the base activity of a map screen.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
