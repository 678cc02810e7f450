/*
 * Shows gAds in a 600 by 100 RelativeLayout and checks that it adds exactly one child, the AdView
 * it keeps in admob_adView. AdView's loadAd here reports a failed load at once, so the test checks
 * only that the view is placed, not that an ad appears.
 */
package com.veltelor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.veltelor.LibTest;

import org.junit.Test;

import giil.module.gAds;

public class GAdsTest extends LibTest {
	/** gAds.show puts a banner into the caller's layout (the stand-in loads no ad). */
	@Test
	public void showAddsABanner() {
		RelativeLayout ad = new RelativeLayout(acti);
		show(ad, 600, 100);
		gAds ads = new gAds();
		ads.show(acti, ad, "en", "1", "ca-app-pub-unit", "", null);
		idle();
		assertEquals(1, ad.getChildCount());
		assertTrue(ad.getChildAt(0) instanceof AdView);
		assertSame(ads.admob_adView, ad.getChildAt(0));
	}
}
