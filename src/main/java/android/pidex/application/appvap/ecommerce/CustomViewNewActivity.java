package android.pidex.application.appvap.ecommerce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * A store item full screen: its picture (DeviceInfo.bitmap, downloaded by ConnectivityCheckTask)
 * above its page (DeviceInfo.currentUrl), whose touches and scripts WebTouchListener takes. Back
 * hands back to the store: when the store is a tab of the tab home, by opening the tab home with
 * isFromShoppingCart, which selects AppState's cartTabIndex.
 */
public class CustomViewNewActivity extends Activity {

	WebView webView;

	void backToStore() {
		// A negative cartTabIndex means the store was not opened as a tab of the tab home, so
		// finishing this screen alone returns to it.
		if (AppState.getInstance().cartTabIndex >= 0) {
			Intent intent = new Intent(this, AppMainTabActivity.class);
			intent.putExtra("isFromShoppingCart", "true");
			// CLEAR_TOP brings back the tab home already in the stack and drops what sits above
			// it, instead of stacking a new tab home on this screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		backToStore();
	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_view_new);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				backToStore();
			}
		});
		((ImageView) findViewById(R.id.imgItem)).setImageBitmap(DeviceInfo.bitmap);
		webView = (WebView) findViewById(R.id.WebViewItem);
		WebTouchListener touchListener = new WebTouchListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnTouchListener(touchListener);
		// The same listener object takes both the touches and the page's MyAndroidFunction calls,
		// so title and selection end up in one place.
		webView.addJavascriptInterface(touchListener, "MyAndroidFunction");
		webView.setWebViewClient(new PageWebViewClient(touchListener));
		webView.loadUrl(DeviceInfo.currentUrl);
	}
}
