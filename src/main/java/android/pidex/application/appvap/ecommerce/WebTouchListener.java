package android.pidex.application.appvap.ecommerce;

import android.pelsalin.application.appvap.support.DeviceInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;

/**
 * Takes the item page's touches and scripts: a long touch starts the page's text selection, and
 * the page hands its title and selected text back here as MyAndroidFunction (PageWebViewClient
 * asks for them on an "ios:" link); they are kept in DeviceInfo.currentTitle and currentText.
 */
class WebTouchListener implements View.OnTouchListener {

	final CustomViewNewActivity activity;

	WebTouchListener(CustomViewNewActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only a release held at least the long-press timeout counts; with a 500 ms timeout, down
		// at 0 ms and up at 600 ms qualifies.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
			activity.webView.loadUrl("javascript:android.selection.longTouch();");
		}
		// Returning false leaves every touch to the WebView as well, so scrolling and links keep
		// working.
		return false;
	}

	@JavascriptInterface
	public void returnTitle(String title) {
		DeviceInfo.currentTitle = title;
	}

	@JavascriptInterface
	public void returnResult(String text) {
		DeviceInfo.currentText = text;
	}
}
