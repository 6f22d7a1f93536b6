/*
 * Holds paragraph formatting on top of the AbstractProperties slot storage, with 22 bool, 21 int
 * and 7 object field ids and no long fields. The typed getters and setters only wrap the base getX
 * and setX calls with a fixed id, so every setter also marks its field set. initDefaults,
 * defaultIntValue and defaultObjectValue give each field its unset value. setField uses them to
 * revert one set field to that value and unmark it. A second bool word, boolValuesMirror, is
 * updated alongside boolValues by setBool and setField, and equals and toString walk only the
 * fields marked set.
 */
package com.tf.write.model.properties;

import com.tf.common.util.algo.Copyable;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.Tabs;

public final class ParagraphProperties extends AbstractProperties {

    /**
     * Int ids: INT_PRIORITY is 0, so each id is its own slot index. The ids run from 0 through 20,
     * which matches intCount of 21.
     */
    public static final int StyleId = 0 | 0;
    public static final int RPrId = 0 | 1;
    public static final int AlignId = 0 | 2;
    public static final int TextAlignId = 0 | 3;
    public static final int SpacingLineId = 0 | 4;
    public static final int LineRuleId = 0 | 5;
    public static final int OutlineLevelId = 0 | 6;
    public static final int TextDirectionId = 0 | 7;
    public static final int LeftId = 0 | 8;
    public static final int RightId = 0 | 9;
    public static final int LeftCharsId = 0 | 10;
    public static final int RightCharsId = 0 | 11;
    public static final int PhysicalLeftId = 0 | 12;
    public static final int PhysicalRightId = 0 | 13;
    public static final int FirstLineId = 0 | 14;
    public static final int FirstLineCharsId = 0 | 15;
    public static final int SpacingBeforeId = 0 | 16;
    public static final int SpacingAfterId = 0 | 17;
    public static final int SpacingBeforeLinesId = 0 | 18;
    public static final int SpacingAfterLinesId = 0 | 19;
    public static final int OutlineIndentId = 0 | 20;
    /**
     * Object ids: 1073741824 equals OBJECT_PRIORITY (1 << 30), which leaves slot indexes 0 through
     * 6 and matches objectCount of 7.
     */
    public static final int AnnotId = 1073741824 | 0;
    public static final int ListPrId = 1073741824 | 1;
    public static final int FrameId = 1073741824 | 2;
    public static final int ShadeId = 1073741824 | 3;
    public static final int BorderId = 1073741824 | 4;
    public static final int TabsId = 1073741824 | 5;
    public static final int TagId = 1073741824 | 6;
    /**
     * Bool ids: 536870912 equals BOOL_PRIORITY (1 << 29). The low part, 0 through 21, is the bit
     * in boolValues and boolSet, matching boolCount of 22.
     */
    public static final int AdjustRightIndId = 536870912 | 0;
    public static final int KinsokuId = 536870912 | 1;
    public static final int OverflowPunctId = 536870912 | 2;
    public static final int TopLinePunctId = 536870912 | 3;
    public static final int BidiId = 536870912 | 4;
    public static final int SpacingBeforeAutoId = 536870912 | 5;
    public static final int SpacingAfterAutoId = 536870912 | 6;
    public static final int ContextualSpacingId = 536870912 | 7;
    public static final int WindowControlId = 536870912 | 8;
    public static final int AutoSpaceDEId = 536870912 | 9;
    public static final int AutoSpaceDNId = 536870912 | 10;
    public static final int KeepLinesId = 536870912 | 11;
    public static final int KeepNextId = 536870912 | 12;
    public static final int PageBreakBeforeId = 536870912 | 13;
    public static final int SuppressAutoHyphensId = 536870912 | 14;
    public static final int SuppressLineNumbersId = 536870912 | 15;
    public static final int SuppressOverlapId = 536870912 | 16;
    public static final int WordwrapId = 536870912 | 17;
    public static final int SnapToGridId = 536870912 | 18;
    public static final int MirrorIndentsId = 536870912 | 19;
    public static final int SpellCheckEndId = 536870912 | 20;
    public static final int ExpandableIfEmptyId = 536870912 | 21;
    /**
     * initDefaults and setField put these same three instances into every ParagraphProperties. As
     * a result, getBorder or getTabs on a field that was never set returns an object shared by all
     * instances.
     */
    private static final Shading defaultShade = new Shading(0, null, null, null);
    private static final Borders defaultBorder = new Borders();
    private static final Tabs defaultTabs = new Tabs();

