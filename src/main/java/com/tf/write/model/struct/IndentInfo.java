/*
 * Records an indent amount, a spacing value and a hanging flag, with equality and a hash code that
 * both use exactly those three fields.
 */
package com.tf.write.model.struct;

public final class IndentInfo  {
    public boolean hanging = false;
    public int space = 0;
    public int indent = 0;

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;

        if (this == obj) {
            result = true;
        } else if (getClass() == obj.getClass()) {
            IndentInfo other = (IndentInfo) obj;
            if (hanging != other.hanging) {
                result = false;
            } else if (this.space != other.space) {
                result = false;
            } else if (this.indent != other.indent) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final int hashCode() {
        final int prime = 31;
        // Seeded with 17 and mixed by 31 per field: all defaults give 17*31*31*31 = 506447. Equal
        // objects always hash alike, since the same fields are used as in equals.
        int result = 17;
        result = prime * result + (hanging ? 1 : 0);
        result = prime * result + space;
        result = prime * result + indent;
        return result;
    }

    @Override
    public final String toString() {
        return "legacy : " + indent + " , space : " + space + " , indent"
                + indent;
    }

}
