/*
 * Implements every Logger method through one print helper that writes a bracketed level tag and
 * the message to System.err, then the stack trace when a throwable is given.
 */
package com.tf.base;

import java.io.PrintStream;

/**
 * Logger that prints every message to System.err with its level.
 */
public class ConsoleLogger implements Logger {
  /**
   * Read when the logger is created, so a later System.setErr does not redirect it.
   */
  private final PrintStream out = System.err;

  /**
   * Example: warning("disk full") prints "[WARNING] disk full".
   */
  private void print(String level, String message, Throwable t) {
    out.println("[" + level + "] " + message);
    if (t != null) {
      t.printStackTrace(out);
    }
  }

  public void verbose(String message) { print("VERBOSE", message, null); }
  public void verbose(String message, Throwable t) { print("VERBOSE", message, t); }
  public void debug(String message) { print("DEBUG", message, null); }
  public void debug(String message, Throwable t) { print("DEBUG", message, t); }
  public void info(String message) { print("INFO", message, null); }
  public void info(String message, Throwable t) { print("INFO", message, t); }
  public void warning(String message) { print("WARNING", message, null); }
  public void warning(String message, Throwable t) { print("WARNING", message, t); }
  public void error(String message) { print("ERROR", message, null); }
  public void error(String message, Throwable t) { print("ERROR", message, t); }
}
