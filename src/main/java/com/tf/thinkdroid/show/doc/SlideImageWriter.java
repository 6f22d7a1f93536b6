/*
 * Exports a set of slides as a PDF, a ZIP of PNG images, individual PNG files or a print job,
 * reporting progress slide by slide. doInBackground unpacks positional task parameters and hands
 * them to writeSlideImages. That method picks the slide indices, narrows them by any page range
 * found in the print settings XML (parsed by readPrintSettings), sizes the page and content area,
 * then calls renderSlide once per slide on a single PrintPage. The pageIndex field selects the
 * output branch, and the same value must pick both the PrintPage subclass and the write loop.
 */
package com.tf.thinkdroid.show.doc;

import android.graphics.Canvas;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;

import com.tf.common.xml.PullParserFactory;
import com.tf.drawing.IShape;
import com.tf.show.doc.Slide;
import com.tf.show.util.UnitConverter;
import com.tf.thinkdroid.common.export.ImageExporter;
import com.tf.thinkdroid.common.image.ImageManager;
import com.tf.thinkdroid.common.util.MediaTypes;
import com.tf.thinkdroid.ni.AndroidFontExtracter;
import com.tf.thinkdroid.pdf.export.TfPdfDocument;
import com.tf.thinkdroid.print.PrintPage;
import com.tf.thinkdroid.print.pdf.PdfPrintPage;
import com.tf.thinkdroid.print.png.PngPrintPage;
import com.tf.thinkdroid.print.tfmp.TfmpPrintJob;
import com.tf.thinkdroid.show.ShowActivity;
import com.tf.thinkdroid.show.ShowLog;
import com.tf.thinkdroid.show.ShowUnits;
import com.tf.thinkdroid.show.SlideNavigator;
import com.tf.thinkdroid.show.graphics.SlideRenderer;
import com.seltatec.io.FileUtils;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

import org.xmlpull.v1.XmlPullParser;

