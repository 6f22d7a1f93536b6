package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.constant.SpecialChars;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEnd;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStart;
import com.tf.write.filter.xmlmodel.annotation.CommentEnd;
import com.tf.write.filter.xmlmodel.annotation.CommentStart;
import com.tf.write.filter.xmlmodel.annotation.RowBookmarkEnd;
import com.tf.write.filter.xmlmodel.annotation.RowBookmarkStart;
import com.tf.write.filter.xmlmodel.annotation.RowCommentEnd;
import com.tf.write.filter.xmlmodel.annotation.RowCommentStart;
import com.tf.write.filter.xmlmodel.wordml.AmlDate;
import com.tf.write.filter.xmlmodel.wordml.AmlDocument;
import com.tf.write.filter.xmlmodel.wordml.AmlElement;
import com.tf.write.filter.xmlmodel.wordml.AmlParagraph;
import com.tf.write.filter.xmlmodel.wordml.AmlParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.AmlRowItem;
import com.tf.write.filter.xmlmodel.wordml.AmlRun;
import com.tf.write.filter.xmlmodel.wordml.AmlRunParagraph;
import com.tf.write.filter.xmlmodel.wordml.AmlTable;
import com.tf.write.filter.xmlmodel.wordml.AmlTableGrid;
import com.tf.write.filter.xmlmodel.wordml.AmlTableRow;
import com.tf.write.filter.xmlmodel.wordml.AmlTableRowProperties;
import com.tf.write.filter.xmlmodel.wx.WxContainer;
import com.tf.write.filter.xmlmodel.wx.WxElement;
import com.tf.write.model.CommentStory;
import com.tf.write.model.Document;
import com.tf.common.api.Element;
import com.tf.write.model.ElementType;
import com.tf.write.model.Node;
import com.tf.write.model.PropertyStore;
import com.tf.write.model.Range;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.AnnotationProperties;
import com.tf.write.model.properties.ListProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphPropertyResolver;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.filter.xmlmodel.wordml.TableRowProperties;
import com.tf.write.model.struct.ColumnWidths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

/**
 * Converts AML elements into document model elements. The maps and pendingItems keep state between
 * calls, so the start and end of a bookmark or comment can sit in different elements.
 */
public final class TableXmlFilter implements ListenerAware {

    /**
     * list가 명시되지 않았지만 base style에 list가 있는 문단에 적용하는 기본 list 속성.
     */
    private static final ListProperties defaultListInstance = new ListProperties();

    /** key: AML comment id, value: comment story id */
    private HashMap cache = new HashMap();

    /**
     * key: AML bookmark id, value: 문서의 bookmark id
     */
    private HashMap bookmarkIdMap = new HashMap();

    /**
     * convert하고 처리되지 않은 객체들을 여기서 관리한다. bookmark나 comment의 시작에서 만든 run을 가지고 있다가
     * 다음 문단을 만났을때에 그 문단에 포함시킨다.
     */
    private ArrayList pendingItems = new ArrayList();

    private HashMap borderCache = new HashMap();

