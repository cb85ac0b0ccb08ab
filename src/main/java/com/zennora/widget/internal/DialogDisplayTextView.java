/*
 * A TextView subclass that adds no behaviour; the one- and two-argument constructors chain into
 * the three-argument one.
 */
package com.zennora.widget.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class DialogDisplayTextView extends TextView {
    public DialogDisplayTextView(Context context) {
        this(context, null);
    }

    public DialogDisplayTextView(Context context, AttributeSet attrs) {
        // Passing 0 as defStyle means no theme style attribute supplies default values.
        this(context, attrs, 0);
    }

    public DialogDisplayTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
