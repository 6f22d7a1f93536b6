/*
 * Base for page drawing back ends: the content-stream interpreter calls its hooks for paths, text,
 * images, clips and groups, and nearly all of them are empty or return fixed answers until a
 * subclass overrides them. It keeps the current transform and its inverse, which setMatrix
 * refreshes when startPage runs, plus a save depth that startPage and resetState set back to zero.
 * Cancellation and progress go through the optional RenderListener in renderer, and
 * PdfDocument2.renderPage also reads the renderCancelled flag of state. The default image hooks
 * draw nothing and return null, but when asked to skip the data they read and discard its computed
 * byte count.
 */
package com.tf.thinkdroid.pdf.pdf;

import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.RenderListener;

abstract class ContentRenderer {
   /**
    * Set to 25 by the static initializer below.
    */
   public static int minSize;
   /**
    * Limit on the absolute scale entries that isRectilinear accepts; the static initializer sets
    * it to 1600.
    */
   public static int maxSize;
   /**
    * Optional listener; when it is null, isCancelled reports false and reportProgress does
    * nothing.
    */
   public RenderListener renderer;
   /**
    * Document-level render state; PdfDocument2.renderPage draws annotations only when this is set
    * and its renderCancelled flag is false.
    */
   public PdfDocumentRenderer state;
   /**
    * Six-entry affine transform [a b c d e f] as given to setMatrix. inverseMatrix is recomputed
    * only by setMatrix, so writing through the array returned by getMatrix leaves the two out of
    * step.
    */
   private float[] matrix;
   private float[] inverseMatrix;
   /**
    * Counts incrementSaveDepth calls since the last startPage or resetState.
    */
   private int saveDepth;

   /** Whether the renderer can take a page, that is until the listener cancels. */
   boolean isReady() {
      return !this.isCancelled();
   }

   /** True while the drawing goes on, that is until the listener cancels. */
   boolean isRendering() {
      return !this.isCancelled();
   }

   boolean isSupported() {
      return false;
   }

   boolean isEnabled() {
      return true;
   }

   void onNewPage() {
   }

   final boolean isCancelled() {
      return this.renderer != null?this.renderer.isCancelled():false;
   }

   void onBegin() {
   }

   void onContentStart() {
   }

   void onContentEnd() {
   }

   void onAnnotation(GraphicsState state) {
   }

   void onEnd() {
   }

   void onPath(GraphicsState state) {
   }

   void setFillFlag(GraphicsState state, boolean fillFlag) {
   }

   void onLineStyle(GraphicsState state) {
   }

   void setStrokeFlag(GraphicsState state, boolean strokeFlag) {
   }

   void onFill(GraphicsState state) {
   }

   void onStroke(GraphicsState state) {
   }

   void onClip(GraphicsState state) {
   }

   void setClipFlag(GraphicsState state, boolean clipFlag) {
   }

   /**
    * The default for stencil masks draws nothing and returns null. With flush set, it rewinds the
    * stream, reads one bit per pixel with each row padded to a whole byte, and closes the stream.
    */
   BitmapGlyphSource drawImageMask(GraphicsState state, Object fillColor, PdfStream image, int width, int height, boolean stencil, boolean flush, boolean invertDecode) {
      int dataLength;
      int i;
      if(flush) {
         // consume the image data without drawing it
         image.reset();
         // Each row rounds up to whole bytes: width 10 and height 3 give ((10+7)/8)*3 = 2*3 = 6
         // bytes.
         dataLength = ((width + 7) / 8) * height;

         for(i = 0; i < dataLength; ++i) {
            image.read();
         }

         image.close();
      }

      return null;
   }

   /**
    * As in drawImageMask, nothing is drawn and null comes back. Here skipData, not flush, decides
    * whether the stream is rewound, read through and closed, and decodeMap must be non-null in
    * that case.
    */
   BitmapGlyphSource drawImage(GraphicsState state, Object color, PdfStream image, int width, int height, DecodeLookup decodeMap, int[] decodeLookup, boolean skipData, boolean flush) {
      if(skipData) {
         // consume the image data without drawing it
         image.reset();
         // Row size is pixels times components times bits, rounded up to bytes. Width 10 with 3
         // components of 8 bits gives (240+7)/8 = 30 bytes, so height 2 reads 60.
         int dataLength = height * ((width * decodeMap.componentCount * decodeMap.bitsPerComponent + 7) / 8);

         for(int i = 0; i < dataLength; ++i) {
            image.read();
         }

         image.close();
      }

      return null;
   }

