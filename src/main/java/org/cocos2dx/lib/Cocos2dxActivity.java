/*
 * Native game code reaches this activity through the static cocos2dxActivity and sContext, which
 * onCreate sets before any caller can use them. It answers device questions (network, MAC address,
 * battery) and sends form-encoded POSTs to the game server. It routes carrier and Alipay payments
 * to PayService or MM billing, and credits the player through Test's static calls. UI work goes
 * through two handlers built on the main thread: the static handler for the loading dialog, and
 * GHandler for Alipay, dismissal and message boxes. Head pictures leave through
 * startActivityForResult and return in onActivityResult, with headUid carrying the uid between the
 * two, and then upload on a worker thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import com.rendabex.java.NewService;
import com.rendabex.java.Test;

import mm.purchasesdk.Purchase;
import standin.PayService;
import standin.SinaSignIn;

/** The game's own activity base: what the native game's Java bridge (Test) asks of the device and of the game server. */
public class Cocos2dxActivity extends Activity {
	/**
	 * Every onCreate sets this to the newest instance, and IAPHandler reaches the activity through
	 * it.
	 */
	public static Cocos2dxActivity cocos2dxActivity;
	/**
	 * activeNetwork reads this context, so the static getConnectivityNet works only after onCreate
	 * has run.
	 */
	public static Context sContext;
	/** what 1 shows the loading dialog, what 2 takes it away. */
	public static Handler handler;

	/**
	 * Both server paths are plain HTTP; tests send them to GameServer through the JVM proxy
	 * properties.
	 */
	private static final String VERSION_URL = "http://pay.example/UI/Version.aspx";
	private static final String UPLOAD_URL = "http://pay.example/UI/UploadHead.aspx";
	/**
	 * onActivityResult uses these request codes to tell gallery from camera, and reads any code
	 * other than PICK_HEAD as a camera result.
	 */
	private static final int PICK_HEAD = 1, SHOOT_HEAD = 2;

	/** MM billing, started by the launcher activity. */
	protected Purchase purchase;
	/**
	 * Made on the first what-1 message and then kept, so later shows reuse the same dialog.
	 */
	private ProgressDialog progressDialog;
	/**
	 * onHeadXiuGai or onPhone sets this before the picker starts, and onActivityResult reads it; a
	 * second request made before the first returns overwrites it.
	 */
	private String headUid;

