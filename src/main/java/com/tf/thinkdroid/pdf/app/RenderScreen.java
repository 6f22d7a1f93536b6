/*
 * Hosts the PDF viewer: a RenderView showing the document, two page-thumbnail galleries, an
 * annotation tool strip and the options menu. Opening a document always goes through onNewIntent,
 * which closes any loaded document first and then hands off to onNewIntentContinued. That method
 * turns the intent's URI into a local path, copying content-scheme data into a file when needed,
 * and calls renderView.initView. Menu selections are translated into integer action codes by
 * onOptionsItemSelected and carried out by handleMenuAction. Password, bookmark, speech-data and
 * save-as screens are started for a result and finished in onActivityResult. Full-screen changes
 * and rotations re-run updateConfiguration, which decides which gallery and which expand/collapse
 * buttons are visible.
 */
package com.tf.thinkdroid.pdf.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech.Engine;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.RenderSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Implements FullScreenListener so that the FullScreener created in onCreate can report mode
 * changes through onModeChanged, with this activity passed as the listener.
 */
public class RenderScreen extends Activity implements FullScreenListener {
    
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult. The three save-as
	 * codes run the same save step and differ only in what happens to the open document
	 * afterwards.
	 */
	final static int REQ_LOAD_PASSWORD = 10000;
	final static int REQ_LOAD_BOOKMARK = 10001;
	final static int REQ_INSTALL_TTS = 10002;
	final static int REQ_SAVE_AS = 10003;
	final static int REQ_SAVE_AS_REOPEN = 10004;
	final static int REQ_SAVE_AS_CLOSE = 10005;
	
	private RenderView renderView;
	/**
	 * The gallery used in portrait orientation; updateConfiguration hides it in landscape.
	 */
	GalleryView primaryGallery;
	/**
	 * The gallery used in landscape orientation; updateConfiguration hides it in portrait.
	 */
	GalleryView secondaryGallery;
	private ImageButton collapseHorzButton;
	private ImageButton expandHorzButton;
	private ImageButton collapseVertButton;
	private ImageButton expandVertButton;
	/**
	 * Turned on and off together with the galleries in showGalleryViews, and turned off when
	 * entering reading mode or starting a search.
	 */
	AnnotTools annotTools;
	/**
	 * Opaque value returned by the bookmarks screen and passed back on its next launch.
	 * onNewIntentContinued resets it to null so a new document starts with no bookmark state.
	 */
	private String bookmarksCookie;
	
	/**
	 * allowAnnotations is only ever true here. onCreate sets readOnly to false. editingEnabled
	 * comes from a system property and can later be lowered when a file is not writable.
	 */
	private boolean allowAnnotations, readOnly, editingEnabled;
	/**
	 * Holds the last state applied by showGalleryViews; updateConfiguration reads it to decide
	 * gallery and button visibility.
	 */
	private boolean galleryViewsVisible;
	
	/**
	 * Starting values only: onCreate overwrites readOnly and editingEnabled before any document is
	 * opened.
	 */
	public RenderScreen() {
	    allowAnnotations = true;
	    readOnly = true;
	    editingEnabled = false;
	    galleryViewsVisible = false;
	}
	
	/**
	 * Keeps the text after the last path separator. When there is no separator, lastIndexOf
	 * returns -1, so the whole string is kept. "." and ".." become "_" and "__", so the result
	 * never names the current or parent directory. For example, "/sdcard/a/doc.pdf" gives
	 * "doc.pdf", "/x/.." gives "__", and null gives null.
	 */
	private static String baseFileName(String fileName) {
	    if (fileName == null) {
	        return null;
	    }
	    String name = fileName.substring(fileName.lastIndexOf(File.separatorChar) + 1);
	    if (name.equals(".") || name.equals("..")) {
	        name = name.replace('.', '_');
	    }
	    return name;
	}
	
	/**
	 * Streams every byte of the URI into a new file made by FileOps.createFile, in 16 KB chunks,
	 * and returns that file. The send action uses it so that modified annotations are written into
	 * a copy and not into the opened file.
	 */
	private File copyUriToFile(Uri uri, String fileName) throws IOException {
	    InputStream inStream = getContentResolver().openInputStream(uri);
	    File file = FileOps.createFile(this, baseFileName(fileName));
	    FileOutputStream dstStream = new FileOutputStream(file);
	    byte[] buf = new byte[ 16384 ];
	    int count;
	    // read returns -1 only at end of stream. Only the count actually read is written, so a
	    // short final chunk is not padded.
	    while ((count = inStream.read(buf)) != -1) {
            dstStream.write(buf, 0, count);
        }
	    dstStream.close();
	    inStream.close();
	    return file;
	}
	
	/**
	 * Does the same chunked copy as copyUriToFile, but creates the target through the
	 * FileOps.createFile overload that takes two false flags. onNewIntentContinued uses it to turn
	 * content-scheme data into a file path the renderer can open.
	 */
	private File copyUriToFileWithOptions(Uri uri, String fileName, boolean local, boolean fileExtOnly) throws IOException {
	    InputStream inStream = getContentResolver().openInputStream(uri);
        File file = FileOps.createFile(this, baseFileName(fileName), false, false);
        FileOutputStream dstStream = new FileOutputStream(file);
        byte[] buf = new byte[ 16384 ];
        int count;
        while ((count = inStream.read(buf)) != -1) {
            dstStream.write(buf, 0, count);
        }
        dstStream.close();
        inStream.close();
        return file;
	}
	
	/**
	 * Galleries are shown only outside full-screen mode. onCreate calls this after the first
	 * document is opened, and onModeChanged calls it on every full-screen change.
	 */
	private void updateDecorations() {
		boolean full = isFullScreen();
		if (com.tf.base.DebugLog.isDebugEnabled()) {
			Log.d("RenderScreen", "updateDecorations() full ? " + full);
		}
		showGalleryViews(!full);
	}
	
