/*
 * Parses, locates and rewrites nested fields whose code lies between start, separate and end
 * marker runs in a story. parseFormulaFully walks a FieldCursor and sends each parsed node to the
 * top-level node list, a function argument, the switch lists or the post-separator list, and it
 * records the separator and end markers. updateFieldResult later matches those markers against run
 * field properties to find the result text, then replaces it through removeFieldRange and
 * insertResult. Static helpers scan runs by field part to find the code range around an offset, or
 * to evaluate every field in a span from back to front. During parsing and switch application, the
 * first FieldException is kept in fieldException and later ones are dropped.
 */
package com.tf.write.model.field;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.write.constant.CharConstants;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ElementToken;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.annotation.AnnotationRange;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.NumericFormat;
import com.tf.write.util.LocaleFontUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.Vector;

public abstract class FormulaField extends FieldBase
{
  static Object[] sharedArgs = null;
  /**
   * Parsed parts before the separator that are not switches, markers, parentheses, commas or
   * function or eq-function arguments.
   */
  protected ArrayList<FieldBase> nodes;
  /**
   * Non-switch nodes parsed after the separate marker; each of them is also marked hidden.
   */
  protected ArrayList separateNodes;
  /**
   * General switches seen before the separator, kept in parse order; applySwitches and the
   * has...Switch checks read this list.
   */
  protected ArrayList switches;
  /**
   * Field-specific switches seen before the separator; any that come after it are dropped.
   */
  protected ArgList specificSwitches;
  @Override
  public final boolean isNested()
  {
    return true;
  }
  
  /**
   * updateFieldResult makes no edits while beginMarker or endMarker is null; parseFormulaFully
   * sets separateMarker and endMarker from the marker nodes it meets.
   */
  public StatusProperties beginMarker = null;
  public StatusProperties separateMarker = null;
  public StatusProperties endMarker = null;
  public boolean resultPending = false;
  public boolean resultDirty = false;
  
  /**
   * Read through getCachedValue by string key; this class itself never stores into it.
   */
  protected HashMap cache = new HashMap();
  
  /**
   * Locales of the first run after the start marker, taken in the constructor.
   */
  Locale[] locales = null;
  
  /**
   * Set to 1 for a "fareast" font hint, 2 for "cs", and 0 otherwise, which includes a missing font
   * entry or hint.
   */
  int languageType = 0;
  
  /**
   * Hook run at the end of updateFieldResult, even when result is null, but not on its early
   * returns.
   */
  protected void onFieldUpdated(FieldContext context, String result) {}
  
  public FormulaField(Story story, String name, FieldCode fieldCode, int offset)
  {
    super(story, name, fieldCode, offset);
    
    this.nodes = new ArrayList();
    this.separateNodes = new ArrayList();
    this.switches = new ArrayList();
    this.specificSwitches = new ArgList();
    if (fieldCode != null)
    {
      // The run one position after the start marker supplies locale and font hint; with a start of
      // 10, the run at offset 11 is read. Nothing is read when fieldCode or story is null.
      int i = fieldCode.start + 1;
      ModelNode run;
      if (this.story != null)
      {
        run = this.story.getElement(i, WordElementTag.r);
        PropertyPool pool = run.getLayout();
        CharacterProperties runProps = pool.getCharacterProperties(run.index);
        this.locales = LocaleFontUtil.getLocales(runProps);
        
        RunFonts runFonts = pool.getStyle(runProps.getFonts());
        String hint = null;
        // A missing font entry or hint counts as "default", which leads to language type 0.
        if ((runFonts == null) || (runFonts.hint == null)) {
          hint = "default";
        } else {
          hint = runFonts.hint;
        }
        if ("fareast".equals(hint)) {
          this.languageType = 1;
        } else if ("cs".equals(hint)) {
          this.languageType = 2;
        } else {
          this.languageType = 0;
        }
      }
    }
  }
  
  /**
   * Scans runs from offset 0, jumping from each run's end to the next run, and returns the start
   * of the first run whose field property equals marker. It returns -1 for a null marker or when
   * there is no match.
   */
  public static int findPropertyIndex(StatusProperties marker, Story story)
  {
    if (marker != null)
    {
      int i = story.getLength();
      for (int j = 0; j < i;)
      {
        ModelNode run = story.getElement(j, WordElementTag.r);
        StatusProperties fieldProp = CharacterPropertiesUtil.getFieldPropAt(run);
        if ((fieldProp != null) && (marker.equals(fieldProp))) {
          return run.getStart();
        }
        j = run.getEnd();
      }
    }
    return -1;
  }
  
