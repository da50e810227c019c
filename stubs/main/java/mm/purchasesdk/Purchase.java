/*
 * Stand-in for China Mobile's MM billing service (not the real SDK), written from its callers.
 * It bills nothing: an order answers unpaid unless a test has called answerPaid(true).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int UNPAID = 401;

	private static boolean paid;
	private OnPurchaseListener listener;

	/** Only a test calls this. */
	public static void answerPaid(boolean answer) {
		paid = answer;
	}

	public void init(Context context, OnPurchaseListener listener) {
		this.listener = listener;
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, String tradeId) {
		System.out.println("MM stand-in: order " + paycode + " for " + tradeId + (paid ? ": paid" : ": unpaid"));
		if (!paid) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		HashMap<String, String> answer = new HashMap<String, String>();
		answer.put("Paycode", paycode);
		answer.put("TradeID", tradeId);
		answer.put("OrderId", UUID.randomUUID().toString());
		listener.onBillingFinish(ORDER_OK, answer);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case UNPAID:
			return "未支付";
		default:
			return "未知结果(" + code + ")";
		}
	}
}
