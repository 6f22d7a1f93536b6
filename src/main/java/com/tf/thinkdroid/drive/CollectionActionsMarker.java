/*
 * Empty marker interface: it declares no methods, so implementing it adds no behavior.
 */
package com.tf.thinkdroid.drive;

public interface CollectionActionsMarker {

}