    /**
     * Gives the value setField restores for an int field. StyleId, RPrId, OutlineLevelId and
     * TextDirectionId keep -1, TextAlignId gives 4 and SpacingLineId gives 240. AlignId,
     * LineRuleId and every other id give 0. For example, setField(SpacingLineId) after
     * setSpacingLine(360) puts 240 back.
     */
    public static int defaultIntValue( int id )
    {
        int retVal = -1;

        switch( id )
        {
            case StyleId:
            case RPrId:
            case OutlineLevelId:
            case TextDirectionId:
                break;

            case AlignId:
                retVal = 0;
                break;

            case TextAlignId:
                retVal = 4;
                break;

            case SpacingLineId:
                retVal = 240;
                break;

            case LineRuleId:
                retVal = 0;
                break;

            default:
                retVal = 0;
                break;
        }

        return retVal;
    }

    /**
     * Gives the value setField restores for an object field: the shared default for BorderId,
     * ShadeId and TabsId, and null for any other id. The id must include OBJECT_PRIORITY, as the
     * case labels do.
     */
    public static Object defaultObjectValue( int id )
    {
        Object retVal = null;

        switch( id )
        {
            case BorderId:
                retVal = defaultBorder;
                break;

            case ShadeId:
                retVal = defaultShade;
                break;

            case TabsId:
                retVal = defaultTabs;
                break;

            default:
                retVal = null;
                break;
        }

        return retVal;
    }

    @Override
    protected final void initDefaults()
    {
        // 459015 is 0x70107, the same mask setField uses, so reverting a bool restores its
        // starting bit. Bits 0, 1, 2, 8, 16, 17 and 18 start true: AdjustRightInd, Kinsoku,
        // OverflowPunct, WindowControl, SuppressOverlap, Wordwrap and SnapToGrid.
        boolValues = 459015L;
        boolValuesMirror = 0L;

        // Int slots not listed keep what the array already holds: 0 after construction, or -1 when
        // called from reset.
        intValues[StyleId] = -1;
        intValues[RPrId] = -1;
        intValues[AlignId] = 0;
        intValues[TextAlignId] = 4;
        intValues[SpacingLineId] = 240;
        intValues[LineRuleId] = 0;
        intValues[OutlineLevelId] = -1;
        intValues[TextDirectionId] = -1;

        // 0x1FFFFFFF keeps the low 29 bits, which is the same slot index that ~OBJECT_PRIORITY
        // gives for these ids. Nothing here is marked set.
        objectValues[ShadeId & 0x1FFFFFFF] = defaultShade;
        objectValues[BorderId & 0x1FFFFFFF] = defaultBorder;
        objectValues[TabsId & 0x1FFFFFFF] = defaultTabs;
    }

    /**
     * Checks the set mask, not the value, so storing null through setAnnot still makes isUnique
     * true.
     */
    @Override
    public final boolean hasAnnot()
    {
        return isObjectSet( AnnotId );
    }

    /**
     * Getters read the stored value without checking the set mask, so a field that was never set
     * returns what initDefaults or reset left.
     */
    public final boolean getBidi()
    {
        return getBool( BidiId );
    }

    public final int getStyleId()
    {
        return getInt( StyleId );
    }

    public final int getRPrId()
    {
        return getInt( RPrId );
    }

