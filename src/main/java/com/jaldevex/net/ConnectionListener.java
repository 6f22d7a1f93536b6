package com.jaldevex.net;

/**
 * Receives connectivity changes dispatched by NetworkManager.
 */
public interface ConnectionListener {

	/**
	 * Called with true when the network became available, and false when it was lost.
	 */
	void onConnectionChanged(boolean connected);

}
