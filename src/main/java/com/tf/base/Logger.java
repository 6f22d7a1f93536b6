package com.tf.base;

/**
 * Sink for TFLog messages, one method pair per level.
 */
public interface Logger {
  void verbose(String message);
  void verbose(String message, Throwable t);
  void debug(String message);
  void debug(String message, Throwable t);
  void info(String message);
  void info(String message, Throwable t);
  void warning(String message);
  void warning(String message, Throwable t);
  void error(String message);
  void error(String message, Throwable t);
}
