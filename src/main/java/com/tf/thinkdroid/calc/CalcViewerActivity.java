/*
 * Spreadsheet viewer activity that loads a workbook through a document loader, shows it in a book
 * view with a sheet tab strip and an action-bar sheet list, and dispatches menu items to
 * registered actions. onViewCreated builds the loader, views and action table. The package-private
 * hooks (initWorkbook, onWorkbookLoaded, initFirstView, createView, initActionBar, initWidgets)
 * then fill in the workbook and the sheet lists. sheetIndexes is shared by the tab strip, the
 * action-bar list and the click handlers to turn list positions into workbook sheet indices.
 * Workbook property changes are routed onto the UI thread and into propertyChange. The static
 * current field lets static helpers reach the live viewer.
 */
package com.tf.thinkdroid.calc;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.Toast;

import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.ImportResult;
import com.tf.cvcalc.doc.AutoFilter;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.drawing.ShapeList;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.calc.action.CopyToClipboardAction;
import com.tf.thinkdroid.calc.action.EnterFormulaAction;
import com.tf.thinkdroid.calc.action.ExportFileAction;
import com.tf.thinkdroid.calc.action.OpenFileAction;
import com.tf.thinkdroid.calc.action.ScrollKeyAction;
import com.tf.thinkdroid.calc.action.FreezePanesAction;
import com.tf.thinkdroid.calc.action.HideCommentsAction;
import com.tf.thinkdroid.calc.action.KitkatPrintAction;
import com.tf.thinkdroid.calc.action.PreferencesAction;
import com.tf.thinkdroid.calc.action.RecalcAction;
import com.tf.thinkdroid.calc.action.SendMailAction;
import com.tf.thinkdroid.calc.action.ShareAction;
import com.tf.thinkdroid.calc.action.ToggleTabBarAction;
import com.tf.thinkdroid.calc.action.ToggleViewAction;
import com.tf.thinkdroid.calc.action.ZoomDialogAction;
import com.tf.thinkdroid.calc.ctrl.StateControllerFactory;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.calc.view.tab.ActivityTabViewProvider;
import com.tf.thinkdroid.calc.view.tab.TabWidget;
import com.tf.thinkdroid.calcchart.EventNotifier;
import com.tf.thinkdroid.calcchart.util.CVMutableEvent;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.app.TFActivity;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.MenuActionHandler;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Spreadsheet viewer: loads a workbook through {@link CalcDocumentLoader}, shows it in a
 * {@link BookView} with sheet tabs, and runs the calc actions by menu id.
 */
public class CalcViewerActivity extends TFActivity implements MenuActionHandler, FullScreenListener, EventNotifier {

	/**
	 * Share choice codes 0, 1 and 2; the ShareAction registrations in setupActions pass the same
	 * literal values as their third argument.
	 */
	static final int SHARE_ORIGINAL = 0;
	static final int SHARE_AS_PDF = 1;
	static final int SHARE_WITH_OPTIONS = 2;

	/**
	 * One instance held for the whole process and handed out by getFilterFactory.
	 */
	private static final FilterFactory filterFactory = new LoaderFactory();
	/** The viewer on screen; static callers (scroll animation, search callbacks) reach it here. */
	private static CalcViewerActivity current;
	/**
	 * Private and never reassigned, so isGestureMode always returns true, and usesSelectionMode,
	 * isHandleMode and isHeaderAdjustMode always return false.
	 */
	private static boolean gestureMode = true;
	/**
	 * Set in onViewCreated; being static, it reflects the most recently created viewer's screen.
	 */
	private static boolean mobile = true;

	public CVWorkbook workbook;
	public BookView bookView;
	public FullScreener fullScreener;
	public ClipboardManager clipboard;
	public ContextMenu contextMenu;
	public ActionMode actionMode;
	public ShapeList shapeLayer;
	public AutoFilterHandler autoFilterHandler;
	CalcDocumentLoader documentLoader;
	FinderController finderController;
	StateControllerFactory actionRunner;
	Menu optionsMenu;
	SearchView searchView;
	SheetSelection savedSelection;
	/**
	 * Maps a list position to a workbook sheet index for the sheets being listed; with sheets 0, 1
	 * and 2, sheet 1 hidden and hidden sheets not shown, it holds [0, 2], so position 1 means
	 * sheet 2.
	 */
	List sheetIndexes = new ArrayList();
	/**
	 * Raised only while this class itself selects an action-bar item (initActionBar,
	 * selectSheetTab) and lowered right after.
	 */
	boolean ignoreSheetChange;
	/**
	 * Set to the workbook's active sheet index by initFirstView.
	 */
	int pendingSheet;

