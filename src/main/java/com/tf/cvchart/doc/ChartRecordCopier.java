package com.tf.cvchart.doc;

/**
 * This is a copier for the ChartDocument.
 */
public abstract class ChartRecordCopier extends ChartModelBase {

    
    /**
     * The document should be set as parent node of the cloned object.
     */
    public ChartDocument context;
    
    
    /**
     * Constructor
     * 
     * @param context
     *           The document should be set as the parent node of the cloned object.
     */
    public ChartRecordCopier(ChartDocument context) {
        // The context is stored without a null check.
        this.context = context;
    }
    
    /**
     * This creates an deep copied chart model.
     * 
     * @param context
     *           The context model.
     *            The document should be same document with this.context.
     * @return
     *           The new copied model.
     */
    public abstract Object createCopy(ChartDocument context);
    
    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        // A clone is always built into the stored context, so it belongs to the same document as
        // this copier. Subclasses supply the deep copy.
        return createCopy(context);
    }
}
