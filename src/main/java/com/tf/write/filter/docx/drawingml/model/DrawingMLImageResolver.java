/*
 * Translates fill references met during DOCX import into indexes in the document's picture table,
 * as the BorderBase callbacks require. A pattern index is turned into its pattern picture and
 * looked up in the picture table. A relationship id is handed to the import context, which adds
 * the referenced blip and returns its index.
 */
package com.tf.write.filter.docx.drawingml.model;

import com.tf.common.imageutil.TFPicture;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.BorderBase;
import com.tf.write.filter.docx.importer.DocxImportContext;
import com.tf.xcom.filleffect.PatternFillEffect;

/**
 * Resolves image indexes for DrawingML fills while importing a DOCX document.
 */
public final class DrawingMLImageResolver implements BorderBase {
    private DocxImportContext context = null;
    private DrawingMLBlipContext blipContext = null;
    
    public DrawingMLImageResolver(DocxImportContext context, DrawingMLBlipContext blipContext) {
        this.context = context;
        this.blipContext = null;
    }
    
    @Override
    public final int getImageIndexFromPatternIndex(int patternIndex) {
        // The pattern is built with both colours null, so only the pattern index decides which
        // picture is looked up; context must be non-null here because this method does not check
        // it.
        final PatternFillEffect pfe = new PatternFillEffect(patternIndex, null, null);
        TFPicture pFill = pfe.getPattern();
        return context.getContext().getDocument().drawingManager.getPictureTable().indexOfPicture(pFill);
    }
    
    @Override
    public final int getImageIndexFromRelationId(String _r_id) {
        // Falls back to 0 when there is no import context, or when addBlip throws anything, since
        // every Throwable is caught and printed rather than passed on.
        int imgIdx = 0;
        if (context != null) {
            try {
                imgIdx = context.addBlip(_r_id);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return imgIdx;
    }
}