	private TabWidget tabWidget;
	private View cellRowCol;
	private PopupWindow comboBoxPopup;
	private ShapeList selectedShapes;
	/**
	 * Also returned by getHandler and getUiHandler; every post in this class goes through it.
	 */
	private final Handler uiHandler = new CalcViewerActivity$1(this);
	private boolean searching;
	private boolean loaded;
	private boolean actionModeActive;
	private boolean capturing;
	private boolean recalcFinished;
	private boolean commentHidden;
	/**
	 * Written by setProgressState, which also derives loadProgress from it.
	 */
	private int progressState;
	/**
	 * A fraction of the load: setProgressState sets it to state / 3, and onWorkbookLoaded forces
	 * it to 1.
	 */
	private float loadProgress;

	/** Runs an action on the workbook's background state changes; the filter in use and its apply step. */
	public static final class AutoFilterHandler {
		/**
		 * Null until a caller assigns it; isAutoFilterEnabled checks both the handler and this
		 * field.
		 */
		public AutoFilter autoFilter;

		/**
		 * Applies the filter only when value is true, so false does nothing; with true, the filter
		 * must already be set or applyFilter is called on null.
		 */
		public final void apply(boolean value) {
			if (value) {
				autoFilter.applyFilter();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initActivity(savedInstanceState, R.layout.calc_viewer_layout, true);
	}

	@Override
	protected void onViewCreated() {
		// Static hooks such as requestFrame and openSearch read this; cleanUp clears it only if it
		// still points here, so a newer viewer stays registered.
		current = this;
		// For example, 411 dp marks the device as mobile and 720 dp does not.
		mobile = getResources().getConfiguration().smallestScreenWidthDp < 600;
		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		// Shared with the open and send actions registered in setupActions, and used by
		// onInitComplete and refreshState.
		actionRunner = new StateControllerFactory(this);
		// the loader hands its listeners to DocumentImporter as DocumentLoadListeners only
		List items = new ArrayList();
		items.add(new CalcDocumentLoaderListener(this));
		// Kept in documentLoader, which getLoader returns and the password dialog uses.
		documentLoader = new CalcDocumentLoader(this, items);
		bookView = (BookView) findViewById(R.id.calc_main_view);
		// The view hands its events back through fireEvent and postEvent.
		bookView.setEventNotifier(this);
		tabWidget = (TabWidget) findViewById(R.id.calc_tab_container);
		cellRowCol = findViewById(R.id.calc_actionbar_subtitle);
		// Created once and reused by every showComboBoxList call.
		comboBoxPopup = new PopupWindow(this);
		fullScreener = new FullScreener(this, this);
		finderController = new FinderController(this);
		setupActions();
		setupActionBar();
	}

	@Override
	public final int getId() {
		return 1;
	}

	/**
	 * Left empty: the workbook and its view are set up by initWorkbook, onWorkbookLoaded and
	 * setupViews instead.
	 */
	@Override
	protected void initDocument() {
	}

	@Override
	protected void initDocumentView() {
	}

	@Override
	public final DocumentImportSource getLoader() {
		return documentLoader;
	}

	@Override
	public Handler getHandler() {
		return uiHandler;
	}

	/** Registers the calc actions under the menu ids they carry. */
	protected void setupActions() {
		// Each action carries its menu id, and the loop below registers it under that id.
		Action[] actions = {
			new CopyToClipboardAction(this, R.id.calc_act_copy_to_clipboard),
			new FreezePanesAction(this, R.id.calc_act_freeze_panes),
			new HideCommentsAction(this, R.id.calc_act_show_hide_all_comments),
			new EnterFormulaAction(this, R.id.calc_menu_goto),
			new ZoomDialogAction(this, R.id.calc_menu_zoom),
			new PreferencesAction(this, R.id.calc_menu_preferences),
			new ToggleViewAction(this, R.id.calc_menu_find),
			new ToggleTabBarAction(this, R.id.calc_menu_sheet_hide_unhide),
			new RecalcAction(this, R.id.calc_menu_full_screen),
			new ScrollKeyAction(this, R.id.calc_act_scroll_view),
			new ExportFileAction(this, R.id.calc_menu_save),
			new OpenFileAction(this, R.id.calc_menu_prop, actionRunner),
			new SendMailAction(this, R.id.calc_menu_send, actionRunner),
			new ShareAction(this, R.id.calc_act_shared_cell, 0),
			new ShareAction(this, R.id.calc_act_shared_sheet, 1),
			new ShareAction(this, R.id.calc_act_shared_shape, 2)};
		// Must run before the alias registrations below, because they look these actions up again
		// by id through getCallback.
		for (Action action : actions) {
			putCallback(action.getId(), action);
		}
		// The menu items for comments and the tab bar, and the unfreeze item, reach the same actions.
		putCallback(R.id.calc_act_show_hide_all_comments, getCallback(com.tf.thinkdroid.R.id.hide_comments));
		putCallback(R.id.calc_menu_sheet_hide_unhide, getCallback(com.tf.thinkdroid.R.id.tabbar_toggle));
		putCallback(R.id.calc_menu_unfreeze, getCallback(R.id.calc_act_freeze_panes));
		// The selection action mode: copy, share (cells or shape) and freeze.
		putCallback(com.tf.thinkdroid.calc.R.id.snapshot_ShapeMenu, getCallback(R.id.calc_act_copy_to_clipboard));
		putCallback(com.tf.thinkdroid.calc.R.id.cut_CellMenu, getCallback(R.id.calc_act_shared_cell));
		putCallback(com.tf.thinkdroid.calc.R.id.cut_ShapeMenu, getCallback(R.id.calc_act_shared_shape));
		putCallback(com.tf.thinkdroid.calc.R.id.delete_ShapeMenu, getCallback(R.id.calc_act_shared_shape));
		putCallback(com.tf.thinkdroid.calc.R.id.delete_CellMenu, getCallback(R.id.calc_act_freeze_panes));
	}

	protected void setupActionBar() {
		// without the view creator nothing attaches the action menu that the actions retitle
		attachMenu(com.tf.thinkdroid.common.widget.actionbar.ActionbarManager.create(this, false));
		// getActionBar returns null when the window has no action bar, so the sheet list is then
		// not set up.
		ActionBar bar = getActionBar();
		if (bar != null) {
			bar.setDisplayShowTitleEnabled(false);
			// List navigation gives the bar the sheet drop-down that initActionBar fills.
			bar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		}
	}

	/** Called once the first view of the loaded workbook is on screen. */
	public void onInitComplete() {
		// Only runs what the state controller has queued.
		actionRunner.runPending();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.calc_viewer_menu, menu);
		// setActionEnabled, updateMenus and openSearch do nothing until this menu is stored.
		optionsMenu = menu;
		MenuItem find = menu.findItem(R.id.calc_menu_find);
		// instanceof is false for a null action view, so the search listeners are wired only when
		// the item really holds a SearchView.
		if (find != null && find.getActionView() instanceof SearchView) {
			searchView = (SearchView) find.getActionView();
			searchView.setOnQueryTextListener(new CalcViewerActivity$12(this));
			find.setOnActionExpandListener(new CalcViewerActivity$11(this));
		}
		// Posts a menu refresh only once a workbook has loaded.
		updateMenus();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Find next is handled here and not through the action table; refreshSearch does nothing
		// unless a search is open.
		if (item.getItemId() == R.id.calc_menu_find_next) {
			refreshSearch();
			return true;
		}
		if (item.getItemId() == R.id.calc_menu_integrated_send) {
			new AlertDialog.Builder(this).setTitle(com.tf.thinkdroid.calc.R.string.calc_menu_share_title)
					.setItems(com.tf.thinkdroid.calc.R.array.calc_share_options, new CalcViewerActivity$17(this)).show();
			return true;
		}
		// Ids with no registered action fall through to the base class.
		Action action = getAction(item.getItemId());
		if (action == null) {
			return super.onOptionsItemSelected(item);
		}
		// the action's own menu handler hands it what it needs (Send: the document's URI and name)
		return action.onMenuItemClick(item);
	}

