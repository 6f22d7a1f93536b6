/*
 * Turns the transform children of a DrawingML color element (tint, shade, comp, inv, gray, the
 * alpha, hue, sat, lum, red, green and blue families, gamma and invGamma) into either picture
 * color operations or fields of a DrawingMLEGColorTransform model. start creates the model object
 * and, when the import context type is PICTURE, a PictureColorContext. getNewHandler hands out one
 * typed child handler, for the first recognized child only. notifyElementEnd then reads that
 * child's parsed object and, depending on the context type, appends a ColorOperations entry to the
 * picture context or stores the value on the model. start must run before the end callback, since
 * both targets are created there.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.color.operations.ColorOperations;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTComplementTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGammaTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGrayscaleTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInverseGammaTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTInverseTransform;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositiveFixedPercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPositivePercentage;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorTransform;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.im.taghandlers.base.ElementHandler;

import org.xml.sax.Attributes;

/**
 * Reads the color transform child elements of a color. For pictures the
 * transforms are collected as color operations, otherwise into the model.
 */
public final class ColorTransformHandler extends ElementHandler {

    /**
     * Collects the operations built in picture mode; start assigns it only when the context type
     * is PICTURE, so the picture branch of notifyElementEnd relies on start having run for this
     * element. Tint, shade, comp, inv, gray, hue, saturation, luminance, channel and gamma entries
     * go to its color operations, and the three alpha entries go to its alpha operations.
     */
    PictureColorContext pictureContext = null;

    /**
     * Set once the first recognized child name has produced a handler and never cleared here, so
     * each instance hands out at most one child handler; names it does not know leave it false.
     */
    private boolean childCreated = false;

    public ColorTransformHandler(DrawingMLImportContext context) {
        super(context);
    }

