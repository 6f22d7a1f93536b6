/*
 * Models a single VML shape that wraps an IShape, carrying an id prefixed "i" for inline shapes or
 * "s" otherwise, and optional TextBox text properties. write may first emit an HTML img element
 * for a rendered image. It then either replays VmlShapeExporter output when ExportFlags is active,
 * or writes a v:shape element holding the text-box content. On the export path, pictures
 * referenced by the blip, fill and line indices are written as w:binData. The text-box XML is
 * placed on the shape as TEXTBOX_XML and removed again after the replay.
 */
package com.tf.write.filter.drawing;

import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.ByteArrayCodec;
import com.tf.common.xml.PullParserFactory;
import com.tf.drawing.IShape;
import com.tf.drawing.PictureTable;
import com.tf.drawing.TextFormat;
import com.tf.drawing.vml.model.VmlUtils;
import com.tf.io.XFile;
import com.tf.io.xml.TagTrackingSerializer;
import com.tf.write.export.ExportFlags;
import com.tf.write.filter.drawing.exporter.VmlShapeExporter;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * v:shape.
 */
public final class VmlShape implements DrawingElement, VmlNode {
  /**
   * Must be set before setId, because setId reads it to choose the id prefix.
   */
  private boolean inlineFlag = false;
  /**
   * Stays null after the two-argument constructor until setId is called.
   */
  public String shapeId;
  /**
   * When null, v:shape holds only its id attribute, and the export path skips the text-box steps.
   */
  public TextBox shapeProps = null;
  public IShape shape = null;
  
  /**
   * Constructor.
   * @param shape
   * @param inlineFlag
   */
  public VmlShape(IShape shape, boolean inlineFlag) {
    
    this.shape = shape;
    this.inlineFlag = inlineFlag;
  }
  
  /**
   * @param shape
   * @param id (String) shape's id value
   * @param inlineFlag
   */
  public VmlShape(IShape shape, String id, boolean inlineFlag) {
    this.shape = shape;
    this.inlineFlag = inlineFlag;
    // Called after inlineFlag is assigned, so the prefix reflects the constructor argument.
    setId(id);
  }
  
  @Override
  public final IShape getShape() {
    return shape;
  }
  
  @Override
  public final DrawingElement withIndex(int i) {
    // A shape has no children, so every index returns null, which is consistent with getIndex
    // returning 0.
    return null;
  }
  
  @Override
  public final void write(DocumentContext context, TagTrackingSerializer w) {
    if (context.imageUrlPrefix != null) {
      // Same rule as for groups: the img element is written only with an image URL prefix and a
      // ShapeLayer container, and it comes before the VML.
      if (shape != null && shape.getContainer() instanceof ShapeLayer) {
        String name = shapeId;
        String path = context.imagePath + context.imageFolder + File.separator;
        
        try {
          ImageInfo is = ImageFilterHelper.create(shape, path + name);
          
          String url = context.imageUrlPrefix + context.imageFolder + "/" + new XFile(is.name).getName();
          w.beginTag("img");
          w.attributeWithoutNamespace("src", url);
          w.closeLastTag();
        } catch (IOException e) {
          // The failure is printed and the img element is skipped; the shape's VML is still
          // written.
          e.printStackTrace();
          System.err.println("V_group2 Error");
        }
      }
    }
    
    if (ExportFlags.isActive()) {
      writeShapeXml(w, context);
    }
    else {
      w.beginTag("v:shape");
      w.attributeWithoutNamespace("id", shapeId);
      
      if (shapeProps != null) {
        shapeProps.writeContent(context, w);
      }
      
      w.closeLastTag();
    }
  }

