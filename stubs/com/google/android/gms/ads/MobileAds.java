/*
 * Stand-in for the Google Mobile Ads service (not served on Maven Central). There is no ad
 * network here: initializing does nothing and no ad ever loads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}
}
