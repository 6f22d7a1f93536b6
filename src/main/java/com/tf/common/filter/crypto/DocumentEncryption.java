/*
 * Declares what a decrypting document source offers: password loading, version and legacy queries,
 * whole-package and byte-range decryption, stream opening and encrypted summary property sets.
 */
package com.tf.common.filter.crypto;

import com.seltatec.io.RoBinary;
import com.seltatec.ole.PropertySet;

import java.io.InputStream;

public interface DocumentEncryption {
    RoBinary getDecryptedPackage();

    boolean isLegacyMode(int version);

    byte[] decrypt(byte[] iv);

    byte[] decryptAt(byte[] bytes, int offset);

    int getVersion();

    InputStream openStream(String name);

    PropertySet[] getSummarySets();

    boolean hasEncryptionInfo();

    boolean loadEncryption(String password);
}
