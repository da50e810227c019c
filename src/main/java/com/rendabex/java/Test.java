/*
 * Bridges a Cocos2d-x game to Android services through static calls, native callbacks and a bound
 * Cocos2dxActivity. Static methods forward to the static m_activity, and native methods report
 * results back. An in-game web page is shown as a framed WebView, and its query parameters are
 * passed back natively. In-app purchases first POST an order to a server and then read a
 * backtick-separated reply. That reply either goes to GHandler or, for the carrier flow, picks a
 * carrier-specific pay call. State such as m_iIndex, m_addexp and m_bIsDaoju is kept in static
 * fields between ordering and crediting, so creditOrder relies on the last order request.
 */
package com.rendabex.java;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import kingdian.netgame.dlhw.activity.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Most members are static and go through m_activity, so the constructor must run before any static
 * forwarder; until then m_activity is null and those calls throw NullPointerException.
 */
public class Test extends Cocos2dxActivity {
	public static Cocos2dxActivity m_activity;
	public static Test test;
	private static Context sContext = null;

	/**
	 * Binds the wrapped activity into the static m_activity field, so the most recently built Test
	 * decides the target for every instance and static method.
	 */
	public Test(Cocos2dxActivity activity) {
		m_activity = activity;
	}

	public static void onClickXiuGaiHead(String message) {
		m_activity.onHeadXiuGai(message);
	}

	public static void onClickShangChuan(String message) {
		m_activity.onPhone(message);
	}

	/**
	 * The native methods below have no Java body; their code is linked at run time through JNI,
	 * and Java calls them to pass results back to the game side.
	 */
	public native static void sayHello(String key, String value);
	public native static void sayHelloTencent(String key, String value);
	public native static void setImcc(int isImcc);

	public native static void setHeadOk(int openid, String nick, String url);

	public native static void onWebViewCallBack(String session_key,
			String session_value);
	
	public native static void setMoneyOk(int count);
	public native static void setMoneyOkDD(int count);

	public native static void setImageShow(String sImgUrl);

	public native static void setDjOk(int index);

	public native static void setMacDiZhi(String strMac);

	/**
	 * Holds a comma-separated permission list, returned as is by getTencentScope.
	 */
	private String scope = "get_user_info,get_simple_userinfo";

	public String getTencentScope() {
		return scope;
	}

	/**
	 * Posts mSinaLogin to cwjHandler, so onLogin runs on the thread whose Looper the handler
	 * captured when this instance was built, whichever thread calls this method.
	 */
	public void onClickSinaLogo() {
		cwjHandler.post(mSinaLogin);
	}

	final Handler cwjHandler = new Handler();
	final Runnable mSinaLogin = new Runnable() {
		public void run() {
			m_activity.onLogin();
		}
	};

	/**
	 * Returns the static test field; nothing in this class assigns it, so the result depends on
	 * code elsewhere.
	 */
	public static Object rtnActivity() {
		return test;
	}

	FrameLayout m_webLayout;
	WebView m_webView;
	RelativeLayout m_webViewLayout;
	RelativeLayout m_topLayout;
	Button m_webBackButton;
	ProgressBar m_webProgress;
	ImageView m_imageView;