  /**
   * Walks from end back to start and evaluates each field whose end marker it meets.
   * Result edits made through updateFieldResult lie after the field's start, so offsets still to
   * be visited stay valid.
   */
  public static final void evaluateFieldsInRange(Story story, int start, int end, FieldContext context) throws FormatUtil.FieldException
  {
    while (end >= start)
    {
      FieldCode fieldCode = new FieldCode();
      // A field is handled only when the run covering offset end is an end marker; otherwise the
      // loop steps back one run.
      ModelNode lastRun = story.getElement(end, WordElementTag.r);
      
      StatusProperties lastFieldProp = (lastRun.getLayout().getCharacterProperties(lastRun.index) != null) ? 
        lastRun.getLayout().getCharacterProperties(lastRun.index).getFieldProp() : null;
      if ((lastFieldProp != null) && (lastFieldProp.getFieldPart() == "end"))
      {
        fieldCode.storyId = story.id;
        fieldCode.end = lastRun.getEnd();
        ModelNode run;
        // Depth is -1 after the end marker itself and returns to 0 at its matching start. If no
        // matching start is met before offset start, the loop ends without assigning the field start.
        int i = 0;
        // Walk back to the matching start marker
        for (int j = end; j >= start; j = run.getStart() - 1)
        {
          run = story.getElement(j, WordElementTag.r);
          StatusProperties fieldProp = (run.getLayout().getCharacterProperties(run.index) != null) ? 
            run.getLayout().getCharacterProperties(run.index).getFieldProp() : null;
          if ((fieldProp != null) && (fieldProp.getFieldPart() == "start")) {
            i++;
          } else if ((fieldProp != null) && (fieldProp.getFieldPart() == "end")) {
            i--;
          } else if ((fieldProp != null) && (fieldProp.getFieldPart() == "separate") && (i == -1)) {
            // Only a separator met at depth -1 belongs to the field being closed. Walking back
            // over an outer end (-1), an inner end (-2), an inner separate (ignored), an inner
            // start (-1) and the outer separate, only the outer separator is recorded before the
            // outer start brings the depth to 0.
            fieldCode.separator = run.getStart();
          }
          if (i == 0) {
            fieldCode.start = run.getStart();
            break;
          }
        }
        // The field is discarded when its start was never set to a valid offset or when its end is
        // not after its start.
        if ((fieldCode.start < 0) || (fieldCode.end <= fieldCode.start)) {
          fieldCode = null;
        }
      }
      else
      {
        fieldCode = null;
      }
      if (fieldCode == null)
      {
        ModelNode skippedRun = story.getElement(end, WordElementTag.r);
        end = skippedRun.getStart() - 1;
      }
      else
      {
        try {
          // Parsing uses no field factory. BadLocationException is printed and the field is
          // skipped, while FieldException from evaluate leaves this method.
          FieldBase field = FieldBase.parse(new FieldCursor(fieldCode, story), story, null);
          field.evaluate(context, true);
        } catch (BadLocationException e) {
          e.printStackTrace();
        }
        // Jumping to just before the field start means runs inside it, including nested fields,
        // are not visited again by this loop.
        end = fieldCode.start - 1;
      }
    }
  }
  
