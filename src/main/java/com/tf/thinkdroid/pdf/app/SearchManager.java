/*
 * Runs a keyword search over the pages of one attached PDF document and feeds the results to the
 * registered search bars. attach stores weak references to the render view and document and resets
 * the shared state. searchInBackground starts a low-priority worker that calls findMatches page by
 * page and posts batches and progress ticks to uiHandler. handleMessage, on the handler's thread,
 * appends the batches, updates the adapter and refreshes each bar's buttons and status texts,
 * while gotoMatch moves the view to one result. keyword, searchPage, cancelled and searchThread
 * are shared by the worker and that thread, and attach must run before any method that reads the
 * weak references.
 */
package com.tf.thinkdroid.pdf.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tf.thinkdroid.pdf.pdf.PDFIOException;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.RenderListener;

import java.lang.ref.WeakReference;
import java.text.BreakIterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SearchManager implements Handler.Callback {

	static SearchManager instance;

	/**
	 * Weak references let the view and document be collected while the manager lives on; get()
	 * then returns null, which findMatches and searchInBackground check for the document.
	 */
	private WeakReference renderViewRef;
	private WeakReference documentRef;
	/**
	 * Non-null while a worker runs: the worker clears it through clearSearchThread as it ends, and
	 * stopSearch clears it after joining, so isSearching follows the worker's lifetime.
	 */
	Thread searchThread;
	/**
	 * One-based page the worker is on. A completed run leaves it at page count plus one, which
	 * isSearchFinished reads as done; a cancelled run leaves it on the interrupted page, so
	 * startSearch can resume there.
	 */
	int searchPage;
	String keyword;
	int matchIndex;
	/**
	 * Set only by stopSearch; the worker checks it after each page and leaves its loop.
	 */
	boolean cancelled;
	private SearchResultAdapter adapter = new SearchResultAdapter(this);
	Vector matches = new Vector();
	Vector searchViews = new Vector();
	/**
	 * Created without an explicit looper, so it is bound to the looper of the thread that first
	 * calls getInstance. Message 1 carries a batch of matches and message 2 asks for a UI refresh.
	 */
	Handler uiHandler = new Handler(this);

	protected SearchManager() {
		// Singleton.
	}

	public static SearchManager getInstance() {
		if (instance == null)
			instance = new SearchManager();
		return instance;
	}

	static String getMaxLengthMessage(SearchManager manager, Activity activity) {
		int maxLength = activity.getResources().getInteger(R.integer.PDF_SEARCH_MAX_STRING_LENGHT);
		return AppUtils.replaceText(activity.getString(R.string.PDF_Search_MaximumLengthOfStringExceeded), "%1",
				String.valueOf(maxLength));
	}

	static Thread clearSearchThread(SearchManager manager, Thread thread) {
		manager.searchThread = null;
		return null;
	}

	static void setHiddenFieldsText(SearchManager manager, String text) {
		for (Object object : manager.searchViews) {
			SearchBar2 searchBar = (SearchBar2) object;
			EditText searchField = searchBar.searchField;
			if (searchField != null && !searchField.isShown()) {
				searchField.setText(text);
			}
		}
	}

	/**
	 * The mobile bar container is checked first; otherwise the find bar, or the result list when
	 * there is no find bar, and in either case the landscape layout.
	 */
	public static boolean isSearchBarVisible(Activity activity) {
		boolean result = false;

		View searchMobileBarContainer = activity.findViewById(R.id.search_mobile_bars);
		if ((searchMobileBarContainer != null) && (searchMobileBarContainer.getVisibility() == View.VISIBLE))
			result = true;
		else {
			View searchFindBar = activity.findViewById(R.id.search_bar_find);
			if (searchFindBar != null) {
				if (searchFindBar.getVisibility() == View.VISIBLE)
					result = true;
			} else {
				View searchReplaceBar = activity.findViewById(R.id.search_bar_find);
				if (searchReplaceBar != null && searchReplaceBar.getVisibility() == View.VISIBLE)
					result = true;

				searchReplaceBar = activity.findViewById(R.id.search_result_list);
				if (searchReplaceBar != null && searchReplaceBar.getVisibility() == View.VISIBLE)
					result = true;
			}

			View searchResultLayout = activity.findViewById(R.id.SearchBarOnLandscape);
			if ((searchResultLayout != null) && (searchResultLayout.getVisibility() == View.VISIBLE))
				result = true;
		}

		return result;
	}

	/**
	 * Reached means at or above the limit: with a limit of 100, a field holding exactly 100
	 * characters already gets the error.
	 */
	static boolean isMaxLengthReached(SearchManager manager, Activity activity, int length) {
		return length >= activity.getResources().getInteger(R.integer.PDF_SEARCH_MAX_STRING_LENGHT);
	}

	/**
	 * Finds all occurrences of a keyword on the specified page.
	 * 
	 * @return the matches, or null if the page text could not be read
	 */
	final Vector findMatches(String keyword, int pageNo) {
		// Returned empty when there is no keyword, and also when the page yields no text.
		Vector matches = new Vector();
		if (keyword == null || keyword == null)
			return matches;

		try {
			PdfDocumentRenderer document = (PdfDocumentRenderer) documentRef.get();
			// A document released while the search runs cannot be read any more.
			if (document == null || document.pageList == null) {
				// Caught below and turned into a null result, which ends the worker loop.
				throw new PDFIOException("document closed");
			}
			String text = document.getPageText(pageNo, (RenderListener) null);
			if (text != null) {

				// Sentence boundaries give each match its surrounding sentence as the text shown
				// in the result list.
				BreakIterator b = BreakIterator.getSentenceInstance();
				b.setText(text);

				// LITERAL makes characters such as . or * in the keyword match themselves; case is
				// ignored.
				Pattern p = Pattern.compile(keyword, Pattern.CASE_INSENSITIVE | Pattern.LITERAL);
				Matcher m = p.matcher(text);

				int matchIndex = 0;
				while (m.find()) {
					int start;
					int end;
					// For keywords of three or more characters, the probe offsets move one
					// character inward, so a sentence boundary exactly at a match edge becomes the
					// context edge. For example, with a match at 10..13 and a boundary at 10,
					// preceding(11) returns 10, whereas preceding(10) would reach back into the
					// previous sentence.
					if (keyword.length() >= 3) {
						start = m.start() + 1;
						end = m.end() - 1;
					} else {
						start = m.start();
						end = m.end();
					}

					int startIndex = b.preceding(start);
					// When no boundary lies before or after the probe, the context runs to the
					// start or end of the page text.
					if (startIndex == BreakIterator.DONE)
						startIndex = 0;

					int endIndex = b.following(end);
					if (endIndex == BreakIterator.DONE)
						endIndex = text.length();

					int matchStart = m.start() - startIndex;

					String tmpText = text.substring(startIndex, endIndex);
					String desc = tmpText.trim();
					// Shift the match offset by the leading characters removed by trim()
					if (desc.length() < tmpText.length()) {
						char firstChar = desc.charAt(0);

						// When only trailing whitespace was trimmed, the first kept character is
						// at index 0 and nothing is subtracted. For example, the context "  Foo
						// bar" with the match at 2 loses two spaces, so matchStart becomes 0.
						for (int i = 0; firstChar != tmpText.charAt(i); i++)
							matchStart--;
					}

					// matchIndex counts matches within this page from 0; together with the page
					// number it identifies the match, and gotoMatch builds the view location from
					// it.
					SearchResult result = new SearchResult(this, keyword, pageNo, matchIndex++, desc, matchStart);
					matches.add(result);
				}
				return matches;
			}
		} catch (PDFIOException e) {
			return null;
		}
		return matches;
	}

	/**
	 * Notifies the adapter, then schedules a scroll to the selected row one second later on every
	 * bar list that already holds that row; with no selection (-1) nothing scrolls.
	 */
	private void refreshResults() {

		adapter.notifyDataSetChanged();

		if (matchIndex >= 0) {
			for (Object object : searchViews) {
				final SearchBar2 searchBar = (SearchBar2)object;
				final ListView resultList = searchBar.resultList;
				if (resultList == null)
					continue;
				
				// Smooth scroll
				if (matchIndex < resultList.getCount()) {
					resultList.postDelayed(new SearchManager$5(this, resultList), 1000);
				}
			}
		}
	}

	public final void gotoMatch(int index) {
		// Out-of-range indexes are ignored: nextMatch on the last result and previousMatch on the
		// first do nothing, while nextMatch with no selection (-1) goes to result 0.
		if (index < 0 || index >= matches.size())
			return;

		RenderView rv = (RenderView) renderViewRef.get();
		Context context = rv.getContext();
		RenderScreen activity = (RenderScreen) context;
		
		SearchResult result = (SearchResult) matches.elementAt(index);

		if(AppUtils.isSmallScreen(rv.getContext())){
			activity.findViewById(R.id.search_mobile_bars).setVisibility(View.VISIBLE);
		}
		
		// The location is the match's index on its page, a colon, then its matchText.
		String location = Integer.toString(result.matchIndex) + ":" + result.matchText;

		rv.setFindColor(0xFF00C000);
		rv.gotoLocation(result.pageNumber, 2, location, 0, false);

		this.matchIndex = index;

		requestUiUpdate();
		refreshResults();
		activity.invalidateOptionsMenu();
	}

	public final void nextMatch() {
		gotoMatch(matchIndex + 1);
	}

	public final void previousMatch() {
		gotoMatch(matchIndex - 1);
	}

	public final void registerViews(Activity activity, EditText searchField, final ListView resultList,
			final ImageButton upButton, final ImageButton downButton) {
		// If any given non-null view already belongs to a registered bar, nothing is added, so
		// calling this on every startSearch does not duplicate bars or listeners.
		for (Object object : searchViews) {
			final SearchBar2 searchBar = (SearchBar2)object;
			if (searchField != null && searchField == searchBar.searchField)
				return;
			if (resultList != null && resultList == searchBar.resultList)
				return;

			if (upButton != null && upButton ==  searchBar.upButton)
				return;
			if (downButton != null && downButton ==  searchBar.downButton)
				return;
		}
		
		SearchBar2 searchBar = new SearchBar2(this, searchField, resultList, upButton, downButton);
		searchViews.add(searchBar);

		if (activity != null && searchField != null) {
			searchField.addTextChangedListener(new SearchManager$1(this, activity, searchField));
			searchField.setOnKeyListener(new SearchManager$2(this, activity, searchField));
		}
	}

	public final void unregisterView(View view) {
		for (Object object : searchViews) {
			SearchBar2 searchBar = (SearchBar2)object;
			if ((view == searchBar.searchField) || (view == searchBar.resultList) || (view == searchBar.upButton) || (view == searchBar.downButton)) {
				// The break is needed because continuing the for-each after removing from the
				// Vector would throw ConcurrentModificationException; only the first bar holding
				// the view is removed.
				searchViews.remove(searchBar);
				break;
			}
		}
	}

	public final void startSearch(Activity activity, String whatToSearch, boolean selectString,
			boolean submitIfResultFound) {

		// Small screens search in the separate SearchScreen activity, with the keyword as the
		// "keyword" extra. Other screens require activity to be a RenderScreen and show a bar in
		// place.
		if (AppUtils.isSmallScreen(activity)) {
			Intent intent = new Intent(activity, SearchScreen.class);
			if (whatToSearch != null) {
				intent.putExtra("keyword", whatToSearch);
			}
			activity.startActivity(intent);
			
		} else {
			RenderScreen renderScreen = (RenderScreen) activity ;
			renderScreen.setFullScreen(false);
			renderScreen.showGalleryViews(false);
			
			EditText searchField = null;
			ListView resultView = null;
			
			DisplayMetrics displayMetrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// Portrait (width below height) uses the find bar with the action bar shown; landscape
			// hides the action bar and uses the landscape layout.
			if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
				activity.getActionBar().show();
				
				View searchBar = activity.findViewById(-1);
				if(searchBar != null){
					searchField = (EditText) searchBar.findViewById(R.id.search_bar_text_find);
					searchBar.setVisibility(View.VISIBLE);
					resultView = (ListView) searchBar.findViewById(R.id.search_result_list);
					
				}else{
					searchBar = activity.findViewById(R.id.search_bar_find);
					searchField = (EditText) searchBar.findViewById(R.id.search_bar_text_find);
					searchBar.setVisibility(View.VISIBLE);
					resultView = (ListView) activity.findViewById(R.id.search_result_list);
					resultView.setVisibility(View.VISIBLE);
				}
			} else {
				activity.getActionBar().hide();
				View searchBarLayout = activity.findViewById(R.id.SearchBarOnLandscape);
				Rect rect = new Rect();
				Window window = activity.getWindow();
				window.getDecorView().getWindowVisibleDisplayFrame(rect);
				// Places the landscape bar at the top of the window's visible display frame.
				searchBarLayout.setY(rect.top);
				
				searchBarLayout = activity.findViewById(R.id.SearchBarOnLandscape);
				searchField = (EditText) searchBarLayout.findViewById(R.id.search_bar_text_find);
				searchBarLayout.setVisibility(View.VISIBLE);
				resultView = (ListView) searchBarLayout.findViewById(R.id.SearchResultListOnLandscape);
			}
			
			// The bar's field searches as it is typed into, and the list shows the matches.
			registerViews(activity, searchField, resultView, null, null);

			// A keyword that differs from the current one, ignoring case, resets everything and
			// searches from page 1 once it has two characters; a one-character keyword is only put
			// into the field.
			if (whatToSearch != null && !whatToSearch.equalsIgnoreCase(getKeyword())) {
				reset();
				searchField.setText(whatToSearch);
				if (whatToSearch.length() >= 2) {
					try {
						searchInBackground(whatToSearch, 1);
					} catch (PDFIOException e) {
						
						AppUtils.showAlertResId(searchField.getContext(), R.string.PDF_AP033_RenderingError, true);
					}
				} 
			} else if (getKeyword().length() >= 2
					&& !isSearchFinished() && !isSearching()) {
				try {
					searchInBackground(getKeyword(), getSearchPage());
				} catch (PDFIOException e) {

					AppUtils.showAlertResId(searchField.getContext(), R.string.PDF_AP033_RenderingError, true);
				}
			} else {
				if (!submitIfResultFound && searchField != null) {
					searchField.requestFocus();
					setKeyboardVisible(true);
				}
				requestUiUpdate();
				refreshResults();
			}

			if (searchField != null && selectString && submitIfResultFound) {
				searchField.requestFocus();
				searchField.setSelection(searchField.getText().length());
			}
			activity.invalidateOptionsMenu();
		}
	}

	/**
	 * With orientationChange true, only the bars are hidden, and the search, results, selection
	 * and highlight are kept. Otherwise, full screen, gallery and action bar are restored, the
	 * search is stopped, and the highlight and selection are cleared.
	 */
	public final void closeSearch(Activity activity, boolean orientationChange) {
		
		if (!orientationChange) {
			((UnifiedRenderScreen) activity).setFullScreen(true);
		
			activity.findViewById(R.id.SearchBarOnLandscape).setY(0.0f);
			((RenderScreen) activity).showGalleryViews(true);
			
			// Reset the actionbar's visibility.
			activity.getActionBar().show();
		}
		
		RenderView rv = (RenderView) renderViewRef.get();
		if (!orientationChange) {
			rv.syncVisiblePage();

			stopSearch();

			setKeyboardVisible(false);
		}
		
		View searchMobileBar = activity.findViewById(R.id.search_mobile_bars);
		if (searchMobileBar != null && searchMobileBar.getVisibility() == View.VISIBLE)
			searchMobileBar.setVisibility(View.GONE);
		
		View searchFindBar = activity.findViewById(R.id.search_bar_find);
		if (searchFindBar != null && searchFindBar.getVisibility() == View.VISIBLE)
			searchFindBar.setVisibility(View.GONE);
			
		View searchReplaceBar = activity.findViewById(R.id.search_result_list);
		if (searchReplaceBar != null && searchReplaceBar.getVisibility() == View.VISIBLE)
			searchReplaceBar.setVisibility(View.GONE);

		View hwpSearchBar = activity.findViewById(R.id.SearchBarOnLandscape);
		if (hwpSearchBar != null && (hwpSearchBar.getVisibility() == View.VISIBLE))
			hwpSearchBar.setVisibility(View.GONE);

		if (!orientationChange) {
			if (rv.getFindRange() != null) {
				rv.setFindRange(null);
				rv.invalidate();
			}

			matchIndex = -1;

			adapter.notifyDataSetChanged();
		}
		activity.invalidateOptionsMenu();
	}

	public final boolean isSearchFinished() {
		boolean finished = true;
		try {
			// Finished means a non-empty keyword, no worker, and searchPage past the last page,
			// e.g. 11 for 10 pages. A null keyword or missing document throws before finished is
			// cleared, so the method then reports true.
			if (keyword.length() > 0 && !isSearching() && searchPage > getPageCount())
				return finished;
			finished = false;
		} catch (NullPointerException e) {
		}
		return finished;
	}

	public final boolean isViewFocused() {
		for (Object object : searchViews) {
			SearchBar2 searchBar = (SearchBar2)object;
			EditText searchField = searchBar.searchField;
			if (searchField != null && searchField.isShown() && searchField.isFocused()) {
				return true;
			}
		}
		return false;
	}

	public final boolean isSearching() {
		return searchThread != null;
	}

	public final void stopSearch() {
		if (searchThread != null) {
			// The worker reads cancelled only between pages, so join may wait for the current
			// page's text; the flag and thread are reset however join ends.
			cancelled = true;
			searchThread.interrupt();
			try {
				searchThread.join();
			} catch (Throwable th) {
			} finally {
				cancelled = false;
				searchThread = null;
			}
		}
	}

	public final void requestUiUpdate() {
		// Only posts a message, so the worker thread may call it; the refresh itself runs in
		// handleMessage.
		uiHandler.sendEmptyMessage(2);
	}
	
	public final void attach(RenderView renderView, PdfDocumentRenderer docRenderer) {
		renderViewRef = new WeakReference(renderView);
		documentRef = new WeakReference(docRenderer);
		matches.clear();
		searchThread = null;
		searchPage = 0;
		keyword = "";
		matchIndex = -1;
		cancelled = false;
	}

	public final void searchInBackground(final String keyword, final int startPage) throws PDFIOException {
		// The search reads the pages of the attached document, which must still be open.
		if (documentRef == null || documentRef.get() == null) {
			throw new PDFIOException("no open document to search");
		}
		this.keyword = keyword;
		searchThread = new SearchManager$4(this, startPage);
		searchThread.setPriority(Thread.MIN_PRIORITY);
		searchThread.start();
	}

	public final void setKeyboardVisible(boolean visible) {
		for(Object object: searchViews) {
			SearchBar2 searchBar = (SearchBar2)object;
			EditText searchField = searchBar.searchField;
			if (searchField != null && searchField.isShown()) {
				searchField.postDelayed(new SearchManager$3(this, searchField, visible), 100);
			}
		}
	}

	/**
	 * Searches the keyword being typed from page 1 once it has 2 characters and differs from the
	 * searched one; the caller has reset the results of a different keyword.
	 */
	public final void update(String newKeyword) {
		if (newKeyword.length() >= 2 && !newKeyword.equalsIgnoreCase(keyword)) {
			try {
				searchInBackground(newKeyword, 1);
			} catch (PDFIOException e) {
				AppUtils.showAlertResId(((RenderView) renderViewRef.get()).getContext(), R.string.errMsgInvalidFile, true);
			}
		}
		requestUiUpdate();
	}

	public final void reset() {
		// The worker is stopped before the pending batch and refresh messages are dropped, so no
		// batch for the old keyword can be appended afterwards.
		stopSearch();
		uiHandler.removeMessages(1);
		uiHandler.removeMessages(2);
		matchIndex = -1;
		keyword = "";
		matches.removeAllElements();

		adapter.notifyDataSetChanged();
		requestUiUpdate();
		
		RenderView rv = (RenderView) renderViewRef.get();
		if (rv.getFindRange() != null) {
			rv.setFindRange(null);
			rv.invalidate();
		}
	}

	public final int getCurrentMatch() {
		return matchIndex;
	}

	public final String getKeyword() {
		return keyword;
	}

	public final ListAdapter getAdapter() {
		return adapter;
	}

	public final int getPageCount() {
		PdfDocumentRenderer docRenderer = (PdfDocumentRenderer) documentRef.get();
		return docRenderer.getPageCount();
	}

	public final int getSearchPage() {
		return searchPage;
	}

	@Override
	public final boolean handleMessage(Message message) {
		if (message.what == 1) { // evtResultFound
			// Only the first batch on a large screen selects a result automatically; later batches
			// and small screens leave the selection alone.
			boolean selectFirst = !AppUtils.isSmallScreen(((RenderView) renderViewRef.get()).getContext())
					&& matches.size() == 0;

			matches.addAll((Vector) message.obj);
			
			adapter.notifyDataSetChanged();

			if (selectFirst)
				gotoMatch(0);
		} else if (message.what == 2) { // evtUpdateUI
			for (Object object : searchViews) {
				final SearchBar2 searchBar = (SearchBar2)object;
				ImageButton upButton = searchBar.upButton;
				if (upButton != null)
					upButton.setEnabled(getInstance().matchIndex > 0);

				ImageButton downButton = searchBar.downButton;
				if (downButton != null)
					downButton.setEnabled(getInstance().matchIndex < getInstance().matches.size() - 1);

				ListView resultView = searchBar.resultList;
				if (resultView != null) {
					String message1 = "";
					String message2 = "";
					boolean isSearching = getInstance().isSearching();
					boolean isFinished = getInstance().isSearchFinished();
					// While searching, the status shows page progress, and after finishing, a done
					// message; the count text then depends on 0, 1 or more matches. In neither
					// state, both texts are empty.
					if (isSearching || isFinished) {
						if (isSearching) {
							String tmpMessage = resultView.getContext().getString(R.string.PDF_Search_Searching_PageNumberOfTotalPages);
					
							tmpMessage = AppUtils.replaceText(tmpMessage,
									"%1", Integer.toString(getInstance().searchPage));

							tmpMessage = AppUtils.replaceText(tmpMessage,
									"%2", Integer.toString(getInstance().getPageCount()));
							
							message1 = tmpMessage;
						} else
							message1 = resultView.getContext().getResources().getString(R.string.PDF_Search_Found_SearchFinished);

						int matchCount = getInstance().matches.size();
						if (matchCount == 0)
							message2 = resultView.getContext().getResources().getString(R.string.PDF_Search_Found_Result_NoResult);
						else if (matchCount == 1)
							message2 = resultView.getContext().getResources().getString(R.string.PDF_Search_Found_Result_OneResult);
						else {
							String tmpMessage2 = resultView.getContext().getString(R.string.PDF_Search_Found_Result);
							tmpMessage2 = AppUtils.replaceText(tmpMessage2, "%1", Integer.toString(matchCount));
							message2 = tmpMessage2;
						}
					}

					searchBar.messageText.setText(message1);
					searchBar.countText.setText(message2);
				}
			}

		}
		return true;
	}
}