	@Override
	public final boolean onItemSelected(ActionMenu menu) {
		// Always reports the ActionMenu selection as not handled.
		return false;
	}

	/** Sheet list click: shows the sheet at that list position. */
	final void onItemSelected(int position, long id) {
		// A position past the end of the list is ignored; showSheet then rejects any index outside
		// the workbook.
		if (position < sheetIndexes.size()) {
			showSheet(((Integer) sheetIndexes.get(position)).intValue());
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Held only while the context menu is open; onContextMenuClosed clears it.
		contextMenu = menu;
	}

	@Override
	public void onContextMenuClosed(Menu menu) {
		contextMenu = null;
		super.onContextMenuClosed(menu);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		// Reference entry dialog: the OK button goes to the action registered under
		// calc_menu_goto, and the cast throws ClassCastException if that action is not an
		// EnterFormulaAction.
		if (id == 264) {
			EditText field = new EditText(this);
			// Gives the field a fixed id so it can be found by id inside the dialog.
			field.setId(com.tf.thinkdroid.R.id.formula_field);
			field.setSingleLine();
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.calc_msg_enter_ref).setView(field)
					.setPositiveButton(android.R.string.ok, (EnterFormulaAction) getAction(R.id.calc_menu_goto))
					.setNegativeButton(android.R.string.cancel, null).create();
			field.setOnFocusChangeListener(new CalcViewerActivity$2(this, dialog));
			return dialog;
		}
		// Password dialog: the input type masks the typed characters, OK passes the text to the
		// loader, and cancelling goes to the loader as its cancel listener.
		if (id == 259) {
			final EditText field = new EditText(this);
			field.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle(com.lordedor.office.R.string.MSG_ENTER_PASSWORD).setView(field)
					.setPositiveButton(android.R.string.ok, (d, which) -> documentLoader.setPassword(field.getText().toString()))
					.create();
			dialog.setOnCancelListener(documentLoader);
			return dialog;
		}
		// Any other dialog id is left to the base class.
		return super.onCreateDialog(id);
	}

