package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;

/**
 * The name of a list definition ({\listname Name;}): the text before the ';' goes under "name" in
 * the definition's properties, where ListDefinition.getName reads it.
 */
public final class ListStyleIdDestination extends AbstractDestination {

    private final ListDefinition listDef;

    public ListStyleIdDestination(RTFReader reader, ListDefinition listDef) {
        super(reader);
        this.listDef = listDef;
    }

    @Override
    public final void handleText(String txt) {
        appendText(txt);
    }

    @Override
    public final void onLastClose() {
        String name = text.toString();
        int index = name.indexOf(';');
        if (index >= 0) {
            name = name.substring(0, index);
        }
        if (name.length() > 0) {
            listDef.properties.put("name", name);
        }
    }
}
