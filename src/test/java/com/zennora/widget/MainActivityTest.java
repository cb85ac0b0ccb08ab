/*
 * Robolectric tests of MainActivity. They cover where it places the Wi-Fi window and when the
 * Wi-Fi receiver is registered, and how pausing, stopping and an outside touch close things. They
 * also cover the pro-version prompt, keyed to an install date kept in shared preferences, and
 * check that easysetup is declared and shows nothing.
 */
package com.zennora.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;

import com.zennora.easysetup.easysetup;
import com.zennora.widget.internal.FGToggleButton;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final Intent WIFI_STATE = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);

	@Test
	public void opensWindowWithToggleShowingWifiState() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
		((WifiManager) controller.get().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		MainActivity activity = controller.setup().get();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof WifiMainLayout && dialog.isShowing());
		assertFalse(((FGToggleButton) dialog.findViewById(R.id.wifi)).isChecked());
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		assertEquals(Gravity.TOP | Gravity.LEFT, params.gravity);
		// With no coordinate extras, x is (width - 268) / 4 and y is (height - 337) / 2, both in
		// integer division. For a 320 by 470 screen, x = 52 / 2 / 2 = 13 and y = 133 / 2 = 66.
		assertEquals((width - 268) / 2 / 2, params.x);
		assertEquals((height - 337) / 2, params.y);
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(WIFI_STATE));
	}

	@Test
	public void pauseAndStopDeregisterAndATouchOutsideCloses() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		WifiMainLayout dialog = (WifiMainLayout) ShadowDialog.getLatestDialog();

		controller.pause().stop();
		// After pause and stop, the main layout carries an AnimationSet and the receiver is gone.
		// Resume registers it again.
		assertTrue(dialog.getMainLayout().getAnimation() instanceof AnimationSet);
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(WIFI_STATE));
		controller.resume();
		assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(WIFI_STATE));

		long now = SystemClock.uptimeMillis();
		// An outside touch at (500, 900) must finish the activity, close the window and leave no
		// receiver behind.
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, 500, 900, 0));
		assertTrue(activity.isFinishing());
		assertFalse(dialog.isShowing());
		assertFalse(shadowOf(activity.getApplication()).hasReceiverForIntent(WIFI_STATE));
	}

	@Test
	public void proPromptShowsOnceAfterSevenWholeDays() {
		// Seven days after install the window opens as usual. Eight days brings the Pro Version
		// prompt, so the prompt needs more than seven whole days.
		installedDaysAgo(7);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WifiMainLayout);

		installedDaysAgo(8);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Pro Version", shadowOf(prompt).getTitle());
		// The neutral button must open the market page of the pro package and finish the activity.
		// Idling the main looper lets posted work run before the started intent is read.
		prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.zennora.widget.pro", market.getDataString());
		assertTrue(activity.isFinishing());

		// With the same preferences, the next launch skips the prompt, so answering it is
		// remembered.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(ShadowDialog.getLatestDialog() instanceof WifiMainLayout);

		// Clearing the preferences again brings the prompt back. Cancelling it and then touching
		// the screen also finishes the activity.
		installedDaysAgo(8);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void easysetupIsDeclaredAndOpensEmpty() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// getActivityInfo throws NameNotFoundException when the activity is not in the manifest,
		// which fails the test.
		context.getPackageManager().getActivityInfo(new ComponentName(context, easysetup.class), 0);
		easysetup activity = Robolectric.buildActivity(easysetup.class).setup().get();
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}

	private static void installedDaysAgo(int days) {
		// The multiplication by 86400000L is done in long arithmetic, so the millisecond count
		// does not overflow int. Only the calendar date is kept.
		String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 86400000L));
		// clear() drops every other key first, so state left by an earlier launch cannot carry
		// over.
		RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit().clear()
				.putString("SwiftWiFiInstallDate", date).commit();
	}
}