  /**
   * Removes length characters starting at offset as one grouped edit; endGroup runs even
   * when a remove throws.
   */
  protected static void removeFieldRange(Story story, int offset, int length, boolean allowTracking)
    throws BadLocationException
  {
    TextDocument document = story.document;
    Range2 range = new Range2(story.id, offset, Direction.FORWARD, offset + length, Direction.FORWARD);
    int i = range.getStart();
    int j = range.getEnd();
    // k starts at the last character of the range and moves back one run at a time.
    int k = j - 1;
    Vector annotationIds = new Vector();
    Story rangeStory = document.getStory(range.story);
    
    document.beginGroup(new Range2(rangeStory.id, i, Direction.FORWARD, i, Direction.FORWARD));
    try
    {
      // Collect the annotation ids inside the removed range
      if ((!allowTracking) || ((rangeStory instanceof IndexedStory))) {
        while ((k >= 0) && (k >= i))
        {
          ModelNode run = rangeStory.getElement(k, WordElementTag.r);
          if (run != null)
          {
            RevisionProperties annotationProp = run.getLayout().getCharacterProperties(run.index).getAnnotationProp();
            if ((annotationProp != null) && (annotationProp.getId() != null) && (!annotationIds.contains(annotationProp.getId()))) {
              annotationIds.add(annotationProp.getId());
            }
            k = run.getStart() - 1;
          }
          else
          {
            k--;
          }
        }
      }
      ModelNode firstParagraph = rangeStory.getParagraph(i);
      ModelNode lastParagraph = rangeStory.getParagraph(j);
      // A range that spans whole paragraphs is removed in two steps. With i=5, j=30 and the last
      // paragraph starting at 20, the first removal covers 5 up to 19, and m = 30-5-14 = 11
      // characters, now shifted to start at 5, are removed next.
      if ((firstParagraph != null) && (lastParagraph != null) && (firstParagraph != lastParagraph) && (firstParagraph.getEnd() < lastParagraph.getStart()))
      {
        int m = j - i - (lastParagraph.getStart() - i - 1);
        document.removeText(new Range2(rangeStory.id, i, Direction.FORWARD, lastParagraph.getStart() - 1, Direction.FORWARD), allowTracking);
        document.removeText(new Range2(rangeStory.id, i, Direction.FORWARD, i + m, Direction.FORWARD), allowTracking);
      }
      else
      {
        document.removeText(range, allowTracking);
      }
      // Each collected id adds its annotation ranges to one list, and the ranges are then removed
      // as whole text spans in reverse list order.
      if (annotationIds.size() > 0)
      {
        ArrayList annotationRanges = new ArrayList();
        for (int n = 0; n < annotationIds.size(); n++) {
          document.annotationManager.findRanges((String)annotationIds.elementAt(n), annotationRanges);
        }
        for (int n = annotationRanges.size() - 1; n >= 0; n--)
        {
          AnnotationRange annotationRange = (AnnotationRange)annotationRanges.get(n);
          document.removeText(new Range2(rangeStory.id, annotationRange.getStart(), Direction.FORWARD, annotationRange.getEnd(), Direction.FORWARD), allowTracking);
        }
      }
    }
    finally
    {
      // endGroup runs in finally, so the group opened above is always closed.
      document.endGroup();
    }
  }
  
  /**
   * Walks back from offset, counting each start run as +1 and each end run as -1 from depth -1,
   * until depth 0 marks the start of the innermost field holding offset. A complete nested field
   * passed on the way brings the depth to -2 and back. An end marker at offset itself is not
   * counted, so an offset on an end marker resolves to that marker's own field. Returns null when
   * offset has no field run, no start balances the depth, or the forward scan fails.
   */
  public static final FieldCode findFieldRange(int offset, Story story)
  {
    FieldCode fieldCode = null;
    if (!hasFieldAt(offset, story)) {
      return fieldCode;
    }
    PropertyPool pool = story.document.propertyStore;
    
    int i = -1;
    for (int j = offset; j >= 0;)
    {
      ModelNode run = story.getElement(j, WordElementTag.r);
      CharacterProperties runProps = pool.getCharacterProperties(run.index);
      StatusProperties fieldProp = runProps != null ? 
        runProps.getFieldProp() : 
        null;
      if (fieldProp != null) {
        // Assumes every field property has its field part set, since equals is called on it directly.
        if (fieldProp.getFieldPart().equals("start")) {
          i++;
        } else if ((fieldProp.getFieldPart().equals("end")) && (offset != j)) {
          i--;
        }
      }
      if (i == 0)
      {
        int k = run.getStart();
        PropertyPool scanPool = story.document.propertyStore;
        
        FieldCode scannedCode = new FieldCode();
        int m = 0;
        ModelNode scanRun = story.getElement(k, WordElementTag.r);
        CharacterProperties scanProps = scanPool.getCharacterProperties(scanRun.index);
        StatusProperties scanFieldProp = scanProps != null ? 
          scanProps.getFieldProp() : 
          null;
        if ((scanFieldProp != null) && (scanFieldProp.getFieldPart().equals("start")))
        {
          scannedCode.storyId = story.id;
          scannedCode.start = scanRun.getStart();
          // The forward scan counts the start run itself as depth 1 and stops at the end run that
          // brings the depth back to 0, taking that run's end as the field end.
          while (k < story.getLength())
          {
            if ((scanFieldProp != null) && (scanFieldProp.getFieldPart().equals("end"))) {
              m--;
            } else if ((scanFieldProp != null) && (scanFieldProp.getFieldPart().equals("start"))) {
              m++;
            } else if ((scanFieldProp != null) && (scanFieldProp.getFieldPart().equals("separate")) && (m == 1)) {
              scannedCode.separator = scanRun.getStart();
            }
            if (m == 0)
            {
              scannedCode.end = scanRun.getEnd();
              
              break;
            }
            k = scanRun.getEnd();
            scanRun = story.getElement(k, WordElementTag.r);
            scanProps = scanPool.getCharacterProperties(scanRun.index);
            scanFieldProp = scanProps != null ? 
              scanProps.getFieldProp() : 
              null;
          }
          if ((scannedCode.start < 0) || (scannedCode.end <= scannedCode.start)) {
            scannedCode = null;
          }
        }
        else
        {
          scannedCode = null;
        }
        if ((scannedCode == null) || (scannedCode.start < 0) || (scannedCode.end <= scannedCode.start)) {
          break;
        }
        fieldCode = scannedCode;
        break;
      }
      j = run.getStart() - 1;
    }
    return fieldCode;
  }
  
