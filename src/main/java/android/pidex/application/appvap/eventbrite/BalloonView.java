/*
 * Frame view that wraps a width-capped container holding the inflated balloon layout. setData
 * shows the container and fills its title and snippet views from an overlay item, hiding either
 * view when that text is null.
 */
package android.pidex.application.appvap.eventbrite;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.pelsalin.zuzapp.lynxannounce.R;

/**
 * A generic balloon view that can be displayed to show more detail for a tapped overlay item.
 */

public class BalloonView<Item extends OverlayItem> extends FrameLayout {

	private TextView titleView;
	private TextView snippetView;
	private LinearLayout innerLayout;

	public BalloonView(Context context, int innerOverlayBottomOffset) {
		super(context);

		// Padding is in raw pixels: 10 on the left and right, and the given offset as bottom
		// padding below the content.
		setPadding(10, 0, 10, innerOverlayBottomOffset);

		// The container limits the balloon's width to 280dp, and the layout is inflated into it
		// rather than into this frame.
		this.innerLayout = new BalloonContainer(this,context);
		innerLayout.setVisibility(View.VISIBLE);
		inflateLayout(context, innerLayout);

		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity=Gravity.NO_GRAVITY;
		
		addView(innerLayout, params);
	}

	protected void inflateLayout(Context context, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a non-null parent attaches the layout to it and returns the parent, so
		// the lookups below search the container.
		View root = inflater.inflate(R.layout.balloon_overlay, parent);
		
		this.titleView = (TextView) root.findViewById(R.id.balloon_item_title);
		this.snippetView = (TextView) root.findViewById(R.id.balloon_item_snippet);
	}

	protected void fillData(Item item, ViewGroup parent) {

		// A null title clears the text and sets GONE so the view takes no space. An empty but
		// non-null title stays VISIBLE with empty text.
		if (item.getTitle() != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(item.getTitle());
		} else {
			titleView.setText("");
			titleView.setVisibility(View.GONE);
		}

		if (item.getSnippet() != null) {
			snippetView.setVisibility(View.VISIBLE);
			snippetView.setText(item.getSnippet());
		} else {
			snippetView.setText("");
			snippetView.setVisibility(View.GONE);
		}
	}

	public void setData(Item item) {
		innerLayout.setVisibility(View.VISIBLE);
		fillData(item, innerLayout);
	}
}
