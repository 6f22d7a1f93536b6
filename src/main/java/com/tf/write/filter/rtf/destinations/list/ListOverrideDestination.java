/*
 * Builds one ListOverride. Token 639 links it to a definition registered earlier under that list
 * id, token 660 sets its own override id, and each 10018 token adds a ListLevelsDestination entry,
 * numbered 0, 1, 2 and so on. On close, the override is stored in the reader under its ilfo. An
 * unknown list id sets overrideDef to null, which turns off later level entries, the 660 token and
 * the registration.
 */
package com.tf.write.filter.rtf.destinations.list;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.filter.xmlmodel.wordml.ListOverride2;

/**
 * ListOverride class 를 만들고 ListTable 에 넣어주는 작업을 합니다.
 */
public final class ListOverrideDestination extends AbstractDestination {

    private ListOverride overrideDef = null;
    private ListDefinition listDef = null;
    /**
     * Source of the per-entry level index; it counts every 10018 entry added to this override.
     */
    private int overrideCount = 0;

    public ListOverrideDestination(RTFReader reader) {
        super(reader);
        this.overrideDef = new ListOverride();
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean ok = true;

        switch (token.getId()) {
            case 10018: {
                if (this.overrideDef != null) {
                    ListLevelsDestination level = new ListLevelsDestination(reader);
                    reader.pushDestination(level);
                    ListOverride2 listData = level.listData;
                    this.overrideDef.levels.addElement(listData);
                    if (DebugLog.DEBUG) {
                        // Only a debug check looks at the limit of nine entries; any further
                        // entries are still added.
                        DebugLog.checkTrace(this.overrideDef.levels.size() <= 9, true);
                    }
                    // Post-increment gives 0 to the first entry and 1 to the second.
                    int index = overrideCount++;
                    level.listData.ilvl = new Integer(index);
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

            case 639: {
                // The definition must already be stored by ListDefinitionDestination.onLastClose
                // under this list id. The override stores that definition's listDefId, not the
                // list id itself.
                listDef = reader.getListDefinition(value);
                if (listDef != null) {
                    overrideDef.setIlst(listDef.listDefId);
                } else {
                    DebugLog.checkMessageTrace(!DebugLog.DEBUG,
                            "다음 list id에 해당하는 listDef가 존재하지 않습니다. (list id : " + value + ")",
                            true);
                    // With overrideDef null, later 10018 and 660 tokens do nothing and onLastClose
                    // registers nothing.
                    overrideDef = null;
                }
                break;
            }

            case 660: {
                if (overrideDef != null) {
                    overrideDef.setIlfo(value);
                }
                break;
            }

            case 643: {
                // Token 643 is accepted and ignored.
                break;
            }

            default:
                ok = false;
        }

        return ok;
    }

    @Override
    public final void onLastClose() {
        if (overrideDef != null) {
            // The override is keyed by the id from token 660.
            int listOverrideId = overrideDef.getIlfo().intValue();
            reader.putListOverride(listOverrideId, overrideDef);
        }
    }
}
