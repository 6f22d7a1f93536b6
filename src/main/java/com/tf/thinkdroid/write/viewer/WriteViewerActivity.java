/*
 * Runs the Android viewer screen for a word-processing document on top of WriteActivity, wiring
 * menu ids to Action objects that getCallback later looks up. Setup is staged: onCreate opens the
 * document through initActivity, initDocument and doAutoSave register the first actions, and
 * onRelease registers the rest on the UI thread and then builds the action-bar items. On API 14
 * and later a search action view drives the find actions and toggles the other menu items. An
 * email-send dialog offers sharing the file, exporting a PDF or choosing share options. Trackball
 * motion scrolls by a fraction of the current page, and onActivityResult finishes print and
 * PDF-export requests.
 */
package com.tf.thinkdroid.write.viewer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnActionExpandListener;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;

import com.tf.common.framework.context.DocumentContext;
import com.tf.thinkdroid.common.app.Action;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.PropertyMap;
import com.tf.thinkdroid.common.dialog.ShareOptionsDialog;
import com.tf.thinkdroid.common.dialog.ShareOptionsListener;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.util.ViewUtils;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.pdf.export.TfPdfWriter;
import com.tf.thinkdroid.print.tfmp.TfmpPrintJob;
import com.tf.thinkdroid.write.WriteActivity;
import com.tf.thinkdroid.write.viewer.action.ActivityAction;
import com.tf.thinkdroid.write.viewer.action.CancelAction;
import com.tf.thinkdroid.write.viewer.action.CloseDocumentAction;
import com.tf.thinkdroid.write.viewer.action.CopyAction2;
import com.tf.thinkdroid.write.viewer.action.DelegateAction;
import com.tf.thinkdroid.write.viewer.action.DictionaryAction;
import com.tf.thinkdroid.write.viewer.action.FindAction;
import com.tf.thinkdroid.write.viewer.action.FindNextAction;
import com.tf.thinkdroid.write.viewer.action.FindPrevAction;
import com.tf.thinkdroid.write.viewer.action.FindToggleAction;
import com.tf.thinkdroid.write.viewer.action.FitWidthAction;
import com.tf.thinkdroid.write.viewer.action.KeyShortcutAction;
import com.tf.thinkdroid.write.viewer.action.PreferencesAction;
import com.tf.thinkdroid.write.viewer.action.PrintAction;
import com.tf.thinkdroid.write.viewer.action.SaveAsAction;
import com.tf.thinkdroid.write.viewer.action.SendFileAction;
import com.tf.thinkdroid.write.viewer.action.ShareAction;
import com.tf.thinkdroid.write.viewer.action.StopTtsAction;
import com.tf.thinkdroid.write.viewer.action.ZoomAction2;
import com.tf.thinkdroid.write.viewer.action.ZoomInAction;
import com.tf.thinkdroid.write.viewer.action.ZoomOutAction;
import com.tf.thinkdroid.write.viewer.ui.ActionBarControls;
import com.tf.thinkdroid.write.viewer.ui.MenuStateUpdater;
import com.tf.thinkdroid.write.viewer.ui.ViewerControls;
import com.tf.write.util.UnitConverter;

public class WriteViewerActivity extends WriteActivity implements FullScreenListener {
    /**
     * Positions in the email-send dialog list matched against the clicked index; onCreate sets
     * them again, because static fields outlive any one activity instance.
     */
    static int ITEM_OPTION_FIRST = 0;
    static int ITEM_OPTION_SECOND = -1;
    static int ITEM_OPTION_THIRD = 1;
    /**
     * String-array resource that fills the email-send dialog list; onCreate assigns it again for
     * the same reason as the option positions.
     */
    private  static int itemsResId = R.array.email_send_as_options;
    protected boolean selectionEnabled = false;

