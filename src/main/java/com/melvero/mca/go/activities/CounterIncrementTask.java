/*
 * Timer task that raises the shared static BaseActivity.loadState by one on each run;
 * CounterDecrementTask is its counterpart.
 */
package com.melvero.mca.go.activities;

import java.util.TimerTask;

final class CounterIncrementTask extends TimerTask
{
    final BaseActivity activity ;

    CounterIncrementTask (BaseActivity activity) { super (); this.activity = activity; }
    
    @Override public final void run () { BaseActivity.loadState++; }
}
