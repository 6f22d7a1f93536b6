/*
 * Reads the attributes of an rFonts element into a RunFonts record, registers it in the property
 * pool and stores the returned id as the font reference of context.defaultProps. For each of four
 * font slots an explicit name wins over a theme reference. resolveThemeFont turns a theme
 * reference into a typeface from the theme's major or minor font collection, preferring a
 * script-specific font for the language mapped to that theme attribute. When the element sits
 * under rPrDefault, the same names are also written into the pool's shared default RunFonts slot.
 */
package com.tf.write.filter.docx.importer;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.write.filter.docx.types.ST_Hint;
import com.tf.write.filter.docx.types.ST_Lang;
import com.tf.write.filter.docx.types.ST_Theme;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.RunFonts;

import org.xml.sax.Attributes;

final class RFontsHandler extends RunPrHandler
{

	/** The context */
	private final DocxImportContext context;
	
	/** The document model */
	private final PropertyPool model;

	/**
	 * create {@code RFontsHandler}.
	 */
	RFontsHandler( DocxImportContext context)
	{
        this.context = context;
		this.model = context.documentModel;
	}

	/**
	 * Resolves the typeface of the given theme font.
	 *
	 * @param theme
	 */
	private String resolveThemeFont(ST_Theme theme)
	{
		// The theme value's attribute name selects both the language looked up in
		// themeFontLanguages and the collection entry used when no script font applies.
		final String attr = theme.getAttributeName();
		String font;
		final String font_lang = (String) context.themeFontLanguages.byAttribute.get(attr);

		final DrawingMLCTOfficeStyleSheet styles = context.importContext.getThemeStyleSheet();

		// Resolution needs the theme part with both major and minor collections. If any of them is
		// missing, the whole element fails with IllegalStateException, even when the reference
		// would use only one collection.
		if (styles == null ||
			styles.themeElements == null ||
            styles.themeElements.fontScheme == null ||
            styles.themeElements.fontScheme.majorFont == null ||
            styles.themeElements.fontScheme.minorFont == null)
		{
			throw new IllegalStateException("theme part not existed.");
		}

        DrawingMLCTFontScheme fontScheme = styles.themeElements.fontScheme;
		final DrawingMLCTFontCollection fontTheme
			= theme.isMajor() ? fontScheme.majorFont : fontScheme.minorFont;

		// resolving script font
		DrawingMLCTSupplementalFont scriptFont = null;
		// When a language is mapped to this attribute, it is reduced to a script tag and looked up
		// in the chosen collection; a hit overrides the latin, ea and cs entries below.
		if (font_lang != null)
		{
			final String lang = ST_Lang.getScriptTag(font_lang).toString();
			scriptFont = fontTheme.getFont(lang);
		}

		if (scriptFont != null)
		{
			font = scriptFont.typeface;
		}
		else if (attr.equals("val") && fontTheme.latin != null && fontTheme.latin.typeface != null)
		{
			font = fontTheme.latin.typeface;
			// An empty typeface counts as unresolved and is returned as null, so onStart leaves
			// the run's slot unset.
			if (font.length() == 0)
				font = null;
		}
		else if (attr.equals("eastAsia") && fontTheme.ea != null && fontTheme.ea.typeface != null)
		{
			font = fontTheme.ea.typeface;
			if (font.length() == 0)
				font = null;
		}
		else if (attr.equals("bidi") && fontTheme.cs != null && fontTheme.cs.typeface != null)
		{
			font = fontTheme.cs.typeface;
			if (font.length() == 0)
				font = null;
		}
		else
		{
			// Any other attribute name, or a missing latin, ea or cs entry, yields null.
			font = null;
		}

		return font;
	}

	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onStart(String ns, Attributes attrs)
    {
        RunFonts runFonts = new RunFonts();
        CharacterProperties prop = context.defaultProps;

        String ascii = null;
        String asciiTheme = null;
        String hAnsi = null;
        String hAnsiTheme = null;
        String eastAsia = null;
        String eastAsiaTheme = null;
        String cs = null;
        String cstheme = null;

		// Attributes are matched by local name only, so the namespace is ignored. Unknown names
		// are skipped, and a repeated name keeps its last value.
		int length = attrs.getLength();
		String localName, value;
		for(int i = 0; i < length; i++)
		{
		    localName = attrs.getLocalName(i);
		    value = attrs.getValue(i);
			if(localName.equals("hint"))
			{
			    ST_Hint hint = ST_Hint.parse(value);
			    runFonts.hint = hint.getStringValue();
			}
			else if(localName.equals("ascii"))
				ascii = value;
			else if(localName.equals("asciiTheme"))
			    asciiTheme = value;
			else if(localName.equals("hAnsi"))
				hAnsi = value;
			else if(localName.equals("hAnsiTheme"))
			    hAnsiTheme = value;
			else if(localName.equals("eastAsia"))
				eastAsia = value;
			else if(localName.equals("eastAsiaTheme"))
			    eastAsiaTheme = value;
			else if(localName.equals("cs"))
				cs = value;
			else if(localName.equals("cstheme"))
			    cstheme = value;
		}

		// Font Resolving
		if (ascii != null) {
			// Example: with ascii="Arial" and an asciiTheme also present, ascii becomes Arial and
			// the theme is never resolved. With only asciiTheme, the resolved typeface is used,
			// and a null result leaves ascii unset.
			runFonts.ascii = ascii;
		} else if(asciiTheme != null) {
			final String theme = resolveThemeFont(ST_Theme.parseTheme(asciiTheme));
			if (theme != null)
				runFonts.ascii = theme;
		}

		if (hAnsi != null) {
			runFonts.hAnsi = hAnsi;
		} else if(hAnsiTheme != null) {
			final String theme = resolveThemeFont(ST_Theme.parseTheme(hAnsiTheme));
			if (theme != null)
				runFonts.hAnsi = theme;
		}

		if (eastAsia != null) {
			// The eastAsia attribute fills the fareast slot, and cs (with its theme form cstheme)
			// fills complexScript.
			runFonts.fareast = eastAsia;
		} else if(eastAsiaTheme != null) {
			final String theme = resolveThemeFont(ST_Theme.parseTheme(eastAsiaTheme));
			if (theme != null)
				runFonts.fareast = theme;
		}

		if (cs != null) {
			runFonts.complexScript = cs;
		} else if(cstheme != null) {
			final String theme = resolveThemeFont(ST_Theme.parseTheme(cstheme));
			if (theme != null)
				runFonts.complexScript = theme;
		}

		// The run properties keep the pool id returned by addStyle, not the RunFonts object.
		prop.setFonts(model.addStyle(runFonts));

		//
		//	default props
		//
		if ("rPrDefault".equals(getGrandparentName(context.stateStack))) {
			// Under rPrDefault, the document-wide default fonts in ref slot 0 are updated as well;
			// RubyFieldEndHandler falls back to this slot when a run's font id has no RunFonts.
			com.tf.write.model.struct.RunFonts colorStyle = model.contentProperties.getRefSlot0();
			// Unlike the run record, a theme lookup that gives null is still assigned here and so
			// clears the earlier default. A slot with neither a name nor a theme keeps its old
			// value.
			if (runFonts.ascii == null) {
				if (asciiTheme != null)
					colorStyle.ascii = resolveThemeFont(ST_Theme.parseTheme(asciiTheme));
			} else
				colorStyle.ascii = runFonts.ascii;
			if (runFonts.fareast == null) {
				if (eastAsiaTheme != null)
					colorStyle.fareast = resolveThemeFont(ST_Theme.parseTheme(eastAsiaTheme));
			} else
				colorStyle.fareast = runFonts.fareast;
			if (runFonts.complexScript == null) {
				if (cstheme != null)
					colorStyle.complexScript = resolveThemeFont(ST_Theme.parseTheme(cstheme));
			} else
				colorStyle.complexScript = runFonts.complexScript;
			if (runFonts.hAnsi == null) {
				if (hAnsiTheme != null)
					colorStyle.hAnsi = resolveThemeFont(ST_Theme.parseTheme(hAnsiTheme));
			} else
				colorStyle.hAnsi = runFonts.hAnsi;
		}
    }
}
