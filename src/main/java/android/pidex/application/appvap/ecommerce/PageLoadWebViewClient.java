/*
 * Closes the content type's progress dialog when the WebView finishes a page and logs the load; a
 * null or already hidden dialog is left alone.
 */
package android.pidex.application.appvap.ecommerce;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class PageLoadWebViewClient extends WebViewClient {

	final eCommerceContentType contentType;

	PageLoadWebViewClient(eCommerceContentType whichContentType) {
		contentType = whichContentType;
	}

	@Override 
	public void onPageFinished(WebView view, String url) {
		if(contentType.progressDialog!=null)
			if(contentType.progressDialog.isShowing()) contentType.progressDialog.dismiss();
		
			
		Log.d("MYAPP", "Page loaded");
	}

}
