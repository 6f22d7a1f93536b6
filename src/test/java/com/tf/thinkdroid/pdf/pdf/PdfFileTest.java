/*
 * Builds small PDF files byte by byte in memory, writes each to a temporary file and opens it
 * through XrefReader, then checks what Catalog, PdfPage, PageTree and StandardSecurityHandler read
 * back. build lays out numbered objects with a classic xref table and a trailer whose /Root is
 * always object 1, while stream and deflate prepare stream objects. open hands the bytes to a
 * PdfByteStream over a RandomAccessFile that stays in the open list until closeFiles runs after
 * the test. The encryption tests derive the /O and /U entries and the per-object keys with MD5 and
 * RC4 in the test itself, so the handler must reach the same file key from a password before
 * setEncryption is called.
 */
package com.tf.thinkdroid.pdf.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Test;

/**
 * Opens PDFs written by the test through the engine's own reader: cross-reference table and
 * stream, pages, outline, damaged files and the standard password handler.
 */
public class PdfFileTest {
   /**
    * Objects are still read from these files after open returns (content, getPage), so they can
    * only be closed once the test is over.
    */
   private final List<RandomAccessFile> open = new ArrayList<>();

   /**
    * open adds the file before constructing XrefReader, so a file whose reader threw, as in
    * fileWithoutTrailerIsDamaged, is still closed here.
    */
   @After
   public void closeFiles() throws Exception {
      for (RandomAccessFile f : open) {
         f.close();
      }
   }

   /** Writes objects numbered from 1 with a classic xref table. */
   private static byte[] build(List<byte[]> objects, String trailerExtra, boolean breakStartxref) throws Exception {
      // Objects are written in list order, so list index i becomes object i + 1 and its offset
      // lands in offsets[i], keeping xref rows aligned with object numbers.
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The comment line carries bytes above 127; ISO-8859-1 turns each of these chars into
      // exactly one byte.
      out.write("%PDF-1.4\n%\u00e2\u00e3\n".getBytes("ISO-8859-1"));
      int[] offsets = new int[objects.size()];
      for (int i = 0; i < objects.size(); ++i) {
         // The offset is taken before the "N 0 obj" header because an xref row points at the
         // header, not at the dictionary.
         offsets[i] = out.size();
         out.write(((i + 1) + " 0 obj\n").getBytes("ISO-8859-1"));
         out.write(objects.get(i));
         out.write("\nendobj\n".getBytes("ISO-8859-1"));
      }

      int xref = out.size();
      // The subsection starts at 0 with size + 1 entries: entry 0 is the free list head with
      // generation 65535, then one in-use row per object, e.g. nine objects give "0 10".
      StringBuilder s = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
      for (int offset : offsets) {
         // Each row is exactly 20 bytes: a 10-digit offset, a 5-digit generation, the 'n' flag,
         // and a space plus newline at the end.
         s.append(String.format("%010d 00000 n \n", offset));
      }

      // /Size counts object 0 as well. trailerExtra is pasted in just before ">>", so callers end
      // it with a space. With breakStartxref the pointer lands 7 bytes past the start of "xref",
      // on the entry count, so the table cannot be found where it is announced.
      s.append("trailer\n<< /Size " + (objects.size() + 1) + " /Root 1 0 R " + trailerExtra + ">>\nstartxref\n" + (breakStartxref ? xref + 7 : xref) + "\n%%EOF\n");
      out.write(s.toString().getBytes("ISO-8859-1"));
      return out.toByteArray();
   }

   private static byte[] text(String s) throws Exception {
      return s.getBytes("ISO-8859-1");
   }

   /**
    * The zlib-wrapped output matches /FlateDecode; close finishes the deflater, and without it the
    * final block would be missing from z.
    */
   private static byte[] deflate(byte[] data) throws Exception {
      ByteArrayOutputStream z = new ByteArrayOutputStream();
      DeflaterOutputStream d = new DeflaterOutputStream(z);
      d.write(data);
      d.close();
      return z.toByteArray();
   }

