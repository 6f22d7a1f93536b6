/*
 * Resolves a link's target to a page number and a position on that page. The destination comes
 * straight from the action or, failing that, from the document's named destinations. resolvePage
 * computes the page once and caches it. toPoint builds the position and falls back to the page's
 * offset when no top is given.
 */
package com.tf.thinkdroid.pdf.app;

import com.tf.thinkdroid.pdf.pdf.DestinationAction;
import com.tf.thinkdroid.pdf.pdf.PdfDestination;
import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.PagePosition;

final class LinkDestination {
  
  private PdfDocumentRenderer document;
  PagePosition target;
  private PdfDestination destination;
  private int cachedPage;
  
  LinkDestination(DestinationAction action, PdfDocumentRenderer document) {
    this.document = document;
    // -1 marks the page as not yet resolved.
    this.cachedPage = -1;
    this.destination = action.destination;
    if(this.destination == null) {
      String name = action.name;
      if(name != null) {
        this.destination = document.getNamedDestination(name);
      }
    }
  }
  
  final boolean hasDestination() {
    return this.destination != null;
  }
  
  final int resolvePage() {
    if(this.cachedPage == -1) {
      if(this.destination == null) {
        // Without a destination, the page is 1.
        this.cachedPage = 1;
      } else if(this.destination.pageRef != null) {
        this.cachedPage = this.document.getObjectPage(this.destination.pageRef);
      } else {
        this.cachedPage = this.destination.pageNum;
      }
    }

    return this.cachedPage;
  }

  final PagePosition toPoint() {
    int x;
    int y;
    if(this.destination == null) {
      x = 0;
      y = 0;
    } else {
      // Coordinates are scaled by 100 and truncated: a left of 12.345 gives x = 1234.
      x = (int)(this.destination.left * 100.0F);
      y = (int)(this.destination.top * 100.0F);
    }

    // Without a usable top coordinate, fall back to the page's own offset.
    if(this.destination == null || y == 0 && !this.destination.topSpecified) {
      try {
        y = this.document.getPageOffset(this.resolvePage());
      } catch (Exception e) {
        y = 0;
      }
    }

    return new PagePosition(x, y);
  }
}
