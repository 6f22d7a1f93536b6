/*
 * Keeps frame properties in a Hashtable keyed by property name. A key exists only once its setter
 * has run, so each getter returns null for an unset property. In DEBUG builds the setters report
 * out-of-range codes through DebugLog, but they store the value either way. write emits w:framePr
 * with one attribute per set property in a fixed order, mapping codes to text and skipping any
 * code it cannot map. clone gives a copy whose table can change independently.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.AnchorConstants;
import com.tf.write.constant.FrameConstants;
import com.tf.write.constant.HeightRuleConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.xmlmodel.XmlWriter;

import java.util.Hashtable;

public final class FramePr implements XmlWriter, Cloneable
{
    /**
     * Values are Integer, except anchor_lock, which is Boolean; a missing key means the attribute
     * is omitted.
     */
    private Hashtable properties;

    public FramePr()
    {
        this.properties = new Hashtable();
    }

    //
    // drop-cap
    //

    public final Integer getDropCap()
    {
        return (Integer)this.properties.get("drop_cap");
    }

    public final void setDropCap(int value)
    {
        // The check only reports: the value is stored even when invalid, so write must guard its
        // array lookup.
        if(DebugLog.DEBUG)
        {
            boolean ok
                = value == 0
                    || value == 1
                    || value == 2;

            DebugLog.checkMessageTrace(ok, "Invalid drop-cap value", true);
        }

        // put replaces any earlier value, so the last setter call wins.
        this.properties.put("drop_cap", new Integer(value));
    }

    //
    // lines
    //

    public final Integer getLines()
    {
        return (Integer)this.properties.get("lines");
    }

    public final void setLines(int value)
    {
        if(DebugLog.DEBUG)
        {
            // write does not range-check lines, so a negative value stored outside DEBUG is
            // written as is.
            DebugLog.checkMessageTrace(value >= 0, "invalid lines value...", 
                true);
        }

        this.properties.put("lines", new Integer(value));
    }

    //
    // w
    //

    public final Integer getW()
    {
        return (Integer)this.properties.get("w");
    }

    public final void setW(int value)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(value >= 0, "Invalid w...", true);
        }

        this.properties.put("w", new Integer(value));
    }

    //
    // h
    //

    public final Integer getH()
    {
        return (Integer)this.properties.get("h");
    }

    public final void setH(int value)
    {
        if(DebugLog.DEBUG)
            DebugLog.checkMessageTrace(value >= 0, "Invalid h...", true);

        this.properties.put("h", new Integer(value));
    }

    //
    // vspace
    //

    public final Integer getVspace()
    {
        return (Integer)this.properties.get("vspace");
    }

    public final void setVspace(int value)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(value >= 0, "Invalid vspace...", true);
        }

        this.properties.put("vspace", new Integer(value));
    }

    //
    // hspace
    //

    public final Integer getHspace()
    {
        return (Integer)this.properties.get("hspace");
    }

    public final void setHspace(int value)
    {
        if(DebugLog.DEBUG)
        {
            DebugLog.checkMessageTrace(value >= 0, "Invalid hspace...", true);
        }

        this.properties.put("hspace", new Integer(value));
    }

    //
    // wrap
    //

    public final Integer getWrap()
    {
        return (Integer)this.properties.get("wrap");
    }

    public final void setWrap(int value)
    {
        if(DebugLog.DEBUG)
        {
            // Range 0 to 5 matches the guard write uses before indexing FrameConstants.nodevalues.
            boolean ok
                = value >= 0 && value <= 5;

            DebugLog.checkMessageTrace(ok, "Invalid wrap...", true);
        }

        this.properties.put("wrap", new Integer(value));
    }

    //
    // vanchor
    //

    public final Integer getVanchor()
    {
        return (Integer)this.properties.get("vanchor");
    }

    public final void setVanchor(int value)
    {
        if(DebugLog.DEBUG)
            DebugLog.checkMessageTrace(isValidAnchor(value), "Invalid vanchor...", true);

        this.properties.put("vanchor", new Integer(value));
    }

    //
    // hanchor
    //

    public final Integer getHanchor()
    {
        return (Integer)this.properties.get("hanchor");
    }

    public final void setHanchor(int value)
    {
        if(DebugLog.DEBUG)
            DebugLog.checkMessageTrace(isValidAnchor(value), "Invalid hanchor...", true);

        this.properties.put("hanchor", new Integer(value));
    }

    //
    // x
    //

    public final Integer getX()
    {
        return (Integer)this.properties.get("x");
    }

    public final void setX(int value)
    {
        // No check is made, so negative offsets are stored and written unchanged.
        this.properties.put("x", new Integer(value));
    }

    //
    // x-align
    //

    public final Integer getXAlign()
    {
        return (Integer)this.properties.get("x_align");
    }

    public final void setXAlign(int value)
    {
        if(DebugLog.DEBUG)
        {
            boolean ok
                = value == 0
                    || value == 1
                    || value == 2
                    || value == 3
                    || value == 4;

            // Codes 0 to 4 are exactly the cases the x-align switch in write maps to text.
            DebugLog.checkMessageTrace(ok, "Invalid x-align...", true);
        }

        this.properties.put("x_align", new Integer(value));
    }

    //
    // y
    //

    public final Integer getY()
    {
        return (Integer)this.properties.get("y");
    }

    public final void setY(int value)
    {
        this.properties.put("y", new Integer(value));
    }

    //
    // y-align
    //

    public final Integer getYAlign()
    {
        return (Integer)this.properties.get("y_align");
    }

    public final void setYAlign(int value)
    {
        if(DebugLog.DEBUG)
        {
            boolean ok
                = value == 0
                    || value == 1
                    || value == 2
                    || value == 3
                    || value == 4
                    || value == 5;

            // Codes 0 to 5 are exactly the cases the y-align switch in write maps to text.
            DebugLog.checkMessageTrace(ok, "Invalid y-align...", true);
        }

        this.properties.put("y_align", new Integer(value));
    }

    //
    // h-rule
    //

    public final Integer getHRule()
    {
        return (Integer)this.properties.get("h_rule");
    }

    public final void setHRule(int value)
    {
        // Not checked here; write emits h-rule only for codes 0 to 2.
        this.properties.put("h_rule", new Integer(value));
    }

    //
    // anchor-lock
    //

    public final Boolean getAnchorLock()
    {
        return (Boolean)this.properties.get("anchor_lock");
    }

    public final void setAnchorLock(boolean value)
    {
        if(DebugLog.DEBUG)
        {
            // A boolean is always one of the two values, so this check never fails.
            boolean ok 
                = value == false
                    || value == true;
            
            DebugLog.checkMessageTrace(ok, "Invalid anchor-lock...", true);
        }

        // Stored as the shared Boolean constants; write later turns them into on or off.
        this.properties.put("anchor_lock", value ? Boolean.TRUE : Boolean.FALSE);
    }

    //
    // Cloning
    //

    public final Object clone()
    {
        // The table copy is shallow, but its Integer and Boolean values are immutable, so setters
        // on the copy never affect this instance.
        Hashtable newtable = (Hashtable)this.properties.clone();

        FramePr framepr = new FramePr();
        // Replaces the empty table the constructor just created.
        framepr.properties = newtable;

        return framepr;
    }

    //
    // Static utility operations.
    //

    private static boolean isValidAnchor(int value)
    {
        boolean result = false;

        // Code 0 is not an anchor; only 1, 2 and 3 pass.
        switch(value)
        {
            case 1:
            case 2:
            case 3:
                result = true;
                break;
        }

        return result;
    }

    private static String anchorValue(int anchor)
    {
        String result = null;

        switch(anchor)
        {
            case 1:
            case 2:
            case 3:
                // Indexes AnchorConstants.values by the code itself, so the array needs at least
                // four entries; code 2 reads values[2].
                result = AnchorConstants.values[anchor];
                break;
        }

        return result;
    }

    //
    // XmlWriter implementation.
    //

    public final void write(
        DocumentContext context,
        TagTrackingSerializer serializer)
    {
        // Key name.
        serializer.beginTag("w:framePr");
        
        // drop-cap.
        {
            Integer tmp = this.getDropCap();

            if(tmp != null)
            {
                int dropcap = tmp.intValue();
                
                // Guard against out-of-range stored codes: for example drop_cap 5 yields null and
                // the attribute is skipped.
                String textValue = (dropcap >= 0 && dropcap <= 2)
                    ? FrameConstants.values[dropcap] : null;

                if(textValue != null)
                    serializer.attributeWithoutNamespace("w:drop-cap", textValue);
            }
        }
        
        // lines
        {
            Integer tmp = this.getLines();

            if(tmp != null)
                serializer.attributeWithoutNamespace("w:lines", tmp.intValue() + "");
        }
        
        // w
        {
            Integer tmp = this.getW();

            if(tmp != null)
                serializer.attributeWithoutNamespace("w:w", tmp.intValue() + "");
        }
        
        // h
        {
            Integer tmp = this.getH();

            if(tmp != null)
                serializer.attributeWithoutNamespace("w:h", tmp.intValue() + "");
        }
        
        // vspace
        {
            Integer tmp = this.getVspace();
            if(tmp != null)
                serializer.attributeWithoutNamespace("w:vspace", tmp.intValue() + "");
        }
        
        // hspace
        {
            Integer tmp = this.getHspace();
            if(tmp != null)
                serializer.attributeWithoutNamespace("w:hspace", tmp.intValue() + "");
        }
        
        // wrap
        {
            Integer tmp = this.getWrap();
            if(tmp != null)
            {
                int wrap = tmp.intValue();
                
                // The same 0 to 5 guard as the setter; any other code drops the attribute.
                String textValue = (wrap >= 0 && wrap <= 5)
                    ? FrameConstants.nodevalues[wrap] : null;

                if(textValue != null)
                    serializer.attributeWithoutNamespace("w:wrap", textValue);
            }
        }
        
        // vanchor
        {
            Integer tmp = this.getVanchor();
            if(tmp != null)
            {
                // anchorValue returns null for codes outside 1 to 3, which suppresses the
                // attribute; hanchor uses the same helper.
                String value = FramePr.anchorValue(tmp.intValue());
                if(value != null)
                    serializer.attributeWithoutNamespace("w:vanchor", value);
            }
        }
        
        // hanchor
        {
            Integer tmp = this.getHanchor();
            if(tmp != null)
            {
                String value = FramePr.anchorValue(tmp.intValue());
                if(value != null)
                    serializer.attributeWithoutNamespace("w:hanchor", value);
            }
        }
        
        // x
        {
            Integer tmp = this.getX();
            if(tmp != null)
                serializer.attributeWithoutNamespace("w:x", tmp.intValue() + "");
        }
        
        // x-align
        {
            Integer tmp = this.getXAlign();
            if(tmp != null)
            {
                String value = null;

                // Codes outside 0 to 4 leave value null and no attribute is written.
                switch(tmp.intValue())
                {
                    case 0:
                        value = "left";
                        break;

                    case 1:
                        value = "center";
                        break;

                    case 2:
                        value = "right";
                        break;

                    case 3:
                        value = "inside";
                        break;

                    case 4:
                        value = "outside";
                        break;
                }

                if(value != null)
                    serializer.attributeWithoutNamespace("w:x-align", value);
            }
        }

        // y
        {
            Integer tmp = this.getY();
            if(tmp != null)
                serializer.attributeWithoutNamespace("w:y", tmp.intValue() + "");
        }
        
        // y-align
        {
            Integer tmp = this.getYAlign();
            if(tmp != null)
            {
                String value;

                // Mapping by code: 0 inline, 1 top, 2 center, 3 bottom, 4 inside, 5 outside; the
                // cases are listed by text, not by number.
                switch(tmp.intValue())
                {
                    case 3:
                        value = "bottom";
                        break;

                    case 2:
                        value = "center";
                        break;

                    case 0:
                        value = "inline";
                        break;

                    case 4:
                        value = "inside";
                        break;

                    case 5:
                        value = "outside";
                        break;

                    case 1:
                        value = "top";
                        break;

                    default:
                        value = null;
                        break;
                }

                if(value != null)
                    serializer.attributeWithoutNamespace("w:y-align", value);

            }
        }
        
        // h-rule
        {
            Integer tmp = this.getHRule();

            if(tmp != null)
            {
                int value = tmp.intValue();

                // Only codes 0 to 2 index HeightRuleConstants.values; other codes are dropped.
                String textValue = (value >= 0 && value <= 2)
                    ? HeightRuleConstants.values[value] : null;

                if(textValue != null)
                    serializer.attributeWithoutNamespace("w:h-rule", textValue);
            }
        }
        
        // anchor-lock: written as "on" or "off" whenever it has been set.
        {
            Boolean line = this.getAnchorLock();

            if(line != null)
                serializer.attributeWithoutNamespace("w:anchor-lock", line.booleanValue() ? "on" : "off");
        }

        // With no property set, an empty w:framePr element is still written.
        serializer.closeLastTag();
    }
}