    /**
     * Set by beginActionMode; isActionModeActive reports whether it holds a mode.
     */
    ActionMode actionMode = null;
    private Menu optionsMenu = null;
    /**
     * Preview intents get no items. On API 14 and later only share_menu and search are added,
     * titled by their actions: the file's properties and the zoom list. Older
     * versions nest save as, export PDF and share under the email-send item, and add search and
     * print at the top level.
     */
    public final void setupActionBarItems() {
        //preview 가 아닌경우에만 등록해준다.
        if(!isPreviewIntent()) {
            // Resources give the titles and selector drawables for every item added below.
            Resources resource = getResources();
            //in case of ics or better
            if(isApi14OrLater()) {
                // share_menu and search are added with drawables and enabled right away, so they
                // respond as soon as onRelease builds the bar.
                widgetHolder.addItemWithDrawable(R.id.share_menu, resource.getString(com.tf.thinkdroid.amlite.R.string.fileproperties), resource.getDrawable(R.drawable.tf_thinkdroid_ic_share_holo_dark_selector), true);
                widgetHolder.addItemWithDrawable(R.id.search, resource.getString(R.string.MENU_VIEW_ZOOM), resource.getDrawable(R.drawable.tf_thinkdroid_ic_search_holo_dark_selector), true);
                widgetHolder.setEnabled(R.id.share_menu, true);
                widgetHolder.setEnabled(R.id.search, true);

            } else {
                // email_send_menu is added first because the next three addItem calls name it as
                // their parent id.
                widgetHolder.addItemWithDrawable(R.id.email_send_menu, resource.getString(R.string.email_send_text), resource.getDrawable(R.drawable.tf_thinkdroid_ic_action_email_selector), true);
                widgetHolder.addItem(R.id.email_send_menu, R.id.file_save_menu, resource.getString(R.string.save_as), null, true);
                widgetHolder.addItem(R.id.email_send_menu, R.id.exportpdf_menu, resource.getString(R.string.export_to_pdf), null, true);
                widgetHolder.addItem(R.id.email_send_menu, R.id.share_menu, resource.getString(R.string.share_text), null, true);

                widgetHolder.addItemWithDrawable(R.id.search, resource.getString(R.string.find_text_title), resource.getDrawable(R.drawable.tf_thinkdroid_ic_search_holo_dark_selector), true);

                widgetHolder.addItemWithDrawable(R.id.print_menu, resource.getString(R.string.print_title), resource.getDrawable(R.drawable.tf_thinkdroid_ic_action_print_selector), true);
            }
        }
    }

    @Override
    public final void initDocument() {
        super.initDocument();
        // Runs after super.initDocument, so these three actions are registered once the base class
        // has prepared the document.
        putAction(R.id.fit_width, new FitWidthAction(this, R.id.fit_width));
        putAction(R.id.close_document, new CloseDocumentAction(this, R.id.close_document));
        putAction(R.id.copy, new CopyAction2(this, R.id.copy));
    }

    public final void beginActionMode() {
        // The callback gets this activity twice, as both of its constructor arguments.
        actionMode = startActionMode(new ActionModeCallback(this, this));
    }
    
    public final boolean isActionModeActive() {
        return (actionMode != null) ? true : false;
    }

    public final void finishActionMode() {
        // Expects beginActionMode to have run, since it calls finish on actionMode directly;
        // isActionModeActive can be checked first.
        actionMode.finish();
    }
    
    public final boolean isSearchExpanded() {
        // Stays false until onCreateOptionsMenu has stored optionsMenu, which happens only on API
        // 14 and later, so older versions always report a collapsed search.
        boolean ret = false;
        if(null!=optionsMenu && optionsMenu.findItem(R.id.menu_item_search).isActionViewExpanded()) {
            ret = true;
        }
        return ret;
    }
    
    public final boolean onItemSelected(ActionMenu menu) {
        // Always returns false, so a caller treats the menu item as not handled here.
        boolean result = false;
        return result;
    }
    