  /**
   * Collects the field at offset, then repeatedly the field just before the last one's start,
   * until no field run is found. Returns the lowest-starting collected field with start <=
   * offset < end, or null.
   */
  public static final FieldCode findEnclosingRange(int offset, Story story)
  {
    if (!hasFieldAt(offset, story)) {
      return null;
    }
    ArrayList ranges = new ArrayList();
    int i = offset;
    while (i >= 0)
    {
      FieldCode fieldCode = findFieldRange(i, story);
      if (fieldCode == null) {
        break;
      }
      // Stepping to just before this field's start looks for a field that starts earlier, such as
      // an outer field whose code contains this one. The loop stops at the first offset whose run
      // has no field property.
      i = fieldCode.start - 1;
      ranges.add(fieldCode);
    }
    for (i = ranges.size() - 1; i >= 0; i--)
    {
      FieldCode fieldCode = (FieldCode)ranges.get(i);
      if ((fieldCode.start <= offset) && (fieldCode.end > offset)) {
        return fieldCode;
      }
    }
    return null;
  }
  
  /**
   * True when the run at offset exists and carries any field property, whatever its field part.
   */
  public static final boolean hasFieldAt(int offset, Story story)
  {
    boolean hasField = false;
    ModelNode run = story.getElement(offset, WordElementTag.r);
    if (run != null)
    {
      CharacterProperties runProps = run.getLayout().getCharacterProperties(run.index);
      if ((runProps != null) && (runProps.getFieldProp() != null)) {
        hasField = true;
      }
    }
    return hasField;
  }
  
  /**
   * Switches run in list order, each taking the text the one before it produced. On the first
   * failure the text becomes the error message; a later failure leaves the text from the step
   * before and the loop goes on.
   */
  protected final String applySwitches(FieldContext context, String text, ArrayList switchList, boolean firstFlag)
  {
    for (int j = 0; j < switchList.size(); j++)
    {
      SwitchField switchField = (SwitchField)switchList.get(j);
      try
      {
        text = switchField.applySwitch(context, text, firstFlag, this);
      }
      catch (FormatUtil.FieldException e)
      {
        if (!hasError())
        {
          this.fieldException = e;
          text = this.fieldException.getMessage();
        }
      }
    }
    return text;
  }
  
  /**
   * Same as updateFieldResult with tracking allowed.
   */
  protected final void updateField(FieldContext context, String result, boolean resolveMessageKeys) {
    updateFieldResult(context, result, resolveMessageKeys, true);
  }
  
