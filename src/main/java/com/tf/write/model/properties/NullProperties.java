/*
 * Empty property set: every slot count is zero, initDefaults does nothing and setField ignores its
 * argument, so nothing is stored or cleared.
 */
package com.tf.write.model.properties;

public final class NullProperties extends AbstractProperties {

    @Override
    public final int boolCount() {
        return 0;
    }

    @Override
    protected final void initDefaults() {
    }

    @Override
    public final int intCount() {
        return 0;
    }

    @Override
    public final int longCount() {
        return 0;
    }

    @Override
    public final int objectCount() {
        return 0;
    }

    @Override
    public final void setField(int i) {
    }

}
