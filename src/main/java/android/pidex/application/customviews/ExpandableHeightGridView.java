package android.pidex.application.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A grid that, when expanded, takes the height of all its rows so that it can sit inside a scroll view.
 */
public class ExpandableHeightGridView extends GridView {

	private boolean expanded = false;

	public ExpandableHeightGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (expanded) {
			// Shifted by two so the size stays clear of the MeasureSpec mode bits; AT_MOST lets
			// the grid report the height of all its rows.
			int fullHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, fullHeight);
			// The grid keeps the measured full height as its layout height, so a parent scroll
			// view lays out every row.
			getLayoutParams().height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
