/*
 * Stand-in for the Alipay, China Unicom and China Telecom payment services, written from their callers.
 * It takes no money: each answers unpaid unless a test has called answerPaid(true) on it.
 */
package standin;

public class PayService {
	public static final String PAID = "支付成功";
	public static final PayService ALIPAY = new PayService("支付宝");
	public static final PayService UNICOM = new PayService("联通");
	public static final PayService TELECOM = new PayService("电信");

	private final String name;
	private boolean paid;

	private PayService(String name) {
		this.name = name;
	}

	/** Only a test calls this. */
	public void answerPaid(boolean answer) {
		paid = answer;
	}

	/** Pays amount yuan for subject on order orderNo: PAID, or why it is unpaid. */
	public String pay(String orderNo, String subject, int amount) {
		String answer = paid ? PAID : name + "支付未完成：订单 " + orderNo + " 未付款";
		System.out.println(name + " stand-in: " + subject + " " + amount + " -> " + answer);
		return answer;
	}
}
