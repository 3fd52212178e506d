package android.pidex.application.appvap.eventbrite;

import android.widget.RadioGroup;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows the upcoming or the past list when a segment is picked and records which one.
 */
class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final EventBriteListActivity activity;

	CheckedChangeListener(EventBriteListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The choice is kept in the static selectedRadio so that it outlives this listener. Ids
		// other than these two are ignored.
		if (checkedId == R.id.radio1) {
			EventBriteListActivity.selectedRadio = "radio1";
			activity.showSelectedList();
		} else if (checkedId == R.id.radio2) {
			EventBriteListActivity.selectedRadio = "radio2";
			activity.showSelectedList();
		}
	}
}