    public final int getAlignValue()
    {
        return getInt( AlignId );
    }

    public final int getOutlineLevel()
    {
        return getInt( OutlineLevelId );
    }

    public final int getRightValue()
    {
        return getInt( RightId );
    }

    public final int getRightCharsValue()
    {
        return getInt( RightCharsId );
    }

    public final int getLeftValue()
    {
        return getInt( LeftId );
    }

    public final int getLeftCharsValue()
    {
        return getInt( LeftCharsId );
    }

    public final int getPhysicalLeft()
    {
        return getInt( PhysicalLeftId );
    }

    public final int getPhysicalRight()
    {
        return getInt( PhysicalRightId );
    }

    public final int getFirstLineValue()
    {
        return getInt( FirstLineId );
    }

    public final int getFirstLineCharsValue()
    {
        return getInt( FirstLineCharsId );
    }

    public final int getSpacingBeforeLines()
    {
        return getInt( SpacingBeforeLinesId );
    }

    public final int getSpacingAfterLines()
    {
        return getInt( SpacingAfterLinesId );
    }

    public final int getSpacingLine()
    {
        return getInt( SpacingLineId );
    }

    public final int getLineRule()
    {
        return getInt( LineRuleId );
    }

    /**
     * 0x20000 is bit 17, WordwrapId's index, and 0x40000 is bit 18, SnapToGridId's. Reading the
     * bit directly gives the same answer as getBool with those ids.
     */
    public final boolean isWordwrap()
    {
        return ( boolValues & 0x20000L ) > 0L;
    }

    public final boolean isSnapToGrid()
    {
        return ( boolValues & 0x40000L ) > 0L;
    }

    public final int getOutlineIndent()
    {
        return getInt( OutlineIndentId );
    }

    /**
     * The casts require that the slot holds that type. The typed setters ensure this, but the
     * public setObject accepts any Object, and a value of another type stored there raises
     * ClassCastException here.
     */
    public final RevisionProperties getAnnot()
    {
        return ( RevisionProperties ) getObject( AnnotId );
    }

    public final ListInstanceProperties getListPr()
    {
        return ( ListInstanceProperties ) getObject( ListPrId );
    }

    public final CellStyleProperties getFramePr()
    {
        return ( CellStyleProperties ) getObject( FrameId );
    }

    public final Borders getBorder()
    {
        return ( Borders ) getObject( BorderId );
    }

    public final Tabs getTabs()
    {
        return ( Tabs ) getObject( TabsId );
    }

    /**
     * Object setters store the reference as given, including null, and mark the field set either
     * way.
     */
    public final void setAnnot( RevisionProperties annot )
    {
        setObject( AnnotId, annot );
    }

    public final void setListPr( ListInstanceProperties listPr )
    {
        setObject( ListPrId, listPr );
    }

    public final void setFramePr( CellStyleProperties framePr )
    {
        setObject( FrameId, framePr );
    }

    public final void setShade( Shading shade )
    {
        setObject( ShadeId, shade );
    }

    public final void setBorder( Borders border )
    {
        setObject( BorderId, border );
    }

    public final void setTabs( Tabs tabs )
    {
        setObject( TabsId, tabs );
    }

    /**
     * The tag is stored in object slot TagId and is read back through getObject(TagId).
     */
    public final void setTag( String tag )
    {
        setObject( TagId, tag );
    }

    /**
     * Each bool setter goes through the overriding setBool below, so boolValues, boolValuesMirror
     * and boolSet change together.
     */
    public final void setAdjustRightInd( boolean adjustRightInd )
    {
        setBool( AdjustRightIndId, adjustRightInd );
    }

    public final void setKinsoku( boolean kinsoku )
    {
        setBool( KinsokuId, kinsoku );
    }

    public final void setOverflowPunct( boolean overflowPunct )
    {
        setBool( OverflowPunctId, overflowPunct );
    }

    public final void setTopLinePunct( boolean topLinePunct )
    {
        setBool( TopLinePunctId, topLinePunct );
    }

