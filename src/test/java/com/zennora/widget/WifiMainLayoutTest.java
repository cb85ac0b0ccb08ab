/*
 * Robolectric tests of the Wi-Fi window, each starting from a freshly set-up MainActivity and its
 * latest dialog. They check that the toggle drives WifiManager and follows only the final Wi-Fi
 * state broadcasts. They check that the QR button, while connected, yields an image that decodes
 * to the network string. They also check that, while disconnected, it starts a scan whose result
 * adds and enables a network.
 */
package com.zennora.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zennora.widget.internal.FGToggleButton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class WifiMainLayoutTest {
	private MainActivity activity;
	private WifiManager wifiManager;
	private WifiMainLayout dialog;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		dialog = (WifiMainLayout) ShadowDialog.getLatestDialog();
	}

	@Test
	public void toggleTurnsWifiOffAndOnAndFollowsItsBroadcasts() {
		FGToggleButton toggle = dialog.findViewById(R.id.wifi);
		// The first click must turn Wi-Fi off, so the toggle starts checked with Wi-Fi on.
		toggle.performClick();
		assertFalse(wifiManager.isWifiEnabled());
		toggle.performClick();
		assertTrue(wifiManager.isWifiEnabled());

		// The receiver passes over DISABLING, so the toggle stays checked until DISABLED arrives.
		wifiState(WifiManager.WIFI_STATE_DISABLING);
		assertTrue(toggle.isChecked());
		wifiState(WifiManager.WIFI_STATE_DISABLED);
		assertFalse(toggle.isChecked());
	}

	@Test
	public void qrButtonWhileConnectedSharesTheNetworkAsAQrCode() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("home");
		// Any network id other than -1 counts as connected.
		shadowOf(info).setNetworkId(1);
		shadowOf(wifiManager).setConnectionInfo(info);

		// The password decides the type: secret gives WPA, and the empty string gives nopass.
		assertEquals("WIFI:S:\"home\";T:WPA;P:\"secret\";;", generate("secret"));
		assertEquals("WIFI:S:\"home\";T:nopass;P:\"\";;", generate(""));
	}

	@Test
	public void qrButtonWhileDisconnectedScansAndJoinsTheNetwork() {
		ShadowActivity.IntentForResult scan = scan();
		Intent result = new Intent().putExtra("SCAN_RESULT", "WIFI:S:\"home\";T:WPA;P:\"secret\";;");
		// receiveResult hands the scan data to MainActivity.onActivityResult as if the scanner app
		// had returned it.
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);

		List<WifiConfiguration> networks = wifiManager.getConfiguredNetworks();
		assertEquals(1, networks.size());
		// The stored values carry the double quotes that WifiConfigManager adds.
		assertEquals("\"home\"", networks.get(0).SSID);
		assertEquals("\"secret\"", networks.get(0).preSharedKey);
		assertTrue(shadowOf(wifiManager).isNetworkEnabled(networks.get(0).networkId));

		// Fields may come in any order and without quotes. A string with no T: field gives an open
		// network with key management NONE.
		shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WIFI:T:WPA;P:pass;S:office;;"));
		shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "WIFI:S:cafe;;"));
		networks = wifiManager.getConfiguredNetworks();
		assertEquals("\"office\"", networks.get(1).SSID);
		assertEquals("\"pass\"", networks.get(1).preSharedKey);
		assertEquals("\"cafe\"", networks.get(2).SSID);
		assertTrue(networks.get(2).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
	}

	@Test
	public void cancelledScanConfiguresNothing() {
		// A cancelled scan with null data must add no network.
		shadowOf(activity).receiveResult(scan().intent, Activity.RESULT_CANCELED, null);
		assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
	}

	private ShadowActivity.IntentForResult scan() {
		dialog.findViewById(R.id.qrImage).performClick();
		// getNextStartedActivityForResult takes the recorded start off the list, so each scan()
		// call checks a fresh one.
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		assertEquals(0, scan.requestCode);
		return scan;
	}

	private void wifiState(int state) {
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
		// Idling delivers the broadcast, which Robolectric queues on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the QR dialog, types the password, presses Generate and decodes the QR code shown. */
	private String generate(String password) throws Exception {
		dialog.findViewById(R.id.qrImage).performClick();
		AlertDialog generateQR = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("home", ((TextView) generateQR.findViewById(R.id.connected)).getText().toString());
		((TextView) generateQR.findViewById(R.id.passwordField)).setText(password);
		// Pressing Generate and idling the looper lets the QR dialog become the latest alert
		// dialog.
		generateQR.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		ImageView qr = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.qr);
		Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
		// Pixels are read row by row with the bitmap width as stride, the layout
		// RGBLuminanceSource expects.
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
		// HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it,
		// so the test checks the drawn image rather than the string given to the encoder.
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}
}
