package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.drawing.ShapeContainer;
import com.tf.write.constant.BorderConstants;
import com.tf.write.constant.VerticalAlignNames;
import com.tf.write.model.list.ListUtils;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.EightBorders;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.util.StyleLookup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import lombok.SneakyThrows;
import org.xmlpull.v1.XmlPullParser;

public final class WordXmlParser {
    private StatusProperties currentProperties;
    private boolean dirty = false;
    protected HashMap cache = new HashMap();
    private HashMap lookupMap = new HashMap();
    protected TextDocument document;
    protected XmlPullParser parser;

    @SneakyThrows
    private void parseRun(ModelNode paragraph, AbstractProperties annotation) {
        TextRun run = paragraph.story.createRange(paragraph);
        int runStartTag = parser.getDepth();
        StringBuilder runBuf = new StringBuilder();
        WordElementTag runChild = WordElementTag.r;
        while (isInsideElement(runStartTag)) {
            String uri = parser.getNamespace();
            String name = parser.getName();
            if (WordElementTag.t.matches(uri, name)) {
                if (!parser.isEmptyElementTag()) {
                    nextContentToken();
                    if (parser.getText() != null) {
                        runBuf.append(parser.getText());
                    }
                    if (this.currentProperties != null) {
                        if (this.dirty) {
                            this.setFieldKind(run, "result");
                        } else {
                            this.setFieldKind(run, "instruction");
                        }
                    } else {
                        CharacterProperties rp = this.document.propertyStore.getAuProperties(run.value);
                        if (rp == null || rp.getRunType() == -1) {
                            this.applyIntProperty(run, 0);
                        }
                    }
                }
                this.skipElement();
            } else if (WordElementTag.instrText.matches(uri, name)) {
                this.nextContentToken();
                runBuf.append(this.parser.getText());
                PropertyPool pp = this.document.propertyStore;
                CharacterProperties rp = run.value == -1 ? new CharacterProperties() : pp.getAuProperties(run.value).duplicate2();
                if (this.currentProperties != null) {
                    StatusProperties fieldProp = new StatusProperties();
                    fieldProp.setStatus("instruction");
                    fieldProp.setResult(false);
                    rp.setFieldProp((StatusProperties)fieldProp.duplicate());
                }
                rp.setRunType(0);
                run.value = pp.addAuProperties(rp);
                this.skipElement();
            } else if (WordElementTag.rPr.matches(uri, name)) {
                run.value = this.parseRunProperties(true);
            } else if (WordElementTag.pict.matches(uri, name)) {
                runBuf.append('\u0001');
                ElementKind storyName = run.story.root.getKind();
                // headers and footers keep their shapes in a separate container
                boolean isHeaderFooter = storyName == WordElementTag.hdr || storyName == WordElementTag.ftr;
                ShapeContainer container = this.document.drawingManager.getShapeContainer(!isHeaderFooter ? 0 : 1);
                PropertyPool pp = run.story.document.propertyStore;
                CharacterProperties rp = run.value == -1 ? new CharacterProperties() : CharacterPropertiesUtil.getPropertiesAt(run).duplicate2();
                long shapeKey = this.readShapeElements(WordElementTag.pict, null, container, rp);
                if (shapeKey != -1L) {
                    rp.setShape(shapeKey);
                    rp.setRunType(2);
                    run.value = pp.addAuProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.tab.matches(uri, name)) {
                TextRun tabRun = paragraph.story.createRange(paragraph);
                if (run.value != -1) {
                    CharacterProperties rp = this.document.propertyStore.getAuProperties(run.value).duplicate2();
                    tabRun.value = this.document.propertyStore.addAuProperties(rp);
                }
                this.applyIntProperty(tabRun, 3);
                this.insertText(paragraph, tabRun, BorderConstants.TAB_TEXT);
                this.skipElement();
            } else if (WordElementTag.br.matches(uri, name)) {
                int type = 4;
                if (this.hasAttribute(WordAttributeKeys.typeAttr)) {
                    String typeStr = this.readAttribute(WordAttributeKeys.typeAttr);
                    if (typeStr.equals("column")) {
                        type = 6;
                    } else if (typeStr.equals("page")) {
                        type = 8;
                    }
                }
                TextRun breakRun = paragraph.story.createRange(paragraph);
                this.applyIntProperty(breakRun, type);
                this.insertText(paragraph, breakRun, BorderConstants.BREAK_TEXT);
                this.skipElement();
            } else if (WordElementTag.footnote.matches(uri, name)) {
                int savedIndex = run.value;
                CharacterProperties rp = savedIndex != -1 ? this.document.propertyStore.getAuProperties(run.value).duplicate2() : new CharacterProperties();
                rp.setRunType(11);
                if (rp != null) {
                    rp.setStoryId(this.parseTabList());
                    run.value = this.document.propertyStore.addAuProperties(rp);
                    this.insertText(paragraph, run, BorderConstants.NOTE_TEXT);
                    NumberedStory story = (NumberedStory)this.document.getStory(rp.getStoryId());
                    story.startOffset = run.getStart();
                    story.endOffset = run.getEnd();
                    // continue the rest of the run with the properties it had before the note
                    run = paragraph.story.createRange(paragraph);
                    run.value = savedIndex;
                }
                this.skipElement();
            } else if (WordElementTag.footnoteRef.matches(uri, name)) {
                runBuf.append('\u0001');
                this.applyIntProperty(run, 9);
                this.skipElement();
            } else if (WordElementTag.endnote.matches(uri, name)) {
                int savedIndex = run.value;
                CharacterProperties rp = savedIndex != -1 ? this.document.propertyStore.getAuProperties(run.value).duplicate2() : new CharacterProperties();
                rp.setRunType(12);
                if (rp != null) {
                    rp.setStoryId(this.parseListLevels());
                    run.value = this.document.propertyStore.addAuProperties(rp);
                    this.insertText(paragraph, run, BorderConstants.NOTE_TEXT);
                    NumberedStory story = (NumberedStory)this.document.getStory(rp.getStoryId());
                    story.startOffset = run.getStart();
                    story.endOffset = run.getEnd();
                    // continue the rest of the run with the properties it had before the note
                    run = paragraph.story.createRange(paragraph);
                    run.value = savedIndex;
                }
                this.skipElement();
            } else if (WordElementTag.endnoteRef.matches(uri, name)) {
                runBuf.append('\u0001');
                this.applyIntProperty(run, 10);
                this.skipElement();
            } else if (WordElementTag.fldChar.matches(uri, name)) {
                this.readFieldChar(run);
                this.skipElement();
            } else if (WordElementTag.separator.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                if (run.value != -1) {
                    CharacterProperties rp = pp.getAuProperties(run.value);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setSeparator(true);
                        run.value = pp.addAuProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setSeparator(true);
                    run.value = pp.addAuProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.continuationSeparator.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                if (run.value != -1) {
                    CharacterProperties rp = pp.getAuProperties(run.value);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setContinuationSep(true);
                        run.value = pp.addAuProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setContinuationSep(true);
                    run.value = pp.addAuProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.sym.matches(uri, name)) {
                PropertyPool pp = this.document.propertyStore;
                String symbolFontName = this.readAttribute(WordAttributeKeys.fontAttr);
                int unicode = Integer.parseInt(this.readAttribute(WordAttributeKeys.charAttr), 16);
                runBuf.append((char)unicode);
                this.applyIntProperty(run, 1);
                if (run.value != -1) {
                    CharacterProperties rp = pp.getAuProperties(run.value);
                    if (rp != null) {
                        rp = rp.duplicate2();
                        rp.setSymbol(new PropertyChar(symbolFontName, (char)unicode));
                        run.value = pp.addAuProperties(rp);
                    }
                } else {
                    CharacterProperties rp = new CharacterProperties();
                    rp.setSymbol(new PropertyChar(symbolFontName, (char)unicode));
                    run.value = pp.addAuProperties(rp);
                }
                this.skipElement();
            } else if (WordElementTag.ruby.matches(uri, name)) {
                this.readEquationField(paragraph);
            } else if (WordElementTag.delText.matches(uri, name)) {
                if (!this.parser.isEmptyElementTag()) {
                    this.nextContentToken();
                    runBuf.append(this.parser.getText());
                }
                this.skipElement();
            } else if (WordElementTag.annotation.matches(uri, name)) {
                this.parseRun(paragraph, null);
            } else {
                this.logSkippedElement(uri, name);
            }
        }
        if (runBuf.length() > 0) {
            this.insertText(paragraph, run, runBuf.toString());
        }
        if (annotation instanceof RevisionProperties) {
            RevisionProperties rpp = (RevisionProperties)annotation;
            PropertyPool pp = run.story.document.propertyStore;
            CharacterProperties rp = run.value == -1 ? new CharacterProperties() : CharacterPropertiesUtil.getPropertiesAt(run).duplicate2();
            rp.setAnnotationProp(rpp);
            run.value = pp.addAuProperties(rp);
        }
        if (run.value != -1 && run.getLayout().getAuProperties(run.value).getAnnotationProp() != null) {
            this.document.refreshAttribute(run, false);
        }
    }

    private void setFieldKind(ModelNode runNode, String statString) {
        PropertyPool pp = this.document.propertyStore;
        CharacterProperties rp = runNode.value == -1 ? new CharacterProperties() : pp.getAuProperties(runNode.value).duplicate2();
        if (rp.getFieldProp() == null) {
            rp.setFieldProp(new StatusProperties());
        }
        rp.setRunType(0);
        rp.getFieldProp().setStatus(statString);
        if (statString.equals("result")) {
            rp.getFieldProp().setResult(true);
        } else {
            rp.getFieldProp().setResult(false);
        }
        runNode.value = pp.addAuProperties(rp);
    }

    private void addFieldInstruction(ModelNode paragraph, String statStr, String addString) {
        if (statStr.equals("separate")) {
            this.dirty = true;
        }
        PropertyPool pp = this.document.propertyStore;
        this.currentProperties = new StatusProperties();
        TextRun newRun = paragraph.story.createRange(paragraph);
        CharacterProperties rp = new CharacterProperties();
        this.currentProperties.setStatus(statStr);
        this.currentProperties.setResult(false);
        rp.setFieldProp((StatusProperties)this.currentProperties.duplicate());
        rp.setRunType(0);
        newRun.value = pp.addAuProperties(rp);
        this.insertText(paragraph, newRun, addString);
    }

    private void applyListNumbering(TextDocument doc) {
        PropertyPool pp = doc.propertyStore;
        for (ListLevelsProperties llp : (Set<ListLevelsProperties>)this.cache.keySet()) {
            String style = (String)this.cache.get(llp);
            int index = ((OutlineLevelProperties)StyleLookup.findStyle(pp, style)).getFirstIndex();
            if (index == -1) continue;
            ArrayList abstractLevels = ListUtils.findAbstractNumById(pp, pp.getAmProperties(index).getListProperties()).getLevels();
            int rsize = abstractLevels.size();
            ArrayList styleLevels = llp.getLevels();
            if (styleLevels == null) {
                for (int i = 0; i < rsize; ++i) {
                    llp.addLevel((ListLevelProperties)((ListLevelProperties)abstractLevels.get(i)).duplicate());
                }
                continue;
            }
            // fill only the levels the style leaves undefined
            for (int i = 0; i < rsize; ++i) {
                if (styleLevels.get(i) != null) continue;
                llp.addLevel((ListLevelProperties)((ListLevelProperties)abstractLevels.get(i)).duplicate());
            }
        }
    }

    private void parseTableCellProperties(TableCellProperties tcp) {
        int anchor = this.parser.getDepth();
        WordElementTag anchorTag = WordElementTag.tcPr;
        while (this.isInsideElement(anchor)) {
            String uri = this.parser.getNamespace();
            String name = this.parser.getName();
            if (WordElementTag.textDirection.matches(uri, name)) {
                tcp.setTextDirection(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
                this.skipElement();
                continue;
            }
            if (WordElementTag.vmerge.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null && value.equals("restart")) {
                    tcp.setVmerge(TableCellProperties.Vmerge.Restart);
                } else {
                    tcp.setVmerge(TableCellProperties.Vmerge.Continue);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.cellWidth.matches(uri, name)) {
                tcp.setWidth(this.parseTableWidth());
                this.skipElement();
                continue;
            }
            if (WordElementTag.cellMargins.matches(uri, name)) {
                tcp.setMargins(this.readBorders(WordElementTag.cellMargins));
                this.skipElement();
                continue;
            }
            if (WordElementTag.vAlign.matches(uri, name)) {
                boolean hasV = false;
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null) {
                    int i = 0;
                    while (i < VerticalAlignNames.NAMES.length) {
                        if (value.equals(VerticalAlignNames.NAMES[i])) {
                            hasV = true;
                            tcp.setVerticalAlign(i);
                            break;
                        }
                        ++i;
                    }
                }
                if (!hasV) {
                    tcp.setVerticalAlign(3);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.vmergeContinue.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null && value.equals("restart")) {
                    tcp.setVmergeContinue(TableCellProperties.Vmerge.Restart);
                } else {
                    tcp.setVmergeContinue(TableCellProperties.Vmerge.Continue);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.cellStyle.matches(uri, name)) {
                String value = this.readAttribute(WordAttributeKeys.valueAttr);
                if (value != null) {
                    tcp.setStyleName(value);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.shading.matches(uri, name)) {
                tcp.setShading(this.readTabStops());
                this.skipElement();
                continue;
            }
            if (WordElementTag.cellBorders.matches(uri, name)) {
                int bordersStartTag = this.parser.getDepth();
                EightBorders eig = new EightBorders();
                anchorTag = WordElementTag.cellBorders;
                while (this.isInsideElement(bordersStartTag)) {
                    uri = this.parser.getNamespace();
                    name = this.parser.getName();
                    if (WordElementTag.topBorder.matches(uri, name)) {
                        eig.setElement(0, this.parseBorder());
                    } else if (WordElementTag.leftBorder.matches(uri, name)) {
                        eig.setElement(1, this.parseBorder());
                    } else if (WordElementTag.bottomBorder.matches(uri, name)) {
                        eig.setElement(2, this.parseBorder());
                    } else if (WordElementTag.rightBorder.matches(uri, name)) {
                        eig.setElement(3, this.parseBorder());
                    } else if (WordElementTag.insideHBorder.matches(uri, name)) {
                        eig.setElement(4, this.parseBorder());
                    } else if (WordElementTag.insideVBorder.matches(uri, name)) {
                        eig.setElement(5, this.parseBorder());
                    } else if (WordElementTag.tl2brBorder.matches(uri, name)) {
                        eig.setElement(6, this.parseBorder());
                    } else if (WordElementTag.tr2blBorder.matches(uri, name)) {
                        eig.setElement(7, this.parseBorder());
                    }
                    this.skipElement();
                }
                tcp.setBorders(eig);
                continue;
            }
            if (WordElementTag.noWrap.matches(uri, name)) {
                tcp.setNoWrap(true);
                this.skipElement();
                continue;
            }
            if (WordElementTag.fitText.matches(uri, name)) {
                tcp.setFitText(true);
                this.skipElement();
                continue;
            }
            if (WordElementTag.rowSpan.matches(uri, name)) {
                int spanValue = this.parseIntAttr(WordAttributeKeys.valueAttr);
                if (spanValue != -1) {
                    tcp.setRowSpan(spanValue);
                }
                this.skipElement();
                continue;
            }
            if (WordElementTag.annotation.matches(uri, name)) {
                this.parseProperties(tcp);
                continue;
            }
            this.logSkippedElement(uri, name);
        }
    }

    private void parseProperties(AbstractProperties innerObject) {
        boolean firstTag = false;
        int anchor = this.parser.getDepth();
        String id = this.readAttribute(WordAttributeKeys.docIdAttr);
        String type = this.readAttribute(WordAttributeKeys.typeAttr);
        String author = this.readAttribute(WordAttributeKeys.authorAttr);
        String date = this.readAttribute(WordAttributeKeys.createDateAttr);
        RevisionProperties revData = new RevisionProperties();
        if (id != null) {
            int docId = Integer.valueOf(id);
            if (this.document.annotationManager.getMaxId() >= docId) {
                // an id already in use gets a fresh one, except for comment and bookmark starts
                if (type != null && !type.equals("Word.Comment.Start") && !type.equals("Word.Bookmark.Start")) {
                    revData.setId(this.document.annotationManager.nextId());
                }
            } else {
                revData.setId(id);
            }
        }
        revData.setType(type);
        revData.setAuthor(author);
        revData.setDate(date);
        WordElementTag anchorTag = WordElementTag.annotation;
        while (this.isInsideElement(anchor)) {
            WordElementTag contentTag = WordElementTag.content;
            while (this.isInsideElement(anchor)) {
                String uri = this.parser.getNamespace();
                String name = this.parser.getName();
                if (WordElementTag.rPr.matches(uri, name)) {
                    int index = this.parseRunProperties(true);
                    CharacterProperties revCP = this.document.propertyStore.getAuProperties(index);
                    if (revCP != null) {
                        revData.setRevisionData(revCP);
                        if (innerObject instanceof CharacterProperties) {
                            ((CharacterProperties)innerObject).setAnnotationProp(revData);
                        }
                    }
                } else if (WordElementTag.pPr.matches(uri, name)) {
                    int index = this.readParagraphProperties(null);
                    ParagraphProperties revAM = this.document.propertyStore.getAmProperties(index);
                    if (revAM != null) {
                        revData.setRevisionData(revAM);
                        if (innerObject instanceof ParagraphProperties) {
                            ((ParagraphProperties)innerObject).setAnnot(revData);
                        }
                    }
                } else if (WordElementTag.sectPr.matches(uri, name)) {
                    int index = this.readSectionProperties();
                    ParagraphProperties2 revAW = this.document.propertyStore.getAwProperties(index);
                    if (revAW != null) {
                        revData.setRevisionData(revAW);
                        if (innerObject instanceof CharacterProperties) {
                            ((CharacterProperties)innerObject).setAnnotationProp(revData);
                        }
                    }
                } else if (WordElementTag.annotation.matches(uri, name)) {
                    this.parseProperties(revData);
                } else {
                    this.logSkippedElement(uri, name);
                }
                if (!firstTag) {
                    firstTag = true;
                }
            }
        }
        if (!firstTag && innerObject instanceof CharacterProperties) {
            ((CharacterProperties)innerObject).setAnnotationProp(revData);
        }
        this.skipElement();
    }

    private void applyNumberingLevel(ParagraphProperties2 style, int storyId) {
        TextStory story = (TextStory)this.document.getStory(storyId);
        int type = story.index;
        if (type == 1) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setLeftIndent(storyId);
            } else {
                style.setSpaceBefore(storyId);
            }
        } else if (type == 2) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setRightIndent(storyId);
            } else {
                style.setSpaceAfter(storyId);
            }
        } else if (type == 4) {
            if (story.root.getKind().equals(WordElementTag.hdr)) {
                style.setFirstIndent(storyId);
            } else {
                style.setLineSpacing(storyId);
            }
        } else {
            TFLog.verbose(TFLog.Category.WRITE, "\ud5e4\ub354 \ud48b\ud130 type\uc774 \uc798\ubabb\ub428!");
        }
    }
}
