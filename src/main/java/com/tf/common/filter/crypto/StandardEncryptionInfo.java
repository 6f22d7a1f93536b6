/*
 * Parses the binary header and verifier of standard and RC4 encryption, then checks a password
 * against the verifier. verifyPassword derives baseHash from the salt and the password.
 * keyForBlock turns baseHash and a block number into a key: a new one for each block under RC4,
 * otherwise one cached key for every block. keyForBlock therefore needs verifyPassword to have run
 * first.
 */
package com.tf.common.filter.crypto;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Standard (AES, ECB) and CryptoAPI (RC4) encryption of MS-OFFCRYPTO 2.3.4.5 / 2.3.5.1: reads the
 * header and verifier, derives keys from the password and checks the verifier.
 */
final class StandardEncryptionInfo extends AbstractCryptoFilter {
   private static final int SPIN_COUNT = 50000;
   private static final int RC4 = 0x6801;

   private final int algorithm;
   private final int keyBytes;
   private final byte[] salt = new byte[16];
   private final byte[] encryptedVerifier = new byte[16];
   private final byte[] encryptedVerifierHash = new byte[32];
   private byte[] baseHash;

   StandardEncryptionInfo(OleDocumentDecryptor owner, LittleEndianReader reader) throws IOException {
      super(owner);
      reader.fill(8);
      reader.readInt(); // flags
      int headerSize = reader.readInt();
      // The header must fit the reader's buffer and be at least 32 bytes, which is more than the
      // five ints read from it; the rest of the header is skipped.
      if (headerSize < 32 || headerSize > reader.buffer.length) {
         throw new IOException("invalid encryption header size: " + headerSize);
      }
      reader.fill(headerSize);
      reader.readInt(); // flags
      reader.readInt(); // size extra
      int algId = reader.readInt();
      int algIdHash = reader.readInt();
      int keyBits = reader.readInt();
      this.algorithm = algId == 0 ? 0x660e : algId;
      // Zero fields take defaults: algId 0 gives the 0x660e code, and keyBits 0 gives 40 bits,
      // which is keyBytes 5.
      this.keyBytes = (keyBits == 0 ? 40 : keyBits) / 8;
      setDigest(algIdHash == 0 ? 0x8004 : algIdHash);
      setCipher(this.algorithm, 0);
      // These 72 bytes hold the salt size at offset 0, the 16-byte salt at 4, the 16-byte verifier
      // at 20, four skipped bytes at 36 and the 32-byte verifier hash at 40.
      reader.fill(4 + 16 + 16 + 4 + 32);
      int saltSize = reader.readInt();
      if (saltSize != 16) {
         throw new IOException("invalid salt size: " + saltSize);
      }
      System.arraycopy(reader.buffer, 4, salt, 0, 16);
      System.arraycopy(reader.buffer, 20, encryptedVerifier, 0, 16);
      System.arraycopy(reader.buffer, 40, encryptedVerifierHash, 0, 32);
      attach(new BaseDecryptor());
   }

   @Override
   boolean verifyPassword(String password) {
      try {
         byte[] hash = computeDigest(concat(salt, password.getBytes("UTF-16LE"), null), null);
         // Only non-RC4 algorithms run the 50000 rounds, each hashing the little-endian round
         // number followed by the previous hash.
         if (algorithm != RC4) {
            byte[] iterator = new byte[4];
            for (int i = 0; i < SPIN_COUNT; i++) {
               putIntLE(i, iterator);
               hash = computeDigest(concat(iterator, hash, null), null);
            }
         }
         baseHash = hash;
         // Drops any key cached by an earlier attempt, so that keyForBlock derives the AES key
         // from the new baseHash.
         cachedKey = null;
         byte[] verifier = new byte[16];
         byte[] verifierHash = new byte[32];
         cipher.init(false, keyForBlock(0));
         if (algorithm == RC4) {
            // one key stream runs over the verifier and then its hash
            cipher.processBytes(encryptedVerifier, 0, 16, verifier, 0);
            cipher.processBytes(encryptedVerifierHash, 0, 20, verifierHash, 0);
         } else {
            cipher.processBytes(encryptedVerifier, 0, 16, verifier, 0);
            // The hash is compared only up to the digest length: for SHA-1, that is the first 20
            // of the 32 decrypted bytes.
            cipher.processBytes(encryptedVerifierHash, 0, 32, verifierHash, 0);
         }
         byte[] expected = computeDigest(verifier, null);
         return Arrays.equals(expected, Arrays.copyOf(verifierHash, expected.length));
      } catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   /**
    * RC4: the hash of the base hash and the block number, cut to the key size (a 40-bit key is
    * zero-padded to 128 bits). AES: one key for all blocks, from the hash of block 0 through the
    * 0x36/0x5c derivation.
    */
   @Override
   CipherParameters keyForBlock(long block) {
      if (algorithm != RC4 && cachedKey != null) {
         return cachedKey;
      }
      byte[] blockBytes = new byte[4];
      putIntLE((int) block, blockBytes);
      byte[] hash = computeDigest(concat(baseHash, blockBytes, null), null);
      byte[] key;
      if (algorithm == RC4) {
         key = Arrays.copyOf(hash, keyBytes == 5 ? 16 : keyBytes);
      } else {
         byte[] x1 = computeDigest(xorPad(hash, 0x36), null);
         byte[] x2 = computeDigest(xorPad(hash, 0x5c), null);
         // With SHA-1, x1 and x2 are 20 bytes each, so the 40-byte concatenation covers keyBytes
         // of 16, 24 or 32.
         key = Arrays.copyOf(concat(x1, x2, null), keyBytes);
      }
      KeyParameter parameter = new KeyParameter(key);
      if (algorithm != RC4) {
         cachedKey = parameter;
      }
      return parameter;
   }

   private static byte[] xorPad(byte[] hash, int pad) {
      // Holds a hash of up to 64 bytes; the bytes past the hash keep the plain pad value.
      byte[] buf = new byte[64];
      Arrays.fill(buf, (byte) pad);
      for (int i = 0; i < hash.length; i++) {
         buf[i] ^= hash[i];
      }
      return buf;
   }

   /** Little-endian int into a 4-byte array. */
   static void putIntLE(int value, byte[] b) {
      // For example, 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
      b[0] = (byte) value;
      b[1] = (byte) (value >>> 8);
      b[2] = (byte) (value >>> 16);
      b[3] = (byte) (value >>> 24);
   }
}
