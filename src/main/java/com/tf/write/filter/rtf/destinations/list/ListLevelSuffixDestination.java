/*
 * Puts each text chunk in front of the shared level's lvlText. With the default "%1", the text "("
 * yields "(%1"; chunks "a" then "b" yield "ba%1".
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;

final class ListLevelSuffixDestination extends AbstractDestination {

    ListLevel levelDef;

    public ListLevelSuffixDestination(RTFReader rtfreader, ListLevel defaultListLevel) {
        super(rtfreader);
        levelDef = defaultListLevel;
    }

    @Override
    public final void handleText(String s) {
        levelDef.setLvlText(s + levelDef.getLvlText());
    }

}
