/*
 * Collects the text of one shape property value and, when its group closes, applies it through
 * DrawingObjectHandler to the matching format in the shared ShapeFormatBuilder. Builder, property,
 * name and owner are all taken from the ShapeDataDestination that pushes this one, so that parent
 * must have them set first. Picture tokens inside certain property types are handed to picture
 * destinations instead. A failed apply only changes the debug label; nothing is undone.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.GlowFormat;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.picture.BlipDataDestination;
import com.tf.write.filter.rtf.destinations.picture.PictDestination;
import com.tf.write.filter.rtf.drawing.ShapeProperty;

/**
 * 도형 정보를 가져오기위해 shape object의 property들을 처리합니다.
 */
public final class ShapePropertyDestination extends AbstractDestination {
	
	/**
	 * Reads parent, shapeHolder, drawingData and dataPath from parentState; drawingData may be
	 * null, which onLastClose handles.
	 */
	public ShapePropertyDestination(RTFReader reader, ShapeDataDestination parentState){
		super(reader);
		
		this.context = parentState;
		
		this.owner = parentState.parent;
		this.shapeBuilder = parentState.shapeHolder;
		property = parentState.drawingData;
		this.propertyName = parentState.dataPath;
	}
	
	private ShapeDataDestination context;

    public ShapeFormatBuilder shapeBuilder;
    public ShapeProperty property;
    private DrawingObjectHost owner;
    
    private String propertyName;
    private String propertyValue;

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean success = true;
        
        // Token 838 under property type 1093 opens a PictDestination for the outer shape; under
        // types 1148 or 1182 it opens a BlipDataDestination that is given this destination.
        if(token.getId() == 838 
                && property.getType() == 1093){
            reader.pushDestination(new PictDestination(reader, false,context.parent));
            
        } else if (token.getId() == 838 
                && (property.getType() == 1148 
                        || property.getType() == 1182)){
            reader.pushDestination(new BlipDataDestination(reader, this));
            
        } else {
            // Any other token is left to the caller.
            success = false;
        }
        
