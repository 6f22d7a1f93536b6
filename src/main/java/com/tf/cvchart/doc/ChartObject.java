package com.tf.cvchart.doc;


/**
 * A chart document that lives as an object of a host (a sheet or a drawing). Subclasses create
 * their own copies, so that a clone keeps the host type.
 */
public abstract class ChartObject extends ChartDocument {

    @Override
    protected abstract ChartObject createInstance();
}
