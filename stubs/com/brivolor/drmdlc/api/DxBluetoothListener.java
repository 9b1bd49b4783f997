/*
 * Stand-in for the DRM SDK's Bluetooth A2DP listener (its code is in the SDK's native part, not shipped), not
 * the vendor's code: the members the shipped DxBroadcastReceiver calls. It keeps the A2DP proxy Android hands
 * it and reports whether a connected A2DP device is streaming.
 */
package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

class DxBluetoothListener implements BluetoothProfile.ServiceListener {

	private BluetoothA2dp a2dp;

	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.A2DP) {
			a2dp = (BluetoothA2dp) proxy;
		}
	}

	public void onServiceDisconnected(int profile) {
		if (profile == BluetoothProfile.A2DP) {
			a2dp = null;
		}
	}

	BluetoothA2dp getBluetoothA2dp() {
		return a2dp;
	}

	boolean isBluetoothStreaming() {
		if (a2dp != null) {
			for (BluetoothDevice device : a2dp.getConnectedDevices()) {
				if (a2dp.isA2dpPlaying(device)) {
					return true;
				}
			}
		}
		return false;
	}
}
