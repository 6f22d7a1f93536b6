/*
 * Parses field code text, read through a FieldCursor, into FieldBase tokens. Each call to parse
 * consumes one token. That token is a start, separator or end marker, a switch, a quoted or
 * reference argument, an operator, or a named field. A named field's name is looked up
 * case-insensitively in a shared static table, and the resulting id picks a subclass factory that
 * receives the same cursor, so the factory reads its own arguments. Instances keep their story,
 * name, code and start and end Position objects from story.createPosition; subclasses supply
 * evaluate and record where they end through setEndPosition.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Position;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.util.CharClasses;

import java.util.HashMap;

/**
 * Abstract root of every parsed field token; subclasses implement evaluate and may override
 * isUpdatable and isNested, which parse consults when a switch takes a text argument.
 */
public abstract class FieldBase {
  Story story;
  String fieldName;
  FieldCode fieldCode;
  /**
   * Stays null if creating the position failed; getStartPosition then reports 0.
   */
  private Position startPosition;
  /**
   * Null until a subclass calls setEndPosition successfully; getEndPosition reports 0 meanwhile.
   */
  private Position endPosition;
  public boolean hidden;
  /**
   * hasError reports whether this is non-null; nothing in this class assigns it.
   */
  FormatUtil.FieldException fieldException;

  /**
   * The given offset becomes the start position. A BadLocationException, or a NullPointerException
   * such as one from a null story, is logged and leaves startPosition null.
   */
  public FieldBase(Story mainStory, String name, FieldCode fieldCode, int offset) {
    story = mainStory;
    fieldName = name;
    this.fieldCode = fieldCode;
    try {
      startPosition = story.createPosition(offset);
    } catch (BadLocationException e) {
      TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
    } catch (NullPointerException npe) {
      TFLog.warning(TFLog.Category.WRITE, npe.getMessage(), npe);
    }
  }
  
  /**
   * Uses mainFieldType 0 and not-nested, so only the generic stage-0 rules apply; no operator,
   * symbol or comma tokens are produced.
   */
  public static FieldBase parse(FieldCursor cursor, Story mainStory, FieldFlags flags) throws FormatUtil.FieldException {
    return parse(cursor, mainStory, flags, 0, false);
  }
  
