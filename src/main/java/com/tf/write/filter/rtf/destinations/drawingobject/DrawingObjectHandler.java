package com.tf.write.filter.rtf.destinations.drawingobject;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GlowFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.InnerShadowFormat;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.ReflectionFormat;
import com.tf.drawing.SoftEdgesFormat;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.MsoBytesArray;
import com.tf.drawing.filter.MsoPointArray;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;
import com.tf.drawing.util.UnitConverter;
import com.tf.drawing.vml.util.VmlPathBuilder;
import com.tf.drawing.PictureTable;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.ShapeList;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.IntegerCache;
import com.tf.write.filter.drawing.DrawingContainer;
import com.tf.write.filter.drawing.ShapeLayer;
import com.tf.write.filter.drawing.VmlShape;
import com.tf.write.filter.rtf.drawing.PathValues;
import com.tf.write.filter.rtf.drawing.ShapeProperty;
import com.tf.write.filter.xmlmodel.NamedValue;
import com.seltatec.io.DocumentSession;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 그리기 개체와 관련된 문서를 해석하고 제어하기위한 헨들러 클래스.
 */
public class DrawingObjectHandler extends ShapePropertyParser {

    /** The gradient path type set by fill types 5 and 6. -1 = not set. */
    private static int gradientPathType = -1;

    /** The gradient color stops parsed from property 1159. null = not set. */
    private static List gradientColors = null;

    /** The current gradient angle. */
    private static double gradientAngle = 0.0;

    /** The current gradient shade mode. */
    private static int gradientShadeMode = 0;

    /** The current gradient fill rect. */
    private static RatioBounds gradientFillRect = new RatioBounds(0, 0, 0, 0);

    /**
     * True after the gradient state has been applied by property 1164. Cleared when any other fill
     * property arrives.
     */
    private static boolean gradientPending = false;

    /**
     * Resets the gradient state. If the given fill is a gradient fill and its gradient state has not
     * been applied yet, it is applied first.
     *
     * @param currentFill the fill format object of the previous shape
     */
    public static void resetFillState(FillFormat currentFill) {

        if (currentFill != null && currentFill.getFillType() == 10 &&
            !gradientPending) {
            applyFillProperty(currentFill, ShapeProperty.fFilled, null);
            gradientPending = true;
        }
        gradientPathType = -1;
        gradientColors = null;
        gradientAngle = 0.0;
        gradientShadeMode = 0;
        gradientFillRect = new RatioBounds(0, 0, 0, 0);
    }

    /**
     * Stores the integer value of the property in the array under the property type.
     *
     * @param prop the property to parse
     * @param val the value of the property
     * @param sa the SparseArray which receives the property value
     * @return always true
     */
    public static final boolean storeIntProperty(SparseArray sa, ShapeProperty prop, String val) {

        sa.put(prop.getType(), Integer.valueOf(parseInt(prop, val)));
        return true;
    }

