package com.tf.write.model.properties;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.list.ListUtils;

/**
 * Resolves int paragraph properties. A value set on the paragraph wins over
 * the value of its list, and the list's value wins over the style's.
 */
public final class PropertyResolver3 {

    /**
     * Resolves a value from the list level of the given list properties.
     *
     * @param p list properties
     * @param index which int property is current used.
     * @param fLookInList true to search property in the style chain of the list level.
     * @param model storage for the list, etc.
     * @param dirty results of resolve.
     * @return actual value
     */
    public final static int resolveListProperty(ListInstanceProperties p, int index,
            boolean fLookInList, PropertyPool model, DirtyValue dirty) {
        // Returns 0 without marking dirty when there are no list properties, the level index is 0,
        // or no level is found. Callers tell "unset" from 0 through dirty.isSet().
        if (p == null) {
            return 0;
        }
        if (p.getIlvlIndex() == 0) {
            return 0;
        }

        ParagraphProperties app = null;
        IndexedProperties top = null;

        ListLevelProperties lvl = ListUtils.findListLevel(model, p.getIlvlIndex(), p.getIlfoIndex());
        if (lvl == null) {
            return 0;
        }

        // The level's getStartAt() is used as a paragraph properties index, and its value is
        // checked before the level's style chain.
        app = model.getParagraphProperties(lvl.getStartAt());
        if (app != null && app.isFieldSet(index)) {
            dirty.markSet();
            return app.getInt(index);
        }

        if (fLookInList) {
            // getSuffix() is the level's style; its chain is searched only when fLookInList is
            // true.
            top = (IndexedProperties) model.getProperty(lvl.getSuffix());
            return findInChain(top, index, model, dirty);
        }
        return 0;
    }

    /**
     * Resolves the value of the specific index for a paragraph.
     *
     * @param p Paragraph properties.
     * @param index Property index to resolve value
     * @param model storage
     * @param dirty results of resolve
     * @return The resolved value.
     */
    public final static int resolveProperty(ParagraphProperties p, int index, PropertyPool model,
            DirtyValue dirty) {
        int value;

        if (p != null && p.isFieldSet(index)) {
            dirty.markSet();
            return p.getInt(index);
        }

        // The list is searched here without its style chain.
        value = resolveListProperty(p.getListPr(), index, false, model, dirty);
        if (dirty.isSet()) {
            return value;
        }

        // Look in the paragraph style.
        IndexedProperties dp;
        int styleIndex = p.getStyleId();
        Style style = model.getProperty(styleIndex);

        if (style instanceof IndexedProperties) {
            dp = (IndexedProperties) style;
            value = findInChain(dp, index, model, dirty);
        }

        if (dirty.isSet()) {
            return value;
        }

        // For a paragraph in a list, the pool's fontStyleIndex paragraph set is the last fallback.
        // This path returns without marking dirty.
        if (PropertyResolver2.resolveListId(p, model) > 0) {
            if (model.fontStyleIndex != -1) {

                ParagraphProperties amFontStyle = model.getParagraphProperties(model.fontStyleIndex);
                if (amFontStyle.isFieldSet(index)) {
                    return amFontStyle.getInt(index);
                }
            }
        }

        // the value not set
        return 0;
    }

    /**
     * Finds the first set value along the style chain.
     *
     * @param dp    start style as search entry
     * @param index index for property, i.e., to be found
     * @param model storage
     * @param dirty results
     * @return result
     */
    private final static int findInChain(
            final IndexedProperties dp, int index, PropertyPool model, DirtyValue dirty) {
        int value = 0;
        // Follows getPriority() links until -1 or a missing style, and the first set value wins.
        // Returns 0 with dirty untouched when no style sets it.
        for (IndexedProperties d = dp; d != null;) {
            int idx = d.getFirstIndex();
            if (idx != -1) {
                ParagraphProperties gap = model.getParagraphProperties(idx);
                if (gap != null && gap.isFieldSet(index)) {
                    dirty.markSet();
                    value = gap.getInt(index);
                    break;
                }
            }
            idx = d.getPriority();
            if (idx == -1) {
                break;
            }
            d = (IndexedProperties) model.getProperty(idx);
            if (d == null) {
                break;
            }
        }
        return value;
    }
}
