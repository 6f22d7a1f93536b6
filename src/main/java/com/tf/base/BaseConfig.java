package com.tf.base;

/**
 * Build-time settings of a product variant; null leaves the feature off or the default in place.
 */
public final class BaseConfig {
  public static String targetDevice = null;
  public static String deviceModel = null;
  public static String rearGestureImpl = null;
  public static String beamHandlerClass = null;
  public static String motionProviderClass = null;
  public static String[] serviceHandlerClasses = null;

  private BaseConfig() {
  }
}
