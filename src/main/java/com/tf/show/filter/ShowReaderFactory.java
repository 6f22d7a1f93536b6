/*
 * Picks a reader for a presentation by sniffing its content with ShowFormat.detectFormat and
 * instantiating the format's reader class by reflection, passing the target session to its
 * single-argument constructor.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.ClassLoaderProvider;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.lang.reflect.Constructor;

import lombok.SneakyThrows;

/**
 * Factory class for all supported reader classes.
 */
public final class ShowReaderFactory {
    
    public static ShowReader createReader(RoBinary is, DocumentSession target) throws ShowFilterException {
        ShowFormat format = ShowFormat.detectFormat(is);
        System.err.println("============ reader : " + format.getReaderClassName());
        System.err.println("============ writter : " + format.getWriterClassName());
        System.err.println("============ fallback : " + format.getFallbackClassName());
        
        // Unrecognized content is rejected with error code 1002 before any class loading.
        if(format == ShowFormat.NONE)
            throw new ShowFilterException(1002);
        
        return instantiateReader(target, format);
    }
    
    /**
     * SneakyThrows lets the rethrown reflection exception escape without a throws clause, so
     * callers can receive undeclared checked exceptions.
     */
    @SneakyThrows
    private static ShowReader instantiateReader(DocumentSession target, ShowFormat format) {
        ShowReader reader = null;
        @SuppressWarnings("rawtypes")
        Class clazz = null;
        @SuppressWarnings("rawtypes")
        Constructor ctor = null;
        
        String className = format.getReaderClassName();
        // A format without a reader class name yields null rather than an error.
        if(className != null) {
            try {
                clazz = ClassLoaderProvider.getClassLoader().loadClass(className);
                ctor = clazz.getConstructor(new Class[]{DocumentSession.class});
                reader = (ShowReader)ctor.newInstance(new Object[]{target});
            } catch(Exception e) {
                // The failure is logged with the class name and then rethrown unchanged.
                TFLog.verbose(Category.SHOW, "Fail to create ShowReader. (" + className + ")");
                throw e;
            }
        }
        
        return reader;
    }
}
