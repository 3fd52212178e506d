/*
 * Closes the direct-marketing form when the view it is attached to, the form's back button, is
 * tapped.
 */
package android.pidex.application.appvap.forms.directmarketing;

import android.view.View;

class DirectMarketingFinishListener implements View.OnClickListener{
	
	final DirectMarketingFormActivity activity;
	
	DirectMarketingFinishListener(DirectMarketingFormActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
}
