/*
 * An empty final class with no fields, methods or behaviour.
 */
package com.tf.thinkdroid.show.view;

public final class ShowViewerHelper {
}