	// ---- document state

	public final CVWorkbook getWorkbook() {
		return workbook;
	}

	@Override
	public com.tf.common.api.Element getElement() {
		return workbook;
	}

	/**
	 * The workbook is known, but the load is not finished yet.
	 */
	final void initWorkbook(CVWorkbook book) {
		workbook = book;
		loaded = false;
	}

	final void onWorkbookLoaded(CVWorkbook book) {
		workbook = book;
		loaded = true;
		// The load is complete whatever stage setProgressState last reported.
		loadProgress = 1f;
	}

	/**
	 * Keeps the workbook field as it is and only marks the load as not done and hides the spinner.
	 */
	final void onLoadFailed(ImportResult result) {
		loaded = false;
		setProgressBarIndeterminateVisibility(false);
	}

	final void onLoadCompleted() {
		// runOnUiThread runs the task at once when already on the UI thread, otherwise it queues
		// it.
		runOnUiThread(new CalcViewerActivity$6(this));
	}

	final void setupViews() {
		// With no workbook nothing is wired and no print action is registered.
		if (workbook != null) {
			// the workbook's events (active sheet, selection, cells) reach the views through this activity
			workbook.eventDispatcher.support.addPropertyChangeListener(event -> {
				// Events raised off the main looper are reposted through postEvent instead of
				// touching views from another thread.
				if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
					propertyChange(event);
				} else {
					postEvent(event);
				}
			});
			bookView.setBook(workbook);
			// the print action measures the workbook's sheets when it is made
			Action print = new KitkatPrintAction(this, R.id.calc_menu_kitkat_calc_print);
			putCallback(print.getId(), print);
			// the finder mirrors its buttons for the active sheet, so it is wired once a sheet is shown
			FinderView finder = (FinderView) findViewById(R.id.calc_finder);
			if (finder != null) {
				finderController.setFinderView(finder);
				bookView.setFinder(finder);
			}
		}
	}

	final void initFirstView() {
		setupViews();
		// Needs a workbook: setupViews tolerates null, but this line does not.
		pendingSheet = workbook.getActiveIndex();
	}

	final void createView(int count) {
		// Rebuilds the mapping from scratch, in workbook order; the count argument plays no part
		// in it.
		sheetIndexes.clear();
		boolean showHidden = CalcPreferences.isShowHiddenSheets(this);
		for (int i = 0; i < workbook.getSheetCount(); i++) {
			// With hidden sheets shown every index is kept; otherwise only the visible sheets are
			// kept.
			if (showHidden || !workbook.getSheetByIndex(i).isHiddenSheet()) {
				sheetIndexes.add(Integer.valueOf(i));
			}
		}
		uiHandler.post(new CalcViewerActivity$7(this));
	}

