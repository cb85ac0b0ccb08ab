/*
 * Builds MainActivity from an intent that carries the x and y system properties as integers, then
 * idles the main looper. It draws the latest dialog's decor view into an ARGB bitmap and saves it
 * as PNG. Finally it reads the window attributes and views to print position, size, toggle text
 * and button text.
 */
package com.zennora.widget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennora.widget.internal.FGToggleButton;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric: launches MainActivity (with -Dx and -Dy as its
 * xcoordinate and ycoordinate extras, when given), writes target/window.png of the Wi-Fi window
 * and prints what it shows. Not a test: the test run leaves it out; README.md gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Integer.parseInt throws NumberFormatException for a non-numeric -Dx or -Dy, failing the
		// run. An absent property leaves its extra out.
		if (System.getProperty("x") != null)
			intent.putExtra("xcoordinate", Integer.parseInt(System.getProperty("x")));
		if (System.getProperty("y") != null)
			intent.putExtra("ycoordinate", Integer.parseInt(System.getProperty("y")));
		Robolectric.buildActivity(MainActivity.class, intent).setup();
		// Runs the work queued on the main looper before the window is read and drawn.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View window = dialog.getWindow().getDecorView();
		// createBitmap throws IllegalArgumentException if the window has zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so target must already exist.
		// Try-with-resources closes the stream even when compress fails.
		try (FileOutputStream out = new FileOutputStream("target/window.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		FGToggleButton toggle = dialog.findViewById(R.id.wifi);
		TextView qr = dialog.findViewById(R.id.qrImage);
		// The toggle is reported by the text it would show: textOn when checked, textOff
		// otherwise.
		System.out.println("Wi-Fi window at (" + params.x + ", " + params.y + "), " + window.getWidth() + "x"
				+ window.getHeight() + " px: toggle " + (toggle.isChecked() ? toggle.getTextOn() : toggle.getTextOff())
				+ ", button " + qr.getText() + "; picture in target/window.png");
	}
}
