package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.drawing.ColorMap;
import com.tf.drawing.ColorScheme;
import com.tf.drawing.ColorSchemeKey;
import com.tf.drawing.ExtraColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.EffectFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FontSlot;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.LineFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeAndMapping;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColorList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontScheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
@SuppressWarnings({"rawtypes", "unchecked"})
public class DrawingMLTheme implements ThemeAccess, Serializable, Cloneable {
	// Kept fixed so that serialized themes stay readable while the fields remain compatible.
	private static final long serialVersionUID = -4861388049328681879L;
	
	protected String name = null;

	// It contains format scheme and color scheme
	protected ThemeCore themeCore = null;

	// It may have more than one extra color scheme.
	protected List extraClrSchemeList = new ArrayList();
	// custom color list
	protected DrawingMLCTCustomColorList customColorList = null;

	// the default object styles (optional)
	protected DrawingMLCTObjectStyleDefaults objectStyleDefaults = null;
	
	/**
	 * constructor for DrawingMLTheme
	 */
	public DrawingMLTheme(DrawingMLCTOfficeStyleSheet styleSheet) {
		// A null style sheet leaves every field at its initial value, with themeCore null. copy()
		// relies on this to get an empty target without parsing anything.
		if (styleSheet != null) {
			DrawingMLThemeCore themeCore = new DrawingMLThemeCore();
			// When styleSheet is non-null, its themeElements must be non-null too.
			themeCore.applyColorScheme(styleSheet.themeElements.clrScheme);
			themeCore.setFmtScheme(styleSheet.themeElements.fmtScheme);
			themeCore.setFontScheme(styleSheet.themeElements.fontScheme);

			// Field initialisers have already run, so extraClrSchemeList is an empty list ready to
			// append to.
			readExtraColorSchemes(styleSheet.extraClrSchemeLst);

			this.themeCore = themeCore;

			customColorList = styleSheet.custClrLst;
			objectStyleDefaults = styleSheet.objectDefaults;
		}
	}
	
