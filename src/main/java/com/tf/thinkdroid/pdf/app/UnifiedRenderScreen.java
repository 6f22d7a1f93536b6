/*
 * Activity that shows a document in a RenderView and adds menus, sharing and an about dialog on
 * top of RenderScreen. onCreate builds the helper from ALCHelperFactory with the page-turn
 * handler, and every later lifecycle, touch and result callback forwards to it. The preview action
 * turns the menu into a single OK item that returns the launching intent. Sharing goes either
 * through shareAsFile, which saves modified annotations into a copy first, or through
 * ShareOptionsDialog and SendAsImagesTask. executeFling converts fling velocities into the same
 * page-turn messages the helper sends.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.tf.base.DebugLog;
import com.tf.thinkdroid.common.dialog.ShareOptionsDialog;
import com.tf.thinkdroid.common.helper.ALCHelperFactory;
import com.tf.thinkdroid.common.helper.AbstractALCHelper;
import com.tf.thinkdroid.common.util.IntentUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class UnifiedRenderScreen extends RenderScreen {
	
	/**
	 * Set only in onCreate from the launching action; it switches both menu callbacks and the
	 * handling of item 1.
	 */
	private boolean previewMode = false;
	RenderView renderView = null;
	/**
	 * Created in onCreate; the callbacks below dereference it, so they must not run before
	 * onCreate.
	 */
	private AbstractALCHelper helper = null;
	/**
	 * Set while building the options menu and read again in onPrepareOptionsMenu to keep the
	 * bookmark and recent items hidden.
	 */
	private boolean hasCollectionMenu = false;
	
	/**
	 * Receives page-turn messages from executeFling and from the helper, which is handed this
	 * handler in onCreate.
	 */
	private Handler handler = new UnifiedRenderScreen$4(this);
	
	@Override
	public void finish() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "finish");
		}
		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		helper.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onBackPressed");
		}
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		renderView = (RenderView)findViewById(R.id.renderView);
		
		// Check preview
		 if ("com.tf.intent.action.PREVIEW".equalsIgnoreCase(intent.getAction())) {
			 previewMode = true;
		 }
		 
		getActionBar().setDisplayShowTitleEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(false);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setHomeButtonEnabled(false);
		
		// The helper gets the handler so its own events can turn pages through the same messages.
		helper = ALCHelperFactory.get(this, handler);
		helper.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Preview Mode
		 if (previewMode) {
	        	MenuItem item = menu.add(Menu.NONE, 1, Menu.NONE, R.string.as_common_ok);
	        	item.setIcon(R.drawable.as_ic_menu_ok);
	        	item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	     } else {
	    	 // Normal Mode
			super.onCreateOptionsMenu(menu);

			// The collection item appears only when the launching intent asks for it and the
			// action of its collection_menu_intent resolves to an activity inside this package.
			boolean addCollectionMenu = getIntent().getBooleanExtra(
					"add_collection_menu", false);

			if (addCollectionMenu) {
				hasCollectionMenu = true;
				Intent intentInfo = ((Intent) getIntent()
						.getExtras()
						.get("collection_menu_intent"));

				if (intentInfo != null) {
					String actionName = intentInfo.getAction();

					// Check Intent Handler
					Intent intent = new Intent(actionName);
					intent.setPackage(getPackageName());

					PackageManager pm = getPackageManager();
					// The first match supplies the icon, the label and the explicit component for
					// the item.
					List<ResolveInfo> list = pm.queryIntentActivities(intent,
							0);

					if (list.size() > 0) {
						ResolveInfo rInfo = list.get(0);

						Drawable icon = rInfo.activityInfo.loadIcon(pm);
						String label = (String) rInfo.activityInfo
								.loadLabel(pm);

						MenuItem collectionMenuItem = menu.add(Menu.NONE, R.id.collection_screen_menu, Menu.NONE, label);
						collectionMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
						collectionMenuItem.setIcon(icon);

						// Pinning the component and dropping URI grant flags makes the item launch
						// exactly the resolved activity without passing on read or write grants.
						intentInfo.setComponent(new ComponentName(rInfo.activityInfo.packageName, rInfo.activityInfo.name));
						clearUriGrantFlags(intentInfo);
						collectionMenuItem.setIntent(intentInfo);
					}
				}
			}

			if (hasCollectionMenu) {
				menu.findItem(R.id.doc_bookmark).setVisible(false);
				menu.findItem(R.id.doc_recent).setVisible(false);
			}

			// Share and help are hidden and about is shown; each lookup is null-checked so a menu
			// without that item is left alone.
			if (menu.findItem(R.id.share_menu) != null) {
				menu.findItem(R.id.share_menu).setVisible(false);
			}
			
			if (menu.findItem(R.id.help_menu) != null) {
				menu.findItem(R.id.help_menu).setVisible(false);
			}
			
			if (menu.findItem(R.id.about_menu) != null) {
				menu.findItem(R.id.about_menu).setVisible(true);
			}
	     }
		
		return true;
	}
	
	@Override
	protected void onDestroy() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onDestory");
		}
		super.onDestroy();
		helper.onDestory();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		int id = item.getItemId();
		
		// Only preview mode owns id 1; in normal mode the same id falls through to the checks
		// below.
		if (previewMode && id == 1) {
			Intent intent = getIntent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			if (item.getItemId() == android.R.id.home) {
				// Home Button
				return retval;
			} else if (id == R.id.collection_screen_menu) {
				IntentUtils.startActivitySafely(this, item.getIntent());
			} else if (id ==  R.id.collection_tab_menu){
				IntentUtils.startActivitySafely(this, item.getIntent());
				
			} else if (id ==  R.id.overflow_menu) {
				// Overflow opens a two-item chooser: index 0 shares the file, and any other index
				// opens the image options.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.as_common_send);
				
				String shareItems[] = null;
				shareItems = new String[] {
					getString(R.string.as_common_file), // Share as a File
					getString(R.string.as_common_image) // Share as Images
				};
				builder.setItems(shareItems, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) { // Share as a File
							shareAsFile();
						} else {
							// Share as Image
							showShareAsImageDialog();
						}
					}
				});
				
				AlertDialog dialog = builder.create();
				dialog.show();
				
				retval = true;
			} else if (id == R.id.about_menu || id == R.id.help_menu) {
				// About and help both open the same about intent.
				Intent intent = IntentUtils.getAboutIntent(this);
				IntentUtils.startActivitySafely(this, intent);
			} else {
				retval = super.onOptionsItemSelected(item);
			}
		}
		
		return retval;
	}
	
	@Override
	protected void onPause() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onPause");
		}
		super.onPause();
		helper.onPause();
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// A nested EXTRA_INTENT is launched 500 ms after creation. This happens only when
		// IntentUtils reports it as an exported activity, and only after its URI grant flags are
		// removed.
		Bundle extras = getIntent().getExtras();
		
		if (extras != null) {
			final Intent intent = (Intent)extras.get(Intent.EXTRA_INTENT);
			if (intent != null && IntentUtils.isExportedActivity(this, intent)) {
				clearUriGrantFlags(intent);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						startActivity(intent);
					}
				},500);
			}
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Preview Mode
		 if (!previewMode) {
		// Normal Mode
			super.onPrepareOptionsMenu(menu);
			// The same visibility rules are re-applied after the super call on every prepare, and
			// the repair item is hidden too.
			if (hasCollectionMenu) {
				menu.findItem(R.id.doc_bookmark).setVisible(false);
				menu.findItem(R.id.doc_recent).setVisible(false);
			}
		
			if (menu.findItem(R.id.share_menu) != null) {
				menu.findItem(R.id.share_menu).setVisible(false);
			}
			
			if (menu.findItem(R.id.help_menu) != null) {
				menu.findItem(R.id.help_menu).setVisible(false);
			}

			if (menu.findItem(R.id.about_menu) != null) {
				menu.findItem(R.id.about_menu).setVisible(true);
			}

			MenuItem repairItem = menu.findItem(R.id.repair_menu);
			if (repairItem != null) {
				repairItem.setVisible(false);
			}
		 }
		
		return true;
	}

	
	@Override
	protected void onResume() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onResume");
		}
		super.onResume();
		helper.onResume();
	}

	@Override
	protected void onStop() {
		if (DebugLog.isDebugEnabled()) {
			Log.d("UnifiedRenderScreen", "onStop");
		}
		super.onStop();
		helper.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The helper sees every touch first; its result is ignored, and the base class decides the
		// return value.
		helper.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		helper.onWindowFocusChanged(hasFocus);
	}
	

	/**
	 * Builds the about dialog from the as_about layout: the app name goes in the title, along with
	 * the package versionName, the license text and the restyled term links.
	 */
	public void showAboutDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.as_about);
        
        TextView titleView = (TextView)dialog.findViewById(R.id.title);
        titleView.setText(String.format(getString(R.string.as_about_title), getString(R.string.as_cpdf_app_name)));
        TextView versionView = (TextView) dialog.findViewById(R.id.version);
        
        try {
        	PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionView.setText(packageInfo.versionName);
		} catch (NameNotFoundException e) {
			// If the package lookup fails, the version view keeps its layout text.
			e.printStackTrace();
		}
        
        List<TextView> link = new ArrayList<TextView>();
        ViewGroup termsLayout;
        TextView termsView;
        
        TextView copyrightView = (TextView) dialog.findViewById(R.id.copy_right);
        StringBuffer sb = new StringBuffer();
        
        try {	// license file in the app's private storage
			FileInputStream fis = openFileInput("license");
			int ch;
			while((ch = fis.read()) != -1 )
				sb.append((char) ch);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        
        copyrightView.setText(sb.toString());     
        termsLayout = (ViewGroup) dialog.findViewById(R.id.terms_layout);
        // Every child of terms_layout is treated as a TextView. Any child whose text differs from
        // the licensing terms string has its links restyled without underline, so the licensing
        // terms link keeps its original span.
        for (int i = 0; i < termsLayout.getChildCount(); i++) {
        	link.add((TextView) termsLayout.getChildAt(i));
        	termsView = (TextView) termsLayout.getChildAt(i);
        	// every link except the licensing terms gets the style without underline
        	if (termsView != null && !termsView.getText().equals(getString(R.string.as_licensing_terms))) 
        		applyLinkStyle(termsView, false);
		}
        
		dialog.show();
	}
	
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
		// A save-as request inherits all extras of the intent that opened this screen.
		if ("com.tf.intent.action.SAVE_AS".equals(intent.getAction())) {
			Intent currentIntent = getIntent();
			if (currentIntent != null) {
				Bundle bundle = currentIntent.getExtras();
				if (bundle != null) {
					intent.putExtras(bundle);
				}
			}
		}

		// When nothing resolves the intent, a toast replaces the launch and no result arrives for
		// requestCode.
		if (intent.resolveActivity(getPackageManager()) != null) {
			super.startActivityForResult(intent, requestCode);
		} else {
			Toast.makeText(this, R.string.as_error_share_unsupported, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Requires the view's text to be a SpannableString. Each URLSpan is replaced at the same start
	 * and end by the local subclass chosen by underline, keeping its URL. The span array is read
	 * before the loop, so new spans are not visited again, and LinkMovementMethod makes the links
	 * respond to taps.
	 */
	final static private void applyLinkStyle(TextView textV, boolean underline) {
		if (textV != null) {
			textV.setMovementMethod(LinkMovementMethod.getInstance());
			SpannableString strBuffer = (SpannableString) textV.getText();
			URLSpan spans[] = strBuffer.getSpans(0, strBuffer.length(), URLSpan.class);
			for (URLSpan urlSpan : spans) {
				int start = strBuffer.getSpanStart(urlSpan);
				int end = strBuffer.getSpanEnd(urlSpan);
				strBuffer.removeSpan(urlSpan);
				strBuffer.setSpan(underline ? new UnifiedRenderScreen$URLSpanUnderline(urlSpan.getURL()) : new UnifiedRenderScreen$URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
			}
			// Setting the text again makes the view use the replaced spans.
			textV.setText(strBuffer);
		}
	}

	/**
	 * Shares the document as a file. Modified annotations are first saved
	 * into a temporary copy on external storage.
	 */
	private void shareAsFile() {
		Uri shareUri = null;
		RenderState renderState = renderView.getRenderState();
		Uri fileUri = Uri.fromFile(new File(renderState.filePath));
		// There are three outcomes. Unsaved annotations are written into a fresh copy and the copy
		// is shared. A restricted document without changes only shows a toast. Otherwise the
		// original file itself is shared.
		if (renderState.modifiedAnnots != null) {
			if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
				try {
					File destFile = copyUriToFile(fileUri, renderState.docName);
					// The copy is made first so the annotations are saved into it rather than into
					// the original.
					renderView.saveModifiedAnnots(destFile.getPath(), true, false);
					shareUri = Uri.fromFile(destFile);
				} catch (Exception e) {
					AppUtils.showToast(this, com.tf.thinkdroid.amlite.R.string.tfp_err_operation_failed, false);
				}
			} else {
				AppUtils.showToast(this, com.tf.thinkdroid.amlite.R.string.tfp_err_send_storage, false);
			}
		} else if (renderState.document.hasRestrictedAccess()) {
			AppUtils.showToast(this, com.tf.thinkdroid.amlite.R.string.tfp_save_to_continue, false);
		} else {
			shareUri = fileUri;
		}
		if (shareUri != null) {
			IntentUtils.startActivitySafely(this, IntentUtils.createShareFileIntent(this, shareUri, renderState.docName));
		}
	}

	private static void clearUriGrantFlags(Intent intent) {
		// Only the read and write grant bits are cleared; for example, READ plus NEW_TASK becomes
		// NEW_TASK.
		intent.setFlags(intent.getFlags()
				& ~(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
	}

	private void showShareAsImageDialog() {
		ShareOptionsDialog dlg = new ShareOptionsDialog(this);
		// The listener maps the chosen type and quality onto a SendAsImagesTask.
		dlg.setOkListener(new UnifiedRenderScreen$3(this));
		dlg.show();
	}
	
	/**
	 * Copies the content behind extUri into a new file created by FileOps under extName and
	 * returns that file; IO errors propagate to the caller.
	 */
	private File copyUriToFile(Uri extUri, String extName) throws IOException {
		InputStream is = getContentResolver().openInputStream(extUri);
		File destFile = FileOps.createFile(this, extName);
		
		FileOutputStream os = new FileOutputStream(destFile);

		// Uses a 16 KiB buffer; only the count just read is written, so the last short chunk is
		// copied exactly.
		byte[] data = new byte[1024 * 16];
		int read;
		while ((read = is.read(data)) != -1) {
			os.write(data, 0, read);
		}

		os.close();
		is.close();

		return destFile;
	}


	/**
	 * A fling on the rear touch pad is handled as the matching motion message: right to left (2)
	 * or top to bottom (4) turns to the next page, left to right (1) or bottom to top (3) back.
	 */
	boolean executeFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
		// Returns false until the document has loaded.
		if (renderView == null || renderView.getRenderState() == null || !renderView.getRenderState().loaded) {
			return false;
		}
		// Ties count as horizontal. For example, velocityX -800 and velocityY 300 is horizontal
		// with negative X, giving message 2. velocityX 100 and velocityY -900 is vertical with
		// negative Y, giving message 3.
		boolean horizontal = Math.abs(velocityX) >= Math.abs(velocityY);
		int what = horizontal ? (velocityX < 0 ? 2 : 1) : (velocityY < 0 ? 3 : 4);
		handler.sendEmptyMessage(what);
		// Returns true even when the handler will not turn the page, such as on the first or last
		// page.
		return true;
	}
}
