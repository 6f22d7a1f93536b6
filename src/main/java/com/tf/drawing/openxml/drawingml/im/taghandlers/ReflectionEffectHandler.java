/*
 * Turns a reflection-effect element's attributes into a DrawingMLCTReflectionEffect held in the
 * inherited object field. Each attribute that is present is parsed with its simple type's parser,
 * and absent ones are skipped. When the import context type is PICTURE, start also copies the
 * parsed values into a new ReflectionFormatContext stored in formatContext, so picture import can
 * read plain numbers instead of the model types. Only start is overridden, so all work happens
 * when the element opens, and object and formatContext are meaningful only after it has run.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ReflectionFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTReflectionEffect;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext.Type;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedPercentage;

import org.xml.sax.Attributes;

public final class ReflectionEffectHandler extends TagHandler {

    /**
     * Set only by start, and only in a PICTURE context; for other context types it stays null, so
     * readers must check the context type or null before using it.
     */
    ReflectionFormatContext formatContext;

    public ReflectionEffectHandler(DrawingMLImportContext context) {
        super(context);
    }

    @Override
    public final void start(String tagName, Attributes attr) {
        super.start(tagName, attr);
        // Replaces any earlier object, so fields set by a previous element cannot leak into this
        // one.
        object = new DrawingMLCTReflectionEffect();
        // Every attribute is optional; a missing one leaves the matching model field as the model
        // initialises it, and the PICTURE block below copies only fields whose getters return
        // non-null.
        if (attr.getValue("blurRad")!=null){
            ((DrawingMLCTReflectionEffect)object).setBlurRad(DrawingMLSTPositiveCoordinate.parse(attr.getValue("blurRad")));
        }
        if (attr.getValue("stA")!=null){
            ((DrawingMLCTReflectionEffect)object).setStA((DrawingMLSTPositiveFixedPercentage.parse(attr.getValue("stA"))));
        }
        if (attr.getValue("stPos")!=null){
            ((DrawingMLCTReflectionEffect)object).setStPos((DrawingMLSTPositiveFixedPercentage.parse(attr.getValue("stPos"))));
        }
        if (attr.getValue("endA")!=null){
            ((DrawingMLCTReflectionEffect)object).setEndA((DrawingMLSTPositiveFixedPercentage.parse(attr.getValue("endA"))));
        }
        if (attr.getValue("endPos")!=null){
            ((DrawingMLCTReflectionEffect)object).setEndPos((DrawingMLSTPositiveFixedPercentage.parse(attr.getValue("endPos"))));
        }
        if (attr.getValue("dist")!=null){
            ((DrawingMLCTReflectionEffect)object).setDist((DrawingMLSTPositiveCoordinate.parse(attr.getValue("dist"))));
        }
        if (attr.getValue("dir")!=null){
            ((DrawingMLCTReflectionEffect)object).setDir((DrawingMLSTPositiveFixedAngle.parse(attr.getValue("dir"))));
        }
        if (attr.getValue("fadeDir")!=null){
            ((DrawingMLCTReflectionEffect)object).setFadeDir((DrawingMLSTPositiveFixedAngle.parse(attr.getValue("fadeDir"))));
        }
        if (attr.getValue("sx")!=null){
            ((DrawingMLCTReflectionEffect)object).setSx((DrawingMLSTPercentage.parse(attr.getValue("sx"))));
        }
        if (attr.getValue("sy")!=null){
            ((DrawingMLCTReflectionEffect)object).setSy((DrawingMLSTPercentage.parse(attr.getValue("sy"))));
        }
        if (attr.getValue("kx")!=null){
            ((DrawingMLCTReflectionEffect)object).setKx((DrawingMLSTFixedAngle.parse(attr.getValue("kx"))));
        }
        if (attr.getValue("ky")!=null){
            ((DrawingMLCTReflectionEffect)object).setKy((DrawingMLSTFixedAngle.parse(attr.getValue("ky"))));
        }
        // algn is stored as the raw attribute string; every other attribute here goes through a
        // simple-type parser first.
        if (attr.getValue("algn")!=null){
            ((DrawingMLCTReflectionEffect)object).setAlgn(attr.getValue("algn"));
        }
        // The attribute text is turned into a boolean by the inherited stringToBoolean before it
        // is stored.
        if (attr.getValue("rotWithShape")!=null){
            ((DrawingMLCTReflectionEffect)object).setRotWithShape(stringToBoolean(attr.getValue("rotWithShape")));
        }
        // The picture copy is built from the model just filled above rather than from the
        // attributes, so it must stay after all the parsing steps.
        if(getContext().type==Type.PICTURE){
            formatContext=new ReflectionFormatContext();
            if (((DrawingMLCTReflectionEffect)object).getBlurRad()!=null){
                // The unwrapping depth differs by type: coordinates and plain percentages expose
                // value directly, positive fixed percentages need value.value, and angles go
                // through getAngle().value.
                formatContext.radius = ((DrawingMLCTReflectionEffect)object).getBlurRad().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getStA()!=null){
                formatContext.startAlpha = ((DrawingMLCTReflectionEffect)object).getStA().value.value;
            }
            if (((DrawingMLCTReflectionEffect)object).getStPos()!=null){
                formatContext.startPosition = ((DrawingMLCTReflectionEffect)object).getStPos().value.value;
            }
            if (((DrawingMLCTReflectionEffect)object).getEndA()!=null){
                formatContext.endAlpha = ((DrawingMLCTReflectionEffect)object).getEndA().value.value;
            }
            if (((DrawingMLCTReflectionEffect)object).getEndPos()!=null){
                formatContext.endPosition = ((DrawingMLCTReflectionEffect)object).getEndPos().value.value;
            }
            if (((DrawingMLCTReflectionEffect)object).getDist()!=null){
                formatContext.distance = ((DrawingMLCTReflectionEffect)object).getDist().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getDir()!=null){
                formatContext.direction = ((DrawingMLCTReflectionEffect)object).getDir().getAngle().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getFadeDir()!=null){
                formatContext.fadeDirection = ((DrawingMLCTReflectionEffect)object).getFadeDir().getAngle().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getSx()!=null){
                formatContext.horizontalRatio = ((DrawingMLCTReflectionEffect)object).getSx().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getSy()!=null){
                formatContext.verticalRatio = ((DrawingMLCTReflectionEffect)object).getSy().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getKx()!=null){
                formatContext.horizontalSkew = ((DrawingMLCTReflectionEffect)object).getKx().getAngle().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getKy()!=null){
                formatContext.verticalSkew = ((DrawingMLCTReflectionEffect)object).getKy().getAngle().value;
            }
            if (((DrawingMLCTReflectionEffect)object).getAlgn()!=null){
                formatContext.alignment = ((DrawingMLCTReflectionEffect)object).getAlgn();
            }
            if (((DrawingMLCTReflectionEffect)object).getRotWithShape()!=null){
                // rotateWithShpe is the field name as declared on ReflectionFormatContext.
                formatContext.rotateWithShpe = ((DrawingMLCTReflectionEffect)object).getRotWithShape();
            }
        }

    }
}
