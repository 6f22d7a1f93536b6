/*
 * Connects Java-side document objects to a native document engine. Callers open a NativeDocument
 * here, which records it in the open list, makes it the active document and starts the native
 * open. After that, most operations take a docType and docId, either directly or through wrappers
 * that read both from the document. The native layer reports back through the two onNativeEvent
 * overloads, which forward every event code to whichever document is active. A single shared
 * instance is published through the static setInstance/getInstance pair.
 */
package com.tf.ni;

import java.util.ArrayList;
import java.util.List;

public class NativeInterface implements NativeEvent, NativeEventListener {

    private static final boolean DEBUG = false;

    private static final String TAG = "NativeInterface";

    /**
     * Process-wide shared object. getInstance returns null until setInstance has been called. Both
     * accessors are static synchronized and lock on the class, so a thread that reads the field
     * sees the most recent value that was set.
     */
    private static NativeInterface instance;

    public static final int SYSTEM_FONT = 0;

    public static final int DOCUMENT_FONT = 1;

    public static final int VIRTUAL_FONT = 2;

    /**
     * The only target of onNativeEvent callbacks, whatever docId the native layer reports. While
     * it is null, every incoming event is dropped. open and setActiveDocument set it. close clears
     * it only when it closes this same object.
     */
    protected NativeDocument activeDocument;

    /**
     * Cached from getDocType whenever the active document is set. close does not reset it, so it
     * can keep the last type after activeDocument has become null.
     */
    protected int activeDocType;

    public String resourceBasePath;

    /**
     * Raw list of documents opened through open(NativeDocument, ...). open appends without
     * checking for duplicates, so opening the same object twice stores it twice. close uses
     * List.remove(Object), which drops only the first occurrence, so after two opens and one close
     * the object is still listed once.
     */
    protected List documents = new ArrayList();

    /**
     * Returns null if setInstance has never been called, so callers must expect that case.
     */
    public static synchronized NativeInterface getInstance() {
    	return instance;
    }
    
    public static synchronized void setInstance(NativeInterface instance) {
    	NativeInterface.instance = instance;
    }    
    
    /*
     * Dispatches event codes reported by the native layer to the active document.
     */
    @Override
    public void onNativeEvent(int event, int docId, int param1, int param2) {
        // Events that arrive with no active document are discarded, including a document id sent
        // with event 0. That id then never reaches any document.
        if (this.activeDocument == null) {
            return;
        }
        
        // Each case ignores docId except the filter cases, so routing depends on which document is
        // active, not on the reported id. For example, if document A is active, an event carrying
        // B's id still goes to A.
        switch (event) {
        case 4:
            activeDocument.onRendered();
            break;
        case 32:
            activeDocument.onChartLoading();
            break;
        case 33:
            activeDocument.onChartLoaded();
            break;
        // Only this code assigns the document id from the native side. The native open method
        // takes no id, so later wrapper calls that read getDocId rely on this event having been
        // received.
        case 0:
            // the native layer reports the assigned document id when filtering starts
            activeDocument.setDocId(docId);
            // setDocId runs first, so the filter-start handler and anything it calls already see
            // the new id.
            activeDocument.onFilterStarted(0, param1,
                          docId, param2);
            break;
        // Codes 0, 1 and 2 drive the three filter callbacks with a leading 0. Codes 23, 24 and 25
        // drive the same callbacks with a leading 1. Both groups pass param1, docId and param2 in
        // the same order.
        case 1:
            activeDocument.onFiltering(0, param1,
                          docId, param2);
            break;
        case 2:
            activeDocument.onFilterEnded(0, param1,
                         docId, param2);
            break;
        case 23:
            activeDocument.onFilterStarted(1, param1,
                          docId, param2);
            break;
        case 24:
            activeDocument.onFiltering(1, param1,
                          docId, param2);
            break;
        case 25:
            activeDocument.onFilterEnded(1, param1,
                         docId, param2);
            break;
        case 21:
            activeDocument.onPositionSelected();
            break;
        case 12:
            activeDocument.onMoved();
            break;
        case 13:
            activeDocument.onTextSearchSucessed();
            break;
        case 14:
            activeDocument.onTextSearchFailed();
            break;
        case 15:
            // The int flag becomes a boolean only when param1 equals 1. Any other value, such as 0
            // or 2, passes false. The same holds for previous-item events below.
            activeDocument.onNextTextSearchItem(param1 == 1);
            break;
        case 16:
            activeDocument.onPreviousTextSearchItem(param1 == 1);
            break;
        case 35:
            // The first argument is true only when param1 is 0, for example param1 0 gives true
            // and param1 1 gives false. param2 is passed through unchanged.
            activeDocument.onUndoRedo(param1 == 0, param2);
            break;
        case 27:
            activeDocument.onDrawingCached();
            break;
        case 42:
            activeDocument.onPasted();
            break;
        case 22:
            activeDocument.onDocumentModified();
            break;
        case 8:
            activeDocument.onZoomChanged();
            break;
        case 43:
            activeDocument.onHyperlinkRemoved();
            break;
        case 34:
            // Both raw parameters go to the document uninterpreted. Their meaning is left to the
            // handler.
            activeDocument.onActionErrorHappened(param1, param2);
            break;
        // Unknown codes are ignored silently rather than reported.
        default:
            break;
        }
    }