	final void initActionBar() {
		ActionBar bar = getActionBar();
		if (bar == null) {
			return;
		}
		// Names are taken in sheetIndexes order, so an action-bar position matches the same
		// position in the tab strip.
		List names = new ArrayList();
		for (int i = 0; i < sheetIndexes.size(); i++) {
			names.add(workbook.getSheetByIndex(((Integer) sheetIndexes.get(i)).intValue()).getSheetName());
		}
		ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names);
		// The flag also covers setting the callbacks, not just the selection that follows.
		ignoreSheetChange = true;
		bar.setListNavigationCallbacks(adapter, new CalcViewerActivity$10(this));
		int position = sheetIndexes.indexOf(Integer.valueOf(workbook.getActiveIndex()));
		// The index is -1 when the active sheet is a hidden sheet left out of the list, and then
		// nothing is selected.
		if (position >= 0) {
			bar.setSelectedNavigationItem(position);
		}
		ignoreSheetChange = false;
	}

	final void initWidgets() {
		if (tabWidget == null) {
			return;
		}
		// Built from sheetIndexes, so hidden entries can only be true when hidden sheets are
		// shown.
		List<String> names = new ArrayList<String>();
		List<Boolean> hidden = new ArrayList<Boolean>();
		for (int i = 0; i < sheetIndexes.size(); i++) {
			CVSheet sheet = workbook.getSheetByIndex(((Integer) sheetIndexes.get(i)).intValue());
			names.add(sheet.getSheetName());
			hidden.add(Boolean.valueOf(sheet.isHiddenSheet()));
		}
		tabWidget.setTabs(names, hidden);
		// Passes -1 straight through when the active sheet is not in the list.
		tabWidget.setSelectedIndex(sheetIndexes.indexOf(Integer.valueOf(workbook.getActiveIndex())));
		tabWidget.setViewProvider(new ActivityTabViewProvider(this));
		// a lambda: an anonymous class here would take a name of the CalcViewerActivity$N files
		tabWidget.setOnTabSelectedListener(index -> onItemSelected(index, index));
	}

	/** Hides or shows the sheet tab bar. */
	public final void setTabBarHidden(boolean hidden) {
		if (tabWidget != null) {
			// GONE also removes the strip from layout, so the sheet view takes its space.
			tabWidget.setVisibility(hidden ? View.GONE : View.VISIBLE);
		}
	}

	/** The panel holding the sheet view and the tab bar. */
	public final View getContentLayout() {
		return findViewById(R.id.calc_main_view_panel);
	}

	final void enableActions() {
		actionRunner.refreshAll();
	}

	final void showSheet(int sheetIndex) {
		// A null workbook, a negative index or one at or past the sheet count is ignored.
		if (workbook != null && sheetIndex >= 0 && sheetIndex < workbook.getSheetCount()) {
			bookView.activateSheet(sheetIndex);
		}
	}

	final void setShowHiddenSheets(boolean showHidden) {
		// The change is applied later, from the UI handler's queue.
		uiHandler.post(new CalcViewerActivity$3(this, showHidden));
	}

	final void updateMenus() {
		// All three must hold; before the options menu exists or the load finishes, the call does
		// nothing.
		if (optionsMenu != null && workbook != null && loaded) {
			uiHandler.post(new CalcViewerActivity$9(this));
		}
	}

	static boolean isPercentHidden() {
		// Percentages are shown only when debug logging is on.
		return !com.tf.base.DebugLog.isDebugEnabled();
	}

	static String formatPercent(CalcViewerActivity activity, String percent) {
		// For "42%" this returns the tfcalc string, a space, then "42%".
		return activity.getString(R.string.tfcalc) + " " + percent;
	}

	static void dismissLoading(CalcViewerActivity activity) {
		// Clearing loaded makes isLoading true again, which also locks input, selection and zoom.
		activity.setProgressBarIndeterminateVisibility(false);
		activity.loaded = false;
	}

	static FilterFactory getFilterFactory() {
		return filterFactory;
	}

	/**
	 * Read as a fraction of the load; see setProgressState.
	 */
	final float getLoadProgress() {
		return loadProgress;
	}

	final void setProgressState(int state) {
		progressState = state;
		// Examples: state 0 gives 0, 2 gives about 0.667 and 3 gives 1; nothing clamps it, so 4
		// gives about 1.333.
		loadProgress = state / 3f;
	}

	public final boolean isLoading() {
		// Just the inverse of loaded, so it is also true after a failed or dismissed load.
		return !loaded;
	}

	public final boolean isDocumentLoaded() {
		return loaded;
	}

	public final Thread getLoadingThread() {
		Thread thread = documentLoader.loaderThread;
		// Falls back to the calling thread, so callers never get null.
		return thread != null ? thread : Thread.currentThread();
	}

	final void cleanUp() {
		// The loader may be absent if the activity is destroyed before onViewCreated ran.
		if (documentLoader != null) {
			documentLoader.releaseBuffer();
		}
		if (current == this) {
			current = null;
		}
	}

	/**
	 * Releases the loader's buffer and the static reference before the base class tears down.
	 */
	@Override
	public void onDestroy() {
		cleanUp();
		super.onDestroy();
	}

	// ---- views

	public final BookView getBookView() {
		return bookView;
	}

	public final TabWidget getTabWidget() {
		return tabWidget;
	}

	/**
	 * The book view is the only content view.
	 */
	public final View getVisibleContentView() {
		return bookView;
	}

	public final Handler getUiHandler() {
		return uiHandler;
	}

	public final ShapeList getSelectedShapes() {
		return selectedShapes;
	}

	public final void setSelectedShapes(ShapeList shapes) {
		selectedShapes = shapes;
	}

	public final ShapeList getShapeContainer() {
		// Returns the same selection as getSelectedShapes, not the shapeLayer field.
		return selectedShapes;
	}

	public final Object getCellEditor() {
		// Always null: there is no cell editor here.
		return null;
	}

	/** The cell address shown in the action bar. */
	public final View getCellRowCol() {
		return cellRowCol;
	}

	/** The drop-down list of an auto filter or validation cell. */
	public final PopupWindow getComboBoxPopup() {
		return comboBoxPopup;
	}

	/** Opens the drop-down list of a form combo box at left, y (view pixels), as wide as its cell. */
	public final void showComboBoxList(com.tf.drawing.IShape shape, com.tf.cvcalc.doc.AutoFilterCondition comboBox, int left, int y, int width) {
		// A new list is built each time, and choosing an item only dismisses the popup.
		android.widget.ListView list = new android.widget.ListView(this);
		list.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, comboBox.getItems()));
		list.setOnItemClickListener((parent, view, position, id) -> comboBoxPopup.dismiss());
		comboBoxPopup.setContentView(list);
		comboBoxPopup.setWidth(width);
		comboBoxPopup.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// A focusable popup takes key input, so the back key closes it.
		comboBoxPopup.setFocusable(true);
		comboBoxPopup.showAtLocation(bookView, android.view.Gravity.NO_GRAVITY, left, y);
	}

	public final boolean isPopupShowing() {
		// Counts the combo box popup and any popup held by the base class; getPopup may return
		// null.
		return comboBoxPopup.isShowing() || (getPopup() != null && getPopup().isShowing());
	}

	public final boolean isAutoFilterEnabled() {
		// True only once both the handler and its filter are set.
		return autoFilterHandler != null && autoFilterHandler.autoFilter != null;
	}

	public final boolean isAutoFilterSuspended() {
		// Filtering waits while loading or while a selection action mode is active.
		return isLoading() || actionModeActive;
	}

	public final boolean isBackupDisabled() {
		// The inverse of the base class's auto-save setting.
		return !isAutoSaveEnabled();
	}

	public static boolean isHeaderAdjustMode() {
		// Always false here, because isHandleMode is always false.
		return isHandleMode() && current != null && !current.isLoading();
	}

	/** After select-all the cell menu comes up for the whole sheet. */
	public final void onSelectAll() {
		// Select all goes through showCellMenu into the selection action mode.
		showCellMenu();
	}

	public final void showCellMenu() {
		// Starts an action mode only when none is already held.
		onSelectionModeStarted();
	}

	public final void onActiveSheetChanged() {
		// Ignored before a workbook exists.
		if (workbook != null) {
			updateMenus();
			refreshState();
		}
	}

	public final void onFirstDraw() {
		// Deferred to the UI handler's queue rather than run inside the draw pass.
		uiHandler.post(new CalcViewerActivity$8(this));
	}

	public final void postDrawTask(Runnable task) {
		uiHandler.post(task);
	}

	public final void runTask(Runnable task) {
		// runOnUiThread runs the task at once when already on the UI thread, otherwise it queues
		// it.
		runOnUiThread(task);
	}

	public static void requestFrame() {
		// postInvalidate may be called from any thread; nothing happens when no viewer or view is
		// registered.
		CalcViewerActivity activity = current;
		if (activity != null && activity.bookView != null) {
			activity.bookView.postInvalidate();
		}
	}

	final void refreshContent() {
		if (bookView != null) {
			// Layout is recomputed before the redraw is requested, so the new frame uses the fresh
			// layout.
			bookView.relayout();
			bookView.invalidate();
		}
	}

	final void refreshState() {
		// Same as enableActions: every action's state is refreshed.
		actionRunner.refreshAll();
	}

	public final void setZoom(float zoom) {
		bookView.setZoomFactor(zoom);
	}

	public final void zoom(String message) {
		// Only shows the message as a toast; the zoom level is not touched.
		showToast(message);
	}

	// ---- events

	public final void propertyChange(PropertyChangeEvent event) {
		// The view is updated first, then the menus and tabs.
		if (bookView != null) {
			bookView.propertyChange(event);
		}
		// An activeSheet change refreshes the menus and also reselects the tab below.
		if ("activeSheet".equals(event.getPropertyName()) || "activeBook".equals(event.getPropertyName())) {
			updateMenus();
		}
		if ("activeSheet".equals(event.getPropertyName())) {
			selectSheetTab();
		}
	}

	/** The tab strip and the action bar's sheet list mark the shown sheet. */
	final void selectSheetTab() {
		// Not found when the new active sheet is hidden and left out of the list; then neither the
		// strip nor the bar changes.
		int position = sheetIndexes.indexOf(Integer.valueOf(workbook.getActiveIndex()));
		if (position < 0) {
			return;
		}
		if (tabWidget != null) {
			tabWidget.setSelectedIndex(position);
		}
		ActionBar bar = getActionBar();
		// Skips the bar when it lists fewer items or already shows this position; otherwise the
		// flag marks the selection as made by the code.
		if (bar != null && position < bar.getNavigationItemCount() && bar.getSelectedNavigationIndex() != position) {
			ignoreSheetChange = true;
			bar.setSelectedNavigationItem(position);
			ignoreSheetChange = false;
		}
	}

	final void notifyEvent(CVMutableEvent event) {
		// Delivered at once on the calling thread, with no hop to the UI thread.
		propertyChange(event);
	}

	/** Delivers a view event at once (EventNotifier). */
	public final void fireEvent(PropertyChangeEvent event) {
		propertyChange(event);
	}

	/** Delivers the event on the UI thread; the copy made there is recycled after delivery. */
	public final void postEvent(PropertyChangeEvent event) {
		// The runnable runs later on the thread that owns uiHandler.
		uiHandler.post(new PropertyChangeRunnable(this, event));
	}

	// ---- modes

	public static boolean isGestureMode() {
		return gestureMode;
	}

	public static boolean usesSelectionMode() {
		return !gestureMode;
	}

	public static boolean isMobile() {
		return mobile;
	}

	public static boolean isHandleMode() {
		return !gestureMode;
	}

	public static boolean isEditorMode() {
		return false;
	}

	/**
	 * Editing here means a selection action mode is active.
	 */
	public final boolean isEditing() {
		return actionModeActive;
	}

	public final boolean isEditable() {
		// The viewer never allows edits.
		return false;
	}

	public final boolean isLocked() {
		// Locked only while there is no workbook.
		return workbook == null; // sheet protection is not modelled
	}

	public final boolean isSheetLocked() {
		return isLocked();
	}

	public final boolean isSelectionLocked() {
		// Selection is blocked while loading or while capturing.
		return isLoading() || capturing;
	}

	public final boolean isInputLocked() {
		// Input is blocked while loading or while an action mode is held.
		return isLoading() || isDialogShowing();
	}

	public final boolean isPageActive() {
		// Needs a finished load and a view that has an active sheet.
		return loaded && bookView != null && bookView.getActiveSheet() != null;
	}

	public final boolean isCapturing() {
		return capturing;
	}

	public final boolean isDialogShowing() {
		// Tests the held action mode, not any actual dialog.
		return actionMode != null;
	}

	public final boolean isZoomDisabled() {
		return isLoading();
	}

	public final boolean isSelectionHidden() {
		// The cell selection is hidden while a search is open.
		return searching;
	}

	final void setSearching(boolean searching) {
		this.searching = searching;
	}

	public final void setActionModeActive(boolean active) {
		actionModeActive = active;
		if (tabWidget != null) {
			// Sheet tabs cannot be switched while an action mode is active.
			tabWidget.setEnabled(!active);
		}
	}

	final void onActionModeDestroyed() {
		// Redraws so the selection drawn for the action mode goes away.
		if (bookView != null) {
			bookView.invalidate();
		}
	}

	public final void onSelectionModeStarted() {
		// A second call while a mode is held does not start another one.
		if (actionMode == null) {
			actionMode = startActionMode(new SelectionActionModeCallback(this));
		}
	}

	public final void toggleToolbars() {
		// onModeChanged is the callback that then hides or shows the tab strip.
		fullScreener.toggleFullScreen();
	}

	@Override
	public final void onModeChanged(boolean fullScreen) {
		if (tabWidget != null) {
			// Full screen hides the tab strip and removes it from layout.
			tabWidget.setVisibility(fullScreen ? View.GONE : View.VISIBLE);
		}
	}

	// ---- actions

	public final Action getAction(int id) {
		// Returns null for ids with no registered action, including alias ids whose target was
		// missing when registered.
		return getCallback(id);
	}

	public final boolean hasAction(int id) {
		return getCallback(id) != null;
	}

	public final void setActionEnabled(int id, boolean enabled) {
		// Has no effect before onCreateOptionsMenu, or for ids absent from the menu.
		if (optionsMenu != null) {
			MenuItem item = optionsMenu.findItem(id);
			if (item != null) {
				item.setEnabled(enabled);
			}
		}
	}

	public final void performAction(int id, PropertyMap properties) {
		Action action = getAction(id);
		if (action != null) {
			action.perform(properties);
		} else if (id == com.tf.thinkdroid.calc.R.id.menu_edit) {
			openSearch();
		}
	}

	public final void recalculate() {
		// Recalculation runs on the calling thread and needs a workbook; only the screen refresh
		// is posted.
		recalcFinished = workbook.getFormulas().getProcessor().recalculate();
		uiHandler.post(new ActivityRefreshRunnable(this));
	}

	public final boolean isRecalcFinished() {
		// Reports the result of the most recent recalculate call, false until one runs.
		return recalcFinished;
	}

	// ---- search

	static void openSearch() {
		CalcViewerActivity activity = current;
		if (activity != null && activity.optionsMenu != null) {
			MenuItem find = activity.optionsMenu.findItem(R.id.calc_menu_find);
			if (find != null) {
				// Expanding the item triggers the expand listener set in onCreateOptionsMenu.
				find.expandActionView();
			}
		}
	}

	static void refreshSearch() {
		CalcViewerActivity activity = current;
		// Toggles the finder only while a search is open.
		if (activity != null && activity.finderController != null && activity.searching) {
			activity.finderController.onToggle();
		}
	}

	final void setFinderShown(boolean shown) {
		// Passes the search panel's visibility on to the book view.
		if (bookView != null) {
			bookView.setFinderShown(shown);
		}
	}

	static boolean isFinderMessageHidden() {
		CalcViewerActivity activity = current;
		// Hidden when no viewer is registered or no search is open.
		return activity == null || !activity.searching;
	}

	static void refreshFinder() {
		CalcViewerActivity activity = current;
		if (activity != null && activity.bookView != null) {
			// postInvalidate queues the redraw, so this may be called from any thread.
			activity.bookView.postInvalidate();
		}
	}

	// ---- messages

	public final void showToast(String message) {
		// Short toast, shown on the calling thread.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public final void showAlert(String message, boolean finish) {
		// The builder is made on the calling thread; only showing the dialog is moved to the UI
		// thread.
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage(message);
		if (finish) {
			// When finish is set, dismissing the alert also closes the activity.
			builder.setOnDismissListener(d -> finish());
		}
		runOnUiThread(new CalcViewerActivity$16(this, builder));
	}

	public final void showMessage(String message, boolean finish) {
		// Same as showAlert.
		showAlert(message, finish);
	}

	public final void showError(String message) {
		// Errors never close the activity.
		showAlert(message, false);
	}

	public final boolean isCommentHidden() {
		// Only records the flag; the comments action reads and sets it.
		return commentHidden;
	}

	public final void setCommentHidden(boolean hidden) {
		commentHidden = hidden;
	}

	public final boolean isMessageShown() {
		// Always false.
		return false;
	}
}
