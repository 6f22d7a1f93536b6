package com.tf.thinkdroid.pdf.pdf;

/**
 * A PDF string object. value holds one char per byte (0..255) as read from the file, after
 * decryption.
 */
public final class PDFString {
   public String value;

   public PDFString(String value) {
      this.value = value;
   }

   public PDFString(byte[] data, int length) {
      char[] chars = new char[length];
      for (int i = 0; i < length; ++i) {
         chars[i] = (char)(data[i] & 255);
      }

      this.value = new String(chars);
   }

   /** Decodes a text string: UTF-16BE with a byte order mark, else the byte values. */
   public final String getText() {
      if (this.value.length() >= 2 && this.value.charAt(0) == 254 && this.value.charAt(1) == 255) {
         StringBuffer s = new StringBuffer();
         for (int i = 2; i + 1 < this.value.length(); i += 2) {
            s.append((char)(this.value.charAt(i) << 8 | this.value.charAt(i + 1)));
         }

         return s.toString();
      }

      return this.value;
   }

   public final byte[] getBytes() {
      byte[] data = new byte[this.value.length()];
      for (int i = 0; i < data.length; ++i) {
         data[i] = (byte)this.value.charAt(i);
      }

      return data;
   }

   public final String toString() {
      StringBuffer s = new StringBuffer("(");
      for (int i = 0; i < this.value.length(); ++i) {
         char c = this.value.charAt(i);
         if (c == '(' || c == ')' || c == '\\') {
            s.append('\\');
         }

         s.append(c);
      }

      return s.append(')').toString();
   }
}
