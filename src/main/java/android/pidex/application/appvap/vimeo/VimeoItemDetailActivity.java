/*
 * Plays a single Vimeo item in a video-capable WebView. onCreate picks the host activity and binds
 * views, which needs hostActivity set first for LayoutHelper. It then sets zoom and calls
 * loadItemPage, which reads VimeoItemURL and an optional ScreenTitle from the intent and loads the
 * page. The page gets a VimeoDetailChromeClient built from the normal layout, a video container
 * and a loading view. Back presses go first to that chrome client; only when it does not consume
 * them is the WebView released and the screen closed.
 */
package android.pidex.application.appvap.vimeo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.pidex.application.appvap.common.LayoutHelper;
import android.pidex.application.customviews.VideoEnabledWebChromeClient;
import android.pidex.application.customviews.VideoEnabledWebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelsalin.zuzapp.lynxannounce.R;

public class VimeoItemDetailActivity  extends Activity{

    ProgressDialog progressDialog;

	Activity hostActivity; 
	VideoEnabledWebChromeClient chromeClient;
	private VideoEnabledWebView webView;
	RelativeLayout mainLayout;
	
	private void loadItemPage()  
	{  
        progressDialog = new ProgressDialog(hostActivity);
		try {
            progressDialog.setMessage("Please Wait..");
            // The user can cancel this dialog with the back key, and onPause also dismisses it.
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            
            Bundle b = getIntent().getExtras();
            if (b!=null) {
                this.backButton.setOnClickListener(new VimeoDetailBackListener(this) );
                String vimeoLink = "";
                if(b.containsKey("VimeoItemURL"))
                {
                	vimeoLink = b.getString("VimeoItemURL");
                }
                else
                {
                	// Without a URL there is nothing to show, so the screen closes before the
                	// chrome client, WebView client and title are set up.
                	this.finish();
                	return;
                }
                View nonVideoLayout = this.findViewById(R.id.nonVideoLayout);
                ViewGroup videoLayout = (ViewGroup) this.findViewById(R.id.videoLayout);
                View loadingView = getLayoutInflater().inflate(R.layout.view_loading_video, null);
                
                // The chrome client receives the normal content view, the container for video, a
                // freshly inflated loading view and the WebView it serves.
                chromeClient = new VimeoDetailChromeClient(this, nonVideoLayout, videoLayout, loadingView, webView);
                
                webView.getSettings().setJavaScriptEnabled(true);
      			webView.setWebChromeClient(chromeClient);  
      			webView.loadUrl(vimeoLink);  
      			
                VimeoDetailWebClient wvClient=new VimeoDetailWebClient(this);
      			webView.setWebViewClient(wvClient);   
      			
      			if(b.containsKey("ScreenTitle"))
      			{
      				this.screenTitleView.setText(b.getString("ScreenTitle")); 
      			}
            }
		}catch ( Exception e) {
			e.printStackTrace();	
		}
	}
	
	
	private Button backButton;	
	
	private TextView screenTitleView;
    
	private void bindViews()
	{
		this.screenTitleView = (TextView) this.findViewById(R.id.screenTitle);
		this.webView = (VideoEnabledWebView) findViewById(R.id.VimeoPostWebView);
		
		mainLayout = (RelativeLayout) findViewById(R.id.mainLayoutView);
		// Uses hostActivity, so onCreate must assign it before calling bindViews.
		LayoutHelper.setupLayout(this.hostActivity, mainLayout);
	}
	
	/**
	 * Detaches the WebView from its parent, clears its child views and pauses it. Both back paths
	 * call it when the screen closes, and any error is swallowed so that leaving the screen is not
	 * blocked.
	 */
	public void releaseWebView( )
	{ 
		try
		{

			if (webView != null) 
			{		
			    ViewGroup parent = (ViewGroup) webView.getParent();
			    if (parent != null) {
			        parent.removeView(webView);
			    }
			    webView.removeAllViews();
			    webView.onPause();
			}
		}catch ( Exception e) {
		
		}
	}

	/**
	 * The chrome client is only created in loadItemPage; if that returned early or failed first,
	 * chromeClient is still null here and the screen closes.
	 */
	@Override
	public void onBackPressed() {
		// Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
	  	if (chromeClient == null || chromeClient.onBackPressed()==false)
	  	{
	  		super.onBackPressed();
	  		releaseWebView();
	  		
	  	}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.vimeo_item_detail_layout_view);
		
		this.backButton = (Button) this.findViewById(R.id.btnBack); 
		
        if( getParent() != null) {
        	hostActivity = getParent();
        }
        else
        {
        	hostActivity = this;
        }

		bindViews();
		webView.setInitialScale(1);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true); 
		webView.getSettings().setBuiltInZoomControls(true); 
		
		loadItemPage();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	  public void onPause() {
		super.onPause();
		// Dismissing here keeps the dialog from staying attached once the screen leaves the
		// foreground. The field then stays null, since only loadItemPage, called from onCreate,
		// creates a dialog.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
  }
	
  @Override
  public void onStop() {
	  super.onStop();
	try
	{
		// Stops any page still loading once the screen is no longer visible; errors are ignored.
		if(webView != null)
			webView.stopLoading();
	}
	catch(Exception e){}
  }
	
}
