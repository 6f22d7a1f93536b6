/*
 * Declares an empty interface with no members, usable only as a type marker.
 */
package com.tf.common.framework.commonaction;

public interface SaveActionMarker {
	
}
