package com.tf.thinkdroid.pdf.pdf;

/**
 * The cross-reference table as parallel arrays. A free slot has offset -1; types are 0 free,
 * 1 in the file, 2 in an object stream (offset is then the stream's number and generation the
 * index in it).
 */
final class XrefEntries {
   int capacity;
   int[] offsets = new int[0];
   short[] generations = new short[0];
   byte[] types = new byte[0];

   final void ensureCapacity(int size) {
      if (size <= this.capacity) {
         return;
      }

      int[] newOffsets = new int[size];
      short[] newGenerations = new short[size];
      byte[] newTypes = new byte[size];
      System.arraycopy(this.offsets, 0, newOffsets, 0, this.capacity);
      System.arraycopy(this.generations, 0, newGenerations, 0, this.capacity);
      System.arraycopy(this.types, 0, newTypes, 0, this.capacity);
      java.util.Arrays.fill(newOffsets, this.capacity, size, -1);
      this.offsets = newOffsets;
      this.generations = newGenerations;
      this.types = newTypes;
      this.capacity = size;
   }
}
