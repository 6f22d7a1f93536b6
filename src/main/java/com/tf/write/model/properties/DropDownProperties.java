/*
 * Holds the selected and default indexes and the item list that fromFormField fills in for
 * drop-down form fields.
 */
package com.tf.write.model.properties;

import java.util.List;

public final class DropDownProperties extends FieldTypeProperties {

    public static int instanceCount = 0;

    public Integer defaultIndex;

    public Integer selectedIndex;

    public List items;

    public DropDownProperties() {
        instanceCount++;
    }
}
