package com.tf.write.filter;

import com.tf.common.util.ContextProvider;
import com.tf.drawing.DrawingModel;
import com.tf.io.CachedZipFile;
import com.tf.write.constant.BorderConstants;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Story;
import com.tf.write.model.TextDocument;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.event.EventSink;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.CharacterPropertiesUtil;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.seltatec.io.DocumentSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

public class PlainTextReader implements ListenerAware, Importer, EncodingAware {
    private String encoding;
    private EventSink listener;
    private int tabStyleId;
    private final int chunkSize;
    private int textStyleId;
    private int paragraphStyleId;
    private DocumentSession source;

    public PlainTextReader(DocumentSession source) {
        this.tabStyleId = -1;
        this.chunkSize = 240;
        this.textStyleId = -1;
        this.paragraphStyleId = -1;
        this.source = source;
    }

    private ModelNode appendText(int start, int end, char[] chars, ModelNode paragraph, ModelNode body) {
        if(end > start) {
            Story story = body.story;
            if(paragraph == null) {
                paragraph = story.createNode(WordElementTag.p,
                        body);
                if(this.tabStyleId == -1) {
                    ParagraphProperties props = new ParagraphProperties();
                    props.setSpacingLine(360);
                    props.setLineRule(0);
                    props.setStyleId(paragraph.story.document.propertyStore.characterStyleIndex);
                    this.tabStyleId = paragraph.getLayout()
                            .addParagraphProperties(props);
                }

                paragraph.index = this.tabStyleId;
                body.appendChild(paragraph);
            }

            this.insertText(paragraph,
                    story.getPositionedRange(paragraph),
                    new String(chars, start, end - start));
        }

        return paragraph;
    }

    // Resolves the offsets of every positioned range in the story.
    private static void updatePositions(Story story) {
        try {
            NodeIterator iterator = new NodeIterator(story.root);

            ModelNode node;
            while((node = iterator.next()) != null) {
                if(node instanceof PositionedRange) {
                    ((PositionedRange) node).resolvePositions();
                } else if(!com.tf.write.memory.MemoryManager.getInstance()
                        .isMemoryAvailable()) {
                    throw new OutOfMemoryError("Out of memory on updateElementPostion - PlainTextReader");
                }
            }
        } catch(OutOfMemoryError e) {
            throw e;
        }

    }

    private void appendLineBreak(ModelNode paragraph, ModelNode body) {
        if(paragraph == null) {
            paragraph = body.story.createNode(WordElementTag.p,
                    body);
            body.appendChild(paragraph);
        }

        PositionedRange range = paragraph.story
                .getPositionedRange(paragraph);
        if(this.paragraphStyleId == -1) {
            CharacterProperties props = new CharacterProperties();
            props.setRunType(5);
            props.setStyle(range.story.document.propertyStore.paragraphStyleIndex);
            this.paragraphStyleId = range.getLayout()
                    .addCharacterProperties(props);
        }

        range.index = this.paragraphStyleId;
        this.insertText(paragraph,
                range,
                BorderConstants.PARAGRAPH_MARK);
        if(this.listener != null) {
            this.listener.notifyElement(paragraph);
        }

    }

    private void insertText(ModelNode paragraph, PositionedRange range, String text) {
        try {
            Story story = paragraph.story;
            int start = story.getLength();
            story.append(text);
            int end = text.length() + start;
            range.startOffset = start;
            range.endOffset = end;
            if(range.index == -1) {
                if(this.textStyleId == -1) {
                    CharacterProperties props = new CharacterProperties();
                    props.setRunType(0);
                    props.setSize(24);
                    props.setStyle(range.story.document.propertyStore.paragraphStyleIndex);
                    this.textStyleId = range.getLayout()
                            .addCharacterProperties(props);
                }

                range.index = this.textStyleId;
            }

            paragraph.appendChild(range);
        } catch(BadLocationException e) {
            e.printStackTrace();
        }

    }

    private void flushListener() {
        if(this.listener != null) {
            this.listener.flush();
        }

    }

    @Override
    public final ContextKeySet getOutput() {
        return null;
    }

