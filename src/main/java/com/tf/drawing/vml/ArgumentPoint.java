package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.io.Serializable;

/**
 * A point whose coordinates are shape geometry arguments (numbers, formula or adjust references).
 */
public class ArgumentPoint implements Serializable {
    public Argument x;
    public Argument y;

    public ArgumentPoint(Argument x, Argument y) {
        this.x = x;
        this.y = y;
    }

    public ArgumentPoint(int x, int y) {
        this(new Argument(x), new Argument(y));
    }

    /** Parses each coordinate as written in VML, e.g. "@3" or "10800". */
    public ArgumentPoint(String x, String y) {
        this(Argument.parse(x.trim()), Argument.parse(y.trim()));
    }

    @Override
    public String toString() {
        return x + "," + y;
    }
}