    public final void setBidi( boolean bidi )
    {
        setBool( BidiId, bidi );
    }

    public final void setSpacingBeforeAuto( boolean spacingBeforeAuto )
    {
        setBool( SpacingBeforeAutoId, spacingBeforeAuto );
    }

    public final void setSpacingAfterAuto( boolean spacingAfterAuto )
    {
        setBool( SpacingAfterAutoId, spacingAfterAuto );
    }

    public final void setContextualSpacing( boolean contextualSpacing )
    {
        setBool( ContextualSpacingId, contextualSpacing );
    }

    public final void setWindowControl( boolean windowControl )
    {
        setBool( WindowControlId, windowControl );
    }

    public final void setAutoSpaceDE( boolean autoSpaceDE )
    {
        setBool( AutoSpaceDEId, autoSpaceDE );
    }

    public final void setAutoSpaceDN( boolean autoSpaceDN )
    {
        setBool( AutoSpaceDNId, autoSpaceDN );
    }

    public final void setKeepLines( boolean keepLines )
    {
        setBool( KeepLinesId, keepLines );
    }

    public final void setKeepNext( boolean keepNext )
    {
        setBool( KeepNextId, keepNext );
    }

    public final void setPageBreakBefore( boolean pageBreakBefore )
    {
        setBool( PageBreakBeforeId, pageBreakBefore );
    }

    public final void setSuppressAutoHyphens( boolean suppressAutoHyphens )
    {
        setBool( SuppressAutoHyphensId, suppressAutoHyphens );
    }

    public final void setSuppressLineNumbers( boolean suppressLineNumbers )
    {
        setBool( SuppressLineNumbersId, suppressLineNumbers );
    }

    public final void setSuppressOverlap( boolean suppressOverlap )
    {
        setBool( SuppressOverlapId, suppressOverlap );
    }

    public final void setWordwrap( boolean wordwrap )
    {
        setBool( WordwrapId, wordwrap );
    }

    public final void setSnapToGrid( boolean snapToGrid )
    {
        setBool( SnapToGridId, snapToGrid );
    }

    public final void setMirrorIndents( boolean mirrorIndents )
    {
        setBool( MirrorIndentsId, mirrorIndents );
    }

    /**
     * Int setters store the value unchecked and mark the field set.
     */
    public final void setStyleId( int styleId )
    {
        setInt( StyleId, styleId );
    }

    public final void setRPrId( int rPrId )
    {
        setInt( RPrId, rPrId );
    }

    public final void setAlignValue( int align )
    {
        setInt( AlignId, align );
    }

    public final void setTextAlign( int textAlign )
    {
        setInt( TextAlignId, textAlign );
    }

    public final void setTextDirection( int textDirection )
    {
        setInt( TextDirectionId, textDirection );
    }

    public final void setOutlineLevel( int outlineLevel )
    {
        setInt( OutlineLevelId, outlineLevel );
    }

    public final void setRightValue( int right )
    {
        setInt( RightId, right );
    }

    public final void setRightChars( int rightCharValue )
    {
        setInt( RightCharsId, rightCharValue );
    }

    public final void setLeftValue( int left )
    {
        setInt( LeftId, left );
    }

    public final void setLeftChars( int leftCharValue )
    {
        setInt( LeftCharsId, leftCharValue );
    }

    public final void setPhysicalLeft( int physicalLeft )
    {
        setInt( PhysicalLeftId, physicalLeft );
    }

    public final void setPhysicalRight( int physicalRight )
    {
        setInt( PhysicalRightId, physicalRight );
    }

    public final void setFirstLineValue( int firstLine )
    {
        setInt( FirstLineId, firstLine );
    }

    public final void setFirstLineCharsValue( int firstLineChars )
    {
        setInt( FirstLineCharsId, firstLineChars );
    }

