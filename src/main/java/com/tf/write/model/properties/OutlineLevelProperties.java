/*
 * A Style variant (style type 3) that adds one int slot at index defaultPriority for the outline
 * level. The slot defaults to -1 and is read and written through the IndexSlots first-index
 * accessors.
 */
package com.tf.write.model.properties;

public final class OutlineLevelProperties extends Style implements IndexSlots
    {

    public static final int LEVEL_INDEX = defaultPriority;

    @Override
    protected final void initDefaults()
        {
        super.initDefaults();
        intValues[LEVEL_INDEX]	= -1;
        }

    @Override
    public final void setFirstIndex(int _val)
        {
        intValues[LEVEL_INDEX] = _val;
        markInt(LEVEL_INDEX);
        }

    @Override
    public final int getStyleType()
        {
        return 3;
        }

    @Override
    public final int getFirstIndex()
        {
        return intValues[LEVEL_INDEX];
        }
    
    @Override
    public final int intCount()
        {
        // The count reaches one past LEVEL_INDEX so that the int array has room for the added
        // slot.
        return LEVEL_INDEX + 1;
        }
    }
