/*
 * Reacts to the connectivity broadcasts registered by MediaPlayerController.registerConnectivity.
 * When a Wi-Fi network connects it posts onWifiConnected. When mobile data connects it clears the
 * requested quality index and posts onLoading. Networks that are not connected, and other network
 * types, are ignored.
 */
package com.melvero.mca.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class ConnectivityReceiver
    extends BroadcastReceiver
{

    final MediaPlayerController controller;

    ConnectivityReceiver(MediaPlayerController pController)
    {
        controller = pController;
    }

    public final void onReceive(Context context, Intent intent)
    {
        // The sticky broadcast that arrives at registration reports the current state rather than
        // a change, so skipping it avoids firing an event just because the receiver was
        // registered.
        boolean stickyBroadcast = isInitialStickyBroadcast();
        if (!stickyBroadcast) // ignore the sticky broadcast intent.
        {
            NetworkInfo localNetworkInfo = (NetworkInfo)intent.getParcelableExtra("networkInfo");
            if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
                if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    controller.playerUi.post(new WifiConnectedRunnable(controller.playerUi));
                } else if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // With the request cleared, the next updatePlayback chooses the index from the
                    // network type instead of the user's earlier choice.
                    controller.requestedQualityIndex = -1;
                    controller.playerUi.post(new MobileConnectedRunnable(controller.playerUi));
                }
            }
        }
    }

}
