/*
 * Checks what the bridge's static Test calls answer about the device. Robolectric shadows set the
 * network, Wi-Fi, battery, IMSI and storage, and NativeGame.calls shows what reaches the native
 * side. Each test runs on the fresh MainActivity that GameTestBase builds.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;

import java.util.List;

import standin.GameServer;
import standin.NativeGame;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** What the native game asks of the device through Test. */
public class BridgeTest extends GameTestBase {
	@org.junit.Test
	public void networkStateAndType() {
		ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// onIsNet answers 0 when connected and 1 without a network, the reverse of a boolean.
		assertEquals(0, Test.onIsNet(""));
		assertEquals(ConnectivityManager.TYPE_MOBILE, Test.showMessageGetNet(""));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(1, Test.onIsNet(""));
		// -1 is what getConnectivityNet returns when no network is active.
		assertEquals(-1, Test.showMessageGetNet(""));
	}

	@org.junit.Test
	public void macAndBattery() {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		assertEquals("0a:1b:2c:3d:4e:5f", Test.getMacD());
		assertEquals("0a1b2c3d4e5f", Test.getStrMacD());
		// getMacC answers through a native call instead of a return value, hence the check on
		// NativeGame.calls.
		Test.getMacC("");
		assertEquals(List.of("setMacDiZhi(0a:1b:2c:3d:4e:5f)"), NativeGame.calls);
		// registerReceiver(null, ...) reads back this sticky broadcast: level 30 of scale 50 gives
		// 60 percent.
		activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 50));
		assertEquals(60, test.getAndroidDianLiang());
	}

	@org.junit.Test
	public void carrierFromImsi() {
		// The expected carriers: IMSIs starting 46000 and 46002 map to 1, 46001 to 2, 46003 to 3,
		// and the one outside these to 0.
		String[] imsis = { "460001234567890", "460021234567890", "460011234567890", "460031234567890", "310260123456789" };
		int[] carriers = { 1, 1, 2, 3, 0 };
		for (int i = 0; i < imsis.length; i++) {
			setImsi(imsis[i]);
			assertEquals(imsis[i], carriers[i], Test.getProvidersName());
		}
		// The first call runs with the last IMSI from the loop, which maps to carrier 0, so it
		// gives setImcc(0). The second runs after setting the 46000 IMSI and gives setImcc(1).
		Test.onGetIsImcc("");
		setImsi(imsis[0]);
		Test.onGetIsImcc("");
		assertEquals(List.of("setImcc(0)", "setImcc(1)"), NativeGame.calls);
	}

	@org.junit.Test
	public void versionCheck() throws Exception {
		// This second server answers 2 and takes over the proxy. The shared server answers 1, and
		// against it the check passes at the end.
		GameServer newer = GameServer.start(2);
		try {
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			// With storage removed the answer is 1 even against a newer server; only with storage
			// mounted does the newer version give 0.
			assertEquals(1, Test.oncheckVersion(""));
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			assertEquals(0, Test.oncheckVersion(""));
		} finally {
			newer.stop();
			// finally restores the shared server as the proxy, so later tests do not point at a
			// stopped server.
			server.useAsProxy();
		}
		assertEquals(1, Test.oncheckVersion(""));
	}

	@org.junit.Test
	public void loadingAndMessageBox() {
		Test.showMessageAddLoad("");
		assertTrue(loadingShown());
		Test.showMessageRemoveLoad("");
		assertFalse(loadingShown());
		Test.showMessageBox("网络出现异常");
		assertEquals("网络出现异常", lastMessage());
	}

	@org.junit.Test
	public void smallCalls() {
		assertEquals("get_user_info,get_simple_userinfo", test.getTencentScope());
		assertEquals("abc", Test.GBKToUTF8("abc"));
	}
}
