package android.pidex.application.appvap.instagram;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Watches the login WebView, toggles the loading dialog and catches the callback redirect.
 */
class AuthWebViewClient extends WebViewClient {

	final AuthDialog dialog;

	AuthWebViewClient(AuthDialog authDialog) {
		dialog = authDialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		String title = dialog.webView.getTitle();
		if (title != null && title.length() > 0) {
			dialog.titleView.setText(title);
		}
		Log.d("Instagram-WebView", "onPageFinished URL: " + url);
		// Pairs with show in onPageStarted so the spinner hides after each page.
		dialog.loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.d("Instagram-WebView", "Loading URL: " + url);
		super.onPageStarted(view, url, favicon);
		dialog.loadingDialog.show();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		Log.d("Instagram-WebView", "Page error: " + description);
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any page error ends the login: the listener is told first, then the dialog closes.
		dialog.listener.onAuthFailed(description);
		dialog.dismiss();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The callback URL carries the access token, so only its prefix is logged
		Log.d("Instagram-WebView", "Redirecting URL "
				+ (url.startsWith(InstagramAuth.callbackUrl) ? InstagramAuth.callbackUrl : url));
		if (url.startsWith(InstagramAuth.callbackUrl)) {
			// Takes the text after "access_token="; e.g. "cb#access_token=abc" yields "abc". A
			// callback without a token (the user denied access) is reported as a failure.
			String urls[] = url.split("access_token=");
			if (urls.length > 1) {
				dialog.listener.onTokenReceived(urls[1]);
			} else {
				dialog.listener.onAuthFailed(url);
			}
			dialog.dismiss();
			// Returning true keeps the WebView from loading the callback URL.
			return true;
		}
		return false;
	}

}
