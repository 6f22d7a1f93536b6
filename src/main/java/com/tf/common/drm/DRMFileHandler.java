package com.tf.common.drm;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileRoBinary;

/**
 * One protected file opened through a provider.
 */
public abstract class DRMFileHandler {
    public DRMPermissions permissions;

    /** The decrypted contents, as a file of the session. */
    public abstract FileRoBinary decrypt(DocumentSession session);

    public abstract boolean isEditable();
}
