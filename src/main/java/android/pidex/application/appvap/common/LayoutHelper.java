package android.pidex.application.appvap.common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Layout and resource helpers shared by the content screens.
 */
public class LayoutHelper {

	/* Gives the screen's main layout the application's background colour */
	public static void setupLayout(Activity host, View layoutRoot) {
		layoutRoot.setBackgroundColor(host.getResources().getColor(R.color.application_base_color));
	}

	/* Puts the home screen's list below its header and gives it the application's background */
	public static void applyHeaderLayout(Activity host, View listContainer, View header) {
		((RelativeLayout.LayoutParams) listContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, header.getId());
		setupLayout(host, listContainer);
	}

	/* Height of the home screen's top area (a logo band half as high as the screen is wide), e.g. 320 px */
	public static int getTopPaddingHeight(Activity host) {
		// Integer division rounds down, so a 641 px wide screen gives 320.
		return getScreenWidth(host) / 2;
	}

	public static int getScreenWidth(Activity host) {
		DisplayMetrics metrics = new DisplayMetrics();
		// widthPixels follows the current orientation, so the value changes on rotation.
		host.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	/* Returns the string resource as it is stored */
	public static String getResourceString(int resId, Context context) {
		return context.getResources().getString(resId);
	}
}
