package android.gesture;

import static org.junit.Assert.assertEquals;

import android.graphics.PointF;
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
		detector.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 25, 40, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 30, 45, 0));
		detector.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_UP, 30, 45, 0));

		assertEquals(20f, moved.x, 0.001f);
		assertEquals(35f, moved.y, 0.001f);
		assertEquals(1, ends[0]);
	}
}