	/** what 1 pays an Alipay order, what 2 takes the loading away, what 3 shows a message box. */
	public final Handler GHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Any other what value is ignored.
			switch (msg.what) {
			case 1:
				payAlipay(msg.getData());
				break;
			case 2:
				dismissProgressDialog();
				break;
			case 3:
				new AlertDialog.Builder(Cocos2dxActivity.this).setMessage(msg.getData().getString("message"))
						.setPositiveButton("确定", null).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These statics are set before anything else so that subclass code running after
		// super.onCreate, such as MainActivity making Test and starting billing, already finds
		// them.
		cocos2dxActivity = this;
		sContext = this;
		// Built on the main thread, so its callback runs there and can touch the dialog even when
		// the message comes from a worker thread.
		handler = new Handler(msg -> {
			if (msg.what == 1) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setMessage("加载中...");
				}
				progressDialog.show();
			} else if (msg.what == 2) {
				dismissProgressDialog();
			}
			// Returning true marks every message as handled, including unknown what values, which
			// do nothing.
			return true;
		});
	}

	public void dismissProgressDialog() {
		// The dialog is null until the first show, so dismissing early does nothing.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	private static NetworkInfo activeNetwork() {
		// getActiveNetworkInfo returns null when no network is active; both callers check for
		// that.
		return ((ConnectivityManager) sContext.getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** The type of the active network (ConnectivityManager.TYPE_*), -1 without one. */
	public static int getConnectivityNet() {
		NetworkInfo info = activeNetwork();
		return info == null ? -1 : info.getType();
	}

	public String getMac() {
		return ((WifiManager) getSystemService(WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	public String getStrMac() {
		// Strips the colons, so 0a:1b:2c:3d:4e:5f becomes 0a1b2c3d4e5f.
		return getMac().replace(":", "");
	}

	/** The battery level in percent. */
	public int getDianLiang() {
		// With a null receiver, registerReceiver registers nothing and returns the last sticky
		// ACTION_BATTERY_CHANGED intent.
		Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Multiplying before dividing keeps integer precision: level 30 of scale 50 gives 3000 /
		// 50 = 60, whereas dividing first would give 0.
		return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
				/ battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}

	/** True when the app is the newest version that the game server knows, or when the server can't tell. */
	public boolean checkVersion() {
		try {
			// The server answers with the newest versionCode as text, and trim drops surrounding
			// whitespace before parsing. An empty map sends an empty body.
			int newest = Integer.parseInt(sendPOSTRequest(VERSION_URL, new HashMap<String, String>(), "utf-8").trim());
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode >= newest;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	public String sendPOSTRequest(String path, Map<String, String> params, String encoding) throws Exception {
		StringBuilder body = new StringBuilder();
		// Builds key=value pairs joined by &, URL-encoding the values only; keys go out as given,
		// and an empty map gives an empty body.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			// URLEncoder throws on a null value or an unknown encoding, and that exception passes
			// to the caller.
			body.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), encoding));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		// The connect and read timeouts, 20 s and 25 s, bound how long a dead server can hold the
		// calling thread.
		conn.setConnectTimeout(20000);
		conn.setReadTimeout(25000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// try-with-resources writes the whole body and closes the output stream before the
		// response is read.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(encoding));
		}
		// Any status other than 200 becomes an IOException carrying the code, so callers never
		// parse an error page as an answer.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), encoding);
		}
	}

	/** China Mobile: orders paycode on MM billing, with key as the order's trade id. */
	public void order(Context context, String paycode, String key) {
		// The billing result arrives at the IAPListener given to init, not as a return value.
		purchase.order(context, paycode, key);
	}

	/** Unicom pay. */
	public void sendSmsLianTong(String money, String count, String price, String code, String key) {
		// price must be a decimal integer string, or Integer.parseInt throws to the caller.
		carrierPaid(PayService.UNICOM.pay(key, code, Integer.parseInt(price)));
	}

	/** Telecom pay. */
	public void onPay(String code, String key) {
		// The amount is the m_price field of the Test instance that rtnActivity returns, so that
		// field must be set before this call.
		carrierPaid(PayService.TELECOM.pay(key, code, ((Test) Test.rtnActivity()).m_price));
	}

	private void carrierPaid(String answer) {
		// Putting the constant on the left means a null answer goes to unpaid instead of throwing;
		// only the exact PAID text credits the order.
		if (PayService.PAID.equals(answer)) {
			Test.creditOrder();
		} else {
			unpaid(answer);
		}
	}

	private void payAlipay(Bundle order) {
		Test test = (Test) Test.rtnActivity();
		// The subject and amount come from the current Test instance, not from the bundle; only
		// the order number and the item position come from the message.
		String answer = PayService.ALIPAY.pay(order.getString("orderno"), test.m_ZhuHe, test.m_price);
		if (!PayService.PAID.equals(answer)) {
			unpaid(answer);
		} else if (Test.m_bIsDaoju == 0) {
			Test.setMoneyOk(Test.m_addexp);
		} else {
			Test.setDjOk(order.getInt("position"));
		}
	}

	private void unpaid(String answer) {
		// Shows the unpaid reason, then dismisses the loading dialog if one was made, so the
		// screen is not left blocked.
		Test.showMessageBox(answer);
		dismissProgressDialog();
	}

	/** Head picture from the gallery. */
	public void onHeadXiuGai(String uid) {
		headUid = uid;
		// The PICK_HEAD request code routes the result to the content-Uri branch of
		// onActivityResult.
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_HEAD);
	}

	/** Head picture from the camera. */
	public void onPhone(String uid) {
		headUid = uid;
		// Any request code other than PICK_HEAD, this one included, takes the camera-thumbnail
		// branch.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), SHOOT_HEAD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a result with no data ends here, with no loading dialog and no
		// upload; HeadAndLoginTest checks this for RESULT_CANCELED.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream picture;
			if (requestCode == PICK_HEAD) {
				// Gallery: the content Uri is streamed directly, and a Uri the resolver cannot
				// open throws FileNotFoundException, which the catch below handles.
				picture = getContentResolver().openInputStream(data.getData());
			} else {
				// Camera: ACTION_IMAGE_CAPTURE with no output Uri returns a small Bitmap in the
				// data extra, which is re-encoded here as lossless PNG in memory.
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, png);
				picture = new ByteArrayInputStream(png.toByteArray());
			}
			Test.showMessageAddLoad("");
			// Copied into a local so the worker keeps this uid even if a new request overwrites
			// headUid meanwhile.
			String uid = headUid;
			// The upload does network I/O, so it runs on its own thread and the main thread stays
			// free.
			new Thread(() -> new NewService().UploadHead(UPLOAD_URL, picture, uid, this)).start();
		} catch (IOException e) {
			e.printStackTrace();
			Test.showMessageBox("图片读取失败");
		}
	}

	/** Sina sign-in: hands the account to the native game. */
	public void onLogin() {
		try {
			// signIn refuses by throwing, and the exception's message becomes the message box
			// text.
			String[] account = SinaSignIn.signIn(this);
			// account[0] is the uid and account[1] the token; each sign-in gives a new token.
			Test.sayHello(account[0], account[1]);
		} catch (Exception e) {
			Test.showMessageBox(e.getMessage());
		}
	}
}
