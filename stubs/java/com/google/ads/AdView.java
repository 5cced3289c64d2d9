package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt): it fetches no ad and shows
 * a plain placeholder banner once an ad is asked for.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets fixed text; the SDK requests an ad.
	 */
	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
