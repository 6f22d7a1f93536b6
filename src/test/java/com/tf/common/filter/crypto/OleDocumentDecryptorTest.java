/*
 * Builds password-encrypted OLE2 containers inside the test and runs them through
 * OleDocumentDecryptor. With a wrong password loadEncryption must return false; with the right one
 * the decrypted package must match the plaintext byte for byte. setUp installs the shared
 * TFOleFsFactory and makes a 10000-byte random package. standardEncrypted and agileEncrypted
 * derive keys from the password, encrypt that package, and pass an EncryptionInfo and an
 * EncryptedPackage stream to container. The Random has a fixed seed and JUnit creates a new
 * instance for each test, so every test sees the same salts, keys and package on every run.
 */
package com.tf.common.filter.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.OleFileSystemFactory;
import com.tf.fastole2.CompoundFileBuilder;
import com.tf.fastole2.TFOleFsFactory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Before;
import org.junit.Test;

/**
 * Job: a password-protected .docx (an OLE2 container with EncryptionInfo and EncryptedPackage,
 * encrypted here with a known password following MS-OFFCRYPTO) decrypts with the right password
 * and refuses a wrong one, in the standard (AES-128, ECB) and the agile (AES-256, CBC, SHA-512)
 * forms.
 */
public class OleDocumentDecryptorTest {
  private static final String PASSWORD = "s3cret";
  private final Random random = new Random(11);
  private byte[] pkg;

  @Before
  public void setUp() {
    OleFileSystemFactory.setShared(new TFOleFsFactory());
    // For the agile form this splits into segments of 4096, 4096 and 1808 bytes.
    pkg = new byte[10000]; // more than two 4096-byte segments, not block aligned
    random.nextBytes(pkg);
    // The plaintext starts with the ZIP signature, as a .docx package does.
    pkg[0] = 'P';
    pkg[1] = 'K';
  }

  @Test
  public void standardEncryptionDecryptsWithRightPasswordOnly() throws Exception {
    byte[] file = standardEncrypted(pkg, PASSWORD);
    assertTrue(OleDocumentDecryptor.isEncryptedDocument(RoBinary.fromBytes(file), session()));

    OleDocumentDecryptor wrong = new OleDocumentDecryptor(RoBinary.fromBytes(file), session());
    assertFalse(wrong.loadEncryption("secret"));

    OleDocumentDecryptor right = new OleDocumentDecryptor(RoBinary.fromBytes(file), session());
    assertTrue(right.loadEncryption(PASSWORD));
    assertArrayEquals(pkg, right.getDecryptedPackage().getBytes());
  }

  @Test
  public void agileEncryptionDecryptsWithRightPasswordOnly() throws Exception {
    byte[] file = agileEncrypted(pkg, PASSWORD);

    // Differs only in the case of the first letter; the password is hashed as UTF-16LE bytes, so
    // case changes the key.
    assertFalse(new OleDocumentDecryptor(RoBinary.fromBytes(file), session()).loadEncryption("S3cret"));

    OleDocumentDecryptor right = new OleDocumentDecryptor(RoBinary.fromBytes(file), session());
    assertTrue(right.loadEncryption(PASSWORD));
    assertArrayEquals(pkg, right.getDecryptedPackage().getBytes());
  }

  private static DocumentSession session() {
    return DocumentSession.forUri("file:///tmp/encrypted.docx");
  }

  // ---- encryption for the fixtures (MS-OFFCRYPTO 2.3.4.7 standard, 2.3.4.11-15 agile) ----

  private byte[] standardEncrypted(byte[] data, String password) throws Exception {
    byte[] salt = bytes(16);
    MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
    // H0 = SHA-1(salt + password); each of the 50000 rounds then hashes a 4-byte little-endian
    // counter in front of the previous hash.
    byte[] h = sha1.digest(concat(salt, password.getBytes(StandardCharsets.UTF_16LE)));
    for (int i = 0; i < 50000; i++) {
      h = sha1.digest(concat(le(i), h));
    }
    // The final hash appends block number 0.
    h = sha1.digest(concat(h, le(0)));
    // The 20-byte hash is XORed into 64-byte buffers of 0x36 and 0x5c. Both are hashed and
    // concatenated into 40 bytes, and the first 16 become the AES-128 key.
    byte[] x1 = sha1.digest(xorPad(h, 0x36));
    byte[] x2 = sha1.digest(xorPad(h, 0x5c));
    byte[] key = Arrays.copyOf(concat(x1, x2), 16);
    Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
    byte[] verifier = bytes(16);
    byte[] encVerifier = aes.doFinal(verifier);
    // The 20-byte SHA-1 of the verifier is zero-padded to 32 bytes, so unpadded ECB encrypts two
    // full blocks.
    byte[] encVerifierHash = aes.doFinal(Arrays.copyOf(sha1.digest(verifier), 32));

    byte[] csp = "Microsoft Enhanced RSA and AES Cryptographic Provider\0".getBytes(StandardCharsets.UTF_16LE);
    // 4 bytes of version, 8 of flags and header size, 32 of fixed header fields, the CSP name,
    // then a 4-byte salt size, 16 salt, 16 verifier, 4 hash size and 32 encrypted hash.
    ByteBuffer info = ByteBuffer.allocate(4 + 8 + 32 + csp.length + 4 + 16 + 16 + 4 + 32).order(ByteOrder.LITTLE_ENDIAN);
    info.putShort((short) 4).putShort((short) 2).putInt(0x24).putInt(32 + csp.length);
    // Algorithm ids are 0x660E for AES-128 and 0x8004 for SHA-1, with a 128-bit key and provider
    // type 0x18.
    info.putInt(0x24).putInt(0).putInt(0x660E).putInt(0x8004).putInt(128).putInt(0x18).putInt(0).putInt(0).put(csp);
    info.putInt(16).put(salt).put(encVerifier).putInt(20).put(encVerifierHash);

    // Zero-padded up to a multiple of 16; a length of 10001 would become 10016, while 10000 needs
    // none.
    byte[] encrypted = aes.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
    // The 8-byte little-endian plaintext length leads the stream, so the reader can drop the
    // padding.
    return container(info.array(), concat(le64(data.length), encrypted));
  }

