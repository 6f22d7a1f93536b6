package com.tf.thinkdroid.pdf.fofi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/**
 * Reads an embedded TrueType program written by the test: table directory, a format 4 Unicode
 * cmap, a format 0 Mac cmap and format 2 'post' glyph names, which map a simple font's codes to
 * glyphs and glyphs back to Unicode.
 */
public class OpenTypeFontFileTest {

   private static byte[] cmap() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream d = new DataOutputStream(b);
      d.writeShort(0);
      d.writeShort(2);
      // (3,1) Unicode subtable at 20, (1,0) Mac subtable after it
      d.writeShort(3); d.writeShort(1); d.writeInt(20);
      d.writeShort(1); d.writeShort(0); d.writeInt(20 + 32);
      // format 4: segment 'A'..'C' -> glyphs 1..3 by delta, then the closing 0xFFFF segment
      d.writeShort(4); d.writeShort(32); d.writeShort(0);
      d.writeShort(4); d.writeShort(4); d.writeShort(1); d.writeShort(0);
      d.writeShort('C'); d.writeShort(0xFFFF);
      d.writeShort(0);
      d.writeShort('A'); d.writeShort(0xFFFF);
      d.writeShort(1 - 'A'); d.writeShort(1);
      d.writeShort(0); d.writeShort(0);
      // format 0: code 0x41 -> glyph 3 (the byte table is indexed by code)
      d.writeShort(0); d.writeShort(262); d.writeShort(0);
      byte[] glyphs = new byte[256];
      glyphs[0x41] = 3;
      d.write(glyphs);
      return b.toByteArray();
   }

   private static byte[] post() throws Exception {
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream d = new DataOutputStream(b);
      d.writeInt(0x00020000);
      d.write(new byte[28]);
      d.writeShort(4);
      // .notdef, A and B from the standard Macintosh names, then one custom name
      d.writeShort(0); d.writeShort(36); d.writeShort(37); d.writeShort(258);
      d.writeByte(4);
      d.writeBytes("Cee1");
      return b.toByteArray();
   }

   public static byte[] font() throws Exception {
      byte[] head = new byte[54];
      head[18] = 0x08; // unitsPerEm 2048
      byte[] maxp = {0, 0, 0x50, 0, 0, 4};
      byte[][] tables = {cmap(), head, maxp, post()};
      String[] tags = {"cmap", "head", "maxp", "post"};
      ByteArrayOutputStream b = new ByteArrayOutputStream();
      DataOutputStream d = new DataOutputStream(b);
      d.writeInt(0x00010000);
      d.writeShort(tables.length);
      d.writeShort(0); d.writeShort(0); d.writeShort(0);
      int offset = 12 + 16 * tables.length;
      for (int i = 0; i < tables.length; i++) {
         d.writeBytes(tags[i]);
         d.writeInt(0);
         d.writeInt(offset);
         d.writeInt(tables[i].length);
         offset += (tables[i].length + 3) & ~3;
      }
      for (byte[] t : tables) {
         d.write(t);
         d.write(new byte[((t.length + 3) & ~3) - t.length]);
      }
      return b.toByteArray();
   }

   @Test
   public void cmapsPostNamesAndUnitsAreRead() throws Exception {
      byte[] data = font();
      OpenTypeFontFile f = OpenTypeFontFile.fromBytes(data, data.length);
      assertNotNull(f);
      assertEquals(2048, f.unitsPerEm);
      assertEquals(2, f.getCmapCount());
      assertEquals(3, f.getCmapPlatform(0));
      assertEquals(1, f.getCmapEncoding(0));
      assertEquals(2, f.mapCode(0, 'B'));
      assertEquals(0, f.mapCode(0, 'D'));
      assertEquals(3, f.mapCode(1, 0x41));
      assertEquals(2, f.getGlyphIndex("B"));
      assertEquals(3, f.getGlyphIndex("Cee1"));
      assertArrayEquals(new int[] {0, 'A', 'B', 'C'}, f.getGlyphUnicodes());
   }

   @Test
   public void codeMapUsesTheFirstCmapAndNamesItsGlyphs() throws Exception {
      byte[] data = font();
      OpenTypeFontFile f = OpenTypeFontFile.fromBytes(data, data.length);
      int[] codes = f.buildCodeMap();
      assertEquals(1, codes['A']);
      assertEquals(3, codes['C']);
      assertEquals(0, codes['Z']);
      String[] names = f.getEncodingNames();
      assertEquals("A", names['A']);
      assertEquals("Cee1", names['C']);
   }
}
