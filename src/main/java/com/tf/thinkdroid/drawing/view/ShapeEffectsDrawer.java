/*
 * Draws a shape with glow, soft-edge, inner and outer shadow, 3D and reflection effects, using
 * view to draw the shape and its text. When any 2D effect is on or the fill key reports 3D, the
 * shape is rasterized into an offscreen bitmap or found through its cached ShapeFillKey, then
 * passed through ImageCache.applyEffectsToBitmap and placed in canvas units. A reflection is built
 * from a bitmap of shape plus text and drawn below the shape's rotated footprint. A try/finally
 * restores the canvas and recycles the temporary bitmap on every path, failures included.
 */
package com.tf.thinkdroid.drawing.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.tf.common.imageutil.ImageOptions;
import com.tf.drawing.AutoShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.drawing.util.TransformUtil;
import com.tf.thinkdroid.common.app.DisplayConfig;
import com.tf.thinkdroid.drawing.image.CacheKeyBase;
import com.tf.thinkdroid.drawing.image.ImageCache;
import com.tf.thinkdroid.drawing.image.ReflectionKey;
import com.tf.thinkdroid.drawing.image.ShapeFillKey;
import com.tf.thinkdroid.drawing.view.effects.BaseEffect;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.Set;

public final class ShapeEffectsDrawer extends BaseEffect {

    public ShapeEffectsDrawer(BaseShapeRenderer shapeRenderer) {
        super(shapeRenderer);
    }

