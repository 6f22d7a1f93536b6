/*
 * Holds a protection settings object, created in the constructor and filled in by setEdit and
 * setEnforcement, and serializes it in write as one w:documentProtection element with no children.
 * Each attribute is written only when the value it is read from is non-null, so unset values are
 * left out of the output. The setters must run before write for their values to appear.
 */
package com.tf.write.filter.xmlmodel.wordml;

public final class DocumentProtection implements com.tf.write.filter.xmlmodel.XmlWriter {

    /**
     * Public and dereferenced directly by every method, so setting it to null makes the setters
     * and write throw NullPointerException.
     */
    public com.tf.write.model.struct.DocumentSettings protection = null;

    public DocumentProtection() {
        protection = new com.tf.write.model.struct.DocumentSettings();
    }

    /**
     * @param protectionType index of the edit restriction type
     */
    public final void setEdit(int protectionType) {
        // Stored as an index that write later looks up in protectionModes, so it must lie within
        // that array's bounds; for example, 2 writes protectionModes[2], while an out-of-range
        // value fails only at write time.
        protection.protectionType = protectionType;
    }

    /**
     * Writes the protection settings as a w:documentProtection element.
     * 
     * @param ctx A context object to be used for writing.
     */
    @Override
    public final void write(DocumentContext ctx, com.tf.io.xml.TagTrackingSerializer ops) {
        // All attributes below must be added after this tag is opened and before closeLastTag.
        ops.beginTag("w:documentProtection");
        Integer protectionType = protection.protectionType;
        // When setEdit was never called the edit mode is null and no w:edit attribute is written.
        if (protectionType != null) {
            ops.attributeWithoutNamespace("w:edit", com.tf.write.model.struct.DocumentSettings.protectionModes[protectionType.intValue()]);
        }
        Boolean writeProtected = protection.getWriteProtected();
        if (writeProtected != null) {
            ops.attributeWithoutNamespace("w:formatting", writeProtected.toString());
        }
        // The value set through setEnforcement is read back here and written as the text "true" or
        // "false".
        Boolean enforced = protection.isEnforced();
        if (enforced != null) {
            ops.attributeWithoutNamespace("w:enforcement", enforced.toString());
        }
        Integer cryptProviderType = protection.getSpinCount();
        if (cryptProviderType != null) {
            // Same bounds rule as w:edit: the Integer picks an entry of cryptProviders by index.
            ops.attributeWithoutNamespace("w:cryptProviderType", com.tf.write.model.struct.DocumentSettings.cryptProviders[cryptProviderType.intValue()]);
        }
        // Only whether the key bits are present matters; any non-null value writes the fixed text
        // "hash", and the number itself is not output.
        String cryptAlgorithmClass = protection.getKeyBits() != null ? "hash" : null;
        if (cryptAlgorithmClass != null) {
            ops.attributeWithoutNamespace("w:cryptAlgorithmClass", cryptAlgorithmClass);
        }
        // Likewise, any non-null block size writes the fixed text "typeAny".
        String cryptAlgorithmType = protection.getBlockSize() != null ? "typeAny" : null;
        if (cryptAlgorithmType != null) {
            ops.attributeWithoutNamespace("w:cryptAlgorithmType", cryptAlgorithmType);
        }
        Integer cryptAlgorithmSid = protection.getHashSize();
        if (cryptAlgorithmSid != null) {
            ops.attributeWithoutNamespace("w:cryptAlgorithmSid", cryptAlgorithmSid.toString());
        }
        Integer cryptAlgorithmExt = protection.getCryptVersion();
        if (cryptAlgorithmExt != null) {
            ops.attributeWithoutNamespace("w:cryptSpinCount", cryptAlgorithmExt.toString());
        }
        String cryptProvider = protection.algorithmName;
        if (cryptProvider != null) {
            ops.attributeWithoutNamespace("w:cryptProvider", cryptProvider);
        }
        Long cryptProviderExt = protection.getEditTime();
        if (cryptProviderExt != null) {
            ops.attributeWithoutNamespace("w:algIdExt", cryptProviderExt.toString());
        }
        String cryptProviderExtSource = protection.hashValue;
        if (cryptProviderExtSource != null) {
            ops.attributeWithoutNamespace("w:algIdExtSource", cryptProviderExtSource);
        }
        Long cryptProviderTypeExt = protection.getModifiedTime();
        if (cryptProviderTypeExt != null) {
            ops.attributeWithoutNamespace("w:cryptProviderTypeExt", cryptProviderTypeExt.toString());
        }
        String cryptProviderTypeExtSource = protection.saltValue;
        if (cryptProviderTypeExtSource != null) {
            ops.attributeWithoutNamespace("w:cryptProviderTypeExtSource", cryptProviderTypeExtSource);
        }
        String hash = protection.cryptProvider;
        if (hash != null) {
            ops.attributeWithoutNamespace("w:hash", hash);
        }
        String salt = protection.cryptAlgorithm;
        if (salt != null) {
            ops.attributeWithoutNamespace("w:salt", salt);
        }
        Long unprotectPassword = protection.getCreatedTime();
        if (unprotectPassword != null) {
            ops.attributeWithoutNamespace("w:unprotectPassword", unprotectPassword.toString());
        }
        // Closes the element opened above.
        ops.closeLastTag();
    }

    /**
     * @param enforcement The enforcement property.
     */
    public final void setEnforcement(boolean enforcement) {
        protection.setEnforced(enforcement);
    }

}
