package android.pidex.application.appvap.eventbrite;

import android.content.DialogInterface;

/**
 * Closes the error dialog of the map screen.
 */
class AlertOkListener implements DialogInterface.OnClickListener {

	final EventBriteMapActivity activity;

	AlertOkListener(EventBriteMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// This only closes the dialog; the map screen stays open after an error.
		dialog.dismiss();
	}
}
