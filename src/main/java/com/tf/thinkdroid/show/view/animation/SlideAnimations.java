/*
 * Builds a set of eight slide transition animations for a given type. Type 1 loads sliding
 * animations from resources, and type 2 builds 3D edge rotations with Rotate3dAnimation. Slots 0
 * to 3 hold horizontal in and out pairs, and slots 4 to 7 hold vertical pairs. Type 2 reuses its
 * four rotations for the vertical slots.
 */
package com.tf.thinkdroid.show.view.animation;

import com.tf.thinkdroid.amlite.R;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public final class SlideAnimations {
	public final Animation[] animations;

	private SlideAnimations(final Animation[] animations) {
		super();
		this.animations = animations;
	}

	// 3D rotation about the slide's left or right edge
	private static Animation createSlideAnimation(final boolean isFadeOut, final boolean isTop, final float width, final float height) {
		// The defaults sweep from 130 to -130 degrees about the left edge at mid height. Each
		// branch below sets one end to 0, so every rotation runs between flat and plus or minus
		// 130 degrees.
		boolean reverse = false;
		float fromDegrees = 130.0f;
		float toDegrees = -130.0f;
		float centerX = 0.0f;
		float centerY = height / 2.0f;

		// Fade-out on top turns from 130 to 0 about the right edge. Fade-out not on top is
		// reversed and turns from 0 to -130 about the left edge.
		if(isFadeOut) {
			if(isTop) {
				toDegrees = 0.0f;
				centerX = width;
			}
			else {
				reverse = true;
				fromDegrees = 0.0f;
			}
		}
		else if(isTop) {
			// Fade-in on top turns from -130 to 0 about the left edge.
			fromDegrees = -130.0f;
			toDegrees = 0.0f;
		}
		else {
			// Fade-in not on top is reversed and turns from 0 to 130 about the right edge.
			reverse = true;
			toDegrees = 130.0f;
			fromDegrees = 0.0f;
			centerX = width;
		}

		Animation animation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, width, reverse);
		animation.setDuration(500);
		return animation;
	}

	public static SlideAnimations create(final Context context, final int type, final int width, final int height) {
		Animation[] animations = new Animation[8];
		// Any type other than 1 or 2 leaves all eight slots null.
		switch(type) {
			case 1: {
				animations[0] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_right);
				animations[1] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_left);
				animations[2] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_left);
				animations[3] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_right);
				animations[4] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_bottom);
				animations[5] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_top);
				animations[6] = AnimationUtils.loadAnimation(context, R.anim.show_slide_in_top);
				animations[7] = AnimationUtils.loadAnimation(context, R.anim.show_slide_out_bottom);
				break;
			}
			case 2: {
				animations[0] = SlideAnimations.createSlideAnimation(true, true, ((float)width), ((float)height));
				animations[1] = SlideAnimations.createSlideAnimation(true, false, ((float)width), ((float)height));
				animations[2] = SlideAnimations.createSlideAnimation(false, true, ((float)width), ((float)height));
				animations[3] = SlideAnimations.createSlideAnimation(false, false, ((float)width), ((float)height));
				// The vertical slots hold the same four Animation instances as slots 0 to 3, not
				// copies.
				animations[4] = animations[0];
				animations[5] = animations[1];
				animations[6] = animations[2];
				animations[7] = animations[3];
				break;
			}
		}

		return new SlideAnimations(animations);
	}
}