	/**
	 * read extra color schemes in <extraClrSchemeLst> element
	 */
	private void readExtraColorSchemes(DrawingMLCTColorSchemeList extraClrSchemeLst) {
		// Without the element, no extra schemes are added and the list stays empty.
		if (extraClrSchemeLst == null) {
			return;
		}

		Iterator it = extraClrSchemeLst.getExtraClrSchemesIterator();
		while (it.hasNext()) {
			// Every entry must be a DrawingMLCTColorSchemeAndMapping, or the cast throws
			// ClassCastException. Its clrScheme and all twelve of its colours must be non-null,
			// but clrMap may be absent.
			DrawingMLCTColorSchemeAndMapping cpm = (DrawingMLCTColorSchemeAndMapping) it.next();
			ColorScheme color_scheme = new ColorScheme();

			DrawingMLCTColorScheme colorScheme = cpm.clrScheme;
			
			color_scheme.setColor(ColorSchemeKey.dk1, DefaultThemeFactory.fromColorChoice(colorScheme.dk1.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.lt1, DefaultThemeFactory.fromColorChoice(colorScheme.lt1.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.dk2, DefaultThemeFactory.fromColorChoice(colorScheme.dk2.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.lt2, DefaultThemeFactory.fromColorChoice(colorScheme.lt2.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent1, DefaultThemeFactory.fromColorChoice(colorScheme.accent1.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent2, DefaultThemeFactory.fromColorChoice(colorScheme.accent2.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent3, DefaultThemeFactory.fromColorChoice(colorScheme.accent3.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent4, DefaultThemeFactory.fromColorChoice(colorScheme.accent4.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent5, DefaultThemeFactory.fromColorChoice(colorScheme.accent5.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.accent6, DefaultThemeFactory.fromColorChoice(colorScheme.accent6.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.hlink, DefaultThemeFactory.fromColorChoice(colorScheme.hlink.getColorChoice()).color);
			color_scheme.setColor(ColorSchemeKey.folHlink, DefaultThemeFactory.fromColorChoice(colorScheme.folHlink.getColorChoice()).color);

			DrawingMLCTColorMapping drawingML_cm = cpm.clrMap;
			ColorMap colorMap = null;
			// With no clrMap, the ExtraColorScheme is built with a null map rather than an empty
			// one.
			if (drawingML_cm != null) {
				colorMap = new ColorMap();
				// Each name is converted with ColorSchemeKey.fromName, so every mapping target
				// must be a name that fromName accepts.
				colorMap.putMapping(ColorSchemeKey.bg1, ColorSchemeKey.fromName(drawingML_cm.bg1));
				colorMap.putMapping(ColorSchemeKey.tx1, ColorSchemeKey.fromName(drawingML_cm.tx1));
				colorMap.putMapping(ColorSchemeKey.bg2, ColorSchemeKey.fromName(drawingML_cm.bg2));
				colorMap.putMapping(ColorSchemeKey.tx2, ColorSchemeKey.fromName(drawingML_cm.tx2));
				colorMap.putMapping(ColorSchemeKey.accent1, ColorSchemeKey.fromName(drawingML_cm.accent1));
				colorMap.putMapping(ColorSchemeKey.accent2, ColorSchemeKey.fromName(drawingML_cm.accent2));
				colorMap.putMapping(ColorSchemeKey.accent3, ColorSchemeKey.fromName(drawingML_cm.accent3));
				colorMap.putMapping(ColorSchemeKey.accent4, ColorSchemeKey.fromName(drawingML_cm.accent4));
				colorMap.putMapping(ColorSchemeKey.accent5, ColorSchemeKey.fromName(drawingML_cm.accent5));
				colorMap.putMapping(ColorSchemeKey.accent6, ColorSchemeKey.fromName(drawingML_cm.accent6));
				colorMap.putMapping(ColorSchemeKey.hlink, ColorSchemeKey.fromName(drawingML_cm.hlink));
				colorMap.putMapping(ColorSchemeKey.folHlink, ColorSchemeKey.fromName(drawingML_cm.folHlink));
			}

			ExtraColorScheme ecs = new ExtraColorScheme(color_scheme, colorMap);
			extraClrSchemeList.add(ecs);
		}
	}
	
	/**
	 * create a copy of this theme; the custom color list and object style defaults are shared
	 */
	private DrawingMLTheme copy() {
		DrawingMLTheme clonedObj = new DrawingMLTheme(null);
		
		if (themeCore != null) {
			// If this theme has no core, the copy has none either.
			clonedObj.themeCore = themeCore.copy();
		}
		// These are the same references, so changes made through either theme show up in both.
		clonedObj.customColorList = customColorList;
		clonedObj.objectStyleDefaults = objectStyleDefaults;

		Iterator it = extraClrSchemeList.iterator();
		while (it.hasNext()) {
			ExtraColorScheme ecs = (ExtraColorScheme) it.next();
			// The copy gets its own list holding copies of each entry. Adding or removing schemes
			// on one theme never affects the other. Entries must be ExtraColorScheme.
			clonedObj.extraClrSchemeList.add(ecs.copy());
		}

		clonedObj.name = this.name;
		return clonedObj;
	}
	
	/**
	 * return the name of this theme
	 * @return
	 */
	@Override
	public final String getName() {
		return name;
	}

	/**
	 * set the name of the theme
	 * @param name
	 */
	@Override
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * return a ColorScheme 
	 * @return
	 */
	@Override
	public final ColorScheme getColorScheme() {
		// This and the other delegating methods need themeCore to be non-null. That only holds for
		// a theme built from a non-null style sheet, or a copy of one.
		return themeCore.getColorScheme();
	}

	/**
	 * set a ColorScheme
	 */
	@Override
	public final void setColorScheme(ColorScheme colorScheme) {
		themeCore.setColorScheme(colorScheme);
	}

	/**
	 * set a list of extra color scheme list
	 */
	public final void setExtraClrSchemeList(List extraClrSchemeList) {
		// The list is stored as given, not copied. It must be non-null and hold only
		// ExtraColorScheme entries for copy() to work.
		this.extraClrSchemeList = extraClrSchemeList;
	}

	/**
	 * return CTFontScheme
	 * @return
	 */
	@Override
	public final DrawingMLCTFontScheme getFontScheme() {
		return themeCore.getFontScheme();
	}

	/**
	 * return the specified BlipFormatContext by the kind
	 * @param kind
	 * @see BlipFormatContext
	 * @return the specified BlipFormatContext by the kind
	 */
	@Override
	public final BlipFormatContext getBlipFormat(int kind) {
		return themeCore.getBlipFormat(kind);
	}

	/**
	 * return the specified FillFormatContext by the kind
	 * @param kind
	 * @see FillFormatContext
	 * @return the specified FillFormatContext by the kind
	 */
	@Override
	public final FillFormatContext getFillFormat(int kind) {
		return themeCore.getFillFormat(kind);
	}

	/**
	 * return the specified LineFormatContext by the kind
	 * @param kind
	 * @see LineFormatContext
	 * @return the specified LineFormatContext by the kind
	 */
	@Override
	public final LineFormatContext getLineFormat(int kind) {
		return themeCore.getLineFormat(kind);
	}

	/**
	 * return the specified EffectFormatContext by the kind
	 * @param kind
	 * @see EffectFormatContext
	 * @return the specified EffectFormatContext by the kind
	 */
	@Override
	public final EffectFormatContext getEffectFormat(int kind) {
		return themeCore.getEffectFormat(kind);
	}

	/**
	 * return the specified FillFormatContext style by the kind.
	 * @param kind
	 * @see FillFormatContext
	 * @return the specified FillFormatContext style by the kind
	 */
	@Override
	public final FillFormatContext getFillStyle(int kind) {
		return themeCore.getFillStyle(kind);
	}

	/**
	 * return the specified BlipFormatContext style by the kind.
	 * @param kind
	 * @see BlipFormatContext
	 * @return the specified BlipFormatContext style by the kind
	 */
	@Override
	public final BlipFormatContext getBlipStyle(int kind) {
		return themeCore.getBlipStyle(kind);
	}

	/**
	 * set the style indexes in the theme core.
	 * @param baseIndex
	 * @param styleIndex
	 */
	@Override
	public final void setStyle(int baseIndex, int styleIndex) {
		themeCore.setStyle(baseIndex, styleIndex);
	}

	/**
	 * return the font name for the specified FontSlot and language
	 * @param slot
	 * @param language
	 * @return font name
	 */	
	@Override
	public final String resolveString(FontSlot slot, String language) {
		return themeCore.resolveString(slot, language);
	}

	/**
	 * return the font name for the specified FontSlot and language, with a default value
	 * @param slot
	 * @param language
	 * @param deflt
	 * @return font name
	 */	
	@Override
	public final String resolveStringWithDefault(FontSlot slot, String language, String deflt) {
		return themeCore.resolveStringWithDefault(slot, language, deflt);
	}

	/**
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() {
		// The result is always a plain DrawingMLTheme built by copy(), not by super.clone(), so
		// subclass fields are not carried over.
		return copy();
	}

	@Override
	public final ThemeCore copyCore() {
		return themeCore.copy();
	}
}
