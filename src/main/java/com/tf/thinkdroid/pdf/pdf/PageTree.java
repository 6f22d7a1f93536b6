/*
 * Builds a flat list from the outline's linked items in preorder. Each item is added, then its
 * /First child chain is read one level deeper, then the walk moves on to /Next. Each entry takes
 * its title, plus a destination from /Dest or from a /GoTo action's /D, or else a /URI action's
 * address.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Vector;

/**
 * The document outline (bookmarks), flattened in reading order into entries.
 */
public final class PageTree {
   /** One outline item; level 0 is the top. */
   public static final class Entry {
      public String title;
      public int level;
      public DestinationAction action;
      public String uri;
   }

   Vector entries = new Vector();

   /**
    * Anything other than a dictionary as root leaves the list empty.
    */
   PageTree(Object outlineRoot, XrefReader xref) {
      if (outlineRoot instanceof PDFDict) {
         this.read(((PDFDict)outlineRoot).lookup("/First"), 0, 0);
      }
   }

   private void read(Object item, int level, int depth) {
      int guard = 0;
      // depth stops recursion after 32 nested levels, and guard stops one sibling chain after
      // 10000 items, so a /Next loop in the file cannot run forever.
      while (item instanceof PDFDict && depth < 32 && guard++ < 10000) {
         PDFDict dict = (PDFDict)item;
         Entry entry = new Entry();
         Object title = dict.lookup("/Title");
         entry.title = title instanceof PDFString ? ((PDFString)title).getText() : "";
         entry.level = level;
         Object dest = dict.lookup("/Dest");
         Object action = dict.lookup("/A");
         // /A is read only when there is no /Dest, so /Dest takes precedence.
         if (dest == null && action instanceof PDFDict) {
            PDFDict actionDict = (PDFDict)action;
            Object type = actionDict.lookup("/S");
            // Identity comparison against interned name strings.
            if (type == "/GoTo") {
               dest = actionDict.lookup("/D");
            } else if (type == "/URI") {
               Object uri = actionDict.lookup("/URI");
               // The address keeps the raw byte characters; getText is not applied.
               entry.uri = uri instanceof PDFString ? ((PDFString)uri).value : null;
            }
         }

         if (dest != null) {
            entry.action = DestinationAction.fromDest(dest);
         }

         this.entries.addElement(entry);
         this.read(dict.lookup("/First"), level + 1, depth + 1);
         item = dict.lookup("/Next");
      }
   }
}
