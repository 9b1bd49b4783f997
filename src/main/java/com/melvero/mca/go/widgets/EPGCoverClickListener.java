package com.melvero.mca.go.widgets;

import android.view.View;

import com.melvero.mca.go.listeners.OptionListener;
import com.melvero.mca.gvpclient.model.LiveProgram;

/**
 * Simple OnClickListener that capture when the EPG cover has been clicked
 */
final class EPGCoverClickListener implements View.OnClickListener {
	
	/**
	 * Reference to the EPG cover
	 */
	final EPGCoverLayout layout;
	
	/**
	 * Reference to the listener
	 */
	final OptionListener listener;
	
	/**
	 * Reference to the program
	 */
	final LiveProgram program;
	
	/**
	 * Constructor
	 * @param layout
	 * @param listener
	 * @param program
	 */
	EPGCoverClickListener(final EPGCoverLayout layout, final OptionListener listener, final LiveProgram program) {
		this.layout = layout;
		this.listener = listener;
		this.program = program;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		if(listener != null) {
			// Only the program's channel id is passed on. program is dereferenced here, so it must
			// be non-null whenever a listener is set.
			listener.onOptionSelected(program.channelId, true);
		}
	}
}
