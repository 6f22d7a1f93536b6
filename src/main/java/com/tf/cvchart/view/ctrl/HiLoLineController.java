/*
 * Builds up to three AxisView children from a chart group model's axes A, B and C, then gives each
 * one a placement byte. Views are built only when A and B both exist and ChartChecks.isValidChart
 * returns false. Axis B is given an empty AxisScale first if it has no plotFormat. assignPositions
 * places each of the first two views by how the other one is crossed and reversed, swapping
 * positions for a right-to-left format, and sets the third to placement 4. Lookups find children
 * by index, by placement or by crossing type.
 */
package com.tf.cvchart.view.ctrl;

import com.tf.cvchart.doc.ChartGroup;
import com.tf.cvchart.doc.ChartGroupModel;
import com.tf.cvchart.doc.ChartModelBase;
import com.tf.cvchart.doc.rec.AxisScale;
import com.tf.cvchart.doc.util.ChartChecks;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class HiLoLineController extends ViewGroup2 {

    public HiLoLineController(ChartModelBase data, LayoutNode parent) {
        super(data, parent);
    }

    @Override
    public final void build() {
        clearChildren();

        ChartGroupModel model = (ChartGroupModel) data;
        ChartGroup axisA = model.getAxisA();
        ChartGroup axisB = model.getAxisB();
        ChartGroup axisC = model.getAxisC();

        if (axisA != null && axisB != null && !ChartChecks.isValidChart(model)) {
            if (axisA != null) {
                addGroup(new AxisView(axisA, this));
            }

            if (axisB != null) {
                if (axisB.plotFormat == null) {
                    // This writes the new AxisScale into the model itself, so it persists after
                    // build.
                    axisB.plotFormat = new AxisScale();
                }
                addGroup(new AxisView(axisB, this));
            }

            if (axisC != null) {
                addGroup(new AxisView(axisC, this));
            }

            if (getChildCount() > 0) {
                assignPositions();
            }
        }
    }

    public final void assignPositions() {
        if (getChildCount() == 0) {
            return;
        }

        boolean rightToLeft = ((AxisGroupView) this.parent).getFormat().isRightToLeft();
        AxisView first = getEntryAt((byte) 0);
        AxisView second = getEntryAt((byte) 1);
        AxisView third = getEntryAt((byte) 2);

        if (rightToLeft) {
            // Each of the first two views is placed by the other's crossing. The second view uses
            // view 0, the first uses view 1, and the right-to-left case swaps the position pairs.
            setEntryPosition(second, (byte) 0, (byte) 3, (byte) 1);
            setEntryPosition(first, (byte) 1, (byte) 2, (byte) 0);
        } else {
            setEntryPosition(second, (byte) 0, (byte) 2, (byte) 0);
            setEntryPosition(first, (byte) 1, (byte) 3, (byte) 1);
        }

        if (third != null) {
            third.placement = 4;
        }
    }

    public final AxisView getEntryAt(byte i) {
        // Returns null for any index past the last child.
        return (i > getChildCount() - 1) ? null : (AxisView) getChild(i);
    }

    public final AxisView findEntryByHeight(byte pos) {
        final int count = getChildCount();
        AxisView entry;

        // Returns the first child whose placement matches, or null.
        for (int i = 0; i < count; i++) {
            entry = (AxisView) getChild(i);

            if (entry.placement == pos) {
                return entry;
            }
        }

        return null;
    }

    // places the entry depending on how the axis at the given index is crossed
    private void setEntryPosition(AxisView entry, byte index, byte pos1, byte pos2) {
        AxisView other = getEntryAt(index);
        boolean reverse = other.isReversed();

        // The XOR picks pos1 when the axis crosses at max and is not reversed, or is reversed and
        // does not cross at max. For example, crossing at max on a reversed axis gives pos2.
        if (other.isCrossAtMax() ^ reverse) {
            entry.placement = pos1;
        } else {
            entry.placement = pos2;
        }
    }

    public AxisView findEntryByPosition(byte pos) {
        // Only the first two children are matched by crossing type.
        AxisView ax = getEntryAt((byte) 0);
        AxisView ay = getEntryAt((byte) 1);
        AxisView result;

        if (ax != null && ax.getCrossingType() == pos) {
            result = ax;
        } else if (ay != null && ay.getCrossingType() == pos) {
            result = ay;
        } else {
            result = null;
        }

        return result;
    }

    @Override
    public final void onClear() {
    }

    /** False only when the group has axes and its first axis is not shown. */
    public final boolean isVisible() {
        return getChildCount() == 0 || ((AxisView) getChild(0)).isVisible(0);
    }
}
