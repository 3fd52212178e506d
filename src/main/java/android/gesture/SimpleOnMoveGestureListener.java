/*
 * Default listener: it starts every drag, declines every move so deltas keep measuring from the
 * down event, and ignores the end.
 */
package android.gesture;

public class SimpleOnMoveGestureListener implements OnMoveGestureListener {
    @Override
    public boolean onMoveBegin(MoveGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onMove(MoveGestureDetector detector) {
        return false;
    }

    @Override
    public void onMoveEnd(MoveGestureDetector detector) {}
}