    /**
     * Converts an AML element into document model elements.
     * 
     * @param amlRoot
     *            the root of the AML document
     * @param amlElement
     *            the element to convert
     * @param story
     *            the node to which the converted elements are added
     * @param errorIgnore
     *            passed on to the nested conversions
     */
    private void convertElement(AmlDocument amlRoot, AmlElement amlElement, Node story, boolean errorIgnore) {
        if (amlElement instanceof AmlParagraph) {
            PropertyStore propertyPool = story.getPropertyPool();

            AmlParagraph amlParagraph = (AmlParagraph) amlElement;
            Element paragraph = story.story.createElement(ElementType.PARAGRAPH, story);

            story.appendChild(paragraph);

            AmlParagraphProperties paraStyle = amlParagraph.getProperties();
            if (paraStyle != null) {
                ParagraphProperties props = convertParagraphProperties(amlRoot, story.story.document, paraStyle, story, null, errorIgnore);

                // Apply list properties
                ListProperties listProps = props.getListProperties();
                Document doc = paragraph.story.document;
                if (listProps != null) {
                    doc.getListManager().applyListProperties(paragraph, listProps);

                } else { //listProps ==null
                    // list가 명시되지 않은 경우, base style에 list가 있으면 default list를 적용

                    PropertyStore propPool = doc.propertyStore;
                    int styleIndex = props.getStyleIndex();
                    if (styleIndex != -1) {
                        Style parentStyle = (Style) propPool.getStyle(styleIndex);
                        int baseStyleIndex = parentStyle.getBaseStyleIndex();

                        // Only the direct base style is checked. The shared static instance is set
                        // here, so changing it would affect every paragraph that got this default.
                        if (baseStyleIndex != -1 && propPool.getParagraphProperties(baseStyleIndex).getListProperties() != null) {
                            props.setListProperties(defaultListInstance);
                        }
                    }
                }

                // Stored after the list default is applied, so the pool keeps the final list
                // properties. The frame check reads them back from the pool.
                paragraph.index = propertyPool.addParagraphProperties(props);

                if (paragraph.getPropertyPool().getParagraphProperties(paragraph.index).getFrameProperties() != null) {
                    doc.registerFrame(paragraph, false);
                }

            }

            // Ranges left by BookmarkStart and CommentStart are attached here to the next full
            // paragraph, before its own runs are converted. AmlRunParagraph does not flush them,
            // so they wait for a later AmlParagraph.
            if (pendingItems.size() > 0) {
                Document doc = paragraph.story.document;
                for (int i = 0; i < pendingItems.size(); i++) {
                    Range run = (Range) pendingItems.get(i);
                    run.owner = paragraph;

                    insertMarkText(paragraph, run, SpecialChars.OBJECT_MARK);
                    RunProperties runProps = doc.propertyStore.getRunProperties(run.propertyIndex);

                    Bookmark bookmark = null;
                    // The bookmark is read only when this property is set. A run without it is
                    // treated as a comment reference.
                    if (runProps.hasProperty(1073741839)) {
                        bookmark = runProps.getBookmark();
                    }
                    if (bookmark != null) { // bookmark
                        if (bookmarkIdMap.get(bookmark.id) == null) {
                            doc.registerRange(run, false);
                        } else {
                            bookmark.start = paragraph.story.getLength();
                        }
                    } else {
                        if (runProps.getCommentStoryId() != -1) {// annotation reference
                            CommentStory comment = (CommentStory) doc.getStory(runProps.getCommentStoryId());
                            // Overwrites the start recorded at CommentStart. The length is read
                            // after the object mark is inserted.
                            comment.start = run.story.getLength();
                        } else {
                            TFLog.e(TFLog.Category.DEFAULT, "Sect\uc5d0 \uc774\uc0c1\ud55c Run\uc774 \ub4e4\uc5b4\uc628\ub2e4!");
                        }
                    }
                }
                // Cleared so that each pending range is attached to one paragraph only.
                pendingItems.clear();
            }

            int size = amlParagraph.getChildCount();
            for (int j = 0; j < size; j++) {
                convertRun(amlRoot, amlParagraph.getChild(j), null, paragraph, errorIgnore);
            }

            // Resolved after the runs are converted. Its run properties index is the starting
            // point for the end mark.
            ParagraphProperties pp = ParagraphPropertyResolver.resolve(paragraph);

            // SectionMark
            Range sectionMark = paragraph.story.createRange(paragraph);

            insertMarkText(paragraph, sectionMark, SpecialChars.SECTION_MARK);
            sectionMark.propertyIndex = pp.getRunPropertiesIndex();

            PropertyStore pp1 = sectionMark.story.document.propertyStore;

            // The paragraph's run properties are copied before mark type 5 is set, so the stored
            // set at that index is not changed. If the index points to nothing, the index is kept
            // as is, without a mark type.
            if (sectionMark.propertyIndex != -1) {
                RunProperties existingProps = pp1.getRunProperties(sectionMark.propertyIndex);

                if (existingProps != null) {
                    RunProperties ap = existingProps.copy();
                    ap.setMarkType(5);
                    sectionMark.propertyIndex = pp1.addRunProperties(ap);
                }
            } else {
                // With no run properties on the paragraph, the mark gets a fresh set that carries
                // only the mark type.
                RunProperties ap1 = new RunProperties();
                ap1.setMarkType(5);
                sectionMark.propertyIndex = pp1.addRunProperties(ap1);

            }

        } else if (amlElement instanceof AmlTable) {

            AmlTable amlTable = (AmlTable) amlElement;
            Document doc = story.story.document;

            Element table = story.story.createElement(ElementType.TABLE, story);
            story.appendChild(table);

            TableProperties sectProps = convertTableProperties(amlRoot, doc, amlTable.properties, story, errorIgnore);
            AmlTableGrid grid = amlTable.grid;

            // An explicit grid is used as is, and no cell offsets are merged.
            if (grid != null && grid.columnWidths != null && grid.columnWidths.length > 0) {

                // Apply COLWIDTH property
                ColumnWidths colWidths = new ColumnWidths(grid.columnWidths);
                sectProps.setTableGrid(colWidths);

                // Convert each table rows
                int rowCount = amlTable.rows.size();
                for (int i = 0; i < rowCount; i++) {

                    AmlRowItem amlRow = amlTable.getRow(i);
                    Element row = table.story.createElement(ElementType.TABLE_ROW,
                            table);

                    // row 단위의 comment, bookmark 표시
                    if (amlRow.isMarker()) {
                        if (amlRow instanceof RowCommentStart) {
                            TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level comment-start");
                        } else if (amlRow instanceof RowCommentEnd) {
                            int amlKey = Integer.valueOf(((RowCommentEnd) amlRow).id).intValue();
                            // The id must have been put in cache by a CommentStart. The value is
                            // unboxed without a null check.
                            int storyKey = ((Integer) cache.get(amlKey)).intValue();

                            CommentStory comment = (CommentStory) table.story.document.getStory(storyKey);
                            comment.end = table.story.getLength();
                        } else if (amlRow instanceof RowBookmarkStart) {
                            TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level bookmark-start");
                        } else if (amlRow instanceof RowBookmarkEnd) {
                            int amlKey = Integer.valueOf(((RowBookmarkEnd) amlRow).id).intValue();
                            Integer bid = (Integer) bookmarkIdMap.get(amlKey);
                            if (bid != null) {
                                Document d2 = table.story.document;
                                Bookmark bookmark = d2.bookmarkManager.get(bid.intValue());
                                bookmark.end = table.story.getLength();
                                d2.addBookmark(bookmark);

                                // Removing the entry makes any later end for the same id a no-op.
                                bookmarkIdMap.remove(amlKey);
                            }
                        }
                        continue;
                    }

                    AmlTableRow amlCells = (AmlTableRow) amlRow;

                    AmlTableRowProperties rowProps = amlCells.properties;
                    if (rowProps != null) {
                        TableRowProperties borders = convertRowProperties(amlRoot, rowProps, table,
                                table.story.document, errorIgnore);
                        row.index = table.getPropertyPool().addRowProperties(borders);
                    }

                    // Convert each table cells
                    int cellCount = amlCells.getCellCount();
                    for (int j = 0; j < cellCount; j++) {
                        processElement(amlRoot, amlCells.getCell(j), row, errorIgnore);
                    }

                    // Rows that end up with no cells are never added to the table. completeRow
                    // runs only on rows that were appended.
                    if (row.childCount > 0) {
                        table.appendChild(row);
                        completeRow(row, true);
                    }
                }
                grid.clear();

            } else {
                // Obtain colwidth infos: if the first row has cell offsets, merge the offsets of
                // all rows, otherwise compute them from the table.
                AmlRowItem amlRow = amlTable.getRow(0);

                // When the first row is a marker, no rows are converted and no grid is set, but
                // the table properties are still stored below.
                if (!amlRow.isMarker()) {

                    Vector grid2 = ((AmlTableRow) amlRow).getCellOffsets();
                    int[] colwidths = null;
                    // At least two offsets are needed, since widths are differences between
                    // neighbouring offsets. grid2 is then rebuilt from every non-marker row, not
                    // only the first.
                    if (grid2 != null && grid2.size() > 1) {
                        grid2 = new Vector();
                        int rowCount = amlTable.rows.size();
                        for (int i = 0; i < rowCount; i++) {
                            AmlRowItem amlRow2 = amlTable.getRow(i);
                            if (amlRow2.isMarker()) {
                                continue;
                            }
                            AmlTableRow amlCells = (AmlTableRow) amlRow2;
                            int left = 0;

                            if (amlCells.getCellOffsets() == null) {
                                grid2 = null;
                                break;
                            }

                            // Merge the cell offsets of this row into the sorted grid.
                            int cellCount = amlCells.getCellOffsets().size();
                            // Merges this row's offsets into the ascending list grid2 and drops
                            // duplicates. left is not reset between cells, so the scan resumes
                            // where the previous offset landed. The list stays sorted only while
                            // each row's offsets ascend. Example: rows {0,100,300} and {0,200,300}
                            // give {0,100,200,300}.
                            for (int j = 0; j < cellCount; j++) {
                                int rightXPos = ((Integer) amlCells.getCellOffsets()
                                        .elementAt(j)).intValue();
                                for (; left < grid2.size(); left++) {
                                    int px = ((Integer) grid2.elementAt(left))
                                            .intValue();
                                    if (rightXPos < px) {
                                        grid2.insertElementAt(new Integer(rightXPos), left);
                                        break;
                                    } else if (rightXPos == px) {
                                        break;
                                    }
                                }

                                if (left == grid2.size()) {
                                    grid2.addElement(new Integer(rightXPos));
                                }
                            }
                        }

                        // The first merged offset is the table's left edge, so n offsets give n-1
                        // widths: {0,100,200,300} becomes {100,100,100}.
                        int p0 = ((Integer) grid2.get(0)).intValue();
                        colwidths = new int[grid2.size() - 1];
                        for (int i = 1, j = 0, count = grid2.size(); i < count; i++, j++) {
                            int p1 = ((Integer) grid2.elementAt(i)).intValue();
                            colwidths[j] = p1 - p0;
                            p0 = p1;
                        }
                    } else {
                        // These offsets are right edges measured from zero, so every offset gives
                        // a width, one slot more than in the merged case: {100,250} becomes
                        // {100,150}.
                        grid2 = computeColumnOffsets(amlTable);
                        colwidths = new int[grid2.size()];
                        int lastXPos = 0;
                        for (int i = 0, count = grid2.size(); i < count; i++) {
                            int rightXPos = ((Integer) grid2.elementAt(i)).intValue();
                            colwidths[i] = rightXPos - lastXPos;
                            lastXPos = rightXPos;
                        }
                    }

                    // Apply COLWIDTH property
                    ColumnWidths colWidths = new ColumnWidths(colwidths);
                    sectProps.setTableGrid(colWidths);

                    // Convert each table rows
                    int rowCount = amlTable.rows.size();
                    for (int i = 0; i < rowCount; i++) {

                        amlRow = amlTable.getRow(i);

                        // row 단위의 comment, bookmark 표시
                        if (amlRow.isMarker()) {
                            if (amlRow instanceof RowCommentStart) {
                                TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level comment-start");
                            } else if (amlRow instanceof RowCommentEnd) {
                                int amlKey = Integer.valueOf(((RowCommentEnd) amlRow).id).intValue();
                                int storyKey = ((Integer) cache.get(amlKey)).intValue();

                                CommentStory comment = (CommentStory) story.story.document.getStory(storyKey);
                                comment.end = story.story.getLength();
                            } else if (amlRow instanceof RowBookmarkStart) {
                                TFLog.d(TFLog.Category.DEFAULT, "appeared <w:tr> level bookmark-start");
                            } else if (amlRow instanceof RowBookmarkEnd) {
                                int amlKey = Integer.valueOf(((RowBookmarkEnd) amlRow).id).intValue();
                                Integer bid = (Integer) bookmarkIdMap.get(amlKey);
                                if (bid != null) {
                                    Bookmark bookmark = doc.bookmarkManager.get(bid.intValue());
                                    bookmark.end = story.story.getLength();
                                    doc.addBookmark(bookmark);

                                    bookmarkIdMap.remove(amlKey);
                                }
                            }
                            continue;
                        }

                        AmlTableRow amlCells = (AmlTableRow) amlRow;
                        Element row = table.story.createElement(ElementType.TABLE_ROW, table);

                        // Rows with their own offsets are mapped onto grid2 as built above. Rows
                        // without offsets get their spans from grid2.
                        if (amlCells.getCellOffsets() != null) {
                            replaceGridSpans(amlCells, grid2);// Post-processing,
                                                              // replacing
                                                              // GridSpans
                            applyCellProperties(amlRoot, amlCells, row, table, errorIgnore);

                        } else {
                            applyGridSpans(amlRoot, amlCells, row, table, grid2, errorIgnore);
                        }
                        if (row.childCount > 0) {
                            table.appendChild(row);
                            completeRow(row, true);
                        }
                    }
                }
            }

            PropertyStore pm = doc.propertyStore;
            // Stored after all rows, so the column grid set above is part of the saved properties.
            table.index = pm.addTableProperties(sectProps);

        } else if (amlElement instanceof WxElement) {
            // nothing to convert for this element
        } else if (amlElement instanceof WxContainer) {
            // The container is converted against the story, not against the node passed in.
            convertAux(amlRoot, (WxContainer) amlElement, story.story, errorIgnore);
        } else if (amlElement instanceof AmlRunParagraph) {

            // Unlike a full paragraph, this branch skips list defaults, pending marks and the
            // closing section mark.
            AmlRunParagraph amlParagraph = (AmlRunParagraph) amlElement;
            AmlParagraphProperties paraStyle = amlParagraph.properties;

            Element paragraph = story.story.createElement(ElementType.PARAGRAPH, story);
            story.appendChild(paragraph);

            if (paraStyle != null) {
                ParagraphProperties props = convertParagraphProperties(amlRoot, story.story.document, paraStyle, story, null, errorIgnore);
                paragraph.index = paragraph.getPropertyPool().addParagraphProperties(props);
            }

            Enumeration em = amlParagraph.runs.elements();
            while (em.hasMoreElements()) {
                convertRun(amlRoot, (AmlRun) em.nextElement(), null, paragraph, errorIgnore);
            }

        } else if (amlElement instanceof BookmarkStart) {
            BookmarkStart amlObject = (BookmarkStart) amlElement;
            AnnotationProperties props = new AnnotationProperties();
            props.setAuthor(amlObject.getAuthor());
            AmlDate amlDate = amlObject.createDate;
            if (amlDate != null) {
                props.setCreateDate(amlDate.toString());
            }
            String amlId = amlObject.id;
            props.setId(amlId);
            props.setName(amlObject.getName());
            props.setInitials(amlObject.initials);
            props.setType("Word.Bookmark.Start");

            Document doc = story.story.document;
            // 문서 안에서 쓸 bookmark id를 새로 부여한다.
            int bookmarkId = doc.bookmarkManager.nextId();

            // A fresh document-wide id is assigned. bookmarkIdMap links it to the AML id until the
            // matching end arrives.
            Bookmark bookmark = doc.bookmarkManager.get(bookmarkId);
            bookmark.properties = props;
            bookmark.storyId = story.story.storyId;

            // bookmark
            RunProperties ap = new RunProperties();
            ap.setMarkType(14);
            ap.setBookmark(bookmark);

            // sectionMark
            Range sectionMark = story.story.createRange((Node) null);
            // The range has no owner yet. It stays pending until the next paragraph takes it.
            sectionMark.propertyIndex = sectionMark.getPropertyPool().addRunProperties(ap);

            pendingItems.add(sectionMark);

            // The start is set before the mark exists and skips one object mark. The flush in the
            // paragraph branch inserts that mark before the paragraph's runs.
            bookmark.start = sectionMark.story.getLength() + SpecialChars.OBJECT_MARK.length();

            // parseInt throws on a non-numeric id. Keys are boxed ints here and in every lookup,
            // so they compare equal.
            bookmarkIdMap.put(Integer.parseInt(amlId), bookmarkId);

        } else if (amlElement instanceof BookmarkEnd) {
            Document doc = story.story.document;
            int amlKey = Integer.valueOf(((BookmarkEnd) amlElement).id).intValue();
            Integer bid = (Integer) bookmarkIdMap.get(amlKey);
            // An end whose id has no recorded start, or was already closed, is ignored. The end is
            // never placed before getMinEnd().
            if (bid != null) {
                int intBid = bid.intValue();
                Bookmark bookmark = doc.bookmarkManager.get(intBid);
                bookmark.end = story.story.getLength();

                // end offset 보정
                int minEnd = bookmark.getMinEnd();
                if (minEnd > bookmark.getEnd()) {
                    bookmark.end = minEnd;
                }
                doc.addBookmark(bookmark);

                bookmarkIdMap.remove(amlKey);
            }
        } else if (amlElement instanceof CommentStart) { // comment start
            CommentStart amlObject = (CommentStart) amlElement;
            AnnotationProperties props = new AnnotationProperties();
            props.setAuthor(amlObject.getAuthor());
            AmlDate amlDate = amlObject.createDate;
            if (amlDate != null) {
                props.setCreateDate(amlDate.toString());
            }
            String amlId = amlObject.id;
            props.setId(amlId);
            props.setName(amlObject.getName());
            props.setInitials(amlObject.initials);
            props.setType("Word.Comment");

            Document doc = story.story.document;
            // Each comment gets its own story, whose parent is the current story. The start set
            // here is provisional; the flush in the paragraph branch overwrites it.
            int storyId = doc.createStory(ElementType.COMMENT);
            CommentStory comment = (CommentStory) doc.getStory(storyId);
            comment.parentStoryId = story.story.storyId;
            comment.start = story.story.getLength();
            comment.properties = props;

            // annotation
            RunProperties ap = new RunProperties();
            ap.setMarkType(13);
            ap.setCommentStoryId(storyId);

            // sectionMark
            Range sectionMark = story.story.createRange((Node) null);
            sectionMark.propertyIndex = sectionMark.getPropertyPool().addRunProperties(ap);

            pendingItems.add(sectionMark);
            // Maps the AML comment id to this story id so the matching end can find it.
            cache.put(Integer.parseInt(amlId), storyId);
        } else if (amlElement instanceof CommentEnd) { // comment end

            Document doc = story.story.document;
            // The key comes from convertAnnotation's numeric id, not from the element's id field,
            // and it must parse as an int.
            int key = Integer.parseInt(convertAnnotation(amlRoot, (CommentEnd) amlElement, null,
                    story, doc, null, errorIgnore).getNumericId());
            Object value = cache.get(key);
            // Unknown ids are ignored. The entry is not removed, so a later end with the same id
            // moves the end again.
            if (value != null) {
                CommentStory comment = (CommentStory) story.story.document.getStory(((Integer) cache.get(Integer
                        .valueOf(key))).intValue());
                comment.end = story.story.getLength();
            }

        }
    }
}
