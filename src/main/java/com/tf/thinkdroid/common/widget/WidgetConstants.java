/*
 * Holds no members; being final, it cannot be extended.
 */
package com.tf.thinkdroid.common.widget;

public final class WidgetConstants {

}
