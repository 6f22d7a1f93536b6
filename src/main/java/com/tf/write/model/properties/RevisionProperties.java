/*
 * Describes one tracked revision: id, type, author, source, target, parsed date, attached revision
 * data and an optional parent revision, each in its own object slot. Setters write a slot and mark
 * it with 0x40000000 plus the slot index. The type string drives isInsertion, isDeletion and
 * isFormatting, which climb the parent chain when this revision's own type does not match.
 * isComment looks only at this revision.
 */
package com.tf.write.model.properties;

import com.tf.base.TFLog;

public final class RevisionProperties extends AbstractProperties
    {
    public static final int ID = 0;
    public static final int TYPE = 1;
    public static final int AUTHOR = 2;
    public static final int SOURCE = 3;
    public static final int TARGET = 4;
    public static final int DATE = 5;
    public static final int REVISION_DATA = 7;
    public static final int PARENT = 8;
    public static final int nMAX_OBJECT_COUNT = 9;

    public RevisionProperties()
        {
        }

    /**
     * Reads fixed character positions of a yyyy-MM-ddTHH:mm:ss style string: year at 0–3, month at
     * 5–6, day at 8–9, hour at 11–12, minute at 14–15 and second at 17–18. The separator
     * characters are never checked.
     */
    private static com.tf.write.model.struct.DateValue parseDate(String val)
        {
        if (val != null)
            {
            // A null input, a non-numeric part or a string shorter than 19 characters all end in
            // the null return below. Both kinds of exception are logged only at debug level.
            try
                {
                int year = Integer.parseInt(val.substring(0,4));
                int month = Integer.parseInt(val.substring(5,7));
                int day = Integer.parseInt(val.substring(8,10));
                int hours = Integer.parseInt(val.substring(11,13));
                int minute = Integer.parseInt(val.substring(14,16));
                int sec = Integer.parseInt(val.substring(17,19));
                // The month is passed zero-based, so a text month of 03 becomes 2.
                return (new com.tf.write.model.struct.DateValue(year,month-1,day,hours,minute,sec));
                }
            catch (NumberFormatException err)
                {
                TFLog.debug(TFLog.Category.WRITE, err.getMessage(), err);
                }
            catch (StringIndexOutOfBoundsException err1)
                {
                TFLog.debug(TFLog.Category.WRITE, err1.getMessage(), err1);
                }
            }
        return null;
        }

    @Override
    protected final void initDefaults()
        {
        }

    @Override
    public final void setField(int  field)
        {
        if (isFieldSet(field))
            {
            objectValues[field & 0xbfffffff] = null;
            clearObject(field);
            }
        }

    public final void setId(String  id)
        {
        objectValues[ID] = id;
        markObject(1073741824);
        }

    public final String getId()
        {
        return (String)objectValues[ID];
        }

    public final void setType(String  type)
        {
        objectValues[TYPE] = type;
        markObject(1073741825);
        }

    public final String getType()
        {
        return (String)objectValues[TYPE];
        }

    public final void setAuthor(String  author)
        {
        objectValues[AUTHOR] = author;
        markObject(1073741826);
        }

    public final String getRevisionAuthor()
        {
        return (String)objectValues[AUTHOR];
        }

    public final void setSource(String  source)
        {
        objectValues[SOURCE] = source;
        markObject(1073741827);
        }

    public final void setTarget(String  target)
        {
        objectValues[TARGET] = target;
        markObject(1073741828);
        }

    public final String getTarget()
        {
        return (String)objectValues[TARGET];
        }

    public final void setDate(String  dateStr)
        {
        objectValues[DATE] = parseDate(dateStr);
        // The slot is marked as set even when parsing failed and stored null.
        markObject(1073741829);
        }

    public final com.tf.write.model.struct.DateValue getDateValue()
        {
        return (com.tf.write.model.struct.DateValue)objectValues[DATE];
        }

    public final void setRevisionData(AbstractProperties  val)
        {
        objectValues[REVISION_DATA] = val;
        markObject(1073741831);
        }

    public final AbstractProperties getRevisionData()
        {
        return (AbstractProperties)objectValues[REVISION_DATA];
        }

    public final void setParentRevision(RevisionProperties parent) 
        {
        objectValues[PARENT] = parent;
        markObject(1073741832);
        }

    public final RevisionProperties getParentRevision()
        {
        return (RevisionProperties)objectValues[PARENT];
        }

    public final boolean isInsertion()
        {
        // Calling equals on the constant keeps a null type from throwing.
        boolean result = Type.REVISION_TYPE_INSERTION.equals(objectValues[TYPE]);
        // Parses as (result || parent == null) ? result : parent.isInsertion(). A match returns
        // true at once, a revision with no parent returns false, and otherwise the parent decides,
        // recursively up the chain.
        return result || getParentRevision() == null ? result : getParentRevision().isInsertion();
        }

    public final boolean isDeletion()
        {
        boolean result = Type.REVISION_TYPE_DELETION.equals(objectValues[TYPE]);
        return result || getParentRevision() == null ? result : getParentRevision().isDeletion();
        }

    public final boolean isFormatting()
        {
        boolean result = Type.REVISION_TYPE_FORMATTING.equals(objectValues[TYPE]);
        return result || getParentRevision() == null ? result : getParentRevision().isFormatting();
        }

    public final boolean isComment()
        {
        // Unlike the three checks above, this check does not consult the parent chain.
        return Type.REVISION_TYPE_COMMENT.equals(objectValues[TYPE]);
        }

    @Override
    public final int longCount()
        {
        return 0;
        }

    @Override
    public final int boolCount()
        {
        return 0;
        }

    @Override
    public final int intCount()
        {
        // Every field is an object, and the nine object slots reach PARENT at index 8.
        return 0;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }

    /**
     * Holds the type strings compared against the TYPE slot by the is… checks.
     */
    private static final class Type
        {
        public static final String REVISION_TYPE_INSERTION = "Word.Insertion";
        public static final String REVISION_TYPE_DELETION = "Word.Deletion";
        public static final String REVISION_TYPE_FORMATTING = "Word.Formatting";
        public static final String REVISION_TYPE_COMMENT = "Word.Comment";
        }
    }
