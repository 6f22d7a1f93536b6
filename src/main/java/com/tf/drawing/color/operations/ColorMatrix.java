package com.tf.drawing.color.operations;

import java.io.Serializable;
import java.util.Arrays;

/**
 * A 4x5 matrix over (channelA, channelB, channelC, alpha, 1): row i gives output component i,
 * column 4 is the constant added to it.
 */
public final class ColorMatrix implements Serializable, Cloneable {

    private float[][] m = new float[4][5];

    public final void setIdentity() {
        for (int i = 0; i < 4; i++) {
            Arrays.fill(m[i], 0f);
            m[i][i] = 1f;
        }
    }

    public final void setValue(int i, int j, float f) {
        m[i][j] = f;
    }

    /** Returns the transformed components; the argument is left as it is. */
    public final ColorComponents transform(ColorComponents c) {
        float[] in = { c.channelA, c.channelB, c.channelC, c.alpha, 1f };
        float[] out = new float[4];
        for (int i = 0; i < 4; i++) {
            float sum = 0f;
            for (int j = 0; j < 5; j++) {
                sum += m[i][j] * in[j];
            }
            out[i] = sum;
        }
        return new ColorComponents(out[0], out[1], out[2], out[3]);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ColorMatrix && Arrays.deepEquals(m, ((ColorMatrix) obj).m);
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(m);
    }

    @Override
    public Object clone() {
        ColorMatrix copy = new ColorMatrix();
        for (int i = 0; i < 4; i++) {
            copy.m[i] = m[i].clone();
        }
        return copy;
    }
}
