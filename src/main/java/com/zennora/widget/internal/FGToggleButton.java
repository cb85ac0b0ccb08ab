package com.zennora.widget.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.zennora.widget.R;

/**
 * The Class FGToggleButton.
 */
public class FGToggleButton extends com.framework.wifi.FGToggleButton {

    /**
     * Instantiates a new fG toggle button.
     *
     * @param context the context
     */
    public FGToggleButton(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new fG toggle button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public FGToggleButton(Context context, AttributeSet attrs) {
        // Takes its defaults from the theme's buttonStyleToggleFG attribute when it is inlined
        // from XML.
        this(context, attrs, R.attr.buttonStyleToggleFG);
    }

    /**
     * Instantiates a new fG toggle button.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public FGToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets full-width, centered layout params with the toggle button height
     * and applies a density-scaled text size.
     */
    public void reloadParams() {
        // This replaces any layout params already set. Because they are LinearLayout params, the
        // view expects a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.toggle_button_size)
        );

        layoutParams.gravity=Gravity.CENTER;
        setLayoutParams(layoutParams);

        final float SCALE = getContext().getResources().getDisplayMetrics().density;
        float valueDips = 24;
        // Rounds to the nearest whole pixel. For example, 24 dips at density 1.5 gives (int)(36 +
        // 0.5) = 36, and at density 2.0 it gives 48.
        int valuePixels = (int) (valueDips * SCALE + 0.5f);
        // com.framework.wifi.FGToggleButton.setTextSize takes pixels, so density is applied once.
        setTextSize(valuePixels);

    }
}
