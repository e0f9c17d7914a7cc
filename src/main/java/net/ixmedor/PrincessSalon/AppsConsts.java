/*
 * Shared constants and static settings: ad unit IDs, the JSON key and command strings exchanged
 * with native code, share text and unlock keys. FB_TEXT is built during class initialization from
 * PrincessSalon.app_context, so that context must be set before AppsConsts is first touched.
 */
package net.ixmedor.PrincessSalon;

public class AppsConsts {

	public static final String PROJECT_NAME = "PrincessSalon";

	/**
	 * Static reference to the running activity, shared by any code that reads it.
	 */
	public static PrincessSalon contxt;

	/**
	 * Gates the debug log in NDKReciever.showAD.
	 */
	public static boolean ENABLE_LOG = true;
	public static boolean TEST_PURCHASE= false;

	public static final String AD_MOB_INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String AD_MOB_BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	/**
	 * JSON key under which a single string parameter travels in both directions between Java and
	 * native code.
	 */
	public static final String BUNDLE_ID = "bundleid";
	/**
	 * Command values compared case-insensitively by NDKReciever.showAD.
	 */
	public static final String LOAD_ADMOB = "loadADMob";
	public static final String LOAD_ADMOB_INTER = "loadAdmobInter";
	public static final String FB_ID = "YOUR_FACEBOOK_APP_ID";
	public static final String FB_TEXT = "Hey Folks, try out our new game for free and enjoy!!" +
			"Hurry Download Now " + "https://play.google.com/store/apps/details?id=" + PrincessSalon.app_context.getPackageName();
	
	public static final String kUnlockKochi =  "beardsalon_unlock_kochi";
	public static final String kUnlockMoches =  "beardsalon_unlock_moches";
	public static final String kUnlockBeards =  "beardsalon_unlock_beards";
	public static final String kUnlockGlasses =  "beardsalon_unlock_glasses";
	public static final String kUnlockShirts = "beardsalon_unlock_shirts";

}
