/*
 * Entries live in a Hashtable, while a Vector keeps the keys in insertion order for keys, size and
 * toString. get and lookup resolve an ObjectRef value through the XrefReader when one is set;
 * getRaw and getDirect return the stored value unchanged.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A PDF dictionary. Keys are interned names with their leading slash ("/Type"); values may be
 * ObjectRef entries, which get and lookup resolve through the document and getRaw leaves alone.
 */
public final class PDFDict {
   private final Hashtable entries = new Hashtable();
   private final Vector keys = new Vector();
   private XrefReader xref;

   public PDFDict(XrefReader xref) {
      this.xref = xref;
   }

   public final void put(String key, Object value) {
      // Only a new key is appended, so replacing a value keeps the key's first position and the
      // Vector never holds duplicates.
      if (!this.entries.containsKey(key)) {
         this.keys.addElement(key);
      }

      this.entries.put(key, value);
   }

   public final Object remove(String key) {
      this.keys.removeElement(key);
      return this.entries.remove(key);
   }

   public final Object getRaw(String key) {
      return this.entries.get(key);
   }

   public final Object getDirect(String key) {
      return this.entries.get(key);
   }

   public final Object lookup(String key) {
      Object value = this.entries.get(key);
      // Without an XrefReader, a reference comes back as the ObjectRef itself.
      if (value instanceof ObjectRef && this.xref != null) {
         return this.xref.getObject((ObjectRef)value);
      }

      return value;
   }

   public final Object get(String key) {
      return this.lookup(key);
   }

   public final boolean is(String key, String name) {
      // Compares by identity, so it matches only when both are the same String instance, as
      // interned names are.
      return this.lookup(key) == name;
   }

   public final int size() {
      return this.keys.size();
   }

   public final Enumeration keys() {
      return this.keys.elements();
   }

   public final void setXrefReader(XrefReader xref) {
      this.xref = xref;
   }

   public final XrefReader getXref() {
      return this.xref;
   }

   public final String toString() {
      StringBuffer s = new StringBuffer("<<");

      for (int i = 0; i < this.keys.size(); ++i) {
         String key = (String)this.keys.elementAt(i);
         // Values print as stored; references are not resolved.
         s.append(key).append(' ').append(this.entries.get(key));
         if (i + 1 < this.keys.size()) {
            s.append(' ');
         }
      }

      return s.append(">>").toString();
   }
}
