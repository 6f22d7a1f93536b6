/*
 * Locates and loads a PDF file's cross-reference data, then resolves indirect object references
 * through it. The constructor finds the startxref offset near the end of the source and follows
 * each section's /Prev link through readXrefSection. That method parses either a classic table
 * (readXrefTable) or a cross-reference stream (readXrefStream) into the shared xrefTable. When no
 * chain can be read, or the trailer lacks a usable /Root, reconstructXref rebuilds the table by
 * scanning the whole file for object headers. getObject then reads objects at the recorded offsets
 * or from object streams, decrypting with the key stored by setEncryption, while weak-reference
 * caches hold parsed values only as long as something else keeps them alive.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.cpdf.StringUtil;
import com.tf.thinkdroid.pdf.render.RenderListener;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

public final class XrefReader {
   /**
    * Fixed 16-byte buffer; setEncryption copies at most 16 key bytes into it, so keyLength never
    * exceeds its size.
    */
   private byte[] encryptKey;
   private int revision;
   int permissions;
   private int keyLength;
   /**
    * One slot per object number holding offset, generation and type; the section readers fill a
    * slot only while it still holds -1, so the first section read for a number wins.
    */
   XrefEntries xrefTable;
   /**
    * Positions of lines starting with "endstream"; it stays null unless reconstructXref has run.
    */
   Vector endstreamOffsets;
   public boolean encrypted;
   ObjectRef root;
   PDFDict trailer;
   int xrefStart;
   /**
    * Set to 1 when a cross-reference stream is read and to 2 when a table's /XRefStm stream was
    * read as well.
    */
   int xrefKind;
   RandomAccessSource source;
   /**
    * Start of the PDF data inside the source; offsets in the table are relative to it and have it
    * added back before seeking.
    */
   private int baseOffset;
   /**
    * Result of the most recent section read; the constructor checks it once the /Prev chain ends.
    */
   private boolean xrefValid;
   int encryptObjectNumber;
   boolean encryptAes;
   /**
    * Both caches map an int key to a WeakReference, so an entry may come back null once its value
    * has been reclaimed.
    */
   Hashtable objectCache;
   Hashtable renderableCache;

   /**
    * Builds the table eagerly: a cancelled listener makes it return early, leaving trailer and
    * root unset, and DamagedException escapes only from reconstructXref when no trailer with /Root
    * is found.
    */
   XrefReader(RandomAccessSource source, RenderListener listener) throws DamagedException {
      this.encryptKey = new byte[16];
      this.xrefTable = new XrefEntries();
      this.trailer = null;
      this.endstreamOffsets = null;
      this.encrypted = false;
      this.encryptObjectNumber = '\ufffc';
      this.encryptAes = false;
      this.objectCache = new Hashtable();
      this.renderableCache = new Hashtable();
      this.source = source;
      this.baseOffset = this.source.getStart();
      int offset;
      // Each readXrefSection call returns the /Prev offset of the section it read, or 0 to stop,
      // so the loop walks from the newest section to the oldest.
      if ((offset = this.findStartXref()) != 0) {
         do {
            offset = this.readXrefSection(offset, listener);
            if (listener != null && listener.isCancelled()) {
               return;
            }
         } while(offset != 0);

         // Only the validity of the last section in the chain is checked here; an earlier section
         // that broke the chain also leaves xrefValid false, because it returned 0.
         if (!this.xrefValid) {
            this.reconstructXref();
         }
      } else {
         this.reconstructXref();
      }

      // trailer is set here either by a section reader or by reconstructXref, which throws rather
      // than return without one.
      Object rootObject = this.trailer.get("/Root");
      if (rootObject instanceof ObjectRef) {
         this.root = (ObjectRef)rootObject;
      } else {
         // reconstructXref assigns root itself from the trailer it finds, so root is not reread
         // after this call.
         this.reconstructXref();
      }

      // Lets the trailer resolve indirect values through this reader.
      this.trailer.setXrefReader(this);
   }

   /**
    * Reads one cross-reference section at the given offset, relative to baseOffset, and returns
    * its /Prev offset, or 0 on any format error or cancellation; the parser's lexer is closed in
    * the finally block on every path.
    */
   private int readXrefSection(int offset, RenderListener listener) {
      this.xrefValid = false;
      PdfParser parser = new PdfParser(null, new PdfLexer(null, this.source.openStream(this.baseOffset + offset, false, 0, null)), true);
      Object token = parser.readObject();

      try {
         // Keyword tokens are compared by reference, which relies on the parser returning the same
         // interned instances as these literals.
         if (token == "xref") {
            this.xrefValid = true;
            int prev = this.readXrefTable(parser, listener);
            if (listener != null && listener.isCancelled()) {
               return 0;
            }

            return prev;
         }

         // A stream section must begin with an "N G obj" header followed by a stream object; any
         // other shape ends the chain.
         if (!(token instanceof Integer)) {
            return 0;
         }

         if (!(parser.readObject() instanceof Integer)) {
            return 0;
         }

         if (parser.readObject() != "obj") {
            return 0;
         }

         Object value = parser.readObject();
         if (!(value instanceof PdfStream)) {
            return 0;
         }

         this.xrefValid = true;
         PdfStream stream = (PdfStream)value;
         int[] widths = new int[3];
         this.xrefValid = false;
         this.xrefKind = 1;
         PDFDict dict = stream.getDict();
         Object sizeObject = dict.get("/Size");
         if (!(sizeObject instanceof Integer)) {
            return 0;
         }

         int size = (Integer)sizeObject;
         if (size < 0) {
            return 0;
         }

         // Grows the table up front to the size the stream dictionary declares, so the common case
         // needs no further growth in readXrefStream.
         if (size > this.xrefTable.capacity) {
            this.xrefTable.ensureCapacity(size);
         }

         Object widthsObject = dict.get("/W");
         // /W gives the byte widths of the type, offset and generation fields; each must be 0 to 4
         // so a field fits in an int.
         if (!(widthsObject instanceof PdfArray) || ((PdfArray)widthsObject).items.size() < 3) {
            return 0;
         }

         for(int i = 0; i < 3; ++i) {
            Object width = ((PdfArray)widthsObject).get(i);
            if (!(width instanceof Integer)) {
               return 0;
            }

            widths[i] = (Integer)width;
            if (widths[i] < 0 || widths[i] > 4) {
               return 0;
            }
         }

         stream.open();
         Object indexObject = dict.get("/Index");
         // /Index lists (first, count) pairs of object-number ranges; a trailing unpaired number
         // is ignored because the loop needs both i and i + 1.
         if (indexObject instanceof PdfArray) {
            for(int i = 0; i + 1 < ((PdfArray)indexObject).items.size(); i += 2) {
               Object firstObject = ((PdfArray)indexObject).get(i);
               if (!(firstObject instanceof Integer)) {
                  stream.close();
                  return 0;
               }

               int first = (Integer)firstObject;
               Object countObject = ((PdfArray)indexObject).get(i + 1);
               if (!(countObject instanceof Integer)) {
                  stream.close();
                  return 0;
               }

               int count = (Integer)countObject;
               if (first < 0 || count < 0 || !this.readXrefStream(stream, widths, first, count, listener) || listener != null && listener.isCancelled()) {
                  stream.close();
                  return 0;
               }
            }
         } else if (!this.readXrefStream(stream, widths, 0, size, listener) || listener != null && listener.isCancelled()) {
            stream.close();
            return 0;
         }

         Object prevObject = dict.get("/Prev");
         int prev = prevObject instanceof Integer ? ((Integer)prevObject).intValue() : 0;
         // Only the first trailer dictionary met, which belongs to the newest section, becomes the
         // document trailer.
         if (this.trailer == null) {
            this.trailer = dict;
         }

         this.xrefValid = true;
         stream.close();
         if (listener != null && listener.isCancelled()) {
            return 0;
         }

         return prev;
      } finally {
         parser.lexer.close();
      }
   }

   /**
    * Parses the subsections of a classic table that follow the "xref" keyword, then the trailer,
    * and returns the /Prev offset; parser.token already holds the next token when this is entered.
    */
   private int readXrefTable(PdfParser parser, RenderListener listener) {
      this.xrefValid = false;

      while(true) {
         Object current;
         // Turns the parser's lookahead token into an object so the trailer keyword and a
         // subsection's first number can be told apart.
         switch(parser.token.type) {
         case 1:
            current = new Integer(parser.token.intValue);
            break;
         case 2:
            current = new Float(parser.token.floatValue);
            break;
         default:
            current = parser.token.stringValue;
         }

         if (current == "trailer") {
            // Consumes the trailer keyword still in the lookahead so the next read yields the
            // dictionary.
            parser.readObject();
            Object dictObject = parser.readObject();
            if (!(dictObject instanceof PDFDict)) {
               return 0;
            }

            PDFDict dict = (PDFDict)dictObject;
            Object prevObject = dict.get("/Prev");
            // /Prev is accepted as an integer or, in a damaged file, as a reference whose object
            // number is taken as the offset.
            int prev = prevObject instanceof Integer ? (Integer)prevObject : (prevObject instanceof ObjectRef ? ((ObjectRef)prevObject).objectNumber : 0);
            if (this.trailer == null) {
               this.trailer = dict;
            }

            this.xrefValid = true;
            Object streamOffset = dict.getDirect("/XRefStm");
            if (streamOffset instanceof Integer) {
               // hybrid file: the cross-reference stream completes the table
               this.readXrefSection((Integer)streamOffset, listener);
               if (this.xrefValid && (listener == null || !listener.isCancelled())) {
                  this.xrefKind = 2;
               } else {
                  // A failed or cancelled /XRefStm read also ends the /Prev chain.
                  prev = 0;
               }
            }

            return prev;
         }

         if (!(current instanceof Integer)) {
            return 0;
         }

         int first = (Integer)parser.readToken();
         Object countObject = parser.readToken();
         if (!(countObject instanceof Integer)) {
            return 0;
         }

         int count = (Integer)countObject;
         // first + count below zero catches int overflow of the sum.
         if (first < 0 || count < 0 || first + count < 0) {
            return 0;
         }

         if (first + count > this.xrefTable.capacity) {
            int newCapacity;
            // Doubles from the current capacity, or from 1024 when empty, until the subsection
            // fits; a negative value means the doubling overflowed. For example, capacity 0 with
            // first 0 and count 3000 goes 1024, 2048, 4096.
            for(newCapacity = this.xrefTable.capacity > 0 ? this.xrefTable.capacity * 2 : 1024; first + count > newCapacity && newCapacity > 0; newCapacity <<= 1) {
            }

            if (newCapacity < 0) {
               return 0;
            }

            // Caps growth at 5000 slots past the need, so first 0 and count 20000 ends at 25000
            // rather than 32768.
            if (newCapacity > first + count + 5000) {
               newCapacity = first + count + 5000;
            }

            this.xrefTable.ensureCapacity(newCapacity);
         }

         // each entry is exactly 20 bytes long
         byte[] entries = new byte[count * 20];
         int length = count * 20;
         parser.lexer.mark();
         int position = parser.lexer.position();
         PdfStream entryStream;
         // Reads the fixed-width entry block straight from the underlying source rather than
         // through tokens, then moves the lexer past it so parsing resumes at the next subsection
         // header or the trailer keyword.
         if (parser.lexer.getStream() == null) {
            entryStream = null;
         } else {
            RandomAccessSource entrySource = parser.lexer.getStream().getSource();
            parser.lexer.seek(position + length);
            entryStream = entrySource.openStream(position, true, length, null);
            parser.skipToken();
            parser.skipToken();
         }

         entryStream.open();

         try {
            entryStream.read(entries, 0, count * 20);
         } catch (IOException e) {
            entryStream.close();
            return 0;
         }

         entryStream.close();
         int checkCount = 0;
         int pos = 0;
         int start = first;

         // the bound is re-read on each pass because a misnumbered first subsection moves start
         for(; first < start + count; ++first) {
            ++checkCount;
            // The listener is polled on every 31st entry rather than every entry.
            if (checkCount > 30) {
               if (listener != null && listener.isCancelled()) {
                  return 0;
               }

               checkCount = 0;
            }

            int entryOffset = 0;
            boolean malformed = false;

            // Ten ASCII digits of offset; a non-digit is only remembered, because free entries
            // tolerate it and in-use entries are rejected below.
            for(int i = 0; i < 10; ++i) {
               int digit = entries[pos++] & 255;
               if (digit < 48 || digit > 57) {
                  malformed = true;
               }

               digit -= 48;
               entryOffset = entryOffset * 10 + digit;
            }

            // Skips the space separating the offset from the generation.
            ++pos;
            int generation = 0;

            for(int i = 0; i < 5; ++i) {
               int digit = entries[pos++] & 255;
               if (digit < 48 || digit > 57) {
                  malformed = true;
               }

               digit -= 48;
               generation = generation * 10 + digit;
            }

            ++pos;
            int kind = entries[pos] & 255;
            int type;
            // 'n' marks an in-use entry, stored as type 1, and 'f' a free one, type 0; any other
            // byte aborts the section.
            if (kind == 110) {
               if (malformed) {
                  return 0;
               }

               type = 1;
            } else {
               if (kind != 102) {
                  return 0;
               }

               type = 0;
            }

            // Steps over the type letter and the two line-end bytes to the next 20-byte entry.
            pos += 3;
            if (this.xrefTable.offsets[first] == -1) {
               this.xrefTable.offsets[first] = entryOffset;
               this.xrefTable.generations[first] = (short)generation;
               this.xrefTable.types[first] = (byte)type;
               // a table starting at 1 with the free head entry is really numbered from 0
               if (first == 1 && start == 1 && entryOffset == 0 && generation == 65535 && type == 0) {
                  this.xrefTable.offsets[first] = -1;
                  start = 0;
                  this.xrefTable.offsets[0] = entryOffset;
                  this.xrefTable.generations[0] = (short)generation;
                  this.xrefTable.types[0] = (byte)type;
                  first = 0;
               }
            }
         }
      }
   }

   /**
    * Decodes count entries for object numbers first onward from a cross-reference stream and
    * returns false on a bad type, end of data or cancellation; entries are stored only into slots
    * still holding -1.
    */
   private boolean readXrefStream(PdfStream stream, int[] widths, int first, int count, RenderListener listener) {
      if (first + count < 0) {
         return false;
      }

      if (first + count > this.xrefTable.capacity) {
         int newCapacity;
         for(newCapacity = this.xrefTable.capacity > 0 ? this.xrefTable.capacity * 2 : 1024; first + count > newCapacity && newCapacity > 0; newCapacity <<= 1) {
         }

         if (newCapacity < 0) {
            return false;
         }

         if (newCapacity > first + count + 5000) {
            newCapacity = first + count + 5000;
         }

         this.xrefTable.ensureCapacity(newCapacity);
      }

      // The inline predictor path is used only for widths 1, 2 to 4 and 1, a flate stream with PNG
      // prediction (predictor 10 or more) and an in-memory byte source; otherwise the rows are
      // read as plain data.
      boolean predicted = widths[0] == 1 && widths[1] >= 2 && widths[1] <= 4 && widths[2] == 1;
      boolean bulkRead;
      FlateStream flate;
      if (!(stream instanceof FlateStream)) {
         bulkRead = true;
         predicted = false;
         flate = null;
      } else {
         flate = (FlateStream)stream;
         if (flate.params == null) {
            predicted = false;
            bulkRead = true;
         } else {
            if (flate.params.predictor < 10) {
               predicted = false;
            }

            // Predictor 1 means no prediction, so the whole block can be read at once; any other
            // predictor goes through byte-by-byte reads.
            bulkRead = flate.params.predictor == 1;
         }

         if (!(flate.getSource() instanceof PdfByteStream)) {
            predicted = false;
         }
      }

      try {
         if (!predicted) {
            if (!bulkRead) {
               int checkCount = 0;

               for(int number = first; number < first + count; ++number) {
                  ++checkCount;
                  if (checkCount > 30) {
                     if (listener != null && listener.isCancelled()) {
                        return false;
                     }

                     checkCount = 0;
                  }

                  int type;
                  // Fields are big-endian; a zero-width type field defaults to type 1, in use. For
                  // example, widths 1, 2, 1 and bytes 01 02 0A 00 give type 1, offset 522 and
                  // generation 0.
                  if (widths[0] != 0) {
                     type = 0;

                     for(int i = 0; i < widths[0]; ++i) {
                        int value = stream.read();
                        if (value == -1) {
                           return false;
                        }

                        type = value + (type << 8);
                     }
                  } else {
                     type = 1;
                  }

                  int offset = 0;

                  for(int i = 0; i < widths[1]; ++i) {
                     int value = stream.read();
                     if (value == -1) {
                        return false;
                     }

                     offset = value + (offset << 8);
                  }

                  int generation = 0;

                  for(int i = 0; i < widths[2]; ++i) {
                     int value = stream.read();
                     if (value == -1) {
                        return false;
                     }

                     generation = (generation << 8) + value;
                  }

                  if (this.xrefTable.offsets[number] == -1) {
                     switch(type) {
                     case 0:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 0;
                        break;
                     case 1:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 1;
                        break;
                     case 2:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 2;
                        break;
                     default:
                        return false;
                     }
                  }
               }
            } else {
               int typeWidth = widths[0];
               int offsetWidth = widths[1];
               int generationWidth = widths[2];
               // Reads every row of this range in one call, then decodes them from the array with
               // the same big-endian rules as the byte-by-byte loop.
               int size = (typeWidth + offsetWidth + generationWidth) * count;
               byte[] data = new byte[size];
               stream.read(data, 0, size);
               int checkCount = 0;
               int pos = 0;

               for(int number = first; number < first + count; ++number) {
                  ++checkCount;
                  if (checkCount > 30) {
                     if (listener != null && listener.isCancelled()) {
                        return false;
                     }

                     checkCount = 0;
                  }

                  int type;
                  if (typeWidth == 1) {
                     type = data[pos++] & 255;
                  } else if (typeWidth == 0) {
                     type = 1;
                  } else {
                     type = 0;

                     for(int i = 0; i < typeWidth; ++i) {
                        type = (type << 8) + (data[pos++] & 255);
                     }
                  }

                  int offset = 0;

                  for(int i = 0; i < offsetWidth; ++i) {
                     offset = (offset << 8) + (data[pos++] & 255);
                  }

                  int generation = 0;

                  for(int i = 0; i < generationWidth; ++i) {
                     generation = (generation << 8) + (data[pos++] & 255);
                  }

                  if (this.xrefTable.offsets[number] == -1) {
                     switch(type) {
                     case 0:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 0;
                        break;
                     case 1:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 1;
                        break;
                     case 2:
                        this.xrefTable.offsets[number] = offset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 2;
                        break;
                     default:
                        return false;
                     }
                  }
               }
            }
         } else {
            // PNG-predicted rows: a filter byte, then type, offset and generation bytes
            int offsetWidth = widths[1];
            // Each row holds a filter byte, one type byte, the offset bytes and one generation
            // byte, so offset width 2 gives 5 bytes per row.
            int size = (offsetWidth + 2 + 1) * count;
            byte[] data = new byte[size];
            flate.read(data, 0, size);
            // The flate parameters' row buffer keeps the previous decoded row, which the Up,
            // Average and Paeth filters add to.
            int[] row = flate.params.rowBuffer;
            int checkCount = 0;
            int pos = 0;

            for(int number = first; number < first + count; ++number) {
               if (++checkCount > 30) {
                  if (listener != null && listener.isCancelled()) {
                     return false;
                  }

                  checkCount = 0;
               }

               byte filter = data[pos++];
               int type;
               int offset;
               int generation;
               if (filter == 1) {
                  // Sub
                  row[0] = data[pos++] & 255;
                  type = row[0];
                  row[1] = (row[0] + (data[pos++] & 255)) & 255;
                  int high = row[1] & 255;
                  row[2] = ((data[pos++] & 255) + row[1]) & 255;
                  offset = (high << 8) + row[2];
                  int index = 3;
                  if (offsetWidth >= 3) {
                     row[3] = ((data[pos++] & 255) + row[2]) & 255;
                     index = 4;
                     offset = row[3] + (offset << 8);
                  }

                  if (offsetWidth >= 4) {
                     row[index] = ((data[pos++] & 255) + row[index - 1]) & 255;
                     offset = row[index] + (offset << 8);
                     ++index;
                  }

                  row[index] = ((data[pos++] & 255) + row[index - 1]) & 255;
                  generation = row[index];
               } else if (filter == 2) {
                  // Up
                  row[0] = ((data[pos++] & 255) + row[0]) & 255;
                  type = row[0];
                  row[1] = (row[1] + (data[pos++] & 255)) & 255;
                  int high = row[1] & 255;
                  row[2] = ((data[pos++] & 255) + row[2]) & 255;
                  offset = (high << 8) + row[2];
                  int index = 3;
                  if (offsetWidth >= 3) {
                     row[3] = ((data[pos++] & 255) + row[3]) & 255;
                     index = 4;
                     offset = row[3] + (offset << 8);
                  }

                  if (offsetWidth >= 4) {
                     row[index] = ((data[pos++] & 255) + row[index]) & 255;
                     offset = row[index] + (offset << 8);
                     ++index;
                  }

                  row[index] = ((data[pos++] & 255) + row[index]) & 255;
                  generation = row[index];
               } else if (filter == 3) {
                  // Average
                  row[0] = ((data[pos++] & 255) + (row[0] >>> 1)) & 255;
                  type = row[0];
                  row[1] = (((row[0] + row[1]) >>> 1) + (data[pos++] & 255)) & 255;
                  int high = row[1] & 255;
                  row[2] = ((data[pos++] & 255) + ((row[1] + row[2]) >>> 1)) & 255;
                  offset = (high << 8) + row[2];
                  int index = 3;
                  if (offsetWidth >= 3) {
                     row[3] = ((data[pos++] & 255) + ((row[2] + row[3]) >>> 1)) & 255;
                     index = 4;
                     offset = row[3] + (offset << 8);
                  }

                  if (offsetWidth >= 4) {
                     row[index] = ((data[pos++] & 255) + ((row[index - 1] + row[index]) >>> 1)) & 255;
                     offset = row[index] + (offset << 8);
                     ++index;
                  }

                  row[index] = ((data[pos++] & 255) + ((row[index - 1] + row[index]) >>> 1)) & 255;
                  generation = row[index];
               } else if (filter == 4) {
                  // Paeth
                  int rowLength = widths[0] + widths[1] + widths[2];
                  int left = 0;
                  int upperLeft = 0;

                  for(int i = 0; i < rowLength; ++i) {
                     int raw = data[pos++] & 255;
                     int up = row[i];
                     int estimate = left + up - upperLeft;
                     int distanceLeft = estimate - left;
                     if (distanceLeft < 0) {
                        distanceLeft = -distanceLeft;
                     }

                     int distanceUp = estimate - up;
                     if (distanceUp < 0) {
                        distanceUp = -distanceUp;
                     }

                     int distanceUpperLeft = estimate - upperLeft;
                     if (distanceUpperLeft < 0) {
                        distanceUpperLeft = -distanceUpperLeft;
                     }

                     if (distanceLeft <= distanceUp && distanceLeft <= distanceUpperLeft) {
                        row[i] = (left + raw) & 255;
                     } else if (distanceUp <= distanceUpperLeft) {
                        row[i] = (up + raw) & 255;
                     } else {
                        row[i] = (upperLeft + raw) & 255;
                     }

                     left = row[i];
                     upperLeft = up;
                  }

                  type = row[0];
                  // Rebuilds the fields from the decoded row; with offset width 4 the generation
                  // sits at index 5, with width 2 at index 3.
                  offset = (row[1] << 8) + row[2];
                  int index = 3;
                  if (offsetWidth >= 3) {
                     index = 4;
                     offset = (offset << 8) + row[3];
                  }

                  int generationIndex;
                  if (offsetWidth >= 4) {
                     generationIndex = index + 1;
                     offset = row[index] + (offset << 8);
                  } else {
                     generationIndex = index;
                  }

                  generation = row[generationIndex];
               } else {
                  // None
                  row[0] = data[pos++] & 255;
                  type = row[0];
                  row[1] = data[pos++] & 255;
                  int high = row[1];
                  row[2] = data[pos++] & 255;
                  offset = (high << 8) + row[2];
                  int index = 3;
                  if (offsetWidth >= 3) {
                     row[3] = data[pos++] & 255;
                     index = 4;
                     offset = row[3] + (offset << 8);
                  }

                  if (offsetWidth >= 4) {
                     row[index] = data[pos++] & 255;
                     offset = row[index] + (offset << 8);
                     ++index;
                  }

                  row[index] = data[pos++] & 255;
                  generation = row[index];
               }

               if (this.xrefTable.offsets[number] == -1) {
                  switch(type) {
                  case 0:
                     this.xrefTable.offsets[number] = offset;
                     this.xrefTable.generations[number] = (short)generation;
                     this.xrefTable.types[number] = 0;
                     break;
                  case 1:
                     this.xrefTable.offsets[number] = offset;
                     this.xrefTable.generations[number] = (short)generation;
                     this.xrefTable.types[number] = 1;
                     break;
                  case 2:
                     this.xrefTable.offsets[number] = offset;
                     this.xrefTable.generations[number] = (short)generation;
                     this.xrefTable.types[number] = 2;
                     break;
                  default:
                     return false;
                  }
               }
            }
         }
      } catch (IOException e) {
         // a read error keeps the entries read so far
      }

      return true;
   }

   /**
    * Encodes text as the body of a PDF literal string: any character above 127 switches to
    * UTF-16BE with a byte order mark, otherwise the default charset with escapes.
    */
   private static byte[] toPdfLiteral(String text) {
      boolean nonAscii = false;

      for(int i = 0; i < text.length(); ++i) {
         if (text.charAt(i) > '\u007f') {
            nonAscii = true;
            break;
         }
      }

      if (nonAscii) {
         byte[] buffer = new byte[text.length() * 3 + 2];

         try {
            byte[] utf16 = text.getBytes("UTF-16BE");
            // byte order mark
            buffer[0] = -2;
            int pos = 2;
            buffer[1] = -1;

            for(int i = 0; i < utf16.length; i += 2) {
               byte high = utf16[i];
               byte low = utf16[i + 1];
               // Escapes a byte equal to '(', ')' or '\' by putting a backslash before it, since
               // those bytes would otherwise end or escape the literal.
               if (high == 40 || high == 41 || high == 92) {
                  buffer[pos++] = 92;
               }

               buffer[pos++] = high;
               if (low == 40 || low == 41 || low == 92) {
                  buffer[pos++] = 92;
               }

               buffer[pos++] = low;
            }

            byte[] result = new byte[pos];
            System.arraycopy(buffer, 0, result, 0, pos);
            return result;
         } catch (Exception e) {
            // falls back to the escaped default encoding
         }
      }

      // Backslashes are escaped first so the backslashes added for parentheses are not doubled;
      // for example, a(b becomes a\(b, and a newline is written as the \r escape.
      return StringUtil.replace(StringUtil.replace(StringUtil.replace(StringUtil.replace(text, "\\", "\\\\"), "(", "\\("), ")", "\\)"), "\n", "\\r").getBytes();
   }

   /**
    * Searches windows of 1024 bytes near the end of the source for the last "startxref" and
    * returns the number after it, or 0 when none is found or the number does not parse; the same
    * value is kept in xrefStart.
    */
   private int findStartXref() {
      int result = 0;
      StringBuffer buffer = new StringBuffer(1024);
      boolean found = false;
      // Each miss widens the distance by 1016, so successive windows overlap by 8 bytes; the
      // search gives up beyond the source size or 102400 bytes.
      int distance = 1024;
      String text;
      int index;

      do {
         this.source.seek(distance, -1);

         for(int i = 0; i < 1024; ++i) {
            int value = this.source.read();
            if (value == -1) {
               break;
            }

            buffer.append((char)value);
         }

         // The buffer is never cleared, so the search runs over every window read so far.
         text = buffer.toString();

         // keeps the last occurrence
         int next;
         for(index = text.indexOf("startxref"); index >= 0; index = next) {
            next = text.indexOf("startxref", index + 9);
            if (next < 0) {
               break;
            }
         }

         if (index >= 0) {
            found = true;
         } else {
            if (distance > this.source.size() || distance > 102400) {
               break;
            }

            distance += 1024 - 8;
         }
      } while(!found);

      if (index >= 0) {
         int start;
         // Skips whitespace after the keyword, then takes characters up to the next whitespace, so
         // "startxref\n12345\n%%EOF" gives 12345.
         for(start = index + 9; start < text.length() && PdfLexer.isWhitespace(text.charAt(start)); ++start) {
         }

         int end;
         for(end = start + 1; end < text.length() && !PdfLexer.isWhitespace(text.charAt(end)); ++end) {
         }

         try {
            this.xrefStart = Integer.parseInt(text.substring(start, end));
         } catch (NumberFormatException e) {
            return 0;
         }
         result = this.xrefStart;
      }

      return result;
   }

   /**
    * Rebuilds the table from scratch by scanning every line for "N G obj" headers, trailer
    * dictionaries and endstream keywords; it throws DamagedException when no trailer with an
    * indirect /Root was found.
    */
   private void reconstructXref() throws DamagedException {
      ErrorLog.report(-1, "PDF file is damaged - attempting to reconstruct xref table...");
      this.xrefTable = new XrefEntries();
      this.endstreamOffsets = new Vector();
      char[] lineBuffer = new char[1024];
      this.source.reset();
      boolean foundTrailer = false;

      while(true) {
         int position = this.source.position();
         int length = this.source.readChars(lineBuffer);
         if (length < 0) {
            break;
         }

         String line = new String(lineBuffer, 0, length);

         int start;
         for(start = 0; start < line.length() && PdfLexer.isWhitespace(line.charAt(start) & 255); ++start) {
         }

         if (start > 0) {
            line = line.substring(start, line.length());
         }

         if (line.startsWith("trailer")) {
            // Parsing starts just past the seven letters of "trailer"; each later trailer with a
            // /Root replaces the earlier one, so the last in the file wins.
            position += 7;
            PdfParser parser = new PdfParser(null, new PdfLexer(null, this.source.openStream(position, false, 0, null)), false);
            Object dictObject = parser.readObject();
            if (dictObject instanceof PDFDict) {
               PDFDict dict = (PDFDict)dictObject;
               Object rootObject = dict.get("/Root");
               if (rootObject instanceof ObjectRef) {
                  this.root = (ObjectRef)rootObject;
                  this.trailer = dict;
                  foundTrailer = true;
               }
            }

            parser.lexer.close();
            continue;
         }

         // A line such as "12 0 obj" records object 12 at the line's position relative to
         // baseOffset, marked in use.
         if (line.length() > 0 && line.charAt(0) >= '0' && line.charAt(0) <= '9') {
            int end = 0;

            do {
               ++end;
            } while(end < line.length() && line.charAt(end) >= '0' && line.charAt(end) <= '9');

            int number;
            try {
               number = Integer.parseInt(line.substring(0, end));
            } catch (NumberFormatException e) {
               continue;
            }

            if (end < line.length() && PdfLexer.isWhitespace(line.charAt(end))) {
               do {
                  ++end;
               } while(end < line.length() && PdfLexer.isWhitespace(line.charAt(end)));

               if (end < line.length() && line.charAt(end) >= '0' && line.charAt(end) <= '9') {
                  int generationEnd = end;

                  do {
                     ++generationEnd;
                  } while(generationEnd < line.length() && line.charAt(generationEnd) >= '0' && line.charAt(generationEnd) <= '9');

                  int generation;
                  try {
                     generation = Integer.parseInt(line.substring(end, generationEnd));
                  } catch (NumberFormatException e) {
                     continue;
                  }

                  if (generationEnd < line.length() && PdfLexer.isWhitespace(line.charAt(generationEnd))) {
                     do {
                        ++generationEnd;
                     } while(generationEnd < line.length() && PdfLexer.isWhitespace(line.charAt(generationEnd)));

                     if (line.startsWith("obj", generationEnd)) {
                        if (number >= this.xrefTable.capacity) {
                           // Rounds the needed size up to a multiple of 256: object 300 gives (301
                           // + 255) with the low 8 bits cleared, which is 512; a negative result
                           // means the sum overflowed.
                           int newCapacity = number + 1 + 255 & ~0xff;
                           if (newCapacity < 0) {
                              ErrorLog.report(-1, "Bad object number");
                              throw new DamagedException();
                           }

                           this.xrefTable.ensureCapacity(newCapacity);
                        }

                        // A later header keeps an existing in-use entry only when its generation
                        // is lower; equal or higher generations overwrite, so the last copy in the
                        // file usually wins.
                        if (this.xrefTable.types[number] != 0 && generation < this.xrefTable.generations[number]) {
                           continue;
                        }

                        this.xrefTable.offsets[number] = position - this.baseOffset;
                        this.xrefTable.generations[number] = (short)generation;
                        this.xrefTable.types[number] = 1;
                     }
                  }
               }
            }

            continue;
         }

         if (line.startsWith("endstream")) {
            // Stored as an absolute source position, without subtracting baseOffset.
            this.endstreamOffsets.addElement(new Integer(position));
         }
      }

      if (!foundTrailer) {
         ErrorLog.report(-1, "Couldn't find trailer dictionary");
         throw new DamagedException();
      }
   }

   /**
    * Walks down from the top slot past entries that are free with generation 0 and returns the
    * slot just above the highest one in use, growing the table by 100 when that slot is the
    * capacity. For example, with capacity 10, slots 7 to 9 free and slot 6 in use, it returns 7.
    */
   final ObjectRef newFreeRef() {
      int number = this.xrefTable.capacity - 1;

      while(this.xrefTable.types[number] == 0 && this.xrefTable.generations[number] == 0) {
         --number;
      }

      ++number;
      if (number == this.xrefTable.capacity) {
         this.xrefTable.ensureCapacity(this.xrefTable.capacity + 100);
      }

      return new ObjectRef(number, 0);
   }

   /**
    * Grows the table when needed so the generation lookup cannot go out of range, and builds a
    * reference with the generation stored for that number.
    */
   final ObjectRef makeRef(int number) {
      if (number >= this.xrefTable.capacity) {
         this.xrefTable.ensureCapacity(number + 100);
      }

      return new ObjectRef(number, this.xrefTable.generations[number]);
   }

   /**
    * Resolves a reference to its parsed value, or null when the number is out of range, the entry
    * is free, or the stored header does not match the reference.
    */
   public final Object getObject(ObjectRef ref) {
      if (ref.objectNumber >= 0 && ref.objectNumber < this.xrefTable.capacity) {
         XrefEntries table = this.xrefTable;
         int number = ref.objectNumber;
         XrefEntry entry = new XrefEntry();
         entry.offset = table.offsets[number];
         entry.generation = table.generations[number];
         entry.type = table.types[number];
         switch(entry.type) {
         case 1:
            // An in-use entry must match the reference's generation, and the object header read at
            // the offset must repeat the same number and generation before the value is parsed.
            if (entry.generation != ref.generation) {
               return null;
            }

            PdfStream stream = this.source.openStream(entry.offset + this.baseOffset, false, 0, null);
            PdfLexer lexer = new PdfLexer(this, stream);
            PdfParser parser = new PdfParser(this, lexer, true);

            try {
               Object numberObject = parser.readObject();
               Object generationObject = parser.readObject();
               Object keyword = parser.readObject();
               if (!(numberObject instanceof Integer) || ((Integer)numberObject).intValue() != ref.objectNumber || !(generationObject instanceof Integer) || ((Integer)generationObject).intValue() != ref.generation || keyword != "obj") {
                  return null;
               }

               // The object number and generation are passed along so encrypted strings and
               // streams can be decrypted with a key for this object.
               return parser.readValue(this.encrypted ? this.encryptKey : null, this.revision, this.keyLength, ref.objectNumber, ref.generation);
            } finally {
               parser.lexer.close();
            }
         case 2:
            // For type 2 entries the offset holds the object stream's number and the generation
            // holds the object's index within it; compressed objects only have generation 0.
            if (ref.generation != 0) {
               return null;
            }

            // object streams are cached under keys above the object numbers
            StmObExt objectStream = (StmObExt)this.getCachedObject(entry.offset + this.xrefTable.capacity);
            if (objectStream == null) {
               objectStream = new StmObExt(this, entry.offset);
               this.cacheObject(entry.offset + this.xrefTable.capacity, objectStream);
            }

            short index = entry.generation;
            // The index must be in range and the stream's own number list must agree with the
            // reference, otherwise null is returned.
            return index >= 0 && index < objectStream.length && ref.objectNumber == objectStream.objectNumbers[index] ? objectStream.values[index] : null;
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Holds the value weakly, so a later getCachedRenderable may return null once nothing else
    * keeps it.
    */
   final void cacheRenderable(int key, DecodeLookup value) {
      WeakReference reference = new WeakReference(value);
      this.renderableCache.put(key, reference);
   }

   final void cacheObject(int key, Object value) {
      WeakReference reference = new WeakReference(value);
      this.objectCache.put(key, reference);
   }

   /**
    * Switches getObject to decrypting; key lengths above 16 are cut to 16 to fit encryptKey, and
    * key must hold at least that many bytes.
    */
   final void setEncryption(int encryptObjectNumber, boolean aes, byte[] key, int keyLength, int permissions, int revision) {
      this.encrypted = true;
      this.encryptObjectNumber = encryptObjectNumber;
      this.encryptAes = aes;
      if (keyLength <= 16) {
         this.keyLength = keyLength;
      } else {
         this.keyLength = 16;
      }

      for(int i = 0; i < this.keyLength; ++i) {
         this.encryptKey[i] = key[i];
      }

      this.permissions = permissions;
      this.revision = revision;
   }

   /**
    * Returns the bytes of a literal string body for the given object, encrypted when the document
    * is, with the encrypted bytes escaped so they survive inside parentheses.
    */
   public final byte[] encryptString(String text, int objectNumber, int generation) {
      byte[] result = toPdfLiteral(text);
      if (this.encrypted) {
         byte[] encrypted = this.encryptBytes(result, objectNumber, generation);
         byte[] buffer = new byte[encrypted.length * 3 + 2];
         int pos = 0;

         for(int i = 0; i < encrypted.length; ++i) {
            byte value = encrypted[i];
            // Parentheses and backslashes get a backslash before them; line feed, carriage return,
            // tab and backspace are written as \n, \r, \t and \b, so each byte takes at most two
            // output bytes.
            if (value != 40 && value != 41 && value != 92) {
               if (value == 10) {
                  buffer[pos++] = 92;
                  buffer[pos++] = 110;
                  continue;
               }

               if (value == 13) {
                  buffer[pos++] = 92;
                  buffer[pos++] = 114;
                  continue;
               }

               if (value == 9) {
                  buffer[pos++] = 92;
                  buffer[pos++] = 116;
                  continue;
               }

               if (value == 8) {
                  buffer[pos++] = 92;
                  buffer[pos++] = 98;
                  continue;
               }

               if (value == 255) {
                  buffer[pos++] = 92;
                  buffer[pos++] = 102;
                  continue;
               }
            } else {
               buffer[pos++] = 92;
            }

            buffer[pos++] = value;
         }

         result = new byte[pos];
         System.arraycopy(buffer, 0, result, 0, pos);
      }

      return result;
   }

   /**
    * Runs the data through a CryptStream set to encrypting, using the stored key and the object
    * number and generation, and returns all of its output.
    */
   public final byte[] encryptBytes(byte[] data, int objectNumber, int generation) {
      CryptStream cryptStream = new CryptStream(new MemoryStream(data, 0, data.length, null), this.encryptKey, this.revision, this.keyLength, objectNumber, generation);
      cryptStream.setEncrypting(true);
      cryptStream.open();
      return cryptStream.readAll();
   }

   /**
    * Returns null both for a missing key and for a value already reclaimed, so callers rebuild the
    * value in either case, as getObject does for object streams.
    */
   final Object getCachedObject(int key) {
      WeakReference reference = (WeakReference)this.objectCache.get(key);
      return reference != null ? reference.get() : null;
   }

   final DecodeLookup getCachedRenderable(int key) {
      WeakReference reference = (WeakReference)this.renderableCache.get(key);
      return reference != null ? (DecodeLookup)reference.get() : null;
   }
}