    /**
     * Parses the values related to the picture.
     *
     * @param blip the BlipFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyBlipProperty(BlipFormat blip, ShapeProperty prop, String val) {
        boolean ret = false;
        switch (prop.getType()) {
        // crop
            case 1089: {
                if (!blip.isDefined_ObjectProperty(BlipFormat.cropKey)) {
                    blip.setCrop(new RatioBounds(0, 0, 1, 1));
                }
                blip.getCrop().top = parseFixed(prop, val);
                ret = true;
            }
                break;

            case 1090: {
                if (!blip.isDefined_ObjectProperty(BlipFormat.cropKey)) {
                    blip.setCrop(new RatioBounds(0, 0, 1, 1));
                }
                blip.getCrop().bottom = 1 - parseFixed(prop, val);
                ret = true;
            }
                break;

            case 1091: {
                if (!blip.isDefined_ObjectProperty(BlipFormat.cropKey)) {
                    blip.setCrop(new RatioBounds(0, 0, 1, 1));
                }
                blip.getCrop().left = parseFixed(prop, val);
                ret = true;
            }
                break;

            case 1092: {
                if (!blip.isDefined_ObjectProperty(BlipFormat.cropKey)) {
                    blip.setCrop(new RatioBounds(0, 0, 1, 1));
                }
                blip.getCrop().right = 1 - parseFixed(prop, val);
                ret = true;
            }
                break;

            case 1097:
                blip.setScaleX(parseFixed(prop, val));
                ret = true;
                break;
            case 1098:
                blip.setScaleY(parseFixed(prop, val));
                ret = true;
                break;
            case 317:
                blip.setBooleanKeyOne(parseBoolean(prop, val));
                ret = true;
                break;
            case 318:
                if (parseBoolean(prop, val)) {
                    blip.setDoubleKeyThree(0.5);
                }
                ret = true;
                break;

            case 1096:
                int pixel = parseInt(prop, val);
                int[] rgb = MSOColor.splitRgb(pixel);
                Color c = new Color(rgb[2], rgb[1], rgb[0]);
                blip.setTransparentColor(c);
                ret = true;
                break;
        }
        return ret;
    }

    /**
     * Parses the values related to the extra format settings.
     *
     * @param extraFormat the ExtraFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyExtraProperty(ExtraFormat extraFormat, ShapeProperty prop, String val) {
        boolean ret = true;
        Rectangle r;
        switch (prop.getType()) {
            case 1333:
                r = extraFormat.getRectangleKey();
                if (r == null) {
                    extraFormat.setRectangleKey((r = new Rectangle()));
                }
                r.x = parseInt(prop, val);
                break;
            case 1334:
                r = extraFormat.getRectangleKey();
                if (r == null) {
                    extraFormat.setRectangleKey((r = new Rectangle()));
                }
                r.y = parseInt(prop, val);
                break;
            case 1335:
                r = extraFormat.getRectangleKey();
                if (r == null) {
                    extraFormat.setRectangleKey((r = new Rectangle()));
                }
                r.width = parseInt(prop, val);
                break;
            case 1336:
                r = extraFormat.getRectangleKey();
                if (r == null) {
                    extraFormat.setRectangleKey((r = new Rectangle()));
                }
                r.height = parseInt(prop, val);
                break;
            case 1304:
                extraFormat.setExcludeMode(!parseBoolean(prop, val));
                break;
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the filling setting of the shape.
     *
     * @param fill the FillFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyFillProperty(FillFormat fill, ShapeProperty prop, String val) {
        boolean ret = false;

        // Any property other than 1164 clears the applied state
        if (gradientPending && prop.getType() != 1164) {
            gradientPending = false;
        }

        switch (prop.getType()) {
            case 1143: {
                int fillType = parseInt(prop, val);
                // Map the gradient variant fill types to the gradient fill type (10)
                switch (fillType) {
                case 4:
                case 7:
                    fillType = 10;
                    break;
                case 5:
                    gradientPathType = 2;
                    fillType = 10;
                    break;
                case 6:
                    gradientPathType = 0;
                    fillType = 10;
                    break;
                }
                if (fillType == 10) {
                    // Ensure a GradientProperty is always attached, so property 1164 can find it
                    getOrCreateGradient(fill);
                }
                fill.setFillType(fillType);
                ret = true;
                break;
            }
            case 1144:
                fill.setColor(parseColor(prop, val));
                ret = true;
                break;

            case 1146:
                fill.setSecondaryColor(parseColor(prop, val));
                ret = true;
                break;

            case 1145:
                fill.setOpacity(parseFixed(prop, val));
                ret = true;
                break;
            case 1147:
                fill.setDoubleKeyTwo(parseFixed(prop, val));
                ret = true;
                break;

            case 1153:
                gradientAngle = parseFixed(prop, val);
                // The angle is also stored in the fill's GradientProperty right away
                {
                    GradientProperty gp = fill.getGradient();
                    if (gp == null) {
                        gp = new GradientProperty();
                    }
                    gp.angle = gradientAngle;
                    fill.setGradient(gp);
                }
                ret = true;
                break;
            case 1154:
                gradientShadeMode = parseInt(prop, val);
                ret = true;
                break;
            case 1155:
                gradientFillRect.left = parseFixed(prop, val);
                ret = true;
                break;
            case 1156:
                gradientFillRect.top = parseFixed(prop, val);
                ret = true;
                break;
            case 1157:
                gradientFillRect.right = parseFixed(prop, val);
                ret = true;
                break;
            case 1158:
                gradientFillRect.bottom = parseFixed(prop, val);
                ret = true;
                break;

            case 1159: {
                // Gradient color stops: each value is [color, position]
                PathValues pv = new PathValues(val);
                gradientColors = new ArrayList(); // reset
                for (int i = 0; i < pv.count; i++) {
                    int[] gc = (int[]) pv.getValue(i);
                    gradientColors.add(new GradientColorElement(new MSOColor(gc[0]),
                            gc[1] / 65536.0)); // position (fixed point / 65536.0 → 0.0~1.0)
                }
                // color stops are stored in the GradientProperty
                getOrCreateGradient(fill).setColorList(gradientColors);
                ret = true;
                break;
            }
            case 1164: {
                // Apply the collected gradient state to the fill's GradientProperty
                if (fill.getFillType() == 10) {
                    GradientProperty gp = getOrCreateGradient(fill);

                    if (gradientPathType != -1) {
                        // Path gradient (fill types 5 and 6)
                        gp.path = gradientPathType;
                        gp.fillToRect = GradientUtils.normalizeBounds(gradientFillRect);
                        // color stops
                        if (gradientPathType == 0) {
                            if (gradientColors != null) {
                                gp.setColorList(gradientColors);
                                if (gradientShadeMode == 0) {
                                    GradientUtils.reverseGradientStops(gradientColors);
                                }
                            } else {
                                // 2-color fallback from the fill's colors
                                List stops = new ArrayList();
                                if (gradientShadeMode == 0) {
                                    stops.add(new GradientColorElement(fill.getSecondaryColor(), 0));
                                    stops.add(new GradientColorElement(fill.getColor(), 1.0));
                                } else {
                                    stops.add(new GradientColorElement(fill.getColor(), 0));
                                    stops.add(new GradientColorElement(fill.getSecondaryColor(), 1.0));
                                }
                                gp.setColorList(stops);
                            }
                        } else {
                            if (gradientColors != null) {
                                gp.setColorList(gradientColors);
                            } else {
                                List stops = new ArrayList();
                                stops.add(new GradientColorElement(fill.getColor(), 0));
                                stops.add(new GradientColorElement(fill.getSecondaryColor(), 1.0));
                                gp.setColorList(stops);
                            }
                        }
                    } else {
                        // Linear gradient
                        gp.setScaled(true);
                        gp.angle = GradientUtils.mapAngleForFlip(Integer.valueOf((int) gradientAngle), 
                        		Integer.valueOf(gradientShadeMode));

                        // color stops: parsed stops if present, otherwise built from the fill
                        if (gradientColors != null) {
                            if (gradientShadeMode == 50) {
                                if (gradientAngle != 0) {
                                    GradientUtils.reverseGradientStops(gradientColors);
                                }
                                gp.setColorList(GradientUtils.mirrorGradientStops(gradientColors));
                            } else if (gradientShadeMode == -50) {
                                if (gradientAngle == 0) {
                                    GradientUtils.reverseGradientStops(gradientColors);
                                }
                                gp.setColorList(GradientUtils.mirrorGradientStops(gradientColors));
                            } else { 
                                gp.setColorList(gradientColors);
                            }
                        } else {
                            gp.setColorList(GradientUtils.createGradientStops(fill, gradientShadeMode, (int) gradientAngle));
                        }
                    }

                    // Adjust the stops with the fill's two double values
                    gp.setColorList(GradientUtils.adjustStopTints(
                            gp.getColorList(), fill.getOpacity(), fill.getSecondaryOpacity()));
                }

                gradientPending = true;
                if (val != null) {
                    fill.setFillEnabled(parseBoolean(prop, val));
                } else {
                    fill.setFillEnabled(true);
                }
                ret = true;
                break;
            }

            default:
                TFLog
                        .debug(
                                TFLog.Category.FILTER,
                                "오브젝트속성이 누락되고 있습니다 "); //$NON-NLS-1$
        }

        return ret;
    }

    /**
     * Parses the values related to the geometry text (WordArt).
     *
     * @param geoText the GeoTextFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyGeoTextProperty(GeoTextFormat geoText, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1066:
                geoText.setText(val);
                break;
            case 1067:
                geoText.setColumnCount(parseInt(prop, val));
                break;
            case 1068:
                geoText.setLeftMargin(parseFixed(prop, val));
                break;
            case 1069:
                geoText.setTopMargin(parseFixed(prop, val));
                break;
            case 1070:
                geoText.setFontName(val);
                break;
            case 1072:
                geoText.setUpright(parseBoolean(prop, val));
                break;
            case 1073:
                geoText.setWrapText(parseBoolean(prop, val));
                break;
            case 1080:
                geoText.setAutoFit(parseBoolean(prop, val));
                break;
            case 1081:
                geoText.setStretched(parseBoolean(prop, val));
                break;

            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the glow.
     *
     * @param glow the GlowFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyGlowProperty(GlowFormat glow, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1309:
                glow.setRadius(parseFixed(prop, val));
                break;
            case 1307:
                glow.setColor(parseColor(prop, val));
                break;
            case 1308:
                glow.setDistance(parseInt(prop, val));
                break;

            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the inner shadow.
     *
     * @param innerShadow the shadow which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyInnerShadowProperty(InnerShadowFormat innerShadow, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1311: {
                innerShadow.setDistance((long) parseInt(prop, val));
                break;
            }
            case 1312: {
                innerShadow.setAlignment(parseInt(prop, val));
                break;
            }
            case 1313: {
                innerShadow.setDirection(parseInt(prop, val));
                break;
            }
            case 1314: {
                innerShadow.setColor(parseColor(prop, val));
                break;
            }
            case 1315: {
                innerShadow.setOpacity(parseFixed(prop, val));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the line of the shape.
     *
     * @param line the LineFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyLineProperty(LineFormat line, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1179: {
                line.setColor(parseColor(prop, val));
                break;
            }
            case 1180: {
                line.setBackColor(parseColor(prop, val));
                break;
            }
            case 1181: {
                line.setFillStyle(parseInt(prop, val));
                break;
            }
            case 1187: {
                line.setCompoundType(parseInt(prop, val));
                break;
            }
            case 1188: {
                line.setDashStyle(parseInt(prop, val));
                break;
            }
            case 1199: {
                line.setJoinType(parseInt(prop, val));
                break;
            }
            case 1203: {
                line.setCapType(parseInt(prop, val));
                break;
            }
            case 1189: {
                line.setBeginArrowhead(parseInt(prop, val));
                break;
            }
            case 1190: {
                line.setEndArrowhead(parseInt(prop, val));
                break;
            }
            case 1192: {
                line.setBeginArrowLength(parseInt(prop, val));
                break;
            }
            case 1191: {
                line.setBeginArrowWidth(parseInt(prop, val));
                break;
            }
            case 1194: {
                line.setEndArrowLength(parseInt(prop, val));
                break;
            }
            case 1193: {
                line.setEndArrowWidth(parseInt(prop, val));
                break;
            }
            case 1186: {
                // EMU to points
                line.setWidth(parseInt(prop, val) / 12700.0);
                break;
            }
            case 1204: {
                line.setMiterLimit(parseFixed(prop, val));
                break;
            }
            case 1195: {
                line.setVisible(parseBoolean(prop, val));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the outer shadow.
     *
     * @param outerShadow the shadow which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyOuterShadowProperty(OuterShadowFormat outerShadow, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1206: {
                outerShadow.setType(parseInt(prop, val));
                break;
            }
            case 1207: {
                outerShadow.setColor(parseColor(prop, val));
                break;
            }
            case 1208: {
                outerShadow.setHighlightColor(parseColor(prop, val));
                break;
            }
            case 1209: {
                outerShadow.setOpacity(parseFixed(prop, val));
                break;
            }
            case 1210: {
                outerShadow.setOffsetX(parseInt(prop, val));
                break;
            }
            case 1211: {
                outerShadow.setOffsetY(parseInt(prop, val));
                break;
            }
            case 1212: {
                outerShadow.setSecondOffsetX(parseInt(prop, val));
                break;
            }
            case 1213: {
                outerShadow.setSecondOffsetY(parseInt(prop, val));
                break;
            }
            case 1214: {
                outerShadow.setScaleXToX(parseFixed(prop, val));
                break;
            }
            case 1215: {
                outerShadow.setScaleYToX(parseFixed(prop, val));
                break;
            }
            case 1216: {
                outerShadow.setScaleXToY(parseFixed(prop, val));
                break;
            }
            case 1217: {
                outerShadow.setScaleYToY(parseFixed(prop, val));
                break;
            }
            case 1218: {
                outerShadow.setPerspectiveX(parseFixed(prop, val));
                break;
            }
            case 1219: {
                outerShadow.setPerspectiveY(parseFixed(prop, val));
                break;
            }
            case 1221: {
                outerShadow.setOriginX(parseFixed(prop, val));
                break;
            }
            case 1222: {
                outerShadow.setOriginY(parseFixed(prop, val));
                break;
            }
            case 1223: {
                outerShadow.setRotateWithShape(parseBoolean(prop, val));
                break;
            }

            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the position of the shape.
     *
     * @param position the PositionFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyPositionProperty(PositionFormat position, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1000: {
                position.setLeft(parseInt(prop, val));
                break;
            }
            case 1001: {
                position.setTop(parseInt(prop, val));
                break;
            }
            case 1002: {
                position.setRight(parseInt(prop, val));
                break;
            }
            case 1003: {
                position.setBottom(parseInt(prop, val));
                break;
            }
            case 1004: {
                position.setRelative(parseBoolean(prop, val));
                break;
            }
            case 1005: {
                position.setLockAspect(parseBoolean(prop, val));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the wrapping bounds.
     *
     * @param bounds the RectangularBounds which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyWrapBoundsProperty(RectangularBounds bounds, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1133:
                bounds.setHeight(parseInt(prop, val));
                bounds.setHeight(bounds.getHeight() - bounds.getY());
                break;
            case 1134:
                bounds.setX(parseInt(prop, val));
                bounds.setWidth(bounds.getWidth() - bounds.getX());
                break;
            case 1135:
                bounds.setWidth(parseInt(prop, val));
                bounds.setWidth(bounds.getWidth() - bounds.getX());
                break;
            case 1136:
                bounds.setY(parseInt(prop, val));
                bounds.setHeight(bounds.getHeight() - bounds.getY());
                break;

            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the reflection.
     *
     * @param reflection the ReflectionFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyReflectionProperty(ReflectionFormat reflection, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1326: {
                reflection.setRotateWithShape(parseBoolean(prop, val));
                break;
            }
            case 1318: {
                reflection.setName(val);
                break;
            }
            case 1317: {
                reflection.setBlurRadius((long) parseInt(prop, val));
                break;
            }
            case 1319: {
                reflection.setStartAlpha(parseInt(prop, val));
                break;
            }
            case 1320: {
                reflection.setDistance((long) parseInt(prop, val));
                break;
            }
            case 1321: {
                reflection.setStartPosition(parseInt(prop, val));
                break;
            }
            case 1322: {
                reflection.setEndAlpha(parseInt(prop, val));
                break;
            }
            case 1323: {
                reflection.setEndPosition(parseInt(prop, val));
                break;
            }
            case 1324: {
                reflection.setDirection(parseInt(prop, val));
                break;
            }
            case 1325: {
                reflection.setFadeDirection(parseInt(prop, val));
                break;
            }
            case 1327: {
                reflection.setScaleX(parseInt(prop, val));
                break;
            }
            case 1328: {
                reflection.setScaleY(parseInt(prop, val));
                break;
            }
            case 1329: {
                reflection.setSkewX(parseInt(prop, val));
                break;
            }
            case 1330: {
                reflection.setSkewY(parseInt(prop, val));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the soft edge.
     *
     * @param softEdges the SoftEdgesFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applySoftEdgesProperty(SoftEdgesFormat softEdges, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1332: {
                softEdges.setRadius(parseInt(prop, val));
                break;
            }
            default:
                ret = false;
        }
        return ret;
    }

    /**
     * Parses the values related to the text inside the shape.
     *
     * @param text the TextFormat which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyTextProperty(TextFormat text, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1039: {
                text.setTextId(parseInt(prop, val));
                break;
            }
            case 1051: {
                text.setLeftMargin(UnitConverter.emuToTwips(parseInt(prop, val)));
                break;
            }
            case 1052: {
                text.setTopMargin(UnitConverter.emuToTwips(parseInt(prop, val)));
                break;
            }
            case 1053: {
                text.setRightMargin(UnitConverter.emuToTwips(parseInt(prop, val)));
                break;
            }
            case 1054: {
                text.setBottomMargin(UnitConverter.emuToTwips(parseInt(prop, val)));
                break;
            }
            case 1055: {
                text.setWrapMode(parseInt(prop, val));
                break;
            }
            case 1056: {
                text.setAnchor(parseInt(prop, val));
                break;
            }
            case 1057: {
                text.setTextFlow(parseInt(prop, val));
                break;
            }
            case 1061: {
                text.setTextDirection(parseInt(prop, val));
                break;
            }
            case 1064: {
                int autoFit = (parseBoolean(prop, val)) ? 2 : 0; 
                text.setAutoFit(autoFit);
                break;
            }
            default:
                ret = false;
                break;
        }
        return ret;
    }

    /**
     * Parses the coordinate origin and size of the shape.
     *
     * @param builder the ShapeFormatBuilder which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyShapeExtProperty(ShapeFormatBuilder builder, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1110 :
                builder.coordOriginX = parseInt(prop, val);
                break;
            case 1111 :
                builder.coordOriginY = parseInt(prop, val);
                break;
            case 1112 :
                builder.coordWidth = parseInt(prop, val);
                break;
            case 1113 :
                builder.coordHeight = parseInt(prop, val);
                break;
                
            default :
                ret = false;

        }
        return ret;
    }

    /**
     * Gets or create the gradient.
     *
     * @param fill the fill
     * @return the or create gradient
     */
    private static GradientProperty getOrCreateGradient(FillFormat fill) {
        GradientProperty gp = fill.getGradient();
        if (gp == null) {
            gp = new GradientProperty();
            fill.setGradient(gp);
        }
        return gp;
    }