    @Override
    public final void doAutoSave() {
        // Registers zoom, find and save-as actions; onRelease later replaces find_menu with a new
        // FindAction, so the later instance is the one getCallback returns.
        putAction(R.id.zoom_in, new ZoomInAction(this, R.id.zoom_in, false));
        putAction(R.id.zoom_out, new ZoomOutAction(this, R.id.zoom_out, false));
        putAction(R.id.find_text_menu, new FindToggleAction(this, R.id.find_text_menu));    
        putAction(R.id.find_menu, new FindAction(this, R.id.find_menu));
        
        // menu_quick_command is keyed here, while the DelegateAction is built with
        // quick_command_menu and wraps an ActivityAction for keyboard_menu.
        putAction(R.id.menu_quick_command, new DelegateAction(this, R.id.quick_command_menu, new ActivityAction(this, R.id.keyboard_menu)));  

        putAction(R.id.file_save_menu, new SaveAsAction(this, R.id.file_save_menu));
        isApi14OrLater();
    }

    @Override
    protected final ViewerControls cleanUpTempFiles() {
        //create Actionbar Controls
        return new ActionBarControls(this);
    }

    @Override
    protected final MenuStateUpdater createToolbarUi() {
        // The toolbar UI is a MenuStateUpdater bound to this activity.
        return new MenuStateUpdater(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Print results come back under this fixed request code with RESULT_FIRST_USER; the action
        // found under print_preview is cast to PrintAction and given the returned intent.
        if (requestCode == 6516850 && resultCode == Activity.RESULT_FIRST_USER) {
            PrintAction printAction = (PrintAction) getCallback(R.id.print_preview);
            // getCallback must return a PrintAction here; any other action type makes the cast
            // throw ClassCastException.
            printAction.print(data);
        } else if (requestCode == R.id.exportpdf_options) {
            //get configuration
            if(data !=null) {
                // 1. create printJob
                TfmpPrintJob printJob = new TfmpPrintJob(DocumentContext.get(document).getDocumentName(), this, DocumentContext.get(document).getDocumentSession(), data.getExtras());
                // 2. create new ExportPdfTask with PrintJob
                ExportTask pdfTask = new ExportTask(this);
                // Extras are read once for the print job and again for the task arguments; with
                // null data this branch does nothing, and no export starts.
                Bundle extras = data.getExtras();
                // The file name comes from the export task itself, so the print job, the saved
                // path and the callback all use the same name.
                String fileName = pdfTask.getFileName();
                // The output goes into the session's transient folder, e.g. transient path /tmp/s1
                // and name doc.pdf give /tmp/s1/doc.pdf.
                String filePath = DocumentContext.get(pdfTask.activity.document).getDocumentSession().getTransientPath() + "/" + fileName;
                // 3. Run ExportPdfTask
                pdfTask.task = new ExportAsyncTask(pdfTask);
                // Mode 2 is paired with a print job, while the dialog's PDF export uses mode 1
                // without one.
                pdfTask.task.setMode(2);
                pdfTask.task.setPrintJob(printJob);
                pdfTask.task.setListener(new ExportCallback(pdfTask, fileName, filePath, true));
                // The argument order is activity, output path, the task's own argument, then the
                // options extras; the export listener gets the same name and path.
                pdfTask.task.execute(new Object[]{pdfTask.activity, filePath, pdfTask.taskArgument, extras});
            }
        } else {
            // Request codes not handled above go to WriteActivity.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The PDF library check runs only below KitKat, before initActivity opens the document.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            TfPdfWriter.isLoadedPdfLib();
        }
        itemsResId = R.array.email_send_as_options;
        ITEM_OPTION_SECOND = -1;
        ITEM_OPTION_THIRD = 1;
        // Passes the write_layout layout to the base setup; openFailed below is read after this
        // call.
        super.initActivity(savedInstanceState, R.layout.write_layout, true, true);
        
        if (!openFailed) {
            // On API 14 and later the frame controller reports full-screen changes to this
            // activity as its FullScreenListener.
            if (isApi14OrLater()) {
                frameController.listener = this;
            }
            // Keyboard shortcuts are handled only when the document opened without failure.
            keyHandler = new KeyShortcutAction(this);
        }
    }
    
    @Override
    public Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Dialog 263 is built here only on API 14 and later; older versions, and every other id,
        // get the base class dialog.
        if(isApi14OrLater()){
            switch (id) {
            case 263:
                AlertDialog.Builder emailBuilder = new AlertDialog.Builder(this);
                emailBuilder.setTitle(R.string.email_send);
                emailBuilder.setItems(itemsResId, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With the positions set in onCreate, index 0 runs the file-share branch
                        // and index 1 the share-options branch.
                        if (which == ITEM_OPTION_FIRST) {
                            // The map carries the intent's data URI and the document name to the
                            // action registered under exportpdf_menu.
                            PropertyMap map = new PropertyMap(2);
                            map.put("thinkdroid.action.data", getIntent().getData());
                            map.put("thinkdroid.action.filename", DocumentContext.get(getDocument2()).getDocumentName());
                            
                            Action action = getCallback(R.id.exportpdf_menu);
                            
                            // onRelease registers a ShareAction under exportpdf_menu; before then,
                            // or with another type, the click does nothing.
                            if (action instanceof ShareAction) {
                                ShareAction shareAction = (ShareAction) action;
                                // MODE_FILE is set before each perform, so a mode set elsewhere on
                                // the same action does not carry over.
                                shareAction.setMode(ShareAction.MODE_FILE);
                                shareAction.perform(map);
                            }
                        } else if (which == ITEM_OPTION_SECOND) {
                           //get file name from document name
                            ExportTask ept = new ExportTask(WriteViewerActivity.this);
                            String expName = ept.getFileName();
                            // Swaps the extension for .pdf, e.g. report.docx becomes report.pdf; a
                            // name without a dot gives lastIndexOf -1, and substring then throws.
                            String pdfExt = expName.substring(0, expName.lastIndexOf(".")) + ".pdf";
                           
                            //get file path
                            String pdfPath = DocumentContext.get(ept.activity.getDocument2()).getDocumentSession().getTransientPath() + "/" + pdfExt;
                            ept.task = new ExportAsyncTask(ept);
                            ept.task.setMode(1);
                            ept.task.setListener(new ExportCallback(ept, pdfExt, pdfPath, true));
                            // Mode 1 runs without a print job and passes only activity, path and
                            // task argument.
                            ept.task.execute(new Object[]{ept.activity, pdfPath, ept.taskArgument});
                        } else if (which == ITEM_OPTION_THIRD) {
                        	ShareOptionsDialog optionsDialog = new ShareOptionsDialog(WriteViewerActivity.this);
                        	optionsDialog.setOkListener(new ShareOptionsListener() {
								@Override
								public void onOk(DialogInterface dialogInterface, int emailType, int orientation) {
									ExportTask ept = new ExportTask(WriteViewerActivity.this);
									// Only email types 0 and 1 start an export, with the chosen
									// orientation; other values close the dialog doing nothing.
									if(emailType == 0) {
										ept.export(0, orientation);
									} else if(emailType == 1) {
										ept.export(1, orientation);
									}
								}
								
							});
                        	optionsDialog.show();
                        }
                    }
                });

                dialog = emailBuilder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
            }
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // Below API 14 the base class builds the whole menu and this method adds nothing.
        if(!isApi14OrLater()) {
            result = super.onCreateOptionsMenu(menu);
        } else {
            getMenuInflater().inflate(R.menu.search_menu, menu);
            // Kept so isSearchExpanded can query the search item later.
            optionsMenu = menu;

            // Previous and next find stay hidden until the search view is expanded.
            menu.findItem(R.id.menu_item_previous_find).setVisible(false);
            menu.findItem(R.id.menu_item_next_find).setVisible(false);
            
            menu.findItem(R.id.menu_item_email_send).setVisible(true);
            
            MenuItem searchItem = menu.findItem(R.id.menu_item_search);
            searchItem.setOnActionExpandListener(new OnActionExpandListener() {
                
                @Override
                public boolean onMenuItemActionExpand(MenuItem actionItem) {
                    // While searching the action bar is pinned visible, and the other items are
                    // hidden to make room for the find controls.
                    frameController.setAlwaysShowActionBar(true);
                    menu.findItem(R.id.menu_item_previous_find).setVisible(true);
                    menu.findItem(R.id.menu_item_next_find).setVisible(true);
                    MenuItem item = menu.findItem(R.id.menu_item_email_send);
                    // Each item is checked for null because the inflated menu may not hold every
                    // id.
                    if(null!=item) {
                            item.setVisible(false);
                    }
                    item = menu.findItem(R.id.share_menu);
                    if(null!=item) {
                            item.setVisible(false);
                    }
                    item = menu.findItem(R.id.search);
                    if(null!=item) {
                            item.setVisible(false);
                    }
                    item = menu.findItem(R.id.menu_print);
                    if(null!=item) {
                            item.setVisible(false);
                    }
                    item = menu.findItem(R.id.menu_quick_command);
                    if(null!=item) {
                            item.setVisible(false);
                    }
                    return true;
                }
                
                @Override
                public boolean onMenuItemActionCollapse(MenuItem actionItem) {
                    // Collapse undoes the expand listener step by step: bar visibility, the find
                    // buttons, then each other item.
                    frameController.setAlwaysShowActionBar(false);
                    menu.findItem(R.id.menu_item_previous_find).setVisible(false);
                    menu.findItem(R.id.menu_item_next_find).setVisible(false);
                    MenuItem item = menu.findItem(R.id.menu_item_email_send);
                    if(null!=item) {
                        item.setVisible(true);
                    }
                    item = menu.findItem(R.id.share_menu);
                    if(null!=item) {
                        item.setVisible(true);
                    }
                    item = menu.findItem(R.id.search);
                    if(null!=item) {
                        item.setVisible(true);
                    }
                    item = menu.findItem(R.id.menu_print);
                    if(null!=item) {
                        item.setVisible(true);
                    }
                    item = menu.findItem(R.id.menu_quick_command);
                    if(null!=item) {
                        item.setVisible(true);
                    }
                        
                    
                    final SearchView searchMenu = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
                    // Focus is cleared before FindAction.onAction runs, so the search field no
                    // longer holds input when the find action ends.
                    searchMenu.clearFocus();
                    
                    Action findAction = getCallback(R.id.find_menu);
                    if (findAction instanceof FindAction) {
                        ((FindAction) findAction).onAction();
                    }
                    return true;
                }
            });
            final SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setQueryHint(getString(R.string.find_option_find_string_label));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
    
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting the query searches forward through the action registered under
                    // find_next.
                    Action findNext = getCallback(R.id.find_next);
                    if (findNext instanceof FindNextAction) {
                        ((FindNextAction) findNext).onToggle();
                    }
                    return true;
                }
    
