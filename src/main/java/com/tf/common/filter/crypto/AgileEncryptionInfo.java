/*
 * Reads the agile XML descriptor and recovers, from a password, the intermediate key that decrypts
 * the package. The constructor takes the salts, sizes, spin count and encrypted values from the
 * keyData and encryptedKey elements and sets the digest and cipher codes. verifyPassword hashes
 * the password and decrypts the verifier pair under derived keys. On a match it stores
 * intermediateKey, which keyForBlock then pairs with a per-block IV, so keyForBlock can be used
 * only after a successful verification.
 */
package com.tf.common.filter.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Agile encryption (MS-OFFCRYPTO 2.3.4.10): the XML descriptor after the version, the password
 * key encryptor's verifier and the wrapped intermediate key; the package is decrypted with CBC
 * under a per-segment IV.
 */
final class AgileEncryptionInfo extends AbstractCryptoFilter {
   private final byte[] keyDataSalt;
   private final int keyDataBlockSize;
   private final int spinCount;
   private final int keyBytes;
   private final int blockSize;
   private final int hashSize;
   private final byte[] passwordSalt;
   private final byte[] encryptedVerifierHashInput;
   private final byte[] encryptedVerifierHashValue;
   private final byte[] encryptedKeyValue;
   /**
    * Set only by a successful verifyPassword; a failed attempt leaves it as it was.
    */
   private byte[] intermediateKey;

   AgileEncryptionInfo(OleDocumentDecryptor owner, InputStream strm) throws IOException {
      super(owner);
      Document doc;
      try {
         DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
         // Namespace awareness is needed so that getElementsByTagNameNS in first can match a local
         // name in any namespace.
         factory.setNamespaceAware(true);
         doc = factory.newDocumentBuilder().parse(strm);
      } catch (Exception e) {
         throw new IOException("invalid agile encryption info", e);
      }
      Element keyData = first(doc, "keyData");
      Element encryptedKey = first(doc, "encryptedKey");
      if (keyData == null || encryptedKey == null) {
         throw new IOException("agile encryption info without password key encryptor");
      }
      keyDataSalt = base64(keyData.getAttribute("saltValue"));
      keyDataBlockSize = Integer.parseInt(keyData.getAttribute("blockSize"));
      spinCount = Integer.parseInt(encryptedKey.getAttribute("spinCount"));
      // The key size is kept in bytes, so keyBits 256 gives keyBytes 32.
      keyBytes = Integer.parseInt(encryptedKey.getAttribute("keyBits")) / 8;
      blockSize = Integer.parseInt(encryptedKey.getAttribute("blockSize"));
      hashSize = Integer.parseInt(encryptedKey.getAttribute("hashSize"));
      passwordSalt = base64(encryptedKey.getAttribute("saltValue"));
      encryptedVerifierHashInput = base64(encryptedKey.getAttribute("encryptedVerifierHashInput"));
      encryptedVerifierHashValue = base64(encryptedKey.getAttribute("encryptedVerifierHashValue"));
      encryptedKeyValue = base64(encryptedKey.getAttribute("encryptedKeyValue"));
      setDigest(hashCode(encryptedKey.getAttribute("hashAlgorithm")));
      String chaining = encryptedKey.getAttribute("cipherChaining");
      setCipher(cipherCode(encryptedKey.getAttribute("cipherAlgorithm"), keyBytes * 8),
            "ChainingModeCFB".equals(chaining) ? 16777218 : 16777217);
      attach(new BaseDecryptor());
   }

   private static Element first(Document doc, String localName) {
      NodeList list = doc.getElementsByTagNameNS("*", localName);
      return list.getLength() > 0 ? (Element) list.item(0) : null;
   }

   private static byte[] base64(String text) {
      return java.util.Base64.getMimeDecoder().decode(text);
   }

   /**
    * A static overload that takes the XML hash name and has nothing to do with Object.hashCode. It
    * maps the name to the digest code that setDigest takes and throws for any other name.
    */
   private static int hashCode(String name) {
      if ("SHA1".equals(name) || "SHA-1".equals(name)) {
         return 0x8004;
      } else if ("SHA256".equals(name)) {
         return 0x800c;
      } else if ("SHA384".equals(name)) {
         return 0x800d;
      } else if ("SHA512".equals(name)) {
         return 0x800e;
      }
      throw new IllegalStateException("unsupported hash " + name);
   }

