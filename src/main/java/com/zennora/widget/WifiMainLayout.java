/*
 * Builds a small dialog window at given screen coordinates that holds a Wi-Fi toggle and a QR
 * button. The toggle writes straight to WifiManager. A broadcast receiver, live between register
 * and deregister, moves the toggle back in step with the real Wi-Fi state. The QR button either
 * inflates a password form and hands it to GenerateQR, or asks MainActivity to start a scan.
 * hideKeyboard and connectNetwork read mPasswordField, which only that form sets, so the form must
 * have been opened while connected before either is called.
 */
package com.zennora.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zennora.widget.internal.DialogEditText;
import com.zennora.widget.internal.FGToggleButton;

/**
 * The Wi-Fi window: a toggle that turns Wi-Fi on and off, and a QR button that shares the
 * connected network as a QR code, or scans one to join a network when none is connected.
 */
public class WifiMainLayout extends Dialog {
	private static final String TAG = "WifiMainLayout";
	/** Side of the generated QR code in pixels. */
	private static final int QR_SIZE = 256;
	private final MainActivity mActivity;
	private final WifiManager mWifiManager;
	private final FGToggleButton mWifiToggle;
	/**
	 * True between register and deregister, so a second deregister skips unregisterReceiver, which
	 * Android rejects with an exception for a receiver that is not registered.
	 */
	private boolean mRegistered;
	/**
	 * SSID of the current network without its quotes, set when the QR form opens and read later by
	 * connectNetwork.
	 */
	private String mConnectedNetwork;
	private DialogEditText mPasswordField;

	/** Keeps the toggle in step when Wi-Fi finishes turning on or off. */
	private final BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The UNKNOWN default means an intent without the extra matches neither branch and
			// changes nothing.
			int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
			// The states in between are passed over, so turning on does not briefly show off.
			if (state == WifiManager.WIFI_STATE_ENABLED || state == WifiManager.WIFI_STATE_DISABLED)
				mWifiToggle.restoreState(state == WifiManager.WIFI_STATE_ENABLED);
		}
	};

	public WifiMainLayout(Context context, MainActivity activity, int x, int y) {
		super(context, R.style.WifiDialog);
		mActivity = activity;
		setContentView(R.layout.maindialog);
		// With gravity TOP|LEFT, x and y count from the screen's top-left corner rather than from
		// its centre.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = x;
		params.y = y;
		getWindow().setAttributes(params);
		// Touches beyond the window fall through to MainActivity, which closes the app.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		mWifiToggle = findViewById(R.id.wifi);
		mWifiToggle.reloadParams();
		// The toggle is set before its listener is attached, so matching the current state does
		// not call setWifiEnabled.
		mWifiToggle.restoreState(mWifiManager.isWifiEnabled());
		mWifiToggle.setOnCheckedChangeListener(new FGToggleButton.OnCheckedChangeListener() {
			public void onCheckedChanged(com.framework.wifi.FGToggleButton buttonView, boolean isChecked) {
				mWifiManager.setWifiEnabled(isChecked);
			}
		});
		findViewById(R.id.qrImage).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WifiInfo info = mWifiManager.getConnectionInfo();
				// The value -1 is the network id WifiManager reports when no network is connected.
				if (info.getNetworkId() != -1) {
					// Android quotes an SSID that reads as text.
					mConnectedNetwork = info.getSSID().replaceAll("^\"|\"$", "");
					View layout = LayoutInflater.from(getContext()).inflate(R.layout.generate_qr, null);
					((TextView) layout.findViewById(R.id.connected)).setText(mConnectedNetwork);
					mPasswordField = layout.findViewById(R.id.passwordField);
					new GenerateQR(getContext(), mConnectedNetwork, layout, WifiMainLayout.this).showDialog();
				} else {
					// The scanner app hands its result back to MainActivity.onActivityResult.
					mActivity.startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), 0);
				}
			}
		});
	}

	public void register() {
		// The dialog is shown before the receiver goes in. WIFI_STATE_CHANGED is a sticky
		// broadcast, so registering delivers the current state at once.
		show();
		getContext().registerReceiver(mWifiReceiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		mRegistered = true;
		mActivity.showGlow();
	}

	/** Safe to call more than once: onPause and onStop both call it. */
	public void deregister() {
		if (mRegistered) {
			getContext().unregisterReceiver(mWifiReceiver);
			mRegistered = false;
		}
	}

	public RelativeLayout getMainLayout() {
		return findViewById(R.id.mainlayout);
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// This needs mPasswordField, so it only works after the QR form has been opened.
		imm.hideSoftInputFromWindow(mPasswordField.getWindowToken(), 0);
	}

	/**
	 * Shows the connected network and the typed password as a QR code, in the form that
	 * MainActivity.onActivityResult reads back from a scan.
	 */
	public void connectNetwork() {
		String password = mPasswordField.getText().toString();
		// An empty password marks the network as open.
		String type = password.length() == 0 ? "nopass" : "WPA";
		// For example, the network home with the password secret gives
		// WIFI:S:"home";T:WPA;P:"secret";; which is the form WifiMainLayoutTest decodes back.
		String contents = "WIFI:S:\"" + mConnectedNetwork + "\";T:" + type + ";P:\"" + password + "\";;";
		try {
			BitMatrix matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE);
			Bitmap bitmap = Bitmap.createBitmap(QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888);
			// Each set module becomes a black pixel and each clear one a white pixel, which takes
			// 256 × 256 = 65,536 setPixel calls.
			for (int x = 0; x < QR_SIZE; x++) {
				for (int y = 0; y < QR_SIZE; y++) {
					bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
				}
			}
			View layout = LayoutInflater.from(getContext()).inflate(R.layout.qr_image, null);
			((ImageView) layout.findViewById(R.id.qr)).setImageBitmap(bitmap);
			new AlertDialog.Builder(getContext()).setView(layout).show();
		} catch (WriterException e) {
			// An encoding failure is only logged, and no dialog appears.
			Log.e(TAG, "connectNetwork", e);
		}
	}
}
