/*
 * Builds a DrawingMLCTTextBodyProperties from a body properties element. start converts each
 * present attribute into its field: simple-type parsers handle angles, coordinates and column
 * counts, the inherited stringToBoolean handles flags, and the rest stay raw strings.
 * getNewHandler accepts at most one each of prstTxWarp, an autofit group member, scene3d, a 3D
 * text group member and extLst. The two groups are recognized by probing TextAutofitTagHandler and
 * Text3DTagHandler. notifyElementEnd maps each finished child, including the pseudo-names
 * _EG_TextAutofit and _EG_Text3D, onto the matching model field.
 */
package com.tf.drawing.openxml.drawingml.im.taghandlers;

import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTOfficeArtExtensionList;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPresetTextShape;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTScene3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTTextBodyProperties;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGText3D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLEGTextAutofit;
import com.tf.drawing.openxml.drawingml.im.DrawingMLImportContext;
import com.tf.drawing.openxml.drawingml.im.TagHandler;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTPositiveCoordinate32;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextColumnCount;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTTextVerticalType;

import org.xml.sax.Attributes;

public final class  TextBodyPropertiesHandler extends TagHandler {
    
    /**
     * There is one flag per child slot, set when its handler is issued and never cleared. Once a
     * slot is filled, the same name falls through to the later checks and finally to null.
     */
    private boolean prstTxWarpRead = false;
    private boolean textAutofitRead = false;
    private boolean scene3dRead = false;
    private boolean text3dRead = false;
    private boolean extLstRead = false;

    public TextBodyPropertiesHandler(DrawingMLImportContext context) {
        super(context);
    }

    public final TagHandler getNewHandler(String name) {
        TagHandler handler = null;
        
        // The checks run in a fixed order: prstTxWarp, the autofit probe, scene3d, the 3D text
        // probe, then extLst. Each success returns at once, so a name is claimed by the first slot
        // that accepts it.
        if (name.equals("prstTxWarp")){
            if ( !prstTxWarpRead) {
                handler = new PresetTextShapeTagHandler(getContext());
                handler.setParent(this);
                
                prstTxWarpRead = true;
                return handler;
            }
        } else {
            // Reached for every name other than prstTxWarp, including scene3d and extLst, so the
            // autofit group is probed before those. A probe instance is built on each call and
            // dropped when the group does not know the name.
            if ( !textAutofitRead) {
                TextAutofitTagHandler tagHander = new TextAutofitTagHandler(getContext());
                //check if the other tag is our handler's group -> _EG_TextAutofit
                handler = tagHander.getHandler(name);
                if ( handler != null ) {
                    // Only a recognized name gets the group handler parented here and started
                    // under _EG_TextAutofit, the name notifyElementEnd matches to fill the
                    // _EG_TextAutofit field.
                    tagHander.setParent(this);
                    // This a hackish to make the tagHander handle its child tag
                    tagHander.start("_EG_TextAutofit", null);
                    textAutofitRead = true;
                    return handler;
                }
            }
        }
        
        if (name.equals("scene3d")){
            if ( !scene3dRead) {
                handler = new Scene3DHandler(getContext());
                handler.setParent(this);
                
                scene3dRead = true;
                return handler;
            }
        } else {
            // Like the autofit probe, this one sees every name except scene3d while the 3D text
            // slot is empty. An extLst element, for example, is offered to the 3D text group
            // before reaching the extLst check below.
            if ( !text3dRead) {
                Text3DTagHandler tagHander = new Text3DTagHandler(getContext());
                //check if the other tag is our handler's group -> _EG_Text3D
                handler = tagHander.getHandler(name);
                if ( handler != null ) {
                    tagHander.setParent(this);
                    // This a hackish to make the tagHander handle its child tag
                    tagHander.start("_EG_Text3D", null);
                    text3dRead = true;
                    return handler;
                }
            }
        }
        
        handler = null;
        // Only extLst can still match here. Any other name, or a second extLst, returns null.
        if (name.equals("extLst")){
            if ( !extLstRead) {
                handler = new OfficeArtExtensionListHandler(getContext());
                handler.setParent(this);
                
                extLstRead = true;
            }
        }
        
        return handler;
    }

    public final void notifyElementEnd(String name, TagHandler handler) {
        
        // Group children end under the pseudo-names passed to the probe handlers' start calls, not
        // under their own element names. The casts rely on the handler types issued for those
        // names.
        if(name.equals("prstTxWarp")){
            ((DrawingMLCTTextBodyProperties)object).prstTxWarp = (DrawingMLCTPresetTextShape)handler.getObject();
        } else if(name.equals("_EG_TextAutofit")){
            ((DrawingMLCTTextBodyProperties)object)._EG_TextAutofit = (DrawingMLEGTextAutofit)handler.getObject();
        } else if(name.equals("scene3d")){
            ((DrawingMLCTTextBodyProperties)object).scene3d = (DrawingMLCTScene3D)handler.getObject();
        } else if(name.equals("_EG_Text3D")){
            ((DrawingMLCTTextBodyProperties)object)._EG_Text3D = (DrawingMLEGText3D)handler.getObject();
        } else if(name.equals("extLst")){
            ((DrawingMLCTTextBodyProperties)object).extLst = (DrawingMLCTOfficeArtExtensionList)handler.getObject();
        }
    }

