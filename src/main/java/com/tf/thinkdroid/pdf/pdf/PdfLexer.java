/*
 * Turns a PDF byte stream into tokens, one per readToken call, filling a Token object that the
 * caller supplies so the parser can reuse two of them. All reads go through next and unread, which
 * keep one pushed-back byte and a counter of consumed bytes, and position reports the source
 * offset adjusted for that byte. readToken records where the last two tokens began, so mark can
 * rewind to the older one. Names and bare keywords are interned, which lets callers compare them
 * with ==.
 */
package com.tf.thinkdroid.pdf.pdf;

/**
 * Splits a PDF byte stream into tokens. Names and keywords come back interned, names with their
 * leading slash, so callers compare them with ==.
 */
public final class PdfLexer {
   /**
    * Mutable result slot: only the field matching type is meaningful, and stringValue is null at
    * EOF.
    */
   static final class Token {
      static final int KEYWORD = 0;
      static final int INTEGER = 1;
      static final int REAL = 2;
      static final int STRING = 3;
      static final int NAME = 4;
      static final int EOF = 5;
      public int type;
      public int intValue;
      public float floatValue;
      public String stringValue;
      int start;

      /**
       * Keywords and names both come back as their interned string, so true, false and null arrive
       * as Strings, not Booleans.
       */
      final Object toObject() {
         switch (this.type) {
         case INTEGER:
            return new Integer(this.intValue);
         case REAL:
            return new Float(this.floatValue);
         case STRING:
            return new PDFString(this.stringValue);
         case EOF:
            return null;
         default:
            return this.stringValue;
         }
      }
   }

   private final XrefReader xref;
   private final PdfStream stream;
   /**
    * -2 marks an empty pushback slot, because -1 is the end-of-stream value.
    */
   private int pushback = -2;
   /**
    * Bytes consumed minus bytes unread; position uses it only for streams that are not
    * random-access.
    */
   private int counter;
   private int lastStart;
   private int previousStart;

   public PdfLexer(XrefReader xref, PdfStream stream) {
      this.xref = xref;
      this.stream = stream;
   }

   public static boolean isWhitespace(int c) {
      return c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f' || c == 0;
   }

   static boolean isDelimiter(int c) {
      return c == '(' || c == ')' || c == '<' || c == '>' || c == '[' || c == ']' || c == '{' || c == '}' || c == '/' || c == '%';
   }

   public final PdfStream getStream() {
      return this.stream;
   }

   public final void close() {
      this.stream.close();
   }

   /** Position of the next unread byte in the underlying source. */
   public final int position() {
      return this.stream instanceof RandomAccessSource ? ((RandomAccessSource)this.stream).position() - (this.pushback != -2 ? 1 : 0) : this.counter;
   }

   public final void seek(int position) {
      // A pushed-back byte belongs to the old position and is dropped; streams that are not
      // random-access are not moved.
      this.pushback = -2;
      if (this.stream instanceof RandomAccessSource) {
         ((RandomAccessSource)this.stream).seek(position, 0);
      }
   }

   /** Goes back to the start of the older of the two tokens the parser has looked ahead. */
   public final void mark() {
      this.seek(this.previousStart);
   }

   private int next() {
      int c;
      if (this.pushback != -2) {
         c = this.pushback;
         this.pushback = -2;
      } else {
         c = this.stream.read();
      }

      // End of stream is not counted, so repeated reads at the end leave counter unchanged.
      if (c != -1) {
         ++this.counter;
      }

      return c;
   }

   private void unread(int c) {
      // An end-of-stream value is never pushed back, so the next call reads the stream again.
      if (c != -1) {
         this.pushback = c;
         --this.counter;
      }
   }

   /** Skips the end of line after the "stream" keyword; returns the data start. */
   final int skipStreamEol() {
      // Accepts LF, CRLF or a lone CR; any other byte is pushed back and becomes the first data
      // byte.
      int c = this.next();
      if (c == '\r') {
         c = this.next();
         if (c != '\n') {
            this.unread(c);
         }
      } else if (c != '\n') {
         this.unread(c);
      }

      return this.position();
   }

