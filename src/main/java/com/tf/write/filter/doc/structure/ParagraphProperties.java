/*
 * Decodes the paragraph sprms of a Word binary document into a string-keyed property map.
 * applySprm splits each sprm into group, operand type (spra) and opcode, and returns 0 for groups
 * other than the paragraph group. Otherwise it stores the decoded operand under a property name
 * and returns the operand size the caller must skip. Several sprms build on what earlier ones
 * left: tab counts and arrays accumulate, border and shading objects are updated in place, and the
 * left indent can be nudged, so the order of calls matters. Revision-marking sprms can snapshot
 * the bag with clone and later reset it with applyOldProperties. One sprm re-enters the document
 * through the WordDoc to apply sprms stored at an offset in the document root.
 */
package com.tf.write.filter.doc.structure;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.ParagraphPropertyReader;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.model.struct.BinaryReader;
import com.tf.write.model.struct.StructReader;
import com.seltatec.io.RoBinary;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Paragraph properties read from the paragraph sprms of a Word binary document,
 * kept in a map by property name.
 */
public final class ParagraphProperties
{
    /**
     * Holds every decoded value under its property name. Most values are Integer, but dyaBefore,
     * dyaAfter and tblDepth are Long, and structured values are stored as objects. A missing key
     * means the sprm was never applied, so getters return null. applyOldProperties replaces this
     * reference with a new map, so a reference taken earlier no longer sees later changes.
     */
    public HashMap properties = new HashMap();
    /**
     * Only opcode 70 uses it, to read the document root and hand inner sprms back to
     * WordDoc.applySprmAt. It is null in bags made by clone, and there that opcode applies
     * nothing.
     */
    private WordDoc wordDoc = null;

    public ParagraphProperties(WordDoc w) {
    	wordDoc = w;
    }

    private void setDxaFromText( int val ) {
        properties.put( "dxaFromText", new Integer( val ) );
    }

    private void setItbdDelMac( int val ) {
        properties.put( "itbdDelMac", new Integer( val ) );
    }

    private void setItbdAddMac( int val ) {
        properties.put( "itbdAddMac", new Integer( val ) );
    }

    /**
     * The ensure helpers reuse the stored object when one exists. Reading a new operand into it
     * therefore updates the object already held in the map in place; a fresh object is created
     * only for the first sprm of that kind.
     */
    private static BorderCode orNewBorder( BorderCode b ) {
        return ( b == null ) ? new BorderCode() : b;
    }

    private void setFEndCell( int fEndCell ) {
        properties.put( "fEndCell", new Integer( fEndCell ) );
    }

    private void setFContextualSpacing( int ff ) {
        properties.put( "fContextualSpacing", new Integer( ff ) );
    }

    private void setTblDepth( long v ) {
        properties.put( "tblDepth", new Long( v ) );
    }

    private void setLineSpacing( ValuePair vp ) {
        properties.put( "lspd", vp );
    }

    private void setNumRevisionMark( NumberingRevisionMark rm ) {
        properties.put( "numrm", rm );
    }

    private void setShading( ShadingDescriptor sd ) {
        properties.put( "shd", sd );
    }

    private void setTableStyleInfo( FileRecordInfo fri ) {
        properties.put( "tableStyleInfo", fri );
    }

    private void setBrcTop10( LayoutFlags brcTop10 ) {
        properties.put( "brcTop10", brcTop10 );
    }

    private void setTabs( List l ) {
        properties.put( "rftbd", l );
    }

    /**
     * Every tab position array created here has 64 entries, which is why tab totals are clamped to
     * 64 before they are used as indices.
     */
    private static int[] orNewIntArray( int[] a ) {
        return ( a == null ) ? new int[ 64 ] : a;
    }

    // Keeps a stored tab count within the bounds of the 64-entry tab arrays.
    private static int tabStartIndex( Integer mac ) {
        // No earlier tab sprm means start at index 0. A stored total of 70 yields 64 and -3 yields
        // 0, so the tab loops never start outside the 64-entry arrays.
        if ( mac == null ) {
            return 0;
        }
        int v = mac.intValue();
        return ( v < 0 ) ? 0 : ( ( v > 64 ) ? 64 : v );
    }

    private int[] ensureRgdxaDel() {
        return orNewIntArray( getRgdxaDel() );
    }

    private int[] ensureRgdxaAdd() {
        return orNewIntArray( getRgdxaAdd() );
    }

    private LayoutFlags getBrcBar10() {
        return ( LayoutFlags )properties.get( "brcBar10" );
    }

    private BorderCode getBrcBar() {
        return ( BorderCode )properties.get( "brcBar" );
    }
    private Integer getFHasOldProps() {
        return ( Integer )properties.get( "fHasOldProps" );
    }
    private BorderCode ensureBrcTop() {
        return orNewBorder( getBrcTop() );
    }
    private BorderCode ensureBrcLeft() {
        return orNewBorder( getBrcLeft() );
    }
    private BorderCode ensureBrcBottom() {
        return orNewBorder( getBrcBottom() );
    }
    private BorderCode ensureBrcRight() {
        return orNewBorder( getBrcRight() );
    }
    private BorderCode ensureBrcBetween() {
        return orNewBorder( getBrcBetween() );
    }
    private BorderCode ensureBrcBar() {
        return orNewBorder( getBrcBar() );
    }
    private ShadingDescriptor ensureShading() {
        ShadingDescriptor sd = getShading();
        return ( sd == null ) ? new ShadingDescriptor() : sd;
    }
    private RevisionMark ensureRevisionMark() {
        RevisionMark revisionMark = getRevisionMark();
        return ( revisionMark == null ) ? new RevisionMark() : revisionMark;
    }
    private void setBrcTop( BorderCode brcTop ) {
        properties.put( "brcTop", brcTop );
    }
    private void setBrcLeft10( LayoutFlags brcLeft10 ) {
        properties.put( "brcLeft10", brcLeft10 );
    }
    private void setRgdxaDel( int[] rgdxaDel ) {
        properties.put( "rgdxaDel", rgdxaDel );
    }
    private void setBrcLeft( BorderCode brcLeft ) {
        properties.put( "brcLeft", brcLeft );
    }
    private void setBrcBottom10( LayoutFlags brcBottom10 ) {
        properties.put( "brcBottom10", brcBottom10 );
    }
    private void setRgdxaAdd( int[] rgdxaAdd ) {
        properties.put( "rgdxaAdd", rgdxaAdd );
    }
    private void setBrcBottom( BorderCode brcBottom ) {
        properties.put( "brcBottom", brcBottom );
    }
    private void setBrcRight10( LayoutFlags brcRight10 ) {
        properties.put( "brcRight10", brcRight10 );
    }
    private void setBrcRight( BorderCode brcRight ) {
        properties.put( "brcRight", brcRight );
    }
    private void setBrcBetween10( LayoutFlags brcBetween10 ) {
        properties.put( "brcBetween10", brcBetween10 );
    }
    private void setBrcBetween( BorderCode brcBetween ) {
        properties.put( "brcBetween", brcBetween );
    }
    private void setBrcBar10( LayoutFlags brcBar10 ) {
        properties.put( "brcBar10", brcBar10 );
    }
    private void setBrcBar( BorderCode brcBar ) {
        properties.put( "brcBar", brcBar );
    }
    // Appends the given number of new tab entries to the tab list, creating the list if needed.
    private List ensureTabList( int ids ) {
        List tabList = getTabs();
        // The new list is not put into the map here; the tab sprms store it through setTabs after
        // filling it.
        if ( tabList == null ) {
            tabList = new ArrayList( ids );
        }
        // The list grows by ids on every call rather than up to ids entries. Example: a stored
        // list of 2 with ids 5 becomes 7 entries, and the tab sprms then fill indices from their
        // start index up to ids.
        for ( int i = 0; i < ids; i++ ) {
            tabList.add( new ByteFlags() );
        }
        return tabList;
    }
    private void setDxaLeft( int dxaLeft ) {
        properties.put( "dxaLeft", new Integer( dxaLeft ) );
    }