    /**
     * Parses the values related to the wrapping area
     * 
     * @param bounds the RectangularBounds which receives the property values
     * @param prop the kind of the shape property
     * @param val the value of the property
     * @return true, if parsing succeeded.
     */
    public static final boolean applyWrapBoundsOffsetProperty(RectangularBounds bounds, ShapeProperty prop, String val) {
        boolean ret = true;
        switch (prop.getType()) {
            case 1138:
                bounds.setX(parseInt(prop, val));
                bounds.setWidth(bounds.getWidth() - bounds.getX());
                break;
            case 1137:
                bounds.setHeight(parseInt(prop, val));
                bounds.setHeight(bounds.getHeight() - bounds.getY());
                break;
            case 1141:
                bounds.setY(parseInt(prop, val));
                bounds.setHeight(bounds.getHeight() - bounds.getY());
                break;
            case 1139:
                bounds.setWidth(parseInt(prop, val));
                bounds.setWidth(bounds.getWidth() - bounds.getX());
                break;

            default:
                ret = false;
        }
        return ret;
    }

    /**
     * The property related to Path of the VmlShape.
     * 
     * @param builder The container of the VmlShape object used for the RTF shape
     * @param prop The RTF property whose type indicates the kind of path property
     * @param val the value of the property (String format)
     * @return the result whether the operation is successful
     */
    public static final boolean applyPathProperty(ShapeFormatBuilder builder, ShapeProperty prop, String val) {
        boolean ret = false;

        try {
            switch (prop.getType()) {
                case 325:
                    // Arc shapes (type 19) keep the points as a preserved property
                    if (builder.shape.getShapeType() == 19) {
                        PathValues pathValues = new PathValues(val);
                        Point[] points = new Point[pathValues.count];
                        for (int i = 0; i < pathValues.count; i++) {
                            int[] pt = (int[]) pathValues.getValue(i);
                            points[i] = new Point(pt[0], pt[1]);
                        }
                        MsoPointArray pointsArray = new MsoPointArray(prop.getType(), points);
                        builder.preservedProperties.put(Integer.valueOf(prop.getType()).intValue(),
                                pointsArray);
                        
                    } else {
                        builder.vmlPathData = new PathValues(val);
                    }
                    ret = true;
                    break;
                case 326:
                    if (builder.shape.getShapeType() == 19 && DebugLog.DEBUG) { 
                        DebugLog.logNotYet("Arc도형의 경우 pSegmentInfo정보를 그냥 유지시켜주어야 한다!!!", //$NON-NLS-1$
                                DrawingObjectHandler.class.getName());
                    }
                    builder.vmlPathCommands = new PathValues(val);
                    ret = true;
                    break;
                default:
                    ret = false;
                    break;
            }
        } catch (NumberFormatException e) {
            ret = false;
        }
        return ret;
    }

