/*
 * Abstract ServiceConnection that adds two parameterless callbacks, onConnected and
 * onDisconnected, which subclasses must implement along with the ServiceConnection methods;
 * nothing here calls them, so the subclass decides when they fire.
 */
package com.tf.thinkdroid.common.sensor;

import android.content.ServiceConnection;

/**
 * ServiceConnection with two additional callbacks.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class BoundServiceConnection implements ServiceConnection {

    ///////////////////////////////////////////////////////////////////////
    ///////////////////////////// CONSTRUCTOR /////////////////////////////
    ///////////////////////////////////////////////////////////////////////
    /**
     * The constructor BoundServiceConnection
     */
    public BoundServiceConnection() {}

    //////////////////////////////////////////////////////////////////////
    ///////////////////////////// ABSTRACTS //////////////////////////////
    //////////////////////////////////////////////////////////////////////
    public abstract void onConnected();

    /**
     * Takes no arguments, unlike ServiceConnection.onServiceDisconnected, which receives a
     * ComponentName.
     */
    public abstract void onDisconnected();

}
