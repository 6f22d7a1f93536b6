package com.tf.common.manager;

/**
 * Installs the application's manager as the shared registry.
 */
public final class ManagerFactory {
  private ManagerFactory() {
  }

  public static void setManager(BaseManager manager) {
    ManagerRegistry.setInstance(manager);
  }
}
