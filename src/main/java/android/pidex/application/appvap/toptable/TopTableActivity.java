/*
 * Shows a web page configured for the selected tab. onCreate inflates the layout, picks the parent
 * activity and sets up the WebView to open zoomed out with zoom controls. loadWebPage then reads
 * the tab's JSON from AppState, takes TopTableWebURL and TabScreenTitle, shows a progress dialog
 * and loads the URL. TopTableWebViewClient dismisses that dialog when a page finishes, and
 * onDestroy navigates the view to about:blank.
 */
package android.pidex.application.appvap.toptable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pelsalin.application.appvap.support.AppState;
import android.pidex.application.appvap.launcher.AppMainTabActivity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

import org.json.JSONObject;

public class TopTableActivity extends Activity{

	public  static String lastUrl="";
	public static  String lastTitle="";
	public static  String lastTag="";
	Activity parentActivity;
	private WebView webView;
	private Button backButton;
	private TextView screenTitleView;
	/**
	 * Package-private so TopTableWebViewClient can dismiss it when a page finishes.
	 */
	ProgressDialog loadingDialog;
	
	int selectedTabIndex = 0;
		
    @JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadWebPage(){
		
		// The parent activity is the dialog's context, so onCreate must assign parentActivity
		// before calling this.
		loadingDialog = new ProgressDialog(parentActivity);
		
		try {		
			loadingDialog.setMessage("Please Wait..");
			loadingDialog.setCancelable(false);
			loadingDialog.setCanceledOnTouchOutside(false);
			
			Bundle extras = getIntent().getExtras();
			if(extras != null){
				// A missing "tabIndex" extra makes parseInt throw; the exception is caught below
				// before the dialog is shown.
				selectedTabIndex = Integer.parseInt(extras.getString("tabIndex"));
				if(selectedTabIndex >= 0){
					// The back listener is only registered once a non-negative tab index is read.
					backButton.setOnClickListener(new TopTableBackListener(this));
					
					JSONObject tabObj = new JSONObject(AppState.getInstance().tabs.get(selectedTabIndex).getTabData());
					String url =  tabObj.getString("TopTableWebURL");
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					// Shown only after the URL is read, so a JSON failure never leaves it open;
					// since it cannot be cancelled, only onPageFinished closes it.
					loadingDialog.show();
					webView.loadUrl(url);
					webView.setWebViewClient(new TopTableWebViewClient(this));
					
					screenTitleView.setText(tabObj.getString("TabScreenTitle"));
					
				}			
			}
						
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	private void bindViews(){
		screenTitleView = (TextView) findViewById(R.id.screenTitle);
		webView = (WebView) findViewById(R.id.TopTableWebView);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.top_table_web_layout);
		backButton=(Button)findViewById(R.id.btnBack);
		
		if(getParent() != null){
			parentActivity=this.getParent();
			if(getParent().getClass().equals(AppMainTabActivity.class)){
				backButton.setVisibility(View.GONE);
			}
		}
		else{
			parentActivity=this;
		}

		if(!getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
		
		bindViews();
		// Scale 1 with overview mode and a wide viewport makes pages open zoomed out to the full
		// page width.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setBuiltInZoomControls(true);
		
		loadWebPage();
	}

	@Override
	protected void onDestroy() {
		try{
			// Loading about:blank stops the current page before teardown; any exception is
			// swallowed so super.onDestroy still runs.
			webView.loadUrl("about:blank");
		}catch(Exception ex){}
		super.onDestroy();	
	}
}
