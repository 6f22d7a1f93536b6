/*
 * Groups level overrides for one numbering instance: a start index and a level index as ints, plus
 * a SparseArray of ListOverrideEntry objects keyed by level number in object slot 0. putLevel
 * creates the sparse array on first use, and getLevel returns null while it is absent. copy,
 * duplicate and clone all go through copyLevels, which puts duplicated entries into the copy
 * instead of the source's references.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.SparseArray;

public final class NumberingLevels extends AbstractProperties
    {
    public static final int nMAX_INT_COUNT = 2;
    public static final int START_INDEX = 0;
    public static final int LEVEL_INDEX = 1;
    public static final int LEVELS       = 0;
    public static final int nMAX_OBJECT_COUNT = 1;

    public NumberingLevels()
        {
        }

    @Override
    protected final void initDefaults()
        {
        }

    @Override
    public final void setField(int  field)
        {
        if (isFieldSet(field))
            {
            if ((field & 0x40000000) > 0)
                {
                objectValues[field & 0xbfffffff] = null;
                clearObject(field);
                }
            else
                {
                intValues[field] = 0;
                clearInt(field);
                }
            }
        }

    public final void putLevel(int  levelIndex, ListOverrideEntry level)
        {
        SparseArray levels = getLevels();
        if (levels == null)
            {
            objectValues[LEVELS] = levels = new SparseArray();
            markObject(1073741824);
            }
        levels.put(levelIndex,level);
        }

    public final void setStartIndex(int  _index)
        {
        intValues[START_INDEX] = _index;
        markInt(START_INDEX);
        }

    public final void setLevelIndex(int  level)
        {
        intValues[LEVEL_INDEX] = level;
        markInt(LEVEL_INDEX);
        }

    public final int getStartIndex()
        {
        return intValues[START_INDEX];
        }

    public final int getLevelIndex()
        {
        return intValues[LEVEL_INDEX];
        }

    public final ListOverrideEntry getLevel(int  _int)
        {
        SparseArray levels = getLevels();
        // Returns null when no level has ever been put, instead of failing on the missing array.
        return (ListOverrideEntry)(levels == null ? null : levels.get(_int));
        }

    private SparseArray getLevels()
        {
        return (SparseArray)objectValues[LEVELS];
        }

    private NumberingLevels copyLevels()
        {
        // super.duplicate is called directly because this class's own duplicate would loop back
        // into copyLevels.
        NumberingLevels result = (NumberingLevels)super.duplicate();

        SparseArray levels = getLevels();
        if (levels != null)
            {
            int count = levels.size();
            // An existing but empty sparse array is not rebuilt, so the copy keeps whatever
            // super.duplicate placed in that slot.
            if (count > 0)
                {
                SparseArray newLevels = new SparseArray(levels.size());

                for(int n = 0; n < count; ++n)
                    {
                    // Walks positions 0 to count-1 and reads the key at each one. Sparse keys such
                    // as 0, 3 and 8 are therefore re-inserted under those same keys.
                    int key = levels.keyAt(n);
                    ListOverrideEntry entry = (ListOverrideEntry)levels.get(key);
                    entry = (ListOverrideEntry) entry.duplicate();
                    newLevels.put(key, entry);
                    }

                // The tagged id 0x40000000 selects slot 0, and the rebuilt array goes into the
                // copy, not into this object.
                result.setObject(1073741824,newLevels);
                }
            }

        return result;
        }

    @Override
    public final com.tf.common.util.algo.Copyable copy()
        {
        return copyLevels();
        }

    @Override
    public final AbstractProperties duplicate()
        {
        return copyLevels();
        }

    @Override
    public final Object clone()
        {
        return copyLevels();
        }

    @Override
    public final int longCount()
        {
        return 0;
        }

    @Override
    public final int boolCount()
        {
        return 0;
        }

    @Override
    public final int intCount()
        {
        return 2;
        }

    @Override
    public final int objectCount()
        {
        // There is one object slot, LEVELS. intCount covers START_INDEX and LEVEL_INDEX.
        return 1;
        }
    }
