package com.tf.drawing.openxml.drawingml.im.taghandlers.base;

import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

/**
 * Handles text nodes with or without attributes. This handler reads the buffered characters of the current node.
 * 
 * Subclasses must implement {@link #parseValue(String)} to convert text into a proper data holder Object.
 * 
 * <h3>Usage</h3>
 * Create this class and set it as the current child handler from the parent handler's {@link TagHandler#getNewHandler(String)}. The data holder instance is
 * prepared when {@link #end(String)} is called.
 */
public abstract class TextValueHandler extends TagHandler {

    /**
     * Constructor of {@code TextValueHandler}.
     */
    public TextValueHandler() {
        // No import context is passed to the base class.
        super(null);
    }

    /**
     * In this method, subclass must convert the parsed text into a data holder instance.
     * 
     * @param parsedBuff
     *            parsed string buffer
     * @return converted data holder instance
     */
    protected abstract Object parseValue(String parsedBuff);

    @Override
    public void end(String localName) {
        // Parses first, so object already holds the converted value when the base end logic runs.
        object = parseValue(bufferedCharacters.toString());

        super.end(localName);
    }

    @Override
    public void start(String localName, Attributes attribute) {
        // Does not call super.start. The only per-element reset done here is clearing object, and
        // attributes are ignored.
        this.object = null;
    }
}
