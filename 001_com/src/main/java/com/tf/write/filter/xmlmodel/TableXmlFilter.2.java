package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.FramePr;
import com.tf.write.filter.xmlmodel.wordml.HTabVector;
import com.tf.write.filter.xmlmodel.wordml.IntPair;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ParagraphBorders;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.Shading;
import com.tf.write.filter.xmlmodel.wordml.TabRule;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphFormat;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Converts WordML paragraph properties into model paragraph formats. The instance keeps state
 * between calls: currentIndex, where -1 means no list index is set.
 */
public final class TableXmlFilter implements ListenerAware {
    
    private static final ListInstanceProperties defaultProperties = new ListInstanceProperties();
    
    
    private HashMap cache = new HashMap();
    private HashMap borderCache = new HashMap();
    
    /**
     * -1 means no current list. When set, it replaces a list reference of 0 in convertParagraph.
     */
    private int currentIndex = -1;
    
    /**
     * Converts WordML paragraph properties into a model paragraph format. When section
     * properties are given, they are converted too and stored on the given node.
     */
    private ParagraphFormat convertParagraph(DocumentContext aContext, TextDocument doc, ParagraphProperties wPpr, ModelNode fakePpr, SectionProperties secPros, boolean revision) {
        // Attributes are copied only when present in the source. Absent ones stay unset, so the
        // style or the defaults still apply. When secPros is non-null, fakePpr must be non-null as
        // well, because the section step writes fakePpr.index.
        ParagraphFormat result = new ParagraphFormat();

        String styleId = wPpr.getStyleId();
        if (styleId != null) {
            // The style is applied only if the id resolves (-1 means it did not), the stored style
            // exists, and it is of type 0. Any other style id is dropped without notice.
            int styleIndex = resolveStyleId(styleId, 1, doc);
            if (styleIndex != -1) {
                Style style = doc.propertyStore.getProperty(styleIndex);
                if (style != null && style.getStyleType() == 0) {
                    result.setStyle(styleIndex);
                }
            }
        }
        
        // Three-state flags like this one set false explicitly, which is not the same as leaving
        // the flag unset. A null leaves the field untouched.
        Boolean kinsoku = wPpr.getKinsoku();
        if (kinsoku != null) {
            if (kinsoku) {
                result.setKinsoku(true);
            } else {
                result.setKinsoku(false);
            }
        } 
        
        
        Boolean wordWrap = wPpr.getWordWrap();                                       
        if (wordWrap != null) {
            if (wordWrap) {
                result.setWordwrap(true);
            } else {
                result.setWordwrap(false);
            }
        } 
        
        
        Boolean overflowPunct = wPpr.getOverflowPunct();                    
        if (overflowPunct != null) {
            if (overflowPunct) {
                result.setOverflowPunct(true);
            } else {
                result.setOverflowPunct(false);
            }
        } 
        
        
        Boolean topLinePunct = wPpr.getTopLinePunct();                               
        if (topLinePunct != null) {
            if (topLinePunct) {
                result.setTopLinePunct(true);
            } else {
                result.setTopLinePunct(false);
            }
        } 
        
        
        Boolean autoSpaceDE = wPpr.getAutoSpaceDE();                                   
        if (autoSpaceDE != null) {
            if (autoSpaceDE) {
                result.setAutoSpaceDE(true);
            } else {
                result.setAutoSpaceDE(false);
            }
        } 
        
        
        Boolean autoSpaceDN = wPpr.getAutoSpaceDN();                                            
        if (autoSpaceDN != null) {
            if (autoSpaceDN) {
                result.setAutoSpaceDN(true);
            } else {
                result.setAutoSpaceDN(false);
            }
        } 
        
        
        Integer textAlignment = wPpr.getTextAlignment();                                    
        if (textAlignment != null) {
            
            // Only values 0 to 4 are kept. Any other value leaves the alignment unset and only
            // traces in debug builds.
            switch(textAlignment) {
                
                case 0: 
                    
                case 1:
                    
                case 2:
                    
                case 3: 
                    
                case 4: {
                    
                    result.setTextAlignment(textAlignment);
                    break;
                }
                default: {
                    if (DebugLog.DEBUG) {
                        DebugLog.checkTrace(false, true);
                    }
                }
            } 
        }
         
        
        if (wPpr.getTabs() != null) {
            HTabVector wtabs = wPpr.getTabs();
            Tabs tabs = new Tabs();
            for (Iterator it = wtabs.iterator() ; it.hasNext() ; ) {
                TabStop2 t = (TabStop2) it.next();
                Tab tab = new Tab();
                // -1 means the source tab gave no alignment, so the Tab keeps its own default.
                if (t.getVal() != -1) {
                    switch(t.getVal()) {
                        
                        case 0 : {
                            tab.align = 0;
                            break;
                        }
                        case 1 : 
                            tab.align = 1;
                            break;
                            
                        case 2: 
                            tab.align = 2;
                            break;
                            
                        case 3: 
                            tab.align = 3;
                            break;
                            
                        case 4: 
                            tab.align = 4;
                            break;
                            
                        case 5: 
                            tab.align = 5;
                            break;
                            
                        case 6: 
                            tab.align = 6;
                            break;
                            
                        default : {
                            if (DebugLog.DEBUG) {
                                DebugLog.checkMessage(false, "Invalid tab align Value=" + t.getVal());
                            }
                        }
                    } 
                } 
                // The leader mapping is not one-to-one. Source 4 becomes 6, and 0, 1, 2, 3 and 5
                // keep their value. Unknown leaders leave the Tab's default in place.
                if (t.getLeader() != -1) {
                    // cleared tab stops take no leader
                    if (t.getVal() != 6) {
                        switch (t.getLeader()) {
                            case 0 :
                                tab.leader = 0;
                                break;
                            case 1 :
                                tab.leader = 1;
                                break;
                            case 2 :
                                tab.leader = 2;
                                break;
                            case 3 :
                                tab.leader = 3;
                                break;
                            case 4 :
                                tab.leader = 6;
                                break;
                            case 5 :
                                tab.leader = 5;
                                break;
                            default: {
                                if (DebugLog.DEBUG) {
                                    DebugLog.checkMessage(false, "Invalid tab leader Value=" + t.getLeader());
                                }
                            }
                        } // switch
                    }
                }
                // A negative position is treated as absent, and the Tab keeps its default
                // position.
                if (t.pos >= 0) {
                    tab.position =  t.pos;
                }
                // Every source entry adds a Tab, including entries whose alignment or leader was
                // rejected above.
                tabs.addTab(tab);
            }
            // An empty tab list is not stored, so an absent or empty tabs element does not
            // override inherited tabs.
            if ((tabs.tabCount() > 0) || (tabs.clearTabCount() > 0)) {
                result.setTabs(tabs);
            }
        }
        
        
        
        
        Boolean keepNext = wPpr.getKeepNext();                             
        if (keepNext != null) {
            if (keepNext) {
                result.setKeepNext(true);
            } else {
                result.setKeepNext(false);
            }
        } 
        
        
        Boolean keepLines = wPpr.getKeepLines();                                      
        if (keepLines != null) {
            if (keepLines) {
                result.setKeepLines(true);
            } else {
                result.setKeepLines(false);
            }
        } 
        
        
        Boolean pageBreakBefore = wPpr.getPageBreakBefore();            
        if (pageBreakBefore != null) {
            if (pageBreakBefore) {
                result.setPageBreakBefore(true);
            } else {
                result.setPageBreakBefore(false);
            }
        } 
        
        
        Boolean windowControl = wPpr.getWidowControl();                                  
        if (windowControl != null) {
            if (windowControl) {
                result.setWindowControl(true);
            } else {
                result.setWindowControl(false);
            }
        } 
        
        
        Boolean suppressLineNumbers = wPpr.getSuppressLineNumbers();       
        if (suppressLineNumbers != null) {
            if (suppressLineNumbers) {
                result.setSuppressLineNumbers(true);
            } else {
                result.setSuppressLineNumbers(false);
            }
        } 
        
        
        Boolean suppressAutoHyphens = wPpr.getSuppressAutoHyphens();   
        if (suppressAutoHyphens != null) {
            if (suppressAutoHyphens) {
                result.setSuppressAutoHyphens(true);
            } else {
                result.setSuppressAutoHyphens(false);
            }
        } 
        
        
        // The spacing block runs only if at least one spacing attribute is present.
        boolean modifySpacing = (wPpr.getSpacingBefore() != null) || 
                (wPpr.getSpacingAfter() != null) ||                             
                (wPpr.getSpacingBeforeAutospacing() != null) ||                                 
                (wPpr.getSpacingAfterAutospacing() != null) ||                                     
                (wPpr.getSpacingLine() != null) ||
                (wPpr.getSpacingLineRule() != null);
        
        if (modifySpacing) {           
            IntPair spacingBefore = wPpr.getSpacingBefore();                             
            if (spacingBefore != null) {
                // start holds the value and end holds its unit code. Unit 0 is taken as it is,
                // unit 2 goes through toTwips, and any other unit is ignored.
                int t = spacingBefore.end;
                if (t == 0) {
                    result.setSpacingBefore(spacingBefore.start);
                } else if (t == 2) {
                    result.setSpacingBefore(toTwips(spacingBefore.start));
                }
            }                            
            IntPair spacingAfter = wPpr.getSpacingAfter();                                   
            if (spacingAfter != null) {
                if (spacingAfter.end == 0) {
                    result.setSpacingAfter(spacingAfter.start);
                } else if (spacingAfter.end == 2) {
                    result.setSpacingAfterLines(toTwips(spacingAfter.start));
                }
            }
            
            Boolean spacingBeforeAuto = wPpr.getSpacingBeforeAutospacing();   
            if (spacingBeforeAuto != null) {
                if (spacingBeforeAuto) {
                    result.setSpacingBeforeAuto(true);
                } else {
                    result.setSpacingBeforeAuto(false);
                }
            } 
            
            
            Boolean spacingAfterAuto = wPpr.getSpacingAfterAutospacing();     
            if (spacingAfterAuto != null) {
                if (spacingAfterAuto) {
                    result.setSpacingAfterAuto(true);
                } else {
                    result.setSpacingAfterAuto(false);
                }
            } 
            
            
            TabRule spacingLine = wPpr.getSpacingLine();                   
            if (spacingLine != null) {
                // The line value is always stored. The rule is stored only when it is 0, 1 or 2.
                result.setSpacingLine(spacingLine.style);
                
                switch(spacingLine.rule) {
                    case 0:
                    case 1:
                    case 2:
                        result.setLineRule(spacingLine.rule);
                        break;
                    default:
                        break;
                } 
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "invalid value - pPr line spacing", false);
                }
            }
        }
        
        Boolean contextualSpacing = wPpr.getContextualSpacing();                                  
        if (contextualSpacing != null) {
            if (contextualSpacing) {
                result.setContextualSpacing(true);
            } else {
                result.setContextualSpacing(false);
            }
        } 
        
        
        Boolean adjustRightInd = wPpr.getAdjustRightInd();                                               
        if (adjustRightInd != null) {
            if (adjustRightInd) {
                result.setAdjustRightInd(true);
            } else {
                result.setAdjustRightInd(false);
            }
        } 
        
        
        Boolean snapToGrid = wPpr.getSnapToGrid();                                                       
        if (snapToGrid != null) {
            if (snapToGrid) {
                result.setSnapToGrid(true);
            } else {
                result.setSnapToGrid(false);
            }
        } 
        
        
        Boolean suppressOverlap = wPpr.getSuppressOverlap();                 
        if (suppressOverlap != null) {
            if (suppressOverlap) {
                result.setSuppressOverlap(true);
            } else {
                result.setSuppressOverlap(false);
            }
        } 
        
        
        Integer justification = wPpr.getJustification();                                                              
        if (justification != null) {
            result.setAlign(justification.intValue());
        } 
        
        
        Integer paragraphJustification = wPpr.getParagraphJustification();                                      
        if (paragraphJustification != null) {
            result.setOutlineIndent(paragraphJustification.intValue());
        } 
        
        
        wPpr.getTextDirection();                                     
        
        
        Integer outlineLevel = wPpr.getOutlineLevel();                                                           
        if (outlineLevel != null) {
            // Only outline levels 0 to 9 are accepted. Anything else leaves the level unset.
            if ((outlineLevel.intValue() >= 0) && (outlineLevel.intValue() < 10)) {
                result.setOutlineLevel(outlineLevel.intValue());
            }
        } 
        
        
        String cnfStyle = wPpr.getCnfStyle();                 
        if (cnfStyle != null) {
            result.setTag(cnfStyle);
        } 
        
       
        
        Boolean bidi = wPpr.getBidi();                                           
        if (bidi != null) {
            
            result.setBidi(bidi.booleanValue());
        }
        
        
        // Each frame attribute is copied only when present. The getter-to-setter pairing below is
        // fixed, and any code reading these frame properties back depends on the same pairing, so
        // change both sides together.
        FramePr framePr = wPpr.getFrameProperties();                                            
        if (framePr != null) {
            CellStyleProperties tb = new CellStyleProperties();
            
            Integer templiteral = framePr.getDropCap();
            if (templiteral != null) {
                tb.setTopMargin(templiteral.intValue());
            }
            templiteral = framePr.getLines();
            if (templiteral != null) {
                tb.setWidth(templiteral.intValue());
            }
            templiteral = framePr.getW();
            if (templiteral != null) {
                tb.setPaddingTop(templiteral);
            }
            templiteral = framePr.getH();
            if (templiteral != null) {
                tb.setLeftMargin(templiteral.intValue());
            }
            templiteral = framePr.getVspace();
            if (templiteral != null) {
                tb.setPaddingRight(templiteral);
            }
           
            templiteral = framePr.getHspace();
            if (templiteral != null) {
                tb.setSpacing(templiteral);
            }
            templiteral = framePr.getX();
            if (templiteral != null) {
                tb.setPaddingBottom(templiteral);
            }
            templiteral = framePr.getVanchor();
            if (templiteral != null) {
                tb.setPaddingLeft(templiteral);
            }  
            templiteral = framePr.getHanchor();
            if (templiteral != null) {
                tb.setBottomMargin(templiteral.intValue());
            }  
            templiteral = framePr.getXAlign();
            
            if (templiteral != null) {
                tb.setBorderTop(templiteral);
            }  
            templiteral = framePr.getY();
            if (templiteral != null) {
                tb.setBorderBottom(templiteral);
            }  
            templiteral = framePr.getYAlign();
            
            if (templiteral != null) {
                tb.setBorderLeft(templiteral);
            }  
            templiteral = framePr.isValidAnchor();
            if (templiteral != null) {
                tb.setBorderRight(templiteral);
            }  
            
            templiteral = framePr.getHRule();
            if (templiteral != null) {
                tb.setHeight(templiteral);
            }
            Boolean flag = framePr.getAnchorLock();
            if (flag != null) {
                tb.setFlag(flag.booleanValue());
            }              
           
                     
            result.setFrameProperties(tb);
        }
        
        
        Shading shading = wPpr.getShading();                                                                    
        if (shading != null) {
            
            result.setShade(convertShading(shading));
        }
        
        
        ParagraphBorders border = wPpr.getBorders();                                
        if (border != null) {
            // Border slot indexes are top 0, left 1, bottom 2, right 3. The sides are filled in a
            // different order, but each goes to its own slot.
            Borders b = new Borders();
            Border tBorder = border.top;
            if (tBorder != null) {
                b.setElement(0, convertBorder(tBorder));
            }
            tBorder = border.bottom;
            if (tBorder != null) {
                b.setElement(2, convertBorder(tBorder));
            }
            tBorder = border.left;
            if (tBorder != null) {
                b.setElement(1, convertBorder(tBorder));
            }
            tBorder = border.right;
            if (tBorder != null) {
                b.setElement(3, convertBorder(tBorder));
            }
            
            result.setBorder(b);
        }
        
        
        RunProperties rPr = wPpr.getRunProperties();                        
        if (rPr != null) {
            
            // The paragraph mark's run properties are stored in the property store. The format
            // keeps only the returned index.
            CharacterProperties cp = buildParagraphProperties(aContext, doc, rPr, fakePpr, revision, false);
            result.setRPr(doc.propertyStore.addCharacterProperties(cp));
        }
        
        
        ListProperties numPr = wPpr.getListProperties();                                        
        if (numPr != null) {
            // -1 marks an absent value. When both values are absent, no list properties are built.
            int ilfo = numPr.getIlfo();
            int ilvl = numPr.ilvl;
            if (!(ilfo == -1 && ilvl == -1)) {
                ListInstanceProperties lProperties = new ListInstanceProperties();
                if (ilfo != -1) {                    
                    // A reference to list 0 is redirected to currentIndex when one is set. Other
                    // values are stored as given. A missing level defaults to 0.
                    lProperties.setIlvlIndex(((ilfo == 0) && (currentIndex != -1)) ? currentIndex : ilfo);                    
                    if (ilvl != -1) {
                        lProperties.setIlfoIndex(ilvl);
                    } else {
                        lProperties.setIlfoIndex(0);                        
                    }                    
                    // text and font are copied only when a list reference is present.
                    String temp = numPr.text;
                    if (temp != null) {
                        lProperties.setIlfo(temp);  
                    }                    
                    temp = numPr.font;
                    if (temp != null) {
                        lProperties.setIlvl(temp);
                    }
                }
                // The list annotation is converted even when only the level is given.
                AmlAnnotation annon = numPr.prefixProps;
                if (annon!= null) {                    
                    lProperties.setRevisionRef(convertAnnotation(aContext, annon, lProperties, fakePpr, doc, secPros, revision));                    
                }
                // List properties are attached only when something was set on them.
                if (!lProperties.isEmpty()) {
                    result.setListProperties(lProperties);
                }
            }
        }

        boolean modifyIndent = (wPpr.getIndLeft() != null) || 
                        (wPpr.getIndRight() != null) || 
                        (wPpr.getIndFirstLine() != null); 
    
        // indents are also applied when the paragraph refers to list 0
         if (modifyIndent || 
                 ((numPr != null) && (numPr.getIlfo() == 0)))  {
            // Indent units differ from spacing units. Here unit 0 is taken as it is and unit 1
            // goes through toTwips.
            IntPair tmpNumPr = wPpr.getIndLeft();                                            
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 0) {
                    result.setLeft(tmpNumPr.start);
                } else if (tmpNumPr.end == 1) {
                    // A zero left indent in unit 1 is skipped when the paragraph has list
                    // properties, so left stays unset in that case.
                    if(wPpr.getListProperties() == null || tmpNumPr.start != 0)
                        result.setLeft(toTwips(tmpNumPr.start));
                }
            }
            tmpNumPr = wPpr.getIndRight();                                                
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 0) {
                    result.setRight(tmpNumPr.start);
                } else if (tmpNumPr.end == 1) {
                    result.setRight(toTwips(tmpNumPr.start));
                }
            }
            tmpNumPr = wPpr.getIndFirstLine();                                                    
            if (tmpNumPr != null) {
                if (tmpNumPr.end == 1) {
                    result.setFirstLine(toTwips(tmpNumPr.start));
                    // A negative first line, applied after a left indent in unit 1, moves left by
                    // the hanging amount. For example, left 2 and first line -1, both in unit 1,
                    // give left = toTwips(3).
                    if (tmpNumPr.start < 0 && result.isFieldSet(8) 
                            && wPpr.getIndLeft().end == 1) {
                        result.setLeft(toTwips(wPpr.getIndLeft().start + tmpNumPr.start * -1));
                    }
                } else if (tmpNumPr.end == 0) {
                    result.setFirstLine(tmpNumPr.start);
                    // Here the first line is already in unit 0, so it is added after converting
                    // left. For example, left 2 in unit 1 and first line -100 give left =
                    // toTwips(2) + 100.
                    if (tmpNumPr.start < 0 && result.isFieldSet(8) && wPpr.getIndLeft().end == 1) {
                        result.setLeft(toTwips(wPpr.getIndLeft().start) + tmpNumPr.start * -1);
                    }
                }
            }   
            
            // inside a section, mark indents that fall outside the section's bounds
            if(fakePpr != null && fakePpr.getKind().name.equals(WordElementTag.sect.name)) {
                // These defaults apply when the section node has no stored paragraph properties
                // yet.
                int outline = ParagraphProperties2.getDefaultValue(11);
                int buttOn = ParagraphProperties2.getDefaultValue(16);
                int time = ParagraphProperties2.getDefaultValue(18);
                // This reads the properties currently referenced by fakePpr.index. New section
                // properties are stored only at the end of the method, so these checks see the
                // previous values.
                ParagraphProperties2 ppr = doc.propertyStore.getParagraphProperties2(fakePpr.index);
                if(ppr != null) {
                    outline = ppr.getOutline();
                    buttOn = ppr.getBorderWidth();
                    time = ppr.getNumbering();
                }
                // Field 8 is set when the absolute left indent exceeds outline plus border width.
                // For example, outline 100, border width 20 and left -150 give 100 - 150 + 20 =
                // -30, which is below 0, so field 8 is set.
                if (outline - Math.abs(result.getLeft()) + buttOn < 0) {
                    result.setField(8);
                }
                // The right indent is compared against outline plus numbering and flags field 9.
                // The first line is checked the same way as left and flags field 14.
                int halfWidth = outline - Math.abs(result.getRight());
                if (halfWidth + time < 0) {
                    result.setField(9);
                }
                if (outline - Math.abs(result.getFirstLine()) + buttOn < 0) {
                    result.setField(14);
                }               
            }            
        }

        // The paragraph annotation is converted after all direct attributes, so it works on the
        // fully built result.
        AmlAnnotation holder = wPpr.getAnnotation();                            
        if (holder != null) {
            convertAnnotation(aContext, holder, result, fakePpr, doc, secPros, revision);
        }
        if(secPros != null) {
            // The section properties are stored last, and fakePpr.index is then pointed at the new
            // entry. The index must be updated before the story is refreshed, because the refresh
            // needs to see the new index.
            ParagraphProperties2 sectionPpr = buildTableProperties(aContext, secPros, fakePpr, revision);
            fakePpr.index = doc.propertyStore.addParagraphProperties2(sectionPpr);
            fakePpr.story.refresh();
        }
        
        
        return result;
    }
    
}
