/*
 * Models a VML group that wraps an IShape and holds an ordered list of child nodes. Children are
 * appended with addChild and fetched by position with withIndex, which uses the child count from
 * getIndex as its bound. write first optionally emits an HTML img element for a rendered image of
 * the group. It then either replays VmlShapeExporter output when ExportFlags is active, or writes
 * a v:group element containing each child's own output. On the export path, each direct VmlShape
 * child contributes w:binData picture elements and text-box XML stored on its shape before the
 * group's VML is written.
 */
package com.tf.write.filter.drawing;

import com.tf.base.TFLog;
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
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.exporter.VmlShapeExporter;
import com.tf.write.filter.xmlmodel.vml.TextBox;
import com.tf.write.filter.xmlmodel.vml.VmlItemList;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;

import lombok.SneakyThrows;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class VmlGroup implements DrawingElement, VmlNode {
  /**
   * Built as "s" plus the constructor id, for example "s5" for id "5". It serves as the v:group
   * id, the image file name and the alt text.
   */
  private String groupId;
  /**
   * Kept in insertion order; withIndex casts items to DrawingElement, so children read that way
   * must implement it.
   */
  private VmlItemList children = new VmlItemList();
  
  private IShape shape = null;

  
  /**
   * 생성자. 
   */
  public VmlGroup(IShape shape, String id) {
    
    this.shape = shape;
    groupId = "s" + id;
  }

  @Override
  public final IShape getShape() {
    return shape;
  }

  @Override
  public final DrawingElement withIndex(int i) {
    if (DebugLog.DEBUG) {
      // Only in debug mode is an out-of-range index reported; in every mode the result is null for
      // such an index.
      DebugLog.checkMessageTrace(i < getIndex(), "children 갯수에 비해 index가 너무 큽니다!!!", true);
    }
    
    return (i < getIndex()) ? (DrawingElement) children.getItem(i) : null;
  }

  public final void addChild(VmlNode node) {
    if (DebugLog.DEBUG) {
      // The null check only reports, and only when DebugLog.DEBUG is on; the node is appended in
      // any case.
      DebugLog.checkMessageTrace(node != null, "null을 설정하였습니다.", true);
    }
    
    children.items.addElement(node);
  }
  
  @Override
  public final void write(DocumentContext context, TagTrackingSerializer w) {
    if (DebugLog.DEBUG) {
      DebugLog.check(children.items.size() > 0);
    }
    
    // An empty group writes nothing at all, not even the img element.
    if (children.items.size() > 0) {
      // The img element is written only when an image URL prefix is configured and the shape's
      // container is a ShapeLayer, and it is written in addition to the VML below.
      if (context.imageUrlPrefix != null) {        
        if (shape != null && shape.getContainer() instanceof ShapeLayer) {
          String name = groupId;
          // The image file path is imagePath + imageFolder + the platform separator + groupId; for
          // example, "out/" + "img" + "/" + "s5" gives "out/img/s5".
          String path = context.imagePath + context.imageFolder + File.separator;
          
          try {
            ImageInfo is = ImageFilterHelper.create(shape, path + name);
            
            // The URL joins parts with "/" whatever the platform, and takes its file name from the
            // returned ImageInfo name rather than from groupId.
            String url = context.imageUrlPrefix + context.imageFolder + "/" + new XFile(is.name).getName();
            w.beginTag("img");
            w.attributeWithoutNamespace("src", url);
            w.closeLastTag();
          } catch (IOException e) {
            e.printStackTrace();
            System.err.println("V_group2 Error");
          }
        }
      }
      
      if (ExportFlags.isActive()) {
        writeShapeXml(w, context);
      }
      else {
        w.beginTag("v:group");
        w.attributeWithoutNamespace("id", groupId);
        
        // Children are written inside v:group in the order they were added.
        for (int i = 0; i < children.items.size(); i++) {
          VmlNode node = children.getItem(i);
          
          node.write(context, w);
        }
        
        w.closeLastTag();
      }
    }
  }
  
  /**
   * 지정한 shape 의 picture 데이터를 w:binData 로 기록한다.
   * @param drawingGroup (IShape) picture table 을 얻을 shape
   * @param serializer (TagTrackingSerializer)
   * @param index (int) picture index
   */
  private static void writePicture(IShape drawingGroup, TagTrackingSerializer serializer, int index) {
    TFPicture pic = null;
    // This assumes the shape has a container with a drawing group; a missing picture table or
    // picture writes nothing.
    PictureTable pictures = drawingGroup.getContainer().getDrawingGroup().getPictureTable();
    
    if (pictures != null) {
      pic = pictures.getPicture(index);
    }
    
    if (pic != null) {
      byte bytes[] = pic.getBinary().getBytes();
      
      serializer.beginTag("w:binData");
      serializer.attributeWithoutNamespace("w:name", ImageUrls.imageUrl(index));
      serializer.writeText(ByteArrayCodec.encode(bytes));
      serializer.closeLastTag();
    }
  }
  
  /**
   * @param serializer (TagTrackingSerializer)
   */
  @SneakyThrows
  private void writeShapeXml(TagTrackingSerializer serializer, DocumentContext docCxt) {
    int len = children.items.size();
    
    // Only direct VmlShape children are handled here, and other node types are skipped. For each
    // one, -1 from the blip, fill or line lookup means there is no picture to write.
    for (int i = 0; i < len; i++) {
      VmlNode node = children.getItem(i);
      
      if (node instanceof VmlShape) {
        IShape sp = ((VmlShape) node).shape;
        int blipIndex = VmlUtils.getBlipIndex(sp);
        
        if (blipIndex != -1) {
          writePicture(sp, serializer, blipIndex);
        }
        
        int index = VmlUtils.getFillValue(sp);
        
        if (index != -1) {
          writePicture(sp, serializer, index);
        }
        
        index = VmlUtils.getLineValue(sp);
        
        if (index != -1) {
          writePicture(sp, serializer, index);
        }
        
        if (((VmlShape)node).shapeProps != null) {
          // An autofit value of 2 turns on fit-shape-to-text in the child's text-box properties.
          if (sp.getTextFormat() != null && sp.getTextFormat().get(TextFormat.AUTOFIT) != null && sp.getTextFormat().getAutofit() == 2) {
            ((VmlShape)node).shapeProps.setFitShapeToText(true);
          }
          
          if (sp.getTextFormat() != null) {
            TextFormat tf = sp.getTextFormat();
            // Default insets are 144, 72, 144, 72, and each is replaced only when defined; for
            // example, only TOP_INSET defined as 50 gives 144, 50, 144, 72.
            int left = 144;
            int top = 72;
            int right = 144;
            int bottom = 72;
            
            if (tf.isDefined_IntProperty(TextFormat.LEFT_INSET)) {
              left = tf.getLeftInset();
            }
            
            if (tf.isDefined_IntProperty(TextFormat.TOP_INSET)) {
              top = tf.getTopInset();
            }
            
            if (tf.isDefined_IntProperty(TextFormat.RIGHT_INSET)) {
              right = tf.getRightInset();
            }
            
            if (tf.isDefined_IntProperty(TextFormat.BOTTOM_INSET)) {
              bottom = tf.getBottomInset();
            }
            
            ((VmlShape)node).shapeProps.setInsets(left, top, right, bottom);
          }
          
          // The child's text-box XML is stored on the child shape under TEXTBOX_XML before the
          // group exporter runs.
          sp.putAdditionalProperty(IShape.TEXTBOX_XML, ((VmlShape)node).shapeProps.toXmlString(docCxt));
        }
      }
    }
    
    VmlShapeExporter vmlExporter = new VmlShapeExporter(shape);
    String vmlString = vmlExporter.toVmlString();
    
    try {
      // The exporter's VML string is parsed again and replayed into the serializer. Each start tag
      // opens an unqualified tag with its attributes copied unchanged, text is passed through, and
      // each end tag closes the most recently opened tag, so nesting is mirrored.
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
        // A parse or read error is logged and ends the replay.
        TFLog.e(TFLog.Category.GENERAL, e.getMessage(), e);
    }
  }

  @Override
  public final int getIndex() {
    // Returns the number of children, not a position; withIndex treats it as the exclusive upper
    // bound.
    return (children.items.size());
  }

  @Override
  public final TextBox getVmlShape() {
    // A group has no text box of its own.
    return null;
  }

  @Override
  public final String getAltText() {
    return groupId;
  }

}
