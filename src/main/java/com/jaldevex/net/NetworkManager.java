/*
 * Keeps process-wide network state and passes connectivity changes to the listeners list.
 * dispatchConnectivity tells every listener first, then updates the disconnected flag and, on
 * reconnection, the cached address.
 */
package com.jaldevex.net;

import android.content.Context;

import java.net.InetAddress;
import java.util.ArrayList;

@SuppressWarnings("unused")
public final class NetworkManager {

	private static InetAddress cachedAddress;

	private static boolean disconnected;

	private static Context context;

	private static NetworkReceiver receiver = new NetworkReceiver();

	public static ArrayList listeners = new ArrayList();

	public static String TAG = "WISE";
	
	/**
	 * Notifies every registered listener of the new connectivity state.
	 */
	public static void dispatchConnectivity(boolean state) {
		for (ConnectionListener h: (ArrayList<ConnectionListener>) listeners) {
			try {
				// A listener that throws is logged and skipped, so later listeners still run.
				h.onConnectionChanged(state);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		disconnected = !state;
		
		if (state && context != null)
			cachedAddress= null;
	}
	

}
