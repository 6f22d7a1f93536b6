package com.tf.common.manager;

/**
 * The registry of managers an application installs through ManagerFactory.
 */
public class BaseManager extends ManagerRegistry {
}
