/*
 * Process-wide debug switch plus helpers that write lines, tagged lines and call stacks to
 * standard error; the switch starts from the tfo.debug system property and can be flipped with
 * setDebugEnabled.
 */
package com.tf.base;

import java.io.PrintStream;

public final class DebugLog {
  public static final PrintStream out = System.err;
  private static boolean debugEnabled = Boolean.getBoolean("tfo.debug");
  public static boolean verbose = false;
  
  public static void printLine(String line) {
    out.println(line);
  }
  
  public static void printTagged(String tag, String line) {
    out.println("[" + tag + "] " + line);
  }
  
  public static void setDebugEnabled(boolean enabled) {
    debugEnabled = enabled;
  }
  
  public static boolean isDebugEnabled() {
    return debugEnabled;
  }
  
  public static void printStackTrace(String msg) {
    new Throwable(msg).printStackTrace(out);
  }
}
