/*
 * Implements the RC4 stream cipher. init builds a 256-byte permutation from the key, and each
 * processBytes call XORs the input with the next keystream bytes. x, y and the permutation carry
 * over between calls, so the keystream continues across calls. init must run before processBytes,
 * and running init again restarts the keystream.
 */
package com.tf.common.filter.crypto;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class Rc4Cipher implements BufferedCipher {
   private byte[] state = null;
   private int x = 0;
   private int y = 0;
   private byte[] workingKey = null;

   @Override
   public final int getOutputSize(int length) {
      return length;
   }

   @Override
   public final int doFinal(byte[] output, int offset) {
      return -1;
   }

   @Override
   public final int processBytes(byte[] input, int inOffset, int length, byte[] output, int outOffset) {
      // Both bounds are checked before any byte is written, so a buffer that is too short leaves
      // output untouched.
      if(inOffset + length > input.length) {
         throw new DataLengthException("input buffer too short");
      } else {
         if(outOffset + length > output.length) {
            throw new DataLengthException("output buffer too short");
         } else {
            int index = 0;

            while(true) {
               if(index >= length) {
                  return 1;
               }

               // Signed bytes from state do no harm here, because masking with 255 keeps every sum
               // modulo 256.
               this.x = this.x + 1 & 255;
               this.y = this.state[this.x] + this.y & 255;
               byte swap = this.state[this.x];
               this.state[this.x] = this.state[this.y];
               this.state[this.y] = swap;
               output[outOffset + index] = (byte)(input[inOffset + index] ^ this.state[this.state[this.x] + this.state[this.y] & 255]);
               ++index;
            }
         }
      }
   }

   @Override
   public final void init(boolean forEncryption, CipherParameters parameters) {
      if(parameters instanceof KeyParameter) {
         this.workingKey = ((KeyParameter)parameters).key;
         byte[] keyBytes = this.workingKey;
         this.x = 0;
         this.y = 0;
         if(this.state == null) {
            this.state = new byte[256];
         }

         // Starts from the identity permutation state[i] = i, where values above 127 are stored as
         // negative bytes.
         int fillIndex = 0;

         while(true) {
            if(fillIndex >= 256) {
               int stateIndex = 0;
               int keyIndex = 0;
               int mixIndex = 0;

               while(true) {
                  if(stateIndex >= 256) {
                     return;
                  }

                  // Key scheduling repeats the key: a 5-byte key is read at indices 0 to 4 again
                  // and again over the 256 steps. An empty key fails on its first read.
                  int sum = (keyBytes[keyIndex] & 255) + this.state[stateIndex];
                  mixIndex = mixIndex + sum & 255;
                  byte swap = this.state[stateIndex];
                  this.state[stateIndex] = this.state[mixIndex];
                  this.state[mixIndex] = swap;
                  ++keyIndex;
                  keyIndex %= keyBytes.length;
                  ++stateIndex;
               }
            }

            this.state[fillIndex] = (byte)fillIndex;
            ++fillIndex;
         }
      } else {
         throw new IllegalArgumentException(new StringBuilder().append("invalid parameter passed to RC4 init - ").append(parameters.getClass().getName()).toString());
      }
   }
}
