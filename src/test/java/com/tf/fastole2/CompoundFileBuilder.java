/*
 * Builds an in-memory OLE2 compound file from stream paths for tests. add records each path in a
 * tree of storages and streams, creating missing storages on the way; build numbers the tree
 * depth-first, lays out sectors in a fixed order (FAT, directory, mini FAT, mini stream, then each
 * large stream) and writes header, FAT, directory entries and contents into one buffer. Streams
 * under the cutoff are packed into the mini stream, which the root entry owns, while larger ones
 * get their own sector chains. Directory entries are written in id order, and writeEntry relies on
 * that order to pass right-sibling links from a parent to its children.
 */
package com.tf.fastole2;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test fixture: writes a version 3 OLE2 compound file (512-byte sectors, 64-byte mini sectors,
 * streams under 4096 bytes in the mini stream) from paths such as "ObjectPool/_1/Ole".
 */
public final class CompoundFileBuilder {
  private static final int SECTOR = 512;
  private static final int MINI = 64;
  private static final int CUTOFF = 4096;

  /**
   * A storage or stream in the tree; id is its index in the directory, set by collect, and start
   * stays -2 (end of chain) for storages and empty streams.
   */
  private static final class Node {
    final String name;
    final boolean storage;
    byte[] data;
    final Map<String, Node> children = new LinkedHashMap<String, Node>();
    int id;
    int start = -2;

    Node(String name, boolean storage) {
      this.name = name;
      this.storage = storage;
    }
  }

  private final Node root = new Node("Root Entry", true);

  /**
   * All path parts but the last name storages, reused when they exist; the last names the stream.
   * Adding the same path again replaces the earlier stream but keeps its position, since a
   * LinkedHashMap keeps a key's first insertion order.
   */
  public CompoundFileBuilder add(String path, byte[] data) {
    String[] parts = path.split("/");
    Node dir = root;
    for (int i = 0; i < parts.length - 1; i++) {
      Node sub = dir.children.get(parts[i]);
      if (sub == null) {
        sub = new Node(parts[i], true);
        dir.children.put(parts[i], sub);
      }
      dir = sub;
    }
    Node stream = new Node(parts[parts.length - 1], false);
    stream.data = data;
    dir.children.put(stream.name, stream);
    return this;
  }

  public byte[] build() {
    List<Node> nodes = new ArrayList<Node>();
    collect(root, nodes);
    // mini stream contents and mini FAT
    ByteArrayOutputStream mini = new ByteArrayOutputStream();
    List<Integer> miniFat = new ArrayList<Integer>();
    List<Node> big = new ArrayList<Node>();
    for (Node n : nodes) {
      // Storages hold no data, and empty streams get no sectors at all, keeping start -2 and size
      // 0.
      if (n.storage || n.data.length == 0) {
        continue;
      }
      if (n.data.length < CUTOFF) {
        // Rounds up to whole 64-byte mini sectors: 100 bytes take 2, chained in the mini FAT as
        // start+1 then -2, and padded with 28 zero bytes.
        int count = (n.data.length + MINI - 1) / MINI;
        n.start = miniFat.size();
        for (int i = 0; i < count; i++) {
          miniFat.add(i == count - 1 ? -2 : n.start + i + 1);
        }
        mini.write(n.data, 0, n.data.length);
        mini.write(new byte[count * MINI - n.data.length], 0, count * MINI - n.data.length);
      } else {
        big.add(n);
      }
    }
    // Four 128-byte entries fit in one sector, so 5 nodes need 2 directory sectors.
    int dirSectors = (nodes.size() + 3) / 4;
    int miniFatSectors = (miniFat.size() * 4 + SECTOR - 1) / SECTOR;
    int miniStreamSectors = (mini.size() + SECTOR - 1) / SECTOR;
    int bigSectors = 0;
    for (Node n : big) {
      bigSectors += (n.data.length + SECTOR - 1) / SECTOR;
    }
    int others = dirSectors + miniFatSectors + miniStreamSectors + bigSectors;
    int fatSectors = 1;
    // Each FAT sector maps 128 sectors, the FAT's own sectors included, so the count grows until
    // it covers both; with 3 other sectors one FAT sector already suffices.
    while (fatSectors * (SECTOR / 4) < fatSectors + others) {
      fatSectors++;
    }
    int total = fatSectors + others;
    int[] fat = new int[fatSectors * (SECTOR / 4)];
    java.util.Arrays.fill(fat, -1);
    int next = 0;
    // FAT sectors come first and are marked -3; every later region is one contiguous chain ending
    // in -2, and unused entries stay -1 (free).
    for (int i = 0; i < fatSectors; i++) {
      fat[next++] = -3;
    }
    int dirStart = chain(fat, next, dirSectors);
    next += dirSectors;
    int miniFatStart = miniFatSectors == 0 ? -2 : chain(fat, next, miniFatSectors);
    next += miniFatSectors;
    // The mini stream lives in the root entry's chain, so root.start is its first sector.
    root.start = miniStreamSectors == 0 ? -2 : chain(fat, next, miniStreamSectors);
    next += miniStreamSectors;
    ByteArrayOutputStream bigData = new ByteArrayOutputStream();
    for (Node n : big) {
      int count = (n.data.length + SECTOR - 1) / SECTOR;
      n.start = chain(fat, next, count);
      next += count;
      bigData.write(n.data, 0, n.data.length);
      bigData.write(new byte[count * SECTOR - n.data.length], 0, count * SECTOR - n.data.length);
    }

    // One extra sector holds the 512-byte header, which is why sector k starts at byte (1 + k) *
    // SECTOR throughout. For one 100-byte stream at "ObjectPool/_1/Ole": 4 nodes, 1 directory, 1
    // mini FAT and 1 mini stream sector, so 1 FAT sector, total 4 and a 2560-byte result.
    ByteBuffer out = ByteBuffer.allocate((total + 1) * SECTOR).order(ByteOrder.LITTLE_ENDIAN);
    out.putLong(0, 0xE11AB1A1E011CFD0L);
    out.putShort(24, (short) 0x3E);
    out.putShort(26, (short) 3);
    out.putShort(28, (short) 0xFFFE);
    // Sector shifts 9 and 6 declare 512-byte sectors and 64-byte mini sectors, matching SECTOR and
    // MINI.
    out.putShort(30, (short) 9);
    out.putShort(32, (short) 6);
    out.putInt(44, fatSectors);
    out.putInt(48, dirStart);
    out.putInt(56, CUTOFF);
    out.putInt(60, miniFatStart);
    out.putInt(64, miniFatSectors);
    out.putInt(68, -2);
    // The header lists the first 109 FAT sector numbers; the FAT sits in sectors 0 to fatSectors -
    // 1 and the remaining slots are -1.
    for (int i = 0; i < 109; i++) {
      out.putInt(76 + 4 * i, i < fatSectors ? i : -1);
    }
    for (int i = 0; i < fat.length; i++) {
      out.putInt(SECTOR + 4 * i, fat[i]);
    }
    // Must be set before the entries are written, since the root entry's size is read from it.
    miniSize = mini.size();
    for (Node n : nodes) {
      // Entries go out in id order, so each storage is written before its children and has already
      // put their right-sibling links into pendingRight.
      writeEntry(out, (1 + dirStart) * SECTOR + n.id * 128, n);
    }
    // Pads the last directory sector with empty entries whose left, right and child links are -1.
    for (int i = nodes.size(); i < dirSectors * 4; i++) {
      int at = (1 + dirStart) * SECTOR + i * 128;
      out.putInt(at + 68, -1);
      out.putInt(at + 72, -1);
      out.putInt(at + 76, -1);
    }
    for (int i = 0; i < miniFatSectors * (SECTOR / 4); i++) {
      out.putInt((1 + miniFatStart) * SECTOR + 4 * i, i < miniFat.size() ? miniFat.get(i) : -1);
    }
    if (miniStreamSectors > 0) {
      byte[] m = mini.toByteArray();
      System.arraycopy(m, 0, out.array(), (1 + root.start) * SECTOR, m.length);
    }
    byte[] b = bigData.toByteArray();
    if (b.length > 0) {
      // Large streams were given consecutive chains in list order, so all their padded data is
      // copied as one block from the first one's sector.
      System.arraycopy(b, 0, out.array(), (1 + big.get(0).start) * SECTOR, b.length);
    }
    return out.array();
  }

