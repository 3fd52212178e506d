/*
 * Tracks drags by the movement of the average pointer position. A DOWN stores a copy of the event
 * as the reference. Each MOVE asks the listener to begin until it agrees; later MOVEs pass the
 * focus change since the reference to onMove. When onMove returns true, the current event becomes
 * the new reference. UP or CANCEL calls onMoveEnd and reset.
 */
package android.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class MoveGestureDetector extends BaseGestureDetector {
    private final OnMoveGestureListener listener;
    private PointF currFocus;
    private PointF prevFocus;
    private PointF totalDelta = new PointF();
    private PointF focusDelta = new PointF();
    /**
     * One zero point shared by all detectors; getFocusDelta can return this very instance.
     */
    private static final PointF emptyPoint = new PointF();

    public MoveGestureDetector(Context context, OnMoveGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    private PointF calcFocus(MotionEvent curr) {
        float x = 0f;
        float y = 0f;

        final int count = curr.getPointerCount();
        // Mean of all pointer positions: pointers at (100, 200) and (300, 400) give (200, 300).
        for (int i = 0; i < count; i++) {
            x += curr.getX(i);
            y += curr.getY(i);
        }
        return new PointF(x / count, y / count);
    }

    @Override
    protected void handleEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();

                prevEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                // Here prevEvent matches the event, so timeDelta stays 0 and focusDelta comes out
                // zero.
                updateStateByEvent(event);

                break;
            case MotionEvent.ACTION_MOVE:

                inProgress = listener.onMoveBegin(this);

                break;
        }
    }

    @Override
    protected void handleInProgressEvent(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onMoveEnd(this);
                reset();
                break;
            case MotionEvent.ACTION_MOVE:
                updateStateByEvent(event);

                // Drops moves whose pressure fell below about two thirds of the reference. For
                // example, 0.5 against 0.9 is 0.56 and is skipped, while 0.7 against 0.9 is 0.78
                // and goes on.
                if(currPressure / prevPressure > 0.67f) {
                    // If the listener declines, the reference stays put and the next delta is
                    // measured from the older event.
                    if (listener.onMove(this)) {
                        prevEvent.recycle();
                        prevEvent = MotionEvent.obtain(event);
                    }
                }

                break;
        }
    }

    @Override
    protected void updateStateByEvent(MotionEvent currEvent) {
        super.updateStateByEvent(currEvent);

        final MotionEvent prev = prevEvent;

        currFocus = calcFocus(currEvent);
        prevFocus = calcFocus(prev);

        // A change in pointer count makes the focus jump, so no delta is reported then
        boolean pointerCountChanged = prev.getPointerCount() != currEvent.getPointerCount();
        focusDelta = pointerCountChanged ? emptyPoint : new PointF(currFocus.x - prevFocus.x, currFocus.y - prevFocus.y);

        // Running sum of every delta since construction; reset does not clear it.
        totalDelta.x += focusDelta.x;
        totalDelta.y += focusDelta.y;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }
}
