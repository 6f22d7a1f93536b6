/*
 * Runs text search in the active sheet from a FinderView. It registers itself as the view's
 * listeners, keeps the keyword and the match options, and runs each search on a background thread
 * through SearchRunnable. The worker calls onSearchDone, which posts this object to the UI thread,
 * where run scrolls to the found cell or shows a no-match toast. firstPass decides whether a
 * search restarts from the top-left visible cell or continues from the current active cell.
 * searchStopped lets a focus request drop a pending result.
 */
package com.tf.thinkdroid.calc;

import com.tf.thinkdroid.amlite.R;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.spreadsheet.doc.SheetSelection;
import com.tf.thinkdroid.calc.util.CalcUtil;
import com.tf.thinkdroid.calc.view.BookView;
import com.tf.thinkdroid.common.widget.ClickCallback;
import com.tf.thinkdroid.common.widget.FinderView;
import com.tf.thinkdroid.common.widget.FocusRequestCallback;
import com.tf.thinkdroid.common.widget.PageCallback;
import com.tf.thinkdroid.common.widget.TextCallback;
import com.tf.thinkdroid.common.widget.ToggleCallback;
import com.tf.thinkdroid.common.widget.UpdateCallback;

/**
 * This invokes the search operation and
 * controls View and Activity according to the search result.
 */
public final class FinderController
		implements FocusRequestCallback, ClickCallback, UpdateCallback, TextCallback, ToggleCallback, PageCallback, Runnable {

	protected CalcViewerActivity activity;
	protected FinderView finderView;

	protected String keyword;

	protected boolean matchCase;
	protected boolean wholeWord;
  
	/**
	 * Written on the search thread by onSearchDone and read on the UI thread by run.
	 */
	protected boolean searchSucceeded;
	/**
	 * Becomes true after the first hit, and false after a miss, a focus request or resetFirstPass.
	 */
	protected boolean firstPass;
	protected boolean searchStopped;
	/**
	 * Non-null while a search runs; onToggle starts no new search while it is set.
	 */
	private Thread searchThread;

	protected FinderController(CalcViewerActivity activity) {
		this.activity = activity;
	}

	private void setViewBusy(boolean busy) {
		this.activity.getBookView().postCellSelectionVisibility(busy);
	}

	@Override
	public final void onClickAction() {
	}

	@Override
	public final void onPageChanged(int index, boolean checked) {
		// index 0 : matchCase
		// index 1 : wholeWord
		if (index == 0) {  
			// Takes effect on the next search, because searchText reads the flags when it runs.
			this.matchCase = checked;
		} else if (index == 1) {
			this.wholeWord = checked;
		}
	}

	public final void setFinderView(FinderView view) {
		// A null view is ignored. The old view's listeners are cleared before the new view is
		// wired, so the old view stops calling back here.
		if (view != null) {
			if (finderView != null) {
				finderView.setOnCloseListener(null);
				finderView.setOnNextListener(null);
				finderView.setOnKeywordChangeListener(null);
				finderView.setOnKeyboardOpenListener(null);
				finderView.setOnKeyboardCloseListener(null);
				finderView.clearOptions();
				finderView = null;
			}
			finderView = view;
			finderView.setOnCloseListener(this);
			finderView.setOnNextListener(this);
			finderView.setOnKeywordChangeListener(this);
			finderView.setOnKeyboardOpenListener(this);
			finderView.setOnKeyboardCloseListener(this);
			finderView.setOnOptionsListener(this);
			// Option indices 0 and 1 match the ones onPageChanged checks.
			finderView.addOption(0, activity.getString(R.string.match_case));
			finderView.addOption(1, activity.getString(R.string.find_entire_cell_only));
			
			/* mirror the prev/next buttons for right-to-left sheets */
			finderView.setPrevNextRTL(activity.getBookView().getActiveSheet().isRightToLeft());
		}
	}

	@Override
	public final void onSetText(CharSequence text) {
		if (!CalcViewerActivity.isFinderMessageHidden()) {
			finderView.setMessage(null);
		}
		// Empty text leaves keyword null, which stops onToggle from starting a search.
		keyword = text.length() > 0 ? text.toString() : null;
	}

	/**
	 * Called on the search thread; stores the result, then hands control to run on the UI thread.
	 */
	final void onSearchDone(boolean result) {
		searchSucceeded = result;
		activity.runOnUiThread(this);
	}

	protected final boolean searchFromBook(final String text) {
		BookView bookView = activity.getBookView();
		// Moves the active cell to the top-left visible cell so the search starts there.
		bookView.getActiveSheet().getOrCreateSelection().setActiveCell(bookView.getActiveSheet().getTopRow(), bookView.getActiveSheet().getLeftCol());
		return searchText(text);
	}

	@Override
	public final void onToggle() {
		// Only one search runs at a time. searchThread is cleared in run once a result arrives, even a dropped one.
		if (keyword != null && searchThread == null) {
			// Cleared so that run does not drop this new search's result.
			searchStopped = false;
			searchThread = new Thread(new SearchRunnable(this));
			searchThread.start();
			if (!CalcViewerActivity.isFinderMessageHidden()) {
				finderView.setMessage(this.activity.getString(R.string.calc_msg_searching));
			}
		}
	}

	@Override
	public final void onSetHint(CharSequence text) {
	}

	protected final boolean searchText(final String text) {
		CVSheet sheet = this.activity.getBookView().getActiveSheet();
		// Passes the match options and the keyword together with CalcUtil's maximum sheet size and
		// visible size for the sheet.
		return sheet.findNext(true, (byte) 0, matchCase, wholeWord, text, CalcUtil.maxSheetSize(sheet), CalcUtil.maxVisibleSize(sheet));
	}

	@Override
	public final void onFocusRequest() {
		// Makes run discard any pending result, and makes the next search start from the top-left
		// visible cell.
		searchStopped = true;
		firstPass = false;
		activity.getBookView().requestFocus();
	}

	public final void resetFirstPass() {
		firstPass = false;
	}

	@Override // Runnable
	public final void run() {
		// A stopped search skips every UI update, but searchThread is still cleared below so a new
		// search can start.
		if (!searchStopped) {
			if (searchSucceeded) {
				BookView bookView = activity.getBookView();
				SheetSelection selection = bookView.getActiveSheet().getOrCreateSelection();
				bookView.scrollToShowCell(selection.getActiveRow(), selection.getActiveCol());
				// The first hit only sets firstPass; each later hit also invalidates the book
				// view.
				if (firstPass) {
					bookView.invalidate();
				} else {
					firstPass = true;
				}
				setViewBusy(true);
			} else {
				// A miss resets firstPass, so the next search starts again from the top-left
				// visible cell.
				firstPass = false;
				setViewBusy(false);
				activity.showToast(activity.getString(R.string.msg_no_matches));
			}
			if (!CalcViewerActivity.isFinderMessageHidden()) {
				finderView.setMessage(null);
			}
		}
		searchThread = null;
	}

	@Override
	public final void onUpdate() {
		CalcViewerActivity.refreshFinder();
	}
}
