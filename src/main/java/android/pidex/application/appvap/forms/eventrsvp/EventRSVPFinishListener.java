/*
 * Closes the RSVP form when the view it is attached to, the form's back button, is tapped.
 */
package android.pidex.application.appvap.forms.eventrsvp;

import android.view.View;

class EventRSVPFinishListener implements View.OnClickListener{
	
	final EventRSVPFormActivity activity;
	
	EventRSVPFinishListener(EventRSVPFormActivity activity) {
	    this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();		
	}
}
