package com.rendabex.java;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.function.BooleanSupplier;

import kingdian.netgame.dlhw.activity.MainActivity;
import mm.purchasesdk.Purchase;
import standin.GameServer;
import standin.NativeGame;
import standin.PayService;
import standin.SinaSignIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The game started as Android starts it, with the game server stand-in and every stand-in unpaid. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	/**
	 * Static, so one server serves every test in the JVM; each setup re-points the proxy because a
	 * test may have changed it.
	 */
	static GameServer server;
	MainActivity activity;
	Test test;

	@Before
	public void startGame() throws Exception {
		if (server == null) {
			server = GameServer.start(1);
		}
		server.useAsProxy();
		Purchase.answerPaid(false);
		for (PayService service : new PayService[] { PayService.ALIPAY, PayService.UNICOM, PayService.TELECOM }) {
			service.answerPaid(false);
		}
		SinaSignIn.refuse(null);
		// setup() runs create, start and resume, so by this point MainActivity.onCreate has made
		// Test and called billing init.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		test = (Test) Test.rtnActivity();
		// Idling first lets the init message box and other posted work run; clearing the calls
		// afterwards means each test sees only its own.
		idle();
		NativeGame.calls.clear();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String lastMessage() {
		idle();
		AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
		return box == null ? null : String.valueOf(shadowOf(box).getMessage());
	}

	static boolean loadingShown() {
		idle();
		return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing());
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 s in all, idling the looper each round so that
	 * results posted from worker threads get delivered.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	void setImsi(String imsi) {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setSubscriberId(imsi);
	}
}
