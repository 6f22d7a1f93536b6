/*
 * Overrides decode to run RC4, or AES-CBC, over the data with a key for one object. The
 * constructor builds that key from the file key, object number and generation, and setAes can
 * rebuild it in place. setEncrypting switches the AES path from decrypting to encrypting with a
 * random IV. Revision 5 and above use AES keyed by the file key itself; lower revisions derive the
 * key with MD5.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.io.IOException;
import java.security.MessageDigest;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts (or encrypts) one object's data with the standard security handler's object key:
 * RC4, or AES-CBC when aes is set.
 */
public final class CryptStream extends PdfChunkedStream {
   /**
    * Fixed-size buffer that setAes overwrites in place, copying exactly its current length.
    */
   private final byte[] objectKey;
   private boolean encrypting;
   private boolean aes;

   public CryptStream(PdfStream source, byte[] fileKey, int revision, int keyLength, int objectNumber, int generation) {
      super(source, source.getDict());
      // Revision 5 and above selects AES; setAes can change this later.
      this.aes = revision >= 5;
      this.objectKey = makeObjectKey(fileKey, keyLength, objectNumber, generation, this.aes, revision);
   }

   public final void setEncrypting(boolean encrypting) {
      this.encrypting = encrypting;
   }

   final void setAes(boolean aes, byte[] fileKey, int keyLength, int objectNumber, int generation) {
      this.aes = aes;
      // Revision 0 forces the MD5 derivation path.
      System.arraycopy(makeObjectKey(fileKey, keyLength, objectNumber, generation, aes, 0), 0, this.objectKey, 0, this.objectKey.length);
   }

   static byte[] makeObjectKey(byte[] fileKey, int keyLength, int objectNumber, int generation, boolean aes, int revision) {
      // From revision 5 the file key is used directly, cut to 32 bytes or padded with zeros.
      if (revision >= 5) {
         byte[] key = new byte[32];
         System.arraycopy(fileKey, 0, key, 0, Math.min(fileKey.length, 32));
         return key;
      }

      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         // keyLength bytes of the file key come first, then the low three bytes of the object
         // number and the low two of the generation, least significant first: object 258
         // contributes 02 01 00.
         md5.update(fileKey, 0, keyLength);
         md5.update(new byte[]{(byte)objectNumber, (byte)(objectNumber >> 8), (byte)(objectNumber >> 16), (byte)generation, (byte)(generation >> 8)});
         if (aes) {
            // AES keys also hash four fixed bytes after the object id.
            md5.update(new byte[]{0x73, 0x41, 0x6c, 0x54});
         }

         byte[] digest = md5.digest();
         // The key is keyLength + 5 bytes, capped at 16: a 5-byte file key gives 10 and a 16-byte
         // one gives 16.
         byte[] key = new byte[Math.min(keyLength + 5, 16)];
         System.arraycopy(digest, 0, key, 0, key.length);
         return key;
      } catch (Exception e) {
         return new byte[Math.min(keyLength + 5, 16)];
      }
   }

   /**
    * The key schedule permutes 0..255 using the key bytes repeated, then XORs each input byte with
    * the next keystream byte, so one call both encrypts and decrypts.
    */
   static byte[] rc4(byte[] key, byte[] data) {
      int[] state = new int[256];
      for (int i = 0; i < 256; ++i) {
         state[i] = i;
      }

      for (int i = 0, j = 0; i < 256; ++i) {
         j = j + state[i] + (key[i % key.length] & 255) & 255;
         int t = state[i];
         state[i] = state[j];
         state[j] = t;
      }

      byte[] out = new byte[data.length];
      for (int k = 0, i = 0, j = 0; k < data.length; ++k) {
         i = i + 1 & 255;
         j = j + state[i] & 255;
         int t = state[i];
         state[i] = state[j];
         state[j] = t;
         out[k] = (byte)(data[k] ^ state[state[i] + state[j] & 255]);
      }

      return out;
   }

   protected final byte[] decode(byte[] input) throws IOException {
      if (!this.aes) {
         return rc4(this.objectKey, input);
      }

      try {
         SecretKeySpec key = new SecretKeySpec(this.objectKey, "AES");
         Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
         if (this.encrypting) {
            // Encryption puts the random 16-byte IV before the ciphertext, and decryption reads it
            // back from there.
            byte[] iv = new byte[16];
            new java.security.SecureRandom().nextBytes(iv);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(input);
            byte[] out = new byte[16 + body.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(body, 0, out, 16, body.length);
            return out;
         }

         // Decryption needs the 16-byte IV plus at least one 16-byte block; shorter input decodes
         // to an empty array.
         if (input.length < 32) {
            return new byte[0];
         }

         cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(input, 0, 16));
         return cipher.doFinal(input, 16, input.length - 16);
      } catch (Exception e) {
         // Any cipher failure is rethrown as an IOException with the same message.
         throw new IOException(e.getMessage());
      }
   }
}
