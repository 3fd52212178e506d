/*
 * Click listener that closes the given mortgage calculator activity by calling finish; it is
 * attached to the back button.
 */
package android.pidex.application.appvap.mortgatecalculator;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener
{
	final MortgageCalculatorActivity activity;
	
	FinishOnClickListener(MortgageCalculatorActivity mortgageCalculatorActivity)
	{
		this.activity = mortgageCalculatorActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
