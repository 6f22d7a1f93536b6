/*
 * Holds document protection and encryption settings plus edit, modified and created times. Most
 * numeric and flag values are boxed and start null, so a getter returning null means its setter
 * was never called. The protection type, salt, hash and crypt string fields are public and set
 * directly.
 */
package com.tf.write.model.struct;

public final class DocumentSettings {
    /** WordML w:edit values of w:documentProtection, indexed by code. */
    public static final String[] PROTECTION_TYPE_NAMES = { "none", "read-only", "comments", "tracked-changes", "forms" };

    /**
     * This is a primitive, so it reads false until setEnforced is called, unlike the boxed fields
     * below.
     */
    private boolean enforced;

    /**
     * Each boxed field stays null until its setter wraps a primitive value into it.
     */
    private Boolean writeProtected;
    private Integer spinCount;

    private Integer keyBits;

    private Integer blockSize;

    private Integer hashSize;

    private Integer cryptVersion;

    /**
     * The three times are stored as boxed longs; nothing here fixes their unit.
     */
    private Long editTime;
    private Long modifiedTime;
    private Long createdTime;

    public final Boolean getWriteProtected() {
        return writeProtected;
    }

    public final void setSpinCount(int spinCount) {
        this.spinCount = Integer.valueOf(spinCount);
    }

    public final void setEditTime(long editTime) {
        this.editTime = Long.valueOf(editTime);
    }

    public final void setWriteProtected(boolean writeProtected) {
        this.writeProtected = Boolean.valueOf(writeProtected);
    }

    public final void setKeyBits(int keyBits) {
        this.keyBits = Integer.valueOf(keyBits);
    }

    public final void setModifiedTime(long modifiedTime) {
        this.modifiedTime = Long.valueOf(modifiedTime);
    }

    public final void setEnforced(boolean enforced) {
        this.enforced = enforced;
    }

    public final boolean isEnforced() {
        return this.enforced;
    }

    public final Integer getSpinCount() {
        return this.spinCount;
    }

    public final void setBlockSize(int blockSize) {
        this.blockSize = Integer.valueOf(blockSize);
    }

    public final void setCreatedTime(long createdTime) {
        this.createdTime = Long.valueOf(createdTime);
    }

    public final Integer getKeyBits() {
        return this.keyBits;
    }

    public final void setHashSize(int hashSize) {
        this.hashSize = Integer.valueOf(hashSize);
    }

    public final Integer getBlockSize() {
        return this.blockSize;
    }

    public final void setCryptVersion(int cryptVersion) {
        this.cryptVersion = Integer.valueOf(cryptVersion);
    }

    public final Integer getHashSize() {
        return this.hashSize;
    }

    public final Integer getCryptVersion() {
        return this.cryptVersion;
    }

    public final Long getEditTime() {
        return this.editTime;
    }

    public final Long getModifiedTime() {
        return this.modifiedTime;
    }

    public final Long getCreatedTime() {
        return this.createdTime;
    }

    /**
     * A public int that starts at 0.
     */
    public int protectionType;
    /**
     * Order and spelling differ from PROTECTION_TYPE_NAMES: index 1 is read-only there but
     * comments here, and these names use underscores instead of hyphens.
     */
    public static final String[] protectionModes = { "tracked_changes", "comments", "forms", "read_only", "none" };
    public String saltValue;
    public String hashValue;
    public String algorithmName;
    /**
     * A fixed two-entry table of provider names, kept apart from the per-instance cryptProvider
     * string.
     */
    public static final String[] cryptProviders = {"rsaAES", "rsaFull"};
    public String cryptProvider;
    public String cryptAlgorithm;

}
