/*
 * Holds a list-instance reference in the AbstractProperties slot arrays: two int indexes, two
 * string forms and an optional revision. Each setter writes its slot and then marks it as set. An
 * object field id adds the tag 0x40000000 to the slot index, so 1073741824 means object slot 0,
 * while an int id is the bare index. setField decodes the same tag to clear a marked field.
 */
package com.tf.write.model.properties;

public final class ListInstanceProperties extends AbstractProperties
    {
    /**
     * These indexes address two separate arrays. ILFO_INDEX is slot 0 of both intValues and
     * objectValues, so setIlfo and setIlfoIndex do not overwrite each other.
     */
    public static final int ILFO_INDEX = 0;
    public static final int ILVL_INDEX = 1;
    public static final int REVISION_REF = 2;
    public static final int nMAX_OBJECT_COUNT = 3;

    public ListInstanceProperties()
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
            // A set bit 30 routes the id to the object array. Masking with 0xbfffffff strips only
            // that bit, so id 0x40000002 clears objectValues[2].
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

    public final void setIlfo(String  _ilfo)
        {
        objectValues[ILFO_INDEX] = _ilfo;
        markObject(1073741824);
        }

    public final void setIlvl(String  _ilvl)
        {
        objectValues[ILVL_INDEX] = _ilvl;
        markObject(1073741825);
        }

    public final void setIlfoIndex(int _index)
        {
        intValues[ILFO_INDEX] = _index;
        markInt(ILFO_INDEX);
        }

    public final void setIlvlIndex(int  _index)
        {
        intValues[ILVL_INDEX] = _index;
        markInt(ILVL_INDEX);
        }

    public final int getIlfoIndex()
        {
        return intValues[ILFO_INDEX];
        }

    public final int getIlvlIndex()
        {
        return intValues[ILVL_INDEX];
        }

    public final String getIlfo()
        {
        return (String)objectValues[ILFO_INDEX];
        }

    public final void setRevisionRef(RevisionProperties val) 
        {
        objectValues[REVISION_REF] = val;
        markObject(1073741826);
        }

    public final RevisionProperties getRevisionRef()
        {
        return (RevisionProperties)objectValues[REVISION_REF];
        }

    @Override
    public final boolean hasAnnot()
        {
        // Tests bit 2 (value 4) of objectSet, the position that matches the REVISION_REF slot
        // index.
        return (objectSet & 4L) > 0;
        }

    @Override
    public final String toString()
        {
        return String.format("[ILFO=%d, ILVL=%d]", intValues[ILVL_INDEX], intValues[ILFO_INDEX]);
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
        // Only ILFO_INDEX and ILVL_INDEX use int slots, which gives two.
        return 2;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }
    }
