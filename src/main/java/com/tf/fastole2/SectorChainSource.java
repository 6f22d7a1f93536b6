/*
 * Maps stream positions to container offsets through a chain of sector ids, then reads through
 * either the file binary or another source. With a null file it reads through container, which is
 * how small streams are read out of the mini stream source.
 */
package com.tf.fastole2;

import com.seltatec.io.RoBinary;

/**
 * The bytes of a sector chain: sector i of the chain lies at base + chain[i] * sectorSize of the
 * container, which is either the file binary or the mini stream.
 */
final class SectorChainSource implements OleStreamSource {
  private final RoBinary file;
  private final OleStreamSource container;
  private final int[] chain;
  private final int sectorSize;
  private final int base;
  private final int length;

  SectorChainSource(RoBinary file, OleStreamSource container, int[] chain, int sectorSize, int base, int length) {
    this.file = file;
    this.container = container;
    this.chain = chain;
    this.sectorSize = sectorSize;
    this.base = base;
    // The length is capped at what the chain covers, so a size larger than its chain cannot send
    // reads past the last sector.
    this.length = Math.min(length, chain.length * sectorSize);
  }

  public int getLength() {
    return length;
  }

  private int offsetOf(int pos) {
    // With sectorSize 512, base 512 and chain {3, 7}, pos 600 falls in chain entry 1 at offset 88:
    // 512 + 7 * 512 + 88 = 4184.
    return base + chain[pos / sectorSize] * sectorSize + pos % sectorSize;
  }

  public int readByte(int pos) {
    if (pos < 0 || pos >= length) {
      return -1;
    }
    int off = offsetOf(pos);
    return file != null ? file.byteAt(off) & 0xff : container.readByte(off);
  }

  public int read(int pos, byte[] buf, int off, int len) {
    if (pos >= length) {
      return -1;
    }
    int total = Math.min(len, length - pos);
    int done = 0;
    while (done < total) {
      // Pieces never cross a sector boundary: pos 500, 100 bytes and sector size 512 read 12
      // bytes, then 88.
      int n = Math.min(total - done, sectorSize - (pos + done) % sectorSize);
      int at = offsetOf(pos + done);
      if (file != null) {
        System.arraycopy(file.copyToBytes(at, n), 0, buf, off + done, n);
      } else {
        container.read(at, buf, off + done, n);
      }
      done += n;
    }
    return total;
  }
}
