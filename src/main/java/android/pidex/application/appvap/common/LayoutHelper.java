package android.pidex.application.appvap.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Layout and resource helpers shared by the content screens.
 */
public class LayoutHelper {

	/* Gives the screen's main layout the application's background colour */
	public static void setupLayout(Activity host, View layoutRoot) {
		layoutRoot.setBackgroundColor(host.getResources().getColor(R.color.application_base_color));
	}

	public static int getScreenWidth(Activity host) {
		DisplayMetrics metrics = new DisplayMetrics();
		host.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/* Returns the string resource as it is stored */
	public static String getResourceString(int resId, Context context) {
		return context.getResources().getString(resId);
	}
}
