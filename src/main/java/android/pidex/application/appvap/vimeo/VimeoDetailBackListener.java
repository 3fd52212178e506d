package android.pidex.application.appvap.vimeo;

import android.view.View;

/**
 * Handles the on-screen back button of the video detail screen.
 */
class VimeoDetailBackListener implements View.OnClickListener {
	final VimeoItemDetailActivity   activity;
	
	VimeoDetailBackListener(VimeoItemDetailActivity   activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		// Leave only if the chrome client, when there is one, did not handle the back action itself
  		if (this.activity.chromeClient == null || this.activity.chromeClient.onBackPressed()==false)
  		{
  			// Release the WebView before finishing so playing video stops right away.
  			this.activity.releaseWebView();
  			this.activity.finish();
  		}
	}
}
