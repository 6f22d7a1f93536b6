package com.tf.write.model.properties;

/**
 * Stores one level override: a start value, an override id and an optional replacement
 * ListLevelProperties. The two ints are addressed by bare slot index, and the level uses object id
 * 0x40000000.
 */
public final class ListOverrideEntry extends AbstractProperties
    {
    public static final int ILVL_OVERRIDE = 1;
    /**
     * START_OVERRIDE and LEVEL both use 0, but in different arrays. ILVL_OVERRIDE is int slot 1,
     * which setOverrideId writes.
     */
    public static final int START_OVERRIDE  = 0;
    public static final int nMAX_INT_COUNT = 2;
    public static final int LEVEL = 0;
    public static final int nMAX_OBJECT_COUNT = 1;

    public ListOverrideEntry()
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
            // Any of the top three bits sends the id to the object branch. With the only object id
            // being 0x40000000, masking with 0xbfffffff yields slot 0.
            if ((field & 0xe0000000) == 0)
                {
                intValues[field] = 0;
                clearInt(field);
                }
            else
                {
                objectValues[field & 0xbfffffff] = null;
                clearObject(field);
                }
            }
        }

    public final void setStartOverride(int  val)
        {
        intValues[START_OVERRIDE] = val;
        markInt(START_OVERRIDE);
        }

    @Override
    public final boolean getBool(int  i)
        {
        // The class has no bool slots (boolCount is 0), so every index reads false.
        return false;
        }

    public final void setLevel(ListLevelProperties val) 
        {
        objectValues[LEVEL] = val;
        markObject(1073741824);
        }

    public final int getStartOverride()
        {
        return intValues[START_OVERRIDE];
        }

    public final void setOverrideId(int  val)
        {
        intValues[ILVL_OVERRIDE] = val;
        markInt(ILVL_OVERRIDE);
        }

    public final ListLevelProperties getLevel()
        {
        return (ListLevelProperties)objectValues[LEVEL];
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
        return nMAX_OBJECT_COUNT;
        }
    }
