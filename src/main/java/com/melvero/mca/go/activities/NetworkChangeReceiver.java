/*
 * Network broadcast receiver that refreshes BaseActivity's static network info on every broadcast
 * but sends an analytics event only when the network type string changes.
 */
package com.melvero.mca.go.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.melvero.mca.go.analytics.AnalyticsTracker;

final class NetworkChangeReceiver extends BroadcastReceiver
{
    final BaseActivity activity;

    NetworkChangeReceiver(BaseActivity activity) { super (); this.activity = activity; }
    
    @Override
    public final void onReceive (Context context, Intent intent)
    {
        NetworkInfo networkInfo = BaseActivity.updateNetworkInfo (context);
        String currentNetwork = BaseActivity.getNetworkType (networkInfo);
        String _TAG = this.activity.logTag;
        String message = "[onReceive] currentNetwork: " + currentNetwork;
        // A null stored type counts as a change, so the first broadcast is always tracked; a
        // repeat of the same type is not.
        if ((BaseActivity.networkType == null) || (!BaseActivity.networkType.equals (currentNetwork)))
        {
            BaseActivity.networkType = currentNetwork;
            AnalyticsTracker.trackNetworkChange (this.activity.getApplicationContext (), BaseActivity.networkType);
        }        
    }
}
