/*
 * Empty final class carrying only a FindBugs suppression annotation.
 */
package com.tf.thinkdroid.common.widget;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class WidgetDefaults {
}
