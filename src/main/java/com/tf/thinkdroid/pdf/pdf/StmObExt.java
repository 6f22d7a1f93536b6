/*
 * Loads one object stream through the xref reader and parses its header of object-number and
 * offset pairs, then each object at /First plus its offset. length stays 0 with empty arrays when
 * the value is not a stream, /N or /First is missing, or /N is negative.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * The objects of one object stream (/Type /ObjStm), parsed once and cached by the xref reader.
 */
final class StmObExt {
   int length;
   int[] objectNumbers;
   Object[] values;

   StmObExt(XrefReader xref, int streamNumber) {
      this.length = 0;
      this.objectNumbers = new int[0];
      this.values = new Object[0];
      Object value = xref.getObject(xref.makeRef(streamNumber));
      if (!(value instanceof PdfStream)) {
         return;
      }

      PdfStream stream = (PdfStream)value;
      Object count = stream.getDict().lookup("/N");
      Object first = stream.getDict().lookup("/First");
      if (!(count instanceof Integer) || !(first instanceof Integer) || (Integer)count < 0) {
         return;
      }

      stream.open();
      byte[] data = stream.readAll();
      stream.close();
      int n = (Integer)count;
      int[] offsets = new int[n];
      this.objectNumbers = new int[n];
      this.values = new Object[n];
      PdfParser parser = new PdfParser(null, new PdfLexer(null, new MemoryStream(data, 0, data.length, null)), false);

      // A non-integer in the header stops the parse there, leaving length at 0 although the arrays
      // already have n slots.
      for (int i = 0; i < n; ++i) {
         Object number = parser.readObject();
         Object offset = parser.readObject();
         if (!(number instanceof Integer) || !(offset instanceof Integer)) {
            return;
         }

         this.objectNumbers[i] = (Integer)number;
         offsets[i] = (Integer)offset;
      }

      for (int i = 0; i < n; ++i) {
         int start = (Integer)first + offsets[i];
         // An offset outside the data leaves that value null instead of failing the stream: /First
         // 20 plus offset 500 in 300 bytes is skipped.
         if (start < 0 || start >= data.length) {
            continue;
         }

         PdfParser objectParser = new PdfParser(xref, new PdfLexer(xref, new MemoryStream(data, start, data.length - start, null)), false);
         this.values[i] = objectParser.readObject();
      }

      this.length = n;
   }
}