    @Override
    public final void load(ContextProvider context, TextDocument document, Named named) {
        try {
            InputStream stream = context.getBinary()
                    .openStream();
            document.modified = true;
            PropertyPool pool = document.propertyStore;
            Story story = document.getStory(document.createStory(WordElementTag.body));
            story.prepare();
            ModelNode body = story.getBody();
            if(body.index == -1) {
                body.index = body.getLayout()
                        .addParagraphProperties2(new ParagraphProperties2());
            }

            char[] buffer = new char[40960];
            boolean pendingCarriageReturn = false;
            Reader reader = null;

            try {
                try {
                    reader = new BufferedReader(new InputStreamReader(stream,
                            this.encoding),
                            40960);
                    ModelNode paragraph = null;

                    int read;
                    while((read = reader.read(buffer,
                            0,
                            buffer.length)) != -1) {
                        int segmentStart = 0;

                        for(int i = 0; i < read; ++i) {
                            switch(buffer[i]) {
                                case '\t':
                                case '\u000b':
                                case '\f':
                                case '\u000e':
                                    if(pendingCarriageReturn) {
                                        this.appendLineBreak(paragraph, body);
                                        paragraph = null;
                                        pendingCarriageReturn = false;
                                    }

                                    paragraph = this.appendText(segmentStart, i, buffer, paragraph, body);
                                    if(paragraph == null) {
                                        paragraph = body.story.createNode(WordElementTag.p,
                                                body);
                                        body.appendChild(paragraph);
                                    }

                                    PositionedRange range = paragraph.story
                                            .getPositionedRange(paragraph);
                                    if(buffer[i] == '\t') {
                                        this.insertText(paragraph,
                                                range,
                                                "\t");
                                        CharacterProperties tabProps = new CharacterProperties();
                                        tabProps.setRunType(3);
                                        range.index = pool.addCharacterProperties(tabProps);
                                    }

                                    segmentStart = i + 1;
                                    break;
                                case '\n':
                                    if(pendingCarriageReturn) {
                                        paragraph = this.appendText(segmentStart, i - 1, buffer, paragraph, body);
                                    } else {
                                        paragraph = this.appendText(segmentStart, i, buffer, paragraph, body);
                                    }

                                    this.appendLineBreak(paragraph, body);
                                    paragraph = null;
                                    pendingCarriageReturn = false;
                                    segmentStart = i + 1;
                                    break;
                                case '\r':
                                    if(pendingCarriageReturn) {
                                        this.appendLineBreak(paragraph, body);
                                        paragraph = null;
                                    } else {
                                        paragraph = this.appendText(segmentStart, i, buffer, paragraph, body);
                                        pendingCarriageReturn = true;
                                    }

                                    segmentStart = i + 1;
                                    break;
                                default:
                                    if(pendingCarriageReturn) {
                                        this.appendLineBreak(paragraph, body);
                                        paragraph = null;
                                        pendingCarriageReturn = false;
                                        segmentStart = i;
                                    }
                            }
                        }

                        paragraph = this.appendText(segmentStart, read, buffer, paragraph, body);
                    }

                    if(pendingCarriageReturn) {
                        this.appendLineBreak(paragraph, body);
                    } else if(body.getChildCount() == 0) {
                        this.appendLineBreak(null, body);
                    } else if(paragraph != null && paragraph.getChildCount() > 0
                            && !CharacterPropertiesUtil.hasNewlineAt(paragraph.getChild(paragraph.getChildCount() - 1))) {
                        this.appendLineBreak(paragraph, body);
                    }
                } catch(UnsupportedEncodingException e) {
                    throw new ImportException(1);
                } catch(IOException e) {
                    throw new ImportException(1);
                }
            } finally {
                if(reader != null) {
                    try {
                        reader.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        stream.close();
                    } catch(IOException e) {
                    }
                }

                if(com.tf.write.memory.MemoryManager.getInstance()
                        .isMemoryAvailable()) {
                    updatePositions(story);
                }

                this.flushListener();
            }

            try {
                stream.close();
            } catch(IOException e) {
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }

    }

    @Override
    public final void setListener(EventSink listener) {
        this.listener = listener;
    }

    @Override
    public final void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    @Override
    public final InputStream openStream() {
        return null;
    }

    @Override
    public final DrawingModel getDrawingContext() {
        return null;
    }

    @Override
    public final boolean isPlainText() {
        return true;
    }

    @Override
    public final CachedZipFile getFileInfo() {
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
