/*
 * Builds an IOleFileSystem from a compound file binary in one pass over its tables. openFileSystem
 * checks the header, gathers FAT sector ids from the header and the DIFAT chain, and loads the
 * FAT. It reads the directory through a SectorChainSource into TreeNodes, then loads the mini
 * stream and mini FAT from the root entry. Reader walks each storage's sibling tree and attaches a
 * StorageDirectory or a StreamFile per entry, with each stream backed by a SectorChainSource over
 * the file or the mini stream. The result is also put into the session when one is given.
 */
package com.tf.fastole2;

import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;
import com.seltatec.ole.IOleFileSystem;
import com.seltatec.ole.OleFileSystemFactory;
import com.seltatec.ole.StorageEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the structure of an OLE2 compound file (header, FAT, mini FAT and directory); stream
 * contents stay in the file binary and are read on demand.
 */
public final class TFOleFsFactory extends OleFileSystemFactory {
  /**
   * Compared with the first eight header bytes read as a little-endian long.
   */
  private static final long SIGNATURE = 0xE11AB1A1E011CFD0L;

  public TFOleFsFactory() {
  }

  @Override
  public IOleFileSystem openFileSystem(RoBinary binary, DocumentSession session) throws IOException {
    if (binary.length() < 512) {
      throw new IOException("not an OLE2 compound file");
    }
    byte[] header = binary.copyToBytes(0, 512);
    if (readLong(header, 0) != SIGNATURE) {
      throw new IOException("not an OLE2 compound file");
    }
    // The header stores sizes as powers of two: shift 9 gives 512 and 12 gives 4096; mini sectors
    // are commonly 1 << 6 = 64 bytes.
    int sectorSize = 1 << readUShort(header, 30);
    int miniSectorSize = 1 << readUShort(header, 32);
    int fatCount = readInt(header, 44);
    int firstDirSector = readInt(header, 48);
    int miniCutoff = readInt(header, 56);
    int firstMiniFat = readInt(header, 60);
    int firstDifat = readInt(header, 68);
    if (sectorSize != 512 && sectorSize != 4096) {
      throw new IOException("damaged OLE2 header");
    }
    // The header fills the first sector, so sector id s starts at (s + 1) * sectorSize; a
    // 5120-byte file with 512-byte sectors has 10 - 1 = 9 sectors, ids 0 to 8.
    int sectorCount = (binary.length() + sectorSize - 1) / sectorSize - 1;
    // This bound also limits the arrays sized by fatCount below.
    if (fatCount < 0 || fatCount > sectorCount) {
      throw new IOException("damaged OLE2 header");
    }

    // FAT sector ids: 109 in the header, the rest in the DIFAT chain
    int[] fatSectors = new int[fatCount];
    int n = 0;
    // The header holds up to 109 FAT sector ids, starting at offset 76.
    for (int i = 0; i < 109 && n < fatCount; i++) {
      fatSectors[n++] = readInt(header, 76 + 4 * i);
    }
    // Each DIFAT sector holds sectorSize / 4 - 1 ids, 127 for 512 bytes, and its last int names
    // the next DIFAT sector; end markers read as negative ints and stop the loop, as does an id
    // past the last sector.
    int perDifat = sectorSize / 4 - 1;
    for (int difat = firstDifat; n < fatCount && difat >= 0 && difat < sectorCount; ) {
      byte[] sec = binary.copyToBytes((difat + 1) * sectorSize, sectorSize);
      for (int i = 0; i < perDifat && n < fatCount; i++) {
        fatSectors[n++] = readInt(sec, 4 * i);
      }
      difat = readInt(sec, sectorSize - 4);
    }
    int perSector = sectorSize / 4;
    // fat[s] is the sector that follows s in its chain; each FAT sector adds sectorSize / 4
    // entries.
    int[] fat = new int[fatCount * perSector];
    for (int i = 0; i < fatCount; i++) {
      byte[] sec = binary.copyToBytes((fatSectors[i] + 1) * sectorSize, sectorSize);
      for (int j = 0; j < perSector; j++) {
        fat[i * perSector + j] = readInt(sec, 4 * j);
      }
    }

    // directory
    int[] dirChain = chain(fat, firstDirSector);
    // Base is sectorSize because of the header sector, and the directory length is taken as the
    // whole chain.
    OleStreamSource dirSource = new SectorChainSource(binary, null, dirChain, sectorSize, sectorSize,
        dirChain.length * sectorSize);
    // Records are 128 bytes, so each 512-byte sector holds 4.
    int entryCount = dirSource.getLength() / 128;
    TreeNode[] nodes = new TreeNode[entryCount];
    byte[] rec = new byte[128];
    for (int i = 0; i < entryCount; i++) {
      dirSource.read(i * 128, rec, 0, 128);
      // Records of other types stay null in nodes, and addChildren skips them.
      int type = rec[66];
      if (type != TreeNode.STORAGE && type != TreeNode.STREAM && type != TreeNode.ROOT) {
        continue;
      }
      TreeNode node = new TreeNode();
      // The name length is in bytes, counts the terminating null and is capped at the 64-byte
      // field: "Root Entry" has length 22, giving 22 / 2 - 1 = 10 characters, while 0 gives an
      // empty name.
      int nameLen = Math.max(0, Math.min(readUShort(rec, 64), 64) / 2 - 1);
      char[] name = new char[nameLen];
      for (int c = 0; c < nameLen; c++) {
        name[c] = (char) readUShort(rec, 2 * c);
      }
      node.name = new String(name);
      node.type = type;
      node.index = i;
      node.leftId = readInt(rec, 68);
      node.rightId = readInt(rec, 72);
      // The child link of a storage, which points to the root of its own sibling tree.
      node.rootIndex = readInt(rec, 76);
      byte[] clsid = new byte[16];
      System.arraycopy(rec, 80, clsid, 0, 16);
      node.clsid = new TreeNode.ClassId(clsid);
      node.startSector = readInt(rec, 116);
      node.size = readInt(rec, 120);
      nodes[i] = node;
    }
    // Entry 0 must be the root, because its chain and size locate the mini stream.
    if (entryCount == 0 || nodes[0] == null || nodes[0].type != TreeNode.ROOT) {
      throw new IOException("compound file has no root entry");
    }

    // mini stream (held in the root entry's chain) and mini FAT
    int[] miniStreamChain = chain(fat, nodes[0].startSector);
    OleStreamSource miniStream = new SectorChainSource(binary, null, miniStreamChain, sectorSize, sectorSize,
        nodes[0].size);
    int[] miniFatChain = chain(fat, firstMiniFat);
    // The mini FAT is read like the FAT, but its entries link mini sector ids.
    int[] miniFat = new int[miniFatChain.length * perSector];
    for (int i = 0; i < miniFatChain.length; i++) {
      byte[] sec = binary.copyToBytes((miniFatChain[i] + 1) * sectorSize, sectorSize);
      for (int j = 0; j < perSector; j++) {
        miniFat[i * perSector + j] = readInt(sec, 4 * j);
      }
    }

    Reader reader = new Reader(binary, nodes, fat, miniFat, miniStream, sectorSize, miniSectorSize, miniCutoff);
    StorageDirectory root = new StorageDirectory(nodes[0], null);
    // One seen array serves the whole walk, so an entry linked from more than one place, or a loop
    // in the links, is added only once.
    reader.addChildren(root, nodes[0].rootIndex, new boolean[entryCount]);
    OleFileSystemImpl fs = new OleFileSystemImpl(root, new OpenStreamList());
    if (session != null) {
      session.put("session.importFileSystem", fs);
    }
    return fs;
  }

