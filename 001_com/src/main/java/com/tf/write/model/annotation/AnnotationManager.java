package com.tf.write.model.annotation;

import com.tf.base.TFLog;
import com.tf.common.manager.ProfileManager;
import com.tf.common.util.DateFormatter;
import com.tf.write.model.BranchElement;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.common.api.Element;
import com.tf.write.model.ElementSpec;
import com.tf.write.model.ElementType;
import com.tf.write.model.ElementTypes;
import com.tf.write.model.PropertyStore;
import com.tf.write.model.Story;
import com.tf.write.model.TextRange;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.ElementChange;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.event.EventType;
import com.tf.write.model.event.ModelEvent;
import com.tf.write.model.event.ModelListener;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.KeyIterator;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RowProperties;
import com.tf.write.model.properties.RowPropertiesHelper;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.RunPropertiesHelper;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.DateValue;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoRedoEvent;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.util.ElementUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the document's list of revisions, comments and bookmarks in step with model changes, and
 * tracks the set of authors behind them.
 */
public final class AnnotationManager
  implements ModelListener
{
  /**
   * Nesting depth of grouped model events; see isOutermostEvent.
   */
  private int depth = 0;
  private Document document;
  /**
   * Highest annotation id seen so far.
   */
  private int lastId = -1;
  private AnnotationList annotations;
  /**
   * One entry per author, keyed by author name.
   */
  private HashMap entries = new HashMap();

  private EventListenerList listenerList = new EventListenerList();

  public AnnotationManager(Document document)
  {
    this.document = document;
    this.annotations = new AnnotationList();
  }

  /**
   * Returns null for property types that carry no annotation.
   */
  private static AnnotationProperties extractProperties(BaseProperties properties)
  {
    if (properties instanceof RunProperties)
      return ((RunProperties)properties).getAnnotation();
    if (properties instanceof ParagraphProperties)
      return ((ParagraphProperties)properties).getAnnotation();
    if (properties instanceof SectionProperties)
      return ((SectionProperties)properties).getAnnotation();
    if (properties instanceof TableProperties)
      return ((TableProperties)properties).getAnnotation();
    if (properties instanceof RowProperties)
      return ((RowProperties)properties).getAnnotation();
    if (properties instanceof TableCellProperties) {
      return ((TableCellProperties)properties).getAnnotation();
    }
    return null;
  }

  /**
   * Keeps lastId at the highest id seen, so that nextId never hands out an id already loaded.
   */
  private void trackId(int id)
  {
    if (this.lastId < id)
      this.lastId = id;
  }

  /**
   * Walks the removed subtree depth first. For each comment, bookmark start, insertion, deletion
   * or formatting found, the matching annotation is taken out of the list.
   */
  private void collectRevisions(Element element)
  {
    if ((element instanceof BranchElement)) {
      int i = 0;
      for (; i < element.getElementCount(); i++) {
        collectRevisions(element.getElement(i));
      }
    }
    if (element.isLeaf()) {
      if (isComment(element))
        addAnnotationByType(element, "Word.Comment");
      else if (isBookmarkStart(element)) {
        addAnnotationByType(element, "Word.Bookmark.Start");
      }
    }
    boolean found;
    AnnotationProperties annotation;
    if (((element.getType() == ElementTypes.RUN) || (element.getType() == ElementTypes.PARAGRAPH)) && ((annotation = ElementUtils.getAnnotation(element)) != null)) {
      found = annotation.isInsertion();
    } else {
      found = false;
    }
    if (found)
      addAnnotationByType(element, "Word.Insertion");
    if (((element.getType() == ElementTypes.RUN) || (element.getType() == ElementTypes.PARAGRAPH)) && ((annotation = ElementUtils.getAnnotation(element)) != null)) {
      found = annotation.isDeletion();
    } else { found = false; }
    if (found)
      addAnnotationByType(element, "Word.Deletion");
    if (element.getType() == ElementTypes.RUN) {
      found = ((annotation = ElementUtils.getAnnotation(element)) == null) ? false : annotation.isFormatting();
    } else if (element.getType() == ElementTypes.PARAGRAPH) {
      found = ((annotation = ElementUtils.getAnnotation(element)) == null) ? false : annotation.isFormatting();
    } else {
      found = false;
    }
    if (found)
      addAnnotationByType(element, "Word.Formatting");
  }

  /**
   * Gives the run a fresh deletion annotation and, for mark type 5, gives the enclosing row one as
   * well. Each undo edit is recorded with the new index before the element switches to it.
   */
  private void markDeleted(Element element, DefaultDocumentEvent event)
  {
    PropertyStore store = element.getPropertyStore();
    if (store.getRunProperties(element.attributeIndex).getMarkType() == 5) {
      Element row = element.story.findElement(element.getStartOffset(), ElementTypes.ROW);
      if (row != null) {
        RowProperties rowProperties = (RowProperties)RowPropertiesHelper.getRowProperties(row).copy();
        AnnotationProperties rowAnnotation = createAnnotation("Word.Deletion");
        rowProperties.setAnnotation(rowAnnotation);
        int rowIndex = store.addRowProperties(rowProperties);
        event.addEdit(new AttributeUndoableEdit(row, rowIndex, true));
        row.attributeIndex = rowIndex;
      }
    }

    RunProperties runProperties = RunPropertiesHelper.getRunProperties(element).copyRun();
    AnnotationProperties annotation = createAnnotation("Word.Deletion");
    runProperties.setAnnotation(annotation);
    int index = store.addRunProperties(runProperties);

    event.addEdit(new AttributeUndoableEdit(element, index, true));
    element.attributeIndex = index;
    processRun(element, true);
  }

  /**
   * When no annotation is passed in, the run's comment story supplies it if the run has a comment
   * index other than -1. Otherwise the run's own annotation is used.
   */
  private void addAnnotation(Element element, AnnotationProperties annotation, AnnotationLocation location, boolean attachStory)
  {
    if (annotation == null) {
      RunProperties runProperties = element.getPropertyStore().getRunProperties(element.attributeIndex);
      if (runProperties.getCommentIndex() != -1)
        annotation = ((CommentStory)element.getDocument().getStory(runProperties.getCommentIndex())).annotation;
      else {
        annotation = runProperties.getAnnotation();
      }
    }
    if ((location != null) && (attachStory))
      location.setStory(element.story);
    this.annotations.add(annotation, location);

    if ((annotation.getAuthor() != null) && (annotation.getDate() != null)) {
      putAnnotation(annotation.getAuthor(), annotation.getDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }
    // A non-numeric id throws NumberFormatException here. Only callers that catch exceptions
    // survive it.
    trackId(Integer.parseInt(annotation.getId()));
  }

  private void addAnnotationWithInfo(Element element, AnnotationProperties annotation, boolean attachStory)
  {
    AnnotationLocation location = new AnnotationLocation();
    location.setStart(element.getStartOffset());
    location.setEnd(element.getEndOffset());
    location.storyIndex = element.story.index;
    addAnnotation(element, annotation, location, attachStory);
  }

  private static void applyDefaultAttributes(Element element, BaseProperties properties)
  {
    if (ElementTypes.RUN == element.getType()) {
      properties.remove(14);
      properties.remove(7);
      properties.remove(-2147483648);
      properties.remove(1073741834);
    }
    else if (ElementTypes.PARAGRAPH == element.getType()) {
      properties.remove(1073741824);
    }
    else if (ElementTypes.CELL == element.getType()) {
      properties.remove(1073741830);
    }
    else if (ElementTypes.TABLE == element.getType()) {
      properties.remove(1073741824);
    }
    else if (ElementTypes.SECTION == element.getType())
      properties.remove(1073741826);
  }

  private void addAnnotationByType(Element element, String type)
  {
    AnnotationProperties annotation = null;

    if (type.equals("Word.Insertion"))
      annotation = findInsertion(element);
    else if (type.equals("Word.Deletion"))
      annotation = findDeletion(element);
    else if (type.equals("Word.Formatting"))
      annotation = findFormatting(element);
    else if (type.equals("Word.Bookmark.Start")) {
      annotation = RunPropertiesHelper.getRunProperties(element).getBookmark().annotation;
    }
    else if (type.equals("Word.Comment"))
    {
      CommentStory comment = (CommentStory)element.getDocument().getStory(element.getPropertyStore().getRunProperties(element.attributeIndex).getCommentIndex());
      if (comment != null) {
        annotation = comment.annotation;
      }
    }
    if (annotation == null) {
      return;
    }
    removeRevision(annotation);
  }

  private void removeRevision(AnnotationProperties annotation)
  {
    if (annotation == null) {
      return;
    }
    try {
      this.annotations.remove(annotation.getId(), annotation.getType());
      String author = annotation.getAuthor();
      removeIfEmpty(author);
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  private static void setProperties(BaseProperties properties, AnnotationProperties annotation)
  {
    if ((properties instanceof RunProperties))
      ((RunProperties)properties).setAnnotation(annotation);
    else if ((properties instanceof ParagraphProperties))
      ((ParagraphProperties)properties).setAnnotation(annotation);
    else if ((properties instanceof SectionProperties))
      ((SectionProperties)properties).setAnnotation(annotation);
    else if ((properties instanceof TableProperties))
      ((TableProperties)properties).setAnnotation(annotation);
    else if ((properties instanceof RowProperties))
      ((RowProperties)properties).setAnnotation(annotation);
    else if ((properties instanceof TableCellProperties))
      ((TableCellProperties)properties).setAnnotation(annotation);
  }

  /**
   * Drops the author's entry and notifies listeners once no annotation by that author remains.
   */
  private void removeIfEmpty(String author)
  {
    if ((author == null) || (author.equals("")))
      return;
    Annotation2[] remaining = this.annotations.getByAuthor(author);
    if ((remaining == null) || (remaining.length == 0)) {
      this.entries.remove(author);
      notifyListeners();
    }
  }

  /**
   * Only the first date seen for an author is kept. A colour is assigned once, when the author
   * first appears.
   */
  private void putAnnotation(String author, String date) {
    if ((author == null) || (author.length() == 0) || (author.equals("")))
      return;
    if (this.entries.containsKey(author))
      return;
    this.entries.put(author, new AnnotationKey(this, author, date, true, (byte) 0));

    AnnotationColors.assignColor(author);
    notifyListeners();
  }

  private static boolean isTrackingEnabled(Story story)
  {
    return (story.getRootElement().getType() != ElementTypes.UNTRACKED_ROOT) && (story.document.propertyStore.trackSettings.isEnabled());
  }

  // True when the properties hold changes beyond the keys used for revision bookkeeping.
  private boolean isFormattingNeeded(BaseProperties properties, Element element)
  {
    // Tables and cells always count as changed. Null never does.
    if ((element.getType() == ElementTypes.TABLE) || (element.getType() == ElementTypes.CELL))
      return true;
    if (properties == null)
      return false;
    if (properties.booleanKeys().hasNext())
      return true;
    KeyIterator keys = properties.intKeys();
    if ((properties instanceof RunProperties)) {
      while (keys.hasNext()) {
        int key = keys.nextKey();
        // For runs, int keys 14 and 7 do not count as a change. For other types, any int key does.
        if ((key != 14) && (key != 7)) return true;
      }
    } else if (keys.hasNext()) {
      return true;
    }
    if (properties.otherKeys().hasNext())
      return true;
    keys = properties.objectKeys();
    while (keys.hasNext()) {
      int key = keys.nextKey();
      if (!((((properties instanceof RunProperties)) && (((key == 1073741834) || (key == 1073741837)))) || (((properties instanceof ParagraphProperties)) && (key == 1073741824)) || ((((properties instanceof AnnotationProperties)) && (key == 1073741831))) || ((((properties instanceof TableCellProperties)) && (key == 1073741830))) || ((((properties instanceof RowProperties)) && (key == 1073741826))) || ((((properties instanceof TableProperties)) && (key == 1073741828))) || ((((properties instanceof SectionProperties)) && (key == 1073741826)))))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns -1 and leaves the element unchanged for property types not listed here.
   */
  private static int storeProperties(Element element, BaseProperties properties)
  {
    PropertyStore store = element.getPropertyStore();
    int index = -1;
    if ((properties instanceof RunProperties)) {
      index = store.addRunProperties((RunProperties)properties);
      element.attributeIndex = index;
    }
    else if ((properties instanceof ParagraphProperties)) {
      index = store.addParagraphProperties((ParagraphProperties)properties);
      element.attributeIndex = index;
    }
    else if ((properties instanceof SectionProperties)) {
      index = store.addSectionProperties((SectionProperties)properties);
      element.attributeIndex = index;
    }
    else if ((properties instanceof TableProperties)) {
      index = store.addTableProperties((TableProperties)properties);
      element.attributeIndex = index;
    }
    else if ((properties instanceof RowProperties)) {
      index = store.addRowProperties((RowProperties)properties);
      element.attributeIndex = index;
    }
    else if ((properties instanceof TableCellProperties)) {
      index = store.addCellProperties((TableCellProperties)properties);
      element.attributeIndex = index;
    }
    return index;
  }

  private static boolean isComment(Element element)
  {
    RunProperties runProperties = element.getPropertyStore().getRunProperties(element.attributeIndex);
    return 13 == runProperties.getMarkType();
  }

  private static boolean isBookmarkStart(Element element) {
    RunProperties runProperties = element.getPropertyStore().getRunProperties(element.attributeIndex);
    return runProperties.getMarkType() == 14;
  }

  /**
   * Looks at the element's own annotation and then one step back through getPrevious. It returns
   * null when neither is an insertion, or when the element has no annotation.
   */
  private static AnnotationProperties findInsertion(Element element) {
    AnnotationProperties result = null;
    ElementType type = element.getType();
    if ((type == ElementTypes.RUN) || (type == ElementTypes.PARAGRAPH) || (type == ElementTypes.SECTION)) {
      AnnotationProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isInsertion())) {
        AnnotationProperties previous = annotation.getPrevious();
        if ((previous != null) && (previous.isInsertion())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  private static AnnotationProperties findDeletion(Element element) {
    AnnotationProperties result = null;
    ElementType type = element.getType();
    if ((type == ElementTypes.RUN) || (type == ElementTypes.PARAGRAPH) || (type == ElementTypes.SECTION)) {
      AnnotationProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isDeletion())) {
        AnnotationProperties previous = annotation.getPrevious();
        if ((previous != null) && (previous.isDeletion())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  private static AnnotationProperties findFormatting(Element element) {
    AnnotationProperties result = null;
    ElementType type = element.getType();
    if ((type == ElementTypes.RUN) || (type == ElementTypes.PARAGRAPH) || (type == ElementTypes.SECTION)) {
      AnnotationProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isFormatting())) {
        AnnotationProperties previous = annotation.getPrevious();
        if ((previous != null) && (previous.isFormatting())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  private AnnotationProperties createAnnotation(String type) {
    String id = nextId();
    return newAnnotation(id, type);
  }

  private AnnotationProperties newAnnotation(String id, String type) {
    String author = currentAuthor();
    AnnotationProperties annotation = new AnnotationProperties();
    String date = currentTimestamp();
    annotation.setId(id);
    annotation.setType(type);
    annotation.setAuthor(author);
    annotation.setName(null);
    annotation.setDate(date);
    putAnnotation(author, date);
    return annotation;
  }

  // Reformats every cell of every row, skipping each row's last child.
  private void formatRange(Element table, DefaultDocumentEvent event) {
    int rowCount = table.getElementCount();
    for (int row = 0; row < rowCount; row++) {
      int cellCount = table.getElement(row).getElementCount() - 1;
      for (int cell = 0; cell < cellCount; cell++) {
        reformatRun(table.getElement(row).getElement(cell), event);
      }
    }
  }

  /**
   * With no user name set, a tab character stands in as the author, and it takes part in author
   * comparisons like any other name.
   */
  public static String currentAuthor()
  {
    String name = ProfileManager.getInstance().getUserName();

    if ((name == null) || (name.length() == 0)) {
      return "\t";
    }
    return name;
  }

  public static String currentTimestamp()
  {
    GregorianCalendar calendar = new GregorianCalendar();
    // Field 13 is Calendar.SECOND, so seconds are zeroed while milliseconds stay as they are.
    calendar.set(13, 0);
    return DateFormatter.format(calendar.getTime());
  }

  /**
   * If a formatting snapshot already exists, it is kept. Only when its author differs is it
   * re-stamped with the current author, reusing the same id. Without a snapshot, an empty default
   * set is used and a new id is assigned.
   */
  private void reformatRun(Element element, DefaultDocumentEvent event)
  {
    AnnotationProperties annotation = ElementUtils.getAnnotation(element);
    BaseProperties formatProperties = null;
    boolean changed = false;

    if (annotation != null) {
      formatProperties = annotation.getFormatProperties();
    }
    if (formatProperties != null)
    {
      if (!annotation.getAuthor().equals(currentAuthor())) {
        annotation = newAnnotation(annotation.getId(), "Word.Formatting");
        changed = true;
      }
    }
    else {
      formatProperties = createProperties(element);
      applyDefaultAttributes(element, formatProperties);
      annotation = createAnnotation("Word.Formatting");
      changed = true;
    }

    if (changed)
    {
      BaseProperties current = ElementUtils.getProperties(element);
      BaseProperties updated;
      if (current == null) {
        updated = createProperties(element);
      }
      else {
        updated = current.copy();
      }
      recordAnnotation(annotation, element, true);
      annotation.setFormatProperties(formatProperties);
      recordAnnotation(annotation, element, true);

      int index = storeProperties(element, updated);

      event.addEdit(new AttributeUndoableEdit(element, index, false));
    }
  }

  private static BaseProperties createProperties(Element element)
  {
    BaseProperties properties = null;

    if (element.getType() == ElementTypes.RUN)
      properties = new RunProperties();
    else if (element.getType() == ElementTypes.PARAGRAPH)
      properties = new ParagraphProperties();
    else if (element.getType() == ElementTypes.SECTION)
      properties = new SectionProperties();
    else if (element.getType() == ElementTypes.TABLE)
      properties = new TableProperties();
    else if (element.getType() == ElementTypes.ROW)
      properties = new RowProperties();
    else if (element.getType() == ElementTypes.CELL) {
      properties = new TableCellProperties();
    }
    return properties;
  }

  /**
   * Only events at nesting depth 0 pass. Everything between BEGIN_GROUP and its END_GROUP is
   * skipped, and the closing END_GROUP itself passes, so a whole group is handled once. This
   * relies on the two arriving in pairs.
   */
  private boolean isOutermostEvent(ModelEvent event) {
    if (event.getType().equals(EventType.BEGIN_GROUP))
      this.depth += 1;
    else if (event.getType().equals(EventType.END_GROUP)) {
      this.depth -= 1;
    }
    return this.depth == 0;
  }

  /**
   * Returns the run-properties index to use for newly typed text. With tracking on, the index is
   * kept as is when the run is already the current author's insertion with mark type 0, or is a
   * mark-type-2 object that needs no revision. In every other case a copy carrying a new insertion
   * annotation is stored.
   */
  public final int insertTracked(int index, Story story)
  {
    int result = index;
    RunProperties copy;
    if (isTrackingEnabled(story)) {
      RunProperties current = this.document.propertyStore.getRunProperties(result);
      AnnotationProperties annotation = current.getAnnotation();
      if (((annotation == null) || (!annotation.isInsertion()) || (!annotation.getAuthor().equals(currentAuthor())) || (current.getMarkType() != 0))
        && ((current.getMarkType() != 2) || (ElementUtils.needsRevision(this.document.objectTable.getObject(current.getObjectIndex())))))
      {
        copy = current.copyRun();
        AnnotationProperties existing = copy.getAnnotation();
        if (existing != null) {
          // A stale insertion mark is dropped so that the new insertion replaces it. A deletion
          // that sits over an insertion loses its link to that insertion.
          if ((existing.isInsertion()) && (existing.getPrevious() == null)) {
            copy.remove(1073741834);
          }
          else if ((existing.isDeletion()) && (existing.getPrevious() != null) && (existing.getPrevious().isInsertion()))
            existing.setPrevious(null);
        }
        AnnotationProperties insertion = createAnnotation("Word.Insertion");
        copy.setAnnotation(insertion);
        result = this.document.propertyStore.addRunProperties(copy);
      }
    } else {
      // With tracking off, insertion marks are stripped. A new entry is stored only when the run
      // carried an annotation; otherwise the original index is returned.
      PropertyStore store = this.document.propertyStore;
      if (store.getRunProperties(result) != null)
        copy = store.getRunProperties(result).copyRun();
      else {
        copy = new RunProperties();
      }
      AnnotationProperties existing = copy.getAnnotation();
      if (existing != null) {
        if ((existing.isInsertion()) && (existing.getPrevious() == null)) {
          copy.remove(1073741834);
        }
        else if ((existing.isDeletion()) && (existing.getPrevious() != null) && (existing.getPrevious().isInsertion()))
        {
          existing.setPrevious(null);
        }
        result = store.addRunProperties(copy);
      }
    }
    return result;
  }

  /**
   * lastId starts at -1, so the first id is "0". Once ids 3 and 7 have been seen, the next one is
   * "8".
   */
  public final String nextId()
  {
    return Integer.toString(++this.lastId);
  }

  public final int lastId()
  {
    return this.lastId;
  }

  public final List collectAnnotations(String type, List list)
  {
    Annotation2[] found = this.annotations.getByType(type);
    for (int i = 0; i < found.length; i++) {
      AnnotationLocation[] locations = found[i].getLocations();
      for (int j = 0; j < locations.length; j++) {
        list.add(locations[j]);
      }
    }
    return list;
  }

  /**
   * Runs only in revision mode. If the old properties already carry a formatting annotation, the
   * new properties are adjusted and always stored. Otherwise a formatting annotation is created
   * only when the change is substantive, and it keeps the pre-change properties as its format
   * snapshot.
   */
  public final void applyFormatting(Element element, BaseProperties oldProperties, BaseProperties newProperties, DefaultDocumentEvent event, boolean significant)
  {
    if (!ElementUtils.isRevisionMode(element.getDocument())) {
      return;
    }
    BaseProperties updated = newProperties.copy();

    AnnotationProperties annotation = null;

    if (oldProperties != null)
      annotation = extractProperties(oldProperties);
    if ((annotation != null) && (annotation.isFormatting()))
    {
      if (isFormattingNeeded(ElementUtils.difference(updated, oldProperties), element))
      {
        // For sections, the old values are restored and only the value under key 1073741826 is
        // taken from the new properties.
        if (((oldProperties instanceof SectionProperties)) || ((newProperties instanceof SectionProperties)))
        {
          Object value = updated.getObject(1073741826);
          updated.putAll(oldProperties, false);
          updated.setObject(1073741826, value);
        }
        else
        {
          BaseProperties remaining = ElementUtils.difference(updated, annotation.getFormatProperties());
          // Nothing differs from the recorded original any more, so the per-type annotation key is
          // removed and the element stops showing as reformatted.
          if (!isFormattingNeeded(remaining, element)) {
            if ((updated instanceof RunProperties))
              updated.remove(1073741834);
            else if ((updated instanceof ParagraphProperties))
              updated.remove(1073741824);
            else if ((updated instanceof SectionProperties))
              updated.remove(1073741826);
            else if ((updated instanceof TableProperties))
              updated.remove(1073741828);
            else if ((updated instanceof RowProperties))
              updated.remove(1073741826);
            else if ((updated instanceof TableCellProperties))
              updated.remove(1073741830);
          }
          else {
            // The change still differs from the original, so the annotation is copied under a
            // fresh id rather than edited in place.
            AnnotationProperties current = extractProperties(updated);
            if (current != null) {
              AnnotationProperties renumbered = (AnnotationProperties)current.copy();
              renumbered.setId(nextId());
              setProperties(updated, renumbered);
            }
          }
        }
      }

      event.addEdit(new AttributeUndoableEdit(element, storeProperties(element, updated), significant));
    }
    else
    {
      BaseProperties original;
      if (oldProperties != null)
        original = oldProperties.copy();
      else {
        original = createProperties(element);
      }
      if (isFormattingNeeded(ElementUtils.reverseDifference(updated, original), element)) {
        AnnotationProperties formatting = createAnnotation("Word.Formatting");

        // An earlier non-formatting annotation, such as an insertion, is chained behind the new
        // formatting annotation so that it is not lost.
        if ((annotation != null) && (!annotation.isFormatting())) {
          formatting.setPrevious(annotation);
        }
        setProperties(updated, formatting);

        applyDefaultAttributes(element, original);

        // For sections, the snapshot is cut down to the keys whose value really changed, each
        // holding its old value. A key already equal to the new value is dropped. A missing key
        // takes the old value, or the default when there were no old properties: false,
        // SectionProperties.getDefaultInt, or null.
        if (((oldProperties instanceof SectionProperties)) || ((newProperties instanceof SectionProperties)))
        {
          int booleanCount = newProperties.booleanCount();

          // Boolean keys carry bit 0x20000000, and masking it off gives a 0-based index. For
          // example, 536870914 & 0xDFFFFFFF = 2, so the loop visits exactly booleanCount keys
          // starting from 536870912.
          for (int key = 536870912; (key & 0xDFFFFFFF) < booleanCount; key++) {
            boolean newValue = newProperties.getBoolean(key);
            if (original.hasBoolean(key)) {
              if (newValue == original.getBoolean(key))
                original.remove(key);
            }
            else {
              boolean oldValue = oldProperties != null ? oldProperties.getBoolean(key) : false;
              if (oldValue != newValue)
                original.setBoolean(key, oldValue);
            }
          }
          int intCount = newProperties.intCount();
          for (int key = 0; key < intCount; key++) {
            int newValue = newProperties.getInt(key);
            if (original.hasInt(key)) {
              if (newValue == original.getInt(key))
                original.remove(key);
            }
            else {
              int oldValue = oldProperties != null ? oldProperties.getInt(key) : SectionProperties.getDefaultInt(key);
              if (oldValue != newValue)
                original.setInt(key, oldValue);
            }
          }
          int objectCount = newProperties.objectCount();
          // Object keys carry bit 0x40000000, and masking it off gives the index. For example,
          // 1073741827 & 0xBFFFFFFF = 3, so objectCount keys are visited starting from 1073741824.
          for (int key = 1073741824; (key & 0xBFFFFFFF) < objectCount; key++) {
            Object newValue = newProperties.getObject(key);
            if (original.hasObject(key)) {
              Object originalValue = original.getObject(key);
              if ((newValue != null) && (originalValue != null) && (newValue.equals(originalValue)))
                original.remove(key);
            }
            else {
              Object oldValue = oldProperties != null ? oldProperties.getObject(key) : null;

              if (newValue != null) {
                if (!newValue.equals(oldValue))
                  original.setObject(key, oldValue);
              }
              else if ((oldValue != null) && (!oldValue.equals(newValue)))
                original.setObject(key, oldValue);
            }
          }
        }
        formatting.setFormatProperties(original);
        recordAnnotation(formatting, element, true);

        int index = storeProperties(element, updated);

        event.addEdit(new AttributeUndoableEdit(element, index, significant));
      }
    }

    // Formatting a table reformats every cell in it. A cell's parent's parent is taken as the
    // table, which is reformatted itself before its cells are.
    if (element.getType() == ElementTypes.TABLE) {
      formatRange(element, event);
    } else if (element.getType() == ElementTypes.CELL) {
      Element table = element.parent.parent;

      reformatRun(table, event);
      formatRange(table, event);
    }
  }

  public final void processRun(Element element, boolean attachStory) {
    if ((element instanceof BranchElement)) {
      for (int i = 0; i < element.getElementCount(); i++) {
        processRun(element.getElement(i), attachStory);
      }
    }
    addAnnotationFromRun(element, attachStory);
  }

  public final void addMarker(CommentStory comment) {
    addAnnotationRecord(comment);
  }

  public final void addBookmark(Bookmark bookmark)
  {
    AnnotationProperties annotation = bookmark.annotation;
    String name = annotation.getName();
    if ((name != null) && (name.startsWith("_")))
      return;
    AnnotationLocation location = new AnnotationLocation();
    location.setStart(bookmark.getStart());
    location.setEnd(bookmark.getEnd());
    location.storyIndex = bookmark.storyIndex;
    this.annotations.add(annotation, location);
    DateValue date = annotation.getDate();
    String author = annotation.getAuthor();
    if ((date != null) && (author != null))
      putAnnotation(annotation.getAuthor(), annotation.getDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    trackId(Integer.parseInt(annotation.getId()));
  }

  public final void remapPositions(Document target)
  {
    AnnotationList list = this.annotations;

    // Only the first location of each comment and bookmark is re-pointed at the story with the
    // same index in the target document.
    for (Annotation2 annotation : (Collection<Annotation2>)((AnnotationList.AnnotationMap)list.typeMaps.get("Word.Comment")).values()) {
      AnnotationLocation location = annotation.getLocations()[0];
      location.setStory(target.getStory(location.storyIndex));
    }

    for (Annotation2 annotation : (Collection<Annotation2>)((AnnotationList.AnnotationMap)list.typeMaps.get("Word.Bookmark.Start")).values()) {
      AnnotationLocation location = annotation.getLocations()[0];
      location.setStory(target.getStory(location.storyIndex));
    }
  }

  public final void addAnnotationFromRun(Element element, boolean attachStory)
  {
    if (element.isLeaf()) {
      RunProperties runProperties = element.getPropertyStore().getRunProperties(element.attributeIndex);

      if (isComment(element)) {
        if (element != null) {
          try {
            CommentStory comment = (CommentStory)element.getDocument().getStory(runProperties.getCommentIndex());
            AnnotationLocation location = new AnnotationLocation();
            location.setStart(comment.getStart());
            location.setEnd(comment.getEnd());
            location.storyIndex = comment.storyIndex;
            addAnnotation(element, comment.annotation, location, attachStory);
          } catch (Exception exception) {
            TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
          }
        }
      }
      else if ((isBookmarkStart(element)) && (element != null)) {
        try {
          // Bookmarks whose name starts with "_" are never listed, here or in addBookmark.
          if (runProperties.contains(1073741839)) {
            Bookmark bookmark = runProperties.getBookmark();
            if ((bookmark.annotation.getName() != null) && (bookmark.annotation.getName().startsWith("_"))) {
              return;
            }
            AnnotationLocation location = new AnnotationLocation();
            location.setStart(bookmark.getStart());
            location.setEnd(bookmark.getEnd());
            location.storyIndex = element.story.index;
            addAnnotation(element, bookmark.annotation, location, attachStory);
          }
        } catch (Exception exception) {
          TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
        }
      }
    }

    // At most one revision is registered per element, with insertion ranked before deletion and
    // deletion before formatting.
    AnnotationProperties insertion = findInsertion(element);
    AnnotationProperties other;
    if (insertion != null)
      addAnnotationWithInfo(element, insertion, attachStory);
    else if ((other = findDeletion(element)) != null)
      addAnnotationWithInfo(element, other, attachStory);
    else if ((other = findFormatting(element)) != null)
      addAnnotationWithInfo(element, other, attachStory);
  }

  public final void addAnnotationRecord(CommentStory comment)
  {
    if (comment == null) {
      return;
    }
    try {
      AnnotationProperties annotation = comment.annotation;
      AnnotationLocation location = new AnnotationLocation();
      location.setStart(comment.getStart());
      location.setEnd(comment.getEnd());
      location.storyIndex = comment.storyIndex;
      this.annotations.add(annotation, location);
      putAnnotation(annotation.getAuthor(), annotation.getDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
      trackId(Integer.parseInt(annotation.getId()));
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  /**
   * With tracking on, every inserted row and every non-empty run with mark type 0 gets its own
   * insertion annotation.
   */
  public final void applyInsertionOps(ElementSpec[] specs, Story story)
  {
    if (isTrackingEnabled(story)) {
      ElementSpec previous = null;
      boolean mergedCell = false;
      String groupId = null;

      for (int k = 0; k < specs.length; k++) {
        ElementSpec spec = specs[k];
        int attributeIndex = spec.attributeIndex;
        ElementType type = spec.elementType;

        switch (spec.kind) {
        case 1:
          if (type == ElementTypes.ROW) {
            RowProperties existing = this.document.propertyStore.getRowProperties(attributeIndex);
            RowProperties rowProperties;
            if (existing != null) {
              rowProperties = (RowProperties)existing.copy();
            }
            else rowProperties = new RowProperties();

            rowProperties.setAnnotation(createAnnotation("Word.Insertion"));
            attributeIndex = this.document.propertyStore.addRowProperties(rowProperties);
            spec.attributeIndex = attributeIndex;
            break;
          }
          if (type == ElementTypes.CELL) {
            TableCellProperties cellProperties = this.document.propertyStore.getCellProperties(attributeIndex);

            mergedCell = ((cellProperties != null) && (cellProperties.isMerged())) || mergedCell;
          }
          break;
        case 2:
          if ((type != null) && (type == ElementTypes.CELL)) {
            // Requires a spec before any kind-2 cell spec, because previous is null on the first
            // pass.
            int previousIndex = previous.attributeIndex;

            RunProperties runProperties = this.document.propertyStore.getRunProperties(previousIndex);

            if ((!mergedCell) && (runProperties.getMarkType() == 5)) {
              RunProperties copy = runProperties.copyRun();

              AnnotationProperties annotation = copy.getAnnotation();
              if (annotation != null) {
                if ((annotation.isInsertion()) && (annotation.getPrevious() == null))
                  copy.remove(1073741834);
                else if ((annotation.isDeletion()) && (annotation.getPrevious() != null) && (annotation.getPrevious().isInsertion())) {
                  annotation.setPrevious(null);
                }
              }
            }

            mergedCell = false;
          }
          break;
        default:
          break;
        }

        if (spec.getLength() > 0) {
          PropertyStore store = this.document.propertyStore;
          RunProperties runProperties = store.getRunProperties(attributeIndex);

          if (runProperties.getMarkType() == 0) {
            groupId = groupId == null ? nextId() : groupId;
            RunProperties copy = runProperties.copyRun();
            copy.setAnnotation(createAnnotation("Word.Insertion"));
            spec.attributeIndex = store.addRunProperties(copy);
          }
        }
        else {
          spec = previous;
          groupId = null;
        }
        previous = spec;
      }
    }
  }

  /**
   * Tracked deletion of the event's range. Returns false when tracking is off or a run may not be
   * deleted by the current author. Returns true after the event is ended, fired and offered for
   * undo.
   */
  public final boolean trackEdit(DefaultDocumentEvent event, Story story)
  {
    if (isTrackingEnabled(story)) {
      TextRange range = event.getRange();
      Element element = null;
      RunProperties runProperties = null;
      AnnotationProperties annotation = null;

      story.elementBuffer.prepareRemove(range.getStart(), range.getLength(), event);

      // The loop advances by whole character elements, so an element that straddles the range end
      // is still marked in full.
      for (int offset = range.getStart(); offset < range.getEnd(); offset = element.getEndOffset()) {
        element = story.getCharacterElement(offset);

        PropertyStore store = element.getPropertyStore();
        runProperties = store.getRunProperties(element.attributeIndex);
        annotation = runProperties.getAnnotation();

        // A mark-type-5 run at the very start of a merged cell is left untouched.
        if ((runProperties.getMarkType() == 5) && (story.getCellElement(offset) != null) && (story.getCellElement(offset).getStartOffset() == element.getStartOffset()))
        {
          TableCellProperties cellProperties = store.getCellProperties(story.getCellElement(offset).attributeIndex);

          if ((cellProperties != null) && (cellProperties.isMerged())) continue;
        }

        // An insertion by the current author blocks the deletion, and so does an insertion whose
        // earlier owner is someone else. An insertion by another author is marked deleted.
        if ((annotation != null) && (annotation.isInsertion())) {
          if (annotation.getPrevious() != null) {
            if (!annotation.getPrevious().getAuthor().equals(currentAuthor())) {
              return false;
            }
          } else {
            if (annotation.getAuthor().equals(currentAuthor()))
              return false;
            markDeleted(element, event);
          }
        }
        else if ((annotation != null) && (annotation.isDeletion()))
        {
          // Only the author of an existing deletion may pass over it again.
          if (!annotation.getAuthor().equals(currentAuthor()))
            return false;
        }
        else markDeleted(element, event);
      }
      event.end();
      this.document.fireDocumentEvent(event);

      this.document.fireUndoableEdit(new UndoableEditEvent(this, event));
      return true;
    }

    return false;
  }

  public final void recordAnnotation(AnnotationProperties annotation, Element element, boolean significant)
  {
    recordAnnotationFull(annotation, element, false, true);
  }

  /**
   * Comments are located by their comment story, and everything else by the element's own offsets.
   * A null element adds the annotation with no location. Any failure, including a missing date, is
   * logged and swallowed.
   */
  public final void recordAnnotationFull(AnnotationProperties annotation, Element element, boolean significant, boolean attachStory)
  {
    try {
      if (annotation != null) {
        AnnotationLocation location = null;

        if (element != null) {
          if (annotation.isComment()) {
            CommentStory comment = (CommentStory)element.getDocument().getStory(element.getPropertyStore().getRunProperties(element.attributeIndex).getCommentIndex());

            location = new AnnotationLocation();

            location.setStart(comment.getStart());
            location.setEnd(comment.getEnd());
            location.storyIndex = comment.storyIndex;

            if (attachStory)
            {
              location.setStory(comment.document.getStory(comment.storyIndex));
            }
          }
          else
          {
            location = new AnnotationLocation();
            location.setStart(element.getStartOffset());
            location.setEnd(element.getEndOffset());
            location.storyIndex = element.story.index;
            if (attachStory) {
              location.setStory(element.story);
            }
          }
        }
        this.annotations.add(annotation, location);

        if (annotation.getAuthor() != null) {
          putAnnotation(annotation.getAuthor(), annotation.getDate().format("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
        trackId(Integer.parseInt(annotation.getId()));
      }
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  /**
   * Listeners are notified while holding the lock on the listener list.
   */
  private void notifyListeners()
  {
    synchronized (this.listenerList) {
      EventListener[] listeners = this.listenerList.getListeners(AnnotationListener.class);
      for (int i = 0; i < listeners.length; i++) {
        AnnotationListener listener = (AnnotationListener)listeners[i];
        Arrays.sort(this.entries.values().toArray());
        listener.annotationsChanged();
      }
    }
  }

  /**
   * Removed elements are unregistered and added ones registered. Undo and redo events are
   * unwrapped to the event they replay.
   */
  @Override
  public final void elementsChanged(ModelEvent modelEvent)
  {
    if (!isOutermostEvent(modelEvent)) {
      return;
    }
    ModelEvent source = modelEvent;
    if ((modelEvent instanceof UndoRedoEvent))
      source = ((UndoRedoEvent)modelEvent).event;
    if ((source instanceof DefaultDocumentEvent)) {
      DefaultDocumentEvent documentEvent = (DefaultDocumentEvent)source;

      for (int i = 0; i < documentEvent.getEditCount(); i++) {
        if ((documentEvent.getEdit(i) instanceof ElementChange)) {
          ElementChange change = (ElementChange)documentEvent.getEdit(i);
          if (change != null) {
            for (int j = 0; j < change.getRemoved().length; j++) {
              collectRevisions(change.getRemoved()[j]);
            }
            for (int j = 0; j < change.getAdded().length; j++) {
              processRun(change.getAdded()[j], true);
            }
          }
        }
      }
    }
  }

  /**
   * Same as elementsChanged, but only run elements are looked at.
   */
  @Override
  public final void runsChanged(ModelEvent modelEvent)
  {
    if (!isOutermostEvent(modelEvent)) {
      return;
    }
    ModelEvent source = modelEvent;
    if ((modelEvent instanceof UndoRedoEvent))
      source = ((UndoRedoEvent)modelEvent).event;
    if ((source instanceof DefaultDocumentEvent)) {
      DefaultDocumentEvent documentEvent = (DefaultDocumentEvent)source;

      for (int i = 0; i < documentEvent.getEditCount(); i++) {
        if ((documentEvent.getEdit(i) instanceof ElementChange)) {
          ElementChange change = (ElementChange)documentEvent.getEdit(i);
          if (change != null) {
            for (int j = 0; j < change.getRemoved().length; j++) {
              Element removed = change.getRemoved()[j];
              if (removed.getType() == ElementTypes.RUN) {
                collectRevisions(removed);
              }
            }

            for (int j = 0; j < change.getAdded().length; j++) {
              Element added = change.getAdded()[j];
              if (added.getType() == ElementTypes.RUN) {
                processRun(added, true);
              }
            }
          }
        }
      }
    }
  }

  @Override
  public final void attributesChanged(ModelEvent modelEvent) {}

  public final void dispose()
  {
    this.document = null;

    Object[] listeners = this.listenerList.getListenerList();

    // The array holds pairs of class and listener, so it is walked in steps of two from the end.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      this.listenerList.removeListener((Class)listeners[i], (EventListener)listeners[(i + 1)]);
    this.listenerList = null;
  }
}