/**
 * Background task that writes slides as PDF, PNG images or print pages.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class SlideImageWriter extends ImageExporter {

    /**
     * Renders the requested slides into the export target.
     * 
     * @return the export result, or the exception if writing failed
     */
    private Object writeSlideImages(ShowActivity activity, String path, Float zoom, Integer[] slideNumbers, Bundle bundle) {
        // The result defaults to the path, so a PDF export, which never replaces it, returns the
        // path; the other branches return their own output object.
        Object result = path;
        super.outputPath = path;
        SlideNavigator slideState = activity.getSlideState();
        ShowLog.info("[SLIDE_IMAGE_WRITING] Started: " + slideState.getDocumentPath());
        // The font extractor is a shared singleton that is created only when none exists yet; the
        // PDF document context is set again on every run.
        if (AndroidFontExtracter.getInstance() == null) {
            AndroidFontExtracter.setInstance(new AndroidFontExtracter(activity.getApplicationContext()));
        }
        TfPdfDocument.setContext(activity.getApplicationContext());
        // Without a session, or with no displayable slides, the method logs and returns null
        // rather than an exception.
        DocumentSession session = slideState.getDocument().session;
        if (session != null) {
            int slidesCount = session.getDisplaySlideCount();
            if (slidesCount > 0) {
                // A missing, zero or negative zoom falls back to 1, so every size computed below
                // is at least the unscaled size.
                if (zoom == null || zoom <= 0) {
                    zoom = 1f;
                }
                ArrayList<Integer> arraySize = new ArrayList<Integer>();
                // Slide indices here are zero-based: either every displayed slide in order, or
                // exactly the caller's array, including its order and any repeats.
                if (slideNumbers == null) {
                    for (int i = 0; i <= slidesCount - 1; i++) {
                        arraySize.add(i);
                    }
                } else {
                    for (int i = 0; i < slideNumbers.length; i++) {
                        arraySize.add(slideNumbers[i]);
                    }
                }
                Integer widthForPrint = null;
                Integer heightForPrint = null;
                if (bundle != null) {
                    // Element 0 is a paper size option name and element 1 is page range text;
                    // either may be null.
                    String[] printSetting = readPrintSettings(bundle);
                    if (printSetting[0] != null) {
                        MediaSizeName mediaSizeName = MediaTypes.getMediaSizeName(printSetting[0]);
                        if (mediaSizeName != null) {
                            // The media size in inches is rounded to whole numbers; only its
                            // width-to-height ratio matters, because it is scaled up below.
                            float[] sizeInch = MediaSize.getMediaSizeForName(mediaSizeName).getSize(MediaSize.INCH);
                            widthForPrint = UnitConverter.roundToInt(sizeInch[0]);
                            heightForPrint = UnitConverter.roundToInt(sizeInch[1]);
                        }
                    }
                    if (printSetting[1] != null) {
                        try {
                            final ArrayList<Integer> slideNumberArray = new ArrayList<Integer>();
                            // Page ranges in the settings are one-based, so the bounds are taken
                            // from the current selection plus one; with indices 0 to 9 selected,
                            // the bounds are 1 and 10.
                            int minSlideNumber = Integer.MAX_VALUE;
                            int maxSlideNumber = Integer.MIN_VALUE;
                            for (Integer slideIndex : arraySize) {
                                minSlideNumber = Math.min(minSlideNumber, slideIndex + 1);
                                maxSlideNumber = Math.max(maxSlideNumber, slideIndex + 1);
                            }
                            // A page range such as "2-4,7" is split on commas, and each part is
                            // either an inclusive "a-b" range or a single number.
                            String[] rangeString = printSetting[1].split(",");
                            for (int i = 0; i < rangeString.length; i++) {
                                if (rangeString[i].indexOf("-") != -1) {
                                    final int start = Integer.parseInt(rangeString[i].substring(0, rangeString[i].indexOf("-")));
                                    final int end = Integer.parseInt(rangeString[i].substring(rangeString[i].indexOf("-") + 1));
                                    // Only ranges are clamped to the selection bounds; with bounds
                                    // 1 to 10, "8-20" adds 8, 9 and 10. Using long for the loop
                                    // variable means the loop ends even when the upper bound is
                                    // Integer.MAX_VALUE.
                                    final long from = Math.max(start, minSlideNumber);
                                    final long to = Math.min(end, maxSlideNumber);
                                    for (long index = from; index <= to; index++) {
                                        slideNumberArray.add((int) index);
                                    }
                                } else {
                                    // Single numbers are not clamped here; numbers outside the
                                    // selection are dropped by the contains check below.
                                    slideNumberArray.add(Integer.parseInt(rangeString[i]));
                                }
                            }
                            if (slideNumberArray.size() > 0) {
                                final ArrayList<Integer> reNumber = new ArrayList<Integer>();
                                // After sorting, the slides are written in ascending order
                                // whatever order the caller gave; a number listed twice, as in
                                // "2-4,3", stays twice and that slide is rendered twice.
                                Collections.sort(slideNumberArray);
                                for (int i = 0; i < slideNumberArray.size(); i++) {
                                    int pos = slideNumberArray.get(i) - 1;
                                    // Each one-based number is turned back into a zero-based index
                                    // and kept only if it is part of the original selection, so
                                    // "2-4,7" over slides 0 to 9 gives 1, 2, 3 and 6.
                                    if (arraySize.contains(pos)) {
                                        reNumber.add(pos);
                                    }
                                }
                                // If the range matches no selected slide, the original selection
                                // is kept, so an export never ends up with zero slides because of
                                // a range.
                                if (reNumber.size() > 0) {
                                    arraySize = reNumber;
                                }
                            }
                        } catch (Throwable t) {
                            // A malformed range, such as non-numeric text, lands here before
                            // arraySize is reassigned, so the selection stays as it was.
                            t.printStackTrace();
                        }
                    }
                }
                final Dimension paperSize = session.doc.getPageSetup()._paperSize;
                float paperSizeW = (float) paperSize.getWidth();
                float paperSizeH = (float) paperSize.getHeight();
                // With no media size, the page is the paper plus 600 units on each axis. The names
                // are crossed: heightForPrint pairs with the paper width and is later passed as
                // the page width to renderSlide.
                if (widthForPrint == null || heightForPrint == null) {
                    heightForPrint = (int) (paperSizeW + 600.0f);
                    widthForPrint = (int) (paperSizeH + 600.0f);
                } else {
                    // These swaps make the media's orientation follow the paper's, so the larger
                    // media side is paired with the larger paper side. Example: for paper 5760 by
                    // 4320 (landscape) and media 8 by 11 inches, height 11 and width 8 are already
                    // paired that way, so nothing is swapped.
                    if (paperSizeW < paperSizeH && heightForPrint.intValue() > widthForPrint.intValue()) {
                        // Portrait
                        int temp = widthForPrint.intValue();
                        widthForPrint = heightForPrint;
                        heightForPrint = temp;
                    } else if (paperSizeW > paperSizeH && heightForPrint.intValue() < widthForPrint.intValue()) {
                        // Landscape
                        int temp = widthForPrint.intValue();
                        widthForPrint = heightForPrint;
                        heightForPrint = temp;
                    }
                }
                // Both sides are scaled by one ratio, keeping the media aspect, until the page
                // side paired with the paper width has room for the paper plus 600. Continuing the
                // example: ratio 6360/11 is about 578, giving about 6360 by 4625.
                if (paperSizeW + 600.0f > heightForPrint) {
                    float ratio = (paperSizeW + 600.0f) / heightForPrint;
                    heightForPrint = (int) (heightForPrint * ratio);
                    widthForPrint = (int) (widthForPrint * ratio);
                }
                // This is the same step for the other axis. In the example, 4320+600 = 4920
                // exceeds 4625, so both sides grow by about 1.064, to roughly 6766 by 4920, and
                // the page now covers the paper plus the margin on both axes.
                if (paperSizeH + 600.0f > widthForPrint) {
                    float ratio = (paperSizeH + 600.0f) / widthForPrint;
                    heightForPrint = (int) (heightForPrint * ratio);
                    widthForPrint = (int) (widthForPrint * ratio);
                }
                // Adding 0.5 before truncating rounds these non-negative pixel sizes to the
                // nearest integer. The image sizes are the page; the canvas sizes are the paper
                // area drawn centred inside it.
                int imageHeight = (int) (0.5f + ShowUnits.toPixels(heightForPrint) * zoom);
                int imageWidth = (int) (0.5f + ShowUnits.toPixels(widthForPrint) * zoom);
                int canvasWidth = (int) (0.5f + ShowUnits.toPixels(paperSizeW) * zoom);
                int canvasHeight = (int) (0.5f + ShowUnits.toPixels(paperSizeH) * zoom);
                // The file name is the text after the last slash, and the PNG target directory is
                // the text before it.
                final String fileName = path.substring(path.lastIndexOf("/") + 1, path.length());
                PrintPage printPage = null;
                // The PrintPage type has to match the write branch chosen below by the same value,
                // because the ZIP and PNG branches cast it to PngPrintPage.
                if (pageIndex == 32) { // PDF
                    printPage = new PdfPrintPage(fileName);
                } else if(pageIndex == 3) { // print job
                	printPage = new TfmpPrintJob(fileName,activity,activity.getSlideState().getDocument().session.source,bundle);
                } else {
                    final String targetPath = path.substring(0, path.lastIndexOf("/"));
                    printPage = new PngPrintPage(fileName, targetPath);
                }
                try {
                    Object output = null;
                    if (pageIndex == 32) { // PDF
                        // The progress values are the loop position and the first and last slide
                        // indices of the selection.
                        for (int i = 0; i < arraySize.size(); i++) {
                            renderSlide(activity, printPage, zoom, imageHeight, imageWidth, canvasWidth, canvasHeight, arraySize.get(i));
                            publishProgress(new Integer[] { i, arraySize.get(0), arraySize.get(arraySize.size() - 1) });
                        }
                    } else if (pageIndex == 8) { // ZIP of PNG images
                        PngPrintPage pngPrintPage;
                        final File zipTargetFile = new File(path);
                        // Closing the ZipOutputStream in the finally block also closes this file
                        // stream, so the file is released even if a slide fails or the task is
                        // cancelled.
                        final FileOutputStream fileOutputStream = new FileOutputStream(zipTargetFile);
                        final ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream);
                        try {
                            for (int i = 0; i < arraySize.size(); i++) {
                                final int temp = arraySize.get(i);
                                renderSlide(activity, printPage, zoom, imageHeight, imageWidth, canvasWidth, canvasHeight, temp);
                                pngPrintPage = (PngPrintPage) printPage;
                                // PngPrintPage collects one file per rendered page, so the i-th
                                // file is the image of the i-th slide in this loop.
                                final List<File> images = pngPrintPage.pages;
                                // Entry names use the one-based slide number padded to five
                                // digits: index 2 becomes presentation00003.png.
                                final String count = String.format("%05d", temp + 1);
                                final InputStream is = new FileInputStream(images.get(i));
                                try {
                                    zipOutputStream.putNextEntry(new ZipEntry(
                                            "presentation" + count + ".png")); //$NON-NLS-1$
                                    FileUtils.copy(is, zipOutputStream);
                                } finally {
                                    is.close();
                                }
                                publishProgress(new Integer[] { i, arraySize.get(0),
                                        arraySize.get(arraySize.size() - 1) });
                            }
                        } finally {
                            zipOutputStream.close();
                        }
                        output = zipTargetFile;
                    } else if (pageIndex == 16) { // PNG files
                        PngPrintPage pngPrintPage;
                        final ArrayList<Uri> uris = new ArrayList<Uri>();
                        for (int i = 0; i < arraySize.size(); i++) {
                            final int temp = arraySize.get(i);
                            renderSlide(activity, printPage, zoom, imageHeight, imageWidth, canvasWidth, canvasHeight, temp);
                            pngPrintPage = (PngPrintPage) printPage;
                            final List<File> images = pngPrintPage.pages;
                            final String count = String.format("%05d", temp + 1);
                            // In this branch the path is used as the output directory, and each
                            // rendered image is copied into it under the same padded name scheme
                            // as the ZIP entries.
                            final File targetFile = new File(path + "/presentation" + count + ".png");
                            com.tf.thinkdroid.common.util.FileUtils.copyRecursively(images.get(i), targetFile);
                            uris.add(Uri.fromFile(targetFile));
                            publishProgress(new Integer[] { i, arraySize.get(0),
                                    arraySize.get(arraySize.size() - 1) });
                        }
                        output = uris;
                    } else if(pageIndex == 3) { // print job
                        for (int i = 0; i < arraySize.size(); i++) {
                            renderSlide(activity, printPage, zoom, imageHeight, imageWidth, canvasWidth, canvasHeight, (int) arraySize.get(i));
                            publishProgress(new Integer[] { i, arraySize.get(0), arraySize.get(arraySize.size() - 1) });
                        }
                        // A print job has no file to return, so a placeholder object marks
                        // success.
                        output = new Object();
                    }
                    // finish must follow the last page, so the target can complete its output
                    // before a result is reported.
                    printPage.finish();
                    if (pageIndex == 32) { // a PDF export returns the output path
                    	((PdfPrintPage) printPage).addText(path);
                    } else {
                        result = output;
                    }
                } catch (Throwable th) {
                    // This also catches the CancellationException thrown by renderSlide, so a
                    // cancelled task returns that exception as its result.
                    result = th;
                    ShowLog.error("[SLIDE_IMAGE_WRITING] Failed : create File", th);
                    return result;
                }
                ShowLog.info("[SLIDE_IMAGE_WRITING] Finished successfully.");
            } else {
                // With no slides to write, the result is null, the same as when no document is
                // loaded.
                result = null;
                path = null;
                ShowLog.info("[SLIDE_IMAGE_WRITING] Failed: No slide.");
            }
        } else {
            result = null;
            path = null;
            ShowLog.info("[SLIDE_IMAGE_WRITING] Failed: No document.");
        }
        return result;
    }

    /**
     * Renders one slide onto a new page of the given print page.
     * 
     * @param printPage the export target
     * @param zoom the scale of the slide
     * @param target the index of the slide
     */
    private void renderSlide(ShowActivity show, PrintPage printPage, Float zoom, int pageWidth, int pageHeight,
            int contentWidth, int contentHeight, int target) {
        // renderSlide is called once per selected slide and adds exactly one page when the slide
        // exists and drawing succeeds. The pageWidth and pageHeight arguments receive the page
        // size and contentWidth and contentHeight the paper size from writeSlideImages.
        ShowLog.debug("[SLIDE_IMAGE_WRITING] Processing slide[" + target + "]...");
        // Cancellation is checked before each slide. It releases the shared options, PDF source
        // and bitmap held by the superclass and turns the ImageManager cache and native modes back
        // on, then throws to end the whole export.
        if (isCancelled()) {
            ShowLog.info("[SLIDE_IMAGE_WRITING] Failed: Cancelled.");
            if (super.options != null) {
                super.options.close();
                super.options = null;
                super.pdfSource = null;
                ImageManager.setCacheEnabled(true);
                ImageManager.setNativeEnabled(true);
            }
            if (super.bitmap != null) {
                super.bitmap.recycle();
                super.bitmap = null;
            }
            throw new CancellationException();
        }
        final Slide slide = show.getSlideState().getDocument().session.getSlide(target);
        if (slide != null) {
            // The slide's own value for this property is recorded, or null when the slide does not
            // define it, so the finally block can put back exactly what was there.
            final Boolean isHideOption = (slide.getParentShape().isDefined(IShape.primaryKey9) //
                    ? slide.getParentShape().getOwnBooleanProperty(IShape.primaryKey9)
                    : null);
            // A slide that is not loaded is loaded only for drawing and unloaded again afterwards,
            // so the export does not leave extra slides in memory.
            final boolean isUnloadSlide = slide.empty;
            if (isUnloadSlide) {
                slide.load();
            }
            try {
                final Canvas canvas = printPage.startPage(pageWidth, pageHeight);
                canvas.save();
                // The paper area is centred on the page: with a page 100 pixels wider than the
                // content, it is shifted right by 50.
                float x = (pageWidth - contentWidth) / 2f;
                float y = (pageHeight - contentHeight) / 2f;
                canvas.translate(x, y);
                // REPLACE sets the clip to exactly the paper rectangle, so nothing the renderer
                // draws spills into the margin.
                canvas.clipRect(0, 0, contentWidth, contentHeight, Region.Op.REPLACE);
                canvas.scale(zoom, zoom);
                // The property is forced to false only while this slide is drawn; the finally
                // block restores it even if drawing throws.
                slide.getParentShape().setBooleanProperty(IShape.primaryKey9, false);
                final SlideRenderer renderer = new SlideRenderer(show);
                renderer.draw(canvas, slide);
                canvas.restore();
                printPage.endPage(canvas);
            } catch (Exception e) {
                // A failure on one slide is logged and swallowed so the remaining slides are still
                // exported.
                ShowLog.error("[SLIDE_IMAGE_WRITING] Failed on slide[" + target + "]: Caused by...", e);
                
            } finally {
                // A value that was defined before is put back, and one that was not defined is
                // removed, so the slide's properties end up as they were found.
                if (isHideOption != null) {
                    slide.getParentShape()
                            .setBooleanProperty(IShape.primaryKey9, isHideOption);
                } else {
                    slide.getParentShape().removeBooleanProperty(IShape.primaryKey9);
                }
                if (isUnloadSlide) {
                    try {
                        // Errors while unloading are ignored, so they never replace the outcome of
                        // drawing.
                        slide.unload();
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // A missing slide adds no page and the loop in writeSlideImages continues.
            ShowLog.debug("[SLIDE_IMAGE_WRITING] Failed on slide[" + target + "]: Null slide.");
        }
    }

    /**
     * readPrintSettings scans the bundle for one print settings XML extra and returns a
     * two-element array: the first Option name found under the PaperSize feature, and the first
     * Value text found under the PageRange feature. Both stay null when the key is absent or
     * nothing matches.
     */
    private static String[] readPrintSettings(Bundle bundle) {
        final String[] retVal = new String[2];

        try {
            String tagName;
            final Set<String> keys = bundle.keySet();
            for (String key : keys) {
                // Only this one extra key is read; every other bundle entry is ignored.
                if (key.equals("com.directoffice.android.intent.extra.PRINT_SETTINGS_XML")) {
                    String value = (String) bundle.get(key);
                    boolean foundPaperSize = false;
                    boolean findPageRangePart = false;
                    boolean findPageRangeValue = false;
                    final XmlPullParser parser = PullParserFactory.createPullParser(false, false);
                    parser.setInput(new StringReader(value));
                    int eventType;
                    while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                        if (eventType == XmlPullParser.START_TAG) {
                            // A Feature start tag arms one of the two searches depending on its
                            // name attribute; later Option or Value tags are read only while the
                            // matching search is armed.
                            if ((tagName = parser.getName()).equals("si:Feature")) {
                                int count = parser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String attrName = parser.getAttributeName(i);
                                    if (attrName.equals("name")) {
                                        String attrValue = parser.getAttributeValue(i);
                                        if (attrValue.equals("PaperSize")) {
                                            foundPaperSize = true;
                                        } else if (attrValue.equals("PageRange")) {
                                            findPageRangePart = true;
                                        }
                                    }
                                }
                            } else if (foundPaperSize && retVal[0] == null
                                    && tagName.equals("si:Option")) {
                                // The first Option name after a PaperSize feature is taken and the
                                // search is disarmed; the null check on retVal[0] means later
                                // paper sizes never overwrite it.
                                int count = parser.getAttributeCount();
                                for (int i = 0; i < count; i++) {
                                    String attrName = parser.getAttributeName(i);
                                    if (attrName.equals("name")) {
                                        retVal[0] = parser.getAttributeValue(i);
                                        foundPaperSize = false;
                                    }
                                }
                            } else if (findPageRangePart && retVal[1] == null
                                    && tagName.equals("si:Value")) {
                                // The Value tag only marks that its text comes next, because the
                                // range itself arrives as a separate TEXT event.
                                findPageRangeValue = true;
                            }
                        } else if (eventType == XmlPullParser.TEXT) {
                            if (findPageRangePart && findPageRangeValue) {
                                // Example: a PageRange feature whose Value text is "2-4" sets the
                                // second element to "2-4" and stops the range search.
                                retVal[1] = parser.getText();
                                findPageRangePart = false;
                                findPageRangeValue = false;
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // A parse error stops the scan, but anything already found is still returned.
            t.printStackTrace();
        }

        return retVal;
    }

    /**
     * Runs the slide image writing in the background.
     * 
     * @param params parameters for ImageWriting
     * @return the export result on success and the exception if failed
     */
    @Override
    protected final Object doInBackground(Object... params) {
        // doInBackground is the task entry point; it returns the export result or an exception
        // object and never lets an exception escape to the caller.
        ShowLog.debug("[SLIDE_IMAGE_WRITING] Task started with parameters: " + Arrays.toString(params));
        ShowActivity activity = null;
        String path = null;
        Float zoom = null;
        Integer[] slideNumbers = null;
        Bundle bundle = null;
        // The parameters are positional: activity, path, zoom, slide index array and settings
        // bundle. A value of the wrong type is treated as missing, and a wrong first value leaves
        // every parameter unset.
        int length = params.length;
        if (length > 0) {
            Object param_0 = params[0];
            if (param_0 instanceof ShowActivity) {
                activity = (ShowActivity) param_0;
                if (length > 1) {
                    Object param_1 = params[1];
                    if (param_1 instanceof String) {
                        path = (String) param_1;
                    }
                    if (length > 2) {
                        Object param_2 = params[2];
                        if (param_2 instanceof Float) {
                            zoom = (Float) param_2;
                        }
                        if (length > 3) {
                            Object param_3 = params[3];
                            if (param_3 instanceof Integer[]) {
                                slideNumbers = (Integer[]) param_3;
                            }
                            if (length > 4) {
                                Object param_4 = params[4];
                                if (param_4 instanceof Bundle) {
                                    bundle = (Bundle) param_4;
                                }
                            }
                        }
                    }
                }
            }
        }
        Object result;
        // Only the activity and the path are required; zoom, slide indices and bundle all have
        // defaults in writeSlideImages.
        if (activity != null && path != null) {
            try {
                result = writeSlideImages(activity, path, zoom, slideNumbers, bundle);
            } catch (Exception e) {
                result = e;
            }
        } else {
            // Missing required parameters produce an exception object as the result instead of a
            // throw, the same way export failures are reported.
            result = new IllegalArgumentException("Activity and destination directory should be provided.");
        }
        ShowLog.debug("[SLIDE_IMAGE_WRITING] Task finished with result: " + result);
        return result;
    }
}
