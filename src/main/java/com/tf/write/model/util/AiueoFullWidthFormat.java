/*
 * Names the inherited AiueoBaseFormat numbering "aiueo-full-width"; it changes nothing else.
 */
package com.tf.write.model.util;

/**
 * AiueoFullWidth
 *
 */
public final class AiueoFullWidthFormat extends AiueoBaseFormat{
	@Override
	public final String getName() {
		return "aiueo-full-width";
	}
	
}
