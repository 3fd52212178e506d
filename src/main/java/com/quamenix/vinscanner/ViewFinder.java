package com.quamenix.vinscanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Overlay that draws a red crosshair across the preview while running, then redraws itself every
 * 100 ms until running is cleared.
 */
public class ViewFinder extends View {

    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();
    private final int guideColor = Color.parseColor("#FF0000");
    private boolean running = false;
    private ViewFinderOrientation orientation = ViewFinderOrientation.HORIZONTAL;

    public ViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Full-height 4 px bar at the horizontal centre plus a 40 px tick across it; e.g. width 1080
     * gives the bar x 538..542.
     */
    private void drawVerticalGuide(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        int x = width / 2;
        bounds.set(x - 2, 0, x + 2, height);
        paint.setColor(guideColor);
        canvas.drawRect(bounds, paint);

        int y = height / 2;
        bounds.set(width / 2 - 20, y - 2, width / 2 + 20, y + 2);
        canvas.drawRect(bounds, paint);
    }

    /**
     * Full-width 4 px bar at the vertical centre plus a 40 px vertical tick across it.
     */
    private void drawHorizontalGuide(Canvas canvas) {
        final int width = getWidth();
        final int height = getHeight();
        int y = height / 2;
        bounds.set(0, y - 2, width, y + 2);
        paint.setColor(guideColor);
        canvas.drawRect(bounds, paint);

        int x = width / 2;
        bounds.set(x - 2, height / 2 - 20, x + 2, height / 2 + 20);
        canvas.drawRect(bounds, paint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // just make sure that we are running in this method.
        if (running) {
            switch (orientation) {
                case VERTICAL:
                    drawVerticalGuide(canvas);
                    break;
                case HORIZONTAL:
                    drawHorizontalGuide(canvas);
                    break;
                default:
                    break;
            }
            // Invalidates only the area of the last rectangle drawn, the centre tick, so each
            // frame refreshes a 4 x 40 px region rather than the whole view.
            postInvalidateDelayed(100L, bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    /**
     * Set the content orientation of the preview.
     *
     * @param orientation Orientation of the preview
     */
    public void setContentOrientation(ViewFinderOrientation orientation) {
        // check if there is something to do at all
        if (this.orientation != orientation) {
            // Redraw only when the value changes, so repeated calls cost nothing.
            this.orientation = orientation;
            // initiate a redraw
            invalidate();
        }
    }

    /**
     * Sets the running state. True will start, false will stop the periodic redraw.
     *
     * @param running Running flag.
     */
    void setRunning(final boolean running) {
        // check if there is something to do at all.
        if (this.running != running) {
            // Setting false stops the loop because onDraw then skips postInvalidateDelayed.
            this.running = running;
            // initiate a redraw
            invalidate();
        }
    }

}
