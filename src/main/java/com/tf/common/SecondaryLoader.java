package com.tf.common;

/**
 * Access to the installed secondary class loader.
 */
public final class SecondaryLoader {
  private SecondaryLoader() {
  }

  public static ClassLoader get() {
    return ClassLoaderProvider.getSecondaryLoader();
  }
}