    @Override
    public final void draw(Canvas canvas, IShape shape, Rect clipBounds, RectF bounds, float globalScale) {
        final boolean useGlow = shape.getGlowFormat().isEnabled();
        final boolean useReflection = shape.getReflectionFormat().getEnabled();
        boolean useSoftEdges = shape.getSoftEdgesFormat().isEnabled();
        boolean hasInnerShadow = shape.getInnerShadowFormat().isEnabled();
        boolean hasOuterShadow = shape.getOuterShadowFormat().isEnabled();

        // Saved first so the finally block can unwind every later save, even when an exception
        // skips an inner restore.
        final int prevCount = canvas.save();
        Bitmap fillShapeBitmap = null;
        // Set when this call renders a fresh fill bitmap; the reflection step then rebuilds its
        // image rather than reuse the cached one.
        boolean newBitmapMade = false;
        try {
            float width = bounds.width();
            float height = bounds.height();
            boolean flipH = shape.isFlipH();
            boolean flipV = shape.isFlipV();
            double rotation = shape.getRotation();
            
            Rectangle roundRect = new Rectangle(0, 0, (int) width, (int) height);
            java.awt.geom.GeneralPath geom = null;
            if (shape instanceof AutoShape) {
                int type = shape.getShapeType();
                // AutoShapes take their geometry from view.createGeometry, with mode 1 for shape
                // type 20 and 0 otherwise; other shapes keep geom null and use the plain box.
                if (type == 20) {
                    geom = view.createGeometry(1, width, height);
                } else {
                    geom = view.createGeometry(0, width, height);
                }
            }
            // The transform pivots on the box centre, and the transformed bounds give the
            // footprint the bitmap must cover: if it turns a 100×50 box by 90°, rect is about
            // 50×100 at (25, -25).
            AffineTransform transform = TransformUtil.createTransform(shape, roundRect.getCenterX(), roundRect.getCenterY());
            java.awt.Rectangle rect = transform.createTransformedShape(geom != null ? geom : roundRect).getBounds();
            
            float bitmapWidth = (float) rect.getWidth();
            float bitmapHeight = (float) rect.getHeight();
            float strokeWidth = 0;
            // A stroke straddles the outline, so the bitmap grows by the full width and its origin
            // moves back by half: a 4 px stroke turns a 100×50 footprint at (0, 0) into 104×54 at
            // (-2, -2).
            if (shape.isStrokeOK()) {
                // 바운딩 박스로 구해진 shape width, height 에 strokeWidth를 더해주어야 함.
                strokeWidth = PaintFactory.toPixels(shape.getLineFormat().getWidth(), globalScale);
                bitmapWidth += strokeWidth;
                bitmapHeight += strokeWidth;
            }
            float x = rect.x - strokeWidth / 2f;
            float y = rect.y - strokeWidth / 2f;
            RectF bound = new RectF(x, y, x + bitmapWidth, y + bitmapHeight);
            float viewWidth = clipBounds.width();
            float viewHeight = clipBounds.height();
            // Besides identifying the cached fill image, the key supplies has3D, the bitmap size,
            // and the shadowFlipX/Y and glowAlpha paddings used below.
            ShapeFillKey key = new ShapeFillKey(shape, viewWidth, viewHeight, flipH, flipV);
            Bitmap effectedBitmap = null;
            
            if (useGlow || useSoftEdges || hasInnerShadow || hasOuterShadow || key.has3D) {
                final int canvasCount = canvas.save();
                
                // get fill bitmap
                if (ImageCache.isCached(key)) {
                    Set<CacheKeyBase> cacheKeySet = ImageCache.getBitmapCache().snapshot().keySet();
                    for (CacheKeyBase cacheKey : cacheKeySet) {
                        if (key.equals(cacheKey)) {
                            key = (ShapeFillKey) cacheKey;
                            break;
                        }
                    }
                } else {
                    newBitmapMade = true;
                    // If a smaller bitmap than requested comes back, the key records its real size
                    // and sx, sy shrink the drawing to fit: a 2000 px request returned as 1000 px
                    // draws at 0.5.
                    fillShapeBitmap = ImageCache.createLimitedBitmap((int) bitmapWidth, (int) bitmapHeight,
                            Bitmap.Config.ARGB_8888, view.imageLoader);
                    key.width = fillShapeBitmap.getWidth();
                    key.height = fillShapeBitmap.getHeight();
                    final Canvas bitmapCanvas = new Canvas(fillShapeBitmap);
                    float sx = fillShapeBitmap.getWidth() / bitmapWidth;
                    float sy = fillShapeBitmap.getHeight() / bitmapHeight;
                    bitmapCanvas.scale(sx, sy);
                    // Puts the stroke-padded footprint corner (rect.x - strokeWidth/2, rect.y -
                    // strokeWidth/2) at the bitmap origin. drawShape gets false in every offscreen
                    // draw and true only when drawing straight to the canvas.
                    bitmapCanvas.translate(-rect.x + strokeWidth / 2f, -rect.y+ strokeWidth / 2f);
                    view.drawShape(bitmapCanvas, shape, clipBounds, bounds, globalScale, false);
                }
                
                // apply shadow, glow, soft edge and bevel on bitmap
                ImageOptions imageOptions = view.imageLoader;
                
                effectedBitmap = ImageCache.applyEffectsToBitmap(fillShapeBitmap, key);
                // Padding is pushed negative by the key's shadowFlipX/Y and glowAlpha, in bitmap
                // pixels, and scaleX, scaleY convert it to canvas units. With key.width 200 for a
                // 100-unit padded footprint, scaleX is 0.5, so a padding of -20 places the bitmap
                // 10 units left of the corner.
                int[] padding = new int[2];
                if (hasOuterShadow) {
                    padding[0] -= key.shadowFlipX;
                    padding[1] -= key.shadowFlipY;
                }
                if (useGlow) {
                    padding[0] -= key.glowAlpha;
                    padding[1] -= key.glowAlpha;
                }
                
                float scaleX = (rect.width + strokeWidth) / key.width;
                float scaleY = (rect.height + strokeWidth) / key.height;
                
                padding[0] = (int) (rect.x - strokeWidth / 2f + (padding[0] * scaleX));
                padding[1] = (int) (rect.y - strokeWidth / 2f + (padding[1] * scaleY));
                float left = padding[0];
                float top = padding[1];
                float right = padding[0] + (effectedBitmap.getWidth() * scaleX);
                float bottom = padding[1] + (effectedBitmap.getHeight() * scaleY);
                bound = new RectF(left, top, right, bottom);
                
                canvas.restoreToCount(canvasCount);
            }
                
            if (useReflection) {
                // draw text
                int restoreCount = canvas.save();
                view.drawText(null, shape, width, height, globalScale);
                
                // Combining the fill key's hash with the reflection format, rotation and flips
                // ties a cached reflection to one fill and one orientation.
                int psHashKey = key.hashCode();
                ReflectionFormat reflection = shape.getReflectionFormat();
                ReflectionKey reflectionKey = new ReflectionKey(psHashKey, reflection, rotation, flipH, flipV);
                // Rebuilt when no reflection is cached, when this call made a fresh fill bitmap,
                // or whenever the shape has a text format.
                if (!ImageCache.isCached(reflectionKey) || newBitmapMade || shape.getTextFormat() != null) {
                    
                    if (effectedBitmap == null) {
                        effectedBitmap = ImageCache.createLimitedBitmap((int) bitmapWidth, (int) bitmapHeight,
                                Bitmap.Config.ARGB_8888, view.imageLoader);
                        key.width = effectedBitmap.getWidth();
                        key.height = effectedBitmap.getHeight();
                        final Canvas bitmapCanvas = new Canvas(effectedBitmap);
                        float sx = effectedBitmap.getWidth() / bitmapWidth;
                        float sy = effectedBitmap.getHeight() / bitmapHeight;
                        bitmapCanvas.scale(sx, sy);
                        bitmapCanvas.translate(-rect.x + strokeWidth / 2f, -rect.y + strokeWidth / 2f);
                        view.drawShape(bitmapCanvas, shape, clipBounds, bounds, globalScale, false);
                    }
                    
                    int[] padding = new int[2];
                    if (hasOuterShadow) {
                        padding[0] -= key.shadowFlipX;
                        padding[1] -= key.shadowFlipY;
                    }
                    if (useGlow) {
                        padding[0] -= key.glowAlpha;
                        padding[1] -= key.glowAlpha;
                    }
                    
                    // Here padding is not scaled: reflectionBounds places the effected bitmap at
                    // its pixel size, offset from the padded footprint corner.
                    padding[0] = (int) (rect.x - strokeWidth / 2f + padding[0]);
                    padding[1] = (int) (rect.y - strokeWidth / 2f + padding[1]);
                    float left = padding[0];
                    float top = padding[1];
                    float right = padding[0] + (effectedBitmap.getWidth());
                    float bottom = padding[1] + (effectedBitmap.getHeight());
                    RectF reflectionBounds = new RectF(left, top, right, bottom);

                    // These are the inverse ratios, canvas units to bitmap pixels: at ratio 2, a
                    // bound starting 5 units left of the padded corner maps to a textRect starting
                    // 10 pixels left of it, at twice the size.
                    float scaleX = key.width / (rect.width + strokeWidth);
                    float scaleY = key.height / (rect.height + strokeWidth);
                    // text
                    RectF textRect = new RectF(bound);
                    shape.getTextFormat();
                    float x_ = rect.x - strokeWidth / 2f + (textRect.left - (rect.x - strokeWidth / 2f)) * scaleX;
                    float y_ = rect.y - strokeWidth / 2f + (textRect.top - (rect.y - strokeWidth / 2f)) * scaleY;
                    float r = (x_ + (textRect.width()) * scaleX);
                    float b = (y_ + (textRect.height()) * scaleY);
                    textRect = new RectF(x_, y_, r, b);
                    // The old fill bitmap is recycled before its reference is replaced, unless it
                    // is the effected bitmap still to be drawn; the new text bitmap is recycled in
                    // the finally block.
                    if (fillShapeBitmap != null && fillShapeBitmap != effectedBitmap) {
                        fillShapeBitmap.recycle();
                    }
                    fillShapeBitmap = Bitmap.createBitmap((int) textRect.width(), (int) textRect.height(), Bitmap.Config.ARGB_8888);
                    final Canvas textBitmapCanvas = new Canvas(fillShapeBitmap);
                    
                    // The effected bitmap is drawn at reflectionBounds relative to textRect's
                    // corner, then text is drawn scaled by the real-to-requested bitmap size. The
                    // half-offset translate applies only when both dimensions differ from the
                    // request.
                    textBitmapCanvas.translate(-textRect.left, -textRect.top);
                    textBitmapCanvas.drawBitmap(effectedBitmap, null, reflectionBounds, null);
                    textBitmapCanvas.scale(key.width / bitmapWidth, key.height / bitmapHeight);
                    if ((int)bitmapWidth != key.width && (int)bitmapHeight != key.height) {
                       textBitmapCanvas.translate(rect.x / 2f, rect.y / 2f);
                    }
                    view.drawText(textBitmapCanvas, shape, width, height, globalScale);
                }

                // reflection
                Bitmap reflectedBitmap = ImageCache.applyAdjustedEffects(fillShapeBitmap, reflectionKey, view.imageLoader);

                // reflectionKey.alpha, truncated to an int, is parsed below with the EMU unit and
                // converted with DisplayConfig.scale / 1440 and globalScale into the gap added to
                // y.
                float reflectionMultiplier = (int)reflectionKey.alpha;
                float scaleX = (rect.width + strokeWidth) / key.width;
                float scaleY = (rect.height + strokeWidth) / key.height;
                RectF r = new RectF(bound);
                shape.getTextFormat();
                // The reflection starts at the footprint's bottom. With an outer shadow whose
                // bound reaches lower, y moves up by that overhang, so a bottom of 200 with
                // bound.bottom 210 gives 190.
                y = (rect.y + rect.height) - 0;
                float y3 = y;
                if (hasOuterShadow) {
                    int outerShadowWeight = (int) (bound.bottom - y3);
                    if (outerShadowWeight > 0) {
                        y -= outerShadowWeight;
                    }
                }
                y = y + CSS2UnitValue.parseTwips("" + reflectionMultiplier, CSS2UnitValue.Unit.emu) * DisplayConfig.scale / 1440f * globalScale;
                float left = r.left;
                float top = y;
                float right = r.left + (reflectedBitmap.getWidth() * scaleX);
                float bottom = y + (reflectedBitmap.getHeight() * scaleY);
                RectF reflectionRect = new RectF(left, top, right, bottom);
                canvas.drawBitmap(reflectedBitmap, null, reflectionRect, null);
                
                canvas.restoreToCount(restoreCount);
            }
            // With no 2D effect and no 3D, the shape goes straight to the canvas; otherwise the
            // effected bitmap is drawn into bound with the text over it. In the 3D-only case,
            // effectedBitmap was set because has3D also enters the effects branch.
            if (!useGlow && !useSoftEdges && !hasInnerShadow && !hasOuterShadow) {
                if (!key.has3D) {
                    view.drawShape(canvas, shape, clipBounds, bounds, globalScale, true);
                } else {
                    int restoreCount = canvas.save();
                    canvas.drawBitmap(effectedBitmap, null, bound, null);
                    view.drawText(canvas, shape, width, height, globalScale);
                    canvas.restoreToCount(restoreCount);
                }
            } else {
                int restoreCount = canvas.save();
                canvas.drawBitmap(effectedBitmap, null, bound, null);
                view.drawText(canvas, shape, width, height, globalScale);
                canvas.restoreToCount(restoreCount);
            }
        } catch(Throwable e) {
            // Any Throwable, bitmap allocation errors included, is printed and swallowed, so one
            // failing shape does not stop the caller's drawing.
            e.printStackTrace();
        } finally {
            // Whichever bitmap fillShapeBitmap holds now, fill or text, is recycled, and the
            // canvas returns to the save count from entry.
            if (fillShapeBitmap != null) {
                fillShapeBitmap.recycle();
            }
            canvas.restoreToCount(prevCount);
        }
    }
}
