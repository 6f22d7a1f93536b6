/*
 * Reads layout settings through the inherited lookup helpers. Each getter passes a fixed tagged id
 * and a fallback, then casts the result to its type. The getters from getAlign on take their ids
 * from ParagraphProperties constants instead of literals. Only getSection keeps a result between
 * calls, held in two fields that reset clears together.
 */
package com.tf.write.model.properties;

/**
 * Reads section settings using the same tagged ids: 536870929 is bool slot 17 and 1073741826 is
 * object slot 2. The second argument of each lookup is the fallback passed to the helper.
 */
public final class DocumentPropertiesAccessor extends AbstractStackedProperties
    {
    /**
     * Tells "not looked up yet" apart from a cached null in section.
     */
    private boolean sectionLoaded;
    private com.tf.write.model.struct.Shading section;

    public DocumentPropertiesAccessor(com.tf.write.model.PropertyPool owner)
        {
        super(owner);
        }

    /**
     * Call this when the underlying properties change, or getSection keeps returning the earlier
     * lookup.
     */
    public final void reset()
        {
        section = null;
        sectionLoaded = false;
        }

    public final int getSectionCount()
        {
        return lookupInt(2, 0);
        }

    public final CellStyleProperties getSectionRef()
        {
        return (CellStyleProperties)lookupObject(1073741826, null);
        }

    public final boolean isTitlePage()
        {
        return lookupBoolean(536870929, true);
        }

    public final boolean isEvenOdd()
        {
        // 536870930 is 0x20000000 | 18, the bool slot after the one isTitlePage reads; it also
        // falls back to true.
        return lookupBoolean(536870930, true);
        }

    public final boolean isFirstPageHeader()
        {
        // 536870916 is bool slot 4. Unlike the two getters above, it falls back to false.
        return lookupBoolean(536870916, false);
        }

    public final int getColumnCount()
        {
        return lookupInt(5, 0);
        }

    public final int getColumnSpace()
        {
        // 240 is the only non-zero int fallback in this class.
        return lookupInt(4, 240);
        }

    public final int getPageBreakType()
        {
        return lookupInt(9, 0);
        }

    public final com.tf.write.model.struct.Borders getSectionStruct()
        {
        // 1073741828 is 0x40000000 | 4, object slot 4.
        return (com.tf.write.model.struct.Borders)lookupObject(1073741828, null);
        }

    public final com.tf.write.model.struct.Shading getSection()
        {
        // The result is cached, including null, so the lookup runs once per reset.
        if (!sectionLoaded)
            {
            // The flag is set only after the lookup returns, so a lookup that throws leaves the
            // cache empty and the next call tries again.
            section = (com.tf.write.model.struct.Shading)lookupObject(1073741827, null);
            sectionLoaded = true;
            }
        return section;
        }
    
    public final int getAlign()
        {
        return lookupInt(ParagraphProperties.AlignId, 0);
        }

    public final boolean isPageBreakBefore()
        {
        return lookupBoolean(ParagraphProperties.PageBreakBeforeId, false);
        }

    public final int getStyle()
        {
        return lookupInt(ParagraphProperties.StyleId, 0);
        }

    public final int getStyleReference()
        {
        return lookupInt(ParagraphProperties.RPrId, 0);
        }

    public final com.tf.write.model.struct.Shading getShading()
        {
        return (com.tf.write.model.struct.Shading)lookupObject(ParagraphProperties.ShadeId, null);
        }

    public final com.tf.write.model.struct.Borders getBorder()
        {
        return (com.tf.write.model.struct.Borders)lookupObject(ParagraphProperties.BorderId, null);
        }

    public final CellStyleProperties getFrame()
        {
        return (CellStyleProperties)lookupObject(ParagraphProperties.FrameId, null);
        }
    }
