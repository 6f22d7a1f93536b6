/*
 * Wraps one public raw HashMap, created empty with initial capacity three.
 */
package com.tf.write.filter.docx.types;

import java.util.HashMap;

public final class StringMapHolder
{
    public HashMap map = new HashMap(3);
}