	@SuppressLint("SetJavaScriptEnabled")
	public void openWebViewDialog(final String strUrl) {
		runOnUiThread(new Runnable() {
			public void run() {
				// The outer FrameLayout is created and added to the activity once, then reused on
				// later calls; the views below are rebuilt on every call.
				if (m_webLayout == null) {
					m_webLayout = new FrameLayout(m_activity);
					FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
					lps.gravity = Gravity.CENTER;
					m_activity.addContentView(m_webLayout, lps);
				}

				m_webProgress = new ProgressBar(m_activity, null,
						android.R.attr.progressBarStyleLarge);
				RelativeLayout.LayoutParams layoutPro = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutPro.addRule(RelativeLayout.CENTER_IN_PARENT);
				m_webProgress.setLayoutParams(layoutPro);

				m_webView = new WebView(m_activity);
				m_webView.getSettings().setJavaScriptEnabled(true);
				m_webView.getSettings()
						.setJavaScriptCanOpenWindowsAutomatically(true);
				// 支持缩放
				m_webView.getSettings().setSupportZoom(true);
				m_webView.getSettings().setBuiltInZoomControls(true);
				m_webView.loadUrl(strUrl);
				m_webView.requestFocus();
				// The client is set right after loadUrl, before the UI thread returns, so it is in
				// place for the first page's callbacks.
				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						// Any URL containing "tel:" is dropped; all others load in this same view.
						// Returning true in both cases stops the WebView from handling the link
						// itself.
						if (url.indexOf("tel:") < 0) {
							view.loadUrl(url);
						}
						return true;
					}

					@Override
					public void onPageFinished(WebView view, String url) {
						m_webProgress.setVisibility(View.GONE);

						super.onPageFinished(view, url);
					}

					@Override
					public void onPageStarted(WebView view, String url,
							Bitmap favicon) {
						Log.d("TAG", " onPageStarted " + url);

						m_webProgress.setVisibility(View.VISIBLE);
						if (url.endsWith(".apk")) {

						}
						// 支付结果页: 从查询参数中取出会话并回调
						if (url.indexOf("PKGSucess") >= 0) {
							try {
								// A URL with no '?' yields a one-element array, so reading index 1
								// throws, and the catch below logs that error.
								String[] strUrlsString = url.split("\\?");
								if (strUrlsString.length <= 0) {
									removeWebView();
									return;
								}
								String strQueryString = strUrlsString[1];
								Log.d("debug", strQueryString);
								String[] strQuerys = strQueryString.split("&");
								String strSessionKey = "";
								String strSessionValue = "";
								for (int i = 0; i < strQuerys.length; i++) {
									String strTemp = strQuerys[i];
									Log.d("debug", strTemp);
									// Pairs that do not split into exactly two parts, such as "k"
									// or "k=1=2", are skipped. A repeated key keeps its last
									// value.
									String[] strs = strTemp.split("=");
									if (strs.length == 2) {
										if (strs[0].equals("session_key")) {
											strSessionKey = strs[1];
										}
										if (strs[0].equals("session_value")) {
											strSessionValue = strs[1];
										}
										if (strs[0].equals("signal_code")) {
											if (strs[1].equals("close")) {
												removeWebView();
											}
										}
									}
								}
								// The callback fires only when a session_key was found, even if
								// session_value stayed empty.
								if (!strSessionKey.equals("")) {
									onWebViewCallBack(strSessionKey, strSessionValue);
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						super.onPageStarted(view, url, favicon);
					}
				});

				m_webBackButton = new Button(m_activity);
				m_webBackButton.setBackgroundResource(R.drawable.close);
				m_webBackButton.setText("   ");
				m_webBackButton.setTextColor(Color.argb(255, 255, 218, 154));
				m_webBackButton.setTextSize(14.0f);
				m_webBackButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						removeWebView();
					}
				});

				m_imageView = new ImageView(m_activity);
				m_imageView.setImageResource(R.drawable.webviewbg);
				m_imageView.setScaleType(ImageView.ScaleType.CENTER);
				// Sizing waits for a post on the image view, so it runs after layout has set the
				// image matrix; the web view, close button and progress bar are attached only
				// then.
				m_imageView.post(new Runnable() {
					@Override
					public void run() {
						int dw = m_imageView.getDrawable().getBounds().width();
						int dh = m_imageView.getDrawable().getBounds().height();

						Matrix m = m_imageView.getImageMatrix();
						float[] values = new float[10];
						m.getValues(values);
						// The scale factors come from the ImageView matrix under CENTER scaling.
						// They turn the drawable's own size into its on-screen size.
						float sx = values[Matrix.MSCALE_X];
						float sy = values[Matrix.MSCALE_Y];
						
						int cw = (int) (dw * sx);
						int ch = (int) (dh * sy);
						// sw and sh map a 741 by 419 design space onto the shown image; an image
						// drawn at 1482 by 838 gives sw = sh = 2, so the web view becomes 1446 by
						// 806 and the top layout 1502 by 858.
						float sw = cw / 741.0f;
						float sh = ch / 419.0f;
						
						
						// 顶部的布局
						m_topLayout = new RelativeLayout(m_activity);
						// The top layout is 20 design units larger than the image on each axis.
						// The close button, aligned to its top right, therefore sits near the
						// image's corner.
						RelativeLayout.LayoutParams lpTopLp = new RelativeLayout.LayoutParams((int)(cw + 20 * sw),(int)(ch + 20 * sh));
						lpTopLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
						lpTopLp.addRule(RelativeLayout.CENTER_VERTICAL);
						lpTopLp.addRule(RelativeLayout.CENTER_IN_PARENT);
						
						m_topLayout.setLayoutParams(lpTopLp);

						m_webViewLayout = new RelativeLayout(m_activity);
						RelativeLayout.LayoutParams lpWeb = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
						lpWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
						m_webViewLayout.setLayoutParams(lpWeb);

						RelativeLayout.LayoutParams layoutWeb = new RelativeLayout.LayoutParams((int)(723 * sw),(int)(403 * sh));
						layoutWeb.addRule(RelativeLayout.CENTER_IN_PARENT);
						m_webView.setLayoutParams(layoutWeb);
						m_webView.setId(999);

						RelativeLayout.LayoutParams lpBtn = new RelativeLayout.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
						lpBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
						lpBtn.addRule(RelativeLayout.ALIGN_PARENT_TOP);
						m_webBackButton.setLayoutParams(lpBtn);

						m_webViewLayout.addView(m_webView);
						m_webViewLayout.addView(m_webProgress);
						m_topLayout.addView(m_webBackButton);
						m_webViewLayout.addView(m_topLayout);
						m_webLayout.addView(m_webViewLayout);
					}
				});

				// The background image is added before the posted runnable runs, so it sits under
				// the web view layer that the runnable adds later.
				m_webLayout.addView(m_imageView);

			}
		});

	}

	/**
	 * Expects openWebViewDialog and its posted sizing step to have run, since m_topLayout and
	 * m_webViewLayout are created there; it also destroys the WebView, so the next open builds a
	 * new one.
	 */
	public void removeWebView() {
		m_webLayout.removeView(m_imageView);
		m_imageView.destroyDrawingCache();
		m_webViewLayout.removeView(m_topLayout);
		m_topLayout.destroyDrawingCache();
		m_webViewLayout.removeView(m_webProgress);
		m_webProgress.destroyDrawingCache();
		m_webLayout.removeView(m_webViewLayout);
		m_webViewLayout.destroyDrawingCache();

		m_webViewLayout.removeView(m_webView);
		m_webView.destroy();

		m_topLayout.removeView(m_webBackButton);
		m_webBackButton.destroyDrawingCache();
	}

	/**
	 * Returns 1 when external storage is not mounted; otherwise it returns 0 if checkVersion
	 * reports false and 1 if it reports true.
	 */
	public static int oncheckVersion(String message) {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 获取外部储存是否存在
		if (sdCardExist) {
			if (!m_activity.checkVersion()) {
				return 0;
			} else {
				return 1;
			}
		}
		return 1;

	}

	public int getAndroidDianLiang() {
		return m_activity.getDianLiang();
	}

	/**
	 * The meaning is inverted: it returns 0 when a network is available and 1 when none is.
	 */
	public static int onIsNet(String message) {
		if (m_activity.isNetworkAvailable()) {
			return 0;
		} else {
			return 1;
		}
	}

	public static String getMacD() {
		return m_activity.getMac();
	}

	public static String getStrMacD() {
		return m_activity.getStrMac();
	}

	/**
	 * The message argument is ignored; getMac's result is passed to the native setMacDiZhi.
	 */
	public static void getMacC(String message) {
		setMacDiZhi(getMacD());
	}

	// 取字符串的 utf-8 文本（Java 字符串已是解码后的文本，GBK 字节在传入前已解码）
	public static String GBKToUTF8(String strSrc) {
		// If UTF-8 is reported as unsupported, the input comes back unchanged; otherwise the round
		// trip gives the same characters.
		String outputStr = strSrc;
		try {
			outputStr = new String(
	                strSrc.getBytes("utf-8"), "utf-8");
		} catch (UnsupportedEncodingException ex) {
			return strSrc;
		}
		return outputStr;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		sContext = Cocos2dxActivity.sContext;
	}

	/**
	 * Sends message code 1 to Cocos2dxActivity.handler, with the text in obj;
	 * showMessageRemoveLoad sends code 2 the same way.
	 */
	public static void showMessageAddLoad(String message) {
		Message msg = new Message();
		msg.what = 1;
		msg.obj = message;
		Cocos2dxActivity.handler.sendMessage(msg);
	}

	public static void showMessageRemoveLoad(String message) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = message;
		Cocos2dxActivity.handler.sendMessage(msg);
	}

	/**
	 * Unlike the load messages, this goes to GHandler with code 3, and the text is put in a Bundle
	 * under "message".
	 */
	public static void showMessageBox(String strMsg) {
		Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		Message msg = new Message();
		msg.what = 3;
		Bundle data = new Bundle();
		data.putString("message", strMsg);
		msg.setData(data);
		main.GHandler.sendMessage(msg);
	}

	public void onExit() {
		System.out.println("退出游戏！！");
		System.exit(0);
	}

	public static int showMessageGetNet(String message) {
		return Cocos2dxActivity.getConnectivityNet();
	}

	// 道具兑换请求购买
	public String m_djName = "";
	public int m_price = 0;
	public String m_ZhuHe = "";
	public String Token;
	public String OpenID;
	/**
	 * Two nine-entry arrays indexed by position; m_qJb contains the prices 2, 5 and 10 that the
	 * payment runnables below accept.
	 */
	public static int[] m_iJb = {
		10000,30000,60000,200000,350000,1200000,4000000,7800000,17800000
	};
	public static int[] m_qJb = {
		2,5,10,30,50,100,300,500,1000
	};
	/**
	 * Set by onGetIsImcc to 1 for any recognised carrier and 0 otherwise.
	 */
	public static int m_isImcc = 0;
	public static int m_isCmcc = 0;
	public static int m_dianchi = 0;
	
	
	
	
	
	
	/**
	 * The last order's index, experience amount and item flag are kept here statically for
	 * creditOrder; -1 means no order has been made yet.
	 */
	public static int m_iIndex = -1;
	public static int m_addexp = 0;
	public static int m_bIsDaoju = 0;
	/**
	 * Runs the POST on the calling thread and blocks it until the server replies.
	 */
	public void sendCreateOrderReq(String name,int iIndex, int userId, int price, int addexp,
			int bIsDaoju) {
		System.out.println("iIndex:" + iIndex);
		System.out.println("userId:" + userId);
		System.out.println("price:" + price);
		System.out.println("addexp:" + addexp);
		System.out.println("bIsDaoju:" + bIsDaoju);
		System.out.println("name:"+name);
		m_iIndex = -1;
		m_iIndex = iIndex;

		m_djName = "";
		m_djName = name;
			
		m_price = 0;
		m_price = price;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = 0;
		m_bIsDaoju = bIsDaoju;
		// For an item, m_ZhuHe is just the name; otherwise the amount is prefixed, so addexp 30000
		// with name "x" gives "30000x".
		if (m_bIsDaoju == 1) {
			m_ZhuHe = m_djName;
		} else {
			m_ZhuHe = m_addexp + m_djName;
		}
		showMessageAddLoad("");

		final Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		final String path = "http://pay.example/UI/ZFB/CreateOrder.aspx";
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "KEY1_PLACEHOLDER");
		params.put("username", userId + "");
		params.put("Mac", "0_" + getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", price + "");
		params.put("addexp", addexp + "");
		// djID is sent only for item purchases, using the same index that becomes "position" in
		// the success message.
		if (bIsDaoju == 1) {
			params.put("djID", iIndex + "");
		}

		try {
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+" + strRet);
			Log.d("debug", strRet);
			// 返回格式: 状态`订单号或错误信息
			String[] strRets = strRet.split("`");
			if (strRets.length > 1) {
				if (strRets[0].equals("1")) {
					String strOrderNoString = strRets[1];
					Message msg = new Message();
					msg.what = 1;
					
					Bundle data = new Bundle();

					data.putInt("position",iIndex);
					data.putString("orderno", strOrderNoString);
					msg.setData(data);
					// 返回msg
					main.GHandler.sendMessage(msg);
				}else{
					throw new Exception(strRets[1]);
				}
			} else {
				throw new Exception("网络数据错误，请重试");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showMessageBox(ex.getMessage());
		} finally {
			// Runs on every path, success or failure, and sends GHandler code 2 after any result
			// or error message.
			Message msg = new Message();
			msg.what = 2;
			main.GHandler.sendMessage(msg);
		}
	}
	
	// 判断运营商
    public static int getProvidersName()
    {
        // Reads the SIM subscriber ID through TelephonyManager; a null ID is treated like the
        // first prefix group and returns 1.
        TelephonyManager telephonyManager = (TelephonyManager)Cocos2dxActivity.sContext.getSystemService(Context.TELEPHONY_SERVICE); 
        String IMSI = telephonyManager.getSubscriberId(); 
        // Maps the ID's leading digits to 1, 2 or 3 as the inline labels show; any other prefix
        // returns 0.
        if(IMSI==null||IMSI.startsWith("46000")||IMSI.startsWith("46002"))
        {
        	return 1;//中国移动
        }
        else if(IMSI.startsWith("46001"))
        {
        	return 2;//中国联通
        }
        else if(IMSI.startsWith("46003"))
        {
        	return 3;//中国电信
        }
        return 0;
    }
    
    /**
     * The message argument is ignored; any non-zero carrier code sets the flag to 1 before it is
     * passed natively.
     */
    public static void onGetIsImcc(String message){
    	if(getProvidersName()>0){
    		m_isImcc = 1;
    	}else{
    		m_isImcc = 0;
    	}
    	setImcc(m_isImcc);
    }
	
	
	/**
	 * Same order flow as sendCreateOrderReq, but the endpoint and the follow-up pay call are
	 * chosen by carrier code, and no GHandler success message is sent.
	 */
	public void sendCreateOrderReqImcc(final int stateType,int iIndex, int userId, int price, int addexp,
			int bIsDaoju) {
		System.out.println("iIndex:" + iIndex);
		System.out.println("userId:" + userId);
		System.out.println("price:" + price);
		System.out.println("addexp:" + addexp);
		System.out.println("bIsDaoju:" + bIsDaoju);
		m_iIndex = -1;
		m_iIndex = iIndex;

		m_price = 0;
		m_price = price;
		m_addexp = 0;
		m_addexp = addexp;
		m_bIsDaoju = 0;
		m_bIsDaoju = bIsDaoju;
		showMessageAddLoad("");

		final Cocos2dxActivity main = Cocos2dxActivity.cocos2dxActivity;
		String path = "";
		// With carrier code 0, no case matches, so path stays empty and is still passed to
		// sendPOSTRequest.
		switch(getProvidersName()){
		case 1://移动
			path = "http://pay.example/UI/SMS/CreateOrder.aspx";
			System.out.println("中国移动");
			break;
		case 2:
			path = "http://pay.example/UI/LTDX/CreateOrder.aspx";
			System.out.println("中国联通");
			break;
		case 3:
			path = "http://pay.example/UI/DXDX/CreateOrder.aspx";
			System.out.println("中国电信");
			break;
		default:
			break;
		
		}
		
		System.out.println("地址"+path);
		Map<String, String> params = new HashMap<String, String>();
		params.put("key1", "KEY1_PLACEHOLDER");
		params.put("username", userId + "");
		params.put("Mac", "0_" + getStrMacD());
		params.put("IpadIndex", "22");
		params.put("price", price + "");
		params.put("addexp", addexp + "");
		if (bIsDaoju == 1) {
			params.put("djID", iIndex + "");
		}

		try {
			String strRet = main.sendPOSTRequest(path, params, "utf-8");
			System.out.println("发送成功+" + strRet);
			Log.d("debug", strRet);
			String[] strRets = strRet.split("`");
			if (strRets.length > 1) {
				if (strRets[0].equals("1")) {
					String strOrderNoString = strRets[1];

					// The carrier is looked up a second time here; code 0 gets an order number but
					// starts no payment.
					switch(getProvidersName()){
					case 1://移动
						onImccGouMai(stateType,price,strOrderNoString);
						break;
					case 2:
						onCdmaGouMai(stateType,price,strOrderNoString);
						break;
					case 3:
						onDxGouMai(stateType,price,strOrderNoString);
						break;
					default:
						break;
					}
					
					
				}else{
					throw new Exception(strRets[1]);
				}
			} else {
				throw new Exception("网络数据错误，请重试");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			showMessageBox(ex.getMessage());
		} finally {
			Message msg = new Message();
			msg.what = 2;
			main.GHandler.sendMessage(msg);
		}

	}

	// 发放已支付的金币或道具
	public static void creditOrder() {
		if (m_bIsDaoju == 0)
			setMoneyOkDD(m_addexp);
		else
			setDjOk(m_iIndex);
	}

	/**
	 * Fields are cleared first, so a stateType outside 0 to 2 leaves them empty and posts nothing.
	 * The three carrier methods share m_stateType, m_sprice and the static m_sKey, so the latest
	 * call decides what the posted runnable reads.
	 */
	public void onImccGouMai(int stateType, int price, String sKey) {
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("移动充值");
		if ((stateType >= 0) && (stateType <= 2)) {
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("移动充值参数传递：" + m_stateType + "－" + m_sprice + "－"
					+ m_sKey);
			cwjImcc.post(mGouMaiImcc);
		}
	}
	
	public void onCdmaGouMai(int stateType, int price, String sKey) {
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("联通充值");
		if ((stateType >= 0) && (stateType <= 2)) {
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("联通充值参数传递：" + m_stateType + "－" + m_sprice + "－"
					+ m_sKey);
			cwjImcc.post(mGouMaiCDMA);
		}
	}
	
	public void onDxGouMai(int stateType, int price, String sKey) {
		m_stateType = 0;
		m_sprice = 0;
		m_sKey = "";
		System.out.println("电信充值");
		if ((stateType >= 0) && (stateType <= 2)) {
			m_stateType = stateType;
			m_sprice = price;
			m_sKey = sKey;
			System.out.println("电信充值参数传递：" + m_stateType + "－" + m_sprice + "－"
					+ m_sKey);
			cwjImcc.post(mGouMaiDx);
		}
	}

	int m_stateType = 0;
	int m_sprice = 0;
	public static String m_sKey;
	/**
	 * Built with no Looper argument, so it posts to the thread that created this instance.
	 */
	final Handler cwjImcc = new Handler();
	/**
	 * Adds a two-digit suffix picked by state and price: state 0 maps price 2, 5 and 10 to 01, 02
	 * and 03; state 1 maps price 10 to 04; state 2 maps price 5 and 10 to 05 and 06. Any other
	 * pair makes no order call.
	 */
	final Runnable mGouMaiImcc = new Runnable() {
		public void run() {
			System.out.println("中国移动！"+ m_stateType+"价格"+m_sprice);
			String sPaycode = "YOUR_MM_APP_ID";
			switch (m_stateType) {
			case 0:
				switch (m_sprice) {
				case 2:
					sPaycode += "01";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 5:
					sPaycode += "02";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 10:
					sPaycode += "03";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				}
				break;
			case 1:
				switch (m_sprice) {
				case 10:
					sPaycode += "04";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				}
				break;
			case 2:
				switch (m_sprice) {
				case 5:
					sPaycode += "05";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				case 10:
					sPaycode += "06";
					m_activity.order(Cocos2dxActivity.sContext, sPaycode, m_sKey);
					break;
				}
				break;
			}
			
			
		}
	};
	/**
	 * Uses the same state and price grid as mGouMaiImcc, but each accepted pair passes its own
	 * fixed code to sendSmsLianTong, with the price given as text twice.
	 */
	final Runnable mGouMaiCDMA = new Runnable() {
		public void run() { 
			System.out.println("中国联通！"+ m_stateType+"价格"+m_sprice);
			switch(m_stateType){
			case 0:
				switch (m_sprice) {
				case 2:
					m_activity.sendSmsLianTong("" + m_sprice, "1", m_sprice+"", "3252", m_sKey);
					break;
				case 5:
					m_activity.sendSmsLianTong("" + m_sprice, "1", m_sprice+"", "3253", m_sKey);
					break;
				case 10:
					m_activity.sendSmsLianTong("" + m_sprice, "1", m_sprice+"", "3254", m_sKey);
					break;
				}
				break;
			case 1:
				switch (m_sprice) {
				case 10:
					m_activity.sendSmsLianTong("" + m_sprice, "1",  m_sprice+"", "3255", m_sKey);
					break;
				}
				break;
			case 2:
				switch (m_sprice) {
				case 5:
					m_activity.sendSmsLianTong("" + m_sprice, "1",  m_sprice+"", "3256", m_sKey);
					break;
				case 10:
					m_activity.sendSmsLianTong("" + m_sprice, "1",  m_sprice+"", "3257", m_sKey);
					break;
				}
				break;
			}
		
		}
	};
	
	/**
	 * Uses the same state and price grid again, passing each accepted pair's fixed code and the
	 * order number to onPay; unmatched pairs do nothing.
	 */
	final Runnable mGouMaiDx = new Runnable() {
		public void run() {
			System.out.println("中国电信！"+ m_stateType+"价格"+m_sprice);
			switch(m_stateType){
			case 0:
				switch (m_sprice) {
				case 2:
					m_activity.onPay("90000764",m_sKey);
					break;
				case 5:
					m_activity.onPay("90000763",m_sKey);
					break;
				case 10:
					m_activity.onPay("90000762",m_sKey);
					break;
				}
				break;
			case 1:
				switch (m_sprice) {
				case 10:
					m_activity.onPay("90000761",m_sKey);
					break;
				}
				break;
			case 2:
				switch (m_sprice) {
				case 5:
					m_activity.onPay("90000760",m_sKey);
					break;
				case 10:
					m_activity.onPay("90000759",m_sKey);
					break;
				}
				break;
			}
		}
	};

}
