package net.ixmedor.PrincessSalon;

import static net.ixmedor.PrincessSalon.ShadowAndroidNDKHelper.received;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
