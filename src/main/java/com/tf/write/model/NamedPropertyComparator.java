/*
 * Orders Style objects by style type, lower types first, and then by name, treating a null name as
 * empty so it sorts before any non-empty name. Instances are made only through the byte
 * constructor, which ignores its argument.
 */
package com.tf.write.model;

import java.util.Comparator;

final class NamedPropertyComparator implements Comparator {
   @Override
   public final int compare(Object a, Object b) {
      com.tf.write.model.properties.Style ns1 = (com.tf.write.model.properties.Style)a;
      com.tf.write.model.properties.Style ns2 = (com.tf.write.model.properties.Style)b;
      int result;
      if (ns1.getStyleType() == ns2.getStyleType()) {
         String name = ns1.getName();
         if (name == null) {
            name = "";
         }

         String tmpName = ns2.getName();
         if (tmpName == null) {
            tmpName = "";
         }

         result = name.compareTo(tmpName);
      } else {
         // The types differ here, so the result is only -1 or 1; for example, types 2 and 5 give
         // -1.
         result = ns1.getStyleType() < ns2.getStyleType() ? -1 : 1;
      }

      return result;
   }

   private NamedPropertyComparator() {
   }

   NamedPropertyComparator(byte b) {
      this();
   }
}
