package com.tf.thinkdroid.common.sensor;

/**
 * Told when a bound service the viewer uses starts or stops.
 */
public interface ServiceChangeListener {
    void onStartService(String serviceName);

    void onStopService(String serviceName);
}
