/*
 * Reads everything at a path into a byte array. When HttpUtils recognises the path as a URL, the
 * data comes over a URL connection; otherwise the path is opened as a file through FileUtil.
 */
package com.tf.write.filter.drawing;

import com.tf.io.FileUtil;
import com.tf.io.HttpUtils;
import com.tf.io.XFile;
import com.tf.write.filter.DebugLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * url이나 파일로 부터 데이터를 받아오는 클래스.
 *
 */
public final class ResourceLoader {
  /**
   * 해당 경로의 실제 데이터를 얻어온다.
   * @param path 네트워크 상의 URL이나 로컬 디렉토리상의 파일일 수 있다.
   * @return byte 리턴할 데이터
   */
  public static byte[] loadBytes(String path) {
    // Starts as an empty array, so a null stream or a caught MalformedURLException or IOException
    // yields zero bytes, never null.
    byte[] result = new byte[0];
    
    try {
      InputStream instr = null;
      
      if (HttpUtils.isUrl(path)) {
        URL url = new URL(path);
        URLConnection connection = url.openConnection();
        // The header has to be added before getInputStream, because a URLConnection does not
        // accept request properties once it is connected.
        connection.addRequestProperty("User-Agent", "ExampleOffice/Web");
        instr = connection.getInputStream();
      } else {
        instr = FileUtil.openStream(new XFile(path));
      }
      
      if (instr == null) {
        return result;
      }
      
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      byte[] buf = new byte[256];
      int read;
      
      try {
        // Copies in 256-byte chunks until read returns -1; for example, a 600-byte resource is
        // read as 256, 256 and 88 bytes.
        while ((read = instr.read(buf)) >= 0) {
          baos.write(buf, 0, read);
        }
      } finally {
        // Closing in finally releases the stream even when a read fails; that IOException is then
        // caught below.
        instr.close();
      }
      
      result = baos.toByteArray();
    } catch (MalformedURLException e) {
      // Failures are printed only when DebugLog.DEBUG is set; otherwise they are silent and the
      // empty result is returned.
      if (DebugLog.DEBUG) {
        e.printStackTrace();
      }
    } catch (IOException e) {
      if (DebugLog.DEBUG) {
        e.printStackTrace();
      }
    }
    
    return result;
  }

}
