/*
 * Final key-value holder for import settings, backed by a NonNullableHashMap. setProperty returns
 * whatever the map's put returns.
 */
package com.tf.common.framework.documentloader;

import com.tf.common.util.NonNullableHashMap;

public final class ImportProperties {
    private final NonNullableHashMap properties = new NonNullableHashMap(); 

    public final Object getProperty(Object key)
    {
        return properties.get(key);
    }

    public final Object setProperty(Object key, Object value)
    {
        return properties.put(key, value);
    }
}
