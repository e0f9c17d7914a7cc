/*
 * The game's activity registers its NDK receiver at creation and can load a full-screen AdMob
 * interstitial that shows itself once loaded.
 */
package net.ixmedor.PrincessSalon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PrincessSalon extends Activity {
	public static Context app_context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static context is set before anything else so other code can reach it early.
		app_context = getApplicationContext();
		super.onCreate(savedInstanceState);
		AndroidNDKHelper.SetNDKReciever(new NDKReciever(this));
	}

	public void AdMobInterstitial() {
		final InterstitialAd interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// Showing from the load callback means the ad appears only after it has loaded.
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
