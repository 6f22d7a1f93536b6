package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.imageutil.util.ImageFormatDetector;
import com.tf.common.util.GzipDetector;
import com.tf.common.util.algo.ByteArrayCodec;
import com.tf.drawing.PictureTable;
import com.tf.drawing.PositionFormat;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.BorderSide;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;
import com.tf.write.util.ColorNames;
import com.seltatec.io.ByteArrayRoBinary;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WordXmlParser {
    private HashMap imageIndexes = new HashMap<>();
    private HashMap auxiliaryMap = new HashMap<>();
    protected TextDocument document;
    private DocumentSession decryptionContext;
    protected XmlPullParser parser;

    private int parseTabList() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        int footnoteId = document.createStory(WordElementTag.footnote);
        NumberedStory footnoteStory = (NumberedStory) document.getStory(footnoteId);
        footnoteStory.suppressed = readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false);
        while (isInsideElement(depth)) {
            readParagraph(footnoteStory.getRootNode());
        }
        return footnoteId;
    }

    private int parseListLevels() throws IOException, XmlPullParserException {
        int depth = parser.getDepth();
        int endnoteId = document.createStory(WordElementTag.endnote);
        NumberedStory endnoteStory = (NumberedStory) document.getStory(endnoteId);
        endnoteStory.suppressed = readBooleanAttribute(WordAttributeKeys.suppressRefAttr, false);
        while (isInsideElement(depth)) {
            readParagraph(endnoteStory.getRootNode());
        }
        return endnoteId;
    }

    private void loadImage() throws IOException, XmlPullParserException {
        int imageType = 1;
        if (!parser.isEmptyElementTag()) {
            String imagePath = readAttribute(WordAttributeKeys.nameAttr);
            nextContentToken();
            String encodedText = parser.getText().replaceAll("\n", "");
            if (encodedText.length() % 4 == 0) {
                byte[] decodedBytes = ByteArrayCodec.decode(encodedText);
                RoBinary imageData = new ByteArrayRoBinary(decodedBytes);
                // The picture index is the name between the last "//" and the extension.
                int pathStart = imagePath.lastIndexOf("//");
                int pathEnd = imagePath.lastIndexOf(".");
                if (pathEnd < 0) {
                    pathEnd = imagePath.length();
                }
                String indexText = imagePath.substring(pathStart + 2, pathEnd);
                try {
                    int detectedType = ImageFormatDetector.detectFormat(imageData);
                    if (detectedType != -1) {
                        imageType = detectedType;
                    }
                    if (((imageType == 10) || (imageType == 2)) && (imageData.byteAt(0) == 120)) {
                        imageData = GzipDetector.detect(imageData, this.decryptionContext);
                    } else if ((imageType == 12) || (imageType == 11)) {
                        byte[] rawData = imageData.getBytes();
                        GZIPInputStream gzipStream = new GZIPInputStream(new ByteArrayInputStream(rawData));
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int bytesRead = gzipStream.read(buffer);
                            if (bytesRead == -1) {
                                break;
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        gzipStream.close();
                        outputStream.close();
                        byte[] uncompressed = outputStream.toByteArray();
                        imageData = new ByteArrayRoBinary(uncompressed);
                    }
                    int imageIndex = Integer.parseInt(indexText);
                    TFPicture picture = new TFPicture(imageData, imageType);
                    PictureTable table = document.drawingManager.getPictureTable();
                    if (table instanceof PictureContainer) {
                        ((PictureContainer) table).addPicture(picture, imageIndex);
                    }
                } catch (NumberFormatException e) {
                    try {
                        System.err.println("Image Index is not NumberFormat : " + indexText);
                        RoBinary pictureData = imageData == null ? new ByteArrayRoBinary(decodedBytes) : imageData;
                        TFPicture picture = new TFPicture(pictureData, 1);
                        int index = document.drawingManager.getPictureTable().indexOfPicture(picture);
                        imageIndexes.put(indexText, index);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                } catch (Throwable e3) {
                    e3.printStackTrace();
                }
            } else {
                new Exception("Base64 encoding must be multiplcation of 4").printStackTrace();
            }
        }
    }

    private static PositionFormat createPositionFormat() {
        PositionFormat pf = new PositionFormat();
        pf.setBottom(2);
        pf.setBottom(2);
        return pf;
    }

    private BorderLine parseBorder() {
        BorderLine line = new BorderLine();
        String styleStr = readAttribute(WordAttributeKeys.valueAttr);
        line.style = BorderSide.styleIndex(styleStr);
        if (!styleStr.equals("nil")) {
            int size = parseIntAttr(WordAttributeKeys.sizeAttr);
            boolean frame = readBooleanAttribute(WordAttributeKeys.frameAttr, false);
            boolean shadow = readBooleanAttribute(WordAttributeKeys.shadowAttr, false);
            int space = parseIntAttr(WordAttributeKeys.spaceAttr);
            String colorStr = readAttribute(WordAttributeKeys.colorAttr);
            WordColor wordColor;
            if (colorStr.toLowerCase().equals("auto")) {
                wordColor = WordColor.AUTO;
            } else {
                Color color = ColorNames.parseColor(colorStr);
                Color lineColor = color == null ? Color.BLACK : color;
                wordColor = new WordColor(lineColor.getRGB());
            }
            line.size = size;
            line.frame = frame;
            line.shadow = shadow;
            line.space = space;
            if (wordColor != null) {
                if (wordColor.isAuto()) {
                    line.color = Color.BLACK;
                } else {
                    line.color = new Color(wordColor.getRgb());
                }
            }
        }
        return line;
    }

    private Shading parseTableWidth() {
        int pattern = 0;
        String patternStr = readAttribute(WordAttributeKeys.valueAttr);
        if (patternStr != null) {
            if (!patternStr.startsWith("pct-")) {
                int i = 0;
                while (true) {
                    if (i >= Shading.PATTERNS.length) {
                        break;
                    }
                    if (patternStr.equals(Shading.PATTERNS[i])) {
                        pattern = i + 100;
                        break;
                    }
                    i++;
                }
            } else {
                pattern = Integer.parseInt(patternStr.substring(4));
            }
        }
        return new Shading(pattern, WordColor.parse(readAttribute(WordAttributeKeys.colorAttr)), WordColor.parse(readAttribute(WordAttributeKeys.fillAttr)), WordColor.parse(readAttribute(WordAttributeKeys.bgColorAttr)));
    }

    public final void load() throws IOException, ParseException {
        try {
            nextContentToken();
            if (this.parser.getEventType() != 2
                    && !WordElementTag.wordDocument.matches(this.parser.getNamespace(), this.parser.getName())) {
                throw new IOException("This is not a wordml format.");
            }
            int bodyStoryId = this.document.createStory(WordElementTag.body);
            while (true) {
                int eventType = nextContentToken();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                if (this.parser.getEventType() == 2) {
                    String namespace = this.parser.getNamespace();
                    String name = this.parser.getName();
                    if (WordElementTag.body.matches(namespace, name) || WordElementTag.sect.matches(namespace, name)) {
                        readStoryAt(bodyStoryId);
                    } else if (WordElementTag.styles.matches(namespace, name)) {
                        readStyles();
                    } else if (WordElementTag.fonts.matches(namespace, name)) {
                        readFonts();
                    } else if (WordElementTag.lists.matches(namespace, name)) {
                        readTableStyles();
                    } else if (WordElementTag.documentProperties.matches(namespace, name)) {
                        readParagraphProperties();
                    } else if (WordElementTag.docPr.matches(namespace, name)) {
                        parseProperties();
                    } else {
                        logSkippedElement(namespace, name);
                    }
                }
            }
            applyListNumbering(this.document);
            processPendingObjects();
            TFLog.verbose(TFLog.Category.GENERAL, "load completed");
        } catch (XmlPullParserException e) {
            throw new IOException(e.getMessage());
        }
    }
}