  /**
   * Reads characters one at a time through a small stage machine. Leaf tokens are returned the
   * moment they are recognised, while a field name is collected and then dispatched. Characters
   * that belong to the next token are pushed back with previousChar so the following call sees
   * them. Returns null when no name was read.
   */
  public static FieldBase parse(FieldCursor cursor, Story mainStory, FieldFlags flags, int mainFieldType, boolean isNested) throws FormatUtil.FieldException {
    // Used to look up the character properties of the marker's run, which carry the field
    // properties passed on as startProp.
    final PropertyPool pool = mainStory.document.propertyStore;
    StringBuilder fieldName = new StringBuilder();
    //find field id
    FieldBase result = null;
    // Stage 0 classifies the first significant character. Stage 1 skips whitespace after a start
    // marker. Stage 2 accumulates a name. Stage 3 follows a backslash. Stage 4 completes a
    // comparison operator after '<' or '>'.
    int stage = 0;
    boolean success = false;
    // Stays -1 unless a start marker with a run was seen; passed to every field factory.
    int startId = -1;
    int switchStartOffset = 0;
    // Field properties taken from the marker's run; stays null when the run or its properties have
    // none.
    StatusProperties startProp = null;
    while (cursor.hasNext() && !success) {
      char curChar = cursor.nextChar();
      switch (stage) {
        case 0:
          // When mainFieldType is 5, whitespace is not skipped and falls through to the remaining
          // branches.
          if (CharClasses.isWhitespaceLike(curChar) && mainFieldType != 5) {
            //skip leading whitespace
          } else if (curChar == 0x0001 && cursor.isStart()) {
            //start field
            ModelNode run = cursor.getRun();
            // Without a run, parsing still moves on to read a name, but startId stays -1 and
            // startProp is unchanged.
            if (run == null) {
              TFLog.verbose(TFLog.Category.WRITE, "시작 문자가 없거나 해당 런이 없다.");
              stage = 1;
              break;
            }
            CharacterProperties prop = pool.getCharacterProperties(run.index);
            // Keeps the previous startProp when the run carries no field properties.
            startProp = ((prop == null) || (prop.getFieldProp() == null)) ? startProp : prop.getFieldProp();
            startId = cursor.getOffset();
            stage = 1;
          } else if (curChar == 0x0001 && cursor.isSeparate()) {
            //separate field
            ModelNode run = cursor.getRun();
            if (run == null) {
              TFLog.warning(TFLog.Category.WRITE, "에러당~ \u315c\u315c");
            } else {
              CharacterProperties prop = pool.getCharacterProperties(run.index);
              if ((prop != null) && (prop.getFieldProp() != null)) {
                startProp = prop.getFieldProp();
              }
            }
            // A separator marker ends the call immediately, whatever the stage machine would do
            // next.
            return new FieldSeparator(mainStory, startProp, cursor.range, cursor.getOffset());
          } else if (curChar == '\\') {
            if (isNested) {
              // Pushes the backslash back so FieldRefArg sees the whole reference including it.
              cursor.previousChar();
              return FieldRefArg.parse(cursor, mainStory, mainFieldType, isNested);
            }
            // Remembers where the switch began so SwitchField or FieldArg can record that offset.
            switchStartOffset = cursor.getOffset();
            stage = 3;
          } else if (curChar == '"') {
            if (isNested || mainFieldType == 5) {
              cursor.previousChar();
              return FieldRefArg.parse(cursor, mainStory, mainFieldType, isNested);
            } else {
              // The opening quote is already consumed here, whereas the nested branch above pushes
              // it back first.
              return QuotedArg.parse(cursor, mainStory);
            }
          } else if ((curChar == 1) && cursor.isEnd()) {
            ModelNode run = cursor.getRun();
            if (run == null) {
              TFLog.warning(TFLog.Category.WRITE, "에러당~ \u315c\u315c");
            } else {
              CharacterProperties prop = pool.getCharacterProperties(run.index);
              if ((prop != null) && (prop.getFieldProp() != null)) {
                startProp = prop.getFieldProp();
              }
            }
            // An end marker closes the field; startProp comes from the end marker's run when it
            // has field properties.
            return new FieldEnd(mainStory, startProp, cursor.range, cursor.getOffset());
          } else if (((mainFieldType == 4) || (mainFieldType == 5))
                  && TextArg.isOperatorChar(curChar)) {
            // For mainFieldType 4 or 5, a lone operator character becomes a one-character text
            // token.
            return new TextArg(mainStory, String.valueOf(curChar), cursor, cursor.getOffset());
          } else if (((mainFieldType == 1) || (mainFieldType == 2))
                  && (TextArg.isSymbolChar(curChar) || TextArg.isOperatorChar(curChar))) {
            // '<' and '>' may begin a two-character operator, so the decision waits for the next
            // character in stage 4.
            if ((curChar == '<') || (curChar == '>')) {
              fieldName.append(curChar);
              stage = 4;
            } else {
              return new TextArg(mainStory, String.valueOf(curChar), cursor, cursor.getOffset());
            }
          } else if (((mainFieldType == 2) || (mainFieldType == 5))
                  && (curChar == ',')) {
            // For mainFieldType 2 or 5, a comma becomes its own token.
            return new CommaField(mainStory, cursor.getOffset());
          } else {
            // Any other character is pushed back and the text from it onward is parsed as a
            // reference argument.
            cursor.previousChar();
            return FieldRefArg.parse(cursor, mainStory, mainFieldType, isNested);
          }
          break;
        case 1:
          if (!CharClasses.isWhitespaceLike(curChar)) {
            // A marker, quote or backslash before any name character is pushed back and ends the
            // loop with an empty name, so parse returns null.
            if (((curChar == 0x0001) && cursor.isStart()) || ((curChar == 0x0001) && cursor.isEnd())
                    || ((curChar == 0x0001) && cursor.isSeparate()) || (curChar == '"') || curChar == '\\') {
              cursor.previousChar();
              success = true;
            } else if (curChar == "=".charAt(0)) {
              fieldName.append(curChar);
              success = true;
            } else {
              // The first name character switches to stage 2, which keeps appending.
              fieldName.append(curChar);
              stage = 2;
            }
          } else {
            //ignore, we can continue
          }
          break;
        case 2:
          // The name ends at whitespace, a marker, a quote or a backslash. For " PAGE \*
          // MERGEFORMAT" the name is "PAGE", and the space is pushed back.
          if (CharClasses.isWhitespaceLike(curChar)
                  || ((curChar == 0x0001) && cursor.isStart())
                  || ((curChar == 0x0001) && cursor.isEnd())
                  || ((curChar == 0x0001) && cursor.isSeparate())
                  || (curChar == '"') || curChar == '\\') {
            //stop reading w/o eating char
            cursor.previousChar();
            success = true;
          } else {
            fieldName.append(curChar);
          }
          break;
        case 3:
          // Formatting-switch characters are pushed back so SwitchField reads them; the backslash
          // itself was consumed in stage 0.
          if (curChar == '*'||curChar == '@'||curChar == '#'||curChar == '!') {
            cursor.previousChar();
            return SwitchField.parse(cursor, mainStory, flags, switchStartOffset);
          } else if ((flags != null) && flags.flagMap.containsKey(
                  new Character(Character.toLowerCase(curChar)))) {
            FieldArg arg = new FieldArg(mainStory, cursor.range,switchStartOffset);
            arg.ch = curChar;
            Boolean isText = (Boolean) flags.flagMap.get(new Character(Character.toLowerCase(curChar)));
            if ((isText != null) && isText) {
              // The argument is parsed recursively with the short overload, so type-specific rules
              // do not apply to it.
              FieldBase argResult = parse(cursor, mainStory, flags);
              if (argResult != null) {
                if (!argResult.isNested()) {
                  // A non-nested argument is not kept: the cursor is reset relative to
                  // cursor.range.start so the token is read again later. With range start 100 and
                  // argument start 108, setPosition receives 7.
                  cursor.setPosition(argResult.getStartPosition() - cursor.range.start - 1);
                } else {
                  arg.value = argResult;
                }
              }
            }
            return arg;
          } else {
            // Two steps back re-read both the backslash and this character as a reference
            // argument, always with isNested false.
            cursor.previousChar();
            cursor.previousChar();
            return FieldRefArg.parse(cursor, mainStory, mainFieldType, false);
          }
        case 4:
          // "<" followed by "=" or ">" gives "<=" or "<>", and ">" followed by "=" gives ">=". Any
          // other character is pushed back, leaving a one-character operator.
          if ((fieldName.charAt(0) == '<') && ((curChar == '=') || (curChar == '>'))) {
            fieldName.append(curChar);
          } else if ((fieldName.charAt(0) == '>') && (curChar == '=')) {
            fieldName.append(curChar);
          } else {
            cursor.previousChar();
          }
          // The offset passed is one less than the cursor's current offset.
          return new TextArg(mainStory, fieldName.toString(), cursor, cursor.getOffset() - 1);
      }
    }
    
    //no field name was read
    if (fieldName.length() == 0) {
      return null;
    }
    final String afieldName = fieldName.toString();
    int fieldId;
    if (afieldName != null) {
      //field names are matched case-insensitively
      if (fieldIdMap == null) {
        fieldIdMap = new HashMap(75);
        fieldIdMap.put("CreateDate".toUpperCase(), Integer.valueOf(46));
        fieldIdMap.put("Date".toUpperCase(), Integer.valueOf(47));
        fieldIdMap.put("EditTime".toUpperCase(), Integer.valueOf(48));
        fieldIdMap.put("PrintDate".toUpperCase(), Integer.valueOf(49));
        fieldIdMap.put("SaveDate".toUpperCase(), Integer.valueOf(50));
        fieldIdMap.put("Time".toUpperCase(), Integer.valueOf(51));
        fieldIdMap.put("Compare".toUpperCase(), Integer.valueOf(52));
        fieldIdMap.put("DocVariable".toUpperCase(), Integer.valueOf(53));
        fieldIdMap.put("GoToButton".toUpperCase(), Integer.valueOf(54));
        fieldIdMap.put("If".toUpperCase(), Integer.valueOf(55));
        fieldIdMap.put("MacroButton".toUpperCase(), Integer.valueOf(56));
        fieldIdMap.put("Print".toUpperCase(), Integer.valueOf(57));
        fieldIdMap.put("Author".toUpperCase(), Integer.valueOf(0));
        fieldIdMap.put("Comments".toUpperCase(), Integer.valueOf(1));
        fieldIdMap.put("DocProperty".toUpperCase(), Integer.valueOf(2));
        fieldIdMap.put("FileName".toUpperCase(), Integer.valueOf(3));
        fieldIdMap.put("FileSize".toUpperCase(), Integer.valueOf(4));
        fieldIdMap.put("Info".toUpperCase(), Integer.valueOf(5));
        fieldIdMap.put("Keywords".toUpperCase(), Integer.valueOf(6));
        fieldIdMap.put("LastSavedBy".toUpperCase(), Integer.valueOf(7));
        fieldIdMap.put("NumChars".toUpperCase(), Integer.valueOf(8));
        fieldIdMap.put("NumPages".toUpperCase(), Integer.valueOf(9));
        // A second key for id 9, so it dispatches exactly like NumPages.
        fieldIdMap.put("Anzseiten".toUpperCase(), Integer.valueOf(9));
        fieldIdMap.put("NumWords".toUpperCase(), Integer.valueOf(10));
        fieldIdMap.put("Subject".toUpperCase(), Integer.valueOf(11));
        fieldIdMap.put("Template".toUpperCase(), Integer.valueOf(12));
        fieldIdMap.put("Title".toUpperCase(), Integer.valueOf(13));
        fieldIdMap.put("AutoNum".toUpperCase(), Integer.valueOf(14));
        fieldIdMap.put("AutoNumLgl".toUpperCase(), Integer.valueOf(15));
        fieldIdMap.put("AutoNumOut".toUpperCase(), Integer.valueOf(16));
        fieldIdMap.put("BarCode".toUpperCase(), Integer.valueOf(17));
        fieldIdMap.put("ListNum".toUpperCase(), Integer.valueOf(18));
        fieldIdMap.put("Page".toUpperCase(), Integer.valueOf(19));
        fieldIdMap.put("RevNum".toUpperCase(), Integer.valueOf(20));
        fieldIdMap.put("Section".toUpperCase(), Integer.valueOf(21));
        fieldIdMap.put("SectionPages".toUpperCase(), Integer.valueOf(22));
        fieldIdMap.put("Seq".toUpperCase(), Integer.valueOf(23));
        fieldIdMap.put("UserAddress".toUpperCase(), Integer.valueOf(24));
        fieldIdMap.put("UserInitials".toUpperCase(), Integer.valueOf(25));
        fieldIdMap.put("UserName".toUpperCase(), Integer.valueOf(26));
        fieldIdMap.put("Index".toUpperCase(), Integer.valueOf(39));
        fieldIdMap.put("RD".toUpperCase(), Integer.valueOf(40));
        fieldIdMap.put("TA".toUpperCase(), Integer.valueOf(41));
        fieldIdMap.put("TC".toUpperCase(), Integer.valueOf(44));
        fieldIdMap.put("TOA".toUpperCase(), Integer.valueOf(42));
        fieldIdMap.put("TOC".toUpperCase(), Integer.valueOf(45));
        fieldIdMap.put("XE".toUpperCase(), Integer.valueOf(43));
        // The formula name "=" maps to 58, which dispatches to FormulaField2.
        fieldIdMap.put("=".toUpperCase(), Integer.valueOf(58));
        fieldIdMap.put("Advance".toUpperCase(), Integer.valueOf(59));
        fieldIdMap.put("Eq".toUpperCase(), Integer.valueOf(60));
        fieldIdMap.put("Symbol".toUpperCase(), Integer.valueOf(61));
        fieldIdMap.put("AutoText".toUpperCase(), Integer.valueOf(27));
        fieldIdMap.put("AutoTextList".toUpperCase(), Integer.valueOf(28));
        fieldIdMap.put("IncludePicture".toUpperCase(), Integer.valueOf(29));
        fieldIdMap.put("IncludeText".toUpperCase(), Integer.valueOf(30));
        fieldIdMap.put("Link".toUpperCase(), Integer.valueOf(31));
        fieldIdMap.put("Quote".toUpperCase(), Integer.valueOf(32));
        fieldIdMap.put("Ref".toUpperCase(), Integer.valueOf(33));
        fieldIdMap.put("PageRef".toUpperCase(), Integer.valueOf(34));
        fieldIdMap.put("Hyperlink".toUpperCase(), Integer.valueOf(35));
        fieldIdMap.put("StyleRef".toUpperCase(), Integer.valueOf(36));
        fieldIdMap.put("NoteRef".toUpperCase(), Integer.valueOf(37));
        fieldIdMap.put("FtnRef".toUpperCase(), Integer.valueOf(38));
        fieldIdMap.put("AddressBlock".toUpperCase(), Integer.valueOf(62));
        fieldIdMap.put("Ask".toUpperCase(), Integer.valueOf(63));
        fieldIdMap.put("Database".toUpperCase(), Integer.valueOf(64));
        fieldIdMap.put("Fill-in".toUpperCase(), Integer.valueOf(65));
        fieldIdMap.put("GreetingLine".toUpperCase(), Integer.valueOf(66));
        fieldIdMap.put("MergeField".toUpperCase(), Integer.valueOf(67));
        fieldIdMap.put("MergeRec".toUpperCase(), Integer.valueOf(68));
        fieldIdMap.put("MergeSeq".toUpperCase(), Integer.valueOf(69));
        fieldIdMap.put("Next".toUpperCase(), Integer.valueOf(70));
        fieldIdMap.put("NextIf".toUpperCase(), Integer.valueOf(71));
        fieldIdMap.put("Set".toUpperCase(), Integer.valueOf(72));
        fieldIdMap.put("SkipIf".toUpperCase(), Integer.valueOf(73));
        fieldIdMap.put("Rand".toUpperCase(), Integer.valueOf(74));
      }
      Integer id = (Integer) fieldIdMap.get(afieldName.toUpperCase());
      // Names missing from the table get -1 and reach the default branch.
      fieldId = id != null ? id.intValue() : -1;
    } else {
      fieldId = -1;
    }
    // Each id selects a factory. The factory continues reading from the same cursor and receives
    // startProp and startId from the marker.
    switch (fieldId) {
      case 0:
        result = AuthorField.create(cursor, mainStory, startProp, startId);
        break;
      case 1:
        result = CommentsField.create(cursor, mainStory, startProp, startId);
        break;
      case 2:
        result = DocPropertyField.create(cursor, mainStory, startProp, startId);
        break;
      case 3:
        result = FileNameField.create(cursor, mainStory, startProp, startId);
        break;
      case 4:
        result = FileSizeField.create(cursor, mainStory, startProp, startId);
        break;
      case 5:
        result = InfoField.create(cursor, mainStory, startProp, startId);
        break;
      case 6:
        result = KeywordsField.create(cursor, mainStory, startProp, startId);
        break;
      case 7:
        result = LastSavedByField.create(cursor, mainStory, startProp, startId);
        break;
      case 8:
        result = NumCharsField.create(cursor, mainStory, startProp, startId);
        break;
      case 9:
        result = NumPagesField.create(cursor, mainStory, startProp, startId);
        break;
      case 10:
        result = NumWordsField.create(cursor, mainStory, startProp, startId);
        break;
      case 11:
        result = SubjectField.create(cursor, mainStory, startProp, startId);
        break;
      case 12:
        result = TemplateField.create(cursor, mainStory, startProp, startId);
        break;
      case 13:
        result = TitleField.create(cursor, mainStory, startProp, startId);
        break;
      //fields without a dedicated implementation
      case 14:
      case 15:
      case 16:
      case 17:
      case 18:
      case 24:
      case 25:
      case 26:
      case 27:
      case 28:
      case 29:
      case 30:
      case 31:
      case 32:
      case 36:
      case 39:
      case 40:
      case 41:
      case 42:
      case 43:
      case 44:
      case 52:
      case 53:
      case 54:
      case 55:
      case 57:
      case 59:
      case 61:
      case 62:
      case 63:
      case 64:
      case 65:
      case 66:
      case 67:
      case 68:
      case 69:
      case 70:
      case 71:
      case 72:
      case 73:
        result = SimpleField.createNamed(cursor, mainStory, startProp, afieldName, startId);
        break;
      case 19:
        result = PageField.create(cursor, mainStory, startProp, startId);
        break;
      case 20:
        result = RevNumField.create(cursor, mainStory, startProp, startId);
        break;
      case 21:
        result = SectionField.create(cursor, mainStory, startProp, startId);
        break;
      case 22:
        result = SectionPagesField.create(cursor, mainStory, startProp, startId);
        break;
      case 23:
        result = SeqField.create(cursor, mainStory, startProp, startId);
        break;
      case 33:
        result = RefField.create(cursor, mainStory, startProp, startId);
        break;
      case 34:
        result = PageRefField.create(cursor, mainStory, startProp, startId);
        break;
      case 35:
        result = HyperlinkField.create(cursor, mainStory, startProp, startId);
        break;
      case 37:
        // Ids 37 and 38 share SeqField2 and differ only by the fixed name passed.
        result = SeqField2.create(cursor, mainStory, startProp, "NoteRef", startId);
        break;
      case 38:
        result = SeqField2.create(cursor, mainStory, startProp, "FtnRef", startId);
        break;
      case 45:
        result = TocField.create(cursor, mainStory, startProp, startId);
        break;
      case 46:
        result = CreateDateField.create(cursor, mainStory, startProp, startId);
        break;
      case 47:
        result = DateField.create(cursor, mainStory, startProp, startId);
        break;
      case 48:
        result = EditTimeField.create(cursor, mainStory, startProp, startId);
        break;
      case 49:
        result = PrintDateField.create(cursor, mainStory, startProp, startId);
        break;
      case 50:
        result = SaveDateField.create(cursor, mainStory, startProp, startId);
        break;
      case 51:
        result = TimeField.create(cursor, mainStory, startProp, startId);
        break;
      case 56:
        result = MacroButtonField.create(cursor, mainStory, startProp, startId);
        break;
      case 58:
        result = FormulaField2.create(cursor, mainStory, startProp, startId);
        break;
      case 60:
        result = CompoundField.create(cursor, mainStory, startProp, startId);
        break;
      case 74:
        result = RandField.create(cursor, mainStory, startProp, startId);
        break;
      default:
        // An unknown name that matches a bookmark becomes a bookmark reference; otherwise it is
        // kept as an UnknownField under its typed name.
        String bookmarkText = getBookmarkText(afieldName, mainStory);
        if (bookmarkText != null) {
          result = BookmarkRefField.createNamed(cursor, mainStory, startProp, afieldName, startId);
        } else {
          result = UnknownField.createNamed(cursor, mainStory, startProp, afieldName, startId);
        }
        break;
    }
    return result;
  }
  
