/*
 * Turns document-level settings into two list-style property objects for the model. writeBorders
 * fills a NodeListProperties from props.fpc, nfcFtnRef, nFtn and rncFtn and passes it to
 * setFootnotePr, and fills an ItemListProperties from epc, nfcEdnRef, nEdn and rncEdn and passes
 * it to setEndnotePr. Each list gets one ListInfo per present header slot, or two default items
 * when only hasHeaderOrFootnote holds. writeParagraphBorders and writeTableBorders delegate to the
 * inherited writeRange with modes 2 and 5. They then copy the three property objects stored by
 * setContext back onto the shared WordDoc, so setContext should run first or nulls are copied.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.doc.DocRange;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.DocumentProperties;
import com.tf.write.filter.doc.structure.ParagraphProperties;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.constant.BorderNames;
import com.tf.write.filter.xmlmodel.wordml.XmlElement;
import com.tf.write.model.ModelNode;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.NodeListProperties;
import com.tf.write.model.properties.ItemListProperties;
import com.tf.write.model.struct.ListInfo;

public final class BorderWriter extends ControlBase {
  public boolean enabled = true;

  private XmlElement styles = null;

  /**
   * chpList, pap and tap are set only by setContext and are republished to wordDoc after each
   * range write.
   */
  private RunProperties chpList = null;

  private ParagraphProperties pap = null;

  private TableProperties2 tap = null;

  TextDocument model = null;

  public BorderWriter(WordDoc word, TextDocument model) {
    super(word);

    this.model = model;
  }

  /**
   * Always appends exactly one ListInfo to itemList; levelIndex is set to id only for 0–3,
   * otherwise the item keeps the ListInfo default.
   */
  private static void writeParagraphBorderType(ItemListProperties itemList, int id) {
    ListInfo item = new ListInfo();
    // Debug-only check: an id outside 0–3 is reported, but an item is still added below.
    if (DebugLog.DEBUG) {
      switch (id) {
        case 0:
        case 1:
        case 2:
        case 3:
          break;
        default:
          DebugLog.checkTrace(false, true);
          break;
      }
    }
    switch (id) {
      case 0:
      case 1:
      case 2:
      case 3:
        item.levelIndex = id;
        break;
      default:
        break;
    }
    itemList.addItem(item);
  }

  /**
   * Copies four props fields into itemList's integer slots, each only when it passes its own test;
   * a skipped value leaves its slot untouched.
   */
  private static void writeParagraphBorderProps(
      ItemListProperties itemList, DocumentProperties props) {

    int offset = props.epc;
    if (DebugLog.DEBUG) {
      switch (offset) {
        case 0:
        case 1:
        case 2:
        case 3:
          break;
        default:
          DebugLog.checkTrace(false, true);
          break;
      }
    }
    switch (offset) {
      case 0:
      case 1:
      case 2:
      case 3:
        itemList.setIntSlot2(offset);
        break;
      default:
        break;
    }

    int ednLevel = props.nfcEdnRef;
    if (DebugLog.DEBUG && (ednLevel < 0 || ednLevel > 60)) {
      DebugLog.checkTrace(false, true);
    }
    // Kept only when lower than BorderNames.NAMES.length; the 0–60 bound above is checked in debug
    // builds only.
    if (ednLevel<BorderNames.NAMES.length) {
      itemList.setIntSlot3(ednLevel);
    }

    // A count of 1 is not written, so slot 1 is set only for other values: nEdn 5 sets slot 1 to
    // 5.
    boolean isNEdnEqualTo1 = (props.nEdn==1);
    if (!isNEdnEqualTo1) {
      itemList.setIntSlot1(props.nEdn);
    }

    // Only placements 0–2 are stored; 3 or more leaves slot 0 unset.
    int rncEdnPlacement = props.rncEdn;
    switch (rncEdnPlacement) {
      case 0:
      case 1:
      case 2:
        itemList.setIntSlot0(rncEdnPlacement);
        break;
      default:
        break;
    }
  }

  /**
   * Stores the run, paragraph and table property objects that writeParagraphBorders and
   * writeTableBorders copy back onto wordDoc after writeRange returns.
   */
  public void setContext(RunProperties cp, ParagraphProperties pp, TableProperties2 tp) {
    chpList = cp;
    pap = pp;
    tap = tp;
  }

  /**
   * Writes the span from start to end into properties through writeRange in mode 2.
   */
  public void writeParagraphBorders(ModelNode properties, DocRange start, DocRange end) {
    writeRange(properties, start, end, 2);

    // catch shared objects up
    wordDoc.paragraphProps = pap;
    wordDoc.tableProps = tap;
    wordDoc.characterProps = chpList;
  }

  /**
   * The two list branches are independent, so properties may receive both lists, one or neither.
   * In each group, the slot's position plus one becomes the item id: slots 0–2 give 1–3, and slots
   * 3–5 also give 1–3.
   */
  void writeBorders(
      ParagraphProperties3 properties, DocumentProperties documentProps) {

    if (wordDoc.hasHeader(0) || wordDoc.hasHeader(1)
        || wordDoc.hasHeader(2)) {

      NodeListProperties nodeList = new NodeListProperties();
      writeTableBorderProps(nodeList, documentProps);

      // Entries 0–3 of this array are read below; each present slot uses its own entry and the
      // following one.
      int[] headerLevels = wordDoc.getHeaderIndexes();

      if (wordDoc.hasHeader(0)) {
        wordDoc.getRangeAt(headerLevels[0], 0);
        wordDoc.getRangeAt(headerLevels[1], 1);
        // Example: with slots 0 and 2 present, the list gets two items with levelIndex 1 and 3.
        writeTableBorderType(nodeList, 1);
      }

      if (wordDoc.hasHeader(1)) {
        wordDoc.getRangeAt(headerLevels[1], 0);
        wordDoc.getRangeAt(headerLevels[2], 1);
        writeTableBorderType(nodeList, 2);
      }

      if (wordDoc.hasHeader(2)) {
        wordDoc.getRangeAt(headerLevels[2], 0);
        wordDoc.getRangeAt(headerLevels[3], 1);
        writeTableBorderType(nodeList, 3);
      }

      properties.setFootnotePr(nodeList);
    } else if (wordDoc.hasHeaderOrFootnote()) {
      NodeListProperties nodeList = new NodeListProperties();
      writeTableBorderProps(nodeList, documentProps);

      ListInfo borderItem;

      borderItem = new ListInfo();
      borderItem.levelIndex = 1;
      nodeList.addItem(borderItem);

      borderItem = new ListInfo();
      borderItem.levelIndex = 2;
      nodeList.addItem(borderItem);

      properties.setFootnotePr(nodeList);
    }

    // This branch mirrors the first one, using slots 3–5, writeParagraphBorderProps and
    // setEndnotePr.
    if (wordDoc.hasHeader(3) || wordDoc.hasHeader(4)
            || wordDoc.hasHeader(5)) {

      ItemListProperties itemList = new ItemListProperties();
      writeParagraphBorderProps(itemList, documentProps);

      // Entries 3–6 of this array are read below.
      int[] footnoteLevels = wordDoc.getHeaderIndexes();

      if (wordDoc.hasHeader(3)) {
        wordDoc.getRangeAt(footnoteLevels[3], 0);
        wordDoc.getRangeAt(footnoteLevels[4], 1);
        writeParagraphBorderType(itemList, 1);
      }

      if (wordDoc.hasHeader(4)) {
        wordDoc.getRangeAt(footnoteLevels[4], 0);
        wordDoc.getRangeAt(footnoteLevels[5], 1);
        writeParagraphBorderType(itemList, 2);
      }

      if (wordDoc.hasHeader(5)) {
        wordDoc.getRangeAt(footnoteLevels[5], 0);
        wordDoc.getRangeAt(footnoteLevels[6], 1);
        writeParagraphBorderType(itemList, 3);
      }

      properties.setEndnotePr(itemList);
    } else if (wordDoc.hasHeaderOrFootnote()) {
      ItemListProperties itemList = new ItemListProperties();
      writeParagraphBorderProps(itemList, documentProps);

      ListInfo borderItem;

      borderItem = new ListInfo();
      borderItem.levelIndex = 1;
      itemList.addItem(borderItem);

      borderItem = new ListInfo();
      borderItem.levelIndex = 2;
      itemList.addItem(borderItem);

      properties.setEndnotePr(itemList);
    }
  }

  /**
   * Same rules as writeParagraphBorderType, but the item is appended to a NodeListProperties.
   */
  private static void writeTableBorderType(
      NodeListProperties nodeList, int id) {

    ListInfo item = new ListInfo();

    if (DebugLog.DEBUG) {
      switch (id) {
        case 0:
        case 1:
        case 2:
        case 3:
          break;
        default:
          DebugLog.checkTrace(false, true);
          break;
      }
    }
    switch (id) {
      case 0:
      case 1:
      case 2:
      case 3:
        item.levelIndex = id;
        break;
      default:
        break;
    }

    nodeList.addItem(item);
  }

  /**
   * Mirrors writeParagraphBorderProps with fpc, nfcFtnRef, nFtn and rncFtn. The difference is that
   * an rncFtn of 0 is skipped before the range switch, so slot 0 is set only for 1 or 2.
   */
  private static void writeTableBorderProps(
      NodeListProperties nodeList, DocumentProperties props) {

    int offset = props.fpc;
    if (DebugLog.DEBUG) {
      switch (offset) {
        case 0:
        case 1:
        case 2:
        case 3:
          break;
        default:
          DebugLog.checkTrace(false, true);
          break;
      }
    }
    switch (offset) {
      case 0:
      case 1:
      case 2:
      case 3:
        nodeList.setIntSlot2(offset);
        break;
      default:
        break;
    }

    int nfcFtnRefLevel = props.nfcFtnRef;
    if (DebugLog.DEBUG && (nfcFtnRefLevel < 0 || nfcFtnRefLevel > 60)) {
      DebugLog.checkTrace(false, true);
    }
    if (nfcFtnRefLevel<BorderNames.NAMES.length) {
      nodeList.setIntSlot3(nfcFtnRefLevel);
    }

    boolean isNFtnEqualTo1 = (props.nFtn==1);
    if (!isNFtnEqualTo1) {
      nodeList.setIntSlot1(props.nFtn);
    }

    boolean isRncFtnEqualTo0 = (props.rncFtn==0);
    if (!isRncFtnEqualTo0) {
      int rncFtnPlacement = props.rncFtn;
      switch (rncFtnPlacement) {
        case 0:
        case 1:
        case 2:
          nodeList.setIntSlot0(rncFtnPlacement);
          break;
        default:
          break;
      }
    }
  }

  /**
   * Same flow as writeParagraphBorders, but writeRange runs in mode 5.
   */
  public void writeTableBorders(ModelNode properties, DocRange start, DocRange end) {
    writeRange(properties, start, end, 5);

    // catch shared objects up
    wordDoc.paragraphProps = pap;
    wordDoc.tableProps = tap;
    wordDoc.characterProps = chpList;
  }
}
