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
      // Length checks throw DataLengthException before any state changes, so a rejected call
      // leaves the keystream position where it was.
      int inputEnd = inOffset + length;
      int inputLength = input.length;
      if(inputEnd > inputLength) {
         throw new DataLengthException("input buffer too short");
      } else {
         int outputEnd = outOffset + length;
         int outputLength = output.length;
         if(outputEnd > outputLength) {
            throw new DataLengthException("output buffer too short");
         } else {
            int index = 0;

            while(true) {
               int count = length;
               if(index >= count) {
                  return 1;
               }

               // One RC4 step: advance x, add state[x] into y, swap the two entries, then XOR the
               // input byte with state[(state[x] + state[y]) & 255]. The & 255 keeps indices in
               // 0..255 even when the signed bytes sum negative, e.g. -1 + 3 gives 2.
               int nextX = this.x + 1 & 255;
               this.x = nextX;
               int nextY = this.state[this.x] + this.y & 255;
               this.y = nextY;
               byte swap = this.state[this.x];
               int yIndex = this.y;
               byte atY = this.state[yIndex];
               byte[] stateArray = this.state;
               int xIndex = this.x;
               stateArray[xIndex] = atY;
               int yTarget = this.y;
               stateArray[yTarget] = swap;
               int target = outOffset + index;
               byte value = input[inOffset + index];
               byte[] keyStream = this.state;
               int xPos = this.x;
               byte stateX = keyStream[xPos];
               byte[] stateAgain = this.state;
               int yPos = this.y;
               byte stateY = stateAgain[yPos];
               int streamIndex = stateX + stateY & 255;
               byte streamByte = keyStream[streamIndex];
               value = (byte)(value ^ streamByte);
               output[target] = value;
               ++index;
            }
         }
      }
   }

   @Override
   public final void init(boolean forEncryption, CipherParameters parameters) {
      // Rebuilds the state on every call, first as the identity permutation 0..255 and then
      // through the key schedule. The array is reused once allocated. An empty key throws
      // ArrayIndexOutOfBoundsException at the first key byte.
      if(parameters instanceof KeyParameter) {
         byte[] key = ((KeyParameter)parameters).key;
         this.workingKey = key;
         byte[] keyBytes = this.workingKey;
         this.workingKey = keyBytes;
         this.x = 0;
         this.y = 0;
         if(this.state == null) {
            this.state = new byte[256];
         }

         int fillIndex = 0;

         while(true) {
            int fillLimit = 256;
            if(fillIndex >= fillLimit) {
               int stateIndex = 0;
               int keyIndex = 0;
               int mixIndex = 0;

               while(true) {
                  int mixLimit = 256;
                  if(stateIndex >= mixLimit) {
                     return;
                  }

                  // Key bytes are read unsigned, and keyIndex wraps modulo the key length. A
                  // 5-byte key is therefore cycled about 51 times over the 256 steps.
                  int sum = (keyBytes[keyIndex] & 255) + this.state[stateIndex];
                  mixIndex = mixIndex + sum & 255;
                  byte swap = this.state[stateIndex];
                  byte atMix = this.state[mixIndex];
                  byte[] stateArray = this.state;
                  stateArray[stateIndex] = atMix;
                  stateArray[mixIndex] = swap;
                  ++keyIndex;
                  int keyLength = keyBytes.length;
                  keyIndex %= keyLength;
                  ++stateIndex;
               }
            }

            byte value = (byte)fillIndex;
            this.state[fillIndex] = value;
            ++fillIndex;
         }
      } else {
         // Null parameters fail the instanceof test and then throw NullPointerException at
         // getClass, not IllegalArgumentException.
         StringBuilder builder = new StringBuilder();
         String prefix = "invalid parameter passed to RC4 init - ";
         StringBuilder withPrefix = builder.append(prefix);
         Class parameterClass = parameters.getClass();
         String className = parameterClass.getName();
         StringBuilder withName = withPrefix.append(className);
         String message = withName.toString();
         throw new IllegalArgumentException(message);
      }
   }
}
