/*
 * Final BaseManager subclass that adds no members of its own.
 */
package com.tf.thinkdroid.common.util;

import com.tf.common.manager.BaseManager;

public final class UtilManager extends BaseManager {
}