  /**
   * 이 shape 의 picture 데이터를 w:binData 로 기록한다.
   * @param serializer
   * @param blipIndex picture index
   */
  private void writePicture(TagTrackingSerializer serializer, int blipIndex) {
    TFPicture pictureValue = null;
    // This assumes the shape has a container with a drawing group; a missing table or picture
    // writes nothing.
    PictureTable pictures = shape.getContainer().getDrawingGroup().getPictureTable();
    
    if (pictures != null) {
      pictureValue = pictures.getPicture(blipIndex);
    }

    if (pictureValue != null) {
      byte bytes[] = null;
      
      try {
        bytes = pictureValue.getBinary().getAllBytes();
      } catch (Throwable e) {
        e.printStackTrace();
      }
      
      if (bytes != null) {
        serializer.beginTag("w:binData");
        serializer.attributeWithoutNamespace("w:name", ImageUrls.imageUrl(blipIndex));
        serializer.writeText(ByteArrayCodec.encode(bytes));
        serializer.closeLastTag();
      }
    }
  }
  
  
  /**
   * <li>VmlShapeExporter 로 변환한 xml parsing.
   * @param serializer
   */
  @SneakyThrows
  private void writeShapeXml(TagTrackingSerializer serializer, DocumentContext docCxt) {
    // The blip, fill and line lookups each return -1 when there is no picture. Each one found adds
    // a w:binData element before the VML.
    int index = VmlUtils.getBlipIndex(shape);
    
    if (index != -1) {
      writePicture(serializer, index);
    }
    
    index = VmlUtils.getFillValue(shape);
    
    if (index != -1) {
      writePicture(serializer, index);
    }
    
    index = VmlUtils.getLineValue(shape);
    
    if (index != -1) {
      writePicture(serializer, index);
    }
    
    if (shapeProps != null) {
      // An autofit value of 2 makes the text box fit the shape to its text.
      if (shape.getTextFormat() != null && shape.getTextFormat().get(TextFormat.AUTOFIT) != null && shape.getTextFormat().getAutofit() == 2) {
        shapeProps.setFitShapeToText(true);
      }
      
      if (shape.getTextFormat() != null) {
        TextFormat tf = shape.getTextFormat();
        // Default insets are 144, 72, 144, 72, each replaced only when defined on the text format;
        // for example, only LEFT_INSET defined as 0 gives 0, 72, 144, 72.
        int left = 144;
        int top = 72;
        int right = 144;
        int bottom = 72;
        
        if (tf.isDefined(TextFormat.LEFT_INSET)) {
          left = tf.getLeftInset();
        }
        
        if (tf.isDefined(TextFormat.TOP_INSET)) {
          top = tf.getTopInset();
        }
        
        if (tf.isDefined(TextFormat.RIGHT_INSET)) {
          right = tf.getRightInset();
        }
        
        if (tf.isDefined(TextFormat.BOTTOM_INSET)) {
          bottom = tf.getBottomInset();
        }
        
        shapeProps.setInsets(left, top, right, bottom);
      }
      
      // Stored on the shape before VmlShapeExporter is built and removed at the end of this
      // method.
      shape.putAdditionalProperty(IShape.TEXTBOX_XML, shapeProps.toXmlString(docCxt));
    }
    
    VmlShapeExporter vmlExporter = new VmlShapeExporter(shape);
    String vmlString = vmlExporter.toVmlString();
    
    try {
      // The exporter's VML is parsed and replayed: start tags become unqualified tags with the
      // same attributes, text passes through, and end tags close the most recently opened tag.
      XmlPullParser parser = PullParserFactory.createPullParser(false, false);
      parser.setInput(new StringReader(vmlString));
      
      int event = -1;
      
      while ((event=parser.next()) != XmlPullParser.END_DOCUMENT) {
        String tag = parser.getName();
        
        if (event == XmlPullParser.START_TAG) {
          serializer.startUnqualifiedTag(tag);
          
          int count = parser.getAttributeCount();
          
          for (int i = 0; i < count; i++) {
            serializer.attributeWithoutNamespace(parser.getAttributeName(i), parser.getAttributeValue(i));
          }
            
        } else if (event == XmlPullParser.TEXT) {
          serializer.text(parser.getText());
        } else if (event == XmlPullParser.END_TAG) {
          serializer.endLastTag();
        }
      }
    } catch (XmlPullParserException | IOException e) {
      // A parse error is printed and ends the replay; the property removal below still runs.
      e.printStackTrace();
    }
    
    // Removing TEXTBOX_XML keeps the text-box XML from staying on the shape after this write.
    shape.removeAdditionalProperty(IShape.TEXTBOX_XML);
  }
  
  /**
   * @param s (String)
   */
  public final void setId(String s) {
    // For example, id "7" becomes "i7" for an inline shape and "s7" otherwise.
    if (inlineFlag) {
      shapeId = "i" + s;
    }
    else {
      shapeId = "s" + s;
    }
  }

  @Override
  public final int getIndex() {
    return 0;
  }

  @Override
  public final TextBox getVmlShape() {
    return shapeProps;
  }
  
  @Override
  public final String getAltText() {
    return shapeId;
  }

}
