/*
 * Opens the address in the "WEBURL" extra inside this activity, titled by the "screenTitle" extra,
 * and closes on the back button.
 */
package android.pidex.application.appvap.foursquare;

import android.app.Activity;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows a venue's web page, given as the "WEBURL" extra, in a WebView.
 */
public class FourSquareWebViewActivity extends Activity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foursquare_web_layout);

		// Tab-hosted, the layout is set up against the parent activity.
		LayoutHelper.setupLayout(getParent() != null ? getParent() : this, (RelativeLayout) findViewById(R.id.mainLayoutView));
		findViewById(R.id.btnBack).setOnClickListener(this);
		((TextView) findViewById(R.id.screenTitle)).setText(getIntent().getStringExtra("screenTitle"));

		WebView webView = (WebView) findViewById(R.id.foursquareWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// With a plain WebViewClient, links the page follows load in this WebView and are not
		// handed to another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("WEBURL"));
	}
}
