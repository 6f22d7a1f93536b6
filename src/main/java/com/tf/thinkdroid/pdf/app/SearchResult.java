package com.tf.thinkdroid.pdf.app;

/**
 * The search result object has match text, page number and index number. 
 * 
 */
public final class SearchResult {
    
    /**
     * offset is where matchText starts inside snippet. SearchResultAdapter highlights from it.
     */
    String matchText;
    int pageNumber;
    int matchIndex;
    String snippet;
    int offset;
    final SearchManager manager;

    SearchResult(SearchManager manager, String matchText, int pageNumber, int matchIndex, String snippet, int offset) {
        this.manager = manager;
        this.matchText = matchText;
        this.pageNumber = pageNumber;
        this.matchIndex = matchIndex;
        this.snippet = snippet;
        this.offset = offset;
    }
}