   BitmapGlyphSource drawImageWithSoftMask(RenderListener renderer, GraphicsState state, Object colorSpace, PdfStream image, int width, int height, DecodeLookup decodeMap, PdfStream smask, int smaskWidth, int smaskHeight, DecodeLookup smaskMap, boolean invertDecode) {
      return null;
   }

   BitmapGlyphSource drawMaskedImage(GraphicsState state, Object colorSpace, PdfStream image, int width, int height, DecodeLookup decodeMap, PdfStream smask, int smaskWidth, int smaskHeight, boolean invertDecode, boolean flush) {
      // Drops the mask arguments and passes skipData false, so by default neither stream is read.
      return this.drawImage(state, colorSpace, image, width, height, decodeMap, (int[])null, false, flush);
   }

   final void reportProgress(int stage, int percentDone) {
      if(this.renderer != null) {
         this.renderer.setProgress(6, percentDone);
      }

   }

   void onXObject(GraphicsState state) {
   }

   void onResume() {
   }

   void onSuspend() {
   }

   void onTextState(GraphicsState state) {
   }

   void resetState(int hdpi, GraphicsState state) {
      // Only the save depth is reset here; hdpi and state are there for overriding renderers.
      this.saveDepth = 0;
   }

   void setColor(GraphicsState state, Color2 color) {
   }

   void setOverprint(GraphicsState state, boolean overprint) {
   }

   void onFont(GraphicsState state) {
   }

   void onTextMatrix(GraphicsState state) {
   }

   void drawString(GraphicsState state, char[] codes, char[] charNames, float[] widths, float charSpace, int textMode) {
   }

   void drawScaledChar(GraphicsState state, float matrix1, float matrix2, float matrix3, float matrix4, char code, char gid, float[] widths) {
   }

   void drawChar(GraphicsState state, float a, float b, float c, float d, float e, float f, char codeLength, char code) {
   }

   void applyFlags(boolean flag1, boolean flag2, boolean clip) {
   }

   void onMarkedContent(GraphicsState state) {
   }

   void onFlush() {
   }

   void onSave(GraphicsState state) {
   }

   void onBlend(GraphicsState state) {
   }

   void onShading(GraphicsState state) {
   }

   void onReset() {
   }

   void onImage(GraphicsState state) {
   }

   static boolean hasNativeText() {
      return false;
   }

   static boolean hasNativeShading() {
      return false;
   }

   static boolean supportsPatterns() {
      return true;
   }

   // true when the scaled matrix has no skew and a scale within maxSize
   static boolean isRectilinear(GraphicsState state) {
      int[] matrix = state.getScaledMatrix();
      return (matrix[3] <= maxSize && matrix[3] >= -maxSize || matrix[0] <= maxSize && matrix[0] >= -maxSize) && matrix[1] == 0 && matrix[2] == 0;
   }

   // stores the matrix and its inverse
   final void setMatrix(float[] ctm) {
      // ctm must hold at least six entries; only the first six are copied.
      for(int i = 0; i < 6; ++i) {
         this.matrix[i] = ctm[i];
      }

      // The inverse of [a b c d e f] uses 1/(ad - bc). For [2 0 0 2 10 20] the factor is 0.25 and
      // the inverse is [0.5 0 0 0.5 -5 -10], which maps (12, 22) back to (1, 1).
      float inverseFactor = 1.0F / (this.matrix[0] * this.matrix[3] - this.matrix[1] * this.matrix[2]);
      this.inverseMatrix[0] = this.matrix[3] * inverseFactor;
      this.inverseMatrix[1] = -this.matrix[1] * inverseFactor;
      this.inverseMatrix[2] = -this.matrix[2] * inverseFactor;
      this.inverseMatrix[3] = this.matrix[0] * inverseFactor;
      this.inverseMatrix[4] = (this.matrix[2] * this.matrix[5] - this.matrix[3] * this.matrix[4]) * inverseFactor;
      this.inverseMatrix[5] = inverseFactor * (this.matrix[1] * this.matrix[4] - this.matrix[0] * this.matrix[5]);
   }

