/*
 * Makes a bitmap stream readable as a complete BMP file, with all the work done in the
 * constructor. If the data already starts with the BM signature, the bytes are passed on unchanged
 * through a buffer. Otherwise the data is taken to begin with a 40-byte info header. A 14-byte
 * file header is then built from that info header's width, height, bit depth, image size and
 * colour count, and placed in front of the whole input, which is served from memory.
 */
package com.tf.common.imageutil;

import com.tf.io.ByteUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * BmpHeaderRepairStream is Input stream object.
 */
public final class BmpHeaderRepairStream extends FilterInputStream {

  private BufferedInputStream bufferedStream;

  /**
   * If reading fails, the buffered stream is rewound to its last mark so callers still read the
   * original bytes from that point.
   */
  public BmpHeaderRepairStream(InputStream is) {
    super(is);
    try {
      repairHeader();
    } catch (IOException e) {
      e.printStackTrace();
      if (bufferedStream != null) {
        try {
          bufferedStream.reset();
          in = bufferedStream;
        } catch (IOException resetFailed) {
          resetFailed.printStackTrace();
        }
      }
    }
  }

  /**
   * Little-endian 16-bit read; throws EOFException when either byte is missing.
   */
  private static short readShort(InputStream is) throws IOException {
    int ch1 = is.read();
    int ch2 = is.read();
    if ((ch1 | ch2) < 0) {
      throw new EOFException();
    }
    return (short)((ch1 << 0) + (ch2 << 8));
  }

  /**
   * Little-endian 32-bit read; throws EOFException when any of the four bytes is missing.
   */
  private static int readInt(InputStream is) throws IOException {
    int ch1 = is.read();
    int ch2 = is.read();
    int ch3 = is.read();
    int ch4 = is.read();
    if ((ch1 | ch2 | ch3 | ch4) < 0) {
      throw new EOFException();
    }
    return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
  }

  private void repairHeader() throws IOException {
    // 8K buffer
    bufferedStream = new BufferedInputStream(in, 8 * 1024);
    // 54 bytes covers a 14-byte file header plus a 40-byte info header, so reset can return to the
    // very first byte.
    bufferedStream.mark(54);

    short type = readShort(bufferedStream);
    if (type == 0x4D42) { // 0x42 == 'B' 0x4d == 'M'
      // Already had file-header
      readShort(bufferedStream);
      readShort(bufferedStream);
      bufferedStream.reset();
      // the buffered stream already holds bytes taken from the source
      in = bufferedStream;
      return;
    }
    bufferedStream.reset();
    // Without the signature, the data is parsed as an info header; the new mark lets reset rewind
    // to its start once the fields are read.
    bufferedStream.mark(40);

    readInt(bufferedStream); // info size
    int wid = readInt(bufferedStream);
    int hei = readInt(bufferedStream);
    readShort(bufferedStream); // planes
    short bitPix = readShort(bufferedStream);
    readInt(bufferedStream); // compression
    int imageSize = readInt(bufferedStream);
    readInt(bufferedStream); // x pixels per meter
    readInt(bufferedStream); // y pixels per meter
    int colUsed = readInt(bufferedStream);
    readInt(bufferedStream); // important colors

    bufferedStream.reset();

    // A zero colour count means a full palette for depths under 16 bits. For example, 8 bits gives
    // 256 entries of 4 bytes each, while 16 bits and above have no palette.
    if (colUsed == 0) {
      if (bitPix < 16) {
        colUsed = 1 << bitPix;
      } else {
        colUsed = 0;
      }
    }

    final int headerLen = 14;
    final int infoLen = 40;
    final int paletSize = colUsed * 4;
    // When the header gives no image size, each row is padded to 4 bytes. Width 10 at 24 bits
    // gives (240+31)/32 = 8 words, so 32 bytes per row, which is then multiplied by the height.
    int realImageSize = imageSize == 0 ? (((wid * bitPix + 31) / 32) * 4 * hei) : imageSize;
    int atPaletteOffset = headerLen + infoLen;
    int realFileSize = atPaletteOffset + paletSize + realImageSize;

    byte[] buf = new byte[headerLen];
    ByteUtils.writeShort(buf, 0, (short) 0x4D42);
    ByteUtils.writeInt(buf, 2, realFileSize);
    ByteUtils.writeShort(buf, 6, (short) 0);
    ByteUtils.writeShort(buf, 8, (short) 0);
    // The pixel data offset is both headers plus the palette, for example 54 + 1024 at 8 bits.
    ByteUtils.writeInt(buf, 10, atPaletteOffset + paletSize);

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    baos.write(buf);

    byte[] buff = new byte[1024];
    int cnt;
    // The stream was reset to the start of the info header, so the entire input follows the new
    // header.
    while ((cnt = bufferedStream.read(buff)) != -1) {
      baos.write(buff, 0, cnt);
    }
    byte[] data = baos.toByteArray();
    in = new ByteArrayInputStream(data);
  }

  @Override
  public final void close() throws IOException {
    // Closes both the buffer and the stream currently being served.
    bufferedStream.close();
    in.close();
  }

}
