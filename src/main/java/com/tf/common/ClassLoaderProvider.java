package com.tf.common;

/**
 * The class loaders the factories load their implementations with.
 */
public final class ClassLoaderProvider {
  private ClassLoaderProvider() {
  }

  /** The secondary code's loader, or null when none was installed. */
  public static ClassLoader getSecondaryLoader() {
    ClassLoaderHolder holder = ClassLoaderHolder.getInstance();
    return holder == null ? null : holder.getClassLoader();
  }

  /** The secondary code's loader when installed, else the loader of the application classes. */
  public static ClassLoader getClassLoader() {
    ClassLoader loader = getSecondaryLoader();
    return loader != null ? loader : ClassLoaderProvider.class.getClassLoader();
  }
}
