/*
 * Turns Android bitmaps into effect-processed copies by way of native pixel routines in the
 * "hncimageEffects" library. Each apply method copies the source into an ARGB int array with
 * getPixels, converts EMU measures to scaled pixel values, hands the array to a native routine and
 * writes the result into a new ARGB_8888 bitmap. Glow, reflection and outer shadow first ask the
 * native code for an output size so a larger buffer can be allocated. loadNativeLibrary has to
 * succeed before any native method runs; otherwise the call throws UnsatisfiedLinkError, which
 * every apply method catches and answers by returning the source bitmap itself.
 */
package com.lordedor.TestImageEffects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.thinkdroid.drawing.image.ShapeFillKey;

import java.awt.Color;

/**
 * Instances keep only the output bitmap config, and the native routines are instance methods, so
 * callers need an object even though no per-object state reaches the native side.
 */
public class ImageEffects {
	// Inner Shadow
	public native int[] InnerShadow(int[] _pixels, int _width, int _height, byte _r, byte _g, byte _b, byte _a, float _distance, float _blur, float _blurRad, float _ratioX, float _ratioY);
	/**
	 * Sizing queries that applyOuterShadow calls before OuterShadow, so destPixels can hold the
	 * blurred, skewed and shifted shadow.
	 */
	public native int GetOuterShadowWidth(int _width, int _height, float _skewX, float _skewY, float _distance, float _sx, float _blur, float _ratioX, float _ratioY);
	public native int GetOuterShadowHeight(int _width, int _height, float _skewX, float _skewY, float _distance, float _sx, float _blur, float _ratioX, float _ratioY);
	/**
	 * Fills _outputPixels and returns an int array whose entries 0 and 1 applyOuterShadow reads as
	 * the shadow's x and y position relative to the source.
	 */
	public native int[] OuterShadow(int[] _outputPixels, int[] _pixels, int _width, int _height, byte _r, byte _g, byte _b,
									byte _a, float _distanceX, float _distanceY, float _blur, int _dir, float _sx, float _MovingRad, float _skewX, float _skewY,
									boolean _isTextBox, int _textOffsetX, int _textOffsetY, int _textWidth, int _textHeight, float _ratioX, float _ratioY);
	public native int[] SoftEdge(int[] _pixels, int _width, int _height, float _size, float _ratioX, float _ratioY);

	/**
	 * Gives the row count for the Reflection output buffer, whose width stays the source width.
	 */
	public native int GetReflectionHeight(int _width, int _height, float _size, float _ratioX, float _ratioY, float _skewX, float _skewY, float _distance, float _sy, float _startOpacity);
	public native int[] Reflection(int[] _outputPixels, int[] _pixels, int _width, int _height, float _distance, float _MovingRad, float _fadeDirection, int _dir, float _sx,
								   float _sy, float _size, float _startOpacity, float _endOpacity, float _ratioX, float _ratioY, float _skewX, float _skewY, boolean _isTextBox, int _textOffsetX, int _textOffsetY,
								   int _textWidth, int _textHeight, float _startMargin, float _endMargin);

	public native int GetGlowWidth(int _offsetX, int _offsetY, int _width, int _height, float radius);
	public native int GetGlowHeight(int _offsetX, int _offsetY, int _width, int _height, float radius);
	/**
	 * Returns an int array whose first two entries applyGlow negates to place the source inside
	 * the enlarged glow bitmap.
	 */
	public native int[] Glow(int[] _outputPixels, int[] _pixels, int _width, int _height, byte _r, byte _g, byte _b, byte _a, float _radius, int _offsetX, int _offsetY, int _offsetWidth, int _offsetHeight, float _ratioX, float _ratioY);
	public native int[] Bevel(int[] _pixels, int _width, int _height, int _depth, float _width2, float _height2);

