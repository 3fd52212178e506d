/*
 * Records the "service you received" spinner choice into the activity's serviceAnswer each time
 * the user picks an item.
 */
package android.pidex.application.appvap.forms.customersurvey;

import android.view.View;
import android.widget.AdapterView;

class ServiceSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final CustomerSurveyActivity activity;
    
    ServiceSpinnerListener(CustomerSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Stores the item's string form; validateForm checks it second, right after the purchase
        // answer.
        this.activity.serviceAnswer = parentView.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
