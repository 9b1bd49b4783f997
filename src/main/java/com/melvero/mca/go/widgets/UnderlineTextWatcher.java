package com.melvero.mca.go.widgets;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher that controls the character-based underline that DecoratorUnderlineTextView applies
 */
final class UnderlineTextWatcher implements TextWatcher {

	/**
	 * Reference to the DecoratorUnderlineTextView
	 */
	final DecoratorUnderlineTextView editView;
	
	/**
	 * Constructor
	 * @param editView
	 */
	UnderlineTextWatcher(final DecoratorUnderlineTextView editView) {
		this.editView = editView;
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(final Editable s) {
		// Changes made while underlining is set do not start another pass. This keeps an underline
		// pass that edits the text from re-entering itself.
		if (!editView.underlining) {
			editView.applyUnderline();
		}
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) { /* Not implemented */ }

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) { /* Not implemented */ }
}
