/*
 * Converts binary drawing records from a presentation into drawing-model shapes, supplying the
 * presentation-specific hooks of ShapeConverter. createShapeInstance and createGroupShapeInstance
 * pick the shape class. createBounds reads an anchor into scaled bounds and keeps the unscaled
 * rectangle under extendedKey1, which convertChildBounds reads back for rotated children.
 * convertData builds a ShowClientData from the client-data container, carrying placeholder,
 * OLE-reference, interaction and hyperlink details, and resolves related shapes through the
 * drawing model of the shared RunBase context. Textboxes are passed to that context's text
 * handler.
 */
package com.tf.show.filter.binary.image;

import com.tf.base.TFLog;
import com.tf.drawing.AutoShape;
import com.tf.drawing.Bounds;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.ClientData;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.OptionReader;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.filter.ByteUtil;
import com.tf.drawing.filter.MAtom;
import com.tf.drawing.filter.MContainer;
import com.tf.drawing.filter.MRecord;
import com.tf.drawing.filter.MsoIntegerArray;
import com.tf.drawing.filter.ShapeConverter;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtClientAnchor;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.openxml.drawingml.defaultImpl.FloatRectangularBounds;
import com.tf.drawing.util.FlagBits;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.TransformUtil;
import com.tf.show.doc.Slide;
import com.tf.show.doc.binaryrecord.AnimationInfoAtom;
import com.tf.show.doc.binaryrecord.ExBulletInfoAtom;
import com.tf.show.doc.binaryrecord.ExObjRefAtom;
import com.tf.show.doc.binaryrecord.InteractiveInfoAtom;
import com.tf.show.doc.binaryrecord.ProgBinaryTag;
import com.tf.show.doc.drawingmodel.PlaceholderProperty;
import com.tf.show.doc.drawingmodel.ShowAutoShape;
import com.tf.show.doc.drawingmodel.ShowClientData;
import com.tf.show.doc.drawingmodel.ShowMediaShape;
import com.tf.show.filter.binary.record.OEPlaceholderAtom;
import com.tf.show.filter.binary.util.HyperlinkUtil;
import com.tf.show.util.PlaceholderUtil;
import com.tf.show.util.ShapeInheritance;
import com.tf.show.util.UnitConverter;

import java.awt.Rectangle;
import java.net.URISyntaxException;
import java.util.HashSet;

