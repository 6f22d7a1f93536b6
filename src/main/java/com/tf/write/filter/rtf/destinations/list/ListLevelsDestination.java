/*
 * Builds one ListOverride2 entry for a list override. Integer 618 sets the start override, and 644
 * allows a later 640 token to read a full level definition. The parent ListOverrideDestination
 * adds listData to its override and sets its ilvl right after pushing this destination.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListOverride2;

/**
 * This destination builds and holds a list override.
 */
public final class ListLevelsDestination extends AbstractDestination {

    ListOverride2 listData = null;

    private boolean hasLevels = false;

    public ListLevelsDestination(RTFReader reader) {
        super(reader);
        this.listData = new ListOverride2();
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;

        switch (token.getId()) {
            case 640: {
                // Without an earlier 644, any 640 token is consumed without effect; a second 640
                // replaces the first level.
                if (hasLevels) {
                    ListLevelDestination level = new ListLevelDestination(reader);
                    reader.pushDestination(level);
                    this.listData.level = level.levelDef;
                    // Relies on listData.ilvl, which the parent sets right after creating this
                    // destination and before any token is seen.
                    level.setLevelIndex(listData.ilvl);
                }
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

            case 618: {
                this.listData.startOverride = new Integer(value);
                break;
            }

            case 644: {
                hasLevels = true;
                break;
            }

            // Token 645 is accepted and ignored.
            case 645: {
                break;
            }

            default:
                ok = false;
        }

        return ok;
    }

}
