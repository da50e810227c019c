/*
 * Starts the app as Android would, on Robolectric's host, with the game server stand-in:
 * mvn -q test -Dtest=StartApp
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.rendabex.java.Test;

import kingdian.netgame.dlhw.activity.MainActivity;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@org.junit.Test
	public void start() throws Exception {
		GameServer.start(1);
		Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Started " + Cocos2dxActivity.cocos2dxActivity.getClass().getName()
				+ ", bridge " + Test.rtnActivity()
				+ ", MM billing: " + (shown == null ? "no answer" : shadowOf(shown).getMessage()));
	}
}