  /**
   * Replaces the text between the separator and the end marker with result, adding a
   * separator before the end marker when none is found. Returns without edits when either marker
   * is missing, when the start run's annotation is a deletion, or when the text is unchanged.
   */
  protected final void updateFieldResult(FieldContext context, String result, boolean resolveMessageKeys, boolean allowTracking)
  {
    if (DebugLog.isDebugEnabled())
    {
      TFLog.verbose(TFLog.Category.WRITE, "############################################");
      TFLog.verbose(TFLog.Category.WRITE, "BEGIN : " + this.beginMarker);
      TFLog.verbose(TFLog.Category.WRITE, "SEPARATE : " + this.separateMarker);
      TFLog.verbose(TFLog.Category.WRITE, "END : " + this.endMarker);
      TFLog.verbose(TFLog.Category.WRITE, "############################################");
    }
    if ((this.beginMarker == null) || (this.endMarker == null))
    {
      TFLog.verbose(TFLog.Category.WRITE, "시작이나 끝 문자가 빠져있다. 뭔가 잘 못 되었다. : Begin - " + this.beginMarker + ", End - " + this.endMarker);
      return;
    }
    Story story = this.story;
    int k = -1;
    // Both marker searches start at the field's code start and move forward run by run.
    int m = this.fieldCode.start;
    
    ModelNode run = story.getElement(m, WordElementTag.r);
    PropertyPool pool = run.getLayout();
    CharacterProperties runProps = pool.getCharacterProperties(run.index);
    // A field whose start run carries a deletion annotation is left unchanged.
    if ((runProps != null) && (runProps.getAnnotationProp() != null) && (runProps.getAnnotationProp().isDeletion())) {
      return;
    }
    // k ends up as the offset just after the separator run. Without a separate marker, k stays -1
    // and the end-marker search starts from the field start.
    if (this.separateMarker != null) {
      while (m < story.getLength())
      {
        run = story.getElement(m, WordElementTag.r);
        runProps = pool.getCharacterProperties(run.index);
        
        StatusProperties fieldProp = runProps != null ? 
          runProps.getFieldProp() : 
          null;
        if ((fieldProp != null) && (this.separateMarker.equals(fieldProp)))
        {
          k = run.getEnd();
          m = run.getEnd();
          
          break;
        }
        m = run.getEnd();
      }
    }
    // n is the start of the end-marker run, which is where the result text stops.
    int n = -1;
    while (m < story.getLength())
    {
      run = story.getElement(m, WordElementTag.r);
      runProps = pool.getCharacterProperties(run.index);
      StatusProperties fieldProp = runProps != null ? 
        runProps.getFieldProp() : 
        null;
      if ((fieldProp != null) && (this.endMarker.equals(fieldProp)))
      {
        n = run.getStart();
        
        break;
      }
      m = run.getEnd();
    }
    // Replace the words that carry an IDMS_ message key
    if ((resolveMessageKeys) && 
      (result != null) && (result.startsWith("IDMS_")))
    {
      StringBuffer resolved = new StringBuffer();
      int i = 0;
      for (int i1 = 0; i1 < result.length(); i1++) {
        if (result.charAt(i1) == ' ')
        {
          String word = result.substring(i, i1);
          if (word.contains("IDMS_"))
          {
            resolved.append((String)null + " ");
          }
          else
          {
            resolved.append(word).append(' ');
          }
          i = i1 + 1;
        }
        else if (i1 == result.length() - 1)
        {
          String word = result.substring(i, i1 + 1);
          if (word.contains("IDMS_")) {
            resolved.append((String)null);
          } else {
            resolved.append(word);
          }
          break;
        }
      }
      result = resolved.toString();
    }
    CharacterProperties resultProps = null;
    // At this point runProps belongs to the last run scanned, which is the end-marker run when it
    // was found. A non-empty old result makes the new text use runProps.duplicate2() instead of
    // fresh properties.
    if ((k != -1) && (n != -1))
    {
      try
      {
        String oldResult = story.getText(k, n - k);
        
        if (!oldResult.equals("")) {
          resultProps = runProps.duplicate2();
        }
        // An unchanged result returns before any edit, so onFieldUpdated is not called.
        if ((result != null) && (result.equals(oldResult))) {
          return;
        }
      }
      catch (Exception e)
      {
        TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
      }
    }
    // With a separator, the old result of n - k characters is removed first; for k=20 and n=27
    // that is 7 characters.
    if (k >= 0) {
      try
      {
        removeFieldRange(this.story, k, n - k, allowTracking);
      }
      catch (BadLocationException e)
      {
        TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
      }
    } else {
      // No separator yet: insert one before the end marker
      Vector tokens = new Vector();
      String separator = CharConstants.FIELD_SEPARATOR;
      CharacterProperties separatorProps = new CharacterProperties();
      separatorProps.setRunType(0);
      StatusProperties separatorFieldProp = new StatusProperties();
      separatorFieldProp.setFieldPart("separate");
      separatorFieldProp.setVisible(false);
      separatorProps.setFieldProp(separatorFieldProp);
      int separatorIndex = story.document.propertyStore.addCharacterProperties(separatorProps);
      tokens.add(new ElementToken(separatorIndex, (short)3, separator.toCharArray(), 0, separator.length()));
      Range2 range = new Range2(story.id, n, Direction.FORWARD, n, Direction.FORWARD);
      ElementToken[] elements = (ElementToken[])tokens.toArray(new ElementToken[0]);
      try
      {
        story.document.insertElements(range, elements, false);
      }
      catch (BadLocationException e)
      {
        TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
      }
      // The new separator sits at n, so the end marker moves one place right; with n=27 the result
      // goes in at 28, between the two markers.
      k = n + 1;
    }
    if (result != null) {
      insertResult(result, resultProps, k);
    }
    
    // Called even when result is null.
    onFieldUpdated(context, result);
  }
  
