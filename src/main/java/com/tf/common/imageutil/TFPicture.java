/*
 * Wraps encoded image bytes together with an integer format code, and reads the pixel width and
 * height from the header bytes the first time either is asked for. The constructors either detect
 * the format from the bytes or take a given code, checking WMF and EMF codes against the content.
 * readDimensions picks the layout from the code: BMP_CORE is read as a bare info header, PICT
 * without header is padded and read, and anything else is matched against the signatures of PNG,
 * GIF, OS/2 and Windows bitmaps, TIFF, WMF, EMF and PICT. The result is cached in two shorts, and
 * a failed parse is logged and tried again on the next call.
 */
package com.tf.common.imageutil;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.common.awt.AwtToolkit;
import com.tf.common.imageutil.util.ImageFormatDetector;
import com.seltatec.io.RoBinary;

import java.awt.Dimension;
import java.io.EOFException;
import java.io.IOException;
import java.io.Serializable;

/**
 * TFPicture is the class that contains the information about the picture.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class TFPicture implements Serializable {

  private static final long serialVersionUID = 7564054948688202002L;

  // member variables for caching
  private short width = -1;
  private short height = -1;

  /**
   * Format code, named in toString; for example, 6 is BMP_CORE, 10 is PICT without header and -1
   * is unknown.
   */
  private int type;
  private RoBinary binary;

  public boolean decodeFailed = false;
  
  public boolean chartImage, newImage;
  public int chartSlideID;

  /**
   * 
   * @param binary {@link RoBinary} binary data not meta-data.
   */
  public TFPicture(RoBinary binary) {
    this.binary = binary;
    // The format is taken from the content alone.
    type = ImageFormatDetector.detectFormat(binary);
  }

  /**
   * 
   * @param binary {@link RoBinary} binary data not meta-data.
   * @param type how it read as which image file.
   */
  public TFPicture(RoBinary binary, int type) {
    this.binary = binary;
    this.type = type;

    // For WMF or EMF codes, the bytes are checked again and the detected format replaces the given
    // one unless detection returns -1. Other codes are kept as given.
    if (this.type == 2 || this.type == 7) { // WMF or EMF
      int format = ImageFormatDetector.detectFormat(binary);
      if (format != -1) { // if it's unknown, use as
                          // extension
        this.type = format;
      }
    }
  }

  private void readDimensions() {
    // Caching means header parsing runs only until one attempt succeeds.
    if (width >= 0) {
      return;
    }

    try {
      Dimension size;
      switch (type) {
        // BMP_CORE data starts directly with the info header, whose first little-endian int is
        // that header's own length.
        case 6: // BMP_CORE
          RoBinary b = binary;
          int ch1 = 0xFF & b.byteAt(0);
          int ch2 = 0xFF & b.byteAt(1);
          int ch3 = 0xFF & b.byteAt(2);
          int ch4 = 0xFF & b.byteAt(3);
          if ((ch1 | ch2 | ch3 | ch4) < 0) {
            size = new Dimension(8, 8);
            break;
          }
          int bcSize = (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0);

          int bcWidth, bcHeight;
          // A 12-byte header stores 16-bit width and height at offsets 4 and 6; any other length
          // is read as 32-bit values at offsets 4 and 8.
          if (bcSize == 12) { // OS/2 v1.0 format
            ch1 = 0xFF & b.byteAt(4);
            ch2 = 0xFF & b.byteAt(5);
            ch3 = 0xFF & b.byteAt(6);
            ch4 = 0xFF & b.byteAt(7);
            bcWidth = (ch2 << 8) + (ch1 << 0);
            bcHeight = (ch4 << 8) + (ch3 << 0);
          } else {
            ch1 = 0xFF & b.byteAt(4);
            ch2 = 0xFF & b.byteAt(5);
            ch3 = 0xFF & b.byteAt(6);
            ch4 = 0xFF & b.byteAt(7);
            bcWidth = (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0);

            ch1 = 0xFF & b.byteAt(8);
            ch2 = 0xFF & b.byteAt(9);
            ch3 = 0xFF & b.byteAt(10);
            ch4 = 0xFF & b.byteAt(11);
            bcHeight = (ch4 << 24) + (ch3 << 16) + (ch2 << 8) + (ch1 << 0);
          }
          size = new Dimension(bcWidth, bcHeight);
          break;

        default:
          b = binary;
          // The bytes are checked against the signatures in this fixed order, and the first match
          // decides which offsets are read.
          if (ImageFormats.isPng(b)) { // PNG
            // PNG: the first chunk after the 8-byte signature must be a 13-byte IHDR, with
            // big-endian width and height at offsets 16 and 20.
            ch1 = 0xFF & b.byteAt(8);
            ch2 = 0xFF & b.byteAt(9);
            ch3 = 0xFF & b.byteAt(10);
            ch4 = 0xFF & b.byteAt(11);
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
              throw new EOFException();
            }
            int headerLen = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
            if (headerLen != 13) {
              throw new IOException("Bad length for IHDR chunk!");
            }
            ch1 = 0xFF & b.byteAt(12);
            ch2 = 0xFF & b.byteAt(13);
            ch3 = 0xFF & b.byteAt(14);
            ch4 = 0xFF & b.byteAt(15);
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
              throw new EOFException();
            }
            int headerType = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
            if (headerType != 0x49484452) { // "IHDR"
              throw new IOException("Bad type for IHDR chunk!");
            }

            ch1 = 0xFF & b.byteAt(16);
            ch2 = 0xFF & b.byteAt(17);
            ch3 = 0xFF & b.byteAt(18);
            ch4 = 0xFF & b.byteAt(19);

            if ((ch1 | ch2 | ch3 | ch4) < 0) {
              throw new EOFException();
            }
            int pngWidth = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);

            ch1 = 0xFF & b.byteAt(20);
            ch2 = 0xFF & b.byteAt(21);
            ch3 = 0xFF & b.byteAt(22);
            ch4 = 0xFF & b.byteAt(23);

            if ((ch1 | ch2 | ch3 | ch4) < 0) {
              throw new EOFException();
            }
            int pngHeight = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
            size = new Dimension(pngWidth, pngHeight);
          } else if (ImageFormats.isGif(b)) { // GIF
            // GIF screen width and height are little-endian 16-bit values at offsets 6 and 8,
            // masked so they stay non-negative.
            ch1 = 0xFF & b.byteAt(6);
            ch2 = 0xFF & b.byteAt(7);
            if ((ch1 | ch2) < 0) {
              throw new EOFException();
            }
            int gifWidth = (ch1 << 0) + (ch2 << 8);
            ch1 = 0xFF & b.byteAt(8);
            ch2 = 0xFF & b.byteAt(9);
            if ((ch1 | ch2) < 0) {
              throw new EOFException();
            }
            int gifHeight = (ch1 << 0) + (ch2 << 8);
            size = new Dimension(0xFFFF & gifWidth, 0xFFFF & gifHeight);
          } else if (ImageFormats.isOs2Bitmap(b)) { // OS/2 1.x (DIBs)
            if ((0xFF & b.byteAt(2) | 0xFF & b.byteAt(3) | 0xFF & b.byteAt(4) | 0xFF & b.byteAt(5)) < 0) {
              throw new EOFException();
            }
            if ((0xFF & b.byteAt(10) | 0xFF & b.byteAt(11) | 0xFF & b.byteAt(12) | 0xFF & b.byteAt(13)) < 0) {
              throw new EOFException();
            }
            // The info header starts at 14, after the file header, and its little-endian length
            // chooses which field layout follows.
            ch1 = 0xFF & b.byteAt(14);
            ch2 = 0xFF & b.byteAt(15);
            ch3 = 0xFF & b.byteAt(16);
            ch4 = 0xFF & b.byteAt(17);
            if ((ch1 | ch2 | ch3 | ch4) < 0) {
              throw new EOFException();
            }

            long size2 = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
            size2 &= 0xFFFFFFFFL;

            int w, h;
            // A 12-byte header holds signed 16-bit width and height at 18 and 20; otherwise they
            // are 32-bit values at 18 and 22.
            if (size2 == 12) { // OS/2 v1.0 format
              ch1 = 0xFF & b.byteAt(18);
              ch2 = 0xFF & b.byteAt(19);
              if ((ch1 | ch2) < 0) {
                throw new EOFException();
              }

              w = (short)((ch2 << 8) + (ch1 << 0));

              ch1 = 0xFF & b.byteAt(20);
              ch2 = 0xFF & b.byteAt(21);
              if ((ch1 | ch2) < 0) {
                throw new EOFException();
              }

              h = (short)((ch2 << 8) + (ch1 << 0));
            } else {
              ch1 = 0xFF & b.byteAt(18);
              ch2 = 0xFF & b.byteAt(19);
              ch3 = 0xFF & b.byteAt(20);
              ch4 = 0xFF & b.byteAt(21);
              if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
              }

              w = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);

              ch1 = 0xFF & b.byteAt(22);
              ch2 = 0xFF & b.byteAt(23);
              ch3 = 0xFF & b.byteAt(24);
              ch4 = 0xFF & b.byteAt(25);
              if ((ch1 | ch2 | ch3 | ch4) < 0) {
                throw new EOFException();
              }
              h = (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
            }

            size = new Dimension(w, h);
          } else if (ImageFormats.isBmp(b)) { // Windows Bitmap
            size = ImageFormats.readBmpSize(b);
          } else if (ImageFormats.isTiff(b)) { // TIFF intel/motorola
            size = ImageFormats.readTiffSize(b);
          } else if (ImageFormats.isWmf(b)) { // WMF
            // The WMF bounding box is four 16-bit values starting at offset 6; width and height
            // are the absolute differences between its edges.
            short left = ImageFormats.toShort(b.byteAt(6), b.byteAt(7));
            short top = ImageFormats.toShort(b.byteAt(8), b.byteAt(9));
            short right = ImageFormats.toShort(b.byteAt(10), b.byteAt(11));
            short bottom = ImageFormats.toShort(b.byteAt(12), b.byteAt(13));
            int width = right - left;
            width = width > 0 ? width : width * -1;
            int height = bottom - top;
            height = height > 0 ? height : height * -1;

            short unitsPerInch = ImageFormats.toShort(b.byteAt(14), b.byteAt(15));

            // Units per inch convert the size to pixels at the value returned by
            // AwtToolkit.getValue(): 2880 units at 1440 per inch and 96 gives 192. A zero count
            // keeps the raw units and avoids dividing by zero.
            if (unitsPerInch == 0) {
              size = new Dimension(width, height);
            } else {
              int dpi = AwtToolkit.getValue();
              size = new Dimension((int) ((double) width / unitsPerInch * (double) dpi), (int) ((double) height / unitsPerInch * (double) dpi));
            }
          } else if (ImageFormats.isEmf(b)) { // EMF
            // The EMF bounds are four 32-bit ints starting at offset 8; the size is right minus
            // left and bottom minus top, taken as is.
            int left = ImageFormats.toInt(b.byteAt(8), b.byteAt(9), b.byteAt(10), b.byteAt(11));
            int top = ImageFormats.toInt(b.byteAt(12), b.byteAt(13), b.byteAt(14), b.byteAt(15));
            int right = ImageFormats.toInt(b.byteAt(16), b.byteAt(17), b.byteAt(18), b.byteAt(19));
            int bottom = ImageFormats.toInt(b.byteAt(20), b.byteAt(21), b.byteAt(22), b.byteAt(23));
            int width = right - left;
            int height = bottom - top;
            size = new Dimension(width, height);
          } else if (ImageFormats.isPict(b)) { // Pict
            size = ImageFormats.readPictSize(b);
          } else {
            // Unrecognised data reaches the catch below, which leaves the size unread.
            throw new IOException("Not supported image header!");
          }
          break;

        // The bytes are copied behind 512 zero bytes so that readPictSize sees them at the same
        // offsets as a PICT that has its 512-byte header.
        case 10: // PICT without header
          b = binary;
          byte[] buff = new byte[b.length() + 512];
          if (DebugLog.verbose) DebugLog.printStackTrace("new byte[] " + buff.length); // for debugging
          System.arraycopy(b.getBytes(), 0, buff, 512, b.length());
          b = RoBinary.fromBytes(buff);
          size = ImageFormats.readPictSize(b);
          break;
      }

      // A null size from a helper becomes 100 by 100; other sizes are cast to short.
      if (size == null) {
        width = height = 100;
      } else {
        width = (short) size.width;
        height = (short) size.height;
      }

    } catch (IOException e) {
      // Only logs the failure, so width and height stay -1 and the next call parses again.
      TFLog.warning(TFLog.Category.IMAGE, "init size failed.", e);
    }
  }

  public final RoBinary getBinary() {
    return binary;
  }

  public final int getType() {
    return type;
  }

  public final int getWidth() {
    // Returns -1 while the header cannot be parsed.
    readDimensions();
    return width;
  }

  public final int getHeight() {
    readDimensions();
    return height;
  }

  public final void releaseBinary() {
    // Sizes that are already cached stay available afterwards, because readDimensions returns
    // early for them.
    binary.close();
  }

  @Override
  public String toString() {
    StringBuilder buf = new StringBuilder();
    buf.append("TFPicture[");
    String typestr;
    switch (type) {
      case -1:
        typestr = "Unknown(-1)";
        break;

      case 0:
        typestr = "GIF(0)";
        break;
      case 1:
        typestr = "JPEG(1)";
        break;
      case 2:
        typestr = "WMF(2)";
        break;
      case 3:
        typestr = "BMP(3)";
        break;
      case 4:
        typestr = "PNG(4)";
        break;
      case 5:
        typestr = "WMF_CLIPBOARD(5)";
        break;

      case 6:
        typestr = "BMP_CORE(6)";
        break;
      case 7:
        typestr = "EMF(7)";
        break;
      case 8:
        typestr = "PICT(8)";
        break;
      case 9:
        typestr = "TIFF(9)";
        break;

      case 10:
        typestr = "PICT W/O Header(10)";
        break;
      case 11:
        typestr = "WMZ(11)";
        break;
      case 12:
        typestr = "EMZ(12)";
        break;
      default:
        typestr = "Undefined : " + type;
        break;
    }
    // Calling getWidth and getHeight here can trigger header parsing.
    buf.append(typestr).append(":(").append(getWidth()).append("X").append(getHeight()).append(")]");
    return buf.toString();
  }

}
