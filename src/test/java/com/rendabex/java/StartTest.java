/*
 * Checks that starting the activity registers it with cocos2d-x and with the Test bridge, and that
 * billing init was reported.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class StartTest extends GameTestBase {
	@org.junit.Test
	public void startMakesTheBridgeAndStartsBilling() {
		assertSame(activity, Cocos2dxActivity.cocos2dxActivity);
		assertSame(activity, Cocos2dxActivity.sContext);
		assertSame(activity, Test.m_activity);
		assertEquals("初始化结果：" + Purchase.getReason(Purchase.INIT_OK), lastMessage());
	}
}
