// Stand-in for the game's native C++ side, which can't be had here: a Robolectric shadow of
// AndroidNDKHelper that keeps, in order, each JSON message that the game receives.
package net.ixmedor.PrincessSalon;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidNDKHelper.class)
public class ShadowAndroidNDKHelper {
	public static final List<String> received = new ArrayList<>();

	@Implementation
	protected static void CPPNativeCallHandler(String json) {
		received.add(json);
	}
}