    /**
     * Must run before any child is handled, because notifyElementEnd casts the object created
     * here.
     */
    public final void start(String name, Attributes att) {
        super.start(name, att);
        object = new DrawingMLCTTextBodyProperties();
        
        if ( att.getValue("rot") != null) {
            ((DrawingMLCTTextBodyProperties)object).rot = DrawingMLSTAngle.parse(att.getValue("rot"));
        }
        
        // Flag attributes go through stringToBoolean. An absent one leaves its field as the model
        // constructor set it.
        if ( att.getValue("spcFirstLastPara") != null) {
            ((DrawingMLCTTextBodyProperties)object).spcFirstLastPara = stringToBoolean(att.getValue("spcFirstLastPara"));
        }
        
        // vertOverflow is stored through a setter, while the other attributes are assigned
        // directly to fields.
        if ( att.getValue("vertOverflow") != null ){
            ((DrawingMLCTTextBodyProperties)object).setVertOverflow(att.getValue("vertOverflow"));
        }
        
        if ( att.getValue("horzOverflow") != null ){
            ((DrawingMLCTTextBodyProperties)object).horzOverflow = att.getValue("horzOverflow");
        }
        
        if ( att.getValue("vert") != null ){
            ((DrawingMLCTTextBodyProperties)object).vert = DrawingMLSTTextVerticalType.fromName(att.getValue("vert"));
        }
        
        if ( att.getValue("wrap") != null ){
            ((DrawingMLCTTextBodyProperties)object).wrap = att.getValue("wrap");
        }
        
        // The four insets share DrawingMLSTCoordinate32.parse, while spcCol below uses the
        // positive coordinate parser.
        if ( att.getValue("lIns") != null ){
            ((DrawingMLCTTextBodyProperties)object).lIns = DrawingMLSTCoordinate32.parse(att.getValue("lIns"));
        }
        
        if ( att.getValue("tIns") != null ){
            ((DrawingMLCTTextBodyProperties)object).tIns = DrawingMLSTCoordinate32.parse(att.getValue("tIns"));
        }
        
        if ( att.getValue("rIns") != null ){
            ((DrawingMLCTTextBodyProperties)object).rIns = DrawingMLSTCoordinate32.parse(att.getValue("rIns"));
        }
        
        if ( att.getValue("bIns") != null ){
            ((DrawingMLCTTextBodyProperties)object).bIns = DrawingMLSTCoordinate32.parse(att.getValue("bIns"));
        }
        
        if ( att.getValue("numCol") != null ){
            ((DrawingMLCTTextBodyProperties)object).numCol = DrawingMLSTTextColumnCount.parse(att.getValue("numCol"));
        }
        
        if ( att.getValue("spcCol") != null ){
            ((DrawingMLCTTextBodyProperties)object).spcCol = DrawingMLSTPositiveCoordinate32.parse(att.getValue("spcCol"));
        }
        
        if ( att.getValue("rtlCol") != null ){
            ((DrawingMLCTTextBodyProperties)object).rtlCol = stringToBoolean(att.getValue("rtlCol"));
        }
        
        if ( att.getValue("fromWordArt") != null ){
            ((DrawingMLCTTextBodyProperties)object).fromWordArt = stringToBoolean(att.getValue("fromWordArt"));
        }
        
        if ( att.getValue("anchor") != null ){
            ((DrawingMLCTTextBodyProperties)object).anchor = att.getValue("anchor");
        }
        
        if ( att.getValue("anchorCtr") != null ){
            ((DrawingMLCTTextBodyProperties)object).anchorCtr = stringToBoolean(att.getValue("anchorCtr"));
        }
        
        if ( att.getValue("forceAA") != null ){
            ((DrawingMLCTTextBodyProperties)object).forceAA = stringToBoolean(att.getValue("forceAA"));
        }
        
        if ( att.getValue("upright") != null ){
            ((DrawingMLCTTextBodyProperties)object).upright = stringToBoolean(att.getValue("upright"));
        }
        
        if ( att.getValue("compatLnSpc") != null ){
            ((DrawingMLCTTextBodyProperties)object).compatLnSpc = stringToBoolean(att.getValue("compatLnSpc"));
        }
    }
}
