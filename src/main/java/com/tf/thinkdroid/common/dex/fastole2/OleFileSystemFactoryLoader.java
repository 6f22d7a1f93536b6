/*
 * Loads a class by name through the inherited instantiate helper and returns it as an
 * IOleFileSystemFactory, so callers get a ready factory or an unchecked failure.
 */
package com.tf.thinkdroid.common.dex.fastole2;

import com.tf.thinkdroid.common.dex.SecondaryDexLoader;
import com.seltatec.ole.IOleFileSystemFactory;

public final class OleFileSystemFactoryLoader extends SecondaryDexLoader {
    
    public static IOleFileSystemFactory createFileSystemFactory() {
        try {
            IOleFileSystemFactory factory = (IOleFileSystemFactory) instantiate("com.tf.fastole2.TFOleFsFactory");
            return factory;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // The checked ClassNotFoundException becomes a RuntimeException that keeps only the
            // message, so callers need no throws clause but lose the original cause.
            throw new RuntimeException(e.getMessage());
        }
    }
}
