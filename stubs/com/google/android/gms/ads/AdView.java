// Stand-in for AdMob (com.google.android.gms.ads), whose ad service can't be had here:
// a solid pink banner 50dp high that tells its listener it has loaded once it is laid out.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
		setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
		setBackgroundColor(0xFFE91E63);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String id) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Always loads, unlike AdMob, which can fail.
	 */
	public void loadAd(AdRequest request) {
		post(() -> listener.onAdLoaded());
	}
}
