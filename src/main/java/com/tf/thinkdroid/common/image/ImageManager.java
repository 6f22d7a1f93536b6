/*
 * Keeps two lazily created singletons, a bounded one and an unbounded one, and each owns its own
 * ImageCache; getDrawable reads from that cache while holding the instance's lock. Static flags,
 * shared by both singletons, record whether caching and native rendering are switched on. A byte
 * state records whether the native image library has been tried. isNativeAvailable loads that
 * library on first demand, after which TFDirectRenderer can draw through it.
 */
package com.tf.thinkdroid.common.image;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.PlatformInfo;
import com.tf.thinkdroid.common.imageutil.direct.TFDirectRenderer;

/**
 * 이미지를 콘텐츠로 갖는 모든 객체를 관리하고 그리고 최대한 같은 객체가 생성되는 것을 막는다.
 */
public final class ImageManager {

	private static ImageManager instance;

  private static ImageManager unboundedInstance;

  /**
   * Set to width times height times 2, so 8,388,608 for the 2048 by 2048 instance, and -1 when
   * either bound is not positive.
   */
  private final int maxCacheSize;
	

	private final int maxWidth;

  private final int maxHeight;
  
  private final int maxBytes;

	/**
	 * 이미지 메니저의 캐시를 사용하는지의 여부
	 */
	private static boolean cacheEnabled = true;

  private static boolean nativeEnabled = true;
  
  public static void setNativeEnabled(boolean enabled) {
    TFLog.info(TFLog.Category.COMMON, "ImageManager setNativeEnabled:" + enabled);
    nativeEnabled = enabled;
  }

  public static synchronized ImageManager getUnboundedInstance() {
    if (unboundedInstance == null) {
      unboundedInstance = new ImageManager(-1, -1, -1);
    }
    return unboundedInstance;
  }
  
  /**
   * 0 means no load has been tried yet, 1 means the library loaded, and 0x10 means loading failed;
   * only setNativeLibLoaded changes it.
   */
  private static byte nativeState = 0;
  
  public static void setNativeLibLoaded(boolean set) {
    TFLog.info(TFLog.Category.COMMON, "ImageManager setNativeLibLoaded:" + set);
    nativeState = set ? (byte)1 : (byte)0x10;
  }

	/**
	 * 이미지 메니저 검색 얻기
	 * 
	 * @return 이미지 메니저
	 */
	public static synchronized ImageManager getInstance() {
		if (instance == null) {
			ImageManager.instance = new ImageManager(2048, 2048, 16 * 1024 * 1024);
		}
		return instance;
	}

	/**
	 * 이미지 매니저 캐시의 수행을 설정 한다.
	 * 
	 * @param onOff
	 *            설정 모드
	 */
	public static void setCacheEnabled(boolean onOff) {
    TFLog.info(TFLog.Category.COMMON, "ImageManager setCacheEnabled:" + onOff);
		ImageManager.cacheEnabled = onOff;
	}

	/**
	 * 캐시로부터 target에 해당하는 Drawable을 얻어 반환한다.
	 * 동시에 하나만 접근할 수 있도록 synchronize 처리.
	 *
	 * @param target 그릴 Picture
	 * @return Drawable
	 */
	public synchronized Drawable getDrawable(TFPicture target) {
    Drawable result = cache.getDrawable(target);
		if (DebugLog.isDebugEnabled()) {
      Log.d("ImageManager", cache.toString());
    }
		return result;
	}

  public static boolean isNativeEnabled() {
    // Checks only the switch and the platform, not whether the library actually loaded;
    // isNativeAvailable covers that.
    return PlatformInfo.isDalvik() && nativeEnabled;
  }
  
  public static boolean isNativeAvailable() {
    boolean ret = true;
    // The first call starts the load attempt; later calls only read the recorded state, so a
    // recorded failure is not retried here.
    if (nativeState == 0) {
      if (!PlatformInfo.isDalvik() || !loadNativeLibrary()) {
        ret = false;
      }
    } else {
      ret = (PlatformInfo.isDalvik() && (nativeState == 1));
    }
    return ret;
  }

  private ImageManager(int cacheWidth, int cacheHeight, int cacheBytes) {
    this.maxWidth = cacheWidth;
    this.maxHeight = cacheHeight;
    this.maxBytes = cacheBytes;
    if (cacheWidth > 0 && cacheHeight > 0) {
      this.maxCacheSize = cacheWidth * cacheHeight * 2;
    } else {
      this.maxCacheSize = -1;
    }
  }
  
  private static boolean loadNativeLibrary() {
    if (nativeState != 0x10) {
      Throwable error;
      try {
        try {
          if (nativeState != 1) {
            // Tries the library named for the SDK level first, with level 15 mapped to 14 so both
            // share one build; only an UnsatisfiedLinkError falls back to the unversioned name.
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
          Log.w("JNI", e.getMessage());
        }
        // This call first touches TFDirectRenderer, whose static block consults isNativeAvailable;
        // a throw from here, such as from its native font call, lands in the outer catch, which
        // marks loading failed and returns false.
        TFDirectRenderer.loadExFonts();
        return true;
      } catch(Throwable e) {
        error = e;
      }
      Log.w("JNI", error.getMessage());
      ImageManager.setNativeLibLoaded(false);
    }
    return false;
  }
  
	/**
	 * One eighth of the maximum heap, so 8 MB for a 64 MB heap; since this is an instance field,
	 * the bounded and unbounded managers do not share entries.
	 */
	public ImageCache cache = new ImageCache((int)(Runtime.getRuntime().maxMemory() >> 3));

	public synchronized void clear() {
		Log.d("ImageManager", "clear() does nothing");
	}
}
