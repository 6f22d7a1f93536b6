/*
 * Creates parse handlers by loading their classes by name through the shared class loader, so
 * callers need no compile-time link to them. Each factory method looks up its constructor once,
 * caches it in a static field, and builds a new instance per call. Any failure, such as a missing
 * class or a constructor that throws, is logged at verbose level and null is returned, so callers
 * must check for null.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.ClassLoaderProvider;
import com.tf.io.CachedZipFile;
import com.tf.show.doc.table.ShowTableShape;

import java.io.InputStream;
import java.lang.reflect.Constructor;

/**
 * The Factory for Handler classes. The handler classes are loaded by
 * reflection.
 */

public final class HandlerFactory {
	private static Constructor pptxHandlerCtor = null;
    private static Class handlerClass = null;
    private static Class readerClass = null;
    private static Class writerClass = null;
    private static Constructor tableHandlerCtor = null;
	
	public static ShowReaderHandler createPptxHandler(CachedZipFile zipFile) {
		
		ShowReaderHandler returnClass = null;
		try {
			if (pptxHandlerCtor == null) {
				pptxHandlerCtor = ClassLoaderProvider.getClassLoader()
						.loadClass("com.tf.show.filter.xml.im.PptxHandler") //$NON-NLS-1$
						.getConstructor(new Class[] {CachedZipFile.class});
			}
			returnClass = (ShowReaderHandler) pptxHandlerCtor
					.newInstance(new Object[] {zipFile});
		} catch (Exception ex) {
			TFLog.verbose(Category.SHOW, ex.getMessage(), ex);
		}
		return returnClass;
	}
	
	public static ParseHandler createTableTagHandler(ShowTableShape showTableShape, InputStream pptStream) {
		ParseHandler returnClass = null;
        try {
            if (tableHandlerCtor == null) {
                tableHandlerCtor = ClassLoaderProvider.getClassLoader()
                    .loadClass("com.tf.show.filter.xml.rt.RTTableTagHandler") //$NON-NLS-1$
                    .getConstructor(new Class[] {ShowTableShape.class, InputStream.class});
            }
            // The table shape and stream are passed in the order the constructor lookup above
            // declared them.
            returnClass = (ParseHandler) tableHandlerCtor
                    .newInstance(new Object[] {showTableShape, pptStream});
        } catch (Exception ex) {
            TFLog.verbose(Category.SHOW, ex.getMessage(), ex);
        }
        return returnClass;
       
    }
    
}