  public final void parseFormula(FieldCursor cursor)
  {
    parseFormulaFully(cursor, 0, false);
  }
  
  public final void parseFormulaFrom(FieldCursor cursor, int parseMode) {
    parseFormulaFully(cursor, parseMode, false);
  }
  
  /**
   * Reads nodes from the cursor until it returns null or an END node. Switches and markers go to
   * their own fields, and later nodes after the separator go to separateNodes. Parentheses adjust
   * function depth and parse mode, and the rest goes into the current function argument, the
   * current eq-function or nodes. Mode 2 is forced while a function is open, mode 4 follows an
   * eq-function and mode 5 follows a parenthesis inside one.
   */
  public final void parseFormulaFully(FieldCursor cursor, int currentParseMode, boolean isNestedParse)
  {
    Stack currentFunctionStack = new Stack();
    Stack currentEqFunctionStack = new Stack();
    EqFunctionField currentEqFunction = null;
    FunctionField currentFunction = null;
    int countGeneralSwitch = 0;
    boolean separateSeen = false;
    int countParen = 0;
    while (cursor.hasNext())
    {
      if (currentFunction != null) {
        currentParseMode = 2;
      }
      try
      {
        FieldBase node = FieldBase.parse(cursor, this.story, getFieldFactory(), currentParseMode, isNestedParse);
        if (node == null) {
          break;
        }
        // Every node after the separator is hidden, even switches that are then dropped.
        if (separateSeen) {
          node.hidden = true;
        }
        if (node.fieldName.equals("END"))
        {
          this.endMarker = ((FieldEnd)node).marker;
          setEndPosition(node.getEndPosition());
          break;
        }
        if (node.fieldName.equals("SEPARATE"))
        {
          this.separateMarker = ((FieldSeparator)node).marker;
          separateSeen = true;
          continue;
        }
        if (node.fieldName.equals("SPECIFIC_SWITCH"))
        {
          if (!separateSeen) {
            this.specificSwitches.add((FieldArg)node);
          }
          continue;
        }
        if (node.fieldName.equals("GENERAL_SWITCH"))
        {
          if (!separateSeen)
          {
            SwitchField switchField = (SwitchField)node;
            // Number and date-time switches are counted together. A second one fails with ES011, and
            // one arriving after any other switch fails with ES012. A failing switch is not added.
            if ((switchField.switchType == SwitchField.MSO_NUMBER_SWITCH) || (switchField.switchType == SwitchField.MSO_DATE_TIME_SWITCH))
            {
              countGeneralSwitch += 1;
              if (countGeneralSwitch > 1) {
                throw new FormatUtil.FieldException(1, "IDMS_ES011");
              }
              if ((countGeneralSwitch > 0) && (this.switches.size() > 0)) {
                throw new FormatUtil.FieldException(1, "IDMS_ES012");
              }
            }
            this.switches.add(node);
          }
          continue;
        }
        if (separateSeen)
        {
          this.separateNodes.add(node);
          continue;
        }
        // Updatable nodes are read as TextArg, and only the first character of their text is
        // checked for a parenthesis.
        if (node.isUpdatable()) {
          if (')' == ((TextArg)node).text.charAt(0))
          {
            countParen -= 1;
            if (currentFunction != null)
            {
              // state counts the open parentheses of the current function. When it drops to 0, the
              // function is closed with its end one past the cursor offset, and the enclosing
              // function, if any, becomes current again.
              currentFunction.state -= 1;
              if (currentFunction.state <= 0)
              {
                currentFunctionStack.pop();
                currentFunction.setEndPosition(cursor.getOffset() + 1);
                if (currentFunctionStack.size() > 0) {
                  currentFunction = (FunctionField)currentFunctionStack.peek();
                } else {
                  currentFunction = null;
                }
                currentParseMode = 1;
                continue;
              }
            }
            else if (currentEqFunction != null)
            {
              currentEqFunctionStack.pop();
              currentEqFunction.setEndPosition(cursor.getOffset() + 1);
              if (currentEqFunctionStack.size() > 0) {
                currentEqFunction = (EqFunctionField)currentEqFunctionStack.peek();
              } else {
                currentEqFunction = null;
              }
              // Closing an eq-function gives mode 3 when no parentheses are left open, and mode 5
              // otherwise.
              if (countParen <= 0) {
                currentParseMode = 3;
              } else {
                currentParseMode = 5;
              }
              continue;
            }
          }
          else if ('(' == ((TextArg)node).text.charAt(0))
          {
            if (currentFunction != null) {
              currentFunction.state += 1;
            } else if (currentEqFunction != null) {
              currentParseMode = 5;
            }
            countParen += 1;
            continue;
          }
        }
        if (node.fieldName.equals("COMMA"))
        {
          // A comma ends the current argument, so the next node starts a new Expression.
          if (currentFunction != null) {
            currentFunction.currentArgument = null;
          }
          continue;
        }
        if (currentFunction != null)
        {
          if (currentFunction.currentArgument == null) {
            currentFunction.addArgument(currentFunction.currentArgument = new Expression());
          }
          currentFunction.currentArgument.addPart(node);
        } else if ((currentEqFunction != null) && 
          (node.isNested()) && (currentParseMode == 5)) {
          currentEqFunction.addArgument(node);
        } else if ((currentEqFunction != null) && (currentParseMode == 4)) {
          currentEqFunction.collect(node);
        } else {
          this.nodes.add(node);
        }
        // A FUNCTION node is first placed where the current context puts it, then becomes the
        // current function, with one open parenthesis counted for it.
        if (node.fieldName.equals("FUNCTION"))
        {
          currentFunctionStack.push(node);
          currentFunction = (FunctionField)node;
          currentFunction.state += 1;
          countParen += 1;
        }
        else if (node.fieldName.equals("EQ_FUNCTION"))
        {
          currentEqFunctionStack.push(node);
          currentEqFunction = (EqFunctionField)node;
          currentParseMode = 4;
        }
      }
      catch (FormatUtil.FieldException e)
      {
        if (!hasError()) {
          this.fieldException = e;
        }
      }
    }
    // After the loop, and only if no error was recorded, an unclosed function gives error code 3
    // and unbalanced parentheses give error 0 with ")".
    if ((currentFunction != null) && (!hasError())) {
      this.fieldException = new FormatUtil.FieldException(3);
    }
    if ((countParen != 0) && (!hasError())) {
      this.fieldException = new FormatUtil.FieldException(0, ")");
    }
  }
  
