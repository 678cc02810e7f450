/*
 * Manages one AdMob banner inside a RelativeLayout the caller supplies. show stores the activity,
 * ids and language, fills adMakerInfo according to appname, then creates a BANNER AdView with the
 * given unit id, adds it to the layout and starts loading. A repeat call first removes and
 * destroys the previous banner. destroy releases the WebView and the AdView and sets both to null.
 * close also resets the static mode to -1.
 */
package giil.module;

import android.app.Activity;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class gAds implements adListener {
	private String chkUrl = "http://adserver.example/ads.php";
	public WebView webView = null;
	public AdView admob_adView = null;
	public RelativeLayout layoutView = null;
	public Activity a = null;
	public String id = "";
	public String appid = "";
	public String adamid = "";
	public String lang = "en";
	public TextView tvNoGwang;
	
	/**
	 * Static, so it is shared by all gAds instances.
	 */
	public static int mode = -1;
	public static String appMode = "11111";
	/**
	 * This object is the adview's listener, so choiceAds ends in the empty adView_show below.
	 */
	public adListener.adview adv = new adview(this);

	public final Handler mHandler = new Handler();
	public String[] adMakerInfo = new String[3];

	public void close() 
	{
		mode = -1;
		destroy();
	}
	
	public void destroy() 
	{
		// The null checks make repeat calls harmless, because a second call finds both views null.
		if (webView!=null) {
			webView.destroy();
			webView = null;
		}
		if (admob_adView!=null) {
			admob_adView.destroy();
			admob_adView = null;
		}
	}
	
	public void initAdam() {
		
	}
	
	public void show(Activity context, RelativeLayout lyView, String la, String appname, String id, String adamId, TextView nogwang) {
		// The banner of an earlier call is taken out of its layout and destroyed first.
		if (admob_adView != null) {
			layoutView.removeView(admob_adView);
			admob_adView.destroy();
		}
		layoutView = lyView;
		a = context;
		this.id = id;
		appid = appname;
		adamid = adamId;
		lang = la;
		tvNoGwang = nogwang;
		
	    // An appname of "1" selects the first zone and page, and any other value selects the
	    // second; a null appname throws here.
	    if (appname.equals("1")) {
			adMakerInfo[0] = "YOUR_SITE_ID";
			adMakerInfo[1] = "YOUR_ZONE_ID_1";
			adMakerInfo[2] = "http://images.ad-maker.info/apps/YOUR_APP_PAGE_1.html";
	    } else {
			adMakerInfo[0] = "YOUR_SITE_ID";
			adMakerInfo[1] = "YOUR_ZONE_ID_2";
			adMakerInfo[2] = "http://images.ad-maker.info/apps/YOUR_APP_PAGE_2.html";
	    }
		
		admob_adView = new AdView(a);
		admob_adView.setAdSize(AdSize.BANNER);
		admob_adView.setAdUnitId(id);
		layoutView.addView(admob_adView);

		AdRequest adRequest = new AdRequest.Builder().build();
        // Start loading the ad in the background.
		admob_adView.loadAd(adRequest);
	}

	@Override
	public void adView_show(int mode) {
	}




}
