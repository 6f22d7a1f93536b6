/*
 * Shared base of the document viewer activities. It owns the WriteModel, the AndroidRootView
 * placed as the only child of the TFScrollView container, and the action callbacks that the menus
 * look up. initActivity installs the memory handler and builds viewUi, toolbarUi and the gesture
 * detector. createRootView builds the view for a loaded TextDocument, setDocument stores the
 * model, and onFinished saves and then finishes UI setup. Every touch passes through the gesture
 * detector in dispatchTouchEvent before the views see it. Display preferences are saved in onStop
 * and viewer preferences applied in onAfterRestore. onDestroy releases the view, the model and the
 * resources, in that order.
 */
package com.tf.thinkdroid.write;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.Menu;
import android.view.MotionEvent;

import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.ModuleContext;
import com.tf.common.framework.context.UserContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.DocumentLoadError;
import com.tf.io.CachedZipFile;
import com.tf.thinkdroid.common.app.ActionFrameWorkActivity;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.text.FontNameUpdater;
import com.tf.thinkdroid.common.text.FontRegistry;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.view.CompositeGestureDetector;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.CustomToast;
import com.tf.thinkdroid.common.widget.MenuActionHandler;
import com.tf.thinkdroid.common.widget.TFScrollView;
import com.tf.thinkdroid.common.widget.WidgetConstants;
import com.tf.thinkdroid.write.filter.WriteLoaderFilter;
import com.tf.thinkdroid.write.viewer.AndroidRootView;
import com.tf.thinkdroid.write.viewer.PageStackView;
import com.tf.thinkdroid.write.viewer.ParagraphListView;
import com.tf.thinkdroid.write.viewer.TextRenderer;
import com.tf.thinkdroid.write.viewer.ViewHost;
import com.tf.thinkdroid.write.viewer.action.ResetStyle130Action;
import com.tf.thinkdroid.write.viewer.action.ResetStyle33Action;
import com.tf.thinkdroid.write.viewer.action.ResetZoomAction;
import com.tf.thinkdroid.write.viewer.action.SetStyle130Action;
import com.tf.thinkdroid.write.viewer.action.SetStyle33Action;
import com.tf.thinkdroid.write.viewer.action.ZoomAction;
import com.tf.thinkdroid.write.viewer.action.ZoomInAction;
import com.tf.thinkdroid.write.viewer.action.ZoomOutAction;
import com.tf.thinkdroid.write.viewer.formatting.FormattingListener;
import com.tf.thinkdroid.write.viewer.ui.MenuStateUpdater;
import com.tf.thinkdroid.write.viewer.ui.ViewerControls;
import com.tf.write.filter.im.async.AsyncJobManager;
import com.tf.write.filter.im.async.AsyncLoadState;
import com.tf.write.memory.MemoryManager;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WriteModel;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.util.UnitConverter;
import com.seltatec.document.DocumentError;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class WriteActivity extends TFActivity implements MenuActionHandler, FormattingListener {
    
    /**
     * Built by the subclass's factory in initActivity; onAfterRestore and the UI step of
     * onFinished use it without a null check.
     */
    protected ViewerControls viewUi;
    public MenuStateUpdater toolbarUi;

    protected WidgetConstants overlay = null;
    protected String pendingPath = null;

    protected Float zoom = null;
    
    /**
     * Every mark passed to addMark, in call order; null until the first call, and grown by exactly
     * one element per call.
     */
    private int[] positions;
    public AndroidRootView rootView;
    public WriteModel document;
    public CachedZipFile resources;
    public boolean dirty = false;
    private CompositeGestureDetector gestureDetector = null;
    /**
     * Reused by dispatchTouchEvent to hold the scroll view's on-screen bounds, so no Rect is
     * allocated per touch event.
     */
    private Rect visibleRect = new Rect();
    /**
     * Boolean settings by key, such as drm_file; they are read only through getBooleanSetting,
     * where a missing key yields the caller's default.
     */
    private HashMap booleanSettings = new HashMap();
    private Integer pendingIndex = null;
    /**
     * Maps an Integer index to the marks added under it, oldest first; addMark replaces the array
     * with a longer copy each time.
     */
    private HashMap markIndexMap = new HashMap();
    private int[] pageOffsets = null;
    public boolean resizing = false;
    /**
     * One-shot flag: when it is set, the next onItemSelected skips its scroll and clears it.
     */
    public boolean suppressScroll = false;
    /**
     * Set to true by access$2800 once the UI work of onFinished has run.
     */
    boolean initialized3 = false;
    /**
     * Starts true; access$2900 is the only code in this class that clears it.
     */
    boolean stateFlag = true;
    /**
     * One-shot flag armed by setTouchPassthrough; dispatchTouchEvent consumes the next event and
     * clears it.
     */
    private boolean touchPassthrough = false;
    protected boolean autoScroll = true;
    boolean tracking = false;
    
    public static boolean isApi14OrLater() { 
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH); 
    }
    
    /**
     * Adjusts a display size in place. The width loses the scroll view's horizontal padding, and
     * the height is replaced by the second value of AndroidUtils.getScreenInsets minus the
     * vertical padding. For example, a width of 1080 with 16 px padding on each side becomes 1048.
     */
    private void computeViewportSize(Point size) {
        TFScrollView scroller = (TFScrollView) getContainerView();
        size.x -= scroller.getPaddingLeft() + scroller.getPaddingRight();
        int[] insets = AndroidUtils.getScreenInsets(this);
        size.y = insets[1] - scroller.getPaddingTop() - scroller.getPaddingBottom();
    }

    // picks a fallback typeface for the family from its PANOSE digits
    private static void applyTypeface(FontInfo2[] fonts, final String family) {
        // With no font table nothing is registered. The first entry named exactly like the family
        // whose PANOSE digit 0 is 2 decides the result. If digit 1 is below 11 it registers SERIF,
        // otherwise SANS_SERIF, so digits 2,5 give serif and 2,11 give sans. Matching entries
        // without that digit let the scan continue, and with no deciding entry nothing is
        // registered.
        if (fonts == null) {
            return;
        }
        for (FontInfo2 fi : fonts) {
            if (!fi.fontName.equals(family)) {
                continue;
            }
            Panose pa = fi.panose;
            if (pa != null && ((byte) pa.readUnsignedByte(0)) == 2) {
                if (((byte) pa.readUnsignedByte(1)) < 11) {
                    FontRegistry.register(family, Typeface.SERIF);
                } else {
                    FontRegistry.register(family, Typeface.SANS_SERIF);
                }
                return;
            }
        }
    }

    /**
     * Marks the activity initialized and returns true.
     */
    static boolean access$2800(WriteActivity activity, boolean value) {
        activity.initialized3 = true;
        return true;
    }

    /**
     * Clears stateFlag and returns false.
     */
    static boolean access$2900(WriteActivity activity, boolean value) {
        activity.stateFlag = false;
        return false;
    }

    /**
     * Gathers the distinct non-blank font names found in the ascii, hAnsi, far-east and
     * complex-script slots of every run-font style. The first sighting of a name also registers a
     * fallback typeface through applyTypeface; repeats are skipped. Without styles the result is
     * empty, and its order is whatever HashSet iteration gives.
     */
    private String[] collectWords(final WriteModel document) {
        final Set set = new HashSet();
        RunFonts[] fonts = document.propertyStore.getStyles();
        FontInfo2[] fis = document.propertyStore.contentProperties.getItems();
        if (fonts != null) {
            for (RunFonts fa : fonts) {
                String family = fa.getAscii();
                if (family != null && !family.trim().equals("")) {
                    if (set.add(family)) {
                        applyTypeface(fis, family);
                    }
                }
                family = fa.getHAnsi();
                if (family != null && !family.trim().equals("")) {
                    if (set.add(family)) {
                        applyTypeface(fis, family);
                    }
                }
                family = fa.getFarEast();
                if (family != null && !family.trim().equals("")) {
                    if (set.add(family)) {
                        applyTypeface(fis, family);
                    }
                }
                family = fa.getComplexScript();
                if (family != null && !family.trim().equals("")) {
                    if (set.add(family)) {
                        applyTypeface(fis, family);
                    }
                }
            }
        }
        return (String[]) set.toArray(new String[0]);
    }

    /**
     * Registers the eight zoom and style actions. putAction files each one under its menu id and
     * its own id, so both lookups find it.
     */
    public void initDocument() { 
        putAction(R.id.write_action_view_zoom, new ZoomAction(this, R.id.write_action_view_zoom));
        putAction(R.id.write_action_enlarge, new ZoomInAction(this, R.id.write_action_enlarge, true));
        putAction(R.id.write_action_ensmall, new ZoomOutAction(this, R.id.write_action_ensmall, true));
        putAction(R.id.write_action_set_zoom_normal, new SetStyle33Action(this, R.id.write_action_set_zoom_normal));
        putAction(R.id.write_action_set_zoom_page, new SetStyle130Action(this, R.id.write_action_set_zoom_page));
        putAction(R.id.write_action_reset_zoom_normal, new ResetStyle33Action(this, R.id.write_action_reset_zoom_normal));
        putAction(R.id.write_action_reset_zoom_page, new ResetStyle130Action(this, R.id.write_action_reset_zoom_page));
        putAction(com.tf.thinkdroid.R.id.action_reset_zoom, new ResetZoomAction(this, com.tf.thinkdroid.R.id.action_reset_zoom));
    }
    
    @Override
    public final boolean shouldClearClipboard() {
        // Documents flagged drm_file clear the clipboard; when the setting is absent the answer is
        // false.
        return getBooleanSetting("drm_file", false).booleanValue();
    }
    
    // Base Activity override

    @Override
    public final int getId() {
        // Module id 2 is the same number that onDestroy removes and handleLowMemory looks up.
        return 2;
    }
    
    @Override
    public void onDestroy() {
        // The module is removed before the base teardown; the document and its resources are
        // released after it.
        UserContext.getDefaultUser().removeModule(2);
        super.onDestroy();
        
        // cancel the running async task
        if (AsyncJobManager.isEnabled()) {
            // Jobs still queued for this document run at once instead of after it is disposed.
            AsyncJobManager.setEnabled(false);
        }
        // The root view is disposed before the document it renders, and both are disposed before
        // DocumentContext closes the document.
        if (document != null) {
            if (rootView != null) {
                rootView.dispose();
            }
            // close the document
            document.dispose();
            DocumentContext.close(document);
        }
        // Resources are closed last, after the view and document that read from them.
        if (resources != null) {
            resources.close();
        }
    }
    
    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
        
        TFScrollView sv;
        // Repaints the document area once the menu is gone, then recycles the action menu widgets;
        // each step is skipped when its object is absent.
        sv = (TFScrollView) getContainerView();
        if (sv != null) {
            sv.invalidate();
        }
        
        ActionMenu widgetHolder = getWidgetHolder();
        if (widgetHolder != null) {
            widgetHolder.recycle();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (super.openFailed) {
            return;
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        SharedPreferences.Editor editor;
        
        // Only a created root view has a display mode to save; commit writes it synchronously
        // before the activity stops.
        if( rootView != null ){
            editor = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext()).edit();
            editor.putInt("write_pref_key_display_mode", rootView.getDisplayMode());
            editor.commit();
        }
    }
    
    public static void onPreLoad() {}
    
    public static void onPostLoad() {}
    
    /**
     * Applies four viewer preferences to the root view, if one exists, each defaulting to false
     * when unset, then refreshes the goto controls. viewUi must already have been set by
     * initActivity.
     */
    public final void onAfterRestore() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        
        // load properties
        AndroidRootView root = rootView;
        if (root != null) {
            root.setAllMarksVisible(pref.getBoolean("write_pref_key_show_all_marks", false));
            root.smartZoomEnabled = pref.getBoolean("write_pref_key_show_smart_zoom", false);
            root.setShowBookmarks(pref.getBoolean("write_pref_key_show_book_marks", false));
            root.setPicturePlaceholdersVisible(pref.getBoolean("write_pref_key_show_picture_placeholders", false));
        }
        viewUi.updateGotoControls();
    }
    
    
    /**
     * The subclass's ViewerControls factory; initActivity stores its result in viewUi.
     */
    protected abstract ViewerControls cleanUpTempFiles();

    protected abstract MenuStateUpdater createToolbarUi();

    protected final void initDocumentView() {
        viewUi.setupViewer();
    }

    public abstract void doAutoSave();
    
    @Override
    public void onFinished() {
        // The save runs first on the calling thread. The UI work of WriteActivity$1 then runs on
        // the UI thread, at once if this call is already on it.
        doAutoSave();
        runOnUiThread(new WriteActivity$1(this));
    }
    

    /**
     * Scrolls to a selected item unless suppressScroll was set; in that case this one call is
     * skipped and the flag is cleared.
     */
    public final void onItemSelected(final Range2 range) {
        if (!suppressScroll) {
            scrollToRange(range, false);
        } else {
            suppressScroll = false;
        }
    }

    // scrolls the marks of the range into view; the second argument is not used
    public final void scrollToRange(final Range2 range, final boolean smooth) {
        // Without a root view nothing is scrolled. The work is posted with a 1 ms delay instead of
        // running inline, so it runs from the root view's message queue after this call returns.
        if (rootView != null) {
            this.rootView.postDelayed(new WriteActivity$2(this, range, false), 1L);
        }
    }

    /**
     * Arms the one-shot passthrough that the next dispatchTouchEvent consumes.
     */
    public final void setTouchPassthrough(boolean restore) {
        touchPassthrough = true;
    }

    /**
     * Recomputes the viewport for the new display size, drops fit-width and requests a new layout
     * so the pages reflow; without a root view it does nothing.
     */
    protected final void onOrientationChanged() {
        AndroidRootView rootView = this.rootView;
        if (rootView != null) {
            Point size = new Point();
            getWindowManager().getDefaultDisplay().getSize(size);
            computeViewportSize(size);
            rootView.setScreenSize(size.x, size.y);
            rootView.releaseFitWidth();
            rootView.requestLayout();
        }
    }

    public final Boolean getBooleanSetting(String key, Boolean defaultValue) {
        Boolean value = (Boolean) booleanSettings.get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * textDocument must be a WriteModel, because it is cast. The new root replaces every child of
     * the scroll view and becomes its touch listener, and rootView is assigned before the view is
     * attached.
     */
    public final ViewHost createRootView(TextDocument textDocument) {
        TFScrollView scroller = (TFScrollView) super.getContainerView();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        computeViewportSize(size);
        AndroidRootView root = new AndroidRootView(this, (WriteModel) textDocument, size.x, size.y);
        rootView = root;
        scroller.removeAllViews();
        scroller.addView(root);
        scroller.setOnTouchListener(root);
        return root;
    }

    // Document accessors

    public final TFScrollView getScrollView() {
        return (TFScrollView) super.getContainerView();
    }

    public final AndroidRootView getRootView() {
        return rootView;
    }

    public final WriteModel getDocument2() {
        return document;
    }
    
    /**
     * document must not be null, since it is dereferenced at once; an existing selection range is
     * left as it is.
     */
    public final void setDocument(WriteModel document) {
        this.document = document;
        // The caret starts at the beginning of the main story once there is one; the touch gestures
        // take it for granted.
        if (document.mainStoryId >= 0 && document.tracker.getSelection().getRange() == null) {
            document.tracker.getSelection().setRange(new Range2(document.mainStoryId, 0, true, 0, true), false);
        }
    }

    public final ViewerControls getViewUi() { 
        return viewUi; 
    }
    
    public final MenuStateUpdater getToolbarUi() { 
        return toolbarUi; 
    }

    public final Float getZoom() {
        return this.zoom;
    }

    /**
     * Acts only once, because the module's out-of-memory mode stays set and later calls find it
     * set. When pages are laid out, it frees memory, shows the busy indicator on the UI thread,
     * reports the error with false and lets layout resume. Otherwise it reports the error with
     * true.
     */
    public final void handleLowMemory() {
        ModuleContext moduleCtx = UserContext.getDefaultUser().getModule(2);
        if (!moduleCtx.isOutOfMemoryMode()) {
            moduleCtx.setOutOfMemoryMode(true);
            AndroidRootView root = rootView;
            if (root != null) {
                PageStackView layoutContext = root.getLayoutContext();
                if (layoutContext != null && layoutContext.getChildCount() > 0) {
                    MemoryManager.getInstance().freeMemory();
                    
                    if (isCurrentThread()) {
                        setBusy();
                    } else {
                        getHandler().post(new WriteActivity$3(this));
                    }
                    
                    showOutOfMemoryError(getString(R.string.app_name), false);
                    
                    layoutContext.layoutPaused = false;
                    
                    return;
                }
            }
            
            showOutOfMemoryError(getString(R.string.app_name), true);
        }
    }

    /**
     * Registers the action under the menu id and under its own id, which the viewer's controls
     * look it up by.
     */
    public final void putAction(int menuId, com.tf.thinkdroid.common.app.Action action) {
        putCallback(menuId, action);
        putCallback(action.getId(), action);
    }

    /** Whether the import has delivered all of the document's pictures. */
    public final boolean isImageLoadCompleted() {
        // True when there is no document or async loading is off; only otherwise is the document's
        // load state consulted.
        return document == null || !AsyncJobManager.isEnabled() || AsyncLoadState.of(document).isFinished();
    }

    protected final void setBusy() {
        // Serves as the busy indicator for handleLowMemory; it does nothing without an action
        // menu.
        ActionMenu widgetHolder = getWidgetHolder();
        if (widgetHolder != null) {
            widgetHolder.setVisibilityAt(true, 0);
        }
    }
    
    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        
        AndroidRootView root = rootView;
        if (root != null) {
            // Each user interaction lets the root view apply any layout it has deferred.
            root.applyPendingLayout();
        }
    }
    
    /**
     * Returns the union of the default font names, the document's own font names and the installed
     * font list; collecting the document's names also registers fallback typefaces. A null
     * document skips the middle part, but rootView must be set, because its activity is
     * dereferenced.
     */
    public final Set collectDictionary(WriteModel document) {
        Set ss = new HashSet();
        String[] defaultFonts = FontNameUpdater.getDefaultFontNames();
        for (String fn : defaultFonts) {
            ss.add(fn);
        }

        if (document != null) {
            String[] dictionary = collectWords(document);
            for (String fn : dictionary) {
                ss.add(fn);
            }
        }
        Set fonts = FontNameUpdater.getFontNameList(this.rootView.getActivity());
        ss.addAll(fonts);
        return ss;
    }

    public abstract void onRelease();
    
    @Override
    public final DocumentImportSource getLoader() {
        return new WriteLoaderFilter(this);
    }
    
    protected final void readAloud(String text) {
        startSpeaking(null);
    }

    /**
     * Does nothing below API 14. Otherwise it resets the root view's scroll state, toggles the
     * frame, then shows a 100 ms toast naming the mode that frameController now reports. This
     * activity must be an ActionFrameWorkActivity, because it is cast to one.
     */
    public final void setFullScreen(boolean enabled) {
        if (isApi14OrLater()) {
            rootView.scrollState = 0;
            setFrameVisible(enabled);
            if (isApi14OrLater()) {
                CustomToast.makeText(this,
                        getString(((ActionFrameWorkActivity) this).frameController.isFullScreen() ? com.tf.thinkdroid.amlite.R.string.fullscreen : com.tf.thinkdroid.amlite.R.string.normalscreen),
                        100L).show();
            }
        }
    }

    /**
     * A non-empty selection is read as start plus length: for example, start 5 and end 12 read 7
     * characters from offset 5. A bad offset prints the stack trace, and nothing is spoken.
     * document must be set.
     */
    public final void loadSelectedText() {
        WriteModel doc = document;
        Range2 selection = doc.tracker.getSelection().getRange();
        Story story = doc.getStory(selection != null ? selection.story : doc.mainStoryId);
        String selectedText;
        try {
            // With an empty selection (or none) the whole story is spoken.
            if (selection != null && selection.isNonEmpty()) {
                selectedText = story.getText(selection.getStart(),
                        selection.getEnd() - selection.getStart());
            } else {
                selectedText = story.getText(0, story.getLength());
            }
            super.startSpeaking(selectedText);
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows "page / pages" as the action bar's subtitle.
     */
    public final void setPageIndicator(final String text) {
        // the formatter threads report pages too; the bar is touched on the UI thread only
        runOnUiThread(new Runnable() {
            public void run() {
                android.app.ActionBar bar = getActionBar();
                if (bar != null) {
                    bar.setSubtitle(text);
                }
            }
        });
    }

    /**
     * After the document has loaded: the menu items that need a document become usable.
     */
    public final void refresh() {
        // Skipped until initActivity has built the toolbar updater.
        if (toolbarUi != null) {
            toolbarUi.updateMenuItems(null);
        }
    }

    /**
     * Clears the inherited speaking flag.
     */
    final void stopSpeakingState() {
        speaking = false;
    }

    @Override
    public final void onProgress(int progress) {
    }
    
    /**
     * Appends mark to positions and, when an index is given, to that index's list in markIndexMap,
     * copying each array one element longer. For example, with positions [4, 9] and index 2
     * holding [4], addMark(15, 2) gives [4, 9, 15] and [4, 15]. A null index records only the
     * position, and the mark is returned unchanged.
     */
    public final int addMark(int mark, Integer index) {
        if (positions == null) {
            positions = new int[1];
        } else {
            int[] newPositions = new int[positions.length + 1];
            System.arraycopy(positions, 0, newPositions, 0, positions.length);
            positions = newPositions;
        }
        positions[positions.length - 1] = mark;
        if (index != null) {
            int[] marks;
            if (markIndexMap.containsKey(index)) {
                int[] oldMarks = (int[]) markIndexMap.get(index);
                marks = new int[oldMarks.length + 1];
                System.arraycopy(oldMarks, 0, marks, 0, oldMarks.length);
            } else {
                marks = new int[1];
            }
            marks[marks.length - 1] = mark;
            markIndexMap.put(index, marks);
        }
        return mark;
    }
    
    /**
     * The memory handler is installed before the base initialisation runs; viewUi, toolbarUi and
     * the gesture detector are built after it.
     */
    @Override
    public final void initActivity(Bundle savedInstanceState, int internalTtsBuild, boolean restoreMidStateSetting, boolean memoryFolderUsage) {
        MemoryManager.setHandler(new WriteMemoryHandler());
        super.initActivity(savedInstanceState, internalTtsBuild, restoreMidStateSetting, memoryFolderUsage);
        
        this.viewUi = cleanUpTempFiles();
        this.toolbarUi = createToolbarUi();
        
        gestureDetector = new CompositeGestureDetector(this, new WriteGestureListener(this));
    }

    /**
     * After the base setup, a non-null engine gets a WriteUtteranceListener for completion
     * callbacks.
     */
    @Override
    public final void setTtsListener(TextToSpeech tts) {
        super.setTtsListener(tts);
        if (tts != null) {
            tts.setOnUtteranceCompletedListener(new WriteUtteranceListener(this, (byte) 0));
        }
    }


    /**
     * Error code 1008 closes the activity without the base error handling; other errors, and null,
     * go to the base handler. A non-null t must be a DocumentError, or the cast fails.
     */
    @Override
    public final void finishWithOpenError(DocumentLoadError t, String appName, String msg) {
        if (t != null && ((DocumentError) (Object) t).errorCode == 1008) {
            finish();
        } else {
            super.finishWithOpenError(t, appName, msg);
        }
    }

    @Override
    public final com.tf.common.api.Element getElement() {
        return document;
    }

    @Override
    public final DocumentContext getDocument() {
        // Null until a document has been set.
        return document != null ? DocumentContext.get(document) : null;
    }

    @Override
    public final String getName() {
        return getString(R.string.app_name);
    }

    // renders the first page into a bitmap, unless the file is protected or the activity is finishing
    public final Bitmap createThumbnail(int requestedWidth, int requestedHeight) {
        // On a portrait display the bitmap is the page's pixel size scaled by display height over
        // page pixel width; otherwise it is the page's pixel size. The canvas is then scaled so
        // the page fills the bitmap. The page is painted with an unbounded clip and its own
        // position subtracted, so its corner lands at the bitmap origin. Without a root view, a
        // layout or a first page, the result is null.
        Bitmap bitmap;
        if (getBooleanSetting("drm_file", Boolean.valueOf(false))) {
            bitmap = null;
        } else if (isFinishing()) {
            bitmap = null;
        } else {
            ViewHost host = this.rootView;
            if (host != null) {
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                int width = defaultDisplay.getWidth();
                int height = defaultDisplay.getHeight();
                if (host != null) {
                    PageStackView layoutContext = host.getLayoutContext();
                    if (layoutContext != null) {
                        ParagraphListView firstPage = (ParagraphListView) layoutContext.getChildAt(0);
                        if (firstPage != null) {
                            float pageWidth = UnitConverter.twipsToPixels(firstPage.getWidth());
                            int bitmapHeight;
                            int bitmapWidth;
                            if (width < height) {
                                float scale = height / pageWidth;
                                bitmapWidth = (int) UnitConverter.twipsToPixels(firstPage.getWidth() * scale);
                                bitmapHeight = (int) UnitConverter.twipsToPixels(firstPage.getHeight() * scale);
                            } else {
                                bitmapWidth = (int) UnitConverter.twipsToPixels(firstPage.getWidth());
                                bitmapHeight = (int) UnitConverter.twipsToPixels(firstPage.getHeight());
                            }
                            if (host != null) {
                                PageStackView pages = host.getLayoutContext();
                                ParagraphListView page = (ParagraphListView) pages.getChildAt(0);
                                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                TextRenderer renderer = TextRenderer.create(canvas,
                                        -4465153, 0, 0, 1.0F, true, false, false, false);
                                renderer.properties = new TableCellStateTracker(pages.document.propertyStore);
                                canvas.scale(bitmapWidth / UnitConverter.twipsToPixels(page.getWidth()),
                                        bitmapHeight / UnitConverter.twipsToPixels(page.getHeight()));
                                page.paint(renderer, new Rectangle(0, 0, Integer.MAX_VALUE, Integer.MAX_VALUE),
                                        -page.getXPosition(), -page.yPosition);
                                return bitmap;
                            }
                        }
                    }
                }
                bitmap = null;
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Until the root view has a layout, every event is dropped by returning false, and no view
        // below sees it. Every other event reaches the gesture detector. The event is consumed
        // when a handled gesture lies inside the scroll view's visible bounds or passthrough is
        // armed; otherwise it is passed on. Exceptions from the views are reported as consumed.
        AndroidRootView rootView2 = rootView;
        if (rootView2 == null || rootView2.getLayoutContext() == null) {
            return false;
        }

        TFScrollView scroller = (TFScrollView) getContainerView();
        scroller.getGlobalVisibleRect(visibleRect);
        boolean gestureHandled = gestureDetector.onTouchEvent(event);
        // gestures on the document, and the touch after setTouchPassthrough, are consumed here
        if (visibleRect.contains((int) event.getX(), (int) event.getY()) && gestureHandled
                || touchPassthrough) {
            touchPassthrough = false;
            return true;
        }
        
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            System.out.println("IllegalArgumentException : " + e.toString());
            return true;
        }
    }
}