    public final Integer getDxaWidth() {
        return ( Integer )properties.get( "dxaWidth" );
    }

    public final LayoutFlags getBrcTop10() {
        return ( LayoutFlags )properties.get( "brcTop10" );
    }

    public final LayoutFlags getBrcLeft10() {
        return ( LayoutFlags )properties.get( "brcLeft10" );
    }

    public final LayoutFlags getBrcBottom10() {
        return ( LayoutFlags )properties.get( "brcBottom10" );
    }

    public final LayoutFlags getBrcRight10() {
        return ( LayoutFlags )properties.get( "brcRight10" );
    }

    public final LayoutFlags getBrcBetween10() {
        return ( LayoutFlags )properties.get( "brcBetween10" );
    }

    public final BorderCode getBrcTop() {
        return ( BorderCode )properties.get( "brcTop" );
    }

    public final BorderCode getBrcLeft() {
        return ( BorderCode )properties.get( "brcLeft" );
    }

    public final BorderCode getBrcBottom() {
        return ( BorderCode )properties.get( "brcBottom" );
    }

    public final BorderCode getBrcRight() {
        return ( BorderCode )properties.get( "brcRight" );
    }

    public final BorderCode getBrcBetween() {
        return ( BorderCode )properties.get( "brcBetween" );
    }

    public final Integer getDxaFromText() {
        return ( Integer )properties.get( "dxaFromText" );
    }

    public final Integer getDyaFromText() {
        return ( Integer )properties.get( "dyaFromText" );
    }

    public final ShadingDescriptor getShading() {
        return ( ShadingDescriptor )properties.get( "shd" );
    }

    public final Integer getDcs() {
        return ( Integer )properties.get( "dcs" );
    }

    /**
     * @return Integer fNumRMins
     */
    public final Integer getFNumRMins() {
        return ( Integer )properties.get( "fNumRMins" );
    }

    public final RevisionMark getRevisionMark() {
        return ( RevisionMark )properties.get( "propRMark" );
    }

    public final NumberingRevisionMark getNumRevisionMark() {
        return ( NumberingRevisionMark )properties.get( "numrm" );
    }

    public final Integer getItbdDelMac() {
        return ( Integer )properties.get( "itbdDelMac" );
    }

    public final Integer getItbdAddMac() {
        return ( Integer )properties.get( "itbdAddMac" );
    }

    public final int[] getRgdxaDel() {
        return ( int[] )properties.get( "rgdxaDel" );
    }

    public final int[] getRgdxaAdd() {
        return ( int[] )properties.get( "rgdxaAdd" );
    }

    public final List getTabs() {
        return ( List )properties.get( "rftbd" );
    }

    public final Integer getFEndCell() {
        return ( Integer )properties.get( "fEndCell" );
    }

    /**
     * Reading this getter writes the default depth 1 into the map when no depth sprm has been
     * applied. It therefore never returns null, and applyOldProperties always carries a depth
     * over.
     */
    public final Long getTblDepth() {
        if ( properties.get( "tblDepth" ) == null ) {
            //this is default value
            setTblDepth( 1 );
        }
        return ( Long )properties.get( "tblDepth" );
    }

