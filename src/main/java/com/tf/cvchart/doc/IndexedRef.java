package com.tf.cvchart.doc;

/**
 * A data series of a chart as the views see it: the document, the index of the series in the
 * document and the series itself.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class IndexedRef extends ChartModelBase {

    public ChartDocument document;

    /** the index of the series in the document */
    public int index;

    public ChartData reference;

    public IndexedRef(ChartDocument document, int index, ChartData reference) {
        this.document = document;
        this.index = index;
        this.reference = reference;
    }

    public final ChartData getReference() {
        return reference;
    }

    public final int getIndex() {
        return index;
    }

    public final ChartDocument getDocument() {
        return document;
    }
}