    /**
     * The property related to the adjust handles of the VmlShape.
     * 
     * @param builder the container of the VmlShape object used for the RTF shape
     * @param prop the RTF property
     * @param val the value of the property (String format)
     * @return the result whether the operation is successful
     */
    public static final boolean applyAdjustHandlesProperty(ShapeFormatBuilder builder, ShapeProperty prop,
            String val) {
        boolean ret = false;
        if (prop.getType() == 1119) {
            String[] values = val.split(";"); //$NON-NLS-1$
            if (values.length < 3) {
                return ret;
            }

            int handles = Integer.parseInt(values[0]);
            int unions = Integer.parseInt(values[1]);
            String adj = values[2];
            int[] arr = new int[adj.length() / 2];
            if (handles < 0 || unions < 0) {
                return ret;
            }
            long byteCount = (long) handles * unions + 6;
            if (byteCount > arr.length) {
                return ret;
            }
            int index = 0;
            // hex pairs -> bytes
            for (int i = 0; i < byteCount * 2; i += 2) {
                arr[index++] = Integer.parseInt(adj.substring(i, i + 2), 16);
            }

            ((AutoShape) builder.shape).setAdjustHandles(VmlPathBuilder.adjustHandles(new MsoBytesArray(
                    341, arr)));
            ret = true;
        }
        return ret;
    }

