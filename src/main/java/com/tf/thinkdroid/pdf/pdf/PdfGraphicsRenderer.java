package com.tf.thinkdroid.pdf.pdf;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.tf.thinkdroid.pdf.cpdf.RenderFeatures;
import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.GroupItem;
import com.tf.thinkdroid.pdf.render.ImageSize;
import com.tf.thinkdroid.pdf.render.TileRenderer;
import com.tf.thinkdroid.pdf.render.PageImage;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PathObject;
import com.tf.thinkdroid.pdf.render.RenderListener;
import com.tf.thinkdroid.pdf.render.RenderObject;
import com.tf.thinkdroid.pdf.render.TextItem;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public final class PdfGraphicsRenderer extends ContentRenderer
{
   private Vector outputElements;
   private GroupState currentGroup;
   private Vector bitmapRun;
   private int clipState;
   private int clipIndex;
   private Vector clipElements;
   private Vector elements;
   private DrawState graphicsState;
   private TextItem currentShape;
   private TextItem pendingImage;
   private ObjectRef lastFontState;
   private int lastMode;
   private int lastY;
   private int lastX;
   private int elementMark;
   private int lastElementCount;
   private int scaleX;
   private int scaleY;
   private int pageWidth;
   private int pageHeight;
   private int objectCount;
   private int cachedOffsetX;
   private int cachedOffsetY;
   private int cachedScaleX;
   private int cachedScaleY;

   PdfGraphicsRenderer(PdfDocumentRenderer state)
   {
      this.state = state;
   }

   public final void releasePage()
   {
      releaseElements(this.elements);
      this.elements = null;
      if(this.state != null)
         this.state.clearPage(this.state.activePage);
   }

   public final Vector getElements()
   {
      return this.elements;
   }

   public final int getElementMark()
   {
      return this.elementMark;
   }

   public final int getTotalSize()
   {
      if(this.elements == null)
         this.objectCount = 0;
      else
      {
         if(this.lastElementCount != this.elements.size())
         {
            int t = this.objectCount;
            for(int i = this.lastElementCount; i <= this.elements.size() - 1; ++i)
               t += ((RenderObject)this.elements.elementAt(i)).estimateSize();

            this.objectCount = t;
            this.lastElementCount = this.elements.size();
         }
      }
      return this.objectCount;
   }

   public final Vector getClipElements()
   {
      return this.clipElements;
   }

   public final void dispose()
   {
      this.lastFontState = null;
      this.renderer = null;
      this.state = null;
   }

   final int getPageWidth()
   {
      return this.pageWidth;
   }

   final int getPageHeight()
   {
      return this.pageHeight;
   }

   final Path[] getClipPaths()
   {
      return this.graphicsState.clipPaths;
   }

   final void endLayer()
   {
      if(RenderFeatures.isLayeringEnabled())
      {
         this.flushPendingImage();
         this.clipState = 0;
      }
   }

   public final Vector getOutputElements()
   {
      return this.outputElements;
   }

   final void flushPendingImage()
   {
      if(this.pendingImage != null)
      {
         boolean clip = this.clipState == 1 && (this.currentGroup == null || !this.currentGroup.active);
         if(clip && RenderFeatures.isLayeringEnabled())
            this.clipElements.addElement(this.pendingImage);
         else
            this.outputElements.addElement(this.pendingImage);

         this.pendingImage = null;
      }

      if(this.bitmapRun != null)
         this.flushBitmapRun();
   }

   @Override
   final void eoFillStrokePath(GraphicsState r, boolean resetOnly)
   {
      float[] m = r.getMatrix();
      GraphicsPathState ps = r.getPath();
      Path path = ps.transformPath(m);
      if(path != null)
      {
         path.setFillType(Path.FillType.EVEN_ODD);
         float sw = r.getZoomScale();
         PageRect bounds = ps.getPixelBounds(m, sw);
         PageRect clip = this.intersectClip(bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            PathObject po = new PathObject(bounds, toRgb(r.getFillPaint()), sw, path, 7, ps.getFillRule(), clip, this.graphicsState.clipPaths, this.graphicsState.maskElements);
            po.setOpacity(r.getFillAlpha());
            po.setBlendMode(r.getFlags());
            if(r.getDash() != null)
            {
               float[] dash = r.getDash();
               float[] out = new float[dash.length];

               for(int i = 0; i < dash.length; ++i)
               {
                  out[i] = r.computeScale(dash[i]);
               }

               po.setDashPattern(out, r.computeScale(r.getDashPhase()));
            }

            if(r.getRenderingIntent() != 0)
               po.setLineCap(r.getRenderingIntent());

            this.addElement(po);
         }
      }
   }

   @Override
   final void fillStrokePath(GraphicsState r, boolean resetOnly)
   {
      float[] m = r.getMatrix();
      GraphicsPathState ps = r.getPath();
      Path path = ps.transformPath(m);
      if(path != null)
      {
         path.setFillType(Path.FillType.WINDING);
         float sw = r.getZoomScale();
         PageRect bounds = ps.getPixelBounds(m, sw);
         PageRect clip = this.intersectClip(bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            PathObject po = new PathObject(bounds, toRgb(r.getFillPaint()), sw, path, 3, ps.getFillRule(), clip, this.graphicsState.clipPaths, this.graphicsState.maskElements);
            po.setOpacity(r.getFillAlpha());
            po.setBlendMode(r.getFlags());
            if(r.getDash() != null)
            {
               float[] dash = r.getDash();
               float[] out = new float[dash.length];

               for(int i = 0; i < dash.length; ++i)
               {
                  out[i] = r.computeScale(dash[i]);
               }

               po.setDashPattern(out, r.computeScale(r.getDashPhase()));
            }

            if(r.getRenderingIntent() != 0)
               po.setLineCap(r.getRenderingIntent());

            if(r.getFillPaintSource().isEnabled())
               po.addFlag('\u0004');

            if(r.getStrokePaintSource().isEnabled())
               po.addFlag('\b');

            this.addElement(po);
         }
      }
   }

   @Override
   final void fillPath(GraphicsState r, boolean resetOnly)
   {
      float[] m = r.getMatrix();
      GraphicsPathState ps = r.getPath();
      Path path = ps.transformPath(m);
      if(path != null)
      {
         path.setFillType(Path.FillType.WINDING);
         PageRect bounds = ps.getPixelBounds(m, 0.0F);
         PageRect clip = this.intersectClip(bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            PathObject po = new PathObject(bounds, toRgb(r.getFillPaint()), 1.0F, path, 1, ps.getFillRule(), clip, this.graphicsState.clipPaths, this.graphicsState.maskElements);
            po.setOpacity(r.getFillAlpha());
            po.setBlendMode(r.getFlags());
            if(!resetOnly)
               po.addFlag('\u0001');

            if(r.getFillPaintSource().isEnabled())
               po.addFlag('\u0004');

            this.addElement(po);
         }
      }
   }

   @Override
   final void eoFillPath(GraphicsState r, boolean resetOnly)
   {
      float[] m = r.getMatrix();
      GraphicsPathState ps = r.getPath();
      Path path = ps.transformPath(m);
      if(path != null)
      {
         path.setFillType(Path.FillType.EVEN_ODD);
         PageRect bounds = ps.getPixelBounds(m, 0.0F);
         PageRect clip = this.intersectClip(bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            PathObject po = new PathObject(bounds, toRgb(r.getFillPaint()), 1.0F, path, 5, ps.getFillRule(), clip, this.graphicsState.clipPaths, this.graphicsState.maskElements);
            po.setOpacity(r.getFillAlpha());
            po.setBlendMode(r.getFlags());
            if(r.getFillPaintSource().isEnabled())
               po.addFlag('\u0004');

            this.addElement(po);
         }
      }
   }

   @Override
   final void strokePath(GraphicsState r)
   {
      this.strokePath(r, r.getStrokePaint());
   }

   @Override
   final void drawScaledChar(GraphicsState r, float tsmx, float tsmy, float advx, float advy, char gid, char charCode, float[] charWidths)
   {
      if(r.getRenderMode() != 3)
      {
         IntPoint txPos = r.transformPoint(tsmx, tsmy);
         IntPoint txAdvance = r.transformVector(advx, advy);
         if(this.currentShape == null)
         {
            int color;
            if((r.getRenderMode() & 3) == 1)
               color = toRgb(r.getStrokePaint());
            else
               color = toRgb(r.getFillPaint());

            BaseFont font = r.getSoftMask();
            float scale = font.bbox[3] - font.bbox[1];
            if(scale == 0.0F && font.fontMatrix[3] > 0.0F)
               scale = 1.0F / font.fontMatrix[3];

            int size;
            int offsetX;
            int offsetY;
            int scaleX;
            int scaleY;
            if(Math.abs(charWidths[3]) > Math.abs(charWidths[2]))
            {
               size = (int)Math.abs(scale * charWidths[3]);
               offsetX = 100;
               offsetY = 0;
               scaleX = 0;
               scaleY = charWidths[3] < 0.0F?100:-100;
            }
            else
            {
               size = (int)Math.abs(scale * charWidths[2]);
               offsetX = 0;
               offsetY = charWidths[2] > 0.0F?100:-100;
               scaleX = charWidths[2] < 0.0F?100:-100;
               scaleY = 0;
            }

            int va = computeAngle(offsetX, offsetY, scaleX, scaleY);
            int vi = 0;
            if(txAdvance.pointX > 0)
               vi = txAdvance.pointY == 0?0:(txAdvance.pointY > 0?315:45);
            else if(txAdvance.pointX == 0)
            {
               if(txAdvance.pointY > 0)
                  vi = 90;
               else if(txAdvance.pointY < 0)
                  vi = 270;
            }
            else
               vi = txAdvance.pointY == 0?180:(txAdvance.pointY > 0?225:135);

            TextItem si = this.pendingImage;
            if(si != null && font.getReference().matches(this.lastFontState) && size == si.style.fontSize && color == si.color && txPos.pointX > this.lastX && txPos.pointY == this.lastY)
            {
               this.currentShape = si;
               this.lastX = txPos.pointX;
            }

            if(this.currentShape == null)
            {
               PageRect bounds = new PageRect(txPos.pointX - size, txPos.pointY - size, size * 2, size * 2);
               this.currentShape = new TextItem(bounds, color, true, false, 0, 0.0F, size, offsetX, offsetY, scaleX, scaleY, va, (char)vi, font, this.state);
               this.addElement(this.currentShape);
               this.lastFontState = font.getReference();
               this.cachedOffsetX = offsetX;
               this.cachedOffsetY = offsetY;
               this.cachedScaleX = scaleX;
               this.cachedScaleY = scaleY;
               this.lastY = txPos.pointY;
               this.lastX = txPos.pointX;
            }
         }

         this.currentShape.addChar(charCode, gid, txPos.pointX, txPos.pointY);
      }
   }

   @Override
   final void drawChar(GraphicsState r, float startX, float startY, float endX, float endY, float tx, float ty, char gid, char charCode)
   {
      int renderMode = r.getRenderMode();
      float sx = startX - tx;
      float sy = startY - ty;
      float[] m = r.getMatrix();
      int xPos = (int)(m[0] * sx + m[2] * sy + m[4]);
      int yPos = (int)(m[1] * sx + m[3] * sy + m[5]);
      int advX = (int)(m[0] * endX + m[2] * endY);
      int advY = (int)(m[1] * endX + m[3] * endY);
      if(this.currentShape == null)
      {
         int color = toRgb(r.getFillPaint());
         BaseFont font = r.getSoftMask();
         float fontSize = r.getSoftMaskAlpha();
         int scaleFactor = r.getScaleFactor();
         if(scaleFactor <= 0)
            scaleFactor = 1;

         int[] matrix = r.getPixelMatrix();
         int v0 = matrix[0] * 100 / scaleFactor;
         int v1 = matrix[1] * 100 / scaleFactor;
         int v2 = -matrix[2] * 100 / scaleFactor;
         int v3 = -matrix[3] * 100 / scaleFactor;
         int angle = computeAngle(v0, v1, v2, v3);
         int direction = 0;
         if(advX > 0)
            direction = advY == 0?0:(advY > 0?315:45);
         else if(advX == 0)
         {
            if(advY > 0)
               direction = 90;
            else if(advY < 0)
               direction = 270;
         }
         else
            direction = advY == 0?180:(advY > 0?225:135);

         TextItem pending = this.pendingImage;
         if(pending != null && font.getReference().matches(this.lastFontState) && scaleFactor == pending.style.fontSize && angle == pending.style.rotation && direction == pending.direction && v0 == this.cachedOffsetX && v1 == this.cachedOffsetY && v2 == this.cachedScaleX && v3 == this.cachedScaleY && renderMode == this.lastMode && color == pending.color && pending.clipBounds == null && pending.getClipPaths() == null)
         {
            if(direction >= 90 && direction <= 270)
            {
               if(direction == 90)
               {
                  if(yPos > this.lastX && xPos == this.lastY && (this.graphicsState.clipBounds == null || this.graphicsState.clipBounds.contains(pending.bounds)))
                  {
                     this.currentShape = pending;
                     this.lastX = yPos;
                  }
               }
               else if(direction == 270)
               {
                  if(yPos < this.lastX && xPos == this.lastY && (this.graphicsState.clipBounds == null || this.graphicsState.clipBounds.contains(pending.bounds)))
                  {
                     this.currentShape = pending;
                     this.lastX = yPos;
                  }
               }
               else if(xPos < this.lastX && yPos == this.lastY && (this.graphicsState.clipBounds == null || this.graphicsState.clipBounds.contains(pending.bounds)))
               {
                  this.currentShape = pending;
                  this.lastX = xPos;
               }
            }
            else if(xPos > this.lastX && yPos == this.lastY && (this.graphicsState.clipBounds == null || this.graphicsState.clipBounds.contains(pending.bounds)))
            {
               this.currentShape = pending;
               this.lastX = xPos;
            }
         }
         else if(direction == 90 && pending != null && pending.charState == '\u0001' && charCode == '\u00a0')
            return;

         if(this.currentShape == null)
         {
            int ascent = (int)Math.max(font.getAscent(), font.bbox[3]);
            int descent = (int)Math.min(font.getDescent(), font.bbox[1]);
            if(ascent < 500 && font.unitsPerEm < 500.0F && font.unitsPerEm > 100.0F)
            {
               ascent = (int)(ascent * 1000 / font.unitsPerEm);
               descent = (int)(descent * 1000 / font.unitsPerEm);
            }

            float[] charMatrix = r.getTextMatrixValues();
            float ascentHeight = ascent * fontSize / 1000.0F;
            float aux0 = charMatrix[2] * ascentHeight;
            float aux1 = ascentHeight * charMatrix[3];
            float descentHeight = descent * fontSize / 1000.0F;
            float aux2 = charMatrix[2] * descentHeight;
            float aux3 = descentHeight * charMatrix[3];
            int x0 = (int)(m[0] * (sx + aux0) + m[2] * (sy + aux1) + m[4]);
            float partial0 = (aux0 + sx) * m[1];
            int y0 = (int)((aux1 + sy) * m[3] + partial0 + m[5]);
            int x1 = (int)(m[0] * (sx + aux2) + m[2] * (sy + aux3) + m[4]);
            float partial1 = m[1] * (sx + aux2);
            int y1 = (int)((aux3 + sy) * m[3] + partial1 + m[5]);
            PageRect bounds = new PageRect(Math.min(x0, x1), Math.min(y0, y1), Math.abs(x0 - x1), Math.abs(y0 - y1));
            if(renderMode == 0)
            {
               this.currentShape = new TextItem(bounds, color, true, false, 0, 0.0F, scaleFactor, v0, v1, v2, v3, angle, (char)direction, font, this.state);
               if(r.getFillPaintSource().isEnabled())
                  this.currentShape.addFlag('\u0004');

               if(r.getFillAlpha() < 1.0)
                  this.currentShape.setOpacity(r.getFillAlpha());
            }
            else
            {
               int mode = renderMode & 3;
               boolean fill = mode == 0 || mode == 2;
               boolean stroke = mode == 1 || mode == 2;
               int strokeColor = toRgb(r.getStrokePaint());
               if((renderMode & 4) != 0)
               {
                  fill = true;
                  color = 8355711;
                  strokeColor = 8355711;
               }

               this.currentShape = new TextItem(bounds, color, fill, stroke, strokeColor, r.getZoomScale(), scaleFactor, v0, v1, v2, v3, angle, (char)direction, font, this.state);
               if((renderMode & 4) != 0)
                  this.currentShape.addFlag('\u0002');

               if(r.getFillPaintSource().isEnabled())
                  this.currentShape.addFlag('\u0004');

               if(r.getStrokePaintSource().isEnabled())
                  this.currentShape.addFlag('\b');

               if(r.getFillAlpha() < 1.0)
                  this.currentShape.setOpacity(r.getFillAlpha());
            }

            this.addElement(this.currentShape);
            this.lastFontState = font.getReference();
            this.cachedOffsetX = v0;
            this.cachedOffsetY = v1;
            this.cachedScaleX = v2;
            this.cachedScaleY = v3;
            this.lastMode = renderMode;
            if(angle != 0 && angle != 180)
            {
               this.lastY = xPos;
               this.lastX = yPos;
            }
            else
            {
               this.lastY = yPos;
               this.lastX = xPos;
            }
         }
      }

      this.currentShape.addChar(charCode, gid, xPos, yPos);
   }

   @Override
   final void updateRenderModeFlag(GraphicsState r)
   {
      if(r.getRenderMode() != 0)
         this.graphicsState.flags |= 0x10;
      else
         this.graphicsState.flags &= ~0x10;
   }

   @Override
   final void updateRiseFlag(GraphicsState r)
   {
      if(r.getRise() != 0.0F)
         this.graphicsState.flags |= 0x20;
      else
         this.graphicsState.flags &= ~0x20;
   }

   @Override
   final void updateCharSpacingFlag(GraphicsState r)
   {
      if(r.getCharSpacing() != 0.0F)
         this.graphicsState.flags |= 4;
      else
         this.graphicsState.flags &= ~4;
   }

   @Override
   final void updateWordSpacingFlag(GraphicsState r)
   {
      if(r.getWordSpacing() != 0.0F)
         this.graphicsState.flags |= 0x40;
      else
         this.graphicsState.flags &= ~0x40;
   }

   @Override
   final void updateHorizontalScaleFlag(GraphicsState r)
   {
      if(r.getHorizontalScale() != 1.0)
         this.graphicsState.flags |= 0x80;
      else
         this.graphicsState.flags &= ~0x80;
   }

   @Override
   final void updateFontFlag(GraphicsState r)
   {
      BaseFont sm = r.getSoftMask();
      if(!(sm instanceof SimpleFont) || sm.fontType == 3)
         this.graphicsState.flags |= 2;
      else
         this.graphicsState.flags &= ~2;
   }

   @Override
   final void updateTextMatrixFlag(GraphicsState r)
   {
      float[] sc = r.getTextMatrixValues();
      if(sc[1] == 0.0F && sc[2] == 0.0F && !(sc[0] < 0.0F) && !(sc[3] < 0.0F))
         this.graphicsState.flags &= ~8;
      else
         this.graphicsState.flags |= 8;
   }

   @Override
   final void updateFillSourceFlag(GraphicsState r)
   {
      if(r.getFillPaintSource().isEnabled())
         this.graphicsState.flags |= 0x100;
      else
         this.graphicsState.flags &= ~0x100;
   }

   @Override
   final void updateStrokeSourceFlag(GraphicsState r)
   {
      if(r.getStrokePaintSource().isEnabled())
         this.graphicsState.flags |= 0x200;
      else
         this.graphicsState.flags &= ~0x200;
   }

   @Override
   final void updateTransformFlag(GraphicsState r)
   {
      int[] matrix = r.getScaledMatrix();
      if(matrix[1] == 0 && matrix[2] == 0 && r.getRotation() == 0)
         this.graphicsState.flags &= ~1;
      else
         this.graphicsState.flags |= 1;
   }

   @Override
   final boolean supportsText()
   {
      return true;
   }

   @Override
   final boolean supportsImages()
   {
      return true;
   }

   @Override
   final void paintIncremental()
   {
      if(this.state != null && this.elements != null)
      {
         int pageNum = this.state.activePage;
         boolean pageReady = this.state.isPageReady(pageNum);
         if(!pageReady)
         {
            if(!this.state.isFocusedPage(pageNum))
               return;

            if(this.state.isRenderThread() || !this.state.renderToCache)
               return;
         }

         if(pageReady)
            this.elementMark = 0;

         int ct = this.elements.size();
         TileRenderer pa = this.state.pageBitmap;
         Vector els = this.elements;
         int from = this.elementMark;
         int to = ct - 1;
         RenderListener listener = this.renderer;

         try
         {
            PageRect er = new PageRect(0, 0, pa.surface.bitmap.getWidth(), pa.surface.bitmap.getHeight());
            pa.surface.setup(er.width, er.width * 300 / pa.dpi, 0, 0, er, pa.paint);

            for(int i = from; i <= to; ++i)
            {
               RenderObject pe = (RenderObject)els.elementAt(i);
               if(pe instanceof BitmapGlyphSource)
               {
                  BitmapGlyphSource bgs = (BitmapGlyphSource)pe;
                  if(bgs.image != null)
                  {
                     if(bgs.image.getBitmap() == null && pageReady)
                        try
                        {
                           PageImage decoded = bgs.image.decode(listener, bgs.bounds.width, bgs.bounds.height, 1, 1, 0, 0);
                           bgs.image.setImage(decoded);
                           if(decoded == null)
                              bgs.flags |= 1;
                        }
                        catch(Exception ignored)
                        {
                        }

                     if(bgs.image.getBitmap() != null)
                     {
                        pe.draw(pa.surface);
                        if(pageReady)
                           pe.releaseImages();
                     }
                  }
               }
               else
               {
                  pe.draw(pa.surface);
                  if(pageReady)
                     pe.releaseImages();
               }
            }
         }
         catch(Exception ignored)
         {
         }

         this.elementMark = ct;
         if(pageReady)
         {
            releaseElements(this.elements);
            this.state.clearCachedObjects();
            this.state.clearPage(this.state.activePage);
         }
      }
   }

   @Override
   final void endMaskGroup()
   {
      if(this.currentGroup.elements.size() > 0)
         this.graphicsState.maskElements = this.currentGroup.elements;

      this.currentGroup = this.currentGroup.parent;
   }

   @Override
   final void clearMask()
   {
      this.graphicsState.maskElements = null;
   }

   @Override
   final void strokePath(GraphicsState r, Color2 color)
   {
      float[] m = r.getMatrix();
      GraphicsPathState ps = r.getPath();
      Path path = ps.transformPath(m);
      if(path != null)
      {
         float sw = r.getZoomScale();
         PageRect bounds = ps.getPixelBounds(m, sw);
         PageRect clip = this.intersectClip(bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            PathObject po;
            if(r.getRenderingIntent() == 1 && ps.bounds.right == ps.bounds.left && ps.bounds.top == ps.bounds.bottom)
            {
               byte fillMode = 1;
               path.rewind();
               path.addCircle(ps.bounds.left, ps.bounds.top, sw / 2.0F, Path.Direction.CW);
               po = new PathObject(bounds, toRgb(color), 0.0F, path, fillMode, 1, clip, this.graphicsState.clipPaths, null);
               po.setOpacity(r.getFillAlpha());
               po.setBlendMode(r.getFlags());
               if(r.getStrokePaintSource().isEnabled())
                  po.addFlag('\b');

               this.addElement(po);
            }
            else
            {
               po = new PathObject(bounds, toRgb(color), sw, path, 2, ps.getFillRule(), clip, this.graphicsState.clipPaths, null);
               po.setOpacity(r.getFillAlpha());
               po.setBlendMode(r.getFlags());
               if(r.getDash() != null)
               {
                  float[] dash = r.getDash();
                  float[] out = new float[dash.length];

                  for(int i = 0; i < dash.length; ++i)
                  {
                     out[i] = r.computeScale(dash[i]);
                  }

                  po.setDashPattern(out, r.computeScale(r.getDashPhase()));
               }

               if(r.getRenderingIntent() != 0)
                  po.setLineCap(r.getRenderingIntent());

               if(r.getLineJoin() != 0)
                  po.setLineJoin(r.getLineJoin());

               if(r.getStrokePaintSource().isEnabled())
                  po.addFlag('\b');

               this.addElement(po);
            }
         }
      }
   }

   @Override
   final void clearCurrentText()
   {
      this.currentShape = null;
   }

   @Override
   final void endGroupContent()
   {
      this.flushPendingImage();
      this.setOutput(this.currentGroup.savedOutput);
      this.currentGroup.active = false;
   }

   @Override
   final void endGroup(GraphicsState r)
   {
      GroupState group = this.currentGroup;
      if(group.elements.size() > 0)
      {
         GroupItem item = group.groupItem;
         item.setMaskElements(this.graphicsState.maskElements);
         item.setOpacity(r.getFillAlpha());
         item.setBlendMode(r.getFlags());
         if(item.isIsolated() && item.getBlendMode() != 0 && RenderFeatures.isLayeringEnabled())
            item.setBlendMode(0);

         item.children = group.elements;
         this.addElement(item);
      }

      this.currentGroup = this.currentGroup.parent;
   }

   @Override
   final void beginGroup(boolean isolated, boolean knockout, boolean transparencyOnly)
   {
      this.flushPendingImage();
      GroupState group = new GroupState();
      group.savedOutput = this.outputElements;
      group.elements = new Vector(5);
      this.setOutput(group.elements);
      group.parent = this.currentGroup;
      this.currentGroup = group;
      group.active = true;
      PageRect bounds = this.newClipBounds();
      if(!transparencyOnly)
         group.groupItem = new GroupItem(bounds, 0, isolated, knockout, bounds, this.graphicsState.clipPaths, null);
   }

   public final void addElement(RenderObject obj)
   {
      Vector output = this.outputElements;
      if(this.clipState == 1 && RenderFeatures.isLayeringEnabled())
      {
         obj.setLayer(this.clipIndex);
         if(this.currentGroup == null || !this.currentGroup.active)
            output = this.clipElements;
      }

      if(this.pendingImage != null)
         output.addElement(this.pendingImage);

      if(this.bitmapRun != null)
         this.flushBitmapRun();

      if(obj instanceof TextItem)
         this.pendingImage = (TextItem)obj;
      else
      {
         this.pendingImage = null;
         output.addElement(obj);
      }
   }

   public final void detachElements(Vector e)
   {
      this.elements = null;
   }

   public final void releaseElements(Vector els)
   {
      if(els != null)
      {
         if(els != null)
         {
            Enumeration e = els.elements();

            while(e.hasMoreElements())
            {
               RenderObject pe = (RenderObject)e.nextElement();
               pe.releaseImages();
            }
         }

         els.clear();
      }
   }

   public final void clearClipElements(Vector e)
   {
      this.clipElements = null;
   }

   public final void setOutput(Vector e)
   {
      this.pendingImage = null;
      this.bitmapRun = null;
      this.outputElements = e;
   }

   final void setClipPaths(Path[] clipPaths)
   {
      this.graphicsState.clipPaths = clipPaths;
   }

   final void setClipBounds(PageRect bounds)
   {
      this.graphicsState.clipBounds = bounds;
   }

   final void beginLayer(int id, int layer)
   {
      if(RenderFeatures.isLayeringEnabled())
      {
         this.flushPendingImage();
         this.clipState = 1;
         this.clipIndex = layer;
      }
   }

   @Override
   final boolean isSimpleState()
   {
      return this.graphicsState.flags == 0;
   }

   @Override
   final boolean canProceed()
   {
      return this.state == null || !this.state.isRenderThread();
   }

   @Override
   final void endText()
   {
      this.flushPendingImage();
   }

   @Override
   final void beginText()
   {
   }

   @Override
   final void saveState()
   {
      DrawState saved = new DrawState();
      saved.clipBounds = new PageRect(this.graphicsState.clipBounds);
      saved.clipPaths = this.graphicsState.clipPaths;
      saved.maskElements = this.graphicsState.maskElements;
      saved.flags = this.graphicsState.flags;
      saved.parent = this.graphicsState;
      this.graphicsState = saved;
   }

   @Override
   final void restoreState()
   {
      DrawState current = this.graphicsState;
      this.graphicsState = this.graphicsState.parent;
      current.parent = null;
      current.clipBounds = null;
      current.clipPaths = null;
      current.maskElements = null;
   }

   @Override
   final void clipPath(GraphicsState r)
   {
      GraphicsPathState ps = r.getPath();
      ps.applyMatrix(r.getMatrix());
      if(ps.isRectangle())
         this.graphicsState.clipBounds.intersect(ps.getPixelBounds(r.getMatrix(), 0.0F));
      else if(ps.hasSegments())
      {
         Path path = new Path(ps.getPath());
         this.graphicsState.addClip(path, (short)1);
      }
   }

   @Override
   final void eoClipPath(GraphicsState r)
   {
      GraphicsPathState ps = r.getPath();
      ps.applyMatrix(r.getMatrix());
      if(ps.isRectangle())
         this.graphicsState.clipBounds.intersect(ps.getPixelBounds(r.getMatrix(), 0.0F));
      else if(ps.hasSegments())
      {
         Path path = new Path(ps.getPath());
         this.graphicsState.addClip(path, (short)5);
      }
   }

   @Override
   final void clipStrokePath(GraphicsState r)
   {
      GraphicsPathState ps = r.getPath();
      ps.applyMatrix(r.getMatrix());
      Path path = new Path(ps.getPath());
      this.graphicsState.addClip(path, (short)2);
   }

   @Override
   final void finishText(GraphicsState r)
   {
      if(this.currentShape != null)
      {
         float[] m = r.getMatrix();
         float textX = r.getTextX();
         float textY = r.getTextY();
         int endX = (int)(m[0] * textX + m[2] * textY + m[4]);
         float partial = textX * m[1] + textY * m[3];
         int endY = (int)(m[5] + partial);
         this.currentShape.setEndPosition(endX, endY);
         PageRect clip = this.intersectClip(this.currentShape.bounds);
         if(clip != null)
         {
            if(clip.width != 0 && clip.height != 0)
               this.currentShape.clipBounds = this.newClipBounds();
            else
               this.pendingImage = null;
         }

         Path[] clipPaths = this.graphicsState.clipPaths;
         if(clipPaths != null)
            this.currentShape.setClipPaths(clipPaths);

         this.currentShape = null;
      }
   }

   @Override
   final void startPage(int pageIndex, GraphicsState r)
   {
      super.startPage(pageIndex, r);
      this.elements = new Vector(250, 250);
      this.setOutput(this.elements);
      this.clipElements = new Vector();
      this.currentShape = null;
      this.lastX = 0;
      this.lastY = 0;
      this.pageWidth = r.getWidth();
      this.pageHeight = r.getHeight();
      this.scaleX = this.pageWidth / 100;
      this.scaleY = this.pageHeight / 100;
      this.graphicsState = new DrawState();
      this.graphicsState.clipBounds = new PageRect(0, 0, this.scaleX, this.scaleY);
      this.elementMark = 0;
      this.lastElementCount = 0;
      this.objectCount = 0;
   }

   final void startSubPage(GraphicsState r)
   {
      this.elements = new Vector(5, 5);
      this.setOutput(this.elements);
      this.currentShape = null;
      this.pageWidth = r.getWidth();
      this.pageHeight = r.getHeight();
      this.scaleX = this.pageWidth / 100;
      this.scaleY = this.pageHeight / 100;
      this.graphicsState = new DrawState();
      this.graphicsState.clipBounds = new PageRect(0, 0, this.pageWidth, this.pageHeight);
   }

   @Override
   final void drawString(GraphicsState r, char[] chars, char[] codes, float[] positions, float y, int count)
   {
      IntPoint start = r.transformPoint(positions[0], y);
      int color = (r.getRenderMode() & 3) == 1 ? toRgb(r.getStrokePaint()) : toRgb(r.getFillPaint());
      BaseFont font = r.getSoftMask();
      float fontSize = r.getSoftMaskAlpha();
      int scaleFactor = r.getScaleFactor();
      if(scaleFactor <= 0)
         scaleFactor = 1;

      int[] matrix = r.getPixelMatrix();
      int v0 = matrix[0] * 100 / scaleFactor;
      int v1 = matrix[1] * 100 / scaleFactor;
      int v2 = -matrix[2] * 100 / scaleFactor;
      int v3 = -matrix[3] * 100 / scaleFactor;
      int angle = computeAngle(v0, v1, v2, v3);
      float ascent = font.getAscent();
      float descent = font.getDescent();
      if(ascent < 500.0F && font.unitsPerEm < 500.0F && font.unitsPerEm > 100.0F)
      {
         ascent = ascent * 1000.0F / font.unitsPerEm;
         descent = descent * 1000.0F / font.unitsPerEm;
      }

      float ascentOffset = r.toTextSpace(ascent * fontSize / 1000.0F);
      float descentOffset = r.toTextSpace(descent * fontSize / 1000.0F);
      IntPoint topLeft;
      IntPoint bottomRight;
      if(angle == 0)
      {
         topLeft = r.transformPoint(positions[0], ascentOffset + y);
         bottomRight = r.transformPoint(positions[count], descentOffset + y);
      }
      else
      {
         topLeft = r.transformPoint(positions[count], descentOffset + y);
         bottomRight = r.transformPoint(positions[0], ascentOffset + y);
      }

      if(topLeft.pointX >= bottomRight.pointX)
      {
         float minX = positions[0];
         float maxX = positions[0];
         for(int i = 1; i <= count; i++)
         {
            if(positions[i] < minX)
               minX = positions[i];

            if(positions[i] > maxX)
               maxX = positions[i];
         }

         topLeft.pointX = r.transformPoint(minX, y).pointX;
         bottomRight.pointX = r.transformPoint(scaleFactor + maxX, y).pointX;
      }

      PageRect bounds = new PageRect(topLeft.pointX, topLeft.pointY, bottomRight.pointX - topLeft.pointX + 1, bottomRight.pointY - topLeft.pointY + 1);
      this.currentShape = new TextItem(bounds, color, true, false, 0, 0.0F, scaleFactor, v0, v1, v2, v3, angle, '\0', font, this.state);
      this.addElement(this.currentShape);
      int[] coords = new int[count * 2];
      int deviceY = r.transformY(y);
      int pos = 0;
      for(int i = 0; i < count; i++)
      {
         coords[pos++] = r.transformX(positions[i]);
         coords[pos++] = deviceY;
      }

      TextItem item = this.currentShape;
      int codeOffset = item.codeCount * 2;
      // Grow the item's buffers when the new run does not fit
      if(item.charCount + count > item.capacity || item.codeCount + count > item.capacity)
      {
         if(item.charCount >= item.codeCount)
            item.capacity = item.charCount + count;
         else
            item.capacity = item.codeCount + count;

         char[] newChars = new char[item.capacity];
         System.arraycopy(item.chars, 0, newChars, 0, item.charCount);
         item.chars = newChars;
         char[] newCodes = new char[item.capacity];
         System.arraycopy(item.codes, 0, newCodes, 0, item.codeCount);
         item.codes = newCodes;
         int[] newPositions = new int[item.capacity * 2];
         System.arraycopy(item.positions, 0, newPositions, 0, codeOffset);
         item.positions = newPositions;
      }

      System.arraycopy(chars, 0, item.chars, item.charCount, count);
      item.charCount += count;
      System.arraycopy(codes, 0, item.codes, item.codeCount, count);
      System.arraycopy(coords, 0, item.positions, codeOffset, count * 2);
      item.codeCount += count;
      this.lastFontState = font.getReference();
      this.cachedOffsetX = v0;
      this.cachedOffsetY = v1;
      this.cachedScaleX = v2;
      this.cachedScaleY = v3;
      this.lastY = start.pointY;
      this.lastX = bottomRight.pointX;
   }

   @Override
   final BitmapGlyphSource drawMaskedImage(GraphicsState r, Object source, PdfStream stream, int width, int height, DecodeLookup colorModel, PdfStream maskStream, int maskWidth, int maskHeight, boolean interpolate, boolean render)
   {
      int[] m = r.getScaledMatrix();
      ImageGeometry imageProp = computeImageGeometry(m);
      BitmapGlyphSource item;
      if(imageProp == null)
         item = null;
      else
      {
         PageRect clip = this.intersectClip(imageProp.bounds);
         ImageData di = new ImageData(stream, width, height, colorModel, null, false, interpolate, imageProp.orientation, maskStream, maskWidth, maskHeight);
         item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, di, m, clip, this.graphicsState.clipPaths, null);
         if(this.state != null && render)
            this.state.renderElement(item, this.renderer);

         item.setOpacity(r.getFillAlpha());
         item.setBlendMode(r.getFlags());
         if(render)
            this.addElement(item);
      }

      return item;
   }

   @Override
   final BitmapGlyphSource drawImage(GraphicsState r, Object source, PdfStream stream, int width, int height, DecodeLookup colorModel, int[] colorKey, boolean interpolate, boolean render)
   {
      BitmapGlyphSource item = null;
      int[] m = r.getScaledMatrix();
      ImageGeometry imageProp = computeImageGeometry(m);
      if(imageProp == null)
      {
         super.drawImage(r, source, stream, width, height, colorModel, colorKey, interpolate, render);
         item = null;
      }
      else
      {
         PageRect clip = this.intersectClip(imageProp.bounds);
         if(clip == null || clip.width > 0 && clip.height > 0)
         {
            ImageData di = new ImageData(stream, width, height, colorModel, colorKey, false, false, imageProp.orientation, null, 0, 0);
            item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, di, m, clip, this.graphicsState.clipPaths, null);
            item.setOpacity(r.getFillAlpha());
            item.setBlendMode(r.getFlags());
            if(render)
            {
               // Thin one-row images are collected and merged into a single bitmap
               if(height <= 1 && item.bounds.height <= 10)
               {
                  if(this.bitmapRun == null)
                     this.bitmapRun = new Vector();

                  this.bitmapRun.addElement(item);
                  if(this.bitmapRun.size() >= 250)
                  {
                     this.flushBitmapRun();
                     this.bitmapRun = null;
                  }
               }
               else
               {
                  if(this.state != null)
                     this.state.renderElement(item, this.renderer);

                  this.addElement(item);
               }
            }
         }
      }

      return item;
   }

   @Override
   final BitmapGlyphSource drawImageMask(GraphicsState r, Object source, PdfStream stream, int width, int height, boolean interpolate, boolean invert, boolean render)
   {
      int[] m = r.getScaledMatrix();
      ImageGeometry imageProp = computeImageGeometry(m);
      BitmapGlyphSource item;
      if(imageProp == null)
      {
         super.drawImageMask(r, source, stream, width, height, interpolate, invert, render);
         item = null;
      }
      else
      {
         PageRect clip = this.intersectClip(imageProp.bounds);
         byte[] rgb = new byte[3];
         Color2 fill = r.getFillPaint();
         rgb[0] = (byte)(ColorConverter.toByte(fill.red) & 0xff);
         rgb[1] = (byte)(ColorConverter.toByte(fill.green) & 0xff);
         rgb[2] = (byte)(ColorConverter.toByte(fill.blue) & 0xff);
         int[] color = {rgb[0] & 0xff, rgb[1] & 0xff, rgb[2] & 0xff};
         // Try to extend the previous mask image when this one continues it
         if(this.canMergeMask(r) && this.outputElements != null && this.outputElements.size() > 0)
         {
            RenderObject last = (RenderObject)this.outputElements.lastElement();
            if(last instanceof BitmapGlyphSource)
            {
               BitmapGlyphSource previous = (BitmapGlyphSource)last;
               ImageSize size = previous.getImageSize();
               if(previous.image != null && (size == null && previous.bounds.width == width && previous.bounds.height == height
                     || size != null && size.width == width && size.height == height))
               {
                  PageRect prevBounds = previous.bounds;
                  PageRect bounds = imageProp.bounds;
                  boolean adjacent;
                  if(bounds.y == prevBounds.y && bounds.height == prevBounds.height)
                  {
                     int edge = prevBounds.width + prevBounds.x + 1;
                     adjacent = bounds.x <= edge && bounds.width + bounds.x >= edge;
                  }
                  else if(bounds.x == prevBounds.x && bounds.width == prevBounds.width)
                  {
                     int edge = prevBounds.height + prevBounds.y + 1;
                     adjacent = bounds.y <= edge && bounds.height + bounds.y >= edge;
                  }
                  else
                     adjacent = false;

                  if(adjacent)
                  {
                     ImageData image = previous.image;
                     int orientation = imageProp.orientation;
                     if(image.width == width && image.height == height && Arrays.equals(image.colorKey, color) && image.stencil
                           && image.interpolate == interpolate && image.orientation == orientation && image.maskWidth == 0
                           && image.maskHeight == 0 && previous.getClipPaths() == this.graphicsState.clipPaths)
                     {
                        if(clip != null)
                        {
                           PageRect prevClip = previous.clipBounds;
                           if(prevClip != null)
                              prevClip.union(clip);
                        }

                        previous.bounds.union(imageProp.bounds);
                        previous.flags |= 6;
                        if(size == null)
                        {
                           previous.setImageSize(width, height);
                           if(previous.image.getBitmap() == null)
                           {
                              try
                              {
                                 PageImage decoded = previous.image.decode(this.renderer, width, height, 1, 1, 0, 0);
                                 previous.image.setImage(decoded);
                                 if(decoded == null)
                                    previous.flags |= 1;
                              }
                              catch(Exception ignored)
                              {
                              }
                           }
                        }

                        return null;
                     }
                  }
               }
            }
         }

         ImageData di = new ImageData(stream, width, height, null, color, true, interpolate, imageProp.orientation, null, 0, 0);
         item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, di, m, clip, this.graphicsState.clipPaths, null);
         if(this.state != null && render)
            this.state.renderElement(item, this.renderer);

         item.setOpacity(r.getFillAlpha());
         item.setBlendMode(r.getFlags());
         if(r.getFillPaintSource().isEnabled())
            item.addFlag('\u0004');

         if(render)
            this.addElement(item);
      }

      return item;
   }

   @Override
   final BitmapGlyphSource drawImageWithSoftMask(RenderListener listener, GraphicsState r, Object source, PdfStream stream, int width, int height, DecodeLookup colorModel, PdfStream maskStream, int maskWidth, int maskHeight, DecodeLookup maskColorModel, boolean render)
   {
      int[] m = r.getScaledMatrix();
      ImageGeometry imageProp = computeImageGeometry(m);
      BitmapGlyphSource item;
      if(imageProp == null)
      {
         super.drawImage(r, source, stream, width, height, colorModel, null, false, render);
         item = null;
      }
      else
      {
         PageRect clip = this.intersectClip(imageProp.bounds);
         ImageData di = new ImageData(stream, width, height, colorModel, null, false, false, imageProp.orientation, null, 0, 0);
         ImageData maska = new ImageData(maskStream, maskWidth, maskHeight, maskColorModel, null, false, false, imageProp.orientation, null, 0, 0);
         int imageWidth = di.width;
         int imageHeight = di.height;
         if(imageWidth * imageHeight < 100000 && di.width == maska.width && di.height == maska.height)
         {
            // Small images get the mask applied directly as the alpha channel
            PageImage decoded = di.decode(listener, imageProp.bounds.width, imageProp.bounds.height, 1, 1, 0, 0);
            PageImage decodedMask;
            if(decoded != null && (decodedMask = maska.decode(listener, imageProp.bounds.width, imageProp.bounds.height, 1, 1, 0, 0)) != null)
            {
               Bitmap imageBitmap = decoded.bitmap;
               Bitmap maskBitmap = decodedMask.bitmap;
               int[] imageRow = new int[imageWidth];
               int[] maskRow = new int[imageWidth];
               Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
               for(int row = 0; row < imageHeight; row++)
               {
                  maskBitmap.getPixels(maskRow, 0, imageWidth, 0, row, imageWidth, 1);
                  imageBitmap.getPixels(imageRow, 0, imageWidth, 0, row, imageWidth, 1);
                  for(int col = 0; col < imageWidth; col++)
                  {
                     int alpha = maskRow[col] & 0xff00;
                     if(alpha != 65280)
                        imageRow[col] = alpha << 16 | imageRow[col] & 0xffffff;
                  }

                  bitmap.setPixels(imageRow, 0, imageWidth, 0, row, imageWidth, 1);
               }

               di.setImage(new PageImage(bitmap, Bitmap.CompressFormat.PNG, 100, imageWidth, imageHeight, 1, 1, true));
               item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, di, m, clip, this.graphicsState.clipPaths, null);
               maska.release();
            }
            else
               item = null;
         }
         else
         {
            BitmapGlyphSource maskItem = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, maska, m, null, null, null);
            if(this.state != null && render)
               this.state.renderElement(maskItem, listener);

            Vector masks = new Vector();
            masks.add(maskItem);
            item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, di, m, clip, this.graphicsState.clipPaths, masks);
            if(this.state != null && render)
               this.state.renderElement(item, listener);
         }

         if(item == null)
         {
            item = new BitmapGlyphSource(imageProp.bounds, imageProp.originX, imageProp.originY, null, m, null, null, null);
            if(this.state != null && render)
               this.state.renderElement(item, listener);

            super.drawImage(r, source, stream, width, height, colorModel, null, false, render);
         }

         item.setOpacity(r.getFillAlpha());
         item.setBlendMode(r.getFlags());
         if(render)
            this.addElement(item);
      }

      return item;
   }

   /** Returns the bounds cut to the current clip, or null when the clip contains them. */
   final PageRect intersectClip(PageRect bounds)
   {
      PageRect clipped = null;
      if(this.graphicsState.clipBounds != null && !this.graphicsState.clipBounds.contains(bounds))
      {
         clipped = new PageRect(bounds);
         clipped.intersect(this.graphicsState.clipBounds);
      }

      return clipped;
   }

   private PageRect newClipBounds()
   {
      return new PageRect(this.graphicsState.clipBounds);
   }

   private static int computeAngle(int m0, int m1, int m2, int m3)
   {
      int va;
      if(m1 == 0 && m2 == 0)
      {
         if(m0 > 0 && m3 > 0)
            va = 0;
         else if(m0 < 0 && m3 < 0)
            va = 180;
         else
            va = -1;
      }
      else if(m0 == 0 && m3 == 0)
      {
         if(m1 > 0 && m2 < 0)
            va = 90;
         else if(m1 < 0 && m2 > 0)
            va = 270;
         else
            va = -1;
      }
      else
         va = -1;

      return va == -1 ? 45 : va;
   }

   private static int toRgb(Color2 color)
   {
      return (ColorConverter.toByte(color.red) & 0xff) << 16 | (ColorConverter.toByte(color.green) & 0xff) << 8 | ColorConverter.toByte(color.blue) & 0xff;
   }

   /** Computes the device bounds, origin and orientation of an image drawn with the given matrix. */
   private static ImageGeometry computeImageGeometry(int[] matrix)
   {
      ImageGeometry geometry;
      if(Math.abs(matrix[0] * matrix[3] - matrix[1] * matrix[2]) == 0)
      {
         ErrorLog.report(-1, "Singular CTM in drawImage");
         geometry = null;
      }
      else
      {
         boolean rotated = Math.abs(matrix[1]) > Math.abs(matrix[0]);
         float width;
         float height;
         float shearX;
         float shearY;
         if(rotated)
         {
            width = -matrix[1];
            height = -matrix[2] + (int)((long)matrix[0] * matrix[3] / matrix[1]);
            shearX = matrix[3] * 100 / height;
            shearY = -matrix[0] * 100 / matrix[1];
         }
         else
         {
            width = matrix[0];
            height = -matrix[3] + (int)((long)matrix[1] * matrix[2] / matrix[0]);
            shearX = -matrix[2] * 100 / height;
            shearY = matrix[1] * 100 / matrix[0];
         }

         float originX = (matrix[2] + matrix[4]) / 100.0F;
         float originY = (matrix[3] + matrix[5]) / 100.0F;
         float spanX = (Math.abs(width) + 100.0F - 1.0F) / 100.0F;
         float signX;
         if(width < 0.0F)
            signX = -1.0F;
         else
            signX = 1.0F;

         float spanY = (Math.abs(height) + 100.0F - 1.0F) / 100.0F;
         float signY;
         if(height < 0.0F)
            signY = -1.0F;
         else
            signY = 1.0F;

         float dx1 = signX * (spanX - 1.0F);
         float dy1 = shearY * dx1 / 100.0F;
         float dx2 = shearX * signY * (spanY - 1.0F) / 100.0F;
         float dy2 = (spanY - 1.0F) * signY + shearY * dx2 / 100.0F;
         float dx3 = signX * (spanX - 1.0F) + shearX * signY * (spanY - 1.0F) / 100.0F;
         float dy3 = shearY * dx3 / 100.0F + (spanY - 1.0F) * signY;
         float x0;
         float y0;
         float x1;
         float y1;
         float x2;
         float y2;
         float x3;
         float y3;
         if(rotated)
         {
            x0 = originX + 0.0F;
            y0 = originY - 0.0F;
            x1 = originX + dy1;
            y1 = originY - dx1;
            x2 = originX + dy2;
            y2 = originY - dx2;
            x3 = originX + dy3;
            y3 = originY - dx3;
         }
         else
         {
            x0 = originX + 0.0F;
            y0 = originY + 0.0F;
            x1 = originX + dx1;
            y1 = originY + dy1;
            x2 = originX + dx2;
            y2 = originY + dy2;
            x3 = originX + dx3;
            y3 = dy3 + originY;
         }

         float minX = x0 < x1 ? (x0 < x2 ? (x0 < x3 ? x0 : x3) : (x2 < x3 ? x2 : x3))
               : (x1 < x2 ? (x1 < x3 ? x1 : x3) : (x2 < x3 ? x2 : x3));
         float maxX;
         if(x0 > x1)
         {
            if(x0 > x2)
               maxX = x0 > x3 ? x0 : x3;
            else
               maxX = x2 > x3 ? x2 : x3;
         }
         else if(x1 > x2)
            maxX = x1 > x3 ? x1 : x3;
         else
            maxX = x2 > x3 ? x2 : x3;

         float minY = y0 < y1 ? (y0 < y2 ? (y0 < y3 ? y0 : y3) : (y2 < y3 ? y2 : y3))
               : (y1 < y2 ? (y1 < y3 ? y1 : y3) : (y2 < y3 ? y2 : y3));
         float maxY;
         if(y0 > y1)
         {
            if(y0 > y2)
               maxY = y0 > y3 ? y0 : y3;
            else
               maxY = y2 > y3 ? y2 : y3;
         }
         else if(y1 > y2)
            maxY = y1 > y3 ? y1 : y3;
         else
            maxY = y2 > y3 ? y2 : y3;

         float left = (float)Math.ceil(minX);
         float top = (float)Math.ceil(minY);
         float right = (float)Math.floor(maxX);
         float bottom = (float)Math.floor(maxY);
         float boundsWidth = right - left + 1.0F;
         float clampedWidth = boundsWidth < 1.0F ? 1.0F : boundsWidth;
         float boundsHeight = bottom - top + 1.0F;
         float clampedHeight = boundsHeight < 1.0F ? 1.0F : boundsHeight;
         if(!(spanX <= 0.0F) && !(spanY <= 0.0F))
         {
            int orientation = matrix[0] == 0 && matrix[3] == 0
                  ? (matrix[1] > 0 && matrix[2] > 0 ? 1 : matrix[1] < 0 && matrix[2] < 0 ? 2 : 5)
                  : matrix[1] == 0 && matrix[2] == 0
                        ? (matrix[0] > 0 && matrix[3] > 0 ? 3 : matrix[0] < 0 && matrix[3] < 0 ? 4 : 5)
                        : 5;
            geometry = new ImageGeometry((int)left, (int)top, (int)clampedWidth, (int)clampedHeight, x0, y0, orientation);
         }
         else
            geometry = null;
      }

      return geometry;
   }

   /** Merges runs of adjacent one-row images into single bitmaps and outputs them. */
   private void flushBitmapRun()
   {
      int size = this.bitmapRun.size();
      int start = 0;
      while(start < size)
      {
         try
         {
            BitmapGlyphSource item = (BitmapGlyphSource)this.bitmapRun.get(start);
            PageRect clip = item.clipBounds;
            Path[] clipPaths = item.getClipPaths();
            float scale = (float)item.image.width / item.bounds.width;
            PageRect runBounds = new PageRect(item.bounds);
            boolean extend = true;
            int direction = 0;
            int end = start;
            while(extend && end < size - 1)
            {
               BitmapGlyphSource next = (BitmapGlyphSource)this.bitmapRun.get(end + 1);
               int step;
               if(next.bounds.y > item.bounds.y)
                  step = 1;
               else if(next.bounds.y < item.bounds.y)
                  step = -1;
               else
                  step = 0;

               if(clip == next.clipBounds && clipPaths == next.getClipPaths())
               {
                  if(next.bounds.y > item.bounds.y + runBounds.height)
                     extend = false;
                  else if(next.bounds.y + next.bounds.height < item.bounds.y)
                     extend = false;
                  else if(step != direction && direction != 0 && step != 0)
                     extend = false;
               }
               else
                  extend = false;

               if(extend)
               {
                  scale = Math.min(scale, (float)next.bounds.width / next.image.width);
                  runBounds.union(next.bounds);
                  end++;
                  if(step == 0)
                     step = direction;
               }
               else
               {
                  step = direction;
                  next = item;
               }

               item = next;
               direction = step;
            }

            if(end != start)
            {
               int[] rows = new int[end - start + 1];
               BitmapGlyphSource previous = (BitmapGlyphSource)this.bitmapRun.get(start);
               int rowCount = 1;
               int index = start + 1;
               while(index <= end)
               {
                  BitmapGlyphSource current = (BitmapGlyphSource)this.bitmapRun.get(index);
                  if(direction >= 0)
                  {
                     if(current.bounds.y > previous.bounds.y)
                        rowCount++;

                     rows[index - start] = rowCount - 1;
                  }
                  else
                  {
                     if(current.bounds.y < previous.bounds.y)
                        rowCount++;

                     rows[index - start] = rowCount - 1;
                  }

                  index++;
                  previous = current;
               }

               if(direction == -1)
               {
                  for(int i = start; i <= end; i++)
                     rows[i - start] = rowCount - rows[i - start] - 1;
               }

               int runWidth = (int)(runBounds.width * scale + 0.5F);
               int[] pixels = new int[runWidth];
               Bitmap bitmap = Bitmap.createBitmap(runWidth, rowCount, Bitmap.Config.ARGB_8888);
               bitmap.eraseColor(0);
               for(int i = start; i <= end; i++)
               {
                  BitmapGlyphSource current = (BitmapGlyphSource)this.bitmapRun.get(i);
                  ImageData image = current.image;
                  if(image != null && image.mask == null)
                  {
                     image.setImage(image.decode(this.renderer, current.bounds.width, current.bounds.height, 1, 1, 0, 0));
                     Bitmap sourceBitmap = image.getBitmap();
                     if(sourceBitmap != null)
                     {
                        int sourceWidth = image.width;
                        int left = (int)((current.bounds.x - runBounds.x) * scale + 0.5F);
                        int row = rows[i - start];
                        int copyWidth = (int)(current.bounds.width * scale + 0.5F);
                        if(copyWidth <= 0)
                           copyWidth = 1;

                        if(sourceWidth == copyWidth)
                        {
                           if(left + sourceWidth > runWidth)
                              copyWidth = runWidth - left;
                           else
                              copyWidth = sourceWidth;

                           sourceBitmap.getPixels(pixels, 0, copyWidth, 0, 0, copyWidth, 1);
                        }
                        else
                        {
                           if(left + copyWidth > runWidth)
                              copyWidth = runWidth - left;

                           Bitmap.createScaledBitmap(sourceBitmap, copyWidth, 1, false)
                                 .getPixels(pixels, 0, copyWidth, 0, 0, copyWidth, 1);
                        }

                        bitmap.setPixels(pixels, 0, runWidth, left, row, copyWidth, 1);
                     }
                  }
               }

               PageImage merged = new PageImage(bitmap, Bitmap.CompressFormat.PNG, 100, bitmap.getWidth(), bitmap.getHeight(), 1, 1, true);
               RgbColorSpace colorSpace = new RgbColorSpace();
               int[] runMatrix = new int[6];
               runMatrix[0] = runBounds.width;
               runMatrix[3] = runBounds.height;
               runMatrix[4] = runBounds.x;
               runMatrix[5] = runBounds.y;
               DecodeLookup colorModel = new DecodeLookup(8, null, colorSpace);
               ImageData runImage = new ImageData(null, runBounds.width, runBounds.height, colorModel, null, false, false, 0, null, 0, 0);
               runImage.setImage(merged);
               BitmapGlyphSource runItem = new BitmapGlyphSource(runBounds, runBounds.x, runBounds.y, runImage, runMatrix, clip, clipPaths, null);
               if(this.state != null)
                  this.state.renderElement(runItem, this.renderer);

               this.outputElements.addElement(runItem);
               for(int i = start; i <= end; i++)
               {
                  BitmapGlyphSource current = (BitmapGlyphSource)this.bitmapRun.get(i);
                  ImageData image = current.image;
                  if(image != null)
                  {
                     image.release();
                     current.image = null;
                  }
               }
            }
            else
            {
               BitmapGlyphSource single = (BitmapGlyphSource)this.bitmapRun.get(start);
               if(this.state != null)
                  this.state.renderElement(single, this.renderer);

               this.outputElements.addElement(single);
            }

            start = end + 1;
            continue;
         }
         catch(Exception e)
         {
            for(; start < size; start++)
            {
               BitmapGlyphSource remaining = (BitmapGlyphSource)this.bitmapRun.get(start);
               if(this.state != null)
                  this.state.renderElement(remaining, this.renderer);

               this.outputElements.addElement(remaining);
            }

            this.bitmapRun = null;
         }

         break;
      }

      this.bitmapRun = null;
   }
}