    /**
     * Float overload with the same active-document guard. It handles only code 5, forwarding the x
     * and y deltas to onMovedBy. Code 5 is not a case in the int overload, so which overload the
     * native layer calls decides whether the event is handled.
     */
    @Override
    public void onNativeEvent(int event, int docId, float x, float y) {
        if (activeDocument == null) {
            return;
        }
        switch (event) {
        case 5:
            activeDocument.onMovedBy(x, y);
            break;
        default:
            break;
        }
    }

    /**
     * Registers the document and makes it active before the native open starts, so events raised
     * while loading (including the one that assigns the id) already find it. Reversing the order
     * would let those events be dropped by the null guard.
     */
    public void open(NativeDocument document, String resBasePath,
            String filePath, int mode,
            String storeFilePath, String locale, boolean isAsync) {
        documents.add(document);
        this.activeDocument = document;
        this.activeDocType = document.getDocType();

        // With an int first argument, this call resolves to the private native open overload. No
        // docId is passed because the document does not have one yet.
        open(document.getDocType(), resBasePath, filePath, mode, storeFilePath, locale, isAsync);
    }

    /**
     * Resets the load state first, then closes the native side with the document's current id,
     * then removes it from the list. The active document is cleared only if it is this same
     * object, so closing a background document leaves the active one in place.
     */
    public void close(NativeDocument document) {
        document.setLoadState(0);
        close(document.getDocType(), document.getDocId());
        documents.remove(document);
        if ( document == this.activeDocument) {
            this.activeDocument = null;
        }
    }

    /**
     * Returns the native result unchanged. The document must already have its id, since getDocId
     * is read here.
     */
    public boolean moveBy(NativeDocument document, float x, float y) {
        return moveBy(document.getDocType(), document.getDocId(), x, y);
    }

    public NativeDocument getActiveDocument() {
        return activeDocument;
    }

    /**
     * Calls getDocType on the argument, so passing null throws a NullPointerException. Unlike
     * close, this method cannot clear the active document.
     */
    public void setActiveDocument(NativeDocument activeDocument) {
        this.activeDocument = activeDocument;
        this.activeDocType = activeDocument.getDocType();
    }

    /**
     * Copies the two coordinates out of the Position before the native call, so a null position
     * throws before any native work happens.
     */
    public void moveTo(NativeDocument document, Position position) {
        float x = position.x;
        float y = position.y;
        
        moveTo(document.getDocType(), document.getDocId(), x, y);
    }

    public void changeZoom(NativeDocument document, float newScale) {
        changeZoom(document.getDocType(), document.getDocId(), newScale);
    }

