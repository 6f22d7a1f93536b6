package com.tf.write.filter.docx.types;

import org.xml.sax.SAXException;

/**
 * The value parsers report a bad value as a SAXException that element handlers, which cannot
 * declare it, pass on unchecked; the SAX driver still sees a SAXException.
 */
final class ParseErrors {
    private ParseErrors() {
    }

    static RuntimeException invalid(String message) {
        return ParseErrors.<RuntimeException>sneaky(new SAXException(message));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
