/*
 * Shows a login web page in a dialog sized for the screen's orientation, under a black title bar.
 * onCreate creates the progress dialog, a vertical container, the title bar and the web view in
 * that order. AuthWebViewClient then uses the package-private fields to show progress, retitle the
 * bar and report a token or failure to the listener.
 */
package android.pidex.application.appvap.instagram;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AuthDialog extends Dialog {

	/**
	 * Width and height in dp, scaled to pixels in onCreate.
	 */
	static final float[] DIMENSIONS_LANDSCAPE = { 460, 260 };
	static final float[] DIMENSIONS_PORTRAIT = { 320, 480 };
	static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT);

	private String url;
	AuthListener listener;
	private LinearLayout container;
	ProgressDialog loadingDialog;
	TextView titleView;
	WebView webView;

	public AuthDialog(Context context, String url, AuthListener listener) {
		super(context);
		this.url = url;
		this.listener = listener;
	}

	private void buildTitleBar() {
		// Must run before addContentView in onCreate, because a window feature cannot be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		titleView = new TextView(getContext());
		titleView.setText("Instagram");
		titleView.setTextColor(Color.WHITE);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setBackgroundColor(Color.BLACK);
		titleView.setPadding(6, 4, 4, 4);
		container.addView(titleView);
	}

	private void buildWebView() {
		webView = new WebView(getContext());
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		// Set before loadUrl so the first page's events reach the client; the client shows
		// loadingDialog on each page start, so that dialog must already exist.
		webView.setWebViewClient(new AuthWebViewClient(this));
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setLayoutParams(FILL);
		container.addView(webView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = new ProgressDialog(getContext());
		loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loadingDialog.setMessage("Loading...");
		this.container = new LinearLayout(this.getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		buildTitleBar();
		buildWebView();
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		float density = getContext().getResources().getDisplayMetrics().density;
		float[] dim;
		// A square screen gets the landscape size.
		if (display.getWidth() < display.getHeight()) {
			dim = DIMENSIONS_PORTRAIT;
		} else
			dim = DIMENSIONS_LANDSCAPE;
		// Rounds dp to pixels: portrait at density 1.5 gives 480.5 and 720.5, which truncate to
		// 480 by 720.
		this.addContentView(container, new FrameLayout.LayoutParams(
				(int) ((dim[0] * density) + 0.5F),
				(int) ((dim[1] * density) + 0.5F)));
		CookieSyncManager.createInstance(getContext());
		CookieManager cookieManager = CookieManager.getInstance();
		// Every stored web cookie is removed each time the dialog is created.
		cookieManager.removeAllCookie();
	}

}