    /**
     * @return style info
     */
    public final FileRecordInfo getTableStyleInfo() {
        return ( FileRecordInfo )properties.get( "tableStyleInfo" );
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
     * Applies the sprm (and associated data) to this property bag.
     *
     * @param sprm sprm to apply to this property bag.
     * @param sprmArguments list of arguments associated with this sprm.
     * @param sprmArgumentsOffset offset into the sprmArguments list where the
     *      arguments for this sprm lie.
     * @return the number of bytes the sprm's arguments take up, or 0 if the
     *      sprm is not a paragraph sprm.
     */
    public final int applySprm( final int sprm, final StructReader sprmArguments,
    							int sprmArgumentsOffset ) {
        // Bits 10–12 select the property group. Example: sprm 0x2403 gives group 0x0400 >> 10 = 1,
        // spra 1 and opcode 3, which is the justification case below. Any other group returns 0
        // before any operand is read or stored.
        final int group = ( sprm & 0x1c00 ) >> 10;
        if ( group != 1 ) { //SPRM이 속한 group이 PAP일경우에만 SPRM의 operand길이를 구해야 한다.
            return 0;
        }
        final int opSize;
        // need to split off the typecode
        final int spra = ( sprm & 0xe000 ) >> 13;
        // The low 9 bits are the opcode. For any spra other than 6, the size returned at the end
        // comes from WordDoc.getSprmOperandSize and the opSize set in that case is not used. For
        // spra 6, opSize must count the leading length byte plus the bytes it announces.
        switch ( sprm & 0x1ff ) {
            case 0:
	            {
	                // When the bag already carries a set fHasOldProps flag and a revision mark,
	                // the properties gathered so far are first reset to the kept revision and
	                // table values. The style index is set only after that reset, so it survives
	                // it.
	                if ( isParagraphFlagSet() && isRevisionMarked() ) {
	                    applyOldProperties();
	                }
	                setIstd( sprmArguments.readShort( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "istd" + ": " + getIstd().intValue() );
	                }
	                opSize = 0;
	                break;
	            }
            case 1:
	            {
	                // count of bytes to follow
	                int count = sprmArguments.readByte( sprmArgumentsOffset );
	                // The operand is only skipped: its length byte plus the announced bytes make
	                // up opSize. The bytes are printed in dump mode but never stored.
	                opSize = count + 1;
	                if ( DebugLog.dump ) {
	                    System.out.println( "~~~~~~~~~~~ : " + count );
	                    int dataOffset = sprmArgumentsOffset + 1;
	                    for ( int i = 0; i < count; i++ ) {
	                        System.out.println( Integer.toHexString( sprmArguments.readByte( dataOffset ) ) );
	                        dataOffset++;
	                    }
	                }
	                break;
	            }
            case 2:
                opSize = 0;
                break;

            case 3:
	            {
	                // This opcode stores justification under pjc as an unsigned byte. Opcode 97
	                // writes a signed byte under jc, so the two never overwrite each other.
	                int jc = sprmArguments.readUnsignedByte( sprmArgumentsOffset );
                    properties.put( "pjc", new Integer( jc ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "jc" + "80: " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                opSize = 0;
	            	break;
	            }
            case 4:
	            {
	                setFSideBySide(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fSideBySide" + ": " + ( ( Integer )properties.get( "fSideBySide" ) ).intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 5:
	            {
	                setFKeep(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fKeep" + ": " + getFKeep().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 6:
 	            {
 	                setFKeepFollow(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
 	                if ( DebugLog.dump ) {
 	                    System.out.println( "fKeepFollow" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
 	                }
 		            opSize = 0;
 	            	break;
 	            }
            case 7:
				{
					setFPageBreakBefore(sprmArguments.readUnsignedByte(sprmArgumentsOffset));
					if(DebugLog.dump){
						System.out.println("fPageBreakBefore: " + getFPageBreakBefore().intValue());
					}
					opSize = 0;
					break;
				}
            case 8:
	            {
	            	setBrcl( sprmArguments.readUnsignedByte(sprmArgumentsOffset) );
		            opSize = 0;
	            	break;
	            }

            case 9:
            	{
	            	setBrcp(sprmArguments.readUnsignedByte(sprmArgumentsOffset));
		            opSize = 0;
		            break;
	            }

            case 10:
	            {
	            	setIlvl(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "ilvl" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }
            case 11:
	            {
                    // ilfo is read as a signed 16-bit value, so operands above 0x7FFF are stored
                    // negative.
                    int ilfo = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put( "ilfo", new Integer( ilfo ) );
                    if ( DebugLog.dump ) {
                        System.out.println( "ilfo: " + sprmArguments.readShort( sprmArgumentsOffset ) );
                    }
	                opSize = 0;
	            	break;
	            }

            case 12:
	            {
	                setFNoLnn( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fNoLineNumb" + ": " + getFNoLnn().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 13:
	            {
	                // Operand layout after the length byte: a count of deleted tabs, their 2-byte
	                // positions, a count of added tabs, their 2-byte positions, then one
	                // descriptor byte per added tab. Counts are added to the totals left by
	                // earlier tab sprms, so consecutive sprms append to the same arrays and list.
	                opSize = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                sprmArgumentsOffset++;

	                // Example: with 2 deletions already stored and a count of 3, positions go to
	                // indices 2..4 and itbdDelMac becomes 5.
	                int delStart = tabStartIndex( getItbdDelMac() );
	                int delEnd = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + delStart;  //Del 조 수
	                sprmArgumentsOffset++;
	                setItbdDelMac( delEnd );

	                if ( delEnd > 0 ) {
						// A total above 64 is cut to 64 in both the stored count and the loop end,
						// so writes stop at the last array slot.
						if ( delEnd > 64 ){
							setItbdDelMac( 64 );
							delEnd = 64;
						}
	                    int[] rgdxaDel = ensureRgdxaDel();
	                    for ( int i = delStart; i < delEnd; i++ ) {   //Del들...
	                        rgdxaDel[i] = sprmArguments.readShort( sprmArgumentsOffset );
	                        sprmArgumentsOffset += 2;
	                    }
	                    setRgdxaDel( rgdxaDel );
	                }

	                // Added tabs accumulate the same way. addEndPoint is the absolute index at
	                // which writing stops, not a count of new entries.
	                int addStart = tabStartIndex( getItbdAddMac() );

	                int addCount = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + addStart; //Add 조 수
	                sprmArgumentsOffset++;
	                setItbdAddMac( addCount );

	                // addEndPoint keeps 64 only when the total exceeds 64, so writes stop at the
	                // array end. A total of 0 sets it to 0, and then no positions are read and no
	                // tab entries are added.
	                int addEndPoint = 64;
	                if ( addCount > 0 ) {
	                	if ( addCount > 64 ){
	                		setItbdAddMac( delEnd );
	                	} else {
	                		addEndPoint = addCount;
	                	}
	                    int[] rgdxaAdd = ensureRgdxaAdd();
	                    for ( int i = addStart; i < addEndPoint; i++ ) {  //Addes들...
	                        rgdxaAdd[i] = sprmArguments.readShort( sprmArgumentsOffset );
	                        sprmArgumentsOffset += 2;
	                    }
	                    setRgdxaAdd( rgdxaAdd );
	                } else {
	                    addEndPoint = addCount;
	                }

	                // Each added tab has a descriptor byte: bits 0–2 go to the ByteFlags value and
	                // bits 3–5 to its flags. Example: 0x0A gives value 2 and flags 1.
	                List tabList = ensureTabList( addEndPoint );
	                for ( int i = addStart; i < addEndPoint; i++ ) {
	                    byte  tabData = ( byte ) sprmArguments.readByte( sprmArgumentsOffset );
                        ByteFlags curTab = ( ByteFlags )tabList.get( i );
                    	curTab.setValue(( byte ) ( tabData & 0x7 ));
                    	curTab.flags = ( byte ) ( (tabData & 0x38) >> 3 );
	                    sprmArgumentsOffset++;
	                }

	                if ( tabList != null ) {
	                    setTabs(tabList);
	                }

	                break;
	            }

            case 14:
	            {
	                int indRight = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("dxaRight",new Integer(indRight));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dxaRight" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

	        // The absolute left indent overwrites any stored value, including one built up by
	        // opcode 16.
	        case 15: {
                if (DebugLog.dump) {
                    System.out.println("dxaLeft" + ": " + sprmArguments.readShort(sprmArgumentsOffset));
                }
                setDxaLeft(sprmArguments.readShort(sprmArgumentsOffset));
                opSize = 0;
                break;
            }

            case 16: {
            	// This is a relative indent. The signed operand is added to the current left
            	// indent (0 when none is stored), and the sum is floored at 0. Example: 720 plus
            	// an operand of -1080 gives -360, which is stored as 0.
            	int dxa = sprmArguments.readShort( sprmArgumentsOffset );

            	if( getDxaLeft() == null ) {
            		setDxaLeft( 0 );
            	}
            	setDxaLeft( dxa + getDxaLeft().intValue() );

            	if( getDxaLeft().intValue() < 0 ) {
            		setDxaLeft( 0 );
            	}

                if (DebugLog.dump) {
                    System.out.println("nest" + ":  " + getDxaLeft().intValue());
                }

                opSize = 0;
                break;
            }

            case 17:
            {
                if (DebugLog.dump) {
                    System.out.println("dxaLeft1" + ": " + sprmArguments.readShort(sprmArgumentsOffset));
                }
                int indent = sprmArguments.readShort(sprmArgumentsOffset);
        		properties.put("dxaLeft1", new Integer(indent));
                opSize = 0;
                break;
            }
            case 18:
			{
                // Line spacing is two signed 16-bit values, at the operand start and 2 bytes on.
                // An existing ValuePair is reused and changed in place, which is why clone copies
                // it.
                ValuePair vp = getLineSpacing();
                if (vp == null) {
                    vp = new ValuePair();
                }
                vp.first = sprmArguments.readShort(sprmArgumentsOffset);
                vp.second = sprmArguments.readShort(sprmArgumentsOffset + 2);

                setLineSpacing(vp);
                if (DebugLog.dump) {
                    System.out.println("LSPD" + "  dyaLine: " + vp.first + " fMultiLinespace: " + vp.isFlagSet());
                }
                opSize = 0;
                break;
            }

            case 19:
	            {
	                // Space before (and space after in opcode 20) is stored as a Long, unlike most
	                // measurements here. Code reading dyaBefore or dyaAfter from the map must cast
	                // to Long.
	                long dyaBefore = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("dyaBefore", new Long(dyaBefore));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dyaBefore" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 20:
	            {
	                long dyaAfter = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("dyaAfter", new Long(dyaAfter));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dyaAfter" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 21:
            {
                // Same layout and accumulation as opcode 13, except that the deleted positions are
                // followed by as many 2-byte close positions, and the deleted count is read as a
                // signed byte.
                opSize = 1 + sprmArguments.readByte( sprmArgumentsOffset );
                sprmArgumentsOffset++;

                int delStart = tabStartIndex( getItbdDelMac() );
                int delEnd = sprmArguments.readByte( sprmArgumentsOffset ) + delStart;  //Del 조 수
                sprmArgumentsOffset++;
                setItbdDelMac( delEnd );

                if ( delEnd > 0 ) {
					if ( delEnd > 64 ){
						setItbdDelMac(64);
						delEnd=64;
					}

                    final int[] rgdxaDel = ensureRgdxaDel();
                    for ( int i = delStart; i < delEnd; i++ ) {   //Del들...
                        rgdxaDel[i] = sprmArguments.readShort( sprmArgumentsOffset );
                        sprmArgumentsOffset += 2;
                    }
                    setRgdxaDel( rgdxaDel );

                    // rgdxaClose has no accessor and uses the same index range as the deletions,
                    // so rgdxaClose[i] pairs with rgdxaDel[i].
                    final int[] rgdxaClose = orNewIntArray( ( int[] )properties.get("rgdxaClose") );
                    for ( int i = delStart; i < delEnd; i++ ) {   //Close들...
                        rgdxaClose[i] = sprmArguments.readShort( sprmArgumentsOffset );
                        sprmArgumentsOffset += 2;
                    }
                    properties.put("rgdxaClose", rgdxaClose );
                }

                int addStart = tabStartIndex( getItbdAddMac() );

                int addCount = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + addStart; //Add 조 수
                sprmArgumentsOffset++;
                setItbdAddMac( addCount );

                int addEndPoint = 64;
                if ( addCount > 0 ) {
                    final int[] rgdxaAdd = ensureRgdxaAdd();

					if ( addCount > 64 ){
						setItbdAddMac( delEnd );
					} else {
						addEndPoint = addCount;
					}

                    for ( int i = addStart; i < addEndPoint; i++ ) {  //Addes들...
                        rgdxaAdd[i] = sprmArguments.readShort( sprmArgumentsOffset );
                        sprmArgumentsOffset += 2;
                    }
                    setRgdxaAdd( rgdxaAdd );
                } else {
                    addEndPoint = addCount;
                }

                final List tabList = ensureTabList( addEndPoint );

                for ( int i = addStart; i < addEndPoint; i++ ) {
                    // The descriptor byte is read unsigned and then cast. The masks keep only bits
                    // 0–5, so the value and flags come out the same as in opcode 13.
                    byte  tabData = ( byte ) sprmArguments.readUnsignedByte( sprmArgumentsOffset );
                    ByteFlags curTab = ( ByteFlags )tabList.get( i );
                	curTab.setValue(( byte ) ( tabData & 0x7 ));
                	curTab.flags = ( byte ) ( (tabData & 0x38) >> 3 );
                    sprmArgumentsOffset++;
                }
                if (tabList != null) {
                    setTabs(tabList);
                }
                break;
            }

            case 22:
	            {
	            	setFInTable( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fIntable" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 23:
	            {
	            	setFTtp( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fTtp" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }
            case 24:
	            {
	            	int dxaAbs = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put("dxaAbs",new Integer(dxaAbs));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dxaAbs" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }
            case 25:
	            {
	            	int dyaAbs = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put("dyaAbs",new Integer(dyaAbs));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dyaAbs" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }
            case 26:
	            {
	            	int dxaWidth = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put("dxaWidth",new Integer(dxaWidth));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dxaWidth" + ": " + getDxaWidth().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 27:
	            {
	            	// The position code packs two 2-bit fields: bits 4–5 are pcVert and bits 6–7
	            	// are pcHorz. Example: 0x60 gives pcVert 2 and pcHorz 1.
	            	int pcdata = sprmArguments.readShort( sprmArgumentsOffset );
	            	setPcVert( ( pcdata & 0x30 ) >> 4 );
                    properties.put("pcHorz",new Integer(( pcdata & 0xc0 ) >> 6));
	                if ( DebugLog.dump ) {
	                    System.out.println( "0x" + Integer.toHexString( pcdata ) + "    " + "pcVert" + ": " + getPcVert().intValue() + "  " + "pcHorz" + ": " + getPcHorz().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 28:
	            {
	                // Opcodes 28–33 always read into a fresh LayoutFlags, so each replaces any
	                // earlier value for that side instead of updating it.
	                LayoutFlags brcTop10 = new LayoutFlags();
	                brcTop10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcTop10( brcTop10 );
	                opSize = 0;
	                break;
	            }

            case 29:
	            {
	                LayoutFlags brcLeft10 = new LayoutFlags();
	                brcLeft10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcLeft10( brcLeft10 );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcLeft10" + ": " );
	                }
	                opSize = 0;
	                break;
	            }

            case 30:
	            {
	                LayoutFlags brcBottom10 = new LayoutFlags();
	                brcBottom10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBottom10( brcBottom10 );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBottom10" + ": " );
	                }
	                opSize = 0;
	                break;
	            }

            case 31:
	            {
	                LayoutFlags brcRight10 = new LayoutFlags();
	                brcRight10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcRight10( brcRight10 );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcRight10" + ": " );
	                }
	                opSize = 0;
	                break;
	            }

            case 32:
	            {
	                LayoutFlags brcBetween10 = new LayoutFlags();
	                brcBetween10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBetween10( brcBetween10 );
	                opSize = 0;
	                break;
	            }

            case 33:
	            {
	                LayoutFlags brcBar10 = new LayoutFlags();
	                brcBar10.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBar10( brcBar10 );
	                opSize = 0;
	                break;
	            }

            case 34:
	            {
	                // Opcodes 34 and 47 both write dxaFromText, so the one applied last wins.
	                setDxaFromText( sprmArguments.readShort( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "dxaFromText10" + ": " + getDxaFromText().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 35:
	            {
	                setWr( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "wr" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 36:
	            {
	                // Opcodes 36–41 read into the stored BorderCode for that side when one exists.
	                // The colour sprms 78–83 later read into that same object, so both kinds of
	                // sprm act on one border.
	                BorderCode brcTop = ensureBrcTop();
	                brcTop.read( sprmArguments, sprmArgumentsOffset );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcTop" + " : 4" );
	                }
	                setBrcTop(brcTop);
	                opSize = 0;
	                break;
	            }

            case 37:
	            {
	                BorderCode brcLeft = ensureBrcLeft();
	                brcLeft.read( sprmArguments, sprmArgumentsOffset );
	                setBrcLeft( brcLeft );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcLeft" + " : 4" );
	                }
	                opSize = 0;
	                break;
	            }

            case 38:
	            {
	                BorderCode brcBottom = ensureBrcBottom();
	                brcBottom.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBottom( brcBottom );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBottom" + " : 4" );
	                }
	                opSize = 0;
	                break;
	            }

            case 39:
	            {
	                BorderCode brcRight = ensureBrcRight();
	                brcRight.read( sprmArguments, sprmArgumentsOffset );
	                setBrcRight( brcRight );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcRight" + " : 4" );
	                }
	                opSize = 0;
	                break;
	            }

            case 40:
	            {
	                BorderCode brcBetween = ensureBrcBetween();
	                brcBetween.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBetween( brcBetween );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBetween" + " : 4" );
	                }
	                opSize = 0;
	                break;
	            }

            case 41:
	            {
	                BorderCode brcBar = ensureBrcBar();
	                brcBar.read( sprmArguments, sprmArgumentsOffset );
	                setBrcBar( brcBar );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBar" + " : 4" );
	                }
	                opSize = 0;
	                break;
	            }

            case 42:
	            {
	                setFNoAutoHyph( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fNoAutoHyph" + " : " + getFNoAutoHyph().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 43:
	            {
	                // The unsigned 16-bit operand holds a height in bits 0–14 and a type flag in
	                // bit 15. Example: 0x8168 stores wHeightAbs 360 and wHeightAbs_type 1.
	                int wHeightAbs = sprmArguments.readUnsignedShort( sprmArgumentsOffset );
                    properties.put("wHeightAbs",new Integer(wHeightAbs & 0x7fff));
                    properties.put("wHeightAbs_type",new Integer((wHeightAbs & 0x8000) >> 15));
                    if ( DebugLog.dump ) {
                        System.out.println( "------------------- wHeightAbs 설정해주세요 : " + getWHeightAbs().intValue() + " wHeightAbs-type: " + getWHeightAbsType().intValue() );
                    }
		            opSize = 0;
	            	break;
	            }

            case 44:
	            {
	                int dcs = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put("dcs",new Integer(dcs));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dcs" + ": " + getDcs().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 45:
	            {
	                // Shading is read into the stored descriptor when one exists. Opcode 77 later
	                // reads colours into that same object.
	                ShadingDescriptor shd = ensureShading();
	                shd.read( sprmArguments, sprmArgumentsOffset );

	                setShading( shd );
	                if ( DebugLog.dump ) {
	                    System.out.println( "shd" + " : " );
	                }
	                opSize = 0;
	                break;
	            }

            case 46:
	            {
	                int dyaFromText = sprmArguments.readShort( sprmArgumentsOffset );
                    properties.put("dyaFromText",new Integer(dyaFromText));
	                if ( DebugLog.dump ) {
	                    System.out.println( "dyaFromText" + ": " + getDyaFromText().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 47:
	            {
	                setDxaFromText( sprmArguments.readShort( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "dxaFromText" + ": " + sprmArguments.readShort( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 48:
	            {
	                setFLocked( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fLocked" + ": " + getFLocked().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 49:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fWindowControl" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFWidowControl( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
	            	break;
	            }

            case 50:
	            {
	                // get count of bytes to follow
	                int count = sprmArguments.readByte( sprmArgumentsOffset );
	                // Like opcode 1, the operand is only skipped; its size is the length byte plus
	                // the count.
	                opSize = count + 1;

	                if ( DebugLog.dump ) {
	                    System.out.println( "~~~~~~~~~~~ : " + count );
	                    int dataOffset = sprmArgumentsOffset + 1;
	                    for ( int i = 0; i < count; i++ ) {
	                        System.out.println( Integer.toHexString( sprmArguments.readUnsignedByte( dataOffset ) ) );
	                        dataOffset++;
	                    }
	                }
	                break;
	            }

            case 51:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fKinsoku" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFKinsoku( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
                    break;
                }

            case 52:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fWordWrap" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFWordWrap( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
	            	break;
	            }

            case 53:
	            {
	                setFOverflowPunct(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fOverflowPunct" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 54:
	            {
	                setFTopLinePunct(  sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fTopLinePunct" + ": " + getFTopLinePunct().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 55:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fAutoSpaceDE" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFAutoSpaceDe( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
	            	break;
	            }

            case 56:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fAutoSpaceDN" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFAutoSpaceDn( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
	            	break;
	            }

            case 57:
	            {
                    int alignFont = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("wAlignFont",new Integer(alignFont));
	                if ( DebugLog.dump ) {
	                    System.out.println( "wAlignFont" + ": " + getWAlignFont().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 58:
	            {
                    int textDirection = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("textDirection",new Integer(textDirection));
	                if ( DebugLog.dump ) {
	                    System.out.println( "textDirection" + ": " + getTextDirection().intValue() );
	                	System.out.println("1:tb-rl, 2:lr-tb, 3:bt-lr, 4:lr-tb-v, 5:tb-rl-v");
	                }
		            opSize = 0;
	            	break;
	            }
            case 59:
                opSize = 0;
                break;

            case 62:
	            {
	                // The count byte is read unsigned, so opSize is count + 1 for lengths up to
	                // 255.
	                int count = sprmArguments.readUnsignedByte( sprmArgumentsOffset );
	                opSize = count + 1;
	                if ( DebugLog.dump ) {
	                    System.out.println( "~~~~~~~~~~~ : " + count );
	                }
	                LevelReader levelReader = ( LevelReader ) properties.get( "anld" );
	                if ( levelReader == null ) {
	                    levelReader = new LevelReader();
	                }
	                // The LevelReader starts right after the count byte and reads its fixed
	                // 84-byte layout. An existing reader is reused and overwritten.
	                levelReader.readFrom( sprmArguments, sprmArgumentsOffset + 1 );
	                properties.put( "anld", levelReader );
	                break;
	            }

            case 63:
            case 111:
	            {
	                // Both opcodes decode the same revision mark from just after the length byte,
	                // reusing the stored RevisionMark. isRevisionMarked tests this mark, so it has
	                // to be applied before opcode 100 for the snapshot there to be taken.
	                opSize = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + 1;
	                RevisionMark propRevisionMark = ensureRevisionMark();
	                propRevisionMark.readFrom( sprmArguments, sprmArgumentsOffset + 1 );
	                setRevisionMark( propRevisionMark );
	                if ( DebugLog.dump ) {
	                    System.out.println( propRevisionMark.describe( "PropRMark" ) );
	                }
	                break;
	            }
            case 64:
	            {
	                this.setLvl( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "lvl" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }
            case 65:
	            {
	                // fBiDi is read as a signed byte, so 0xFF is stored as -1.
	                int biDi = sprmArguments.readByte( sprmArgumentsOffset );
	                properties.put("fBiDi",new Integer(biDi));
	                if ( DebugLog.dump ) {
	                    System.out.println( "fBiDi" + ": " + getFBiDi().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 67:
	            {
	            	int fNumRMIns = sprmArguments.readUnsignedByte(sprmArgumentsOffset);
                    properties.put("fNumRMins",new Integer(fNumRMIns));
	                if ( DebugLog.dump ) {
	                    System.out.println( "fNumRMIns: " + getFNumRMins().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }
            case 68:
	            {
	            	int fCrLf = sprmArguments.readUnsignedByte(sprmArgumentsOffset);
                    properties.put("fCrLf",new Integer(fCrLf));
		            opSize = 0;
	            	break;
	            }
            case 69:
	            {
	                opSize = sprmArguments.readByte( sprmArgumentsOffset ) + 1;

	                // The numbering revision mark is decoded only for a variable-length operand
	                // (spra 6). With any other spra nothing is stored, and the size comes from the
	                // lookup at the end.
	                if ( spra == 6 ) {
	                    NumberingRevisionMark rm = new NumberingRevisionMark();
	                    rm.readFrom( sprmArguments, sprmArgumentsOffset + 1 );
	                    setNumRevisionMark( rm );
	                    if ( DebugLog.dump ) {
	                        System.out.println( rm.toString() );
	                    }
	                }
	                break;
	            }

            case 70:
	            {
	                // the operand is an offset into the data stream where more sprms are stored
	                int fc = ( int )sprmArguments.readInt( sprmArgumentsOffset );
	                // The 4-byte operand is an offset into the document root, where a 2-byte
	                // length precedes a block of further sprms. Inner sprms go through
	                // WordDoc.applySprmAt rather than this method, so sprms outside the paragraph
	                // group are not rejected by the group test here.
	                if ( wordDoc != null ) {
	                    BinaryReader dataStream = wordDoc.getDocumentRoot();

	                    int len = dataStream.readUnsignedShort( fc );
	                    fc += 2;

	                    RoBinary grpPrl = dataStream.subBinary( fc, len );
	                    StructReader tmpArr = new StructReader( grpPrl.getBytes() );

	                    int seek = 0;
	                    // Each step consumes 2 bytes for the sprm code plus the operand size
	                    // returned; a return of 0 consumes only the code. The loop ends once 2 or
	                    // fewer bytes remain. Example: len 7 with one sprm whose operand takes 3
	                    // bytes leaves 2, and the loop stops.
	                    while ( len > 2 ) {
	                        int innerSprm = tmpArr.readUnsignedShort( seek );
	                        seek += 2;

	                        if ( DebugLog.dump ) {
	                        	if( ( ( innerSprm & 0x1c00 ) >> 10 ) == 1 ) {   //PAP
		                            System.out.println( "\t****sprms-hugePapx(PAP): " + Integer.toHexString( innerSprm ) );
		                        } else if( ( ( innerSprm & 0x1c00 ) >> 10 ) == 5 ) { //TAP
		                            System.out.println( "\t****sprms-hugePapx(TAP): " + Integer.toHexString( innerSprm ) );
		                        } else {
		                            System.out.println( "\t****sprms-hugePapx(???): " + Integer.toHexString( innerSprm ) );
		                        }
	                        }

		                    int tmp = wordDoc.applySprmAt( innerSprm, tmpArr, seek );

	                        // adjust length
	                        len -= 2;

	                        if ( tmp > 0 ) {
	                            // adjust length
	                            len -= tmp;

	                            // advance offset as well
	                            seek += tmp;
	                        }
	                    } //while
	                } else {
	                    // Reached in bags made by clone, which have no WordDoc. The referenced
	                    // sprms are not applied; only a debug trace is produced.
	                    if ( DebugLog.DEBUG ) {
	                        DebugLog.checkMessageTrace( false, "WordDoc이 null입니다.", true );
	                    }
	                }
	                opSize = 0;
	            	break;
	            }

            case 71:
	            {
	                int fUsePgsuSettings = sprmArguments.readUnsignedByte( sprmArgumentsOffset );
                    properties.put("fUsePgsuSettings",new Integer(fUsePgsuSettings));
	                if ( DebugLog.dump ) {
	                    System.out.println( "fUsePgsuSettiongs" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 72:
	            {
	                int fAdjustRight = sprmArguments.readUnsignedByte( sprmArgumentsOffset );
                    properties.put("fAdjustRight",new Integer(fAdjustRight));
	                if ( DebugLog.dump ) {
	                    System.out.println( "fAdjustRight" + ": " + getFAdjustRight().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 73:
	            {
	                // Table depth is a 4-byte integer stored as a Long. It overrides the default
	                // of 1 that getTblDepth inserts.
	                long tblDepth = sprmArguments.readInt( sprmArgumentsOffset );
	                setTblDepth( tblDepth );
	                if ( DebugLog.dump ) {
	                    System.out.println( "tblDepth" + ": " + sprmArguments.readInt( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 75:
	            {
	                if ( DebugLog.dump ) {
	                    System.out.println( "fEndCell" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
	                setFEndCell( sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
		            opSize = 0;
	            	break;
	            }

            case 76:
	            {
	                int fEndRow = sprmArguments.readUnsignedByte( sprmArgumentsOffset );
	                properties.put( "fEndRow", new Integer( fEndRow ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "fEndRow" + ": " + sprmArguments.readUnsignedByte( sprmArgumentsOffset ) );
	                }
		            opSize = 0;
	            	break;
	            }

            case 77:
	            {
	                // Colours start after the length byte and are read into the stored shading
	                // descriptor, or into a new one.
	                opSize = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                ShadingDescriptor shd = ensureShading();
	                shd.readColors( sprmArguments, sprmArgumentsOffset + 1 );
	                setShading( shd );
	                break;
	            }

            case 78:
	            {
	                // Opcodes 78–83 read colour data from after the length byte into the existing
	                // BorderCode for that side. Opcodes 78–81 read the length byte signed, and
	                // 82–83 read it unsigned.
	                int size = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcTop = ensureBrcTop();
	                brcTop.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcTop( brcTop );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcTop(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 79:
	            {
	                int size = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcLeft = ensureBrcLeft();
	                brcLeft.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcLeft( brcLeft );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcLeft(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 80:
	            {
	                int size = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcBottom = ensureBrcBottom();
	                brcBottom.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcBottom( brcBottom );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBottom(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 81:
	            {
	                int size = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcRight = ensureBrcRight();
	                brcRight.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcRight( brcRight );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcRight(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 82:
	            {
	                int size = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcBetween = ensureBrcBetween();
	                brcBetween.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcBetween( brcBetween );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBetween(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 83:
	            {
	                int size = sprmArguments.readUnsignedByte( sprmArgumentsOffset ) + 1;
	                BorderCode brcBar = ensureBrcBar();
	                brcBar.readColor( sprmArguments, sprmArgumentsOffset + 1 );
	                setBrcBar( brcBar );
	                if ( DebugLog.dump ) {
	                    System.out.println( "brcBar(new border)" + " : " );
	                }
	                opSize = size;
	            	break;
	            }

            case 84:
                opSize = 0;
                break;

            case 85:
	            {
	                int rightChar = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("right_char",new Integer(rightChar));
	                if ( DebugLog.dump ) {
	                    System.out.println( "ind right-char: " + getRightChar().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 86:
	            {
	                int leftChar = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("left_char",new Integer(leftChar));
	                if ( DebugLog.dump ) {
	                    System.out.println( "ind  left-char: " + getLeftChar().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 87:
	            {
	                int firstLineChar = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("first_line_char",new Integer(firstLineChar));
	                if ( DebugLog.dump ) {
	                    System.out.println( "first-line-char: " + getFirstLineChar().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 88:
	            {
	                // Spacing in line units before and after (also opcode 89) is read unsigned,
	                // unlike the signed character-unit indents of opcodes 85–87.
	                int beforeLines = sprmArguments.readUnsignedShort( sprmArgumentsOffset );
                    properties.put("before_lines",new Integer(beforeLines));
	                if ( DebugLog.dump ) {
	                    System.out.println( "before-lines: " + getBeforeLines().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 89:
	            {
	                int afterLines = sprmArguments.readUnsignedShort( sprmArgumentsOffset );
                    properties.put("after_lines",new Integer(afterLines));
	                if ( DebugLog.dump ) {
	                    System.out.println( "after-lines: " + getAfterLines().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 91:
	            {
	                int beforeAutoSpacing = sprmArguments.readByte( sprmArgumentsOffset );
                    properties.put("before_autospacing", new Integer(beforeAutoSpacing));
	                if ( DebugLog.dump ) {
	                    System.out.println( "before-autospacing: " + getBeforeAutospacing().intValue() );
	                }
		            opSize = 0;
		            break;
	            }

            case 92:
	            {
	                int afterAutoSpacing = sprmArguments.readByte( sprmArgumentsOffset );
                    properties.put("after_autospacing",new Integer(afterAutoSpacing));
	                if ( DebugLog.dump ) {
	                    System.out.println( "after-autospacing: " + getAfterAutospacing().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 93:
	            {
	                int right = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("right",new Integer(right));
	                if ( DebugLog.dump ) {
	                    System.out.println( "ind right: " + getRight().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 94:
	            {
	            	int left = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("left",new Integer(left));
	                if ( DebugLog.dump ) {
	            		System.out.println( "ind  left: " + getLeft().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 96:
	            {
	            	int firstLine = sprmArguments.readShort( sprmArgumentsOffset );
	                properties.put("first_line",new Integer(firstLine));
	            	if ( DebugLog.dump ) {
	            		System.out.println( "first-line: " + getFirstLine().intValue() );
	            	}
		            opSize = 0;
	            	break;
	            }

            case 97:
	            {
                    // The second justification source is a signed byte stored under jc, the key
                    // getJc returns. Opcode 3 writes pjc instead.
                    setJc( sprmArguments.readByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "jc(2): " + getJc().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 98:
	            {
	                int fSuppressOverlap = sprmArguments.readByte( sprmArgumentsOffset );
                    properties.put("fSuppressOverlap",new Integer(fSuppressOverlap));
	                if ( DebugLog.dump ) {
	                    System.out.println( "fSuppressOverlap: " + getFSuppressOverlap().intValue() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 100:
	            {
	                int fHasOldProps = sprmArguments.readByte( sprmArgumentsOffset );
	                // Putting the int autoboxes it to an Integer, which matches the cast in
	                // getFHasOldProps.
	                properties.put( "fHasOldProps", fHasOldProps );

	                // The snapshot is taken after the flag is stored, so the clone carries
	                // fHasOldProps, the revision mark and any earlier propsRM entry. Opcode 0
	                // later checks the same condition to reset the bag.
	                if ( isParagraphFlagSet() && isRevisionMarked() ) {
	                	setPropsRevisionMark( ( ParagraphProperties ) clone() );
	                }
	                if ( DebugLog.dump ) {
	                    System.out.println( "fHasOldProps: " + getFHasOldProps() );
	                }
		            opSize = 0;
	            	break;
	            }

            case 101:
                opSize = 0;
                break;

            case 102:
	            {
	                // Operand layout: a length byte, a 2-byte type, then length minus 2 bytes of
	                // paragraph sprms passed to ParagraphPropertyReader.readPap. The reader stored
	                // earlier is reused.
	                int dataOffset = sprmArgumentsOffset + 1;
	                int count = sprmArguments.readByte( sprmArgumentsOffset );
	                opSize = count + 1;
	                if ( DebugLog.dump ) {
	                    System.out.println( "tblStylePr의 paragraph 속성들~~~~~~~~~~~ : " + count );
	                    System.out.println( "type : " + Integer.toHexString( sprmArguments.readShort( dataOffset ) ) );
	                }
	                ParagraphPropertyReader tableStyleReader = getTblStylePr();
	                if ( tableStyleReader == null ) {
	                    tableStyleReader = new ParagraphPropertyReader();
	                }
	                int type = sprmArguments.readUnsignedShort( dataOffset );
	                dataOffset += 2;
	                count -= 2;
	                tableStyleReader.readPap( type, sprmArguments, dataOffset, count );
	                properties.put( "tblStylePr", tableStyleReader );
	                break;
	            }

            case 103:
            case 107:
                opSize = 0;
                break;

            case 108:
	            {
	                // The fixed layout after the length byte is: fcStart and fcEnd as unsigned
	                // shorts at +1 and +3, fcLimit as an int at +5, a short at +9 split into
	                // lcbSize (low 12 bits) and flags (high 4 bits), spare at +11, and cbCount at
	                // +13. Example: 0x3123 at +9 gives lcbSize 291 and flags 3.
	                opSize = sprmArguments.readByte( sprmArgumentsOffset ) + 1;

	                int i = 1;
	                FileRecordInfo fri = new FileRecordInfo();

	                fri.fcStart = sprmArguments.readUnsignedShort( sprmArgumentsOffset + i );
	                i+= 2;
	                fri.fcEnd = sprmArguments.readUnsignedShort( sprmArgumentsOffset + i );
	                i+= 2;
	                fri.fcLimit = sprmArguments.readInt( sprmArgumentsOffset + i );
	                i+= 4;
	                int twoBytes = sprmArguments.readUnsignedShort( sprmArgumentsOffset + i );
	                i+= 2;
	                fri.lcbSize =  twoBytes & 0xfff;
	                fri.flags = ( short )( ( twoBytes & 0xf000 ) >> 12 );
	                fri.spare = sprmArguments.readUnsignedShort( sprmArgumentsOffset + i );
	                i+= 2;
	                fri.cbCount = sprmArguments.readInt( sprmArgumentsOffset + i );

	                setTableStyleInfo( fri );
	                break;
	            }

            case 109:
	            {
                    setFContextualSpacing( sprmArguments.readByte( sprmArgumentsOffset ) );
	                if ( DebugLog.dump ) {
	                    System.out.println( "contextualSpacing: " + getFContextualSpacing().intValue() );
	                }
	                opSize = 0;
	            	break;
	            }
            default:
	            {
	                // Unknown opcodes store nothing. For a variable-length operand, the length
	                // byte still gives the size so the caller can skip it; otherwise the size
	                // comes from the spra lookup.
	                if ( DebugLog.DEBUG ) {
	                    DebugLog.logError("Paragraph의 새로운 속성이 있네요.------------------------------------------------------------------------------------ " + Integer.toHexString( sprm ));
		            }

	                if ( spra == 6 ) {
	                    opSize = sprmArguments.readByte( sprmArgumentsOffset ) + 1;
	                } else {
	                    opSize = 0;
	                }
	                break;
	            }
        } //switch

        // fixed-size operands are looked up by spra; spra 6 means a variable-length operand
        return ( spra != 6 ) ? WordDoc.getSprmOperandSize( spra ) : opSize;
    }
    ///////////////////////////////////////////////////////////////////////////
    public final void setIstd( int istd ) {
        properties.put("istd",new Integer(istd));
    }

    public final void setPropsRevisionMark( ParagraphProperties propsRM ) {
        properties.put( "propsRM", propsRM );
    }

    public final void setRevisionMark( RevisionMark propRMark ) {
        properties.put( "propRMark", propRMark );
    }

    public final boolean isRevisionMarked() {
        // True only when a revision mark is stored and RunProperties.isEffectOn accepts its fRMark
        // value.
        return ( getRevisionMark() != null ) ? ( RunProperties.isEffectOn( getRevisionMark().fRMark.intValue()) ) : false;
    }

    public final Integer getFirstLineChar() {
        return (Integer ) properties.get( "first_line_char" );
    }

    public final Integer getFirstLine() {
        return (Integer) properties.get( "first_line" );
    }

    public final Integer getLeft() {
        return (Integer ) properties.get( "left" );
    }

    public final Integer getLeftChar() {
        return (Integer ) properties.get( "left_char" );
    }

    public final Integer getRight() {
        return (Integer ) properties.get( "right" );
    }

    public final Integer getRightChar() {
        return (Integer ) properties.get( "right_char" );
    }

    public final Integer getBeforeLines() {
        return (Integer ) properties.get( "before_lines" );
    }

    public final Integer getAfterLines() {
        return (Integer ) properties.get( "after_lines" );
    }

    public final Integer getBeforeAutospacing() {
        return (Integer ) properties.get( "before_autospacing" );
    }

    public final Integer getAfterAutospacing() {
        return (Integer ) properties.get( "after_autospacing" );
    }

    public final Integer getWHeightAbs() {
        return (Integer ) properties.get( "wHeightAbs" );
    }

    public final Integer getWHeightAbsType() {
        return (Integer ) properties.get( "wHeightAbs_type" );
    }

    public final Integer getFContextualSpacing() {
        return (Integer ) properties.get( "fContextualSpacing" );
    }

    public final Integer getFBiDi() {
        return (Integer ) properties.get( "fBiDi" );
    }

    public final ParagraphPropertyReader getTblStylePr() {
        return ( ParagraphPropertyReader )properties.get( "tblStylePr" );
    }

    public final Integer getFSuppressOverlap() {
        return (Integer ) properties.get( "fSuppressOverlap" );
    }

    public final ParagraphProperties getPropsRevisionMark() {
        return (ParagraphProperties) properties.get( "propsRM" );
    }

    public final Boolean getSkipPropRevisionMark() {
        return (Boolean) properties.get( "skipPropRM" );
    }

    //adjustment
    public final void setJc( int jc ) {
        properties.put("jc",new Integer(jc));
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * @return whether the fHasOldProps flag is set
     */
    public final boolean isParagraphFlagSet() {
        // A missing flag counts as not set; otherwise DocUtil.isValidFlag decides.
        return ( getFHasOldProps() != null ) ? DocUtil.isValidFlag( getFHasOldProps().intValue() ) : false;
    }

    /**
     * Resets the properties, keeping only the revision marks and the table related ones.
     */
    public final void applyOldProperties() {
        // The fresh bag keeps the same WordDoc and receives only the three revision values and the
        // four table values fInTable, fEndCell, tblDepth and fTtp. tblDepth is always copied
        // because getTblDepth supplies 1 when none is stored.
        final ParagraphProperties newProps =
                new ParagraphProperties(wordDoc);
        if ( getRevisionMark() != null ) {
            newProps.setRevisionMark( getRevisionMark() );
        }
        if ( getPropsRevisionMark() != null ) {
            newProps.setPropsRevisionMark( getPropsRevisionMark() );
        }
        if ( getNumRevisionMark() != null ) {
            newProps.setNumRevisionMark( getNumRevisionMark() );
        }
        if ( getFInTable() != null ) {
            newProps.setFInTable( getFInTable().intValue() );
        }
        if ( getFEndCell() != null ) {
            newProps.setFEndCell( getFEndCell().intValue() );
        }
        if ( getTblDepth() != null ) {
            newProps.setTblDepth( getTblDepth().longValue() );
        }
        if ( getFTtp() != null ) {
            newProps.setFTtp( getFTtp().intValue() );
        }

        // Only the map reference is swapped. The carried values are the same objects, not copies.
        this.properties = newProps.properties;
    }

    public final void setFKeep( int ff ) {
        properties.put("fKeep",new Integer(ff));
    }

    @Override
    public final Object clone() {
        // The copy has no WordDoc, so opcode 70 applies nothing on it. HashMap.clone copies only
        // the map, so every value starts out shared.
        final ParagraphProperties prop = new ParagraphProperties( null );
        prop.properties = ( HashMap ) this.properties.clone();

        // Line spacing, all twelve border values and the shading are replaced with copies, so
        // in-place updates by later sprms do not reach the original. Tab lists, tab arrays,
        // revision marks and the list and style readers stay shared.
        if ( this.getLineSpacing() != null ) {
            prop.setLineSpacing( this.getLineSpacing().copy() );
        }
        if ( this.getBrcTop() != null ) {
            prop.setBrcTop( this.getBrcTop().copy() );
        }
        if ( this.getBrcLeft() != null ) {
            prop.setBrcLeft( this.getBrcLeft().copy() );
        }
        if ( this.getBrcBottom() != null ) {
            prop.setBrcBottom( this.getBrcBottom().copy() );
        }
        if ( this.getBrcRight() != null ) {
            prop.setBrcRight( this.getBrcRight().copy() );
        }
        if ( this.getBrcBetween() != null ) {
            prop.setBrcBetween( this.getBrcBetween().copy() );
        }
        if ( this.getBrcBar() != null ) {
            prop.setBrcBar( this.getBrcBar().copy() );
        }
        if ( this.getBrcTop10() != null ) {
            prop.setBrcTop10( this.getBrcTop10().copy() );
        }
        if ( this.getBrcLeft10() != null ) {
            prop.setBrcLeft10( this.getBrcLeft10().copy() );
        }
        if ( this.getBrcBottom10() != null ) {
            prop.setBrcBottom10( this.getBrcBottom10().copy() );
        }
        if ( this.getBrcRight10() != null ) {
            prop.setBrcRight10( this.getBrcRight10().copy() );
        }
        if ( this.getBrcBetween10() != null ) {
            prop.setBrcBetween10( this.getBrcBetween10().copy() );
        }
        if ( this.getBrcBar10() != null ) {
            prop.setBrcBar10( this.getBrcBar10().copy() );
        }
        if ( this.getShading() != null ) {
            prop.setShading( this.getShading().copy() );
        }

        return prop;
    }

    /**
     * @return Integer istd
     */
    public final Integer getIstd() {
        return (Integer) properties.get("istd");
    }

    public final void setFKeepFollow( int fKeepFollow ) {
        properties.put("fKeepFollow",new Integer(fKeepFollow));
    }

    /**
     * getter for adjustment
     *
     * @return with value of the paragraph adjustment
     */
    public final Integer getJc() {
        return (Integer) properties.get("jc");
    }

    public final void setFPageBreakBefore( int ff ) {
        properties.put("fPageBreakBefore",new Integer(ff));
    }

    public final Integer getFKeep() {
        return (Integer) properties.get("fKeep");
    }

    /**
     * @param nVertical vertical relative
     */
    public final void setPcVert( int nVertical ) {
        properties.put("pcVert",new Integer(nVertical));
    }

    public final Integer getFPageBreakBefore() {
        return (Integer) properties.get("fPageBreakBefore");
    }

    public final void setBrcp( int brcp ) {
        properties.put("brcp",new Integer(brcp));
    }

    /**
     * Get the value of pcVert.
     *
     * @return value of pcVert.
     */
    public final Integer getPcVert() {
        return (Integer) properties.get("pcVert");
    }

    public final void setBrcl( int brcl ) {
        properties.put("brcl",new Integer(brcl));
    }

    /**
     * Get the value of pcHorz.
     *
     * @return value of pcHorz
     */
    public final Integer getPcHorz() {
        return (Integer) properties.get("pcHorz");
    }
    public final void setIlvl( int ilvl ) {
        properties.put("ilvl",new Integer(ilvl));
    }

    public final Integer getIlvl() {
        return (Integer) properties.get("ilvl");
    }

    public final void setFNoLnn( int ff ) {
        properties.put("fNoLnn",new Integer(ff));
    }

    public final Integer getFNoLnn() {
        return (Integer) properties.get("fNoLnn");
    }

    public final void setFSideBySide( int ff ) {
        properties.put("fSideBySide",new Integer(ff));
    }

    /**
     * @return Integer ilfo
     */
    public final Integer getIlfo() {
        return (Integer) properties.get("ilfo");
    }

    public final void setFNoAutoHyph( int ff ) {
        properties.put("fNoAutoHyph",new Integer(ff));
    }

    public final Integer getFNoAutoHyph() {
        return (Integer) properties.get("fNoAutoHyph");
    }

    public final void setFWidowControl( int ff ) {
        properties.put("fWidowControl",new Integer(ff));
    }

    public final Integer getDxaLeft() {
        return (Integer) properties.get("dxaLeft");
    }

    public final void setFKinsoku( int ff ) {
        properties.put("fKinsoku",new Integer(ff));
    }

    public final ValuePair getLineSpacing() {
        return (ValuePair) properties.get("lspd");
    }

     public final void setFWordWrap( int ff ) {
        properties.put("fWordWrap",new Integer(ff));
     }

    public final PictureFlags getPhe() {
        return (PictureFlags) properties.get("phe");
    }

    public final void setFOverflowPunct( int ff ) {
        properties.put("fOverflowPunct",new Integer(ff));
    }

    public final Integer getFAdjustRight() {
        return (Integer) properties.get("fAdjustRight");
    }

    public final void setFTopLinePunct(int ff) {
        properties.put("fTopLinePunct",new Integer(ff));
    }

    public final Integer getFTopLinePunct() {
        return (Integer) properties.get("fTopLinePunct");
    }

    public final void setFAutoSpaceDe( int ff ) {
        properties.put( "fAutoSpaceDE", new Integer( ff ) );
    }

    public final Integer getWAlignFont() {
        return (Integer ) properties.get( "wAlignFont" );
    }

    public final void setFAutoSpaceDn( int ff ) {
        properties.put( "fAutoSpaceDN", new Integer( ff ) );
    }

    public final Integer getTextDirection() {
        return (Integer ) properties.get( "textDirection" );
    }

    public final void setFInTable( final int fInTable ) {
        properties.put( "fInTable", new Integer( fInTable ) );
    }

    /**
     * @return Integer fInTable
     */
    public final Integer getFInTable() {
        return (Integer ) properties.get( "fInTable" );
    }

    public final void setFTtp( int ff ) {
        properties.put( "fTtp", new Integer( ff ) );
    }

    /**
     * @return Integer fTtp
     */
    public final Integer getFTtp() {
        return (Integer ) properties.get( "fTtp" );
    }

    public final void setWr( int val ) {
        properties.put( "wr", new Integer( val ) );
    }

    public final Integer getWr() {
        return (Integer ) properties.get( "wr" );
    }

    public final void setFLocked( int val ) {
        properties.put( "fLocked", new Integer( val ) );
    }

    public final Integer getFLocked() {
        return (Integer ) properties.get( "fLocked" );
    }

    public final void setLvl( int val ) {
        properties.put( "lvl", new Integer( val ) );
    }

    public final Integer getDxaAbs() {
        return ( Integer )properties.get( "dxaAbs" );
    }

    public final Integer getDyaAbs() {
        return ( Integer )properties.get( "dyaAbs" );
    }
}
