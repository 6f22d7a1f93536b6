package com.tf.common.util;

import com.tf.base.TFLog;
import com.tf.common.framework.context.DocumentContext;
import com.tf.io.FileUtil;
import com.tf.io.XFile;
import com.seltatec.io.RoBinary;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/** Binary Document 관련된 Utility. */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class DocFormatUtil {

  //---------------------------------------
  // Document Extension
  //---------------------------------------

  /**
   * Return Document Extension.
   *
   * @param formattype format type
   */
  public static String getDocExtension(final int formattype) {

    String docExtension = null;
    switch (formattype) {
      case 1:
        {
          docExtension = ".cbf";
          break;
        }
      case 2:
        {
          docExtension = ".wbf";
          break;
        }
      case 3:
        {
          docExtension = ".sbf";
          break;
        }
    }
    return docExtension;
  }

  /** 백업파일을 삭제한다. */
  public static void deleteBackup(DocumentContext context) {
    if (context != null && context.isRecovery()) {
      String backupFilePath = context.getFilePath();
      if (backupFilePath != null) {
        XFile bkupfile = new XFile(backupFilePath);
        if (bkupfile.exists()) {
          try {
            FileUtil.release(null, backupFilePath);
            if (!bkupfile.delete()) {
              TFLog.verbose(TFLog.Category.COMMON, "fail to delete backup file : " + bkupfile.getAbsolutePath());
            } else {
              TFLog.verbose(TFLog.Category.COMMON, "delete backup file : " + bkupfile.getAbsolutePath());
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  /**
   * <code>RoBinary</code>의 앞 4096 바이트에 HTML 태그(html, body, head, table, p, div, span)가 포함되어 있는지를
   * 조사해서 결과를 <code>true</code>나 <code>false</code>로 돌려준다. HTML 태그가 열린 쪽과 닫힌 쪽 모두 포함 여부를 알아보지는 않고
   * HTML 태그를 발견하면 그 시점이 곧 <code>true</code>를 돌려주는 시점이다.
   *
   * @param binary 파일의 내용인 Binary 값
   * @return HTML 태그를 발견한 경우 <code>true</code>, 그렇지 않은 경우 <code>false</code>가 된다.
   */
  public static final boolean isHtml(RoBinary binary) {

    boolean ret = true;
    char c;

    final int MIN = 0;
    final int MAX = 0xFFF;
    byte[] temp = new byte[0xFFF + 1];
    int iLen = binary.length();
    int iSub = 0;
    for (int i = MIN; i <= MAX && iLen > i; i++) {
      iSub++;
      temp[i] = binary.byteAt(i);
    }
    String binaryStr = new String(temp, 0, iSub);

    boolean isTag = false;
    StringBuilder tag = new StringBuilder();
    for (int i = 0, s = binaryStr.length(); i < s; i++) {
      c = binaryStr.charAt(i);
      switch (c) {
        case '<':
          // 태그 시작을 알리는 꺾쇠를 만났으므로 일단 tag 값을 리셋하고 다음 iteration부터 모아야 한다.
          tag.delete(0, tag.length());
          isTag = true;
          break;
        case '>':
          // 태그 끝을 알리는 꺾쇠를 만나면 tag 값을 알아본다.
          // '>' 가 tag 끝이라는 사실을 알아보려면 isTag 값이 true여야 한다.
          if (isTag) {
            // 태그명을 추출한다.
            String tagName = tag.toString().toLowerCase();
            int spacePos = tagName.indexOf(' ');
            if (spacePos >= 0) tagName = tagName.substring(0, spacePos);
            // tag명이 뽑혔으므로 이게 뭔지를 확인한다.
            // <html>이 최초의 태그로 나타난다면 이 파일은 여지없는 HTML이고,
            // <body>, <head>를 만날 때도 해당됨..
            if (tagName.equalsIgnoreCase("html")
                || tagName.equalsIgnoreCase("body")
                || tagName.equalsIgnoreCase("head")
                || tagName.equalsIgnoreCase("table")
                || tagName.equalsIgnoreCase("p")
                || tagName.equalsIgnoreCase("div")
                || tagName.equalsIgnoreCase("span")) {
              return ret;
            }
          }
          // 이 태그는 버린다.
          tag.delete(0, tag.length());
          isTag = false;
          break;
        default:
          if (isTag) {
            // isTag가 true라는 이야기는 지금 태그의 안쪽을 돌고 있다는 사실을 이미 확인했다는 의미라서
            // 글자를 모으게 된다.
            tag.append(c);
          }
          break;
      }
    }
    return false;
  }

  /** XML declaration. 읽은 데이터의 최소 길이 검사에 쓰인다. */
  private static final byte[] xmlDeclaration = {
    (byte) '<',
    (byte) '?',
    (byte) 'x',
    (byte) 'm',
    (byte) 'l',
    (byte) ' ',
    (byte) 'v',
    (byte) 'e',
    (byte) 'r',
    (byte) 's',
    (byte) 'i',
    (byte) 'o',
    (byte) 'n',
    (byte) '=',
    (byte) '"',
    (byte) '1',
    (byte) '.',
    (byte) '0',
    (byte) '"',
  };

  /**
   * 첫 줄이 XML Declaration으로 파싱되는지를 검사한다. 확장자가 .xml이면 검사하지 않는다. 예외가 발생하거나 첫 줄의 끝을 찾지 못하면
   * XML이 아니다.
   *
   * @param binary the binary to be checked.
   * @param fileName the file name of the binary
   * @return true if the file name ends with .xml or the first line parses as XML
   */
  public static boolean isValidXml(final RoBinary binary, final String fileName) {
    boolean ret = true;

    if (fileName == null || !fileName.toLowerCase().endsWith(".xml")) {
      try {
        byte bs[] = new byte[4096];
        InputStream is = binary.openStream();
        int eofAt;
        try {
          eofAt = is.read(bs);
        } finally {
          is.close();
        }

        if (eofAt < xmlDeclaration.length) {
          return false;
        }

        int index = 0;

        while (index < eofAt) {
          if (bs[index] == 0x0D || bs[index] == 0x0A) {
            break;
          } else {
            index++;
          }
        }

        // 줄바꿈이 있어야 첫 줄을 검사한다.
        if (index > 0 && index < eofAt) {
          byte[] temp = new byte[index + anchorBytes.length];
          System.arraycopy(bs, 0, temp, 0, index);
          System.arraycopy(anchorBytes, 0, temp, index, anchorBytes.length);

          ByteArrayInputStream bin = new ByteArrayInputStream(temp);
          SAXParserFactory factory = SAXParserFactory.newInstance();
          factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
          factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
          factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          SAXParser saxParser = factory.newSAXParser();
          saxParser.parse(bin, new DefaultHandler());
        } else {
          ret = false;
        }

      } catch (IOException e) {
        ret = false;
      } catch (SAXException e) {
        ret = false;
      } catch (ParserConfigurationException e) {
        ret = false;
      }
    }
    return ret;
  }

  private static final byte[] anchorBytes = new byte[] {(byte) '<', (byte) 'a', (byte) '>', (byte) '<', (byte) '/', (byte) 'a', (byte) '>'};

  /** header signature. 8byte만 있으면 된다. */
  private static final byte[] compoundSignature =
      new byte[] {(byte) 0xD0, (byte) 0xCF, (byte) 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, (byte) 0x1A, (byte) 0xE1};

  /**
   * InputStream으로 들어온 Compound File인지 확인한다. FileInputStream, BufferedInputStream, ByteArrayInputStream과
   * 같이 markSupported 값이 true인 inputstream만 지원한다. MarkSupported 값이 false인 inputstream의
   * 경우 mark/reset을 지원하지 않기 때문에 사용하지 않기 바란다.
   *
   * @param in InputStream to be checked.
   * @return true if this is Compound File
   */
  public static boolean isCompoundFile(InputStream in) throws IOException {
    if (in == null) {
      throw new IllegalArgumentException("No Compound stream to read...");
    }

    if (in.markSupported() == false) {
      throw new IllegalArgumentException("InputStream must markSupported...");
    }

    in.mark(compoundSignature.length);

    byte[] bs = new byte[compoundSignature.length];
    int readLen = in.read(bs);
    boolean result = false;

    in.reset();

    if (readLen < compoundSignature.length) {
      return result;
    }

    result = Arrays.equals(compoundSignature, bs);

    return result;
  }

  /** Local file인지 체크한다. */
  public static boolean isLocalPath(String sFileName) {
    try {
      String scheme = sFileName.substring(0, sFileName.indexOf(':'));

      if (scheme.equals("") || scheme.length() == 1 || scheme.startsWith("file")) return true;
      return false;
    } catch (Exception e) {
      // 혹시 pathname에 스키마가 없고 colon을 포함할 수도 있기 때문에
      return true;
    }
  }

  //---------------------------------------
  // BackUp Extension
  //---------------------------------------

  /**
   * Return Backup Extension.
   *
   * @param formattype format type
   */
  public static String getBackupExtension(int formattype) {

    String backupExtension = null;
    switch (formattype) {
      case 1:
        {
          backupExtension = ".cbk";
          break;
        }
      case 2:
        {
          backupExtension = ".wbk";
          break;
        }
      case 3:
        {
          backupExtension = ".sbk";
          break;
        }
    }
    return backupExtension;
  }
}
