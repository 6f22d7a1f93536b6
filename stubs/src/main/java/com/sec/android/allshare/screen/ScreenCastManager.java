// Stand-in for Samsung's AllShare Cast SDK (outside code; no registry serves it): the screen cast
// manager. No cast device exists on this host, so no event is ever sent to the listener.
package com.sec.android.allshare.screen;

/** Manages mirroring the screen to a cast device. */
public class ScreenCastManager {

    /** Receives screen cast events. */
    public interface IScreenCastEventListener {
    }

    private IScreenCastEventListener listener;

    /** Sets the listener for cast events; null removes it. */
    public void setScreenCastEventListener(IScreenCastEventListener listener) {
        this.listener = listener;
    }
}
