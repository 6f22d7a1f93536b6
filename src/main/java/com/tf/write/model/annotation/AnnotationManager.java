/*
 * Keeps a registry of a text document's annotations (comments, bookmarks, and insertion, deletion
 * and formatting revisions) together with a per-author table whose changes are announced to
 * AnnotationListeners. As a DocumentListener it reacts only to outermost change events: nodes
 * removed from the tree have their annotations unregistered through collectRevisions, and added
 * nodes are registered through processRun. When revision tracking is on, insertTracked and
 * applyInsertionOps stamp new Word.Insertion revisions on inserted content, trackEdit marks runs
 * as deleted instead of removing them, and applyFormatting records Word.Formatting revisions that
 * keep the values in place before the change. New revision ids come from the lastId counter. Every
 * registration raises lastId through trackId, so nextId stays above every id already seen.
 */
package com.tf.write.model.annotation;

import com.tf.base.TFLog;
import com.tf.common.manager.ProfileManager;
import com.tf.common.util.DateFormatter;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.ElementKind;
import com.tf.write.model.ElementToken;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.event.DefaultDocumentEvent;
import com.tf.write.model.event.DocumentEvent2;
import com.tf.write.model.event.DocumentListener;
import com.tf.write.model.event.ElementChangeEvent;
import com.tf.write.model.event.EventListenerList;
import com.tf.write.model.event.EventType;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BitIndexIterator;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.TableProperties2;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.DateValue;
import com.tf.write.model.undo.event.AttributeUndoableEdit;
import com.tf.write.model.undo.event.UndoableChangeWrapper;
import com.tf.write.model.undo.event.UndoableEditEvent;
import com.tf.write.model.util.ElementUtils;

