package com.tf.cvchart.doc;

/**
 * Base of every chart model object and chart record. A model can be cloned; subclasses that hold
 * other models give a deep copy.
 */
public abstract class ChartModelBase implements Cloneable {

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