    /**
     * The property related to the formula information of the VmlShape.
     * 
     * @param builder the container of the VmlShape object used for the RTF shape
     * @param prop the RTF property
     * @param val the value of the property (String format)
     * @return the result whether the operation is successful
     */
    public static final boolean applyFormulasProperty(ShapeFormatBuilder builder, ShapeProperty prop,
            String val) {
        boolean ret = false;
        if (prop.getType() == 1117) {
            PathValues v = new PathValues(val);
            Object[] arr = v.values.toArray();
            int[] data = new int[arr.length * v.kind + 6];
            int i = 0;
            // 6-byte header, then 8 bytes per formula
            data[i++] = arr.length & 0xFF;
            data[i++] = arr.length >> 8 & 0xFF;
            data[i++] = arr.length & 0xFF;
            data[i++] = arr.length >> 8 & 0xFF;
            data[i++] = v.kind & 0xFF;
            data[i++] = v.kind >> 8 & 0xFF;
            for (int k = 0; k < arr.length; k++) {
                int[] values = (int[]) arr[k];
                data[i++] = (values[0] & 0xFF) - 1;
                data[i++] = values[0] >> 8 & 0xFF;
                data[i++] = values[0] >> 16 & 0xFF;
                data[i++] = values[0] >> 24 & 0xFF;
                data[i++] = values[1] & 0xFF;
                data[i++] = values[1] >> 8 & 0xFF;
                data[i++] = values[1] >> 16 & 0xFF;
                data[i++] = values[1] >> 24 & 0xFF;
            }

            ((AutoShape) builder.shape).setFormulas(VmlPathBuilder
                    .formulas(new MsoBytesArray(342, data)));
            ret = true;
        }
        return ret;
    }

