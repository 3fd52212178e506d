/*
 * LinearLayout that holds the balloon content and keeps its measured width at or below 280dp,
 * whatever width the parent offers.
 */
package android.pidex.application.appvap.eventbrite;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

class BalloonContainer extends LinearLayout {
	
	final float density;

	final BalloonView owner;
	public BalloonContainer(BalloonView owner,Context context) {
		super(context);
		density=getContext().getResources().getDisplayMetrics().density;
		this.owner=owner;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// cap the width at 280dp
		
		int mode=MeasureSpec.getMode(widthMeasureSpec);
		// The cap becomes pixels with rounding: at density 2.0 it is (int)(560 + 0.5) = 560px, so
		// an offered 720px becomes 560 while an offered 400px stays 400, and the parent's measure
		// mode is kept.
		super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(widthMeasureSpec),(int)(280*density+0.5f)),mode), heightMeasureSpec);
		
	}
}
