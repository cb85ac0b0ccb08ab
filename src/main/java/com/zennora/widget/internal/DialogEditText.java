package com.zennora.widget.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.widget.EditText;

import com.zennora.widget.R;

/**
 * The Class DialogEditText.
 */
public class DialogEditText extends EditText {

    /**
     * Instantiates a new dialog edit text.
     *
     * @param context the context
     */
    public DialogEditText(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new dialog edit text.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public DialogEditText(Context context, AttributeSet attrs) {
        // Falls back to the platform edit text style so the theme still supplies the standard text
        // field defaults before the background below replaces its drawable.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Instantiates a new dialog edit text.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public DialogEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set after super so this drawable overrides any background that came from attrs or the
        // style.
        setBackgroundResource(R.drawable.fgedit_text);
    }

    /* (non-Javadoc)
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
    }

    /* (non-Javadoc)
     * @see android.view.View#onCreateContextMenu(android.view.ContextMenu)
     */
    @Override
    protected void onCreateContextMenu(ContextMenu menu) {
    }
}
