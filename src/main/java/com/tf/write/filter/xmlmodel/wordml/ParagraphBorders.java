package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;

/**
 * <p>
 * 문단에 대한 border들과 설정을 명시한다.
 * <p>
 */
public final class ParagraphBorders extends PageBorderSet implements Cloneable {
    /**
     * Option used to specify settings which apply to the borders between paragraphs.
     */
    protected Border between = null;

    /**
     * Option used to either specify a border to be used to display the document's "measurement bar"
     * or as an option within the rendering application to display that bar when paragraph's with that
     * border are within that view.
     */
    protected Border bar = null;

    /**
     * Factory that creates all six borders through initAll.
     */
    public static ParagraphBorders create() {
        final ParagraphBorders pb = new ParagraphBorders();

        pb.initAll();
        return pb;
    }

    /**
     * between and bar take the new value only if they were already created.
     */
    @Override
    public final void setAll(final int bd) {
        super.setAll(bd);

        if (between != null) {
            between.setBorder(bd);
        }
        if (bar != null) {
            bar.setBorder(bd);
        }
    }

    /**
     * between and bar are written after the base borders, inside w:pBdr.
     */
    @Override
    public final void write(final DocumentContext context, final TagTrackingSerializer ts) {
        ts.beginTag("w:pBdr");
        super.write(context, ts);
        if (between != null) {
            between.write(context, ts);
        }
        if (bar != null) {
            bar.write(context, ts);
        }
        ts.closeLastTag();
    }

    /**
     * Returns false for null. between and bar are compared null-aware, and the remaining borders
     * through super.equals.
     */
    public final boolean sameAs(final ParagraphBorders o) {
        if (o != null) {
            final boolean sameBetween = (between == null) ? (o.between == null) : (between.equals(o.between));
            final boolean sameBar = (bar == null) ? (o.bar == null) : (bar.equals(o.bar));

            return super.equals(o)
                && sameBetween
                && sameBar;
        }
        else {
            return false;
        }
    }

    /**
     * Deep copy: each existing Border is cloned rather than shared.
     */
    @Override
    public final Object clone() {
        final ParagraphBorders pb = new ParagraphBorders();
        pb.flags = this.flags;
        if (this.top != null) { pb.top = (Border)this.top.clone(); }
        if (this.bottom != null) { pb.bottom = (Border)this.bottom.clone(); }
        if (this.right != null) { pb.right = (Border)this.right.clone(); }
        if (this.left != null) { pb.left = (Border)this.left.clone(); }
        if (this.between != null) { pb.between = (Border)this.between.clone(); }
        if (this.bar != null) { pb.bar = (Border)this.bar.clone(); }
        return pb;
    }

    /**
     * Reinitialises only the base borders; between and bar are kept.
     */
    public final void resetBase() {
        super.initAll();
    }

    @Override
    public final void initAll() {
        super.initAll();

        getBetween();
        getBar();
    }

    /**
     * Bit 0x10 of the inherited flags records that between exists. The border is created once, and
     * later calls return the same object.
     */
    public final Border getBetween() {
        if ((flags & 0x10) == 0) {
            flags |= 0x10;
            between = new Border("between");
        }
        return between;
    }
    /**
     * Bit 0x20 records that bar exists. It is created once and reused afterwards.
     */
    public final Border getBar() {
        if ((flags & 0x20) == 0) {
            flags |= 0x20;
            bar = new Border("bar");
        }
        return bar;
    }
}
