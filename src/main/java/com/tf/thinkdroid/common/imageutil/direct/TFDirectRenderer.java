/*
 * Bridges to the native image library. A static block loads it when the class is first used, and
 * loadExFonts passes extra font files to it. The two draw methods render a binary onto a canvas;
 * because they are synchronized on the class, only one draw runs at a time across threads.
 */
package com.tf.thinkdroid.common.imageutil.direct;

import android.os.Build;

import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.util.FontCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 그래픽 이미지를 {@link android.graphics.Canvas} 객체에 직접 렌더링 하는 클래스
 */
public class TFDirectRenderer {
  /**
   * Matches fontFamilies by index; the STIX file serves two families.
   */
  private static final String[] fontFileNames = {"HANSymbol.ttf", "LiberationSerif-Regular.ttf", "STIX-Regular.otf", "STIX-Regular.otf"};
  private static final String[] fontFamilies = {"Symbol", "Times New Roman", "MT Extra", "Cambria Math"};

	static {
	  try {
      // Loads the library only if ImageManager does not report it available, trying the SDK-level
      // name first and the plain name only after an UnsatisfiedLinkError, and records that outcome
      // in ImageManager.
      if (!ImageManager.isNativeAvailable()) {
        System.loadLibrary("tfimage-" + (Build.VERSION.SDK_INT==Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 ? 14 : Build.VERSION.SDK_INT));
        ImageManager.setNativeLibLoaded(true);
      }
    } catch(Throwable e) {
      if (e instanceof UnsatisfiedLinkError) {
        try {
          System.loadLibrary("tfimage");
          ImageManager.setNativeLibLoaded(true);
        } catch(Throwable e1) {
          e1.printStackTrace();
          ImageManager.setNativeLibLoaded(false);
        }
      }
      e.printStackTrace();
    }
	}
	
	public static void loadExFonts() {
    String fontCacheDirPath = FontCache.getFontCacheDirPath();
    List<String> fileNames = new ArrayList<String>();
    List<String> fontFamilies = new ArrayList<String>();
    // Only fonts present in the font cache directory are passed, and each path is added together
    // with its family, so the two arrays stay aligned.
    for(int i=0; i<fontFileNames.length; i++) {
      File file = new File(fontCacheDirPath, fontFileNames[i]);
      if (file.exists()) {
        fileNames.add(file.getAbsolutePath());
        fontFamilies.add(TFDirectRenderer.fontFamilies[i]);
      }
    }
    setExFontsPaths(fileNames.toArray(new String[fileNames.size()]), fontFamilies.toArray(new String[fontFamilies.size()]));
	}
	
  public static synchronized native int drawWithFile(
  						int format, 
  						String fileName, 
  						Object canvas, 
  						int left, 
  						int top, 
  						int right, 
  						int bottom);
  
  public static synchronized native int drawWithMemory(
  						int format, 
  						byte[] data, 
  						int length, 
  						Object canvas, 
  						int left, 
  						int top, 
  						int right, 
  						int bottom);

  /**
   * 파일을 그릴 때 기본 지원 되는 폰트 이외에 추가로 지원 될 수 있는 폰트의 Path 를 Native 단에 추가한다.
   *
   * @param filePaths 폰트 파일 경로
   * @param fontFamilies 폰트 이름
   */
  public static native int setExFontsPaths(String[] filePaths, String[] fontFamilies);
}
