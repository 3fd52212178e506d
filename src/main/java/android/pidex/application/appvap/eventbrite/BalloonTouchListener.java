package android.pidex.application.appvap.eventbrite;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * Shows the balloon as pressed while it is touched, and reports a tap to the overlay when the
 * finger lifts close to where it went down.
 */
class BalloonTouchListener implements View.OnTouchListener {
	final BalloonItemizedOverlay overlay;

	BalloonTouchListener(BalloonItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	float downX;
	float downY;

	public boolean onTouch(View v, MotionEvent event) {
		float xDif;
		float yDif;
		boolean processed = false;
		// Get the background of the balloon's main layout so its pressed
		// state can be updated.
		Drawable bgroundAll = ((View) v.getParent()).findViewById(R.id.balloon_main_layout).getBackground();
		// If the motion event represents a "touch" action, set the state of
		// the background to pressed. This should update the color of the
		// balloon's background.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (bgroundAll != null) {
				if (bgroundAll.setState(new int[] { android.R.attr.state_pressed }))
					bgroundAll.invalidateSelf();
			}

			// Save the location of the down-click event...
			downX = event.getX();
			downY = event.getY();

			processed = true;

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// If the motion event represents a release, undo any changes
			// to the background, then fire the proper callback for a
			// balloon tap.
			if (bgroundAll != null) {
				if (bgroundAll.setState(new int[] {}))
					bgroundAll.invalidateSelf();
			}

			// Calculate whether a callback should be fired...
			xDif = Math.abs(downX - event.getX());
			yDif = Math.abs(downY - event.getY());

			// The tap test allows under 40 px of movement on both axes. Down at (100, 50) and up
			// at (130, 70) is a tap; up at (150, 50) is not.
			if (xDif < 40 && yDif < 40) {

				// This is just a normal tap, so fire the callback.
				overlay.onBalloonTap(overlay.lastTappedIndex, overlay.focusedItem);

			}

			processed = true;
		}

		// Down and up return true so that the gesture stays with the balloon instead of reaching
		// the map. Other actions return false.
		return processed;
	}
}
