/*
 * Converts WordDoc's binary list table into the model's numbering properties. writeListTable
 * builds one ListLevelsProperties for each active list definition, filling its levels through
 * writeLevelGroup, writeListLevel and writeLevelProperties. It then adds a NumberingLevels for
 * each list override, with overrides from writeLevelOverrides, and replaces
 * model.propertyStore.numberingProperties. Paragraph and character sprms inside each level are
 * decoded and pooled, and the pool ids are kept on the level. linkListStyles reads the
 * list-to-style map that writeListTable fills, so it must run after it.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.DocUtil;
import com.tf.write.filter.doc.ListTable;
import com.tf.write.filter.doc.StyleSheet;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.FontNameEntry;
import com.tf.write.filter.doc.structure.FormatHeader;
import com.tf.write.filter.doc.structure.ListDefinition;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.doc.structure.StyleFlags;
import com.tf.write.filter.doc.structure.TabList;
import com.tf.write.filter.doc.structure.TripleInt;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.ListOverrideEntry;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.NumberingLevels;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.struct.IndentInfo;
import com.tf.write.model.struct.StructReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public final class ListWriter {
  WordDoc doc = null;

  TextDocument model = null;
  
  public ListWriter(WordDoc word, TextDocument model) {
    this.doc = word;
    
    this.model = model;
  }

  /**
   * Linear search for the definition whose lsid equals lid. An unmatched lid falls back to 0: with
   * lsids {7, 12}, lid 12 gives 1 and lid 99 gives 0.
   */
  static int findLevelIndex(ListDefinition listDefs[], int lid) {
    for (int i = 0; i < listDefs.length; i++) {
      if (listDefs[i].lsid == lid) {
        return i;
      }
    }
    return 0;
  }

  // PAP 하위 특성을 파싱한다
  private static void parsePapSprms(ParagraphProperties pap, byte[] sprms) {
    // Each entry is a two-byte code followed by an operand; bufSize counts the unread bytes and
    // index is the read position. Codes whose bits 10–12 equal 1 go to applySprm, which returns
    // the operand length it consumed. Any other code counts as zero-length, so only its two bytes
    // are skipped.
    StructReader buffer = new StructReader(sprms);
    int bufSize = sprms.length;
    int index = 0; // buffer index
    int papSprm, papElemSize;

    if (FilterTrace.enabled)
      System.out.println("-----------------------------");
    // The loop stops once two or fewer bytes remain. Example: 7 bytes holding one code with a
    // 3-byte operand leave bufSize 2, which ends the loop.
    while (bufSize > 2) {
      papSprm = buffer.readShort(index);
      index += 2;

      if (FilterTrace.enabled)
        System.out.println("\t\t****************sprms(list PAP): " + Integer.toHexString(papSprm));
      if (1 == (papSprm & 0x1c00)>>10) {
        papElemSize = pap.applySprm(papSprm, buffer, index);
      } else {
        papElemSize = 0;
      }

      bufSize -= 2;
      if (papElemSize > 0) {
        bufSize -= papElemSize;
        index += papElemSize;
      }
    }
  }

  // CHP 하위 특성을 파싱한다
  private static void parseChpSprms(RunProperties cp, byte[] sprms) {
    // Same walk as parsePapSprms, but codes whose bits 10–12 equal 2 go to cp.applySprm. Other
    // codes are skipped by operand size, taken from getSprmOperandSize for bits 13–15, or from a
    // length byte when that value is 6.
    StructReader buffer = new StructReader(sprms);
    int bufSize = sprms.length,cpElemSize;
    int index = 0, chpSprm;

    if (FilterTrace.enabled)
      System.out.println("");
    // parse character sprms
    while (bufSize > 2 && index + 2 <= sprms.length) {
      chpSprm = buffer.readShort(index);
      index += 2;
      if (2 == (chpSprm & 0x1c00)>>10) {
        if (FilterTrace.enabled)
          System.out.println("\t\t****************sprms(list CHP): " + Integer.toHexString(chpSprm));
        cpElemSize = cp.applySprm(chpSprm, buffer, index);
      } else {
        if (FilterTrace.enabled)
          System.out.println("\t\t****************sprms(list none): " + Integer.toHexString(chpSprm));
        int spra = (chpSprm & 0xe000)>>13;
        if (spra != 6) {
          cpElemSize = WordDoc.getSprmOperandSize(spra);
        } else {
          // variable length operand: size is stored in the first byte
          if (index >= sprms.length) {
            break;
          }
          cpElemSize = buffer.readByte(index);
          index++;
          // The length byte is consumed here, so index and bufSize move past it before the operand
          // itself is skipped.
          bufSize--;
        }
      }
      bufSize -= 2;
      if (cpElemSize > 0) {
        bufSize -= cpElemSize;
        index += cpElemSize;
      }
    }
  }

  
  /**
   * Adds a level only when flvl is present; when tl has tabs, entry i_ is formatted by
   * ListLevel.toHex8 and used as the level's start.
   */
  private void writeListLevel(ListLevelsProperties listLevels, ListDefinition listDef,
      FontNameEntry flvl, int i_, TabList tl) {

    if (flvl!=null) {
      ListLevelProperties listLevelProps = new ListLevelProperties();

      // format-index
      listLevelProps.setFormatIndex(i_);
      
      if (tl != null && tl.tabs != null) {
        listLevelProps.setStart(ListLevel.toHex8(Integer.valueOf((Integer)tl.tabs.get(i_)).intValue())); 
      }
      new Boolean(DocUtil.isValidFlag(flvl.flagBit2));

      writeLevelProperties(listLevelProps, listDef, flvl, i_);

      listLevels.addLevel(listLevelProps);

    }

  }

  /**
   * Copies non-zero or present flvl fields onto listLevelProps, then decodes the level's PAP and
   * CHP sprms. listDef may be null, as writeLevelOverrides passes; the style lookup, the only use
   * of i_, is then skipped.
   */
  private void writeLevelProperties(ListLevelProperties listLevelProps, ListDefinition listDef,
      FontNameEntry flvl, int i_) {

    if (flvl.firstInt != 0) {
      listLevelProps.setAlignment(Integer.valueOf(flvl.firstInt).intValue()) ;
    }

    // tab-position
    if (flvl.typeByte != 0) {
      listLevelProps.setTabPos(Integer.valueOf(flvl.typeByte).intValue());
    }

    // style-name
    if (listDef!=null) {
      
      // rgistd entries equal to 0xfff are skipped, and other values must also fall within
      // ssheet.styles.
      if (listDef.rgistd[i_] != 0xfff) {
        StyleSheet ssheet = doc.getStyleSheet();

        // 스타일이 있다면.
        if (ssheet.styles.size() > listDef.rgistd[i_] && listDef.rgistd[i_] >= 0) {
          String styleName = ssheet.getStyleName(listDef.rgistd[i_]);

          if (styleName != null) {
        	  // A style is linked through setSuffix only if the name maps to an id and that
        	  // style's getStyleType is 0.
        	  int id = doc.getStyleIdByName(styleName, 0, this.model);
        	  
        	  if (id != -1) {
        		  Style style = model.propertyStore.getProperty(id);
        		
        		  if (style != null && style.getStyleType() == 0) {
        			  listLevelProps.setSuffix(id);
        		  }
        	  }
          }
        }
      }
    }

    // text
    if (flvl.uNil != 0) {
      String fontName = "";
      
      // uNil 1 gives Space and 2 gives Nothing; any other non-zero value falls back to Tab and is
      // reported in debug builds.
      switch (flvl.uNil) {
	      case 0: {
	    	  fontName = "Tab";
	    	  break;
	      }
	      case 1: {
	    	  fontName = "Space";
	    	  break;
	      }
	      case 2: {
	    	  fontName = "Nothing";
	    	  break;
	      }
	      default: {
	          if (FilterTrace.DEBUG)
	              FilterTrace.checkMessageTrace(false,"ixchFollow 정의되지 않은 값입니다.  " + (int) flvl.uNil, true);
	            // 디폴트 : 탭 생성
	            fontName = "Tab";
	      		break;
	      }
      }
      
      if (fontName!=null) {
    	  listLevelProps.setText(fontName);
      }
    }

    // num-format
    if (flvl.nameString!=null) {
      String numFormat = flvl.nameString;

      // A format that is a single NUL character counts as empty and is not stored.
      if (!numFormat.equals((new Character((char) 0)).toString())) {
    	  listLevelProps.setNumFormat(numFormat); 
      }
    }

    // list-level-struct
    if (DocUtil.isValidFlag(flvl.flagBit6)) {
      // Built only when flagBit6 is valid, so hanging is always true here.
      IndentInfo listLevelStruct = new IndentInfo();
      
      listLevelStruct.hanging = DocUtil.isValidFlag(flvl.flagBit6);
      listLevelStruct.space = flvl.secondInt;
      listLevelStruct.indent = flvl.thirdInt;
      
      listLevelProps.setLevelStruct(listLevelStruct);
    }

    // indent
    if (new Integer(flvl.lowBits)!=null) {
      short value = flvl.lowBits;

      if (DebugLog.DEBUG) {
        switch (value) {
          case 0:
          case 1:
          case 2:
            break;
          default:
            DebugLog.check(false);
            break;
        }
      }
      listLevelProps.setIndent(value);
    }
    
    byte[] sprms;

    // Setting PAP (paragrapher 정보를 가지고 있다)
    sprms = flvl.bytesJ; // PAP
    // Only if a sprm set something is the result converted, pooled, and its id stored through
    // setStartAt.
    ParagraphProperties pap = new ParagraphProperties (null);
    
    parsePapSprms(pap, sprms);

    if (!pap.properties.isEmpty()) {
      com.tf.write.model.properties.ParagraphProperties params = new com.tf.write.model.properties.ParagraphProperties();
          
      DocParagraphWriter.applyParagraphProperties(doc, model, pap, params);
      
      if (FilterTrace.enabled) {
        FilterTrace.writeLine(0,"\n~~List Paragraph Property~~~~~~~~~~~~~~~~~~~~~");
        FilterTrace.writeLine(0,"--PAP");
      }

      listLevelProps.setStartAt(model.propertyStore.addParagraphProperties(params));
    }

    // Setting CHP (character 정보를 가지고 있다)
    sprms = flvl.bytesI; // CHP
    
    RunProperties props = new RunProperties();
    
    parseChpSprms(props, sprms);

    // The CHP result is likewise converted by DocFieldConverter only when non-empty, and its pool
    // id is stored through setLeftIndent.
    if (!props.props.isEmpty()) {
      CharacterProperties charProps = new CharacterProperties();
      
      DocFieldConverter.applyCharacterProperties(doc, 
          null, 
          null, 
          props, 
          charProps, 
          model);
      
      listLevelProps.setLeftIndent(model.propertyStore.addCharacterProperties(charProps));
    }
  }

  public void writeListTable() {
    ListTable lt = doc.getListTable();

    if (lt != null) {
      Vector listLevels = lt.listLevels;
      FormatHeader listOverrides[] = lt.listOverrides;
      ListDefinition listDefs[] = lt.listDefs;
      Vector listLevelSpecs = lt.listLevelSpecs;
      
      // Start of the current definition's levels in lt.listLevels. It advances for inactive
      // definitions too, by 1 for a simple list and 9 otherwise: simple, multi, simple start at 0,
      // 1 and 10.
      int listLevelIndex = 0;

      // List 정보가 존재한다면
      if (listDefs != null) {
        NumberingDefinitionProperties definitions = new NumberingDefinitionProperties();
        for (int i = 0; i < listDefs.length; i++) {
          if (listDefs[i].isActive()) {
          
            ListLevelsProperties listLevelsProps = new ListLevelsProperties();
            ListDefinition listDef = listDefs[i];
          
            // The list id is the position in listDefs; listDef.lsid is used only for the hex
            // name.
            listLevelsProps.setListId(i);
            listLevelsProps.setListName(com.tf.write.filter.xmlmodel.wordml.ListDefinition.toHexId(
          		  Integer.valueOf(listDef.lsid).intValue()));

            String listTemplate;
          
            // 단일 레벨 리스트, 혼합 다중 레벨 리스트
            if (DocUtil.isValidFlag(listDef.fSimpleList)) {
          	  listTemplate = "SingleLevel";
            } else if (DocUtil.isValidFlag(listDef.fHybrid)) {
          	  listTemplate = "HybridMultilevel";
            } else {
          	  listTemplate = "Multilevel";
            }
            if (listTemplate!=null) {
          	  listLevelsProps.setTemplate(listTemplate);
            }
          
            listLevelsProps.
              setStyleLink(com.tf.write.filter.xmlmodel.wordml.ListDefinition.toHexId(
                  Integer.valueOf(listDef.tplc).intValue()));

            ListTable listTable = doc.getListTable();
            if (listTable.styleNames.size() > (i + 2)) {
              String itemizedLevelTable = (String) listTable.styleNames
                  .get(i + 2);
            }

            ListTable listTable2 = doc.getListTable();
            TripleInt tli = null;
            if (listTable2.listLevelMap != null) {
              tli = (TripleInt) listTable2.listLevelMap.get(new Integer(i));
            }

            if (tli != null) {
              StyleDescription sDesc = doc.getStyleSheet().getStyle(
                  tli.count);
              if (sDesc != null) {
                // A numbering style is recorded only when tli.end is not a valid flag and sti is
                // other than 107. The pair also goes into the override map that linkListStyles
                // reads.
                boolean isSetNumStyle = false;
                
                if (DocUtil.isValidFlag(tli.end)) {
                  if (sDesc.sti != 107) {
                  }
                } else if (sDesc.sti != 107) {
                  isSetNumStyle = true;
                }
            	  
                if (isSetNumStyle) {
                  String numStyle = sDesc.name;
                  listLevelsProps.setNumStyle(numStyle);        	
                  doc.getListOverrideMap().put(listLevelsProps, numStyle);
                }
              }
            }

            TabList tabList = (lt.listLevelProps != null && lt.listLevelProps
                .get(i) != null) ? (TabList) lt.listLevelProps.get(i) : null;

            // 문서의 리스트 레벨 순서를 따라간다.
            this.writeLevelGroup(listLevelsProps, listDefs[i], listLevels, tabList, listLevelIndex,
                DocUtil.isValidFlag(listDefs[i].fSimpleList));

            definitions.addListLevels(listLevelsProps);
          }
          
          if (DocUtil.isValidFlag(listDefs[i].fSimpleList)) {
            listLevelIndex += 1;
          } else {
            listLevelIndex += 9;
          }
        }

        if (listOverrides != null) {
          for (int i = 0; i < listOverrides.length; i++) {
            // Each override refers to a definition by lsid through findLevelIndex. Overrides on
            // inactive definitions are skipped, but their position still counts in later
            // startIndex values.
            int listDefIndex = findLevelIndex(listDefs, listOverrides[i].offset);
            if (!listDefs[listDefIndex].isActive()) continue;
            NumberingLevels listNumbering = new NumberingLevels();
            
            int startIndex = i + 1;
            
            if (DebugLog.DEBUG) {
              DebugLog.checkTrace(i > 0, true);
            }
            
            listNumbering.setStartIndex(startIndex);
            // The definition's position is also the listId that writeListTable gave it.
            listNumbering.setLevelIndex(listDefIndex);

            definitions.addNumbering(listNumbering);
            writeLevelOverrides(listNumbering, listLevelSpecs, i);
          }
        }
        model.propertyStore.numberingProperties = definitions;
      }
    }
  }

  /**
   * Adds one ListOverrideEntry per element of the StyleFlags array at i_, keyed by o.level. An i_
   * outside the vector or a null array adds nothing.
   */
  public void writeLevelOverrides(NumberingLevels listNumbering,
      Vector listLevelSpecs, int i_) {
    if (listLevelSpecs == null || i_ < 0 || i_ >= listLevelSpecs.size()) {
      return;
    }
    StyleFlags[] levels = (StyleFlags[]) listLevelSpecs.get(i_);

    if (levels != null) {
      for (int i = 0; i < levels.length; i++) {
        ListOverrideEntry listOverride = new ListOverrideEntry();

        StyleFlags o = levels[i];

        short levelIndex = o.level;
        listOverride.setOverrideId(levelIndex);

        FontNameEntry flvl = o.extension;
        
        if (flvl != null) {
        	ListLevelProperties levelProps = new ListLevelProperties();
        	
        	levelProps.setFormatIndex(levelIndex);
        	
        	// The level is attached only if writeLevelProperties set something on it.
        	writeLevelProperties(levelProps, null, flvl, 0);
            if (!levelProps.isEmpty()) {
              listOverride.setLevel(levelProps);
            }
        }
        
        // A start override is written only when o.mark is a valid flag.
        if (DocUtil.isValidFlag(o.mark)) {
          Integer startAt = o.length;

          if (startAt != null) {
              listOverride.setStartOverride(startAt.intValue());
          }
        }

        listNumbering.putLevel(levelIndex, listOverride);
      }
    }
  }
  
  /**
   * Writes one level at position 0 for a simple list, otherwise up to nine levels at positions
   * 0–8, stopping at the end of listLevels. Example: index 10 with 15 entries writes positions 0–4
   * from entries 10–14.
   */
  void writeLevelGroup (ListLevelsProperties listLevelsProps, 
      ListDefinition listDef, Vector listLevels, TabList tl, 
      int index, boolean singleLevel) {
    int count;
    if (singleLevel) {
      count = 1;
      if (index >= 0 && index < listLevels.size()) {
        writeListLevel(listLevelsProps, listDef, (FontNameEntry) listLevels.get(index), 0, tl);
      }
    }
    // 멀티 레벨
    else {
      count = 9;
      for (int j = 0; j < count; j++) {
        if (j + index < 0 || j + index >= listLevels.size()) {
          break;
        }
        writeListLevel(listLevelsProps, listDef, (FontNameEntry) listLevels.get(j + index), j, tl);
      }
    }
  }
  
  /**
   * For each list that writeListTable mapped to a numbering style, finds the abstract numbering
   * referenced by that style's paragraph properties and copies its levels into the list.
   */
  public void linkListStyles() {
    PropertyPool pool = model.propertyStore;
    
    Set<ListLevelsProperties> ovr = (Set<ListLevelsProperties>) doc.getListOverrideMap().keySet();
    
    Iterator<ListLevelsProperties> it = ovr.iterator();
    
    while(it.hasNext()) {
    	ListLevelsProperties listLevels = it.next();
    	
    	String styleName = (String)doc.getListOverrideMap().get(listLevels);
    	
    	int styleId = ((OutlineLevelProperties) pool.getPropertyByName(styleName, 3))
    		.getFirstIndex();
    	    	
    	// An id of -1 means the style has nothing to follow, and the list is left unchanged.
    	if (styleId != -1) {
	        ArrayList<ListLevelProperties> levels = ListUtils.findAbstractNumByRef(pool,
	        		pool.getParagraphProperties(styleId).getListPr()).getLevels();
    	
	        int totalLevel = levels.size();
	    	
	    	// With no level array, every style level is appended; otherwise only positions holding
	    	// null receive the style's level at the same position.
	    	ArrayList<ListLevelProperties> levelToSet = listLevels.getLevels();
	    	
	    	// 하나의 레벨도 살피지 않았으므로 그리고 그대로 넣는다.
	    	if (levelToSet == null) {
	    		for (int i = 0; i < totalLevel; i++) {
	    			listLevels.addLevel(levels.get(i));
	    		}
	    	} else {
	            for (int i = 0; i < totalLevel; i++) {
	            	if (levelToSet.get(i) == null) {
	            		listLevels.addLevel(levels.get(i));
	            	}
	            }    		
	    	}
    	}
    }
    
  }
}
