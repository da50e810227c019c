/*
 * Receives mm.purchasesdk callbacks and turns their status codes into result text. Init results go
 * to iapHandler as an INIT_FINISH message. Billing success codes build a summary from the order
 * map, then confirm the order with a server POST through the Cocos2dxActivity, reporting the
 * outcome via Test helpers. Query and unsubscribe results are only printed. Billing, query and
 * unsubscribe callbacks all finish by calling the activity's dismissProgressDialog.
 */
package com.rendabex.java;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressWarnings("unchecked")
public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";

	private Cocos2dxActivity context;
	private IAPHandler iapHandler;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The passed Context must be a Cocos2dxActivity; any other Context throws
		// ClassCastException here.
		this.context = (Cocos2dxActivity) context;
		this.iapHandler = iapHandler;

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// obtainMessage already targets iapHandler, so sendToTarget delivers the reason text set
		// as obj.
		Message message = iapHandler
				.obtainMessage(IAPHandler.INIT_FINISH);
		String result = "初始化结果：" + Purchase.getReason(code);
		message.obj = result;
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		// Codes 102, 104 and 1001 take the success path; any other code replaces the result with
		// Purchase.getReason text. Each order field is appended only when present and not blank,
		// so a map holding only OrderId adds just that one fragment.
		if (code == 102 || code == 104 || code == 1001) {
			if (orderInfo != null) {
				String leftday = (String) orderInfo.get("LeftDay");
				if (leftday != null && leftday.trim().length() != 0)
					result += (",剩余时间 ： " + leftday);

				String orderID = (String) orderInfo.get("OrderId");
				if (orderID != null && orderID.trim().length() != 0)
					result += (",OrderID ： " + orderID);

				String paycode = (String) orderInfo.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0)
					result += (",Paycode:" + paycode);

				String tradeID = (String) orderInfo.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0)
					result += (",tradeID:" + tradeID);
				
				String ordertype = (String) orderInfo
						.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0)
					result += (",ORDERTYPE:" + ordertype);
				
				Test.showMessageAddLoad("");
				
				final Cocos2dxActivity _context=Cocos2dxActivity.cocos2dxActivity;
				String path="http://pay.example/UI/SMS/CheckOrder.aspx";
				// The server check sends paycode and tradeID from the SDK map, either of which may
				// be null, but takes orderID from Test.m_sKey instead of the map's OrderId.
				Map<String, String> params = new HashMap<String, String>();
				params.put("paycode", paycode);
				params.put("tradeID", tradeID);
				params.put("orderID", Test.m_sKey);
				try
				{
					String strRet= _context.sendPOSTRequest(path, params, "utf-8");
					System.out.println("发送成功+"+strRet);
					// Only a trimmed reply of exactly "1" confirms the order; any other reply is
					// thrown so it shares the catch block's message display.
					if(strRet.trim().equals("1"))
					{
						Test.showMessageBox("购买成功！");
						Test.creditOrder();
					}
					else
					{
						throw new Exception("网络延时会造成充值无法即时到账，请稍后重新登录查看");
					}
				}
				catch(Exception e){
					e.printStackTrace();
					Test.showMessageBox(e.getMessage());
				}
				finally{
					// Runs after every outcome, so GHandler always gets a what=2 message whether
					// the check passed, was rejected or threw.
					Message msg=new Message();
		            msg.what=2;
		            _context.GHandler.sendMessage(msg);
				}
					
			}
		} else {
			result = "订购结果：" + Purchase.getReason(code);
		}
		context.dismissProgressDialog();
		System.out.println(result);

	}

	@Override
	public void onQueryFinish(int code, HashMap orderInfo) {
		Log.d(TAG, "license finish, status code = " + code);
		String result = "查询成功,该商品已购买";
		// Only code 101 reads the order map; other codes report Purchase.getReason text instead.
		if (code == 101) {
			String leftday = (String) orderInfo.get("LeftDay");
			if (leftday != null && leftday.trim().length() != 0)
				result += (",剩余时间 ： " + leftday);

			String orderID = (String) orderInfo.get("OrderId");
			if (orderID != null && orderID.trim().length() != 0)
				result += (",OrderID ： " + orderID);

			String paycode = (String) orderInfo.get("Paycode");
			if (paycode != null && paycode.trim().length() != 0)
				result += (",Paycode:" + paycode);
		} else {
			result = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		context.dismissProgressDialog();

	}

}
