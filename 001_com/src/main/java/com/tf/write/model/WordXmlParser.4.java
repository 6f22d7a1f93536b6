package com.tf.write.model;

import com.tf.drawing.FillFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.IShape;
import com.tf.drawing.MSOColor;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.TextFormat;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;
import com.tf.drawing.openxml.vml.im.types.ST_ColorType;
import com.tf.drawing.openxml.vml.im.types.ST_Double;
import com.tf.drawing.vml.VmlValueParser;
import com.tf.drawing.vml.model.FillElement;
import com.tf.common.openxml.StringSplitter;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.TableGrid;
import com.tf.write.util.ModelTreeIterator;
import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;

// Reads shape fills, text boxes, tables and comment/bookmark annotations of the Word XML parser.
public final class WordXmlParser {
    private HashMap commentIndexes = new HashMap();

    private HashMap bookmarkIndexes = new HashMap();

    private ArrayList pendingCommentRanges = new ArrayList();

    protected TextDocument document;

    private final boolean ignoreTextFormat;

    protected XmlPullParser parser;

    /**
     * Reads the VML fill attributes of the current element into the shape's fill, and builds a
     * gradient property when the result is a gradient fill. Does nothing for a null shape.
     */
    private void applyFill(IShape paramIShape)
    {
        if (paramIShape == null)
            return;
        FillFormat localFillFormat1 = paramIShape.getFillFormat();
        RatioBounds localRatioBounds = new RatioBounds();
        // The shape's existing fill is reused so that attributes absent here keep their earlier
        // values. A missing fill is replaced by a new FillFormat.
        FillFormat localFillFormat2 = localFillFormat1 != null ? localFillFormat1 : new FillFormat();
        int type = -1;
        if (hasAttribute(WordAttributeKeys.vmlType)) {
            String typeName = readAttribute(WordAttributeKeys.vmlType);
            String[] typeNames = FillElement.FILL_TYPES;
            // unknown fill type names fall back to index 0
            type = 0;
            if (typeName != null && typeNames != null) {
                for (int n = 0; n < typeNames.length; n++) {
                    if (typeName.equals(typeNames[n])) {
                        type = n;
                        break;
                    }
                }
            }
            // Type names at indices 4 to 7 all become 10, the value the gradient check further
            // down looks for. Indices 0 to 3 and any above 7 are stored unchanged.
            switch (type) {
            case 4:
            case 7:
                type = 10;
                break;
            case 5:
                type = 10;
                break;
            case 6:
                type = 10;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            }
            localFillFormat2.setIntKeyTwo(type);
        }
        if (hasAttribute(WordAttributeKeys.vmlOn))
            localFillFormat2.setFillEnabled(VmlValueParser.parseBoolean(readAttribute(WordAttributeKeys.vmlOn)));
        if (hasAttribute(WordAttributeKeys.vmlColor)) {
            localFillFormat2.setColor(VmlValueParser.parseColor(readAttribute(WordAttributeKeys.vmlColor)));
        }
        if (hasAttribute(WordAttributeKeys.vmlOpacity)) {
            String str = readAttribute(WordAttributeKeys.vmlOpacity);
            // Opacity of 1 or more is taken as a fraction of 65535, so "32768" becomes about 0.5.
            // Values below 1 are stored as they are.
            if (VmlValueParser.parseFloat(str) >= 1.0F)
                localFillFormat2.setDoubleKeyOne(VmlValueParser.parseFloat(str) / 65535.0F);
            else
                localFillFormat2.setDoubleKeyOne(VmlValueParser.parseFloat(str));
        }
        if (hasAttribute(WordAttributeKeys.vmlColor2)) {
            MSOColor localMSOColor = VmlValueParser.parseColor(readAttribute(WordAttributeKeys.vmlColor2));
            localFillFormat2.setSecondaryColor(localMSOColor == null ? MSOColor.DEFAULT_COLOR : localMSOColor);
        }
        if (hasAttribute(WordAttributeKeys.vmlOpacity2)) {
            String str = readAttribute(WordAttributeKeys.vmlOpacity2);
            if (VmlValueParser.parseFloat(str) >= 1.0F)
                localFillFormat2.setDoubleKeyOne(VmlValueParser.parseFloat(str) / 65535.0F);
            else
                localFillFormat2.setDoubleKeyOne(VmlValueParser.parseFloat(str));
        }
        if (hasAttribute(WordAttributeKeys.vmlSrc)) {
            String str1 = readAttribute(WordAttributeKeys.vmlSrc);
            int i = str1.lastIndexOf("//");
            int j = str1.lastIndexOf(".");
            int k = j >= 0 ? j : str1.length();
            String str2 = str1.substring(i + 2, k);
            try {
                int imageIndex = Integer.parseInt(str2);
                localFillFormat2.setIntKeyOne(imageIndex);
            } catch (NumberFormatException nfe) {
                try {
                    int imageIndex = lookupIndex(str2);
                    localFillFormat2.setIntKeyOne(imageIndex);
                    System.err.println("setFill Image Index is not NumberFormat : " + str2);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        ArrayList localArrayList = null;
        if (hasAttribute(WordAttributeKeys.vmlColors)) {
            String str1 = readAttribute(WordAttributeKeys.vmlColors);
            // Commas are turned into semicolons so both separators mark entries. Each entry is
            // read as a position followed by a color.
            if (str1.indexOf(",") >= 0) {
                str1 = str1.replaceAll(",", ";");
            }
            String[][] str2 = StringSplitter.splitNested(str1, " ", ";");
            if (str2 != null && str2.length > 0) {
                localArrayList = new ArrayList();
                for (int j = 0; j < str2.length; j++) {
                    double k = 0.0;
                    MSOColor localMSOColor = MSOColor.DEFAULT_COLOR;
                    // A missing or unparseable position stays 0.0, and a missing, null or
                    // unparseable color becomes DEFAULT_COLOR, so every entry yields exactly one
                    // stop.
                    if (str2[j].length > 0) {
                        try {
                            k = ST_Double.parse(str2[j][0]);
                        } catch (SAXException se) {
                        }
                    }
                    if (str2[j].length > 1) {
                        try {
                            localMSOColor = ST_ColorType.parse(str2[j][1]);
                            if (localMSOColor == null)
                                localMSOColor = MSOColor.DEFAULT_COLOR;
                        } catch (SAXException e) {
                            localMSOColor = MSOColor.DEFAULT_COLOR;
                        }
                    }

                    localArrayList.add(new GradientColorElement(localMSOColor, k));
                }
            }
        }
        int i = 0;
        if (hasAttribute(WordAttributeKeys.vmlAngle)) {
            i = VmlValueParser.parseInt(readAttribute(WordAttributeKeys.vmlAngle));
        }
        int j = 0;
        if (hasAttribute(WordAttributeKeys.vmlFocus)) {
            String str = readAttribute(WordAttributeKeys.vmlFocus);
            // Only a value ending in "%" with something before it is read, truncated to an int:
            // "50%" gives 50 and "-50%" gives -50. Anything else leaves focus at 0.
            if ((str.length() > 1) && (str.endsWith("%"))) {
                String str1 = str.substring(0, str.lastIndexOf('%'));
                j = (int) Double.parseDouble(str1);
            }
        }
        // Focus position must be read before focus size, because right and bottom are the size
        // added to left and top. Position 0.25,0.25 with size 0.5,0.5 gives right and bottom of
        // 0.75.
        if (hasAttribute(WordAttributeKeys.vmlFocusPosition)) {
            java.awt.geom.o localPointF = VmlValueParser.parsePointF(readAttribute(WordAttributeKeys.vmlFocusPosition));
            localRatioBounds.left = localPointF.a();
            localRatioBounds.top = localPointF.b();
        }
        if (hasAttribute(WordAttributeKeys.vmlFocusSize)) {
            java.awt.geom.o localPointF = VmlValueParser.parsePointF(readAttribute(WordAttributeKeys.vmlFocusSize));
            localRatioBounds.right = (localRatioBounds.left + localPointF.a());
            localRatioBounds.bottom = (localRatioBounds.top + localPointF.b());
        }
        Object gradientProperty;
        // A gradient is built only for a non-empty fill whose key two is 10, whether that value
        // came from the type attribute or from the shape's earlier fill.
        if ((!localFillFormat2.isEmpty()) && (localFillFormat2.getIntKeyTwo() == 10)) {
            gradientProperty = new GradientProperty();
            // type stays -1 when no type attribute was present, and that case takes the angle
            // branch below.
            if (type != -1) {
                ((GradientProperty) gradientProperty).path = type;
                if (type == 0) {
                    RatioBounds relRect = new RatioBounds(0.5D, 0.5D, 0.5D, 0.5D);

                    ((GradientProperty) gradientProperty).fillToRect = relRect;
                    // Focus 0 reverses the given stops. In the fallback it puts the secondary
                    // color first.
                    if (localArrayList != null) {
                        ((GradientProperty) gradientProperty).setColorList(localArrayList);
                        if (j == 0)
                            GradientUtils.reverseGradientStops(localArrayList);
                    } else {
                        ArrayList localArrayList2 = new ArrayList();
                        if (j == 0) {
                            localArrayList2.add(new GradientColorElement(localFillFormat2.getSecondaryColor(), 0.0));

                            localArrayList2.add(new GradientColorElement(localFillFormat2.getColor(), 1.0));
                        }
                        else {
                            localArrayList2.add(new GradientColorElement(localFillFormat2.getColor(), 0.0));

                            localArrayList2.add(new GradientColorElement(localFillFormat2.getSecondaryColor(), 1.0));
                        }
                        ((GradientProperty) gradientProperty).setColorList(localArrayList2);
                    }
                } else {
                    ((GradientProperty) gradientProperty).fillToRect = GradientUtils.normalizeBounds(localRatioBounds);

                    if (localArrayList != null) {
                        ((GradientProperty) gradientProperty).setColorList(localArrayList);
                    } else {
                        ArrayList localArrayList2 = new ArrayList();
                        localArrayList2.add(new GradientColorElement(localFillFormat2.getColor(), 0.0));
                        localArrayList2.add(new GradientColorElement(localFillFormat2.getSecondaryColor(), 1.0));
                        ((GradientProperty) gradientProperty).setColorList(localArrayList2);
                    }
                }
            } else {
                ((GradientProperty) gradientProperty).setScaled(true);
                ((GradientProperty) gradientProperty).angle = GradientUtils.mapAngleForFlip(Integer.valueOf(i), Integer.valueOf(j));

                if (localArrayList != null) {
                    // Focus 50 or -50 mirrors the stops. For 50 they are first reversed only when
                    // the angle is non-zero; for -50 only when it is zero.
                    if (j == 50) {
                        if (i != 0)
                            GradientUtils.reverseGradientStops(localArrayList);
                        ((GradientProperty) gradientProperty).setColorList(GradientUtils.mirrorGradientStops(localArrayList));
                    } else if (j == -50) {
                        if (i == 0)
                            GradientUtils.reverseGradientStops(localArrayList);
                        ((GradientProperty) gradientProperty).setColorList(GradientUtils.mirrorGradientStops(localArrayList));
                    } else {
                        ((GradientProperty) gradientProperty).setColorList(localArrayList);
                    }
                }
                else {
                    ((GradientProperty) gradientProperty).setColorList(GradientUtils.createGradientStops(localFillFormat2, j, i));
                }

            }

            localFillFormat2.setGradient((GradientProperty) gradientProperty);
        }
        // The fill is set back even when no attribute was present, so a shape without a fill ends
        // up with an empty FillFormat.
        paramIShape.setFillFormat(localFillFormat2);
    }

    /**
     * Applies text box insets to the shape and reads each txbxContent child into a new story
     * linked to the shape and to the run properties.
     */
    private void applyTextbox(IShape paramIShape, CharacterProperties paramCharacterProperties) {
        if (paramIShape == null) {
            return;
        }
        // Skipping the insets does not skip the content; the text box story below is read either
        // way.
        if (!this.ignoreTextFormat) {
            String str1 = readAttribute(WordAttributeKeys.vmlInset);
            if (str1 == null) {
                str1 = "";
            }
            String[] stringsInset = VmlValueParser.splitString(str1, ",");
            int[] insets = new int[4];
            for (int i = 0; i < insets.length; i++) {
                int m = 0;
                // Missing or empty entries take defaults: 142 for positions 0 and 2, and 74 for
                // positions 1 and 3.
                if ((i > stringsInset.length - 1) || (stringsInset[i].equals(""))) {
                    switch (i) {
                    case 0:
                        m = 142;
                        break;
                    case 1:
                        m = 74;
                        break;
                    case 2:
                        m = 142;
                        break;
                    case 3:
                        m = 74;
                        break;
                    }
                }
                else {
                    m = VmlValueParser.parseMeasure(stringsInset[i]);
                }

                insets[i] = m;
            }
            TextFormat localTextFormat = paramIShape.getTextFormat();
            // A constant text format is never modified; a fresh one replaces it, as it does a
            // missing one.
            if ((localTextFormat == null) || (localTextFormat.isConstant())) {
                localTextFormat = new TextFormat();
            }
            // Positions 0 to 3 are left, top, right, bottom in VML order, so E gets top, F left, G
            // bottom and H right. Keep this pairing when changing the setters.
            localTextFormat.setIntValueE(insets[1]);
            localTextFormat.setIntValueF(insets[0]);
            localTextFormat.setIntValueG(insets[3]);
            localTextFormat.setIntValueH(insets[2]);
            paramIShape.setTextFormat(localTextFormat);
        }
        int nodeDepth = parser.getDepth();
        while (isInsideElement(nodeDepth))
        {
            String textboxTag = parser.getNamespace();
            String localObject1 = parser.getName();
            if (WordElementTag.txbxContent.matches(textboxTag, localObject1))
            {
                // Each txbxContent gets its own story. The story's revision holds the shape ID,
                // and the story index goes into the holder's zIndex and the run's story id, which
                // ties the shape, the run and the text together.
                int i = document.createStory(WordElementTag.txbxContent);
                RevisionedStory localRevisionedStory = (RevisionedStory)document.getStory(i);
                localRevisionedStory.revision = paramIShape.getShapeID();
                ShapeHolder localObject2 = new ShapeHolder(paramIShape);
                ((ShapeHolder)localObject2).zIndex = i;
                paramIShape.setClientTextbox((ShapeHolder)localObject2);

                readStoryAt(i);
                paramCharacterProperties.setStoryId(i);
            }
            else
            {
                logSkippedElement(textboxTag, localObject1);
            }
        }
    }

    /**
     * Walks the whole story tree and resolves the positions of each PositionedRange it finds.
     * Other nodes are left as they are.
     */
    private static void finishParagraphs(Story paramStory) {
        ModelNode node;
        ModelTreeIterator iterator = new ModelTreeIterator(paramStory.root);
        while ((node = iterator.next()) != null) {
            if ((node instanceof PositionedRange)) {
                PositionedRange localObject = (PositionedRange)node;
                localObject.resolvePositions();
            }
        }
    }

    /**
     * Parses a table element into a new table node appended to node, collecting the grid, the
     * table properties and the rows.
     */
    private void parseTable(ModelNode node)
    {
        CompositeElement table = node.story.createElement(WordElementTag.tbl, node);
        node.appendChild(table);
        SectionProperties sectionProperties = new SectionProperties();
        int depth = parser.getDepth();
        while (isInsideElement(depth)) {
            String namespace = parser.getNamespace();
            String name = parser.getName();
            if (WordElementTag.tblGrid.matches(namespace, name)) {
                ArrayList widths = new ArrayList();
                int innerDepth = parser.getDepth();
                while (isInsideElement(innerDepth)) {
                    if (WordElementTag.gridCol.matches(parser.getNamespace(), parser.getName())) {
                        // A gridCol without a width attribute counts as width 0, so every gridCol
                        // keeps its place in the grid.
                        int width = parseIntAttrOr(WordAttributeKeys.widthAltAttr, 0);

                        widths.add(width);
                        skipElement();
                    } else {
                        logSkippedElement(null, null);
                    }
                }
                if (widths.size() > 0) {
                    int[] arr = new int[widths.size()];
                    for (int i = 0; i < widths.size(); i++) {
                        arr[i] = (Integer)widths.get(i);
                    }
                    sectionProperties.setTableGrid(new TableGrid(arr));
                }
            } else if (WordElementTag.tblPr.matches(namespace, name)) {
                readParagraphProperties(sectionProperties);
            } else if (WordElementTag.tr.matches(namespace, name)) {
                readTable(table);
            } else {
                logSkippedElement(namespace, name);
            }
        }
        // without an explicit grid, derive column widths from the cells of the rows
        if (sectionProperties.getHeaderFooter() == null) {
            int[] sum = null;
            int childCount = table.childCount;
            for (int i = 0; i < childCount; i++) {
                ModelNode row = table.getChild(i);
                // The last child of each row is not counted as a cell.
                int cellCount = row.getChildCount() - 1;
                int position = 0;
                if (i == 0) {
                    for (int j = 0; j < cellCount; j++) {
                        ModelNode cell = row.getChild(j);
                        int cellWriteOffs = cell.writeOffset;
                        TableCellProperties cellProperties = cell.story.document.propertyStore.getTableCellProperties(cellWriteOffs);
                        position += cellProperties.getTextDirection();
                    }
                    // The first row's total grid span fixes the number of columns. A negative
                    // total gives an empty array.
                    sum = new int[Math.max(position, 0)];
                }
                int cellSum = 0;
                position = 0;
                for (int j = 0; j < cellCount; j++) {
                    ModelNode cell = row.getChild(j);
                    int cellWriteOffs = cell.writeOffset;
                    TableCellProperties cellProperties = cell.story.document.propertyStore.getTableCellProperties(cellWriteOffs);
                    int gridSpan = cellProperties.getTextDirection();
                    int cellWidth = cellProperties.getShading().getWidth();
                    position += gridSpan;
                    cellSum += cellWidth;
                    // Edges past the first row's column count are dropped, and later rows
                    // overwrite edges set by earlier rows.
                    if (sum != null && position > 0 && position <= sum.length) {
                        // sum holds the running width at the grid column where each cell ends.
                        // Cells of 100 and 200, each with span 1, give sum [100, 300].
                        sum[(position -1)] = cellSum;
                    }
                }
            }
            if (sum != null) {
                int[] arr = new int[sum.length];
                for (int i = 0; i < sum.length; i++) {
                    if (i == 0)  {arr[0] = sum[0];continue;}
                    // Widths are the differences between neighbouring edges, so sum [100, 300]
                    // becomes the grid [100, 200].
                    arr[i] = (sum[i] - sum[(i - 1)]);
                }

                sectionProperties.setTableGrid(new TableGrid(arr));
            }
        }
        // The table's writeOffset is the index of these properties in the property store.
        table.writeOffset = document.propertyStore.addBaProperties(sectionProperties);
    }

    /**
     * Sets the run type in the character properties at node's writeOffset. The pooled entry is
     * copied and the copy stored, so the original entry stays unchanged. An offset of -1 gets
     * fresh properties; an offset with no entry is left as it is.
     */
    private static void applyIntProperty(ModelNode node, int type) {
        PropertyPool pool = node.story.document.propertyStore;
        int au = node.writeOffset;
        if (au != -1) {
            CharacterProperties original = pool.getAuProperties(au);
            if (original != null) {
                CharacterProperties duplicate = original.duplicate2();
                duplicate.setRunType(type);

                node.writeOffset = pool.addAuProperties(duplicate);
            }
        }
        else {
            CharacterProperties props = new CharacterProperties();
            props.setRunType(type);
            node.writeOffset = pool.addAuProperties(props);
        }
    }

    /**
     * Appends text to the range's story, makes the range cover it, and then appends the range to
     * node. A story of length 10 plus "abc" gives offsets 10 to 13.
     */
    private static void insertText(ModelNode node, PositionedRange range, String text) {
        try {
            int start = range.story.getLength();
            range.story.appendText(text);
            int end = text.length() + start;
            range.startOffset = start;
            range.endOffset = end;
            node.appendChild(range);

            int au = range.writeOffset;
            CharacterProperties properties = range.getLayout().getAuProperties(au);
            // A run of type 2 with a story id links that story back to its owner story and to the
            // run's start offset.
            if ((properties != null) && (properties.getRunType() == 2) && (properties.getStoryId() != -1))
            {
                Integer integer = properties.getStoryId();
                RevisionedStory story = (RevisionedStory)range.story.document.getStory(integer.intValue());

                story.cachedIndex = start;
                story.ownerStoryIndex = range.story.storyIndex;
            }
        } catch (BadLocationException localBadLocationException) {
            localBadLocationException.printStackTrace();
        }
    }

    /**
     * Handles a comment or bookmark start or end marker, or a comment body, keyed by its XML id.
     * Starts and ends are matched through commentIndexes and bookmarkIndexes.
     */
    private void parseRangeMarker(ModelNode node, RevisionProperties parentRevision)
    {
        int depth = parser.getDepth();
        String id = readAttribute(WordAttributeKeys.docIdAttr);
        String type = readAttribute(WordAttributeKeys.typeAttr);
        String author = readAttribute(WordAttributeKeys.authorAttr);
        String date = readAttribute(WordAttributeKeys.createDateAttr);
        String target = readAttribute(WordAttributeKeys.nameAttr);
        RevisionProperties annotation = new RevisionProperties();
        if (id != null) {
            // A non-numeric id throws NumberFormatException here.
            int intId = Integer.valueOf(id).intValue();

            // Ids not above the manager's highest id are not kept. Start markers and markers
            // without a type get no id here, and other types get a new one. Higher ids are kept as
            // written.
            if (document.annotationManager.getMaxId() >= intId) {
                int type1 = ((type == null) || (type.equals("Word.Comment.Start")) || (type.equals("Word.Bookmark.Start")) ? 0 : 1);

                if (type1 != 0) {
                    annotation.setId(document.annotationManager.nextId());
                }
            } else {
                annotation.setId(id);
            }
        }
        if (type != null) {
            annotation.setType(type);
        }
        if (author != null) {
            annotation.setAuthor(author);
        }
        if (date != null) {
            annotation.setDate(date);
        }
        if (target != null) {
            annotation.setTarget(target);
        }
        if (parentRevision != null) {
            annotation.setParentRevision(parentRevision);
        }

        if ("Word.Comment.Start".equals(type)) {
            PositionedRange range = node.story.createRange(node);
            // Anchors directly under a sect node are kept in pendingCommentRanges instead of being
            // styled now.
            if (node.getKind() == WordElementTag.sect) {
                pendingCommentRanges.add(range);
            } else {
                applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);
            }
            // Comment anchors get run type 13, and bookmark anchors get 14.
            applyIntProperty(range, 13);

            CharacterProperties properties = document.propertyStore.getAuProperties(range.writeOffset);
            // The comment's text goes into a new story that starts at the anchor's end.
            // commentIndexes maps the XML id to it until the body arrives.
            int implicitStoryId = document.createStory(WordElementTag.content);
            properties.setStoryId(implicitStoryId);
            IndexedStory story = (IndexedStory)document.getStory(implicitStoryId);
            story.index = node.story.storyIndex;
            story.start = range.getEnd();
            story.properties = annotation;
            commentIndexes.put(Integer.parseInt(id), Integer.valueOf(implicitStoryId));
            skipElement();
        } else if ("Word.Comment.End".equals(type)) {
            // An end with no known start is ignored. The mapping is not removed here, so a body
            // that follows still finds the story.
            if (commentIndexes.get(Integer.parseInt(id)) != null) {
                IndexedStory story = (IndexedStory)document.getStory(((Integer)commentIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());

                story.end = findOffset(node);
                story.properties.setId(annotation.getId());
            }

            skipElement();
        } else if ("Word.Bookmark.Start".equals(type)) {
            // A bookmark without a name, or with a name already in the bookmark manager, is
            // skipped entirely, so its end marker finds no mapping and does nothing.
            if ((target != null) && (!node.story.document.bookmarkManager.contains(target)))
            {
                PositionedRange range = node.story.createRange(node);
                if (node.getKind() == WordElementTag.sect) {
                    pendingCommentRanges.add(range);
                } else {
                    applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);
                }
                applyIntProperty(range, 14);

                CharacterProperties properties = document.propertyStore.getAuProperties(range.writeOffset);
                int bookmarkId = document.bookmarkManager.createBookmark();
                Bookmark bookmark = document.bookmarkManager.getBookmark(bookmarkId);
                bookmark.startOffset = findOffset(node);
                bookmark.properties = annotation;
                bookmark.storyIndex = node.story.storyIndex;
                properties.setAnnotationProp(bookmark);
                bookmarkIndexes.put(Integer.valueOf(Integer.parseInt(id)), Integer.valueOf(bookmarkId));
            }
            skipElement();
        } else if ("Word.Bookmark.End".equals(type)) {
            if (bookmarkIndexes.get(Integer.parseInt(id)) != null) {
                Bookmark bookmark = document.bookmarkManager.getBookmark(((Integer)bookmarkIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());

                bookmark.properties.setId(annotation.getId());
                bookmark.endOffset = findOffset(node);
                document.addBookmark(bookmark);
                // The mapping is removed once the bookmark is complete, so a reused id starts a
                // new bookmark.
                bookmarkIndexes.remove(Integer.valueOf(Integer.parseInt(id)));
            }
            skipElement();
        }
        else {
            while (isInsideElement(depth)) {
                if (type.equals("Word.Comment")) {
                    // A body whose start marker was seen fills the story created at that time and
                    // removes the mapping.
                    if (commentIndexes.get(Integer.parseInt(id)) != null) {
                        IndexedStory story = (IndexedStory)document.getStory(((Integer)commentIndexes.get(Integer.valueOf(Integer.parseInt(id)))).intValue());
                        story.properties = annotation;
                        commentIndexes.remove(Integer.valueOf(Integer.parseInt(id)));
                        readStory(story);
                        document.annotationManager.addComment(story);
                        continue;
                    }
                    // A body with no start marker gets its own anchor here, with a zero-length
                    // story range where end equals start.
                    PositionedRange range = node.story.createRange(node);
                    applyCellStyle(node, range, BorderConstants.ANCHOR_TEXT);

                    applyIntProperty(range, 13);

                    CharacterProperties charProperties = document.propertyStore.getAuProperties(range.writeOffset);

                    int implicitStoryId = document.createStory(WordElementTag.content);
                    charProperties.setStoryId(implicitStoryId);
                    IndexedStory story = (IndexedStory)document.getStory(implicitStoryId);
                    story.index = node.story.storyIndex;
                    story.start = range.getEnd();
                    story.end = story.getStart();
                    story.properties = annotation;
                    commentIndexes.put(Integer.parseInt(id), Integer.valueOf(implicitStoryId));
                    while (isInsideElement(depth)) {
                        String namespace = parser.getNamespace();
                        String name = parser.getName();
                        if (WordElementTag.r.matches(namespace, name)) {
                            parseRun(story.getRoot(), (AbstractProperties) annotation);
                        } else if (WordElementTag.p.matches(namespace, name)) {
                            readParagraph(story.getRoot());
                        } else if (WordElementTag.annotation.matches(namespace, name)) {
                            parseRangeMarker(story.getRoot(), annotation);
                        } else {
                            logSkippedElement(null, null);
                        }
                    }
                    continue;
                }
                // Any other type parses its children into node, with this annotation as the parent
                // properties.
                while (isInsideElement(depth)) {
                    String namespace = parser.getNamespace();
                    String name = parser.getName();
                    if (WordElementTag.r.matches(namespace, name)) {
                        parseRun(node, (AbstractProperties) annotation);
                    } else if (WordElementTag.p.matches(namespace, name)) {
                        readParagraph(node);
                    } else if (WordElementTag.annotation.matches(namespace, name)) {
                        parseRangeMarker(node, annotation);
                    } else {
                        logSkippedElement(null, null);
                    }
                }
            }
        }
    }
}
