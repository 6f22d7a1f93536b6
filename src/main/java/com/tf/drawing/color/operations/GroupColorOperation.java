/*
 * Runs a list of IColorOperation steps in insertion order on one shared ColorComponents, so each
 * step sees the previous step's output. The group is tagged with a ColorOperationConstants value
 * naming the kind of edit. Copies are deep, with each step copied through its own copy method.
 * Equality requires the same tag and pairwise equal steps in the same order.
 */
package com.tf.drawing.color.operations;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Group of several IColorOperations,
 * applied in the order they were added.
 *
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class GroupColorOperation implements IColorOperation, Serializable {

    private static final long serialVersionUID = 3480653813233981161L;

    public static enum ColorOperationConstants {
        None, Complement, GrayScale, Inverse, Gamma, InvGamma, RedSet, RedMod, RedOff, GreenSet, GreenMod, GreenOff, BlueSet, BlueMod, BlueOff, AlphaSet, AlphaMod, AlphaOff, HueSet, HueMod, HueOff, SatSet, SatMod, SatOff, LumSet, LumMod, LumOff, Tint, Shade
    };

    /**
     * Raw list of IColorOperation; getOperations hands out this same list, so changes made through
     * it alter the group.
     */
    private ArrayList operations = new ArrayList();

    private ColorOperationConstants operationType;

    public GroupColorOperation() {
        this(ColorOperationConstants.None);
    }

    public GroupColorOperation(ColorOperationConstants type) {
        operationType = type;
    }

    public final IColorOperation copy() {
        return copyGroup();
    }

    public final void add(IColorOperation injOp) {
        operations.add(injOp);
    }

    public final void apply(ColorComponents components) {
        // Order is essential: for example, RGBtoHSL must run before a hue transform and HSLtoRGB
        // after it. An empty group leaves the components unchanged.
        for (IColorOperation operation : (ArrayList<IColorOperation>) operations) {
            operation.apply(components);
        }
    }

    public final List getOperations() {
        return operations;
    }

    public final GroupColorOperation copyGroup() {
        GroupColorOperation cog = null;
        try {
            // super.clone shares the list, so the next lines fill a fresh list with copies of each
            // step.
            cog = (GroupColorOperation) super.clone();
            cog.operations = new ArrayList();
            for (IColorOperation operation : (ArrayList<IColorOperation>) operations) {
                cog.add(operation.copy());
            }
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            TFLog.warning(Category.DRAWING, cloneNotSupportedException.getMessage(), cloneNotSupportedException);
            // On failure the caller gets null rather than a partial group.
            cog = null;
        }
        return cog;
    }

    @Override
    public Object clone() {
        return copyGroup();
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj instanceof GroupColorOperation) {
            GroupColorOperation gop = (GroupColorOperation) obj;
            if (operationType == gop.operationType) {
                if (operations.size() == gop.operations.size()) {
                    for (int i = 0; i < operations.size(); i++) {
                        if (!((IColorOperation) operations.get(i)).equals(gop.operations.get(i))) {
                            return result;
                        }
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes only the tag and the step count, which equal groups always share, so it agrees
        // with equals.
        int hash = (operationType == null) ? 0 : operationType.hashCode();
        return 31 * hash + operations.size();
    }
}
