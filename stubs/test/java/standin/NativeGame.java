/*
 * Stand-in for the native cocos2d-x game: a Robolectric shadow of Test (named in robolectric.properties)
 * that receives each of Test's native calls, prints it and keeps it for the tests to read.
 */
package standin;

import com.rendabex.java.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(Test.class)
public class NativeGame extends ShadowActivity {
	/** Each call as name(arguments). */
	public static final List<String> calls = new CopyOnWriteArrayList<>();

	private static void call(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i > 0 ? ", " : "").append(args[i]);
		}
		System.out.println("native " + call.append(')'));
		calls.add(call.toString());
	}

	@Implementation
	protected static void sayHello(String key, String value) {
		call("sayHello", key, value);
	}

	@Implementation
	protected static void sayHelloTencent(String key, String value) {
		call("sayHelloTencent", key, value);
	}

	@Implementation
	protected static void setImcc(int isImcc) {
		call("setImcc", isImcc);
	}

	@Implementation
	protected static void setHeadOk(int openid, String nick, String url) {
		call("setHeadOk", openid, nick, url);
	}

	@Implementation
	protected static void onWebViewCallBack(String sessionKey, String sessionValue) {
		call("onWebViewCallBack", sessionKey, sessionValue);
	}

	@Implementation
	protected static void setMoneyOk(int count) {
		call("setMoneyOk", count);
	}

	@Implementation
	protected static void setMoneyOkDD(int count) {
		call("setMoneyOkDD", count);
	}

	@Implementation
	protected static void setImageShow(String sImgUrl) {
		call("setImageShow", sImgUrl);
	}

	@Implementation
	protected static void setDjOk(int index) {
		call("setDjOk", index);
	}

	@Implementation
	protected static void setMacDiZhi(String strMac) {
		call("setMacDiZhi", strMac);
	}
}
