package com.tf.ni;

/**
 * Receives the events the native engine reports, with either integer or coordinate arguments.
 */
public interface NativeEventListener {
    void onNativeEvent(int event, int docId, int param1, int param2);

    void onNativeEvent(int event, int docId, float x, float y);
}
