/*
 * Builds a DrawingMLCTOfficeStyleSheet and exposes it as a ThemeAccess. start creates the object
 * and reads the name attribute; getNewHandler creates one handler each for themeElements,
 * objectDefaults, extraClrSchemeLst, custClrLst and extLst, each at most once; notifyElementEnd
 * stores each finished child's object in the matching field. getTheme wraps the current object, so
 * calling it before start or during parsing sees an empty or partly filled sheet.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.image.DrawingMLTheme;
import com.tf.drawing.openxml.drawingml.defaultImpl.image.ThemeAccess;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTBaseStyles;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTColorSchemeList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTCustomColorList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTObjectStyleDefaults;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeStyleSheet;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;

import org.xml.sax.Attributes;

public final class StyleSheetHandler extends TagHandler {
  /**
   * One flag per child kind: a repeated element gets no handler, so its content is not parsed into
   * this sheet.
   */
  private boolean themeElementsParsed = false;
  private boolean objectDefaultsParsed = false;
  private boolean extraClrSchemeListParsed = false;
  private boolean custClrListParsed = false;
  private boolean extLstParsed = false;

  public StyleSheetHandler(DrawingMLImportContext context) {
    super(context);
  }
  
  public final ThemeAccess getTheme() {
    // Each call creates a new DrawingMLTheme around the same stylesheet object.
    return new DrawingMLTheme((DrawingMLCTOfficeStyleSheet)object);
  }

  @Override
  public final TagHandler getNewHandler(String tag) {
    TagHandler childHandler = null;
    if (tag.equals("themeElements")) {
      if (!themeElementsParsed) {
        // themeElements is parsed by BaseStylesHandler and stored as DrawingMLCTBaseStyles, so the
        // tag name and the model name differ.
        childHandler = new BaseStylesHandler(getContext());
        childHandler.setParent(this);
        themeElementsParsed = true;
      }
    } else if (tag.equals("objectDefaults")) {
      if (!objectDefaultsParsed) {
        childHandler = new ObjectStyleDefaultsHandler(getContext());
        childHandler.setParent(this);
        objectDefaultsParsed = true;
      }
    } else if (tag.equals("extraClrSchemeLst")) {
      if (!extraClrSchemeListParsed) {
        childHandler = new ColorSchemeListHandler(getContext());
        childHandler.setParent(this);
        extraClrSchemeListParsed = true;
      }
    } else if (tag.equals("custClrLst")) {
      if (!custClrListParsed) {
        childHandler = new CustomColorListTagHandler(getContext());
        childHandler.setParent(this);
        custClrListParsed = true;
      }
    } else if (tag.equals("extLst")) {
      if (!extLstParsed) {
        childHandler = new OfficeArtExtensionListHandler(getContext());
        childHandler.setParent(this);
        extLstParsed = true;
      }
    }
    return childHandler;
  }

  @Override
  public final void notifyElementEnd(String tag, TagHandler handler) {
    // The field is chosen by tag name alone, and the result must match the handler getNewHandler
    // chose for that tag; for example, custClrLst comes from CustomColorListTagHandler as
    // DrawingMLCTCustomColorList.
    if (tag.equals("themeElements")) {
      ((DrawingMLCTOfficeStyleSheet) this.object).themeElements = (DrawingMLCTBaseStyles) handler.getObject();
    } else if (tag.equals("objectDefaults")) {
      ((DrawingMLCTOfficeStyleSheet) this.object).objectDefaults = (DrawingMLCTObjectStyleDefaults) handler.getObject();
    } else if (tag.equals("extraClrSchemeLst")) {
      ((DrawingMLCTOfficeStyleSheet) this.object).extraClrSchemeLst = (DrawingMLCTColorSchemeList) handler.getObject();
    } else if (tag.equals("custClrLst")) {
      ((DrawingMLCTOfficeStyleSheet) this.object).custClrLst = (DrawingMLCTCustomColorList) handler.getObject();
    } else if(tag.equals("extLst")) {
      ((DrawingMLCTOfficeStyleSheet) this.object).extLst = (DrawingMLCTOfficeArtExtensionList) handler.getObject();
    }
  }

  @Override
  public final void start(String tagName, Attributes attrs) {
    super.start(tagName, attrs);
    this.object = new DrawingMLCTOfficeStyleSheet();
    // Without a name attribute, the sheet's name stays at the new object's default.
    String value = attrs.getValue("name");
    if (value != null) {
      ((DrawingMLCTOfficeStyleSheet) this.object).name = value;
    }
  }
}
