/*
 * Launch order matters here. super.onCreate runs first, so the static activity, context and
 * handlers already exist when Test is made on this activity. Billing init comes next, and its
 * answer travels through IAPListener to an IAPHandler built here on the main thread.
 */
package kingdian.netgame.dlhw.activity;

import android.os.Bundle;

import com.rendabex.java.IAPHandler;
import com.rendabex.java.IAPListener;
import com.rendabex.java.Test;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The launcher: starts the Java bridge to the native game and MM billing. */
public class MainActivity extends Cocos2dxActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Test.test = new Test(this);
		// purchase is the protected field that Cocos2dxActivity.order uses, and no other shown
		// code assigns it.
		purchase = new Purchase();
		purchase.init(this, new IAPListener(this, new IAPHandler()));
	}
}
