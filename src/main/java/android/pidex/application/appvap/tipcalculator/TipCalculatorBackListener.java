/*
 * Back-button handler that finishes the tip calculator; onCreate installs it before the tab title
 * is loaded.
 */
package android.pidex.application.appvap.tipcalculator;

import android.view.View;

class TipCalculatorBackListener implements View.OnClickListener {
	final TipCalculatorActivity activity;
	TipCalculatorBackListener(TipCalculatorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
