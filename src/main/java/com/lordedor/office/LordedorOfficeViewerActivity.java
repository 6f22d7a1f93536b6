/*
 * Shows a document in a native engine view inside an Android activity and handles opening,
 * searching, zooming, sharing and closing it. Opening runs openFile in an AsyncTask, or on the
 * main thread when the enable_debug preference is set. openFile installs app data, copies non-file
 * URIs to a temp file and can decrypt DRM content before handing a path to the engine view, and
 * updateOpenResult then shows the view, asks for a password or reports an error. The engine view,
 * the path and the History table of reading positions are shared across methods and survive
 * configuration changes through onRetainNonConfigurationInstance, which also stops onDestroy from
 * closing the engine. Search state in mIsFirstFind and mIsNotFound is reset whenever a new query
 * starts, and panels, toasts and menu items follow the engine's page and position. A save-as copy
 * thread reports its progress through MessageHandler to a progress dialog.
 */
package com.lordedor.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lordedor.drm.DRMException;
import com.lordedor.drm.DRMFile;
import com.lordedor.drm.DRMHandler;
import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.app.FullScreenListener;
import com.tf.thinkdroid.common.app.FullScreener;
import com.tf.thinkdroid.common.dialog.ShareOptionsDialog;
import com.tf.thinkdroid.common.dialog.ShareOptionsListener;
import com.tf.thinkdroid.common.util.AndroidUtils;
import com.tf.thinkdroid.common.util.CancelableToast;
import com.tf.thinkdroid.common.util.IntentUtils;
import com.tf.thinkdroid.common.util.RtlUtils;
import com.tf.thinkdroid.common.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

public class LordedorOfficeViewerActivity extends Activity implements FullScreenListener
{
	/**
	 * Read from the enable_debug preference in onCreate. When true, setupViews waits behind a
	 * wait-for-debugger dialog, and opening and closing run synchronously on the main thread
	 * instead of in AsyncTasks.
	 */
	private static boolean ENABLE_DEBUG = false;
	
	private static final String TAG = "LordedorViewerActivity";
	/**
	 * Dialog ids passed to showDialog and resolved by onCreateDialog and onPrepareDialog.
	 */
	private static final int DIALOG_PASSWORD = 1;
	private static final int DIALOG_ZOOM = 2;
	private static final int DIALOG_SAVE_AS_PROGRESS = 3;
	private static final int DIALOG_WAIT_FOR_DEBUGGER = 4;
	private static final int DIALOG_INSTALL_PROGRESS = 5;
	private static final int DIALOG_LOADING_DOCUMENT = 6;
	
	/**
	 * What-codes for MessageHandler; the two install codes also travel as progress values through
	 * AsyncFileOpenTask.publishProgress.
	 */
	private static final int MSG_SAVE_AS_START = 1;
	private static final int MSG_SAVE_AS_PROGRESS = 2;
	private static final int MSG_SAVE_AS_DONE = 3;
	private static final int MSG_INSTALL_APPDATA_STARTED = 4;
	private static final int MSG_INSTALL_APPDATA_DONE = 5;
	
	private static final int ACTIVITY_REQUEST_SAVE_AS = 1;
	private static final int ACTIVITY_REQUEST_DRM_AGENT_CHECK = 2;
	
	/**
	 * Result codes mapped to DRM messages in updateOpenResult next to the engine's own numeric
	 * codes; openDrmFile returns ERROR_DRM_OPEN_EXCEPTION when decryption throws.
	 */
	private static final int ERROR_DRM_OPEN_EXCEPTION = 100;
	private static final int ERROR_DRM_OPEN_COUNT_EXCEEDED = 101;
	private static final int ERROR_DRM_PRINT_COUNT_EXCEEDED = 102;
	private static final int ERROR_DRM_LICENSE_EXPIRED = 103;	
	
	/**
	 * Zoom percentages offered by the zoom dialog; dividing by 100 gives engine scales from 1.0 to
	 * 5.0.
	 */
	static final int[] ZOOM_VALUES = new int[] { 100, 200, 300, 400, 500 };
	
	/**
	 * True while the next find result is the first one for the current query; showFindErrorToast
	 * clears it after that first result.
	 */
	boolean mIsFirstFind;
	/**
	 * Records that the first find for the current query found nothing, so later finds keep
	 * reporting "not found".
	 */
	boolean mIsNotFound;
	
	LordedorOfficeEngineView mLordedorOfficeView;
	/**
	 * Set when the engine is handed to the next activity instance; onDestroy then neither saves
	 * history nor closes the file.
	 */
	boolean mEngineRetained;
	History mHistory;

	PowerManager.WakeLock mWakeLock;

	private CancelableToast mPageToast;
	private int mPageToastXoffset;
	private int mPageToastYoffset;

	private Toast mWarningToast;

	/**
	 * Set only by openDrmFile for the decrypted copy, and deleted by closeFile.
	 */
	private File mTempFile;

	/**
	 * Path opened by the engine. It stays null until openFile resolves it from the intent, and a
	 * non-null value makes openFile skip its setup on a password retry.
	 */
	protected String mPath;
	
	/**
	 * File name shown as title; null for copied content URIs, in which case updateTitle falls back
	 * to an app string.
	 */
	protected String mPathForTitle;
	
	private boolean mIsRTL;
	
	private boolean mIsPreviewMode;
	
	boolean mIsLocalFile;

	private RelativeLayout mFrame;
	
	/**
	 * Result of the last open. Its non-zero start means updateOpenResult treats a missing result
	 * as a failure, and until it equals LordedorOfficeEngine.E_NO_ERROR onDestroy skips the
	 * thumbnail and the position save.
	 */
	int mResult = 1;
	
	String mPassword;
	
	/**
	 * Page index from the intent's "offset" extra; -1 means none, and the saved history position
	 * is used instead.
	 */
	int mInitialPositionFromIntent;
	
	/**
	 * Created while the activity is constructed, so its messages run on that thread's looper and
	 * may touch views.
	 */
	MessageHandler mMessageHandler = new MessageHandler();
	
	final Handler mHandler = new Handler();

	ProgressDialog mSaveAsProgressDialog;

	SaveAsThread mSaveAsThread;
	
	/**
	 * Non-null while an open is in flight; onBackPressed ignores the default back action until
	 * onPostExecute clears it.
	 */
	AsyncTask mFileOpenTask = null;
	
	AsyncTask mFileCloseTask = null;

	SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener;
	
	private IHncActivityListener mHncActivityListener = null;

	/**
	 * Last AlertDialog built by onCreateDialog (debugger wait, password or zoom), so onBackPressed
	 * can dismiss it first.
	 */
	private AlertDialog mDialog;
	ProgressDialog mLoadingProgressDialog;

	MenuItem mSearchMenuItem;
	SearchView mSearchView;
	
	SeekBar mSeekBar;
	TextView mCurrentPage;
	
	/**
	 * Shared by both panel toggles; it decides whether position changes refresh the bottom panel
	 * or show the page toast.
	 */
	boolean mIsPanelVisible;

	// find
	LinearLayout mFindPanel;
	EditText mFindEditText;
	ImageButton mFindPrevButton;
	ImageButton mFindNextButton;
	ImageButton mFindCancelButton;
	
	// full screen
    public FullScreener fullScreener;

