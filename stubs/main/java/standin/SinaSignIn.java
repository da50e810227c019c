/*
 * Stand-in for the Sina Weibo sign-in service, written from its caller: it signs in one local
 * account and makes a fresh token for each sign-in, or refuses when a test has told it to.
 */
package standin;

import android.content.Context;

import java.util.UUID;

public class SinaSignIn {
	public static final String UID = "1000001";
	private static String refusal;

	/** Only a test calls this; null signs in again. */
	public static void refuse(String reason) {
		refusal = reason;
	}

	/** The account's uid and a new token. */
	public static String[] signIn(Context context) throws Exception {
		if (refusal != null) {
			throw new Exception(refusal);
		}
		return new String[] { UID, UUID.randomUUID().toString() };
	}
}