  private static final class Reader {
    final RoBinary binary;
    final TreeNode[] nodes;
    final int[] fat;
    final int[] miniFat;
    final OleStreamSource miniStream;
    final int sectorSize;
    final int miniSectorSize;
    final int miniCutoff;

    Reader(RoBinary binary, TreeNode[] nodes, int[] fat, int[] miniFat, OleStreamSource miniStream,
        int sectorSize, int miniSectorSize, int miniCutoff) {
      this.binary = binary;
      this.nodes = nodes;
      this.fat = fat;
      this.miniFat = miniFat;
      this.miniStream = miniStream;
      this.sectorSize = sectorSize;
      this.miniSectorSize = miniSectorSize;
      this.miniCutoff = miniCutoff;
    }

    /** Adds the siblings of the red-black tree under index to dir, in tree (name) order. */
    void addChildren(StorageDirectory dir, int index, boolean[] seen) {
      if (index < 0 || index >= nodes.length || nodes[index] == null || seen[index]) {
        return;
      }
      seen[index] = true;
      TreeNode node = nodes[index];
      // In-order walk, left subtree, then this entry, then the right subtree, so siblings are
      // added in tree order.
      addChildren(dir, node.leftId, seen);
      // The TreeNode children list is filled alongside the entry objects added to dir.
      dir.getNode().children.add(node);
      if (node.type == TreeNode.STREAM) {
        dir.addChild(new StreamFile(node, dir, new OleStreamBinary(source(node))));
      } else {
        StorageDirectory sub = new StorageDirectory(node, dir);
        dir.addChild(sub);
        addChildren(sub, node.rootIndex, seen);
      }
      addChildren(dir, node.rightId, seen);
    }

    OleStreamSource source(TreeNode node) {
      // Streams smaller than the cutoff live in the mini stream; their mini sector ids index it
      // directly, hence base 0 and miniSectorSize.
      if (node.size < miniCutoff) {
        return new SectorChainSource(null, miniStream, chain(miniFat, node.startSector), miniSectorSize, 0, node.size);
      }
      return new SectorChainSource(binary, null, chain(fat, node.startSector), sectorSize, sectorSize, node.size);
    }
  }

  /** The sectors of the chain starting at start, stopping at its end or at a loop. */
  static int[] chain(int[] table, int start) {
    List list = new ArrayList();
    boolean[] seen = new boolean[table.length];
    for (int s = start; s >= 0 && s < table.length && !seen[s]; s = table[s]) {
      seen[s] = true;
      list.add(Integer.valueOf(s));
    }
    int[] out = new int[list.size()];
    for (int i = 0; i < out.length; i++) {
      out[i] = ((Integer) list.get(i)).intValue();
    }
    return out;
  }

  static int readUShort(byte[] b, int off) {
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
  }

  /**
   * Little-endian; the top byte keeps its sign, so bytes FE FF FF FF read as -2.
   */
  static int readInt(byte[] b, int off) {
    return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8 | (b[off + 2] & 0xff) << 16 | (b[off + 3] & 0xff) << 24;
  }

  static long readLong(byte[] b, int off) {
    return (readInt(b, off) & 0xffffffffL) | ((long) readInt(b, off + 4)) << 32;
  }
}