	/**
	 * Returns true for each handled item id and false for any other, so unhandled items fall
	 * through to the framework.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean b = true;
		
		switch (item.getItemId())
		{
			case R.id.zoom_out:
				float scale = mLordedorOfficeView.getScale();
				// Zoom moves in steps of 0.25, between 0.5 and 5.0: from 0.75 zoom-out reaches
				// 0.5, but from 0.7 it does nothing because 0.7 is below 0.75.
				if (scale >= 0.75f)
				{
					mLordedorOfficeView.setScale(scale - 0.25f);
				}
				break;
				
			case R.id.zoom_in:
				scale = mLordedorOfficeView.getScale();
				// From 4.75 zoom-in reaches 5.0, the largest scale the zoom dialog offers as well.
				if (scale <= 4.75f)
				{
					mLordedorOfficeView.setScale(scale + 0.25f);
				}
				break;

			case R.id.find_prev:
				mSearchView.clearFocus();
				findPrev();
				
				break;

			case R.id.find_next:
				mSearchView.clearFocus();
				findNext();
				
				break;
				
			case R.id.set_zoom:
				showDialog(DIALOG_ZOOM);
				break;
				
			case android.R.id.home:
				finish();
				break;
				
			case R.id.preview_done:
				// Preview mode returns the launching intent with RESULT_OK to the caller before
				// closing.
				setResult(RESULT_OK, getIntent());
				finish();
				break;
				
			case R.id.about:
				showAbout();
				break;
				
			case R.id.add_bookmark:
				// Bookmarks are offered only for local files; copies of content URIs are not
				// local.
				if (mIsLocalFile)
				{
					addBookmark();
				}
				break;
				
			case R.id.file_send:
				sendFile();
				break;
				
			case R.id.save_as:
				saveAsFile();
				break;
				
			case R.id.properties:
				showProperties();
				break;
				
			case R.id.preferences:
				showPreferences();
				break;
				
			default:
				b = false;
				break;
		}
		
		return b;
	}

	private void sendAsPdf()
	{
		// The shared PDF is titled with the last path segment; for a copied content URI that is
		// the temp file's name.
		String fileTitle = new File(mPath).getName();
		SendAsPdfTask task = new SendAsPdfTask(this, mLordedorOfficeView, fileTitle);
		
		int sdkVersion = Build.VERSION.SDK_INT;
        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
        // executor lets this export run beside any other task.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
        {
        	task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } 
        else
        {
        	task.execute();
        }
	}
	
	final void sendAsImage()
	{
		ShareOptionsDialog dialog = new ShareOptionsDialog(LordedorOfficeViewerActivity.this);
		dialog.setOkListener(new ShareOptionsListener()
		{
			@Override
			public void onOk(DialogInterface dlg, int outputTypeId, int imageQualityId)
			{
				// Defaults used when the dialog returns any id other than 1: isImage false and 72
				// dpi.
				boolean isImage = false;
				int resolution = 72;

				switch (outputTypeId)
				{
					case 1:
						isImage = true;
						break;
				}

				switch (imageQualityId)
				{
					// Quality id 1 selects 150 dpi in place of 72.
					case 1:
						resolution = 150;
						break;
				}

				String name = (new File(mPath)).getName();

				SendAsImagesTask task = new SendAsImagesTask(LordedorOfficeViewerActivity.this, mLordedorOfficeView, isImage,
						resolution, name);

				int sdkVersion = Build.VERSION.SDK_INT;
				if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB)
				{
					task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else
				{
					task.execute();
				}
			}
		});

		dialog.show();
	}

	final void sendOriginalFile()
	{
		// Shares the URI the activity was started with, not the local path, so copies and
		// decrypted temp files are never sent.
		Intent intent = IntentUtils.createShareFileIntent(LordedorOfficeViewerActivity.this, getIntent().getData(), null);

		startActivity(intent);
	}

	private void saveAsFile()
	{

	}

	private void showProperties()
	{

	}

	private void sendFile()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.file_send);
		// The item order here must match the indices 0, 1 and 2 in the click switch below.
		builder.setItems(new String[] { getResources().getString(R.string.send_as_original_file), getResources().getString(R.string.send_as_image),
				getResources().getString(com.tf.thinkdroid.amlite.R.string.pdf) },
				new DialogInterface.OnClickListener()
		{
			// The 'which' argument contains the index position of the selected item
			public void onClick(DialogInterface dialog, int which)
			{
				switch (which)
				{
					case 0:
						sendOriginalFile();
						break;
					case 1:
						sendAsImage();
						break;
					case 2:
						sendAsPdf();
						break;
					default:
						break;
				}
			}
		});
		
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Searches forward for the search view's query. An empty query returns false without touching
	 * the engine or showing a toast.
	 */
	final boolean findNext()
	{
		boolean result = false;
		
		if (mLordedorOfficeView != null)
		{
			String query = mSearchView.getQuery().toString();
			if (query.length() > 0)
			{
				result = mLordedorOfficeView.find(query, false, false);
				showFindErrorToast(result);
			}
		}
		
		return result;
	}
	
	final boolean findPrev()
	{
		boolean result = false;
		
		if (mLordedorOfficeView != null)
		{
			String query = mSearchView.getQuery().toString();
			if (query.length() > 0)
			{
				// Same as findNext except that true is passed as the second find argument.
				result = mLordedorOfficeView.find(query, true, false);
				showFindErrorToast(result);
			}
		}
		
		return result;
	}
	
	final void findCancel()
	{
	    // Resets both find flags so the next search is reported as a fresh first search.
	    mIsFirstFind = true;
	    mIsNotFound = false;
		if (mLordedorOfficeView != null)
		{
			mLordedorOfficeView.findCancel();
		}
		hideSoftInput(mFindEditText);
		hideFindPanel();
	}

