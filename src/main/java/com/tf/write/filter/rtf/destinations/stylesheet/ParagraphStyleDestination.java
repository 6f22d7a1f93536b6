/*
 * Builds one CharacterStyle from a stylesheet entry. Each control goes, in order, to
 * StyleSheetDestinationBase, a FormattingDestination, a CharacterFormatDestination and a shared
 * BorderDestination, and stops at the first one that accepts it. On the last close the paragraph
 * and run formats are built into the style and the base-class flags are mapped to style
 * attributes. The style is then registered with the reader and the document, and it is linked to
 * its base style when that base is a different CharacterStyle.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.rtf.destinations.FormattingDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.CharacterStyle;
import com.tf.write.filter.xmlmodel.wordml.ParagraphProperties;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

public final class ParagraphStyleDestination extends StyleSheetDestinationBase {

    private CharacterFormatDestination bodyHandler = null;
    private FormattingDestination tableHandler = null;
    private BorderDestination stateHandler = null;
    private CharacterStyle style = null;

	public ParagraphStyleDestination(RTFReader reader2) {
		this(reader2, 0);
	}
	
	/**
	 * Constructor
	 * 
	 * @param reader
	 */
	public ParagraphStyleDestination(RTFReader reader, int i) {
	    super(reader, i);

		style = new CharacterStyle();
		// The single BorderDestination is passed to both format handlers and is also last in the
		// control chain, so all three work on the same border state.
		stateHandler = new BorderDestination(this.reader);
		bodyHandler = new CharacterFormatDestination(this.reader, stateHandler);
		tableHandler = new FormattingDestination(this.reader, stateHandler);
		
		// The formatting handler is initialized with false before any control arrives.
		tableHandler.initFormat(false);
	}
	
    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        
        // Short-circuit order matters. A control accepted by an earlier handler never reaches a
        // later one, so a token that several handlers know goes to the base class first, then to
        // the paragraph format, then to the run format, then to borders.
        return super.handleControl(token) ||
                tableHandler.handleControl(token) ||
                bodyHandler.handleControl(token) ||
                stateHandler.handleControl(token);
    }
	
    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        
        return super.handleControlValue(token, value) ||
               tableHandler.handleControlValue(token, value) ||
               bodyHandler.handleControlValue(token, value) ||
               stateHandler.handleControlValue(token, value);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public void onLastClose() {
        super.onLastClose();

        if (tableHandler != null) {
        	// ensureDefaultFormat runs before buildFormat, and the built paragraph properties,
        	// when not null, get this style as their context.
        	CharacterStyle localStyle = this.style;
        	tableHandler.ensureDefaultFormat();
        	localStyle.props = tableHandler.buildFormat();
        	ParagraphProperties paraProps = localStyle.props;
        	if (paraProps != null) {
        		paraProps.context = localStyle;
        	}
        }

        if (bodyHandler != null) {
        	// The first other run style is cleared before merging. When a distinct CharacterStyle
        	// base exists, it is set again at the end of this method from the base's extraProps.
        	bodyHandler.getCharacterProps().setFirstOtherRStyle((RunProperties) null);
        	style.extraProps = bodyHandler.mergeProps();
        }

        style.setName(name);
        style.setAliases(alias);
        // The style id comes from the name through the reader's style id map and is copied into
        // props when they exist.
        style.setStyleId(reader.getStyleIdMap().toStyleId(name));

        if (style.props != null) {
            style.props.setStyleId(style.getStyleId());
        }
        
        // Each flag from the base class sets exactly one style attribute as paired here; for
        // example, isPrimary sets hidden and isHidden sets personalReply.
        if (isAdditive()) {
            style.setAutoRedefine(true);
        }
        if (isPrimary()) {
            style.setHidden(true);
        }
        if (isLinked()) {
            style.setSemiHidden(true);
        }
        if (isSecondary()) {
            style.setPersonal(true);
        }
        if (isDefault()) {
            style.setPersonalCompose(true);
        }
        if (isHidden()) {
            style.setPersonalReply(true);
        }
        // A negative priority leaves the rsid unset.
        if (priority >= 0) {
            style.setRsid(priority);
        }

        // A style index of 0 marks this style as the default.
        if (styleIndex == 0) {
            style.setDefault(true);
        }

        // The base lookup comes after registration, so it can return this very style; the
        // baseStyle != style test keeps a style from becoming its own parent.
        reader.registerStyle(this, style);
        reader.getDocument().registerStyle(style);
        
        BaseStyle baseStyle = reader.getStyle(type);
        // Linking needs a type other than -1, merged run properties, and a base that is a
        // different CharacterStyle; then both the run extras and the paragraph properties point at
        // the base.
        if (type != -1 && style.extraProps != null && baseStyle != null &&
            baseStyle instanceof CharacterStyle && baseStyle != style) {
            style.extraProps.setFirstOtherRStyle(((CharacterStyle) baseStyle).extraProps);
            style.props.setParent((CharacterStyle) baseStyle);
        }
    }
}
