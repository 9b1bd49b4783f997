/*
 * Forwards a click on a search row to the adapter's program listener, passing the program captured
 * when the row was bound. The listener is read at click time, so a null listener makes the click
 * do nothing.
 */
package com.melvero.mca.go.fragments.search.adapters;

import android.view.View;

import com.melvero.mca.gvpclient.model.LiveProgram;

final class LiveProgramClickListener implements View.OnClickListener{

    final SearchLiveAdapter adapter;
    final LiveProgram program;
    
    LiveProgramClickListener(SearchLiveAdapter adapter, LiveProgram liveProgram){
        this.adapter = adapter;
        this.program = liveProgram;
    }
    
    @Override
    public final void onClick(View v) {
        String logMsg = "[onClick] liveProgram.id - " + program.id;
        
        if (adapter.listener != null){
            adapter.listener.onProgramSelected(program);
        }
    }

}
