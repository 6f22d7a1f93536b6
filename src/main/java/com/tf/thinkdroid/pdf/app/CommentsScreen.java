/*
 * Lists the visible annotations of the open PDF and lets the user jump to, edit or delete one.
 * init must first store the shared document and RenderView in static fields, because onCreate
 * reads the page count from them. onCreate empties the static comments vector and starts a
 * background thread that fetches annotations page by page. Each page's non-hidden results are
 * appended on the UI thread, which also advances loadedPageCount, while refreshStatus mirrors
 * progress into both the empty view and the list footer. stopLoadThread runs before the screen
 * closes from the menu, a list click or the Back key.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.cpdf.Annotation2;
import com.tf.thinkdroid.pdf.cpdf.AnnotSession;
import com.tf.thinkdroid.pdf.cpdf.FreeTextAnnotation;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.util.Iterator;
import java.util.Vector;

public class CommentsScreen extends ListActivity {
	/**
	 * Set by init before the activity starts; being static, they persist across activity instances
	 * and are read from the loader thread.
	 */
	static PdfDocumentRenderer document;
	static RenderView renderView;

	int pageCount;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		stopLoadThread();
		finish();
		return true;
	}

	private View footerView;

	ProgressBar emptyProgress;
	TextView emptyTitleView, emptyMessageView;

	ProgressBar footerProgress;
	TextView footerTitleView, footerMessageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		setContentView(R.layout.comments_screen);

		// Requires init to have run; pageCount bounds the loader loop and fills "%2" in the
		// progress text.
		pageCount = renderView.getNumPages();

		ListView listView = getListView();
		emptyView = listView.getEmptyView();
		emptyProgress = (ProgressBar) emptyView.findViewById(R.id.progress);
		emptyTitleView = (TextView) emptyView.findViewById(R.id.title);
		emptyMessageView = (TextView) emptyView.findViewById(R.id.message);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(R.layout.empty_view, null);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.progress);
		footerTitleView = (TextView) footerView.findViewById(R.id.title);
		footerMessageView = (TextView) footerView.findViewById(R.id.message);

		// The footer reuses the empty_view layout and is added as not selectable, so it only
		// repeats the progress and count text once the list has rows.
		listView.addFooterView(footerView, null, false);

		adapter = new CommentAdapter(this);
		setListAdapter(adapter);

		registerForContextMenu(getListView());

		// savedSelection and savedScrollOffset are static and were recorded on a previous instance
		// by onListItemClick or the Back key; the size check uses the vector still held from that
		// instance, since it is cleared only below.
		if (savedSelection != -1 && savedSelection < comments.size()) {
			listView.setSelectionFromTop(savedSelection, savedScrollOffset);
			listView.requestFocus();
		}

		// The earlier loader is stopped before the shared vector is emptied, so no stale page
		// results get appended; loading restarts at page 1 and the saved selection is consumed.
		stopLoadThread();
		comments.removeAllElements();
		adapter.notifyDataSetChanged();
		loadedPageCount = 1;
		savedSelection = -1;
		refreshStatus();

		// Pages are numbered from 1, so with pageCount 0 the else branch shows the end state at
		// once (loadedPageCount 1 > 0).
		if (loadedPageCount > 0 && loadedPageCount <= pageCount) {
			loadThread = new Thread() {
				public void run() {
					AnnotSession annotationManager = document.annotationManager;

					// The loop index drives fetching; loadedPageCount only catches up when each
					// posted runnable runs, so the progress text can lag behind. loadCancelled is
					// volatile so that stopLoadThread on the UI thread ends the loop at the next
					// page.
					for (int i = loadedPageCount; i <= pageCount && loadCancelled == false; ++i) {
						refreshStatus();

						final Vector newAnnotations = annotationManager.getAnnotations(i, true);

						// Results fetched after cancellation are dropped instead of posted.
						if (loadCancelled == false) {
							runOnUiThread(new Runnable() {
								public void run() {
									int size = newAnnotations.size();

									if (size > 0) {
										for (Iterator iter = newAnnotations.iterator(); iter.hasNext();) {
											Annotation2 annot = (Annotation2) iter.next();
											// Hidden annotations are skipped, so list positions
											// index comments directly in the click and menu
											// handlers.
											if (!annot.isHidden()) {
												comments.add(annot);
											}
										}

										adapter.notifyDataSetChanged();
									}

									loadedPageCount += 1;
								}
							});
						}
					}

					// loadThread is cleared before the final refreshStatus so the status can
					// switch from progress to the end message.
					loadThread = null;
					refreshStatus();
				}
			};

			loadThread.start();
		} else {
			refreshStatus();
		}
	}

	/**
	 * -1 means there is no row to restore.
	 */
	private static int savedSelection = -1;
	private static int savedScrollOffset;

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		stopLoadThread();

		// position maps straight into comments because the footer is not selectable.
		Annotation2 annotation = (Annotation2) comments.elementAt(position);
		renderView.gotoLocation(annotation.getPageNumber(), 9,
				annotation.getBounds(), 1, false);

		if (renderView.getRenderState().document.hasRestrictedAccess()) {
			renderView.openReadingView(annotation);
		}

		// Recorded so that the next opening of the screen can scroll back to this row at the same
		// pixel offset.
		savedSelection = position;
		savedScrollOffset = v.getTop();

		finish();
	}

	CommentAdapter adapter;
	static Vector comments = new Vector();

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		Annotation2 annot = (Annotation2) comments.elementAt(info.position);

		// When hasRestrictedAccess returns false, only an alert is shown and no items are added.
		// Otherwise an editable annotation gets item ids 1 to 4, which match the cases in
		// onContextItemSelected: type 7 gets 1, 2, 3 and 4, type 8 gets 3 and 4, and other types
		// get 1, 3 and 4.
		if (!document.hasRestrictedAccess()) {
			AppUtils.showAlertResId(this, R.string.comment_not_allow_context_menu_message, false);
		} else if (annot.isEditable()) {
			menu.setHeaderTitle(R.string.comment_context_title);
			// type 7 is a free text annotation, type 8 offers no first entry
			if (annot.getType() == 7) {
				menu.add(0, 1, 0, R.string.comment_context_comment);
				menu.add(0, 2, 0, R.string.comment_context_style);
			} else if (annot.getType() != 8) {
				menu.add(0, 1, 0, R.string.comment_context_comment);
			}
			menu.add(0, 3, 0, R.string.comment_context_author);
			menu.add(0, 4, 0, R.string.comment_context_delete);
		} else {
			AppUtils.showAlertResId(this, R.string.comment_cannot_delete, false);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final Annotation2 annotation = (Annotation2) comments.elementAt(info.position);
		// A non-editable annotation does nothing, but the selection is still consumed by returning
		// true.
		if (annotation.isEditable()) {
			switch (item.getItemId()) {
			// The dialog takes a #RRGGBB color seeded with the annotation's color. The result also
			// becomes the default for new text boxes or, for markup, the saved color for that
			// annotation type.
			case 1:
				(new TextInputDialog(this, getResources().getString(
						R.string.comment_context_comment),
						annotation.getColor().intValue(), false, new OnValueSelectedListener() {
							@Override
							public void onValueSelected(int value) {
								annotation.setColor(value);
								if(annotation instanceof FreeTextAnnotation)
									AppSettings.setTextBoxTextColor(getBaseContext(), value);
								else if (annotation.isMarkup() )
									RenderView.saveAnnotationColor(renderView, annotation.getType(), value);
								adapter.notifyDataSetChanged();
								renderView.redrawAnnotations();
							}
						})).show();
				break;
			// Item 2 is offered only for type 7, so the cast relies on those annotations being
			// FreeTextAnnotation instances; the new size is also stored as the text box default.
			case 2:
				(new TextInputDialog(this, getResources().getString(
						R.string.comment_context_style),
						((FreeTextAnnotation) annotation).getFontSize().intValue(),
						true, new OnValueSelectedListener() {
							@Override
							public void onValueSelected(int value) {
								annotation.setFontSize(value);
								AppSettings.setTextBoxFontSize(getBaseContext(), value);
								adapter.notifyDataSetChanged();
								renderView.redrawAnnotations();
							}
						}))
						.show();
				break;
			// Renaming changes only the author, so the list is refreshed but the page is not
			// redrawn.
			case 3:
				(new RenameDialog(this, annotation.author,
						false, new RenameListener() {
							@Override
							public void onRenamed(String name) {
								annotation.setAuthor(name);
								adapter.notifyDataSetChanged();
							}
						})).show();
				break;
			case 4:
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.comment_dialog_delete_title);
				builder.setMessage(getResources().getString(
						R.string.comment_dialog_delete_confirm));
				builder.setPositiveButton(R.string.dlg_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									// Edit mode is switched off before removal. The row is dropped
									// only after removeAnnotation returns, so a thrown exception
									// leaves it in place and shows the save-failure alert.
									renderView.setEditMode(false);

									AnnotSession annotationManager = document.annotationManager;

									annotationManager.removeAnnotation(annotation);

									comments.remove(annotation);
									adapter.notifyDataSetChanged();

									renderView.redrawAnnotations();
									refreshStatus();
								} catch (Exception e) {
									AppUtils.showAlertResId(
											CommentsScreen.this,
											R.string.general_save_document_fail,
											false);
								}
							}
						});
				builder.setNegativeButton(R.string.dlg_no, null);
				builder.show();
				break;
			}

		}

		return true;
	}

	/**
	 * Can be called from the loader thread because every view update is posted through
	 * runOnUiThread.
	 */
	final void refreshStatus() {
		runOnUiThread(new Runnable() {
			public void run() {
				boolean isProgressVisible = (loadThread != null);
				// The end state needs a finished loader and all pages counted: with pageCount 10
				// it appears once loadedPageCount reaches 11.
				boolean isEndVisible = (loadThread == null && loadedPageCount > pageCount);

				int progressVisibility = isProgressVisible ? View.VISIBLE : View.GONE;
				String title = "";
				String message = "";

				if (isProgressVisible) {
					// After three pages have been appended, loadedPageCount is 4, so with 10 pages
					// "%1" becomes 4 and "%2" becomes 10.
					title = AppUtils.replaceText(AppUtils.replaceText(getString(R.string.comments_progress_message), "%1", Integer.toString(loadedPageCount)), "%2", Integer.toString(pageCount));
				} else if (isEndVisible) {
					title = getResources().getString(R.string.comments_end_message);
				}

				if (isProgressVisible || isEndVisible) {

					// Zero rows show the empty title, one row a singular string, and more rows the
					// plural string with "%1" replaced, for example by 5.
					int size = comments.size();
					if (size == 0) {
						message = getResources().getString(R.string.comments_empty_title);
					} else if (size == 1) {
						message = getResources().getString(R.string.comment_singular_count_message);
					} else {
						message = AppUtils.replaceText(getString(R.string.comment_plural_count_message), "%1", Integer.toString(size));
					}
				}

				emptyProgress.setVisibility(progressVisibility);
				emptyTitleView.setText(title);
				emptyMessageView.setText(message);

				footerTitleView.setText(title);
				footerMessageView.setText(message);
				footerProgress.setVisibility(progressVisibility);
			}
		});

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back records the first visible row and its pixel top (0 if no child is laid out) for the
		// next instance, and super then handles Back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			stopLoadThread();

			ListView listView = getListView();
			savedSelection = listView.getFirstVisiblePosition();
			savedScrollOffset = 0;
			if (savedSelection != -1 && listView.getChildCount() > 0) {
				View view = listView.getChildAt(0);

				if (view != null) {
					savedScrollOffset = view.getTop();
				}
			}
		}

		return super.onKeyUp(keyCode, event);
	}

	private Thread loadThread;

	/**
	 * Synchronized and blocking: it sets the volatile flag, waits for the loader to leave its
	 * loop, then resets the flag so a later loader starts uncancelled.
	 */
	private synchronized void stopLoadThread() {
		if (loadThread != null) {
			loadCancelled = true;

			try {
				loadThread.join();
			} catch (InterruptedException e) {
			} catch (NullPointerException e) {
			} finally {
				loadCancelled = false;
				loadThread = null;
			}
		}
	}

	volatile boolean loadCancelled;
	/**
	 * Static and written only on the UI thread, in onCreate and in the posted runnable.
	 */
	static int loadedPageCount;

	private View emptyView;

	/**
	 * Must be called before the activity is launched; onCreate, the click handlers and the delete
	 * action all dereference these fields.
	 */
	public static void init(PdfDocumentRenderer document, RenderView renderView) {
		CommentsScreen.document = document;
		CommentsScreen.renderView = renderView;
	}


	interface OnValueSelectedListener {
		void onValueSelected(int value);
	}

	/**
	 * Asks for a color, typed as #RRGGBB, or for a font size in points (numeric).
	 */
	static final class TextInputDialog extends AlertDialog {
		/**
		 * numeric selects a digit-only field holding the integer; otherwise the field shows the
		 * value as a hex color.
		 */
		TextInputDialog(Context context, String title, int value, final boolean numeric,
				final OnValueSelectedListener listener) {
			super(context);
			setTitle(title);
			final android.widget.EditText field = new android.widget.EditText(context);
			field.setSingleLine(true);
			if (numeric) {
				field.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
				field.setText(Integer.toString(value));
			} else {
				// Alpha is masked off, so 0xFF336699 shows as "#336699", and parseColor turns that
				// back into the opaque 0xFF336699.
				field.setText(String.format("#%06X", value & 0xFFFFFF));
			}
			field.setSelection(field.getText().length());
			setView(field);
			setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					String text = field.getText().toString().trim();
					try {
						// Integer.parseInt's NumberFormatException and Color.parseColor's error
						// both extend IllegalArgumentException, so any bad entry shows a toast and
						// the listener is not called.
						listener.onValueSelected(numeric ? Integer.parseInt(text) : android.graphics.Color.parseColor(text));
					} catch (IllegalArgumentException e) {
						AppUtils.showToast(getContext(), R.string.msgErrIO, false);
					}
				}
			});
			// The cancel button has no listener, so it only dismisses the dialog.
			setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
		}
	}
}
