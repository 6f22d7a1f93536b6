/*
 * Builds one ListDefinition from a list group and registers it with the reader when the group
 * closes. Each 640 token pushes a ListLevelDestination whose level is added at once and given the
 * next index. On close, a multilevel list is padded to nine levels, gets an id from the reader and
 * is stored under the list id from token 639.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;

public final class ListDefinitionDestination extends AbstractDestination {

    /**
     * Key used in putListDefinition; it stays 0 if token 639 never arrives.
     */
    private int listId;
    private ListDefinition listDef = null;
    private int levelCount = 0;
    private boolean simple = false;

    public ListDefinitionDestination(RTFReader reader) {
        super(reader);
        this.listDef = new ListDefinition();
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;

        switch (token.getId()) {
            case 640: {
                // A single-level list accepts only its first level. Later 640 tokens are still
                // reported as handled but are ignored.
                if (!(simple && levelCount > 0)) {
                    ListLevelDestination level = new ListLevelDestination(reader);
                    reader.pushDestination(level);
                    // The level is added before its contents are parsed; the pushed destination
                    // fills the same levelDef object later.
                    listDef.addLevel(level.levelDef);
                    level.setLevelIndex(levelCount++);
                }
                break;
            }

            case 641: {
                ListStyleIdDestination lsid = new ListStyleIdDestination(reader, this.listDef);
                reader.pushDestination(lsid);
                break;
            }

            case 638: {
                listDef.setPlt("HybridMultilevel");
                break;
            }

            default:
                ok = false;

        }

        return ok;
    }

    @Override
    public final boolean handleControlValue(ControlToken token, int value) {
        boolean ok = true;
        switch (token.getId()) {

            case 649: {
                // Only the value 1 sets the simple flag, which both limits levels and disables
                // padding. Levels added before this token stay in place.
                if (value == 1) {
                    listDef.setPlt("SingleLevel");
                    simple = true;
                } else {
                    listDef.setPlt("Multilevel");
                }
                break;
            }
            case 653: {
                listDef.setTmpl(value);
                break;
            }
            case 639: {
                listDef.setLsid(value);
                this.listId = value;
                break;
            }
            default:
                ok = false;
        }

        return ok;
    }

    /**
     * At the end of the list definition, we add it to the reader's table of list definitions.
     */
    @Override
    public final void onLastClose() {

        // For example, a list with 3 levels gets levels 3 to 8 added, with jc 0 and empty text,
        // for 9 in all. A list that already has 9 or more gets nothing added.
        while (!simple) {
            if (levelCount >= 9) {
                break;
            }
            ListLevel level = new ListLevel();
            level.setIlvl(levelCount++);
            level.setJc(0);
            level.setLvlText("");
            listDef.addLevel(level);
        }

        // The id is assigned at close, so definitions are numbered in the order their groups
        // close.
        listDef.listDefId = reader.nextListDefId();
        reader.putListDefinition(listId, listDef);
    }

}
