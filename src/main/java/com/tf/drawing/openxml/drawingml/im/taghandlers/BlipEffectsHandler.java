/*
 * Turns the single effect child of a blip effect list into either picture format settings or a
 * model object, depending on the import context's mode. start runs first: it creates a fresh
 * DrawingMLCTBlipSequenceChoice and, in PICTURE mode only, new blip and fill format contexts.
 * getNewHandler then builds a child handler for the first recognised effect element and marks this
 * instance as used. When that child ends, notifyElementEnd either copies the effect's values into
 * blipFormat or fillFormat (PICTURE mode) or stores the child's object on the choice through the
 * matching setter, then passes the notification to the base class.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.BlipFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaCeilingEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaFloorEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaInverseEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaModulateFixedEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAlphaReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBiLevelEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlurEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorChangeEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorReplaceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFillOverlayEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTHSLEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLuminanceEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTintEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;
import com.tf.drawing.util.PictureUtil;

import org.xml.sax.Attributes;

/**
 * Handler for the effect choices of a blip.
 *
 */
public final class BlipEffectsHandler extends ElementHandler {

    /** the contained blip format */
    BlipFormatContext blipFormat = null;

    /** the fill format */
    FillFormatContext fillFormat = null;

    /** true once an effect has been handled. else false */
    private boolean effectHandled = false;

    /**
     * The context goes to the base class; getContext hands it to every child handler made below
     * and supplies the mode checked in start and notifyElementEnd.
     */
    public BlipEffectsHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Names are matched with case-sensitive String.equals, so only the exact local names below get
     * a handler.
     */
    @Override
    public TagHandler getNewHandler(String qName) {
        // Stays null for any name not listed below, and such a name does not set effectHandled, so
        // an unknown element that comes before the effect does not use up the single effect slot.
        TagHandler handler = null;

        // Each instance takes a single effect. Later effect children get null.
        if (effectHandled) {
            return handler;
        }

        // Each branch follows the same three steps: create the effect's handler with the shared
        // context, link it to this handler with setParent, and set the flag so that any later
        // effect is refused.
        if (qName.equals("alphaBiLevel")) {
            handler = new AlphaBiLevelEffectHandler(getContext());
            handler.setParent(this);
            // The flag is set only in a branch that has created a handler, never on the unmatched
            // path.
            effectHandled = true;
        } else if (qName.equals("alphaCeiling")) {
            // alphaCeiling, alphaFloor and grayscl use ClosePathHandler. notifyElementEnd stores a
            // fresh empty effect object for these names and never reads the child's object.
            handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("alphaFloor")) {
            handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("alphaInv")) {
            handler = new AlphaInverseEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("alphaMod")) {
            handler = new AlphaModulateEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("alphaModFix")) {
            handler = new AlphaModulateFixedEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("alphaRepl")) {
            handler = new AlphaReplaceEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("biLevel")) {
            handler = new BiLevelEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("blur")) {
            handler = new BlurEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("clrChange")) {
            handler = new ColorChangeHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("clrRepl")) {
            handler = new ColorReplaceEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("duotone")) {
            handler = new DuotoneEffectTagHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("fillOverlay")) {
            handler = new FillOverlayHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("grayscl")) {
            handler = new ClosePathHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("hsl")) {
            handler = new HSLEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("lum")) {
            handler = new LuminanceEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        } else if (qName.equals("tint")) {
            handler = new TintEffectHandler(getContext());
            handler.setParent(this);
            effectHandled = true;
        }
        // Null here means the element gets no handler from this instance, either because its name
        // is unknown or because an effect was already taken.
        return handler;
    }