    /**
     * Returns whatever object the native getPosition produces. Use the overload below to fill an
     * existing Position instead.
     */
    public Position getPosition(NativeDocument document) {
        return getPosition(document.getDocType(), document.getDocId());
    }

    /**
     * Passes the caller's Position to getPosition2 and returns its validity flag. Callers should
     * check the result before reading the position.
     */
    public boolean getPosition(NativeDocument document, Position position) {
        boolean isValid = getPosition2(document.getDocType(), document.getDocId(), position);
        return isValid;
    }

    public void setFontBold(NativeDocument document, boolean isBold) {
        setFontBold(document.getDocType(), document.getDocId(), isBold);
    }

    public void setFontItalic(NativeDocument document, boolean isItalic) {
        setFontItalic(document.getDocType(), document.getDocId(), isItalic);
    }

    /**
     * Public native form that takes raw ids. setFontName below reaches a separate private native
     * method through the document wrapper.
     */
    public native void changeFontName(int docType, int docId, String fontName);

    public void setFontName(NativeDocument document, String fontName) {
        setFontName(document.getDocType(), document.getDocId(), fontName);
    }

    public native ArrayList getUndoableActionEditList(int docType, int docId);

    public native void setMode(int docType, int docId, int mode);

    public native int getMode(int docType, int docId);

    public native void changeBold(int docType, int docId, boolean mode);

    public native void changeItalic(int docType, int docId, boolean mode);

    public native void changeUnderline(int docType, int docId, int type, boolean skipSpace, int color);

    public native void changeStrike(int docType, int docId, boolean mode);

    public native void changeDoubleStrike(int docType, int docId, boolean mode);

    public native void changeSmallCaps(int docType, int docId, boolean mode);

    public native void changeAllCaps(int docType, int docId, boolean mode);

    public native void changeVertAlign(int docType, int docId, int align);

    public native void changeFontSize(int docType, int docId, float fontSize);

    public native void changeFontColor(int docType, int docId, boolean isAuto, int rgb);

    public native void changeFontSpacing(int docType, int docId, float spacing);

    public native void changeFontWidth(int docType, int docId, float width);

    public native void changeFontPosition(int docType, int docId, float position);

    public native void increaseFontSize(int docType, int docId, float step);

    public native void decreaseFontSize(int docType, int docId, float step);

    public native void clearImageEffects(int docType, int docId);

    public native void changeImageEffectsLuminance(int docType, int docId, int brightness, int contrast);

    public native void changeImageEffectsGrayscale(int docType, int docId);

    public native void changeImageEffectsBiLevelDefault(int docType, int docId);

    public native void changeImageEffectsBiLevel(int docType, int docId, int threshold);

    public native void changeImageEffectsSepia(int docType, int docId);

    public native void changeImageEffectsDuotone(int docType, int docId, int color, int tone);

    public native void changeImageEffectsDuotoneByIndex(int docType, int docId, int index);

    public native void setLocale(String locale, String romanLocale, String csLocale);

    public native boolean isHyperlink(int docType, int docId);

    /**
     * Keyed by docType and file path only, with no docId. It can therefore be asked before a
     * document id has been assigned.
     */
    private native int getFileType(int docType, String filePath);

    /**
     * Reads only the type from the document, so it works even before event 0 has set the id.
     */
    public int getFileType(NativeDocument document, String filePath) {
        return getFileType(document.getDocType(), filePath);
    }

    public native void insertHyperlink(int docType, int docId, boolean isFile, String linkPath, String fragment, String docName);

    public native void insertTextbox(int docType, int docId, int type);

    public native void insertAutoShape(int docType, int docId, int type);

    public native void insertPicture(int docType, int docId, String filePath, int wrapType, int displayTillPrint);

    public native void insertScribbleShape(int docType, int docId, 
            float left, float top, String scribblePoint, int penPaperColor, boolean linePaperYN);

    public native void insertScribbleShapeEx(int docType, int docId,
        float left, float top, String pointsInfo, int penPaperColor, int lineGradientInfo, float lineWidth, boolean ncase2, boolean isCaseSetupAdv, boolean fillYN, int holeHeight);

