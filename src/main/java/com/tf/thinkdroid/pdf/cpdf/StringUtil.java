/*
 * Replaces text without regular expressions, copying the unmatched pieces and the replacement into
 * one buffer.
 */
package com.tf.thinkdroid.pdf.cpdf;

public final class StringUtil {
   private StringUtil() {
   }

   /** Replaces every occurrence of target in text with replacement. */
   public static String replace(String text, String target, String replacement) {
      // An empty target is refused, since indexOf would match it at the same place on every pass.
      if (text == null || target == null || target.length() == 0) {
         return text;
      }

      StringBuffer result = new StringBuffer(text.length());
      int start = 0;

      for (int index = text.indexOf(target); index >= 0; index = text.indexOf(target, start)) {
         result.append(text, start, index).append(replacement);
         // Matches don't overlap: replacing "aa" in "aaa" with "b" gives "ba".
         start = index + target.length();
      }

      return result.append(text.substring(start)).toString();
   }
}
