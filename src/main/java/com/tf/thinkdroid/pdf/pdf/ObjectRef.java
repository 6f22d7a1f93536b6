/*
 * Names an indirect PDF object by object number and generation, compared by value and printed in
 * reference form such as "12 0 R".
 */
package com.tf.thinkdroid.pdf.pdf;

public final class ObjectRef {
   public int objectNumber;
   public short generation;

   ObjectRef(int oNum, int gNum) {
      this.objectNumber = oNum;
      this.generation = (short)gNum;
   }

   /**
    * rh must be non-null; matches adds that check before comparing.
    */
   final boolean sameAs(ObjectRef rh) {
      return rh.objectNumber == this.objectNumber && rh.generation == this.generation;
   }

   final boolean matches(ObjectRef rh) {
      return rh != null && this.sameAs(rh);
   }

   public final boolean equals(Object obj) {
      return obj instanceof ObjectRef && ((ObjectRef)obj).objectNumber == this.objectNumber && ((ObjectRef)obj).generation == this.generation;
   }

   public final int hashCode() {
      // Object 12, generation 0 hashes to 12*31 + 0 = 372.
      return this.objectNumber * 31 + this.generation;
   }

   public final String toString() {
      return this.objectNumber + " " + this.generation + " R";
   }
}