    /**
     * getPictureId().
     *
     * @param picture the picture
     * @return the int
     */
    public final int getPictureId(TFPicture picture) {
        return drawingContainer.getPictureTable().indexOfPicture(picture);
    }

    /** The next shape ID. */
    private long nextShapeId = 1025;

    /** The shape ID limit. */
    private long shapeIdLimit = 2047;

    /** The next group shape ID. */
    private long nextGroupShapeId = 2049;

    /** The group shape ID limit. */
    private long groupShapeIdLimit = 3071;

    /** The start of the next ID block. */
    private long nextIdBlockStart = 3073;

    /**
     * Allocates a shape ID not used by any registered shape. IDs are taken from 1025-2047 (true)
     * or 2049-3071 (false); when a range runs out, a further block of 1024 IDs is taken.
     *
     * @param group if true, allocates from the first range and checks the anchored shapes;
     *            otherwise from the second range and checks the inline shapes.
     * @return a shape ID
     */
    private long allocateShapeId(boolean group) {
        long id;
        if (group) {
            for (;;) {
                id = nextShapeId++;
                if (nextShapeId > shapeIdLimit) {
                    // Time to allocate another block.
                    nextShapeId = nextIdBlockStart;
                    nextIdBlockStart += 1024;
                    shapeIdLimit = nextIdBlockStart - 1;
                }
                boolean exclusive = true;
                Enumeration sce = anchoredShapes.elements();
                final Long target = Long.valueOf(id);
                while (sce.hasMoreElements()) {
                    if (containsShapeId((IShape) sce.nextElement(), target.longValue())) {
                        exclusive = false;
                        break;
                    }
                }
                if (exclusive) {
                    break;
                }
            }
        } else {
            for (;;) {
                id = nextGroupShapeId++;
                if (nextGroupShapeId > groupShapeIdLimit) {
                    // Time to allocate another block.
                    nextGroupShapeId = nextIdBlockStart;
                    nextIdBlockStart += 1024;
                    groupShapeIdLimit = nextIdBlockStart - 1;
                }
                boolean exclusive = true;
                long target = Long.valueOf(id);
                Enumeration sce = inlineShapes.elements();
                while (sce.hasMoreElements()) {
                    if (containsShapeId((IShape) sce.nextElement(), target)) {
                        exclusive = false;
                        break;
                    }
                }
                if (exclusive) {
                    break;
                }
            }
        }
        return id;
    }

