/*
 * Checks a user or owner password against a PDF /Standard encryption dictionary and, on success,
 * keeps the derived file key for decryption. The constructor reads /V, /R, /O, /U, /P, /Length,
 * the stream crypt filter and the first string of the trailer's /ID. authorize tries the owner
 * password first and falls back to the user password. An owner match recovers the padded user
 * password from /O and reruns the user check, so every success sets fileKey through checkUser.
 * getFileKey returns null until authorize has succeeded.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.security.MessageDigest;

/**
 * The /Standard security handler, revisions 2 to 4 (RC4 and AES-128).
 */
final class StandardSecurityHandler extends SecurityHandler {
   /**
    * A fixed 32-byte pad: pad appends its leading bytes after a short password, and checkUser
    * encrypts or hashes it to compare with /U.
    */
   private static final byte[] PADDING = {
      (byte)0x28, (byte)0xbf, (byte)0x4e, (byte)0x5e, (byte)0x4e, (byte)0x75, (byte)0x8a, (byte)0x41,
      (byte)0x64, (byte)0x00, (byte)0x4e, (byte)0x56, (byte)0xff, (byte)0xfa, (byte)0x01, (byte)0x08,
      (byte)0x2e, (byte)0x2e, (byte)0x00, (byte)0xb6, (byte)0xd0, (byte)0x68, (byte)0x3e, (byte)0x80,
      (byte)0x2f, (byte)0x0c, (byte)0xa9, (byte)0xfe, (byte)0x64, (byte)0x53, (byte)0x69, (byte)0x7a};
   private int version;
   private int revision;
   /**
    * Key length in bytes; it stays 5 unless /V is 2 or more and a length is given.
    */
   private int keyLength = 5;
   private int permissions;
   private boolean aes;
   private boolean encryptMetadata = true;
   private byte[] ownerKey = new byte[0];
   private byte[] userKey = new byte[0];
   private byte[] fileId = new byte[0];
   private byte[] fileKey;
   /**
    * Set only when /O and /U are strings, /V is 1, 2 or 4 and /R is 2 to 4; authorize refuses
    * every password otherwise.
    */
   private boolean valid;

   StandardSecurityHandler(Object document, Object encryptDict) {
      PDFDict dict = (PDFDict)encryptDict;
      Object v = dict.lookup("/V");
      Object r = dict.lookup("/R");
      Object o = dict.lookup("/O");
      Object u = dict.lookup("/U");
      Object p = dict.lookup("/P");
      Object length = dict.lookup("/Length");
      Object metadata = dict.lookup("/EncryptMetadata");
      this.version = v instanceof Integer ? (Integer)v : 0;
      this.revision = r instanceof Integer ? (Integer)r : 0;
      this.permissions = p instanceof Integer ? (Integer)p : 0;
      if (o instanceof PDFString && u instanceof PDFString && (this.version == 1 || this.version == 2 || this.version == 4)) {
         this.ownerKey = ((PDFString)o).getBytes();
         this.userKey = ((PDFString)u).getBytes();
         this.valid = this.revision >= 2 && this.revision <= 4;
      }

      if (this.version >= 2 && length instanceof Integer) {
         // Here /Length counts bits and is capped at 16 bytes: 128 gives 16, and 40 gives 5.
         this.keyLength = Math.min(16, (Integer)length / 8);
      }

      if (metadata instanceof Boolean) {
         this.encryptMetadata = (Boolean)metadata;
      }

      if (this.version == 4) {
         Object filters = dict.lookup("/CF");
         Object name = dict.lookup("/StmF");
         if (filters instanceof PDFDict && name instanceof String) {
            Object filter = ((PDFDict)filters).lookup((String)name);
            if (filter instanceof PDFDict) {
               this.aes = ((PDFDict)filter).lookup("/CFM") == "/AESV2";
               Object filterLength = ((PDFDict)filter).lookup("/Length");
               if (filterLength instanceof Integer) {
                  int bytes = (Integer)filterLength;
                  // The filter's /Length counts bits when it is above 40 and bytes otherwise: 128
                  // gives 16, and 16 stays 16.
                  this.keyLength = Math.min(16, bytes > 40 ? bytes / 8 : bytes);
               }
            }
         }
      }

      XrefReader xref = dict.getXref();
      // Only the first /ID string enters the key hash; without it fileId stays empty.
      Object id = xref != null && xref.trailer != null ? xref.trailer.lookup("/ID") : null;
      if (id instanceof PdfArray && ((PdfArray)id).get(0) instanceof PDFString) {
         this.fileId = ((PDFString)((PdfArray)id).get(0)).getBytes();
      }
   }

   final boolean isUnlocked() {
      return false;
   }

   final Object makeAuthData(String user, String owner) {
      return new String[]{user, owner};
   }

   final boolean authorize(Object authData) {
      if (!this.valid) {
         return false;
      }

      String user = null;
      String owner = null;
      if (authData instanceof String[]) {
         user = ((String[])authData)[0];
         owner = ((String[])authData)[1];
      }

      // A matching owner password wins; otherwise a null user password is tried as the empty
      // string.
      if (owner != null && this.checkOwner(owner)) {
         return true;
      }

      return this.checkUser(user != null ? user : "");
   }

   /**
    * Truncates to 32 bytes or fills the rest from PADDING: a 3-byte password gives those 3 bytes
    * followed by the first 29 bytes of PADDING.
    */
   private static byte[] pad(byte[] password) {
      byte[] padded = new byte[32];
      int n = Math.min(32, password.length);
      System.arraycopy(password, 0, padded, 0, n);
      System.arraycopy(PADDING, 0, padded, n, 32 - n);
      return padded;
   }

