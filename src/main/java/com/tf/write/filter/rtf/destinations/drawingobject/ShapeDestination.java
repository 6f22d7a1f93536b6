/*
 * Routes control tokens met inside a shape to child destinations pushed on the reader. Every child
 * receives the enclosing shape destination from the parent package as its parent, so each shape,
 * group, picture or object it parses is reported to that one owner. Characters are dropped. Tokens
 * outside the switch return false, so the reader handles them elsewhere.
 */
package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.IgnoredDestination;
import com.tf.write.filter.rtf.destinations.object.ObjectDestination;
import com.tf.write.filter.rtf.destinations.picture.PictDestination;
import com.tf.write.filter.rtf.destinations.picture.ShapePictureDestination;

/**
 * shape을 처리하기위한 분석기.
 *
 */
public final class ShapeDestination extends AbstractDestination {

    /**
     * Fully qualified because it shares the simple name ShapeDestination with this class; it is
     * the outer destination every pushed child is given.
     */
    private com.tf.write.filter.rtf.destinations.ShapeDestination parentDestination;
	
	/**
	 * AutoShapeDestination에 넘기는 플래그. 항상 false입니다.
	 */
	private boolean pendingFlag = false;
	
    /**
     * Only the reader and the outer destination are kept; pendingFlag is reset to false whatever
     * is passed.
     */
    public ShapeDestination(RTFReader reader, com.tf.write.filter.rtf.destinations.ShapeDestination parent, boolean flag) {
        super(reader);
        this.parentDestination = parent;
        pendingFlag = false;
    }

    // 문자는 무시합니다.
    @Override
    public final void appendChar(int c) {
    }

    @Override
    public final boolean handleControl(ControlToken token) {
        boolean success = true;

        // Each recognised id pushes exactly one new destination and returns true.
        switch (token.getId()) {
            case 305:
                reader.pushDestination(new ShapePropertiesDestination(reader, parentDestination));
                break;
            case 1092:

                // shape를 생성합니다.
            	boolean useParent = pendingFlag ? true : false;
            	
                AutoShapeDestination shapeDestination = new AutoShapeDestination(reader, parentDestination, useParent);
                reader.pushDestination(shapeDestination);
                break;
            case 1104:

                // 그룹쉐입을 처리합니다.
            	GroupShapeDestination gsd = new GroupShapeDestination(reader, parentDestination);
            	reader.pushDestination(gsd);
                break;
            case 1109: {
				ShapePictureDestination shapePictureDestination = new ShapePictureDestination(reader, parentDestination); 
				reader.pushDestination(shapePictureDestination);
				break;
            }
			case 705:
			{
				// The contents under id 705 are swallowed by an IgnoredDestination, so nothing in
				// them reaches the shape.
				reader.pushDestination(new IgnoredDestination(reader));
				break;
			}
            case 728: {

                // No drawing host and a false flag are passed here, unlike the object case in
                // VmlShapeDestination, which passes its host and true.
                ObjectDestination nObjectDestination = new ObjectDestination(reader, parentDestination, null, false);
                reader.pushDestination(nObjectDestination);
                break;
            }
            case 838:
                reader.pushDestination(new PictDestination(reader, true, parentDestination));
                break;
            default:
                // Returning false tells the caller the token was not consumed by this destination.
                success = false;
                break;
        }

        return success;
    }
}
