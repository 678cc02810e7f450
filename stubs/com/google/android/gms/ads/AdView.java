/*
 * Stand-in for the Google Mobile Ads service. There is no ad network here, so loadAd never
 * loads an ad: it tells the listener at once that none loaded (onAdFailedToLoad with
 * ERROR_CODE_NO_FILL), and the view stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		adListener = listener;
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
	}

	public void destroy() {
		adListener = null;
	}
}
