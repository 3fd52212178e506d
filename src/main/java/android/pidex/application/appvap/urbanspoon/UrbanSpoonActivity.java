/*
 * Shows one app tab's web page in a WebView. onCreate inflates the layout, chooses the activity
 * that hosts dialogs and sets up zoom. loadTabContent then reads the tab index from the intent,
 * takes that tab's JSON from AppState and loads its URL. A progress dialog opened before loading
 * stays up until UrbanSpoonWebViewClient dismisses it when a page finishes. The back button
 * finishes the screen through UrbanSpoonBackListener.
 */
package android.pidex.application.appvap.urbanspoon;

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

public class UrbanSpoonActivity  extends Activity{

    ProgressDialog progressDialog;

	int tabIndex = 0;
	/**
	 * The parent activity when this screen runs inside another activity, otherwise this activity
	 * itself; the progress dialog is built on it.
	 */
	Activity hostActivity; 
	public static String lastUrl = "";
	public static String lastTitle = "";
	public static String lastTabName = "";
	
	private WebView webView;

	private Button backButton;	
	private TextView screenTitleView;
    
	@JavascriptInterface
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
	private void loadTabContent()  
	{  
        progressDialog = new ProgressDialog(hostActivity);
		try {
            progressDialog.setMessage("Please Wait..");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            Bundle b = getIntent().getExtras();
            if (b!=null) {
				// The index arrives as a string extra; a value that does not parse, or an index
				// past the end of AppState's tab list, throws and ends in the catch below.
				tabIndex =Integer.parseInt( b.getString("tabIndex"));
				if (tabIndex>=0)
				{
					this.backButton.setOnClickListener(new UrbanSpoonBackListener(  this) ); 
					// The tab data is a JSON string that must hold UrbanSpoonWebURL and
					// TabScreenTitle; a missing key throws and skips every remaining step.
					JSONObject tabItem = new JSONObject(  AppState.getInstance().tabs.get(tabIndex).getTabData())   ;
					
					String urbanSpoonUrl = tabItem.getString("UrbanSpoonWebURL"); 
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());  
					webView.loadUrl(urbanSpoonUrl);  
					
					webView.setWebViewClient(new UrbanSpoonWebViewClient( this));  
					
					
					this.screenTitleView.setText(tabItem.getString("TabScreenTitle"));
				}
            }
		}catch ( Exception e) {
			e.printStackTrace();	
		}
	}
	
	
	private void bindViews()
	{
		this.screenTitleView = (TextView) this.findViewById(R.id.screenTitle);
		this.webView = (WebView) findViewById(R.id.UrbanSpoonWebView);
	}
	  
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.urban_spoon_web_layout);
		
		this.backButton = (Button) this.findViewById(R.id.btnBack); 
		
        if( getParent() != null) {
        	hostActivity = getParent();
        	// The button is hidden only when the direct parent is AppMainTabActivity itself; a
        	// subclass of it does not match equals.
        	if (getParent().getClass().equals( AppMainTabActivity.class))
        	{
        		backButton.setVisibility(View.GONE);
        	}
        }
        else
        {
        	hostActivity = this;
        }
        
        //Home button background for layouts that are not tab based
        String appType = getResources().getString(R.string.application_type);
		if (appType.equals("tabview") == false)
		{
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}

		bindViews();
		// A 1 percent initial scale, together with overview mode and a wide viewport, opens pages
		// zoomed out to the page width, with pinch zoom still available.
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		
		loadTabContent();
	}
	
	

	
	@Override
	protected void onDestroy() {
		try
		{
			// Replacing the page with a blank one stops whatever it was running; any error is
			// ignored so that super.onDestroy still runs.
			webView.loadUrl("about:blank");
		}
		catch(Exception e){}
		super.onDestroy();
	}
	

	
	
	
}
