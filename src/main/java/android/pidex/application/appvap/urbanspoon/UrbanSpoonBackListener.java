/*
 * Click handler that closes the given UrbanSpoonActivity by calling finish on it.
 */
package android.pidex.application.appvap.urbanspoon;

import android.view.View;

class UrbanSpoonBackListener implements View.OnClickListener {
	final UrbanSpoonActivity   activity;
	
	UrbanSpoonBackListener(UrbanSpoonActivity   activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.finish();		
		
	}
}