    public native void setUndoMode(int docType, int docId, boolean enable);

    public native int getUndoCount(int docType, int docId);
    
    public native void insertText(int docType, int docId, String text);

    public native void decreaseFontWidth(int docType, int docId, int step);

    public native void decreaseFontPosition(int docType, int docId, int step);

    public native void decreaseFontSpacing(int docType, int docId, int step);

    public native void increaseFontPosition(int docType, int docId, int step);

    public native void increaseFontWidth(int docType, int docId, int step);

    public native void increaseFontSpacing(int docType, int docId, int step);
    
    public native void changeZoom(int docType, int docId, float zoom);
    
    /**
     * From here to deleteSearchResult, each wrapper reads docType and docId at call time and
     * forwards them to the private native method of the same name. A document whose id has not yet
     * arrived passes its current, unassigned id.
     */
    public void setFontSize(NativeDocument doc, int fontSize) {
    	setFontSize(doc.getDocType(), doc.getDocId(), fontSize);
    }   
    
    public int getFontSize(NativeDocument doc) {
    	return getFontSize(doc.getDocType(), doc.getDocId());
    }
    
    public void setFontColor(NativeDocument doc, int fontColor) {
    	setFontColor(doc.getDocType(), doc.getDocId(), fontColor);
    }
    
    public void setBackgroundColor(NativeDocument doc, int bgColor) {
    	setBackgroundColor(doc.getDocType(), doc.getDocId(), bgColor);
    }
    
    public String getTitle(NativeDocument doc) {
    	return getTitle(doc.getDocType(), doc.getDocId());
    }
    
    public float getZoom(NativeDocument doc) {
    	return getZoom(doc.getDocType(), doc.getDocId());
    }
    
    public void pauseBackgroundJob(NativeDocument doc) {
    	pauseBackgroundJob(doc.getDocType(), doc.getDocId());
    }
    
    public void resumeBackgroundJob(NativeDocument doc) {
    	resumeBackgroundJob(doc.getDocType(), doc.getDocId());
    }
    
    public void stopBackgroundJob(NativeDocument doc) {
    	stopBackgroundJob(doc.getDocType(), doc.getDocId());
    }
    
    public void search(NativeDocument doc, String text) {
    	search(doc.getDocType(), doc.getDocId(), text);
    }
    
    public void nextSearchItem(NativeDocument doc) {
    	nextSearchItem(doc.getDocType(), doc.getDocId());
    }
    
    public void previousSearchItem(NativeDocument doc) {
    	previousSearchItem(doc.getDocType(), doc.getDocId());
    }
    
    public void deleteSearchResult(NativeDocument doc) {
    	deleteSearchResult(doc.getDocType(), doc.getDocId());
    }

    public native boolean canDocumentBePreviewed(int docType, int docId);

    /**
     * Private, so native opening happens only through the public open, which first does the list
     * and active-document bookkeeping.
     */
    private native void open(int docType, String resBasePath, String filePath, 
            int mode, String storeFilePath, String locale, boolean isAsync);

    /**
     * Takes a password and no docId. It is separate from open and does not touch the documents
     * list or the active document.
     */
    public native void load(int docType, String resBasePath, String filePath, String password, boolean isAsync);
    
    public native boolean isPreviewUndoMode(int docType, int docId);

    public native void setPreviewUndoMode(int docType, int docId);

    public native void setMainUndoMode(int docType, int docId, boolean enabled);

    /**
     * Takes no arguments and changes no Java-side state, so the documents list and the active
     * document stay as they were.
     */
    public native void unload();


    public native int getDocumentOpenCount();
    
    /**
     * Private, so closing always goes through close(NativeDocument), which keeps the list and
     * activeDocument in step with the native side.
     */
    private native void close(int docType, int docId);

    public native void save(int docType, int docId, String filePath, int type); 
    
    public native void requestStopFiltering(int docType, int docId);

    public native void navigate(int docType, int docId, int direction, boolean selected, boolean needSound);
    