   /**
    * Keeps only the low 8 bits of each char, so characters above 255 lose their high byte.
    */
   private static byte[] bytes(String password) {
      byte[] data = new byte[password.length()];
      for (int i = 0; i < data.length; ++i) {
         data[i] = (byte)password.charAt(i);
      }

      return data;
   }

   /**
    * Hashes, with MD5, the padded password, the first 32 bytes of /O, /P and the file ID. From
    * revision 3 the first keyLength bytes are rehashed 50 times, and the result is cut to
    * keyLength bytes.
    */
   private byte[] computeKey(byte[] paddedPassword) throws Exception {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(paddedPassword);
      md5.update(this.ownerKey, 0, Math.min(32, this.ownerKey.length));
      // /P goes in as four little-endian bytes: -4 (0xFFFFFFFC) gives FC FF FF FF.
      md5.update(new byte[]{(byte)this.permissions, (byte)(this.permissions >> 8), (byte)(this.permissions >> 16), (byte)(this.permissions >> 24)});
      md5.update(this.fileId);
      // Revision 4 with /EncryptMetadata false adds four 0xFF bytes to the hash.
      if (this.revision >= 4 && !this.encryptMetadata) {
         md5.update(new byte[]{-1, -1, -1, -1});
      }

      byte[] digest = md5.digest();
      if (this.revision >= 3) {
         for (int i = 0; i < 50; ++i) {
            md5.reset();
            md5.update(digest, 0, this.keyLength);
            digest = md5.digest();
         }
      }

      byte[] key = new byte[this.keyLength];
      System.arraycopy(digest, 0, key, 0, this.keyLength);
      return key;
   }

   /**
    * XORs every key byte with value; the revision 3+ loops use values 0 to 19 to make twenty RC4
    * keys.
    */
   private static byte[] xorKey(byte[] key, int value) {
      byte[] result = new byte[key.length];
      for (int i = 0; i < key.length; ++i) {
         result[i] = (byte)(key[i] ^ value);
      }

      return result;
   }

   /**
    * Revision 2 compares RC4 of PADDING under the key with all 32 bytes of /U. Later revisions
    * take MD5 of PADDING and the file ID, encrypt that digest twenty times with key XOR 0..19, and
    * compare only the first 16 bytes. A /U shorter than the compared length fails, and any
    * exception counts as a mismatch.
    */
   private boolean checkUser(String password) {
      try {
         byte[] key = this.computeKey(pad(bytes(password)));
         byte[] check;
         int compareLength;
         if (this.revision == 2) {
            check = CryptStream.rc4(key, PADDING);
            compareLength = 32;
         } else {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(PADDING);
            md5.update(this.fileId);
            check = md5.digest();
            for (int i = 0; i < 20; ++i) {
               check = CryptStream.rc4(xorKey(key, i), check);
            }

            compareLength = 16;
         }

         if (this.userKey.length < compareLength) {
            return false;
         }

         for (int i = 0; i < compareLength; ++i) {
            if (check[i] != this.userKey[i]) {
               return false;
            }
         }

         // The key is kept only after a full match, and getFileKey hands it out.
         this.fileKey = key;
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Derives an RC4 key from the owner password alone (MD5, plus 50 rehashes from revision 3). It
    * then decrypts /O once for revision 2, or with key XOR 19 down to 0 for later revisions, the
    * reverse of checkUser's 0..19 loop.
    */
   private boolean checkOwner(String password) {
      try {
         MessageDigest md5 = MessageDigest.getInstance("MD5");
         byte[] digest = md5.digest(pad(bytes(password)));
         if (this.revision >= 3) {
            for (int i = 0; i < 50; ++i) {
               digest = md5.digest(digest);
            }
         }

         byte[] key = new byte[this.keyLength];
         System.arraycopy(digest, 0, key, 0, this.keyLength);
         byte[] user = new byte[Math.min(32, this.ownerKey.length)];
         System.arraycopy(this.ownerKey, 0, user, 0, user.length);
         if (this.revision == 2) {
            user = CryptStream.rc4(key, user);
         } else {
            for (int i = 19; i >= 0; --i) {
               user = CryptStream.rc4(xorKey(key, i), user);
            }
         }

         // the decrypted owner entry is the padded user password
         return this.checkUserPadded(user);
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Strips the padding at the first position i where bytes i..31 equal the start of PADDING; if
    * bytes 5..31 match PADDING 0..26, the password is bytes 0..4. With no such position all 32
    * bytes are kept. Bytes widen to chars 0..255, so bytes() in checkUser gets the same bytes
    * back.
    */
   private boolean checkUserPadded(byte[] padded) {
      int length = 32;
      for (int i = 0; i < 32; ++i) {
         boolean tail = true;
         for (int k = i; k < 32 && tail; ++k) {
            tail = padded[k] == PADDING[k - i];
         }

         if (tail) {
            length = i;
            break;
         }
      }

      byte[] password = new byte[length];
      System.arraycopy(padded, 0, password, 0, length);
      char[] chars = new char[length];
      for (int i = 0; i < length; ++i) {
         chars[i] = (char)(password[i] & 255);
      }

      return this.checkUser(new String(chars));
   }

   final byte[] getFileKey() {
      return this.fileKey;
   }

   final int getFileKeyLength() {
      return this.keyLength;
   }

   final int getVersion() {
      return this.version;
   }

   final int getRevision() {
      return this.revision;
   }

   final boolean getAlgorithm() {
      return this.aes;
   }

   final int getPermissions() {
      return this.permissions;
   }
}