        return success;
    }

    @Override
    public final void handleText(String s) {
        // Text pieces accumulate in the inherited buffer and are read only once, in onLastClose.
        appendText(s);
    }

    @Override
    public final void onLastClose() {
	    // 포멧터를 빌드합니다.
		propertyValue = text.toString();

        boolean success = true;
        String handled = "";
        
        // With no property nothing is applied; only the label differs.
        if(property == null) {
			handled = "(정의안됨)";
        } else {
			// The property order picks the target; for example order 2 feeds fillFormat and order
			// 3 feeds lineFormat, each via its own handler.
			switch (property.getOrder()) {
			case -1:
				handled = "(종류 지정 안함)";
				break;
			case 0:
				success = DrawingObjectHandler.applyShapeProperty(
                            shapeBuilder.shape, property, propertyValue);
				handled = "(처리됨)";
				break;
			case 2:
				success = DrawingObjectHandler.applyFillProperty(
						shapeBuilder.fillFormat, property, propertyValue);
				handled = "(처리됨)";
				break;
			case 3:
                success = DrawingObjectHandler.applyLineProperty(
                            shapeBuilder.lineFormat, property, propertyValue);
                handled = "(처리됨)";
				break;
            case 4:
                // Effects are created lazily so applyFormats attaches them only when some property
                // named them; the outer shadow, unlike the ones below, is not made visible here.
                if(shapeBuilder.outerShadow == null) {
                    shapeBuilder.outerShadow = new OuterShadowFormat(false);
                }
                success = DrawingObjectHandler.applyOuterShadowProperty(
                        shapeBuilder.outerShadow, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 5:
                success = DrawingObjectHandler.applyShapeExtProperty(
                        shapeBuilder, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 15:
                success = DrawingObjectHandler.storeIntProperty(
                        shapeBuilder.preservedProperties, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 6:
                success = DrawingObjectHandler.applyBlipProperty(
                        shapeBuilder.blipFormat, property, propertyValue);
                handled = "(처리됨)";
                break;
			case 1:
				success = DrawingObjectHandler.applyTextProperty(
						shapeBuilder.textFormat, property, propertyValue);
				handled = "(처리됨)";
				break;
            case 7:
                success = DrawingObjectHandler.applyGeoTextProperty(shapeBuilder.geoTextFormat, property,
                            propertyValue);
                handled = "(처리됨)";
                break;
            case 8:
                success = DrawingObjectHandler.applyPositionProperty(shapeBuilder.positionFormat, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 9:
                // Order 9 writes into the group bounds only when the owner is a group destination;
                // otherwise a trace is logged and success stays true.
                if (owner instanceof GroupShapeDestination) {
    	            success = DrawingObjectHandler.applyWrapBoundsProperty(
    	                    ((GroupShapeDestination)owner).groupBounds, property, propertyValue);
                } else {
                    DebugLog.checkMessageTrace(DebugLog.DEBUG?false:true, "group shape이 아닙니다.", true);
                }
	            
	            handled = "(처리됨)";
	            break;
            case 10:
    		    // Prefers bounds already on the shape, cast to RectangularBounds, and falls back
    		    // to the builder's bounds when the shape has none yet.
    		    RectangularBounds sourceBounds = (RectangularBounds)shapeBuilder.shape.getBounds();
    		    if(sourceBounds == null){
    		        sourceBounds = shapeBuilder.bounds;
    		    }
                success = DrawingObjectHandler.applyWrapBoundsOffsetProperty(sourceBounds, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 11:
                success = DrawingObjectHandler.applyExtraProperty(shapeBuilder.extraFormat, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 12:
                success = DrawingObjectHandler.applyPathProperty(shapeBuilder, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 13:
		        success = DrawingObjectHandler.applyAdjustHandlesProperty(shapeBuilder, property, propertyValue);
                handled = "(처리됨)";
                break;
            case 14:
                success = DrawingObjectHandler.applyFormulasProperty(shapeBuilder, property, propertyValue);
                handled = "(처리됨)";
                break;
			case 17:
			    // Inner shadow and glow start visible, and soft edges and reflection start
			    // enabled, so one property is enough to show the effect.
			    if(shapeBuilder.innerShadow==null) {
			        shapeBuilder.innerShadow = new InnerShadowFormat(false);
			        shapeBuilder.innerShadow.setVisible(true);
			    }
				success = DrawingObjectHandler.applyInnerShadowProperty(
						shapeBuilder.innerShadow, property, propertyValue);
				handled = "(처리됨)";
				break;
			case 16: 
			    if(shapeBuilder.glow == null) {
			        shapeBuilder.glow = new GlowFormat(false);
			        shapeBuilder.glow.setVisible(true);
			    }
				success = DrawingObjectHandler.applyGlowProperty(
						shapeBuilder.glow, property, propertyValue);
				handled = "(처리됨)";
				break;
			case 19:
			    if(shapeBuilder.softEdges == null) {
			        shapeBuilder.softEdges = new SoftEdgesFormat(false);
			        shapeBuilder.softEdges.setEnabled(true);
			    }
				success = DrawingObjectHandler.applySoftEdgesProperty(
						shapeBuilder.softEdges, property, propertyValue);
				handled = "(처리됨)";
				break;
			case 18:
			    if(shapeBuilder.reflection == null) {
			        shapeBuilder.reflection = new ReflectionFormat(false);
			        shapeBuilder.reflection.setEnabled(true);
			    }
				success = DrawingObjectHandler.applyReflectionProperty(
						shapeBuilder.reflection, property, propertyValue);
				handled = "(처리됨)";
				break;
			// An unknown order is only logged; success stays true, so it is labelled handled.
			default:
                DebugLog.checkMessage(DebugLog.DEBUG?false:true,"처리되지 못했습니다. (" + propertyName + ")");
                handled = "(처리됨)";
				break;
            }
		}
        
        // Only the label changes on failure; values a handler already wrote stay in the builder.
        if(!success){
            handled = "(처리안됨)";
        }

		// Name, outcome and raw value are logged only in debug builds.
		if (DebugLog.DEBUG) {
			DebugLog.logError("property name : " + propertyName + handled);
			DebugLog.logError("property value : " + propertyValue);
		}
    }

   
}
