/*
 * Acts on state events only until it is done. States -2, -1 and 5 just mark it done, while state 3
 * marks it done and moves the navigator to slide 0. Other states leave it waiting; once done is
 * set, every later event is ignored.
 */
package com.tf.thinkdroid.show;

import com.tf.thinkdroid.show.event.SlideArrangeListener;
import com.tf.thinkdroid.show.event.StateChangeEvent;

final class SlideStateListener implements SlideArrangeListener {
	final SlideNavigator state;
	private boolean done;

	SlideStateListener(SlideNavigator navigator) {
		state = navigator;
		done = false;
	}

	@Override
	public final void onStateChanged(StateChangeEvent e) {
		if (!done) {
			int state = ((Integer)e.getNewState()).intValue();
			switch (state) {

			case -2:
			case -1:
			case 5:
				done = true;
				break;

			case 3:
				done = true;
				this.state.setSlide(0, false, false, true, true);
				break;

			default:
				break;
			}
		}
	}
}
