/*
 * Pairs a fresh AnimationState and AnimationStepper, both created in the constructor.
 */
package com.lordedor.show.animation;

public final class AnimationHolder {
	private AnimationState state;
   
	AnimationStepper stepper;

	public AnimationHolder() {
		state = new AnimationState();
		stepper = new AnimationStepper();
	}
}
