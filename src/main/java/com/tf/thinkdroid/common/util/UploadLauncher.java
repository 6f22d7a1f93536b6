/*
 * Declares an empty final class that has no members or behavior.
 */
package com.tf.thinkdroid.common.util;

import edu.umd.cs.findbugs.annotations.SuppressWarnings;

@SuppressWarnings
public final class UploadLauncher {
}
