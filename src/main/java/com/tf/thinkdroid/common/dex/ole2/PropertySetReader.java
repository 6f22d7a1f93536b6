package com.tf.thinkdroid.common.dex.ole2;

import com.seltatec.ole.PropertySet;
import com.tf.ole2.PoiPropertySet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an OLE2 property set stream (summary information and the like).
 */
public final class PropertySetReader {

    private PropertySetReader() {
    }

    public static PropertySet read(InputStream in) throws IOException {
        return new PoiPropertySet(in);
    }
}
