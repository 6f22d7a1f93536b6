/*
 * Writes one WordML run as a sequence of w:r elements: one per content node added with addContent,
 * or a single empty one when there are none. Every w:r repeats the run properties. The break,
 * reference marks, separators, footnote, endnote and other special marks go only into the last
 * w:r, ahead of its content node. Flags set through setOption and setFlag wrap the output in
 * StartFragment and EndFragment instructions. write then clears and drops the property table and
 * the contents, so a run is written once, and any later call that reads or stores a property
 * throws NullPointerException.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.filter.DebugLog;
import java.util.Hashtable;

/**
 * This is a run paragraph element that holds run content objects
 *
 */
public final class Run
    implements ContainerElement
{
    /**
     * Run content elements.
     */
    public XmlNode contents[];

    /**
     * Run attributes keyed by name
     */
    public Hashtable properties;

    public Run()
    {
        properties = new Hashtable();
        contents = null;
    }

    // -------------------------------------------------------------
    // Private methods
    // -------------------------------------------------------------

    private void writeRun(DocumentContext documentcontext, TagTrackingSerializer out, XmlNode xmlnode, boolean lastOne)
    {
        // Called once per content node; lastOne is true for the final node, or for the single call
        // made when the run is empty. For example, three nodes give three w:r elements, each with
        // rPr, and only the third carries the break and the marks.
        out.beginTag("w:r");
        if (getRunProperties() != null)
            getRunProperties().write(documentcontext, out);

        if (lastOne)
        {
            if (getBreakType() != null)
            {
                out.beginTag("w:br");
                // Types 0, 1 and 2 map to column, text-wrapping and page; any other value is
                // reported through checkTrace and leaves the w:br without a type.
                switch (getBreakType().intValue())
                {
                    case 0:
                        out.attributeWithoutNamespace("w:type", "column");
                        break;
                    case 1:
                        out.attributeWithoutNamespace("w:type", "text-wrapping");
                        break;
                    case 2:
                        out.attributeWithoutNamespace("w:type", "page");
                        break;
                    default:
                        DebugLog.checkTrace(false, true);
                }
                // The clear setting is written only inside a break, so it has no effect when no
                // break type is set.
                if (getBreakClear() != null)
                {
                    switch (getBreakClear().intValue())
                    {
                        case 0:
                            out.attributeWithoutNamespace("w:clear", "none");
                            break;
                        case 1:
                            out.attributeWithoutNamespace("w:clear", "left");
                            break;
                        case 2:
                            out.attributeWithoutNamespace("w:clear", "right");
                            break;
                        case 3:
                            out.attributeWithoutNamespace("w:clear", "all");
                            break;
                        default:
                            DebugLog.checkTrace(false, true);
                    }
                }
                out.closeLastTag();
            }
            // These five marks need a stored true; a stored false writes nothing.
            if (getAnnotationRef() != null && getAnnotationRef())
                out.writeEmptyTag("w:annotationRef");
            if (getEndnoteRef() != null && getEndnoteRef())
                out.writeEmptyTag("w:endnoteRef");
            if (getFootnoteRef() != null && getFootnoteRef())
                out.writeEmptyTag("w:footnoteRef");
            if (getContinuationSeparator() != null && getContinuationSeparator())
                out.writeEmptyTag("w:continuationSeparator");
            if (getSeparator() != null && getSeparator())
                out.writeEmptyTag("w:separator");
            if (getFootnote() != null)
                getFootnote().write(documentcontext, out);
            if (getEndnote() != null)
                getEndnote().write(documentcontext, out);
            // pgNum, softHyphen and noBreakHyphen are written whenever their key is present,
            // whatever Boolean it holds; cr below needs a stored true.
            if ((Boolean) properties.get("pgNum") != null)
                out.writeEmptyTag("w:pgNum");
            if ((Boolean) properties.get("softHyphen") != null)
                out.writeEmptyTag("w:softHyphen");
            if ((Boolean) properties.get("noBreakHyphen") != null)
                out.writeEmptyTag("w:noBreakHyphen");
            if (properties.containsKey("cr") ? ((Boolean) properties.get("cr")).booleanValue() : false)
                out.writeEmptyTag("w:cr");
        }
        // A null node writes a w:r with no content; it comes from an empty run or from a null
        // passed to addContent outside debug builds.
        if (xmlnode != null)
            xmlnode.write(documentcontext, out);
        out.closeLastTag();
    }

    private Boolean getAnnotationRef()
    {
        return (Boolean) properties.get("annotationRef");
    }

    private Boolean getContinuationSeparator()
    {
        return (Boolean) properties.get("continuationSeparator");
    }

    // -------------------------------------------------------------
    // Public methods
    // -------------------------------------------------------------

    public final XmlNode getLastContent()
    {
        // Returns null both for a run with no contents and after write has released them.
        if (contents != null && contents.length > 0)
            return contents[contents.length - 1];
        else
            return null;
    }

    public final void setBreakClear(int p)
    {
        if (DebugLog.DEBUG)
        {
            // Clear values 0 to 3 are the ones writeRun maps to none, left, right and all; other
            // values are stored anyway and reported only in debug builds.
            switch (p)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                    break;
                default:
                    DebugLog.checkTrace(false, true);
            }
        }

        properties.put("br_clear", new Integer(p));
    }

    public final void setRunProperties(RunProperties runproperties)
    {
        // Hashtable rejects null values, so passing null throws NullPointerException instead of
        // removing the properties.
        properties.put("rPr", runproperties);
    }

    /**
     * Writes the run and then releases its contents.
     */
    @Override
    public final void write(DocumentContext documentcontext, TagTrackingSerializer out)
    {
        // StartFragment
        if (properties.containsKey("startFragment") ? ((Boolean) properties.get("startFragment")).booleanValue() : false)
            out.writeInstruction("StartFragment");

        if (contents == null || contents.length == 0)
        {
            writeRun(documentcontext, out, null, true);
        }
        else
        {
            // writing run primitives
            for (int i = 0; i < contents.length; i++)
            {
                writeRun(documentcontext, out, contents[i], i == contents.length - 1);
            }
        }

        // EndFragment
        if (properties.containsKey("endFragment") ? ((Boolean) properties.get("endFragment")).booleanValue() : false)
            out.writeInstruction("EndFragment");

        properties.clear();
        properties = null;
        contents = null;
    }

    public final void addContent(XmlNode xmlnode)
    {
        if (DebugLog.DEBUG)
            DebugLog.check(xmlnode != null);

        if (DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(!(xmlnode instanceof XmlElement), "Use set_footnote/endnote when assigning foot/endnote elements.", true);
        }

        // The array grows by exactly one slot per call and copies the old entries, so appending n
        // nodes copies about n*n/2 references; for example, the third call copies two entries into
        // a new array of three.
        if (contents == null)
        {
            contents = new XmlNode[1];
        }
        else
        {
            XmlNode oldContents[] = contents;
            contents = new XmlNode[oldContents.length + 1];
            System.arraycopy(oldContents, 0, contents, 0, oldContents.length);
        }
        contents[contents.length - 1] = xmlnode;
    }

    @Override
    public final void setFlag(boolean f)
    {
        // The argument is ignored: any call marks the run to end with an EndFragment instruction.
        properties.put("endFragment", true);
    }

    public final RunProperties getRunProperties()
    {
        return (RunProperties) properties.get("rPr");
    }

    @Override
    public final void setOption(boolean p)
    {
        // As with setFlag, the argument is ignored, and any call requests a StartFragment
        // instruction.
        properties.put("startFragment", true);
    }

    public final Integer getBreakType()
    {
        return (Integer) properties.get("br_type");
    }

    public final void setAnnotationRef(boolean p)
    {
        // Stored for writeRun, which emits w:annotationRef only when this value is true.
        properties.put("annotationRef", new Boolean(p));
    }

    public final Integer getBreakClear()
    {
        return (Integer) properties.get("br_clear");
    }

    public final Endnote getEndnote()
    {
        return (Endnote) properties.get("endnote");
    }

    public final Footnote getFootnote()
    {
        return (Footnote) properties.get("footnote");
    }

    public final Boolean getEndnoteRef()
    {
        return (Boolean) properties.get("endnoteRef");
    }

    public final Boolean getFootnoteRef()
    {
        return (Boolean) properties.get("footnoteRef");
    }

    public final Boolean getSeparator()
    {
        return (Boolean) properties.get("separator");
    }
}