   private static byte[] stream(String dict, byte[] data) throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // /Length is the byte count of data exactly as stored, i.e. after any compression or hex
      // encoding the caller applied.
      out.write(text("<< " + dict + " /Length " + data.length + " >>\nstream\n"));
      out.write(data);
      // The newline before endstream is outside the counted bytes.
      out.write(text("\nendstream"));
      return out.toByteArray();
   }

   private XrefReader open(byte[] pdf) throws Exception {
      File file = File.createTempFile("pdftest", ".pdf");
      file.deleteOnExit();
      try (FileOutputStream out = new FileOutputStream(file)) {
         out.write(pdf);
      }

      RandomAccessFile raf = new RandomAccessFile(file, "r");
      open.add(raf);
      // The stream covers the whole file, and setStart(0) makes offsets count from its first byte,
      // matching the offsets build recorded.
      PdfByteStream source = new PdfByteStream(raf, 0, false, (int)raf.length(), null);
      source.setStart(0);
      // The xref and trailer are parsed while this reader is constructed, which is where
      // fileWithoutTrailerIsDamaged expects its exception.
      return new XrefReader(source, null);
   }

   private static String content(PdfPage page) {
      // Assumes /Contents is one indirect reference; an array of content streams would fail this
      // cast. readAll yields the decoded bytes, which are plain ASCII here.
      PdfStream s = (PdfStream)page.xref.getObject((ObjectRef)page.contents);
      s.open();
      return new String(s.readAll());
   }

   private List<byte[]> twoPages() throws Exception {
      List<byte[]> objects = new ArrayList<>();
      // The named destination chap2 targets object 4, the second page, with a top of 500.
      objects.add(text("<< /Type /Catalog /Pages 2 0 R /Outlines 7 0 R /Dests << /chap2 [4 0 R /XYZ 0 500 0] >> >>"));
      // Page 3 has no MediaBox or Rotate of its own and inherits 612 x 792 and 90 from here; page
      // 4 overrides both.
      objects.add(text("<< /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 /MediaBox [0 0 612 792] /Rotate 90 >>"));
      objects.add(text("<< /Type /Page /Parent 2 0 R /Contents 5 0 R >>"));
      objects.add(text("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 400] /Rotate 0 /Contents 6 0 R >>"));
      // Page one is Flate-compressed. Page two is ASCII hex with its filter given as an array, and
      // the trailing ">" ends the hex data.
      objects.add(stream("/Filter /FlateDecode", deflate(text("BT /F1 24 Tf 72 700 Td (Hello page one) Tj ET"))));
      objects.add(stream("/Filter [/ASCIIHexDecode]", text("4254202f463120323420546620285365636f6e642920546a204554>")));
      objects.add(text("<< /Type /Outlines /First 8 0 R /Last 8 0 R /Count 1 >>"));
      // Item 8 has one child, item 9, whose title is UTF-16BE with a byte order mark and whose
      // /Dest is a string naming chap2 rather than an explicit array.
      objects.add(text("<< /Title (Part one) /Parent 7 0 R /Dest [3 0 R /Fit] /First 9 0 R /Last 9 0 R >>"));
      objects.add(text("<< /Title <FEFF0043006800200032> /Parent 8 0 R /Dest (chap2) >>"));
      return objects;
   }

   @Test
   public void opensTwoPagesWithInheritedAttributesAndDecodedContent() throws Exception {
      XrefReader xref = open(build(twoPages(), "", false));
      Catalog catalog = new Catalog(xref);
      assertEquals(2, catalog.pages.size());
      PdfPage first = catalog.getPage(1);
      PdfPage second = catalog.getPage(2);
      // Sizes come back in hundredths of a point: 612 pt gives 61200 and 792 pt gives 79200.
      assertEquals(61200, first.getWidth());
      assertEquals(79200, first.getHeight());
      // The 90 comes from the parent Pages node, since page one sets no /Rotate.
      assertEquals(90, first.getRotation());
      assertEquals(30000, second.getWidth());
      assertEquals(0, second.getRotation());
      assertEquals("BT /F1 24 Tf 72 700 Td (Hello page one) Tj ET", content(first));
      assertEquals("BT /F1 24 Tf (Second) Tj ET", content(second));
      // getPageNumber maps an object reference back to the 1-based page number.
      assertEquals(2, catalog.getPageNumber(second.ref));
   }

   @Test
   public void outlineListsBookmarksAndNamedDestinationResolves() throws Exception {
      XrefReader xref = open(build(twoPages(), "", false));
      Catalog catalog = new Catalog(xref);
      PageTree outline = new PageTree(catalog.pageTreeRoot, xref);
      // The outline is flattened in tree order: the parent first, then its child at level 1, for
      // two entries in all.
      assertEquals(2, outline.entries.size());
      PageTree.Entry top = (PageTree.Entry)outline.entries.get(0);
      PageTree.Entry child = (PageTree.Entry)outline.entries.get(1);
      assertEquals("Part one", top.title);
      // The explicit destination [3 0 R /Fit] resolves to page 1.
      assertEquals(1, catalog.getPageNumber(top.action.destination.pageRef));
      assertEquals("Ch 2", child.title);
      assertEquals(1, child.level);
      // The child's action carries only the name; getDestination finds it in the catalog's /Dests,
      // giving page 2 with top 500 marked as specified.
      PdfDestination named = catalog.getDestination(child.action.name);
      assertEquals(2, catalog.getPageNumber(named.pageRef));
      assertEquals(500.0F, named.top, 0.0F);
      assertTrue(named.topSpecified);
   }

   @Test
   public void damagedCrossReferenceIsRebuiltFromTheObjects() throws Exception {
      // Both pages are still found even though startxref points at the wrong place, so the objects
      // must have been located another way.
      XrefReader xref = open(build(twoPages(), "", true));
      assertEquals(2, new Catalog(xref).pages.size());
   }

   @Test(expected = DamagedException.class)
   public void fileWithoutTrailerIsDamaged() throws Exception {
      // There is no xref, trailer or startxref here at all.
      open(text("%PDF-1.4\n1 0 obj\n<< /Type /Catalog >>\nendobj\n"));
   }

   @Test
   public void crossReferenceStreamWithPngPredictorAndObjectStream() throws Exception {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      out.write(text("%PDF-1.5\n"));
      // object 1 (catalog) and 2 (pages) live in object stream 3
      String objs = "<< /Type /Catalog /Pages 2 0 R >> << /Type /Pages /Kids [4 0 R] /Count 1 >>";
      String header = "1 0 2 33 ";
      byte[] objStm = deflate(text(header + objs));
      // /W [1 2 1] keeps offsets to two bytes, so this file must stay under 65536 bytes.
      int off3 = out.size();
      out.write(text("3 0 obj\n"));
      out.write(stream("/Type /ObjStm /N 2 /First " + header.length() + " /Filter /FlateDecode", objStm));
      out.write(text("\nendobj\n"));
      int off4 = out.size();
      out.write(text("4 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>\nendobj\n"));
      int off5 = out.size();
      // rows: type, offset (2 bytes), generation; PNG "Up" filter on every row
      int[][] rows = {{0, 0, 0, 255}, {2, 0, 3, 0}, {2, 0, 3, 1}, {1, off3 >> 8, off3 & 255, 0}, {1, off4 >> 8, off4 & 255, 0}, {1, off5 >> 8, off5 & 255, 0}};
      ByteArrayOutputStream raw = new ByteArrayOutputStream();
      int[] prior = new int[4];
      for (int[] row : rows) {
         // Each row starts with filter byte 2 (Up), and every byte is stored as its difference
         // from the byte above, modulo 256, against zeros for the first row; e.g. row 1 after row
         // 0 {0,0,0,255} is stored as 2, 0, 3, 1.
         raw.write(2);
         for (int i = 0; i < 4; ++i) {
            raw.write(row[i] - prior[i] & 255);
         }

         prior = row;
      }

      out.write(text("5 0 obj\n"));
      // Predictor 12 expects a filter byte before each row, and Columns 4 matches the 1 + 2 + 1
      // field widths. /Size 6 includes this stream, object 5, and /Root sits in its dictionary
      // because there is no trailer.
      out.write(stream("/Type /XRef /Size 6 /W [1 2 1] /Root 1 0 R /Filter /FlateDecode /DecodeParms << /Predictor 12 /Columns 4 >>", deflate(raw.toByteArray())));
      // There is no "xref" keyword; startxref points straight at object 5.
      out.write(text("\nendobj\nstartxref\n" + off5 + "\n%%EOF\n"));
      XrefReader xref = open(out.toByteArray());
      Catalog catalog = new Catalog(xref);
      assertEquals(1, catalog.pages.size());
      // Page 4 can only be reached through the catalog and pages objects stored in the object
      // stream, so its width of 200 pt proves those entries resolved.
      assertEquals(20000, catalog.getPage(1).getWidth());
   }

   // ---- standard security handler, revision 3, 128-bit RC4 ----

   private static final byte[] PAD = {(byte)0x28, (byte)0xbf, (byte)0x4e, (byte)0x5e, (byte)0x4e, (byte)0x75, (byte)0x8a, (byte)0x41, (byte)0x64, (byte)0x00, (byte)0x4e, (byte)0x56, (byte)0xff, (byte)0xfa, (byte)0x01, (byte)0x08, (byte)0x2e, (byte)0x2e, (byte)0x00, (byte)0xb6, (byte)0xd0, (byte)0x68, (byte)0x3e, (byte)0x80, (byte)0x2f, (byte)0x0c, (byte)0xa9, (byte)0xfe, (byte)0x64, (byte)0x53, (byte)0x69, (byte)0x7a};

   /**
    * RC4 is symmetric, so this one helper both encrypts here and models what decryption must undo.
    */
   private static byte[] rc4(byte[] key, byte[] data) throws Exception {
      Cipher c = Cipher.getInstance("ARCFOUR");
      c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
      return c.doFinal(data);
   }

   /**
    * Copies the password bytes, then fills up to 32 with the leading bytes of PAD, e.g. "user"
    * takes 4 bytes plus PAD[0..27]; a password longer than 32 bytes would make the second copy
    * throw.
    */
   private static byte[] pad(String password) throws Exception {
      byte[] p = new byte[32];
      byte[] b = text(password);
      System.arraycopy(b, 0, p, 0, b.length);
      System.arraycopy(PAD, 0, p, b.length, 32 - b.length);
      return p;
   }

   /**
    * XORs every key byte with v, producing the distinct keys for rounds 1 to 19.
    */
   private static byte[] xor(byte[] key, int v) {
      byte[] r = key.clone();
      for (int i = 0; i < r.length; ++i) {
         r[i] ^= v;
      }
      return r;
   }

   private static String hex(byte[] data) {
      StringBuilder s = new StringBuilder("<");
      for (byte b : data) {
         s.append(String.format("%02x", b & 255));
      }
      return s.append('>').toString();
   }

   /**
    * Builds the owner key from the padded owner password hashed once and then 50 more times. /O is
    * the padded user password encrypted with that key, then again 19 times with the key XORed by 1
    * to 19.
    */
   private XrefReader encrypted(String user, String owner) throws Exception {
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] id = text("0123456789abcdef");
      // -4 as a 32-bit value is written low byte first into the file key hash.
      int permissions = -4;
      byte[] ownerKey = md5.digest(pad(owner));
      for (int i = 0; i < 50; ++i) {
         ownerKey = md5.digest(ownerKey);
      }
      byte[] o = rc4(ownerKey, pad(user));
      for (int i = 1; i <= 19; ++i) {
         o = rc4(xor(ownerKey, i), o);
      }
      // The file key is MD5 over the padded user password, /O, /P and the first ID, then rehashed
      // 50 times; all 16 bytes are used.
      md5.update(pad(user));
      md5.update(o);
      md5.update(new byte[]{(byte)permissions, (byte)(permissions >> 8), (byte)(permissions >> 16), (byte)(permissions >> 24)});
      md5.update(id);
      byte[] key = md5.digest();
      for (int i = 0; i < 50; ++i) {
         key = md5.digest(key);
      }
      // /U encrypts MD5(PAD, ID) with the file key plus the same 19 XOR rounds. Only its first 16
      // bytes are checked, so the other 16 are left as zeros.
      md5.update(PAD);
      md5.update(id);
      byte[] u = rc4(key, md5.digest());
      for (int i = 1; i <= 19; ++i) {
         u = rc4(xor(key, i), u);
      }
      byte[] uFull = new byte[32];
      System.arraycopy(u, 0, uFull, 0, 16);
      // object 3's key encrypts its content stream
      md5.update(key);
      md5.update(new byte[]{3, 0, 0, 0, 0});
      byte[] objectKey = md5.digest();
      md5.update(key);
      md5.update(new byte[]{5, 0, 0, 0, 0});
      byte[] infoKey = md5.digest();
      List<byte[]> objects = new ArrayList<>();
      objects.add(text("<< /Type /Catalog /Pages 2 0 R >>"));
      objects.add(text("<< /Type /Pages /Kids [4 0 R] /Count 1 >>"));
      objects.add(stream("", rc4(objectKey, text("BT (Secret text) Tj ET"))));
      objects.add(text("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 3 0 R >>"));
      objects.add(text("<< /Title " + hex(rc4(infoKey, text("Locked"))) + " >>"));
      // The Encrypt dictionary, object 6, stays plain; unlock passes its number to setEncryption.
      objects.add(text("<< /Filter /Standard /V 2 /R 3 /Length 128 /P " + permissions + " /O " + hex(o) + " /U " + hex(uFull) + " >>"));
      // The same ID is written twice, and the key hashes above used it as the first ID.
      return open(build(objects, "/Info 5 0 R /Encrypt 6 0 R /ID [" + hex(id) + " " + hex(id) + "] ", false));
   }

   private static boolean unlock(XrefReader xref, String user, String owner) {
      // The raw value is kept as an ObjectRef for its object number, while lookup resolves it to
      // the dictionary the handler needs.
      Object encryptRef = xref.trailer.getRaw("/Encrypt");
      StandardSecurityHandler handler = new StandardSecurityHandler(null, xref.trailer.lookup("/Encrypt"));
      // A refused password returns before setEncryption, leaving the reader unchanged, so
      // wrongPasswordIsRefusedAndOwnerPasswordOpens can try several passwords on one reader.
      if (!handler.authorize(handler.makeAuthData(user, owner))) {
         return false;
      }
      // Strings and streams fetched after this call are decrypted with the file key.
      xref.setEncryption(((ObjectRef)encryptRef).objectNumber, handler.getAlgorithm(), handler.getFileKey(), handler.getFileKeyLength(), handler.getPermissions(), handler.getRevision());
      return true;
   }

   @Test
   public void rightUserPasswordDecryptsStringsAndStreams() throws Exception {
      XrefReader xref = encrypted("user", "boss");
      assertTrue(unlock(xref, "user", null));
      PDFDict info = (PDFDict)xref.trailer.lookup("/Info");
      // The title was stored as encrypted hex, so reading back "Locked" shows that string
      // decryption works.
      assertEquals("Locked", ((PDFString)info.lookup("/Title")).value);
      Catalog catalog = new Catalog(xref);
      assertEquals("BT (Secret text) Tj ET", content(catalog.getPage(1)));
   }

   @Test
   public void wrongPasswordIsRefusedAndOwnerPasswordOpens() throws Exception {
      XrefReader xref = encrypted("user", "boss");
      // Both the wrong password and a null one are refused, because the user password is "user",
      // not empty.
      assertFalse(unlock(xref, "nobody", null));
      assertFalse(unlock(xref, null, null));
      // The owner password alone is accepted, and the resulting key decrypts page content like the
      // user's.
      assertTrue(unlock(xref, null, "boss"));
      assertEquals("BT (Secret text) Tj ET", content(new Catalog(xref).getPage(1)));
   }
}
