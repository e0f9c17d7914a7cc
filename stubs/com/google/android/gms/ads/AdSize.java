// Stand-in for AdMob (com.google.android.gms.ads), whose ad service can't be had here.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
