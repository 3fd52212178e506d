/*
 * Routes WebView navigation: "ios:" URLs become JavaScript calls on the owner's activity WebView
 * that report back through the MyAndroidFunction bridge, and every other URL is loaded in the same
 * view. Page start and finish only log the current progress.
 */
package android.pidex.application.appvap.ecommerce;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageWebViewClient extends WebViewClient {
	
	final WebTouchListener owner;
	
	PageWebViewClient(WebTouchListener whichOwner) {
		this.owner = whichOwner;
	}
	
	@Override 
	public void onPageFinished(WebView view, String url) {
		Log.e("OnPageFinished Listener", String.valueOf(view.getProgress()));
	}
	
	@Override 
	public void onPageStarted (WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		Log.e("OnPageStarted Listener", String.valueOf(view.getProgress()));
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// "ios:" links ask the page for its title and selected text through the JavaScript bridge
		if(url.contains("ios:")){
			String purl = "javascript:var result1 = gettitle(); MyAndroidFunction.returnTitle(result1)";
			owner.activity.webView.loadUrl(purl);
			owner.activity.webView.loadUrl("javascript:android.selection.longTouch();");
			owner.activity.webView.loadUrl("javascript:var result = gettext(); MyAndroidFunction.returnResult(result)");
		}
		else 
		{
			view.loadUrl(url);
		}
		// Returning true in both branches stops the WebView from handling navigation itself; the
		// else branch loads the URL explicitly.
		return true;
	}
}
