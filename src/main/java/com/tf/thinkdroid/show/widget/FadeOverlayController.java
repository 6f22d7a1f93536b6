package com.tf.thinkdroid.show.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tf.thinkdroid.show.ShowActivity;

/**
 * 슬라이드 쇼에서 오버레이 영역을 사라지게 하는 액션을 관리한다.
 */
public final class FadeOverlayController {
    
    /** UI 상에서는 Handler객체를 사용해 UI 스레드에 접근한다. */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    final ShowActivity activity;
    final Animation fadeInAnimation;
    final Animation fadeOutAnimation;
    HideGuard hideGuard;

    /** Keeps the overlay from fading out while held. */
    static final class HideGuard {
        private int holds;

        final synchronized void lock() {
            holds++;
        }

        final synchronized void unlock() {
            if (holds > 0) {
                holds--;
            }
        }

        final synchronized boolean isLocked() {
            return holds > 0;
        }
    }

    /**
     * 생성 시에 페이드 인/아웃 애니메이션을 읽어온다.
     * 
     * @param activity 적용될 슬라이드 쇼 액티비티
     */
    public FadeOverlayController(ShowActivity activity) {
        this.activity = activity;
        
        // Both animations are loaded once here and reused.
        fadeInAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
    }

    /**
     * 오버레이가 보이는 상태이면 이를 사라지게 한다.
     * 
     * @return 오버레이를 숨길 수 없으면 false
     */
    public final boolean fadeOutIfShown() {
        // True when there is nothing to hide or a hide was posted. False only while hideGuard is
        // locked. The hide runs later on the main thread, so the overlay is still visible on
        // return.
        if (isOverlayShown()) {
            if (hideGuard == null || !hideGuard.isLocked()) {
                uiHandler.post(new HideViewTask(this));
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 오버레이의 보기 상태를 돌려준다.
     * 
     * @return 오버레이 보기 상태
     */
    public final boolean isOverlayShown() {
        View overlayView = findOverlayView();
        // A missing overlay view counts as not shown. isShown also needs every ancestor to be
        // visible.
        return overlayView != null ? overlayView.isShown() : false;
    }
    
    /**
     * findViewById()를 통해 오버레이 뷰를 찾아서 돌려준다.
     * 
     * @return 오버레이 뷰
     */
    final View findOverlayView() {
        return activity.findViewById(R.id.slideshow_overlay_container);
    }
}
