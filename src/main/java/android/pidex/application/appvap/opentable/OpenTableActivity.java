/*
 * Shows a web page in a WebView, taking its address and screen title from the JSON data of the app
 * tab chosen by the "tabIndex" extra. onCreate reads that data, builds the views and shows a
 * cancelable loading dialog, which OpenTableWebClient dismisses when a page finishes, then wires
 * the back and refresh buttons. siteUrl and screenTitle must be filled before initViews and
 * showTitle run. initViews must run before bindClickListeners, because it assigns refreshButton
 * and titleView. The back key steps through the WebView's history before it closes the screen.
 */
package android.pidex.application.appvap.opentable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class OpenTableActivity extends Activity implements View.OnClickListener{

	private WebView webView;
	private Button backButton;
	private ImageButton refreshButton;
	private TextView titleView;
	ProgressDialog loadingDialog;
	ProgressBar progressBar;
	/**
	 * The activity hosting this one when it is embedded in a tab container, otherwise this
	 * activity itself; the dialog and the WebView use it as their context.
	 */
	Activity parentActivity;
	private String siteUrl = "";
	private String screenTitle = "";
    private LinearLayout webContainer;

	private void initialize()
	{
		
	}
	
	private void loadIntentData() {
		try {
					
			Bundle bundle = getIntent().getExtras();
			
			if (bundle != null) {
				
				// The tab position arrives as a string; a missing key or unparsable text throws,
				// is caught below, and leaves siteUrl and screenTitle empty.
				int tabIdx = Integer.parseInt(bundle.getString("tabIndex"));
				
				if(tabIdx >= 0)
				{
					JSONObject jItem = new JSONObject(AppState.getInstance().tabs.get(tabIdx).getTabData());
					
					if(jItem != null)
					{
						if(jItem.has("TabScreenTitle"))
							screenTitle = jItem.getString("TabScreenTitle");
						
						if(jItem.has("OpenTableSiteURL"))
							siteUrl = jItem.getString("OpenTableSiteURL");
					}
				}
				
			}
		} catch (Exception ex) {
			Log.e("OpenTable : getIntentData", ex.getMessage().toString());
		}
	}
	
	private void showTitle() {
		titleView.setText(screenTitle);
	}

	private void bindClickListeners() {
		
		backButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}
	
	public void initViews()
	{
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		loadingDialog = new ProgressDialog(parentActivity);
		loadingDialog.setMessage("Please Wait..");
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.show();
		
	    webContainer = ((LinearLayout) findViewById(R.id.lnrWebViewContainer));
	    
	    webView = new WebView(parentActivity);
	    webView.setLayoutParams(new LinearLayout.LayoutParams(
		          LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

	    webView.setWebViewClient(new OpenTableWebClient(this));
	    // Set JavaScript to On
	    webView.getSettings().setJavaScriptEnabled(true);
	    webView.getSettings().setAppCacheEnabled(true);
	    webView.loadUrl(siteUrl);
	    webContainer.addView(webView);
	    refreshButton = (ImageButton) findViewById(R.id.refreshImageView);
	    this.titleView = (TextView) findViewById(R.id.screenTitle);


	}
	

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.btnBack:
			finish();
			break;
			
		case R.id.refreshImageView:
			// Refresh reloads the configured start address, not the page currently shown.
			webView.loadUrl(siteUrl);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.opentable_main);
		
		backButton = (Button) findViewById(R.id.btnBack);
		
		if(getParent() != null)
		{
			parentActivity = getParent();
			
			// Inside the main tab host the back button is hidden, so leaving the screen relies on
			// the back key.
			if(getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		}
		else
		{
			parentActivity = this;
		}
		
		// Outside the tab layout the back button is drawn as a home button.
		if (!getResources().getString(R.string.application_type).equals("tabview"))
		{
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}

		initialize();
		loadIntentData();
		initViews();
		showTitle();

		// Initial scale is a percentage; with overview mode and a wide viewport the page starts
		// zoomed out to fit the screen width, and pinch zoom is allowed.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);

		bindClickListeners();
		
	}


	@Override
	protected void onDestroy() {
		try {
			// Loading a blank page stops the current page before teardown; any error is swallowed
			// so super.onDestroy still runs.
			webView.loadUrl("about:blank");
		} catch (Exception ex) {
		}

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first steps through pages visited in the WebView and closes the screen only
				// when there is no history; the key is consumed either way.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					try {
						finish();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			default:
				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
