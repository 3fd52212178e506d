/*
 * Reacts to the segment radio group of FacebookEventsListActivity by re-splitting and showing
 * events, then recording which button was chosen in a static field.
 */
package android.pidex.application.appvap.facebookevents;

import android.widget.RadioGroup;

import com.pelsalin.zuzapp.lynxannounce.R;

class FacebookEventsRadioListener implements RadioGroup.OnCheckedChangeListener {

    final FacebookEventsListActivity activity;

    FacebookEventsRadioListener(FacebookEventsListActivity facebookEventsListActivity) {
        activity = facebookEventsListActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Changes from other groups, or to other ids, are ignored. splitEventsAndShow runs before
        // selectedFilter is updated, so any read of it inside that call sees the previous value.
        if (group == activity.segmentGroup) {
            if (checkedId == R.id.radio1) {
                activity.splitEventsAndShow();
                FacebookEventsListActivity.selectedFilter = "radio1";
            } else if (checkedId == R.id.radio2) {
                activity.splitEventsAndShow();
                FacebookEventsListActivity.selectedFilter = "radio2";
            }
        }
    }
}
