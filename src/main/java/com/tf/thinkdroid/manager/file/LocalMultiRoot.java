/*
 * Presents several root entries as the children of one synthetic "/" directory that has no parent,
 * reports that it exists, and refuses writes. Every listFiles overload returns the root list
 * passed to the constructor and ignores any filter. Both list overloads build a name array from
 * each root's getName, which for a VirtualLocalRootFile may be its label rather than its folder
 * name.
 */
package com.tf.thinkdroid.manager.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LocalMultiRoot extends LocalFile {
    private LocalFile[] rootList;
    
    public LocalMultiRoot(LocalFile[] rootList) {
        // The empty File path is never shown, since getName and getPath are overridden to return
        // "/".
        super("");
        this.rootList = rootList;
    }

    @Override
    public final FileEntry getParentEntry() {
        return null;
    }

    @Override
    public boolean canWrite() {
        return false;
    }

    @Override
    public File[] listFiles() {
        // Returns the stored array itself, so a caller that changes an element changes this root's
        // children.
        return rootList;
    }

    @Override
    public File[] listFiles(FileFilter filter) {
        return rootList;
    }

    @Override
    public boolean isDirectory() {
        return true;
    }
    
    @Override
    public String getParent() {
        return null;
    }

    @Override
    public boolean exists() {
        return true;
    }

    @Override
    public String getName() {
        return "/";
    }

    @Override
    public String getPath() {
        return "/";
    }
    
    @Override
    public File[] listFiles(FilenameFilter filter) {
        return rootList;
    }

    @Override
    public String[] list(FilenameFilter filter) {
        String[] result = new String[rootList.length];
        for (int i = 0; i < rootList.length; i++) {
            result[i] = rootList[i].getName(); 
        }
        return result;
    }

    @Override
    public String[] list() {
        String[] result = new String[rootList.length];
        for (int i = 0; i < rootList.length; i++) {
            result[i] = rootList[i].getName(); 
        }
        return result;
    }
    
}
