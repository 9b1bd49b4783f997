/*
 * Timer task that lowers the shared static BaseActivity.loadState by one on each run, on the
 * Timer's thread.
 */
package com.melvero.mca.go.activities;

import java.util.TimerTask;

final class CounterDecrementTask extends TimerTask
{
    final BaseActivity activity;

    CounterDecrementTask(BaseActivity activity) { super (); this.activity = activity; }
    
    @Override public final void run () { BaseActivity.loadState--; }
}
