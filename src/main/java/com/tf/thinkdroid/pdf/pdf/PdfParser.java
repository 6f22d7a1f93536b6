/*
 * Reads PDF objects from a PdfLexer, holding the next two tokens in token and following so that
 * indirect references and a dictionary followed by stream can be recognised. readValue recurses
 * through arrays and dictionaries and decrypts strings when given a key. It hands stream bodies to
 * makeStream, which finds the data, opens it from the lexer's random-access source, and wraps
 * decryption and then the /Filter decoders. After a reference or a stream the look-ahead is
 * refilled straight from the lexer, so both tokens always follow whatever was just read.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Builds PDF objects from lexer tokens with two tokens of look-ahead: token is the next one,
 * following the one after it. Integers are Integer, reals Float, names and keywords interned
 * Strings, strings PDFString, then PdfArray, PDFDict, ObjectRef and streams.
 */
public final class PdfParser {
   private final XrefReader xref;
   public final PdfLexer lexer;
   /**
    * Only when set does a dictionary followed by the stream keyword become a stream; otherwise the
    * dictionary is returned and stream is left as the next token.
    */
   private final boolean allowStreams;
   public PdfLexer.Token token = new PdfLexer.Token();
   private PdfLexer.Token following = new PdfLexer.Token();

   public PdfParser(XrefReader xref, PdfLexer lexer, boolean allowStreams) {
      this.xref = xref;
      this.lexer = lexer;
      this.allowStreams = allowStreams;
      // Fills both look-ahead slots before any read.
      lexer.readToken(this.token);
      lexer.readToken(this.following);
   }

   private void shift() {
      // The two Token objects are swapped and the spent one is refilled, so shifting allocates
      // nothing.
      PdfLexer.Token spare = this.token;
      this.token = this.following;
      this.following = spare;
      this.lexer.readToken(this.following);
   }

   /** Drops the next token and reads a new one into the look-ahead. */
   public final void skipToken() {
      this.shift();
   }

   /** Returns the next single token as an object, without building arrays or references. */
   public final Object readToken() {
      Object value = this.token.toObject();
      this.shift();
      return value;
   }

   public final Object readObject() {
      return this.readValue(null, 0, 0, 0, 0);
   }

   private boolean isKeyword(PdfLexer.Token t, String keyword) {
      return t.type == PdfLexer.Token.KEYWORD && t.stringValue == keyword;
   }

   /**
    * Reads one object. With a key, strings and streams are decrypted for object num/gen.
    */
   public final Object readValue(byte[] key, int revision, int keyLength, int num, int gen) {
      PdfLexer.Token t = this.token;
      if (t.type == PdfLexer.Token.EOF) {
         return null;
      }

      if (this.isKeyword(t, "[")) {
         this.shift();
         PdfArray array = new PdfArray(this.xref);
         // An array ends at ] or at end of stream; the shift after the loop consumes the ].
         while (!this.isKeyword(this.token, "]") && this.token.type != PdfLexer.Token.EOF) {
            array.add(this.readValue(key, revision, keyLength, num, gen));
         }

         this.shift();
         return array;
      }

      if (this.isKeyword(t, "<<")) {
         this.shift();
         PDFDict dict = new PDFDict(this.xref);
         while (!this.isKeyword(this.token, ">>") && this.token.type != PdfLexer.Token.EOF) {
            if (this.token.type != PdfLexer.Token.NAME) {
               // skips a stray token where a key belongs
               this.shift();
               continue;
            }

            String name = this.token.stringValue;
            this.shift();
            // A key with no value before >> is dropped.
            if (this.isKeyword(this.token, ">>") || this.token.type == PdfLexer.Token.EOF) {
               break;
            }

            dict.put(name, this.readValue(key, revision, keyLength, num, gen));
         }

         // Checked before >> is shifted off, while following still holds the token after the
         // dictionary.
         if (this.allowStreams && this.isKeyword(this.following, "stream")) {
            return this.makeStream(dict, key, revision, keyLength, num, gen);
         }

         this.shift();
         return dict;
      }

      if (t.type == PdfLexer.Token.INTEGER && this.following.type == PdfLexer.Token.INTEGER) {
         int number = t.intValue;
         // "n g R" needs a third token: look at it through the lexer
         PdfLexer.Token third = new PdfLexer.Token();
         this.lexer.readToken(third);
         // For example, 1 0 R gives ObjectRef(1, 0) and both slots are reloaded past the R; for 3
         // 4 5 only 3 is returned, with 4 and 5 left as the look-ahead.
         if (this.isKeyword(third, "R")) {
            int generation = this.following.intValue;
            this.lexer.readToken(this.token);
            this.lexer.readToken(this.following);
            return new ObjectRef(number, generation);
         }

         this.token = this.following;
         this.following = third;
         return new Integer(number);
      }

      Object value = t.toObject();
      // Strings are decrypted with the object's number and generation, except inside the object
      // that holds the encryption dictionary; the AES switch is set only below revision 5.
      if (key != null && value instanceof PDFString && num != this.xrefEncryptNumber()) {
         PDFString string = (PDFString)value;
         MemoryStream data = new MemoryStream(string.getBytes(), 0, string.value.length(), null);
         CryptStream crypt = new CryptStream(data, key, revision, keyLength, num, gen);
         if (this.xref != null && this.xref.encryptAes && revision < 5) {
            crypt.setAes(true, key, keyLength, num, gen);
         }

         crypt.open();
         byte[] plain = crypt.readAll();
         value = new PDFString(plain, plain.length);
      }

      this.shift();
      return value;
   }

