package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;
import standin.NativeGame;
import standin.PayService;

public class PurchaseTest extends GameTestBase {
	@org.junit.Test
	public void alipayPaysGoldAndItems() {
		PayService.ALIPAY.answerPaid(true);
		// As the expected calls show, the second argument ends up as the item position and the
		// fifth as the money credited; the last argument picks money (0) or item (1).
		test.sendCreateOrderReq("金币", 3, 42, 10, 1000, 0);
		idle();
		test.sendCreateOrderReq("宝箱", 7, 42, 5, 0, 1);
		idle();
		assertEquals(List.of("setMoneyOk(1000)", "setDjOk(7)"), NativeGame.calls);
		assertFalse(loadingShown());
	}

	@org.junit.Test
	public void alipayUnpaidOrRefusedShowsWhy() {
		test.sendCreateOrderReq("金币", 3, 42, 10, 1000, 0);
		assertTrue(lastMessage().startsWith("支付宝支付未完成：订单 DD"));
		assertFalse(loadingShown());
		// GameServer's createOrder refuses a zero price, and its reason text shows unchanged.
		test.sendCreateOrderReq("金币", 3, 42, 0, 1000, 0);
		assertEquals("价格错误：0", lastMessage());
		assertEquals(List.of(), NativeGame.calls);
	}

	@org.junit.Test
	public void chinaMobileChecksPaidOrders() {
		setImsi("460001234567890");
		test.sendCreateOrderReqImcc(0, 3, 42, 2, 100, 0);
		idle();
		// With billing answering unpaid, nothing is credited and no native call is made.
		assertEquals(List.of(), NativeGame.calls);
		Purchase.answerPaid(true);
		test.sendCreateOrderReqImcc(0, 3, 42, 2, 100, 0);
		idle();
		test.sendCreateOrderReqImcc(2, 5, 42, 10, 0, 1);
		idle();
		// Carrier and MM routes credit money with setMoneyOkDD, not with the setMoneyOk call that
		// the Alipay path makes.
		assertEquals(List.of("setMoneyOkDD(100)", "setDjOk(5)"), NativeGame.calls);
		assertEquals("购买成功！", lastMessage());
		assertFalse(loadingShown());
	}

	private void payByCarrier(String imsi, PayService service, String name) {
		setImsi(imsi);
		test.sendCreateOrderReqImcc(0, 1, 42, 5, 300, 0);
		// The unpaid answer from PayService becomes the message text.
		assertTrue(lastMessage().startsWith(name + "支付未完成"));
		service.answerPaid(true);
		test.sendCreateOrderReqImcc(0, 1, 42, 5, 300, 0);
		idle();
		test.sendCreateOrderReqImcc(1, 4, 42, 10, 0, 1);
		idle();
		assertEquals(List.of("setMoneyOkDD(300)", "setDjOk(4)"), NativeGame.calls);
	}

	@org.junit.Test
	public void unicomPays() {
		payByCarrier("460011234567890", PayService.UNICOM, "联通");
	}

	@org.junit.Test
	public void telecomPays() {
		payByCarrier("460031234567890", PayService.TELECOM, "电信");
	}

	@org.junit.Test
	public void queryAndUnsubscribeTakeLoadingAway() {
		// Built directly rather than taken from MainActivity. The query and unsubscribe answers
		// each dismiss the loading dialog, whatever their code.
		IAPListener listener = new IAPListener(activity, new IAPHandler());
		Test.showMessageAddLoad("");
		assertTrue(loadingShown());
		listener.onQueryFinish(101, new HashMap<String, String>());
		assertFalse(loadingShown());
		Test.showMessageAddLoad("");
		assertTrue(loadingShown());
		listener.onUnsubscribeFinish(Purchase.UNPAID);
		assertFalse(loadingShown());
	}
}