  /**
   * Links count sectors from start into one chain, each entry pointing to the next and the last
   * holding -2; returns start.
   */
  private static int chain(int[] fat, int start, int count) {
    for (int i = 0; i < count; i++) {
      fat[start + i] = i == count - 1 ? -2 : start + i + 1;
    }
    return start;
  }

  private static void collect(Node n, List<Node> nodes) {
    n.id = nodes.size();
    nodes.add(n);
    for (Node c : n.children.values()) {
      collect(c, nodes);
    }
  }

  private void writeEntry(ByteBuffer out, int at, Node n) {
    for (int i = 0; i < n.name.length(); i++) {
      out.putChar(at + 2 * i, n.name.charAt(i));
    }
    out.putShort(at + 64, (short) (2 * n.name.length() + 2));
    out.put(at + 66, (byte) (n == root ? 5 : n.storage ? 1 : 2));
    out.put(at + 67, (byte) 1);
    out.putInt(at + 68, -1);
    out.putInt(at + 72, -1);
    // children of a storage: the first in compound file order is the child, the rest follow it
    // through right sibling links
    List<Node> sorted = new ArrayList<Node>(n.children.values());
    // Siblings are ordered by name length first and then by upper-cased name, so "B" comes before
    // "AA".
    sorted.sort(new Comparator<Node>() {
      public int compare(Node a, Node b) {
        return a.name.length() != b.name.length() ? a.name.length() - b.name.length()
            : a.name.toUpperCase().compareTo(b.name.toUpperCase());
      }
    });
    // Only the first sorted child is linked as the storage's child; the others are reached as a
    // chain of right siblings, and left links stay -1.
    out.putInt(at + 76, sorted.isEmpty() ? -1 : sorted.get(0).id);
    out.putInt(at + 116, n.start);
    // The root's size is the mini stream length, or 0 when there is none; storages have size 0 and
    // streams their data length.
    out.putInt(at + 120, n == root ? (n.start == -2 ? 0 : sizeOfMini()) : n.storage ? 0 : n.data.length);
    if (n.storage) {
      for (int i = 0; i + 1 < sorted.size(); i++) {
        pendingRight.put(sorted.get(i), sorted.get(i + 1));
      }
    }
    Node right = pendingRight.get(n);
    if (right != null) {
      out.putInt(at + 72, right.id);
    }
  }

  private final Map<Node, Node> pendingRight = new java.util.HashMap<Node, Node>();
  private int miniSize;

  private int sizeOfMini() {
    return miniSize;
  }
}