    /**
     * Private natives reached through the moveBy and moveTo wrappers above, which read the ids
     * from the document.
     */
    private native boolean moveBy(int docType, int docId, float x, float y);

    private native void moveTo(int docType, int docId, float x, float y);

    /**
     * Takes a docType but no docId, unlike most document operations.
     */
    public native void moveToBookmark(int docType, String bookmarkName);
    
    public native void informPosition(int docType, int docId, float x, float y, boolean isLeft, boolean draggable, boolean p2);

    public native void selectPosition(int docType, int docId);

    public native void selectWord(int docType, int docId);

    public native void selectAll(int docType, int docId);

    /**
     * undo takes a step count and a check flag, while redo takes only a recursive flag, so the two
     * are not symmetric in their parameters.
     */
    public native void undo(int docType, int docId, int steps, boolean check);
    
    public native void redo(int docType, int docId, boolean recursively); 

    public native void copyContents(int docType, int docId);

    public native void copyFormat(int docType, int docId); 

    public native void cutContents(int docType, int docId);

    public native void pasteContents(int docType, int docId, int mode, String contents);

    public native void pasteFormat(int docType, int docId);

    public native boolean removeText(int docType, int docId);

    public native void deleteHyperlink(int docType, int docId);
    
    public native void changeParagraphDirection(int docType, int docId, boolean isRtl);

    public native void changeParagraphAlign(int docType, int docId, int mode);

    public native void changeParagraphSpacingLine(int docType, int docId, int rule, int value);    
    
    public native void getModifiedBounds(int docType, int docId, Bounds rect);

    public native void getCaretBounds(int docType, int docId, Bounds rect);

    public native void changeDisplayFormattingMarks(int docType, int docId, int status);

    public native void changeEmphasis(int docType, int docId, int mode);

    public native void addTextInShape(int docType, int docId);

    public native void changeChartType(int docType, int docId, int chartType, int chartGroup);

    public native void changeShapeStyle(int docType, int docId, int position); 

    public native void changePicture(int docType, int docId, String filePath);
   
    public native void changeChartStyle(int docType, int docId, int styleId);

    public native void changeChartColor(int docType, int docId, int colorMode, int styleId);

    public native void changeChartFormat(int docType, int docId);

    public native void changeMargin(int docType, int docId, int first, int second, int immediate); 

    public native void editTextInShape(int docType, int docId);

    public native void changeShapeLineEnd(int docType, int docId, int apply, int type);

    public native int saveAsPDF(int docType, int docId, String outputPath, int fontOption, int printMode, boolean embedFont);

    /**
     * The private natives in this block back the document wrappers above. They take the same
     * leading docType and docId pair.
     */
    private native int getFontSize(int docType, int docId);

    private native void setFontSize(int docType, int docId, int fontSize);

    private native void setFontColor(int docType, int docId, int fontColor);

    private native void setFontBold(int docType, int docId, boolean isBold);

    private native void setFontItalic(int docType, int docId, boolean isItalic);

    private native void setFontName(int docType, int docId, String fontName);

    private native void setBackgroundColor(int docType, int docId, int bgColor);

    private native String getTitle(int docType, int docId);

    public native String[] getFontNames(int docType, int docId, int fontOption);

    /**
     * Storage paths and locales are set globally, with no document arguments, so they apply
     * regardless of which document is open or active.
     */
    public native void setFileStoragePath(String storagePath);

    public native void setConstantFileStoragePath(String constantStoragePath);

    public native void changeShapeGlow(int docType, int docId, int color, float radius);

    public native void changeImageEffect(int docType, int docId, int effectType, int effectVal); 

    public native void changeImageStyle(int docType, int docId, int position);

    public native boolean changeImageSourceRectangle(int docType, int docId, float left, float right, float top, float bottom, boolean autoCrop);

    private native float getZoom(int docType, int docId);

    private native void search(int docType, int docId, String word);

    private native void nextSearchItem(int docType, int docId);

    private native void previousSearchItem(int docType, int docId);