    /**
     * Receives each ended child together with the handler getNewHandler created for it, so
     * childHandler's concrete type matches the branch chosen for the same qName.
     */
    @Override
    public void notifyElementEnd(String qName, TagHandler childHandler) {

        // The mode is read again here rather than cached, so it is the mode at the time the child
        // ends.
        DrawingMLImportContext context = getContext();

        // In PICTURE mode only alphaModFix, biLevel, duotone, grayscl and lum change the format
        // contexts. Every other effect is ignored there.
        if (context.type == Type.PICTURE) {

            // fillFormat and blipFormat are created by start only in PICTURE mode, which is the
            // only mode that reaches this branch.
            if (qName.equals("alphaModFix")) {
                // The child handler's object is cast to the effect type, which the
                // AlphaModulateFixedEffectHandler made in getNewHandler is expected to produce.
                DrawingMLCTAlphaModulateFixedEffect amt = (DrawingMLCTAlphaModulateFixedEffect) childHandler.getObject();
                // The fixed amount is read as a float and widened to double; for example, an
                // amount value of 0.5 sets alpha to 0.5.
                fillFormat.alpha = (double) amt.amt.value.floatValue();
            } else if (qName.equals("biLevel")) {
                // The bi-level result goes to blipFormat, not fillFormat, unlike alphaModFix
                // above.
                DrawingMLCTBiLevelEffect biLevel = (DrawingMLCTBiLevelEffect) childHandler.getObject();
                // The threshold is widened from float to double in the same way as the alpha
                // amount.
                blipFormat.biLevel = (double) (biLevel.thresh.value.floatValue());
            } else if (qName.equals("duotone")) {
                // Duotone reads the handler's own blipFormatContext instead of getObject, so the
                // cast must be to DuotoneEffectTagHandler, the type built for this name in
                // getNewHandler.
                DuotoneEffectTagHandler h = (DuotoneEffectTagHandler) childHandler;
                // Merging rather than assigning keeps any settings blipFormat already holds
                // alongside the duotone values.
                blipFormat.merge(h.blipFormatContext);
            } else if (qName.equals("grayscl")) {
                // Grayscale carries no values, so only its presence is recorded; the
                // ClosePathHandler child is not read.
                blipFormat.setGrayScale(Boolean.valueOf(true));
            } else if (qName.equals("lum")) {
                DrawingMLCTLuminanceEffect lum = (DrawingMLCTLuminanceEffect) childHandler.getObject();
                // Brightness and contrast are checked separately, so a lum element with only one
                // of them changes only that field and leaves the other at the BlipFormatContext
                // default.
                if (lum.bright != null) {
                    // The brightness value is mapped to a percentage through (v + 1) / 2 * 100 and
                    // truncated to int. For example, 0 gives 50, 0.5 gives 75 and -1 gives 0.
                    double bright = PictureUtil.getBrightnessOffset((int) (((lum.bright.value.floatValue() + 1.0f) / 2.0f) * 100));
                    // The result of getBrightnessOffset replaces any earlier brightness value in
                    // blipFormat.
                    blipFormat.bright = bright;
                }
                // A contrast of -1 maps to 0 and a contrast of 1 maps to 100, the two ends of the
                // percentage range passed on.
                if (lum.contrast != null) {
                    // Contrast uses the same mapping as brightness and is passed to getAlphaRatio.
                    // For example, 0.2 gives (1.2 / 2) * 100 = 60.
                    double contrast = PictureUtil.getAlphaRatio((int) (((lum.contrast.value.floatValue() + 1.0f) / 2.0f) * 100));
                    // The contrast field holds the ratio returned by getAlphaRatio, not the raw
                    // percentage.
                    blipFormat.contrast = contrast;
                }
            }
        } else {
            // Outside PICTURE mode every effect name is kept. Each child object is cast to its
            // effect type and set on the choice object created in start; alphaCeiling, alphaFloor
            // and grayscl get new empty effect objects.
            if (qName.equals("alphaBiLevel")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaBiLevelEffect(((DrawingMLCTAlphaBiLevelEffect) childHandler.getObject()));
            } else if (qName.equals("alphaCeiling")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaCeilingEffect(new DrawingMLCTAlphaCeilingEffect());
            } else if (qName.equals("alphaFloor")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaFloorEffect(new DrawingMLCTAlphaFloorEffect());
            } else if (qName.equals("alphaInv")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaInverseEffect(((DrawingMLCTAlphaInverseEffect) childHandler.getObject()));
            } else if (qName.equals("alphaMod")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaModulateEffect(((DrawingMLCTAlphaModulateEffect) childHandler.getObject()));
            } else if (qName.equals("alphaModFix")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaModulateFixedEffect(((DrawingMLCTAlphaModulateFixedEffect) childHandler.getObject()));
            } else if (qName.equals("alphaRepl")) {
                ((DrawingMLCTBlipSequenceChoice) object).setAlphaReplaceEffect(((DrawingMLCTAlphaReplaceEffect) childHandler.getObject()));
            } else if (qName.equals("biLevel")) {
                ((DrawingMLCTBlipSequenceChoice) object).setBiLevelEffect(((DrawingMLCTBiLevelEffect) childHandler.getObject()));
            } else if (qName.equals("blur")) {
                ((DrawingMLCTBlipSequenceChoice) object).setBlurEffect(((DrawingMLCTBlurEffect) childHandler.getObject()));
            } else if (qName.equals("clrChange")) {
                ((DrawingMLCTBlipSequenceChoice) object).setColorChangeEffect(((DrawingMLCTColorChangeEffect) childHandler.getObject()));
            } else if (qName.equals("clrRepl")) {
                ((DrawingMLCTBlipSequenceChoice) object).setColorReplaceEffect(((DrawingMLCTColorReplaceEffect) childHandler.getObject()));
            } else if (qName.equals("duotone")) {
                ((DrawingMLCTBlipSequenceChoice) object).setDuotoneEffect(((DrawingMLCTDuotoneEffect) childHandler.getObject()));
            } else if (qName.equals("fillOverlay")) {
                ((DrawingMLCTBlipSequenceChoice) object).setFillOverlayEffect(((DrawingMLCTFillOverlayEffect) childHandler.getObject()));
            } else if (qName.equals("grayscl")) {
                ((DrawingMLCTBlipSequenceChoice) object).setGrayscaleEffect(new DrawingMLCTGrayscaleEffect());
            } else if (qName.equals("hsl")) {
                ((DrawingMLCTBlipSequenceChoice) object).setHSLEffect(((DrawingMLCTHSLEffect) childHandler.getObject()));
            } else if (qName.equals("lum")) {
                ((DrawingMLCTBlipSequenceChoice) object).setLuminanceEffect(((DrawingMLCTLuminanceEffect) childHandler.getObject()));
            } else if (qName.equals("tint")) {
                ((DrawingMLCTBlipSequenceChoice) object).setTintEffect(((DrawingMLCTTintEffect) childHandler.getObject()));
            }
        }

        // The base class receives every end notification after the local mapping, in both modes.
        super.notifyElementEnd(qName, childHandler);
    }

    /**
     * Must run before any child ends, because both branches of notifyElementEnd use objects
     * created here.
     */
    @Override
    public void start(String tagName, Attributes atts) {
        // The base start runs before object is assigned, so the assignment below sets the final
        // object.
        super.start(tagName, atts);

        // A new choice object is created on every start. The format contexts are created only in
        // PICTURE mode, which the PICTURE branch of notifyElementEnd relies on.
        object = new DrawingMLCTBlipSequenceChoice();
        // The mode chosen here must match the mode seen in notifyElementEnd, or the PICTURE branch
        // would use format contexts that start never created.
        DrawingMLImportContext context = getContext();

        // Outside PICTURE mode blipFormat and fillFormat keep their previous values, which are
        // null for a new instance.
        if (context.type == Type.PICTURE) {
            // Each start makes new contexts, so values merged into contexts from an earlier start
            // are not carried over.
            blipFormat = new BlipFormatContext();
            // fillFormat is filled only by alphaModFix; every other PICTURE-mode effect writes to
            // blipFormat.
            fillFormat = new FillFormatContext();
        }
    }
}
