package com.tf.show.util;

import com.tf.drawing.ClientTextbox;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapeRange;
import com.tf.show.doc.PageSetup;
import com.tf.show.doc.ShowDoc;
import com.tf.show.doc.Slide;
import com.tf.show.doc.drawingmodel.ShowClientTextbox;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;

/**
 * Calculates the statistics of a slide document.
 */
public final class DocStatistics {

    /**
     * Returns the array object including the informations of statistics.
     */
    public static Object[] getStatistics(ShowDoc doc) {
        ArrayList slides = doc.getSlides();
        int slideCnt = doc.getSlideCount();
        int psType = doc.getPageSetup()._nPaperType;
        String psName = psType >= 0 && psType < PageSetup.getPaperTypeCount().intValue() ?
                         PageSetup.getPaperTypeName(psType) : "";
        int hiddenSlideCnt = 0;
        int noteCnt = 0;
        int paraCnt = 0;
        int wordCnt = 0;

        for (Iterator slideItr = slides.iterator(); slideItr.hasNext(); ) {
            Slide slide = (Slide)slideItr.next();

            if (!slide.isVisible() ) {
                hiddenSlideCnt++;
            }

            ShapeRange shapeRange = slide.getShapeList();

            if (shapeRange != null) {
                for (Iterator shapeItr = shapeRange.iterator(); shapeItr.hasNext(); ) {
                    IShape shape = (IShape)shapeItr.next();

                    ClientTextbox clientTxb = shape.getClientTextbox();

                    if (clientTxb != null) {
                        DefaultStyledDocument textDoc = ((ShowClientTextbox)clientTxb).getTextDoc();

                        if (textDoc != null && textDoc.getLength() != 0) {
                            Element rootEle = textDoc.getRootElement();

                            for (int idx = 0; idx < rootEle.getElementCount(); idx++) {
                                Element paraEle = rootEle.getElement(idx);

                                try {
                                    String paraText =
                                            textDoc.getText(paraEle.getStartOffset(),
                                                          paraEle.getEndOffset() - paraEle.getStartOffset()).trim();

                                    if (!"".equals(paraText) ) {
                                        paraCnt++;

                                        int size = new StringTokenizer(paraText, " \u000b\t\n\r").countTokens();

                                        wordCnt += size;
                                    }
                                } catch (BadLocationException e) {
                                }
                            }
                        }
                    }
                }
            }
        }

        Object[] statistics = new Object[7];
        statistics[0] = slideCnt;
        statistics[1] = paraCnt;
        statistics[2] = wordCnt;
        statistics[3] = 0;
        statistics[4] = hiddenSlideCnt;
        statistics[5] = noteCnt;
        statistics[6] = psName;

        return statistics;
    }
}
