/*
 * Static lookups over the numbering properties in a PropertyPool. A numbering entry
 * (NumberingLevels) is chosen by its getStartIndex(), which callers pass as the number id. Its
 * getLevelIndex() links it to the ListLevelsProperties whose getListId() is equal. Each lookup
 * uses the first matching entry and gives null when no entry matches.
 */
package com.tf.write.model.list;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.ListOverrideEntry;

import java.util.ArrayList;

public final class ListUtils {

    public static ListLevelsProperties findAbstractNumById(PropertyPool propertyStore, int ilvlIndex) {
        // Missing numbering properties, or either of their lists, gives null.
        if (propertyStore.getNumberingProperties() == null
                || propertyStore.getNumberingProperties().getNumberings() == null
                || propertyStore.getNumberingProperties().getListLevels() == null)
            return null;

        final ArrayList numsDef = propertyStore
                .getNumberingProperties().getNumberings();
        for (int i = 0, cnt = numsDef.size(); i < cnt; i++) {
            NumberingLevels numDef = (NumberingLevels) numsDef.get(i);
            Integer startIndex = numDef.getStartIndex();
            // Entries whose start index is null are skipped.
            if (startIndex == null)
                continue;
            if (startIndex.intValue() == ilvlIndex) {
                final ArrayList defsList = propertyStore.getNumberingProperties().getListLevels();

                int abstractNumId = numDef
                        .getLevelIndex();

                for (int j = 0, size = defsList.size(); j < size; j++) {
                    ListLevelsProperties levels = (ListLevelsProperties) defsList
                            .get(j);
                    if (levels.getListId() == abstractNumId) {
                        return levels;
                    }
                }
                // Only the first entry with that start index is tried; if no definition carries
                // its id, the result is null.
                break;
            }
        }
        return null;
    }

    /**
     * 리스트 참조 값으로 리스트 옵션들이 지정된 값을 반환한다.
     * 
     * @param propertyStore
     * @param listRef
     * @deprecated
     */
    @Deprecated
    public static ListLevelsProperties findAbstractNumByRef(PropertyPool propertyStore,
    		ListInstanceProperties listRef) {
        ListLevelsProperties result = null;
        if (listRef != null) {
            // Delegates with the reference's getIlvlIndex() as the number id; a null reference
            // gives null.
            result = findAbstractNumById(propertyStore, listRef.getIlvlIndex());
        }
        return result;
    }

    /**
     * 리스트 레벨 값을 찾아온다.
     * 
     * @param propertyStore
     * @param ilfoIndex
     * @param ilvlIndex
     */
    public static ListLevelProperties findListLevel(PropertyPool propertyStore, int ilfoIndex, int ilvlIndex) {
        // An id of 0 or below, or missing numbering data, gives null.
        if (ilfoIndex <= 0 || propertyStore.getNumberingProperties() == null
                || propertyStore.getNumberingProperties().getNumberings() == null
                || propertyStore.getNumberingProperties().getListLevels() == null)
            return null;

        ArrayList numsDef = propertyStore
                .getNumberingProperties().getNumberings();
        for (int i = 0, cnt = numsDef.size(); i < cnt; i++) {
            NumberingLevels numDef = (NumberingLevels) numsDef.get(i);
            // Only entries with field 0 set take part.
            if (!numDef.isFieldSet(0))
                continue;
            int startIndex = numDef.getStartIndex();
            if (ilfoIndex == startIndex) {

                ListOverrideEntry lvlOvd = numDef
                        .getLevel(ilvlIndex);
                // A per-level override on the numbering entry wins over the abstract definition
                // when it carries a level.
                if (lvlOvd != null) {
                    ListLevelProperties level = lvlOvd
                            .getLevel();
                    if (level != null)
                        return level;
                }

                int abstractNumId = numDef.getLevelIndex();

                final ArrayList defsList = propertyStore.getNumberingProperties().getListLevels();
                for (int j = 0, s = defsList.size(); j < s; j++) {
                    ListLevelsProperties levels = (ListLevelsProperties) defsList.get(j);
                    if (abstractNumId == levels.getListId()) {
                        // A definition without a levels list gives null; otherwise the entry at
                        // ilvlIndex is returned, which may itself be null.
                        if (levels.getLevels() == null) {
                            break;
                        } else {
                            final ListLevelProperties levelInfo = (ListLevelProperties) levels
                                    .getLevels().get(ilvlIndex);
                            return levelInfo;
                        }
                    }
                }

                // The search stops after the first entry with the matching id, even when no
                // definition was found.
                break;
            }
        }
        return null;
    }

    
    public static NumberingLevels findNumDef(PropertyPool propertyStore, int discreteNum) {
        // Matches the first entry with field 0 set whose start index equals discreteNum;
        // ListManager uses it to turn a number id into its abstract id.
        ArrayList numsDef = propertyStore.getNumberingProperties().getNumberings();
        if (numsDef != null) {
            for (int i = 0, cnt = numsDef.size(); i < cnt; i++) {
                NumberingLevels listNumDef = (NumberingLevels) numsDef.get(i);
                if (listNumDef.isFieldSet(0)
                        && listNumDef.getStartIndex() == discreteNum) {
                    return listNumDef;
                }
            }
        }
        return null;
    }

}
