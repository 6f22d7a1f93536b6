/*
 * Pairs inner cipher parameters with a private copy of a seed, so later changes to the caller's
 * array do not reach this object.
 */
package com.tf.common.filter.crypto;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SeededDigest implements CipherParameters {
   byte[] seed;
   CipherParameters inner;

   public SeededDigest(CipherParameters inner, byte[] seed) {
      this(inner, seed, 0, seed.length);
   }

   private SeededDigest(CipherParameters inner, byte[] source, int offset, int length) {
      this.seed = new byte[length];
      this.inner = inner;
      System.arraycopy(source, 0, this.seed, 0, length);
   }
}
