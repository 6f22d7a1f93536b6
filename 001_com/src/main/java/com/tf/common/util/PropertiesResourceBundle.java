package com.tf.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class PropertiesResourceBundle extends LocalizedBundle {

    TFProperties properties = new TFProperties();

    public PropertiesResourceBundle(final InputStream ins) throws IOException {
        properties.load(ins);
    }

    @Override
    public final Object handleGetObject(final String s) {
        return properties.get(s);
    }

    @Override
    public final Enumeration getKeys() {
        final PropertiesResourceBundle pResourceBundle = this;

        Enumeration aKeys;
        if (pResourceBundle.parent != null) {
            final Enumeration enumeration1 = properties.keys();
            final Enumeration enumeration2 = pResourceBundle.parent.getKeys();

            // own keys first, then the parent's keys that are not overridden here
            aKeys = new Enumeration() {
                Object next;

                public final boolean hasMoreElements() {
                    if (next == null)
                        nextElement(); 
                    return next != null;
                }

                public final Object nextElement() {
                    Object object = next;
                    if (enumeration1.hasMoreElements()) {
                        next = enumeration1.nextElement();
                    } else {
                        next = null;
                        while ((next == null ) && enumeration2.hasMoreElements()) {
                            next = enumeration2.nextElement();
                            if (properties.containsKey(next))
                                next = null; 
                        }
                    }
                    return object;
                }

            };
        } else {
            aKeys = properties.keys();
        }
        return aKeys;
    }
}
