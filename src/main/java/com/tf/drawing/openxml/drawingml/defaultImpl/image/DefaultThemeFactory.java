/*
 * Resolves a DrawingML color choice into a PictureColorContext and builds hard-coded default theme
 * parts: a font collection and a style matrix of fill, background, line and effect styles.
 * fromColorChoice picks a base color from the concrete type of the choice's value. It then passes
 * each attached color transform, in iteration order, to applyColorTransform, which maps the
 * transform's element name to a ColorOperations operation. The style-matrix builders create the
 * same kinds of transform objects through small helpers, so the values they store are the ones
 * applyColorTransform later reads back. The only shared state is a lazily built font collection
 * used by getTypeface; every other method builds fresh objects on each call.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.image;

import com.tf.common.awt.ColorModelUtil;
import com.tf.drawing.MSOColor;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.ColorConverter;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLMSOColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtil;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.PictureColorUtils;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBackgroundFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBevel;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCamera;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleItem;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTEffectStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFontCollection;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStopList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHslColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLightRig;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLineStyleList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSchemeColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTShape3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSphereCoords;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTStyleMatrix;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSupplementalFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSystemColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextFont;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGEffectProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineDashProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGLineFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTHexBinary3;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTLineWidth;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import java.awt.Color;
import java.util.Iterator;

/**
 * Builds default theme parts (fonts, style matrix) from the OpenXML model classes
 * and resolves DrawingML color choices.
 */
public final class DefaultThemeFactory {
	
	/**
	 * Cache for getTypeface. It stays null until the first call there, then holds the collection
	 * from createDefaultFontCollection for the life of the class. Reassigning it changes what
	 * every later getTypeface call reads.
	 */
	static DrawingMLCTFontCollection fontCollection = null;

    /**
     * Convenience overload that resolves scheme color keys with a new ColorSchemeKeyLookup on
     * every call; use the two-argument form to supply another resolver.
     */
    public static PictureColorContext fromColorChoice(DrawingMLEGColorChoice choice) {
		return fromColorChoice(choice, new ColorSchemeKeyLookup());
	}
	    
	/**
	 * Only the first matching branch runs. A value of any other type yields a context that holds
	 * just what its constructor set. A null choice, or a null getVal in the branch taken, throws
	 * NullPointerException. In every branch the base color is set before the transforms, so the
	 * transforms stack on top of it in list order.
	 */
	public static PictureColorContext fromColorChoice(DrawingMLEGColorChoice choice, ColorSchemeResolver keyLookup) {
		PictureColorContext context = new PictureColorContext();
		
		if ( choice.getValue() instanceof DrawingMLCTSRgbColor ) {
			DrawingMLCTSRgbColor val = (DrawingMLCTSRgbColor)choice.getValue();
			// The hex value is read as an int, and the swap below turns it around; for example,
			// 0x123456 becomes 0x563412. That puts red in the low byte, which is the layout handed
			// to the MSOColor int constructor here.
			int colorVal = val.getVal().getBinary().toInt();
			// swap red and blue bytes
			colorVal = ((colorVal & 0xFF) << 16) | ((colorVal & 0xFF0000) >> 16) | (colorVal & 0xFF00);
			context.color = new MSOColor(colorVal);
			// Transform lists are optional, and the null check skips the loop. Each step reassigns
			// context to what applyColorTransform returns, which is the same object with one more
			// operation recorded.
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
						
		}
		else if ( choice.getValue() instanceof DrawingMLCTSchemeColor ) {
			DrawingMLCTSchemeColor val = (DrawingMLCTSchemeColor)choice.getValue();
			// The placeholder key phClr gets no base color here: only its transforms are recorded,
			// so the context's color stays as constructed. Any other key becomes a
			// DrawingMLMSOColor of type 8 whose value is the resolver's index for that key name.
			if (!val.getVal().equals("phClr")) {
				DrawingMLMSOColor msoColor = new DrawingMLMSOColor(0);
				msoColor.type = 8;
				msoColor.value = keyLookup.lookupIndex( val.getVal() );
				context.color = msoColor;
			}
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
		}
		else if ( choice.getValue() instanceof DrawingMLCTScRgbColor ) {
			// The scRGB r, g and b fractions go into channels A, B and C in that order. They pass
			// through ColorConverter.convert before becoming a Color.
			DrawingMLCTScRgbColor val = (DrawingMLCTScRgbColor)choice.getValue();
			ColorComponents srcColor = new ColorComponents();
			srcColor.channelA = val.r.getFraction();
			srcColor.channelB = val.g.getFraction();
			srcColor.channelC = val.b.getFraction();
			ColorComponents convert = ColorConverter.convert(srcColor);
			context.color = new MSOColor(convert.toColor() );
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
		}
		else if ( choice.getValue() instanceof DrawingMLCTHslColor ) {
			DrawingMLCTHslColor val = (DrawingMLCTHslColor)choice.getValue();
			// Hue arrives in degrees, and saturation and luminance arrive as fractions. The three
			// floats returned go straight into the float Color constructor, which throws
			// IllegalArgumentException if any lies outside 0 to 1.
			float[] hsl = ColorModelUtil.hslToRgb(val.hue.getAngle().getDegrees(), val.sat.getFraction(), val.lum.getFraction());
			context.color = new MSOColor( new Color( hsl[0], hsl[1], hsl[2] ) );
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
		}
		else if ( choice.getValue() instanceof DrawingMLCTSystemColor ) {
			DrawingMLCTSystemColor val = (DrawingMLCTSystemColor)choice.getValue();
			// Unlike the sRGB branch, no byte swap is done, because the int Color constructor
			// reads red from bits 16 to 23 and ignores the top byte, giving an opaque color.
			context.color = new MSOColor( new Color( PictureColorUtil.resolveSystem(val.val) ));
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
		}
		else if ( choice.getValue() instanceof DrawingMLCTPresetColor ) {
			DrawingMLCTPresetColor val = (DrawingMLCTPresetColor)choice.getValue();
			// Preset names are resolved the same way, through PictureColorUtils.resolvePreset and
			// the opaque int Color constructor.
			context.color = new MSOColor( new Color( PictureColorUtils.resolvePreset(val.val) ));
			if (val.getColorTransforms() != null) {
				for (Iterator iter = val.getColorTransforms(); iter.hasNext();) {
					context = applyColorTransform((DrawingMLEGColorTransform)iter.next(), context);
				}
			}
		}
		
		// On the phClr path with no transforms, this is the freshly constructed context,
		// untouched.
		return context;
	}

