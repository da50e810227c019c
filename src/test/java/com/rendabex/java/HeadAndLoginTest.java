/*
 * Drives the head-picture and Sina sign-in flows end to end. It stands in for the gallery and
 * camera by feeding results to the activity, lets the upload reach GameServer through the proxy,
 * and waits for the native call. Uploads run on a worker thread, so the checks use await rather
 * than a single idle.
 */
package com.rendabex.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayInputStream;
import java.net.ServerSocket;

import standin.NativeGame;
import standin.SinaSignIn;

public class HeadAndLoginTest extends GameTestBase {
	private void pickFromGallery(String uid, int result) {
		Test.onClickXiuGaiHead(uid);
		// The intent must come from the shadow's queue, because receiveResult matches the result
		// to the request by that intent.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/" + uid);
		// Registering the Uri makes openInputStream in onActivityResult return these three bytes.
		shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[] { 1, 2, 3 }));
		shadowOf(activity).receiveResult(pick, result, new Intent().setData(picture));
	}

	@org.junit.Test
	public void headFromGallery() throws Exception {
		pickFromGallery("77", Activity.RESULT_OK);
		// setHeadOk carries the uid and the address that GameServer built from the uploaded file
		// name 77.png.
		await(() -> NativeGame.calls.contains("setHeadOk(2, 77, http://pay.example/head/77.png)"));
	}

	@org.junit.Test
	public void headFromCamera() throws Exception {
		Test.onClickShangChuan("78");
		Intent shoot = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.getAction());
		shadowOf(activity).receiveResult(shoot, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		await(() -> NativeGame.calls.contains("setHeadOk(2, 78, http://pay.example/head/78.png)"));
	}

	@org.junit.Test
	public void cancelledOrFailedUpload() throws Exception {
		pickFromGallery("79", Activity.RESULT_CANCELED);
		assertFalse(loadingShown());
		int closedPort;
		// Binds a socket and closes it again to get a port nothing listens on; pointing the proxy
		// there makes the upload connection fail.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		System.setProperty("http.proxyPort", String.valueOf(closedPort));
		pickFromGallery("80", Activity.RESULT_OK);
		// The failed upload reaches the user as a message box, and no native call is made.
		await(() -> "网络出现异常，请稍后再试".equals(lastMessage()));
		assertEquals(0, NativeGame.calls.size());
	}

	@org.junit.Test
	public void sinaSignInOrRefusal() {
		// Two sign-ins give the same uid but different tokens, so the two sayHello calls differ.
		test.onClickSinaLogo();
		test.onClickSinaLogo();
		idle();
		assertEquals(2, NativeGame.calls.size());
		for (String call : NativeGame.calls) {
			assertTrue(call.startsWith("sayHello(" + SinaSignIn.UID + ", "));
		}
		assertNotEquals(NativeGame.calls.get(0), NativeGame.calls.get(1));
		// After refuse, the refusal text shows as a message box and no third call is made.
		SinaSignIn.refuse("账号已冻结");
		test.onClickSinaLogo();
		assertEquals("账号已冻结", lastMessage());
		assertEquals(2, NativeGame.calls.size());
	}
}
