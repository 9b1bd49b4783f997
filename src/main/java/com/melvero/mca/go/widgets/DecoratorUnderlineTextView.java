/*
 * Underlined variant of DecoratorTextView. At construction it spans the whole current text with an
 * UnderlineSpan and registers a text watcher built around this view. The flag below stops
 * applyUnderline from running again while its own setText call is in progress.
 */
package com.melvero.mca.go.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;

/**
 * A text view that always has an underline.
 */
public class DecoratorUnderlineTextView extends DecoratorTextView {

    /**
     * True only while applyUnderline is inside its setText call. setText notifies text-change
     * listeners, and any nested applyUnderline call then returns without doing anything, which
     * stops endless recursion.
     */
    boolean underlining = false;

    public DecoratorUnderlineTextView(Context context) {
        super(context);
        initialize();
    }

    public DecoratorUnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public DecoratorUnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        addTextChangedListener(new UnderlineTextWatcher(this));
        applyUnderline();
    }

    final void applyUnderline() {
        if (! underlining) {
            underlining = true;
            SpannableString spanString = new SpannableString(getText());
            // The span covers 0 to length, so empty text gets an empty span.
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            this.setText(spanString);
            underlining = false;
        }
    }

}
