/*
 * Back-button click listener that finishes the eCommActivity it was constructed with.
 */
package android.pidex.application.appvap.ecomm;

import android.view.View;

class ECommFinishListener implements View.OnClickListener {

		final eCommActivity activity;

		ECommFinishListener(eCommActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {

			activity.finish();
		}
	}
