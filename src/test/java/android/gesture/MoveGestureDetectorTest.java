/*
 * Robolectric tests for two gesture detectors. The first feeds MoveGestureDetector one finger's
 * down, three moves and an up, and checks that the listener's summed focus deltas equal the
 * finger's whole travel and that the gesture ends once. The second builds two-finger move events,
 * shifted the way a view 100 px from the screen's left would receive them, and checks
 * EdgeGestureDetector.isEdgeTouched against them.
 */
package android.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoveGestureDetectorTest {

	@Test
	public void aOneFingerMoveReachesTheListenerWithItsFocusDelta() {
		final PointF moved = new PointF();
		// A one-element array so the anonymous listener can count into a local.
		final int[] ends = { 0 };
		MoveGestureDetector detector = new MoveGestureDetector(RuntimeEnvironment.getApplication(),
				new SimpleOnMoveGestureListener() {
					@Override
					public boolean onMove(MoveGestureDetector d) {
						moved.offset(d.getFocusDelta().x, d.getFocusDelta().y);
						return true;
					}

					@Override
					public void onMoveEnd(MoveGestureDetector d) {
						ends[0]++;
					}
				});
		detector.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// A move to the same spot as the down, so this step's delta is zero.
		detector.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 25, 40, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 30, 45, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 30, 45, 0));

		// The deltas are (0, 0), then (15, 30), then (5, 5), which add to (20, 35). That is the
		// full travel from (10, 10) to (30, 45), with none of it lost.
		assertEquals(20f, moved.x, 0.001f);
		assertEquals(35f, moved.y, 0.001f);
		// Only the up ends the gesture, so onMoveEnd runs exactly once.
		assertEquals(1, ends[0]);
	}

	/* Two fingers on a view 100 px from the screen's left: the second finger's screen x decides the edge */
	@Test
	public void aSecondFingerIsAtTheEdgeByItsScreenPosition() {
		// Both handlers are left empty because only isEdgeTouched is exercised.
		EdgeGestureDetector detector = new EdgeGestureDetector(RuntimeEnvironment.getApplication()) {
			protected void handleEvent(int action, MotionEvent event) {
			}

			protected void handleInProgressEvent(int action, MotionEvent event) {
			}
		};
		DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		assertTrue(detector.isEdgeTouched(twoFingers(150, screen.widthPixels - 5, screen.heightPixels / 2)));
		// Screen x 105 becomes view x 5 after the shift. A detector judging by view coordinates
		// would treat this as the left edge and fail this assert.
		assertFalse(detector.isEdgeTouched(twoFingers(150, 105, screen.heightPixels / 2)));
	}

	private static MotionEvent twoFingers(float screenX0, float screenX1, float screenY) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		ids[1].id = 1;
		at[0].x = screenX0;
		at[1].x = screenX1;
		at[0].y = at[1].y = screenY;
		// Two pointers with ids 0 and 1 at the same y. Meta state, button state, device, edge
		// flags, source and flags are zero, and precision is 1.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
		// Moves every coordinate 100 px left, which is what a view starting 100 px into the screen
		// would see for these screen positions.
		event.offsetLocation(-100, 0);
		return event;
	}
}
