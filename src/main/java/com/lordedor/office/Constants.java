/*
 * DEBUG is read once from DebugLog when the class loads.
 */
package com.lordedor.office;

import com.tf.base.DebugLog;

public class Constants {
    public static final boolean DEBUG = DebugLog.isDebugEnabled();
}
