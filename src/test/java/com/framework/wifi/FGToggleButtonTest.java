/*
 * Robolectric tests of FGToggleButton. They cover XML attributes and their defaults, measuring
 * from the text size, toggling with and without animation, the listener calls, and keeping the
 * checked state through a Parcel.
 */
package com.framework.wifi;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FGToggleButtonTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void takesLayoutAttributesOrDefaultsAndMeasuresFromTextSize() {
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(android.R.attr.textOn, "Yes").addAttribute(android.R.attr.textOff, "No")
				.addAttribute(android.R.attr.checked, "true").addAttribute(android.R.attr.textSize, "40px")
				.addAttribute(android.R.attr.enabled, "false").build();
		FGToggleButton button = new FGToggleButton(context, attrs);
		assertEquals("Yes", button.getTextOn());
		assertEquals("No", button.getTextOff());
		assertTrue(button.isChecked());
		assertFalse(button.isEnabled());
		// Both measures imply a wanted size of 100 by 100 for 40px text. An at-most height of 60
		// cuts the height to 60. An exact width of 30 is kept as given, and an at-most height of
		// 300 leaves the height at 100.
		button.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(60, MeasureSpec.AT_MOST));
		assertEquals(100, button.getMeasuredWidth());
		assertEquals(60, button.getMeasuredHeight());
		button.measure(MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(300, MeasureSpec.AT_MOST));
		assertEquals(30, button.getMeasuredWidth());
		assertEquals(100, button.getMeasuredHeight());

		// Without an attribute set, the defaults are ON, OFF, unchecked and enabled.
		FGToggleButton plain = new FGToggleButton(context);
		assertEquals("ON", plain.getTextOn());
		assertEquals("OFF", plain.getTextOff());
		assertFalse(plain.isChecked());
		assertTrue(plain.isEnabled());
	}

	@Test
	public void togglesWithAnimationAndRestoresWithoutIt() {
		FGToggleButton button = new FGToggleButton(context);
		final int[] calls = {0};
		button.setOnCheckedChangeListener(new FGToggleButton.OnCheckedChangeListener() {
			public void onCheckedChanged(FGToggleButton buttonView, boolean isChecked) {
				calls[0]++;
			}
		});
		button.toggle();
		assertTrue(button.isChecked());
		assertEquals(1, calls[0]);
		// toggle starts an animation on the view. The test clears it so it can check that
		// restoreState starts none.
		assertNotNull(button.getAnimation());

		button.clearAnimation();
		button.restoreState(false);
		assertFalse(button.isChecked());
		assertNull(button.getAnimation());
		// restoreState still calls the listener when the state changes, but a second call with the
		// same state does not.
		assertEquals(2, calls[0]);
		button.restoreState(false);
		assertEquals(2, calls[0]);
	}

	@Test
	public void savedStateSurvivesAParcel() {
		FGToggleButton button = new FGToggleButton(context);
		button.toggle();
		Parcel parcel = Parcel.obtain();
		button.onSaveInstanceState().writeToParcel(parcel, 0);
		// The parcel is rewound before reading, or createFromParcel would start at its end.
		parcel.setDataPosition(0);
		FGToggleButton restored = new FGToggleButton(context);
		restored.onRestoreInstanceState(FGToggleButton.SavedState.CREATOR.createFromParcel(parcel));
		assertTrue(restored.isChecked());
	}
}
