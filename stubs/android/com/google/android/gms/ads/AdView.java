package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Play services ads' AdView: no ad network is asked; a loaded request shows a plain
 * banner of the ad size's height that names the ad unit.
 */
public class AdView extends TextView {

	/**
	 * These defaults let loadAd run unset, where the library throws.
	 */
	private String adUnitId = "";
	private AdSize adSize = AdSize.SMART_BANNER;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void loadAd(AdRequest request) {
		setHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.DKGRAY);
		setTextColor(Color.WHITE);
		setText("Ad " + adUnitId);
	}
}
