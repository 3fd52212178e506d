/*
 * Runnable that clears the static tapPending flag on BalloonItemizedOverlay when it runs.
 */
package android.pidex.application.appvap.eventbrite;

class BalloonResetTask implements Runnable {
	public BalloonResetTask() {
	}

	@Override
	public void run() {
		BalloonItemizedOverlay.tapPending = false;
	}

}
