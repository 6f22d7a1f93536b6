/*
 * Builds one ParagraphStyle from a stylesheet entry whose props are run properties. Controls go
 * first to StyleSheetDestinationBase and then to a CharacterFormatDestination that holds a
 * BorderDestination. On the last close the merged run properties become the style's props, and the
 * name, aliases, id and flags are set. A style named "Default Paragraph Font" gets special
 * treatment. A base that is another ParagraphStyle is linked, and the style is registered with the
 * reader and the document.
 */
package com.tf.write.filter.rtf.destinations.stylesheet;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.BorderDestination;
import com.tf.write.filter.rtf.destinations.CharacterFormatDestination;
import com.tf.write.filter.xmlmodel.wordml.BaseStyle;
import com.tf.write.filter.xmlmodel.wordml.ParagraphStyle;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

public final class StyleDefinitionDestination extends StyleSheetDestinationBase {

    private CharacterFormatDestination styleBody = null;
    private BorderDestination attributes = null;
    private ParagraphStyle style = null;

    public StyleDefinitionDestination(RTFReader reader, int i) {
        super(reader, i);
        style = new ParagraphStyle();
        attributes = new BorderDestination(this.reader);
        // The BorderDestination can be reached only through styleBody; unlike in
        // ParagraphStyleDestination, it is never tried directly for controls.
        styleBody = new CharacterFormatDestination(this.reader, attributes);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControl(ControlToken token) {
        return super.handleControl(token) || styleBody.handleControl(token);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public boolean handleControlValue(ControlToken token, int value) {
        return super.handleControlValue(token, value) || styleBody.handleControlValue(token, value);
    }

    /**
     * {@inheritDoc}
     */    
    @Override
    public void onLastClose() {
        super.onLastClose();

        RunProperties runProps = null;

        if (styleBody != null) {
            // The merged run properties point back at this style through setIncludingStyle.
            runProps = styleBody.mergeProps();
            style.props = runProps;
            runProps.setIncludingStyle(style);
        }

        style.setName(name);
        style.setAliases(alias);
        style.setStyleId(reader.getStyleIdMap().toStyleId(name));
        
        if (isAdditive()) {
            style.setAutoRedefine(true);
        }

        // Each flag sets one attribute with the same pairing as ParagraphStyleDestination, so keep
        // the two classes matched when changing it.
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

        // A style named exactly "Default Paragraph Font" becomes the default, and both size keys
        // are removed from its run properties.
        if (name.equals("Default Paragraph Font")) {
            style.setDefault(true);

            if (runProps != null) {
                runProps.removeValue(RunProperties.SIZE_KEY);
                runProps.removeValue(RunProperties.SIZE_CS_KEY);
            }
        }

        // Only a ParagraphStyle base other than this style is linked, through setRtfStyle on the
        // run properties. Registration happens after this, whereas ParagraphStyleDestination
        // registers first.
        if (type != -1) {
            BaseStyle baseStyle = reader.getStyle(type);
            if (baseStyle instanceof ParagraphStyle && baseStyle != style) {
                ParagraphStyle paraBase = (ParagraphStyle) reader.getStyle(type);
                if (style.props != null) {
                    style.props.setRtfStyle(paraBase);
                }
            }
        }

        reader.registerStyle(this, style);
        reader.getDocument().registerStyle(style);
    }
}
