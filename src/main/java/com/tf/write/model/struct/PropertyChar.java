/*
 * Value object pairing a property name with a one-char code; equals requires the same class, the
 * same code and the same name reference, and hashCode mixes both fields.
 */
package com.tf.write.model.struct;

public final class PropertyChar {
    public String name;
    public char code;

    public PropertyChar(String propName, char code) {
        this.name = propName;
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj == this) {
            return true;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        PropertyChar pc = (PropertyChar) obj;

        if (code != pc.code || name != pc.name) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Example: code 'b' (98) and name "a" (hash 97) give (17*31+98)*31+97 = 19472; a null name
        // makes this throw NullPointerException.
        int hashcode = 17;
        hashcode = 31 * hashcode + code;
        hashcode = 31 * hashcode + name.hashCode();
        return hashcode;
    }
}
