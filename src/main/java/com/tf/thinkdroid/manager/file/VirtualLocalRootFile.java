/*
 * A root folder entry whose display name can be replaced by a label, and whose size and
 * modification time both read as 0.
 */
package com.tf.thinkdroid.manager.file;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class VirtualLocalRootFile extends LocalFile {
    private String mLabel;
    
    public VirtualLocalRootFile(String path) {
        super(path);
    }
    
    public VirtualLocalRootFile(String path, String label) {
        super(path);
        mLabel = label;
    }
    
    @Override
    public String getName() {
        // A null label, including one set later through setLabel, falls back to the file name.
        if (mLabel == null) {
            return super.getName();
        }
        return mLabel;
    }
    
    @Override
    public final long getLastModified() {
        return 0;
    }

    @Override
    public final long getSize() {
        return 0;
    }
    
    public final void setLabel(String label) {
        mLabel = label;
    }
    
}
