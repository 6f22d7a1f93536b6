/*
 * Holds one text-direction Integer inherited from XmlValueElement and writes it as w:textFlow.
 * TableCellProperties2 keeps a TextFlow under its TEXT_FLOW key, writes it from writeChildren,
 * replaces it with this clone when copying, and passes it through equals when isInheritedValue
 * checks a parent's value.
 */
package com.tf.write.filter.xmlmodel.wordml;

import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.constant.LayoutNames;
import com.tf.write.filter.DebugLog;

/**
 * Text direction written as w:textFlow. Values 0 to 4 index textFlowNames, other values write
 * nothing, and null writes nothing.
 */
public final class TextFlow extends XmlValueElement
    implements LayoutNames, Cloneable
{

    public TextFlow(int direction)
    {
        super(direction);
    }

    public TextFlow()
    {
        super();
    }

    @Override
    public final void write(DocumentContext context, TagTrackingSerializer serializer)
    {
        Integer integer = value;
        if (integer != null) {
            // The switch guards the array lookup below, so only indexes 0 to 4 reach
            // textFlowNames.
            switch (integer.intValue()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    serializer.beginTag("w:textFlow");
                    serializer.attributeWithoutNamespace("w:val", textFlowNames[integer.intValue()]);
                    serializer.closeLastTag();
                    break;

                default:
                    // Release builds drop an out-of-range direction without any message.
                    if (DebugLog.DEBUG) {
                        DebugLog.checkMessageTrace(false, "invalid", true);
                    }
                    break;
            }
        }
    }

    /**
     * Only the value is copied, and a null value stays null.
     */
    @Override
    public final Object clone()
    {
        TextFlow textFlow = new TextFlow();
        if (value != null) {
            // setValue receives the unboxed int, so the copy's value is set through the parent's
            // own setter.
            textFlow.setValue(value.intValue());
        }
        return textFlow;
    }

    @Override
    public final boolean equals(Object obj)
    {
        // A null argument fails instanceof and returns false, as does any object of another type.
        if (obj instanceof TextFlow) {
            XmlValueElement xmlValueElement = (TextFlow) obj;
            if ((xmlValueElement.value == null && value == null)
                || (xmlValueElement.value != null && value != null && xmlValueElement.value == value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null value hashes to 31; otherwise the result is the Integer's hash plus 31.
     */
    @Override
    public final int hashCode()
    {
        int i;
        if (value == null) {
            i = 0;
        } else {
            i = value.hashCode();
        }

        i += 31;
        return i;
    }
}
