/*
 * Reads a shape's content group into its host's shared ShapeFormatBuilder. Control words set
 * position, anchor, wrap, bounds, shape id and z order, and sub-groups push VML and shape-data
 * destinations. When a bounds handler exists, each token is offered to it first, and only tokens
 * it rejects reach the switches here. On close, an AutoShape gets its formats applied. The shape
 * is then either registered with the reader's drawing manager using its z order, when the host's
 * drawing is a ShapeLayer, or appended to its container's shape list.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.drawing.AutoShape;
import com.tf.drawing.GroupShape;
import com.tf.drawing.PositionFormat;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.drawing.ShapeLayer;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.ShapeDestination;

public final class ShapeContentDestination extends AbstractShapeDestination {
	/** bounds 처리를 위한 handler. */
	private com.tf.write.filter.rtf.destinations.drawingobject.ShapeDestination boundsHandler = null;
	private DrawingObjectHost parentShape;

    /** ShapeContentDestination 객체의 생성자입니다. */
    public ShapeContentDestination(RTFReader reader, boolean standalone, DrawingObjectHost parent) {
        // The host's builder is reused, so every format set here lands on the host's shape.
        super(reader, standalone, parent.getBuilder());
        parentShape =  parent;
    }

	/** ShapeContentDestination 객체의 생성자입니다. */
	public ShapeContentDestination(RTFReader reader, boolean standalone, DrawingObjectHost parent, ShapeDestination parentGroup) {
		this(reader, false, parent);
		// Only this constructor creates a bounds handler. With the three-argument form it stays
		// null, and the pre-check is skipped.
		boundsHandler = new com.tf.write.filter.rtf.destinations.drawingobject.ShapeDestination(reader, parentGroup, false);
	}
   
    /**
     * Makes sure a group's builder formats are applied only once, on the first token the bounds
     * handler accepts.
     */
    private boolean needsGroupInit = true;
    @Override
    public boolean handleControl(ControlToken ct) {
        boolean handled = true;
      
        // bounds를 가져오는 작업과 content를 가져오는 작업을 혼합해서 사용한다. 그래서 이렇게 삽입했다.
        if(boundsHandler != null && boundsHandler.handleControl(ct)) {
        	// A group has its formats applied early, on its first accepted bounds token, while an
        	// AutoShape waits until onLastClose.
        	if(holder.shape instanceof GroupShape && needsGroupInit) {
        		holder.applyFormats();
        		needsGroupInit = false;
        	}
        } else{
	        switch (ct.getControlCode()) {
	            case 1113:
	            	// The pushed destination's vmlElement is handed to the host at once. An
	            	// AutoShapeDestination later uses it as its VmlShape's properties on close.
	            	VmlShapeDestination vmlDest = new ShapeNestedDestination(reader, parentShape);
					reader.pushDestination(vmlDest);
					parentShape.setVml(vmlDest.vmlElement);
					break;
	            	
	                //position format
	            case 1094 :
	                holder.positionFormat.setTop(2);
	                break;
	            case 1095 :
	            	holder.positionFormat.remove(PositionFormat.TOP);
	            	break;
	            case 1096 :
	                holder.positionFormat.setTop(0);
	                break;
	            case 1097 :
	                holder.positionFormat.setTop(1);
	                break;
	            case 1098 :
	            	holder.positionFormat.remove(PositionFormat.BOTTOM);
	            	break;
	            case 1099 :
	                holder.positionFormat.setBottom(0);
	                break;
	            case 1100 :
	                holder.positionFormat.setBottom(1);
	                break;
	            case 1101 :
	            	holder.positionFormat.setBottom(2);
	            	break;
	                
	            //anchor
	            case 1108: 
	            	holder.extraFormat.setAnchorLock(true);
	            	break;
	            case 1126:
	            	// Shape data is read with the host, not this destination, so it works on the
	            	// host's builder.
	            	ShapeDataDestination shapeDataDestination = new ShapeDataDestination(reader, parentShape);
	                reader.pushDestination(shapeDataDestination);
	            	break;
	            default :
	                handled = false;
	                break;
	        }
        }
        return handled;
    }

    @Override
    public boolean handleControlValue(ControlToken ct, int val) {
        boolean handled = true;

        if(boundsHandler != null && boundsHandler.handleControl(ct)) {
        	if(holder.shape instanceof GroupShape && needsGroupInit) {
        		holder.applyFormats();
        		needsGroupInit = false;
        	}
        } else {
	        switch (ct.getControlCode()) {
	            //bounds
	            case 1093:
	            	if (DebugLog.DEBUG) {
	            		DebugLog.checkMessageTrace(this.holder.bounds != null, "shpbottom이 나오기 전에 shptop이 나오므로 WordClinetBounds는 null이면 안된다!", true);
	            	}
	                // Height is derived from the current Y, so the Y value must be read first. For
	                // example, Y 100 and value 400 give height 300.
	                holder.bounds.setHeight(val - holder.bounds.getY());
	                break;
				//anchor
				case 1102 :
					// Any nonzero value counts as true.
					if(val == 0)
						holder.extraFormat.setBooleanKeyOne(false);
					else
						holder.extraFormat.setBooleanKeyOne(true);
					break;
		    	case 1103 :
		    		//do nothing
		    		break;
	            case 1106:
	                holder.bounds.setX(val);
	                break;
	            case 1107:
	                holder.shape.setShapeID(val);
	                break;
	            case 1110:
	            	if (DebugLog.DEBUG) {
	            		DebugLog.checkMessageTrace(this.holder.bounds != null, "shpright이 나오기 전에 shpleft이 나오므로 WordClinetBounds는 null이면 안된다!", true);
	            	}
	                // Width is the value minus the current X. For example, X 720 and value 2880
	                // give width 2160.
	                holder.bounds.setWidth(val - holder.bounds.getX());
	                break;
	            case 1112:
	                holder.bounds.setY(val);
	                break;
				case 1114 :
					// Only values 0 to 3 change the wrap side; any other value leaves it as it
					// was.
					switch(val) {
						case 0 :
							holder.extraFormat.setWrapSide(0);
							break;
						case 1 :
							holder.extraFormat.setWrapSide(1);
							break;
						case 2 :
							holder.extraFormat.setWrapSide(2);
							break;
						case 3 :
							holder.extraFormat.setWrapSide(3);
							break;
						default :
							break;
					}
					break;
				case 1115 :
					// Values 1 to 5 map to different wrap types; for example, 2 gives 1 and 3
					// gives -1. Any other value leaves the type unchanged.
					switch(val) {
						case 1 :
							holder.extraFormat.setWrapType(6);
							break;
						case 2 :
							holder.extraFormat.setWrapType(1);
							break;
						case 3 :
							holder.extraFormat.setWrapType(-1);
							break;
						case 4 :
							holder.extraFormat.setWrapType(2);
							break;
						case 5 :
							holder.extraFormat.setWrapType(5);
							break;
						default :
							break;
					}
					break;
					
	                //z order
	            case 1116 :
	            	// Stored in the inherited field and passed to the drawing manager on close. It
	            	// stays -1 if never set.
	            	zOrder = val;
	            	break;
					
	            default :
					handled = false;
					break;
				}
        }

        return handled;
    }

    @Override
    public void handleText(String text) {
    	//do nothing
    }

    @Override
    public void appendChar(int ch) {
    	//do nothing
    }

	@Override
	public void onLastClose() {
		super.onLastClose();
		
		// Group shapes have their formats applied during the bounds pre-check instead.
		if (holder.shape instanceof AutoShape) {
			holder.applyFormats();
		}
		if (parentShape.getDestination().getDrawing() instanceof ShapeLayer) {
			// The third argument is true when the host's destination reports no drawing. In the
			// other branch, the shape goes into the container set on it when it was created, such
			// as a group.
			reader.getDrawingManager().addShape(this.holder.shape, this.zOrder, !parentShape.getDestination().hasDrawing());
		} else {
			this.holder.shape.getContainer().getShapes().add(this.holder.shape);
		}
	}
        
}
