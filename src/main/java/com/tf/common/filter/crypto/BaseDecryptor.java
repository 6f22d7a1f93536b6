package com.tf.common.filter.crypto;

import com.seltatec.io.RoBinary;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decrypts with the keys of the encryption info attached to it: the EncryptedPackage stream in
 * 4096-byte segments, and single buffers under a given block key.
 */
final class BaseDecryptor {
   private static final int SEGMENT_LENGTH = 4096;

   AbstractCryptoFilter info;

   final void setInfo(AbstractCryptoFilter info) {
      this.info = info;
   }

   /**
    * Decrypts an EncryptedPackage stream: an 8-byte plain size, then the encrypted data whose
    * segment i is decrypted under block key i. The result is cut to the stated size.
    */
   final RoBinary decryptStream(InputStream in) throws IOException {
      byte[] sizeBytes = new byte[8];
      readFully(in, sizeBytes, 8);
      long size = (OleDocumentDecryptor.readUInt32At(sizeBytes, 0) & 0xffffffffL)
            | (OleDocumentDecryptor.readUInt32At(sizeBytes, 4) & 0xffffffffL) << 32;
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      byte[] buf = new byte[SEGMENT_LENGTH];
      for (int n; (n = in.read(buf)) != -1;) {
         data.write(buf, 0, n);
      }
      byte[] encrypted = data.toByteArray();
      if (size < 0 || size > encrypted.length) {
         throw new IOException("invalid package size: " + size);
      }
      byte[] out = new byte[encrypted.length];
      BufferedCipher cipher = info.getCipher();
      for (int offset = 0, segment = 0; offset < encrypted.length; offset += SEGMENT_LENGTH, segment++) {
         int len = Math.min(SEGMENT_LENGTH, encrypted.length - offset);
         cipher.init(false, info.keyForBlock(segment));
         int produced = cipher.processBytes(encrypted, offset, len, out, offset);
         cipher.doFinal(out, offset + produced);
      }
      byte[] plain = new byte[(int) size];
      System.arraycopy(out, 0, plain, 0, plain.length);
      return RoBinary.fromBytes(plain);
   }

   /** Decrypts bytes under the key of the given block; a trailing partial block stays zero. */
   final byte[] decryptWithBlockKey(byte[] bytes, int block) {
      BufferedCipher cipher = info.getCipher();
      cipher.init(false, info.keyForBlock(block));
      byte[] out = new byte[bytes.length];
      cipher.processBytes(bytes, 0, bytes.length, out, 0);
      return out;
   }

   private static void readFully(InputStream in, byte[] b, int len) throws IOException {
      for (int off = 0; off < len;) {
         int n = in.read(b, off, len - off);
         if (n < 0) {
            throw new IOException("unexpected end of stream");
         }
         off += n;
      }
   }
}
