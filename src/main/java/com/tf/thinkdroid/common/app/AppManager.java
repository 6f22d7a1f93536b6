/*
 * Final, empty subclass of ManagerRegistry that adds no members.
 */
package com.tf.thinkdroid.common.app;

import com.tf.common.manager.ManagerRegistry;

public final class AppManager extends ManagerRegistry {
}
