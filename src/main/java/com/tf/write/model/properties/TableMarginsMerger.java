/*
 * Accumulates table margins from several sources, where the first source to supply a side wins.
 * setValue copies a side's value or unit only when the merged Margins lacks it and the incoming
 * one has it. getValue returns the accumulating Margins instance itself, and isSet reports whether
 * all eight entries are filled.
 */
package com.tf.write.model.properties;

import com.tf.write.model.struct.Margins;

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
        // Anything that is not a Margins, including null, is ignored.
        if (value != null && value instanceof Margins)
            {
            Margins other = (Margins)value;
            // Both marginValues and marginUnits use position 0 for top, 1 for left, 2 for bottom
            // and 3 for right. Merging a left of 100 and then a left of 200 keeps 100.
            if (!margins.hasLeft() && other.hasLeft())
                {
                margins.marginValues[1] = other.getLeft();
                }
            if (!margins.hasTop() && other.hasTop())
                {
                margins.marginValues[0] = other.getTop();
                }
            if (!margins.hasRight() && other.hasRight())
                {
                margins.marginValues[3] = other.getRight();
                }
            if (!margins.hasBottom() && other.hasBottom())
                {
                margins.marginValues[2] = other.getBottom();
                }
            // Units are merged separately from values, so one source may supply a side's value and
            // a later source its unit.
            if (!margins.hasLeftUnit() && other.hasLeftUnit())
                {
                margins.marginUnits[1] = other.marginUnits[1];
                }
            if (!margins.hasTopUnit() && other.hasTopUnit())
                {
                margins.marginUnits[0] = other.marginUnits[0];
                }
            if (!margins.hasRightUnit() && other.hasRightUnit())
                {
                margins.marginUnits[3] = other.marginUnits[3];
                }
            if (!margins.hasBottomUnit() && other.hasBottomUnit())
                {
                margins.marginUnits[2] = other.marginUnits[2];
                }
            }
        }

    @Override
    public final boolean isSet()
        {
        // Integer.MIN_VALUE marks an unfilled entry. The merge counts as complete only when none
        // of the four values and none of the four units still holds it.
        return margins.marginValues[1] != Integer.MIN_VALUE
            && margins.marginUnits[1] != Integer.MIN_VALUE
            && margins.marginValues[0] != Integer.MIN_VALUE
            && margins.marginUnits[0] != Integer.MIN_VALUE
            && margins.marginValues[3] != Integer.MIN_VALUE
            && margins.marginUnits[3] != Integer.MIN_VALUE
            && margins.marginValues[2] != Integer.MIN_VALUE
            && margins.marginUnits[2] != Integer.MIN_VALUE;
        }
    }