  /**
   * Inserts text at offset as a result run. The passed properties are changed in place to
   * carry the result field property, and null gets fresh properties with run type 0.
   */
  protected void insertResult(String text, CharacterProperties properties, int offset)
  {
    if (text != null)
    {
      Story story = this.story;
      CharacterProperties runProps = properties;
      if (runProps == null)
      {
        runProps = new CharacterProperties();
        runProps.setRunType(0);
      }
      StatusProperties fieldProp = new StatusProperties();
      fieldProp.setFieldPart("result");
      fieldProp.setVisible(true);
      
      runProps.setFieldProp(fieldProp);
      // The properties are registered in the document's property store, and the returned index
      // styles the inserted text. An insert failure is logged, not thrown.
      int i = story.document.propertyStore.addCharacterProperties(runProps);
      Range2 range = new Range2(story.id, offset, Direction.FORWARD, offset, Direction.FORWARD);
      try
      {
        story.document.insertStoryText(range, text, i);
      }
      catch (BadLocationException e)
      {
        TFLog.warning(TFLog.Category.WRITE, e.getMessage(), e);
      }
    }
  }
  
  /**
   * True when some character switch has an operand that evaluates to a NumericFormat. Any
   * FieldException gives false, even if a later switch would match.
   */
  public final boolean hasNumericSwitch(FieldContext context)
  {
    try
    {
      for (int j = 0; j < this.switches.size(); j++)
      {
        SwitchField switchField = (SwitchField)this.switches.get(j);
        if ((switchField.switchType == SwitchField.MSO_CHARACTER_SWITCH) && (switchField.operand != null)) {
          // Each operand is evaluated with the flag false, and its text is looked up through
          // FormatUtil.forName.
          if (FormatUtil.forName(switchField.operand.evaluate(context, false)) instanceof NumericFormat) {
            return true;
          }
        }
      }
      return false;
    }
    catch (FormatUtil.FieldException e) {}
    return false;
  }
  
