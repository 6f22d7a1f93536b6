package com.tf.drawing.util;

import com.tf.drawing.AutoShape;
import com.tf.drawing.Fillable;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.ShapePath;
import com.tf.drawing.ShapeRange;
import com.tf.drawing.vml.VmlPath;

/** 
 * <p>A utility class for checking a shape's specific condition.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class ShapeTypeUtil implements Fillable {
    
    /* ( 400 ~ ) */
    public static final boolean isExtendedType(int shapeType) {
        // There is no upper bound; any value of 400 or more counts.
        return (shapeType >= 400);
    }
    
    /**
     * Checks the shape type has a special type ( 32 ~ 40 ).
     * 
     * @param shapeType the shape type to check
     * @return true if the shape type is a special type, otherwise false
     */
    public static final boolean isSpecialType(int shapeType) {
        switch (shapeType) {
        case 32:
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
            return true;
        }
        return false;
    }

    /**
     * Checks the shape type has a non special type, which is neither 20, 75 nor a special type.
     * 
     * @param shapeType the shape type to check
     * @return true if the shape type has a non special type, otherwise false
     */
    public static final boolean isNonSpecialType(int shapeType) {
        // This also excludes 75, the picture type. For example, 20, 32..40 and 75 give false,
        // while 41 gives true.
        return (shapeType != 20 && !isSpecialType(shapeType) && shapeType != 75);
    }
    
    /* ( 136 ~ 175 ) */
    public static final boolean isShadowType(int shapeType) {
        switch (shapeType) {
        case 136:
        case 137:
        case 138:
        case 139:
        case 140:
        case 141:
        case 142:
        case 143:
        case 144:
        case 145:
        case 146:
        case 147:
        case 148:
        case 149:
        case 150:
        case 151:
        case 152:
        case 153:
        case 154:
        case 155:
        case 156:
        case 157:
        case 158:
        case 159:
        case 160:
        case 161:
        case 162:
        case 163:
        case 164:
        case 165:
        case 166:
        case 167:
        case 168:
        case 169:
        case 170:
        case 171:
        case 172:
        case 173:
        case 174:
        case 175:
            return true;
        }
        return false;
    }

    /* ( 0 ) */
    private static final boolean isRootType(int shapeType) {
        return (shapeType == 0);
    }

    /* ( 41 ~ 52, 61 ~ 63, 106, 178 ~ 181 ) */
    public static final boolean isShadowEffectType(int shapeType) {
        switch (shapeType) {
        case 41:
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 61:
        case 62:
        case 63:
        case 106:
        case 178:
        case 179:
        case 180:
        case 181:
            return true;
        }
        return false;
    }

    /**
     * Checks the shape type has a heavy type so that its performance can slow down.
     * The listed types, special and root types, the types 41 ~ 52 and 178 ~ 181,
     * shadow types and 100 are not heavy.
     * 
     * @param shapeType the shape type to check
     * @return true if the shape type has a heavy type, otherwise false
     */
    public static final boolean isHeavyType(int shapeType) {
        // A type is heavy only when it is outside the list below and is not special, root, 41..52,
        // 178..181, a shadow type or 100.
        boolean ret_ = false;
        switch (shapeType) {
        case 16:
        case 22:
        case 23:
        case 53:
        case 54:
        case 57:
        case 65:
        case 84:
        case 85:
        case 86:
        case 87:
        case 88:
        case 93:
        case 96:
        case 97:
        case 98:
        case 102:
        case 103:
        case 104:
        case 105:
        case 106:
        case 107:
        case 108:
        case 112:
        case 113:
        case 115:
        case 123:
        case 124:
        case 126:
        case 132:
        case 133:
        case 183:
        case 185:
        case 186:
            break;
        // The inner list is isShadowEffectType without 61..63 and 106. So 61..63 count as heavy,
        // 106 is not heavy because it is listed above, 41 is not heavy and 20 is heavy.
        default:
            if (!isSpecialType(shapeType) && !isRootType(shapeType)) {
                boolean shadowEffect_;
                switch (shapeType) {
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 49:
                case 50:
                case 51:
                case 52:
                case 178:
                case 179:
                case 180:
                case 181:
                    shadowEffect_ = true;
                    break;
                default:
                    shadowEffect_ = false;
                    break;
                }
                if (!shadowEffect_ && !isShadowType(shapeType) && shapeType != 100) {
                    ret_ = true;
                }
            }
            break;
        }
        return ret_;
    }

    /**
     * Checks the shape type is a picture type ( 75 ).
     * 
     * @param shapeType the shape type to check
     * @return true if the shape type is a picture type, otherwise false
     */
    public static final boolean isPictureType(int shapeType) {
        return (shapeType == 75); 
    }

    /** How a path gradient fills the type; the same as getTypeCategory. */
    public static final int getDrawType(int shapeType) {
        return getTypeCategory(shapeType);
    }

    /** Shapes, text boxes and pictures (75): neither lines nor connectors. */
    public static final boolean isShapeOrTextbox(int shapeType) {
        return isNonSpecialType(shapeType) || shapeType == 75;
    }

    /** Types that show a text box: shapes and text boxes, but not geometric text. */
    public static final boolean isTextShape(int shapeType) {
        return isNonSpecialType(shapeType) && !isShadowType(shapeType);
    }

    public static final int getTypeCategory(int shapeType) {
        int result = 0;
        // Every type maps to exactly one category from 0 to 5, and unlisted types give 0. A value
        // may appear in only one case label, since duplicate labels do not compile.
        switch (shapeType) {
        case 0:
        case 13:
        case 23:
        case 53:
        case 54:
        case 55:
        case 57:
        case 61:
        case 62:
        case 63:
        case 64:
        case 66:
        case 67:
        case 68:
        case 69:
        case 70:
        case 73:
        case 76:
        case 77:
        case 78:
        case 79:
        case 80:
        case 81:
        case 83:
        case 87:
        case 88:
        case 89:
        case 90:
        case 91:
        case 93:
        case 94:
        case 95:
        case 96:
        case 97:
        case 98:
        case 99:
        case 101:
        case 102:
        case 103:
        case 104:
        case 105:
        case 106:
        case 107:
        case 108:
        case 114:
        case 115:
        case 122:
        case 132:
        case 134:
        case 182:
        case 183:
        case 184:
        case 186:
        case 188:
        case 318:
        case 320:
            result = 4;
            break;

        case 1:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 15:
        case 56:
        case 58:
        case 59:
        case 60:
        case 71:
        case 72:
        case 92:
        case 110:
        case 111:
        case 117:
        case 118:
        case 119:
        case 121:
        case 125:
        case 126:
        case 127:
        case 128:
        case 177:
        case 187:
        case 300:
        case 301:
        case 302:
        case 314:
        case 315:
        case 317:
        case 321:
        case 322:
        case 323:
        case 324:
        case 325:
        case 326:
        case 327:
            result = 1;
            break;

        case 2:
        case 19:
        case 21:
        case 22:
        case 74:
        case 129:
        case 135:
        case 176:
        case 185:
            result = 5;
            break;

        case 3:
        case 116:
        case 120:
        case 123:
        case 124:
        case 130:
        case 131:
        case 133:
        case 303:
        case 304:
        case 305:
        case 306:
        case 308:
        case 309:
        case 310:
        case 328:
        case 329:
            result = 2;
            break;
            
        // 85 and 86 are the only types in category 3.
        case 85:
        case 86:
            result = 3;
            break;

        default:
            result = 0;
        }
        return result;
    }

    /**
     * Checks the given IShape has a shadow so that its performance can slow down. 
     * 
     * @param shape whose shadow should be checked
     * @return true if IShape has a shadow, otherwise false
     */
    public static boolean hasShadow(IShape shape) {
        // Any effect from hasEffects also counts as a shadow here, not only the outer shadow.
        return (shape.getOuterShadowFormat().isEnabled() || hasEffects(shape));
    }

    /**
     * Checks the given IShape has any effects. 
     * 
     * @param shape whose effects should be checked
     * @return true if IShape has an effect, otherwise false
     */
    public static boolean hasEffects(IShape shape) {

        // Effect
        if (shape.getInnerShadowFormat().isEnabled()) {
            return true;
        }

        if (shape.getGlowFormat().isEnabled()) {
            return true;
        }

        if (shape.getSoftEdgesFormat().isEnabled()) {
            return true;
        }

        if (shape.getReflectionFormat().isEnabled()) {
            return true;
        }

        return false;
    }

    /**
     * Checks whether arrows are allowed on a shape. A group allows them if any child does;
     * a root type AutoShape with a VML path allows them if the path is not closed.
     * 
     * @param shape the shape to check
     * @return true if arrows are allowed; otherwise false
     */
    public static final boolean isArrowAllowed(IShape shape) {
        // For a group, the first child that allows arrows decides true. An empty group, or one
        // where no child allows arrows, falls through to the group's own isArrowOK().
        boolean isArrowAllowed_ = false;
        int shapeType_ = shape.getShapeType();
        if (shape instanceof GroupShape) { // recursive
            ShapeRange range = ((GroupShape) shape).getChildren();
            int count_ = range.size();
            for (int i = 0; i < count_; i++) {
                if (isArrowAllowed(range.takeAt(i))) {
                    return true;
                }
            }
        } else if (isRootType(shapeType_) && shape instanceof AutoShape) {
            // A root-type AutoShape with a VML path is decided only by the close check. A null or
            // non-VML path falls through to isArrowOK().
            ShapePath geo = ((AutoShape) shape).getPath();
            
            if (geo != null && geo instanceof VmlPath) {
                isArrowAllowed_ = !PathUtil.hasCloseCommand((VmlPath) geo);
                return isArrowAllowed_;
            }
        }
        
        return (shape.isArrowOK());
    }

    /**
     * Checks a path of the given shape is included in a group or not.
     * 
     * @param shape whose a path should be checked
     * @return true if a path of the given shape is included in a group; otherwise false 
     */
    public static final boolean hasPathInGroup(IShape shape) {
        // A null shape and an empty group both give false. A non-group shape is decided by
        // isNonSpecialType, and nested groups recurse once per level.
        boolean hasPathInGroup = false;

        if (shape != null) {
            if (shape instanceof GroupShape) {
                ShapeRange childRange = ((GroupShape) shape).getChildren();
                int childCount_ = childRange.size();
                for (int childIndex_ = 0; childIndex_ < childCount_; childIndex_++) {
                    IShape curChild_ = childRange.takeAt(childIndex_);
                    if (hasPathInGroup(curChild_)) {
                        hasPathInGroup = true;
                        break;
                    }
                }
            } else {
                int shapeType_ = shape.getShapeType();
                return isNonSpecialType(shapeType_);
            }
        }

        return hasPathInGroup;
    }

    /**
     * Checks whether the given Key needs a special condition in getting shape property or not.
     * 
     * @param key the instance of com.tf.drawing.IShape.Key what you want to get
     * @return false if it needs special condition, otherwise true
     */
    public static boolean isSupportedKey(IShape.Key key) {
        // Keys are compared by identity, so only these exact constants are excluded.
        return (key != IShape.primaryKey3 && key != IShape.shapeIdKey && 
                key != IShape.preservedProperties && key != IShape.zkey &&
                key != IShape.attachedRule && key != IShape.clientTextBox && 
                key != IShape.primaryKey19);
    }

    /**
     * Checks whether the given Key has a key for changing shape property or not.
     * 
     * @param key the instance of com.tf.drawing.IShape.Key what you want to get
     * @return true if it has key for changing shape property, otherwise false
     */
    public static boolean isStyleKey(IShape.Key key) {
        // Keys are compared by identity; only these fourteen constants count as style keys.
        return (key == IShape.fillFormat || key == IShape.lineFormat
                || key == IShape.textFormat || key == IShape.geoTextFormat
                || key == IShape.blipFormat || key == IShape.outerShadowFormat
                || key == IShape.innerShadowFormat || key == IShape.glowFormat
                || key == IShape.softEdgesFormat || key == IShape.reflectionFormat
                || key == IShape.extraFormat || key == IShape.positionFormat
                || key == IShape.shape3DFormat || key == IShape.scene3DFormat);
    }
}
