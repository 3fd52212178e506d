/*
 * Base for touch gesture detectors that keeps its own copies of the previous and current
 * MotionEvent, plus the time and pressure change between them. onTouchEvent strips the pointer
 * index from the action and passes it to handleEvent while no gesture runs, or to
 * handleInProgressEvent once a subclass has set inProgress. A subclass must set prevEvent before
 * calling updateStateByEvent, which reads it. reset recycles both copies and ends the gesture.
 */
package android.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class BaseGestureDetector {

    protected final Context context;
    protected boolean inProgress;

    protected MotionEvent prevEvent;
    protected MotionEvent currEvent;

    protected float currPressure;
    protected float prevPressure;
    protected long timeDelta;

    public BaseGestureDetector(Context context) {
        this.context = context;
    }

    protected void reset() {
        if (prevEvent != null) {
            prevEvent.recycle();
            prevEvent = null;
        }
        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        inProgress = false;
    }

    protected abstract void handleEvent(final int action, final MotionEvent event);

    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_MASK drops the pointer-index bits, so a pointer-down for any finger arrives as
        // plain ACTION_POINTER_DOWN.
        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if(!inProgress) {
            handleEvent(action, event);
        } else {
            handleInProgressEvent(action, event);
        }

        // The event is reported as consumed whichever handler ran.
        return true;
    }

    protected abstract void handleInProgressEvent(final int action, final MotionEvent event);

    protected void updateStateByEvent(MotionEvent curr) {
        final MotionEvent prev = prevEvent;

        if (currEvent != null) {
            currEvent.recycle();
            currEvent = null;
        }
        // The detector owns this copy and recycles it on the next update or in reset.
        currEvent = MotionEvent.obtain(curr);

        // Milliseconds between the two events, since getEventTime counts uptime in milliseconds.
        timeDelta = curr.getEventTime() - prev.getEventTime();

        currPressure = curr.getPressure(curr.getActionIndex());
        prevPressure = prev.getPressure(prev.getActionIndex());
    }
}
