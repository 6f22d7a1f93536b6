/*
 * Turns Wi-Fi broadcasts into NetworkManager.dispatchConnectivity calls. The static lastWifiState
 * is shared by every receiver instance, so a broadcast that repeats the last reported state is not
 * dispatched again.
 */
package com.jaldevex.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.util.Log;

@SuppressWarnings("unused")
public class NetworkReceiver extends BroadcastReceiver {

	static State lastWifiState;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			State st = networkInfo.getState();

			// The Wi-Fi network-state broadcast is used only for a change into CONNECTED; other
			// states leave lastWifiState as it was.
			if (st != lastWifiState && st == State.CONNECTED) {
				lastWifiState = st;
				Log.d("WiseNet", "Wifi is connected: " + networkInfo);
				NetworkManager.dispatchConnectivity(true);
			}
		} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				State st = networkInfo.getState();

				// The general connectivity broadcast is used only for Wi-Fi dropping to
				// DISCONNECTED, so listeners receive false here.
				if (st != lastWifiState && st == State.DISCONNECTED) {
					lastWifiState = st;
					Log.d("WiseNet", "Wifi changed: " + st + " " + networkInfo);
					NetworkManager.dispatchConnectivity(st == State.CONNECTED);
				}
			}
		}
	}

}
