package com.tf.write.model.field;

import java.util.ArrayList;

/**
 * The switches particular to a field kind that a field code holds, in order.
 */
public final class ArgList {
    final ArrayList args = new ArrayList();

    public final void add(FieldArg arg) {
        args.add(arg);
    }

    public final FieldArg get(int i) {
        return (FieldArg) args.get(i);
    }

    public final int size() {
        return args.size();
    }

    /** The first switch with that letter, whatever its case, or null. */
    public final FieldArg getSwitch(char c) {
        char lower = Character.toLowerCase(c);
        for (int i = 0; i < args.size(); i++) {
            FieldArg arg = (FieldArg) args.get(i);
            if (Character.toLowerCase(arg.ch) == lower) {
                return arg;
            }
        }
        return null;
    }

    public final boolean hasSwitch(char c) {
        return getSwitch(c) != null;
    }
}
