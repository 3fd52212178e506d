package android.pidex.application.appvap.common;

import android.graphics.Bitmap;

/**
 * One row of the More list: a title and its icon, a drawable resource or, when that is 0, a bitmap.
 */
public class MenuEntry {

	public int iconResId;
	public Bitmap iconBitmap;
	public String title;

	public MenuEntry(int iconResId, Bitmap iconBitmap, String title) {
		this.iconResId = iconResId;
		this.iconBitmap = iconBitmap;
		this.title = title;
	}
}
