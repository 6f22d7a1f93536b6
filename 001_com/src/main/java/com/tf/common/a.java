package com.tf.common;

/**
 * Short-named access to the installed secondary class loader.
 */
public final class a {
  private a() {
  }

  public static ClassLoader a() {
    return ClassLoaderProvider.getSecondaryLoader();
  }
}
