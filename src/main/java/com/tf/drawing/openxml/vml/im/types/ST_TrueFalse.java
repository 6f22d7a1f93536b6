package com.tf.drawing.openxml.vml.im.types;

import org.xml.sax.SAXException;

/**
 * Simple type for boolean attribute values in VML.
 */
public enum ST_TrueFalse {
    True {
        @Override
        public final boolean asBoolean() {
            return true;

        }
    }, False {
        @Override
        public final boolean asBoolean() {
            return false;

        }
    };

    public abstract boolean asBoolean();


    /**
     * Parses an attribute value. Only "t", "true", "f" and "false" are accepted; any other value,
     * including <code>null</code>, raises a {@link SAXException} that is not declared.
     */
    public static ST_TrueFalse parse(String in) {
        if (in != null) {
            if (in.equals("f") || in.equals("false")) {
                // Only the lowercase forms "f", "false", "t" and "true" are accepted, so "False"
                // or "TRUE" also fall through to the exception below.
                return (False);

            } else if (in.equals("t") || in.equals("true")) {
                return (True);

            }
        }

        // Null and any other string end here. The exception escapes undeclared, so callers see a
        // SAXException without a throws clause.
        throw sneakyThrow(new SAXException("invalid ST_TrueFalse value : " + in));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original checked exception is thrown
        // unchanged.
        throw (T) thrown;
    }
}
