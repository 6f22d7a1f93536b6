/*
 * Translates parsed DrawingML fill choices into the FillFormatContext used for drawing. It also
 * converts relative rects and scRGB colors into the drawing model's ratio types.
 * applyFillProperties is the main path: it checks which fill element the choice holds and writes
 * the matching fields into the given context. Along the way it calls rectToBounds for tile and
 * fill-to rects and colorChoiceToContext for gradient and duotone colors. All methods are static
 * and keep no state; only the context passed in is changed, in place, and then returned.
 */
package com.tf.drawing.openxml.drawingml.util;

import com.tf.drawing.GradientColorElement;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.color.operations.ColorComponents;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.DefaultThemeFactory;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.FillFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.PictureColorContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlip;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBlipSequenceChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTDuotoneEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGradientStop;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTLinearShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTNoFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPathShadeProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTRelativeRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScRgbColor;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTSolidColorFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTileInfoProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGFillProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGShadeProperties;

public final class DrawingMLFillUtil {

    /**
     * Converts a rect given in 1/100000 fractions into bounds, where right and
     * bottom are measured from the far edge.
     */
    public static RatioBounds rectToInsetBounds(DrawingMLCTRelativeRect rect) {
        // Right and bottom start at 1.0, so a missing r or b leaves that far edge in place; a
        // missing l or t leaves left or top as the new RatioBounds has them.
        RatioBounds ret = new RatioBounds();
        ret.right = 1.0;
        ret.bottom = 1.0;

        if (rect.getL() != null) {
            ret.left = rect.getL().value.intValue() / 100000.0;
        }

        if (rect.getT() != null) {
            ret.top = rect.getT().value.intValue() / 100000.0;
        }

        if (rect.getR() != null) {
            // The r value is an inset from the right edge, so it is flipped into a position: r =
            // 25000 gives (100000 - 25000) / 100000 = 0.75. The bottom value below works the same
            // way.
            ret.right = (100000.0 - rect.getR().value.intValue()) / 100000.0;
        }

        if (rect.getB() != null) {
            ret.bottom = (100000.0 - rect.getB().value.intValue()) / 100000.0;
        }

        return ret;
    }

    /**
     * Copies the r, g and b fractions into channelA, channelB and channelC in that order; a
     * missing component leaves its channel as a new ColorComponents has it.
     */
    public static ColorComponents scRgbToColorOps(DrawingMLCTScRgbColor parseRGB) {
        ColorComponents ops = new ColorComponents();
        if (parseRGB.r != null) {
            ops.channelA = parseRGB.r.getFraction();
        }

        if (parseRGB.g != null) {
            ops.channelB = parseRGB.g.getFraction();
        }

        if (parseRGB.b != null) {
            ops.channelC = parseRGB.b.getFraction();
        }
        
        return ops;
    }