import java.util.Arrays;
import java.util.Collection;
import java.util.EventListener;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public final class AnnotationManager
  implements DocumentListener
{
  /**
   * Nesting count of BEGIN_GROUP/END_GROUP events, kept by isOutermostEvent; change events are
   * handled only when it is back at zero.
   */
  private int depth = 0;
  private TextDocument document;
  /**
   * Highest numeric annotation id seen or issued. Starting at -1 means the first nextId call on an
   * empty document yields "0".
   */
  private int lastId = -1;
  /**
   * Registry of annotations with their ranges; its annotationMaps are looked up by type strings
   * such as "Word.Comment", and it is also queried by serial id and by author.
   */
  private AnnotationList annotations;
  /**
   * Maps an author name to its AnnotationKey. putAnnotation adds an author once, and removeIfEmpty
   * drops the author when no annotation by them is left.
   */
  private HashMap entries = new HashMap();

  /**
   * Holds the AnnotationListener instances that notifyListeners calls; dispose empties it and sets
   * it to null.
   */
  private EventListenerList listenerList = new EventListenerList();

  public AnnotationManager(TextDocument document)
  {
    this.document = document;
    this.annotations = new AnnotationList();
  }

  /**
   * Reads the revision record from whichever properties class holds it, since each class uses a
   * differently named accessor; setProperties is the matching writer. Returns null for
   * TableProperties2 and any other class.
   */
  private static RevisionProperties extractProperties(AbstractProperties properties)
  {
    if (properties instanceof CharacterProperties)
      return ((CharacterProperties)properties).getAnnotationProp();
    if (properties instanceof ParagraphProperties)
      return ((ParagraphProperties)properties).getAnnot();
    if (properties instanceof SectionProperties)
      return ((SectionProperties)properties).getFrame();
    if (properties instanceof CellBorderProperties)
      return ((CellBorderProperties)properties).getOwner();
    if (properties instanceof TableCellProperties) {
      return ((TableCellProperties)properties).getRevision();
    }
    return null;
  }

  /**
   * Keeps lastId a running maximum: with lastId 4, an id of 9 raises it to 9, and a later id of 3
   * leaves it at 9.
   */
  private void trackId(int id)
  {
    if (this.lastId < id)
      this.lastId = id;
  }

  /**
   * Walks a subtree depth-first, children before the node itself, and unregisters the comment,
   * bookmark, insertion, deletion and formatting annotations each node carries;
   * addAnnotationByType does the removal. The change listeners use it on removed nodes.
   */
  private void collectRevisions(ModelNode element)
  {
    if ((element instanceof CompositeElement)) {
      int i = 0;
      for (; i < element.getChildCount(); i++) {
        collectRevisions(element.getChild(i));
      }
    }
    // Comment and bookmark detection reads a run's character properties, so only leaves are
    // tested.
    if (element.isLeaf()) {
      if (isComment(element))
        addAnnotationByType(element, "Word.Comment");
      else if (isBookmarkStart(element)) {
        addAnnotationByType(element, "Word.Bookmark.Start");
      }
    }
    boolean found;
    RevisionProperties annotation;
    // The insertion, deletion and formatting checks are independent, so one node can be
    // unregistered under more than one type.
    if (((element.getKind() == WordElementTag.r) || (element.getKind() == WordElementTag.p)) && ((annotation = ElementUtils.getAnnotation(element)) != null)) {
      found = annotation.isInsertion();
    } else {
      found = false;
    }
    if (found)
      addAnnotationByType(element, "Word.Insertion");
    if (((element.getKind() == WordElementTag.r) || (element.getKind() == WordElementTag.p)) && ((annotation = ElementUtils.getAnnotation(element)) != null)) {
      found = annotation.isDeletion();
    } else { found = false; }
    if (found)
      addAnnotationByType(element, "Word.Deletion");
    // Runs and paragraphs take separate but identical branches here; any other kind never matches.
    if (element.getKind() == WordElementTag.r) {
      found = ((annotation = ElementUtils.getAnnotation(element)) == null) ? false : annotation.isFormatting();
    } else if (element.getKind() == WordElementTag.p) {
      found = ((annotation = ElementUtils.getAnnotation(element)) == null) ? false : annotation.isFormatting();
    } else {
      found = false;
    }
    if (found)
      addAnnotationByType(element, "Word.Formatting");
  }

  /**
   * Records a deletion instead of removing the run. A copy of its character properties gets a
   * fresh Word.Deletion revision and is stored in the pool. The undoable edit is built while the
   * element still has its old index, and only then is element.index switched. processRun then
   * registers the new revision.
   */
  private void markDeleted(ModelNode element, DefaultDocumentEvent event)
  {
    PropertyPool store = element.getLayout();
    // A run of type 5 also marks the table row found at the run's start as deleted. That row gets
    // its own deletion revision, with a separate id, on a copy of its CellBorderProperties, and
    // its own edit. The copy is added to the run's pool.
    if (store.getCharacterProperties(element.index).getRunType() == 5) {
      ModelNode row = element.story.findElement(element.getStart(), WordElementTag.tr);
      if (row != null) {
        CellBorderProperties rowProperties = (CellBorderProperties)row.getLayout().getCellBorderProperties(row.index).copy();
        RevisionProperties rowAnnotation = createAnnotation("Word.Deletion");
        rowProperties.setOwner(rowAnnotation);
        int rowIndex = store.addCellBorderProperties(rowProperties);
        event.addEdit(new AttributeUndoableEdit(row, rowIndex, true));
        row.index = rowIndex;
      }
    }

    // duplicate2 yields a copy, so the pooled properties that other runs may share are left
    // unchanged.
    CharacterProperties runProperties = CharacterPropertiesUtil.getPropertiesAt(element).duplicate2();
    RevisionProperties annotation = createAnnotation("Word.Deletion");
    runProperties.setAnnotationProp(annotation);
    int index = store.addCharacterProperties(runProperties);

    event.addEdit(new AttributeUndoableEdit(element, index, true));
    element.index = index;
    processRun(element, true);
  }

  /**
   * A null annotation is resolved from the run: a story id other than -1 selects that
   * IndexedStory's properties, and otherwise the run's own revision is used. The location is
   * resolved against the element's story only when attachStory is set. Integer.parseInt throws on
   * a non-numeric id, and this method does not catch it.
   */
  private void addAnnotation(ModelNode element, RevisionProperties annotation, AnnotationRange location, boolean attachStory)
  {
    if (annotation == null) {
      CharacterProperties runProperties = element.getLayout().getCharacterProperties(element.index);
      if (runProperties.getStoryId() != -1)
        annotation = ((IndexedStory)element.getDocument().getStory(runProperties.getStoryId())).properties;
      else {
        annotation = runProperties.getAnnotationProp();
      }
    }
    if ((location != null) && (attachStory))
      location.resolvePositions(element.story);
    this.annotations.addAnnotation(annotation, location);

    // The author is registered only when both author and date are present. The date is formatted
    // with the same pattern used everywhere in this class.
    if ((annotation.getRevisionAuthor() != null) && (annotation.getDateValue() != null)) {
      putAnnotation(annotation.getRevisionAuthor(), annotation.getDateValue().formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    }
    trackId(Integer.parseInt(annotation.getId()));
  }

  /**
   * Builds a range over the element's start and end and stores the element's story index in the
   * range's type field.
   */
  private void addAnnotationWithInfo(ModelNode element, RevisionProperties annotation, boolean attachStory)
  {
    AnnotationRange location = new AnnotationRange();
    location.setStart(element.getStart());
    location.setEnd(element.getEnd());
    location.type = element.story.storyIndex;
    addAnnotation(element, annotation, location, attachStory);
  }

  /**
   * Strips kind-specific keys from properties that will become a revision's original data. Runs
   * lose keys 14, 7, -2147483648 and 1073741834, paragraphs and tables lose 1073741824, cells lose
   * 1073741830 and sections lose 1073741826. Rows and other kinds are left unchanged.
   */
  private static void applyDefaultAttributes(ModelNode element, AbstractProperties properties)
  {
    if (WordElementTag.r == element.getKind()) {
      properties.remove(14);
      properties.remove(7);
      properties.remove(-2147483648);
      properties.remove(1073741834);
    }
    else if (WordElementTag.p == element.getKind()) {
      properties.remove(1073741824);
    }
    else if (WordElementTag.tc == element.getKind()) {
      properties.remove(1073741830);
    }
    else if (WordElementTag.tbl == element.getKind()) {
      properties.remove(1073741824);
    }
    else if (WordElementTag.sect == element.getKind())
      properties.remove(1073741826);
  }

  /**
   * Despite the name, this unregisters the annotation of the given type found on the element. An
   * unknown type string, or a lookup that finds nothing, makes it a no-op.
   */
  private void addAnnotationByType(ModelNode element, String type)
  {
    RevisionProperties annotation = null;

    if (type.equals("Word.Insertion"))
      annotation = findInsertion(element);
    else if (type.equals("Word.Deletion"))
      annotation = findDeletion(element);
    else if (type.equals("Word.Formatting"))
      annotation = findFormatting(element);
    else if (type.equals("Word.Bookmark.Start")) {
      annotation = CharacterPropertiesUtil.getPropertiesAt(element).getBookmark().properties;
    }
    else if (type.equals("Word.Comment"))
    {
      // For a comment run, the run's story id selects the comment story; a missing story leaves
      // nothing to remove.
      IndexedStory comment = (IndexedStory)element.getDocument().getStory(element.getLayout().getCharacterProperties(element.index).getStoryId());
      if (comment != null) {
        annotation = comment.properties;
      }
    }
    if (annotation == null) {
      return;
    }
    removeRevision(annotation);
  }

  /**
   * Removes the annotation by id and type, then drops the author entry if this was their last
   * annotation. Any exception is logged and swallowed, so the caller continues.
   */
  private void removeRevision(RevisionProperties annotation)
  {
    if (annotation == null) {
      return;
    }
    try {
      this.annotations.removeAnnotation(annotation.getId(), annotation.getType());
      String author = annotation.getRevisionAuthor();
      removeIfEmpty(author);
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  /**
   * Writer paired with extractProperties; TableProperties2 and any other class are ignored without
   * error.
   */
  private static void setProperties(AbstractProperties properties, RevisionProperties annotation)
  {
    if ((properties instanceof CharacterProperties))
      ((CharacterProperties)properties).setAnnotationProp(annotation);
    else if ((properties instanceof ParagraphProperties))
      ((ParagraphProperties)properties).setAnnot(annotation);
    else if ((properties instanceof SectionProperties))
      ((SectionProperties)properties).setFrame(annotation);
    else if ((properties instanceof CellBorderProperties))
      ((CellBorderProperties)properties).setOwner(annotation);
    else if ((properties instanceof TableCellProperties))
      ((TableCellProperties)properties).setRevision(annotation);
  }

  /**
   * Null or empty authors are skipped. When the registry returns null or an empty array for the
   * author, the entry is removed and listeners are told.
   */
  private void removeIfEmpty(String author)
  {
    if ((author == null) || (author.equals("")))
      return;
    Annotation2[] remaining = this.annotations.getAnnotationsByAuthor(author);
    if ((remaining == null) || (remaining.length == 0)) {
      this.entries.remove(author);
      notifyListeners();
    }
  }

  /**
   * Only the first date seen for an author is kept; later calls for a known author return early,
   * without a colour assignment or a notification.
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

  /**
   * Stories whose root element is of kind content are never tracked, whatever the document flag
   * says; for all others the document's trackRevisions flag decides.
   */
  private static boolean isTrackingEnabled(Story story)
  {
    return (story.getRootElement().getKind() != WordElementTag.content) && (story.document.propertyStore.trackRevisions);
  }

  // True when the properties hold changes beyond the keys used for revision bookkeeping.
  private boolean isFormattingNeeded(AbstractProperties properties, ModelNode element)
  {
    // Tables and cells always count as changed, and null properties never do. After that, any
    // boolean or long key counts. Any int key counts, except that keys 14 and 7 are ignored on
    // CharacterProperties.
    if ((element.getKind() == WordElementTag.tbl) || (element.getKind() == WordElementTag.tc))
      return true;
    if (properties == null)
      return false;
    if (properties.boolMask().hasNext())
      return true;
    BitIndexIterator keys = properties.intMask();
    if ((properties instanceof CharacterProperties)) {
      while (keys.hasNext()) {
        int key = keys.next();
        if ((key != 14) && (key != 7)) return true;
      }
    } else if (keys.hasNext()) {
      return true;
    }
    if (properties.longMask().hasNext())
      return true;
    keys = properties.objectMask();
    while (keys.hasNext()) {
      int key = keys.next();
      // Each properties class has one or two object keys whose presence alone does not count. For
      // example, a ParagraphProperties whose only object key is 1073741824 returns false, while
      // the same key on a CharacterProperties returns true.
      if (!((((properties instanceof CharacterProperties)) && (((key == 1073741834) || (key == 1073741837)))) || (((properties instanceof ParagraphProperties)) && (key == 1073741824)) || ((((properties instanceof RevisionProperties)) && (key == 1073741831))) || ((((properties instanceof TableCellProperties)) && (key == 1073741830))) || ((((properties instanceof CellBorderProperties)) && (key == 1073741826))) || ((((properties instanceof TableProperties2)) && (key == 1073741828))) || ((((properties instanceof SectionProperties)) && (key == 1073741826)))))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Adds the properties to the pool table that matches their class and points element.index at the
   * new slot. For any other class it returns -1 and leaves element.index unchanged.
   */
  private static int storeProperties(ModelNode element, AbstractProperties properties)
  {
    PropertyPool store = element.getLayout();
    int index = -1;
    if ((properties instanceof CharacterProperties)) {
      index = store.addCharacterProperties((CharacterProperties)properties);
      element.index = index;
    }
    else if ((properties instanceof ParagraphProperties)) {
      index = store.addParagraphProperties((ParagraphProperties)properties);
      element.index = index;
    }
    else if ((properties instanceof SectionProperties)) {
      index = store.addSectionProperties((SectionProperties)properties);
      element.index = index;
    }
    else if ((properties instanceof TableProperties2)) {
      index = store.addTableProperties((TableProperties2)properties);
      element.index = index;
    }
    else if ((properties instanceof CellBorderProperties)) {
      index = store.addCellBorderProperties((CellBorderProperties)properties);
      element.index = index;
    }
    else if ((properties instanceof TableCellProperties)) {
      index = store.addTableCellProperties((TableCellProperties)properties);
      element.index = index;
    }
    return index;
  }

  /**
   * Run type 13 is the value callers treat as a comment reference.
   */
  private static boolean isComment(ModelNode element)
  {
    CharacterProperties runProperties = element.getLayout().getCharacterProperties(element.index);
    return 13 == runProperties.getRunType();
  }

  /**
   * Run type 14 is the value callers treat as a bookmark start.
   */
  private static boolean isBookmarkStart(ModelNode element) {
    CharacterProperties runProperties = element.getLayout().getCharacterProperties(element.index);
    return runProperties.getRunType() == 14;
  }

  /**
   * Only runs, paragraphs and sections are considered. If the node's revision is an insertion, or
   * is null, that value is returned. Otherwise the parent revision is returned when it is an
   * insertion. For example, a formatting revision whose parent is an insertion yields the parent.
   */
  private static RevisionProperties findInsertion(ModelNode element) {
    RevisionProperties result = null;
    ElementKind type = element.getKind();
    if ((type == WordElementTag.r) || (type == WordElementTag.p) || (type == WordElementTag.sect)) {
      RevisionProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isInsertion())) {
        RevisionProperties previous = annotation.getParentRevision();
        if ((previous != null) && (previous.isInsertion())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  /**
   * Same lookup as findInsertion, applied to deletions.
   */
  private static RevisionProperties findDeletion(ModelNode element) {
    RevisionProperties result = null;
    ElementKind type = element.getKind();
    if ((type == WordElementTag.r) || (type == WordElementTag.p) || (type == WordElementTag.sect)) {
      RevisionProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isDeletion())) {
        RevisionProperties previous = annotation.getParentRevision();
        if ((previous != null) && (previous.isDeletion())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  /**
   * Same lookup as findInsertion, applied to formatting revisions.
   */
  private static RevisionProperties findFormatting(ModelNode element) {
    RevisionProperties result = null;
    ElementKind type = element.getKind();
    if ((type == WordElementTag.r) || (type == WordElementTag.p) || (type == WordElementTag.sect)) {
      RevisionProperties annotation = ElementUtils.getAnnotation(element);
      if ((annotation != null) && (!annotation.isFormatting())) {
        RevisionProperties previous = annotation.getParentRevision();
        if ((previous != null) && (previous.isFormatting())) {
          result = previous;
        }
      } else {
        result = annotation;
      }
    }
    return result;
  }

  /**
   * Uses up one id from the counter each time it is called.
   */
  private RevisionProperties createAnnotation(String type) {
    String id = nextId();
    return newAnnotation(id, type);
  }

  /**
   * Stamps the current author, a timestamp and no target, and registers the author. The annotation
   * itself is not added to the registry here; callers do that through recordAnnotation, processRun
   * or addAnnotation.
   */
  private RevisionProperties newAnnotation(String id, String type) {
    String author = currentAuthor();
    RevisionProperties annotation = new RevisionProperties();
    String date = currentTimestamp();
    annotation.setId(id);
    annotation.setType(type);
    annotation.setAuthor(author);
    annotation.setTarget(null);
    annotation.setDate(date);
    putAnnotation(author, date);
    return annotation;
  }

  // Reformats every cell of every row, skipping each row's last child.
  private void formatRange(ModelNode table, DefaultDocumentEvent event) {
    // A row with one child reformats nothing, and a row with no children gives a count of -1, so
    // its loop is skipped.
    int rowCount = table.getChildCount();
    for (int row = 0; row < rowCount; row++) {
      int cellCount = table.getChild(row).getChildCount() - 1;
      for (int cell = 0; cell < cellCount; cell++) {
        reformatRun(table.getChild(row).getChild(cell), event);
      }
    }
  }

  /**
   * When the profile has no user name, a single tab is used instead, so authors compared with
   * equals elsewhere are never null or empty.
   */
  public static String currentAuthor()
  {
    String name = ProfileManager.getInstance().getUserName();

    if ((name == null) || (name.length() == 0)) {
      return "\t";
    }
    return name;
  }

  /**
   * Field 13 is Calendar.SECOND, so seconds are zeroed; milliseconds are not touched.
   */
  public static String currentTimestamp()
  {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.set(13, 0);
    return DateFormatter.format(calendar.getTime());
  }

  /**
   * Makes sure the element carries a formatting revision. A revision that already has original
   * data and belongs to the current author is left alone. One by another author is replaced by a
   * new revision that reuses the same id. With no original data, empty properties of the element's
   * kind are stripped, used as the original, and paired with a new id. The change is stored with a
   * non-significant edit.
   */
  private void reformatRun(ModelNode element, DefaultDocumentEvent event)
  {
    RevisionProperties annotation = ElementUtils.getAnnotation(element);
    AbstractProperties formatProperties = null;
    boolean changed = false;

    if (annotation != null) {
      formatProperties = annotation.getRevisionData();
    }
    if (formatProperties != null)
    {
      if (!annotation.getRevisionAuthor().equals(currentAuthor())) {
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
      // The current properties are duplicated instead of edited, because pooled properties may be
      // shared.
      AbstractProperties current = ElementUtils.getProperties(element);
      AbstractProperties updated;
      if (current == null) {
        updated = createProperties(element);
      }
      else {
        updated = current.duplicate();
      }
      setProperties(updated, annotation);
      annotation.setRevisionData(formatProperties);
      recordAnnotation(annotation, element, true);

      int index = storeProperties(element, updated);

      event.addEdit(new AttributeUndoableEdit(element, index, false));
    }
  }

  /**
   * Returns empty properties for runs, paragraphs, sections, tables, rows and cells, and null for
   * any other kind.
   */
  private static AbstractProperties createProperties(ModelNode element)
  {
    AbstractProperties properties = null;

    if (element.getKind() == WordElementTag.r)
      properties = new CharacterProperties();
    else if (element.getKind() == WordElementTag.p)
      properties = new ParagraphProperties();
    else if (element.getKind() == WordElementTag.sect)
      properties = new SectionProperties();
    else if (element.getKind() == WordElementTag.tbl)
      properties = new TableProperties2();
    else if (element.getKind() == WordElementTag.tr)
      properties = new CellBorderProperties();
    else if (element.getKind() == WordElementTag.tc) {
      properties = new TableCellProperties();
    }
    return properties;
  }

  /**
   * BEGIN_GROUP increments depth and END_GROUP decrements it; the result is true when depth is
   * zero afterwards. For BEGIN, insert, END: BEGIN gives 1 (false), insert stays 1 (false), and
   * END gives 0 (true), so the closing event is the one handled.
   */
  private boolean isOutermostEvent(DocumentEvent2 event) {
    if (event.getType().equals(EventType.BEGIN_GROUP))
      this.depth += 1;
    else if (event.getType().equals(EventType.END_GROUP)) {
      this.depth -= 1;
    }
    return this.depth == 0;
  }

  /**
   * Returns the character-properties index that inserted text should use. With tracking on, the
   * index is reused when the run is already a current-author insertion of run type 0, or of run
   * type 2 with no revision needed. Otherwise a copy gets a new Word.Insertion revision. With
   * tracking off, old revision markers are stripped from a copy.
   */
  public final int insertTracked(int index, Story story)
  {
    int result = index;
    CharacterProperties copy;
    if (isTrackingEnabled(story)) {
      CharacterProperties current = this.document.propertyStore.getCharacterProperties(result);
      RevisionProperties annotation = current.getAnnotationProp();
      if (((annotation == null) || (!annotation.isInsertion()) || (!annotation.getRevisionAuthor().equals(currentAuthor())) || (current.getRunType() != 0))
        && ((current.getRunType() != 2) || (ElementUtils.needsRevision(current))))
      {
        copy = current.duplicate2();
        RevisionProperties existing = copy.getAnnotationProp();
        if (existing != null) {
          // A top-level insertion loses key 1073741834, and a deletion nested inside an insertion
          // is detached from its parent. This keeps the new insertion from stacking on old
          // revision state.
          if ((existing.isInsertion()) && (existing.getParentRevision() == null)) {
            copy.remove(1073741834);
          }
          else if ((existing.isDeletion()) && (existing.getParentRevision() != null) && (existing.getParentRevision().isInsertion()))
            existing.setParentRevision(null);
        }
        RevisionProperties insertion = createAnnotation("Word.Insertion");
        copy.setAnnotationProp(insertion);
        result = this.document.propertyStore.addCharacterProperties(copy);
      }
    } else {
      // With tracking off, the copy is stored only if it had a revision; otherwise the original
      // index is returned unchanged.
      PropertyPool store = this.document.propertyStore;
      if (store.getCharacterProperties(result) != null)
        copy = store.getCharacterProperties(result).duplicate2();
      else {
        copy = new CharacterProperties();
      }
      RevisionProperties existing = copy.getAnnotationProp();
      if (existing != null) {
        if ((existing.isInsertion()) && (existing.getParentRevision() == null)) {
          copy.remove(1073741834);
        }
        else if ((existing.isDeletion()) && (existing.getParentRevision() != null) && (existing.getParentRevision().isInsertion()))
        {
          existing.setParentRevision(null);
        }
        result = store.addCharacterProperties(copy);
      }
    }
    return result;
  }

  /**
   * Pre-increments, so successive calls give consecutive ids above every id tracked so far.
   */
  public final String nextId()
  {
    return Integer.toString(++this.lastId);
  }

  public final int lastId()
  {
    return this.lastId;
  }

  /**
   * Adds to the list the ranges of every annotation with the given id.
   */
  public final List findRanges(String id, List list)
  {
    // Appends to and returns the caller's list, so results from several calls accumulate.
    Annotation2[] found = this.annotations.getAnnotationsBySerial(id);
    for (int i = 0; i < found.length; i++) {
      AnnotationRange[] ranges = found[i].getRanges();
      for (int j = 0; j < ranges.length; j++) {
        list.add(ranges[j]);
      }
    }
    return list;
  }

  /**
   * Gathers every range of every registered annotation of the given type into the caller's list
   * and returns it.
   */
  public final List collectAnnotations(String type, List list)
  {
    Annotation2[] found = (Annotation2[])((AnnotationList$AnnotationMap)this.annotations.annotationMaps.get(type)).values().toArray(new Annotation2[0]);
    for (int i = 0; i < found.length; i++) {
      AnnotationRange[] locations = found[i].getRanges();
      for (int j = 0; j < locations.length; j++) {
        list.add(locations[j]);
      }
    }
    return list;
  }

  /**
   * Only in revision mode. If the old properties already carry a formatting revision, that
   * revision is updated. Otherwise a new one is created that records the prior values. Tables and
   * cells then reformat their cells.
   */
  public final void applyFormatting(ModelNode element, AbstractProperties oldProperties, AbstractProperties newProperties, DefaultDocumentEvent event, boolean significant)
  {
    if (!ElementUtils.isRevisionMode(element.getDocument())) {
      return;
    }
    AbstractProperties updated = newProperties.duplicate();

    RevisionProperties annotation = null;

    if (oldProperties != null)
      annotation = extractProperties(oldProperties);
    if ((annotation != null) && (annotation.isFormatting()))
    {
      if (isFormattingNeeded(ElementUtils.difference(updated, oldProperties), element))
      {
        // For sections, all old fields are copied back over the new values, and only the value of
        // key 1073741826 from the new properties is kept.
        if (((oldProperties instanceof SectionProperties)) || ((newProperties instanceof SectionProperties)))
        {
          Object value = updated.getObject(1073741826);
          updated.copyFields(oldProperties, false);
          updated.setObject(1073741826, value);
        }
        else
        {
          // Compares against the revision's original data. If nothing meaningful is left, the user
          // has returned to the original, so the revision key is removed instead of kept.
          AbstractProperties remaining = ElementUtils.difference(updated, annotation.getRevisionData());
          if (!isFormattingNeeded(remaining, element)) {
            if ((updated instanceof CharacterProperties))
              updated.remove(1073741834);
            else if ((updated instanceof ParagraphProperties))
              updated.remove(1073741824);
            else if ((updated instanceof SectionProperties))
              updated.remove(1073741826);
            else if ((updated instanceof TableProperties2))
              updated.remove(1073741828);
            else if ((updated instanceof CellBorderProperties))
              updated.remove(1073741826);
            else if ((updated instanceof TableCellProperties))
              updated.remove(1073741830);
          }
          else {
            // The changed revision is copied and given a fresh id, and the copy is attached; the
            // object read from the properties is not renumbered.
            RevisionProperties current = extractProperties(updated);
            if (current != null) {
              RevisionProperties renumbered = (RevisionProperties)current.copy();
              renumbered.setId(nextId());
              setProperties(updated, renumbered);
            }
          }
        }
      }

      // In this branch the properties are stored and an edit is added even when no meaningful
      // difference was found.
      event.addEdit(new AttributeUndoableEdit(element, storeProperties(element, updated), significant));
    }
    else
    {
      // The baseline for the original values is a copy of the old properties, or empty properties
      // of the element's kind when there are none.
      AbstractProperties original;
      if (oldProperties != null)
        original = oldProperties.duplicate();
      else {
        original = createProperties(element);
      }
      if (isFormattingNeeded(ElementUtils.reverseDifference(updated, original), element)) {
        RevisionProperties formatting = createAnnotation("Word.Formatting");

        // A formatting change on content that already has another revision is chained to it. For
        // example, formatting an inserted run makes the insertion its parent, which findInsertion
        // later follows.
        if ((annotation != null) && (!annotation.isFormatting())) {
          formatting.setParentRevision(annotation);
        }
        setProperties(updated, formatting);

        applyDefaultAttributes(element, original);

        // For sections, original is rebuilt key by key. A key that original already holds is
        // dropped when the new value equals it. Otherwise the old value is recorded when it
        // differs from the new one.
        if (((oldProperties instanceof SectionProperties)) || ((newProperties instanceof SectionProperties)))
        {
          int booleanCount = newProperties.boolCount();

          // Boolean keys carry bit 0x20000000, and masking with 0xDFFFFFFF gives the slot index.
          // With boolCount 3 the loop visits 0x20000000 to 0x20000002.
          for (int key = 536870912; (key & 0xDFFFFFFF) < booleanCount; key++) {
            boolean newValue = newProperties.getBool(key);
            if (original.isBoolSet(key)) {
              if (newValue == original.getBool(key))
                original.remove(key);
            }
            else {
              boolean oldValue = oldProperties != null ? oldProperties.getBool(key) : false;
              if (oldValue != newValue)
                original.setBool(key, oldValue);
            }
          }
          int intCount = newProperties.intCount();
          for (int key = 0; key < intCount; key++) {
            int newValue = newProperties.getInt(key);
            if (original.isIntSet(key)) {
              if (newValue == original.getInt(key))
                original.remove(key);
            }
            else {
              // With no old properties, int values are compared against
              // SectionProperties.getDefaultSectionValue.
              int oldValue = oldProperties != null ? oldProperties.getInt(key) : SectionProperties.getDefaultSectionValue(key);
              if (oldValue != newValue)
                original.setInt(key, oldValue);
            }
          }
          int objectCount = newProperties.objectCount();
          // Object keys carry bit 0x40000000, and masking with 0xBFFFFFFF gives the slot index, in
          // the same way as the boolean loop.
          for (int key = 1073741824; (key & 0xBFFFFFFF) < objectCount; key++) {
            Object newValue = newProperties.getObject(key);
            if (original.isObjectSet(key)) {
              Object originalValue = original.getObject(key);
              // Only equal non-null values cancel out; when either value is null, the entry stays.
              if ((newValue != null) && (originalValue != null) && (newValue.equals(originalValue)))
                original.remove(key);
            }
            else {
              Object oldValue = oldProperties != null ? oldProperties.getObject(key) : null;

              // The old value, which may be null, is recorded whenever it differs from the new
              // one.
              if (newValue != null) {
                if (!newValue.equals(oldValue))
                  original.setObject(key, oldValue);
              }
              else if ((oldValue != null) && (!oldValue.equals(newValue)))
                original.setObject(key, oldValue);
            }
          }
        }
        formatting.setRevisionData(original);
        recordAnnotation(formatting, element, true);

        int index = storeProperties(element, updated);

        event.addEdit(new AttributeUndoableEdit(element, index, significant));
      }
    }

    // A cell reaches its table through parent.parent, cell to row to table. The table's own
    // revision is refreshed first, and then every cell is reformatted.
    if (element.getKind() == WordElementTag.tbl) {
      formatRange(element, event);
    } else if (element.getKind() == WordElementTag.tc) {
      ModelNode table = element.parent.parent;

      reformatRun(table, event);
      formatRange(table, event);
    }
  }

  /**
   * Registers annotations depth-first, children before the node. It is the counterpart of
   * collectRevisions and is used on added nodes.
   */
  public final void processRun(ModelNode element, boolean attachStory) {
    if ((element instanceof CompositeElement)) {
      for (int i = 0; i < element.getChildCount(); i++) {
        processRun(element.getChild(i), attachStory);
      }
    }
    addAnnotationFromRun(element, attachStory);
  }

  public final void addMarker(IndexedStory comment) {
    addAnnotationRecord(comment);
  }

  /**
   * Bookmarks whose target starts with "_" are not registered. The range comes from the bookmark
   * and is not resolved against a story here.
   */
  public final void addBookmark(Bookmark bookmark)
  {
    RevisionProperties annotation = bookmark.properties;
    String name = annotation.getTarget();
    if ((name != null) && (name.startsWith("_")))
      return;
    AnnotationRange location = new AnnotationRange();
    location.setStart(bookmark.getStart());
    location.setEnd(bookmark.getEnd());
    location.type = bookmark.storyIndex;
    this.annotations.addAnnotation(annotation, location);
    DateValue date = annotation.getDateValue();
    String author = annotation.getRevisionAuthor();
    if ((date != null) && (author != null))
      putAnnotation(annotation.getRevisionAuthor(), annotation.getDateValue().formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"));
    trackId(Integer.parseInt(annotation.getId()));
  }

  /**
   * Re-resolves only the first range of each comment and bookmark-start annotation, using the
   * story of the target document at the stored story index.
   */
  public final void remapPositions(TextDocument target)
  {
    AnnotationList list = this.annotations;

    for (Annotation2 annotation : (Collection<Annotation2>)((AnnotationList$AnnotationMap)list.annotationMaps.get("Word.Comment")).values()) {
      AnnotationRange location = annotation.getRanges()[0];
      location.resolvePositions(target.getStory(location.type));
    }

    for (Annotation2 annotation : (Collection<Annotation2>)((AnnotationList$AnnotationMap)list.annotationMaps.get("Word.Bookmark.Start")).values()) {
      AnnotationRange location = annotation.getRanges()[0];
      location.resolvePositions(target.getStory(location.type));
    }
  }

  /**
   * Leaf comment runs register their comment story's range. Leaf bookmark-start runs with field
   * 1073741839 set register the bookmark, skipping "_" names. Failures are logged and skipped.
   * Then at most one revision per node is registered, in the order insertion, deletion,
   * formatting. A formatting revision whose parent is an insertion is therefore registered as the
   * insertion.
   */
  public final void addAnnotationFromRun(ModelNode element, boolean attachStory)
  {
    if (element.isLeaf()) {
      CharacterProperties runProperties = element.getLayout().getCharacterProperties(element.index);

      if (isComment(element)) {
        if (element != null) {
          try {
            IndexedStory comment = (IndexedStory)element.getDocument().getStory(runProperties.getStoryId());
            AnnotationRange location = new AnnotationRange();
            location.setStart(comment.getStart());
            location.setEnd(comment.getEnd());
            location.type = comment.storyIndex;
            addAnnotation(element, comment.properties, location, attachStory);
          } catch (Exception exception) {
            TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
          }
        }
      }
      else if ((isBookmarkStart(element)) && (element != null)) {
        try {
          if (runProperties.isFieldSet(1073741839)) {
            Bookmark bookmark = runProperties.getBookmark();
            if ((bookmark.properties.getTarget() != null) && (bookmark.properties.getTarget().startsWith("_"))) {
              return;
            }
            AnnotationRange location = new AnnotationRange();
            location.setStart(bookmark.getStart());
            location.setEnd(bookmark.getEnd());
            location.type = element.story.storyIndex;
            addAnnotation(element, bookmark.properties, location, attachStory);
          }
        } catch (Exception exception) {
          TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
        }
      }
    }

    RevisionProperties insertion = findInsertion(element);
    RevisionProperties other;
    if (insertion != null)
      addAnnotationWithInfo(element, insertion, attachStory);
    else if ((other = findDeletion(element)) != null)
      addAnnotationWithInfo(element, other, attachStory);
    else if ((other = findFormatting(element)) != null)
      addAnnotationWithInfo(element, other, attachStory);
  }

  /**
   * A null comment is ignored. The registry entry is added before putAnnotation, so a null date
   * still leaves it registered while the author and id steps are skipped and the exception is
   * logged.
   */
  public final void addAnnotationRecord(IndexedStory comment)
  {
    if (comment == null) {
      return;
    }
    try {
      RevisionProperties annotation = comment.properties;
      AnnotationRange location = new AnnotationRange();
      location.setStart(comment.getStart());
      location.setEnd(comment.getEnd());
      location.type = comment.storyIndex;
      this.annotations.addAnnotation(annotation, location);
      putAnnotation(annotation.getRevisionAuthor(), annotation.getDateValue().formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"));
      trackId(Integer.parseInt(annotation.getId()));
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  /**
   * With tracking on, walks the tokens in order and rewrites their offsets so that inserted
   * content carries insertion revisions. Rows of tagType 1 get an insertion owner, and cells of
   * tagType 1 set a flag when they continue a vertical merge. Each token with text whose run type
   * is 0 gets its own new insertion.
   */
  public final void applyInsertionOps(ElementToken[] specs, Story story)
  {
    if (isTrackingEnabled(story)) {
      ElementToken previous = null;
      boolean mergedCell = false;
      String groupId = null;

      for (int k = 0; k < specs.length; k++) {
        ElementToken spec = specs[k];
        int attributeIndex = spec.offset;
        ElementKind type = spec.kind;

        switch (spec.tagType) {
        case 1:
          if (type == WordElementTag.tr) {
            CellBorderProperties existing = this.document.propertyStore.getCellBorderProperties(attributeIndex);
            CellBorderProperties rowProperties;
            if (existing != null) {
              rowProperties = (CellBorderProperties)existing.copy();
            }
            else rowProperties = new CellBorderProperties();

            rowProperties.setOwner(createAnnotation("Word.Insertion"));
            attributeIndex = this.document.propertyStore.addCellBorderProperties(rowProperties);
            spec.offset = attributeIndex;
            break;
          }
          if (type == WordElementTag.tc) {
            TableCellProperties cellProperties = this.document.propertyStore.getTableCellProperties(attributeIndex);

            // The flag stays set until the next tagType 2 cell token clears it.
            mergedCell = ((cellProperties != null) && (cellProperties.getVmerge() == TableCellProperties.Vmerge.Continue)) || mergedCell;
          }
          break;
        case 2:
          if ((type != null) && (type == WordElementTag.tc)) {
            // Here previous is the last earlier token that had text, so a tagType 2 cell token
            // needs one before it or this dereference fails.
            int previousIndex = previous.offset;

            CharacterProperties runProperties = this.document.propertyStore.getCharacterProperties(previousIndex);

            // Unless a merged cell was seen, a run of type 5 on the previous token has its old
            // insertion markers stripped. The stripped copy is stored only when the run had a
            // revision.
            if ((!mergedCell) && (runProperties.getRunType() == 5)) {
              CharacterProperties copy = runProperties.duplicate2();

              RevisionProperties annotation = copy.getAnnotationProp();
              if (annotation != null) {
                if ((annotation.isInsertion()) && (annotation.getParentRevision() == null))
                  copy.remove(1073741834);
                else if ((annotation.isDeletion()) && (annotation.getParentRevision() != null) && (annotation.getParentRevision().isInsertion())) {
                  annotation.setParentRevision(null);
                }
                previous.offset = this.document.propertyStore.addCharacterProperties(copy);
              }
            }

            mergedCell = false;
          }
          break;
        default:
          break;
        }

        if (spec.getTextLength() > 0) {
          PropertyPool store = this.document.propertyStore;
          CharacterProperties runProperties = store.getCharacterProperties(attributeIndex);

          if (runProperties.getRunType() == 0) {
            groupId = groupId == null ? nextId() : groupId;
            CharacterProperties copy = runProperties.duplicate2();
            copy.setAnnotationProp(createAnnotation("Word.Insertion"));
            spec.offset = store.addCharacterProperties(copy);
          }
        }
        else {
          // A token without text makes previous stay as it was, so previous always names the last
          // token that had text, or null.
          spec = previous;
          groupId = null;
        }
        previous = spec;
      }
    }
  }

  /**
   * Returns false at once when tracking is off. Otherwise it walks the range run by run.
   * Own-author deletions are left as they are, and runs that are not yet revisions are marked
   * deleted. It returns false at the first own-author top-level insertion, or at a revision whose
   * relevant author differs, without ending or firing the event. When the walk finishes, the event
   * is ended, fired and sent as an undo event, and the result is true.
   */
  public final boolean trackEdit(DefaultDocumentEvent event, Story story)
  {
    if (isTrackingEnabled(story)) {
      Range2 range = event.getRange();
      ModelNode element = null;
      CharacterProperties runProperties = null;
      RevisionProperties annotation = null;

      story.elementBuffer.prepareRemove(range.getStart(), range.getLength(), event);

      // Each step jumps to the current run's end, so every run is visited once, including after
      // continue.
      for (int offset = range.getStart(); offset < range.getEnd(); offset = element.getEnd()) {
        element = story.getCharacterElement(offset);

        PropertyPool store = element.getLayout();
        runProperties = store.getCharacterProperties(element.index);
        annotation = runProperties.getAnnotationProp();

        // A type-5 run at the start of a cell that continues a vertical merge is skipped.
        if ((runProperties.getRunType() == 5) && (story.getCellElement(offset) != null) && (story.getCellElement(offset).getStart() == element.getStart()))
        {
          TableCellProperties cellProperties = store.getTableCellProperties(story.getCellElement(offset).index);

          if ((cellProperties != null) && (cellProperties.getVmerge() == TableCellProperties.Vmerge.Continue)) continue;
        }

        // An insertion by another author is marked deleted. For a nested insertion, a parent by
        // another author stops the walk, and a parent by the current author leaves the run alone.
        if ((annotation != null) && (annotation.isInsertion())) {
          if (annotation.getParentRevision() != null) {
            if (!annotation.getParentRevision().getRevisionAuthor().equals(currentAuthor())) {
              return false;
            }
          } else {
            if (annotation.getRevisionAuthor().equals(currentAuthor()))
              return false;
            markDeleted(element, event);
          }
        }
        else if ((annotation != null) && (annotation.isDeletion()))
        {
          if (!annotation.getRevisionAuthor().equals(currentAuthor()))
            return false;
        }
        else markDeleted(element, event);
      }
      event.end();
      this.document.fireEvent(event);

      this.document.fireUndoEvent(new UndoableEditEvent(this, event));
      return true;
    }

    return false;
  }

  /**
   * Delegates with attachStory true.
   */
  public final void recordAnnotation(RevisionProperties annotation, ModelNode element, boolean significant)
  {
    recordAnnotationFull(annotation, element, false, true);
  }

  /**
   * Comment revisions take their range from the comment story named by the element's run. Other
   * revisions take the element's own range, and a null element registers a null location. When
   * attachStory is set, positions are resolved against the story.
   */
  public final void recordAnnotationFull(RevisionProperties annotation, ModelNode element, boolean significant, boolean attachStory)
  {
    try {
      if (annotation != null) {
        AnnotationRange location = null;

        if (element != null) {
          if (annotation.isComment()) {
            IndexedStory comment = (IndexedStory)element.getDocument().getStory(element.getLayout().getCharacterProperties(element.index).getStoryId());

            location = new AnnotationRange();

            location.setStart(comment.getStart());
            location.setEnd(comment.getEnd());
            location.type = comment.storyIndex;

            if (attachStory)
            {
              location.resolvePositions(comment.document.getStory(comment.storyIndex));
            }
          }
          else
          {
            location = new AnnotationRange();
            location.setStart(element.getStart());
            location.setEnd(element.getEnd());
            location.type = element.story.storyIndex;
            if (attachStory) {
              location.resolvePositions(element.story);
            }
          }
        }
        this.annotations.addAnnotation(annotation, location);

        // A present author with a null date throws here. The exception is caught below, leaving
        // the annotation registered but its id not tracked.
        if (annotation.getRevisionAuthor() != null) {
          putAnnotation(annotation.getRevisionAuthor(), annotation.getDateValue().formatDate("yyyy-MM-dd'T'HH:mm:ss'Z'"));
        }
        trackId(Integer.parseInt(annotation.getId()));
      }
    } catch (Exception exception) {
      TFLog.d(TFLog.Category.DEFAULT, exception.getMessage(), exception);
    }
  }

  private void notifyListeners()
  {
    // Notification runs while holding the listener list's lock; each listener's onChanged is
    // called once.
    synchronized (this.listenerList) {
      EventListener[] listeners = this.listenerList.getListeners(AnnotationListener.class);
      for (int i = 0; i < listeners.length; i++) {
        AnnotationListener listener = (AnnotationListener)listeners[i];
        Arrays.sort(this.entries.values().toArray());
        listener.onChanged();
      }
    }
  }

  @Override
  public final void insertUpdate(DocumentEvent2 modelEvent)
  {
    // Events inside a group are ignored until the closing END_GROUP brings depth back to zero.
    if (!isOutermostEvent(modelEvent)) {
      return;
    }
    DocumentEvent2 source = modelEvent;
    // Undo and redo wrap the real event, so it is unwrapped before its edits are read.
    if ((modelEvent instanceof UndoableChangeWrapper))
      source = ((UndoableChangeWrapper)modelEvent).documentEvent;
    if ((source instanceof DefaultDocumentEvent)) {
      DefaultDocumentEvent documentEvent = (DefaultDocumentEvent)source;

      for (int i = 0; i < documentEvent.getEditCount(); i++) {
        if ((documentEvent.getEdit(i) instanceof ElementChangeEvent)) {
          ElementChangeEvent change = (ElementChangeEvent)documentEvent.getEdit(i);
          if (change != null) {
            // Annotations of removed subtrees are dropped before added subtrees register theirs,
            // so a node that was replaced ends up registered.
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

  @Override
  public final void removeUpdate(DocumentEvent2 modelEvent)
  {
    // Same grouping rule as insertUpdate.
    if (!isOutermostEvent(modelEvent)) {
      return;
    }
    DocumentEvent2 source = modelEvent;
    if ((modelEvent instanceof UndoableChangeWrapper))
      source = ((UndoableChangeWrapper)modelEvent).documentEvent;
    if ((source instanceof DefaultDocumentEvent)) {
      DefaultDocumentEvent documentEvent = (DefaultDocumentEvent)source;

      for (int i = 0; i < documentEvent.getEditCount(); i++) {
        if ((documentEvent.getEdit(i) instanceof ElementChangeEvent)) {
          ElementChangeEvent change = (ElementChangeEvent)documentEvent.getEdit(i);
          if (change != null) {
            for (int j = 0; j < change.getRemoved().length; j++) {
              ModelNode removed = change.getRemoved()[j];
              // Unlike insertUpdate, only removed or added nodes that are themselves runs are
              // processed; paragraphs and other kinds at this level are ignored.
              if (removed.getKind() == WordElementTag.r) {
                collectRevisions(removed);
              }
            }

            for (int j = 0; j < change.getAdded().length; j++) {
              ModelNode added = change.getAdded()[j];
              if (added.getKind() == WordElementTag.r) {
                processRun(added, true);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Does not call isOutermostEvent, so group events arriving here do not change depth.
   */
  @Override
  public final void changedUpdate(DocumentEvent2 modelEvent) {}

  /**
   * Must be the last call: document and listenerList are null afterwards. The raw listener array
   * holds class and listener pairs, so the loop steps by two from the end.
   */
  public final void dispose()
  {
    this.document = null;

    Object[] listeners = this.listenerList.getListenerList();

    for (int i = listeners.length - 2; i >= 0; i -= 2)
      this.listenerList.removeListener((Class)listeners[i], (EventListener)listeners[(i + 1)]);
    this.listenerList = null;
  }
}
