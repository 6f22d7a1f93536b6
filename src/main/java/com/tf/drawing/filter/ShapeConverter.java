/*
 * Turns parsed drawing records into properties on drawing shapes. The option record is walked
 * property by property, filling fill, line, shadow, picture, text and geo text formats plus a set
 * of preserved raw values, and each format that received something is then stored on the shape.
 * Gradient fills are assembled after that walk from the collected fill type, focus bounds, angle,
 * mode and stops. When a shape type is given and ShapeTypeUtil accepts it, adjust values and
 * gathered 3D values become text body properties. Other methods register drawing clusters in the
 * page's id map, copy shape ids, flips, bounds and extended options, and build group or auto shape
 * instances; convertDgg fills clusterIDMap, which convertDg then reads, so convertDgg must run
 * first.
 */
package com.tf.drawing.filter;

import com.tf.base.TFLog;
import com.tf.common.imageutil.TFPicture;
import com.tf.common.util.GzipDetector;
import com.tf.common.util.algo.SparseArray;
import com.tf.drawing.Argument;
import com.tf.drawing.AutoShape;
import com.tf.drawing.BlipFormat;
import com.tf.drawing.BodyPropertiesBuilder;
import com.tf.drawing.Bounds;
import com.tf.drawing.ColorHandler;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.DefaultShape;
import com.tf.drawing.DrawingIDMap;
import com.tf.drawing.DrawingModel;
import com.tf.drawing.FillFormat;
import com.tf.drawing.Fillable;
import com.tf.drawing.Format;
import com.tf.drawing.GeoTextFormat;
import com.tf.drawing.GradientColorElement;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.OptionReader;
import com.tf.drawing.OuterShadowFormat;
import com.tf.drawing.PresetShapeNames;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapePath;
import com.tf.drawing.TextBodyProperties;
import com.tf.drawing.TextFormat;
import com.tf.drawing.filter.record.MsofbtAnchor;
import com.tf.drawing.filter.record.MsofbtBlip;
import com.tf.drawing.filter.record.MsofbtDg;
import com.tf.drawing.filter.record.MsofbtDgg;
import com.tf.drawing.filter.record.MsofbtExOPT;
import com.tf.drawing.filter.record.MsofbtOPT;
import com.tf.drawing.filter.record.MsofbtSp;
import com.tf.drawing.filter.record.MsofbtSplitMenuColors;
import com.tf.drawing.gradientmodel.GradientProperty;
import com.tf.drawing.gradientmodel.GradientUtils;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.FlagBits;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.util.UnitConverter;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlPathParser;
import com.tf.drawing.vml.VmlValueParser;
import com.tf.drawing.vml.util.VmlPathBuilder;
import com.seltatec.io.DocumentSession;
import com.seltatec.io.RoBinary;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * the base class, to convert the Microsoft records to our shapes.
 **/
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public abstract class ShapeConverter implements Fillable{
    /**
     * the document session
     **/
    private DocumentSession session;
    
    /**
     * the cluster-id map.
     **/
    protected Map clusterIDMap = new HashMap();
    
    /**
     * the constructor.
     * @param session the document session.
     **/
    public ShapeConverter(DocumentSession session) {
        // The session is kept for the instance convertOpt, which passes it on to picture decoding
        // so compressed blips can be unpacked.
        this.session = session;
    }
    
    /**
     * Convert adjust value to oox preset shape.
     *
     * @param shapeType the shape type
     * @param tb the text body properties
     * @param adjValues the adjust values
     */
    private static void convertAdjustValues(int shapeType, TextBodyProperties tb, int[] adjValues) {
        // The preset's default adjust values are found by parsing the preset name string as an
        // integer list. The number of parsed defaults, not the number of given values, decides how
        // many adj entries are written, and a missing name or list adds nothing.
        String name = PresetShapeNames.getName(shapeType);
        int[] adjs = null;
        if(name != null) {
            adjs = VmlValueParser.parseIntList(name);
        } 
        if(adjs != null) {
            String fixedName = "";
            int length = adjs.length;
            for(int idx=0; idx<length; idx++){
                // adjust idx
                if(length > 1) fixedName = String.valueOf(idx + 1);
                long value = adjValues[idx];
                // -1 marks an adjust value the record did not give, so the preset default at the
                // same index is used; a parsed default list {10800} with adjValues[0] equal to -1
                // yields 10800 under the name "adj".
                if(value == -1L) {
                    value = adjs[idx];                
                }
                if(idx == 0) {
                    // The text warp preset is set once, before the first adjust value is added.
                    tb.setStringValue(getPrstTxWarp(shapeType));
                }
                setMesuredAdjustValue4OML(tb, value, fixedName);
            }
        }
    }
    
    /**
     * Converts the fixed point value to float.
     *
     * @param fixedPoint the fixed point value.
     * @return the converted float.
     */
    private static float convertFixedPoint(int fixedPoint) {
        // The 32-bit value is split into high and low 16-bit halves; the high half is the integer
        // part and the low half the fraction over 65536. For example 0x00018000 gives 1 + 0x8000 /
        // 65536 = 1.5. Both halves are read unsigned, so 0xFFFFFFFF gives 65535 + 65535 / 65536.
        byte[] hi = new byte[2];
        byte[] low = new byte[2];

        hi[0] = (byte)(fixedPoint >> 24);
        hi[1] = (byte)(fixedPoint >> 16);
        low[0] = (byte)(fixedPoint >> 8);
        low[1] = (byte)fixedPoint;

        float result = ((hi[0] & 0xff) << 8) + (hi[1] & 0xff);
        result += (((low[0] & 0xff) << 8) + (low[1] & 0xff)) / 65536.0F;

        return result;
    }
    
    /**
     * Converts the options of the opt record into the formats of the shape.
     *
     * @param pOpt the opt object.
     * @param shape the drawing shape.
     * @param shapeType the shape type.
     * @param documentSession the document session.
     * @return true if the options contain property 769.
     */
    @SuppressWarnings(value = { "unchecked", "rawtypes"})
    public static final boolean convertOpt(MsofbtOPT pOpt, IShape shape, int shapeType, DocumentSession documentSession)
    {
        // One format object per category collects the options, and each is stored on the shape at
        // the end only if something was set on it.
        FillFormat fillFormat = new FillFormat();
        LineFormat lineFormat = new LineFormat();
        OuterShadowFormat shadowFormat = new OuterShadowFormat();
        BlipFormat blipFormat = new BlipFormat();
        TextFormat textFormat = new TextFormat();
        GeoTextFormat geoTextFormat = new GeoTextFormat();
        
        // This will specify the adjust values, -1 if not given.
        int[] adjValueObjs = new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1};

        // Seeded with defaults so that every key later read by has3DEffects and setMeasured3DModel
        // is present even when the record lacks it; values from the record overwrite these
        // defaults.
        HashMap model3D = new HashMap();
        setDefault3DModel(model3D);
        // gradMode, gradDegree, gradientPath, privateBounds and stops only gather values during
        // the loop; the gradient is built from them afterwards, so the order of options in the
        // record does not matter for it.
        int gradMode = 0;
        RatioBounds privateBounds = new RatioBounds(0d, 0d, 0d, 0d);
        // Raw values kept for writing back unchanged, keyed by property id.
        SparseArray extraObjs = new SparseArray();
        
        // The shape must be a DefaultShape, or this cast throws ClassCastException.
        DefaultShape nShape = (DefaultShape) shape;
        
        Fopte[] opt = pOpt.getOpt();
        int gradDegree = 0;
        int gradientPath = -1;
        List stops = null;
        boolean gradientFillShape = false;
       
        for (int i = 0; i < opt.length; i++)
        {
            // op is narrowed to int, so each simple value is read as a signed 32-bit number;
            // complex data is fetched separately through getComplexValue.
            int value = (int) opt[i].op;
            int pid = opt[i].PID;
            
            switch (pid)
            {
                case 4:
                    nShape.setOwnDoubleProperty(IShape.rotation, DrawingUtil.fixedToFloat(value));
                    break;
                case 127:
                {
                    // The protection flags are read from the record as a whole rather than from
                    // value; a flag result of -1 leaves the shape property unset.
                    int protectionFlags = OptionReader.protectionFlags(pOpt);
                    if (protectionFlags != -1)
                        nShape.setOwnBooleanProperty(IShape.LOCK_ASPECT_RATIO, protectionFlags != 0);

                    int protectionFlags2 = FlagBits.getBit(OptionReader.protectionFlags2(pOpt), 0);
                    if (protectionFlags2 != -1)
                        nShape.setOwnBooleanProperty(IShape.primaryKey12, protectionFlags2 != 0);

                    break;
                }
                case 128:
                    textFormat.setTextId(value);
                    break;
                case 129:
                    textFormat.setLeftInset(UnitConverter.emuToTwips(value));
                    break;
                case 130:
                    textFormat.setTopInset(UnitConverter.emuToTwips(value));
                    break;
                case 131:
                    textFormat.setRightInset(UnitConverter.emuToTwips(value));
                    break;
                case 132:
                    textFormat.setBottomInset(UnitConverter.emuToTwips(value));
                    break;
                case 133:
                    textFormat.setWrapText(value);
                    break;
                case 135:
                    textFormat.setAnchor(value);
                    break;
                case 136:
                    textFormat.setTextFlow(value);
                    break;
                case 137:
                    textFormat.setFontRotation((double) value);
                    break;
                case 138:
                    textFormat.setNextShapeId(value);
                    break;
                case 139:
                    textFormat.setTextDirection(value);
                    break;
                case 191:
                {
                    // Auto-fit is 2 when bit 1 of the text flags is set and 0 otherwise, so it is
                    // written whenever this property appears.
                    int autoFit = 0;
                    if (FlagBits.getBit(OptionReader.textFlags(pOpt), 1) == 1)
                        autoFit = 2;
                    textFormat.setAutoFit(autoFit);
                    int autoMargin = FlagBits.getBit(OptionReader.textFlags(pOpt), 3);
                    if (autoMargin != -1)
                        textFormat.setAutoMargin(autoMargin != 0);
                    break;
                }
                case 192:
                    // The text is the complex data of the property, cast to String.
                    geoTextFormat.setText((String) pOpt.getComplexValue(pid));
                    break;
                case 193:
                    break;
                case 194:
                    geoTextFormat.setAlign(value);
                    break;
                case 195:
                    geoTextFormat.setSize(DrawingUtil.fixedToFloat(value));
                    break;
                case 196:
                    geoTextFormat.setSpacing(DrawingUtil.fixedToFloat(value));
                    break;
                case 197:
                    geoTextFormat.setFont((String) pOpt.getComplexValue(pid));
                    break;
                case 255:
                {
                    // Each geo text style is a separate bit of the same flags value: bit 5 bold, 4
                    // italic, 13 vertical, 7 normalize and 12 kerning; -1 from getBit leaves that
                    // style unset.
                    int bold = FlagBits.getBit(OptionReader.geoTextFlags(pOpt), 5);
                    if (bold != -1)
                        geoTextFormat.setBold(bold != 0);
                    int italic = FlagBits.getBit(OptionReader.geoTextFlags(pOpt), 4);
                    if (italic != -1)
                        geoTextFormat.setItalic(italic != 0);
                    int vertical = FlagBits.getBit(OptionReader.geoTextFlags(pOpt), 13);
                    if (vertical != -1)
                        geoTextFormat.setVertical(vertical != 0);
                    int normalize = FlagBits.getBit(OptionReader.geoTextFlags(pOpt), 7);
                    if (normalize != -1)
                        geoTextFormat.setNormalize(normalize != 0);
                    int kerning = FlagBits.getBit(OptionReader.geoTextFlags(pOpt), 12);
                    if (kerning != -1)
                        geoTextFormat.setKerning(kerning != 0);
                    break;
                }
                case 256:
                case 257:
                case 258:
                case 259:
                    // createCropBounds reads all four crop options at once, so any one of them is
                    // enough to produce the complete bounds.
                    if (!textFormat.isDefined(BlipFormat.cropBounds))
                        blipFormat.setCropBounds(createCropBounds(pOpt));
                    break;
                case 260:
                    // A complex value carries the blip itself, which is decoded into a picture;
                    // otherwise only the low 16 bits are kept as the blip id, so 0x00010005 gives
                    // 5.
                    if(opt[i].fComplex) {
                        MsofbtBlip blip = (MsofbtBlip)pOpt.getComplexValue(pid);
                        blipFormat.putAdditionalProperty(BlipFormat.picture, createPictureBoard(blip, documentSession));
                    } else {
                        blipFormat.setBlipId(value & 0xFFFF);
                    }
                    break;
                case 261:
                    break;
                case 262:
                    extraObjs.put(pid, Integer.valueOf(value));
                    break;
                case 263:
                {
                    // The components at indexes 2, 1 and 0 of the split value are passed as red,
                    // green and blue.
                    int[] aryRgb = MSOColor.splitRgb(value);
                    blipFormat.setTransparentColor(new Color(aryRgb[2], aryRgb[1], aryRgb[0]));
                    break;
                }
                case 264:
                    blipFormat.setContrast(DrawingUtil.fixedToFloat(value));
                    break;
                case 265:
                    blipFormat.setBrightness(DrawingUtil.fixedToFloat(value));
                    break;
                case 266:
                    break;
                case 267:
                    extraObjs.put(pid, Integer.valueOf(value));
                    break;
                case 271:
                case 273:
                    break;
                case 319:
                {
                    extraObjs.put(pid, Integer.valueOf(value));
                    // Besides preserving the raw value, bit 2 of the blip flags sets the first
                    // boolean key, and bit 1 equal to 1 sets the third double key to 0.5.
                    int bit = FlagBits.getBit(OptionReader.blipFlags(pOpt), 2);
                    if (bit != -1)
                        blipFormat.setBooleanKeyOne(bit != 0);
                    bit = FlagBits.getBit(OptionReader.blipFlags(pOpt), 1);
                    if (bit != -1 && bit == 1)
                        blipFormat.setDoubleKeyThree(0.5);
                    break;
                }
                case 320:
                case 321:
                case 322:
                case 323:
                    // The coordinate space is built from all four options at once with defaults
                    // for missing ones, and is skipped once the property is defined on the shape.
                    if(!nShape.isDefined_ObjectProperty(IShape.coordinateSpace)) {
                        CoordinateSpace coordSpace = createCoordSpace(pOpt);
                        nShape.setOwnObjectProperty(IShape.coordinateSpace, coordSpace);
                    }
                    break;
                case 324:
                    break;
                case 325:
                case 326:
                    // For shape type 19 the raw vertex and segment data are preserved instead of
                    // being turned into a path; for other types the path is built from both
                    // properties and set only when createPath returns one.
                    if(shapeType == 19) extraObjs.put(pid, pOpt.getComplexValue(pid));
                    else
                    if(!nShape.isDefined_ObjectProperty(IShape.PATH)){
                        ShapePath path = createPath(pOpt);
                        if (path != null) nShape.setOwnObjectProperty(IShape.PATH, path);
                    }
                    break;
                // the adjust values 1 to 10
                case 327:
                case 328:
                case 329:
                case 330:
                case 331:
                case 332:
                case 333:
                case 334:
                case 335:
                case 336:
                    // Property ids 327 to 336 map to adjust indexes 0 to 9; pid 329, for example,
                    // becomes index 2, recorded both in adjValueObjs for the text body step and as
                    // the shape's own adjust value.
                    adjValueObjs[pid - 327] = value;
                    pid = pid - 327;
                    nShape.setOwnAdjustValue(pid, value);
                    break;
                case 337:
                    extraObjs.put(pid, pOpt.getComplexValue(pid));
                    break;
                case 338:
                    extraObjs.put(pid, pOpt.getComplexValue(pid));
                    break;
                case 341:
                {
                    // VmlPathBuilder turns the raw byte array into handle definitions stored on
                    // the shape.
                    MsoBytesArray arry = (MsoBytesArray) pOpt.getComplexValue(341);
                    nShape.setOwnObjectProperty(IShape.ADJUST_HANDLES, VmlPathBuilder.adjustHandles(arry));
                    break;
                }
                case 342:
                {
                    MsoBytesArray arry = (MsoBytesArray) pOpt.getComplexValue(342);
                    nShape.setOwnObjectProperty(IShape.FORMULAS, VmlPathBuilder.formulas(arry));
                    break;
                }
                case 343:
                {
                    MsoIntegerArray rectArray = (MsoIntegerArray) pOpt.getComplexValue(pid);
                    // No array, or one with fewer than 22 entries, leaves the text box rectangle
                    // unset.
                    int[] data = rectArray != null ? rectArray.getValues() : null;
                    if (data != null && data.length >= 22) {
                        // four little-endian 32-bit values starting at index 6
                        int left = data[6] & 0xff | data[7] << 8 & 0xff00 | data[8] << 16 & 0xff0000
                                | data[9] << 24 & ~0xffffff;
                        // Each value masks one entry per byte, so {0x10, 0x27, 0, 0} at indexes 6
                        // to 9 gives left = 0x2710 = 10000; top, right and bottom use indexes 10
                        // to 13, 14 to 17 and 18 to 21.
                        int top = data[10] & 0xff | data[11] << 8 & 0xff00 | data[12] << 16 & 0xff0000
                                | data[13] << 24 & ~0xffffff;
                        int right = data[14] & 0xff | data[15] << 8 & 0xff00 | data[16] << 16 & 0xff0000
                                | data[17] << 24 & ~0xffffff;
                        int bottom = data[18] & 0xff | data[19] << 8 & 0xff00 | data[20] << 16 & 0xff0000
                                | data[21] << 24 & ~0xffffff;
                        // The four values become one text box bounds entry, wrapped in a
                        // one-element array on a new rectangle.
                        TextBoxRect.TextBoxBounds textBoxBounds = new TextBoxRect.TextBoxBounds(new Argument(left),
                                new Argument(top), new Argument(right), new Argument(bottom));
                        TextBoxRect rect = new TextBoxRect();
                        rect.textBoxBounds = new TextBoxRect.TextBoxBounds[]{textBoxBounds};
                        nShape.setOwnObjectProperty(IShape.textBoxRect, rect);
                    }
                    break;
                }
                case 383:
                    break;
                case 384:
                    // Fill types 4 to 7 all become type 10, which triggers the gradient build
                    // below; 5 also selects path 2 and 6 path 0, while 4 and 7 leave gradientPath
                    // at -1 and so take the linear branch. Other types pass through unchanged.
                    switch (value) {
                        case 4:
                        case 7:
                            value = 10;
                            break;
                        case 5:
                            value = 10; gradientPath = 2; break;
                        case 6:
                            value = 10; gradientPath = 0; break;
                        default : break;
                    }
                    fillFormat.setFillType(value);
                    break;  
                case 385:
                    fillFormat.setColor(new MSOColor(value));
                    break;
                case 386:
                    fillFormat.setOpacity(DrawingUtil.fixedToFloat(value));
                    break;
                case 387:
                    fillFormat.setSecondaryColor(new MSOColor(value));
                    break;
                case 388:
                    fillFormat.setDoubleKeyTwo(DrawingUtil.fixedToFloat(value));
                    break;
                case 390:
                    if(opt[i].fComplex) {
                        // A complex value holds the picture itself and the blip index -1 shows
                        // that no indexed blip is used; otherwise the low 16 bits are the index.
                        fillFormat.setBlipIndex(-1);
                        MsofbtBlip blip = (MsofbtBlip)pOpt.getComplexValue(pid);
                        fillFormat.putAdditionalProperty(FillFormat.intKeyOne, createPictureBoard(blip, documentSession));
                    } else {
                        value = value & 0xFFFF;
                        fillFormat.setBlipIndex(value);    
                    }
                    break;
                case 391:
                case 392:
                case 393:
                case 394:
                    break;
                case 395:
                    // The converted angle is truncated to a whole number by the int cast.
                    gradDegree = (int) DrawingUtil.fixedToFloat(value);
                    break;
                case 396:
                    gradMode = value;
                    break;
                case 397:
                case 398:
                case 399:
                case 400:
                    // Each of the four focus options rebuilds the same bounds from all four
                    // options.
                    privateBounds = createFocusBounds(pOpt);
                    break;
                case 407:
                    // Stays null when the record has no stops, which makes the gradient build
                    // below derive stops from the fill colors.
                    stops = createGradientColors(pOpt);
                    break;
                case 412:
                    break;
                case 447:
                {
                    // Bit 4 of the fill flags switches the fill on or off; -1 leaves it unset.
                    int bit = FlagBits.getBit(OptionReader.fillFlags(pOpt), 4);
                    if (bit != -1)
                        fillFormat.setFillEnabled(bit != 0);
                    break;
                }
                case 448:
                    lineFormat.setColor(new MSOColor(value));
                    break;
                case 449:
                    lineFormat.setOpacity(DrawingUtil.fixedToFloat(value));
                    break;
                case 450:
                    lineFormat.setBackColor(new MSOColor(value));
                    break;
                case 452:
                    lineFormat.setLineType(value);
                    break;
                case 453:
                    if(opt[i].fComplex) {
                        lineFormat.setBlipId(-1);
                        MsofbtBlip blip = (MsofbtBlip)pOpt.getComplexValue(pid);
                        lineFormat.putAdditionalProperty(LineFormat.picture, createPictureBoard(blip, documentSession));
                    } else {
                        lineFormat.setBlipId(value & 0xFFFF);
                    }
                    break;
                case 454:
                case 455:
                case 456:
                case 457:
                    break;
                case 459:
                    lineFormat.setWidth(UnitConverter.emuToPoints((long) value));
                    break;
                case 460:
                    lineFormat.setMiterLimit(DrawingUtil.fixedToFloat(value));
                    break;
                case 461:
                    lineFormat.setLineStyle(value);
                    break;
                case 462:
                    lineFormat.setDashStyle(value);
                    break;
                case 464:
                    lineFormat.setBeginArrowhead(value);
                    break;
                case 465:
                    lineFormat.setEndArrowhead(value);
                    break;
                case 466:
                    lineFormat.setBeginArrowWidth(value);
                    break;
                case 467:
                    lineFormat.setBeginArrowLength(value);
                    break;
                case 468:
                    lineFormat.setEndArrowWidth(value);
                    break;
                case 469:
                    lineFormat.setEndArrowLength(value);
                    break;
                case 470:
                    lineFormat.setJoinType(value);
                    break;
                case 471:
                    lineFormat.setCapStyle(value);
                    break;
                case 511:
                {
                    // The line flags are read from option 511 directly; bit 3 sets visibility and
                    // -1 leaves it unset.
                    int bit = FlagBits.getBit((int) pOpt.getOptionValue(511L), 3);
                    if (bit != -1)
                        lineFormat.setVisible(bit != 0);
                    break;
                }
                case 512:
                    shadowFormat.setShadowType(value);
                    break;
                case 513:
                    shadowFormat.setColor(new MSOColor(value));
                    break;
                case 514:
                    shadowFormat.setHighlight(new MSOColor(value));
                    break;
                case 516:
                    shadowFormat.setOpacity(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 517:
                    shadowFormat.setOffsetX(value);
                    break;
                case 518:
                    shadowFormat.setOffsetY(value);
                    break;
                case 519:
                    shadowFormat.setSecondOffsetX(value);
                    break;
                case 520:
                    shadowFormat.setSecondOffsetY(value);
                    break;
                case 521:
                    shadowFormat.setScaleXToX(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 522:
                    shadowFormat.setScaleYToX(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 523:
                    shadowFormat.setScaleXToY(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 524:
                    shadowFormat.setScaleYToY(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 525:
                    shadowFormat.setPerspectiveX(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 526:
                    shadowFormat.setPerspectiveY(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 527:
                    break;
                case 528:
                    shadowFormat.setOriginX(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 529:
                    shadowFormat.setOriginY(Double.valueOf(DrawingUtil.fixedToFloat(value)).doubleValue());
                    break;
                case 575:
                {
                    // Bit 1 of option 575 sets rotate-with-shape and bit 0 sets obscured; -1
                    // leaves either unset.
                    int bit = FlagBits.getBit((int) pOpt.getOptionValue(575L), 1);
                    if (bit != -1)
                        shadowFormat.setRotateWithShape(bit != 0);
                    bit = FlagBits.getBit((int) pOpt.getOptionValue(575L), 0);
                    if (bit != -1)
                        shadowFormat.setObscured(bit != 0);
                    break;
                }
                // 3D properties are collected and converted afterwards
                case 639:
                case 640:
                case 641:
                case 645:
                case 647:
                    model3D.put(pid, value);
                    break;
                case 642:
                case 643:
                case 644:
                case 646:
                case 648:
                    break;
                case 700:
                case 701:
                case 702:
                case 703:
                case 704:
                case 705:
                    model3D.put(pid, value);
                    break;
                case 706:
                case 707:
                case 708:
                case 709:
                case 710:
                case 711:
                case 712:
                case 713:
                case 714:
                    break;
                case 715:
                case 716:
                    model3D.put(pid, value);
                    break;
                case 717:
                    break;
                case 718:
                case 719:
                case 720:
                    model3D.put(pid, value);
                    break;
                case 721:
                    break;
                case 722:
                case 723:
                case 724:
                case 725:
                case 726:
                case 727:
                case 728:
                case 729:
                case 730:
                    model3D.put(pid, value);
                    break;
                case 763:
                case 764:
                case 765:
                case 766:
                case 767:
                    model3D.put(pid, value);
                    break;
                case 769:
                    // Only the presence of property 769 is recorded; its value is not read, and
                    // the flag becomes the method's return value.
                    gradientFillShape = true;
                    break;
                case 773:
                    extraObjs.put(pid, Integer.valueOf(value));
                    break;
                case 774:
                    extraObjs.put(pid, Integer.valueOf(value));
                    break;
                case 899:
                    // Wrap vertices are set whenever property 899 appears, as null when its
                    // complex data is missing.
                    nShape.setOwnObjectProperty(IShape.legacyKey10, createWrapVertices(pOpt));
                    break;
                case 900:
                case 901:
                case 902:
                case 903:
                    // The wrap distance is built from all four options at once and is skipped once
                    // the property is defined on the shape.
                    if(!nShape.isDefined_ObjectProperty(IShape.legacyKey25)) nShape.setOwnObjectProperty(IShape.legacyKey25, createWrapDistance(pOpt));
                    break;
                case 959:
                {
                    // value is reused for bits 1 and 5 of the shape flags, which set primaryKey6
                    // and primaryKey5; -1 leaves each unset.
                    value = FlagBits.getBit(OptionReader.shapeFlags(pOpt), 1);
                    if (value != -1)
                        nShape.setOwnBooleanProperty(IShape.primaryKey6, value != 0);
                    value = FlagBits.getBit(OptionReader.shapeFlags(pOpt), 5);
                    if (value != -1)
                        nShape.setOwnBooleanProperty(IShape.primaryKey5, value != 0);
                    break;
                }
                default:
                    break;
            }
        }

        try { 
            // adjust the PrstTxWarp and adjust value
            boolean isShadow;
            // A shapeType of -1, as passed by the three-argument overload, skips the text body
            // step entirely.
            if( shapeType != -1 ) {
                isShadow = ShapeTypeUtil.isShadowType(shapeType);
            } else {
                isShadow = false;
            }
            if( isShadow ) {
                TextBodyProperties tb = new TextBodyProperties();
                // Adjust values and 3D settings are combined into one text body properties object,
                // attached only when one of them added something.
                setMeasuredAdustValue(shapeType, tb, adjValueObjs);  
                // create 3D property
                setMeasured3DModel(tb, model3D);
                if(!tb.isEmpty())   { 
                    textFormat.setTextBody(tb);
                }
            }
        } catch (Exception e ) {
            // A failure in this step is printed and swallowed, so the formats below are still
            // stored on the shape.
            e.printStackTrace();
        }

        // Finally, set the various complex fill types
        if (!fillFormat.isEmpty())
        {
            // Type 10 comes from the fill type mapping above for types 4 to 7, or directly from
            // the record.
            if ( fillFormat.getFillType() == 10 )
            {
                GradientProperty gradient = new GradientProperty();
                // gradientPath is set only for fill types 5 and 6, which take this path gradient
                // branch; -1 goes to the linear branch.
                if (gradientPath != -1)
                {
                    gradient.path = gradientPath;
                    if (gradientPath == 0) {
                        // Focus bounds of exactly 0.5 on every side are kept as a centered
                        // rectangle instead of being normalized.
                        if (privateBounds.bottom == 0.5 && privateBounds.left == 0.5 &&
                            privateBounds.right == 0.5 && privateBounds.top == 0.5) {
                            gradient.fillToRect = new RatioBounds(0.5, 0.5, 0.5, 0.5);
                        } else {
                            gradient.fillToRect = GradientUtils.normalizeBounds(privateBounds);
                        }    
                        if (stops != null) {
                            gradient.setColorList(stops);
                            // With gradMode 0 the record stops are reversed, matching the
                            // two-color case below where the secondary color comes first.
                            if (gradMode == 0) {
                                GradientUtils.reverseGradientStops(stops);
                            }
                        } else { 
                            List grads = new ArrayList();
                            if (gradMode == 0) {
                                // Without record stops two stops are made from the fill colors:
                                // gradMode 0 puts the secondary color at 0 and the primary at 1,
                                // any other mode the reverse.
                                grads.add(new GradientColorElement(fillFormat.getSecondaryColor(), 0D));
                                grads.add(new GradientColorElement(fillFormat.getColor(), 1D));
                            } else {
                                grads.add(new GradientColorElement(fillFormat.getColor(), 0D));
                                grads.add(new GradientColorElement(fillFormat.getSecondaryColor(), 1D));
                            }
                            gradient.setColorList(grads);
                        }
                    } else {
                        // For path 2 the focus is always normalized and the mode does not change
                        // the color order.
                        gradient.fillToRect = GradientUtils.normalizeBounds(privateBounds);
                        if( stops != null ) {
                            gradient.setColorList(stops);
                        } else {
                            // Colors must be created and set to shade colors
                            List grads = new ArrayList();
                            grads.add(new GradientColorElement(fillFormat.getColor(), 0D));
                            grads.add(new GradientColorElement(fillFormat.getSecondaryColor(), 1D));
                            gradient.setColorList(grads);
                        }
                    }
                }
                else
                {
                    // The angle from option 395 is remapped together with gradMode by
                    // mapAngleForFlip.
                    gradient.setScaled(true);

                    Integer angle = Integer.valueOf(gradDegree);
                    gradient.angle = GradientUtils.mapAngleForFlip(angle, Integer.valueOf(gradMode));

                    //setup gradient stops
                    if (stops != null)
                    {
                        // Mode 50 reverses the stops unless the angle is 0 and then mirrors them;
                        // mode -50 reverses them only when the angle is 0 and then mirrors them;
                        // any other mode uses the stops as read.
                        switch (gradMode)
                        {
                            case 50:
                                if (gradDegree != 0)
                                    GradientUtils.reverseGradientStops(stops);
                                gradient.setColorList(GradientUtils.mirrorGradientStops(stops));
                                break;
                            case -50:
                                if (gradDegree == 0)
                                    GradientUtils.reverseGradientStops(stops);
                                gradient.setColorList(GradientUtils.mirrorGradientStops(stops));
                                break;
                            default:
                                gradient.setColorList(stops);
                        }
                    }
                    else
                    {
                        // Without record stops, GradientUtils derives them from the fill colors,
                        // mode and angle.
                        gradient.setColorList(GradientUtils.createGradientStops(fillFormat, gradMode, gradDegree));
                    }                 
                }

                if( nShape != null ) {
                    // Stop tints are adjusted by the primary and secondary fill opacities,
                    // whichever branch built the stops.
                    gradient.setColorList(GradientUtils.adjustStopTints(gradient.getColorList(), fillFormat.getOpacity(), fillFormat.getSecondaryOpacity()));
                }
                // now we've got a valid GradientProperty.
                fillFormat.setGradient(gradient);
            } 
            
            // The fill format is stored even when it is not a gradient, as long as any fill option
            // was set.
            nShape.setOwnObjectProperty(IShape.fillFormat, fillFormat);
        }

        if (!lineFormat.isEmpty())
        {
            nShape.setOwnObjectProperty(IShape.lineFormat, lineFormat);
        }

        if (!shadowFormat.isEmpty())
        {
            nShape.setOwnObjectProperty(IShape.outerShadowFormat, shadowFormat);
        }

        if (!blipFormat.isEmpty() )
        {
            nShape.setOwnObjectProperty(IShape.blipFormat, blipFormat);
        }

        if (!textFormat.isEmpty())
        {
            nShape.setOwnObjectProperty(IShape.textFormat, textFormat);
        }

        if (!geoTextFormat.isEmpty())
        {
            nShape.setOwnObjectProperty(IShape.geoTextFormat, geoTextFormat);
        }
        
        // The preserved raw values are attached only when at least one was collected.
        if(extraObjs.size() > 0) {
            nShape.setOwnObjectProperty(IShape.preservedProperties, extraObjs);
        }
        
        return gradientFillShape;
    }
    
    /**
     * Converts the opt to the shape.
     *
     * @param pOpt the opt object
     * @param shape the shape for storing the data of opt.
     * @param documentSession the document session.
     * @return true if the options contain property 769.
     */
    public final static boolean convertOpt(MsofbtOPT pOpt, IShape shape, DocumentSession documentSession)
    {
        // -1 as the shape type skips the adjust value and 3D text body step in the main overload.
        return convertOpt(pOpt, shape, -1, documentSession);
    }
    
    /***
     * Covert decimal format color code to binary format.
     *
     * @param colorCode The decimal format color code.
     * @return The converted binary format color code.
     */
    private static int covertColor4BinaryFormat(Integer colorCode) {
        // The split components are reordered into a 0xRRGGBB value, index 2 in the high byte and
        // index 0 in the low byte. Each component is written as two hex digits and the six digits
        // are decoded back to an int: if splitRgb yields {3, 255, 10}, the string is "0aff03" and
        // the result 0x0AFF03.
        final int[] splitedColor = MSOColor.splitRgb(colorCode.intValue());
        int r = splitedColor[2];
        int g = splitedColor[1];
        int b = splitedColor[0];
        String rHex = Integer.toHexString(r);
        String gHex = Integer.toHexString(g);
        String bHex = Integer.toHexString(b);

        char[] rArray = rHex.toCharArray();
        char[] gArray = gHex.toCharArray();
        char[] bArray = bHex.toCharArray();

        // Padding to two digits is needed because a single "a" instead of "0a" would shift the
        // following components by one digit when the strings are joined.
        char[] newRArray = { '0', '0' };
        char[] newGArray = { '0', '0' };
        char[] newBArray = { '0', '0' };

        if (rArray.length == 2) {
            newRArray[1] = rArray[1];
            newRArray[0] = rArray[0];
        } else {
            newRArray[1] = rArray[0];
            newRArray[0] = '0';
        }
        if (gArray.length == 2) {
            newGArray[1] = gArray[1];
            newGArray[0] = gArray[0];
        } else {
            newGArray[1] = gArray[0];
            newGArray[0] = '0';
        }
        if (bArray.length == 2) {
            newBArray[1] = bArray[1];
            newBArray[0] = bArray[0];
        } else {
            newBArray[1] = bArray[0];
            newBArray[0] = '0';
        }

        String revertedColorCode = new String(newRArray);
        revertedColorCode += new String(newGArray);
        revertedColorCode += new String(newBArray);

        int result = Integer.decode("0x" + revertedColorCode);

        return result;
    }
    
    /**
     * Create the coordinate space.
     *
     * @param pOpt the opt object
     * @return the coordinate space
     */
    protected final static CoordinateSpace createCoordSpace(MsofbtOPT pOpt) {
        
        // Compute the left and top properties
        int left = (int) pOpt.getOptionValue(320L);
        // Missing options read as -1; left and top default to 0 and width and height to 21600, so
        // a record with none of them gives the space (0, 0, 21600, 21600).
        if (left == -1) left = 0;
        int top = (int) pOpt.getOptionValue(321L);
        if (top == -1) top = 0;
        // Compute the width and height
        int width = (int) pOpt.getOptionValue(322L);
        if (width == -1) width = 21600;
        int height = (int) pOpt.getOptionValue(323L);
        if (height == -1) height = 21600;
        // Set the coords
        return new CoordinateSpace(left, top, width, height);
    }
    

    /**
     * Creates crop bounds
     */
    protected final static RatioBounds createCropBounds(MsofbtOPT pOpt)
    {
        // Option 258 is the left edge, 256 the top, 259 the right and 257 the bottom; each missing
        // one counts as 0.
        int left = (int) pOpt.getOptionValue(258L);
        if (left == -1)
            left = 0;
        double l = DrawingUtil.fixedToFloat(left);

        int top = (int) pOpt.getOptionValue(256L);
        if (top == -1)
            top = 0;
        double t = DrawingUtil.fixedToFloat(top);

        int right = (int) pOpt.getOptionValue(259L);
        if (right == -1)
            right = 0;
        double r = DrawingUtil.fixedToFloat(right);

        int bottom = (int) pOpt.getOptionValue(257L);
        if (bottom == -1)
            bottom = 0;
        double b = DrawingUtil.fixedToFloat(bottom);
        
        
        // Right and bottom are stored as 1 - r and 1 - b, so a right value of 0.25 after
        // fixedToFloat gives a right edge at 0.75, and no cropping at all gives (0, 0, 1, 1).
        return new RatioBounds( l, t, 1-r, 1-b);
    }
    

    /**
     * Creates the bounds to the focus.
     *
     * @return the bounds to the focus
     */
    protected final static RatioBounds createFocusBounds(MsofbtOPT pOpt) {
        // Compute the left and top properties
        int left = (int) pOpt.getOptionValue(397L);
        // Options 397 to 400 give left, top, right and bottom; missing ones count as 0 and, unlike
        // the crop bounds, right and bottom are stored as read.
        if (left == -1) left = 0;
        double l = DrawingUtil.fixedToFloat(left);
        int top = (int) pOpt.getOptionValue(398L);
        if (top == -1) top = 0;
        double t = DrawingUtil.fixedToFloat(top);
        // Compute the right and bottom properties
        int right = (int) pOpt.getOptionValue(399L);
        if (right == -1) right = 0;
        double r = DrawingUtil.fixedToFloat(right);
        int bottom = (int) pOpt.getOptionValue(400L);
        if (bottom == -1) bottom = 0;
        double b = DrawingUtil.fixedToFloat(bottom);
        return new RatioBounds(l, t, r, b);
    }
    

    /**
     * create the gradient colors.
     * @return the gradient colors.
     **/
    protected final static List createGradientColors(MsofbtOPT pOpt) {
        // Get the tuple
        MsoPointArray vertexArray = (MsoPointArray)pOpt.getComplexValue(407);
        final List result;
        // Null for a missing or empty array, which tells convertOpt to derive the stops from the
        // fill colors.
        if(vertexArray == null || vertexArray.isEmpty()) {
            result = null;
        } else {
            result = new ArrayList(vertexArray.size());
            for(int i=0; i<vertexArray.size(); i++) {
                // Each point packs one stop: x is the color value and y the fixed-point position
                // converted by fixedToFloat.
                Point tuple = (Point) vertexArray.getPoint(i);
                MSOColor color = new MSOColor(tuple.x);
                double ratio = DrawingUtil.fixedToFloat(tuple.y); 
                result.add(i, new GradientColorElement(color, ratio));
            }
        }
        return result;
    }
    
    /**
     * Creates the shape path.
     *
     * @param pOpt the opt object.
     * @return the shape path.
     */
    protected final static ShapePath createPath(MsofbtOPT pOpt)
    {
        // 325 holds the vertices and 326 the segments; without vertices null is returned, while
        // missing segments are passed on to the builder as null.
        ArrayProperty verticesProp = (ArrayProperty) pOpt.getComplexValue(325);
        ArrayProperty segProp      = (ArrayProperty) pOpt.getComplexValue(326);

        VmlPath result = null;
        if(verticesProp != null) {
            // The binary arrays are first written as a VML path string and then parsed, so the
            // result is built by the same VML path parser.
            String textVML = VmlPathBuilder.pathString(verticesProp, segProp);
            VmlPathParser parser = new VmlPathParser(textVML);
            result = new VmlPath(parser);
        }
        return result;
    }
    
    /**
     * create the picture out of <code>MsofbtBlip</code>.
     * @param blip the blip.
     * @return the picture.
     **/
    protected final static TFPicture createPictureBoard(MsofbtBlip blip, DocumentSession documentSession)
    {
        // A null blip, or one with zero record length, gives no picture.
        if (blip != null && blip.getRecLen() > 0L) {
            try {
                RoBinary data = blip.getImageData();
                int type = blip.getBlipType();
                
                // these blip types may hold zlib data, which starts with 0x78
                if((type == 10 || type == 2 || type == 7) && data.byteAt(0) == 120) {
                    // Only these three types with a first byte of 120 go through unzipIfNeeded
                    // with the session; all other data is used as read.
                    data = GzipDetector.unzipIfNeeded(data, documentSession);
                }
                
                return new TFPicture(data, type);
            } catch (Throwable t) {
                // Any failure, including errors, is printed and null is returned, so one bad
                // picture does not stop the shape conversion.
                t.printStackTrace();
            }
        }
        return null;
    }
    
    /**
     * create the distance from the injected text.
     * @param pOpt the opt
     * @return the distance from the injected text.
     **/
    protected final static Insets createWrapDistance(MsofbtOPT pOpt) {
        // Missing left and right use the OptionReader text defaults and missing top and bottom
        // become 0; all four then go through emuToTwips.
        int left = (int) pOpt.getOptionValue(900L);
        if (left == -1)
            left = OptionReader.DEFAULT_TEXT_LEFT;
        
        int top = (int) pOpt.getOptionValue(901L);
        if (top == -1)
            top = 0;
        
        int right = (int) pOpt.getOptionValue(902L);
        if (right == -1)
            right = OptionReader.DEFAULT_TEXT_RIGHT;
        
        int bottom = (int) pOpt.getOptionValue(903L);
        if (bottom == -1)
            bottom = 0;
        
        int twipLeft = UnitConverter.emuToTwips(left);
        int twipTop = UnitConverter.emuToTwips(top);
        int twipRight = UnitConverter.emuToTwips(right);
        int twipBottom = UnitConverter.emuToTwips(bottom);

        // Insets takes top, left, bottom, right, so the argument order here differs from the
        // option order.
        return new Insets(twipTop, twipLeft, twipBottom, twipRight);
    }
    
    /**
     * create the vertices out of the injected text.
     * @param pOpt the <code>MsofbtOPT</code>.
     * @return the vertices.
     **/
    protected final static Point[] createWrapVertices(MsofbtOPT pOpt) {
        // Get the tuple
        ArrayProperty vertexArray = (ArrayProperty)pOpt.getComplexValue(899);
        final Point[] result;
        if(vertexArray == null) {
            result = null;
        } else {
            // The array is sized from the property and filled in iteration order; each element
            // must be a Point.
            result = new Point[vertexArray.size()];
            Iterator iter = vertexArray.iterator();
            for(int i=0; iter.hasNext(); i++) {
                result[i] = (Point)iter.next();
            }
            
        }
        return result;
    }
    
    /**
     * Maps the 718 and 719 values to a camera direction suffix: (32768, -32768) gives "TopRight"
     * and (0, 0) gives "Front". Otherwise a negative second value adds "Top" and a positive one
     * "Bottom", then a positive first value adds "Right" and a negative one "Left"; (-5, 10) gives
     * "BottomLeft" and (10, 0) gives "Right". The suffix is never empty, since (0, 0) is handled
     * first.
     */
    private static String getCameraPrstDirection(int latVal, int LonVal) {
        String result;
        
        if (latVal == 32768 && LonVal == -32768) {
            result = "TopRight";
        } else if (latVal == 0  &&  LonVal == 0) { 
            result = "Front";
        } else {
            StringBuilder camera_prstValue = new StringBuilder();
            if ( LonVal > 0) {
                camera_prstValue.append("Bottom");
            } else if ( LonVal < 0) {
                camera_prstValue.append("Top");
            }
            if( latVal > 0) {
                camera_prstValue.append("Right");
            } else if ( latVal < 0) {
                camera_prstValue.append("Left");
            }
            result = camera_prstValue.toString();
        }
        
        return result;
    }
    
    /**
     * Only directions along one axis are recognised: a negative first value with second 0 gives
     * "t", a negative second with first 0 gives "r", a positive first gives "b" and a positive
     * second gives "l". Every other pair, including (0, 0) and diagonal ones such as (5, 5), falls
     * back to "t".
     */
    private static String getLightDirection(int Latitude, int Longitude) {
        String light_exDirection="t";
        
        if ( Latitude < 0 && Longitude == 0) {
            light_exDirection = "t";
        } else if ( Latitude == 0 && Longitude < 0) {
            light_exDirection = "r";
        } else if ( Latitude > 0 && Longitude == 0) {
            light_exDirection = "b";
        } else if ( Latitude == 0 && Longitude > 0) {
            light_exDirection = "l";
        } 
        
        return light_exDirection;
    }
    
    /**
     * Maps a shape type to a text warp preset name; 156 to 159 and 188 share "textDoubleWave1",
     * and any unlisted type gives "textPlain".
     */
    private static String getPrstTxWarp(int shpType) {
        switch( shpType) {
            case 136:
                return "textPlain";
            case 138:
                return "textTriangle";
            case 144:
                return "textArchUp";
            case 145:
                return "textArchDown";
            case 152:
                return "textCurveUp";
            case 153:
                return "textCurveDown";
            case 154:
                return "textCascadeUp";
            case 155:
                return "textCascadeDown";
            case 156:
                return "textDoubleWave1";
            case 157:
                return "textDoubleWave1";
            case 158:
                return "textDoubleWave1";
            case 159:
                return "textDoubleWave1";
            case 161:
                return "textDeflate";
            case 163:
                return "textDeflateBottom";
            case 170:
                return "textFadeUp";
            case 171:
                return "textFadeDown";
            case 172:
                return "textSlantUp";
            case 173:
                return "textSlantDown";
            case 174:
                return "textCanUp";
            case 175:
                return "textCanDown";
            case 188:
                return "textDoubleWave1";
            default:
                return "textPlain";
        }
    }

    /**
     * Reads 718 and 719 as Integer; setDefault3DModel puts both keys in place, so the unboxing
     * always finds a value. The result is true only when both still hold 32768 and -32768, and
     * setMeasured3DModel converts the 3D model only when it is false.
     */
    private static boolean has3DEffects(HashMap model) {
        boolean result = ((Integer)model.get(Integer.valueOf(718))).intValue() == 32768
                && ((Integer)model.get(Integer.valueOf(719))).intValue() == -32768;
        
        return result;
    }
    
    /**
     * Puts the default values of the 3D properties.
     */
    private static void setDefault3DModel(HashMap model) {
        // Every key later read by setMeasured3DModel and has3DEffects gets a value here; other 3D
        // ids are present only when the record sets them.
        model.put(640, 0);
        model.put(641, 65536);
        model.put(645, 457200);
        model.put(647, 268435703);
        model.put(703, 1);
        model.put(704, 0);
        model.put(705, 0);
        model.put(715, 1250000);
        model.put(716, -1250000);
        model.put(718, 32768);
        model.put(719, -32768);
        model.put(720, -8847360);
        model.put(722, 20000);
        model.put(723, 50000);
        model.put(724, 0);
        model.put(726, 38000);
        model.put(727, -50000);
        model.put(728, 0);
        model.put(730, 38000);
        model.put(767, 22);
    }
    
    /**
     * Converts the collected 3D values into text body settings: 645 and 647 give shape3DLong and
     * shape3DColor, 704 and 705 the scene angles, 722 the bevel, 723 and 724 the light direction,
     * and 767 with 718 and 719 the camera name.
     */
    private static void setMeasured3DModel(TextBodyProperties tb, HashMap model) {
        // only converted when the values of 718 and 719 differ from their defaults
        if( has3DEffects(model ) != true )  {
            // The depth is rounded to whole units of 12700: value * 20 / 12700 / 20 equals value /
            // 12700, so 457200 gives 36 and 460000 gives 36.22, and both are stored as 36 * 12700
            // = 457200.
            double value =((Integer)model.get(645)).intValue();
            value = value * 20 / 12700;
            value /= 20;
            
            tb.setShape3DLong((int) Math.round(value) * 12700L);     // convert to Emu
            // The 647 value is reordered by covertColor4BinaryFormat before being wrapped in an
            // MSOColor.
            MSOColor color = new MSOColor(covertColor4BinaryFormat(((Integer)model.get(Integer.valueOf(647)))));
            tb.setShape3DColor(color);
            
            int Longitude = (Integer)model.get(704);
            int Latitude = (Integer)model.get(705);
            // Angles are converted only when at least one is non-zero; otherwise scene int and
            // depth stay unset.
            if( Longitude != 0 || Latitude != 0 ) {
                // 16.16 fixed point angles in degrees
                float value1 = Longitude / 65536.0F;
                // Adding 360 and subtracting it once maps inputs from -360 to under 360 into 0 to
                // under 360; -20 * 65536 gives 340, stored as 20400000 after scaling by 60000.
                value1 += 360;
                if( value1 >= 360 ) value1 -= 360;
                int integerAngle = Math.round(60000.0f * value1);
                tb.setSceneInt(integerAngle);
                
                // The second angle is negated: 10 * 65536 gives 350 and 21000000, 0 gives 360
                // which wraps to 0, and -10 * 65536 gives 370 which wraps to 10.
                float value2 = 360.0f - (Latitude / 65536.0F);
                if( value2 >= 360 ) value2 -= 360;
                integerAngle = Math.round(60000.0f * value2);
                tb.setSceneDepth(integerAngle);
            }
            Integer bevel = (Integer)model.get(722);
            String bevelValue = null;
            
            // Bevel values 20000, 10000 and 4000 map to the legacy names with suffix 2; any other
            // value sets null.
            if(bevel.intValue() == 20000) {
                bevelValue = "legacyFlat" + "2";
            } else if(bevel.intValue() == 10000) {
                bevelValue = "legacyNormal" + "2";
            } else if(bevel.intValue() == 4000) {
                bevelValue = "legacyHarsh" + "2";
            }
            tb.setSceneText(bevelValue);
            
            String lightValue = getLightDirection((Integer)model.get(723), (Integer)model.get(724));
            tb.setSceneName(lightValue);
            int cameraType = (Integer)model.get(767);
            // A 767 value equal to its default 22 leaves the camera unset.
            if(cameraType != 22) {
                String cameraName = "";
                boolean isPresp = true;
                // Bit 18 set with bit 2 clear selects perspective; bit 18 clear, or both bits set,
                // selects oblique. The direction suffix is then appended, giving for example
                // "legacyObliqueBottomLeft".
                if((cameraType >> 18 & 0x1) == 1) {  //perspective
                    isPresp = true;
                    if((cameraType >> 2 & 0x1) == 1) {   //oblique
                        isPresp = false;
                    } 
                } else {
                    isPresp = false;
                }
                cameraName = isPresp ? "legacyPerspective" : "legacyOblique";
                String cameraPrstValue = getCameraPrstDirection(((Integer)model.get(Integer.valueOf(718))).intValue(),((Integer)model.get(Integer.valueOf(719))).intValue());
                cameraName += cameraPrstValue;
                tb.setSceneString(cameraName);
            }
        }
    }
    
    private static void setMeasuredAdustValue(int shapeType, TextBodyProperties tb, int[] adjValueObjs) {
        convertAdjustValues(shapeType, tb, adjValueObjs);
    }
    
    private static void setMesuredAdjustValue4OML( TextBodyProperties tb, long value, String fixedName) {
        // The adjust value is scaled with long arithmetic: 100000 * value * 462962 / 10000000000
        // truncates before rounding, so 5400 gives 24999 and 10800 gives 49999. Results above
        // 10800000 are capped at that value; there is no lower bound.
        long fixedAngle = Math.round(100000L * value * 462962L / 10000000000L);
        if( fixedAngle > 10800000L) {
            fixedAngle = 10800000L;
        }
        BodyPropertiesBuilder builder = TextBodyProperties.newBodyPropertiesBuilder();
        builder.name = "adj" + fixedName;
        // Math.round on the long widens it to float and returns an int, which stays exact for
        // values up to the cap; the entry is appended under "adj" plus the suffix.
        builder.value = Math.round(fixedAngle);
        tb.getArrayList().add(builder);
    }

    // measurement shape position and size.
    public void convertAnchor(MsofbtAnchor anchor, IShape shape) {
        // The bounds come from the subclass createBounds and are stored as the shape's own
        // property; the shape must be a DefaultShape.
        Bounds bounds = createBounds(anchor, shape);
        ((DefaultShape) shape).setOwnObjectProperty(IShape.bounds, bounds);
    }
    
    public abstract void convertChildBounds(IShape parent, Bounds parentBounds, Bounds childBounds);

    public abstract void convertData(MRecord drawingData, IShape shape);
    
    public void convertDg(MsofbtDg dg, ShapeContainer shape) {
        // Clusters whose drawing id matches this record and that have no container yet in the page
        // id map are bound to the given shape container.
        DrawingIDMap map = shape.getPage().getIdMap();
        int id = dg.getDrawingId();
        Set idSet = clusterIDMap.keySet();
        // spidCur / 1024 is the cluster number of spidCur, so 2050 gives 2.
        int lastID = (int) dg.spidCur / 1024;
        boolean isMatched = false;
        for (Iterator iter = idSet.iterator(); iter.hasNext();) {
            Integer clusterID = (Integer) iter.next();
            if (id == ((Integer) clusterIDMap.get(clusterID)).intValue()) {
                if (map.getContainer(clusterID) == null) {
                    // The match flag is set only when the cluster of spidCur is among the newly
                    // registered ones.
                    if (lastID == clusterID.intValue()) {
                        isMatched = true;
                    }
                    map.addContainer(clusterID, shape); 
                }
            }
        }
        // no cluster holds the last shape id: register clusters for all shapes of the drawing
        if(isMatched == false) {
            // The container's registrations are dropped and clusters are rebuilt from csp, ending
            // at the spidCur cluster. (csp - 1) / 1024 + 1 clusters are used, so csp 1500 gives 2
            // clusters starting at lastID - 1 with counts 1024 and 476; csp 0 gives one cluster
            // with count 0, because integer division truncates -1 / 1024 to 0.
            map.removeContainer(shape);
            int csp = (int) dg.csp;
            int sizeOfArray = (csp - 1) / 1024 + 1;
            int startId = lastID - sizeOfArray + 1;
            for(int i = 0; i < sizeOfArray; i++) {
                int count = csp - (1024 * i);
                if(count > 1024) {
                    count = 1024;
                }
                map.setShapeCount(map.addContainer(Integer.valueOf(startId + i), shape), count);
            }        
        }
    }
    
    /**
     * Numbering starts after the last cluster the model's id map already knows. Cluster i takes
     * entry i - 1 of fidcl for its drawing id and shape count; the loop ends after cidcl - 1
     * clusters or at the end of fidcl, so with last cluster 0 and cidcl 3, clusters 1 and 2 use
     * entries 0 and 1.
     */
    public void convertDgg(MsofbtDgg dgg, DrawingModel drawingModel) {
        int clusterID = drawingModel.getIdMap().getLastClusterNumber();
        for (int i = clusterID + 1; i < clusterID + dgg.cidcl && i - 1 < dgg.fidcl.length; i++) {
            clusterIDMap.put(i, dgg.fidcl[i - 1].dgid);
            drawingModel.getIdMap().setShapeCount(i, dgg.fidcl[i - 1].cspidCur);
        }
    }
    
    public void convertExOpt(MsofbtExOPT exOpt, IShape shape) {
        // Bit 5 of the fill flags in the extended options supplies the flag; a null record or -1
        // leaves the shape unchanged.
        if(exOpt != null) {
            int value = FlagBits.getBit(OptionReader.fillFlags(exOpt), 5);
            if(value != -1) {    
                // With a fill blip index above 0 the flag goes into a new blip format set on the
                // shape; otherwise, when a fill format exists, it becomes the gradient's
                // rotate-with-shape flag.
                if(shape.getFillFormat().getBlipIndex() > 0) {
                    BlipFormat blipFormat = new BlipFormat();
                    blipFormat.setBooleanKeyTwo((value == 1 ? true : false)); 
                    shape.setBlipFormat(blipFormat);
                } else if(shape.isDefined(IShape.fillFormat)) {
                    // The new fill format is given only the gradient, taken from the shape's
                    // current fill or created when there is none.
                    FillFormat fillFormat = new FillFormat();
                    GradientProperty gradient = null;
                    if(shape.isDefined(IShape.fillFormat)) {
                        gradient = shape.getFillFormat().getGradient();
                    }
                    if(gradient == null) {
                        gradient = new GradientProperty();
                    }
                    gradient.setRotWithShape((value == 1 ? true : false)); 
                    fillFormat.setGradient(gradient);
                    shape.setFillFormat(fillFormat);
                }
            }
        }
    }
    
    public void convertOpt(MsofbtOPT opt, IShape shape) {
        // The properties are converted into a new shape of the same class first.
        IShape newShape = null;
        try {
            // A blank instance of the shape's own class receives the converted properties, which
            // putAllFrom then copies onto the shape; the class needs an accessible no-argument
            // constructor.
            newShape = shape.getClass().newInstance();
        } catch (Exception e) {
            TFLog.warning(TFLog.Category.DRAWING, e.getMessage(), e);
        }
        // The shape type is read from the original shape and passed explicitly, so the blank
        // instance does not need to carry it.
        convertOpt(opt, newShape, shape.getShapeType(), session);

        // Copy all properties.
        shape.putAllFrom((Format) newShape);
    }
    
    public void convertSp(MsofbtSp sp, IShape shape) {
        ((DefaultShape) shape).setOwnLongProperty(IShape.shapeIdKey, sp.spid);
        
        // The shape id is always copied; the type is copied only for background shapes and for
        // types 75 and 20.
        int type = sp.getShapeType();
        if (sp.isBackground() || type == 75 || type == 20) {
            shape.setShapeType(type);
        }

        // Flips are only ever set to true here, so a shape already flipped stays flipped.
        if(sp.isFlippedHorizontal()) {
            ((DefaultShape) shape).setOwnBooleanProperty(IShape.FLIP_H, true);
        }
        if(sp.isFlippedVertical()) {
            ((DefaultShape) shape).setOwnBooleanProperty(IShape.FLIP_V, true);
        }
    }
    
    public void convertSplitMenuColors(MsofbtSplitMenuColors menuColors, ColorHandler ddf) {
    }
    
    public abstract void convertTextbox(MRecord textBox, IShape shape);

    public abstract Bounds createBounds(MsofbtAnchor anchor, IShape shape);

    public GroupShape createGroupShapeInstance(MContainer param) {
        // The diagram flag is set only when isDiagram holds; otherwise it is left untouched.
        GroupShape shape= new GroupShape();
        if (isDiagram(param)) shape.setDiagram(Boolean.TRUE);
        return shape;
    }

    public IShape createShapeInstance(MContainer param) {
        // The container must hold a child of record type 61450, read as MsofbtSp. Only shapes it
        // reports as group or placeholder become an AutoShape; all others return null, which
        // callers must handle.
        MsofbtSp sp = (MsofbtSp) param.findChildByType(61450);
        if (sp.isGroupOrPlaceholder()) {
            return new AutoShape();
        }
        return null;
    }

    public DocumentSession getDocumentSession() {
        return session;
    }
    
    public boolean isDiagram(MContainer param) {
        // Only the first child container is examined, and it must hold a record of type 61450 read
        // as MsofbtSp. It counts as a diagram when that shape is locked and the option record of
        // type 61730 exists with option 1280 set to something other than -1.
        MContainer container = (MContainer) param.getChildren()[0];
        MsofbtSp sp = (MsofbtSp) container.findChildByType(61450);
        MsofbtOPT opt = (MsofbtOPT) container.findChildByType(61730);
        return sp.isLocked() && opt != null && opt.getOptionValue(1280L) != -1L;
    }
}
