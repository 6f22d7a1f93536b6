package com.tf.drawing.vml.util;

import com.tf.drawing.Argument;

/**
 * Implementing classes such as VmlPathBuilder inherit these constants and use them unqualified.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public interface GuideNames {
	/** Argument name at index 0, used as the guide reference prefix */
	@edu.umd.cs.findbugs.annotations.SuppressWarnings
	String xGuideName = Argument.NAMES[0];
	
	/** Argument name at index 1 */
	String yGuideName = Argument.NAMES[1];
}