   final void readToken(Token token) {
      int c;
      do {
         // A % comment runs to the end of the line and counts as whitespace.
         c = this.next();
         if (c == '%') {
            while (c != -1 && c != '\n' && c != '\r') {
               c = this.next();
            }
         }
      } while (c != -1 && isWhitespace(c));

      // The token's first byte has already been consumed, so its start is one before position; the
      // old lastStart shifts into previousStart for mark.
      this.previousStart = this.lastStart;
      this.lastStart = this.position() - (c != -1 ? 1 : 0);
      token.start = this.lastStart;
      if (c == -1) {
         token.type = Token.EOF;
         token.stringValue = null;
         return;
      }

      StringBuffer s = new StringBuffer();
      // Numbers: a leading sign is consumed, later minus signs are skipped and a dot makes the
      // token real. For example, -3.5 gives REAL -3.5, 42 gives INTEGER 42, and 3000000000 becomes
      // REAL because its magnitude is not below 2147483647.
      if (c >= '0' && c <= '9' || c == '-' || c == '+' || c == '.') {
         boolean real = false;
         boolean negative = c == '-';
         if (c == '-' || c == '+') {
            c = this.next();
         }

         while (c >= '0' && c <= '9' || c == '.' || c == '-') {
            if (c == '.') {
               real = true;
            }

            if (c != '-') {
               s.append((char)c);
            }

            c = this.next();
         }

         this.unread(c);
         String text = s.toString();
         double value = 0.0D;
         try {
            // A bare sign or a lone dot yields zero instead of failing.
            value = text.length() == 0 || text.equals(".") ? 0.0D : Double.parseDouble(text);
         } catch (NumberFormatException e) {
            value = 0.0D;
         }

         if (negative) {
            value = -value;
         }

         if (!real && Math.abs(value) < 2.147483647E9D) {
            token.type = Token.INTEGER;
            token.intValue = (int)value;
         } else {
            token.type = Token.REAL;
            token.floatValue = (float)value;
         }

         return;
      }

      if (c == '/') {
         s.append('/');
         for (c = this.next(); c != -1 && !isWhitespace(c) && !isDelimiter(c); c = this.next()) {
            // #xx stands for the byte with that hex value, so /A#20B reads as "/A B".
            if (c == '#') {
               int high = Character.digit((char)this.next(), 16);
               int low = Character.digit((char)this.next(), 16);
               c = high * 16 + low;
            }

            s.append((char)c);
         }

         this.unread(c);
         token.type = Token.NAME;
         token.stringValue = s.toString().intern();
         return;
      }

      if (c == '(') {
         // Balanced parentheses nest without escapes; the string ends when depth returns to zero,
         // or at end of stream.
         int depth = 1;
         for (c = this.next(); c != -1; c = this.next()) {
            if (c == '(') {
               ++depth;
            } else if (c == ')') {
               if (--depth == 0) {
                  break;
               }
            } else if (c == '\\') {
               c = this.next();
               switch (c) {
               case 'n': c = '\n'; break;
               case 'r': c = '\r'; break;
               case 't': c = '\t'; break;
               case 'b': c = '\b'; break;
               case 'f': c = '\f'; break;
               // A backslash before a line end joins the lines and adds nothing, with CRLF taken
               // as one line end.
               case '\r':
                  c = this.next();
                  if (c != '\n') {
                     this.unread(c);
                  }
                  continue;
               case '\n':
                  continue;
               default:
                  // Up to three octal digits form one byte, masked to 0..255, so \101 gives A; any
                  // other escaped byte, such as \( or \\, is kept as itself.
                  if (c >= '0' && c <= '7') {
                     int value = c - '0';
                     for (int i = 0; i < 2; ++i) {
                        c = this.next();
                        if (c < '0' || c > '7') {
                           this.unread(c);
                           break;
                        }

                        value = value * 8 + c - '0';
                     }

                     c = value & 255;
                  }
               }
            }

            s.append((char)c);
         }

         token.type = Token.STRING;
         token.stringValue = s.toString();
         return;
      }

      if (c == '<') {
         c = this.next();
         if (c == '<') {
            token.type = Token.KEYWORD;
            token.stringValue = "<<";
            return;
         }

         // Bytes that are not hex digits, such as spaces, are skipped.
         int high = -1;
         for (; c != -1 && c != '>'; c = this.next()) {
            int digit = Character.digit((char)c, 16);
            if (digit < 0) {
               continue;
            }

            if (high < 0) {
               high = digit;
            } else {
               s.append((char)(high << 4 | digit));
               high = -1;
            }
         }

         // An odd digit count pads the last nibble with zero, so <ABC> gives 0xAB then 0xC0.
         if (high >= 0) {
            s.append((char)(high << 4));
         }

         token.type = Token.STRING;
         token.stringValue = s.toString();
         return;
      }

      // A single > is also reported as >>; a second > is consumed only when it follows.
      if (c == '>') {
         c = this.next();
         if (c != '>') {
            this.unread(c);
         }

         token.type = Token.KEYWORD;
         token.stringValue = ">>";
         return;
      }

      if (c == '[' || c == ']' || c == '{' || c == '}' || c == ')') {
         token.type = Token.KEYWORD;
         token.stringValue = String.valueOf((char)c).intern();
         return;
      }

      // Any other run of regular bytes is a keyword such as obj, R, stream or true; each delimiter
      // is handled above, so the run holds at least one byte.
      for (; c != -1 && !isWhitespace(c) && !isDelimiter(c); c = this.next()) {
         s.append((char)c);
      }

      this.unread(c);
      token.type = Token.KEYWORD;
      token.stringValue = s.toString().intern();
   }
}
