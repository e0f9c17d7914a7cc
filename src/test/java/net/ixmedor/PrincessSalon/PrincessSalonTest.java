/*
 * Robolectric tests that drive the activity through the same JSON entry point the native side
 * uses. Each call is queued on the main looper, so send idles it to run the receiver method before
 * asserting. Messages going back to the game are caught by ShadowAndroidNDKHelper in its static
 * received list, which each test starts empty.
 */
package net.ixmedor.PrincessSalon;

import static net.ixmedor.PrincessSalon.ShadowAndroidNDKHelper.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrincessSalonTest {
	PrincessSalon activity;

	@Before
	public void launch() {
		// The list is static and outlives each test, so it is cleared here.
		received.clear();
		// Storage counts as mounted by default, so savePhoto writes its file; one test later
		// removes it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(PrincessSalon.class).setup().get();
	}

	/**
	 * params is inserted as raw text, so it must already be valid JSON, for example "{}".
	 */
	void send(String method, String params) {
		AndroidNDKHelper.RecieveCppMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	void assertOpened(String address) {
		// Takes the next activity the app started and checks it is a VIEW intent for the given
		// address.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(address, intent.getDataString());
	}

	@Test
	public void loadPolicyOpensPrivacyPage() {
		send("loadPolicy", "{}");
		assertOpened("http://www.studio.example/privacy/");
	}

	@Test
	public void unknownMethodDoesNothing() {
		send("noSuchMethod", "{}");
		// Both an unknown method name and unparseable text are logged and dropped without starting
		// anything.
		AndroidNDKHelper.RecieveCppMessage("not json");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void messageReachesGame() {
		NDKReciever.sendInAppMsgToCpp("x", "7");
		// The value arrives wrapped as params.bundleid, with "7" kept as a string.
		assertEquals(Arrays.asList("{\"method\":\"x\",\"params\":{\"bundleid\":\"7\"}}"), received);
	}

	LinearLayout banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the banner layout being the last view added to the content frame.
		return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
	}

	void assertBannerLoaded() {
		// A height of zero would mean the banner was never laid out; the game must be told the
		// real pixel height as a string.
		int height = banner().getChildAt(0).getHeight();
		assertNotEquals(0, height);
		assertEquals(Arrays.asList("{\"method\":\"returnFromBanner\",\"params\":{\"bundleid\":\"" + height + "\"}}"), received);
	}

	@Test
	public void bannerReportsItsHeight() {
		send("loadAdMobBanner", "{}");
		assertBannerLoaded();
	}

	@Test
	public void hideButtonHidesBannerFor30Seconds() {
		send("loadAdMobBanner", "{}");
		LinearLayout banner = banner();
		// Child 1 of the banner layout is its hide button.
		View button = banner.getChildAt(1);
		button.performClick();
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Advancing 29 seconds then one more checks the 30-second boundary: still hidden before
		// it, both button and banner visible again at it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		send("loadAdMobInterstitial", "{}");
		// The ad loads from a posted runnable, which the idle inside send runs, so the dialog is
		// already up.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showADLoadsTheNamedAd() {
		// bundleid picks the ad: "loadAdmobInter" the interstitial, "loadADMob" the banner.
		send("showAD", "{\"bundleid\":\"loadAdmobInter\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		send("showAD", "{\"bundleid\":\"loadADMob\"}");
		assertBannerLoaded();
	}

	// The game's part: it writes its picture before it asks
	void picture(int width, int height) throws Exception {
		File file = new File("/data/data/net.ixmedor.PrincessSalon/files/GalleryImageName.png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void savePhotoWritesJpegOrToastsWithoutCard() throws Exception {
		// Two passes with widths 3 and 4 check the size carries over and that a second save
		// overwrites the first.
		for (int width = 3; width < 5; width++) {
			picture(width, 2);
			send("savePhoto", "{}");
			File jpeg = new File("/mnt/sdcard/PrincessSalon/GalleryImageName.jpg");
			// A JPEG file starts with bytes FF D8, so byte 1 shows it was re-encoded from PNG.
			assertEquals((byte) 0xD8, Files.readAllBytes(jpeg.toPath())[1]);
			Bitmap saved = BitmapFactory.decodeFile(jpeg.getPath());
			assertEquals(width, saved.getWidth());
			assertEquals(2, saved.getHeight());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// A fresh activity replaces the registered receiver before the retry with storage removed.
		Robolectric.buildActivity(PrincessSalon.class).setup();
		send("savePhoto", "{}");
		assertEquals("SD Card not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void setWallpaperUsesGamePicture() throws Exception {
		picture(5, 4);
		send("setWallpaper", "{}");
		// The system wallpaper bitmap must have the 5 by 4 size of the picture written above.
		Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
		assertEquals(5, wallpaper.getWidth());
		assertEquals(4, wallpaper.getHeight());
	}

	@Test
	public void loadMoreAppOpensAddress() {
		send("loadMoreApp", "{\"bundleid\":\"market://details?id=x\"}");
		assertOpened("market://details?id=x");
	}

	@Test
	public void restartAlertYesTellsGameNoOnlyCloses() {
		// NEGATIVE runs first, so the single recorded message proves only the YES button tells the
		// game; both buttons must close the dialog.
		for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			send("restartAlert", "{}");
			AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Are you sure? You want to replay", shadowOf(alert).getMessage());
			alert.getButton(button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(alert.isShowing());
		}
		assertEquals(Arrays.asList("{\"method\":\"restartAlertCallBack\"}"), received);
	}

	@Test
	public void connectedOnlyWithConnectedNetwork() {
		// Robolectric starts with a connected network, so this is true until the mobile network is
		// set to DISCONNECTED.
		assertTrue(NDKReciever.isConnectingToInternet(activity));
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NDKReciever.isConnectingToInternet(activity));
	}
}
