package com.tf.write.model.util;

import com.tf.base.TFLog;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.IShape;
import com.tf.write.constant.BorderConstants;
import com.tf.write.memory.MemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ElementKind;
import com.tf.write.model.TextStory;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.NumberedStory;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.RevisionedStory;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BitIndexIterator;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.util.ModelTreeIterator;

import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public final class TextUtils2 {
  private static final Locale THAI_LOCALE = new Locale("th");

  /**
   * Returns the uppercase form of a character. When accents are ignored, a set of
   * accented lowercase Latin letters is folded to its unaccented uppercase letter.
   * 
   * @param character
   *          The character to fold.
   * @param ignoreAccentuation
   *          If true, the accented letters are folded.
   * 
   * @return The folded uppercase character.
   */
  public static char foldAccent(final char character, final boolean ignoreAccentuation) {
    char output;
    if (ignoreAccentuation) {
      switch (character) {
      case 0x00E0: // à => A
      case 0x00E1: // á => A
      case 0x00E2: // â => A
      case 0x0101:
      case 0x0103:
      case 0x0105:
        output = 'A';
        break;
      case 0x00E8: // è => E
      case 0x00E9: // é => E
      case 0x00EA: // ê => E
      case 0x0113:
      case 0x0115:
      case 0x0117:
      case 0x0119:
      case 0x011B:
        output = 'E';
        break;
      case 0x00EC: // ì => I
      case 0x00ED: // í => I
      case 0x00EE: // î => I
      case 0x0129:
      case 0x012B:
      case 0x012D:
      case 0x012F:
        output = 'I';
        break;
      case 0x00F2: // ò => O
      case 0x00F3: // ó => O
      case 0x00F4: // ô => O
      case 0x014D:
      case 0x014F:
      case 0x0151:
        output = 'O';
        break;
      case 0x00F9: // ù => U
      case 0x00FA: // ú => U
      case 0x00FB: // û => U
      case 0x0169:
      case 0x016B:
      case 0x016D:
      case 0x016F:
      case 0x0171:
      case 0x0173:
        output = 'U';
        break;
      case 0x0107:
      case 0x0109:
      case 0x010B:
      case 0x010D:
        output = 'C';
        break;
      case 0x010F:
      case 0x0111:
        output = 'D';
        break;
      case 0x011D:
      case 0x011F:
      case 0x0121:
      case 0x0123:
        output = 'G';
        break;
      case 0x0125:
      case 0x0127:
        output = 'H';
        break;
      case 0x0135:
        output = 'J';
        break;
      case 0x0137:
        output = 'K';
        break;
      case 0x013A:
      case 0x013C:
      case 0x013E:
      case 0x0140:
      case 0x0142:
        output = 'L';
        break;
      case 0x0144:
      case 0x0146:
      case 0x0148:
      case 0x0149:
      case 0x014B:
        output = 'N';
        break;
      case 0x0155:
      case 0x0157:
      case 0x0159:
        output = 'R';
        break;
      case 0x015B:
      case 0x015D:
      case 0x015F:
      case 0x0161:
        output = 'S';
        break;
      case 0x0163:
      case 0x0165:
      case 0x0167:
        output = 'T';
        break;
      case 0x0175:
        output = 'W';
        break;
      case 0x0177:
        output = 'Y';
        break;
      case 0x017A:
      case 0x017C:
      case 0x017E:
        output = 'Z';
        break;
      default:
        output = Character.toUpperCase(character);
        break;
      }
    } else {
      output = Character.toUpperCase(character);
    }

    return output;

  }

  /**
   * Returns a child of the paragraph containing the start position. If start equals target,
   * the nearest child with run type 0 or 3 is searched, first backwards, then forwards.
   * 
   * @param document
   *          the document
   * @param storyIndex
   *          the story index
   * @param start
   *          the start position of the search
   * @param target
   *          the position compared with start
   * @return the child node found
   */
  public static ModelNode findNearestParagraph(TextDocument document, int storyIndex, int start, int target) {
    Story story = document.getStory(storyIndex);
    ModelNode node = story.locateElement(start);
    ModelNode parent = node.findAncestorOfKind(WordElementTag.p);
    int pos = start;

    ModelNode nextnode = null;

    if (parent != null) {
      if (pos == target) {
        int index = parent.findChildIndex(parent.getStart() < pos ? pos - 1 : pos);
        for (int i = index; i >= 0; i--) {
          node = parent.getChild(i);
          CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
          int runType = props.getRunType();
          if (runType == 0 || runType == 3) {
            nextnode = node;
            break;
          }
        }

        if (nextnode == null) {
          for (int i = index, size = parent.getChildCount(); i < size; i++) {
            nextnode = parent.getChild(i);
            CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(nextnode);
            int runType = props.getRunType();
            if (runType == 0 || runType == 3) {
              break;
            }
          }
        }
      } else {
        int index = parent.findChildIndex(pos);
        nextnode = parent.getChild(index);
      }
    }

    return nextnode;
  }

  /**
   * Compute property differences in the first set between itself and the other
   * 
   * @param first
   * @param second
   * @return new properties with the differences
   */
  public static AbstractProperties getPropertyDiff(AbstractProperties first, AbstractProperties second) {
    return TextUtils2.computePropertyDiff(first, second);
  }

  public static Iterator iterateParagraphs(TextDocument document) {
    return new ParagraphIterator(document, WordElementTag.p);
  }

  /**
   * Returns the Thai locale.
   */
  public static Locale getThaiLocale() {
    return THAI_LOCALE;
  }

  /**
   * Create default paragraph and normal run
   * 
   * @param story
   */
  public static void createDefaultStruct(Story story) {
    try {
      ModelNode root = story.getRoot();
      ElementKind pKind = WordElementTag.p;
      CompositeElement paragraphNode = story.createElement(pKind, root);

      // The default paragraph style gives the paragraph its properties; a document without one
      // leaves the paragraph without.
      com.tf.write.model.properties.IndexedProperties defaultStyle = story.document.propertyStore.getCharacterProperties();
      int styleId = defaultStyle != null ? defaultStyle.getFirstIndex() : -1;
      if (styleId != -1) {
        paragraphNode.index = styleId;
      }
      PositionedRange range = story.createRange(paragraphNode);

      story.append(BorderConstants.DEFAULT);
      range.startOffset = 0;
      range.endOffset = 1;

      range.resolvePositions();
      CharacterProperties charPros = new CharacterProperties();
      charPros.setRunType(5);

      range.index = range.getLayout().addCharacterProperties(charPros);

      paragraphNode.appendChild(range);

      story.getRoot().appendChild(paragraphNode);
    } catch (BadLocationException e) {
      TFLog.verbose(TFLog.Category.WRITE, "createDefaultStructForStory error", e);
    }
  }

  /**
   * Creates a story of the given kind with one paragraph and registers its id in the
   * node's properties under the given position (1, 2 or 4).
   */
  private final static void applyBorderStyle(ElementKind artifactKind, int postion, ModelNode paragraphNode,
      TextDocument document) {
    PropertyPool propStore = document.propertyStore;
    ParagraphProperties2 pp2 = propStore.getParagraphProperties2(paragraphNode.index);

    int storyId = document.createStory(artifactKind);
    TextStory subStory = (TextStory) document.getStory(storyId);
    subStory.number = postion;

    CompositeElement paragraphNode1 = subStory.createElement(WordElementTag.p, subStory.getRoot());
    int borderStyleId = propStore.findProperty("header", 0);
    ParagraphProperties prop = new ParagraphProperties();
    prop.setStyleId(borderStyleId);
    paragraphNode1.index = propStore.addParagraphProperties(prop);

    PositionedRange range = subStory.createRange(paragraphNode1);
    try {
      subStory.append(BorderConstants.DEFAULT);
    } catch (BadLocationException ex) {
      TFLog.error(TFLog.Category.WRITE, ex.getMessage());
    }
    range.startOffset = 0;
    range.endOffset = 1;

    range.resolvePositions();
    CharacterProperties charPros = propStore.getCharacterProperties(propStore.getParagraphProperties().getIndex());
    if (charPros == null) {
      charPros =
          ((charPros = propStore.getCharacterProperties(propStore.getParagraphProperties().getIndex())) == null
              ? new CharacterProperties() : charPros.duplicate2());
    } else {
      charPros = charPros.duplicate2();
    }
    charPros.setRunType(5);

    range.index = propStore.addCharacterProperties(charPros);

    paragraphNode1.appendChild(range);

    subStory.getRoot().appendChild(paragraphNode1);

    if (artifactKind == WordElementTag.hdr) {
      if (postion == 1) {
        pp2.setLeftIndent(storyId);
      } else if (postion == 2) {
        pp2.setRightIndent(storyId);
      } else if (postion == 4) {
        pp2.setFirstIndent(storyId);
      }
    } else {
      if (postion == 1) {
        pp2.setSpaceBefore(storyId);
      } else if (postion == 2) {
        pp2.setSpaceAfter(storyId);
      } else if (postion == 4) {
        pp2.setLineSpacing(storyId);
      }
    }
  }

  /**
   * Whether the run lies in text deleted with revision marks, which no longer counts as content.
   */
  public static boolean isExcluded(ModelNode node) {
    CharacterProperties props = CharacterPropertiesUtil.getPropertiesAt(node);
    return props != null && props.getAnnotationProp() != null && props.getAnnotationProp().isDeletion();
  }

  /** Run types that draw no text of their own: object anchors (2) and type 14 runs. */
  public static boolean isHiddenType(int runType) {
    return runType == 2 || runType == 14;
  }

  public static boolean isLineBreak(char character) {
    return character == '\n' // LF
        || character == '\r' // CR
        || character == '\u000b'; // Vertical Tab
  }

  /**
   * Check if list type
   * 
   * @param type
   * @return true for the run types 4 to 8
   */
  public static final boolean isListType(final int type) {
    switch (type) {
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
      return true;
    default:
      break;
    }
    return false;
  }

  /**
   * Checks whether the shape's wrap type resolves to 0.
   */
  public static boolean isDefaultShape(final IShape shape) {
    int wrapType;
    ExtraFormat format = shape.getExtraFormat();
    if (format == null) {
      TFLog.verbose(TFLog.Category.WRITE, "Shape dont have type.");
    }
    if (format == null || !format.hasPosition()) {
      wrapType = 0;
    } else {
      wrapType = format.getIntKeyTwo();
      switch (format.getIntKeyTwo()) {
      case 1:
      case 2:
      case 5:
      case 6:
        break;
      default:
        wrapType = format.isBooleanKeyOne() ? 3 : 4;
      }
    }
    return wrapType == 0;
  }

  /**
   * Checks whether the node's story is a header or footer story, directly or through
   * a text box declared in one.
   * 
   * @param node
   */
  public static boolean isFirstInSection(final ModelNode node) {
    return getStoryType(node) == 1;
  }

  /**
   * Checks whether the first child whose run type is not 6, 7 or 8 starts at the given position.
   * 
   * @param node
   * @param type
   */
  public static boolean hasParentOfType(final ModelNode node, int type) {
    ModelNode firstChild = null;
    int count = node.getChildCount();
    for (int i = 0; i < count; i++) {
      ModelNode child = node.getChild(i);
      int runType = CharacterPropertiesUtil.getPropertiesAt(child).getRunType();
      switch (runType) {
      case 6:
      case 7:
      case 8:
        continue;
      }
      firstChild = child;
      if (firstChild != null) {
        break;
      }
    }
    return firstChild != null && firstChild.getStart() == type;
  }

  private static boolean isEqualProperty(AbstractProperties properties, int key, Object mine, Object theirs) {
    if (mine != null && theirs != null) {
      if ((properties instanceof ParagraphProperties) && key == 1073741825) {
        ListInstanceProperties listMine = (ListInstanceProperties) mine;
        ListInstanceProperties listTheir = (ListInstanceProperties) theirs;
        return listMine != null && listTheir != null ? listMine.equals(listTheir) : listMine.equals(listTheir);
      }
      return mine.equals(theirs);
    }
    return false;
  }

  /**
   * Checks whether the field is a page field.
   */
  public static boolean isPageField(final String fieldString) {

    return "Page".equalsIgnoreCase(fieldString) || "NumPages".equalsIgnoreCase(fieldString)
        || "SEITE".equalsIgnoreCase(fieldString);
  }

  /**
   * Compute property differences from first to second
   * 
   * @param first
   * @param second
   * @return new properties with the differences, or null for an unsupported type
   */
  public static AbstractProperties computePropertyDiff(AbstractProperties first, AbstractProperties second) {
    AbstractProperties properties = null;

    if (first instanceof CharacterProperties) {
      properties = new CharacterProperties();
    } else if (first instanceof ParagraphProperties) {
      properties = new ParagraphProperties();
    } else if (first instanceof ParagraphProperties2) {
      properties = new ParagraphProperties2();
    } else if (first instanceof SectionProperties) {
      properties = new SectionProperties();
    } else if (first instanceof TableCellProperties) {
      properties = new TableCellProperties();
    } else if (first instanceof CellBorderProperties) {
      properties = new CellBorderProperties();
    } else if (first instanceof ListInstanceProperties) {
      properties = new ListInstanceProperties();
    }

    if (properties != null) {
      // keys of the first set: keep the first's value where the second
      // does not set the key and the values differ
      BitIndexIterator it = first.boolMask();

      while (it.hasNext()) {
        int key = it.next();
        boolean mine = first.getBool(key);
        boolean theirs = second.getBool(key);
        boolean isSetBool = second.isBoolSet(key);

        if (!isSetBool && mine != theirs) {
          properties.setBool(key, mine);
        }
      }

      for (it = first.intMask(); it.hasNext();) {
        int key = it.next();
        int mine = first.getInt(key);
        int theirs = second.getInt(key);
        boolean isSetInt = second.isIntSet(key);

        if (!isSetInt && mine != theirs) {
          properties.setInt(key, mine);
        }
      }

      for (it = first.longMask(); it.hasNext();) {
        int key = it.next();
        long mine = first.getLong(key);
        long theirs = second.getLong(key);
        boolean isSetLong = second.isFieldSet(key);

        if (!isSetLong && mine != theirs) {
          properties.setLong(key, mine);
        }
      }

      for (it = first.objectMask(); it.hasNext();) {
        int key = it.next();
        Object mine = first.getObject(key);
        Object theirs = second.getObject(key);
        boolean isSetObject = second.isObjectSet(key);
        
        if (properties instanceof SectionProperties && 
            key == 1073741824) {
          theirs = mine;
        }
        
        if (!isSetObject && !isEqualProperty(properties, key, mine, theirs)) {
          properties.setObject(key, mine);
        }
      }

      // keys of the second set: keep the first's value where the first
      // sets the key and the values differ
      for (it = second.boolMask(); it.hasNext();) {
        int key = it.next();

        boolean mine = first.getBool(key);
        boolean theirs = second.getBool(key);

        boolean isSetBool = first.isBoolSet(key);
        if (isSetBool && mine != theirs) {
          properties.setBool(key, mine);
        }
      }

      for (it = second.intMask(); it.hasNext();) {
        int key = it.next();

        int mine = first.getInt(key);
        int theirs = second.getInt(key);

        boolean isSetInt = first.isIntSet(key);
        if (isSetInt && mine != theirs) {
          properties.setInt(key, mine);
        }
      }

      for (it = second.longMask(); it.hasNext();) {
        int key = it.next();

        long mine = first.getLong(key);
        long theirs = second.getLong(key);

        boolean isSetLong = first.isLongSet(key);
        if (isSetLong && mine != theirs) {
          properties.setLong(key, mine);
        }
      }

      for (it = second.objectMask(); it.hasNext();) {
        int key = it.next();
        Object mine = first.getObject(key);
        Object theirs = second.getObject(key);
        boolean isSetObject = first.isObjectSet(key);

        if (isSetObject && !isEqualProperty(properties, key, mine, theirs)) {
          properties.setObject(key, mine);
        }
      }
    }

    return properties;
  }

  /**
   * If the story is empty, creates a paragraph with an end-of-paragraph run in it.
   * 
   * @throws BadLocationException
   */
  public static void ensureTrailingParagraph(Story story) throws BadLocationException {
    if (story == null || story.getLength() != 0) {
      return;
    }
    ModelNode node = story.getRoot();
    story.append(BorderConstants.DEFAULT);
    CompositeElement paragraphNode = story.createElement(WordElementTag.p, node);
    PositionedRange range = story.createRange(paragraphNode);
    CharacterProperties charPros = new CharacterProperties();
    charPros.setRunType(5);
    range.index = story.document.propertyStore.addCharacterProperties(charPros);
    range.startOffset = 0;
    range.endOffset = 1;

    paragraphNode.appendChild(range);
    node.appendChild(paragraphNode);
  }

  /**
   * Checks whether the node's character properties have a list run type.
   * 
   * @param start
   * @return true if the run type is a list type
   */
  public static final boolean isListParagraph(ModelNode start) {
    CharacterProperties charProps = start.getLayout().getCharacterProperties(start.index);
    return charProps != null ? isListType(charProps.getRunType()) : false;
  }

  /**
   * Checks whether the option of the property store is enabled.
   * 
   * @param document
   */
  public static boolean isOptionSet(final TextDocument document) {
    return document.propertyStore.trackRevisions;
  }

  private static void updatePositions(Story story) {
    final ModelTreeIterator it = new ModelTreeIterator(story.root);
    ModelNode node;
    int counter = 0;
    while ((node = it.next()) != null) {
      if (node instanceof PositionedRange) {
        PositionedRange range = (PositionedRange) node;
        range.resolvePositions();
      } else {
        counter++;
        boolean enoughMemory = true;
        if (counter % 1000 == 0) {
          enoughMemory = MemoryManager.getInstance().isMemoryAvailable();
        }
        if (!enoughMemory) {
          throw new OutOfMemoryError("Out of memory on updatePostion");
        }
      }
    }
  }

  /**
   * @param document
   */
  public static void applyDefaultBorders(TextDocument document) {
    ModelNode paragraphNode =
        document.getStory(document.mainStoryId).getElementAt(0);
    ensureBorderDefaults(paragraphNode);
  }

  /**
   * @param node
   */
  public static boolean hasBorders(final ModelNode node) {
    Vector vector = new Vector();
    RevisionProperties revisionProperties = TextUtils2.getBorderProperties(node);
    if (revisionProperties != null) {
      vector.add(revisionProperties);
      if (revisionProperties.getParentRevision() != null) {
        vector.add(revisionProperties.getParentRevision());
      }
      if (revisionProperties.getRevisionData() != null) {
        vector.add(revisionProperties.getRevisionData());
      }
    }
    if (vector.toArray(new AbstractProperties[0]).length > 0) {
      return true;
    }
    if (node.parent != null) {
      return hasBorders(node.parent);
    }
    return false;
  }

  /**
   * @param node
   */
  public static RevisionProperties getBorderProperties(final ModelNode node) {
    if (node.getKind() == WordElementTag.r) {
      CharacterProperties charProps = node.getLayout().getCharacterProperties(node.index);
      if (charProps != null) {
        return charProps.getAnnotationProp();
      }
    } else if (node.getKind() == WordElementTag.p) {
      ParagraphProperties paraProps = node.getLayout().getParagraphProperties(node.index);
      if (paraProps != null) {
        return paraProps.getAnnot();
      }
    } else if (node.getKind() == WordElementTag.sectPr) {
      ParagraphProperties2 paraProps = node.getLayout().getParagraphProperties2(node.index);
      if (paraProps != null) {
        return paraProps.getFrame();
      }
    } else if (node.getKind() == WordElementTag.tbl) {
      SectionProperties paraProps = node.getLayout().getSectionProperties(node.index);
      if (paraProps != null) {
        return paraProps.getFrame();
      }
    } else if (node.getKind() == WordElementTag.tr) {
      CellBorderProperties cellBorder = node.getLayout().getCellBorderProperties(node.index);
      if (cellBorder != null) {
        return cellBorder.getOwner();
      }
    } else if (node.getKind() == WordElementTag.tc) {
      TableCellProperties tableCell = node.getLayout().getTableCellProperties(node.index);
      if (tableCell != null) {
        return tableCell.getRevision();
      }
    }
    return null;
  }

  static public void initDefaultStyles(TextDocument doc) {
    try {
      doc.createStory(WordElementTag.body);

      Story story = doc.getStory(doc.mainStoryId);
      story.clearContent();

      // set character props style
      CharacterProperties charProp = new CharacterProperties();
      RunFonts fonts = new RunFonts();
      fonts.ascii = "Calibri";
      fonts.complexScript = "Calibri";
      fonts.hAnsi = "Calibri";
      fonts.fareast = "Calibri";

      int fontIndex = doc.propertyStore.addStyle(fonts);

      charProp.setInt(1, fontIndex);
      charProp.setInt(9, 22);
      charProp.setInt(10, 22);

      int index = doc.propertyStore.addCharacterProperties(charProp);
      doc.propertyStore.colorStyleIndex = index;

      ParagraphProperties paraProp = new ParagraphProperties();
      paraProp.setInt(5, 0);
      paraProp.setInt(17, 200);
      paraProp.setInt(4, 276);
     
      index = doc.propertyStore.addParagraphProperties(paraProp);
      doc.propertyStore.fontStyleIndex= index;
      
      
      ParagraphProperties2 prop2 = new ParagraphProperties2();

      TableColumns columns = new TableColumns();
      columns.setSpace(720);
      prop2.setObject(1073741825, columns);

      
      prop2.setInt(33, 360);
      
      prop2.setInt(11, 12240);
      prop2.setInt(12, 15840);
      prop2.setInt(21, 0);

      prop2.setInt(15, 1440);
      prop2.setInt(16, 1440);

      prop2.setInt(17, 1440);
      prop2.setInt(18, 1440);

      prop2.setInt(19, 720);
      prop2.setInt(20, 720);

      
      CharacterProperties charProp1 = new CharacterProperties();
      charProp1.setRunType(5);

      int fontIndex1 = doc.propertyStore.addStyle(fonts);
      charProp1.setInt(1, fontIndex1);

      doc.propertyStore.getPropertyByName("Normal", 0).setStyleKind(IndexedProperties.secondIndex);
      
      ParagraphProperties paraProp1 = new ParagraphProperties();

      ModelNode root = story.getRoot();

      CompositeElement paragraph = story.createElement(WordElementTag.p, root);

      PositionedRange range = story.createRange(paragraph);

      range.index = paragraph.getLayout().addCharacterProperties(charProp1);
      story.append(BorderConstants.DEFAULT);

      range.startOffset = 0;
      range.endOffset = 1;

      range.resolvePositions();

      paragraph.appendChild(range);

      paragraph.index = paragraph.getLayout().addParagraphProperties(paraProp1);

      root.appendChild(paragraph);

      root.index = root.getLayout().addParagraphProperties2(prop2);

      story.finish();

      applyDefaultBorders(doc);
    } catch (BadLocationException e) {
      TFLog.verbose(TFLog.Category.WRITE, e.getMessage(), e);
    }
  }

  /**
   * @param element
   */
  public static AbstractProperties getProperties(final ModelNode element) {
    AbstractProperties aproperties = null;

    if (element.getKind() == WordElementTag.r) {
      aproperties = element.getLayout().getCharacterProperties(element.index);
    } else if (element.getKind() == WordElementTag.p) {
      aproperties = element.getLayout().getParagraphProperties(element.index);
    } else if (element.getKind() == WordElementTag.sect) {
      aproperties = element.getLayout().getParagraphProperties2(element.index);
    } else if (element.getKind() == WordElementTag.tbl) {
      aproperties = element.getLayout().getSectionProperties(element.index);
    } else if (element.getKind() == WordElementTag.tr) {
      aproperties = element.getLayout().getCellBorderProperties(element.index);
    } else if (element.getKind() == WordElementTag.tc) {
      aproperties = element.getLayout().getTableCellProperties(element.index);
    }
    return aproperties;
  }

  public static void cleanupDocument(final TextDocument document) {
    Story mainStory = document.getStory(document.mainStoryId);
    updatePositions(mainStory);

    int[] footnoteStories = TextDocument.keysToIntArray(document.footnoteStories);
    if (footnoteStories != null) {
      for (int i = 0; i < footnoteStories.length; i++) {
        Story story = document.getStory(footnoteStories[i]);
        updatePositions(story);
      }
    }

    int[] secondStories = TextDocument.keysToIntArray(document.secondaryStories);
    if (secondStories != null) {
      for (int i = 0; i < secondStories.length; i++) {
        RevisionedStory story = (RevisionedStory) document.getStory(secondStories[i]);
        updatePositions(story);
        try {
          if (story.startPosition == null) {
            story.startPosition = story.getPositionAt(story.cachedIndex);
          }
        } catch (final BadLocationException ble) {
          story.startPosition = null;
        }
      }
    }

    int[] shapeStory = TextDocument.keysToIntArray(document.shapeStories);
    if (shapeStory != null) {
      for (int i = 0; i < shapeStory.length; i++) {
        NumberedStory story = (NumberedStory) document.getStory(shapeStory[i]);
        updatePositions(story);
        story.resolvePositions();
      }
    }

    int[] keys = TextDocument.keysToIntArray(document.endnoteStories);
    if (keys != null) {
      for (int i = 0; i < keys.length; i++) {
        IndexedStory story = (IndexedStory) document.getStory(keys[i]);
        updatePositions(story);
        story.resolvePositions();
      }
    }
    document.bookmarkManager.clearAll();
    document.annotationManager.remapPositions(document);
  }

  /**
   * Creates the header and footer stories the node's properties do not reference yet.
   * 
   * @param node
   */
  public static void ensureBorderDefaults(ModelNode node) {
    TextDocument doc = node.getDocument();
    PropertyPool dp = doc.propertyStore;
    ParagraphProperties2 props2 = dp.getParagraphProperties2(node.index);
    if (props2 == null) {
      // a section without properties gets the defaults, where the header and footer stories
      // created below are recorded
      node.index = dp.addParagraphProperties2(new ParagraphProperties2());
      props2 = dp.getParagraphProperties2(node.index);
    }
    if (props2.getLeftIndent() == -1) {
      applyBorderStyle(WordElementTag.hdr, 1, node, doc);
    }
    if (props2.getRightIndent() == -1) {
      applyBorderStyle(WordElementTag.hdr, 2, node, doc);
    }
    if (props2.getFirstIndent() == -1) {
      applyBorderStyle(WordElementTag.hdr, 4, node, doc);
    }
    if (props2.getSpaceBefore() == -1) {
      applyBorderStyle(WordElementTag.ftr, 1, node, doc);
    }
    if (props2.getSpaceAfter() == -1) {
      applyBorderStyle(WordElementTag.ftr, 2, node, doc);
    }
    if (props2.getLineSpacing() == -1 ) {
      applyBorderStyle(WordElementTag.ftr, 4, node, doc);
    }
  }

  /**
   * Get the shape associated with the node, or null if the node has none.
   * 
   * @param textBOxNode
   */
  public static IShape getShape(final ModelNode textBOxNode) {
    long location = CharacterPropertiesUtil.getKernAt(textBOxNode);
    return location != -1L ? 
        textBOxNode.getDocument().drawingManager.getLayer(TextUtils2.getStoryType(textBOxNode))
        .findShapeById(location) : null;
  }

  /**
   * Returns 1 for nodes in header or footer stories, or in text boxes declared there, else 0.
   * 
   * @param node
   */
  private static int getStoryType(final ModelNode node) {
    Story story = node.story;
    TextDocument document = story.document;
    ElementKind kind = story.getRoot().getKind();
    int sectionToApply;
    if (kind == WordElementTag.hdr || kind == WordElementTag.ftr) {
      sectionToApply = 1;
    } else {
      if (WordElementTag.txbxContent == kind) {
        // get the story declaring shape.
        RevisionedStory rs = (RevisionedStory) story;
        Story storyDeclaringShape = document.getStory(rs.length);
        ModelNode root = storyDeclaringShape.root;
        ElementKind declaringKind = root.getKind();
        if (declaringKind == WordElementTag.hdr || declaringKind == WordElementTag.ftr ) {
          sectionToApply = 1;
        } else {
          sectionToApply = 0;
        }
      } else {
        sectionToApply = 0;
      }
    }
    return sectionToApply;
  }

  /** True for the characters that end a paragraph in a story (the paragraph and cell marks). */
  public static boolean isParagraphEnd(char c) {
    return c == '\n' || c == '\r';
  }
}