    private native void deleteSearchResult(int docType, int docId);

    public native boolean isCaretVisible(int docType, int docId);

    private native void resumeBackgroundJob(int docType, int docId);

    private native void pauseBackgroundJob(int docType, int docId);

    private native void stopBackgroundJob(int docType, int docId);

    public native void changeShapeFillColor(int docType, int docId, int colorStyle);
   

    public native void changeShapeLineColor(int docType, int docId, int colorStyle);    


    /**
     * Size changes are reported without a document id, so they are not scoped to a single
     * document.
     */
    public native void onSizeChanged(int width, int height);

    public native void insertChart(int docType, int docId, int chartType);

    public native void updateChart(int doceType, int docId, int updateType);

    public native void setChartAxis(int docType, int docId, int id, Object axis);

    public native void alignShape(int docType, int docId, int option, int type);

    public native void distributeShape(int docType, int docId, int type);

    public native void switchChartRowColumnData(int docType, int docId);

    public native void setChartDataLabel(int docType, int docId, int index, Object dataLabel);

    public native void changeChartLayout(int docType, int docId, int id);

    public native void cloneChartData(int docType, int docId, int targetIndex, int sourceIndex, int chartType);

    public native void changeOutline(int docType, int docId, boolean bvalue);

    public native void changeImprint(int docType, int docId, boolean bvalue);

    public native void changeEmboss(int docType, int docId, boolean bvalue);

    public native void changeShadow(int docType, int docId, boolean bvalue);

    public native void changeShapeFillGradientStopsByIndex(int docType, int docId, int index);

    public native void changeShapeFillGradientByIndex(int docType, int docId, int gradientType, int gradientDirection, int referencePointType);

    public native void changeShapeFillLinearGradient(int docType, int docId, int degree, boolean scaled);

    public native void changeShapeLinePairArrow(int docType, int docId, int firstArrowType, int firstArrowSize, int firstArrowLength,  
                                                                        int lastArrowType, int lastArrowSize, int lastArrowLength );

    public native String[][] getChartData(int docType, int docId); 

    public native void setSystemLocale(int docType, int docId, boolean isSystemLocale);

    public native void setChartLegend(int docType, int docId, Object legend);

    public native void setChartData(int docType, int docId, String[][] chartData);

    public native void changeParagraphSpacingBefore(int docType, int docId, int mode, int line, int twips);

    public native void changeParagraphSpacingAfter(int docType, int docId, int mode, int line, int twips);

    /**
     * Takes selection and cell coordinates but no docType or docId, so the native side must
     * resolve the target document without them.
     */
    public native void goToWhatNumber(int selectionType, int cellId,  int colId, int rowId, int option);

    private native Position getPosition(int docType, int docId);

    private native boolean getPosition2(int docType, int docId, Position position);

    /**
     * These locale and name setters are global like setLocale, with no document arguments.
     */
    public native void setUILocale(String language);

    public native void setApplicationLocale(String language);

    public native void setSystemLocale(String language);

    public native void setApplicationName(String appName);

    public native void changeShapeInnerShadow(int docType, int docId, int blur, float pt, float angle, int color);

    public native void changeHighlightColor(int docType, int docId, int color);
    
    public native void setDisplayCaret(int docType, int docId, boolean isDisplayCaret);

    public native void setCaretBlink(int docType, int docId, boolean isBlink);

    public native void setDisplayComment(int docType, int docId, boolean isDisplayComment);

    public native void setDisplaySelection(int docType, int docId, boolean isDisplaySelection);

    public native boolean getChartStyleTileImage(int docType, int docId, Object bitmap, int width, int heigth, int index);

    public native boolean password(int docType, int docId, String filePath, int type);

    /**
     * Takes a file type and path with sizes instead of a document, so it can be called before
     * anything is opened.
     */
    public native boolean isLargeFile(int fileType, String filepath, int fileSize, int bufferSize);
    
    /**
     * Unlike nearly every other method here, indent and outdent take docId first and docType
     * second. Swapping the arguments at a call site would send the wrong values.
     */
    public native void indent(int docId, int docType);
    