	final void hideSoftInput(View view)
	{
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && inputManager != null)
    	{
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    	}
	}
	
	final boolean isFindPanelVisible()
	{
		// Reads the view's state instead of a flag, so it stays right whatever code changed the
		// panel.
		return mFindPanel.getVisibility() == View.VISIBLE;
	}

	protected void addBookmark()
	{
	}

	protected Uri getBookmarksUri()
	{
		return BookmarksAdapter.getBaseUri(this);
	}

	private void setupFindPanel()
	{
		mFindPanel = (LinearLayout)findViewById(R.id.find_panel);
		mFindEditText = (EditText)findViewById(R.id.find_edittext);
		mFindEditText.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
	            boolean result = true;

	            // Either the keyboard's search action or a hardware Enter key-down runs findNext
	            // and hides the keyboard; any other action returns false so the default handling
	            // goes on.
	            if ((actionId & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH)
	            {
					findNext();
					hideSoftInput(v);
	            }
	            else if ((event.getAction() == KeyEvent.ACTION_DOWN)
	    					&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
	            {
					findNext();
					hideSoftInput(v);
	            }
				else
				{
					result = false;
				}

				return result;
			}
		});
		// The keyboard opens only after the edit text gains focus, through the delayed helper
		// below.
		showSoftInputDelayed(mFindEditText);

		mFindPrevButton = (ImageButton)findViewById(R.id.find_prev_button);
		mFindPrevButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findPrev();
			}
		});

		mFindNextButton = (ImageButton)findViewById(R.id.find_next_button);
		mFindNextButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findNext();
			}
		});

		mFindCancelButton = (ImageButton)findViewById(R.id.find_cancel_button);
		mFindCancelButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				findCancel();
			}
		});
	}

	final void showSoftInput(View view)
	{
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && inputManager != null)
    	{
			inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    	}
	}

	/**
	 * Shows the keyboard 400 ms after the view gains focus, posted on mHandler; losing focus does
	 * nothing.
	 */
	private void showSoftInputDelayed(View view)
	{
		view.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(final View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					mHandler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							showSoftInput(v);
						}
					}, 400);
				}
			}
		});
	}

	private void showFindPanel()
	{
		mFindPanel.setVisibility(View.VISIBLE);
		mFindEditText.requestFocus();
		mFindEditText.selectAll();
		// When the top and bottom panels are showing, toggling both hides them so the find panel
		// stands alone.
		if (mIsPanelVisible)
		{
			toggleTopPanel();
			toggleBottomPanel();
		}
	}
	
	private void hideFindPanel()
	{
		mFindPanel.setVisibility(View.GONE);
	}

	private void toggleTopPanel()
	{
		// Both toggles set mIsPanelVisible, so toggling one panel alone would leave the flag
		// describing only that panel.
		ViewGroup panel = (ViewGroup)findViewById(R.id.top_panel);
		if (panel.getVisibility() != View.VISIBLE)
		{
			// The hook runs before the show animation so content can be refreshed first.
			onShowTopPanel();
			panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_show));
			panel.setVisibility(View.VISIBLE);
			mIsPanelVisible = true;
		}
		else
		{
			panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_hide));
			panel.setVisibility(View.GONE);
			mIsPanelVisible = false;
		}
	}

	private void toggleBottomPanel()
	{
		ViewGroup panel = (ViewGroup)findViewById(R.id.bottom_panel);
		if (panel.getVisibility() != View.VISIBLE)
		{
			// Refreshes the seek bar and page text, then cancels the page toast because the panel
			// now shows the page itself.
			onShowBottomPanel();
			panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_show));
			panel.setVisibility(View.VISIBLE);
			mIsPanelVisible = true;
			mPageToast.toast.cancel();
		}
		else
		{
			panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_hide));
			panel.setVisibility(View.GONE);
			mIsPanelVisible = false;
		}
	}

	private void fullscreen()
	{
		// Setting the fullscreen flag with the same mask turns it on; unfullscreen passes 0 with
		// that mask to clear it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void unfullscreen()
	{
		getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected String getMimeType()
	{
		return "*/*";
	}

	private void showAbout()
	{
		Intent intent = IntentUtils.getAboutIntent(this);
		startActivity(intent);
	}

	private void showPreferences()
	{
		Intent prefIntent = new Intent(this, HwpViewerPreferenceActivity.class);
		startActivity(prefIntent);
	}

	private void showFindErrorToast(boolean result)
	{
		// Example: if the first search for "abc" fails, "not found" is shown and mIsNotFound
		// sticks, so every later search repeats it; if the first succeeds, a later false result
		// shows "finished" instead.
		if(mIsFirstFind)
		{
			mIsFirstFind = false;
			mIsNotFound = !result;
			if(!result)
			{
				showToast(R.string.find_not_found, Toast.LENGTH_SHORT);
			}
		}
		else
		{
			if(mIsNotFound)
			{
				showToast(R.string.find_not_found, Toast.LENGTH_SHORT);
			}
			else if(!result)
			{
				showToast(R.string.find_finished, Toast.LENGTH_SHORT);
			}
		}
	}

	private void addExtraActionMenu(Menu menu, int itemId, int showType, Intent intent)
	{
		// Looks up an activity in this app that handles the intent's action and, if one exists,
		// adds a menu item with that activity's icon and label which starts the given intent.
		if (intent != null)
		{
			String action = intent.getAction();
			Intent addIntent = new Intent(action);
			addIntent.setPackage(getPackageName());

			PackageManager pm = getPackageManager();
			// The probe intent carries only the action and this package, so extras and data of the
			// passed intent do not affect the match; the first match wins.
			List<ResolveInfo> addActivities = pm.queryIntentActivities(addIntent, 0);
			if (addActivities.size() > 0)
			{
				ResolveInfo ri = addActivities.get(0);
				Drawable icon = ri.activityInfo.loadIcon(pm);
				String label = (String)ri.activityInfo.loadLabel(pm);
				MenuItem menuItem = menu.add(0, itemId, 0, label);
				menuItem.setShowAsAction(showType);
				menuItem.setIcon(icon);
				// The item starts the activity found in this app, without passing on URI grants.
				intent.setComponent(new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name));
				IntentUtils.clearUriGrantFlags(intent);
				menuItem.setIntent(intent);
			}
		}
	}

    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);

		// Extra menu items are added before the common menu is inflated, only when the launching
		// intent asks for them through boolean extras.
		if (getIntent().getBooleanExtra("add_collection_menu", false))
		{
			int itemId = R.id.seltatec_collection;
			int showType = MenuItem.SHOW_AS_ACTION_ALWAYS;
			Intent collectionIntent = (Intent)(getIntent().getExtras().get("collection_menu_intent"));
			addExtraActionMenu(menu, itemId, showType, collectionIntent);
		}

		if (getIntent().getBooleanExtra("add_edit_menu", false))
		{
			int itemId = R.id.seltatec_edit;
			int showType = MenuItem.SHOW_AS_ACTION_NEVER;
			Intent editIntent = (Intent)getIntent().getParcelableExtra("edit_menu_intent");
			addExtraActionMenu(menu, itemId, showType, editIntent);
		}

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.common_menu, menu);

        // Preview mode shows a Done item, pinned to the action bar on API 11 and later, and hides
        // the back-handling group.
        if (mIsPreviewMode)
        {
        	menu.findItem(R.id.preview_done).setVisible(true);
			if (Build.VERSION.SDK_INT >= 11)
			{
				menu.findItem(R.id.preview_done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			}

        	menu.setGroupVisible(R.id.back_handling_group, false);
        }
        else
        {
        	if (mIsLocalFile)
        	{
        		menu.findItem(R.id.save_as).setVisible(false);
        	}
        	
        	// save_as is hidden whatever mIsLocalFile holds, together with properties and file
        	// sharing.
        	menu.findItem(R.id.save_as).setVisible(false);
	        menu.findItem(R.id.properties).setVisible(false);
	        menu.findItem(R.id.file_share).setVisible(false);

            // The search action view and its listeners exist only with the ICS action bar
            // resource, so mSearchView and mSearchMenuItem stay null otherwise.
            if (getResources().getBoolean(R.bool.seltatec_use_ics_actionbar))
            {
                mSearchMenuItem = menu.findItem(R.id.sherlock_search);
                mSearchMenuItem.setVisible(true);
                mSearchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
					
					@Override
					public boolean onMenuItemActionExpand(MenuItem item) {
						// Expanding search starts a fresh search, keeps the action bar shown in
						// full screen, and swaps the other items for prev and next.
						mIsFirstFind = true;
		            	mIsNotFound = false;

                        fullScreener.setAlwaysShowActionBar(true);

						menu.findItem(R.id.find_prev).setVisible(true);
						menu.findItem(R.id.find_next).setVisible(true);
						menu.findItem(R.id.file_send).setVisible(false);
						menu.findItem(R.id.set_zoom).setVisible(false);
						menu.findItem(R.id.preferences).setVisible(false);
						menu.findItem(R.id.about).setVisible(false);

						MenuItem seltatecCollection = menu.findItem(R.id.seltatec_collection);
						// The collection item exists only when the intent added it, so it is
						// checked for null.
						if (seltatecCollection != null)
							menu.findItem(R.id.seltatec_collection).setVisible(false);

						return true;
					}

					@Override
					public boolean onMenuItemActionCollapse(MenuItem item) {

		            	// Collapsing reverses the expand swap and cancels the find, which clears
		            	// the engine's search state and hides the find panel.
		            	mIsFirstFind = true;
		            	mIsNotFound = false;

                        fullScreener.setAlwaysShowActionBar(false);
						menu.findItem(R.id.find_prev).setVisible(false);
						menu.findItem(R.id.find_next).setVisible(false);
						menu.findItem(R.id.file_send).setVisible(true);
						menu.findItem(R.id.set_zoom).setVisible(true);
						menu.findItem(R.id.preferences).setVisible(true);
						menu.findItem(R.id.about).setVisible(true);

						MenuItem seltatecCollection = menu.findItem(R.id.seltatec_collection);
						if (seltatecCollection != null)
							menu.findItem(R.id.seltatec_collection).setVisible(true);

						findCancel();
						return true;
					}
				});

				mSearchView = (SearchView)mSearchMenuItem.getActionView();
                mSearchView.setQueryHint(getString(R.string.find));
                mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

                    @Override
                    public boolean onQueryTextSubmit(String text) {

                    	// Submitting resets the find flags and cancels the engine's current find
                    	// so the search starts over from its first result.
                    	mIsFirstFind = true;
    		        	mIsNotFound = false;
    		        	if (mLordedorOfficeView != null)
    		        		mLordedorOfficeView.findCancel();

                        findNext();
                        mSearchView.clearFocus();
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String text) {

                    	mIsFirstFind = true;
    		        	mIsNotFound = false;
    		        	if (mLordedorOfficeView != null)
    		        		mLordedorOfficeView.findCancel();

                        // Prev and next are enabled only while the query is non-empty; every text
                        // change also restarts the search state.
                        if (text == null || text.length() == 0)
                        {
                        	ViewUtils.setMenuItemEnabled(menu.findItem(R.id.find_prev), false);
                        	ViewUtils.setMenuItemEnabled(menu.findItem(R.id.find_next), false);
                        }
                        else
                        {
                        	ViewUtils.setMenuItemEnabled(menu.findItem(R.id.find_prev), true);
                        	ViewUtils.setMenuItemEnabled(menu.findItem(R.id.find_next), true);
                        }
                        return true;
                    }
                });

                // Prev and next stay hidden until the search view is expanded.
                menu.findItem(R.id.find_prev).setVisible(false);
                menu.findItem(R.id.find_next).setVisible(false);
            }
			
			// Bookmarking needs both the support resource flag and a local file; either check
			// alone hides the item.
			if (!getResources().getBoolean(R.bool.seltatec_support_bookmark))
			{
				menu.findItem(R.id.add_bookmark).setVisible(false);
			}
			
			if (!mIsLocalFile)
			{
				menu.findItem(R.id.add_bookmark).setVisible(false);
			}
			
			if (getResources().getBoolean(R.bool.seltatec_show_about_menu))
			{
				menu.findItem(R.id.about).setVisible(true);
			}
        }

		return true;
	}
	
	protected void asyncCloseFile()
	{
		// The task is kept so its status can be checked later; closeFile runs in the background.
		AsyncFileCloseTask task = new AsyncFileCloseTask();
    	mFileCloseTask = task.execute();
	}
	
	protected void asyncOpenFile()
	{
		AsyncFileOpenTask task = new AsyncFileOpenTask();
    	// Storing the task marks an open as in flight for onBackPressed and onDestroy.
    	mFileOpenTask = task.execute();
	}

	protected void cancelToast()
	{
		if (mWarningToast != null)
		{
			// Both toasts are created in setupToasts, so the null checks cover calls made before
			// it.
			mWarningToast.cancel();
		}
		if (mPageToast != null)
		{
			mPageToast.toast.cancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case ACTIVITY_REQUEST_SAVE_AS:
				break;
				
			case ACTIVITY_REQUEST_DRM_AGENT_CHECK:
				// After the DRM agent returns, the document opens only if the handler reports a
				// login; otherwise the activity shows a failure toast and finishes.
				DRMHandler drmHandler = getDrmHandler();
				if (drmHandler != null && drmHandler.isLoggedIn())
				{
					showDialog(DIALOG_LOADING_DOCUMENT);
					startOpenFile();
				}
				else
				{
					showToast(R.string.DRM_CHECK_FAILED, Toast.LENGTH_SHORT);
					finish();
				}
				break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if (mDialog != null && mDialog.isShowing())
		{
			mDialog.dismiss();
			if (mFrame != null)
			{
				mFrame.requestFocus();
			}
		}
		else if (isFindPanelVisible())
		{
			findCancel();
			if (mFrame != null)
			{
				mFrame.requestFocus();
			}
		}
		else if (mIsPanelVisible)
		{
			toggleTopPanel();
			toggleBottomPanel();
			if (mFrame != null)
			{
				mFrame.requestFocus();
			}
		}
		else if (mFileOpenTask == null)
		{
			// The default back action is ignored while an open task is running.
			super.onBackPressed();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);	
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Fields are reset before super.onCreate so a recreated instance starts from a known
		// state.
		mHistory = null;
		mPath = null;
		mPathForTitle = null;
		mTempFile = null;
		mPassword = null;
		mInitialPositionFromIntent = -1;
		mIsLocalFile = true;
		mEngineRetained = false;
		
		mIsPanelVisible = false;
		
		super.onCreate(savedInstanceState);

		if (Constants.DEBUG) Log.d(TAG, "onCreate");
		// Window features must be requested before any content view is set, so this and the later
		// requestFeature calls come before setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		
		mIsRTL = RtlUtils.isRtlContext(this);
		mFrame = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.frame_layout, null, true);
       
		// An optional listener class named in a string resource is instantiated by reflection; an
		// empty name means none, and a failed load only prints a stack trace when debugging.
		String className = getString(R.string.seltatec_hnc_activity_listener);
		if (!className.equals(""))
		{
			try
			{
				Class<?> cls = Class.forName(className);
				mHncActivityListener = (IHncActivityListener)cls.newInstance();
			}
			catch (InstantiationException e)
			{
				if (Constants.DEBUG) e.printStackTrace();
			}
			catch (IllegalAccessException e)
			{
				if (Constants.DEBUG) e.printStackTrace();
			}
			catch (ClassNotFoundException e)
			{
				if (Constants.DEBUG) e.printStackTrace();
			}

			if (mHncActivityListener != null)
			{
				// The listener receives the activity and the frame before setContentView runs, and
				// it then gets the lifecycle calls in onPause, onResume, onDestroy and
				// dispatchKeyEvent.
				mHncActivityListener.setActivity(this);
				mHncActivityListener.setContentView(mFrame);
				mHncActivityListener.onCreate();
			}
		}
		
		// The wake lock is held while a document opens, by AsyncFileOpenTask or syncOpenFile.
		mWakeLock = AndroidUtils.newDocumentWakeLock(this);

		mIsPreviewMode = getPreviewMode();
        
        // The action bar is used only on ICS or later when the resource allows it; otherwise the
        // title bar is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && getResources().getBoolean(R.bool.seltatec_use_ics_actionbar)) 
		{
			getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
			setContentView(mFrame);
			getActionBar().setDisplayShowHomeEnabled(false);
	        getActionBar().setDisplayHomeAsUpEnabled(false);
		} 
		else 
		{
			getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			setContentView(mFrame);
		}
		
        // The listener is kept in a field because SharedPreferences holds registered listeners
        // only weakly, and onDestroy needs the same object to unregister it.
        mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
        {
        	@Override
        	public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
        	{
        		onPreferenceChanged(prefs, key);
        	}
        };

    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        pref.registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);        
        ENABLE_DEBUG = pref.getBoolean("enable_debug", false);
		// The full-screen preference is applied at start; onPreferenceChanged applies later
		// changes.
		if (pref.getBoolean("lordedor_viewer_use_fullscreen", false))
		{
			fullscreen();
		}

		setupToasts();

		// In debug mode setupViews runs only after the wait-for-debugger dialog is dismissed.
		if (ENABLE_DEBUG)
		{
			waitForDebugger();
		}
		else
		{
			setupViews();
		}
		
		// Set the rear callback, if supported
		setRearCallback();
		
		// Full screen
		fullScreener = new FullScreener(LordedorOfficeViewerActivity.this,
				LordedorOfficeViewerActivity.this);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;

		switch (id)
		{
			case DIALOG_SAVE_AS_PROGRESS:
			{
				// The save-as dialog's cancel button cancels the dialog, which fires
				// onSaveAsCanceled and stops the copy thread.
				mSaveAsProgressDialog = new ProgressDialog(this);
				mSaveAsProgressDialog.setTitle(R.string.MSG_SAVE_AS_BUTTON);
				mSaveAsProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				mSaveAsProgressDialog.setMax(100);
				mSaveAsProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.lb_cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.cancel();
					}
				});
				mSaveAsProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					public void onCancel(DialogInterface dialog)
					{
						onSaveAsCanceled();
					}
				});
				dialog = mSaveAsProgressDialog;
				break;
			}

			case DIALOG_WAIT_FOR_DEBUGGER:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Waiting for a debugger");
				builder.setNeutralButton("Continue", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						dialog.dismiss();
					}
				});
				mDialog = builder.create();
				// Dismissing the debugger dialog by any path builds the views, so the document
				// loads only after "Continue".
				mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					public void onDismiss(DialogInterface dialog)
					{
						setupViews();
					}
				});
				dialog = mDialog;
				break;
			}

			case DIALOG_INSTALL_PROGRESS:
			{
				ProgressDialog progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.installing_appdata));
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				dialog = progressDialog;
				break;
			}

			case DIALOG_LOADING_DOCUMENT:
			{
				// Kept in a field so onInstallAppDataStart and onInstallAppDataDone can swap its
				// message while app data installs.
				mLoadingProgressDialog = new ProgressDialog(this);
				mLoadingProgressDialog.setMessage(getString(R.string.opening_file));
				mLoadingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mLoadingProgressDialog.setIndeterminate(true);
				mLoadingProgressDialog.setCancelable(false);
				dialog = mLoadingProgressDialog;
				break;
			}

			case DIALOG_PASSWORD:
			{
				final View view = LayoutInflater.from(this).inflate(R.layout.password_dialog, null);
				// The password field shows the keyboard shortly after it gains focus.
				showSoftInputDelayed(view.findViewById(R.id.password_edittext));

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.MSG_ENTER_PASSWORD);
				builder.setView(view);
				builder.setPositiveButton(R.string.lb_ok, new DialogInterface.OnClickListener()
				{

					public void onClick(DialogInterface dialog, int id)
					{
						TextView edittext = (TextView)view.findViewById(R.id.password_edittext);
						// The password is stored and opening is retried; mPath is already set, so
						// openFile skips app data and URI handling and only calls the engine
						// again.
						mPassword = edittext.getText().toString();
						startOpenFile();
					}
				});
				builder.setNegativeButton(R.string.lb_cancel, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});
				// Cancelling the password dialog, by button or back key, finishes the activity.
				builder.setOnCancelListener(new DialogInterface.OnCancelListener()
				{
					@Override
					public void onCancel(DialogInterface dialog)
					{
						finish();
					}
				});
				mDialog = builder.create();
				dialog = mDialog;
				break;
			}
			
			case DIALOG_ZOOM:
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.zoom);
				String[] values = new String[ZOOM_VALUES.length];
				for (int i = 0; i < ZOOM_VALUES.length; i++)
				{
					// Right-to-left layouts put the percent sign first: "%200" instead of "200%".
					if (mIsRTL)
					{
						values[i] = "%" + String.format("%d", ZOOM_VALUES[i]);
					}
					else
					{
						values[i] = String.format("%d", ZOOM_VALUES[i]) + "%";
					}
				}
				builder.setItems(values, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						// Example: picking "300%" gives scale 3.0.
						float scale = ZOOM_VALUES[which] / 100f;
						mLordedorOfficeView.setScale(scale);
					}
				});
				mDialog = builder.create();
				dialog = mDialog;
				break;
			}
		}

		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Every key goes to the engine view first; super then handles it unless the event is null,
		// in which case true is returned.
		mLordedorOfficeView.onKeyDown(keyCode, event);
		
        return (event != null) ? super.onKeyDown(keyCode, event) : true;
	}

	@Override
	public void onPause()
	{
		// Toasts are cancelled so none outlive the visible activity.
		cancelToast();

		if (mHncActivityListener != null)
		{
			mHncActivityListener.onPause();
		}

		super.onPause();

		if (Constants.DEBUG) Log.d(TAG, "onPause");
	}
	
	@Override
	public void onDestroy()
	{
		cancelToast();

		if (mHncActivityListener != null)
		{
			mHncActivityListener.onDestroy();
		}

		// The thumbnail is saved only after a successful open and only when the resource flag
		// allows it.
		if (mResult == LordedorOfficeEngine.E_NO_ERROR && getResources().getBoolean(R.bool.lordedor_viewer_save_thumbnail))
		{
			saveSeltatecThumbnail();
		}

		// A running open task is cancelled so it does not finish against a destroyed activity.
		if (mFileOpenTask != null && mFileOpenTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mFileOpenTask.cancel(true);
			mFileOpenTask = null;
		}

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		pref.unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
		mPreferenceChangeListener = null;

		// The position is read before startCloseFile because closeFile destroys the view and
		// clears mLordedorOfficeView.
		if (!mEngineRetained)
		{
			if (mResult == LordedorOfficeEngine.E_NO_ERROR)
			{
				float position = mLordedorOfficeView.getPosition();
				mHistory.addFilePosition(mPath, position);
			}

			startCloseFile();
		}

		if (mDialog != null)
		{
			// Dropping the reference keeps later back presses from handling a dialog of this
			// destroyed instance.
			mDialog = null;
		}

		super.onDestroy();

		if (Constants.DEBUG) Log.d(TAG, "onDestroy");
	}
	
	protected void onInstallAppDataDone()
	{
		if (mLoadingProgressDialog != null)
		{
			// Called on the main thread when app data installation ends; restores the "opening"
			// text.
			mLoadingProgressDialog.setMessage(getString(R.string.opening_file));
		}
	}
	
	protected void onInstallAppDataStart()
	{
		if (mLoadingProgressDialog != null)
		{
			mLoadingProgressDialog.setMessage(getString(R.string.installing_appdata));
		}
	}

	protected void onOpenFile()
	{
	}

	public void onModeChanged(boolean onScale)
	{
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		
		if (bundle != null)
		{
			// A follow-up intent in EXTRA_INTENT is started 500 ms later, only if it targets an
			// exported activity, and with its URI grant flags removed.
			final Intent gotoIntent = (Intent)bundle.get(Intent.EXTRA_INTENT);
			if (gotoIntent != null && IntentUtils.isExportedActivity(this, gotoIntent))
			{
				IntentUtils.clearUriGrantFlags(gotoIntent);
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						startActivity(gotoIntent);
					}
				}, 500);
			}
		}
	}

	protected void onPreferenceChanged(SharedPreferences prefs, String key)
	{
		// Only the full-screen key is handled; other preference changes are ignored here.
		if (key.equals("lordedor_viewer_use_fullscreen"))
		{
			if (prefs.getBoolean(key, false))
			{
				fullscreen();
			}
			else
			{
				unfullscreen();
			}
		}
	}
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		switch (id)
		{
			case DIALOG_SAVE_AS_PROGRESS:
				// Preparing the save-as dialog starts the copy thread, so progress messages arrive
				// only once the dialog exists.
				onSaveAsShowed();
				break;
		}
	}

	@Override
	public void onRestart()
	{
		super.onRestart();

		if (Constants.DEBUG) Log.d(TAG, "onRestart");
	}

	@Override
	public void onResume()
	{
		if (mHncActivityListener != null)
		{
			mHncActivityListener.onResume();
		}

		super.onResume();

		if (Constants.DEBUG) Log.d(TAG, "onResume");

        Window window = getWindow();
        if (window != null) 
        {
        	View decorView = window.getDecorView();
        	if (decorView != null)
        	{
        		// Each resume resets the system UI to visible.
        		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        	}
        }
	}
	
	@Override
	public Object onRetainNonConfigurationInstance()
	{
		if (Constants.DEBUG) Log.d(TAG, "onRetainNonConfigurationInstance");
		
		KeepedInfo keepedInfo = null;
		// Only a successful open is carried over. The engine, history, title, path and locality go
		// to the next instance, and mEngineRetained stops this instance's onDestroy from closing
		// them.
		if (mResult == LordedorOfficeEngine.E_NO_ERROR)
		{
			keepedInfo = new KeepedInfo(this);
			keepedInfo.engine = mLordedorOfficeView.keepEngine();
			keepedInfo.history = mHistory;
			keepedInfo.title = mPathForTitle;
			keepedInfo.path = mPath;
			keepedInfo.isLocalFile = mIsLocalFile;
			mEngineRetained = true;
		}
		return keepedInfo;
	}

	protected void onSaveAsCanceled()
	{
		// Sets the thread's cancel flag; the thread deletes the partial target after its current
		// chunk.
		if (mSaveAsThread != null)
		{
			mSaveAsThread.cancel();
			mSaveAsThread = null;
		}
	}

	protected void onSaveAsDone(int progress)
	{
		// Sets the final progress and dismisses the dialog, then drops both the dialog and the
		// thread references.
		if (mSaveAsProgressDialog != null)
		{
			mSaveAsProgressDialog.setProgress(progress);
			mSaveAsProgressDialog.dismiss();
			mSaveAsProgressDialog = null;

			if (Constants.DEBUG) Log.d(TAG, "saveAsDone: " + progress);
		}

		mSaveAsThread = null;
	}

	protected void onSaveAsProgress(int progress)
	{
		if (mSaveAsProgressDialog != null)
		{
			mSaveAsProgressDialog.setProgress(progress);
		}
	}

	protected void onSaveAsShowed()
	{
		// Starts the thread that saveAs created.
		if (mSaveAsThread != null)
		{
			mSaveAsThread.start();
		}
	}

	protected void onSaveAsStart(int max)
	{
		if (mSaveAsProgressDialog != null)
		{
			// The thread sends 0 here, so the bar starts empty.
			mSaveAsProgressDialog.setProgress(max);

			if (Constants.DEBUG) Log.d(TAG, "saveAsStart: " + max);
		}
	}
	
	@Override
	public boolean onSearchRequested()
	{
		// The key opens the action-bar search when it exists, and true is returned either way so
		// the system search never starts.
		if (mSearchMenuItem != null)
		{
			mSearchMenuItem.expandActionView();
		}
		
		return true;
	}

	protected void onShowBottomPanel()
	{
		// Refreshes the seek bar and page text before the panel appears.
		updateBottomPanel();
	}

	protected void onShowTopPanel()
	{

	}

	@Override
	public void onStart()
	{
		super.onStart();

		if (Constants.DEBUG) Log.d(TAG, "onStart");
	}

	@Override
	public void onStop()
	{
		super.onStop();

		cancelToast();

		if (Constants.DEBUG) Log.d(TAG, "onStop");
	}
	
	protected int openDrmFile(AsyncFileOpenTask task)
	{
		DRMHandler drmHandler = getDrmHandler();
		// Decryption happens only for DRM files when a user is logged in; otherwise the path opens
		// as is.
		if (drmHandler.isDRMFile(mPath) && drmHandler.isLoggedIn())
		{
			try
			{
				DRMFile file = drmHandler.createDRMFile(mPath);
				File dir = getFilesDir();
				dir = new File(dir, "hnc/tmp");

				// The decrypted copy goes to files/hnc/tmp, named after the path with '/' replaced
				// by '.', and mPath then points at it. Example: "/sdcard/a.docx" gives a temp name
				// starting ".sdcard.a.docx-" and ending ".docx".
				mTempFile = File.createTempFile(mPath.replace('/', '.') + "-", getSuffix(mPath), dir);
				mPath = mTempFile.getCanonicalPath();
				
				file.decryptTo(mPath);
				// The open count is lowered only after a successful decryption.
				file.decreaseOpenCount();
			}
			catch (DRMException e)
			{
				if (Constants.DEBUG)
				{
					e.printStackTrace();
					Log.d(TAG, "DRM open exception: " + e);
				}
				// A DRM failure returns code 100, which updateOpenResult maps to the DRM open
				// message.
				return ERROR_DRM_OPEN_EXCEPTION;
			}
			catch (IOException e)
			{
				// An IOException is only logged, and the engine is then asked to open whatever
				// mPath holds.
				if (Constants.DEBUG)
				{
					e.printStackTrace();
				}
			}
		}

		return mLordedorOfficeView.open(mPath, mPassword);
	}

	/**
	 * Prepares and opens the document, checking for cancellation between stages and returning 1
	 * when cancelled. It returns the engine's open code, or a DRM code through openDrmFile.
	 */
	protected int openFile(AsyncFileOpenTask task)
	{
		Resources resources = getResources();
		File directory = getFilesDir();
		
		// Setup runs only while mPath is null; a retry after the password dialog skips straight to
		// the open call.
		if (mPath == null)
		{
			try
			{
				if (task != null && task.isCancelled())
				{
					return 1;
				}

				InputStream iv = resources.openRawResource(R.raw.version);
				// App data is reinstalled when the bundled version resource says it is needed. The
				// version stream is closed and reopened so installAppData reads it from the start,
				// and progress messages let the loading dialog change its text.
				if (LordedorOfficeEngine.needAppDataUpdate(iv, directory))
				{
					if (task != null)
					{
						task.sendMessage(MSG_INSTALL_APPDATA_STARTED);
					}
					if (Constants.DEBUG) Log.d(TAG, "install app data");
					InputStream is = resources.openRawResource(R.raw.data);
					iv.close();
					iv = resources.openRawResource(R.raw.version);
					LordedorOfficeEngine.installAppData(is, iv, directory);
					is.close();
					if (task != null)
					{
						task.sendMessage(MSG_INSTALL_APPDATA_DONE);
					}
				}
				iv.close();

				if (task != null && task.isCancelled())
				{
					return 1;
				}

				// The engine starts with the files directory holding the app data.
				LordedorOfficeEngine.start(directory);

				if (task != null && task.isCancelled())
				{
					return 1;
				}

				Intent intent = getIntent();
				Uri uri = intent.getData();
				if (uri != null)
				{
					// Non-file URIs are copied in 8 KB chunks through the content resolver into a
					// temp file under files/hnc/tmp, with cancellation checked before each write.
					if (!uri.getScheme().equals("file"))
					{
						directory = new File(directory, "hnc/tmp");
						File file = File.createTempFile(uri.toString().replace('/', '.') + "-", getSuffix(), directory);
						InputStream inputStream = getContentResolver().openInputStream(uri);
						OutputStream outputStream = new FileOutputStream(file);
						byte[] bytes = new byte[8192];
						int read = inputStream.read(bytes);

						while (read > 0)
						{
							if (task != null && task.isCancelled())
							{
								inputStream.close();
								outputStream.close();
								return 1;
							}
							
							outputStream.write(bytes, 0, read);
							read = inputStream.read(bytes);
						}

						inputStream.close();
						outputStream.close();
						// A copied document is not local: there is no title name, and bookmarks
						// are hidden.
						mPathForTitle = null;
						mPath = file.getAbsolutePath();
						mIsLocalFile = false;
					}
					else
					{
						// A file URI is opened in place, titled by its file name.
						mPath = uri.getPath();
						File openedFile = new File(mPath);
						mPathForTitle = openedFile.getName();
						// An "offset" extra selects the starting page and overrides the saved
						// history position.
						if (intent.hasExtra("offset"))
						{
							mInitialPositionFromIntent = intent.getIntExtra("offset", -1);
						}
					}
				}
			}
			catch (IOException e)
			{
				// Exceptions during setup are logged, and the method still goes on to the open
				// call below.
				Log.w(TAG, "openFile", e);
				if (Constants.DEBUG) Log.d(TAG, Log.getStackTraceString(e));
			}
			catch (Exception e)
			{
				if (Constants.DEBUG) Log.d(TAG, "openFile: " + Log.getStackTraceString(e));
			}
		}

		if (task != null && task.isCancelled())
		{
			return 1;
		}

		// The DRM resource flag chooses between decrypt-then-open and a direct open.
		return (resources.getBoolean(R.bool.lordedor_viewer_use_drm)) ? openDrmFile(task) : mLordedorOfficeView.open(mPath, mPassword);
	}

	protected String getSuffix()
	{
		// Temp copies of content URIs get this suffix, empty here, so they carry no extension
		// unless a subclass returns one.
		return "";
	}
	
	protected String getSuffix(String path)
	{
		// Returns the text from the last dot, so "/a/b.report.docx" gives ".docx".
		return path.substring(path.lastIndexOf("."));
	}

	private void saveAs(String targetName, String currentFileName)
	{
		// The thread is created first and started later by onSaveAsShowed when the dialog is
		// prepared; this relies on onCreateDialog having assigned mSaveAsProgressDialog.
		mSaveAsThread = new SaveAsThread(targetName, currentFileName, mMessageHandler);
		showDialog(DIALOG_SAVE_AS_PROGRESS);
		File file = new File(targetName);
		mSaveAsProgressDialog.setMessage(file.getName());
	}
	
	protected void saveSeltatecThumbnail()
	{
		if (mLordedorOfficeView != null)
		{
			Uri uri = getIntent().getData();
			File dir = Environment.getExternalStorageDirectory();
			StringBuilder path = new StringBuilder(dir.getAbsolutePath());

			// The thumbnail path mirrors the document's URI path under external storage:
			// "/sdcard/a.docx" gives <external>/.seltatec/file/sdcard/a.docx/thumbnail.png, with a
			// directory named after the document.
			path.append(File.separator).append(".seltatec");
			path.append(File.separator).append("file").append(uri.getPath());

			File parents = new File(path.toString());
			parents.mkdirs();

			path.append(File.separator).append("thumbnail.png");
			if (Constants.DEBUG) Log.d(TAG, "thumbnail: " + path.toString());

			try
			{
				OutputStream stream = new FileOutputStream(path.toString());
				// A 480 by 522 image is written; if the file cannot be written the method returns
				// without a broadcast.
				mLordedorOfficeView.saveThumbnail(stream, 480, 522);
				stream.close();
			}
			catch (FileNotFoundException e)
			{
				return;
			}
			catch (IOException e)
			{
				return;
			}

			Intent saveThumbnailIntent = new Intent();
			saveThumbnailIntent.setAction("com.tf.intent.action.SAVE_THUMBNAIL");
			saveThumbnailIntent.addCategory("com.tf.intent.category.DEFAULT");
			saveThumbnailIntent.setData(uri);
			// The broadcast stays inside this package unless DebugLog reports debugging enabled.
			if (!DebugLog.isDebugEnabled())
			{
				saveThumbnailIntent.setPackage(getPackageName());
			}
			sendBroadcast(saveThumbnailIntent);
		}
	}
	
	final void setupViews()
	{
		String cntxLibName = this.getString(R.string.seltatec_cntx_library_name);
		
		// A native library named in resources is loaded with a "-18" suffix; otherwise the variant
		// for the highest matching API level is chosen, so API 15 loads the "-14" build and
		// anything below 11 loads "-9".
		if(!cntxLibName.isEmpty())
		{
			System.loadLibrary(cntxLibName + "-18");
		}
		else
		{
			if(android.os.Build.VERSION.SDK_INT >= 19)
				System.loadLibrary("hancomgraphics-19");
			else if(android.os.Build.VERSION.SDK_INT >= 18)
				System.loadLibrary("hancomgraphics-18");
			else if(android.os.Build.VERSION.SDK_INT >= 17)
				System.loadLibrary("hancomgraphics-17");
			else if(android.os.Build.VERSION.SDK_INT >= 16)
				System.loadLibrary("hancomgraphics-16");
			else if(android.os.Build.VERSION.SDK_INT >= 14)
				System.loadLibrary("hancomgraphics-14");
			else if(android.os.Build.VERSION.SDK_INT >= 11)
				System.loadLibrary("hancomgraphics-11");
			else
				System.loadLibrary("hancomgraphics-9");
		}
				
		mLordedorOfficeView = new LordedorOfficeEngineView(this);
		mLordedorOfficeView.setOnSingleTapListener(new LordedorOfficeEngineView.OnSingleTapListener()
		{
			@Override
			public boolean onSingleTab(MotionEvent e)
			{
				// A tap toggles full screen only when isFlingStopped returns false, the find panel
				// is hidden, and a search item exists but is collapsed, so without the ICS action
				// bar taps never toggle.
				if (!mLordedorOfficeView.isFlingStopped() && !isFindPanelVisible() && mSearchMenuItem != null && !mSearchMenuItem.isActionViewExpanded())
				{
                    fullScreener.toggleFullScreen();
				}
				return true;
			}
		});
		
		mLordedorOfficeView.setOnPositionChangeListener(new LordedorOfficeEngineView.OnPositionChangeListener()
		{
			@Override
			public void onPositionChanged(LordedorOfficeEngineView view)
			{
				// Scrolling refreshes the bottom panel when it shows, and otherwise the floating
				// page toast.
				if (mIsPanelVisible)
				{
					updateBottomPanel();
				}
				else
				{
					updatePageToast();
				}
			}
		});
		
		mLordedorOfficeView.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Enter with the find panel open runs the next find and returns focus to the find
				// field; false lets the view still handle the key.
				if (mFindPanel.getVisibility() == View.VISIBLE
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_ENTER)
	            {
					findNext();
					mFindEditText.requestFocus();
	            }
				return false;
			}
		});
		
		// No retained instance means a fresh start: open the history, then open the file, going
		// through the DRM agent first when DRM is enabled.
		Object savedInfo = getLastNonConfigurationInstance();
		if (savedInfo == null)
		{
			mHistory = new History(this);
			mHistory.open();
	
			
			if (getResources().getBoolean(R.bool.lordedor_viewer_use_drm))
			{
				DRMHandler drmHandler = getDrmHandler();
				if (drmHandler != null && drmHandler.isAgentInstalled(this))
				{
					// The agent's answer arrives in onActivityResult under
					// ACTIVITY_REQUEST_DRM_AGENT_CHECK, which then opens the file.
					drmHandler.runAgent(this, ACTIVITY_REQUEST_DRM_AGENT_CHECK);
				}
				else
				{
					showToast(R.string.DRM_NOT_FOUND_AGENT, Toast.LENGTH_SHORT);
					finish();
				}
			}
			else
			{
				showDialog(DIALOG_LOADING_DOCUMENT);
				startOpenFile();
			}
		}
		else
		{
			if (Constants.DEBUG) Log.d(TAG, "use keeped info\n");
			// A retained engine is reattached without reopening. mResult is set to 0 so that
			// updateContentView, updateTitle and later lifecycle code treat the document as open.
			KeepedInfo info = (KeepedInfo)savedInfo;
			mLordedorOfficeView.restoreEngine(info.engine);
			mHistory = info.history;
			mPath = info.path;
			mPathForTitle = info.title;
			mIsLocalFile = info.isLocalFile;	
			mResult = 0;
			updateContentView();
			updateTitle();
		}
		
		// The find panel is wired up on both paths, after the view and history exist.
		setupFindPanel();

		{
			mSeekBar = (SeekBar)findViewById(R.id.seek_bar);
			// A fine scale of 100000 steps maps the engine's fractional position to the bar.
			mSeekBar.setMax(100000);
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{		 
	            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser)
	            {
					if (fromUser)
					{
						// Only user drags move the document: progress 25000 gives position 0.25;
						// programmatic updates just refresh the page text.
						float position = (float)progress / bar.getMax();
						mLordedorOfficeView.setPosition(position);
					}
					updateCurrentPageText();
	            }

				public void onStartTrackingTouch(SeekBar bar)
				{	
				}

				public void onStopTrackingTouch(SeekBar bar)
				{
				}
			});	
			
			mCurrentPage = (TextView) findViewById(R.id.current_page);
		}
	}
	
	private void setupToasts()
	{
		// One shared warning toast; showToast replaces its text, so a new message supersedes the
		// old one.
		mWarningToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		
		// Without an action bar, the page toast offset depends on the screen density
		int offset = AndroidUtils.dipToPixels(this, 10);
		// Without an action bar the vertical offset is a fixed pixel value by density (24 low, 32
		// medium, 48 high); other densities, and any action bar, keep 10 dp.
		if (getActionBar() == null)
		{
			DisplayMetrics metrics = new DisplayMetrics();
			((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
			switch (metrics.densityDpi)
			{
				case DisplayMetrics.DENSITY_LOW:
					offset = 24;
					break;
					
				case DisplayMetrics.DENSITY_MEDIUM:
					offset = 32;
					break;

				case DisplayMetrics.DENSITY_HIGH:
					offset = 48;
					break;
			}
		}

		mPageToastXoffset = AndroidUtils.dipToPixels(this, 10);
		mPageToastYoffset = offset;

		mPageToast = CancelableToast.makeText(this, "", 1000);
		// The page toast sits at the top corner opposite the reading direction: left for
		// right-to-left, right otherwise.
		if (mIsRTL)
		{
			mPageToast.setGravity(Gravity.TOP | Gravity.LEFT, mPageToastXoffset, mPageToastYoffset);
		}
		else
		{
			mPageToast.setGravity(Gravity.TOP | Gravity.RIGHT, mPageToastXoffset, mPageToastYoffset);
		}
	}

	protected void showToast(int resId, int duration)
	{
		mWarningToast.setText(resId);
		mWarningToast.setDuration(duration);
		mWarningToast.show();
	}

	protected void startCloseFile()
	{
		// Debug mode closes synchronously on the main thread; otherwise AsyncFileCloseTask does
		// it.
		if (ENABLE_DEBUG)
		{
			closeFile();
		}
		else
		{
			asyncCloseFile();
		}
	}
	
	protected void startOpenFile()
	{
		// Debug mode opens through syncOpenFile on the main thread; otherwise AsyncFileOpenTask
		// does it.
		if (ENABLE_DEBUG)
		{
			syncOpenFile();
		}
		else
		{
			asyncOpenFile();
		}
	}
	
	final int closeFile()
	{
		// The history, then the view, then the engine are released in that order, and the fields
		// are cleared so later code sees no open document.
		mHistory.close();
		mLordedorOfficeView.close();
		mLordedorOfficeView.destroy();
		LordedorOfficeEngine.finish();
		mLordedorOfficeView = null;
		mPath = null;

		mHistory = null;

		// A DRM temp copy is removed; a failure to delete is ignored.
		if (mTempFile != null)
		{
			try
			{
				mTempFile.delete();
			}
			catch (Exception e)
			{
			}
		}
		
		return 0;
	}
	
	private DRMHandler getDrmHandler()
	{
		// The handler comes from DRMHandler.getInstance with the license key string resource.
		String licenseKey = getString(R.string.drm_license_key);
		return DRMHandler.getInstance(licenseKey);
	}
	
	protected void syncOpenFile()
	{
		// The open is posted 200 ms later, so the loading dialog shown here can be drawn before
		// openFile blocks the main thread.
		showDialog(DIALOG_LOADING_DOCUMENT);
		mHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				AndroidUtils.acquireWakeLock(mWakeLock);
				mResult = openFile(null);
				dismissDialog(DIALOG_LOADING_DOCUMENT);
				mLoadingProgressDialog = null;
				updateOpenResult();   
				AndroidUtils.releaseWakeLock(mWakeLock);
			}
		}, 200);
	}

	protected void updateBottomPanel()
	{
		updateSeekBar();
		updateCurrentPageText();
	}
	
	protected void updateCurrentPageText()
	{
		if (mLordedorOfficeView != null)
		{
			int current = mLordedorOfficeView.getCurrentPage();
			int total = mLordedorOfficeView.getNumberOfPages();
			// The engine page is zero-based: current 4 of 12 shows "5/12".
			String text = String.format("%d/%d", current + 1, total);
			mCurrentPage.setText(text);
		}
	}
	
	private void updateContentView()
	{
		if (Constants.DEBUG) Log.d(TAG, "updateContentView");
		
		// A start page from the intent wins; otherwise the position saved in history is restored,
		// 0 for a new file.
		if (mInitialPositionFromIntent >= 0)
		{
			Log.d(TAG, "initial position: " + mInitialPositionFromIntent);
			mLordedorOfficeView.setCurrentPage(mInitialPositionFromIntent);
		}
		else
		{
			float position = mHistory.getFilePosition(mPath);
			mLordedorOfficeView.setPosition(position);
		}
		LinearLayout container = (LinearLayout)findViewById(R.id.container);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		params.weight = 1;
		// The view is inserted first in the container with weight 1, so it takes the free height
		// above other children.
		container.addView(mLordedorOfficeView, 0, params);
		
		// removeDialog, unlike dismiss, discards the dialog so onCreateDialog builds a new one
		// next time.
		removeDialog(DIALOG_LOADING_DOCUMENT);
		mLoadingProgressDialog = null;
	}
	
	protected void updateOpenResult()
	{
		// Zero means success: the view is shown, titled and the onOpenFile hook runs.
		if (0 == mResult)
		{
			updateContentView();
			updateTitle();
			onOpenFile();
		}
		else
		{
			if (Constants.DEBUG) Log.d(TAG, "error code: " + mResult);
			// Code 11 without a password opens the password dialog; after a password was entered,
			// a second 11 ends with the open-error message.
			if (mPassword == null && mResult == 11)
			{
				showDialog(DIALOG_PASSWORD);
			}
			else
			{
				// The activity finishes and the error toast is still shown. Unlisted codes,
				// including 1 from a cancelled setup, give the unknown-error text after the common
				// head.
				finish();
				String message = getResources().getString(R.string.MSG_FILE_ERROR_HEAD);
				int resId = R.string.MSG_FILE_ERROR_UNKNOWN;
				if (mResult == 2)
				{
					resId = R.string.MSG_FILE_ERROR_CORRUPT;
				}
				else if (mResult == 3)
				{
					resId = R.string.MSG_FILE_ERROR_DEFONT;
				}
				else if (mResult == 4)
				{
					resId = R.string.MSG_FILE_ERROR_NO_DOC;
				}
				else if (mResult == 6)
				{
					resId = R.string.MSG_FILE_ERROR_OPEN;
				}
				else if (mResult == 8)
				{
					resId = R.string.MSG_FILE_ERROR_NEED_PASSWORD;
				}
				else if (mResult == 9)
				{
					resId = R.string.MSG_FILE_ERROR_TOO_BIG;
				}
				else if (mResult == 10)
				{
					resId = R.string.MSG_FILE_ERROR_TOO_BIG;
				}
				else if (mResult == 11)
				{
					resId = R.string.MSG_FILE_ERROR_OPEN;
				}
				else if (mResult == 12)
				{
					resId = R.string.init_fail;
				}
				else if (mResult == ERROR_DRM_OPEN_EXCEPTION)
				{
					resId = R.string.DRM_OPEN_EXCEPTION;
				}
				else if (mResult == ERROR_DRM_OPEN_COUNT_EXCEEDED)
				{
					resId = R.string.DRM_OPEN_COUNT_EXCEEDED;
				}
				else if (mResult == ERROR_DRM_PRINT_COUNT_EXCEEDED)
				{
					resId = R.string.DRM_PRINT_COUNT_EXCEEDED;
				}
				else if (mResult == ERROR_DRM_LICENSE_EXPIRED)
				{
					resId = R.string.DRM_LICENSE_EXPIRED;
				}
				message += getResources().getString(resId);
				Toast.makeText(this, message, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	protected void updatePageToast()
	{
		// While the view is scaling the page toast is hidden instead of updated.
		if (mLordedorOfficeView.isOnScale())
		{
			mPageToast.toast.cancel();
		}
		else
		{
			int current = mLordedorOfficeView.getCurrentPage();
			int total = mLordedorOfficeView.getNumberOfPages();
			if (mIsRTL)
			{
				// Right-to-left text puts the total first: page 3 of 10 reads "10/3".
				mPageToast.setText(String.format("%d/%d", total, current + 1));
			}
			else
			{
				mPageToast.setText(String.format("%d/%d", current + 1, total));
			}
			mPageToast.show();
		}
	}
	
	protected void updateSeekBar()
	{
		if (mLordedorOfficeView != null)
		{
			// Example: position 0.4 with max 100000 sets progress 40000.
			int progress = (int)(mSeekBar.getMax() * mLordedorOfficeView.getPosition());
			mSeekBar.setProgress(progress);
		}
	}
	
	private void updateTitle()
	{	
		String title;
		if (mPathForTitle != null)
		{
			title = mPathForTitle;
		}
		else
		{
			// Without a file name, such as for a copied content URI, an app string is used as the
			// title.
			title = getString(R.string.home_about_this_app);
		}
		((TextView) findViewById(R.id.title)).setText(title);
		
		// On API 14 and later with the ICS action bar, the action bar title is set as well as the
		// layout's title view.
		if (Build.VERSION.SDK_INT >= 14 && getResources().getBoolean(R.bool.seltatec_use_ics_actionbar))
		{
			getActionBar().setDisplayShowTitleEnabled(true);
			getActionBar().setTitle(title);
		}
	}
	
	public boolean getPreviewMode()
	{	
		boolean isPreview = false;
		Intent intent = getIntent();
		if (intent != null)
		{
			String action = intent.getAction();
			// Preview mode is chosen only by the intent's action string.
			if (action != null && action.equals("com.tf.intent.action.PREVIEW"))
			{
				isPreview = true;
			}
		}
		
		return isPreview;
	}
	
	protected void waitForDebugger()
	{
		// The JNI library is loaded before the dialog, so a debugger can attach to native code
		// while the dialog waits.
		LordedorOfficeEngine.loadJni();
		showDialog(DIALOG_WAIT_FOR_DEBUGGER);
	}

	public void setRearCallback() 
	{
		// When the resource enables it, a rear-touch callback is installed through reflection; if
		// the Window class lacks these members, the exception is swallowed and nothing is
		// installed.
		if (getResources().getBoolean(R.bool.seltatec_support_rear_callback))
		{
			try
			{
				// Window.setRearCallback is looked up by reflection
				Class<?> windowClass = Class.forName("android.view.Window");
				Class<?> callbackClass = Class.forName("android.view.Window$RearCallback");
				Object o = createCallbackInstance(callbackClass);
				Method setRearCallback = windowClass.getMethod("setRearCallback", new Class[] { callbackClass });
				setRearCallback.invoke(getWindow(), new Object[] { o });

			} catch (Exception e){}
		}
	}

	public Object createCallbackInstance(Class cls)
	{
		// A dynamic proxy implements the callback interface and routes each call by method name to
		// the matching rear handler of the engine view, boxing the boolean result.
		Object proxy = Proxy.newProxyInstance(cls.getClassLoader(), new Class[] { cls }, new InvocationHandler()
		{

			@Override
			public Object invoke(Object proxy, Method m, Object args[])
			{
				String s = m.getName();
				Boolean result;
				if (s.equals("onRearTouchEvent"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearTouchEvent(args[0]));
				}
				else if (s.equals("onFlingLeft"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearFlingLeft(args[0], args[1], args[2]));
				}
				else if (s.equals("onFlingRight"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearFlingRight(args[0], args[1], args[2]));
				}
				else if (s.equals("onFlingUp"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearFlingUp(args[0], args[1], args[2]));
				}
				else if (s.equals("onFlingDown"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearFlingDown(args[0], args[1], args[2]));
				}
				else if (s.equals("onTouchDown"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearTouchDown(args[0]));
				}
				else if (s.equals("onTouchUp"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearTouchUp(args[0]));
				}
				else if (s.equals("onDoubleTap"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearDoubleTap(args[0]));
				}
				else if (s.equals("onLongPress"))
				{
					// Long presses are forwarded, but false is always returned for them.
					mLordedorOfficeView.onRearLongPress(args[0]);
					result = Boolean.valueOf(false);
				}
				else if (s.equals("onLongPressWithGyroscope"))
				{
					mLordedorOfficeView.onRearLongPressWithGyroscope(args[0]);
					result = Boolean.valueOf(false);
				}
				else if (s.equals("onScratchEvent"))
				{
					result = Boolean.valueOf(mLordedorOfficeView.onRearScratchEvent(args[0], args[1]));
				}
				else
				{
					// Any other method name returns false.
					result = Boolean.valueOf(false);
				}
				return result;
			}
		});
		
		return proxy;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		// The optional listener sees each key event first; if it returns true the event is
		// consumed, otherwise normal dispatch runs.
		return (mHncActivityListener != null && mHncActivityListener.dispatchKeyEvent(e)) ? true : super.dispatchKeyEvent(e);
	}

	/**
	 * SQLite store of the last reading position per path, in a database and table both named
	 * "history" at schema version 1. open must run before the other calls, because they use the
	 * database handle it sets.
	 */
	class History extends SQLiteOpenHelper
	{
		private static final String TABLE_NAME = "history";
		private static final int MAX_ITEM = 1000;
		
		private SQLiteDatabase mDatabase = null;
		
		History(Context context)
		{
			super(context, TABLE_NAME, null, 1);
		}
		
		public void addFilePosition(String path, float position)
		{	
			try
			{
				// Because path is UNIQUE, INSERT OR REPLACE keeps one row per path, and each save
				// gets a fresh time.
				mDatabase.execSQL("INSERT OR REPLACE INTO " + TABLE_NAME +
						" VALUES(?, ?, CURRENT_TIMESTAMP);", new Object[] { path, position });
				// Prunes rows older than the 1001st newest time. With 1005 rows of distinct times,
				// four are deleted; with 1000 or fewer, the subquery yields NULL and nothing is
				// deleted.
				mDatabase.execSQL("DELETE FROM " + TABLE_NAME + " WHERE time < (SELECT time FROM " + 
						TABLE_NAME + " ORDER BY time DESC LIMIT 1 OFFSET " + MAX_ITEM + ");");
			}
			catch (SQLException e)
			{
				if (Constants.DEBUG) Log.d(TAG, "SQL error");
			}
		}
		
		@Override
		public void close()
		{
			// Closes only the handle from open, so open must come first.
			mDatabase.close();
		}
		
		public float getFilePosition(String path)
		{		
			// A path with no saved row returns 0, the start of the document.
			float position = 0f;	
			
			String columns[] = new String[]{"position"};
			String selection = "path = ?";

			Cursor cursor = mDatabase.query(TABLE_NAME, columns, selection, new String[] { String.valueOf(path) }, null, null, null);    	
	  
			if (cursor.moveToFirst())
			{
				position = cursor.getFloat(cursor.getColumnIndex("position"));
			}
			
			cursor.close();
			return position;
		}
		
		@Override
		public void onCreate(SQLiteDatabase db)
		{
			try
			{
				// path is UNIQUE so INSERT OR REPLACE in addFilePosition can overwrite an existing
				// row.
				db.execSQL("CREATE TABLE " + TABLE_NAME  + " (path TEXT UNIQUE, position FLOAT, time INTEGER);");
			}
			catch (SQLException e)
			{
				if (Constants.DEBUG) Log.d(TAG, "Cannot create history db\n");
			}
		}
		
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}

		public void open()
		{
			mDatabase = getWritableDatabase();
		}
	}

	/**
	 * Relays save-as and install messages from worker threads to the activity callbacks on the
	 * looper it was created on.
	 */
	class MessageHandler extends Handler
	{
		MessageHandler()
		{
			super();
		}
		
		@Override
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				case MSG_SAVE_AS_START:
				{
					onSaveAsStart(message.arg1);
					break;
				}
					
				case MSG_SAVE_AS_PROGRESS:
				{
					onSaveAsProgress(message.arg1);
					break;
				}

				case MSG_SAVE_AS_DONE:
				{
					onSaveAsDone(message.arg1);
					break;
				}
					
				case MSG_INSTALL_APPDATA_STARTED:
				{
					onInstallAppDataStart();
					break;
				}
					
				case MSG_INSTALL_APPDATA_DONE:
				{
					onInstallAppDataDone();
					break;
				}	
			}
		}

		public void installAppDataDone()
		{
			// Each helper wraps one code, and the value in arg1 where there is one, in a message
			// for handleMessage.
			Message message = new Message();
			message.what = MSG_INSTALL_APPDATA_DONE;
			sendMessage(message);
		}

		public void installAppDataStart()
		{
			Message message = new Message();
			message.what = MSG_INSTALL_APPDATA_STARTED;
			sendMessage(message);
		}

		public void saveAsDone(int progress)
		{
			Message message = new Message();
			message.what = MSG_SAVE_AS_DONE;
			message.arg1 = progress;
			sendMessage(message);
		}
	    
		public void saveAsProgress(int progress)
		{
			Message message = new Message();
			message.what = MSG_SAVE_AS_PROGRESS;
			message.arg1 = progress;
			sendMessage(message);
		}
	    
		public void saveAsStart(int max)
		{
			Message message = new Message();
			message.what = MSG_SAVE_AS_START;
			message.arg1 = max;
			sendMessage(message);
		}
	}

	/**
	 * Copies a file to a target path in 4 KB chunks, posting start, percentage and done messages,
	 * and deletes the partial target when cancelled.
	 */
	class SaveAsThread extends Thread
	{
		private String mDest;
		private String mSrc;
		private MessageHandler mHandler;
		private boolean mIsCanceled;
	    
		SaveAsThread(String dest, String src, MessageHandler handler)
		{
			super();
			mDest = dest;
			mSrc = src;
			mHandler = handler;
			mIsCanceled = false;
		}
		
		/**
		 * Synchronized so a cancel from the main thread is seen by the copy loop.
		 */
		private synchronized boolean isCanceled()
		{
			return mIsCanceled;
		}
		
		public synchronized void cancel()
		{
			mIsCanceled = true;
		}

		@Override
		public void run()
		{  
			try
			{
				File file = new File(mSrc);
				long length = file.length();
				byte[] buffer = new byte[4096];
				InputStream inputStream = new FileInputStream(mSrc);
				OutputStream outputStream = new FileOutputStream(mDest);
				long read = 0;

				mHandler.saveAsStart(0);

				while (true)
				{
					int k = inputStream.read(buffer);
					if (k <= 0)
					{
						break;
					}
					else
					{
						outputStream.write(buffer, 0, k);
					}

					read += k;
					// Percent of the source length copied so far: 4096 bytes of 8192 gives 50.
					int progress = (int)(100 * read / length);

					mHandler.saveAsProgress(progress);

					// Cancellation is checked after each written chunk, and the partial target is
					// deleted before returning, with no done message.
					if (isCanceled())
					{
						file = new File(mDest);
						file.delete();
						if (Constants.DEBUG) Log.d(TAG, "save as process canceled\n");
						return;
					}
				}

				inputStream.close();
				outputStream.close();
				// The done message is sent only after a full copy; exceptions end the thread
				// silently without one.
				mHandler.saveAsDone(100);
			}
			catch (IOException e) {}
			catch (SecurityException e) {}
			catch (IndexOutOfBoundsException e) {}
		}
	}

	/**
	 * Runs openFile off the main thread, with the wake lock held and the title-bar spinner shown
	 * from onPreExecute to onPostExecute.
	 */
	class AsyncFileOpenTask extends AsyncTask<Void, Integer, Integer>
	{
		AsyncFileOpenTask()
		{
		}
		
		@Override
		protected Integer doInBackground(Void... e)
		{ 	
			return openFile(this);
		}
		
		@Override    
		protected void onPostExecute(Integer result)
		{
			if (Constants.DEBUG) Log.d(TAG, "AsyncFileOpenTask.onPostExecute");
			// Runs on the main thread after success or failure; clearing mFileOpenTask lets back
			// presses work again.
			mResult = result;
			updateOpenResult();
			mFileOpenTask = null;
	    	AndroidUtils.releaseWakeLock(mWakeLock);
	    	setProgressBarIndeterminateVisibility(false);
		}
		
		@Override 
		protected void onPreExecute()
		{
			AndroidUtils.acquireWakeLock(mWakeLock);
			setProgressBarIndeterminateVisibility(true);
		}
		
		@Override
		protected void onProgressUpdate(Integer... e)
		{
			// Progress values carry the install message codes, so the loading dialog text changes
			// on the main thread.
			if (e.length != 0)
			{
				switch (e[0])
				{
					case MSG_INSTALL_APPDATA_STARTED:
						onInstallAppDataStart();
						break;
					case MSG_INSTALL_APPDATA_DONE:
						onInstallAppDataDone();
						break;
				}
			}
		}
		
		public void sendMessage(int what)
	    {
	        // Called from openFile on the background thread; publishProgress delivers the code to
	        // onProgressUpdate on the main thread.
	        publishProgress(new Integer[]{what});
	    }
	}

	/**
	 * Runs closeFile off the main thread; its result and progress are ignored.
	 */
	class AsyncFileCloseTask extends AsyncTask<Void, Integer, Integer>
	{
		AsyncFileCloseTask()
		{
		}
		
		@Override
		protected Integer doInBackground(Void... e)
		{ 	
			return closeFile();
		}

		@Override    
		protected void onPostExecute(Integer result)
		{		
		}
		
		@Override
		protected void onProgressUpdate(Integer... e)
		{
		}
	}
}
