/*
 * Base activity for the document apps. It turns the starting intent into a local file, builds the
 * UI, loads the document on a background thread, and guards exit, auto-save and restart.
 * initActivity does the onCreate work, including super.onCreate. onPostCreate copies path-less
 * content and runs initDocument and initDocumentView. onResume starts the loading thread once the
 * load and save states are ready. Save-on-exit and auto-save both run the action under callback id
 * -1, with autoSaving under autoSaveLock keeping auto-saves from overlapping.
 */
package com.tf.thinkdroid.common.app;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;
import com.tf.base.measure.TimeMeasure;
import com.tf.common.api.DocumentSource;
import com.tf.common.api.Element;
import com.tf.common.api.Resource;
import com.tf.common.framework.commonaction.OpenActionHelper;
import com.tf.common.framework.commonaction.SaveAction;
import com.tf.common.framework.context.ApplicationContext;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.common.framework.context.UserContext;
import com.tf.common.framework.documentloader.DocumentImportSource;
import com.tf.common.framework.documentloader.DocumentLoadError;
import com.tf.common.manager.ManagerRegistry;
import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.common.dialog.SaveAsRadioItem;
import com.tf.thinkdroid.common.helper.AbstractALCHelper;
import com.tf.thinkdroid.common.helper.ALCHelperFactory;
import com.tf.thinkdroid.common.spopup.PopupWidget;
import com.tf.thinkdroid.common.tester.performance.PerformanceTestCallbacks;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.AppInitializer;
import com.tf.thinkdroid.common.util.FileUtils;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.MimeTypes;
import com.tf.thinkdroid.common.util.ThumbnailUtils;
import com.tf.thinkdroid.common.util.ViewCreator;
import com.tf.thinkdroid.common.widget.ActionMenu;
import com.tf.thinkdroid.common.widget.DimmedTimeOutView;
import com.tf.thinkdroid.common.widget.popup.PopupResources;
import com.tf.thinkdroid.spopup.SpopupActionDispatcher;
import com.seltatec.document.DocumentError;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.undo.UndoManager;