    public final void setSpacingBeforeValue( int spacingBefore )
    {
        setInt( SpacingBeforeId, spacingBefore );
    }

    public final void setSpacingAfterValue( int spacingAfter )
    {
        setInt( SpacingAfterId, spacingAfter );
    }

    public final void setSpacingBeforeLines( int spacingBeforeLines )
    {
        setInt( SpacingBeforeLinesId, spacingBeforeLines );
    }

    public final void setSpacingAfterLines( int spacingAfterLines )
    {
        setInt( SpacingAfterLinesId, spacingAfterLines );
    }

    public final void setSpacingLine( int spacingLine )
    {
        setInt( SpacingLineId, spacingLine );
    }

    public final void setLineRule( int lineRule )
    {
        setInt( LineRuleId, lineRule );
    }

    public final void setOutlineIndent( int outlineIndent )
    {
        setInt( OutlineIndentId, outlineIndent );
    }

    /**
     * Reverts one field instead of setting it. If the field is marked set, its default value is
     * written back and its set bit is cleared. A field that is not set is left alone, and so is a
     * long id, since there are none.
     */
    @Override
    public final void setField( int fieldId )
    {
        if( isFieldSet( fieldId ) )
        {
            if( ( fieldId & FLAG_PRIORITY ) == BOOL_PRIORITY )
            {
                // The bit is set when it is in the default-true mask 0x70107 and cleared
                // otherwise. For example, KinsokuId gives bit 1, which is in the mask, so kinsoku
                // becomes true again; the mirror word gets the same bit.
                long bit = 1L << ( fieldId & ~BOOL_PRIORITY );
                boolValues = ( 0x70107L & bit ) != 0 ? boolValues | bit : boolValues & ~bit;
                boolValuesMirror = ( 0x70107L & bit ) != 0 ? boolValuesMirror | bit : boolValuesMirror & ~bit;
                clearBool( fieldId );
            }
            else if( ( fieldId & FLAG_PRIORITY ) == INT_PRIORITY )
            {
                // The int id doubles as the slot index because INT_PRIORITY is 0.
                intValues[fieldId] = defaultIntValue( fieldId );
                clearInt( fieldId );
            }
            else if( ( fieldId & FLAG_PRIORITY ) == OBJECT_PRIORITY )
            {
                objectValues[ ( fieldId & ~OBJECT_PRIORITY )] = defaultObjectValue( fieldId );
                clearObject( fieldId );
            }
        }
    }

    /**
     * Keeps boolValuesMirror in step with boolValues. Because copyFields calls setBool, bools
     * copied from another instance update the mirror too.
     */
    @Override
    public final void setBool( int pid, boolean value )
    {
        super.setBool( pid, value );
        boolValuesMirror = value ? ( boolValuesMirror | ( 1L << ( pid & ~BOOL_PRIORITY ) ) )
                : ( boolValuesMirror & ~( 1L << ( pid & ~BOOL_PRIORITY ) ) );
    }

    @Override
    public final int boolCount()
    {
        // These counts size the arrays in the base constructor and bound its loops; they must
        // match the id constants above.
        return 22;
    }

    @Override
    public final int intCount()
    {
        return 21;
    }

    @Override
    public final int longCount()
    {
        return 0;
    }

    @Override
    public final int objectCount()
    {
        return 7;
    }

    @Override
    public final Copyable copy()
    {
        // copy, clone and duplicateParagraph all return duplicate's result. duplicate starts from
        // Object.clone, so the runtime class stays ParagraphProperties and the cast holds.
        return ( ParagraphProperties ) super.duplicate();
    }

    public final ParagraphProperties duplicateParagraph()
    {
        return ( ParagraphProperties ) super.duplicate();
    }

    @Override
    public final Object clone()
    {
        return ( ParagraphProperties ) super.duplicate();
    }

