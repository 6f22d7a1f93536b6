/*
 * Builds the paragraph-level document model while an RTF stream is read. Text, single characters
 * and control tokens arrive through handleText, appendBytes, appendChar, handleControl and
 * handleControlValue, and end up as Run objects inside Paragraph containers. Each control is
 * offered in turn to the paragraph-format, character-format, table, border and drawing helpers,
 * and only ids that none of them claims reach the local switches. Five RevisionInfo stacks follow
 * group depth: onEnterDepth pushes copies and onLeaveDepth pops them, so revision settings made
 * inside a group revert when it closes. A paragraph-end control commits the accumulated
 * properties, then either adds the paragraph to a table row or closes any open table and signals
 * the listener.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.common.i18n.CharTypeUtil;
import com.tf.drawing.ShapeContainer;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.bookmark.EndBookmarkDestination;
import com.tf.write.filter.rtf.destinations.bookmark.StartBookmarkDestination;
import com.tf.write.filter.rtf.destinations.comment.CommentDestination;
import com.tf.write.filter.rtf.destinations.field.FieldBeginDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.EndnoteRefDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.FootnoteRefDestination;
import com.tf.write.filter.rtf.destinations.revision.RevisionRunDestination;
import com.tf.write.filter.rtf.destinations.revision.RevisionInfo;
import com.tf.write.filter.rtf.destinations.revision.RevisionLists;
import com.tf.write.filter.rtf.destinations.revision.RevisionContainer;
import com.tf.write.filter.rtf.destinations.table.TableDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.rtf.util.DosDateTime;
import com.tf.write.filter.xmlmodel.ModelVisitor;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.tf.write.filter.xmlmodel.annotation.AmlAnnotation;
import com.tf.write.filter.xmlmodel.annotation.AmlContent;
import com.tf.write.filter.xmlmodel.annotation.ContentList;
import com.tf.write.filter.xmlmodel.annotation.DeletionAnnotation;
import com.tf.write.filter.xmlmodel.annotation.DeletionRun;
import com.tf.write.filter.xmlmodel.annotation.FormattingAnnotation;
import com.tf.write.filter.xmlmodel.annotation.FormattingRun;
import com.tf.write.filter.xmlmodel.annotation.InsertionAnnotation;
import com.tf.write.filter.xmlmodel.annotation.InsertionRun;
import com.tf.write.filter.xmlmodel.annotation.NumberingAnnotation;
import com.tf.write.filter.xmlmodel.annotation.ParagraphPropertiesContent;
import com.tf.write.filter.xmlmodel.annotation.RunPropertiesContent;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.Border;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.ContainerElement;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.DelText;
import com.tf.write.filter.xmlmodel.wordml.HTabVector;
import com.tf.write.filter.xmlmodel.wordml.ListOverride;
import com.tf.write.filter.xmlmodel.wordml.ListProperties;
import com.tf.write.filter.xmlmodel.wordml.ListStyle;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.ParagraphBorders;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wordml.TextRun;
import com.tf.write.filter.xmlmodel.wordml.WxTag;
import com.tf.write.filter.xmlmodel.wordml.XmlNode;
import com.tf.write.filter.xmlmodel.wx.BorderGroup;

import java.util.Stack;

/**
 * Paragraph Destination.
 * <p>
 * RTF 문서의 paragraph 레벨에서 정의된 속성이나 해당 속성에 대한 값을 처리하기 위한 클래스로서
 * 표와 같은 블럭 단락이 시작되거나 종료될 때에 대한 처리도 담당한다.
 */
public final class ParagraphDestination extends ShapeDestination
{

    //================================================================================================//
    // Shared Handler Members

    /**
     * paragraph 및 글자모양에 공통으로 쓰이는 테두리 정보를 처리하기 위한 객체
     */
    public BorderDestination paragraphState = null;

    /**
     * paragraph 속성을 처리하기 위한 객체
     */
    private FormattingDestination paragraphProps = null;

    /**
     * paragraph 처리와 관련된 text의 글자모양 control을 처리하기 위한 객체
     */
    public CharacterFormatDestination charProps = null;

    /**
     * 표 속성 및 구조에 대한 정보를 처리하기 위한 객체
     */
    public TableDestination tableState = null;

    /**
     * 문단 안의 도형 객체에 대한 control을 처리하기 위한 객체
     */
    private com.tf.write.filter.rtf.destinations.drawingobject.ShapeDestination drawingHandler = null;

    //================================================================================================//

    /*local members*/

    /**
     * 현재 작성 중인 paragraph
     */
    public Paragraph currentBody = null;

    /**
     * 현재 작성 중인 run
     */
    public Run currentRun = null;

    /**
     * paragraph 테두리를 wx 형태로 보관하는 객체
     */
    public BorderGroup borderProps = null;

    /**
     * 표의 행에 속한 paragraph인지 나타내는 flag
     */
    public boolean footnoteFlag = false;

    /**
     * 리스트 레벨
     */
    public int listLevel = 1;

    public int pendingCount = 0;

    /**
     * Cleared by the first paragraph-reset control (id 765). Only that first reset keeps the list
     * properties that were set before it; later resets discard them.
     */
    private boolean firstParagraph = true;    // are we at the first paragraph?

    /**
     * 현재 처리되고 있는 단락에 정의된 shape 정보에 대한 객체
     */
    private VmlPict drawingState = null;    // state of the shapes in the paragraph

    /**
     * run이 추가될 container
     */
    public ModelVisitor containerElement = null;

    /**
     * Set when a paragraph-end control (id 763) is handled and cleared by resetParagraphState.
     * onLeaveDepth discards numberingRevision only while this is set and the enclosing moveStack
     * level is not enabled.
     */
    private boolean sectionPending = false;

    /**
     * Formatting annotation built by control 748. getCurrentCharProps stamps it on the properties
     * of every run flushed afterwards, until onLeaveDepth finds the enclosing formatStack level
     * disabled and sets it back to null.
     */
    private AmlAnnotation insertRevision = null;

    /**
     * Paragraph-properties formatting annotation built by control 749. commitParagraph attaches it
     * to the committed paragraph properties. It is cleared by resetParagraphState, or on group
     * exit when the enclosing deleteStack level is not enabled.
     */
    private AmlAnnotation deleteRevision = null;

    /**
     * Created empty when control 897 arrives with value 0, then filled one byte at a time by
     * controls 893, 895, 896 and 899. commitParagraph decodes it into the original label of a
     * NumberingAnnotation.
     */
    private RevisionLists numberingRevision = null;    // RevisionLists of the current paragraph

    /**
     * footnote/endnote 참조 안에서 활성화된 revision 정보
     */
    RevisionInfo footnoteRevision = null;
    /**
     * Captured like footnoteRevision, but from the top of dateStack when a group closes inside a
     * footnote or endnote reference; commitParagraph pushes it back temporarily only if the
     * current dateStack top is disabled.
     */
    RevisionInfo endnoteRevision = null;
    /**
     * Same capture-and-restore as the two fields above, but for the top of formatStack.
     */
    RevisionInfo numberRevision = null;

    /**
     * Receives onStart after a paragraph is committed outside a table, onEnd on each paragraph
     * reset and onClose after a table is flushed. Its isDone result also selects which shape
     * container drawings go to.
     */
    public DelegatingBaseDestination listener;

    /**
     * Insertion state per group depth. While the top entry is enabled, ensureRevisionContainers
     * places runs inside an InsertionRun, and commitParagraph adds an insertion annotation to the
     * paragraph mark properties.
     */
    private Stack authorStack;

    /**
     * Deletion state per group depth. While the top entry is enabled, addText emits DelText
     * instead of TextRun, and ensureRevisionContainers wraps runs in a DeletionRun.
     */
    private Stack dateStack;

    /**
     * Formatting-revision state per group depth, filled by controls 266 and 267. It supplies
     * author and date for the 748 annotation, and its enabled top gives commitParagraph a
     * FormattingRun.
     */
    private Stack formatStack;

    /**
     * Revision state filled by controls 890, 891, 10034 and 10035. It supplies author and date for
     * the 749 annotation and for the NumberingAnnotation built in commitParagraph.
     */
    private Stack deleteStack;