  /**
   * Returns the text strictly inside the bookmark's bounds, dropping one character at each end.
   * For start 10 and end 20, bookStart is 11 and the length is 20-1-11 = 8, covering offsets 11 to
   * 18. Returns null when no such bookmark exists or the range is rejected.
   */
  public static final String getBookmarkText(String bookmarkName, Story mainStory) {

    Bookmark bookmark = mainStory.document.bookmarkManager.getBookmark(bookmarkName);
    if (bookmark != null) {
      try {
        int bookStart = bookmark.getStart() + 1;
        return mainStory.getText(bookStart, bookmark.getEnd() - 1 - bookStart);
      } catch (BadLocationException e) {
        TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
      }
    } 
    return null;
  }
  
  /**
   * Subclasses compute the field's text for the given context and may signal failure with
   * FieldException.
   */
  public abstract String evaluate(FieldContext evaluator, boolean writeMetaLevel) throws FormatUtil.FieldException;

  /**
   * Called by subclasses once they know where they end. A rejected offset is logged and leaves the
   * previous end position in place.
   */
  protected final void setEndPosition(int offset) {
    try {
      this.endPosition = story.createPosition(offset);
    } catch (BadLocationException e) {
      TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
    }
  }
  
  public boolean hasError(){
    return fieldException != null;
  }

  /**
   * Default for tokens; subclasses override when they can be updated.
   */
  public boolean isUpdatable() {
    return false;
  }

  /**
   * parse keeps a switch's text argument only when this returns true; otherwise it rewinds the
   * cursor.
   */
  public boolean isNested() {
    return false;
  }

  /**
   * Reads the live offset from the Position, or 0 when none was created.
   */
  public final int getStartPosition() {
    return startPosition != null ? this.startPosition.getOffset() : 0;
  }

  public final int getEndPosition() {
    return this.endPosition != null ? this.endPosition.getOffset() : 0;
  }

  @Override
  public String toString() {
    // Produces for example "PAGE(12,30)": the name followed by the start and end offsets.
    return fieldName + "(" + getStartPosition() + "," + getEndPosition() + ")";
  }
  
  /**
   * Raw map from an upper-cased field name to its integer id, filled lazily by parse.
   */
  private static HashMap fieldIdMap;
}
