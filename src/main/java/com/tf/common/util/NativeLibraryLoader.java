/*
 * Loads a native library given either a plain name or a platform file name, and reports success as
 * a boolean instead of throwing. When the tfo.install.type property is 2, load downloads the file
 * from the tfo.applet.codebase URL through extractLibrary into a new temporary directory and loads
 * that copy. Otherwise it loads from the ConfigManager system folder and, for plain names, falls
 * back to System.loadLibrary. loadedPaths is filled only by loadFromCodebase and lets both entry
 * points skip repeated work; both methods are static synchronized, so they share the class lock.
 */
package com.tf.common.util;

import com.tf.base.TFLog;
import com.tf.common.manager.ConfigManager;
import com.seltatec.io.FileUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class NativeLibraryLoader {

  /**
   * Reads tfo.install.type as an integer; a missing property or one that does not parse, such as
   * "abc", gives -1, so only an explicit 2 selects the download path.
   */
  private static int getInstallType() {
    int installType = -1;

    try {
      final String installTypeStr = System.getProperty("tfo.install.type");
      if (installTypeStr != null) {
        installType = new Integer(installTypeStr).intValue();
      }
    } catch (Exception e) {
    }
    return installType;
  }

  private static final Set loadedLibraries = Collections.synchronizedSet(new HashSet());

  /**
   * load
   *
   * <pre>
   * 1. 시스템 폴더에서 라이브러리 파일의 canonical pathname 을 구한다.
   * 2. System.load 를 호출한다.
   * install type 이 2 인 경우는 codebase 에서 내려받아 로드한다.
   * </pre>
   *
   * @param name 라이브러리 이름 ( 확장자 없이 또는 플랫폼의 파일명 )
   * @return 로드에 실패하면 false
   */
  public static synchronized boolean load(final String name) {

    // Answers true without loading when name is already a key of loadedPaths; a local load adds no
    // key, so it is attempted again on each call.
    if (loadedPaths.containsKey(name)) {
      return true;
    }

    boolean result = false;
    try {

      // True when name is already the platform file name, for example foo.dll on Windows,
      // libfoo.so on Linux or libfoo.jnilib on Mac; the checks ignore case.
      boolean isOriginalName = (PlatformInfo.isWindows() && name.toLowerCase().endsWith(".dll")) || (PlatformInfo.isLinux() && name.toLowerCase().startsWith("lib") && name.toLowerCase().endsWith(".so")) || (PlatformInfo.isMac() && name.toLowerCase().startsWith("lib") && name.toLowerCase().endsWith(".jnilib"));

      String lk;
      if (isOriginalName) {
        lk = name;
      } else if (PlatformInfo.isMac()) {
        lk = "lib" + name + ".jnilib";
      } else {
        lk = System.mapLibraryName(name);
      }

      final boolean applet = getInstallType() == 2;

      if (applet) {
        result = loadFromCodebase(lk);
      } else {

        // A platform file name gets one attempt in the system folder; a failure there reaches the
        // outer catch and returns false.
        if (isOriginalName) {

          final String dir = ConfigManager.getInstance().getSystemFolder();
          // A separator is added only when the folder lacks one, so C:\app and C:\app\ both yield
          // C:\app\foo.dll.
          final String path = dir + (dir.endsWith(File.separator) ? "" : File.separator) + name;

          final File f = new File(path);

          System.load(f.getCanonicalPath());
          result = true;

        } else {

          try {

            String dir = ConfigManager.getInstance().getSystemFolder();
            final String path = dir + (dir.endsWith(File.separator) ? "" : File.separator) + lk;

            final File f = new File(path);

            System.load(f.getCanonicalPath());
            result = true;

          } catch (Throwable t) {
            // A failed load from the system folder is only logged, so the JVM search path can be
            // tried next.
            TFLog.verbose(TFLog.Category.COMMON, "[NativeLibrary]" + " " + t.getClass().getName() + "::" + t.getMessage(), t);
            result = false;
          }

          if (!result) {
            // Falls back to the JVM library search path with the plain name; if this also throws,
            // the outer catch returns false.
            System.loadLibrary(name);
            result = true;
          }
        }
      }

    } catch (Throwable t) {
      TFLog.verbose(TFLog.Category.COMMON, "[NativeLibrary]" + " " + t.getClass().getName() + "::" + t.getMessage(), t);
      result = false;
    }

    return result;
  }

  /**
   * loadFromCodebase
   *
   * @param name 라이브러리 파일명
   * @return 로드에 실패하면 false
   */
  private synchronized static boolean loadFromCodebase(final String name) {

    if (loadedPaths.containsKey(name)) {
      return true;
    }

    boolean result = false;
    String link = null;

    // The codebase is joined directly to the file name, so it must end with a separator such as a
    // slash; without the property nothing is downloaded and false is returned.
    String codebase = System.getProperty("tfo.applet.codebase");
    if (codebase != null) {
      link = codebase + name;
    }

    TFLog.verbose(TFLog.Category.COMMON, "[NativeLibrary].load:" + link);

    if (link != null) {

      try {
        final URL url = new URL(link);
        final String path = extractLibrary(name, url);

        System.load(path);

        // The name is recorded only after System.load succeeds, so a failed download or load is
        // tried again on the next call.
        loadedPaths.put(name, path);
        result = true;

      } catch (final IOException e) {
        TFLog.verbose(TFLog.Category.COMMON, "", e);
        result = false;
      }
    }

    return result;
  }

  private static HashMap loadedPaths = new HashMap();
  private static final String installDir = ConfigManager.getInstance().getSystemFolder();

  /**
   * extractLibrary
   *
   * <pre>
   * libraryURL 에서 라이브러리를 내려받아 임시 폴더에 저장하고 그 canonical path 를 리턴한다.
   * 파일에 쓸 수 없고 이미 있는 파일과 내용이 다르면 이름에 현재 시각을 붙여 저장한다.
   * HncB*.dll 인 경우 같은 이름의 .enu 파일도 내려받는다.
   * </pre>
   *
   * @return 저장된 라이브러리의 canonical path
   */
  private static String extractLibrary(final String libraryName, final URL libraryURL) throws IOException {

    File tempFile = null;

    BufferedInputStream in = null;
    BufferedOutputStream out = null;

    BufferedInputStream existIn = null;

    BufferedInputStream enuIn = null;
    BufferedOutputStream enuOut = null;

    boolean isExist = false;

    try {
      // The temporary file only reserves a unique name: the library goes into a new directory
      // named after it plus .dir, and the file itself is deleted in the finally block.
      tempFile = File.createTempFile(libraryName, "lib");

      final File libDir = new File(tempFile.getPath() + ".dir");
      if (!libDir.mkdir()) {
        throw new IOException("can not create directory " + libDir);
      }

      File libraryFile = new File(libDir, libraryName);
      isExist = libraryFile.exists();

      final byte[] buff = new byte[1024 * 40];

      final URLConnection con = libraryURL.openConnection();
      in = new BufferedInputStream(con.getInputStream());

      boolean isWriteable = true;

      try {
        out = new BufferedOutputStream(new FileOutputStream(libraryFile));
      } catch (IOException e) {
        // If the target cannot be opened for writing, the download is still read so it can be
        // compared with an existing file of that name.
        isWriteable = false;
        TFLog.verbose(TFLog.Category.COMMON, "can not write to " + libraryName);
        if (isExist) {
          TFLog.verbose(TFLog.Category.COMMON, "library " + libraryName + " is already exists.");
        }
      }

      if (isWriteable) {

        int read;
        while ((read = in.read(buff)) != -1) {
          out.write(buff, 0, read);
        }

        // Pushes the buffered bytes to the file before the path is returned and the stream is
        // closed in the finally block.
        out.flush();

      } else if (isExist) {

        final ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
        int read;
        while ((read = in.read(buff)) != -1) {
          bout1.write(buff, 0, read);
        }
        bout1.flush();

        final byte[] downLoadedBytes = bout1.toByteArray();

        final ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
        existIn = new BufferedInputStream(new FileInputStream(libraryFile));

        while ((read = existIn.read(buff)) != -1) {
          bout2.write(buff, 0, read);
        }
        bout2.flush();

        final byte[] existBytes = bout2.toByteArray();

        // When the existing file differs from the download, the download is written beside it with
        // the current time in milliseconds before the last dot, so a.dll becomes a.<millis>.dll.
        if (!Arrays.equals(downLoadedBytes, existBytes)) {

          final int lastIndexOfDot = libraryName.lastIndexOf('.');
          String newFileName;

          if (lastIndexOfDot != -1) {
            newFileName = libraryName.substring(0, lastIndexOfDot) + "." + System.currentTimeMillis() + libraryName.substring(lastIndexOfDot, libraryName.length());
          } else {
            newFileName = "";
          }

          libraryFile = new File(libraryFile.getParentFile(), newFileName);

          FileOutputStream fos = null;
          BufferedOutputStream bos = null;
          try {
            fos = new FileOutputStream(libraryFile);
            bos = new BufferedOutputStream(fos);
            bos.write(downLoadedBytes);
          } finally {
            FileUtils.close(bos);
            FileUtils.close(fos);
          }
        }
      }

      // HncB*.dll libraries also fetch a companion file whose URL and name replace .dll with .enu;
      // a failure there is logged and leaves the returned path unchanged.
      if (libraryName.startsWith("HncB") && libraryName.endsWith(".dll")) {
        try {

          final String enuOriginalName = libraryURL.toString().replace(".dll", ".enu");
          enuIn = new BufferedInputStream(new URL(enuOriginalName).openConnection().getInputStream());

          final String enuName = libraryName.replace(".dll", ".enu");

          final File enuFile = new File(libDir, enuName);
          enuOut = new BufferedOutputStream(new FileOutputStream(enuFile));

          final byte[] buff2 = new byte[1024 * 40];

          int read;
          while ((read = enuIn.read(buff2)) != -1) {
            enuOut.write(buff2, 0, read);
          }

          enuOut.flush();

        } catch (IOException e) {
          TFLog.verbose(TFLog.Category.COMMON, "can not download " + libraryName.replace(".dll", ".enu"));
          TFLog.verbose(TFLog.Category.COMMON, "Ignore donwload exception.");
        }

      }

      return libraryFile.getCanonicalPath();

    } finally {

      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }

      if (enuIn != null) {
        enuIn.close();
      }
      if (enuOut != null) {
        enuOut.close();
      }

      if (existIn != null) {
        existIn.close();
      }

      // Removes the name-reserving temporary file; if deletion fails it is scheduled for removal
      // when the JVM exits.
      if (tempFile != null && !tempFile.delete()) {
        tempFile.deleteOnExit();
      }
    }
  }
}