/**
 * Each instance is bound to one RunBase, whose drawing model and text handler the conversions
 * below use.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShowShapeFilter extends ShapeConverter {
    /** the current context */
    private RunBase context;
    
    /**
     * The shape context of base goes to the superclass and base itself is kept for later lookups,
     * so base must be non-null.
     */
    public ShowShapeFilter(RunBase base){
        super(base.shapeContext);
        context = base;
    }
    
    /**
     * Builds a rectangle from the anchor bytes in one of two layouts. Width and height are
     * absolute differences of the far and near edges, so they are never negative. For example, a
     * left of 10 and a right of 50 give x 10 and width 40.
     */
    private static Rectangle toRectangle(MsofbtAnchor m_anchor) {
        Rectangle anchor_rect = null;

        byte[] _anchor = m_anchor.m_anchor;

        int x, y, cx, cy;
        // A client anchor whose record length is not 16 is read as four 16-bit values. Any other
        // anchor is read as four 32-bit values in the order left, top, right, bottom.
        if (m_anchor instanceof MsofbtClientAnchor && m_anchor.getRecLen() != 16) {
            // short anchor: top, left, right, bottom
            y = ByteUtil.toShort((_anchor[0] & 0xFF), (_anchor[1] & 0xFF));
            x = ByteUtil.toShort((_anchor[2] & 0xFF), (_anchor[3] & 0xFF));
            cx = ByteUtil.toShort((_anchor[4] & 0xFF), (_anchor[5] & 0xFF));
            cy = ByteUtil.toShort((_anchor[6] & 0xFF), (_anchor[7] & 0xFF));

            anchor_rect = new Rectangle(x, y, Math.abs(cx - x), Math.abs(cy - y));

        } else {
            x = ByteUtil.toInt((_anchor[0] & 0xFF), (_anchor[1] & 0xFF), (_anchor[2] & 0xFF),
                    (_anchor[3] & 0xFF));
            y = ByteUtil.toInt((_anchor[4] & 0xFF), (_anchor[5] & 0xFF), (_anchor[6] & 0xFF),
                    (_anchor[7] & 0xFF));
            cx = ByteUtil.toInt((_anchor[8] & 0xFF), (_anchor[9] & 0xFF), (_anchor[10] & 0xFF),
                    (_anchor[11] & 0xFF));
            cy = ByteUtil.toInt((_anchor[12] & 0xFF), (_anchor[13] & 0xFF),
                    (_anchor[14] & 0xFF), (_anchor[15] & 0xFF));

            anchor_rect = new Rectangle(x, y, Math.abs(cx - x), Math.abs(cy - y));
        }

        return anchor_rect;
    }
    
    /**
     * Gathers the distinct edge coordinates of the child shapes of a group. h receives the tops
     * and bottoms, v the lefts and rights, and either set may be null to skip it. Child 0 is
     * skipped, and every later child is cast to MContainer. Because the sets are HashSets, an edge
     * shared by two children counts once.
     */
    public final void collectEdges(MContainer shpArr, HashSet h, HashSet v) {
        MRecord[] children = shpArr.getChildren();
        for (int i = 1; i < shpArr.getChildCount(); i++) {
            MsofbtAnchor mcAnchor = null;
            MContainer shp = (MContainer)children[i];

            // child anchor record
            mcAnchor = (MsofbtAnchor)shp.findChildByType(61455);
            // A child without an anchor record (type 61455) keeps this empty rectangle and so
            // contributes the coordinate 0.
            Rectangle rc = new Rectangle();
            if (mcAnchor != null) {
                rc = toRectangle(mcAnchor);
            }

            if (h != null) {
                h.add(rc.y);
                h.add(rc.y + rc.height);
            }
            if (v != null) {
                v.add(rc.x);
                v.add(rc.x + rc.width);
            }
        }
    }        
    
    /**
     * The first child of freeForm must be a container holding a 61450 shape record. The shape is
     * treated as closed only if that record is locked and its option record has both options 927
     * and 928.
     */
    public final boolean isClosedPolygon(MContainer freeForm) {
        MContainer shpArr = (MContainer)freeForm.getChildren()[0];
        
        MsofbtSp sp = (MsofbtSp)shpArr.findChildByType(61450);
        MsofbtOPT opt = (MsofbtOPT)shpArr.findChildByType(61730);
        
        if (sp.isLocked() && opt != null && opt.getOptionValue(927L) != -1 && opt.getOptionValue(928L) != -1) {
            MsoIntegerArray ptA = (MsoIntegerArray)opt.getComplexValue(928);
            
            HashSet h = new HashSet();
            collectEdges(freeForm, h, null);

            // Compares the entry count of array option 928 with the number of distinct horizontal
            // edges minus one. For example, children whose tops and bottoms fall on 4 distinct y
            // values give true only for an array of 3 entries.
            return (ptA.size() == h.size() - 1);
        } else {
            return false;
        }        
    }
    
    /**
     * Converts the child record to child bounds of the IShape.
     * @param child the shape of the child record
     * @param oldParentBounds the parent bounds of the IShape
     * @param newParentBounds the new parent bounds of the IShape
     */
    @Override
    public final void convertChildBounds(IShape child, Bounds oldParentBounds, Bounds newParentBounds){
        // The old parent bounds must be a FloatRectangularBounds, or this cast fails.
        FloatRectangularBounds oldBnds = (FloatRectangularBounds)oldParentBounds;
        Rectangle r = oldBnds.getRect();
        
        // !!! Because the shape has rotated, we have to manage new bounds different from other shapes.
        double angle = child.getRotation();
        // For a vertical rotation angle, the child's current bounds cannot be used directly.
        // Instead, the unscaled anchor kept under extendedKey1 is scaled, mapped into the new
        // parent, rotated and re-expressed as a ratio.
        if(TransformUtil.isVerticalAngle(angle)) {
            Rectangle oldShapeRect = (Rectangle)child.getAdditionalProperty(IShape.extendedKey1);
            if(oldShapeRect != null) {
                // The ratio is taken against the old parent rectangle, using the same scaling that
                // createBounds applies.
                RatioBounds parentChBnds = DrawingUtil.toRatioBounds(r, new Rectangle(UnitConverter.scaleLong(oldShapeRect.x),
                        UnitConverter.scaleLong(oldShapeRect.y),
                        UnitConverter.scaleLong(oldShapeRect.width),
                        UnitConverter.scaleLong(oldShapeRect.height)));
        
                // Get the rectangular bounds that this child is in.
                FloatRectangularBounds newBnds = (FloatRectangularBounds)newParentBounds;
                Rectangle newRect = newBnds.getRect();
                        
                // Transform the shape bounds ratio into the destination rectangle.
                Rectangle newRc = parentChBnds.toRectangle(newRect);
                //Process rotation  
                TransformUtil.rotateRectangle(newRc);
                
                // Make the ratio bounds in parent bounds
                RatioBounds chBnds = DrawingUtil.toRatioBounds(newRect, newRc);
                
                child.setBounds(new ChildBounds(chBnds));
                // Returning here keeps the general path below from replacing the rotated bounds.
                return;
            }
        }
        
        // In the general path, and whenever no kept rectangle exists, the child's own current
        // bounds are expressed as a ratio of the old parent rectangle.
        FloatRectangularBounds newBnds = (FloatRectangularBounds)child.getBounds();
        Rectangle newRc = newBnds.getRect();
        
        RatioBounds chBnds = DrawingUtil.toRatioBounds(r, newRc);
        
        child.setBounds(new ChildBounds(chBnds));
    }
    
    /**
     * Converts the client data record to the client data of the IShape.
     * @param clientData the client data container
     * @param autoShape the shape
     */
    @Override
    public final void convertData(MRecord clientData, IShape autoShape){
        // A fresh ShowClientData is built here and stored on the shape after all child records are
        // read. A null container leaves it empty.
        ShowClientData clientData2 = new ShowClientData();
        
        MContainer obj = (MContainer)clientData;

        if (obj != null) {
            // The slide decides below whether a shape ID is stored as the real ID or only as a
            // side property.
            Slide slide = ShapeInheritance.getSlideOf(autoShape);
            int shapeId = 0;

            AnimationInfoAtom shpAnimInfo = null;
            ExBulletInfoAtom exBulletInfo = null;

            PlaceholderProperty phProp = null;

            // The animation atom 4081 is stored under extendedKey11 whenever container 4116
            // exists, even when the atom itself is absent and the stored value is null.
            MRecord animShape = obj.findChildByType(4116);

            if (animShape != null) {
                shpAnimInfo = (AnimationInfoAtom)((MContainer)animShape).findChildByType(4081);
                autoShape.putAdditionalProperty(IShape.extendedKey11, shpAnimInfo);
            }

            // Shape ID
            MRecord shpId = obj.findChildByType(1055);

            if (shpId != null) {
                shapeId = ((MAtom)shpId).readInt();

                // Master slides give the shape this ID directly. Other slides keep it under
                // extendedKey13 so that the matching master shape can be found.
                if (slide.isMaster()) {
                    autoShape.setShapeID(shapeId);
                
                } else {
                    autoShape.putAdditionalProperty(IShape.extendedKey13, Integer.valueOf(shapeId));
                }
            }

            OEPlaceholderAtom oepha = (OEPlaceholderAtom)obj.findChildByType(3011);

            // A placeholder atom is ignored for shapes that sit inside a group.
            if ((oepha != null) && !(autoShape.getContainer() instanceof GroupShape)) {
                boolean bMasterShape = false;

                if (shpId != null) {
                    // If the slide's shape container already holds a shape with this ID, its
                    // placeholder property is reused. If not, the new property built below gets
                    // index -3.
                    IShape masterShape = context.getDrawingModel().getSlideShapeContainer(slide).findShapeById(shapeId);

                    if (masterShape != null) {
                    	phProp = PlaceholderUtil.getPlaceholderProperty(masterShape);

                    } else {
                        bMasterShape = true;
                    }
                }

                if (phProp == null) {
                    if (oepha != null) {
                        int phID = oepha.placeholderID;
                        int sz = oepha.size;
                        int idx = (int)oepha.placementID;
                        int type = 0;
                        // The footer flag is 1 only for placeholder IDs 17 and 18.
                        int footer = (phID == 17 || phID == 18) ? 1 : 0;
                        
                        // map the binary placeholder id to a placeholder type
                        switch (phID) {
                        case 1:
                        case 13:
                        case 17:
                            type = 1;
                            break;
                        
                        case 2:
                        case 6:
                        case 12:
                        case 14:
                        case 18:
                            type = 2;
                            break;
                            
                        case 3:
                        case 15:
                           type = 7;
                           break;
                            
                        case 4:
                        case 16:
                            type = 8;
                            break;

                        case 5:
                        case 11:
                            type = 15;
                            break;

                        case 7:
                            type = 3;
                            idx = 10;
                            break;
                    
                        case 8:
                            type = 4;
                            idx = 12;
                            break;

                        case 9:
                            type = 5;
                            idx = 11;
                            break;

                        case 10:
                            type = 6;
                            break;

                        case 19:
                        case 20:
                        case 23:
                            type = 9;
                            break;

                        case 21:
                            type = 11;
                            break;

                        case 22:
                            type = 12;
                            break;

                        case 24:
                            type = 14;
                            break;
                        }
                        phProp = new PlaceholderProperty(type, sz, idx, footer);

                    }

                    // A type-0 property survives only when marked with index -3. Otherwise it is
                    // dropped, so the shape counts as no placeholder.
                    if (bMasterShape) {
                        phProp.setIdx(-3);
                    } else if (phProp.getType() == 0) {
                        phProp = null;
                    }
                }

                // Whenever the atom is present, this is set even if the value is null.
                clientData2.phProp = phProp;
            }

            // The first data byte of record 1056 maps 7, 8 and 9 to types 3, 4 and 5, and any
            // other byte to type 0. The placeholder property of the slide shape of that type
            // replaces whatever was set above, and the type is kept under extendedKey14.
            MRecord shpAnim_animation_info = obj.findChildByType(1056);

            if (shpAnim_animation_info != null) {
            	int flag = ((MAtom) shpAnim_animation_info).data[0];
            	
            	int type = 0;
            	
            	switch(flag){
            	case 7:
            		type = 3;
            		break;
            	case 8:
            		type = 4;
            		break;
            	case 9:
            		type = 5;
            		break;
            	}
            	
				IShape placeholderShape = PlaceholderUtil.findSlideShape(context.getDrawingModel().getSlideShapeContainer(slide), type);
				clientData2.phProp = PlaceholderUtil.getPlaceholderProperty(placeholderShape);
            	autoShape.putAdditionalProperty(IShape.extendedKey14, Integer.valueOf(type));
            } else {
            	// Without that record, on an ordinary slide (neither master nor layout), a
            	// content-group placeholder is cleared.
            	if (slide != null){
                	if (!slide.isMaster() && !slide.isLayout()) {
                		if(PlaceholderUtil.isContentGroup(clientData2.getPlaceholderType()))	{
                    			clientData2.phProp = null;
                    	}
                	}
            	}
            }
                

            // Only the first 5002 tag of tag type 9 that has binary data is used. Its 4012 atom
            // becomes the bullet info.
            MContainer shpAnim_prog_tags = (MContainer)obj.findChildByType(5000);
            exBulletInfo = null;

            if (shpAnim_prog_tags != null) {
                MRecord[] items = shpAnim_prog_tags.getChildren();

                for (int i = 0; i < shpAnim_prog_tags.getChildCount(); i++) {
                    if (items[i].getRecType() == 5002) {
                        ProgBinaryTag progTag = (ProgBinaryTag)items[i];

                        if ((progTag.getTagType() == 9) &&
                                (progTag.getBinaryTagData() != null)) {
                            exBulletInfo = (ExBulletInfoAtom)(progTag.getBinaryTagData()).findAtom(4012);
                            break;
                        }
                    }
                }
            }

            // This is stored even when null, which replaces any earlier value under extendedKey15.
            autoShape.putAdditionalProperty(IShape.extendedKey15, exBulletInfo);

            MRecord exObjRefRec = obj.findChildByType(3009);
            // The field stays null when record 3009 is absent.
            clientData2.oleRef = (ExObjRefAtom)exObjRefRec;

            MContainer interactiveInfoContainer = null;

            interactiveInfoContainer = (MContainer)obj.findChildByType(4082);

            // Only the presence of container 4082 is noted here. Its contents are read in the loop
            // after the client data is stored.
            if (interactiveInfoContainer != null) {
            	clientData2.bInteractiveInfo = true;
            }
            MRecord inkData = obj.findChildByType(3035);

            // An ink record disables fill, which requires the shape to be an AutoShape.
            if (inkData != null) {
                autoShape.setInkType(true);
                ((AutoShape)autoShape).setFillOK(false);
            }
        }
        
        ((DefaultShape)autoShape).setOwnObjectProperty(IShape.clientData, clientData2);

        // Every 4082 record is handled, not just the first. Header instance 0 sets the click link,
        // and any other instance sets the hover link. The client data is fetched from the shape
        // after clientData2 has been stored and is cast to ShowClientData.
        MContainer data = (MContainer)clientData;
        for(MRecord record : data.getChildren()) {
            if (record != null) {
                if (record.getRecType() == 4082) {
                    MContainer interactiveInfo = (MContainer)record;
                    InteractiveInfoAtom interact = (InteractiveInfoAtom)interactiveInfo.findChildByType(4083);
                    Integer hlinkId = null;
					try {
						// A URISyntaxException is only logged, so hlinkId stays null and the
						// fallback below applies.
						hlinkId = HyperlinkUtil.getHyperlinkId(context.getDrawingModel(), interact);
					} catch (URISyntaxException e) {
                        TFLog.info(TFLog.Category.SHOW, e.getMessage());
					}
                    
                    ClientData cd = autoShape.getClientData();
                    // set hyperlink
                    if (hlinkId != null) {
                        if (interactiveInfo.getHeader().getRecInstance() == 0){
                            ((ShowClientData)cd).setHlinkClickId(hlinkId);
                        } else
                            ((ShowClientData)cd).setHlinkHoverId(hlinkId);
                    } else {
                        // When no ID was resolved, a hyperlink type other than 0xFF still records
                        // -1. Type 0xFF leaves the link unset.
                        if (interact._hyperlinkType != 0xFF) {
                            if (interactiveInfo.getHeader().getRecInstance() == 0){
                                ((ShowClientData)cd).setHlinkClickId(Integer.valueOf(-1));
                            } else
                                ((ShowClientData)cd).setHlinkHoverId(Integer.valueOf(-1));
                        }
                    }
                }
            }
        }
    }
    
    /**
     * No data from the drawing-group record is copied.
     */
    @Override
    public final void convertDgg(MsofbtDgg dgg, DrawingModel drawingModel){
    }
    
    /**
     * No data from the drawing record is copied.
     */
    @Override
    public final void convertDg(MsofbtDg dg, ShapeContainer shpCon){
    }
    
    /**
     * Sets the extended options to the IShape.
     * @param exOpt the extended option record
     * @param shape the shape which the options relate to
     */
    @Override
    public final void convertExOpt(MsofbtExOPT exOpt, IShape shape){
        // The base conversion runs first. Then bit 10 of the shape flags switches primaryKey0 on,
        // which the create methods initialise to false.
        super.convertExOpt(exOpt,  shape);

        int graphicRef = FlagBits.getBit(OptionReader.shapeFlags(exOpt), 10);
        if (graphicRef == 1) {
            ((DefaultShape)shape).setOwnBooleanProperty(IShape.primaryKey0, true);
        }
    }
    
    @Override
    public final void convertTextbox(MRecord textbox, IShape shape){
        // Text conversion is left entirely to the context's text handler.
        context.getTextHandler().processTextbox(textbox, shape);
    }
    
    /**
     * Returns the bounds.
     * @param clientAnchor the client anchor
     * @param shape the shape
     * @return the bounds 
     */
    @Override
    public final Bounds createBounds(MsofbtAnchor clientAnchor, IShape shape){
        // The unscaled anchor is kept under extendedKey1 so that convertChildBounds can rebuild
        // bounds for rotated children.
        Rectangle r = toRectangle(clientAnchor);
        shape.putAdditionalProperty(IShape.extendedKey1, r);
        
        // Each coordinate and size is converted separately with UnitConverter.scaleLong.
        r = new java.awt.Rectangle(UnitConverter.scaleLong(r.x),
                UnitConverter.scaleLong(r.y),
                UnitConverter.scaleLong(r.width),
                UnitConverter.scaleLong(r.height));
        
        FloatRectangularBounds rectBounds = new FloatRectangularBounds(r);
        
        return rectBounds;
    }    
    
    /**
     * Creates the group instance.
     * @param groupRec the group record
     * @return a group instance
     */
    @Override
    public final GroupShape createGroupShapeInstance(MContainer groupRec){
        GroupShape group;
        // Both branches create a plain GroupShape; the only difference is the diagram flag.
        if (isDiagram(groupRec)) {
            group = new GroupShape();
            group.setDiagram(true);
        } else {
            group = new GroupShape();
        }
        group.setOwnBooleanProperty(IShape.primaryKey0, false);
        
        return group;
    }

    /**
     * creates the IShape.
     * @param shpCon the shape container
     * @return an IShape
     */    
    @Override
    public final IShape createShapeInstance(MContainer shpCon){
        IShape shape = null;
        // The 61450 shape record must be present, or the next line fails.
        MsofbtSp sp = (MsofbtSp)shpCon.findChildByType(61450);
        // Shapes are created only when this check passes, and a locked record gives a group. In
        // every other case null is returned.
        if(sp.isGroupOrPlaceholder()){
            if(sp.isLocked() == true){
                shape = new GroupShape();
            } else {
                // a client data with an object reference and an interactive action of type 6 makes a media shape
                MRecord mediaShape = shpCon.findChildByType(61457);
				// The && chain stops as soon as a record is missing, so the casts run only when
				// 61457, 3009 and 4082 all exist. Once 4082 exists, atom 4083 inside it must exist
				// as well.
				boolean hasHyperlink = mediaShape != null && ((MContainer) mediaShape).findChildByType(3009) != null
						&& ((MContainer) mediaShape).findChildByType(4082) != null
						&& ((InteractiveInfoAtom) ((MContainer) ((MContainer) mediaShape)
								.findChildByType(4082)).findChildByType(4083))
										.getHyperlinkType() == 6;
                if(hasHyperlink){
                	shape = new ShowMediaShape();
                } else {
                	shape = new ShowAutoShape();
                }

            }
        }
        
        // primaryKey0 starts as false here and is set only later, by convertExOpt.
        if (shape != null){
            ((DefaultShape)shape).setOwnBooleanProperty(IShape.primaryKey0, false); 
        }
    
        return shape;
    }
    
}