	/**
	 * Null means no load has been tried yet; after the first attempt it holds the cached outcome,
	 * so a failed load is never retried.
	 */
	private static volatile Boolean libraryLoaded = null;
	/**
	 * Every result bitmap, including the enlarged shadow and glow canvases, is created with this
	 * config.
	 */
	private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	/**
	 * Load native library.
	 *
	 * @return if load library succeeds, true
	 */
	public static boolean loadNativeLibrary() {
		if(libraryLoaded == null) {
			synchronized (ImageEffects.class) {
				try {
					// Any Throwable, including UnsatisfiedLinkError from a missing library, is
					// caught and recorded as FALSE instead of propagating.
					System.loadLibrary("hncimageEffects");
					libraryLoaded = Boolean.TRUE;
				} catch (Throwable e) {
					e.printStackTrace();
					libraryLoaded = Boolean.FALSE;
				}
			}
		}

		// Auto-unboxed; by this point the field has been set to TRUE or FALSE by this or an
		// earlier call.
		return libraryLoaded;
	}

	public final Bitmap applySoftEdge(Bitmap _src, float _size) {
		Bitmap retVal = null;
		try {
			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
			// The size goes through a string into parseTwips as EMU, is multiplied by
			// DisplayConfig.scale and divided by 1440; if parseTwips gave 2880 and scale were 1.5,
			// size would be 3.0.
			float size = CSS2UnitValue.parseTwips(_size + "", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;
			// The return value is ignored; the result is read back from srcPixels, so this path
			// relies on SoftEdge writing into that array.
			SoftEdge(srcPixels, bitmapWidth, bitmapHeight, size, 1, 1);
			retVal =  Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
			retVal.setPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		} catch(Throwable th) {
			th.printStackTrace();
			// Failure returns the caller's own bitmap, not a copy, so callers cannot tell from the
			// result whether the effect ran.
			retVal = _src;
		}

		return retVal;
	}

	public final Bitmap applyReflection(Bitmap _src, float _distance, float _startOffset, float _blur, int _fadeDir, float _startOpacity,
								   float _endOpacity, float _startMargin, float _size, float _align, float _sx, float _sy) {
		Bitmap retVal = null;
		try {
			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

			float blur = CSS2UnitValue.parseTwips(_blur + "", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;
			float distance = CSS2UnitValue.parseTwips(_distance + "", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;

			// A non-positive size skips both native calls and returns a new blank bitmap.
			if(_size <= 0) {
				retVal =  Bitmap.createBitmap(1, bitmapWidth, bitmapConfig);
			} else {
				// Larger sizes are clamped, so 1.5 becomes 1 before the height query and the
				// Reflection call.
				if(_size > 1)
					_size = 1;
				int retHeight = GetReflectionHeight(bitmapWidth, bitmapHeight, _size, 1, -1, _sx, _sy, distance, 1, 1);
				retVal =  Bitmap.createBitmap(bitmapWidth, retHeight, bitmapConfig);
				// Sized to match the bitmap created above so setPixels can copy every row with
				// stride bitmapWidth.
				int[] destPixels = new int[bitmapWidth * retHeight];

				Reflection(destPixels, srcPixels, bitmapWidth, bitmapHeight, distance, _startOffset, blur, _fadeDir, _startOpacity, _endOpacity, _startMargin, _size, _align,
						1, -1, _sx, _sy, false, 0, 0, bitmapWidth, bitmapHeight, 1, 1);

				retVal.setPixels(destPixels, 0, bitmapWidth, 0, 0, bitmapWidth, retHeight);
			}
		} catch(Throwable th) {
			th.printStackTrace();
			retVal = _src;
		}

		return retVal;
	}

	public final Bitmap applyBevel(Bitmap _src, float _blur, float _ang, int _depth) {
		Bitmap retVal = null;
		try {
			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

			retVal =  Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);

			// Works on srcPixels in place, with fixed values 3 and 3 in its last two parameters.
			Bevel(srcPixels, bitmapWidth, bitmapHeight, _depth, 3, 3);

			retVal.setPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		} catch(Throwable th) {
			th.printStackTrace();
			retVal = _src;
		}

		return retVal;
	}

	public final Bitmap applyInnerShadow(Bitmap _src, float _sx, long _blurOffset, long _blurAmount, Color _clr) {
		Bitmap retVal = null;
		try {
			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
			float distance = CSS2UnitValue.parseTwips(_blurOffset+"", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;
			float blurRad = CSS2UnitValue.parseTwips(_blurAmount + "", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;
			// Color channels above 127 wrap to negative Java bytes, for example 200 becomes -56,
			// with the same bit pattern.
			InnerShadow(srcPixels, bitmapWidth, bitmapHeight, (byte) _clr.getRed(), (byte) _clr.getGreen(), (byte) _clr.getBlue(), (byte) _clr.getAlpha(), distance, _sx, blurRad, 1, 1);

			retVal =  Bitmap.createBitmap(bitmapWidth, bitmapHeight, bitmapConfig);
			retVal.setPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
		} catch(Throwable th) {
			th.printStackTrace();
			retVal = _src;
		}
		return retVal;
	}

	public final Bitmap applyGlow(Bitmap _src, ShapeFillKey _key) {
		// Starting with the source means any exception below leaves the input as the result.
		Bitmap retVal = _src;
		try {
			Color shadowColor = _key.glowColor;
			float shadowSyze = CSS2UnitValue.parseTwips((float) _key.glowRadius+"", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;

			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];

			// 결과 비트맵 만들기.
			int retWidth = GetGlowWidth(0, 0, bitmapWidth, bitmapHeight, shadowSyze);
			int retHeight = GetGlowHeight(0, 0, bitmapWidth, bitmapHeight, shadowSyze);
			Bitmap glowBitmap =  Bitmap.createBitmap(retWidth, retHeight, bitmapConfig);

			// 원본 픽셀 가져오기.
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

			int[] glowPixels = new int[retWidth * retHeight];
			int[] offset = Glow(glowPixels, srcPixels, bitmapWidth, bitmapHeight, (byte) shadowColor.getRed(), (byte) shadowColor.getGreen(), (byte) shadowColor.getBlue(), (byte) shadowColor.getAlpha(), shadowSyze, 0, 0, bitmapWidth, bitmapHeight, 1, 1);

			glowBitmap.setPixels(glowPixels, 0, retWidth, 0, 0, retWidth, retHeight);

			// Negating the returned offset gives where the source sits in glowBitmap; an offset of
			// -5 draws the source at x 5.
			offset[0] *= -1;
			offset[1] *= -1;
			Canvas canvas = new Canvas(glowBitmap);
			// The original is painted over the glow, so the glow shows only where it reaches past
			// or through the source.
			canvas.drawBitmap(_src, offset[0], offset[1], null);
			// The caller's key is changed as a side effect, holding the vertical draw position.
			_key.glowAlpha = offset[1];
			retVal = glowBitmap;
		} catch (Throwable th) {
			th.printStackTrace();
		}

		return retVal;
	}

	public final Bitmap applyOuterShadow(Bitmap _src, ShapeFillKey _key, int _baseWidth) {
		Bitmap retVal = _src;
		try {
			Color shadowColor = _key.outerShadowColor;
			int shadowAlign = _key.shadowAlign;
			// Unlike the scale and blur conversions, the offset goes through parsePoints with no
			// display scaling.
			float shadowOffset = CSS2UnitValue.parsePoints((float) _key.shadowOffset+"", CSS2UnitValue.Unit.emu);
			float shadowScaleX = _key.shadowScaleX;
			float shadowScaleY = CSS2UnitValue.parseTwips(_key.shadowScaleY+"", CSS2UnitValue.Unit.emu) * com.tf.thinkdroid.common.app.DisplayConfig.scale / 1440;
			float shadowBlur = _key.shadowBlur;
			float shadowDistance = _key.shadowDistance;
			float shadowSkewX = _key.shadowSkewX;
			float shadowSkewY = _key.shadowSkewY;

			int bitmapWidth = _src.getWidth();
			int bitmapHeight = _src.getHeight();
			int[] srcPixels = new int[bitmapWidth * bitmapHeight];
			_src.getPixels(srcPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

			// 결과 비트맵 만들기.
			int retWidth = GetOuterShadowWidth(bitmapWidth, bitmapHeight, shadowBlur, shadowDistance, shadowSkewX, shadowSkewY, shadowOffset, 1, 1);
			int retHeight = GetOuterShadowHeight(bitmapWidth, bitmapHeight, shadowBlur, shadowDistance, shadowSkewX, shadowSkewY, shadowOffset, 1, 1);

			int destPixels[] = new int[retWidth * retHeight];
			int[] drawOffset = OuterShadow(destPixels, srcPixels, bitmapWidth, bitmapHeight, (byte) shadowColor.getRed(), (byte) shadowColor.getGreen(), (byte) shadowColor.getBlue(), (byte) shadowColor.getAlpha()
					, shadowOffset, shadowScaleX, shadowScaleY + 1, shadowAlign, shadowBlur, shadowDistance, shadowSkewX, shadowSkewY, false, 0, 0, bitmapWidth, bitmapHeight
					, 1, 1);

			int baseWidth = 0;
			int baseHeight = 0;

			// baseWidth and baseHeight are the margin the shadow needs beyond the source on that
			// axis; drawOffset[0] = -4 gives baseWidth 4.
			if(drawOffset[0] < 0)
				baseWidth += (drawOffset[0] * -1);
			else if(drawOffset[0] > bitmapWidth)
				baseWidth += (drawOffset[0] - bitmapWidth);

			if(drawOffset[1] < 0)
				baseHeight += (drawOffset[1] * -1);
			else if(drawOffset[1] > bitmapHeight)
				baseHeight += (drawOffset[1] - bitmapHeight);

			int width = baseWidth;
			int height = baseHeight;
			// Adds any overhang past the source's far edge; with bitmapWidth 100, retWidth 110 and
			// drawOffset[0] -4, width becomes 4 + 6 + 100 = 110.
			if(drawOffset[0] + retWidth > bitmapWidth) {
				width += ((drawOffset[0] + retWidth) - bitmapWidth);
			}

			if(drawOffset[1] + retHeight > bitmapHeight)
				height += ((drawOffset[1] + retHeight) - bitmapHeight);

			width += bitmapWidth;
			height += bitmapHeight;
			// 쉐도우까지 포함한 비트맵의 크기.
			// shadow만.
			Bitmap shadowBitmap = Bitmap.createBitmap(retWidth, retHeight, bitmapConfig);

			// shadow + src.
			Bitmap resultBitmap =  Bitmap.createBitmap(width, height, bitmapConfig);

			shadowBitmap.setPixels(destPixels, 0, retWidth, 0, 0, retWidth, retHeight);

			// 결과 비트맵에 그리기.
			Canvas canvas = new Canvas();
			canvas.setBitmap(resultBitmap);
			// Paired with restore below, though nothing between them changes the canvas matrix.
			canvas.save();
			// 오프셋만큼 이동하여 기존 비트맵과 합성한다.
			int dstLeft = 0;
			int dstTop = 0;
			// Text boxes keep the shadow at the origin; other shapes move it by the returned
			// offset less _baseWidth.
			if(!_key.isTextBox) {
				if(drawOffset[0] > 0)
					dstLeft = drawOffset[0] - _baseWidth;
				if(drawOffset[1] > 0)
					dstTop = drawOffset[1] - _baseWidth;
			}
			canvas.drawBitmap(shadowBitmap, dstLeft, dstTop, null);

			int srcLeft = 0;
			int srcTop = 0;

			// A negative offset means the shadow extends left or up, so the source is pushed right
			// or down by that amount; the example above places it at x 4.
			if(drawOffset[0] < 0) {
				srcLeft = drawOffset[0] * -1;
			}

			if(drawOffset[1] < 0)
				srcTop = drawOffset[1] * -1;

			canvas.drawBitmap(_src, srcLeft, srcTop, null);

			canvas.restore();
			// The source's position inside the composite is written back to the key for callers.
			_key.shadowFlipX = srcLeft;
			_key.shadowFlipY = srcTop;
			// The shadow-only bitmap is no longer needed once drawn into the composite, so its
			// pixel memory is released here.
			shadowBitmap.recycle();
			retVal = resultBitmap;
		} catch(Throwable th) {
			th.printStackTrace();
		}
		return retVal;
	}
}