    /**
     * Checks if the given shape, or a shape nested in it as a group, has the given shape ID.
     *
     * @param shape the shape
     * @param shapeId the shape id
     * @return true, if successful
     */
    private boolean containsShapeId(IShape shape, long shapeId) {
        
        if(shape.getShapeID() == shapeId) {
            return true;
        }
        
        if (shape instanceof GroupShape) {
            ShapeList children = ((GroupShape) shape).getShapes();
            for (int i = 0, count = children.size(); i < count; ++i) {
                IShape child = children.takeAt(i);
                if (child.getShapeID() == shapeId || 
                     (child instanceof GroupShape && containsShapeId(child, shapeId))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * applyShapeProperty().
     *
     * @param shape the shape
     * @param prop the prop
     * @param val the val
     * @return true, if successful
     */
    public static final boolean applyShapeProperty(IShape shape, ShapeProperty prop, String val) {
        boolean ret = false;
        switch (prop.getType()) {
        case 0:
            shape.setShapeType(parseInt(prop, val));
            ret = true;
            break;
        case 1009:
            shape.setFlipV(parseBoolean(prop, val));
            ret = true;
            break;
        case 1010:
            shape.setFlipH(parseBoolean(prop, val));
            ret = true;
            break;
        case 1008:
            shape.setRotation(parseFixed(prop, val));
            ret = true;
            break;
        case 1013:
            PathValues pathValues = new PathValues(val);
            Point[] points = new Point[pathValues.count];
            for (int i = 0; i < pathValues.count; i++) {
                int[] pt = (int[]) pathValues.getValue(i);
                points[i] = new Point(pt[0], pt[1]);
            }
            shape.setWrapPolygonVertices(points);
            ret = true;
            break;
        case 1014:
            shape.getWrapDistance().left = UnitConverter.emuToTwips(parseInt(prop, val));
            ret = true;
            break;
        case 1015:
            shape.getWrapDistance().top = UnitConverter.emuToTwips(parseInt(prop, val));
            ret = true;
            break;
        case 1016:
            shape.getWrapDistance().right = UnitConverter.emuToTwips(parseInt(prop, val));
            ret = true;
            break;
        case 1017:
            shape.getWrapDistance().bottom = UnitConverter.emuToTwips(parseInt(prop, val));
            ret = true;
            break;
        case 1018:
            shape.setBehindDocument(parseBoolean(prop, val));
            ret = true;
            break;
        case 1020:
            shape.setHidden(parseBoolean(prop, val));
            ret = true;
            break;
        case 1043:
            shape.setLockAspectRatio(parseBoolean(prop, val));
            ret = true;
            break;
        case 1049:
            shape.setLockAgainstGrouping(parseBoolean(prop, val));
            ret = true;
            break;
        case 1120:
            shape.setAdjustValue(0,parseInt(prop, val));
            ret = true;
            break;
        case 1121:
            shape.setAdjustValue(1,parseInt(prop, val));
            ret = true;
            break;
        case 1122:
            shape.setAdjustValue(2,parseInt(prop, val));
            ret = true;
            break;
        case 1123:
            shape.setAdjustValue(3,parseInt(prop, val));
            ret = true;
            break;
        case 1124:
            shape.setAdjustValue(4,parseInt(prop, val));
            ret = true;
            break;
        case 1125:
            shape.setAdjustValue(5,parseInt(prop, val));
            ret = true;
            break;
        case 1126:
            shape.setAdjustValue(6,parseInt(prop, val));
            ret = true;
            break;
        case 1127:
            shape.setAdjustValue(7,parseInt(prop, val));
            ret = true;
            break;
        case 1128:
            shape.setAdjustValue(8,parseInt(prop, val));
            ret = true;
            break;
        case 1129:
            shape.setAdjustValue(9,parseInt(prop, val));
            ret = true;
            break;
        case 1131:
            shape.setFlipH(parseBoolean(prop, val));
            ret = true;
            break;
        case 1132:
            shape.setFlipV(parseBoolean(prop, val));
            ret = true;
            break;
        default:
            break;
        }
        return ret;
    }

    /** The drawing container. */
    private DrawingContainer drawingContainer;

    /**
     * Instantiates a new drawing object handler.
     *
     * @param session the session
     */
    public DrawingObjectHandler(DocumentSession session) {
        drawingContainer = new DrawingContainer();
        drawingContainer.setLayer(0, new ShapeLayer(drawingContainer));
        drawingContainer.setLayer(1, new ShapeLayer(drawingContainer));
        pendingShapes = new Hashtable();
        pendingShapeInfos = new Hashtable();
        pendingGroupShapeInfos = new Hashtable();
        xmlModels = new Hashtable();
        anchoredShapes = new Hashtable();
        inlineShapes = new Hashtable();
    }

    /**
     * Gets the container at.
     *
     * @param z the z
     * @return the container at
     */
    public final ShapeContainer getContainerAt(int z) {
        return drawingContainer.getLayer(z);
    }

    /**
     * Gets the drawing container.
     *
     * @return the drawing container
     */
    public final DrawingModel getDrawingContainer() {
        return drawingContainer;
    }

    /** The pending shapes. */
    private Hashtable pendingShapes;

    /** The pending shape infos. */
    private Hashtable pendingShapeInfos;

    /** The pending group shape infos. */
    private Hashtable pendingGroupShapeInfos;

    /** The xml models. */
    private Hashtable xmlModels;

    /** The anchored shapes. */
    private Hashtable anchoredShapes;

    /** The inline shapes. */
    private Hashtable inlineShapes;

    /**
     * Register shape.
     *
     * @param shape the shape
     * @param offs the offs
     * @param anchored the anchored
     */
    public final void registerShape(IShape shape, int offs, boolean anchored) {
        if (shape.getShapeID() == 0) {
            shape.setShapeID(allocateShapeId(anchored));
        }
        // Keep the registered XML model's name in step with the shape ID
        if (xmlModels.containsKey(shape)) {
            NamedValue xml = (NamedValue) xmlModels.get(shape);
            xml.setName(Long.toString(shape.getShapeID()));
        }
        if (anchored) {
            int key = offs;
            int postfix = 0;
            while (key < 0 || anchoredShapes.containsKey(IntegerCache.box(key))) {
                key = anchoredShapes.size() + postfix++;
            }
            anchoredShapes.put(key, shape);
        } else {
            int key = offs;
            int postfix = 0;
            while (key < 0 || inlineShapes.containsKey(IntegerCache.box(key))) {
                key = inlineShapes.size() + postfix++;
            }
            inlineShapes.put(new Integer(key), shape);
        }
    }

    /**
     * Register shape info.
     *
     * @param shape the shape
     * @param shapeInfo the shape info
     * @param anchored the anchored
     */
    public final void registerShapeInfo(IShape shape, VmlShape shapeInfo, boolean anchored) {
        if (anchored) {
            pendingShapeInfos.put(shape, shapeInfo);
        } else {
            pendingGroupShapeInfos.put(shape, shapeInfo);
        }
    }

    /**
     * Register xml model.
     *
     * @param shape the shape
     * @param model the model
     */
    public final void registerXmlModel(IShape shape, NamedValue model) {
        model.setName(Long.toString(shape.getShapeID()));
        xmlModels.put(shape, model);
    }

    /**
     * Flush pending shapes.
     */
    public final void flushPendingShapes() {
        Enumeration e = pendingShapeInfos.keys();
        while (e.hasMoreElements()) {
            IShape shape = (IShape) e.nextElement();
            VmlShape shapeInfo = (VmlShape) pendingShapeInfos.get(shape);
            long id = allocateShapeId(true);
            if (xmlModels.containsKey(shape)) {
                NamedValue xml = (NamedValue) xmlModels.get(shape);
                xml.setName(Long.toString(id));
            }
            shape.setShapeID(id);
            shapeInfo.setId(Long.toString(id));
            shape.getContainer().getShapes().add(shape);
        }
        Enumeration pgsie = pendingGroupShapeInfos.keys();
        while (pgsie.hasMoreElements()) {
            IShape shape = (IShape) pgsie.nextElement();
            VmlShape shapeInfo = (VmlShape) pendingGroupShapeInfos.get(shape);
            long id = allocateShapeId(false);
            if (xmlModels.containsKey(shape)) {
                NamedValue xml = (NamedValue) xmlModels.get(shape);
                xml.setName(Long.toString(id));
            }
            shape.setShapeID(id);
            shapeInfo.setId(Long.toString(id));
            shape.getContainer().getShapes().add(shape);
        }
        // Keys may have gaps, so walk until every registered shape has been added
        for (int n = 0, i = 0; n < anchoredShapes.size(); i++) {
            IShape shape = (IShape) anchoredShapes.get(i);
            if (shape != null) {
                shape.getContainer().getShapes().add(shape);
                n++;
            }
        }

        for (int n = 0, i = 0; n < inlineShapes.size(); i++) {
            IShape shape = (IShape) inlineShapes.get(new Integer(i));
            if (shape != null) {
                shape.getContainer().getShapes().add(shape);
                n++;
            }
        }

        if (drawingContainer.layerAt(0).getShapes().size() == 0) {
            drawingContainer.layerAt(0).nextId = 1025;
        }
        if (drawingContainer.layerAt(1).getShapes().size() == 0) {
            drawingContainer.layerAt(1).nextId = 2048;
        }
        drawingContainer.layoutAll();
    }

}
