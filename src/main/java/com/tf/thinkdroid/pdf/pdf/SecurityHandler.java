package com.tf.thinkdroid.pdf.pdf;

/**
 * Checks the passwords of an encrypted document and yields the file key.
 */
abstract class SecurityHandler {
   /** True when the document opens without a password check (never for a locked file). */
   abstract boolean isUnlocked();

   abstract Object makeAuthData(String user, String owner);

   abstract boolean authorize(Object authData);

   abstract byte[] getFileKey();

   abstract int getFileKeyLength();

   abstract int getVersion();

   abstract int getRevision();

   abstract boolean getAlgorithm();

   abstract int getPermissions();
}
