/*
 * Callback for a live program chosen from the search list.
 */
package com.melvero.mca.go.fragments.search.adapters;

import com.melvero.mca.gvpclient.model.LiveProgram;

public interface OnLiveProgramSelectedListener {
    public abstract void onProgramSelected(LiveProgram program);
}