                @Override
                public boolean onQueryTextChange(String newText) {
                    // Each text change goes straight to FindAction, so the action always holds the
                    // current query.
                    Action findAction = getCallback(R.id.find_menu);
                    if (findAction instanceof FindAction) {
                        ((FindAction) findAction).onSetText(newText);
                    }
                    // Previous and next are enabled only for a non-empty query; an empty or null
                    // text disables both.
                    if(null==newText || newText.length() == 0) {
                        ViewUtils.setMenuItemEnabled(menu.findItem(R.id.menu_item_previous_find), false);
                        ViewUtils.setMenuItemEnabled(menu.findItem(R.id.menu_item_next_find), false);
                    } else {
                        ViewUtils.setMenuItemEnabled(menu.findItem(R.id.menu_item_previous_find), true);
                        ViewUtils.setMenuItemEnabled(menu.findItem(R.id.menu_item_next_find), true);
                    }
                    return true;
                }
            });
            menu.findItem(R.id.menu_item_previous_find).setOnMenuItemClickListener(new OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Action findPrev = getCallback(R.id.find_prev);
                    if (findPrev instanceof FindPrevAction) {
                        ((FindPrevAction) findPrev).onFinished();
                    }
                    // Focus leaves the search field after each step, so the text stays and the
                    // keyboard input ends.
                    searchView.clearFocus();
                    return true;
                }
            });
            
            menu.findItem(R.id.menu_item_next_find).setOnMenuItemClickListener(new OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Action findNext = getCallback(R.id.find_next);
                    if (findNext instanceof FindNextAction) {
                        ((FindNextAction) findNext).onToggle();
                    }
                    searchView.clearFocus();
                    return true;
                }
            });
            
            // On click the email-send item opens dialog 263, which onCreateDialog builds.
            MenuItem emailSendMenu = menu.findItem(R.id.menu_item_email_send);
            if(null!=emailSendMenu) {
                emailSendMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        showDialog(263);
                        return true;
                    }
                });
            }
            
            // Runs after the search items are set up, so the base class adds its entries to the
            // same menu; the result is true whatever it returns.
            super.onCreateOptionsMenu(menu);
            
            result = true;
        }
        return result;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items whose id has a registered action are handled by it; the others go to the base
        // class.
        Action action = getCallback(item.getItemId());
        return action != null ? action.onMenuItemClick(item) : super.onOptionsItemSelected(item);
    }
    public void onModeChanged(boolean bool) {
    }
    @Override
    public void onResume() {
        super.onResume();
        if(isPreviewIntent()) {
            
            PopupWidget previewPopupWidget = popupDispatcher;
        }

    }
    
    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if(null==rootView) {
           return false; 
        }

        ViewerElement elem = null;
        // The current page is the child of the page stack at currentIndex; without a stack or a
        // page nothing scrolls.
        PageStackView psv = rootView.getLayoutContext();
        if(null!=psv) {
            elem = psv.getChildAt(psv.currentIndex);
        }
        
        float scrollx = 0;
        float scrolly = 0;
        boolean redraw = false;
        
        if(elem != null) {
            if(event.getY() < 0) {
                Log.d("trackball", "up=" + event.getY());
                // Each step is one sixth of the page size in twips, converted to pixels, e.g. a
                // 14400-twip page gives 2400 twips before conversion.
                scrolly = -UnitConverter.twipsToPixels(elem.getHeight() / 6F);
            } else if(event.getY() > 0) {
                Log.d("trackball", "down=" + event.getY());
                scrolly = UnitConverter.twipsToPixels(elem.getHeight() / 6F);
            }

            // Horizontal and vertical steps are chosen on their own, so a diagonal motion scrolls
            // on both axes.
            if(event.getX() < 0) {
                Log.d("trackball", "left=" + event.getX());
                scrollx = -UnitConverter.twipsToPixels(elem.getWidth() / 6F);
            } else if(event.getX() > 0) {
                Log.d("trackball", "right=" + event.getX());
                scrollx = UnitConverter.twipsToPixels(elem.getWidth() / 6F);
            }
            
            // The casts to int drop the fractional pixel part before scrolling.
            getScrollView().scrollBy((int)(scrollx), (int)(scrolly));
            redraw = true;
        }
        
        // Returns true only when a page was found, even if both steps were zero.
        return redraw;
    }
    
    @Override
    public final void onRelease() {
        // Runs the base class onFinished before any registration here; the rest is skipped while
        // the activity is finishing.
        super.onFinished();
        Log.d("WriteViewerActivity", "called = AllPageFormatted from " + this.getClass().getSimpleName());
        if(!isFinishing()) {
            // The registrations and view changes are posted to the UI thread, because Android
            // views may only be changed on that thread.
            runOnUiThread(new Runnable() {
                
                @Override
                public void run() {
                    Log.d("WriteViewerActivity", "called = AllPageFormatted on UI Thread from " + getClass().getSimpleName());
                    // These registrations must precede setupActionBarItems and any menu click,
                    // since clicks resolve actions through getCallback.
                    putAction(R.id.exportpdf_menu, new ShareAction(WriteViewerActivity.this, R.id.exportpdf_menu));
                    putAction(R.id.share_menu, new SendFileAction(WriteViewerActivity.this, R.id.share_menu));
                    
                    
                    putAction(R.id.search, new ZoomAction2(WriteViewerActivity.this, R.id.search));
                    putAction(R.id.find_menu, new FindAction(WriteViewerActivity.this, R.id.find_menu));
                    putAction(R.id.find_next, new FindNextAction(WriteViewerActivity.this, R.id.find_next));
                    putAction(R.id.find_prev, new FindPrevAction(WriteViewerActivity.this, R.id.find_prev));
                    putAction(R.id.print_menu, new PreferencesAction(WriteViewerActivity.this, R.id.print_menu));
                    // The print action is keyed by menu_print but built with the print_preview id.
                    putAction(R.id.menu_print, new PrintAction(WriteViewerActivity.this, R.id.print_preview));
                    putAction(R.id.canceled_dialog_menu, new CancelAction(WriteViewerActivity.this, R.id.canceled_dialog_menu));
                    // Builds the action-bar items only now, after their actions exist.
                    setupActionBarItems();
                    // The back button is wired only when the layout holds it.
                    if (findViewById(R.id.btn_back_visible) != null) {
                        findViewById(R.id.btn_back_visible).setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                onBackPressed();
                            }

                        });
                    }

                    // tts_menu now holds a StopTtsAction, which the stop button below calls.
                    putAction(R.id.dictionary_menu, new DictionaryAction(WriteViewerActivity.this, R.id.dictionary_menu));
                    putAction(R.id.tts_menu, new StopTtsAction(WriteViewerActivity.this, R.id.tts_menu));
                    // The read aloud bar's stop button asks the read aloud action to stop.
                    View ttsStop = findViewById(com.tf.thinkdroid.amlite.R.id.write_text_to_speech_stop_button);
                    if (ttsStop != null) {
                        ttsStop.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // A one-entry map with write.action.tts.stop set to true is the
                                // request the tts_menu action receives.
                                PropertyMap stop = new PropertyMap(1);
                                stop.put("write.action.tts.stop", Boolean.TRUE);
                                getCallback(R.id.tts_menu).perform(stop);
                            }

                        });
                    }
                    
                    final ActionMenu widgetHolder = getWidgetHolder();
                    // A widget holder that already has items is hidden first, then the action bar
                    // is shown.
                    if(widgetHolder != null && !widgetHolder.isEmpty()) {
                        widgetHolder.hide();
                    }
                    
                    if (!openFailed) {
                        // Show action bar
                        viewUi.setActionBarVisible(true);
                        if(null!=widgetHolder) {
                            // If the search view is already expanded, share, search and print stay
                            // hidden, matching the expand listener.
                            if(isSearchExpanded()) {
                                widgetHolder.setItemVisibility(R.id.share_menu, View.GONE);
                                widgetHolder.setItemVisibility(R.id.search, View.GONE);
                                widgetHolder.setItemVisibility(R.id.print_item, View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public final void onFinished() {
        // autoScroll is cleared after one page-indicator update, so each time the flag is set the
        // indicator refreshes once.
        if (autoScroll) {
            rootView.updatePageIndicator();
            autoScroll = false;
        }
    }
}
