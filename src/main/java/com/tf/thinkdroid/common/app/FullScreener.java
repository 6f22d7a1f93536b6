/*
 * Controls full-screen mode for one activity on API 11 and above. On API 19 and above it sets
 * immersive system-UI flags and learns the real state later from SystemUiListener; below that it
 * hides or shows the action bar right away. Either way, notifyModeChanged is the only place that
 * changes fullScreen, runs a deferred padding task and notifies the listener. When the action bar
 * overlays the content, top padding on the content view keeps the content clear of a bar that is
 * always shown. All calls are expected on the main thread, where its handler runs.
 */
package com.tf.thinkdroid.common.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.tf.base.DebugLog;

public final class FullScreener {
    private static boolean useImmersive;
    static {
        // Immersive system-UI flags exist only from API level 19.
        useImmersive = Build.VERSION.SDK_INT >= 19;
    }
    private boolean fullScreen = false;
    private int hideDelay = 3000;
    /**
     * Cancelled on every real mode request, so an auto-enter that is already queued cannot undo a
     * user's change.
     */
    private Runnable autoFullScreenTask = new AutoFullScreenTask(this);
    /**
     * Runs once, on the next real mode change, and is then cleared.
     */
    private Runnable pendingModeChange = null;
    private Activity activity;
    private Handler handler;
    public boolean actionBarOverlay;
    private boolean alwaysShowActionBar = false;
    public FullScreenListener listener;
    /**
     * Touch-zone threshold in pixels, computed lazily on first use; -1 means not yet computed.
     */
    private int topPaddingPx = -1;
    
    
    public FullScreener(Activity activity, FullScreenListener listener) {
        // Action bar APIs used here need Honeycomb, so older devices fail fast.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            throw new IllegalStateException("FullScreener is only for Android 3.0+");
        }
        
        this.activity = activity;
        this.listener = listener;
        handler = new Handler(activity.getMainLooper());

        int[] attr = {
                android.R.attr.windowActionBarOverlay
        };
        TypedArray a = activity.getTheme().obtainStyledAttributes(attr);
        // Defaults to false when the theme does not set the attribute; the padding logic in
        // setAlwaysShowActionBar runs only when it is true.
        actionBarOverlay = a.getBoolean(0, false);
        a.recycle();
        
