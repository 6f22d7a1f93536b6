/*
 * Static facade over one globally assigned AwtToolkit instance, whose subclass supplies reading
 * and writing of a single int value.
 */
package com.tf.common.awt;

public abstract class AwtToolkit {

    public static AwtToolkit instance;

    protected abstract int readValue();

    protected abstract void writeValue(int value);

    public static int getValue() {
        checkInitialized();
        return instance.readValue();
    }

    public static void setValue(int value) {
        // Unlike getValue, a write with no instance set is silently dropped instead of throwing.
        if (instance != null) {
            instance.writeValue(value);
        }
    }

    public static int getDefaultValue() {
        checkInitialized();
        return 160;

    }

    private static void checkInitialized() {
        if (instance == null) {
            throw new IllegalStateException("TOOLKIT");
        }

    }

}
