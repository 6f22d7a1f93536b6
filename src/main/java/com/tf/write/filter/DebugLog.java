/*
 * Keeps the write filter's diagnostic switches, read once from system properties, and small
 * logging and assertion helpers. The error, not-yet and undefined messages go to standard error;
 * the assertion and unsupported messages go to standard output. Each check method returns its
 * condition unchanged, so it can wrap a test inside an if or an expression.
 */
package com.tf.write.filter;

public class DebugLog {
   /**
    * DEBUG and dump are on only when base debug logging is enabled and the matching property is
    * "true", ignoring case.
    */
   public static final boolean DEBUG = com.tf.base.DebugLog.isDebugEnabled() && Boolean.getBoolean("tfo.writefilter.debug");
   public static boolean dump = com.tf.base.DebugLog.isDebugEnabled() && Boolean.getBoolean("tfo.writefilter.dump");
   public static final boolean NO_PROG_ID = Boolean.getBoolean("tfo.writefilter.noprogid");
   /**
    * Assigned in the static block below.
    */
   public static final boolean memoryDump;

   public static final void logError(String message) {
      System.err.println(message);
   }

   public static final void logNotYet(String feature, String location) {
      System.err.println(">>Not yet : " + feature + "\t\t(in " + location + ")");
   }

   public static final boolean check(boolean condition) {
      if (!condition) {
         System.out.println("myassert");
         // Passing false captures the stack but prints nothing, so only the message line appears.
         printStack(false);
      }

      return condition;
   }

   public static final boolean checkMessage(boolean condition, String message) {
      if (!condition) {
         System.out.println("myassert(" + message + ")");
         printStack(false);
      }

      return condition;
   }

   public static final boolean checkMessageTrace(boolean condition, String message, boolean trace) {
      if (!condition) {
         System.out.println("myassert(" + message + ")");
         printStack(trace);
      }

      return condition;
   }

   /**
    * Prints no message line; with trace false a failed check leaves no output at all.
    */
   public static final boolean checkTrace(boolean condition, boolean trace) {
      if (!condition) {
         printStack(trace);
      }

      return condition;
   }

   public static final void logUnsupported(String message) {
      System.out.println(">>Unsupported : " + message);
   }

   private static void printStack(boolean trace) {
      try {
         // The exception is thrown only to capture the current stack, and it is caught right away.
         throw new Exception();
      } catch (Exception e) {
         if (trace) {
            e.printStackTrace();
         }

      }
   }

   public static final void logUndefined(String message) {
      System.err.println(">>Undefined : " + message);
   }

   static {
      // Unlike the Boolean.getBoolean flags, this comparison is case-sensitive, so only the exact
      // lowercase "true" enables it.
      memoryDump = System.getProperty("tfo.writefilter.memorydump", "false").equals("true");
   }
}