        if(useImmersive) {
            View decor = activity.getWindow().getDecorView();
            // In immersive mode, fullScreen is updated only from this listener, not directly by
            // requestFullScreen.
            decor.setOnSystemUiVisibilityChangeListener(new SystemUiListener(this));
        }

    }
    
    /**
     * Ignores repeats: if the value equals the current state, nothing runs and the listener is not
     * called.
     */
    final void notifyModeChanged(boolean value) {
        boolean changed = fullScreen != value;
        fullScreen = value;
        
        if(changed) {
            if(DebugLog.isDebugEnabled()) {
                Log.d("FullScreener", "notifyModeChanged("+value+")");
            }
            
            if(useImmersive) {
            } else {
                // Below API 19 the action bar is the only visible sign of full-screen mode.
                ActionBar ab = activity.getActionBar();
                if(ab != null) {
                    if(fullScreen) {
                        if(DebugLog.isDebugEnabled()) {
                            Log.d("FullScreener", "notifyModeChanged() - actionbar.hide()");
                        }
                        ab.hide();
                    } else {
                        if(DebugLog.isDebugEnabled()) {
                            Log.d("FullScreener", "notifyModeChanged() - actionbar.show()");
                        }
                        ab.show();
                    }
    
                }
            }
            // Runs after the action bar update and before the listener, so the padding uses the
            // new state.
            if(pendingModeChange != null) {
                pendingModeChange.run();
                pendingModeChange = null;
            }
            if(listener != null) {
                listener.onModeChanged(fullScreen);
            }
        }

    }
    
    /**
     * Sets only the top padding and zeroes the other sides. When shown, it uses the action bar
     * height plus, in immersive mode, the top of the visible frame, which is the status bar area.
     * For example, a 56 px bar under a frame top of 24 px gives 80 px. Assumes an action bar
     * exists when show is true.
     */
    final void applyContentPadding(boolean show) {
        if(DebugLog.isDebugEnabled()) {
            Log.d("FullScreener", "setAuxTopPadding("+show+")");
        }
        int paddingTop = 0;
        if(show) {
            paddingTop = activity.getActionBar().getHeight();
            if(useImmersive) {
                Rect r = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                
                paddingTop += r.top;
            }
        }
        View contentView = activity.findViewById(android.R.id.content);
        contentView.setPadding(0, paddingTop, 0, 0);
        if(DebugLog.isDebugEnabled()) {
            Log.d("FullScreener", "- contentView's new padding top : "+paddingTop);
        }
    }
    
    /**
     * No-op when the state already matches. In immersive mode fullScreen lags behind until the
     * system callback, so calling again before that re-applies the flags.
     */
    public final void requestFullScreen(boolean value) {
        if(DebugLog.isDebugEnabled()) {
            Log.d("FullScreener", "requestFullScreen("+value+") useImmersive? "+useImmersive);
        }
        
        if(fullScreen != value) {
            
            // Entering full screen is refused while the action bar must stay visible; leaving is
            // still allowed.
            if(alwaysShowActionBar && value == true) {
                if(DebugLog.isDebugEnabled()) {
                    Log.d("FullScreener", "requestFullScreen(true) rejected since alwaysShowActionbar is true");
                }
                return;
            }
                

            // The window or decor can be absent early or late in the activity's life; the request
            // is then dropped without changing any state.
            Window window = activity.getWindow();
            if(window == null) {
                return;
            }
            View decor = window.getDecorView();
            if(decor == null) {
                return;
            }
            
            handler.removeCallbacks(autoFullScreenTask);
            if(value) {
                if(useImmersive) {
                    decor.setSystemUiVisibility( 
                         View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                       | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                       | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                       | View.SYSTEM_UI_FLAG_IMMERSIVE
                       | View.SYSTEM_UI_FLAG_FULLSCREEN );
                }
            } else {
                if(useImmersive) {
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
            }

            // Below API 19 no system callback arrives, so the state change is applied here and
            // now.
            if(!useImmersive ) {
                notifyModeChanged(value);
            }
        }
    }
    
    /**
     * Returns the state that was requested, not the result: in immersive mode, or when the request
     * is refused, isFullScreen() may still report the old value.
     */
    public final boolean toggleFullScreen() {
        if (DebugLog.isDebugEnabled()) {
            Log.d("FullScreener", "toggle() : currently full ? " + isFullScreen());
        }

        boolean toFullScreen = !fullScreen;
        requestFullScreen(toFullScreen);
        
        return toFullScreen;
    }
    
    public final boolean isFullScreen() {
    	return fullScreen;
    }

    /**
     * True when the touch's screen Y is below a 50 dp band at the top. The band is density / 160
     * times 50, so a densityDpi of 240 gives 1.5 × 50 = 75 px, cached after the first call.
     */
    public final boolean isBelowTopEdge(MotionEvent event) {
        if(topPaddingPx < 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            float dpi = metrics.densityDpi / 160f;
            topPaddingPx = (int) (50 * dpi);
        }
        
        
        return event.getRawY() > topPaddingPx;
    }
    
    /**
     * Stores the flag and, only for overlay action bars, leaves full screen and pads or unpads the
     * content. Below API 19, requestFullScreen(false) updates the state synchronously, so the
     * padding can be applied right after it.
     */
    public final void setAlwaysShowActionBar(boolean value) {
        alwaysShowActionBar = value;
        
        if(DebugLog.isDebugEnabled()) {
            Log.d("FullScreener", "setAlwaysShowActionBar("+value+")");
        }
        
        if(actionBarOverlay) {
            requestFullScreen(false);
            if(useImmersive) {
                // requestFullScreen(false) does not clear fullScreen right away in immersive
                // mode, so the padding waits until the system reports the exit.
                if(fullScreen) {
                    pendingModeChange = new ActionBarModeTask(this, value);
                } else {
                    applyContentPadding(value);
                }
                if(DebugLog.isDebugEnabled()) {
                    Log.d("FullScreener", "- onBeforeModeChanged set");
                }
            } else {
                applyContentPadding(value);
            }
        }
    }

	/**
	 * Recomputes the padding from the current flag, bar height and frame.
	 */
	public final void refreshContentPadding() {
		applyContentPadding(alwaysShowActionBar);
	}

}