    public native void outdent(int docId, int docType);

    public native boolean compressPictures(int docType, int docId, boolean isChecked, boolean isCropped, boolean isSelected);

    public native boolean hasWritePassword(int docType, int docId);

    /**
     * Returns a HyperlinkInfo from native code. The isSelected flag is passed through unchanged.
     */
    public native HyperlinkInfo getHyperlinkInfo(int docType, int docId, boolean isSelected);
    
    public native void updateHyperlink(int docType, int docId, boolean isFile, String linkPath, String fragment, String docName);

    public native void visitHyperlink(int docType, int docId);

    public native boolean checkHyperlink(int docType, int docId, float x, float y);

    /**
     * Takes a caller-supplied ScrollInfo along with the ids and returns a boolean result.
     */
    public native boolean getScrollInfo(int docType, int docId, ScrollInfo scrollInfo);
    
    public native void clearShapeInnerShadow(int docType, int docId);

    public native void clearShapeSoftEdge(int docType, int docId);

    public native void clearShapeReflection(int docType, int docId);

    public native void clearShapeOuterShadow(int docType, int docId);

    public native void clearShapeLine(int docType, int docId);

    public native void clearShapeGlow(int docType, int docId);

    public native void clearShapeFill(int docType, int docId);

    public native void clearShapeBevel(int docType, int docId);    
    
    public native void changeShapeTopBevelByIndex(int docType, int docId, int propertyId);

    public native void changeShapeSoftEdgeByIndex(int docType, int docId, int propertyId);

    public native void changeShapeSoftEdge(int docType, int docId, float size);

    public native void changeShapeReflectionByIndex(int docType, int docId, int propertyId);

    public native void changeShapeReflection(int docType, int docId, float blur, int transparency, float distance);

    public native void changeShapePresetStyle(int docType, int docId, int propertyId);

    public native void changeShapeLineLinearGradient(int docType, int docId, int gradientDegree, boolean scaled);

    public native void changeShapeLineGradientStopsByIndex(int docType, int docId, int propertyId);

    public native void changeShapeLineGradientByIndex(int docType, int docId, int propertyId, int gradientDirection);

    public native void changeShapeLineEndArrow(int docType, int docId, int length, int width, int type);

    public native void changeShapeLineStartArrow(int docType, int docId, int length, int width, int type);

    public native void changeShapeLineWidth(int docType, int docId, float pt);

    public native void changeShapeLineStyle(int docType, int docId, int borderType, int endArrow, int startArrow);

    public native void changeShapeOuterShadowByIndex(int docType, int docId, int propertyId);

    public native void changeShapeOuterShadow(int docType, int docId, int blurPt, float thetaAngle, float distance, int transparency, int color, int style, int thickness, boolean rotateWithShape);

    public native void changeShapeLockAspectRatio(int docType, int docId, boolean value);

    public native void changeShapeInnerShadowByIndex(int docType, int docId, int propertyId);

    public native void changeShapeGlowByIndex(int docType, int docId, int propertyId);

    public native void changeShapeFillImage(int docType, int docId, String filePath);

    public native void changeShapeFillGradientByIndexEx(int docType, int docId, int propertyId, int gradientDirection);

    public native void changeShapeBottomBevelByIndex(int docType, int docId, int propertyId);

    public native boolean getChartSeriesChangeColorTileImage(int docType, int docId, Object bitmap, int width, int height, int definitionOfFieldType, int paletteNumber);

    public native boolean getChartElementStatus(int docType, int docId, int definitionOfFieldType); 

    public native void changeChartElement(int docType, int docId, int definitionOfFieldType);

    public native void getChartTitleProperty(int docType, int docId, Object chartTitle, int definitionOfFieldType);

    public native void setChartTitleProperty(int docType, int docId, Object chartTitle, int definitionOfFieldType);

    public native boolean getChartQuickLayoutTileImage(int docType, int docId, Object canvas, int width, int height, int definitionOfFieldType);
}
