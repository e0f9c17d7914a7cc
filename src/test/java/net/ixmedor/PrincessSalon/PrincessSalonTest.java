package net.ixmedor.PrincessSalon;

import static net.ixmedor.PrincessSalon.ShadowAndroidNDKHelper.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrincessSalonTest {
	PrincessSalon activity;

	@Before
	public void launch() {
		received.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(PrincessSalon.class).setup().get();
	}

	void send(String method, String params) {
		AndroidNDKHelper.RecieveCppMessage("{\"method\":\"" + method + "\",\"params\":" + params + "}");
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void loadPolicyOpensPrivacyPage() {
		send("loadPolicy", "{}");
		Intent intent = started();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example/privacy/", intent.getDataString());
	}

	@Test
	public void unknownMethodDoesNothing() {
		send("noSuchMethod", "{}");
		AndroidNDKHelper.RecieveCppMessage("not json");
		assertNull(started());
	}

	@Test
	public void messageReachesGame() {
		NDKReciever.sendInAppMsgToCpp("x", "7");
		assertEquals(Arrays.asList("{\"method\":\"x\",\"params\":{\"bundleid\":\"7\"}}"), received);
	}

	LinearLayout banner() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (LinearLayout) content.getChildAt(content.getChildCount() - 1);
	}

	void assertBannerLoaded() {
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
		View button = banner.getChildAt(1);
		button.performClick();
		assertEquals(View.INVISIBLE, button.getVisibility());
		assertEquals(View.INVISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
		assertEquals(View.INVISIBLE, banner.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsOnceLoaded() {
		send("loadAdMobInterstitial", "{}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void showADLoadsTheNamedAd() {
		send("showAD", "{\"bundleid\":\"loadAdmobInter\"}");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		send("showAD", "{\"bundleid\":\"loadADMob\"}");
		assertBannerLoaded();
	}
}
