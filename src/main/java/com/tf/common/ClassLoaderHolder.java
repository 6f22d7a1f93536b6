package com.tf.common;

/**
 * Holds the class loader of the secondary code the application installed, once it is loaded.
 */
public class ClassLoaderHolder {
  private static ClassLoaderHolder instance;

  private final ClassLoader loader;

  public ClassLoaderHolder(ClassLoader loader) {
    this.loader = loader;
  }

  public static synchronized void setInstance(ClassLoaderHolder holder) {
    instance = holder;
  }

  public static synchronized ClassLoaderHolder getInstance() {
    return instance;
  }

  public ClassLoader getClassLoader() {
    return loader;
  }
}
