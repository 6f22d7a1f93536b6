/*
 * Picks the importer for the runtime. On Dalvik it loads AndroidDocumentImporter by name through
 * reflection and calls its Object constructor with parent. Elsewhere it builds a plain
 * DocumentImporter and ignores parent. Any reflection failure is printed, and null is returned.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.util.PlatformInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class DocumentImporterFactory {
    public static DocumentImporter create(Object parent) {
        DocumentImporter importer = null;
        
        if (PlatformInfo.isDalvik()) {
            try {
                Class importerClass = Class.forName("com.tf.common.framework.documentloader.AndroidDocumentImporter");
                Constructor importerConstructor = importerClass.getConstructor(new Class[] { Object.class });
                
                // A constructor failure, such as a ClassCastException when parent is not an
                // activity, arrives wrapped in InvocationTargetException and leaves importer null.
                importer = (DocumentImporter) importerConstructor.newInstance(new Object[] { parent });
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } else {
            importer = new DocumentImporter();
        }
        
        return importer;
    }
}
