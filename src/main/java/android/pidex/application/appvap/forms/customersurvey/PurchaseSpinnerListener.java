/*
 * Records the "purchase you made" spinner choice into the activity's purchaseAnswer each time the
 * user picks an item.
 */
package android.pidex.application.appvap.forms.customersurvey;

import android.view.View;
import android.widget.AdapterView;

class PurchaseSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final CustomerSurveyActivity activity;
    
    PurchaseSpinnerListener(CustomerSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Stores the item's string form, which validateForm checks first among all the answers.
        this.activity.purchaseAnswer = parentView.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
