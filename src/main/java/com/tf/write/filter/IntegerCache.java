/*
 * Boxes ints through weakly referenced per-value caches, so equal values can share one Integer
 * object while it is still reachable elsewhere. Negative values are stored by absolute value in
 * their own vector, and large magnitudes are never cached.
 */
package com.tf.write.filter;

import java.lang.ref.WeakReference;
import java.util.Vector;

public final class IntegerCache {
   private static Vector positiveCache = new Vector();
   private static Vector negativeCache = new Vector();

   /**
    * Synchronized because both vectors are shared static state that lookup grows and overwrites.
    */
   public static synchronized Integer box(int value) {
      Integer result;
      if (value < 0) {
         // Math.abs(Integer.MIN_VALUE) overflows back to a negative number, so MIN_VALUE is given
         // slot MAX_VALUE, which is above the cache limit and just creates a new Integer. For
         // example, -5 uses slot 5 of the negative cache.
         int abs = value == Integer.MIN_VALUE ? Integer.MAX_VALUE : Math.abs(value);
         result = lookup(negativeCache, value, abs);
      } else {
         result = lookup(positiveCache, value, value);
      }

      return result;
   }

   private static Integer lookup(Vector cache, int value, int slot) {
      Integer result;
      // Slots at or above 65534 bypass the cache and always get a fresh Integer.
      if (slot >= 65534) {
         result = new Integer(value);
      } else {
         if (slot >= cache.size()) {
            // Growing the vector fills the new slots with null, which the next step treats as not
            // cached yet.
            cache.setSize(slot + 1);
         }

         WeakReference reference = (WeakReference) cache.elementAt(slot);
         if (reference == null) {
            result = new Integer(value);
            cache.setElementAt(new WeakReference(result), slot);
         } else {
            result = (Integer) reference.get();
            // The weak reference has been cleared by garbage collection, so a new Integer is
            // created and stored in the same slot.
            if (result == null) {
               result = new Integer(value);
               cache.setElementAt(new WeakReference(result), slot);
            }
         }
      }

      return result;
   }
}
