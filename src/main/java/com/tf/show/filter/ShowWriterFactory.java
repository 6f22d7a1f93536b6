/*
 * Chooses and builds a writer for a numeric filter type, loading the class named by the matching
 * ShowFormat and calling its session constructor. New or template documents force the PPTX
 * fallback writer, and the static fallbackUsed flag makes that choice stick for every later PPTX
 * or PPSX write in the process. Unknown types and reflection failures are logged and give null.
 */
package com.tf.show.filter;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.ClassLoaderProvider;
import com.tf.common.framework.context.DocumentContext;
import com.tf.show.doc.ShowDoc;
import com.seltatec.io.DocumentSession;

import java.lang.reflect.Constructor;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShowWriterFactory {

	/**
	 * Once true it is never reset here; it is set by a forced PPTX or PPSX save, or by a forced
	 * PPT or PPS save that itself still uses the normal PPT writer.
	 */
	private static boolean fallbackUsed = false;
    
    public static final ShowWriter createWriter(ShowDoc doc, DocumentSession target, int filterType) {
    	
        boolean forceFallback = DocumentContext.get(doc).isNewFile() || DocumentContext.get(doc).isTemplateFile();
        
        return instantiateWriter(target, filterType, forceFallback);
    }

    private static final ShowWriter instantiateWriter(DocumentSession target, int filterType, boolean forceFallback) {
        ShowWriter writer = null;
        @SuppressWarnings("rawtypes")
        Class clazz = null;
        @SuppressWarnings("rawtypes")
        Constructor ctor = null;
        String className = null;

        // Codes follow ShowFormat's file type codes; template types 302 and 305 have no case, so
        // they reach the unsupported branch below.
        switch(filterType) {
        case 304: // PPTX
        case 306: // PPSX
        	if (fallbackUsed || forceFallback) {
        		className = ShowFormat.PPTX.getFallbackClassName();
        		fallbackUsed = true;
        	} else {
        		className = ShowFormat.PPTX.getWriterClassName();
        	}
            break;

        case 301: // PPT
        case 303: // PPS
            className = ShowFormat.PPT.getWriterClassName();
            
            if (forceFallback) {
            	fallbackUsed = true;
            }
            break;
        case 51: // PDF
            className = ShowFormat.PDF.getWriterClassName();
            break;
        case 52: // SVG
            className = ShowFormat.SVG.getWriterClassName();
            break;
        case 308: // HTML
            className = ShowFormat.HTML.getWriterClassName();
            break;
        }

        if (className != null) {
            try {
                clazz = ClassLoaderProvider.getClassLoader().loadClass(className);
                ctor = clazz.getConstructor(new Class[]{DocumentSession.class});
                writer = (ShowWriter)ctor.newInstance(new Object[]{target});
            } catch(Exception e) {
                TFLog.verbose(Category.SHOW, "Fail to create ShowWriter. (" + className + ") " + e);
            }
        } else {
            TFLog.verbose(Category.SHOW, "Don`t supported format by show. filterTyep = " + filterType);
        }

        return writer;
    }
}
