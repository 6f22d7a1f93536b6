/*
 * Describes one list definition: an int id, several string attributes and a lazily created list of
 * ListLevelProperties levels. addLevel builds the level list on first use. duplicate, which copy
 * and clone both call, gives the copy a new list made of per-level duplicates. Field ids follow
 * the scheme of the sibling properties classes: int ids are the bare slot index, and object ids
 * add 0x40000000.
 */
package com.tf.write.model.properties;

import java.util.ArrayList;

public final class ListLevelsProperties extends AbstractProperties
    {
    /**
     * LIST_ID and LIST_NAME both equal 0 without colliding, because the first indexes intValues
     * and the second indexes objectValues.
     */
    public static final int LIST_ID = 0;
    public static final int LIST_NAME = 0;
    public static final int TEMPLATE = 1;
    public static final int STYLE_LINK = 2;
    public static final int STYLE_NAME = 3;
    public static final int TABS = 4;
    public static final int LEVEL_TEXT = 5;
    public static final int LEVELS = 6;
    public static final int nMAX_OBJECT_COUNT = 7;

    public ListLevelsProperties()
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
            if ((_field & 0x40000000) > 0)
                {
                objectValues[_field & 0xbfffffff] = null;
                clearObject(_field);
                }
            else
                {
                intValues[_field] = 0;
                clearInt(_field);
                }
            }
        }

    public final void addLevel(ListLevelProperties _level)
        {
        ArrayList levels = getLevels();
        // The list exists only after the first add, so getLevels returns null until then and
        // callers must handle that.
        if (levels == null)
            {
            objectValues[LEVELS] = levels = new ArrayList();
            markObject(1073741830);
            }

        levels.add(_level);
        }

    @Override
    public final com.tf.common.util.algo.Copyable copy()
        {
        return duplicate();
        }

    @Override
    public final Object clone()
        {
        return duplicate();
        }

    public final void setListId(int  _id)
        {
        intValues[LIST_ID] = _id;
        markInt(LIST_ID);
        }

    public final int getListId()
        {
        return intValues[LIST_ID];
        }

    public final void setListName(String  _val)
        {
        objectValues[LIST_NAME] = _val;
        markObject(1073741824);
        }

    public final void setTemplate(String  _val)
        {
        objectValues[TEMPLATE] = _val;
        markObject(1073741825);
        }

    public final void setStyleLink(String  _link)
        {
        objectValues[STYLE_LINK] = _link;
        markObject(1073741826);
        }

    public final void setNumStyle(String  _name)
        {
        objectValues[STYLE_NAME] = _name;
        markObject(1073741827);
        }

    public final void setTabStops(String  _tabs)
        {
        objectValues[TABS] = _tabs;
        markObject(1073741828);
        }

    public final void setLevelText(String  _val)
        {
        objectValues[LEVEL_TEXT] = _val;
        markObject(1073741829);
        }

    public final ArrayList getLevels()
        {
        return (ArrayList)objectValues[LEVELS];
        }

    @Override
    public final AbstractProperties duplicate()
        {
        // Whatever list super.duplicate leaves in the copy's LEVELS slot is read here and then
        // replaced by a new list.
        ListLevelsProperties dup = (ListLevelsProperties)super.duplicate();
        ArrayList levels = dup.getLevels();
        if (levels != null)
            {
                ArrayList<ListLevelProperties> newLevels = new ArrayList<ListLevelProperties>(levels.size());
            int n = 0;
            for(int nSize = levels.size(); n < nSize; ++n)
                {
                ListLevelProperties level = (ListLevelProperties)levels.get(n);
                // Each element in the copy becomes its own duplicate() result instead of the same
                // reference the source list holds.
                level = (ListLevelProperties) level.duplicate();
                newLevels.add(level);
                }

            dup.objectValues[LEVELS] = newLevels;
            // Re-marking keeps the LEVELS slot flagged as set on the copy after the direct array
            // write.
            dup.markObject(1073741830);
            }
        return dup;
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
        // Only LIST_ID uses an int slot. The other six constants index objectValues, which gives
        // the object count of seven.
        return 1;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }
    }
