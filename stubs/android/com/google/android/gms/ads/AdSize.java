package com.google.android.gms.ads;

/**
 * Stand-in for Play services ads' AdSize (Google's Maven only): a banner's height in dp; the smart
 * banner spans the screen's width.
 */
public final class AdSize {

	/**
	 * Fixed at 50 dp; the library's smart banner is 32, 50 or 90 dp by screen height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(50);

	final int height;

	private AdSize(int height) {
		this.height = height;
	}
}
