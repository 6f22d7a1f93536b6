package com.seltatec.ole;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.FileUtils;
import com.seltatec.io.RoBinary;
import com.tf.fastole2.CompoundFileBuilder;
import com.tf.fastole2.TFOleFsFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * Job: an OLE2 compound file (a .doc made for the test) opens through com.seltatec.ole; its
 * storages and streams are listed and read byte-exact, its summary information is parsed.
 */
public class OleFileSystemTest {
  private byte[] wordDocument;
  private byte[] table;
  private byte[] ole;
  private File file;

  @Before
  public void setUp() throws Exception {
    Random random = new Random(7);
    wordDocument = new byte[9000]; // regular sectors, several of them
    random.nextBytes(wordDocument);
    table = new byte[1500]; // mini stream, several mini sectors
    random.nextBytes(table);
    ole = new byte[20];
    random.nextBytes(ole);
    byte[] doc = new CompoundFileBuilder()
        .add("WordDocument", wordDocument)
        .add("1Table", table)
        .add("\u0005SummaryInformation", summaryInformation("Quarterly report", "Kim"))
        .add("ObjectPool/_1234/\u0001Ole", ole)
        .build();
    file = File.createTempFile("ole", ".doc");
    file.deleteOnExit();
    Files.write(file.toPath(), doc);
    OleFileSystemFactory.setShared(new TFOleFsFactory());
  }

  @Test
  public void opensListsAndReadsStreamsByteExact() throws Exception {
    DocumentSession session = DocumentSession.forUri(file.toURI().toString());
    IOleFileSystem fs = OleFileSystemFactory.getShared().openFileSystem(RoBinary.fromFile(file), session);
    StorageEntry root = fs.getRoot();

    assertEquals(Arrays.asList("1Table", "ObjectPool", "WordDocument", "\u0005SummaryInformation"),
        Arrays.asList(root.getEntryNames()));
    StreamEntry word = (StreamEntry) root.getEntry("WordDocument");
    assertTrue(word.isStream());
    assertEquals(wordDocument.length, word.getSize());
    assertArrayEquals(wordDocument, readAll(word.createInputStream()));
    assertArrayEquals(table, ((StreamEntry) root.getEntry("1Table")).getBinary().getBytes());
    // random access inside the mini stream crosses mini sector bounds
    assertArrayEquals(Arrays.copyOfRange(table, 60, 200),
        ((StreamEntry) root.getEntry("1Table")).getBinary().copyToBytes(60, 140));

    StorageEntry pool = (StorageEntry) root.getEntry("ObjectPool");
    assertFalse(pool.isStream());
    StorageEntry object = (StorageEntry) pool.getEntry("_1234");
    assertArrayEquals(ole, readAll(((StreamEntry) object.getEntry("\u0001Ole")).createInputStream()));
    assertNull(root.getEntry("Data"));

    PropertySet summary = root.getPropertySet(fs, "\u0005SummaryInformation");
    assertEquals("Quarterly report", summary.getProperty(2));
    assertEquals("Kim", summary.getProperty(4));
    fs.dispose();
    session.close();
  }

  @Test(expected = java.io.IOException.class)
  public void refusesAFileThatIsNoCompoundFile() throws Exception {
    byte[] zip = new byte[1024];
    zip[0] = 'P';
    zip[1] = 'K';
    OleFileSystemFactory.getShared().openFileSystem(RoBinary.fromBytes(zip), null);
  }

  /** The signature followed by noise (a damaged .doc/.xls/.ppt) is refused, not read into tables of any size. */
  @Test(expected = java.io.IOException.class)
  public void refusesACompoundFileWithADamagedHeader() throws Exception {
    byte[] damaged = new byte[4008];
    new Random(3).nextBytes(damaged);
    System.arraycopy(Files.readAllBytes(file.toPath()), 0, damaged, 0, 8);
    OleFileSystemFactory.getShared().openFileSystem(RoBinary.fromBytes(damaged), null);
  }

  private static byte[] readAll(InputStream in) throws Exception {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    FileUtils.copy(in, out);
    in.close();
    return out.toByteArray();
  }

  /** A SummaryInformation property set with code page 1252, title (2) and author (4). */
  static byte[] summaryInformation(String title, String author) {
    ByteBuffer b = ByteBuffer.allocate(512).order(ByteOrder.LITTLE_ENDIAN);
    b.putShort((short) 0xFFFE).putShort((short) 0).putInt(0x20006);
    b.put(new byte[16]).putInt(1);
    b.put(new byte[16]).putInt(48); // FMTID, section offset
    int section = 48;
    int[] ids = {1, 2, 4};
    int at = 8 + 8 * ids.length;
    byte[] values = new byte[256];
    ByteBuffer v = ByteBuffer.wrap(values).order(ByteOrder.LITTLE_ENDIAN);
    int[] offsets = new int[3];
    offsets[0] = at;
    v.putInt(2).putShort((short) 1252).putShort((short) 0);
    offsets[1] = at + v.position();
    putString(v, title);
    offsets[2] = at + v.position();
    putString(v, author);
    b.position(section + 8);
    for (int i = 0; i < ids.length; i++) {
      b.putInt(ids[i]).putInt(offsets[i]);
    }
    b.put(values, 0, v.position());
    b.putInt(section, at + v.position()).putInt(section + 4, ids.length);
    return Arrays.copyOf(b.array(), section + at + v.position());
  }

  private static void putString(ByteBuffer v, String s) {
    byte[] bytes = (s + "\0").getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    v.putInt(30).putInt(bytes.length).put(bytes);
    while (v.position() % 4 != 0) {
      v.put((byte) 0);
    }
  }
}