	/**
	 * Adds the color operation described by the given transform to the context.
	 */
	private static PictureColorContext applyColorTransform(DrawingMLEGColorTransform st, PictureColorContext context) {
		// The transform's element name selects the operation; names not listed fall through and
		// leave the context unchanged. Each branch casts the value to the model type that name
		// carries, so a value of another type throws ClassCastException. Percentages in these
		// model types are OOXML thousandths of a percent, so a stored 50000 means 50 percent.
		if (st.getChoice().getName().compareTo("tint") == 0) {
			// tint, shade and alpha carry a positive fixed percentage. Its percentage sits one
			// level deeper (getVal().value) than in the plain percentage types used further down.
			context.addTransform( ColorOperations.createTint(((DrawingMLCTPositiveFixedPercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("shade") == 0) {
			context.addTransform( ColorOperations.createShade(((DrawingMLCTPositiveFixedPercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("alpha") == 0) {
			// Alpha operations are registered through addAlphaTransform rather than addTransform,
			// which keeps them apart from the color operations.
			context.addAlphaTransform( ColorOperations.createAlphaSet(((DrawingMLCTPositiveFixedPercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("comp") == 0) {
			// comp, inv and gray take no parameter.
			context.addTransform( ColorOperations.createComplement() );
		}
		else if (st.getChoice().getName().compareTo("inv") == 0) {
			context.addTransform( ColorOperations.createInverse() );
		}
		else if (st.getChoice().getName().compareTo("gray") == 0) {
			context.addTransform( ColorOperations.createGrayScale() );
		}
		else if (st.getChoice().getName().compareTo("alphaOff") == 0) {
			// alphaOff and alphaMod read a signed fixed percentage instead of the positive type
			// used by alpha.
			context.addAlphaTransform( ColorOperations.createAlphaOff( ((DrawingMLCTFixedPercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("alphaMod") == 0) {
			context.addAlphaTransform( ColorOperations.createAlphaMod( ((DrawingMLCTFixedPercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("hue") == 0) {
			// hue reads a positive fixed angle and hueOff a signed angle; both are passed on
			// through toFloat.
			context.addTransform( ColorOperations.createHueSet( ((DrawingMLCTPositiveFixedAngle)st.getChoice().getValue()).getVal().getAngle().toFloat()) );
		}
		else if (st.getChoice().getName().compareTo("hueOff") == 0) {
			context.addTransform( ColorOperations.createHueOff( ((DrawingMLCTAngle)st.getChoice().getValue()).getVal().toFloat()) );
		}
		else if (st.getChoice().getName().compareTo("hueMod") == 0) {
			// hueMod reads a positive percentage, which is unwrapped through getVal().value like
			// the fixed types.
			context.addTransform( ColorOperations.createHueMod( ((DrawingMLCTPositivePercentage)st.getChoice().getValue()).getVal().value.getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("sat") == 0) {
			// sat, lum and the red, green and blue groups set, offset or modulate through
			// DrawingMLCTPercentage, whose getVal returns the percentage directly.
			// createOffsetTransform stores its satMod values in exactly this shape; for example,
			// 300000 stands for 300 percent.
			context.addTransform( ColorOperations.createSatSet( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("satOff") == 0) {
			context.addTransform( ColorOperations.createSatOff( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("satMod") == 0) {
			context.addTransform( ColorOperations.createSatMod( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("lum") == 0) {
			context.addTransform( ColorOperations.createLumSet( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("lumOff") == 0) {
			context.addTransform( ColorOperations.createLumOff( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("lumMod") == 0) {
			context.addTransform( ColorOperations.createLumMod( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("red") == 0) {
			context.addTransform( ColorOperations.createRedSet( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("redOff") == 0) {
			context.addTransform( ColorOperations.createRedOff( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("redMod") == 0) {
			context.addTransform( ColorOperations.createRedMod( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("green") == 0) {
			context.addTransform( ColorOperations.createGreenSet( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("greenOff") == 0) {
			context.addTransform( ColorOperations.createGreenOff( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("greenMod") == 0) {
			context.addTransform( ColorOperations.createGreenMod( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("blue") == 0) {
			context.addTransform( ColorOperations.createBlueSet( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("blueOff") == 0) {
			context.addTransform( ColorOperations.createBlueOff( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("blueMod") == 0) {
			context.addTransform( ColorOperations.createBlueMod( ((DrawingMLCTPercentage)st.getChoice().getValue()).getVal().getFraction()) );
		}
		else if (st.getChoice().getName().compareTo("gamma") == 0) {
			// gamma and invGamma carry no parameter.
			context.addTransform( ColorOperations.createGamma() );
		}
		else if (st.getChoice().getName().compareTo("invGamma") == 0) {
			context.addTransform( ColorOperations.createInvGamma() );
		}
		// Returning the same context lets callers reassign it inside their loops.
		return context;
	}
	
	/**
	 * Each call builds a new collection. The Latin slot gets a fixed typeface, and the East Asian
	 * and complex-script slots get empty typefaces. Each supplemental entry maps a four-letter
	 * script tag to a typeface. getTypeface caches one instance of this result.
	 */
	static public DrawingMLCTFontCollection createDefaultFontCollection() {
		DrawingMLCTFontCollection collection = new DrawingMLCTFontCollection();
		DrawingMLCTTextFont font = new DrawingMLCTTextFont();
		font.typeface = "Arial";
		collection.latin = font;
		font = new DrawingMLCTTextFont();
		font.typeface = "";
		collection.ea = font;
		font = new DrawingMLCTTextFont();
		font.typeface = "";
		collection.cs = font;
		
		// Tags added here are what getFont matches in getTypeface. A change reaches getTypeface
		// only when the cached field is built, or rebuilt, after it.
		collection.addFont(createSupplementalFont("Jpan", "ＭＳ Ｐゴシック"));
		collection.addFont(createSupplementalFont("Hang", "굴림"));
		collection.addFont(createSupplementalFont("Hans", "宋体"));
		collection.addFont(createSupplementalFont("Hant", "新細明體"));
		
		collection.addFont(createSupplementalFont("Arab", "Times New Roman"));
		collection.addFont(createSupplementalFont("Hebr", "Times New Roman"));
		collection.addFont(createSupplementalFont("Thai", "Angsana New"));
		collection.addFont(createSupplementalFont("Ethi", "Nyala"));
		collection.addFont(createSupplementalFont("Beng", "Vrinda"));
		collection.addFont(createSupplementalFont("Gujr", "Shruti"));
		collection.addFont(createSupplementalFont("Khmr", "MoolBoran"));
		collection.addFont(createSupplementalFont("Knda", "Tunga"));
		collection.addFont(createSupplementalFont("Guru", "Raavi"));
		collection.addFont(createSupplementalFont("Cans", "Euphemia"));
		collection.addFont(createSupplementalFont("Cher", "Plantagenet Cherokee"));
		
		collection.addFont(createSupplementalFont("Yiii", "Microsoft Yi Baiti"));
		collection.addFont(createSupplementalFont("Tibt", "Microsoft Himalaya"));
		collection.addFont(createSupplementalFont("Thaa", "MV Boli"));
		collection.addFont(createSupplementalFont("Deva", "Mangal"));
		collection.addFont(createSupplementalFont("Telu", "Gautami"));
		collection.addFont(createSupplementalFont("Taml", "Latha"));
		collection.addFont(createSupplementalFont("Syrc", "Estrangelo Edessa"));
		collection.addFont(createSupplementalFont("Orya", "Kalinga"));
		collection.addFont(createSupplementalFont("Mlym", "Kartika"));
		collection.addFont(createSupplementalFont("Laoo", "DokChampa"));
		collection.addFont(createSupplementalFont("Sinh", "Iskoola Pota"));
		collection.addFont(createSupplementalFont("Mong", "Mongolian Baiti"));
		collection.addFont(createSupplementalFont("Viet", "Times New Roman"));
		collection.addFont(createSupplementalFont("Uigh", "Microsoft Uighur"));
		
		
		return collection;
	}
	
	/**
	 * width is in EMUs, at 12700 per point; for example, 9525 gives a 0.75 point line. The line
	 * gets flat caps, single compound, centered alignment, a solid phClr fill and the solid preset
	 * dash. Every call creates new objects, which lets createDefaultStyleMatrix append transforms
	 * to one line's color without touching the others.
	 */
	private static DrawingMLCTLineProperties createDefaultLineProperties(int width) {
		DrawingMLCTLineProperties lineProperties = new DrawingMLCTLineProperties();
		lineProperties.setCap("flat");
		lineProperties.setCmpd("sng");
		lineProperties.setAlgn("ctr");
		DrawingMLSTLineWidth lineWidth = new DrawingMLSTLineWidth();
		DrawingMLSTCoordinate32 value = new DrawingMLSTCoordinate32();
		value.value = width;
		lineWidth.value = value;
		lineProperties.setW(lineWidth);
		
		
		// The fill is always a solid fill holding a scheme color, and createDefaultStyleMatrix
		// relies on this when it casts the fill and color choice back.
		DrawingMLEGLineFillProperties fillProperties = new DrawingMLEGLineFillProperties();
		DrawingMLCTSolidColorFillProperties solidFill = new DrawingMLCTSolidColorFillProperties();
		DrawingMLEGColorChoice colorChoice = new DrawingMLEGColorChoice();
		DrawingMLCTSchemeColor colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorChoice.setValue(colorPh);
		solidFill.setColorChoice(colorChoice);
		fillProperties.setFill(solidFill);
		
		lineProperties.setLineFillProperties(fillProperties);
		
		DrawingMLEGLineDashProperties dashProperties = new DrawingMLEGLineDashProperties();
		DrawingMLCTPresetLineDashProperties presetDash = new DrawingMLCTPresetLineDashProperties();
		presetDash.setVal("solid");
		dashProperties.setPresetDash(presetDash);
		lineProperties.setLineDashProperties(dashProperties);

		return lineProperties;
	}

	/**
	 * Holder for one script-to-typeface pair, used by createDefaultFontCollection.
	 */
	private static DrawingMLCTSupplementalFont createSupplementalFont(String script, String typeface) {
		DrawingMLCTSupplementalFont font = new DrawingMLCTSupplementalFont();
		font.script = script;
		font.typeface = typeface;
		return font;
	}

	/**
	 * Builds a path-gradient shade whose fill-to rectangle takes top and bottom from the arguments
	 * and fixes left and right at 50000, that is 50 percent. For example, top -80000 and bottom
	 * 180000 give t at -80 percent and b at 180 percent.
	 */
	private static DrawingMLEGShadeProperties createPathShadeProperties(int shape, int fillToRect, int top, int left, int bottom) {
		DrawingMLEGShadeProperties shadeProperties = new DrawingMLEGShadeProperties();
		DrawingMLCTPathShadeProperties pathShade = new DrawingMLCTPathShadeProperties();
		pathShade.setPath(1);
		DrawingMLCTRelativeRect fillRect = new DrawingMLCTRelativeRect();
		DrawingMLSTPercentage rect = new DrawingMLSTPercentage();
		rect.value = bottom;
		fillRect.setB(rect);
		rect = new DrawingMLSTPercentage();
		rect.value = 50000;
		fillRect.setL(rect);
		rect = new DrawingMLSTPercentage();
		rect.value = 50000;
		fillRect.setR(rect);
		rect = new DrawingMLSTPercentage();
		rect.value = top;
		fillRect.setT(rect);
		
		pathShade.setFillToRect(fillRect);
		shadeProperties.setPathShadeProperties(pathShade);
		return shadeProperties;
	}
    
	/**
	 * Builds a linear shade and passes scaled through to the model.
	 */
	private static DrawingMLEGShadeProperties createLinearShadeProperties(int angle, boolean scaled) {
		DrawingMLEGShadeProperties shadeProperties = new DrawingMLEGShadeProperties();
		DrawingMLCTLinearShadeProperties linearProperties = new DrawingMLCTLinearShadeProperties();
		
		DrawingMLSTPositiveFixedAngle ang = new DrawingMLSTPositiveFixedAngle();
		// Angles are in 60000ths of a degree, so 16200000 is 270 degrees.
		ang.setValue(16200000);
		linearProperties.setAng(ang);
		linearProperties.setScaled(scaled);
		
		shadeProperties.setLinearShadeProperties(linearProperties);
		return shadeProperties;
	}

	/**
	 * Builds the default collection lazily on the first call and reuses it afterwards. It returns
	 * the typeface of the supplemental font getFont finds for the tag, or an empty string if
	 * getFont returns null.
	 */
	static public String getTypeface(String script) {
		if ( fontCollection == null ) {
			fontCollection = createDefaultFontCollection();
		}
		
		DrawingMLCTSupplementalFont font = fontCollection.getFont(script) ;
		return (font != null? font.typeface : "");
	}
	
	/**
	 * Builds the default "Office" style matrix.
	 * @return DrawingMLCTStyleMatrix.
	 */
	public static DrawingMLCTStyleMatrix createDefaultFormatScheme() {
		// Delegates unchanged, so both names return a fresh matrix.
		return createDefaultStyleMatrix();
	}

	/**
	 * Builds three fill styles, three background fill styles, three line styles and three effect
	 * styles, each list in a fixed order. Every fill and line color is the phClr placeholder;
	 * gradient stops and the first line add a tint or shade followed by satMod. The shadow color
	 * is the one exception. Nothing is shared between calls or between list entries, so callers
	 * may mutate the result.
	 */
	public static DrawingMLCTStyleMatrix createDefaultStyleMatrix() {
		DrawingMLCTStyleMatrix matrix = new DrawingMLCTStyleMatrix();
		
		DrawingMLCTFillStyleList fillStyleList = new DrawingMLCTFillStyleList();
		DrawingMLEGFillProperties egFillProperties = new DrawingMLEGFillProperties();
		DrawingMLCTSolidColorFillProperties solidFill = new DrawingMLCTSolidColorFillProperties();
		DrawingMLEGColorChoice colorChoice = new DrawingMLEGColorChoice();
		DrawingMLCTSchemeColor colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorChoice.setValue(colorPh);
		solidFill.setColorChoice(colorChoice);
		egFillProperties.setFill(solidFill);
		// First fill style: a plain solid phClr fill with no transforms.
		fillStyleList.addFillProperties(egFillProperties);

		
		// Second fill style: a three-stop linear gradient whose stops lighten phClr with tint and
		// raise saturation with satMod.
		egFillProperties = new DrawingMLEGFillProperties();
		DrawingMLCTGradientFillProperties gradFill = new DrawingMLCTGradientFillProperties();
		DrawingMLCTGradientStopList gsLst = new DrawingMLCTGradientStopList();
		
		DrawingMLCTGradientStop gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		// Transforms are added in this order and resolved in the same order by fromColorChoice.
		// tint 50000 is 50 percent and satMod 300000 is 300 percent.
		colorPh.addColorTransform( createTintTransform(50000) );
		colorPh.addColorTransform( createOffsetTransform(300000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		// Stop positions are also thousandths of a percent: 0, 35000 and 100000 place the stops at
		// 0, 35 and 100 percent.
		gs.setPos(createFixedPercentage(0));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createTintTransform(37000) );
		colorPh.addColorTransform( createOffsetTransform(300000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(35000));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		// The last stop lightens least (tint 15000) and pushes saturation furthest (satMod
		// 350000).
		colorPh.addColorTransform( createTintTransform(15000) );
		colorPh.addColorTransform( createOffsetTransform(350000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(100000));
		gsLst.addStop(gs);
		
		gradFill.setGsLst(gsLst);
		
		// <a:lin ang="16200000" scaled="1"/>
		gradFill.setShadeProperties( createLinearShadeProperties(16200000, true) );

		gradFill.setRotWithShape(true);
		egFillProperties.setFill(gradFill);
		fillStyleList.addFillProperties(egFillProperties);
		
		// Third fill style: the same layout, but darkened with shade 51000, 93000 and 94000 at 0,
		// 80 and 100 percent.
		egFillProperties = new DrawingMLEGFillProperties();
		gradFill = new DrawingMLCTGradientFillProperties();
		gsLst = new DrawingMLCTGradientStopList();
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createShadeTransform(51000) );
		colorPh.addColorTransform( createOffsetTransform(130000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(0));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createShadeTransform(93000) );
		colorPh.addColorTransform( createOffsetTransform(130000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(80000));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createShadeTransform(94000) );
		colorPh.addColorTransform( createOffsetTransform(135000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(100000));
		gsLst.addStop(gs);
		
		gradFill.setGsLst(gsLst);
		
		// <a:lin ang="16200000" scaled="0"/>
		gradFill.setShadeProperties( createLinearShadeProperties(16200000, false) );

		gradFill.setRotWithShape(true);
		egFillProperties.setFill(gradFill);
		fillStyleList.addFillProperties(egFillProperties);

		matrix.fillStyleLst = fillStyleList;
		
		
		// The background list also starts with a solid phClr fill without transforms.
		DrawingMLCTBackgroundFillStyleList bgFillStyleList = new DrawingMLCTBackgroundFillStyleList();
		egFillProperties = new DrawingMLEGFillProperties();
		solidFill = new DrawingMLCTSolidColorFillProperties();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorChoice.setValue(colorPh);
		solidFill.setColorChoice(colorChoice);
		egFillProperties.setFill(solidFill);
		bgFillStyleList.addFillProperties(egFillProperties);
		
		// Second background style: a three-stop path gradient. Its middle stop combines tint 45000
		// and shade 99000 before satMod, and they are recorded in that order.
		egFillProperties = new DrawingMLEGFillProperties();
		gradFill = new DrawingMLCTGradientFillProperties();
		gsLst = new DrawingMLCTGradientStopList();
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createTintTransform(40000) );
		colorPh.addColorTransform( createOffsetTransform(350000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(0));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createTintTransform(45000) );
		colorPh.addColorTransform( createShadeTransform(99000));
		colorPh.addColorTransform( createOffsetTransform(350000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(40000));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createShadeTransform(20000) );
		colorPh.addColorTransform( createOffsetTransform(255000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(100000));
		gsLst.addStop(gs);
		
		gradFill.setGsLst(gsLst);
		
		// Top -80000 and bottom 180000 give a fill-to rectangle that runs vertically from -80 to
		// 180 percent and sits at 50 percent horizontally.
		gradFill.setShadeProperties( createPathShadeProperties(1, 50000, -80000, 50000, 180000) );

		gradFill.setRotWithShape(true);
		egFillProperties.setFill(gradFill);
		bgFillStyleList.addFillProperties(egFillProperties);

		// Third background style: two stops, tint 80000 at 0 percent and shade 30000 at 100
		// percent.
		egFillProperties = new DrawingMLEGFillProperties();
		gradFill = new DrawingMLCTGradientFillProperties();
		gsLst = new DrawingMLCTGradientStopList();
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createTintTransform(80000) );
		colorPh.addColorTransform( createOffsetTransform(300000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(0));
		gsLst.addStop(gs);
		
		gs = new DrawingMLCTGradientStop();
		colorChoice = new DrawingMLEGColorChoice();
		colorPh = new DrawingMLCTSchemeColor();
		colorPh.setVal("phClr");
		colorPh.addColorTransform( createShadeTransform(30000) );
		colorPh.addColorTransform( createOffsetTransform(200000));
		colorChoice.setValue(colorPh);
		gs.setEGColorChoice(colorChoice);
		gs.setPos(createFixedPercentage(100000));
		gsLst.addStop(gs);
		
		gradFill.setGsLst(gsLst);
		
		// All four edges at 50 percent collapse the fill-to rectangle to the center point.
		gradFill.setShadeProperties( createPathShadeProperties(1, 50000, 50000, 50000, 50000) );

		gradFill.setRotWithShape(true);
		egFillProperties.setFill(gradFill);
		bgFillStyleList.addFillProperties(egFillProperties);
		
		matrix.bgFillStyleLst = bgFillStyleList;
		
		
		// The line styles are 9525, 25400 and 38100 EMUs, that is 0.75, 2 and 3 points.
		DrawingMLCTLineStyleList styleList = new DrawingMLCTLineStyleList();
		DrawingMLCTLineProperties lineProperties = createDefaultLineProperties(9525);
		// These casts hold because createDefaultLineProperties always installs a solid fill with a
		// scheme color. Only this first line gets shade 95000 and satMod 105000; the other two
		// keep a bare phClr.
		DrawingMLCTSolidColorFillProperties scFill = (DrawingMLCTSolidColorFillProperties)lineProperties.getLineFillProperties().getFill();
		DrawingMLEGColorChoice choice = scFill.getColorChoice();
		DrawingMLCTSchemeColor sc = (DrawingMLCTSchemeColor)choice.getValue();
		sc.addColorTransform(createShadeTransform(95000));
		sc.addColorTransform(createOffsetTransform(105000));
		styleList.addLine(lineProperties);
		
		lineProperties = createDefaultLineProperties(25400);
		styleList.addLine(lineProperties);

		lineProperties = createDefaultLineProperties(38100);
		styleList.addLine(lineProperties);
		
		matrix.lnStyleLst = styleList;

		
		// The first two effect styles are identical shadows. Each call creates separate objects,
		// so the 3D settings added to the third item stay off the first two.
		DrawingMLCTEffectStyleList effectStyleList = new DrawingMLCTEffectStyleList();
		effectStyleList.addEffectStyle(createDefaultEffectStyle());
		effectStyleList.addEffectStyle(createDefaultEffectStyle());
		
		DrawingMLCTEffectStyleItem effectStyleItem = createDefaultEffectStyle();
		DrawingMLCTScene3D scene3d = new DrawingMLCTScene3D();
		DrawingMLCTCamera camera = new DrawingMLCTCamera();
		// Camera and light-rig rotations use 60000ths of a degree. The camera stays at 0, 0, 0,
		// while the light rig revolves 1200000, that is 20 degrees.
		camera.prst = "orthographicFront";
		DrawingMLCTSphereCoords sph = new DrawingMLCTSphereCoords();
		DrawingMLSTPositiveFixedAngle value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(0);
		sph.lat = value;
		value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(0);
		sph.lon = value;
		value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(0);
		sph.rev = value;
		camera.rot = sph;
		scene3d.setCamera(camera);
		DrawingMLCTLightRig lightRig = new DrawingMLCTLightRig();
		lightRig.rig = "threePt";
		lightRig.dir = "t";
		sph = new DrawingMLCTSphereCoords();
		value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(0);
		sph.lat = value;
		value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(0);
		sph.lon = value;
		value = new DrawingMLSTPositiveFixedAngle();
		value.setValue(1200000);
		sph.rev = value;
		lightRig.rot = sph;
		scene3d.setLightRig(lightRig);
		effectStyleItem.scene3d = scene3d;
		
		// Top bevel of width 63500 and height 25400 EMUs, that is 5 by 2 points.
		DrawingMLCTShape3D shape3D = new DrawingMLCTShape3D();
		DrawingMLCTBevel bevT = new DrawingMLCTBevel();
		DrawingMLSTPositiveCoordinate coo = new DrawingMLSTPositiveCoordinate();
		coo.value = 63500L;
		bevT.w = coo;
		coo = new DrawingMLSTPositiveCoordinate();
		coo.value = 25400L;
		bevT.h = coo;
		shape3D.setBevelT(bevT);
		// scene3d and sp3d are set only on this third effect item.
		effectStyleItem.sp3d = shape3D;
		
		effectStyleList.addEffectStyle(effectStyleItem);
		
		matrix.effectStyleLst = effectStyleList;
		
		matrix.name = "Office";
		
		return matrix;
	}
	
	/**
	 * Wraps val, in thousandths of a percent, as the positive fixed percentage that
	 * applyColorTransform unwraps through getVal().value for the tint name.
	 */
	private static DrawingMLEGColorTransform createTintTransform(int val) {
		DrawingMLEGColorTransform tint = new DrawingMLEGColorTransform();
		DrawingMLCTPositiveFixedPercentage posPer = new DrawingMLCTPositiveFixedPercentage();
		posPer.setVal( createFixedPercentage(val) );
		tint.setTint(posPer);
		
		return tint;
	}
	
	/**
	 * Creates the default effect style item: an outer shadow in black with 35% alpha.
	 */
	private static DrawingMLCTEffectStyleItem createDefaultEffectStyle() {
		// Shadow geometry: blur radius 40000 and distance 23000 EMUs, direction 5400000, that is
		// 90 degrees.
		DrawingMLCTEffectStyleItem effectStyleItem = new DrawingMLCTEffectStyleItem();
		
		DrawingMLEGEffectProperties _EG_EffectProperties = new DrawingMLEGEffectProperties();
		DrawingMLCTEffectList effectList = new DrawingMLCTEffectList();
		
		DrawingMLCTOuterShadowEffect outerShdw = new DrawingMLCTOuterShadowEffect();
		DrawingMLSTPositiveCoordinate value = new DrawingMLSTPositiveCoordinate();
		value.value = 40000L;
		outerShdw.setBlurRad(value);
		value = new DrawingMLSTPositiveCoordinate();
		value.value = 23000L;
		outerShdw.setDist(value);
		DrawingMLSTPositiveFixedAngle dir = new DrawingMLSTPositiveFixedAngle();
		dir.setValue(5400000);
		outerShdw.setDir(dir);
		outerShdw.setRotWithShape(false);
		
		DrawingMLEGColorChoice choice = new DrawingMLEGColorChoice();
		DrawingMLCTSRgbColor sRGB = new DrawingMLCTSRgbColor();
		DrawingMLSTHexBinary3 val = new DrawingMLSTHexBinary3();
		// The color value is reset to 0 and a 35000 alpha transform (35 percent) is attached. When
		// fromColorChoice resolves it, that transform goes through addAlphaTransform.
		val.reset(0);
		sRGB.setVal(val);
		DrawingMLEGColorTransform alpha = new DrawingMLEGColorTransform();
		DrawingMLCTPositiveFixedPercentage posPerce = new DrawingMLCTPositiveFixedPercentage();
		posPerce.setVal( createFixedPercentage(35000) );
		alpha.setAlpha(posPerce);
		sRGB.addColorTransform(alpha);
		choice.setValue(sRGB);
		outerShdw.setColorChoice(choice);
		
		effectList.setOuterShdw(outerShdw);
		_EG_EffectProperties.setEffectList(effectList);
		effectStyleItem._EG_EffectProperties = _EG_EffectProperties;
		
		return effectStyleItem;
	}
	
	/**
     * Creates a shade color transformation.
     *
     * @param  shadeTransform Value of shade transformation.
     *
     * @return DrawingMLEGColorTransform which has shade transformation.
     */
    private static DrawingMLEGColorTransform createShadeTransform(int shadeTransform)
    {
    	// Same wrapping as createTintTransform, but set as shade, so applyColorTransform reads it
    	// in its shade branch.
    	DrawingMLEGColorTransform colorTransform = new DrawingMLEGColorTransform();
    	DrawingMLCTPositiveFixedPercentage posPerc = new DrawingMLCTPositiveFixedPercentage();
    	posPerc.setVal( createFixedPercentage(shadeTransform) );
        colorTransform.setShade(posPerc);
        
        return colorTransform;
    }
    
    /**
     * Creates a saturation modulation color transformation.
     *
     * @param  offsetTransform Value of the saturation modulation.
     *
     * @return DrawingMLEGColorTransform which has the saturation modulation.
     */
    private static DrawingMLEGColorTransform createOffsetTransform(int offsetTransform)
    {
    	// Unlike the tint and shade helpers, the value goes into a plain DrawingMLCTPercentage,
    	// the shape the satMod branch of applyColorTransform reads with getVal().getFraction().
    	DrawingMLEGColorTransform colorTransform = new DrawingMLEGColorTransform();
    	DrawingMLCTPercentage perc = new DrawingMLCTPercentage();
        DrawingMLSTPercentage per = new DrawingMLSTPercentage();
        per.value = offsetTransform;
        perc.setVal(per);
        colorTransform.setSatMod(perc);
        
        return colorTransform;
    }
    
    /**
     * Nests the raw value in a DrawingMLSTPercentage inside the positive fixed percentage, which
     * is why readers go through getVal().value. Gradient stop positions reuse this helper, so
     * 100000 there means 100 percent.
     */
    private static DrawingMLSTPositiveFixedPercentage createFixedPercentage(int val) {
    	DrawingMLSTPositiveFixedPercentage posPerc = new DrawingMLSTPositiveFixedPercentage();
        DrawingMLSTPercentage per = new DrawingMLSTPercentage();
        per.value = val;
        posPerc.value = per;
        
        return posPerc;
    }

}