   final float[] getMatrix() {
      // Hands out the stored array itself, not a copy.
      return this.matrix;
   }

   final void applyState(GraphicsState state) {
      // Pushes text state, then path, then fill to the hooks, in that order.
      this.onTextState(state);
      this.onPath(state);
      this.onFill(state);
   }

   final void incrementSaveDepth() {
      ++this.saveDepth;
   }

   void onColor(GraphicsState state) {
   }

   static void beginPage() {
   }

   static void endPage() {
   }

   static void beginForm() {
   }

   static void endForm() {
   }

   static void beginGroup() {
   }

   static void endGroup() {
   }

   static void beginClip() {
   }

   static void endClip() {
   }

   static void beginTransparency() {
   }

   static void endTransparency() {
   }

   static void beginSoftMask() {
   }

   static void endSoftMask() {
   }

   static void beginImage() {
   }

   static void endImage() {
   }

   static void beginPattern() {
   }

   static void endPattern() {
   }

   static void beginType3Glyph() {
   }

   static void endType3Glyph() {
   }

   static void beginInline() {
   }

   static void endInline() {
   }

   static void beginAnnotation() {
   }

   static void endAnnotation() {
   }

   static {
      minSize = 25;
      maxSize = 1600;
   }

   // Drawing hooks of the page interpreter; no-ops unless a renderer overrides them.

   void startPage(int pageIndex, GraphicsState state) {
      this.saveDepth = 0;
      // Loading the page's starting matrix here makes getMatrix and the inverse valid before any
      // drawing hook runs.
      this.setMatrix(state.getMatrix());
   }

   void fillPath(GraphicsState state, boolean resetOnly) {
   }

   void eoFillPath(GraphicsState state, boolean resetOnly) {
   }

   void fillStrokePath(GraphicsState state, boolean resetOnly) {
   }

   void eoFillStrokePath(GraphicsState state, boolean resetOnly) {
   }

   void strokePath(GraphicsState state) {
   }

   void strokePath(GraphicsState state, Color2 color) {
   }

   void clipPath(GraphicsState state) {
   }

   void eoClipPath(GraphicsState state) {
   }

   void clipStrokePath(GraphicsState state) {
   }

   void saveState() {
   }

   void restoreState() {
   }

   void beginText() {
   }

   void endText() {
   }

   void finishText(GraphicsState state) {
   }

   void clearCurrentText() {
   }

   void updateRenderModeFlag(GraphicsState state) {
   }

   void updateRiseFlag(GraphicsState state) {
   }

   void updateCharSpacingFlag(GraphicsState state) {
   }

   void updateWordSpacingFlag(GraphicsState state) {
   }

   void updateHorizontalScaleFlag(GraphicsState state) {
   }

   void updateFontFlag(GraphicsState state) {
   }

   void updateTextMatrixFlag(GraphicsState state) {
   }

   void updateFillSourceFlag(GraphicsState state) {
   }

   void updateStrokeSourceFlag(GraphicsState state) {
   }

   void updateTransformFlag(GraphicsState state) {
   }

   boolean supportsText() {
      return false;
   }

   boolean supportsImages() {
      return false;
   }

   void paintIncremental() {
   }

   void beginGroup(boolean isolated, boolean knockout, boolean transparencyOnly) {
   }

   void endGroup(GraphicsState state) {
   }

   void endGroupContent() {
   }

   void endMaskGroup() {
   }

   void clearMask() {
   }

   boolean isSimpleState() {
      return true;
   }

   boolean canProceed() {
      return true;
   }

   /** Consecutive stencil masks may be joined while the page is drawn without rotation or skew. */
   boolean canMergeMask(GraphicsState state) {
      return isRectilinear(state);
   }

   ContentRenderer() {
      // Both arrays are allocated once and overwritten in place by setMatrix, so a caller holding
      // getMatrix's result sees later values.
      this.matrix = new float[6];
      this.inverseMatrix = new float[6];
   }
}