	/**
	 * Carries out one menu action by its integer code. onOptionsItemSelected produces these codes
	 * from menu resource ids, and showBookmarks calls code 9 directly. The render state is read
	 * once at the top; cases 9, 16 and 39 check that a document is loaded before using it.
	 */
	void handleMenuAction(int id)
	    {
	        final RenderState renderState = renderView.getRenderState();
	        switch (id)
	        {
	            case 2: // save
	                renderView.doSave();
	                break;

	            // There are three outcomes. If the state has a saveTarget, the file is copied and
	            // modified annotations are saved into the copy, which is sent; this needs mounted
	            // external storage. If the annotation manager is blocking, an alert is shown and
	            // nothing is sent. Otherwise the opened file itself is sent. uri stays null after
	            // any alert or copy failure, so the export below is skipped.
	            case 3: // send
	                Uri uri = null;
	                Uri uriFile = Uri.fromFile(new File(renderState.filePath));
	                if (renderState.saveTarget != null) {
	                    if (! Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
	                        AppUtils.showAlertResId(this, R.string.sdcard_unavailable, false);
	                    } else {
	                        try {
	                            File output = copyUriToFile(uriFile, renderState.docName);
	                            renderView.saveModifiedAnnots(output.getPath(), true, false);
	                            uri = Uri.fromFile(output);
	                        } catch (Exception e) {
	                            AppUtils.showAlertResId(this, R.string.save_failed, false);
	                        }
	                    }
	                }
	                else if (renderState.document.annotationManager.isBlocking()) {
	                    AppUtils.showAlertResId(this, R.string.save_unsupported_annots, false);
	                }
	                else {
	                    uri = uriFile;
	                }
	                if (uri != null) {
	                    FileOps.exportFile(this, renderState.docName, uri);
	                }
	                break;

	            // Hides the annotation tools if they are on screen. invalidateOptionsMenu makes
	            // onPrepareOptionsMenu swap the read and annotate items, because the annotate item
	            // maps to this code.
	            case 4: // enter reading mode
	                renderView.setReadMode(true);
	                if (annotTools.isShown()) {
	                    annotTools.setActive(false);
	                }
	                invalidateOptionsMenu();
	                break;

	            // Code 5 is produced by the read item, which onPrepareOptionsMenu shows only in
	            // the reading view. This case therefore takes the view out of reading mode and
	            // reactivates the annotation tools.
	            case 5: // leave reading mode
	                renderView.setReadMode(false);
	                if (!annotTools.isActive()) {
	                    annotTools.setActive(true);
	                }
	                invalidateOptionsMenu();
	                break;

	            case 8: // go to page
	                new GotoPageDialog(this, renderView).show();
	                break;

	            // BookmarksScreen.init hands the document over statically before the screen
	            // starts, and the cookie from the previous visit is sent back. The chosen bookmark
	            // arrives in onActivityResult under REQ_LOAD_BOOKMARK. Without a loaded document
	            // only a toast is shown.
	            case 9: // bookmarks
	                if (renderState != null && renderState.loaded) {
	                    BookmarksScreen.init(renderState.document);
	                    Intent bkmkIntent = new Intent(this, BookmarksScreen.class);
                        bkmkIntent.setAction(Intent.ACTION_PICK);
	                    if (bookmarksCookie != null) {
	                        bkmkIntent.putExtra("cookie", bookmarksCookie);
	                    }
	                    startActivityForResult(bkmkIntent, REQ_LOAD_BOOKMARK);
	                } else {
	                	AppUtils.showCenteredToast(this);
	                }
	                break;

	            case 50: // comments
	                showComments();
	                break;
	                
	            case 10: // find bar
	                renderView.getFindBar().show(true);
	                break;

	            // Both allowed paths start the same multi-column selection. Editing being enabled
	            // is enough on its own. Otherwise the document must report itself editable, and if
	            // it does not, an alert is shown. A document without selectable text gets a toast.
	            case 11: // select text
	                if (renderState.textSelectable) {
	                    if (editingEnabled) {
	                        renderView.startSelection(RenderView.MODE_MULTI_COLUMN_SELECT);
	                    }
	                    else if (renderState.document.isEditable()) {
	                        renderView.startSelection(RenderView.MODE_MULTI_COLUMN_SELECT);
	                    }
	                    else {
	                        AppUtils.showAlertResId(this, R.string.editing_disabled, false);
	                    }
	                } else {
	                	AppUtils.showCenteredToast(this);
	                }
	                break;

	            // Angles are passed as relative turns, so two counter-clockwise steps equal one
	            // 180 step.
	            case 13: // rotate counter-clockwise
	                renderView.rotate(-90);
	                break;

	            case 14: // rotate clockwise
	                renderView.rotate(90);
	                break;

	            case 15: // rotate 180 degrees
	                renderView.rotate(180);
	                break;

	            // Builds a Bundle keyed by localized label strings, with values read from the
	            // document's Title, Author, Subject and Keywords entries. The intent is limited to
	            // this app's own package, and any failure to start it is shown as the exception
	            // text.
	            case 16: // document properties
	                if (renderState != null && renderState.loaded) {
	                    Resources res = getResources();
	                    Intent intent = new Intent("com.tf.intent.action.VIEW_PROPERTIES");
	                    Bundle extra = new Bundle();
	                    
	                    String title = renderState.document.getDocumentText("Title");
	                    extra.putString(res.getString(R.string.file_title), title);
	                    String author = renderState.document.getDocumentText("Author");
	                    extra.putString(res.getString(R.string.file_author), author);
	                    String subject = renderState.document.getDocumentText("Subject");
	                    extra.putString(res.getString(R.string.file_subject), subject);
	                    String keywords = renderState.document.getDocumentText("Keywords");
	                    extra.putString(res.getString(R.string.file_keywords), keywords);
	                    // The modification date is shown as the device's date format and time
	                    // format joined by a space. When the document has no ModDate, the key is
	                    // still added with a null value, so the properties screen receives the
	                    // label.
	                    GregorianCalendar cal = renderState.document.getDocumentDate("ModDate");
	                    if (cal != null) {
	                        Date date = new Date(cal.getTimeInMillis());
	                        String date_str = DateFormat.getDateFormat(this).format(date) + ' ' + DateFormat.getTimeFormat(this).format(date);
	                        extra.putString(res.getString(R.string.dateTimeModified), date_str);
	                    }
	                    else {
	                        extra.putString(res.getString(R.string.dateTimeModified), null);
	                    }
	                    intent.putExtra("custom_properties", extra);
	                    intent.setPackage(getPackageName());
	                    try {
	                        startActivity(intent);
	                    }
	                    catch (Exception e) {
	                        AppUtils.showAlertMessage(this, e.toString(), false);
	                    }
	                } else {
	                	AppUtils.showCenteredToast(this);
	                }
	                break;

	            // Offers five items: a plain zoom entry, then the "magnified" string with 25, 50,
	            // 75 and 100 put in place of its placeholder. ZoomChooser receives the chosen item
	            // index, where index 0 is the plain zoom entry.
	            case 17: // zoom settings
	            {
	                RenderView renderView = this.renderView;
	                {
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                    builder.setTitle(R.string.settings);
	                    String baseItem = getString(R.string.magnified);
	                    
	                    // The placeholder searched for is "1%" in right-to-left languages and "%1"
	                    // otherwise. Indic languages get Integer.toString digits, while the others
	                    // go through String.format, which formats with the default locale.
	                    String itemText[] = {
	                    		getResources().getString(R.string.zoom),
	                    		AppUtils.replaceText(baseItem, AppUtils.isRtlLanguage() ? "1%" : "%1", (AppUtils.isIndicLanguage() ? Integer.toString(25) : String.format("%d", 25))),
	                    		AppUtils.replaceText(baseItem, AppUtils.isRtlLanguage() ? "1%" : "%1", (AppUtils.isIndicLanguage() ? Integer.toString(50) : String.format("%d", 50))),
	                    		AppUtils.replaceText(baseItem, AppUtils.isRtlLanguage() ? "1%" : "%1", (AppUtils.isIndicLanguage() ? Integer.toString(75) : String.format("%d", 75))),
	                    		AppUtils.replaceText(baseItem, AppUtils.isRtlLanguage() ? "1%" : "%1", (AppUtils.isIndicLanguage() ? Integer.toString(100) : String.format("%d", 100)))
	    		            };
	                    
	                    builder.setItems(itemText, new ZoomChooser(renderView));
	                    builder.create().show();
	                }
	                break;
	            }
	                
	            // A system property, disabled by default, picks between two paths. One builds an
	            // in-app dialog from a layout; the other starts a separate about activity by
	            // action name.
	            case 19: // about
	            {
	                if (System.getProperty("com.seltatec.aboutdlgpolicy", "disabled").equalsIgnoreCase("enabled")) {
	                    AlertDialog dialog = new AlertDialog.Builder(this).create();
	                    LayoutInflater inflater = LayoutInflater.from(this);
	                    View view = inflater.inflate(R.layout.activity_about_tfdialog, null);

	                    TextView editText = (TextView) view.findViewById(R.id.editText);
	                    String text = editText.getText().toString();
	                    // Puts the full app name in place of every "%s" in the layout's text. The
	                    // version goes into one of the text views, and LinkMovementMethod makes
	                    // links in the listed views clickable.
	                    text = AppUtils.replaceText(text, "%s", getResources().getString(R.string.app_name_full));

	                    editText.setText(text);
	                    ((TextView) view.findViewById(R.id.tfFaceBook)).setText(AppUtils.getAppVersion(this));
	                    ((TextView) view.findViewById(R.id.editText)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.tfFaceBook)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.tfTwitter)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.tfYouTube)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.editText1)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.editText2)).setMovementMethod(LinkMovementMethod.getInstance());
	                    ((TextView) view.findViewById(R.id.editText3)).setMovementMethod(LinkMovementMethod.getInstance());
	                    dialog.setView(view, 0, 0, 0, 0);
	                    dialog.show();
	                } else {
	                    // The product name, version and icon go along as extras. If no activity
	                    // answers the action, the exception text is shown.
	                    Intent intent = new Intent("com.tf.thinkdroid.common.activity.PdfAboutActivity");
	                    intent.putExtra("product", getResources().getString(R.string.app_name_full));
	                    intent.putExtra("version", AppUtils.getAppVersion(this));
	                    intent.putExtra("iconid", R.drawable.pdf);

	                    try {
	                        startActivity(intent);

	                    } catch (ActivityNotFoundException e) {
	                        AppUtils.showAlertMessage(this, e.toString(), false);
	                    }
	                }
	                break;
	            }
	            // Offers three colour modes and preselects the one whose RenderSettings equals the
	            // document's current renderParams. When none of them match, the first item is
	            // checked. RenderSettingsChooser receives the checked index and all three settings
	            // objects.
	            case 39: // color mode
	                
	                if (renderState != null && renderState.loaded) {
	                    RenderView renderView = this.renderView;
	                    Resources resources = getResources();
	                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                    builder.setTitle(R.string.title_color_mode_choice);
	                    
	                    String s[] = {
	                            resources.getString(R.string.flash), 
	                            resources.getString(R.string.sepia), 
	                            resources.getString(R.string.night)
	                    };
	                    
	                    PdfDocumentRenderer doc = renderView.getRenderState().document;
	                    
	                    RenderSettings settings = doc.renderParams;
	                    RenderSettings flasRenderSettings = new RenderSettings();
	                    RenderSettings sepiaRenderSettings = new RenderSettings(Color.rgb(189, 181, 160), Color.rgb(33, 33, 33));
	                    RenderSettings nightRenderSettings = new RenderSettings(Color.rgb(25, 24, 22), Color.rgb(184, 179, 162));
	                    
	                    int checkedItem = 0;
	                    if (settings.equals(sepiaRenderSettings)){
	                        checkedItem = 1;
	                    } else if (settings.equals(nightRenderSettings)){
	                        checkedItem = 2;
	                    }

	                    RenderSettingsChooser listener = new RenderSettingsChooser(checkedItem, renderView, doc, flasRenderSettings, sepiaRenderSettings, nightRenderSettings);
	                    builder.setSingleChoiceItems(s, checkedItem, listener);
	                    
	                    builder.create().show();
	                    
	                } else {
	                	AppUtils.showCenteredToast(this);
	                }
	                break;
	                
	            // Runs only when the document's canAnnotate returns true; otherwise a cannot-print
	            // alert is shown. An installed mobile print component wins and shows the
	            // page-range dialog. Failing that, an enabled print policy either sends the PDF to
	            // a print app or offers to install one. When neither applies, nothing happens.
	            case 45: { // print
	                if (renderState.document.canAnnotate()) {
	                    if (PrintBitmapRenderer.isMobilePrintInstalled(this)) {
	                        new PageRangeDialog(this, renderView).show();
	                        return;
	                    }
	                    if (PrintBitmapRenderer.isPrintPolicyEnabled()) {
	                        if (PrintBitmapRenderer.hasPrintApp(this)) {
	                            final Intent intent = new Intent();
	                            // A flag on PrintBitmapRenderer decides which of the two print
	                            // actions is used. Both send renderState.printUri as the stream
	                            // with the PDF MIME type.
	                            if (PrintBitmapRenderer.usingSeltatecApp) {
	                                intent.setAction("com.seltatec.android.intent.action.PRINT");
	                            } else {
	                                intent.setAction("com.directoffice.android.intent.action.PRINT");
	                            }
	                            intent.setType("application/pdf");
	                            intent.putExtra(Intent.EXTRA_STREAM, renderState.printUri);
	                            startActivity(intent);
	                        } else {
	                            AlertDialog dialog = new AlertDialog.Builder(this).create();
	                            dialog.setMessage(this.getString(R.string.install_addon_printer));
	                            // The positive button opens PrintBitmapRenderer.ACTION_URL for
	                            // viewing. The negative button only closes the dialog.
	                            dialog.setButton(DialogInterface.BUTTON_POSITIVE, this.getString(R.string.dialog_btn_yes), new DialogInterface.OnClickListener() {
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
	                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PrintBitmapRenderer.ACTION_URL)));
	                                }
	                            });
	                            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, this.getString(R.string.dialog_btn_no), new DialogInterface.OnClickListener() {
	                                @Override
	                                public void onClick(DialogInterface dialog, int which) {
	                                }
	                            });
	                            dialog.show();
	                        }
	                    }
	                } else {
	                    AppUtils.showAlertResId(this, R.string.cannot_print, false);
	                }
	                break;
	            }

	            // The mode is stored as one of the strings "cont", "horz" or "vert".
	            // onNewIntentContinued and onPrepareOptionsMenu read it back. updateLayout applies
	            // the change to the open document at once.
	            case 64: // continuous scrolling
	                AppSettings.setScrollMode(this, "cont");
	                renderView.updateLayout();
	                break;
	                
	            case 60: // horizontal scrolling
	                AppSettings.setScrollMode(this, "horz");
	                renderView.updateLayout();
	                break;

	            case 61: // vertical scrolling
	                AppSettings.setScrollMode(this, "vert");
	                renderView.updateLayout();
	                break;

	            // drawing tools
	            case 52:
	            case 53:
	            case 54:
	            case 55:
	            case 56:
	            case 57:
	            case 58:
	                if (renderState.document.hasRestrictedAccess()) {
	                    if (renderState.locked) {
	                        AppUtils.showAlertResId(this, R.string.annotating_disabled, false);
	                    } else {
	                        if (id == 52) {
	                            renderView.setDrawMode(1);
	                        }
	                        else if (id == 53) {
	                            renderView.setDrawMode(3);
	                        }
	                        else if (id == 54) {
	                            renderView.setDrawMode(4);
	                        }
	                        else if (id == 55) {
	                            renderView.setDrawMode(5);
	                        }
	                        else if (id == 56) {
	                            renderView.setDrawMode(6);
	                        }
	                        else if (id == 57) {
	                            renderView.setDrawMode(2);
	                        }
	                        else if (id == 58) {
	                            renderView.setDrawMode(7);
	                        }
	                    }
	                } else {
	                    AppUtils.showAlertResId(this, R.string.annotating_unsupported, false);
	                }
	                break;
	            case 47: // save as
	                showSaveAs(false, false);
	                break;
	                
	            case 48: // text to speech
	                triggerTTS();
	                break;
	                
	            case 51: // select all
	                renderView.selectAll();
	                break;
	                
	            case 62: // save a copy
	                renderView.doSave();
	                break;
	                
	            case 63: // save a copy as
	                showSaveAs(false, false);
	                break;
	                
	            // Drawing mode is reset to 0 before the document is closed. Unlike onNewIntent, no
	            // follow-up Runnable is passed.
	            case android.R.id.home:
	                renderView.setDrawMode(0);
	                renderView.closeDocWithSave(true, null);
	                break;
	        }
	    }

	
	public boolean areGalleryViewsVisible() {
        return galleryViewsVisible;
    }
	
		 /**
		  * Returns 0 when there is no action bar or it is hidden, and the bar's current height
		  * otherwise.
		  */
		 public int getActionBarHeight(){ 
			 ActionBar actionBar = getActionBar();
	    	      int actionBarHeight = 0;
	    	      if(actionBar == null) {
	    	    	  return 0;
	    	      }
		 if(actionBar.isShowing()){ 
			 actionBarHeight = actionBar.getHeight();
	} 
		 return actionBarHeight; 
	} 
	
	/**
	 * Delegates to the FullScreener created in onCreate, so it may only be called after onCreate
	 * has run.
	 */
	public final boolean isFullScreen() {
        return fullScreenManager.isFullScreen();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // The password screen returns an intent that is treated as a new request to open a
	    // document. It is fed back through onNewIntent, so it must carry the data URI and the
	    // "password" extra.
	    if (requestCode == REQ_LOAD_PASSWORD) {
            if (resultCode == RESULT_OK) {
                onNewIntent(data);
            }
        }
	    else if (requestCode == REQ_LOAD_BOOKMARK) {
	        if (resultCode == RESULT_OK) {
	            // The cookie is kept even if the bookmark is a URI target. A "uri" extra takes
	            // priority over page data. page_num defaults to 0, and 0 means no page, so nothing
	            // happens when neither is supplied.
	            bookmarksCookie = data.getStringExtra("cookie");
	            String uri = data.getStringExtra("uri");
	            if (uri != null) {
	                renderView.gotoURI(uri);
	            } else {
	                int pageNum = data.getIntExtra("page_num", 0);
	                if (pageNum > 0) {
	                    int x = data.getIntExtra("x_scroll", 0);
	                    int y = data.getIntExtra("y_scroll", 0);
	                    renderView.gotoLocation(pageNum, 9, new PagePosition(x, y),
	                            0, false);
	                }
	            }
	        }
	    }
	    else if (requestCode == REQ_INSTALL_TTS) {
	        // Any result other than CHECK_VOICE_DATA_PASS launches the platform's install screen
	        // for speech data instead of starting speech.
	        if (resultCode == Engine.CHECK_VOICE_DATA_PASS)
                renderView.startTTS();
            else {
                Intent installIntent = new Intent();
                installIntent.setAction(Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(installIntent);
            }
	    }
	    else if (requestCode == REQ_SAVE_AS ||
	             requestCode == REQ_SAVE_AS_REOPEN ||
	             requestCode == REQ_SAVE_AS_CLOSE) {
	        // Any exception from the save step, including a missing selected_dir extra, is shown
	        // as a save-failed alert.
	        if (resultCode == RESULT_OK) {
	            try {
	                RenderState renderState = this.renderView.getRenderState();
	                File origin = new File(renderState.filePath);
	                
	                // The chosen location arrives as a path string under "selected_dir".
	                String saveDirUri = data.getStringExtra("selected_dir");
	                File saveDir = new File(saveDirUri);
                    if (!saveDir.exists()) {
                        saveDir.createNewFile();
                    }
                    this.renderView.doSaveAs(origin, saveDir);
	            } catch (Exception e) {
	                AppUtils.showAlertResId(this, R.string.save_failed, false);
	            }
	        }
	        // This runs whatever the result code, including cancel. The REOPEN code closes with
	        // false and the CLOSE code with true, so these requests end the current document even
	        // when nothing was saved.
	        if (requestCode == REQ_SAVE_AS_REOPEN) {
	            renderView.closeDoc(false);
	        } else if (requestCode == REQ_SAVE_AS_CLOSE) {
	            renderView.closeDoc(true);
	        }
	    }
	}
	
	/**
	 * Recomputes gallery layout and bitmap size for the new orientation and forwards the
	 * configuration to the view's controller. The annotation tools handle the change 100 ms later,
	 * posted on their own message queue rather than run inline.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    updateConfiguration(newConfig.orientation);
	    renderView.controller.onConfigChanged(newConfig);
	    annotTools.postDelayed(new Runnable() {
	        
	        public void run() {
	            annotTools.handleOrientationChange();
	        }
	    }, 100L);
	}
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The FullScreener and editingEnabled are set before super.onCreate. editingEnabled comes
        // from a system property that defaults to disabled.
        fullScreenManager = new FullScreener(this, this);
        Intent intent = getIntent();
        readOnly = false;
        editingEnabled = System.getProperty("com.seltatec.editingpolicy", "disabled").equalsIgnoreCase("enabled");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.render_screen);
        renderView = (RenderView)findViewById(R.id.renderView);
        primaryGallery = (GalleryView)findViewById(R.id.primaryGallery);
        // The second argument marks which of the two galleries is the primary one.
        primaryGallery.init(renderView, true);
        secondaryGallery = (GalleryView)findViewById(R.id.secondaryGallery);
        secondaryGallery.init(renderView, false);
        
        // The horizontal button pair controls the landscape gallery, and the vertical pair
        // controls the portrait gallery. Each click swaps which button of its pair is visible.
        expandHorzButton = (ImageButton) findViewById(R.id.expandHorzButton);
        expandHorzButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                secondaryGallery.setExpanded(true);
                expandHorzButton.setVisibility(View.GONE);
                collapseHorzButton.setVisibility(View.VISIBLE);
            }
        });
        collapseHorzButton = (ImageButton) findViewById(R.id.collapseHorzButton);
        collapseHorzButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                secondaryGallery.setExpanded(false);
                collapseHorzButton.setVisibility(View.GONE);
                expandHorzButton.setVisibility(View.VISIBLE);
            }
        });
        collapseVertButton = (ImageButton) findViewById(R.id.collapseVertButton);
        collapseVertButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                primaryGallery.setExpanded(false);
                collapseVertButton.setVisibility(View.GONE);
                expandVertButton.setVisibility(View.VISIBLE);
                // Collapsing the portrait gallery also hides the landscape expand button.
                expandHorzButton.setVisibility(View.GONE);
            }
        });
        expandVertButton = (ImageButton) findViewById(R.id.expandVertButton);
        expandVertButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                primaryGallery.setExpanded(true);
                expandVertButton.setVisibility(View.GONE);
                collapseVertButton.setVisibility(View.VISIBLE);
            }
        });
        
        // An orientation of 0 makes updateConfiguration work out the orientation from the display
        // size. This has to run after the galleries and buttons are found, because it dereferences
        // the buttons.
        updateConfiguration(0);
        
        annotTools = (AnnotTools) findViewById(R.id.annottools);
        annotTools.setRenderView(renderView);
        
        // The launch intent goes through the same path as later intents. No document is loaded
        // yet, so it reaches onNewIntentContinued immediately with false.
        onNewIntent(intent);
        
        // Runs after the document is opened so that the galleries can pick the current page
        // through updateSiblingViews.
        updateDecorations();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.menu, menu);
        return true; 
    }
    
    /**
     * A cancelled key-up is consumed. With a loaded document, Back is decided entirely by
     * renderView.backPressed. Active text-to-speech swallows every other key, and a running search
     * gets default handling. A blocking controller lets renderView try the key first and falls
     * back to default handling if it declines.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (event.isCanceled())
            return true;
        
        RenderState renderState = renderView.getRenderState();
        if (renderState != null && renderState.loaded) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return renderView.backPressed();
            }
            else if (renderView.isTTSActive(false))
                return true;
            else if (renderView.getFindManager().searching)
                return super.onKeyUp(keyCode, event);
            else if (renderView.controller.isBlocking()) {
                return renderView.onKeyUp(keyCode, event) ? true : super.onKeyUp(keyCode, event);
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    
    /**
     * Called when full-screen mode changes; it only refreshes gallery visibility.
     */
    public void onModeChanged(boolean enterFullScreen) {
        updateDecorations();
    }
    
    /**
     * When a document is already loaded, the find bar is closed and any search stopped before the
     * document is closed with a save check. If closeDocWithSave returns false, this method stops
     * here and the NewIntentHandler given to it carries the intent forward.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        RenderState renderState = renderView.getRenderState();
        
        boolean doneInit = (renderState != null) && renderState.loaded;
        if (doneInit) {
            // on intent while viewing document
            FindBar findBar = renderView.getFindBar();
            if (findBar != null && findBar.getVisibility() == View.VISIBLE) {
                findBar.show(false);
                renderView.getFindManager().stopSearch();
            }
            if (!renderView.closeDocWithSave(false, new NewIntentHandler(intent))) {
                return;
            }
        }
        
        // doneInit goes in as firstInit, so it is true only when a document had been loaded before
        // this intent.
        onNewIntentContinued(intent, doneInit);
    }
    
    /**
     * Opens the new intent's document once the old one is closed (after a save, if asked).
     */
    final class NewIntentHandler implements Runnable {
        /**
         * The intent whose document is opened once the handler runs.
         */
        private final Intent intent;

        NewIntentHandler(Intent intent) {
            this.intent = intent;
        }

        public void run() {
            onNewIntentContinued(intent, true);
        }
    }

    /**
     * setIntent has to come first, because onPrepareOptionsMenu reads isOnlineFile from getIntent.
     * A content URI whose last segment cannot be used as a path is copied into a file. A failed
     * copy shows an alert and returns before initView, so the old view state is left as is.
     */
    protected void onNewIntentContinued(Intent intent, boolean firstInit) {
        setIntent(intent);
        bookmarksCookie = null;
        String path = null;
        File temp = null;
        
        Uri uri = intent.getData();
        String fileName = null;
        if (uri != null) {
            String scheme = intent.getScheme();
            fileName = uri.getLastPathSegment();
            if (scheme.equalsIgnoreCase("content")) {
                if (fileName != null) {
                    int pos;
                    if (fileName.toLowerCase(Locale.US).startsWith("file://")) {
                        path = fileName.substring(7);
                        pos = path.lastIndexOf('/');
                        fileName = path.substring(pos + 1);
                    }
                    else if (fileName.toLowerCase(Locale.US).endsWith(".pdf") &&
                            (new File(fileName)).exists()) {
                        path = fileName;
                        pos = path.lastIndexOf('/');
                        fileName = path.substring(pos + 1);
                    }
                    else {
                        fileName = null;
                    }
                }
                if (fileName == null) {
                    fileName = DisplayNameResolver.getDisplayName(this, uri);
                    try {
                        temp = copyUriToFileWithOptions(uri, fileName, false, false);
                        path = temp.getAbsolutePath();
                    }
                    catch (Exception e) {
                        AppUtils.showAlertResId(this, R.string.could_not_open_file_msg, true);
                        return;
                    }
                }
            }
            else if (scheme.equalsIgnoreCase("file")) {
                // For file URIs the path comes from the URI, and fileName keeps the last path
                // segment for the title.
                path = uri.getPath();
            }
            else {
                // Other schemes leave both path and fileName null. initView still receives the URI
                // itself.
                fileName = null;
            }
        }
        
        String lastPathSegment_title = getResources().getString(R.string.app_name_full);
        setTitle((fileName != null) ? fileName : lastPathSegment_title);
        
        // "cont" picks the first value and "horz" the second. Any other stored string, including
        // "vert", picks the third.
        int scrollMode = AppSettings.getScrollMode(this).equalsIgnoreCase("cont") ? 
                131073 :
                AppSettings.getScrollMode(this).equalsIgnoreCase("horz") ? 
                65538 : 131074;
        
        // Once editing is allowed, it is narrowed to whether the file can be written. The flag is
        // only ever lowered here, so a read-only file keeps editing off for documents opened later
        // in this activity.
        if (editingEnabled && path != null) {
            editingEnabled = (new File(path)).canWrite();
        }
        
        String password = intent.getStringExtra("password");
        RenderView renderView = this.renderView;
        // The temporary copy, if one was made, is handed over along with the path and the password
        // extra.
        renderView.initView(uri, fileName, path, password, temp, 0, scrollMode, false,
                allowAnnotations, readOnly, true, true, editingEnabled);
        // Redraws only when a previous document was replaced; the first open draws through normal
        // layout.
        if (firstInit) {
            renderView.invalidate();
        }     
    }

    /**
     * Turns menu resource ids into the action codes handled by handleMenuAction. Colour,
     * thickness, end-of-drawing, edit-bar toggle and search are handled here directly. Unknown ids
     * are consumed with no action. Home passes its own id through, which handleMenuAction handles
     * as a case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int menuToSend = menuItem.getItemId();
        switch(menuItem.getItemId())
        {
        case android.R.id.home:
            break;
        case R.id.menu_line_drawing:
        	menuToSend = 53;
        	break;
        case R.id.menu_square_drawing:
        	menuToSend = 54;
        	break;
        case R.id.menu_ellipse_drawing:
        	menuToSend = 55;
        	break;
        case R.id.menu_highlight_drawing:
        	menuToSend = 56;
        	break;
        case R.id.menu_underline_drwaing:
        	menuToSend = 57;
        	break;
        case R.id.menu_strike_out_drawing:
        	menuToSend = 58;
        	break;
        case R.id.colour_set:
        	renderView.showColorPicker(0);
        	return true;
        case R.id.thick_set:
        	renderView.showThicknessPicker();
        	return true;
        case R.id.drawing_end:
        	renderView.setDrawMode(0);
        	return true;
        case R.id.toggle_editing: {
            // The edit bar hangs from the item when the action bar shows it, else from the page.
            View anchor = findViewById(R.id.toggle_editing);
            renderView.showEditBar(anchor != null ? anchor : renderView, !renderView.isEditBarVisible());
            return true;
        }
        case R.id.comments:
        	menuToSend = 50;
        	break;
        case R.id.menu_find_text:
            showSearch(null);
            return true;
        case R.id.save:
            menuToSend = 2;
            break;
        case R.id.save_as:
        	menuToSend = 47;
            break;
        case R.id.save_a_copy:
            menuToSend = 62;
            break;
        case R.id.save_a_copy_as:
            menuToSend = 63;
            break;
        case R.id.send:
        	menuToSend = 3;
            break;
        case R.id.edit_properties:
            menuToSend = 16;
            break;
        case R.id.settings:
            menuToSend = 17;
            break;
        case R.id.scrolling_continuous:
        	menuToSend = 64;
            break;
        case R.id.scrolling_horizontal:
        	menuToSend = 60;
            break;
        case R.id.scrolling_vertical:
        	menuToSend = 61;
            break;
        case R.id.read:
        	menuToSend = 5;
            break;
        case R.id.annotate:
        	menuToSend = 4;
            break;
        case R.id.goto_page:
        	menuToSend = 8;
            break;
        case R.id.bookmarks:
        	menuToSend = 9;
            break;
        case R.id.print:
            menuToSend = 45;
            break;
        case R.id.rotate:
            menuToSend = 14;
            break;
        case R.id.rotate_left:
            menuToSend = 13;
            break;
        case R.id.rotate_180:
            menuToSend = 15;
            break;
        case R.id.select_text:
            menuToSend = 11;
            break;
        case R.id.select_all:
            menuToSend = 51;
            break;
        case R.id.read_aloud:
            menuToSend = 48;
            break;
        case R.id.color_mode:
            menuToSend = 39;
            break;
        case R.id.about:
            menuToSend = 19;
            break;
        default:
        	return true;
        }
        
        handleMenuAction(menuToSend);
        return true;
    }

	/**
	 * Cancels text-to-speech whenever the activity leaves the foreground.
	 */
	@Override
	protected void onPause() {
		if (renderView != null) {
            renderView.cancelTTS();
        }
		super.onPause();
	}

	/**
	 * Has two states. In drawing mode every item is hidden except colour, thickness and
	 * end-of-drawing. Otherwise all items are shown, the drawing controls are hidden, and each
	 * item is adjusted by policy or document state. A visible search bar then hides every item
	 * again.
	 */
	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
    { 
		if (renderView.isDrawModeStarted()) {
			for (int i = 0; i < menu.size(); i++) {
				MenuItem itemId = menu.getItem(i);
				itemId.setVisible(false);
			}
			
			MenuItem itemID = menu.findItem(R.id.colour_set);
			if( itemID != null )
				itemID.setVisible(true);
			
			MenuItem itemID_thick = menu.findItem(R.id.thick_set);
			if( itemID_thick != null)
				itemID_thick.setVisible(true);

			MenuItem itemID_draw_end = menu.findItem(R.id.drawing_end);
			if( itemID_draw_end != null )
				itemID_draw_end.setVisible(true);
		} else {
			SearchManager.getInstance();
			
			boolean isSearchBarVisible = SearchManager.isSearchBarVisible(this);
			if(!isSearchBarVisible) {
				for (int i = 0; i < menu.size(); i++) {
					MenuItem itemId = menu.getItem(i);
					itemId.setVisible(true);
				}
			}
		
			MenuItem itemID = menu.findItem(R.id.colour_set);
			if( itemID != null )
				itemID.setVisible(false);
			
			MenuItem itemID_thick = menu.findItem(R.id.thick_set);
			if( itemID_thick != null)
				itemID_thick.setVisible(false);
			
			MenuItem itemID_draw_end = menu.findItem(R.id.drawing_end);
			if( itemID_draw_end != null )
				itemID_draw_end.setVisible(false);

            MenuItem toggleItem = menu.findItem(R.id.toggle_editing);
            if (toggleItem != null) {
                // Without editing, the toggle, comments and every shape-drawing item are hidden.
                // With editing, only the toggle's enabled state changes, and it is disabled in the
                // reading view.
                if (editingEnabled)
                    toggleItem.setEnabled(! renderView.isReadingView());
                else {
                    toggleItem.setVisible(false);
                    menu.findItem(R.id.comments).setVisible(false);
                    for (int shape : new int[] {R.id.menu_line_drawing, R.id.menu_square_drawing, R.id.menu_ellipse_drawing,
                            R.id.menu_highlight_drawing, R.id.menu_underline_drwaing, R.id.menu_strike_out_drawing}) {
                        menu.findItem(shape).setVisible(false);
                    }
                }
            }


            // Set on the intent that opened the document. Online files swap the save and save-as
            // items for their save-a-copy versions.
            boolean isOnlineFile = getIntent().getBooleanExtra("isOnlineFile", false);
            MenuItem saveItem = menu.findItem(R.id.save);
            if (saveItem != null) {
                // The property defaults to enabled. The item stays visible but is disabled when
                // renderView.canSave(true) returns false.
                if (System.getProperty("com.seltatec.savepolicy", "enabled").equalsIgnoreCase("enabled") && !isOnlineFile) {
                    saveItem.setVisible(true);
                    saveItem.setEnabled(renderView.canSave(true));
                } else {
                    saveItem.setVisible(false);
                }
            }
            MenuItem saveAsItem = menu.findItem(R.id.save_as);
            if (saveAsItem != null) {
                if (System.getProperty("com.seltatec.saveaspolicy", "enabled").equalsIgnoreCase("enabled") && !isOnlineFile) {
                    saveAsItem.setVisible(true);
                } else {
                    saveAsItem.setVisible(false);
                }
            }
            MenuItem saveACopy = menu.findItem(R.id.save_a_copy);
            if (saveACopy != null) {
                if (isOnlineFile) {
                    saveACopy.setVisible(true);
                    saveACopy.setEnabled(renderView.canSave(true));
                } else {
                    saveACopy.setVisible(false);
                }
            }
            MenuItem saveACopyAs = menu.findItem(R.id.save_a_copy_as);
            if (saveACopyAs != null) {
                if (isOnlineFile) {
                    saveACopyAs.setVisible(true);
                } else {
                    saveACopyAs.setVisible(false);
                }
            }
            // Send is hidden only when its property is set to something other than "enabled".
            MenuItem sendToItem = menu.findItem(R.id.send);
            if (System.getProperty("com.seltatec.sendpolicy", "enabled").equalsIgnoreCase("enabled")) {
                sendToItem.setVisible(true);
            } else {
                sendToItem.setVisible(false);
            }
            
            // The title shows the current scroll mode, using the same strings and fallback as
            // onNewIntentContinued.
            MenuItem scrollModeItem = menu.findItem(R.id.scrolling);
            if (AppSettings.getScrollMode(this).equalsIgnoreCase("cont")) {
                scrollModeItem.setTitle(R.string.continuous);
            } else if (AppSettings.getScrollMode(this).equalsIgnoreCase("horz")) {
                scrollModeItem.setTitle(R.string.horizontal);
            } else {
                scrollModeItem.setTitle(R.string.vertical);
            }
            scrollModeItem.setVisible(System.getProperty("com.seltatec.layoutpolicy", "enabled").equalsIgnoreCase("enabled"));

            // Select text refuses unless editing is on or the document may be edited (handleMenuAction 11).
            menu.findItem(R.id.select_text).setVisible(editingEnabled || renderView.getRenderState().document.isEditable());
            // Read is shown only in the reading view, where it maps to code 5 (leave reading
            // mode). Annotate is shown outside it and maps to code 4.
            menu.findItem(R.id.read).setVisible(renderView.isReadingView());
            menu.findItem(R.id.annotate).setVisible(!renderView.isReadingView());
            // Visible when either print route used by handleMenuAction code 45 is available.
            menu.findItem(R.id.print).setVisible(PrintBitmapRenderer.isMobilePrintInstalled(this) || PrintBitmapRenderer.isPrintPolicyEnabled());
            // Hidden only when the property is exactly "disabled", ignoring case; any other value
            // keeps About visible.
            menu.findItem(R.id.about).setVisible(!System.getProperty("com.seltatec.aboutpolicy", "enabled").equalsIgnoreCase("disabled"));
            // The search bar takes over the whole menu, even for items made visible above.
            if(isSearchBarVisible) {
        		for (int i = 0; i < menu.size(); i++) {
    				MenuItem itemId = menu.getItem(i);
    				itemId.setVisible(false);
    			}
        	}
		}
        
        return true;
    }
	
	/**
	 * Passes the request to the FullScreener created in onCreate.
	 */
	public final void setFullScreen(boolean enter) {
        fullScreenManager.requestFullScreen(enter);
    }
	
	/**
	 * Same as choosing Bookmarks from the menu, including the loaded-document check and the toast.
	 */
	public void showBookmarks() {
	    handleMenuAction(9);
	}
	
	 /**
	  * CommentsScreen receives the document and view through its static init before the screen
	  * starts, so a document must be loaded.
	  */
	 public void showComments() {
	        CommentsScreen.init(renderView.getRenderState().document, renderView);
	        startActivity(new Intent(this, CommentsScreen.class));
	    }
	
	/**
	 * Acts only on an actual change, so repeated calls with the same value do nothing. Showing
	 * reactivates the annotation tools and expands both galleries before re-laying out. Hiding
	 * deactivates the tools and leaves the expansion state alone.
	 */
	public void showGalleryViews(boolean show) {
	    if (show && !galleryViewsVisible) {
            if (!annotTools.isActive())
                annotTools.setActive(true);
            galleryViewsVisible = true;
            primaryGallery.setExpanded(true);
            secondaryGallery.setExpanded(true);
            updateConfiguration(0);
        }
        else if (!show && galleryViewsVisible) {
            annotTools.setActive(false);
            galleryViewsVisible = false;
            updateConfiguration(0);
        }
	}
	
	/**
	 * Splits the current path at its last separator into a starting folder and a file name. For
	 * example, "/sdcard/docs/x.pdf" gives init_dir "/sdcard/docs" and init_name "x.pdf". A
	 * separator at position 0, as in "/x.pdf", gives only init_name "/x.pdf".
	 */
	public void showSaveAs(boolean closeOnFailure, boolean closeOnSuccess) {
        Intent intent = new Intent("com.tf.intent.action.SAVE_AS");
        String filePath = renderView.getRenderState().filePath;
        if (filePath != null && filePath.length() > 0) {
            int pos = filePath.lastIndexOf(File.separatorChar);
            if (pos > 0) {
                intent.putExtra("init_dir", filePath.substring(0, pos));
                intent.putExtra("init_name", filePath.substring(pos + 1));
            } else {
                intent.putExtra("init_name", filePath);
            }
        }
        intent.putExtra("title", getString(R.string.title_save_as));
        intent.putExtra("is_select_format", false);
        intent.putExtra("extension", "pdf");
        intent.putExtra("dir_tag", "local");
        
        intent.putExtra("office_type", 6);
        // closeOnFailure false gives REQ_SAVE_AS. closeOnFailure true with closeOnSuccess false
        // gives REQ_SAVE_AS_REOPEN. Both true give REQ_SAVE_AS_CLOSE. closeOnSuccess only matters
        // when closeOnFailure is true.
        int reqNum = !closeOnFailure ? REQ_SAVE_AS : !closeOnSuccess ? REQ_SAVE_AS_REOPEN : REQ_SAVE_AS_CLOSE;
        try{
            startActivityForResult(intent, reqNum);
        } catch (ActivityNotFoundException e){
        	AppUtils.showAlertMessage(this, e.toString(), false);
        }
	}
	
	/**
	 * Starts the shared search UI and hides the annotation tools while it is open.
	 */
	public void showSearch(String searchStr) {
		SearchManager.getInstance().startSearch(this, searchStr, false, false);

		if (annotTools.isShown()) {
			annotTools.setActive(false);
		}
	}
	
	/**
	 * Asks the platform whether speech data is present. The answer comes back in onActivityResult,
	 * which either starts reading or opens the install screen.
	 */
	public void triggerTTS() {
	    Intent check = new Intent();
        check.setAction(Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(check, REQ_INSTALL_TTS);
	}
	
	/**
	 * An orientation of 0 means the orientation is derived from the display: wider than tall is
	 * landscape, otherwise portrait, so a square display counts as portrait. Other orientation
	 * values that are neither landscape nor portrait leave gallery visibility unchanged.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1) 
	public void updateConfiguration(int orientation) {
	    final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (orientation == 0) {
            orientation = (dm.widthPixels > dm.heightPixels) ? 
                    Configuration.ORIENTATION_LANDSCAPE :
                    Configuration.ORIENTATION_PORTRAIT;
        }
        
        if(renderView != null)
        {
	        RenderState state = renderView.getRenderState();
	        
	        if ((state != null) && (state.renderer != null))
	        {
	            // From API 17, getRealSize gives the full physical display size. Earlier versions
	            // fall back to the metrics size, which can exclude system decorations.
	            if(Build.VERSION.SDK_INT >= 17)
	            {
	            	Point point = new Point();
	            	getWindowManager().getDefaultDisplay().getRealSize(point);
	            	state.renderer.resizeBitmap(point.x, point.y);
	            }
	            else
	            	state.renderer.resizeBitmap(dm.widthPixels, dm.heightPixels);
	        }
        }
        
        if (primaryGallery != null && secondaryGallery != null)
        {
            View view;

            // Only one gallery is shown per orientation, and it copies the expanded state of the
            // other one so the state survives rotation. Its container shows only when the gallery
            // is expanded and galleries are enabled. The other orientation's buttons are always
            // hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                primaryGallery.setVisibility(View.GONE);
                secondaryGallery.setVisibility(galleryViewsVisible ? View.VISIBLE : View.GONE);
                secondaryGallery.setExpanded(primaryGallery.isExpanded());
                view = findViewById(R.id.secondaryGalleryContainer);
                if (view != null)
                    view.setVisibility((primaryGallery.isExpanded() && galleryViewsVisible) ? View.VISIBLE : View.GONE);
                
                view = findViewById(R.id.primaryGalleryContainer);
                if (view != null)
                    view.setVisibility(View.GONE);
                
                expandHorzButton.setVisibility((galleryViewsVisible && secondaryGallery.isExpanded()) ? View.VISIBLE : View.GONE);
                collapseHorzButton.setVisibility((galleryViewsVisible && !secondaryGallery.isExpanded()) ? View.VISIBLE : View.GONE);
                expandVertButton.setVisibility(View.GONE);
                collapseVertButton.setVisibility(View.GONE);
            }
            else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                secondaryGallery.setVisibility(View.GONE);
                primaryGallery.setVisibility(galleryViewsVisible ? View.VISIBLE : View.GONE);
                primaryGallery.setExpanded(secondaryGallery.isExpanded());
                view = findViewById(R.id.primaryGalleryContainer);
                if (view != null)
                    view.setVisibility((primaryGallery.isExpanded() && galleryViewsVisible) ? View.VISIBLE : View.GONE);
                
                view = findViewById(R.id.secondaryGalleryContainer);
                if (view != null)
                    view.setVisibility(View.GONE);
                
                expandHorzButton.setVisibility(View.GONE);
                collapseHorzButton.setVisibility(View.GONE);
                expandVertButton.setVisibility((galleryViewsVisible && primaryGallery.isExpanded()) ? View.VISIBLE : View.GONE);
                collapseVertButton.setVisibility((galleryViewsVisible && !primaryGallery.isExpanded()) ? View.VISIBLE : View.GONE);
            }
            // Reselects the current page in both galleries after the layout change.
            updateSiblingViews(false);
        }
        
        // On larger screens an open search bar is closed and reopened for the new layout, keeping
        // whether it had focus.
        if(!AppUtils.isSmallScreen(this)) {
            final SearchManager searchManager = SearchManager.getInstance();
            if (SearchManager.isSearchBarVisible(this)) {
                final boolean hasFocus = searchManager.isViewFocused();
    			searchManager.closeSearch(this, true);
    			searchManager.startSearch(this, null, hasFocus, true);
            }
        }
	}
	
	/**
	 * Does nothing until a document is loaded. Page numbers are 1-based and gallery positions
	 * 0-based, so page 1 selects position 0. With onlyCoords true the selection is left as is and
	 * the galleries are only redrawn.
	 */
	public void updateSiblingViews(boolean onlyCoords) {
	    if (renderView == null ||
	        renderView.getRenderState() == null ||
	        !renderView.getRenderState().loaded)
	        return;
	    
	    if (primaryGallery != null) {
	        if (!onlyCoords)
	            primaryGallery.setSelection(renderView.getPageNum() - 1);
	        primaryGallery.postInvalidate();
	    }
	    if (secondaryGallery != null) {
	        if (!onlyCoords)
	            secondaryGallery.setSelection(renderView.getPageNum() - 1);
	        secondaryGallery.postInvalidate();
	    }
	}
	
	/**
	 * Created in onCreate before super.onCreate. isFullScreen and setFullScreen depend on it.
	 */
	FullScreener fullScreenManager;
	
}
