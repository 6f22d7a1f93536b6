/*
 * Appends each text chunk to the end of the shared level's lvlText. With the default "%1" set by
 * ListLevelPropertiesDestination, the text "." yields "%1.".
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;

final class ListLevelPrefixDestination extends AbstractDestination {

    ListLevel levelDef;

    public ListLevelPrefixDestination(RTFReader rtfreader, ListLevel defaultListLevel) {
        super(rtfreader);
        levelDef = defaultListLevel;
    }

    @Override
    public final void handleText(String s) {
        levelDef.setLvlText(levelDef.getLvlText() + s);
    }

}
