/*
 * Adapts java.io.File to the FileEntry view so local paths can be listed alongside font entries;
 * each FileEntry getter delegates to the matching File method.
 */
package com.tf.thinkdroid.manager.file;

import java.io.File;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LocalFile extends File implements FileEntry {
    public LocalFile(String path) {
        super(path);
    }

    @Override
    public long getSize() {
        return super.length();
    }

    @Override
    public long getLastModified() {
        return super.lastModified();
    }

    @Override
    public String getId() {
        // A plain local file has no identifier of its own; FontEntry is the kind that supplies
        // one.
        return null;
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getPath() {
        return super.getPath();
    }

    @Override
    public boolean isDirectory() {
        return super.isDirectory();
    }

    @Override
    public boolean isHidden() {
        return super.isHidden();
    }

    @Override
    public FileEntry getParentEntry() {
        // getParentFile yields null when the path has no parent part, such as "/" or a bare name;
        // otherwise the parent is rebuilt as a plain LocalFile, not as the caller's subclass.
        File parent = super.getParentFile();
        return (parent != null) ? new LocalFile(parent.getPath()) : null;
    }
}
