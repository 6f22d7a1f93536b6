/*
 * Parses an outer shadow effect element. start reads its attributes into a new
 * DrawingMLCTOuterShadowEffect and, when the context type is PICTURE, also copies the parsed
 * values into a ShadowFormatContext. A single color child is parsed through a
 * ColorChoiceTagHandler group that reports back under the _EG_ColorChoice tag. On that report,
 * notifyElementEnd either stores the color choice on the effect or, for pictures, writes the color
 * and an alpha fraction into shadowFormatContext, which start must therefore have created first.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.im.picture.context.ShadowFormatContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOuterShadowEffect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGColorChoice;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTFixedAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPercentage;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveFixedAngle;

import org.xml.sax.Attributes;

public final class OuterShadowEffectHandler extends TagHandler {
  private boolean colorChoiceParsed = false;
  /**
   * Created by start only in PICTURE mode; notifyElementEnd writes the color into it in that mode.
   */
  ShadowFormatContext shadowFormatContext = null;

  public OuterShadowEffectHandler(DrawingMLImportContext context) {
    super(context);
  }

  /**
   * Only one color child is accepted. The flag is set only when ColorChoiceTagHandler recognises the
   * tag, so unknown tags do not use up the slot.
   */
  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    if (!colorChoiceParsed) {
      ColorChoiceTagHandler handler = new ColorChoiceTagHandler(getContext());
      childHandler = handler.getHandler(tag);
      if (childHandler != null) {
        handler.setParent(this);
        // The group is started under the synthetic name _EG_ColorChoice, which is the tag
        // notifyElementEnd later matches.
        handler.start("_EG_ColorChoice", null);
        colorChoiceParsed = true;
      }
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    if (this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
      if(tag.equals("_EG_ColorChoice")) {
        ColorChoiceTagHandler colorChoiceHandler = (ColorChoiceTagHandler)handler;
        this.shadowFormatContext.shadowColor = ((ColorChoiceTagHandler)handler).pictureColor.getColor();
        // getAlpha is divided by 255 to give a fraction, so 128 gives about 0.502; the cast to
        // double avoids integer division, which would yield 0 for any value below 255.
        this.shadowFormatContext.alpha = ((double)colorChoiceHandler.pictureColor.getAlpha()/255);
      }
    } else {
      // Outside PICTURE mode, the parsed color choice model is kept on the effect instead of being
      // converted.
      if(tag.equals("_EG_ColorChoice"))
        ((DrawingMLCTOuterShadowEffect)this.object).setColorChoice((DrawingMLEGColorChoice) handler.getObject());
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    this.object = new DrawingMLCTOuterShadowEffect();
    int i = 0;
    // Attributes are matched by local name, so a namespace prefix does not matter, and unknown
    // names are skipped; each value is parsed by its simple type.
    for(int iSize = attrs.getLength(); i < iSize; i++) {
      String attrName = attrs.getLocalName(i);
      String attrValue = attrs.getValue(i);
      DrawingMLCTOuterShadowEffect shadowEffect = (DrawingMLCTOuterShadowEffect)this.object;
      if("blurRad".equals(attrName)) {
        shadowEffect.setBlurRad(DrawingMLSTPositiveCoordinate.parse(attrValue));
      } else if("dist".equals(attrName)) {
        shadowEffect.setDist(DrawingMLSTPositiveCoordinate.parse(attrValue));
      } else if("dir".equals(attrName)) {
        shadowEffect.setDir(DrawingMLSTPositiveFixedAngle.parse(attrValue));
      } else if("sx".equals(attrName)) {
        shadowEffect.setSx(DrawingMLSTPercentage.parse(attrValue));
      } else if("sy".equals(attrName)) {
        shadowEffect.setSy(DrawingMLSTPercentage.parse(attrValue));
      } else if("kx".equals(attrName)) {
        shadowEffect.setKx(DrawingMLSTFixedAngle.parse(attrValue));
      } else if("ky".equals(attrName)) {
        shadowEffect.setKy(DrawingMLSTFixedAngle.parse(attrValue));
      } else if("algn".equals(attrName)) {
        shadowEffect.setAlgn(attrValue);
      } else if ("rotWithShape".equals(attrName)) {
        // The boolean is boxed, so getRotWithShape stays null when the attribute is absent, which
        // the PICTURE block checks.
        shadowEffect.setRotWithShape(Boolean.valueOf(stringToBoolean(attrValue)));
      }
    }
    // This runs after all attributes are read; any attribute that is absent leaves the
    // corresponding ShadowFormatContext field at its own default.
    if(this.getContext().type == DrawingMLImportContext.Type.PICTURE) {
      this.shadowFormatContext = new ShadowFormatContext();
      if(((DrawingMLCTOuterShadowEffect) this.object).getBlurRad() != null) {
        // Coordinates are copied as their raw value, while dir, kx and ky are converted to degrees
        // and sx and sy to fractions by their simple types.
        this.shadowFormatContext.blurRadius = ((DrawingMLCTOuterShadowEffect) this.object).getBlurRad().value;
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getDist() != null) {
        this.shadowFormatContext.dist = ((DrawingMLCTOuterShadowEffect) this.object).getDist().value;
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getDir() != null) {
        this.shadowFormatContext.dir = ((DrawingMLCTOuterShadowEffect) this.object).getDir().getDegrees();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getSx() != null) {
        this.shadowFormatContext.scaleX = ((DrawingMLCTOuterShadowEffect) this.object).getSx().getFraction();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getSy() != null) {
        this.shadowFormatContext.scaleY = ((DrawingMLCTOuterShadowEffect) this.object).getSy().getFraction();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getKx() != null) {
        this.shadowFormatContext.skewX = ((DrawingMLCTOuterShadowEffect) this.object).getKx().getDegrees();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getKy() != null) {
        this.shadowFormatContext.skewY = ((DrawingMLCTOuterShadowEffect) this.object).getKy().getDegrees();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getAlgn() != null) {
        this.shadowFormatContext.align = ((DrawingMLCTOuterShadowEffect) this.object).getAlgn();
      }
      if(((DrawingMLCTOuterShadowEffect) this.object).getRotWithShape() != null) {
        this.shadowFormatContext.rotateWithShpe = ((DrawingMLCTOuterShadowEffect) this.object).getRotWithShape();
      }
    }
  }
}
