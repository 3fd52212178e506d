package android.pidex.application.appvap.eventbrite;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.pelsalin.zuzapp.lynxannounce.R;

import java.util.List;

/**
 * An abstract extension of ItemizedOverlay for displaying an information balloon upon screen-tap of each marker overlay.
 */

public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

	private MapView mapView;
	private BalloonView<Item> balloonView;
	private View balloonInnerLayout;
	private int bottomOffset;
	Item focusedItem;
	private boolean showCloseButton = true;
	private boolean showDisclosure = false;
	private View balloonCloseButton;
	private boolean centerOnTap = true;
	/**
	 * Static, so one pending-tap flag and one reset timer are shared by every balloon overlay.
	 */
	private static Handler tapHandler = new Handler();
	private static Runnable clearTapRunnable = new BalloonResetTask();
	static boolean tapPending = false;
	int lastTappedIndex;

	final MapController mapController;

	public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker);
		this.mapView = mapView;
		this.bottomOffset = 0;
		mapController = mapView.getController();
	}

	/**
	 * Only one balloon is shown at a time across all the balloon overlays on the map.
	 */
	private void hideOtherBalloons(List<Overlay> overlays) {
		for (Overlay overlay : overlays) {
			if (overlay instanceof BalloonItemizedOverlay<?> && overlay != this) {
				((BalloonItemizedOverlay<?>) overlay).hideBalloon();
			}
		}
	}

	private View.OnTouchListener createTouchListener() {
		return new BalloonTouchListener(this);
	}

	/**
	 * Builds the balloon on first use and reuses it after that. Returns true when it was reused,
	 * meaning it is already a child of the map view.
	 */
	private boolean showBalloon() {
		boolean isRecycled = true;
		if (balloonView == null) {
			balloonView = createBalloonView();
			isRecycled = false;

			balloonInnerLayout = balloonView.findViewById(R.id.balloon_inner_layout);
			balloonInnerLayout.setOnTouchListener(createTouchListener());
			balloonCloseButton = balloonView.findViewById(R.id.balloon_close);
			if (balloonCloseButton != null) {
				if (showCloseButton == false) {
					balloonCloseButton.setVisibility(View.GONE);
				} else {
					balloonCloseButton.setOnClickListener(new BalloonCloseListener(this));
				}

			}
			// The disclosure mark is shown only when the close button is not.
			if (showDisclosure && !showCloseButton) {
				View disclosure = balloonView.findViewById(R.id.balloon_disclosure);
				if (disclosure != null)
					disclosure.setVisibility(View.VISIBLE);
			}
		}
		// Hidden while other balloons close and the content changes, then shown again at the new
		// point.
		balloonView.setVisibility(View.GONE);

		List<Overlay> mapOverlays = mapView.getOverlays();
		if (mapOverlays.size() > 1) {
			hideOtherBalloons(mapOverlays);
		}

		if (focusedItem != null)
			balloonView.setData(focusedItem);

		GeoPoint point = focusedItem.getPoint();
		// The item's point is the balloon's bottom centre. MODE_MAP ties the balloon to that
		// geographic point so it moves when the map pans.
		MapView.LayoutParams params = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				point, MapView.LayoutParams.BOTTOM_CENTER);
		params.mode = MapView.LayoutParams.MODE_MAP;

		balloonView.setVisibility(View.VISIBLE);

		// A reused balloon already has the map view as its parent, so only its position is
		// updated. Adding a view that already has a parent throws.
		if (isRecycled) {
			balloonView.setLayoutParams(params);
		} else {
			mapView.addView(balloonView, params);
		}

		return isRecycled;
	}

	public int getBottomOffset() {
		return bottomOffset;
	}

	/**
	 * Callback for performing any processing immediately before the balloon is
	 * displayed for the given index. Subclasses can override this method to
	 * adjust the contents of the balloon at runtime.
	 */
	protected void onBalloonOpening(int i) {
	}

	/**
	 * Center the map on the item's geographic location. Default implementation
	 * simply centers the MapView on the selected item. Subclasses can override
	 * to customize this behavior, for instance to reposition the MapView for
	 * best display of the current balloon.
	 */
	protected void centerOnItem(int i, GeoPoint point) {
		mapController.animateTo(point);
	}

	/**
	 * Callback for managing the click event of a balloon tap.
	 */
	protected boolean onBalloonTap(int index, Item item) {
		return false;
	}

	protected BalloonView<Item> createBalloonView() {
		return new BalloonView<Item>(getMapView().getContext(), getBottomOffset());
	}

	protected MapView getMapView() {
		return mapView;
	}

	public void hideBalloon() {
		if (balloonView != null) {
			balloonView.setVisibility(View.GONE);
		}
		focusedItem = null;
	}

	public Item getFocus() {
		return focusedItem;
	}

	@Override
	public void setFocus(Item item) {
		super.setFocus(item);
		// Keeps the index used for balloon taps in step with focus changes made outside onTap.
		lastTappedIndex = getLastFocusedIndex();
		focusedItem = item;

		// Null focus clears the selection, so the balloon goes away.
		if (focusedItem == null) {
			hideBalloon();
		} else {
			showBalloon();
		}

	}

	/**
	 * Handles a tap on a marker: shows its balloon and, if enabled, centers
	 * the map on the tapped item.
	 */
	public final boolean onTap(int i) {

		// Mark a tap as pending for a short while
		tapHandler.removeCallbacks(clearTapRunnable);
		// The flag stays true for 300 ms after the latest tap. The earlier reset is cancelled
		// first, so rapid taps extend the window rather than cutting it short.
		tapPending = true;
		tapHandler.postDelayed(clearTapRunnable, 300L);
		lastTappedIndex = i;
		// Focus is set before onBalloonOpening so that a subclass can already see the item it is
		// about to show.
		focusedItem = createItem(i);
		setLastFocusedIndex(i);
		onBalloonOpening(i);


		// Display the balloon.
		showBalloon();

		// Apply behavior indicating whether to center on the tapped item.
		if (this.centerOnTap) {
			centerOnItem(i, focusedItem.getPoint());
		}

		// Returning true marks the tap as handled by this overlay.
		return true;
	}
}
