/*
 * Callbacks for MoveGestureDetector. onMoveBegin's result starts the drag, and onMove returning
 * true makes the current event the reference.
 */
package android.gesture;

public interface OnMoveGestureListener {
    public boolean onMoveBegin(MoveGestureDetector detector);
    public boolean onMove(MoveGestureDetector detector);
    public void onMoveEnd(MoveGestureDetector detector);
}
