/*
 * Maps a numeric file type to the name of a reader class and builds it by reflection, passing the
 * session to its DocumentSession constructor. Classes are looked up first by name and then through
 * a secondary class loader. Failures to find or construct a class give null. Other throwables,
 * including the checked ImportException, are rethrown unchanged through sneakyThrow, even though
 * the method declares no checked exceptions.
 */
package com.tf.write.filter;

import com.tf.base.TFLog;
import com.seltatec.io.DocumentSession;

import java.lang.reflect.InvocationTargetException;

public final class ImporterFactory {
    public static Importer createImporter(int fileType, DocumentSession ds) {
        try {
            String factoryClsName;
            switch(fileType) {
            // Any type not listed below, including unknown codes, falls through to the plain text
            // reader.
            case 101:
                factoryClsName = "com.tf.write.filter.doc.WordDoc";
                break;
            case 103:
                factoryClsName = "com.tf.write.filter.rtf.RTFReader";
                break;
            case 104:
                factoryClsName = "com.tf.write.filter.WordMLReader";
                break;
            case 108:
                // Thrown inside the try, so it reaches the caller through sneakyThrow rather than
                // being turned into null.
                throw new ImportException(6);
            case 111:
                factoryClsName = "com.tf.write.filter.docx.im.DocxReader";
                break;
            case 122:
                factoryClsName = "com.tf.write.filter.hwp50.HwpReader";
                break;
            case 131:
                factoryClsName = "com.tf.write.filter.html.im.HtmlImporter";
                break;
            case 141:
                factoryClsName = "com.tf.write.filter.odt.im.OdtReader";
                break;
            default:
                factoryClsName = "com.tf.write.filter.PlainTextReader";
                break;
            }

            Class theClass;

            try {
                // Class.forName uses this class's own loader; the secondary loader is tried only
                // when this lookup fails.
                theClass = Class.forName(factoryClsName);
            } catch (ClassNotFoundException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);

                // try to load class from secondary loader.
                TFLog.verbose(TFLog.Category.DEFAULT, "try to load a " + factoryClsName + " class from secondary loader.");

                try {
                    theClass = com.tf.common.ClassLoaderProvider.getSecondaryLoader().loadClass(factoryClsName);
                } catch (ClassNotFoundException e2) {
                    TFLog.verbose(TFLog.Category.DEFAULT, "can not load a " + factoryClsName + " class from secondary loader.", e2);
                    theClass = null;
                    return null;
                }
            }

            Importer imprt;
            try {
                // Requires a public constructor taking a DocumentSession. A class that is not an
                // Importer fails the cast with a ClassCastException, which none of these catches
                // handle, so the outer catch rethrows it.
                imprt = (Importer) theClass.getConstructor(DocumentSession.class).newInstance(ds);
            } catch (IllegalArgumentException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            } catch (SecurityException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            } catch (InstantiationException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            } catch (IllegalAccessException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            } catch (InvocationTargetException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            } catch (NoSuchMethodException e) {
                TFLog.verbose(TFLog.Category.DEFAULT, "exception on getImporter", e);
                imprt = null;
            }

            return imprt;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is not checked at runtime and the throwable leaves as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
