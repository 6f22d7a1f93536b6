/*
 * Wires the search field and the result list to the SearchManager singleton. Typing while the
 * field is shown resets the search when the trimmed keyword changes other than in case, then
 * passes it to update. The search key or Enter starts a background search; touching the list hides
 * the keyboard and tapping a row jumps to that match. A null field or list simply skips its
 * wiring.
 */
package com.tf.thinkdroid.pdf.app;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tf.thinkdroid.pdf.pdf.PDFIOException;

/**
 * The search bar holds the query field, the navigation buttons and the result list.
 * 
 */
public final class SearchBar2 {
    final SearchManager manager;

    /** Text view of the query */
    EditText searchField;
    ImageButton downButton, upButton;
    TextView messageText, countText;
    private ProgressBar loadingProgress;
    ListView resultList;

    /**
     * The manager argument is only stored; every listener goes through SearchManager.instance,
     * which must exist when the list is set up or the field is edited.
     */
    SearchBar2(SearchManager manager, EditText field, ListView resultList, ImageButton up, ImageButton down) {
        this.manager = manager;
        this.searchField = field;
        this.resultList = resultList;
        this.upButton = up;
        this.downButton = down;

        if (searchField != null) {
            searchField.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String newKeyword = searchField.getText().toString().trim();
                    if (searchField.isShown()) {
                        // The comparison ignores case, so changing only letter case keeps the
                        // current results before update runs.
                        if (!newKeyword.equalsIgnoreCase(SearchManager.instance.getKeyword())) {
                            SearchManager.instance.reset();
                        }
                        SearchManager.instance.update(newKeyword);
                    }
                }

            });
            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // Fires on the search action or an Enter key press, not its release; the
                    // listener returns true, so it consumes every other action as well.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null
                        && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        String txt = searchField.getText().toString().trim();
                        // A query shorter than two characters after trimming is refused with an
                        // alert and starts no search; for a longer one the old results are cleared
                        // first, and the keyboard is hidden even when the file cannot be read.
                        if (txt.length() >= 2) {
                            SearchManager.instance.reset();
                            try {
                                SearchManager.instance.searchInBackground(txt, 1);
                            }
                            catch (PDFIOException ex) {
                                Context context = searchField.getContext();
                                AppUtils.showAlertResId(context, R.string.errMsgInvalidFile,
                                    true);
                            }
                            SearchManager.instance.setKeyboardVisible(false);
                        }
                        else {
                            AppUtils.showAlertResId(searchField.getContext(), R.string.errMsgKeyword2Short, false);
                        }
                    }
                    return true;
                }
            });
        }
        if (resultList != null) {
            LayoutInflater inflater = (LayoutInflater) resultList.getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View loadingView = inflater.inflate(R.layout.search_result_footer, null);
            loadingProgress = (ProgressBar)loadingView.findViewById(R.id.srchResultProgress);
            messageText = (TextView)loadingView.findViewById(R.id.srchResultMsg);
            countText = (TextView)loadingView.findViewById(R.id.srchResultCount);
            // The footer with the progress bar, message and count is added as not selectable, so
            // it does not act as a result row.
            resultList.addFooterView(loadingView, null, false);
            resultList.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.equals(SearchBar2.this.resultList)) {
                        SearchManager.instance.setKeyboardVisible(false);
                    }
                    // Returning false leaves the touch to the list, so it still scrolls and takes
                    // clicks while the keyboard is hidden.
                    return false;
                }
            });

            resultList.setAdapter(SearchManager.instance.getAdapter());
            resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    SearchManager.instance.gotoMatch(position);
                }
            });
            
        }
    }
}
