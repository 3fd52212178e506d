/*
 * Extends the base detector for two-finger gestures. updateStateByEvent records the x and y span
 * between pointers 0 and 1 in both the previous and the current event. isEdgeTouched tells whether
 * either pointer lies within the system edge slop of the screen border. Screen coordinates for
 * pointer 1 are estimated by shifting its view position by pointer 0's raw-minus-view offset.
 */
package android.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class EdgeGestureDetector extends BaseGestureDetector {
    private final float edgeSlop;

    private float maxX;
    private float maxY;

    protected float spanX;
    protected float spanY;

    protected float nextSpanX;
    protected float nextSpanY;

    private float lastSpanX;
    private float lastSpanY;

    public EdgeGestureDetector(Context context) {
        super(context);

        ViewConfiguration config = ViewConfiguration.get(context);
        // Edge slop in pixels, already scaled for the display density.
        edgeSlop = config.getScaledEdgeSlop();
    }

    /**
     * Adds the difference between pointer 0's raw and view x to pointer i's x. Returns 0 when the
     * event has no pointer i.
     */
    protected static float getAdjustedX(MotionEvent event, int i) {
        // Raw x 150 and view x 100 give an offset of 50, so pointer 1 at view x 300 maps to 350.
        // This assumes every pointer shares pointer 0's offset.
        final float offset = event.getRawX() - event.getX();
        return i < event.getPointerCount() ? event.getX(i) + offset : 0f;
    }

    protected static float getAdjustedY(MotionEvent event, int i) {
        final float offset = event.getRawY() - event.getY();
        return i < event.getPointerCount() ? event.getY(i) + offset : 0f;
    }


    @Override
    protected void updateStateByEvent(MotionEvent curr) {
        super.updateStateByEvent(curr);

        final MotionEvent prev = prevEvent;

        lastSpanX = -1;
        lastSpanY = -1;

        // Both events need at least two pointers, since pointer 1 is read from each.
        final float spanX1 = prev.getX(0);
        final float spanY1 = prev.getY(0);

        final float spanX2 = prev.getX(1);
        final float spanY2 = prev.getY(1);

        // The span is signed: pointer 0 at x 100 and pointer 1 at x 400 give 300, and the reverse
        // positions give -300.
        spanX = spanX2 - spanX1;
        spanY = spanY2 - spanY1;

        final float nextSpanX1 = curr.getX(0);
        final float nextSpanY1 = curr.getY(0);

        final float nextSpanX2 = curr.getX(1);
        final float nextSpanY2 = curr.getY(1);

        nextSpanX = nextSpanX2 - nextSpanX1;
        nextSpanY = nextSpanY2 - nextSpanY1;
    }

    protected boolean isEdgeTouched(MotionEvent event) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();

        // On a 1080-pixel-wide display with a slop of 24, maxX is 1056, so an x below 24 or above
        // 1056 counts as the edge.
        maxX = m.widthPixels - edgeSlop;
        maxY = m.heightPixels - edgeSlop;

        final float edgeSlop = this.edgeSlop;
        final float maxX = this.maxX;
        final float maxY = this.maxY;

        final float x0 = event.getRawX();
        final float y0 = event.getRawY();

        // With a single pointer these read 0, which lies inside any positive slop, so the method
        // then returns true.
        final float x1 = getAdjustedX(event, 1);
        final float y1 = getAdjustedY(event, 1);

        boolean p0 = x0 < edgeSlop || y0 < edgeSlop || x0 > maxX || y0 > maxY;
        boolean p1 = x1 < edgeSlop || y1 < edgeSlop || x1 > maxX || y1 > maxY;

        return p0 || p1;
    }
}
