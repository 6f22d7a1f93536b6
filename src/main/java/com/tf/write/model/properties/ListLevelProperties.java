/*
 * Holds the settings of one list level in the int, bool and object slots of AbstractProperties.
 * Each setter writes its slot and then marks it with the field's tagged id: the plain index for
 * ints, 536870912 plus the bit position for bools, and 1073741824 plus the index for objects.
 * setField takes one of those ids and, if it is marked, puts an int or bool back to its default
 * and clears the mark. The count methods report 0 long, 2 bool, 9 int and 4 object slots.
 */
package com.tf.write.model.properties;

/**
 * One list level. Int slots use -1 for "not specified", except INDENT_OFFSET and FONT_SIZE, which
 * start at 0. boolValues is a long here, which is why the bool masks are long.
 */
public final class ListLevelProperties extends AbstractProperties
    {
    /**
     * Int slot indices. The nine values 0 to 8 are each used once, so nMAX_INT_COUNT of 9 covers
     * them exactly.
     */
    private static final int ALIGNMENT = 1;
    private static final int FORMAT_INDEX = 0;
    private static final int TAB_POSITION = 3;
    private static final int INDENT_OFFSET = 8;
    private static final int SUFFIX = 4;
    private static final int FONT_SIZE = 5;
    private static final int START_AT = 6;
    private static final int LEFT_INDENT = 7;
    public static final int LEVEL_NUMBER = 2;
    public static final int nMAX_INT_COUNT = 9;
    /**
     * Each mask equals 1L shifted by its slot, bold at slot 0 and italic at slot 1, which is what
     * setField computes from the id.
     */
    private static final long BOOL_BOLD = 1L;
    private static final long BOOL_ITALIC = 2L;
    public static final int nMAX_BOOL_COUNT = 2;
    /**
     * Object slot indices. Each setter marks 1073741824 plus the index, for example LEVEL_STRUCT 3
     * with 1073741827.
     */
    private static final int LEVEL_START = 0;
    private static final int LEVEL_TEXT = 1;
    private static final int LEVEL_FORMAT = 2;
    private static final int LEVEL_STRUCT = 3;
    public static final int nMAX_OBJECT_COUNT = 4;

    public ListLevelProperties()
        {
        }

    @Override
    protected final void initDefaults()
        {
        // setField restores these same values, so keep the two in step. FONT_SIZE is not set here
        // and keeps the array's initial value.
        intValues[FORMAT_INDEX] = -1;
        intValues[ALIGNMENT] 	= -1;
        intValues[LEVEL_NUMBER] = -1;
        intValues[TAB_POSITION] = -1;
        intValues[INDENT_OFFSET] = 0;
        intValues[SUFFIX] 		= -1;
        intValues[START_AT] 	= -1;
        intValues[LEFT_INDENT] 	= -1;
        }

    @Override
    public final void setField(int  field)
        {
        // Resets a marked bool or int field. Object ids match neither branch and are left as they
        // are.
        if (isFieldSet(field))
            {
            // The mask keeps the top three bits. For field 536870913 this gives 0x20000000, the
            // bool tag; for field 5 it gives 0, so the int branch runs.
            if ((field & 0xe0000000) == 536870912)
                {
                // Bool id 536870912 clears bit 1 (BOOL_BOLD) and 536870913 clears bit 2
                // (BOOL_ITALIC). The 1L keeps the shift in long.
                boolValues &= ~(1L << (field & 0xdfffffff));
                clearBool(field);
                }
            else if ((field & 0xe0000000) == 0)
                {
                // With no tag bits, the field id is already the array index.
                switch(field)
                    {
                // Placing default first does not change which case matches. Only FONT_SIZE reaches
                // it among the declared slots.
                default:
                    intValues[field] = 0;
                    break;
                case ListLevelProperties.FORMAT_INDEX:
                case ListLevelProperties.LEVEL_NUMBER:
                case ListLevelProperties.ALIGNMENT:
                case ListLevelProperties.TAB_POSITION:
                case ListLevelProperties.SUFFIX:
                case ListLevelProperties.START_AT:
                case ListLevelProperties.LEFT_INDENT:
                    // These seven slots go back to -1, the same value initDefaults gives them.
                    intValues[field] = -1;
                    break;

                case ListLevelProperties.INDENT_OFFSET:
                    // 0 again, as in initDefaults.
                    intValues[field] = 0;
                    break;
                    }
                // The mark is cleared whichever case ran, including the default branch.
                clearInt(field);
                }
            }
        }

    public final void setLevelStruct(com.tf.write.model.struct.IndentInfo  level)
        {
        objectValues[LEVEL_STRUCT] = level;
        markObject(1073741827);
        }

    public final void setStart(String  start)
        {
        objectValues[LEVEL_START] = start;
        markObject(1073741824);
        }

    public final void setBold(boolean  val)
        {
        // Only the bold bit changes, so italic is kept. The mark is made for false too, so false
        // is recorded as an explicit value.
        boolValues = ((val) ? (boolValues | BOOL_BOLD) : (boolValues & ~BOOL_BOLD));
        markBool(536870912);
        }

    public final void setNumFormat(String  val)
        {
        objectValues[LEVEL_FORMAT] = val;
        markObject(1073741826);
        }

    public final void setItalic(boolean  val)
        {
        boolValues = ((val) ? (boolValues | BOOL_ITALIC) : (boolValues & ~BOOL_ITALIC));
        markBool(536870913);
        }

    public final void setFormatIndex(int  num)
        {
        intValues[FORMAT_INDEX] = num;
        // Int ids carry a zero tag, so the slot index itself is the mark.
        markInt(FORMAT_INDEX);
        }

    public final void setText(String  val)
        {
        objectValues[LEVEL_TEXT] = val;
        markObject(1073741825);
        }

    public final void setAlignment(int  alignment)
        {
        intValues[ALIGNMENT] = alignment;
        markInt(ALIGNMENT);
        }

    /**
     * The getters read the slot directly without checking its mark, so an alignment that was never
     * set reads as -1 from initDefaults.
     */
    public final int getAlignment()
        {
        return intValues[ALIGNMENT];
        }

    public final void setTabPos(int  pos)
        {
        intValues[TAB_POSITION] = pos;
        markInt(TAB_POSITION);
        }

    public final int getTabPos()
        {
        return intValues[TAB_POSITION];
        }

    public final void setIndent(int  i)
        {
        intValues[INDENT_OFFSET] = i;
        markInt(INDENT_OFFSET);
        }

    public final void setSuffix(int  i)
        {
        intValues[SUFFIX] = i;
        markInt(SUFFIX);
        }

    public final int getSuffix()
        {
        return intValues[SUFFIX];
        }

    public final void setFontSize(int  i)
        {
        intValues[FONT_SIZE] = i;
        markInt(FONT_SIZE);
        }

    public final int getStartAt()
        {
        return intValues[START_AT];
        }

    public final void setStartAt(int  i)
        {
        intValues[START_AT] = i;
        markInt(START_AT);
        }

    public final void setLevelNumber(int  i)
        {
        intValues[LEVEL_NUMBER] = i;
        markInt(LEVEL_NUMBER);
        }

    public final int getLeftIndent()
        {
        return intValues[LEFT_INDENT];
        }

    public final void setLeftIndent(int  leftIndent)
        {
        intValues[LEFT_INDENT] = leftIndent;
        markInt(LEFT_INDENT);
        }

    public final String getText()
        {
        return (String)objectValues[LEVEL_TEXT];
        }

    public final String getNumFormat()
        {
        return (String)objectValues[LEVEL_FORMAT];
        }

    @Override
    public final int longCount()
        {
        // No long slots are used here. The two bools live in the long field boolValues instead.
        return 0;
        }

    @Override
    public final int boolCount()
        {
        // Matches the two masks BOOL_BOLD and BOOL_ITALIC.
        return nMAX_BOOL_COUNT;
        }

    @Override
    public final int intCount()
        {
        return nMAX_INT_COUNT;
        }

    @Override
    public final int objectCount()
        {
        return nMAX_OBJECT_COUNT;
        }
    }