    @Override
    public final boolean equals( Object instance )
    {
        // Follows the base equals but skips longs, since there are none, and does not compare
        // boolValuesMirror. instanceof is enough because the class is final.
        boolean retVal = true;

        if( this == instance )
        {
            retVal = true;
        }
        else if( ( instance instanceof ParagraphProperties ) == false )
        {
            retVal = false;
        }
        else
        {
            AbstractProperties props = ( AbstractProperties ) instance;

            if( sameFieldSets( props ) == false )
            {
                retVal = false;
            }
            else if( boolValues != props.boolValues )
            {
                retVal = false;
            }
            else
            {
                // These literals equal intCount and objectCount, so they must change if slots are
                // added.
                final int MAX_INT_COUNT = 21;
                for( int i = 0 ; i < MAX_INT_COUNT ; i++ )
                {
                    if( isBitSet( intSet, i ) )
                    {
                        if( intValues[i] != props.getInt( i ) )
                        {
                            return false;
                        }
                    }
                }

                final int MAX_OBJECT_COUNT = 7;
                // Iterates full object ids so that isFieldSet and getObject can take them
                // directly.
                for( int i = OBJECT_PRIORITY ; ( i & ~OBJECT_PRIORITY ) < MAX_OBJECT_COUNT ; i++ )
                {
                    if( isFieldSet( i ) )
                    {
                        Object tvalue = getObject( i );
                        Object value = props.getObject( i );

                        // If both sides are null the field matches; otherwise the non-null side's
                        // equals decides, in either order.
                        if( tvalue != null && tvalue.equals( value ) == false )
                        {
                            return false;
                        }
                        else if( value != null && value.equals( tvalue ) == false )
                        {
                            return false;
                        }
                    }
                }

                retVal = true;
            }
        }

        return retVal;
    }

