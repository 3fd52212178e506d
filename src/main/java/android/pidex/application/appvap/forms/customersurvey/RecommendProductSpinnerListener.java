/*
 * Records the "recommend our product/service" spinner choice into the activity's
 * recommendProductAnswer each time the user picks an item.
 */
package android.pidex.application.appvap.forms.customersurvey;

import android.view.View;
import android.widget.AdapterView;

class RecommendProductSpinnerListener implements AdapterView.OnItemSelectedListener {
	private final CustomerSurveyActivity activity;
    
    RecommendProductSpinnerListener(CustomerSurveyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // Stores the item's string form; validateForm checks it fifth, against "Select Value".
        this.activity.recommendProductAnswer = parentView.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {
    }
}
