/*
 * Finds text one page at a time. findNext and findPrevious search the current page through its
 * blocker, then step through the hits. Past the last or first hit, they mark the page as searched
 * and move the view to the neighbouring page, wrapping at the ends, with a progress dialog shown.
 * Once every page is marked, a toast reports whether anything was found and the search state is
 * cleared. Cancelling the dialog sets cancelled, and the next find call then stops the search.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.amlite.R;
import com.tf.thinkdroid.pdf.render.PagePosition;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.tf.thinkdroid.pdf.blocker.BlockRegion;
import com.tf.thinkdroid.pdf.blocker.PageBlocker;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;

import java.util.Vector;

public final class SearchNavigator {
  RenderView renderView;
  int searchPage;
  /**
   * 1 after a forward page move and 2 after a backward one.
   */
  int direction = 0;
  String searchText;
  boolean searching;
  boolean resetPending;
  boolean cancelled;
  Vector results;
  /**
   * Index of the hit being shown; -1 means the current page has not been searched yet.
   */
  int resultIndex;
  /**
   * Indexed by page number minus one, and recreated whenever the search text changes.
   */
  private boolean[] pageSearched;
  ProgressDialog progressDialog;
  private Handler progressHandler;
  /**
   * Total hits over the pages searched in this pass; it decides which final message is shown.
   */
  private int hitCount;
  private boolean matchCase;
  private boolean matchAny;
  
  public SearchNavigator(RenderView renderView) {
    this.renderView = renderView;
    this.resetResults();
  }
  
  private void advanceSearch(String text, int direction) {
    this.direction = direction;
    int pageNum = this.renderView.getPageNum();
    this.pageSearched[pageNum - 1] = true;
    boolean allSearched = true;

    // Example: with 3 pages and only pages 1 and 3 marked, index 1 is false, so the search
    // continues.
    for(int page = this.pageSearched.length - 1; page >= 0; --page) {
      if(!this.pageSearched[page]) {
        allSearched = false;
        break;
      }
    }

    if(allSearched) {
      // Every page has been searched: report the outcome and stop.
      int messageId = this.hitCount == 0?R.string.tfp_find_no_matches:R.string.tfp_find_complete;
      Toast toast = Toast.makeText(this.renderView.getContext(), messageId, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
      this.resetResults();
      this.searchText = null;
      this.showProgress((String)null, false);
      this.renderView.gotoPage(pageNum, (PagePosition)null, false, true);
    } else {
      // Move to the next page in the search direction, wrapping around.
      int numPages = this.renderView.getNumPages();
      // Example: forward from page 5 of 5 goes to page 1, and backward from page 1 goes to page 5.
      if(this.direction == 1) {
        if(pageNum < numPages) {
          ++pageNum;
        } else {
          pageNum = 1;
        }
      } else if(pageNum > 1) {
        --pageNum;
      } else {
        pageNum = numPages;
      }

      // Results are cleared so the new page is searched on the next find call. This method does
      // not search it itself.
      this.resetResults();
      this.renderView.gotoPage(pageNum, (PagePosition)null, true, false);
      this.showProgress(text, true);
    }

  }
  
  private void resetResults() {
    this.resultIndex = -1;
    this.results = null;
  }
  
  private boolean prepareSearch(String text) {
    // A cancelled search is stopped completely, and the find call then does nothing.
    if(this.cancelled) {
      this.stopSearch();
    } else {
      if(this.resetPending) {
        this.resetResults();
        this.resetPending = false;
      }

      this.searching = true;
      // The comparison ignores case, so "Foo" after "foo" continues the same pass. Any other
      // change of text restarts the page marks and the hit count.
      if(this.searchText == null || !this.searchText.equalsIgnoreCase(text)) {
        this.resultIndex = -1;
        this.pageSearched = new boolean[this.renderView.getNumPages()];
        this.hitCount = 0;
      }

      return true;
    }

    return false;
  }
  
  public final int getResultCount() {
    return this.results != null?this.results.size():0;
  }
  
  public final int search(String text) {
    // Null or empty text returns 0 and leaves the previous results in place.
    if(text != null && text.length() > 0) {
      RenderState renderState = this.renderView.getRenderState();
      this.searchText = text;
      this.searchPage = renderState.currentPage;
      PdfDocumentRenderer document = renderState.document;
      boolean matchCase = this.matchCase;
      boolean matchAny = this.matchAny;
      boolean caseSensitive = renderState.caseSensitive;
      int pageNum = renderState.currentPage;
      PageBlocker blocker = document.pageList.getBlocker(pageNum);
      Vector found;
      // A page without a blocker has no results.
      if(blocker != null) {
        found = blocker.findText(text, caseSensitive);
      } else {
        found = null;
      }

      this.results = found;
      if(this.results != null) {
        return this.results.size();
      }
    }

    return 0;
  }
  
  public final BlockRegion getResult(int index) {
    // results must be non-null here. An index out of range returns null.
    return index >= 0 && index < this.results.size()?(BlockRegion)this.results.elementAt(index):null;
  }
  
  void showProgress(String text, boolean show) {
    if(show) {
      // The handler and the dialog are each created once and reused until the progress is hidden.
      if(this.progressHandler == null) {
        this.progressHandler = new ProgressHandler(this);
      }

      if(this.progressDialog == null) {
        Context context = this.renderView.getContext();
        String message = AppUtils.replaceText(context.getString(R.string.tfp_finding), "%1", text);
        // The dialog can be cancelled, and cancelling it runs CancelListener.
        this.progressDialog = ProgressDialog.show(context, (CharSequence)null, message, true, true, new CancelListener(this));
        this.progressDialog.setCanceledOnTouchOutside(false);
      }
    } else if(this.progressHandler != null) {
      // The dialog is dismissed through the handler.
      this.progressHandler.sendEmptyMessage(0);
      // Dropping the handler lets the next show create a fresh one. progressDialog stays set until
      // the queued message is handled.
      this.progressHandler = null;
    }

  }
  
  public final void stopSearch() {
    // Resets every flag, including cancelled, so the next find call starts a new pass.
    this.showProgress((String)null, false);
    this.searchText = null;
    this.searching = false;
    this.cancelled = false;
    this.resetPending = false;
    this.resetResults();
  }
  
  public final void findNext(String text) {
    if(this.prepareSearch(text)) {
      // On the first call for this page, it searches the page and shows the first hit, hiding the
      // progress dialog. If there are no hits, it moves to the next page.
      if(this.resultIndex == -1) {
        int count = this.search(text);
        if(count > 0) {
          this.resultIndex = 0;
          this.hitCount += count;
          this.renderView.ensureVisible(this.getResult(this.resultIndex), true);
          this.showProgress((String)null, false);
        } else {
          this.advanceSearch(text, 1);
        }
      } else if(this.resultIndex < this.results.size() - 1) {
        ++this.resultIndex;
        this.renderView.ensureVisible(this.getResult(this.resultIndex), true);
      } else {
        this.advanceSearch(text, 1);
      }

    }
  }
  
  public final void findPrevious(String text) {
    if(this.prepareSearch(text)) {
      if(this.resultIndex == -1) {
        int count = this.search(text);
        if(count > 0) {
          // Going backward starts at the page's last hit.
          this.resultIndex = count - 1;
          this.hitCount += count;
          this.renderView.ensureVisible(this.getResult(this.resultIndex), true);
          this.showProgress((String)null, false);
        } else {
          this.advanceSearch(text, 2);
        }
      } else if(this.resultIndex > 0) {
        --this.resultIndex;
        this.renderView.ensureVisible(this.getResult(this.resultIndex), true);
      } else {
        this.advanceSearch(text, 2);
      }

    }
  }
}