   private static int cipherCode(String name, int keyBits) {
      if (!"AES".equals(name)) {
         throw new IllegalStateException("unsupported cipher " + name);
      }
      // Only the key size picks the code: 256 and 192 bits each have their own, and every other
      // size, 128 included, gets the last one.
      return keyBits == 256 ? 0x6610 : keyBits == 192 ? 0x660f : 0x660e;
   }

   @Override
   boolean verifyPassword(String password) {
      try {
         // H0 hashes the salt followed by the UTF-16LE password. Each round i then hashes the
         // 4-byte little-endian i followed by the previous hash, spinCount times.
         byte[] hash = computeDigest(concat(passwordSalt, password.getBytes("UTF-16LE"), null), null);
         byte[] iterator = new byte[4];
         for (int i = 0; i < spinCount; i++) {
            StandardEncryptionInfo.putIntLE(i, iterator);
            hash = computeDigest(concat(iterator, hash, null), null);
         }
         byte[] input = decrypt(hash, VERIFIER_HASH_INPUT_BLOCK, encryptedVerifierHashInput);
         byte[] value = decrypt(hash, VERIFIER_HASH_VALUE_BLOCK, encryptedVerifierHashValue);
         // The verifier input decrypts to whole blocks, so it is cut to the salt length before it
         // is hashed. The decrypted value is likewise cut to hashSize before the comparison.
         byte[] expected = computeDigest(Arrays.copyOf(input, passwordSalt.length), null);
         if (!Arrays.equals(expected, Arrays.copyOf(value, hashSize))) {
            return false;
         }
         // Reached only on a match: the decrypted key value is cut to keyBytes and kept for
         // keyForBlock.
         intermediateKey = Arrays.copyOf(decrypt(hash, KEY_VALUE_BLOCK, encryptedKeyValue), keyBytes);
         return true;
      } catch (UnsupportedEncodingException e) {
         throw new IllegalStateException(e);
      }
   }

   /** Decrypts data with the key derived from the password hash and a block key. */
   private byte[] decrypt(byte[] hash, byte[] blockKey, byte[] data) {
      // The key hashes the password hash followed by the block key, then fits the result to
      // keyBytes. For AES-256, a 20-byte SHA-1 hash is padded with 0x36 to 32 bytes, and a 64-byte
      // SHA-512 hash is cut to 32.
      byte[] key = fit(computeDigest(concat(hash, blockKey, null), null), keyBytes);
      cipher.init(false, new SeededDigest(new KeyParameter(key), fit(passwordSalt, blockSize)));
      byte[] out = new byte[data.length];
      // No doFinal follows, so any bytes the cipher holds back as a partial block leave their
      // slots in out at zero.
      cipher.processBytes(data, 0, data.length, out, 0);
      return out;
   }

   /** Cuts b to length, or pads it with 0x36. */
   private static byte[] fit(byte[] b, int length) {
      // Arrays.copyOf both cuts and zero-extends, and the fill then overwrites only the extension.
      // For example, fit({1, 2}, 4) gives {1, 2, 0x36, 0x36}.
      byte[] out = Arrays.copyOf(b, length);
      if (b.length < length) {
         Arrays.fill(out, b.length, length, (byte) 0x36);
      }
      return out;
   }

   /** The intermediate key with the IV of segment block: the hash of the key data salt and the block. */
   @Override
   CipherParameters keyForBlock(long block) {
      byte[] blockBytes = new byte[4];
      // The block number is written little-endian, so block 2 hashes the salt followed by 02 00 00
      // 00. That hash, fitted to keyDataBlockSize, becomes the IV.
      StandardEncryptionInfo.putIntLE((int) block, blockBytes);
      byte[] iv = fit(computeDigest(concat(keyDataSalt, blockBytes, null), null), keyDataBlockSize);
      return new SeededDigest(new KeyParameter(intermediateKey), iv);
   }
}