  private byte[] agileEncrypted(byte[] data, String password) throws Exception {
    MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
    byte[] keyDataSalt = bytes(16);
    byte[] passwordSalt = bytes(16);
    byte[] intermediateKey = bytes(32);
    byte[] h = sha512.digest(concat(passwordSalt, password.getBytes(StandardCharsets.UTF_16LE)));
    // 1000 rounds, matching the spinCount written into the XML.
    for (int i = 0; i < 1000; i++) {
      h = sha512.digest(concat(le(i), h));
    }
    byte[] verifierInput = bytes(16);
    // Each block key is SHA-512(h + block constant) cut to 32 bytes for AES-256; the password salt
    // serves as the IV.
    byte[] encInput = cbc(blockKey(sha512, h, BlockKeys.VERIFIER_HASH_INPUT_BLOCK), passwordSalt, verifierInput);
    byte[] encValue = cbc(blockKey(sha512, h, BlockKeys.VERIFIER_HASH_VALUE_BLOCK), passwordSalt,
        sha512.digest(verifierInput));
    // The data is encrypted with a random 32-byte intermediate key; only that key is encrypted
    // with the password-derived key.
    byte[] encKey = cbc(blockKey(sha512, h, BlockKeys.KEY_VALUE_BLOCK), passwordSalt, intermediateKey);

    String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\r\n"
        + "<encryption xmlns=\"http://schemas.microsoft.com/office/2006/encryption\""
        + " xmlns:p=\"http://schemas.microsoft.com/office/2006/keyEncryptor/password\">"
        + "<keyData saltSize=\"16\" blockSize=\"16\" keyBits=\"256\" hashSize=\"64\" cipherAlgorithm=\"AES\""
        + " cipherChaining=\"ChainingModeCBC\" hashAlgorithm=\"SHA512\" saltValue=\"" + b64(keyDataSalt) + "\"/>"
        + "<keyEncryptors><keyEncryptor uri=\"http://schemas.microsoft.com/office/2006/keyEncryptor/password\">"
        + "<p:encryptedKey spinCount=\"1000\" saltSize=\"16\" blockSize=\"16\" keyBits=\"256\" hashSize=\"64\""
        + " cipherAlgorithm=\"AES\" cipherChaining=\"ChainingModeCBC\" hashAlgorithm=\"SHA512\""
        + " saltValue=\"" + b64(passwordSalt) + "\" encryptedVerifierHashInput=\"" + b64(encInput) + "\""
        + " encryptedVerifierHashValue=\"" + b64(encValue) + "\" encryptedKeyValue=\"" + b64(encKey) + "\"/>"
        + "</keyEncryptor></keyEncryptors></encryption>";
    // Version fields 4 and 4 and flags 0x40 come before the XML descriptor.
    byte[] header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 4).putShort((short) 4)
        .putInt(0x40).array();

    byte[] encrypted = new byte[0];
    for (int offset = 0, segment = 0; offset < data.length; offset += 4096, segment++) {
      byte[] chunk = Arrays.copyOfRange(data, offset, Math.min(data.length, offset + 4096));
      // The IV for segment n is the first 16 bytes of SHA-512(keyDataSalt + n as 4 little-endian
      // bytes).
      byte[] iv = Arrays.copyOf(sha512.digest(concat(keyDataSalt, le(segment))), 16);
      encrypted = concat(encrypted, cbc(intermediateKey, iv, chunk));
    }
    return container(concat(header, xml.getBytes(StandardCharsets.UTF_8)), concat(le64(data.length), encrypted));
  }

  private static byte[] blockKey(MessageDigest md, byte[] h, byte[] block) {
    return Arrays.copyOf(md.digest(concat(h, block)), 32);
  }

  private static byte[] cbc(byte[] key, byte[] iv, byte[] data) throws Exception {
    Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
    aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    // Zero-pads to whole blocks; a 64-byte SHA-512 digest stays 64 bytes, a 1808-byte segment
    // stays 1808.
    return aes.doFinal(Arrays.copyOf(data, (data.length + 15) / 16 * 16));
  }

  private static byte[] container(byte[] info, byte[] encryptedPackage) {
    return new CompoundFileBuilder().add("EncryptionInfo", info).add("EncryptedPackage", encryptedPackage).build();
  }

  private byte[] bytes(int n) {
    byte[] b = new byte[n];
    random.nextBytes(b);
    return b;
  }

  private static String b64(byte[] b) {
    return Base64.getEncoder().encodeToString(b);
  }

  private static byte[] xorPad(byte[] h, int pad) {
    // A 64-byte buffer of the pad value; only the first h.length bytes are XORed with the hash.
    byte[] b = new byte[64];
    Arrays.fill(b, (byte) pad);
    for (int i = 0; i < h.length; i++) {
      b[i] ^= h[i];
    }
    return b;
  }

  private static byte[] le(int v) {
    return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(v).array();
  }

  private static byte[] le64(long v) {
    return ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(v).array();
  }

  private static byte[] concat(byte[] a, byte[] b) {
    // copyOf grows the array with zeros, and arraycopy fills that tail with b.
    byte[] out = Arrays.copyOf(a, a.length + b.length);
    System.arraycopy(b, 0, out, a.length, b.length);
    return out;
  }
}
