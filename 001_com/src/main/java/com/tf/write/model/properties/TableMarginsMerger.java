package com.tf.write.model.properties;

import com.tf.write.model.struct.Margins;

/**
 * Accumulates margins from several sources. For each side the first source that has it wins, so
 * callers must pass the highest-priority source first.
 */
public final class TableMarginsMerger extends DirtyValue
    {
    private Margins margins;
    private com.tf.write.model.PropertyPool owner;

    public TableMarginsMerger(com.tf.write.model.PropertyPool _owner)
        {
        owner = _owner;
        margins = new com.tf.write.model.struct.Margins();
        }

    @Override
    public final Object getValue()
        {
        return margins;
        }

    @Override
    public final void setValue(Object value)
        {
        // Null and non-Margins values are ignored. Value and unit are merged separately, so one
        // side's value and unit can come from different sources.
        if (value != null && value instanceof Margins)
            {
            Margins other = (Margins)value;
            if (!margins.hasLeft() && other.hasLeft())
                {
                // values and units are indexed as top 0, left 1, bottom 2 and right 3.
                margins.values[1] = other.getLeft();
                }
            if (!margins.hasTop() && other.hasTop())
                {
                margins.values[0] = other.getTop();
                }
            if (!margins.hasRight() && other.hasRight())
                {
                margins.values[3] = other.getRight();
                }
            if (!margins.hasBottom() && other.hasBottom())
                {
                margins.values[2] = other.getBottom();
                }
            if (!margins.hasLeftUnit() && other.hasLeftUnit())
                {
                margins.units[1] = other.units[1];
                }
            if (!margins.hasTopUnit() && other.hasTopUnit())
                {
                margins.units[0] = other.units[0];
                }
            if (!margins.hasRightUnit() && other.hasRightUnit())
                {
                margins.units[3] = other.units[3];
                }
            if (!margins.hasBottomUnit() && other.hasBottomUnit())
                {
                margins.units[2] = other.units[2];
                }
            }
        }

    @Override
    public final boolean isSet()
        {
        // The margins count as complete only when all four values and all four units differ from
        // Integer.MIN_VALUE, the unset marker.
        return margins.values[1] != Integer.MIN_VALUE
            && margins.units[1] != Integer.MIN_VALUE
            && margins.values[0] != Integer.MIN_VALUE
            && margins.units[0] != Integer.MIN_VALUE
            && margins.values[3] != Integer.MIN_VALUE
            && margins.units[3] != Integer.MIN_VALUE
            && margins.values[2] != Integer.MIN_VALUE
            && margins.units[2] != Integer.MIN_VALUE;
        }
    }