    @Override
    public final String toString()
    {
        // Writes one "[name=value]" line per set field, with bools first, then ints, then objects,
        // and a blank line after each non-empty group. Fields that are not set are omitted, so a
        // freshly constructed instance prints an empty string.
        StringBuilder builder = new StringBuilder();

        for( int i = 0; i < boolCount(); i++ )
        {
            if( isBitSet( boolSet, i ) )
            {
                // i | BOOL_PRIORITY rebuilds the full id so that it can match the case labels.
                switch( i | BOOL_PRIORITY )
                {
                    case BidiId:
                        builder.append( "[bidi=" );
                        break;

                    case AdjustRightIndId:
                        builder.append( "[adjustRightInd=" );
                        break;

                    case KinsokuId:
                        builder.append( "[kinsoku=" );
                        break;

                    case OverflowPunctId:
                        builder.append( "[overflowPunct=" );
                        break;

                    case TopLinePunctId:
                        builder.append( "[topLinePunct=" );
                        break;

                    case SpacingBeforeAutoId:
                        builder.append( "[spacingBeforeAuto=" );
                        break;

                    case SpacingAfterAutoId:
                        builder.append( "[spacingAfterAuto=" );
                        break;

                    case ContextualSpacingId:
                        builder.append( "[contextualSpacing=" );
                        break;

                    case WindowControlId:
                        builder.append( "[windowControl=" );
                        break;

                    case AutoSpaceDEId:
                        builder.append( "[autoSpaceDE=" );
                        break;

                    case AutoSpaceDNId:
                        builder.append( "[autoSpaceDN=" );
                        break;

                    case KeepLinesId:
                        builder.append( "[keepLines=" );
                        break;

                    case KeepNextId:
                        builder.append( "[keepNext=" );
                        break;

                    case PageBreakBeforeId:
                        builder.append( "[pageBreakBefore=" );
                        break;

                    case SuppressAutoHyphensId:
                        builder.append( "[suppressAutoHyphens=" );
                        break;

                    case SuppressLineNumbersId:
                        builder.append( "[suppressLineNumbers=" );
                        break;

                    case SuppressOverlapId:
                        builder.append( "[suppressOverlap=" );
                        break;

                    case WordwrapId:
                        builder.append( "[wordwrap=" );
                        break;

                    case SnapToGridId:
                        builder.append( "[snapToGrid=" );
                        break;

                    case MirrorIndentsId:
                        builder.append( "[mirrorIndents=" );
                        break;

                    case SpellCheckEndId:
                        builder.append( "[spellCheckEnd=" );
                        break;

                    case ExpandableIfEmptyId:
                        builder.append( "[expandableIfEmpty=" );
                        break;
                }
                // Prints the stored bit; for example, i = 17 tests 0x20000, the wordwrap bit.
                builder.append( ( boolValues & 1 << i ) > 0 );
                builder.append( "]\n" );
            }
        }

        if( boolSet != 0 )
        {
            builder.append( "\n" );
        }

        for( int i = 0; i < intCount(); i++ )
        {
            if( isIntSet( i ) )
            {
                // OR-ing with INT_PRIORITY, which is 0, leaves i unchanged, since int ids equal
                // their slot indexes.
                switch( i | INT_PRIORITY )
                {
                    case StyleId:
                        builder.append( "[style=" );
                        break;

                    case RPrId:
                        builder.append( "[rPr=" );
                        break;

                    case AlignId:
                        builder.append( "[align=" );
                        break;

                    case TextAlignId:
                        builder.append( "[textAlignment=" );
                        break;

                    case OutlineLevelId:
                        builder.append( "[outlineLevel=" );
                        break;

                    case TextDirectionId:
                        builder.append( "[textDirection=" );
                        break;

                    case LeftId:
                        builder.append( "[left=" );
                        break;

                    case RightId:
                        builder.append( "[right=" );
                        break;

                    case FirstLineId:
                        builder.append( "[firstLine=" );
                        break;

                    case FirstLineCharsId:
                        builder.append( "[firstLineChars=" );
                        break;

                    case SpacingBeforeId:
                        builder.append( "[spacingBefore=" );
                        break;

                    case SpacingAfterId:
                        builder.append( "[spacingAfter=" );
                        break;

                    case SpacingBeforeLinesId:
                        builder.append( "[spacingBeforeLines=" );
                        break;

                    case SpacingAfterLinesId:
                        builder.append( "[spacingAfterLines=" );
                        break;

                    case SpacingLineId:
                        builder.append( "[spacingLine=" );
                        break;

                    case LineRuleId:
                        builder.append( "[lineRule=" );
                        break;

                    case LeftCharsId:
                        builder.append( "[leftChars=" );
                        break;

                    case RightCharsId:
                        builder.append( "[rightChars=" );
                        break;

                    case PhysicalLeftId:
                        builder.append( "[physicalLeft=" );
                        break;

                    case PhysicalRightId:
                        builder.append( "[physicalRight=" );
                        break;
                }
                builder.append( intValues[i] );
                builder.append( "]\n" );
            }
        }

        if( intSet != 0 )
        {
            builder.append( "\n" );
        }

        for( int i = 0; i < objectCount(); i++ )
        {
            if( isBitSet( objectSet, i ) )
            {
                // i | OBJECT_PRIORITY rebuilds the full object id to match the labels, while
                // objectValues is indexed by the plain slot i.
                switch( i | OBJECT_PRIORITY )
                {
                    case ListPrId:
                        builder.append( "[listPr=" );
                        break;

                    case FrameId:
                        builder.append( "[framePr=" );
                        break;

                    case AnnotId:
                        builder.append( "[annot=" );
                        break;

                    case ShadeId:
                        builder.append( "[shade=" );
                        break;

                    case BorderId:
                        builder.append( "[border=" );
                        break;

                    case TabsId:
                        builder.append( "[tabs=" );
                        break;
                }
                // Objects print through their own toString, or as "null" when the slot holds null.
                builder.append( objectValues[i] != null ? objectValues[i].toString() : "null" );
                builder.append( "]\n" );
            }
        }

        return builder.toString();
    }
}
