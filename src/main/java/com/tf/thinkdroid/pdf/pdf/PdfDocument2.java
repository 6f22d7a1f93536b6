/*
 * Opens a PDF file, checks its header, reads its cross-reference data, applies standard encryption
 * when present, and builds the catalog and page tree, reporting stage-2 progress when the target
 * is a RenderListener. Each constructor runs initialize, and on failure closes what it opened
 * before rethrowing; the constructor that takes a RandomAccessFile leaves that file open for its
 * caller. renderPage draws one page's content through a ContentStreamRenderer wrapped around the
 * given ContentRenderer, then the page's visible annotations, and adds the form's fields when the
 * form asks for appearances. close releases the parser, the file and the object cache.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.RenderListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

final class PdfDocument2 {
   String path;
   RandomAccessFile file;
   RandomAccessSource parser;
   XrefReader document;
   /**
    * Progress and cancellation go to this object only when it is a RenderListener; any other
    * object is ignored by initialize.
    */
   Object target;
   PageTree pageTree;
   Catalog rootCatalog;
   /**
    * Version number from the header; it stays 0 until checkHeader parses one, and also when
    * parsing fails.
    */
   private double version;

   PdfDocument2(String fileName, String user, String owner, Object target) throws BadCatalogException, DamagedException, EncryptedException, OpenFileException {
      this.target = target;
      this.path = fileName;
      this.file = null;
      this.parser = null;
      this.document = null;
      this.rootCatalog = null;
      this.pageTree = null;

      try {
         this.file = new RandomAccessFile(this.path, "r");
      } catch (FileNotFoundException e) {
         throw new OpenFileException("Couldn't open file \'" + this.path + "\'");
      }

      try {
         // Wraps the whole file, starting from offset 0.
         this.parser = new PdfByteStream(this.file, 0, false, (int)this.file.length(), null);
      } catch (IOException e) {
         // The file is closed here because the constructor throws, so no object will exist to
         // close it later.
         try {
            this.file.close();
         } catch (IOException e2) {
            ;
         }
         throw new OpenFileException("Couldn't read file \'" + this.path + "\'");
      }

      try {
         this.initialize(user, owner);
      } catch (RuntimeException e) {
         this.close();
         throw e;
      } catch (DamagedException e) {
         this.close();
         throw e;
      } catch (EncryptedException e) {
         this.close();
         throw e;
      } catch (BadCatalogException e) {
         this.close();
         throw e;
      }
   }

   PdfDocument2(RandomAccessFile f, String user, String owner, Object target) throws BadCatalogException, DamagedException, EncryptedException {
      this.file = f;
      this.target = target;
      this.document = null;
      this.rootCatalog = null;
      this.pageTree = null;

      try {
         this.parser = new PdfByteStream(this.file, 0, false, (int)this.file.length(), null);
      } catch (IOException e) {
         ;
      }

      try {
         this.initialize(user, owner);
      } catch (DamagedException e) {
         // Clearing file first makes close skip it, so the caller-supplied file stays open and
         // remains the caller's to close.
         this.file = null;
         this.close();
         throw e;
      } catch (EncryptedException e) {
         this.file = null;
         this.close();
         throw e;
      } catch (BadCatalogException e) {
         this.file = null;
         this.close();
         throw e;
      }
   }

   private void initialize(String user, String owner) throws BadCatalogException, DamagedException, EncryptedException {
      // Rewinds so that checkHeader reads the first bytes of the file.
      this.parser.reset();
      RenderListener listener = null;
      if(this.target instanceof RenderListener) {
         listener = (RenderListener)this.target;
      }

      // Without a %PDF- marker, opening ends with DamagedException.
      if(!this.checkHeader()) {
         throw new DamagedException();
      } else {
         if(listener != null) {
            listener.setProgress(2, 10);
         }

         // Building the XrefReader reads the cross-reference data and the trailer that the steps
         // below look up.
         this.document = new XrefReader(this.parser, listener);
         // If the listener cancels here or after the catalog is built, initialize returns normally
         // and leaves rootCatalog or pageTree null.
         if(listener == null || !listener.isCancelled()) {
            boolean valid = true;
            Object encryptionDict = this.document.trailer.lookup("/Encrypt");
            // Only an encryption dictionary starts the password path; unencrypted files keep valid
            // true.
            if(encryptionDict != null && encryptionDict instanceof PDFDict) {
               SecurityHandler handler = null;
               Object filter = ((PDFDict)encryptionDict).lookup("/Filter");
               if(filter == "/Standard") {
                  handler = new StandardSecurityHandler(this, encryptionDict);
               } else if(filter instanceof String && ((String)filter).startsWith("/")) {
                  ErrorLog.failed = true;
                  ErrorLog.report(-1, "Couldn't find the " + filter + " security handler");
               } else {
                  ErrorLog.report(-1, "Missing or invalid \'Filter\' entry in encryption dictionary");
               }

               if(handler == null) {
                  valid = false;
               } else if(!handler.isUnlocked()) {
                  Object key = null;
                  // When neither password is given, authorize receives a null key.
                  if(user != null || owner != null) {
                     Object evalue = handler.makeAuthData(user, owner);
                     key = evalue;
                  }

                  valid = handler.authorize(key);
                  if(!valid) {
                     ErrorLog.report(-1, "Incorrect password");
                  }

                  if(valid) {
                     Object encryptRef = this.document.trailer.getRaw("/Encrypt");
                     // Passes the encryption dictionary's object number when it is stored
                     // indirectly, or -1 when it is inline, together with the handler's key and
                     // settings.
                     this.document.setEncryption(encryptRef instanceof ObjectRef ? ((ObjectRef)encryptRef).objectNumber : -1, handler.getAlgorithm(), handler.getFileKey(), handler.getFileKeyLength(), handler.getPermissions(), handler.getRevision());
                  }
               }
            }

            if(!valid) {
               throw new EncryptedException();
            } else {
               if(listener != null) {
                  listener.setProgress(2, 50);
               }

               try {
                  // A syntax error in the catalog is rethrown as BadCatalogException with the same
                  // message.
                  this.rootCatalog = new Catalog(this.document);
               } catch (SyntaxException e) {
                  throw new BadCatalogException(e.getMessage());
               }

               if(listener == null || !listener.isCancelled()) {
                  if(listener != null) {
                     listener.setProgress(2, 85);
                  }

                  // The page tree starts from the catalog's root node, so the catalog must be
                  // built first.
                  this.pageTree = new PageTree(this.rootCatalog.pageTreeRoot, this.document);
                  if(listener != null) {
                     listener.setProgress(2, 100);
                  }

               }
            }
         }
      }
   }

   /**
    * Reads up to 1024 bytes, finds %PDF-, makes that offset the new start of the stream, then
    * parses the version up to the next whitespace. A header of %PDF-1.4 followed by a newline
    * gives 1.4. Versions above 1.7, and ones that fail to parse, only log a message and still
    * return true.
    */
   private boolean checkHeader() {
      this.version = 0.0D;
      int searchLimitHeader = 1024;
      StringBuffer s = new StringBuffer(searchLimitHeader);
      int c = 0;

      for(int firstEOL = 0; firstEOL < searchLimitHeader && (c = this.parser.read()) != -1; ++firstEOL) {
         s.append((char)c);
      }

      String header = s.toString();
      int i = header.indexOf("%PDF-");
      if(i < 0) {
         ErrorLog.report(-1, "May not be a PDF file (continuing anyway)");
         return false;
      } else {
         // From here on, offsets count from the marker, so any bytes before it are skipped.
         this.parser.setStart(i);
         int end;

         for(end = i + 5; end < header.length() && !PdfLexer.isWhitespace(header.charAt(end)); ++end) {
            ;
         }

         try {
            this.version = Double.parseDouble(header.substring(i + 5, end));
            // A version such as 1.8 is reported, but opening goes on.
            if(this.version > 1.7001D) {
               ErrorLog.report(-1, "PDF version " + header.substring(i + 5, end) + " -- supports version 1.7 (continuing anyway)");
            }
         } catch (NumberFormatException e) {
            ErrorLog.report(-1, "Weird PDF version string \'" + header.substring(i + 5, end) + " \'(continuing anyway)");
         }

         return true;
      }
   }

   final void close() {
      this.parser.close();
      if(this.file != null) {
         try {
            this.file.close();
         } catch (IOException e) {
            ;
         }
      }

      // Empties the object cache and drops the reader, so document is null after close.
      if(this.document != null) {
         XrefReader doc = this.document;
         if(doc.objectCache != null) {
            doc.objectCache.clear();
         }
         this.document = null;
      }

   }

   /**
    * Synchronized, so renderPage calls on one document draw one page at a time. It needs
    * rootCatalog, which is null when opening was cancelled.
    */
   final synchronized void renderPage(ContentRenderer renderer, int pageNum, int dpiX, int dpiY, int rotation, boolean exclude, boolean enableComments, boolean noProgress) {
      PdfPage page = this.rootCatalog.getPage(pageNum);
      Catalog catalog = this.rootCatalog;
      boolean adjustToScreenResolution = ContentRenderer.supportsPatterns();
      // The requested and page rotations are added and brought into 0..359 with a single
      // correction, so the sum must lie in -360..719. For example, 270 plus a page rotation of 180
      // gives 450, which becomes 90.
      rotation = rotation + page.getRotation();
      if(rotation >= 360) {
         rotation -= 360;
      } else if(rotation < 0) {
         rotation += 360;
      }

      PdfRect viewport = new PdfRect();
      renderer.isReady();
      page.prepare();
      // The viewport is a copy of the crop box, so changes to it don't reach the page attributes.
      viewport.left = page.attributes.cropBox.left;
      viewport.bottom = page.attributes.cropBox.bottom;
      viewport.right = page.attributes.cropBox.right;
      viewport.top = page.attributes.cropBox.top;
      PdfRect extraClip = page.attributes.cropBox;
      ContentStreamRenderer cspr = new ContentStreamRenderer(page.xref, renderer, page.number, page.attributes.resources, dpiX, dpiY, viewport, null, rotation);
      // When the renderer is already cancelled, the content, the annotations and finish are all
      // skipped.
      if(!renderer.isCancelled()) {
         Object content = page.contents;
         // Contents may be stored as an indirect reference; it is resolved through the page's xref
         // first.
         if(content instanceof ObjectRef) {
            content = page.xref.getObject((ObjectRef)content);
         }

         if(content != null) {
            cspr.saveState();
            cspr.display(content);
            cspr.restoreState();
         }

         // Annotations are built and drawn only when a document render state exists and has not
         // been cancelled.
         if(renderer.state != null && !renderer.state.renderCancelled) {
            page.annotations = new Annotations(page.xref, catalog, page.getAnnots());
            PDFDict acroForm = null;
            if(catalog.acroForm instanceof PDFDict) {
               acroForm = (PDFDict)catalog.acroForm;
            }

            if(acroForm != null) {
               Object annots = acroForm.lookup("/NeedAppearances");
               // When NeedAppearances is true, every field dictionary listed in Fields is added to
               // the page's annotations, with its reference kept, or a (-1, -1) reference for
               // fields stored inline.
               if(annots instanceof Boolean && ((Boolean)annots).booleanValue()) {
                  Annotations form = page.annotations;
                  Object fields = acroForm.lookup("/Fields");
                  if(fields instanceof PdfArray) {
                     for(int i = 0; i < ((PdfArray)fields).size(); ++i) {
                        Object ref = ((PdfArray)fields).getRaw(i);
                        ObjectRef o;
                        if(ref instanceof ObjectRef) {
                           o = (ObjectRef)ref;
                           ref = ((PdfArray)fields).get(i);
                        } else {
                           o = new ObjectRef(-1, -1);
                        }

                        if(ref instanceof PDFDict) {
                           form.addField((PDFDict)ref, o, null, acroForm);
                        }
                     }
                  }
               }
            }

            if(page.annotations.list.size() > 0) {
               for(int i = 0; i < page.annotations.list.size(); ++i) {
                  BorderBase border = page.annotations.get(i);
                  // Skips entries whose flags have bit value 2 or 32 set, and all links.
                  if((border.flags & 2) == 0 && (border.flags & 32) == 0 && !border.type.equals("/Link")) {
                     Object ref = border.appearance;
                     if(ref instanceof ObjectRef) {
                        ref = border.xref.getObject((ObjectRef)ref);
                     }

                     // Uses fallbackAppearance when the appearance is missing or its reference
                     // resolves to null.
                     if(ref == null) {
                        ref = border.fallbackAppearance;
                     }

                     cspr.drawAnnotation(ref, border.type, border.color, border.xMin, border.yMin, border.xMax, border.yMax, border.border.width);
                  }
               }

               // onEnd is called only when the page has at least one annotation entry, even if
               // every entry was skipped.
               renderer.onEnd();
            }
         }

         // finish runs whenever drawing started, whether or not it was cancelled along the way.
         cspr.finish();
      }
   }

   /**
    * Returns the file length first, then the parser's length, and 0 when neither exists or reading
    * the length fails.
    */
   final long getLength() {
      try {
         if(this.file != null) {
            return this.file.length();
         }

         if(this.parser != null) {
            return this.parser.length();
         }
      } catch (IOException e) {
         ;
      }

      return 0L;
   }

   final int getPageCount() {
      // Counts the pages known to the catalog, so it requires a successful open.
      return this.rootCatalog.pages.size();
   }

   final Object getInfo() {
      return this.document.trailer.lookup("/Info");
   }
}