   private int xrefEncryptNumber() {
      return this.xref != null ? this.xref.encryptObjectNumber : -1;
   }

   private Object makeStream(PDFDict dict, byte[] key, int revision, int keyLength, int num, int gen) {
      // token is ">>" and following is "stream": the lexer stands right after the keyword
      int start = this.lexer.skipStreamEol();
      Object lengthObject = dict.lookup("/Length");
      // Only a numeric /Length is used; anything else counts as zero.
      int length = lengthObject instanceof Number ? ((Number)lengthObject).intValue() : 0;
      RandomAccessSource source = this.lexer.getStream().getSource();
      // Without a random-access source the body cannot be addressed, so only the dictionary is
      // returned.
      if (source == null) {
         return dict;
      }

      // A missing length, or one running past the end, is replaced by scanning for endstream: data
      // starting at 100 with endstream at 250 gets length 150.
      if (length <= 0 || start + length > source.size()) {
         length = Math.max(0, this.findEndstream(source, start) - start);
      }

      PdfStream stream = source.openStream(start, true, length, dict);
      // Jumps past the data and reloads both look-ahead tokens from there, dropping endstream when
      // it comes first.
      this.lexer.seek(start + length);
      this.lexer.readToken(this.token);
      this.lexer.readToken(this.following);
      if (this.isKeyword(this.token, "endstream")) {
         this.shift();
      }

      // Decryption wraps the raw bytes before any filter, so the decoders see decrypted data.
      if (key != null) {
         CryptStream crypt = new CryptStream(stream, key, revision, keyLength, num, gen);
         if (this.xref != null && this.xref.encryptAes && revision < 5) {
            crypt.setAes(true, key, keyLength, num, gen);
         }

         stream = crypt;
      }

      return addFilters(stream, dict);
   }

   private int findEndstream(RandomAccessSource source, int start) {
      source.seek(start, 0);
      byte[] marker = "endstream".getBytes();
      int matched = 0;
      for (int c = source.read(); c != -1; c = source.read()) {
         // On a mismatch the match restarts at 1 if the byte is an e, otherwise at 0.
         matched = c == marker[matched] ? matched + 1 : (c == marker[0] ? 1 : 0);
         if (matched == marker.length) {
            // Gives the offset of the e; with no match the end position is returned, so the data
            // runs to the end of the source.
            return source.position() - marker.length;
         }
      }

      return source.position();
   }

   /** Wraps a raw stream in the decoders its /Filter names, up to an image codec. */
   static PdfStream addFilters(PdfStream stream, PDFDict dict) {
      Object filter = dict.lookup("/Filter");
      Object parms = dict.lookup("/DecodeParms");
      // /F and /DP are read only when /Filter is absent.
      if (filter == null) {
         filter = dict.lookup("/F");
         parms = dict.lookup("/DP");
      }

      if (filter instanceof String) {
         return addFilter(stream, dict, (String)filter, parms instanceof PDFDict ? (PDFDict)parms : null);
      }

      if (filter instanceof PdfArray) {
         PdfArray filters = (PdfArray)filter;
         for (int i = 0; i < filters.size(); ++i) {
            Object name = filters.get(i);
            // Parameters pair with filters by index; a missing or non-dictionary entry gives null.
            Object p = parms instanceof PdfArray ? ((PdfArray)parms).get(i) : null;
            if (!(name instanceof String)) {
               break;
            }

            PdfStream next = addFilter(stream, dict, (String)name, p instanceof PDFDict ? (PDFDict)p : null);
            // An unrecognised name returns the same stream, which ends the chain, so
            // [/ASCII85Decode /DCTDecode] applies only the ASCII85 decoder.
            if (next == stream) {
               break;
            }

            stream = next;
         }
      }

      return stream;
   }

   private static PdfStream addFilter(PdfStream stream, PDFDict dict, String name, PDFDict parms) {
      // Names are compared by identity, which works because the lexer interns them; LZW also uses
      // FlateStream, chosen by its last argument.
      if (name == "/FlateDecode" || name == "/Fl") {
         return new FlateStream(stream, dict, parms, false);
      }

      if (name == "/LZWDecode" || name == "/LZW") {
         return new FlateStream(stream, dict, parms, true);
      }

      if (name == "/ASCIIHexDecode" || name == "/AHx") {
         return new AsciiFilterStream(stream, dict, AsciiFilterStream.HEX);
      }

      if (name == "/ASCII85Decode" || name == "/A85") {
         return new AsciiFilterStream(stream, dict, AsciiFilterStream.ASCII85);
      }

      if (name == "/RunLengthDecode" || name == "/RL") {
         return new AsciiFilterStream(stream, dict, AsciiFilterStream.RUN_LENGTH);
      }

      // DCTDecode, JPXDecode, CCITTFaxDecode and JBIG2Decode data stay encoded for the image decoder
      return stream;
   }
}
