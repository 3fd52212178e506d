package android.pidex.application.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A horizontal group of radio buttons shown as one segmented control.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Called after super has applied the layout attributes, so any orientation given in XML is
		// overridden.
		setOrientation(HORIZONTAL);
	}
}