/**
 * {@link TFActivity} is the basic Activity class for the document applications.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class TFActivity extends ActionFrameWorkActivity implements DocumentSource, BitmapSource {

	/**
	 * Hook run by reloadDocument after the display settings are refreshed; empty by default.
	 */
	protected void onAfterRestore() {}

	/**
	 * Called by onPostCreate, which then sets initialized, and by onResume only while initialized
	 * is still false.
	 */
	protected abstract void initDocument();

	/** The module id of this viewer: 1 calc, 2 write, 3 show. */
	public abstract int getId();
	
	/**
	 * When true, onPause overwrites the clipboard text with a single space.
	 */
	public boolean shouldClearClipboard() {
		return false;
	}
	
	/**
	 * finish and doAutoSave read the document context's own modified flag rather than this method.
	 */
	public boolean isModified() {
		return false;
	}
		
	public UndoManager getUndoManager() {
		return null;
	}

	/**
	 * Static bridge used by TFActivity$1 to reach the private resolveIntent.
	 */
	static Intent resolveIntent(TFActivity activity, Intent intent) {
		return activity.resolveIntent(intent);
	}

	static void doAutoSave(TFActivity activity) {
		activity.doAutoSave();
	}

	/**
	 * Bridge used by TFActivity$2 once the speech engine has initialized.
	 */
	static void speak(TFActivity activity, String text) {
		activity.speak(text);
	}

	/**
	 * Marks the application context for save-then-exit and runs the save action under callback id
	 * -1. An ordinary document is saved in place and carries the board flag. A new, template,
	 * read-only, recovery or backup document goes through save-as, which does not pass the board
	 * flag. getCallback(-1) must not be null, or perform throws NullPointerException.
	 */
	static void saveAndExit(TFActivity activity, boolean newFile, boolean templateFile, boolean readOnly,
			boolean recovery, boolean saveToBoard, boolean backupFile, boolean sesameSave, boolean reserved) {
		ApplicationContext applicationContext = ApplicationContext.get(activity);
		// Both entries are written on every call, so a send request left from an earlier save
		// cannot carry over.
		applicationContext.put("action.save.exit", new ContextValue(Boolean.valueOf(true)));
		applicationContext.put("action.save.send", new ContextValue(Boolean.valueOf(false)));
		if (!newFile && !templateFile && !readOnly && !recovery && !backupFile) {
			PropertyMap parameter = new PropertyMap(4);
			SaveAction.setSaveAs(parameter, false);
			SaveAction.setSesameSave(parameter, sesameSave);
			SaveAction.setSaveToBoard(parameter, saveToBoard);
			activity.getCallback(-1).perform(parameter);
		} else {
			PropertyMap parameter = new PropertyMap(3);
			SaveAction.setSaveAs(parameter, true);
			SaveAction.setSesameSave(parameter, sesameSave);
			activity.getCallback(-1).perform(parameter);
		}
	}

	/**
	 * Sets autoSaving to false and returns false. TFActivity$19 calls it while holding
	 * autoSaveLock.
	 */
	static boolean clearAutoSaving(TFActivity activity, boolean value) {
		activity.autoSaving = false;
		return false;
	}

	/**
	 * Sets ttsReady, so later startSpeaking calls speak at once instead of needing a new engine.
	 */
	static boolean markTtsReady(TFActivity activity, boolean value) {
		activity.ttsReady = true;
		return true;
	}
		
	private Intent resolveIntent(Intent intent) {
		
		if (intent.getBooleanExtra("GmailOwner", false)) {
			// The marker is cleared on the intent so it is acted on once.
			intent.putExtra("GmailOwner", false);
			gmailOwner = true;
		}
		
		// getData must not be null; an intent without data throws NullPointerException here.
		String dataStr = intent.getData().toString();
		if (dataStr.startsWith("content://")) {
			// Copies the content into a local file and replaces the activity intent.
			Thread contentStream = new TFActivity$11(this, "Content reader", intent);
			try {
				// The thread starts while this thread holds lock, so its notify cannot run until
				// wait() has released the lock. The wake-up is never missed.
				synchronized (lock) {
					contentStream.start();
					lock.wait();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Read back from the activity, because the copy thread stores its rewritten intent
			// with setIntent.
			intent = getIntent();
		}
		
		return intent;
	}

	/**
	 * Copies the content behind uri into a temp file of the content session and returns that
	 * file's URI. The extension is the last of the MIME type's extensions that appears in the
	 * office list, else the first extension. For example, extensions {xlsx, xls} give xls. With no
	 * known extensions, "unknown" is used.
	 */
	private static Uri copyContentToFile(Context context, Uri uri, String type) throws IOException {
		String[] extensions = MimeTypes.getExtensions(type);
		String extension;
		if (extensions != null && extensions.length > 0) {
			String[] preferred = {"doc", "docx", "xls", "xlsx", "ppt", "pptx"};
			extension = null;
			for (int i = 0; i < extensions.length; i++) {
				for (int j = 0; j < preferred.length; j++) {
					if (extensions[i].equals(preferred[j])) {
						extension = extensions[i];
					}
				}
			}
		} else {
			extension = "unknown";
		}
		if (extension == null) {
			extension = extensions[0];
		}
		ContentResolver resolver = context.getContentResolver();
		ContentUriSession session = new ContentUriSession(context, uri.toString());
		InputStream in = null;
		BufferedOutputStream out = null;
		try {
			// The temp file gets the attachment- prefix and the chosen extension.
			File file = session.createTempFile("attachment-", extension);
			// Falls back to openInputStream when the provider has no asset file descriptor for the
			// URI.
			try {
				in = resolver.openAssetFileDescriptor(uri, "r").createInputStream();
			} catch (FileNotFoundException e) {
				Log.d("Thinkdroid", "could not create a asset file descriptor from " + resolver.toString() + " at " + uri);
				Log.d("Thinkdroid", "try to ContentResolver.openInputStream.");
				in = resolver.openInputStream(uri);
			}
			out = new BufferedOutputStream(new FileOutputStream(file), 40960);
			com.seltatec.io.FileUtils.copy(in, out);
			return Uri.fromFile(file);
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalStateException e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		} finally {
			// Both streams are closed quietly on every path, and either may still be null.
			com.seltatec.io.FileUtils.closeQuietly((Closeable) in);
			com.seltatec.io.FileUtils.closeQuietly(out);
		}
	}

	/**
	 * Makes the view's links clickable and replaces each URLSpan with an underlined or plain span
	 * over the same range. The view's text must already be a SpannableString, or the cast throws
	 * ClassCastException. A null view is ignored.
	 */
	private static void applyLinkStyle(TextView view, boolean underline) {
		if (view != null) {
			view.setMovementMethod(LinkMovementMethod.getInstance());
			SpannableString text = (SpannableString) view.getText();
			for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
				int start = text.getSpanStart(span);
				int end = text.getSpanEnd(span);
				text.removeSpan(span);
				text.setSpan(underline ? new TFActivity$URLSpanUnderline(span.getURL())
						: new TFActivity$URLSpanNoUnderline(span.getURL()), start, end, 0);
			}
			view.setText(text);
		}
	}

	/**
	 * openFailed is set first, so onPostCreate and onResume skip document setup. The error screen
	 * uses request 4097, and its result finishes this activity.
	 */
	private void showErrorDialog(String message) {
		openFailed = true;
		showError(getString(R.string.app_name), message, null, this);
	}

	/**
	 * Empty hook called when the user answers Yes in the ask-to-save dialog.
	 */
	protected static void onSaveRequested() {}

	/**
	 * Defaults for the save-as screen: no title, no radio items and no default index.
	 */
	public static int getSaveAsTitleResId() {
		return -1;
	}

	public static SaveAsRadioItem[] getSaveAsRadioItems() {
		return null;
	}

	public static int getSaveAsDefaultIndex() {
		return -1;
	}

	/** The request code the save-as screen is started with; its result goes to the save action. */
	public static int getDefaultRequestCode() {
		return 4102;
	}

	/** Called after a save under a new name: the title shows the new document name. */
	public void onSaveAsCompleted() {
		Element element = getElement();
		if (element != null) {
			setTitle(DocumentContext.get(element).getDocumentName());
		}
	}

	/**
	 * Toggles speech. A call while speaking stops it. Otherwise, non-empty text is spoken in the
	 * default locale when the engine supports it, else in US English. Null or empty text does
	 * nothing while idle.
	 */
	private void speak(String text) {
		if (speaking) {
			tts.stop();
			speaking = false;
		} else if (text != null && text.length() > 0) {
			if (speaking) {
				tts.stop();
			}
			speaking = true;
			Locale locale = Locale.getDefault();
			int availability = tts.isLanguageAvailable(locale);
			if (availability != TextToSpeech.LANG_MISSING_DATA && availability != TextToSpeech.LANG_NOT_SUPPORTED) {
				tts.setLanguage(locale);
			} else {
				tts.setLanguage(Locale.US);
			}
			// Passing an utterance id is what makes the engine report completion to the listener
			// set below.
			HashMap<String, String> params = new HashMap<>(1);
			params.put("utteranceId", "myID");
			setTtsListener(tts);
			int length = text.length();
			// Long text is queued in chunks of 3999 characters; only the last one carries the
			// utterance id, so the completion listener hears once, when the whole text is read.
			if (length > 3999) {
				// Example: 9000 characters give lastChunk 2. Characters 0 to 3998 and 3999 to 7997
				// are queued without the id, and 7998 to 8999 with it.
				int lastChunk = length / 3999;
				for (int i = 0; i <= lastChunk; i++) {
					if (i != lastChunk) {
						String chunk = text.substring(i * 3999, (i + 1) * 3999);
						if (i == 0) {
							// The first chunk flushes anything already queued; later chunks are
							// appended after it.
							tts.speak(chunk, TextToSpeech.QUEUE_FLUSH, null);
						} else {
							tts.speak(chunk, TextToSpeech.QUEUE_ADD, null);
						}
					} else {
						String chunk = text.substring(i * 3999);
						tts.speak(chunk, TextToSpeech.QUEUE_ADD, params);
					}
				}
			} else {
				tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
			}
		}
	}

	/**
	 * Starts a sesame-save of the modified document through the action under id -1, with save-as
	 * off. It does nothing while another save or auto-save runs, or without an element or changes.
	 * It also does nothing for a backup, read-only, DRM or password-protected document, or one
	 * stored in the app's internal directories.
	 */
	private void doAutoSave() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "[AUTOSAVE] doAutoSave start");
		}
		// Read before taking autoSaveLock; the lock only orders auto-saves among themselves.
		boolean saving = ApplicationContext.get(this).isOnSave();
		synchronized (autoSaveLock) {
			if (!autoSaving && !saving) {
				Element element = getElement();
				if (element != null) {
					DocumentContext documentContext = DocumentContext.get(element);
					if (documentContext != null && documentContext.isModified()) {
						String filePath = documentContext.getFilePath();
						boolean internalStorageFile = false;
						// A path containing any of the three internal directories anywhere in it
						// counts as internal, for example a file under getCacheDir().
						if (filePath != null && (filePath.indexOf(FileUtils.getCacheDirectory()) != -1 ||
												filePath.indexOf(this.getCacheDir().getAbsolutePath()) != -1 ||
												filePath.indexOf(this.getFilesDir().getAbsolutePath()) != -1)) {
							internalStorageFile = true;
						}
						if (!(documentContext.isBackupFile() || documentContext.isReadOnly() || documentContext.isDrmFile()
								|| documentContext.getPassword() != null || internalStorageFile)) {
							Action callback = getCallback(-1);
							// Without a save action the flag stays clear and an exception is
							// thrown. The lock is released as the exception leaves the
							// synchronized block.
							if (callback == null) {
								autoSaving = false;
								throw new IllegalStateException("you must implement a getSesameSaveActionID()");
							}
							PropertyMap parameter = new PropertyMap(2);
							SaveAction.setSaveAs(parameter, false);
							SaveAction.setSesameSave(parameter, true);
							// autoSaving stays true until TFActivity$19 runs and clears it under
							// autoSaveLock.
							parameter.put("thinkdroid.action.savecallback", new TFActivity$19(this));
							// Set before perform, so a re-entrant call during the save sees it and
							// returns.
							autoSaving = true;
							callback.perform(parameter);
						}
					}
				}
			}
		}
		if (DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "[AUTOSAVE] doAutoSave end");
		}
	}

	/**
	 * When the GmailOwner marker was seen, deletes the local copy named by the intent's data.
	 * Otherwise it saves a thumbnail for a document that is not new, if canCreateThumbnail allows.
	 * Thumbnail errors are logged, and rethrown only in debug builds.
	 */
	private void cleanUpTempFiles() {
		Intent intent = getIntent();
		if (intent != null && gmailOwner) {
			// The data was already read by resolveIntent when gmailOwner was set, so it is
			// non-null on this path.
			String path = intent.getData().getPath();
			if (path != null) {
				File file = new File(path);
				if (file.exists()) {
					file.delete();
				}
			}
		} else {
			Element element = getElement();
			boolean newFile = false;
			if (element != null) {
				DocumentContext documentContext = DocumentContext.get(element);
				newFile = documentContext != null && documentContext.isNewFile();
			}
			if (!newFile && canCreateThumbnail()) {
				try {
					ThumbnailUtils.saveThumbnail(this);
				} catch (RuntimeException e) {
					TFLog.verbose(TFLog.Category.COMMON, "could not create thumbnail image.");
					TFLog.trace(TFLog.Category.COMMON, e.getMessage(), e);
					if (DebugLog.isDebugEnabled()) {
						throw e;
					}
				}
			}
		}
	}
	
	/**
	 * Restarts the app with intent. Temp files are cleaned, the activity finishes without the save
	 * prompt, and an alarm fires the intent about 500 ms later. The process then exits.
	 * scheduleRestart is called with request code 0.
	 */
	protected final void relaunch(Intent intent, int requestCode) {
		if (DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "requestRelaunch : " + intent);
		}
		
		cleanUpTempFiles();
		super.finish();
		
		// The category is added only once, so repeated relaunches do not duplicate it.
		if (!intent.hasCategory("com.tf.intent.category.DEFAULT")) {
			intent.addCategory("com.tf.intent.category.DEFAULT");
		}
		
		long delayMillis = 500;

		scheduleRestart(intent, delayMillis, 0);
		// Exiting at once leaves the alarm's PendingIntent to bring the app back in a fresh
		// process.
		System.exit(0);
	}
	
	/**
	 * Sets an RTC wake-up alarm that starts the intent as an activity 500 ms from now.
	 * FLAG_UPDATE_CURRENT makes an existing pending intent with the same request code take the new
	 * extras.
	 */
	private void scheduleRestart(Intent intent, long delayMillis, int requestCode) {
		AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
		PendingIntent pi = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+500, pi);
	}
	
	/**
	 * rootViewId is passed straight to setContentView on this path.
	 */
	public void initActivity(Bundle savedInstanceState, int rootViewId, boolean hasTitle) {
		initActivity(savedInstanceState, rootViewId, hasTitle,false);
	}
	
	
	/**
	 * Does the activity's onCreate work and calls super.onCreate itself in the middle. Managers
	 * and contexts are set up first, then the launcher extras are read, the intent resolved and
	 * the content view built. It returns early, with openFailed set, when storage permission is
	 * granted but no external storage is mounted, or when ViewCreator builds no view.
	 */
	public void initActivity(Bundle savedInstanceState, int rootViewId, boolean hasTitle, boolean isUsedViewCreator) {
		
		getApplication();
		
	    if(DebugLog.isDebugEnabled())TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName() + ".onCreate-start");

		if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "TFActivity.onCreate : "+ this);
		
		// Debug builds on API 9 or newer log every StrictMode violation for threads and the VM.
		if (DebugLog.isDebugEnabled() && (android.os.Build.VERSION.SDK_INT > 8)) {
			StrictMode.VmPolicy vmPolicy  = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build();
			StrictMode.setVmPolicy(vmPolicy);
			StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
			StrictMode.setThreadPolicy(threadPolicy);
		}
		
		// Must be requested before super.onCreate.
		if (windowFeatureEnabled && hasTitle) {
			requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		}
		ManagerRegistry.setInstance(new AppManager());

		UserContext defaultUser = UserContext.getDefaultUser();
		// Registers this viewer's module id from getId with the default user.
		defaultUser.addModule(getId());
		
		// Created here; saveAndExit and doAutoSave later fetch it with ApplicationContext.get.
		ApplicationContext.create(this);
		
		// A static holder, so the most recently initialized activity sets the resources that
		// popups use.
		PopupResources.resources = getResources();
		this.popupController = new SpopupActionDispatcher();		

		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// launchIntent is started later, in onPostCreate, only if it resolves to an exported
			// activity.
			originalUri = (Uri) bundle.get("originaluri");
			launchIntent = (Intent) bundle.get(Intent.EXTRA_INTENT);
		}
		if (originalUri == null) {
			if (DebugLog.isDebugEnabled()) {
				Log.d("Thinkdroid", "original uri not found from TFLauncherActivity.ORIGINAL_URI");
			}
			// Falls back to the intent's own data when no originaluri extra was passed.
			originalUri = getIntent().getData();
		}

		Intent intent = getIntent();
		if (DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "original uri = "+(originalUri != null ? originalUri.toString() : "null"));
			Log.d("Thinkdroid", "dataStr : " + intent.getData().toString());
		}
		
		// For content URIs this blocks until the copy thread has installed a local-file intent.
		// Later code reads that intent through getIntent.
		resolveIntent(intent);

		// The error shows only when storage permission is granted and no external storage is
		// mounted.
		if (!FileUtils.isExternalStorageMounted()
				&& FileUtils.hasStoragePermission(this)) {
			showErrorDialog(getString(R.string.msg_insert_sdcard));
			return;
		}
		
		// Starting orientation; isOrientationChanged and onConfigurationChanged compare against
		// it.
		orientation = getResources().getConfiguration().orientation;
		
		AppInitializer.initialize(this);
		
		DisplayConfig.updateFromActivity(this);
		if(DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName()+ ".onCreate.layout-start");
		
		if(isUsedViewCreator){
			// ViewCreator builds the tree for rootViewId, and a null result is treated as an open
			// failure.
			ViewGroup contentView = ViewCreator.createContentView(this, rootViewId);
			if (contentView == null) {
				showErrorDialog(getString(R.string.msg_failed_to_open));
				return;
			}
			setContentView(contentView);
		}else{
			setContentView(rootViewId);
			// onViewCreated runs only on the setContentView path, not after ViewCreator.
			onViewCreated();
		}

		if(DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName()+ ".onCreate.layout-end");

        // Created empty up front, so showMessage can reuse it by setting new text.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);	        
		
		try {
			// The drawing initializer is loaded by name and its init run by reflection. If the
			// class is absent or fails, the error is printed and setup continues.
			Class<?> initializer = this.getClass().getClassLoader().loadClass("com.tf.thinkdroid.drawing.image.DrawingInitalizer");
			Object drawingInit = initializer.newInstance();
			Method m = drawingInit.getClass().getMethod("init");
			m.invoke(drawingInit);
		} catch (Exception e) {
			e.printStackTrace();
		}	        

		// Debug builds use performance-test callbacks as the import/export monitor.
		this.monitor = DebugLog.isDebugEnabled() ? 
				new PerformanceTestCallbacks(this) : 
				new ImportExportListener(this);
				
		commonHelper = ALCHelperFactory.get(this);
		commonHelper.onCreate(savedInstanceState);
		
		if(DebugLog.isDebugEnabled()) TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName()+ ".onCreate-end");
	}

	/**
	 * Set when the intent carried the GmailOwner marker. cleanUpTempFiles then deletes the data
	 * file instead of saving a thumbnail.
	 */
	private boolean gmailOwner = false;
	
    protected boolean speaking = false;                      //flagged when doing 'Read aloud'
	/**
	 * This variable is referenced in order to acquire a focus in the container widget
	 */
	private View containerView;

	public View getContainerView() {
		return containerView;
	}

	public void setContainerView(View containerView) {
		this.containerView = containerView;
	}

	/**
	 * Views registered by addTimeOutView. dimTimeOutViews brightens them, and TFActivity$17 dims
	 * or hides them after the time-out.
	 */
	ArrayList timeOutViews = new ArrayList();

    /**
     * Work run after a No answer in the ask-to-save dialog. onNewIntent stores a relaunch here.
     */
    Runnable saveCallback;
    /**
     * TFActivity$17, created in onPostCreate.
     */
    private Runnable touchTimeoutTask;
    /**
     * Set on fatal open errors. onResume and onPostCreate then skip document work, and
     * configuration changes only record the orientation.
     */
    public boolean openFailed = false;
    /**
     * Shared toast reused by showMessage and TFActivity$4.
     */
    Toast toast;
    /**
     * getDocument returns this when set, else the current element's context; onDestroy clears it.
     */
    private DocumentContext document = null;
    
    /**
     * Last known orientation, updated at the end of onConfigurationChanged.
     */
    public int orientation ;
    public Uri originalUri;
    /**
     * finishWithOpenError and showOutOfMemoryError report to it, so initActivity must have set it
     * before they run.
     */
    public ImportExportCallback monitor;
    public KeyEventHandler keyHandler;
    
    /**
     * Registered in onPostCreate and unregistered in onStop when finishing.
     */
    private MediaUnmountReceiver autoSaveReceiver;
    /**
     * EXTRA_INTENT from the starting intent's extras.
     */
    Intent launchIntent;
    /**
     * Copy of the configuration taken in onPostCreate; its locale is reapplied when a later change
     * alters the locale.
     */
    private Configuration lastConfiguration;
    /**
     * Created on the first getResources2 call.
     */
    private Resource unsupportedDataFilter;

	/**
	 * Created by the first startSpeaking call; stopped and shut down in onDestroy when finishing.
	 */
	private TextToSpeech tts;
	
	/**
	 * True once engine init succeeded. Until then, startSpeaking on an existing engine does
	 * nothing.
	 */
	boolean ttsReady = false;

    /**
     * Set when a volume-up long press triggers readAloud, so it fires once per press and onKeyUp
     * swallows the release.
     */
    private boolean volumeKeyLongPressed = false;

	/**
	 * Keeps onResume from starting the loading thread more than once.
	 */
	private boolean loadStarted = false;
	/**
	 * Uptime of the first volume-up key-down, used to time the long press.
	 */
	private long lastVolumeKeyTime = 0;
	/**
	 * Monitor that resolveIntent waits on and that TFActivity$11 notifies when its copy ends.
	 */
	final Object lock = new Object();
	
	/**
	 * Each state starts at INIT and moves to PREFERENCE_READY. onResume starts loading only when
	 * loadState and saveState are both ready.
	 */
	public int loadState = LOAD_STATE_INIT;
	private int relaunchState = LOAD_STATE_INIT;
	private int saveState = LOAD_STATE_INIT;
	private int defaultState = -1;

	private static final int LOAD_STATE_INIT = 0;

	private static final int LOAD_STATE_PREFERENCE_READY = 2;

	/**
	 * With hasTitle, initActivity requests the indeterminate progress window feature while this is
	 * true.
	 */
	private boolean windowFeatureEnabled = true;
    /**
     * Set after initDocument, so onResume does not run it again.
     */
    private boolean initialized = false;
    
    /**
     * Null until isPreviewIntent first runs, then holds the cached answer.
     */
    private Boolean previewMode = null;

    private AbstractALCHelper commonHelper = null;
    private View overlayView = null;

    /**
     * TFActivity$IdleReceiver, created in onPostCreate. onResume registers it for the idle action
     * and for each listener's action, and onPause unregisters it.
     */
    private BroadcastReceiver idleReceiver = null;
    
    /**
     * Wall-clock time of the last user interaction; the idle alarms are set 10 000 ms after it.
     */
    private long lastInteractTime = 0;
    /**
     * Counts restarts that onNewIntent scheduled while finishing. After three of them, the next
     * call exits the process instead.
     */
    private int restartCount = 0;
    
	/**
	 * Compares against the stored orientation, which onConfigurationChanged updates only after
	 * calling this.
	 */
	protected boolean isOrientationChanged(Configuration newConfig) {
		return orientation != newConfig.orientation;
	}

	protected void onOrientationChanged() {
	}

	/**
	 * add to auto save list
	 * @param v idle time receiver
	 */
	public void addTimeOutView(View v){
		timeOutViews.add(v);
	}

	/**
	 * Records now as the last interaction. For each idle listener the application holds, it sets
	 * an RTC wake-up alarm 10 000 ms later. AlarmManager.set replaces an earlier alarm for the
	 * same PendingIntent, so steady interaction keeps pushing the idle time out.
	 */
	public final void rescheduleIdleTimers() {
		lastInteractTime= System.currentTimeMillis();
		
		// call all idle receiver
		Iterator it = ((TFApplication)this.getApplication()).getListenerIterator();
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		while(it.hasNext()) {
			PendingIntent pi = ((IdleIntentSource)it.next()).getIdlePendingIntent();
			alarmManager.set(AlarmManager.RTC_WAKEUP, lastInteractTime + 10000L, pi);
			if(DebugLog.isDebugEnabled())Log.d("Thinkdroid", "AUTOSAVE : rescheduleAllIdleTimer() - lastInteractTime : "+lastInteractTime+", IdleTimeOut : 10000");	
		}
	}

	
    public final AbstractALCHelper getCommonHelper() {
    	return commonHelper;
    }
    
    public final int getOrientation() {
    	return orientation;
    }

    public final boolean isSpeaking() {
		return speaking;
	}

    /**
     * Refreshes the display settings from this activity before running the onAfterRestore hook.
     */
    public final void reloadDocument() {
        DisplayConfig.updateFromActivity(this);

		onAfterRestore();
    }

    /**
     * Brightens each DimmedTimeOutView and restarts the time-out. The pending touchTimeoutTask is
     * removed and re-posted after the zoom-controls timeout. Does nothing when no views are
     * registered.
     */
    public final void dimTimeOutViews() {
        if(timeOutViews.size() > 0) {
            Iterator it = timeOutViews.iterator();
            while(it.hasNext()){
                View v = (View)it.next();
                if(v instanceof DimmedTimeOutView) {
                	((DimmedTimeOutView)v).brightenDrawables();
                }
            }
            Handler handler = getHandler();
            handler.removeCallbacks(touchTimeoutTask);
            handler.postDelayed(touchTimeoutTask, ViewConfiguration.getZoomControlsTimeout());
        }

    }
    
    /**
     * Calls the framework finish directly, skipping the ask-to-save check in this class's finish.
     */
    protected final void finishActivity() {
		super.finish();
	}
    
    /**
     * Prefers the cached field, then the current element's context, else null.
     */
    @Deprecated
	public DocumentContext getDocument() {
		if (document != null) {
			return document;
		}
		Element element = getElement();
		return element != null ? DocumentContext.get(element) : document;
	}
	
	/**
	 * Sets RESULT_OK with a file_list_refresh extra of true.
	 */
	public final void setFileListRefreshResult() {
		Intent result = new Intent();
		result.putExtra("file_list_refresh", true);
		setResult(RESULT_OK, result);
	}
	
	/**
	 * True only when the intent action is com.tf.intent.action.PREVIEW. The answer is cached on
	 * the first call, so a later setIntent does not change it.
	 */
	public final boolean isPreviewIntent(){
		if(previewMode == null) {
			Intent i = getIntent();
			if(i != null) {
				if("com.tf.intent.action.PREVIEW".equals(i.getAction())) {
					previewMode = true;
				}
			}
		}
		if(previewMode == null) {
			previewMode = false;
		}
		return previewMode;
	}

	public final ImportExportCallback getMonitor() {
		return monitor;
	}
	
    public boolean isAutoSaveEnabled() {
        return true;
    }
    
    @Override
    public Bitmap createBitmap(int width, int height) {
		Element element = getElement();
		if (element != null && !DocumentContext.get(element).isDrmFile()) {
		}
		return null;
	}
    
	public String getName() {
		// override this method.
		return null;
	}

	/**
	 * Only ACTION_MEDIA_UNMOUNTED while the window is active closes the activity, and it bypasses
	 * the save prompt.
	 */
	protected final void onMediaUnmounted(String action) {
		if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
			if (getWindow().isActive()) {
				super.finish();
			}
		}
	}

	/**
	 * @param newConfig New configuration.
	 * @return true if the orientation differs from the current one.
	 */
	protected final boolean isOrientationChangedBy(Configuration newConfig) {
		return orientation != newConfig.orientation;
	}

	@Override
	public DocumentImportSource getLoader() {
		return null;
	}

	protected void readAloud(String text) {
		startSpeaking(text);
	}

	/**
	 * The first call creates the engine, and TFActivity$2 speaks the text once init succeeds.
	 * Later calls speak only if the engine is ready and are dropped otherwise.
	 */
	public final void startSpeaking(String text) {
		if (tts == null) {
			tts = new TextToSpeech(this, new TFActivity$2(this, text));
		} else {
			if(ttsReady) speak(text);
		}
	}

	/**
	 * The helper may consume the key first. Back while speaking then stops speech and is consumed.
	 * After that comes the key handler, and finally the framework.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		if (commonHelper != null && commonHelper.dispatchKeyEvent(event)) {
			if (DebugLog.isDebugEnabled()) {
				Log.d("Thinkdroid", "event consumed");
			}
			return true;
		}
		// key back
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && tts != null && speaking) {
				tts.stop();
				speaking = false;
				return true;
		}

		boolean consumed = keyHandler != null ? keyHandler.dispatchKeyEvent(event) : false;
		return consumed || super.dispatchKeyEvent(event);
	}

	@Override
	public Element getElement() {
		// override this method.
		return null;
	}

	@Override
	public final List getItems() {
        List list = new ArrayList();
        list.add(new OpenActionHelper(this));
        return list;
    }


	public final void showMessage(final String msg) {
		// Toasts are only touched on this thread; other threads post TFActivity$4 to the handler.
		if(isCurrentThread()){
			if(toast != null) {
				toast.setText(msg);
				toast.show();
			} else {
                toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);	        		
                toast.show();
			}
		} else {
			getHandler().post(new TFActivity$4(this, msg));
		}		
	}


	/** 
	 * Asks the user whether to save if the document has changes;
	 * otherwise closes the Activity.
	 */
	@Override
	public void finish() {
		Element element = getElement();
		DocumentContext document = element != null ? DocumentContext.get(element) : null;
		// Without an element or a document context, the activity closes at once.
		if (document == null) {
			super.finish();
			return;
		}
		boolean modified = document.isModified();
		boolean newFile = document.isNewFile();
		boolean isTemplate = document.isTemplateFile();
		boolean readOnly = document.isReadOnly();
		boolean recovery = document.isRecovery();
		boolean boardFile = document.isBoardFile();
		boolean backupFile = document.isBackupFile();
		String filePath = document.getFilePath();
		boolean internalStorageFile = false;
		// Same internal-storage test as doAutoSave: a path under the FileUtils cache directory or
		// the app's cache or files directory.
		if (filePath != null && (filePath.indexOf(FileUtils.getCacheDirectory()) != -1 ||
								filePath.indexOf(this.getCacheDir().getAbsolutePath()) != -1 ||
								filePath.indexOf(this.getFilesDir().getAbsolutePath()) != -1)) {
			internalStorageFile = true;
		}

		if (modified) {
			boolean useAutoSave = isAutoSaveEnabled();
			// In case of file with password, don't use auto save
			boolean enableAutoSave = useAutoSave && document.getPassword() == null && !backupFile && !internalStorageFile;

			// The four-button dialog is used only for new or template documents that may
			// auto-save. For example, a modified new document with no password, stored outside
			// internal storage, gets it; all others get the yes/no/cancel dialog.
			if (enableAutoSave && (newFile || isTemplate)) {
				Dialog dialog = new Dialog(this);
				LayoutInflater layoutInflater = getLayoutInflater();

				View view = layoutInflater.inflate(R.layout.dialog_4_buttons, null);
				TextView textView = (TextView)view.findViewById(R.id.id_msg_dialog_4buttons);
				textView.setText(R.string.msg_ask_to_save);
				View cancelButton = view.findViewById(R.id.btn_dialog_4_buttons_left_1);
				View discardButton = view.findViewById(R.id.btn_dialog_4_buttons_left_2);
				View saveButton = view.findViewById(R.id.btn_dialog_4_buttons_left_3);
				Button autoSaveSettingButton = (Button)view.findViewById(R.id.btn_dialog_4_buttons_left_4);				
				autoSaveSettingButton.setText(R.string.auto_save);

				cancelButton.setOnClickListener(new TFActivity$8(this, dialog));
				discardButton.setOnClickListener(new TFActivity$9(this, dialog));
				saveButton.setOnClickListener(new TFActivity$10(this, dialog, newFile, isTemplate, readOnly, recovery, boardFile, backupFile));
				// enableAutoSave is always true on this branch, so the auto-save button always
				// requests a sesame save.
				autoSaveSettingButton.setOnClickListener(new TFActivity$12(this, dialog, newFile, isTemplate, readOnly, recovery, boardFile, backupFile, enableAutoSave));
						
				dialog.setContentView(view);
		
				dialog.setTitle(R.string.exit);
				dialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.exit);
				builder.setMessage(R.string.msg_ask_to_save);
	
				// Here enableAutoSave may be false, for example for a password-protected document,
				// and is passed as the sesame-save flag.
				builder.setPositiveButton(R.string.yes, new TFActivity$5(this, newFile, isTemplate, readOnly, recovery, boardFile, backupFile, enableAutoSave));
				builder.setNeutralButton(R.string.no, new TFActivity$6(this));
				builder.setNegativeButton(R.string.cancel, new TFActivity$7(this));
				  
				builder.show();
			}
			// Returns without finishing; a dialog button decides what happens next.
			return;
		}

		super.finish();
	}

	@Override
	public int getTaskId() {
		return super.getTaskId();
	}
	
	/**
	 * The helper sees every result first. Requests 4097, 4101 and 4128 always finish, and 4099
	 * finishes unless the result is OK, in which case saves are marked ready. 4112 finishes on
	 * result 4113, and 4098 marks loading ready. 4100 with OK restarts the current intent about a
	 * second later and finishes.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,	Intent data) {
		if(DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "TFActivity.onActivityResult()");
		}
		if (commonHelper != null) commonHelper.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4098) {
			loadState = LOAD_STATE_PREFERENCE_READY;
		} else if (requestCode == 4097) {
			finish();
		} else if (requestCode == 4101) {
			finish();
		} else if (requestCode == 4128) {
			finish();
		} else if (requestCode == 4100) {
			super.onActivityResult(requestCode, resultCode, data);						
			relaunchState = LOAD_STATE_PREFERENCE_READY;
			if (resultCode == RESULT_OK) {
				new Intent(getIntent()).setClass(this, getClass());
				AlarmManager mgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
			
			    // The alarm starts the current intent again about one second later, after this
			    // activity has finished.
			    PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, getIntent(), 0);
			    Calendar calendar = Calendar.getInstance();
			    calendar.setTimeInMillis(System.currentTimeMillis());
			    calendar.add(Calendar.MILLISECOND, 1000);
			    mgr.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent);				
				
				finish();
			}
		} else if (requestCode == 4099) {
			if (resultCode != RESULT_OK) {
				finish();
			} else {
				saveState = LOAD_STATE_PREFERENCE_READY;
			}
		} else if (requestCode == 4112) {
			if (resultCode == 4113) {
				finish();
			}
		} else if (requestCode == getDefaultRequestCode()) {
			// The save-as screen's answer goes to the save action, kept under -1.
			Action callback = getCallback(-1);
			if (callback != null) {
				PropertyMap map = new PropertyMap(2);
				Action.putIntent(map, data);
				Action.putResultCode(map, resultCode);
				callback.perform(map);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The orientation hook runs before orientation is updated, so subclasses can still compare
		// against the old value.
		super.onConfigurationChanged(newConfig);
		if (isOrientationChangedBy(newConfig)) {
			onOrientationChanged();
		}
		if (openFailed) {
			// After a failed open only the orientation is tracked.
			orientation = newConfig.orientation;
		} else {
			// Keep the locale of the configuration the activity was started with.
			if (newConfig != null && lastConfiguration != null
					&& (newConfig.diff(lastConfiguration) & ActivityInfo.CONFIG_LOCALE) != 0) {
				Configuration config = new Configuration(newConfig);
				config.locale = lastConfiguration.locale;
				Resources resources = getResources();
				resources.updateConfiguration(config, resources.getDisplayMetrics());
			}
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			View currentFocus = getCurrentFocus();
			// The soft keyboard is hidden when the orientation changes while a focused view holds
			// input.
			if (isOrientationChanged(newConfig) && inputMethodManager != null && currentFocus != null
					&& inputMethodManager.isActive(currentFocus)) {
				inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
			}
			orientation = newConfig.orientation;
		}
	}

	/**
	 * Builds dialog 69905, the ask-to-save prompt handled by TFActivity$15, and dialog 139810, the
	 * about dialog. Other ids go to the superclass.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 69905: {
			TFActivity$15 listener = new TFActivity$15(this);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.exit);
			builder.setMessage(getString(R.string.msg_ask_to_save));
			builder.setPositiveButton(R.string.yes, listener);
			builder.setNeutralButton(R.string.no, listener);
			// Cancel only dismisses, so saveCallback is not run.
			builder.setNegativeButton(R.string.cancel, null);
			dialog = builder.create();
			break;
		}
		case 139810: {
			// About dialog
			dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.about_dialog);
			((TextView) dialog.findViewById(R.id.label_product))
					.setText(String.format(getString(R.string.label_product), getString(R.string.app_name)));
			TextView versionView = (TextView) dialog.findViewById(R.id.label_version);
			try {
				// If the package is not found, the version label keeps its layout text.
				versionView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			TextView serialView = (TextView) dialog.findViewById(R.id.label_serial);
			StringBuffer serial = new StringBuffer();
			try {
				// Reads the private file named license byte by byte, each byte becoming one char.
				// A missing file leaves the serial blank.
				FileInputStream stream = openFileInput("license");
				while (true) {
					int read = stream.read();
					if (read == -1) {
						break;
					}
					serial.append((char) read);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			serialView.setText(serial.toString());
			ViewGroup links = (ViewGroup) dialog.findViewById(R.id.links);
			ArrayList list = new ArrayList();
			// Every child of the links group is cast to TextView. All except the separator text
			// get clickable links without underline.
			for (int i = 0; i < links.getChildCount(); i++) {
				list.add((TextView) links.getChildAt(i));
				TextView child = (TextView) links.getChildAt(i);
				if (child != null && !child.getText().equals(getString(R.string.link_separator))) {
					applyLinkStyle(child, false);
				}
			}
			break;
		}
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}


	/**
	 * Re-arms the idle alarms and registers the idle receiver for its own action and each
	 * listener's action. Unless opening failed, it starts the loading thread once, runs
	 * initDocument if onPostCreate did not, and resumes the helper.
	 */
	@Override
	public void onResume() {
		if(DebugLog.isDebugEnabled())TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName()+ ".onResume-start");

		super.onResume();
        rescheduleIdleTimers();

        if (idleReceiver != null) {
            registerReceiver(idleReceiver, new IntentFilter("com.tf.thinkdroid.idle"));
            Iterator it = ((TFApplication)this.getApplication()).getListenerIterator();
            while(it.hasNext()) {
                IdleIntentSource src = (IdleIntentSource)it.next();
                registerReceiver(idleReceiver, new IntentFilter(src.getIdleAction()));
            }
            if (DebugLog.isDebugEnabled()) {
                Log.d("Thinkdroid", "[AUTOSAVE] rescheduleAllIdleTimer() call");
            }

            rescheduleIdleTimers();
        }

		if (!openFailed) {
			// Both states go from INIT to ready on the first resume. A state already set by
			// onActivityResult is kept.
			if (loadState == LOAD_STATE_INIT) {
				loadState = LOAD_STATE_PREFERENCE_READY;
			}
			if (saveState == LOAD_STATE_INIT) {
				saveState = LOAD_STATE_PREFERENCE_READY;
			}
	
			// loadStarted is set before the thread starts, so a second resume cannot start another
			// load.
			if (!loadStarted
					&& loadState == LOAD_STATE_PREFERENCE_READY
					&& saveState == LOAD_STATE_PREFERENCE_READY) {
				loadStarted = true;
	
				new TFActivity$13(this, "loading").start();
			}      
	
			if (!initialized) {
	
				initDocument();

				ActionMenu widgetHolder = getWidgetHolder();
				if(widgetHolder != null) {					
					widgetHolder.selectItem(orientation);
				}
				
				if(AndroidUtils.isNotLowDensity(this)) {
					PopupWidget popupWidget = super.popupDispatcher;
				}				
				initialized = true;
			}
			// commonHelper is used without a null check, so initActivity must have created it.
			commonHelper.onResume();
			if(DebugLog.isDebugEnabled())TimeChecker.addCheckpoint("INIT_OPEN", TFActivity.class.getName()+ ".onResume-end");
		}
	}


	/**
	 * While reading aloud, a long press of the volume-up key calls <CODE>readAloud()</CODE>.
	 * Event consuming is processed with <CODE>onKeyUp()</CODE>
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first volume-up key-down goes to the framework and records its time, and repeats are
		// consumed. While speaking, a repeat at least 1000 ms after the first press calls
		// readAloud(null) once. For example, holding the key for 1.2 s triggers it. With the
		// default readAloud this reaches speak while speaking, which stops speech.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			boolean result= false;

			if(event.getRepeatCount() == 0){ 
				lastVolumeKeyTime = SystemClock.uptimeMillis();
				result = super.onKeyDown(keyCode, event);
			} else {
				result = true;
			}

			if(speaking){
				if(volumeKeyLongPressed == false
						&& event.getRepeatCount() > 0
						&& (event.getEventTime() - lastVolumeKeyTime) >= 1000){  //key press for 1 sec~
					volumeKeyLongPressed = true;
					// getContainerView must have been set, or this throws NullPointerException.
					getContainerView().performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
					readAloud(null);
				}
				return result;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes the release of a long press that already triggered readAloud, and re-arms the
		// trigger.
		if(keyCode == KeyEvent.KEYCODE_VOLUME_UP && volumeKeyLongPressed){
			volumeKeyLongPressed = false;
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	
	/**
	 * While finishing, this intent is scheduled 500 ms out at most three times, then the process
	 * exits. Otherwise, a modified document stores a relaunch as saveCallback and shows the
	 * ask-to-save dialog. An unmodified one relaunches at once.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		if (DebugLog.isDebugEnabled()) {
			Log.d("Thinkdroid", "onNewIntent : " + intent);
		}
		
		if (isFinishing() == true) { // If the app is finishing, it will be restarted after the app is done.
			if(restartCount > 2) {
				System.exit(0);
			} else {
				scheduleRestart(intent, 500, 0);
				restartCount++;
			}
		} else {
			Element element = getElement();
			DocumentContext document = element != null ? DocumentContext.get(element) : null;
			if (document != null && document.isModified()) {
				saveCallback = new TFActivity$1(this, intent);
				showDialog(69905);
			} else {
				relaunch(resolveIntent(intent), 0);
			}
		}
	}
	

	@Override
	public void onPause() {
		// Speech is stopped before the receivers and clipboard are handled.
		super.onPause();

		if(speaking) tts.stop();
        if(idleReceiver!=null) {
            Log.d("Thinkdroid", "[AutoSave] unregisterReceiver() call");
            // Unregistered on every pause, to match the registration on every resume.
            unregisterReceiver(idleReceiver);
        }

        if (shouldClearClipboard()) {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                clipboard.setText(" ");
            }
        }
        
		// To delete a blank file that is made through "New document".
		DocumentContext document = getDocument();
		if (isFinishing() && document != null && document.isNewFile()) {
			String filePath = document.getFilePath();
			if (filePath != null) {
				File file = new File(filePath);
				if (!file.delete()) {
					// A file that cannot be deleted now is marked for deletion when the VM exits.
					file.deleteOnExit();
				}
			}
		}
		
		// The helper pauses last, after the document file cleanup.
		if (commonHelper != null) commonHelper.onPause();
	}

	/**
	 * Hides the soft keyboard. When finishing, it unregisters the media receiver. Otherwise, if
	 * GET_TASKS is granted and another package's activity is on top, it auto-saves.
	 */
	@Override
	public void onStop() {
		super.onStop();

		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (inputMethodManager != null && v != null && inputMethodManager.isActive(v)) {
			inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		if (isFinishing()) {
			if (autoSaveReceiver != null) {
				unregisterReceiver(autoSaveReceiver);
			}
		} else if(isAutoSaveEnabled()) {
			if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "[AUTOSAVE] doSesameSave start");
			ActivityManager am = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
			boolean isPermitted = (checkCallingOrSelfPermission("android.permission.GET_TASKS") == PackageManager.PERMISSION_GRANTED)?true:false;
			// getRunningTasks(1) gives the foreground task, and its top activity's package is
			// compared with this app's package.
			boolean isTopActivity = isPermitted && (am.getRunningTasks(1)).get(0).topActivity.getPackageName().equals(getPackageName());

			// if android.permission.GET_TASKS is granted and another app is on top of the task.
			if(isPermitted && !isTopActivity) {
			    doAutoSave();
			}
			
			if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "[AUTOSAVE] doSesameSave end");
		}
	}
	
	/**
	 * Skipped after a failed open. Registers the media receiver, creates the idle receiver and
	 * time-out task, and copies path-less content to a local file. Then it runs initDocument and
	 * initDocumentView, adds optional menu shortcuts, and relaunches a checked EXTRA_INTENT.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		if (!openFailed) {
			autoSaveReceiver = new MediaUnmountReceiver(this);
			registerReceiver(autoSaveReceiver, MediaUnmountReceiver.createMediaFilter());
			// The idle alarm (no interaction for the idle timeout) saves the open document.
			idleReceiver = new TFActivity$IdleReceiver(this);
			
			lastConfiguration = new Configuration(getResources().getConfiguration());
			touchTimeoutTask = new TFActivity$17(this);

			try {
                Intent intent = getIntent();
                if (IntentUtils.getDataPath(getContentResolver(), intent) == null) {
                	// Copy content without a file path into a local file.
                	ContentResolver cr = getContentResolver();
                	String type = intent.getType();
                	Uri data = intent.getData();
                	if (type == null) {
                		// The resolver's type is used when the intent carries none;
                		// copyContentToFile picks the extension from it.
                		type = cr.getType(data);
                	}
                	Uri copied = copyContentToFile(this, data, type);
                	intent.setDataAndType(copied, type);
                	
        			ContentUriSession conUriSession = new ContentUriSession(TFActivity.this, copied.toString());
        			com.seltatec.io.FileUtils.cleanUp(new File(conUriSession.getRootPath()));
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The storage error shows only with storage permission. Either way setup stops
                // here and initialized stays false, so onResume will call initDocument.
                if (FileUtils.hasStoragePermission(this)) {
                    showErrorDialog(getString(R.string.msg_insert_sdcard));
                }
                return;
            }

			initDocument();
			initialized = true;
	
			initDocumentView();
			
			// Set current orientation 
			ActionMenu widgetHolder = getWidgetHolder();
			if(widgetHolder != null) {					
				widgetHolder.selectItem(orientation);
				// Add Collection Menu
				if(getIntent().getBooleanExtra("add_collection_menu", false)){
					// The collection shortcut uses menu_extra_action_1 with type 1, an Integer id.
					// The edit shortcut uses menu_extra_action_2 with type 4, a plain id.
					addMenuShortcut(widgetHolder, R.id.menu_extra_action_1, 1, (Intent)getIntent().getExtras().get("collection_menu_intent"));
				}
				
				// Add Edit Menu
				if(getIntent().getBooleanExtra("add_edit_menu", false)){
                    addMenuShortcut(widgetHolder, R.id.menu_extra_action_2, 4, (Intent)getIntent().getExtras().get("edit_menu_intent"));
				}
			}
			
			// Only an EXTRA_INTENT that resolves to an exported activity is relaunched, without its
			// URI grant flags.
			if (launchIntent != null && IntentUtils.isExportedActivity(this, launchIntent)) {
				IntentUtils.clearUriGrantFlags(launchIntent);
				new Handler().postDelayed(new TFActivity$18(this), 500);
			}
		}
	}

	/**
	 * Add the menu whose intent is given.
	 * 
	 * @param widgetHolder ActionMenu
	 * @param menuId
	 * @param type 1 adds the item with an Integer id, other values add a normal item.
	 * @param collectionMenuIntent Intent of this menu
	 */
	private void addMenuShortcut(ActionMenu widgetHolder, int menuId, int type, Intent collectionMenuIntent) {
		// Looks up the intent's action among this package's activities and uses the first match's
		// icon and label for the item. Nothing is added when no activity matches or an argument is
		// null. Choosing the item runs the LaunchIntentTask registered under menuId.
		if(collectionMenuIntent != null && widgetHolder != null){
			
			String action = collectionMenuIntent.getAction();
            Intent intent = new Intent(action);
            intent.setPackage(getPackageName());
            PackageManager pkgManager = getPackageManager();
            List<ResolveInfo> resolvedAppList = pkgManager.queryIntentActivities(intent, 0);
            if(resolvedAppList != null && resolvedAppList.size() > 0) {
                ResolveInfo appInfo = resolvedAppList.get(0);
                Drawable icon = appInfo.activityInfo.loadIcon(pkgManager);
                String title = (String)appInfo.activityInfo.loadLabel(pkgManager);
                
                if(type == 1){
                	widgetHolder.addItemWithIdAndOptions(Integer.valueOf(menuId), title, icon, true, true);
                } else {
                	widgetHolder.addItemWithOptions(menuId, title, icon, true, true);
                }
                widgetHolder.setEnabled(menuId, true);
                // The item starts the activity found in this app, without passing on URI grants.
                collectionMenuIntent.setComponent(new ComponentName(appInfo.activityInfo.packageName, appInfo.activityInfo.name));
                IntentUtils.clearUriGrantFlags(collectionMenuIntent);
                putCallback(menuId, new LaunchIntentTask(this, this, menuId, collectionMenuIntent));
            }
		}
	}

	protected abstract void initDocumentView();
	
	/**
	 * When false, cleanUpTempFiles skips saving the thumbnail.
	 */
	public boolean canCreateThumbnail() {
		return true;
	}

	/**
	 * Returns one cached TFActivity$14 per activity.
	 */
	public final Resource getResources2(){
		if(unsupportedDataFilter == null){
			unsupportedDataFilter = new TFActivity$14(this);
		}
		return unsupportedDataFilter;
	}

	/**
	 * On API 8 only, installs TFActivity$3 as the inflater factory with the theme's primary text
	 * colour, falling back to 0xFF00FF. The getFactory check matters because an inflater's factory
	 * can be set only once.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		if (android.os.Build.VERSION.SDK_INT == 8) {
			LayoutInflater li = getLayoutInflater();
			if (li.getFactory() == null) {

				TypedArray androidAttrs = getTheme().obtainStyledAttributes(new int [] {android.R.attr.textColorPrimary});
				int primaryColor = androidAttrs.getColor(0, 0xFF00FF);
				androidAttrs.recycle();
				
				li.setFactory(new TFActivity$3(this, li, primaryColor));
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}


	/**
	 * Called on each speak, so a new UtteranceCompletionListener replaces the previous one every
	 * time.
	 */
	public void setTtsListener(TextToSpeech tts) {
		if (tts != null) {
			tts.setOnUtteranceCompletedListener(new UtteranceCompletionListener(this, (byte) 0));
		}
	}


	/**
	 * Maps the error code to an activity result and stores the message as result_message. Unless
	 * already finishing, it shows the error screen with request 4101, or a toast if that cannot
	 * start. The monitor is told in every case.
	 */
	public void finishWithOpenError(DocumentLoadError e, String title, String message) {
		if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "finishWithOpenErrorMessage(" + ((DocumentError) (Object) e).errorCode + "," + title + "," + message + ")");
		Intent data = new Intent();
		final int resultCode;

		switch (((DocumentError) (Object) e).errorCode) {
		// 1001 and 1002 share result 1001. 1003, 1004, 1007, 1008 and 1012 pass through, and any
		// other code becomes 1006.
		case 1001:
		case 1002:
			resultCode = 1001;
			break;
		case 1003:
			resultCode = 1003;
			break;
		case 1004:
			resultCode = 1004;
			break;
		case 1007:
			resultCode = 1007;
			break;
		case 1008:
			resultCode = 1008;
			break;
		case 1012:
			resultCode = 1012;
			break;
		default:
			resultCode = 1006;
			break;
		}
		data.putExtra("result_message", message);
		setResult(resultCode, data);

		if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "activity result code is "+ resultCode);
		
		boolean isFinish = isFinishing();
		if (!isFinish) {
			String dialogTitle = title;
			// The title falls back to getName, then to the app name.
			if (dialogTitle == null) {
				dialogTitle = getName();
			}
			if (dialogTitle == null) {
				dialogTitle = getString(R.string.app_name);
			}
			if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "not on finishing. show message dialog or toast. title = " + dialogTitle);
			// The 4101 result later finishes this activity in onActivityResult.
			if ( !IntentUtils.startActivityForResultSafely(this, IntentUtils.createErrorIntent(dialogTitle, message, ((DocumentError) (Object) e).cause), 4101) ) {
				showMessage(message);
			}
		} else {
			if(DebugLog.isDebugEnabled()) Log.d("Thinkdroid", "but on finishing. do not show any message.");
		}
		
		monitor.onImportError(null, null, -1, null);
	}

	/**
	 * Starts the error screen with request 4097, whose result finishes the activity. Falls back to
	 * a toast when it cannot start.
	 */
	public final void showError(String title, String error, Throwable e, Context context) {		
		if (!IntentUtils.startActivityForResultSafely(this, IntentUtils.createErrorIntent(title, error, e), 4097)) {
			showMessage(error);
		}
	}
	
	/**
	 * Marks the open as failed and posts TFActivity$16 so the dialog shows from the handler. With
	 * isFinish, the dialog shows the not-enough-memory text with only OK; otherwise the
	 * continue/close dialog.
	 */
	public final void showOutOfMemoryError(String title, final boolean isFinish) {
		String message = isFinish
				? getString(R.string.msg_not_enough_memory)
				: getString(R.string.oom_error_msg);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle(title);

		openFailed = true;
		
		getHandler().post(new TFActivity$16(this, builder, isFinish));
		monitor.onImportError(null, null, -1, null);
	}
	
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		lastInteractTime= System.currentTimeMillis();
		// Each touch or key pushes the idle alarms another 10 000 ms out.
		rescheduleIdleTimers();	
	}

	protected void onViewCreated(){
	}

	/**
	 * When finishing, it cleans temp files or saves a thumbnail, shuts down speech and posts
	 * TFActivity$20 to exit the process. It then closes the document context. cleanUpTempFiles
	 * runs before the context is closed. The helper's onDestory runs in every case.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			if(DebugLog.isDebugEnabled()) DebugLog.printLine(TimeMeasure.dumpAll());
			cleanUpTempFiles();
			if (tts != null) {
				tts.stop();
				tts.shutdown();
			}
			new Handler().post(new TFActivity$20(this));

			document = null;
			Element element = getElement();
			if (element != null) {
				DocumentContext.close(element);
			}
		}
		if(commonHelper != null)commonHelper.onDestory();
	}

	/**
	 * Override this method if gesture feature is needed in the class.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper gets the first chance at touch events.
		return commonHelper != null && commonHelper.onTouchEvent(ev) ? true : super.onTouchEvent(ev);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The helper is told of the focus change before the framework.
		if (commonHelper != null) commonHelper.onWindowFocusChanged(hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}

    /**
     * Guards autoSaving between doAutoSave and TFActivity$19.
     */
    Object autoSaveLock = new Object();
    /**
     * True from the start of an auto-save until its save callback runs.
     */
    boolean autoSaving = false;
    
}
