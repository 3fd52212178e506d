/*
 * Shows a web page configured for one app tab inside a WebView, under a title bar with a back
 * button. onCreate inflates the layout and decides which activity hosts dialogs and whether the
 * back button is shown. It then finds the views, sets the zoom and viewport options, and calls
 * loadSchedulePage. That method shows a progress dialog, reads the tab index from the launching
 * intent, looks up that tab's JSON data in AppState and loads its URL. LoadingWebViewClient
 * dismisses the dialog once the page finishes, and onDestroy loads a blank page before teardown.
 */
package android.pidex.application.appvap.schedulicity;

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

public class SchedulicityActivity extends Activity  {	
				
	  /**
	   * Created in loadSchedulePage and read directly by LoadingWebViewClient to dismiss it, so it
	   * stays package-visible.
	   */
	  ProgressDialog progressDialog;
	
	  public static String titleText = "";
	  public static String urlText = "";
	  public static String tabName = "";
			
	  /**
	   * Index into AppState's tab list, parsed from the intent in loadSchedulePage; 0 until then.
	   */
	  int tabIndex = 0;
	
      private WebView webView;
      private TextView titleView;			
	  private Button backButton; 
	  
	  Activity parentActivity; // For managing dialogs
				
	/**
	 * Needs findViews to have run, since it uses webView, titleView and backButton. Any failure,
	 * such as a missing or non-numeric tabIndex extra, an index past the tab list or a missing
	 * JSON key, is printed. If it happens before the WebViewClient is attached, nothing in this
	 * class dismisses the non-cancelable dialog.
	 */
	@JavascriptInterface @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" }) 
	private void loadSchedulePage() {
		// Built on parentActivity, so when this screen runs inside another activity the dialog
		// belongs to that host.
		progressDialog = new ProgressDialog(parentActivity);
		
		try {
			progressDialog.setMessage("Please Wait..");
		    progressDialog.setCancelable(false); 
		    progressDialog.setCanceledOnTouchOutside(false);
		    progressDialog.show();			
		    
		    Bundle bundle = getIntent().getExtras();
		    if (bundle != null) {
		    	// The extra arrives as a string, so "2" becomes 2; a null or non-numeric value
		    	// throws and lands in the catch below.
		    	tabIndex = Integer.parseInt(bundle.getString("tabIndex"));
		    	// A negative index skips all setup: the back button gets no handler and the
		    	// WebView stays empty.
		    	if (tabIndex >= 0) {
					// Back button click handler
					backButton.setOnClickListener(new BackButtonListener(this)); 
		    		// The tab's data is a JSON string expected to hold SchedulicityWebURL and
		    		// TabScreenTitle; getString throws JSONException if either is missing.
		    		JSONObject json = new JSONObject(AppState.getInstance().tabs.get(tabIndex).getTabData());
		    		
		    		String weburl = json.getString("SchedulicityWebURL");		    					
					// JavaScript is switched on before loadUrl so the first page can run its
					// scripts.
					webView.getSettings().setJavaScriptEnabled(true);
					webView.setWebChromeClient(new WebChromeClient());
					webView.loadUrl(weburl);
					
					// Attaches the client that closes the progress dialog; until it is set,
					// nothing dismisses the dialog.
					webView.setWebViewClient(new LoadingWebViewClient(this));
					
			    	titleView.setText(json.getString("TabScreenTitle"));
		    	}
		    }
					
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
    private void findViews() {
    	titleView = (TextView) findViewById(R.id.screenTitle);
    	webView = (WebView) findViewById(R.id.SchedulicityWebView);			              
    }
	
	@SuppressLint("NewApi") @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulicity_web_layout);
		    	
		backButton = (Button) findViewById(R.id.btnBack);
		
		// When another activity hosts this one, dialogs go through that parent. The back button is
		// hidden only when the parent's class is exactly AppMainTabActivity, not a subclass.
		if (getParent() != null) {
			parentActivity = this.getParent();
			if (this.getParent().getClass().equals(AppMainTabActivity.class))
				backButton.setVisibility(View.GONE);
		}
		else {
			parentActivity = this;
		}
		// Builds whose application_type is not "tabview" swap the back button's background for the
		// home-button drawable.
		if (!this.getResources().getString(R.string.application_type).equals("tabview")) {
			backButton.setBackground(getResources().getDrawable(R.drawable.btn_home));
		}
									
		// Must run before the WebView settings below and before loadSchedulePage, both of which
		// use webView.
		findViews();
		
       // Web view zoom and viewport settings
	   webView.setInitialScale(1);
       // Overview mode with a wide viewport fits the whole page to the screen width at first, and
       // the built-in zoom controls let the user scale it.
       webView.getSettings().setLoadWithOverviewMode(true);
       webView.getSettings().setUseWideViewPort(true);
       webView.getSettings().setBuiltInZoomControls(true);
    					
		loadSchedulePage();
    }
	
	// Clear the web view before the activity is destroyed
	@Override
    protected void onDestroy()
    {
         try {
        	 // Loading about:blank replaces the current page before the activity goes away. Any
        	 // exception is ignored so that super.onDestroy always runs.
        	 webView.loadUrl("about:blank");
         }
         catch (Exception ex) {
        	 
         }
         super.onDestroy();
    }
  
}
