package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.io.Serializable;

/**
 * One command of a VML path with its arguments. The type is the index of the command's name in
 * COMMAND_NAMES.
 */
public abstract class PathCommand implements Serializable {

    public static final String[] COMMAND_NAMES = {
        "m", "l", "c", "x", "e", "t", "r", "v", "nf", "ns",
        "ae", "al", "at", "ar", "wa", "wr", "qx", "qy", "qb" };

    /** Number of arguments one repetition of each command takes. */
    static final int[] ARGUMENT_COUNTS = {
        2, 2, 6, 0, 0, 2, 2, 6, 0, 0,
        6, 6, 8, 8, 8, 8, 2, 2, 2 };

    protected int type;
    protected Argument[] arguments;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Argument[] getArguments() {
        return arguments;
    }

    /** The command as VML writes it, e.g. "l@1,0,21600,@2". */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer(COMMAND_NAMES[type]);
        for (int i = 0; arguments != null && i < arguments.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(arguments[i]);
        }
        return sb.toString();
    }
}