    /**
     * Only reset at root level and on paragraph reset. The enabled flag of its enclosing level
     * decides whether numberingRevision survives a group exit.
     */
    private Stack moveStack;

    //================================================================================================//
    // Constructor

    public ParagraphDestination(RTFReader r, DelegatingBaseDestination topLevelDest) {
        // Creates a fresh BorderDestination. The private constructor then shares this one instance
        // with every format helper.
        this(r, topLevelDest, new BorderDestination(r));
    }

    /**
     * Construct a ParagraphDestination for this RTFReader.
     * 
     * @param r
     * @param topLevelDest - DelegatingBaseDestination
     * @param parBorderDest
     */
    private ParagraphDestination(RTFReader r, DelegatingBaseDestination topLevelDest, BorderDestination parBorderDest) {
        super(r);

        listener = topLevelDest;

        paragraphState = parBorderDest;

        // The same BorderDestination instance goes to the paragraph, character and table helpers.
        // Border controls recorded through one helper are therefore visible to the others and to
        // paragraphState.
        paragraphProps = new FormattingDestination(reader, parBorderDest);
        charProps = new CharacterFormatDestination(reader, parBorderDest);
        // The table helper also receives this destination, so it holds a back reference to the
        // paragraph state it serves.
        tableState = new TableDestination(reader, parBorderDest, this);

        // Drawing controls are delegated to a separate shape handler that also points back to this
        // destination.
        drawingHandler = new com.tf.write.filter.rtf.destinations.drawingobject.ShapeDestination(r, this, false);

        // Each revision stack is seeded with one default RevisionInfo. This lets peek calls made
        // before any group has been opened, such as in resetParagraphState or
        // ensureRevisionContainers, find an entry.
        authorStack = new Stack();
        authorStack.push(new RevisionInfo());

        dateStack = new Stack();
        dateStack.push(new RevisionInfo());

        formatStack = new Stack();
        formatStack.push(new RevisionInfo());

        deleteStack = new Stack();
        deleteStack.push(new RevisionInfo());

        moveStack = new Stack();
        moveStack.push(new RevisionInfo());
    }

    //================================================================================================//
    // Internal Methods

    /**
     * XML Tag 중 text가 아닌 건을 appmodel에 적용하기 전 text flush
     */
    private void flushText() {

        // The buffer is copied and cleared before addText runs, so characters already sent to the
        // model are not sent again when the next control or text arrives. An empty buffer does
        // nothing and creates no run.
        String s = text.toString();

        if (s.length() != 0) { /* send any outstanding text */

            String tmp = text.toString();
            clearText();
            addText(tmp);
        }
    }

    /**
     * 현재 destination에 따라 문단 종료 처리를 한다.
     * 
     * @return boolean comment destination에서 문단을 종료한 경우 true
     */
    private boolean processDestination() {
        // Inside a comment destination the paragraph is committed here, and true tells the caller
        // to skip table and listener routing. At root level the delete and move revision tops are
        // reset, and false lets routing proceed. Any exception is swallowed and also yields false.
        try {
            Object dest = reader.currentDestination();
            if (dest instanceof CommentDestination) {
                finishParagraph();
                return true;
            } else if (dest instanceof RootDestination) {
                ((RevisionInfo)deleteStack.peek()).reset();
                ((RevisionInfo)moveStack.peek()).reset();
                return false;
            }
        } catch (Exception exp) {
            if (DebugLog.DEBUG) {
                exp.printStackTrace();
                System.out.println("Par.processDestination error");
            }
        }
        return false;
    }

    // 문자 종류에 해당하는 글꼴 이름을 반환한다.
    private static final String getStringProperty(RunProperties props, int type) {
        // Maps a CharTypeUtil character type to one font slot of the run properties. Types 0 and 6
        // read the ASCII font, 1 the hAnsi font, 4 the East Asia font and 5 the complex-script
        // font. Any other type, or null properties, gives null, and addText then treats the font
        // as not matching.
        String filedName = null;
        if (props != null) {
            switch (type) {
            case 0:
            case 6:
                filedName = props.getAsciiFont();
                break;
            case 1:
                filedName = props.getHAnsiFont();
                break;
            case 4:
                filedName = props.getEastAsiaFont();
                break;
            case 5:
                filedName = props.getCsFont();
                break;
            default:
                break;
            }
        }
        return filedName;
    }

    /**
     * revision annotation을 적용한다.
     * 
     * @param revisionAnnotation
     */
    private void applyRevision(AmlAnnotation revisionAnnotation, RevisionInfo ri) {
        // Every annotation gets a fresh id from the reader and the author recorded in the
        // RevisionInfo. The date becomes a DateValue only when present; otherwise createDate stays
        // unset.
        revisionAnnotation.id = reader.nextId();
        revisionAnnotation.defaultAuthor = ri.author;
        if (ri.date != null)
            revisionAnnotation.createDate = new DateValue(ri.date);
    }
    
    /**
     * Copies style, color, size, space, shadow and frame from a WordML border onto a wx border
     * tag. A null source or target leaves everything unchanged.
     */
    private static void copyBorders(Border from, WxTag to) {
        if (from == null || to == null)
            return;
        to.setStyle(from.getStyle());
        to.setColor(from.getColor());
        to.setSize(from.getSize());
        to.setSpace(from.getSpace());
        to.setShadow(from.getShadow());
        to.setFrame(from.getFrame());
    }

    /**
     * 리스트 레벨과 리스트 번호를 0으로 설정한다.
     * 
     * @param listProps - ListProperties 객체
     */
    private static void resetParagraphIndent(ListProperties listProps) {
        // Used during list inheritance in commitParagraph. Sets both the level and the list
        // override index to 0 on the given properties.
        listProps.ilvl = 0;
        listProps.setIlfo(0);
    }

