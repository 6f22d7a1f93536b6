package com.tf.thinkdroid.write.viewer;

import com.tf.write.model.Selection;
import com.tf.write.model.SelectionListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * An object for implementing the caret blinking effect in Writing.
 * 
 */
public final class CaretBlinker implements SelectionListener, ViewSelection {

	/**
	 * The viewer object.
	 */
	ViewHost viewer;
	
	/**
	 * Timer which runs the blink task
	 */
    private Timer blinkTimer;
    
    /**
     * Timer task which blinks the caret
     */
    private TimerTask blinkTask;
    
    /**
     * Caret blinking period in milliseconds
     */
    private int blinkPeriod = 500;
    
    /**
     * Whether the caret is currently visible
     */
    public boolean caretVisible = true;
    
    /**
     * Whether blinking is currently enabled (independent of the
     * timer's status)
     */
    private boolean blinkEnabled = true;
    
    /**
     * The caret width, scaled by the viewer's scale.
     */
    float caretWidth;
	
	/**
	 * The caret width is 5 times the viewer scale, e.g. scale 2 gives 10. The caretWidth argument
	 * is not read.
	 */
	public CaretBlinker(int caretWidth, ViewHost viewer) {
		this.blinkPeriod = 500;
		this.viewer = viewer;
		this.caretWidth = 5 * viewer.getScale();
	}
	
	/**
	 * Any running timer is cancelled first, so at most one blink task runs. The daemon timer does
	 * not keep the process alive, and the first tick runs at once.
	 */
	public final void restartBlink() {
		stopBlink();
				
		if (this.blinkEnabled) {
			blinkTimer = new Timer("Caret-Timer", true);
			blinkTask = new CaretBlinkTask(this);
			blinkTimer.schedule(blinkTask, 0, blinkPeriod);
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onSelectionChanged(Selection sel) {
		// Every selection change shows the caret and restarts the blink cycle.
		caretVisible = true;
		restartBlink();
	}
	
	/**
	 * After a layout change the caret is redrawn where the selection now lies.
	 */
	public final void update() {
		caretVisible = true;
		restartBlink();
	}

	public final void stopBlink() {
		// The timer and task are created together, so the task is set whenever the timer is.
		// Cancelling twice has no further effect.
		if (blinkTimer != null) {
			blinkTimer.cancel();			
			blinkTask.cancel();			
		}
	}
}
