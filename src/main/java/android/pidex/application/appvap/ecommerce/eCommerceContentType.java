package android.pidex.application.appvap.ecommerce;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pelsalin.application.appvap.support.DeviceInfo;
import android.pidex.application.appvap.common.ContentLoader;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

/**
 * The store tab: once the backend's content is ready (WaitForReadyTask), the backend's store page
 * for this application, which a push deep link narrows to the category, subcategory or item that
 * it names. The page opens an item with MyAndroidFunction.openItem(page, picture): the picture is
 * downloaded and the item shown full screen (CustomViewNewActivity). Inside the tab home the
 * store's tab becomes AppState's cartTabIndex, the tab that the item screen hands back to.
 */
public class eCommerceContentType extends Activity {

	Activity parentActivity;
	ProgressDialog progressDialog;
	WebView webView;
	private TextView titleView;
	private Button backButton;
	int tabIndex = 0;

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	void loadStoreContent() {
		progressDialog = new ProgressDialog(parentActivity);
		try {
			progressDialog.setMessage("Please Wait..");
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();

			// This tab's settings are stored as JSON. Any failure from here on is only logged by
			// the catch below.
			JSONObject tabData = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebChromeClient(new WebChromeClient());
			webView.addJavascriptInterface(this, "MyAndroidFunction");
			// The client is set before the first load so that it also sees the first page finish.
			webView.setWebViewClient(new PageLoadWebViewClient(this));
			webView.loadUrl(ContentLoader.pageUrl("store", getIntent().getStringExtra("PushExtraURL"), this));
			titleView.setText(tabData.getString("TabScreenTitle"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Called by the store page, off the UI thread */
	@JavascriptInterface
	public void openItem(final String pageUrl, final String pictureUrl) {
		// Both fields and the task's start are moved onto the UI thread, where the item screen
		// later reads them.
		runOnUiThread(new Runnable() {
			public void run() {
				// ConnectivityCheckTask and the item screen read these shared fields, so they are
				// set before the task starts.
				DeviceInfo.currentUrl = pageUrl;
				DeviceInfo.bitmapSource = pictureUrl;
				new ConnectivityCheckTask(eCommerceContentType.this).execute();
			}
		});
	}

	/* The picture at the address, or null when it cannot be read */
	Bitmap downloadBitmap(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				// decodeStream gives null for data it cannot decode, and callers get that null as
				// well; the stream is closed either way.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storecontenttype);
		backButton = (Button) findViewById(R.id.btnBack);
		titleView = (TextView) findViewById(R.id.screenTitle);
		webView = (WebView) findViewById(R.id.WebViewStore);
		try {
			// tabIndex arrives as a string extra. When it is missing or not a number, the index
			// stays 0.
			tabIndex = Integer.parseInt(getIntent().getStringExtra("tabIndex"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reset first so that a store opened outside the tab home never leaves an old tab
		// for the item screen to return to.
		AppState.getInstance().cartTabIndex = -1;
		if (getParent() != null) {
			parentActivity = getParent();
			if (getParent().getClass().equals(AppMainTabActivity.class)) {
				backButton.setVisibility(View.GONE);
				// Inside the tab home the back button is hidden. The current tab is remembered so
				// the item screen can select it again.
				AppState.getInstance().cartTabIndex = ((TabActivity) getParent()).getTabHost().getCurrentTab();
			}
		} else {
			// When the store runs on its own, the dialogs attach to this activity itself.
			parentActivity = this;
		}
		if (!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		new WaitForReadyTask(this).execute();
	}

	@Override
	protected void onDestroy() {
		try {
			// Loading a blank page stops the store page before the activity goes. Any failure here
			// is ignored.
			webView.loadUrl("about:blank");
		} catch (Exception e) {
		}
		super.onDestroy();
	}
}
