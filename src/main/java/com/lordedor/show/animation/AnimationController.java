package com.lordedor.show.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.show.doc.Slide;

public interface AnimationController {
	/**
	 * 슬라이드를 설정합니다.
	 */
	void setSlide(Slide slide);
	
	/**
	 * 아래 함수를 사용함으로서 Shape의 크기는 viewport 에 맞춰 변환됩니다.
	 *<br> 
	 * Shape 의 영역은 이 rect 으로 인식 됨.
	 */
	void setViewport(int x, int y, int width, int height, float rate);

	/**
	 * 애니메이션 변수 값을 모두 초기화 합니다.
	 */
	void reset();
	
	/**
	 * 애니메이션이 동작 중인가?.
	 */
	boolean isRunning();

	/**
	 * 애니메이션이 일시정지 되었는가?
	 */
	boolean isPaused();
	
	/**
	 * 애니메이션이 종료되었는가?
	 */
	boolean isFinished();
	
	/**
	 * 애니메이션 준비가 되었는가?
	 */
	boolean isReady();
	
	/**
	 * 주어진 캔버스에 애니메이션 프레임을 그려준다.
	 */
	void draw( Canvas canvas );

	/**
	 * 프리뷰 용 비트맵을 만들어 준다.
	 */
	Bitmap createPreviewBitmap(Context context, Slide slide, int slideIndex);
	
	/**
	 * Get frame bitmap for animation
	 */
	Bitmap getFrameBitmap();
	
	/**
	 * Takes a long id, the same type IShape.getShapeID returns.
	 */
	void setSelectedShape(long id);
}
