/*
 * Ordered list of PDF values. get resolves indirect references through the owning XrefReader,
 * while getRaw returns each entry as stored. Both return null for an index out of range.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Enumeration;
import java.util.Vector;

public final class PdfArray {
   public Vector items = null;
   private XrefReader document = null;

   public PdfArray(XrefReader doc) {
      this.document = doc;
      this.items = new Vector(4);
   }

   public final int size() {
      return this.items.size();
   }

   public final Object get(int index) {
      if(index >= 0 && index < this.items.size()) {
         Object o = this.items.elementAt(index);
         return o != null && o instanceof ObjectRef?this.document.getObject((ObjectRef)o):o;
      } else {
         return null;
      }
   }

   public final void add(Object object) {
      this.items.addElement(object);
   }

   public final Object getRaw(int index) {
      return index >= 0 && index < this.items.size()?this.items.elementAt(index):null;
   }

   public final String toString() {
      StringBuffer s = new StringBuffer();
      s.append('[');
      boolean first = true;
      Enumeration e = this.items.elements();

      while(e.hasMoreElements()) {
         String value = e.nextElement().toString();
         // No space goes before names or values starting with '<', so the items 1, /Name, 2 print
         // as [1/Name 2].
         if(!first && !value.startsWith("/") && !value.startsWith("<")) {
            s.append(' ');
         }

         s.append(value);
         first = false;
      }

      s.append(']');
      return s.toString();
   }
}