  /**
   * Passed to FieldBase.parse in parseFormulaFully; this default returns null.
   */
  protected FieldFlags getFieldFactory()
  {
    return null;
  }
  
  /**
   * A null key gives null without touching the cache.
   */
  public final Object getCachedValue(String key)
  {
    if (key == null) {
      return null;
    }
    return this.cache.get(key);
  }
  
  /**
   * Returns the internal list itself, so changes made by callers affect this field.
   */
  public final ArrayList getNodes()
  {
    return this.nodes;
  }
  
  /**
   * Returns the internal switch list itself, which applySwitches and the switch checks read.
   */
  public final ArrayList getSwitches()
  {
    return this.switches;
  }
  
  /**
   * Parsing admits at most one number or date-time switch in total, so this and hasNumberSwitch
   * are not both true for parsed switches.
   */
  public final boolean hasDateTimeSwitch()
  {
    boolean bool = false;
    for (int j = 0; j < this.switches.size(); j++) {
      if (((SwitchField)this.switches.get(j)).switchType == SwitchField.MSO_DATE_TIME_SWITCH)
      {
        bool = true;
        break;
      }
    }
    return bool;
  }
  
  /**
   * Scans switches in order and stops at the first number switch.
   */
  public final boolean hasNumberSwitch()
  {
    boolean bool = false;
    for (int j = 0; j < this.switches.size(); j++) {
      if (((SwitchField)this.switches.get(j)).switchType == SwitchField.MSO_NUMBER_SWITCH)
      {
        bool = true;
        break;
      }
    }
    return bool;
  }
  
  /**
   * Offsets come straight from the parsed fieldCode.
   */
  public final int getCodeStart()
  {
    return this.fieldCode.start;
  }
  
  public final int getCodeEnd()
  {
    return this.fieldCode.end;
  }
  
  /**
   * Reads from just after the separator up to the character before fieldCode.end. With separator
   * 20 and end 28, the read is 6 characters from 21, which stops short of the end marker at 27.
   * Characters below a space are dropped, and a BadLocationException is logged and gives null.
   */
  public final String getResultText()
  {
    Story story = this.story;
    String result;
    try
    {
      int j = fieldCode.separator >= 0 ? fieldCode.separator + 1 : -1;
      int k = Math.max((fieldCode.separator >= 0) && (fieldCode.end - 1 >= fieldCode.separator) ? 
        fieldCode.end - 1 - (fieldCode.separator + 1) : 0, 0);
      String text = story.getText(j, k);
      StringBuilder builder = new StringBuilder(text.length());
      int m = text.length();
      for (int n = 0; n < m; n++) {
        if ((text.charAt(n) >= ' ') && (text.charAt(n) != 1)) {
          builder.append(text.charAt(n));
        }
      }
      result = builder.toString();
    }
    catch (BadLocationException e)
    {
      TFLog.error(TFLog.Category.WRITE, e.getMessage(), e);
      result = null;
    }
    return result;
  }
}
