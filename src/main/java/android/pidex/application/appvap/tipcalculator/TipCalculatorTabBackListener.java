/*
 * Back-button handler installed by loadTabTitle once a tab index resolves; it also just finishes
 * the activity.
 */
package android.pidex.application.appvap.tipcalculator;

import android.view.View;

class TipCalculatorTabBackListener implements View.OnClickListener {
	final TipCalculatorActivity activity;
	TipCalculatorTabBackListener(TipCalculatorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
