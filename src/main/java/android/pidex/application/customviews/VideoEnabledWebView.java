package android.pidex.application.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view whose videos can be played full screen by a VideoEnabledWebChromeClient.
 */
public class VideoEnabledWebView extends WebView {

	/**
	 * Only the inflation constructor exists, so create this from a layout.
	 */
	public VideoEnabledWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