    /**
     * Writes the fill held in n into fc and returns fc itself. Exactly one branch runs, chosen by
     * the type of the choice element; a choice of any other type returns fc unchanged. Fields that
     * a branch does not touch keep whatever values fc already had.
     */
    public static FillFormatContext applyFillProperties(DrawingMLEGFillProperties n,
            FillFormatContext fc) {
        Object fill = n.getChoice();
        if (fill instanceof DrawingMLCTNoFillProperties) {
            // No fill only sets the flag; fillType keeps its earlier value.
            fc.noFill = true;
        } else if (fill instanceof DrawingMLCTSolidColorFillProperties) {
            fc.fillType = 0;
        	PictureColorContext tc = DefaultThemeFactory.fromColorChoice(((DrawingMLCTSolidColorFillProperties) fill).getColorChoice());
            fc.fillColor = tc.getColor();
            // Alpha arrives as 0 to 255 and is scaled to 0.0 to 1.0: 255 gives 1.0 and 128 gives
            // about 0.502.
            fc.alpha = (double) tc.getAlpha() / 255.0;
        } else if (fill instanceof DrawingMLCTGradientFillProperties) {
            fc.fillType = 10;
            DrawingMLCTGradientFillProperties grad = (DrawingMLCTGradientFillProperties) fill;
            // rotWithShape is unboxed directly, so the gradient element must carry it.
            fc.setRotWithShape(grad.getRotWithShape().booleanValue());
            fc.flipMode = grad.getFlip();

            if (grad.getTileRect() != null) {
                fc.tileRect = rectToBounds(grad.getTileRect());
            }

            // Stops are kept in list order, each stored as its color and its position ratio; with
            // no stop list, gradClrs is not replaced.
            if (grad.getGradientStopList() != null) {
                java.util.Iterator i = grad.getGradientStopList().iterator();
                java.util.ArrayList al = new java.util.ArrayList();
                while (i.hasNext()) {
                    DrawingMLCTGradientStop ngs = (DrawingMLCTGradientStop) i.next();
                    al.add(new GradientColorElement(
                            colorChoiceToContext(ngs.getColorChoice()).getGradientColor(),
                            ngs.getPosition().value.getRatio()));
                }
                fc.gradClrs = al;
            }

            if (grad.getShadeProperties() != null) {
                DrawingMLEGShadeProperties shadeprops = grad.getShadeProperties();
                // Only one shade kind applies. A linear shade sets the angle and scaling, and a
                // path shade sets the path kind and fill-to rect; attributes that are absent keep
                // fc's earlier values.
                if ((shadeprops.getChoice()) instanceof DrawingMLCTLinearShadeProperties) {
                    DrawingMLCTLinearShadeProperties lsp = (DrawingMLCTLinearShadeProperties) shadeprops.getChoice();
                    if (lsp.getAngle() != null) {
                        fc.gradientAngle = lsp.getAngle().getValue().toNumber();
                    }

                    if (lsp.getScaled() != null) {
                        fc.setGradientScaled(lsp.getScaled().booleanValue());
                    }
                } else if ((shadeprops.getChoice()) instanceof DrawingMLCTPathShadeProperties) {
                    DrawingMLCTPathShadeProperties psp = (DrawingMLCTPathShadeProperties) shadeprops.getChoice();
                    // -1 marks an unset path, in which case fc keeps its current gradientPath.
                    if (psp.getPath() != -1) {
                        fc.gradientPath = psp.getPath();
                    }

                    if (psp.getFillToRect() != null) {
                        fc.gradientFillToRect = rectToBounds(psp.getFillToRect());
                    }
                }
            }

        } else if (fill instanceof DrawingMLCTBlipFillProperties) {
            DrawingMLCTBlipFillProperties bfp = (DrawingMLCTBlipFillProperties) fill;
            if (bfp.getBlip() != null) {
                fc.fillType = 3;
                DrawingMLCTBlip blip = bfp.getBlip();
                for (java.util.Iterator i = blip.getEffectIterator(); i.hasNext();) {
                    DrawingMLCTBlipSequenceChoice bsc = (DrawingMLCTBlipSequenceChoice) i.next();
                    if ((bsc.getChoice()) instanceof DrawingMLCTDuotoneEffect) {
                        fc.isDuotoneEffect = true;
                        int count = 0;
                        // the first duotone color is the second color, the rest the fill color
                        for (java.util.Iterator i2 = ((DrawingMLCTDuotoneEffect) bsc.getChoice()).getColorIterator(); i2.hasNext();) {
                            PictureColorContext pcc = colorChoiceToContext((DrawingMLEGColorChoice) i2
                                    .next());
                            // Each later color overwrites fillColor, so only the last one remains:
                            // with three colors, fillColor ends as the third. With a single color,
                            // fillColor is left untouched.
                            if (count++ == 0) {
                                fc.secondColor = pcc.getColor();
                            } else {
                                fc.fillColor = pcc.getColor();
                            }
                        }
                    }
                }

                // -1 marks a blip with no embedded image, which leaves imageIndex as it was.
                if (blip.getEmbedIndex() != -1) {
                    fc.imageIndex = blip.getEmbedIndex();
                }
            }

            // This check runs after the blip, so a tile fill mode turns fillType 3 into 2. It also
            // runs when the blip is missing.
            if (bfp.getFillMode() != null
                    && (bfp.getFillMode().getChoice()) instanceof DrawingMLCTTileInfoProperties) {
                fc.fillType = 2;
            }
        }

        return fc;
    }

    /**
     * Thin wrapper over DefaultThemeFactory.fromColorChoice, used for gradient stop and duotone
     * colors; the solid fill branch calls the factory directly.
     */
    public static PictureColorContext colorChoiceToContext(DrawingMLEGColorChoice ecc) {
        return DefaultThemeFactory.fromColorChoice(ecc);
    }

    /**
     * Converts a rect given in 1/100000 fractions into bounds.
     */
    public static RatioBounds rectToBounds(DrawingMLCTRelativeRect rect) {
        // Unlike rectToInsetBounds, all four edges are plain fractions with no flipping: r = 25000
        // gives right = 0.25. A missing edge keeps the new RatioBounds' value.
        RatioBounds bounds = new RatioBounds();
        if (rect.getL() != null) {
            bounds.left = rect.getL().value.intValue() / 100000.0;
        }

        if (rect.getT() != null) {
            bounds.top = rect.getT().value.intValue() / 100000.0;
        }

        if (rect.getR() != null) {
            bounds.right = rect.getR().value.intValue() / 100000.0;
        }
        if (rect.getB() != null) {
            bounds.bottom = rect.getB().value.intValue() / 100000.0;
        }

        return bounds;
    }

}