    /**
     * 지정된 텍스트를 적용한다. 직전 run과 글자모양이 같으면 그 run의 text에 이어 붙이고,
     * 그렇지 않으면 새로운 run에 text를 추가한다.
     * 
     * @param theString text의 내용
     */
    private void addText(String theString) {

        // An empty string returns before any revision container or run is built. Null passes
        // through, so callers can flush a run that carries only properties, a flag or non-text
        // content.
        if (theString != null) {
            if (theString.equals("")) {
                return;
            }
        }

        // Runs first so that containerElement points at the paragraph, or at a new or reused
        // insertion or deletion content list, before the run is flushed into it.
        ensureRevisionContainers();

        Run currRun = getCurrentRun();
        RunProperties charProps = getCurrentCharProps();

        if (theString != null) {
            Paragraph body = getParagraphContainer();

            ContainerElement lastRun = body.getLastRun();
            if (lastRun != null && lastRun instanceof Run) {
                Run run = (Run)lastRun;

                XmlNode content = run.getLastContent();
                if (content != null && content instanceof TextRun) {
                    TextRun last = (TextRun)content;
                    // Merging compares the type of the first character of the previous text with
                    // that of the new text. For example, "abc" followed by "def" of the same type
                    // can merge. Text of a different type still merges if both types resolve to
                    // the same font name.
                    final byte lastFontType = CharTypeUtil.getCharType(last.getText().charAt(0));
                    final byte theStringFontType = CharTypeUtil.getCharType(theString.charAt(0));
                    final String lastFont = getStringProperty(run.getRunProperties(), lastFontType);
                    final String theStringFont = getStringProperty(charProps, theStringFontType);

                    // Beyond the font test, merging needs equal run properties and a current run
                    // with no content yet. Then the text is appended to the previous TextRun, and
                    // the fresh current run is dropped instead of being visited into the
                    // container.
                    if ((lastFontType == theStringFontType) || ((lastFont != null && theStringFont != null) && lastFont.equals(theStringFont))) {
                        if (charProps != null && charProps.equals(run.getRunProperties())) {
                            if (run.getLastContent() instanceof TextRun) {
                                if (currentRun.getLastContent() == null) {
                                    // 기존 text에 이어 붙인다.
                                    last.appendText(theString);

                                    clearText();
                                    currentRun = null;
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // 삭제 revision 중이면 delText를 생성하고 일반적인 경우 textRun을 생성한다
        if (theString != null) {
            if (((RevisionInfo)dateStack.peek()).enabled) {
                DelText delText = new DelText();
                delText.setText(theString);
                currRun.addContent(delText);
            } else {
                TextRun run = new TextRun();
                run.setText(theString);
                currRun.addContent(run);
            }
        }

        // Properties are applied even when the string is null. A run holding only a break, a tab
        // or a flag therefore still carries the current formatting before flushPendingElement
        // hands it to containerElement.
        if (charProps != null) {
            currRun.setRunProperties(charProps);
        }

        flushPendingElement();
    }

    /**
     * break 종류를 현재 run에 설정하고 run을 commit한다.
     * 
     * @param breakType int type
     */
    private void addBreak(int breakType) {

        // Stores the break type on the current run under "br_type" and flushes it through
        // handleText(null). Callers pass 0 (control 261), 1 (control 622) or 2 (controls 758 and
        // 1055). In debug builds any other value triggers a trace.
        final Run run = getCurrentRun();
        if (DebugLog.DEBUG) {
            switch (breakType) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                DebugLog.checkTrace(false, true);
                break;
            }
        }

        final Object brType = new Integer(breakType);
        run.properties.put("br_type", brType);

        handleText( null);
    }

    @Override
    public final boolean hasDrawing() {
        // Reports whatever the top-level listener's isDone returns.
        return listener.isDone();
    }

    @Override
    public final ShapeContainer getDrawing() {
        // Container index 1 is used once the listener reports done; otherwise index 0.
        return (listener.isDone())
                ? reader.getDrawingContext().getShapeContainer(1)
                : reader.getDrawingContext().getShapeContainer(0);
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.ShapeDestination#setShapeXml(com.tf.write.filter.xmlmodel.XmlElement)
     */
    @Override
    public final void setShapeXml(NamedValue root) {

        // Requires drawingState, which handleControl creates when the drawing handler claims a
        // control. It is set back to null in onLeaveDepth.
        drawingState.addChild(root);
    }

    /**
     * @see com.tf.write.filter.rtf.destinations.ShapeDestination#setVmlShape(com.tf.write.filter.xmlmodel.vml.VmlShape)
     */
    @Override
    public final void setVmlShape(VmlNode shape) {

        // The VmlPict is added as content of the current run, inside any revision container, and
        // that run is flushed at once. The picture therefore ends up in a run of its own.
        ensureRevisionContainers();
        drawingState.root = shape;

        getCurrentRun().addContent(drawingState);

        flushPendingElement();
    }

    /**
     * table 처리와 관련된 부분을 reset을 위한 부분
     */
    public final void clearTableRef(Table table) {

        // Clears only the table helper's table reference, the same reset finishTable performs
        // after flushing rows.
        tableState.table = null;
    }

    @Override
    public final void appendBytes(byte[] bytes) {

        // Bytes are decoded with the code page of the current font. When appendChar set the binary
        // flag, the leading character of the decoded text is dropped and the flag is cleared.
        String theText = CodePage.decode(bytes, charProps.getFontName());

        if (isBinary()) {
            theText = theText.substring(1);
            setBinary(false);
        }

        appendText(theText);
    }

    @Override
    public final boolean handleControl(ControlToken ctrl) {

        // Buffered text is flushed before any control is interpreted, so it keeps the formatting
        // that was in effect before this control changes it.
        flushText();

        /* try to get the property */
        if (paragraphProps.handleControl(ctrl))
            return true;

        // The helpers are tried in a fixed order and the first that returns true ends handling.
        // The paragraph helper therefore shadows the character helper, which shadows the table and
        // border helpers.
        if (charProps.handleControl(ctrl))
            return true;

        if (tableState.handleControl(ctrl))
            return true;

        if (paragraphState.handleControl(ctrl))
            return true;

        // A drawing control opens a VmlPict for the current group if none exists yet.
        if (drawingHandler.handleControl(ctrl)) {
            if (drawingState == null) {
                drawingState = new VmlPict();
            }
            return true;
        }

        // Ids no helper claimed. Character-producing cases pass a one-character string to
        // handleText, which flushes it into a run like ordinary text. An id matching no case
        // returns false to the caller.
        switch (ctrl.getId()) {
        case 1:
            // Flag cases (1, 5, 203) set the flag on the current run, then handleText(null)
            // flushes that run with no text, so the flag does not carry over to the following
            // characters.
            flushText();
            getCurrentRun().properties.put("softHyphen", new Boolean(true));
            handleText(null);
            break;
        case 3:
            handleText(Character.toString(':'));
            break;
        case 5:
            flushText();
            getCurrentRun().properties.put("noBreakHyphen", new Boolean(true));
            handleText(null);
            break;
        case 7:
            handleText(Character.toString('\\'));
            break;
        case 9:
            handleText( Character.toString('\u00A0'));
            break;
        case 114: {
            // The bookmark start annotation is attached to the paragraph before its destination is
            // pushed. It therefore sits after whatever the paragraph already holds.
            final StartBookmarkDestination bookmarkStart = new StartBookmarkDestination(reader);
            getParagraphContainer().visit(bookmarkStart.annotation);
            reader.pushDestination(bookmarkStart);
            break;
        }
        case 116: {
            final EndBookmarkDestination bookmarkEnd = new EndBookmarkDestination(reader);
            getParagraphContainer().visit(bookmarkEnd.bookmark);
            reader.pushDestination(bookmarkEnd);
            break;
        }
        case 166:
            handleText( Character.toString('\u2022'));
            break;
        case 181:
            getCurrentRun().setAnnotationRef(true);
            handleText( null);
            break;
        case 201:
            // Cases 201 and 202 set flags without flushing. The flag rides on whichever run is
            // flushed next.
            getCurrentRun().properties.put("separator", new Boolean(true));
            break;
        case 202:
            getCurrentRun().properties.put("continuationSeparator", new Boolean(true));
            break;
        case 203:
            getCurrentRun().properties.put("pgNum", new Boolean(true));
            handleText(null);
            break;
        case 261:
            addBreak(0);
            break;
        case 409:
            handleText( Character.toString('\u2014'));
            break;
        case 411:
            handleText( Character.toString('\u2003'));
            break;
        case 412:
            handleText( Character.toString('\u2013'));
            break;
        case 416:
            handleText( Character.toString('\u2002'));
            break;
        case 457:
            // A pending run gets the current character properties and is flushed before the field
            // destination is pushed, so field content starts in a new run. Case 1168 pushes the
            // same destination without this flush.
            if (currentRun != null) {
                currentRun.setRunProperties(getCurrentCharProps());
                flushPendingElement();
            }
            reader.pushDestination(new FieldBeginDestination(reader, this));
            break;
        case 578:
            // Makes the next paragraph end add the paragraph to a table row instead of closing the
            // table; resetParagraphState clears it.
            footnoteFlag = true;
            break;
        case 602:
            handleText( Character.toString('\u201C'));
            break;
        case 622:
            addBreak(1);
            break;
        case 659:
            handleText( Character.toString('\u2018'));
            break;
        case 748: {
            // 글자모양 변경 revision
            final RunProperties runProps = charProps.copyProps();
            // The snapshot layers the current character properties over the paragraph style's
            // extras, or over style 0 if that is a CharacterStyle, and then over the table style's
            // extras. removeRedundantValues trims the result before it is stored.
            final CharacterStyle paragraphStyle = paragraphProps.getParagraphStyle();
            if (paragraphStyle != null) {
                runProps.setFirstOtherRStyle(paragraphStyle.extraProps);
            } else {
                BaseStyle baseStyle = reader.getStyle(0);
                if (baseStyle != null && baseStyle instanceof CharacterStyle) {
                    runProps.setFirstOtherRStyle(((CharacterStyle)baseStyle).extraProps);
                }
            }
            final ListStyle tableStyle = tableState.tableProcessor.getTableStyle();
            if (tableStyle != null) {
                runProps.setSecondOtherRStyle(tableStyle.extraProps);
            }
            runProps.removeRedundantValues();
            // The RevisionContainer destination reads the rest of the group. Meanwhile
            // insertRevision, with author and date from the top of formatStack, is stamped on
            // later runs by getCurrentCharProps.
            final RevisionContainer revisionDest = new RevisionContainer(reader, runProps);
            reader.pushDestination(revisionDest);

            final FormattingAnnotation annotation = new FormattingAnnotation();
            if (formatStack != null && formatStack.empty())
                formatStack.push(new RevisionInfo());

            if (formatStack != null)
                applyRevision(annotation, (RevisionInfo)formatStack.peek());

            final RunPropertiesContent content = new RunPropertiesContent();
            content.runProperties = runProps;
            annotation.content = content;
            insertRevision = annotation;
            break;
        }
        case 749: {
            // 문단모양 변경 revision
            final ParagraphProperties paraProps = paragraphProps.buildFormat();
            final RevisionRunDestination revisionDest = new RevisionRunDestination(reader, paraProps);
            reader.pushDestination(revisionDest);

            final FormattingAnnotation annotation = new FormattingAnnotation();
            if (deleteStack != null && deleteStack.empty())
                deleteStack.push(new RevisionInfo());

            if (deleteStack != null)
                applyRevision(annotation, (RevisionInfo)deleteStack.peek());

            final ParagraphPropertiesContent content = new ParagraphPropertiesContent();
            content.paragraphProperties = paraProps;
            annotation.content = content;
            deleteRevision = annotation;
            break;
        }
        case 758:
            addBreak(2);
            break;
        case 763: {
            // 문단 종료
            sectionPending = true;
            // Order matters. The pending run is flushed with the current character properties,
            // buffered text is flushed, and only then is the paragraph committed. The border copy
            // and the list-tab check that follow act on the state after commit.
            if (currentRun != null) {
                currentRun.setRunProperties(getCurrentCharProps());
                flushPendingElement();
            }
            flushText();
            commitParagraph();

            // Table borders are filled only for paragraphs the paragraph helper reports as in a
            // table.
            if (paragraphProps.isInTable() == true) {
                paragraphProps.fillTableBorders();
            }

            // convert border property from wordML to wxml
            if ((paragraphProps.getFormat().getBorders() != null)) {
                // borderProps is created lazily and kept until resetParagraphState. Only sides
                // present in the WordML borders are copied; the other sides keep whatever they
                // held.
                if (borderProps == null)
                    borderProps = new BorderGroup();

                BorderGroup wxBorder = borderProps;
                ParagraphBorders wordBorder = paragraphProps.buildFormat().getBorders();

                if (wordBorder.top != null)
                    copyBorders(wordBorder.top, wxBorder.getTop());
                if (wordBorder.left != null)
                    copyBorders(wordBorder.left, wxBorder.getLeft());
                if (wordBorder.bottom != null)
                    copyBorders(wordBorder.bottom, wxBorder.getBottom());
                if (wordBorder.right != null)
                    copyBorders(wordBorder.right, wxBorder.getRight());
            }

            // 리스트 레벨의 첫번째 tab이 문단에 없으면 리스트 tab으로 추가한다.
            Paragraph paragraphBody2 = currentBody;
            // Worked case: the list level's first tab is at pos 720 and the paragraph has no tabs.
            // A new tab vector is created holding a tab with val 6, pos 720 and the level tab's
            // leader. If the paragraph already has a tab whose val and pos equal the level tab's,
            // nothing is added.
            ParagraphProperties pProps2 = paragraphBody2.getContainer();
            if (pProps2 != null) {
                ListProperties listProps2 = pProps2.getListProperties();
                if (listProps2 != null) {
                    int ilfo2 = listProps2.getIlfo();
                    int ilvl2 = listProps2.ilvl;

                    // A negative level is clamped to 0 before the list level is looked up.
                    if (ilvl2 < 0) {
                        ilvl2 = 0;
                    }

                    ListOverride listOverride2 = reader.getListOverride(ilfo2);
                    if (listOverride2 != null) {
                        // The reference tab is the first tab of the matching list level's
                        // paragraph properties; an empty or missing tab list skips the check.
                        HTabVector lTabs2 = reader.getDocumentContext().listTable.findListFor(listOverride2).getLevel(ilvl2).paraProps.getTabs();

                        if (lTabs2 != null && lTabs2.size() > 0) {
                            // get the first tab
                            int tabVal = ((TabStop2)lTabs2.elementAt(0)).getVal();
                            int tabPos = ((TabStop2)lTabs2.elementAt(0)).pos;
                            int tabLead = ((TabStop2)lTabs2.elementAt(0)).getLeader();

                            boolean isMatching = true;
                            HTabVector tabs = pProps2.getTabs();
                            if (tabs != null) {
                                for (int i = 0; i < tabs.size(); i++) {
                                    if (((TabStop2)tabs.elementAt(i)).getVal() == tabVal
                                            && ((TabStop2)tabs.elementAt(i)).pos == tabPos) {
                                        isMatching = false;
                                    }
                                }
                            }

                            // If true, add tab
                            if (isMatching == true) {
                                TabStop2 tab2 = new TabStop2();
                                tab2.setVal(6);
                                tab2.pos = tabPos;
                                tab2.setLeader(tabLead);

                                if (tabs == null) {
                                    HTabVector newTabs = new HTabVector();
                                    newTabs.add(tab2);
                                    pProps2.setTabs(newTabs);
                                } else {
                                    tabs.add(tab2);
                                }
                            }
                        }
                    }
                }
            }

            // Runs only when processDestination did not already commit inside a comment. With
            // footnoteFlag set, the paragraph goes into a table row; otherwise any open table is
            // flushed and the listener is told a paragraph is done. Either way currentBody is
            // cleared, so the next text starts a new Paragraph.
            if (processDestination() == false) {
                /* Send any oustanding paragraph */

                if (footnoteFlag) {
                    tableState.addRow(currentBody);
                    currentBody = null;
                } else {
                    finishTable();

                    listener.onStart();
                }

                currentBody = null;
            }

            break;
        }
        case 765:
            // Resets all paragraph state. Only the very first reset re-applies the list properties
            // captured beforehand. Afterwards the listener is notified and a paragraph is created
            // at once, so later controls find a container.
            if (firstParagraph) {
                // If this is the first paragraph, keep its list props
                // even though the paragraph state is reset.
                final ListProperties listProps = paragraphProps.getListProps();
                resetParagraphState();
                if (listProps != null)
                    paragraphProps.getFormat().setListProperties(listProps);
                firstParagraph = false;
            } else {
                resetParagraphState();
            }

            listener.onEnd();
            getParagraphContainer();

            return true;
        case 841: {    // reset the character properties
            // After the reset, the extras of style 0 are re-applied when that style is a
            // CharacterStyle, so the reset character properties start from that style.
            charProps.reset();

            BaseStyle baseStyle = reader.getStyle(0);

            if (baseStyle != null && baseStyle instanceof CharacterStyle) {
                charProps.getCharacterProps().setFirstOtherRStyle(((CharacterStyle)baseStyle).extraProps);
            }

            break;
        }
        case 973:
            handleText( Character.toString('\u201D'));
            break;
        case 991:
            handleText( Character.toString('\u2019'));
            break;
        case 1055:
            addBreak(2);
            break;
        case 1154:
            flushText();
            // The tab becomes content of the current run, and handleText(null) flushes it at once,
            // separating it from the text on either side.
            getCurrentRun().addContent(new TabStop2());
            handleText(null);
            break;
        case 1168:
            reader.pushDestination(new FieldBeginDestination(reader, this));
            break;
        case 1387:
            handleText( Character.toString('\u200C'));
            break;
        case 1389:
            handleText( Character.toString('\u200D'));
            break;
        default:
            return false;
        }
        return true;
    }

    @Override
    public final boolean handleControlValue(final ControlToken ctrl, final int val) {

        // Same flush-first rule and the same helper order as handleControl. Only unclaimed ids
        // reach the switch, and an unknown id returns false.
        flushText();

        /* try to get the property */
        if (paragraphProps.handleControlValue(ctrl, val)) {
            return true;
        }
        if (charProps.handleControlValue(ctrl, val)) {
            return true;
        }
        if (tableState.handleControlValue(ctrl, val)) {
            return true;
        }
        if (paragraphState.handleControlValue(ctrl, val)) {
            return true;
        }
        if (drawingHandler.handleControlValue(ctrl, val)) {
            return true;
        }

        switch (ctrl.getId()) {
        case 266:
            // Controls 266 and 267 enable the top of formatStack. 266 sets its author from the
            // reader's author table; 267 sets its date, decoded by DosDateTime.
            if (formatStack != null && formatStack.empty())
                formatStack.push(new RevisionInfo());

            if (formatStack != null) {
                RevisionInfo formatRevisionInfo = (RevisionInfo)formatStack.peek();
                if (!formatRevisionInfo.enabled)
                    formatRevisionInfo.enabled = true;
                formatRevisionInfo.author = reader.getAuthorName(val);
            }
            break;
        case 267: {
            if (formatStack != null && formatStack.empty())
                formatStack.push(new RevisionInfo());

            RevisionInfo formatRevisionInfo = (RevisionInfo)formatStack.peek();
            if (!formatRevisionInfo.enabled)
                formatRevisionInfo.enabled = true;
            formatRevisionInfo.date = DosDateTime.fromDosDateTime(val);
            break;
        }
        case 285:
            // The top of dateStack is enabled exactly when val is non-zero. With value 0, text in
            // this group stops being emitted as deleted.
            if (dateStack != null && dateStack.empty())
                dateStack.push(new RevisionInfo());

            if (dateStack != null) {
                if (val == 0) {
                    ((RevisionInfo)dateStack.peek()).enabled = false;
                } else {
                    ((RevisionInfo)dateStack.peek()).enabled = true;
                }
            }
            break;
        case 582:
            listLevel = val;
            break;
        case 600:
            // Values 1, 2 and 3 pass through to setBreakClear. Any other value, including 0 or a
            // negative one, becomes 0.
            if (val == 1) {
                getCurrentRun().setBreakClear(1);
            } else if (val == 2) {
                getCurrentRun().setBreakClear(2);
            } else if (val == 3) {
                getCurrentRun().setBreakClear(3);
            } else {
                getCurrentRun().setBreakClear(0);
            }
            break;
        case 890: {
            // Controls 890 and 891, like 10034 and 10035, enable the top of deleteStack and set
            // its author or its date.
            if (deleteStack != null && deleteStack.empty())
                deleteStack.push(new RevisionInfo());

            final RevisionInfo deleteRevisionInfo = (RevisionInfo)deleteStack.peek();
            if (!deleteRevisionInfo.enabled)
                deleteRevisionInfo.enabled = true;
            deleteRevisionInfo.author = reader.getAuthorName(val);
            break;
        }
        case 891: {
            if (deleteStack != null && deleteStack.empty())
                deleteStack.push(new RevisionInfo());

            final RevisionInfo deleteRevisionInfo = (RevisionInfo)deleteStack.peek();
            if (!deleteRevisionInfo.enabled)
                deleteRevisionInfo.enabled = true;
            deleteRevisionInfo.date = DosDateTime.fromDosDateTime(val);
            break;
        }
        case 893:
            // Each value is stored as one byte, so only its low 8 bits survive; 300 is stored as
            // 44. These cases need an earlier 897 with value 0 to have created numberingRevision.
            numberingRevision.propertyChanges.add(Byte.valueOf((byte)val));
            break;
        case 895:
            numberingRevision.moveChanges.add(Byte.valueOf((byte)val));
            break;
        case 896:
            numberingRevision.deletions.add(Byte.valueOf((byte)val));
            break;
        case 897:
            // Only value 0 starts fresh numbering revision lists. Other values leave the current
            // lists as they are.
            if (val == 0) {
                numberingRevision = new RevisionLists();
            }
            break;
        // Accepted and ignored. Returning true still stops the id from being reported as
        // unhandled.
        case 898:
            break;
        case 899:
            numberingRevision.insertions.add(Byte.valueOf((byte)val));
            break;
        case 977:
            // Controls 977 and 980 set the author and the date on the top of authorStack. Controls
            // 978 and 981 do the same on dateStack. Enabling is left to 982 and 285.
            if (authorStack != null && authorStack.empty())
                authorStack.push(new RevisionInfo());

            if (authorStack != null)
                ((RevisionInfo)authorStack.peek()).author = reader.getAuthorName(val);
            break;
        case 978:
            if (dateStack != null && dateStack.empty())
                dateStack.push(new RevisionInfo());

            if (dateStack != null) {
                ((RevisionInfo)dateStack.peek()).author = reader.getAuthorName(val);
            }
            break;
        case 980:
            if (authorStack != null && authorStack.empty())
                authorStack.push(new RevisionInfo());

            ((RevisionInfo)authorStack.peek()).date = DosDateTime.fromDosDateTime(val);
            break;
        case 981:
            if (dateStack != null && dateStack.empty())
                dateStack.push(new RevisionInfo());

            ((RevisionInfo)dateStack.peek()).date = DosDateTime.fromDosDateTime(val);
            break;
        case 982:
            // The top of authorStack is enabled exactly when val is non-zero.
            if (authorStack != null && authorStack.empty())
                authorStack.push(new RevisionInfo());

            if (authorStack != null) {
                if (val == 0) {
                    ((RevisionInfo)authorStack.peek()).enabled = false;
                } else {
                    ((RevisionInfo)authorStack.peek()).enabled = true;
                }
            }
            break;
        case 1010: {    // paragraph style
            // A CharacterStyle found at this index feeds its extras into the character properties
            // and becomes the paragraph helper's shape style. Any other style kind only produces
            // debug messages, but the id is still claimed.
            BaseStyle baseStyle = reader.getStyle(val);

            if (baseStyle != null) {
                if (reader.getStyle(val) instanceof CharacterStyle) {
                    CharacterStyle characterStyle2nd = (CharacterStyle)baseStyle;

                    charProps.getCharacterProps().setFirstOtherRStyle(characterStyle2nd.extraProps);
                    paragraphProps.setShape(characterStyle2nd);
                    break;
                }
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false,
                            "paragraph style \uc790\ub9ac\uc5d0 \ub2e4\ub978 \ud0c0\uc785\uc758 \uc2a4\ud0c0\uc77c index\uac00 \ub4e4\uc5b4\uc634.",
                            true);
                }
                break;
            }
            if (DebugLog.DEBUG) {
                DebugLog.checkMessage(reader.findStyle(val) != null,
                        "\uadf8\ub7f0 \uc2a4\ud0c0\uc77c \uc5c6\uc74c.. (style : " + val);
            }
            break;
        }
        case 1385: {
            // Only a ListStyle is applied: its props become the paragraph base style and its
            // extras the second other run style. Other style kinds are silently ignored.
            BaseStyle baseStyle = reader.getStyle(val);

            if (baseStyle instanceof ListStyle) {

                ListStyle characterStyle2nd = (ListStyle)baseStyle;
                paragraphProps.buildFormat().setBaseStyle(characterStyle2nd.props);

                charProps.getCharacterProps().setSecondOtherRStyle(characterStyle2nd.extraProps);
            }

            break;
        }
        case 10034:
            if (deleteStack != null && deleteStack.empty())
                deleteStack.push(new RevisionInfo());

            if (deleteStack != null) {
                final RevisionInfo deleteRevisionInfo = (RevisionInfo)deleteStack.peek();
                if (!deleteRevisionInfo.enabled)
                    deleteRevisionInfo.enabled = true;
                deleteRevisionInfo.author = reader.getAuthorName(val);
            }
            break;
        case 10035: {
            if (deleteStack != null && deleteStack.empty())
                deleteStack.push(new RevisionInfo());

            final RevisionInfo deleteRevisionInfo = (RevisionInfo)deleteStack.peek();
            if (!deleteRevisionInfo.enabled)
                deleteRevisionInfo.enabled = true;
            deleteRevisionInfo.date = DosDateTime.fromDosDateTime(val);
            break;
        }
        default:
            return false;
        }

        return true;
    }

    @Override
    public final void handleText(final String text) {

        // Pending buffered text is flushed first, so it keeps its place before the new string in
        // the model.
        flushText();

        addText(text);

        clearText();
    }

    public final void finishTable() {

        // With no pending rows this does nothing. Otherwise the table is flushed, the listener is
        // told it closed, and rows and table reference are cleared so the next table starts empty.
        if (!tableState.rowStack.empty()) {

            tableState.flushTable();
            listener.onClose();

            //reset
            tableState.rowStack.removeAllElements();
            tableState.table = null;
        }
    }

    /**
     * 하나의 문자 값을 binary 상태로 text에 추가한다.
     * 
     * @param value int
     */
    @Override
    public final void appendChar(int value) {

        // Marks the text as binary before appending. appendBytes checks this flag and drops the
        // leading decoded character when it is set.
        setBinary(true);

        appendText(Character.toString((char)value));
    }

    public final Stack getRevisionStack(int type) {
        // Type 0 gives authorStack, 1 dateStack and 2 formatStack. Any other type, including
        // values that would name the delete or move stacks, gives null.
        if (type == 0)
            return authorStack;
        else if (type == 1)
            return dateStack;
        else if (type == 2)
            return formatStack;
        return null;
    }

    public final void finishParagraph() {

        // Without a current paragraph nothing is committed and the listener is not notified. This
        // method leaves currentBody set after committing.
        if (currentBody != null) {
            commitParagraph();
            listener.onStart();
        }
    }

    /**
     * 생성된 element를 container에 추가하고, 현재 run을 reset한다.
     */
    public final void flushPendingElement() {

        // containerElement is filled lazily with the paragraph when still null. It is kept after
        // the visit, so later runs join the same revision content list until
        // ensureRevisionContainers reassigns it.
        if (currentRun != null) {
            if (containerElement == null) {
                containerElement = this.getParagraphContainer();
            }
            containerElement.visit(currentRun);
            currentRun = null;
        }
    }

    @Override
    public final void onEnterDepth() {

        // The helpers update their own depth state first. The character border, when present, is
        // shared into paragraphState so borders set in the outer group stay visible.
        paragraphProps.onEnterDepth();
        charProps.onEnterDepth();

        if ((charProps.getCharacterProps() != null)) {
            if (charProps.getCharacterProps().getBorder() != null) {
                paragraphState.border = charProps.getCharacterProps().getBorder();
            }
        }

        // revision을 위한 스택정보
        if (!authorStack.empty()) {
            // Pushing a copy lets the new group inherit the outer revision state while keeping its
            // own changes local. Author, date and format stacks get a fresh entry when empty; the
            // delete and move stacks push only when they already have one.
            authorStack.push(((RevisionInfo)authorStack.peek()).copy());
        } else {
            authorStack.push(new RevisionInfo());
        }

        if (!dateStack.empty()) {
            dateStack.push(((RevisionInfo)dateStack.peek()).copy());
        } else {
            dateStack.push(new RevisionInfo());
        }

        if (!formatStack.empty()) {
            formatStack.push(((RevisionInfo)formatStack.peek()).copy());
        } else {
            formatStack.push(new RevisionInfo());
        }

        if (!deleteStack.empty()) {
            deleteStack.push(((RevisionInfo)deleteStack.peek()).copy());
        }

        if (!moveStack.empty()) {
            moveStack.push(((RevisionInfo)moveStack.peek()).copy());
        }
    }

    @Override
    public final void onLeaveDepth() {

        // Text is flushed before the helpers restore outer formatting, so it keeps the formatting
        // of the group being closed.
        flushText();

        charProps.onLeaveDepth();

        if ((charProps.getCharacterProps() != null)) {
            paragraphState.border = charProps.getCharacterProps().getBorder();
        }

        paragraphProps.onLeaveDepth();

        final ParagraphProperties createdPars = paragraphProps.getFormat();
        // A paragraph format with no word-wrap setting gets true when a group closes.
        if (createdPars.getWordWrap() == null) {
            createdPars.setWordWrap(true);
        }

        if (drawingState != null) {
            drawingState = null;
        }

        // footnote/endnote 참조 안에서 활성화된 revision 정보를 보존한다.
        if (!authorStack.empty()) {
            // Before popping, an enabled top entry is kept when the reader's current destination
            // is a footnote or endnote reference. commitParagraph can then reapply it even though
            // the group that enabled it has ended.
            if (((RevisionInfo)authorStack.peek()).enabled) {
                if ((reader.currentDestination() instanceof FootnoteRefDestination)
                        || (reader.currentDestination() instanceof EndnoteRefDestination)) {
                    footnoteRevision = (RevisionInfo)authorStack.peek();
                }
            }
            authorStack.pop();
        }

        if (!dateStack.empty()) {
            if (((RevisionInfo)dateStack.peek()).enabled) {
                if ((reader.currentDestination() instanceof FootnoteRefDestination)
                        || (reader.currentDestination() instanceof EndnoteRefDestination)) {
                    endnoteRevision = (RevisionInfo)dateStack.peek();
                }
            }
            dateStack.pop();
        }

        if (!formatStack.empty()) {
            if (((RevisionInfo)formatStack.peek()).enabled) {
                if ((reader.currentDestination() instanceof FootnoteRefDestination)
                        || (reader.currentDestination() instanceof EndnoteRefDestination)) {
                    numberRevision = (RevisionInfo)formatStack.peek();
                }
            }
            formatStack.pop();

            // revision 레벨을 한단계 내리고, 이전 상태가 revision이 아니면 annotation을 해제
            if (!formatStack.empty()) {
                if (!((RevisionInfo)formatStack.peek()).enabled) {
                    insertRevision = null;
                }
            }
        }

        if (!deleteStack.empty()) {
            deleteStack.pop();

            // revision 레벨을 한단계 내리고, 이전 상태가 revision이 아니면 annotation을 해제
            if (!deleteStack.empty()) {
                if (!((RevisionInfo)deleteStack.peek()).enabled) {
                    deleteRevision = null;
                }
            }
        }

        if (!moveStack.empty()) {
            moveStack.pop();
            if (!moveStack.empty()) {
                // numberingRevision is dropped only after a paragraph end was seen in this
                // paragraph and the outer move level is disabled.
                if (!((RevisionInfo)moveStack.peek()).enabled && sectionPending == true) {
                    numberingRevision = null;
                }
            }
        }
    }

    /**
     * 현재 글자모양의 복사본을 만들고 글자모양 변경 revision을 적용한다.
     * 
     * @return RunProperties 현재 글자모양
     */
    public final RunProperties getCurrentCharProps() {

        // The merged character properties are cloned, and insertRevision is stamped on the
        // returned object when present. While a 748 formatting revision is active, every flushed
        // run therefore carries it.
        final RunProperties toReturn = (RunProperties)charProps.mergeProps().clone();

        if (insertRevision != null) {
            toReturn.setAnnotationFormatting(insertRevision);
        }
        return toReturn;
    }

    /**
     * containerElement가 revison관련 element를 추가할 수 있도록 변경한다.
     */
    public final void ensureRevisionContainers() {
        // containerElement is reset to the paragraph on every call, then narrowed into revision
        // content lists. Both stacks are reseeded when empty so the peeks below always have an
        // entry.
        containerElement = this.getParagraphContainer();
        if (authorStack.empty())
            authorStack.push(new RevisionInfo());
        if (dateStack.empty())
            dateStack.push(new RevisionInfo());

        RevisionInfo authRevInfo = (RevisionInfo)authorStack.peek();
        RevisionInfo dateRevInfo = (RevisionInfo)dateStack.peek();

        // 삽입 revision 만들기
        if (authRevInfo.enabled) {
            boolean madeRevision = false;

            // currentBody is non-null here because getParagraphContainer just ran.
            ContainerElement node = currentBody.getLastRun();
            if (node instanceof InsertionRun) {
                InsertionRun revRunVisitor = (InsertionRun)node;
                // Matching reads createDate.calendar when the last InsertionRun carries a date;
                // without one, it matches only when the current date is also unset.
                if (revRunVisitor.getAuthor().equals(authRevInfo.author)
                        && (revRunVisitor.createDate == null ? authRevInfo.date == null
                                : revRunVisitor.createDate.calendar.getTime().equals(authRevInfo.date))) {
                    containerElement = (ContentList)revRunVisitor.content;
                    madeRevision = true;
                }
            }

            if (madeRevision == false) {
                InsertionRun insertionRun = new InsertionRun();
                applyRevision(insertionRun, authRevInfo);

                containerElement.visit(insertionRun);

                ContentList contentList = new ContentList();
                insertionRun.content = contentList;
                containerElement = contentList;
            }
        }

        // 삭제 revision 만들기
        if (dateRevInfo.enabled) {
            // Deletion runs are never reused; each call makes a new one. When insertion is also
            // enabled, the DeletionRun is placed inside the insertion content list.
            DeletionRun deletionRun = new DeletionRun();
            applyRevision(deletionRun, dateRevInfo);

            containerElement.visit(deletionRun);

            ContentList contentList = new ContentList();
            deletionRun.content = contentList;
            containerElement = contentList;
        }
    }

    /**
     * @return insertionAnnotation
     */
    public final AmlAnnotation getInsertRevisionAml() {
        // Builds a new InsertionAnnotation with a fresh id on every call while the top of
        // authorStack is enabled; otherwise returns null.
        AmlAnnotation annotation = null;

        if (!authorStack.empty()) {
            RevisionInfo revinfo = (RevisionInfo)authorStack.peek();
            if (revinfo.enabled) {
                annotation = new InsertionAnnotation();
                applyRevision(annotation, (RevisionInfo)authorStack.peek());
            }
        }

        return annotation;
    }

    /**
     * @return deletionAnnotation
     */
    public final AmlAnnotation getDeleteRevisionAml() {
        // Same as getInsertRevisionAml, but for dateStack, producing a DeletionAnnotation.
        AmlAnnotation annotation = null;

        if (!dateStack.empty()) {
            RevisionInfo revinfo = (RevisionInfo)dateStack.peek();
            if (revinfo.enabled) {
                annotation = new DeletionAnnotation();
                applyRevision(annotation, (RevisionInfo)dateStack.peek());
            }
        }

        return annotation;
    }

    @Override
    public final void onFirstOpen() {

        // Only the character helper needs first-open setup.
        charProps.onFirstOpen();
    }

    @Override
    public final void onLastClose() {

        // there is some text pending, send it as a paragraph.
        if (!text.toString().equals("")) {
            addText(text.toString());
        }

        finishTable();
        finishParagraph();
    }

    //================================================================================================//
    // Utility Methods

    /**
     * 새 문단을 위해 paragraph 속성과 문단 상태를 reset한다.
     */
    public final void resetParagraphState() {
        /* PARAGRAPH PROPERTIES */
        paragraphProps.initFormat(true);

        /* PARAGRAPH STATE */
        footnoteFlag = false;
        // Clears only per-paragraph state. The author, date and format stacks are left alone, so
        // insertion, deletion and formatting revisions carry across paragraphs in the same group.
        listLevel = 1;
        borderProps = null;

        RevisionInfo revinfo = null;
        // The tops of the delete and move stacks are reset in place rather than popped, so stack
        // depth stays matched with group nesting.
        revinfo = (RevisionInfo)deleteStack.peek();
        revinfo.reset();
        revinfo = (RevisionInfo)moveStack.peek();
        revinfo.reset();

        deleteRevision = null;
        numberingRevision = null;
        sectionPending = false;

        footnoteRevision = null;
        endnoteRevision = null;
        numberRevision = null;
    }

    /**
     * 현재 paragraph를 리턴한다. 없으면 새로 생성한다.
     * 
     * @return Paragraph
     */
    public final Paragraph getParagraphContainer() {
        // Lazily creates the paragraph. Callers rely on getting a non-null container even before
        // any text arrives.
        if (currentBody == null) {
            currentBody = new Paragraph();
        }
        return currentBody;
    }

    /**
     * 현재 run을 리턴한다. 없으면 새로 생성한다.
     * 
     * @return Run
     */
    public final Run getCurrentRun() {
        // Lazily creates the run. flushPendingElement sets it back to null after handing the run
        // to the container.
        if (currentRun == null) {
            currentRun = new Run();
        }
        return currentRun;
    }

    public final Run findRunInContainer() {
        // Looks through at most two levels of annotation content lists. Paragraph, then
        // InsertionRun, then DeletionRun, then Run finds the Run; deeper nesting, or a last item
        // of another kind, returns null.
        if (currentBody != null) {
            ContainerElement lastRun = currentBody.getLastRun();
            if (lastRun instanceof Run) {
                return (Run)lastRun;
            } else if (lastRun instanceof AmlAnnotation) {
                AmlContent lastRunContainer = ((AmlAnnotation)lastRun).content;
                if (lastRunContainer instanceof ContentList) {
                    ContentList run = (ContentList)lastRunContainer;
                    if (run.getLastRun() instanceof Run) {
                        return (Run)run.getLastRun();
                    } else if (run.getLastRun() instanceof AmlAnnotation) {
                        lastRunContainer = ((AmlAnnotation)run.getLastRun()).content;
                        if (lastRunContainer instanceof ContentList) {
                            run = (ContentList)lastRunContainer;
                            if (run.getLastRun() instanceof Run) {
                                return (Run)run.getLastRun();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 쌓아 놓은 paragraph 속성과 글자모양, revision 정보를 현재 paragraph에 commit한다.
     */
    public final void commitParagraph() {

        // The paragraph format and the character properties are taken from the helpers, then
        // annotations are layered on before both are attached to the paragraph.
        if (currentBody == null) {
            currentBody = new Paragraph();
        }

        ParagraphProperties pProps = paragraphProps.cloneFormat();
        RunProperties charProps = this.charProps.copyProps();

        if (deleteRevision != null) {
            pProps.setAnnotation(deleteRevision);
        }
        
        // A NumberingAnnotation is built only for list paragraphs while the top of deleteStack is
        // enabled. Without recorded numbering bytes, it carries only id, author and date.
        if ((pProps.getListProperties() != null)) {
            /* if REVISION on state set the NumberingAnnotation */
            if (((RevisionInfo)deleteStack.peek()).enabled) {
                if (numberingRevision != null) {

                    final NumberingAnnotation node = new NumberingAnnotation();
                    applyRevision(node, (RevisionInfo)deleteStack.peek());

                    RevisionLists originalData = numberingRevision;
                    StringBuffer insLabel = new StringBuffer();

                    // 앞의 두 byte를 건너뛰고 2byte씩 문자로 변환한다.
                    int idx = 2;
                    // The first two insertion bytes are skipped, then pairs are read little-endian
                    // as characters. For example, bytes [x, y, 0x01, 0x00, 0x2E, 0x00] yield the
                    // characters 1 and '.'.
                    while (idx < originalData.insertions.size()) {
                        int numByte = ((((Byte)originalData.insertions.get(idx + 1)).byteValue() << 8) & 0xFF00)
                                | (((Byte)originalData.insertions.get(idx)).byteValue() & 0xFF);

                        insLabel.append((char)numByte);
                        idx = idx + 2;
                    }

                    StringBuffer label = new StringBuffer();

                    for (int insIter = 0; insIter < insLabel.length(); insIter++) {
                        char ch = insLabel.charAt(insIter);

                        // Characters 0 to 8 expand into "%" + (ch+1) + ":" + a 32-bit value + ":"
                        // + a byte + ":". Character 1 with moveChanges bytes 4 to 7 equal to
                        // 10,0,0,0 and propertyChanges[1] equal to 3 gives "%2:10:3:". Other
                        // characters are copied unchanged.
                        if ((ch >= 0) && (ch < 9)) {
                            label.append("%" + (ch + 1) + ":");

                            long longValue;

                            idx = ch * 4;
                            // When moveChanges or propertyChanges is too short for this index, a
                            // debug message is raised and 0 is used instead.
                            if (originalData.moveChanges.size() <= (idx + 3)) {
                                DebugLog.checkMessage(false, "paragraph number revision \uc815\ubcf4\uac00 \uc798\ubabb\ub418\uc5c8\ub2e4!!");
                                longValue = 0;
                            } else {
                                longValue = (((((Byte)originalData.moveChanges.get(idx + 3)).byteValue() << 24) & 0xFF000000) | (((((Byte)originalData.moveChanges.get(idx + 2)).byteValue() << 16) & 0xFF0000))
                                        | ((((Byte)originalData.moveChanges.get(idx + 1)).byteValue() << 8) & 0xFF00) | (((Byte)originalData.moveChanges.get(idx)).byteValue() & 0xFF));
                            }
                            label.append(longValue + ":");

                            byte bytValue = 0;

                            if (originalData.propertyChanges.size() <= ch) {
                                DebugLog.checkMessage(false, "paragraph number revision \uc815\ubcf4\uac00 \uc798\ubabb\ub418\uc5c8\ub2e4!!");
                                bytValue = 0;
                            } else {
                                bytValue = ((Byte)originalData.propertyChanges.get(ch)).byteValue();
                            }
                            label.append(bytValue + ":");
                        } else {
                            label.append(ch);
                        }
                    }

                    node.original = label.toString();

                    pProps.getListProperties().suffixProps = node;
                } else {
                    final NumberingAnnotation node = new NumberingAnnotation();
                    applyRevision(node, (RevisionInfo)deleteStack.peek());

                    pProps.getListProperties().suffixProps = node;
                }
            }

            /* 리스트 스타일과 리스트 상속 문제 처리 */
            if (pProps != null) {
                // List inheritance, only when the paragraph carries an annotation. If the
                // annotation's list override is set but the paragraph's is -1, level and override
                // become 0. If the annotation has no content, the parent style decides instead.
                try {
                    final ListProperties listprops2 = pProps.getListProperties();

                    final AmlAnnotation anno = pProps.getAnnotation();
                    if (anno != null) {
                        if ((listprops2 != null) && (anno.content != null)) {
                            if ((anno.content instanceof ParagraphPropertiesContent) && (((ParagraphPropertiesContent)anno.content).paragraphProperties != null)
                                    && (((ParagraphPropertiesContent)anno.content).paragraphProperties.getListProperties() != null)
                                    && (((ParagraphPropertiesContent)anno.content).paragraphProperties.getListProperties().getIlfo() != -1)) {
                                if (listprops2.getIlfo() == -1) {
                                    resetParagraphIndent(listprops2);

                                    if ((deleteRevision != null) && (deleteRevision.content != null)
                                            && (deleteRevision.content instanceof ParagraphPropertiesContent)
                                            && (((ParagraphPropertiesContent)deleteRevision.content).paragraphProperties != null)
                                            && (((ParagraphPropertiesContent)deleteRevision.content).paragraphProperties.getListProperties() != null)) {
                                        listprops2.prefixProps = null;
                                    }
                                }
                            }
                        } else if ((pProps.getParent() != null) && (pProps.getParent().props != null)
                                && (pProps.getParent().props.getListProperties() != null)) {

                            boolean isDefaultParStyle = true;
                            String name = pProps.getParent().getName();
                            // These style names count as default styles. Their list properties
                            // never reset the paragraph's level and override.
                            if (name.equals("Normal") || name.equals("DefaultParagraphFont") || name.equals("TableNormal") || name.equals("NoList")
                                    || name.equals("BalloonText")) {
                                isDefaultParStyle = true;
                            } else {
                                isDefaultParStyle = false;
                            }

                            if (!isDefaultParStyle) {
                                // A non-default parent whose own level and override are both -1
                                // causes a reset only when its CharacterStyle parent's parent
                                // props have a list set. Any other parent list state resets
                                // directly.
                                if (pProps.getParent().props.getListProperties().getIlfo() == -1
                                        && pProps.getParent().props.getListProperties().ilvl == -1) {
                                    if (pProps.getParent().parent != null
                                            && pProps.getParent().parent instanceof CharacterStyle) {
                                        CharacterStyle characterStyle2nd = (CharacterStyle)pProps.getParent().parent;
                                        if (characterStyle2nd.props != null
                                                && characterStyle2nd.props.getListProperties() != null
                                                && (characterStyle2nd.props.getParent().props.getListProperties().getIlfo() != -1 || characterStyle2nd.props.getParent().props.getListProperties().ilvl != -1)) {

                                            resetParagraphIndent(listprops2);
                                        }
                                    }
                                } else {
                                    resetParagraphIndent(listprops2);
                                }
                            }
                        }
                    }
                } catch (Exception exp) {
                    // Exceptions in the list handling are swallowed, so the commit continues with
                    // whatever was set before the failure.
                    if (DebugLog.DEBUG) {
                        exp.printStackTrace();
                        System.out.println("Par.processDestination error");
                    }
                }
            }
        }

        // footnote/endnote 참조 안에서는 보존해 둔 revision 정보를 임시로 적용한다.
        if (reader.currentDestination() instanceof FootnoteRefDestination) {
            if (footnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)authorStack.peek();
                if (!peekRevinfo.enabled) {
                    authorStack.push(footnoteRevision);
                }
            }
            if (endnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)dateStack.peek();
                if (!peekRevinfo.enabled) {
                    dateStack.push(endnoteRevision);
                }
            }
            if (numberRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)formatStack.peek();
                if (!peekRevinfo.enabled) {
                    formatStack.push(numberRevision);
                }
            }
        } else if (reader.currentDestination() instanceof EndnoteRefDestination) {
            if (footnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)authorStack.peek();
                if (!peekRevinfo.enabled) {
                    authorStack.push(footnoteRevision);
                }
            }
            if (endnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)dateStack.peek();
                if (!peekRevinfo.enabled) {
                    dateStack.push(endnoteRevision);
                }
            }
            if (numberRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)formatStack.peek();
                if (!peekRevinfo.enabled) {
                    formatStack.push(numberRevision);
                }
            }
        }

        AmlAnnotation insertAnno = this.getInsertRevisionAml();
        if (insertAnno != null) {
            charProps.setAnnotationInsertion(insertAnno);
        }

        final AmlAnnotation deletionAnno = this.getDeleteRevisionAml();
        if (deletionAnno != null) {
            charProps.setAnnotationDeletion(deletionAnno);
        }

        AmlAnnotation formatAnno = null;
        if (!formatStack.empty()) {
            RevisionInfo revinfo = (RevisionInfo)formatStack.peek();
            if (revinfo.enabled) {
                formatAnno = new FormattingRun();
                applyRevision(formatAnno, (RevisionInfo)formatStack.peek());
            }
        }
        // A formatting run is created when the top of formatStack is enabled. The formatting
        // annotation is copied onto the paragraph mark only while a 748 revision is also active.
        if (formatAnno != null && insertRevision != null) {
            formatAnno.content = new ContentList();
            charProps.setAnnotationFormatting((FormattingAnnotation)this.getCurrentCharProps().getValue(
                    RunProperties.ANNOTATION_FORMATTING_KEY));
        }

        pProps.setRunProperties(charProps);
        // The character properties become the paragraph mark's run properties before the format is
        // attached to the paragraph.
        currentBody.attach(pProps, true);

        // The temporary pushes are undone by identity. A stack is popped only if its top is the
        // very object pushed above, leaving stacks untouched when the live top was already
        // enabled.
        if (reader.currentDestination() instanceof FootnoteRefDestination) {
            if (footnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)authorStack.peek();
                if (peekRevinfo == footnoteRevision) {
                    authorStack.pop();
                }
            }
            if (endnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)dateStack.peek();
                if (peekRevinfo == endnoteRevision) {
                    dateStack.pop();
                }
            }
            if (numberRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)formatStack.peek();
                if (peekRevinfo == numberRevision) {
                    formatStack.pop();
                }
            }
        } else if (reader.currentDestination() instanceof EndnoteRefDestination) {
            if (footnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)authorStack.peek();
                if (peekRevinfo == footnoteRevision) {
                    authorStack.pop();
                }
            }
            if (endnoteRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)dateStack.peek();
                if (peekRevinfo == endnoteRevision) {
                    dateStack.pop();
                }
            }
            if (numberRevision != null) {
                RevisionInfo peekRevinfo = (RevisionInfo)formatStack.peek();
                if (peekRevinfo == numberRevision) {
                    formatStack.pop();
                }
            }
        }
    }

    /**
     * 현재 paragraph를 표의 행에 추가한다.
     */
    public final void commitTableParagraph() {

        // The debug check only reports a missing paragraph. The row is added regardless, and
        // currentBody is cleared so following text opens a new paragraph.
        DebugLog.checkMessage(currentBody != null, "current paragraph is null..");

        tableState.addRow(currentBody);
        currentBody = null;
    }

}
