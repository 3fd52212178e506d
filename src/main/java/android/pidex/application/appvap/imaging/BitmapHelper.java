package android.pidex.application.appvap.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Bitmaps of the grid home's buttons: the rounded background they share and the icon drawn on it.
 */
public class BitmapHelper {

	/* A white width x height rounded rectangle */
	public static Bitmap createBackgroundBitmap(int cornerRadius, int width, int height, Context context) {
		Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		// Both corner axes use cornerRadius, and context is not used.
		new Canvas(background).drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
		return background;
	}

	/* A transparent width x height bitmap with the source scaled to percent of it in the middle */
	public static Bitmap scaleBitmap(Bitmap source, int percent, Context context, int width, int height) {
		Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// This is integer math. Width 200 at 80 percent gives a 160-pixel icon with left set to
		// 20.
		int iconWidth = width * percent / 100;
		int iconHeight = height * percent / 100;
		int left = (width - iconWidth) / 2;
		int top = (height - iconHeight) / 2;
		// createScaledBitmap stretches the source to the box, so its aspect ratio is kept only if
		// it already matches.
		new Canvas(scaled).drawBitmap(Bitmap.createScaledBitmap(source, iconWidth, iconHeight, true), left, top,
				null);
		return scaled;
	}
}