    /**
     * Maps a child name to the handler that parses its value: PositiveFixedPercentageTagHandler
     * for tint, shade and alpha, FixedPercentageHandler for alphaOff, PositivePercentageTagHandler
     * for alphaMod and hueMod, PositiveFixedAngleTagHandler for hue, AngleHandler for hueOff,
     * PercentageHandler for the sat, lum, red, green and blue families, and ClosePathHandler for
     * comp, inv, gray, gamma and invGamma. These types must stay in step with the casts in
     * notifyElementEnd for the same name, or the cast there throws ClassCastException.
     */
    @Override
    public final TagHandler getNewHandler(String name) {

        TagHandler handler = null;
        // Example: for children tint then alpha, the tint call returns a
        // PositiveFixedPercentageTagHandler and sets the flag, so the alpha call returns null. An
        // unknown name such as foo returns null without setting the flag, and a later tint still
        // gets its handler.
        if (childCreated == false) {
            if (name.equals("tint")) {
                PositiveFixedPercentageTagHandler childHandler = new PositiveFixedPercentageTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("shade")) {
                PositiveFixedPercentageTagHandler childHandler = new PositiveFixedPercentageTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("comp")) {
                // comp carries no value; notifyElementEnd never reads this child's object and
                // builds the complement operation or model object itself.
                ClosePathHandler childHandler = new ClosePathHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("inv")) {
                ClosePathHandler childHandler = new ClosePathHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("gray")) {
                ClosePathHandler childHandler = new ClosePathHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("alpha")) {
                // alpha shares the handler type of tint and shade; only the end callback routes it
                // to the alpha operation list instead of the color list.
                PositiveFixedPercentageTagHandler childHandler = new PositiveFixedPercentageTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("alphaOff")) {
                // alphaOff is the only name parsed as a fixed percentage, and its object is cast
                // to DrawingMLCTFixedPercentage at the end.
                FixedPercentageHandler childHandler = new FixedPercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("alphaMod")) {
                PositivePercentageTagHandler childHandler = new PositivePercentageTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("hue")) {
                // hue parses a positive fixed angle while hueOff below uses a plain AngleHandler,
                // and the end callback reads the two through different accessor chains.
                PositiveFixedAngleTagHandler childHandler = new PositiveFixedAngleTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("hueOff")) {
                AngleHandler childHandler = new AngleHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("hueMod")) {
                // hueMod is parsed as a positive percentage, the same type as alphaMod, not as an
                // angle.
                PositivePercentageTagHandler childHandler = new PositivePercentageTagHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("sat")) {
                // All fifteen saturation, luminance and channel set, offset and modulate names
                // share PercentageHandler, and notifyElementEnd casts each of their objects to
                // DrawingMLCTPercentage.
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("satOff")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("satMod")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("lum")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("lumOff")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("lumMod")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("red")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("redOff")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("redMod")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("green")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("greenOff")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("greenMod")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("blue")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("blueOff")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("blueMod")) {
                PercentageHandler childHandler = new PercentageHandler(
                        getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

            else if (name.equals("gamma")) {
                // gamma and invGamma are valueless like comp; their end branches create
                // parameterless operations or fresh DrawingMLCTGammaTransform and
                // DrawingMLCTInverseGammaTransform objects.
                ClosePathHandler childHandler = new ClosePathHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            } else if (name.equals("invGamma")) {
                ClosePathHandler childHandler = new ClosePathHandler(getContext());
                handler = childHandler;
                childHandler.setParent(this);
                childCreated = true;
            }

        }
        // Null here means either a child was already handed out or the name is not a recognized
        // transform.
        return handler;
    }

    /**
     * Called when a child element ends, with the handler getNewHandler made for it. The branch is
     * chosen by the import context type at this moment, so it has to be the same type start saw,
     * because start decided whether pictureContext exists.
     */
    @Override
    public final void notifyElementEnd(String name, TagHandler childHandler) {
        // Picture path: each value is unwrapped to a float and wrapped in a ColorOperations entry;
        // this path sets nothing on the model object.
        if (this.getContext().type == Type.PICTURE) {
            if (name.equals("tint")) {
                // The positive and fixed percentage types are read through getVal().value and
                // converted with floatValue; nothing is scaled here, so ColorOperations receives
                // the number as the child parser stored it.
                float value = ((DrawingMLCTPositiveFixedPercentage) childHandler.getObject())
                        .getVal().value.floatValue();
                pictureContext.addColorOperation(ColorOperations.createTint(value));
            } else if (name.equals("shade")) {
                float value = ((DrawingMLCTPositiveFixedPercentage) childHandler.getObject())
                        .getVal().value.floatValue();
                pictureContext.addColorOperation(ColorOperations.createShade(value));
            } else if (name.equals("comp")) {
                // comp, inv and gray add operations that take no argument, and the child's object
                // is not touched.
                pictureContext.addColorOperation(ColorOperations.createComplement());
            } else if (name.equals("inv")) {
                pictureContext.addColorOperation(ColorOperations.createInverse());
            } else if (name.equals("gray")) {
                pictureContext.addColorOperation(ColorOperations.createGrayScale());
            }

            else if (name.equals("alpha")) {
                // The three alpha names go through addAlphaOperation, keeping them apart from the
                // color operations in PictureColorContext.
                float value = ((DrawingMLCTPositiveFixedPercentage) childHandler.getObject())
                        .getVal().value.floatValue();
                pictureContext.addAlphaOperation(ColorOperations.createAlphaSet(value));
            } else if (name.equals("alphaOff")) {
                float value = ((DrawingMLCTFixedPercentage) childHandler.getObject())
                        .getVal().value.floatValue();
                pictureContext.addAlphaOperation(ColorOperations.createAlphaOff(value));
            } else if (name.equals("alphaMod")) {
                float value = ((DrawingMLCTPositivePercentage) childHandler
                        .getObject()).getVal().value.floatValue();
                pictureContext.addAlphaOperation(ColorOperations.createAlphaMod(value));
            }

            else if (name.equals("hue")) {
                // hue unwraps one level deeper than hueOff: its getVal returns a value whose
                // getAngle gives the angle, while DrawingMLCTAngle.getVal gives the angle
                // directly; both end in toFloat.
                float value = ((DrawingMLCTPositiveFixedAngle) childHandler
                        .getObject()).getVal().getAngle().toFloat();
                pictureContext.addColorOperation(ColorOperations.createHueSet(value));
            } else if (name.equals("hueOff")) {
                float value = ((DrawingMLCTAngle) childHandler.getObject())
                        .getVal().toFloat();
                pictureContext.addColorOperation(ColorOperations.createHueOff(value));
            } else if (name.equals("hueMod")) {
                // hueMod is read the same way as alphaMod but added as a color operation, not an
                // alpha one.
                float value = ((DrawingMLCTPositivePercentage) childHandler
                        .getObject()).getVal().value.floatValue();
                pictureContext.addColorOperation(ColorOperations.createHueMod(value));
            }

            else if (name.equals("sat")) {
                // Plain percentages return the number from getVal itself, with no .value step,
                // unlike the positive and fixed percentage types above.
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createSatSet(value));
            } else if (name.equals("satOff")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createSatOff(value));
            } else if (name.equals("satMod")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createSatMod(value));
            }

            else if (name.equals("lum")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createLumSet(value));
            } else if (name.equals("lumOff")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createLumOff(value));
            } else if (name.equals("lumMod")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createLumMod(value));
            }

            else if (name.equals("red")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createRedSet(value));
            } else if (name.equals("redOff")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createRedOff(value));
            } else if (name.equals("redMod")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createRedMod(value));
            }

            else if (name.equals("green")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createGreenSet(value));
            } else if (name.equals("greenOff")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createGreenOff(value));
            } else if (name.equals("greenMod")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createGreenMod(value));
            }

            else if (name.equals("blue")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createBlueSet(value));
            } else if (name.equals("blueOff")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createBlueOff(value));
            } else if (name.equals("blueMod")) {
                float value = ((DrawingMLCTPercentage) childHandler.getObject())
                        .getVal().floatValue();
                pictureContext.addColorOperation(ColorOperations.createBlueMod(value));
            }

            else if (name.equals("gamma")) {
                // gamma and invGamma add parameterless operations, like comp, inv and gray.
                pictureContext.addColorOperation(ColorOperations.createGamma());
            } else if (name.equals("invGamma")) {
                pictureContext.addColorOperation(ColorOperations.createInvGamma());
            }
        } else {
            // Model path: each name calls the matching setter on the DrawingMLEGColorTransform
            // created in start, passing the child's parsed object as is or, for the valueless
            // names, a newly created empty transform object.
            if (name.equals("tint")) {
                ((DrawingMLEGColorTransform) object)
                        .setTint((DrawingMLCTPositiveFixedPercentage) childHandler
                                .getObject());
            } else if (name.equals("shade")) {
                ((DrawingMLEGColorTransform) object)
                        .setShade((DrawingMLCTPositiveFixedPercentage) childHandler
                                .getObject());
            } else if (name.equals("comp")) {
                ((DrawingMLEGColorTransform) object)
                        .setComp(new DrawingMLCTComplementTransform());
            } else if (name.equals("inv")) {
                ((DrawingMLEGColorTransform) object)
                        .setInv(new DrawingMLCTInverseTransform());
            } else if (name.equals("gray")) {
                ((DrawingMLEGColorTransform) object)
                        .setGray(new DrawingMLCTGrayscaleTransform());
            }

            else if (name.equals("alpha")) {
                ((DrawingMLEGColorTransform) object)
                        .setAlpha((DrawingMLCTPositiveFixedPercentage) childHandler
                                .getObject());
            } else if (name.equals("alphaOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setAlphaOff((DrawingMLCTFixedPercentage) childHandler.getObject());
            } else if (name.equals("alphaMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setAlphaMod((DrawingMLCTPositivePercentage) childHandler
                                .getObject());
            }

            else if (name.equals("hue")) {
                ((DrawingMLEGColorTransform) object)
                        .setHue((DrawingMLCTPositiveFixedAngle) childHandler
                                .getObject());
            } else if (name.equals("hueOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setHueOff((DrawingMLCTAngle) childHandler.getObject());
            } else if (name.equals("hueMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setHueMod((DrawingMLCTPositivePercentage) childHandler
                                .getObject());
            }

            else if (name.equals("sat")) {
                ((DrawingMLEGColorTransform) object)
                        .setSat((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("satOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setSatOff((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("satMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setSatMod((DrawingMLCTPercentage) childHandler.getObject());
            }

            else if (name.equals("lum")) {
                ((DrawingMLEGColorTransform) object)
                        .setLum((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("lumOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setLumOff((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("lumMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setLumMod((DrawingMLCTPercentage) childHandler.getObject());
            }

            else if (name.equals("red")) {
                ((DrawingMLEGColorTransform) object)
                        .setRed((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("redOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setRedOff((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("redMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setRedMod((DrawingMLCTPercentage) childHandler.getObject());
            }

            else if (name.equals("green")) {
                ((DrawingMLEGColorTransform) object)
                        .setGreen((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("greenOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setGreenOff((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("greenMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setGreenMod((DrawingMLCTPercentage) childHandler.getObject());
            }

            else if (name.equals("blue")) {
                ((DrawingMLEGColorTransform) object)
                        .setBlue((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("blueOff")) {
                ((DrawingMLEGColorTransform) object)
                        .setBlueOff((DrawingMLCTPercentage) childHandler.getObject());
            } else if (name.equals("blueMod")) {
                ((DrawingMLEGColorTransform) object)
                        .setBlueMod((DrawingMLCTPercentage) childHandler.getObject());
            }

            else if (name.equals("gamma")) {
                ((DrawingMLEGColorTransform) object)
                        .setGamma(new DrawingMLCTGammaTransform());
            } else if (name.equals("invGamma")) {
                ((DrawingMLEGColorTransform) object)
                        .setInvGamma(new DrawingMLCTInverseGammaTransform());
            }
        }
        // Delegates to ElementHandler only after the child's value has been recorded in one of the
        // two outputs.
        super.notifyElementEnd(name, childHandler);
    }

    /**
     * Runs when the element opens: the base start comes first, then a fresh model object is
     * assigned, and a PictureColorContext is created only for picture imports.
     */
    @Override
    public final void start(String name, Attributes attributes) {
        super.start(name, attributes);
        // The model object is created even in picture mode, where notifyElementEnd leaves it
        // unfilled.
        object = new DrawingMLEGColorTransform();

        if (this.getContext().type == Type.PICTURE) {
            pictureContext = new PictureColorContext();
        }
    }
}
