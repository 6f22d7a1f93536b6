/*
 * Base for decryption filters whose subclasses derive a key per block and check passwords. It
 * picks the hash and the cipher from numeric algorithm ids and links itself to a BaseDecryptor
 * context. Call setDigest and setCipher before computeDigest or getCipher, because both fields
 * start null.
 */
package com.tf.common.filter.crypto;

abstract class AbstractCryptoFilter implements BlockKeys {
   CipherParameters cachedKey;
   protected Digest digest;
   protected BufferedCipher cipher;
   BaseDecryptor context;
   final OleDocumentDecryptor owner;

   AbstractCryptoFilter(OleDocumentDecryptor owner) {
      this.owner = owner;
   }

   /**
    * Writes first and then second into target, and allocates an exact-size array when target is
    * null. A supplied target must hold both, so lengths 3 and 5 need 8 bytes.
    */
   protected static byte[] concat(byte[] first, byte[] second, byte[] target) {
      if(target == null) {
         target = new byte[first.length + second.length];
      }

      System.arraycopy(first, 0, target, 0, first.length);
      System.arraycopy(second, 0, target, first.length, second.length);
      return target;
   }

   abstract CipherParameters keyForBlock(long block);

   /**
    * Any id outside the four cases throws IllegalStateException and leaves digest unchanged.
    */
   protected final void setDigest(int algorithm) {
      switch(algorithm) {
      case '\u8004':
         this.digest = new Sha1Digest();
         return;
      case '\u800c':
         this.digest = new Sha256Digest();
         return;
      case '\u800d':
         this.digest = new Sha384Digest();
         return;
      case '\u800e':
         this.digest = new Sha512Digest();
         return;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * For the three AES ids, mode chooses CBC, CFB or, for any other value, the bare engine in a
    * buffer; RC4 ignores mode.
    */
   protected final void setCipher(int algorithm, int mode) {
      switch(algorithm) {
      case '\u660e':
      case '\u660f':
      case '\u6610':
         AesEngine engine = new AesEngine();
         switch(mode) {
         case 16777217:
            this.cipher = new BufferedBlockCipher(new CbcBlockCipher(engine));
            return;
         case 16777218:
            this.cipher = new BufferedBlockCipher(new CfbBlockCipher(engine, 8));
            return;
         default:
            this.cipher = new BufferedBlockCipher(engine);
            return;
         }
      case '\u6801':
         this.cipher = new Rc4Cipher();
         return;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Stores the context first, then passes this filter to it through setInfo, so each side refers
    * to the other.
    */
   protected final void attach(BaseDecryptor context) {
      this.context = context;
      context.setInfo(this);
   }

   abstract boolean verifyPassword(String password);

   /**
    * A null output gets a new array of the digest's size, and the whole input goes in one update.
    */
   protected final byte[] computeDigest(byte[] input, byte[] output) {
      if(output == null) {
         output = new byte[this.digest.getDigestSize()];
      }

      this.digest.update(input, 0, input.length);
      this.digest.doFinal(output, 0);
      return output;
   }

   public final BaseDecryptor getContext() {
      return this.context;
   }

   public final BufferedCipher getCipher() {
      return this.cipher;
   }

   public final CipherParameters getCachedKey() {
      return this.cachedKey;
   }
}
