/*
 * Holds two lazily created lists: ListLevelsProperties definitions in object slot 0 and
 * NumberingLevels instances in slot 1. Each add method builds its list and marks the slot on first
 * use, so both getters return null until something has been added.
 */
package com.tf.write.model.properties;

import java.util.ArrayList;

public final class NumberingDefinitionProperties extends AbstractProperties
    {
    public static final int LEVELS   = 0;
    /**
     * LEVELS is slot 0 and NUMBERING is slot 1, which matches the ids 1073741824 and 1073741825
     * used when marking.
     */
    public static final int NUMBERING       = 1;
    public static final int nMAX_OBJECT_COUNT = 2;

    public NumberingDefinitionProperties()
        {
        }

    @Override
    protected final void initDefaults()
        {
        }

    @Override
    public final void setField(int  _field)
        {
        if (isFieldSet(_field))
            {
            // With no int, bool or long slots, every field id is treated as an object id. Masking
            // off 0x40000000 gives the slot, so id 1073741825 clears the numbering list.
            objectValues[_field & 0xbfffffff] = null;
            clearObject(_field);
            }
        }

    public final void addNumbering(NumberingLevels _val)
        {
        ArrayList numberings = getNumberings();
        if (numberings == null)
            {
            objectValues[NUMBERING] = numberings = new ArrayList();
            markObject(1073741825);
            }
        numberings.add(_val);
        }

    public final void addListLevels(ListLevelsProperties _val)
        {
        ArrayList levels = getListLevels();
        if (levels == null)
            {
            objectValues[LEVELS] = levels = new ArrayList();
            markObject(1073741824);
            }
        levels.add(_val);
        }

    public final ArrayList getListLevels()
        {
        return (ArrayList)objectValues[LEVELS];
        }

    public final ArrayList getNumberings()
        {
        return (ArrayList)objectValues[NUMBERING];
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
        return 0;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }
    }
