/*
 * Runs as a borderless, undimmed floating window placed near a screen point passed in the
 * launching intent, and hosts a WifiMainLayout there. On creation it records the first-run date in
 * private preferences. Once more than seven whole days have passed, a later resume shows a
 * one-time store dialog instead of the layout. Otherwise onResume builds the layout once and
 * registers it, while onPause, onStop and destroyApplication deregister it, and any lift or
 * outside touch closes the activity. A QR scan result returned to request code 0 is parsed into a
 * network name, type and password and handed to WifiConfigManager.
 */
package com.zennora.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.zxing.client.android.wifi.WifiConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends Activity {
	/**
	 * Dialog size in pixels, used in onResume both to offset the window and to centre the layout.
	 */
	private static int DIALOG_WIDTH = 268;
	private static int DIALOG_HEIGHT = 337;
	private WifiMainLayout mDialog;
	private ImageView mGlow;
	private final String TAG = "MainActivity";
	/**
	 * Duration of the exit animations in onEnd; at 0 they complete at once.
	 */
	private int mDuration = 0;
	private boolean isExitAnimationStarted = false;
	private int mXCord;
	private int mYCord;
	/**
	 * Preference key for the first-run date, stored as yyyy-MM-dd text.
	 */
	private static String WIFI_SHARED_PREFERENCE = "SwiftWiFiInstallDate";
	/**
	 * Key under which the flag recording that the buy dialog was shown is read and written.
	 */
	private static final String WIFI_SHARED_PREFERENCE_BOOLEN = null;
	static final String WIFI_ROOT_ACCESS_DENIED = null;
	private boolean mShowDialog;
	private boolean mBuyFlag;
	private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Milliseconds in a day, 24 × 60 × 60 × 1000, used to turn a time difference into whole days.
	 */
	private final long ONE_DAY=86400000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View dialoglayout = inflater.inflate(R.layout.maindialog, null);
		mGlow = dialoglayout.findViewById(R.id.glowImage);
		mGlow.setVisibility(View.GONE);
		Window window = getWindow();
		// Not touch-modal lets touches outside this window reach what lies behind it, and watching
		// outside touches delivers them here as ACTION_OUTSIDE so onTouchEvent can close the
		// activity; clearing dim keeps the background undimmed.
		window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		Bundle bun = getIntent().getExtras();
		// Without extras the tap point stays at 0,0, and onResume still computes a window position
		// from it.
		if(bun != null) {
			mXCord = bun.getInt("xcoordinate", 0);
			mYCord = bun.getInt("ycoordinate", 0);
		}
		SharedPreferences prefs = getPreferences(MODE_PRIVATE);
		String restoredText = prefs.getString(WIFI_SHARED_PREFERENCE, null);
		mShowDialog = prefs.getBoolean(WIFI_SHARED_PREFERENCE_BOOLEN, false);
		// First run stores today's date and a false shown flag; mBuyFlag stays false, so no buy
		// dialog can appear on this launch.
		if (restoredText == null) {
			SharedPreferences.Editor editor = prefs.edit();
			final Date currentTime = new Date();
			final String dateString = formatter.format(currentTime);
			editor.putString(WIFI_SHARED_PREFERENCE, dateString);
			editor.putBoolean(WIFI_SHARED_PREFERENCE_BOOLEN,false);
			editor.commit();
		} else {
			Date savedDate = null;
			try {
				savedDate = formatter.parse(restoredText);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			final Date currentDate = new Date();
			// The stored date parses to midnight of its day, and integer division drops partial
			// days: 7 days 23 hours after that midnight gives 7, which is not above 7, while 8
			// days gives 8 and sets mBuyFlag.
			long difference=(currentDate.getTime()-savedDate.getTime())/ONE_DAY;
			
			if(difference > 7) {	
				mBuyFlag = true;
				
			}
			
		}
		
	}

	/**
	 * Each button opens a store listing through ACTION_VIEW and then finishes the activity, so
	 * choosing any button ends it without showing the layout.
	 */
	private void showBuyDialog() {
		AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();

		// Setting Dialog Title
		alertDialog.setTitle("Pro Version");

		// Setting Dialog Message
		alertDialog.setMessage("Thank You for using Swift Wi-Fi. There is a Pro Version of this app which has no additional functionality but it can buy me a cup of coffee.");

		// Setting Buttons
		alertDialog.setButton("No thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.zennora.widget"));
				startActivity(intent);
				finish();
			}
		});
		alertDialog.setButton2("Please take a moment to rate it", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.zennora.widget"));
				startActivity(intent);
				finish();
			}
		});
		alertDialog.setButton3("Show me the paid version", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=com.zennora.widget.pro"));
				startActivity(intent);
				finish();
			}
		});

		// Showing Alert Message
		alertDialog.show();

	}

	@Override
	protected void onResume() {
		super.onResume();
				
		// The buy dialog replaces the layout on this resume, and the shown flag is saved as true
		// so that later launches read it in onCreate and skip the dialog.
		if(mBuyFlag == true && mShowDialog == false) { 
			showBuyDialog();
			SharedPreferences prefs = getPreferences(MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(WIFI_SHARED_PREFERENCE_BOOLEN,true);
			editor.commit();
			
		} else {
						DisplayMetrics metrics = new DisplayMetrics();
						getWindowManager().getDefaultDisplay().getMetrics(metrics);
						int mScreenWidth = metrics.widthPixels;
						int mScreenHeight = metrics.heightPixels;
						// Example on a 480×800 screen with a tap at 400,300: x = 400 − 240 + 134 −
						// 30 = 264 and y = 300 − 400 + 168 = 68, so the window attributes get 164
						// and 168.
						int x = mXCord - mScreenWidth / 2 + DIALOG_WIDTH / 2 - 30;
						int y = mYCord - mScreenHeight / 2 + DIALOG_HEIGHT / 2;
						WindowManager.LayoutParams copyWparams = getWindow().getAttributes();
						copyWparams.x = x - 100;
						copyWparams.y = y + 100;
						// The layout's own origin is the centred dialog position instead: (480 −
						// 268) / 2 = 106 and (800 − 337) / 2 = 231 on that screen, with x halved
						// to 53 when it is passed in.
						x = (mScreenWidth - DIALOG_WIDTH) / 2;
						y = (mScreenHeight - DIALOG_HEIGHT) / 2;
						// The layout is built once per activity instance and reused, but it is
						// registered on every resume because onPause and onStop deregister it.
						if (mDialog == null)
							mDialog = new WifiMainLayout(this, this, x / 2, y);	
						mDialog.register();
		
		}
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any finger lift inside the window or any touch outside it closes the activity; returning
		// true consumes every event that reaches here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_OUTSIDE:
			destroyApplication();
			break;
		default:
			break;
		}
		return true;
	}

	public void destroyApplication() {
		// mDialog is only non-null after onResume has taken the non-buy path.
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog.deregister();
			// Clearing the reference makes the onPause and onStop that follow finish skip onEnd's
			// animation and a second deregister.
			mDialog = null;
		}
		finish();
	}

	public void showGlow() {
		// The glow starts hidden in onCreate and is hidden again when onEnd's flip animation
		// starts.
		mGlow.setVisibility(View.VISIBLE);
	}

	public void onEnd() {
		if (mDialog != null) {
			isExitAnimationStarted = true;
			RelativeLayout mainLayout = mDialog.getMainLayout();
			// The set shares one interpolator across a fade from opaque to transparent and a
			// FlipAnimation; both start immediately and last mDuration, and fill-after is set on
			// the flip.
			AnimationSet rootSet = new AnimationSet(true);
			final AlphaAnimation mAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
			mAlphaAnimation.setDuration(mDuration);
			mAlphaAnimation.setStartOffset(0);
			rootSet.addAnimation(mAlphaAnimation);
			final FlipAnimation flipAnimation = new FlipAnimation(0, 20f, 20f, 180f);
			flipAnimation.setDuration(mDuration);
			flipAnimation.setFillAfter(true);
			flipAnimation.setStartOffset(0);
			rootSet.addAnimation(flipAnimation);
			mainLayout.startAnimation(rootSet);
			// The listener acts only at start, hiding the glow as the exit begins.
			flipAnimation.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationEnd(Animation animation) {
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationStart(Animation animation) {
					mGlow.setVisibility(View.GONE);
				}
			});
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Deregisters and clears the exit flag that onEnd set; the layout object itself is kept
		// for the next onResume.
		if (mDialog != null) {
			mDialog.deregister();
			isExitAnimationStarted = false;
		}
	}

	@Override
	public void onPause() {
		// super.onPause runs first, then the exit animation and deregistration; any exception from
		// these steps is logged instead of crashing the activity.
		try {
			super.onPause();
			onEnd();
			if (mDialog != null)
				mDialog.deregister();
		} catch (Exception ex) {
			Log.e(TAG, "onPause", ex);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 with RESULT_OK is treated as a scan; cancelled scans and other codes
		// are ignored.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String contents = intent.getStringExtra("SCAN_RESULT");
			// Scanned Wi-Fi QR payload: WIFI:S:"ssid";T:type;P:"password";; in any order, values
			// quoted or not; e.g. S:"home" and S:home both give home.
			String[] split = contents.split(";");
			String name = null;
			String type = null;
			String password = null;
			for (int i = 0; i < split.length; i++) {
				// The first segment carries the WIFI: prefix, e.g. WIFI:S:home becomes S:home
				// before the field checks.
				String field = split[i].startsWith("WIFI:") ? split[i].substring(5) : split[i];
				// Quotes are removed only when a value both starts and ends with one, while T:
				// values are kept exactly as written.
				if (field.startsWith("S:"))
					name = field.substring(2).replaceAll("^\"(.*)\"$", "$1");
				else if (field.startsWith("T:"))
					type = field.substring(2);
				else if (field.startsWith("P:"))
					password = field.substring(2).replaceAll("^\"(.*)\"$", "$1");
			}
			// Nothing is configured without a name; password and type are passed on even when they
			// are still null.
			if (name != null) {
				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiConfigManager.configure(wifiManager, name, password, type);
			}
		}
	}

}
