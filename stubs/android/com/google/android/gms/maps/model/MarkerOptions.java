// Stand-in for Play-services maps (com.google.android.gms.maps.model): the options of a marker (none are set here).
package com.google.android.gms.maps.model;

public final class MarkerOptions {
}
