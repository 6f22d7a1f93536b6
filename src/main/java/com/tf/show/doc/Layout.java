package com.tf.show.doc;

import com.tf.show.common.ShowResources;
import com.tf.show.util.ShapeStyleUtil;

/**
 * A layout slide
 */
public class Layout extends Slide {
    /**
     * Creates an empty layout.
     */
    public Layout() {
    }

    /**
     * Constructor. Create a layout with a given ShowDoc.
     */
    public Layout(ShowDoc docContext) {
        super(docContext);
    }

    /**
     * Tells whether this slide is a master slide or not.
     */
    @Override
    public final boolean isMaster() {
        return false;
    }

    /**
     * Tells whether this slide is a layout slide or not.
     */
    @Override
    public final boolean isLayout() {
        return true;
    }

    /**
     * Returns the name of this layout.
     * 
     * If no name is set yet, this method creates one and returns it.
     */
    @Override
    public final String getName() {
        // The generated name is stored in name, so later calls return the same name and
        // getCachedName sees it.
        if (name == null) {
            // Creates one.
            name = ShapeStyleUtil.makeUniqueLayoutName(showDoc, this, ShowResources.getString("IDS_NAME_CUSTOM_LAYOUT"));
        }

        return name;
    }

    /**
     * Creates and returns the text header/footer setting object.
     */
    @Override
    public final ShowHeaderFooter buildHeadersFooters() {
        // A layout's own settings take precedence; otherwise the result comes from the counterpart
        // slide, not from the document.
        if (headersFooters != null) {
            return headersFooters;
        }

        // Gets the hf from the counterpart slide.
        return showDoc.getCounterpart((Slide) this).buildHeadersFooters();
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

    /**
     * Returns the name without creating one.
     */
    public final String getCachedName() {
        // Returns null if no name was set and getName has not yet run.
        return name;
    }

    /** Whether the document links this layout to a master. */
    public final boolean hasMaster() {
        return showDoc != null && showDoc.getMasterForLayout(this) != null;
    }
}
