package com.tf.write.model;

import com.tf.drawing.AutoShape;
import com.tf.drawing.ChildBounds;
import com.tf.drawing.CoordinateSpace;
import com.tf.drawing.ExtraFormat;
import com.tf.drawing.FillFormat;
import com.tf.drawing.GroupShape;
import com.tf.drawing.IShape;
import com.tf.drawing.LineFormat;
import com.tf.drawing.MSOColor;
import com.tf.drawing.PositionFormat;
import com.tf.drawing.RatioBounds;
import com.tf.drawing.RectangularBounds;
import com.tf.drawing.Rule;
import com.tf.drawing.ShapeContainer;
import com.tf.drawing.ShapeList;
import com.tf.drawing.SolverContainer;
import com.tf.drawing.TextFormat;
import com.tf.drawing.util.DrawingUtil;
import com.tf.drawing.util.ShapeTypeUtil;
import com.tf.drawing.vml.VmlPath;
import com.tf.drawing.vml.VmlValueParser;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.util.UnitConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WordXmlParser {
    private final boolean ignoreTextFormat;

    /**
     * Reads one VML shape element into container and returns its id, or -1 when no id attribute
     * parses. With ignoreTextFormat set and a shape of that id already in the container, that
     * shape is reused as it is, no attributes are read again and its own id is returned; its child
     * elements are still read.
     */
    private long importShape(ShapeContainer container, WordElementTag tag, int shapeType,
            CharacterProperties characterProperties) {
        // The vml id is tried first and spid is the fallback; -1 from parseIdLong counts as no id.
        long wordShapeId = parseIdLong(readAttribute(WordAttributeKeys.vmlId));
        if (wordShapeId == -1) {
            wordShapeId = parseIdLong(readAttribute(WordAttributeKeys.spidAttr));
            if (wordShapeId == -1) {
                // The element is skipped before returning so reading resumes after it.
                skipElement();
                return -1;
            }
        }

        IShape shape = container.findShapeById(wordShapeId);
        if (ignoreTextFormat && (shape != null)) {
            wordShapeId = shape.getShapeID();
        } else {
            if (tag == WordElementTag.group) {
                shape = new GroupShape();
            } else {
                shape = new AutoShape();
            }

            shape.setShapeType(shapeType);

            String vmlType = readAttribute(WordAttributeKeys.vmlType);
            String vmlShapeId = readAttribute(WordAttributeKeys.vmlId);
            String vmlSpid = readAttribute(WordAttributeKeys.spidAttr);
            String vmlCoordSize = readAttribute(WordAttributeKeys.vmlCoordSize);
            String vmlCoordOrigin = readAttribute(WordAttributeKeys.vmlCoordOrigin);
            String vmlWrapCoords = readAttribute(WordAttributeKeys.vmlWrapCoords);
            String vmlOpacity = readAttribute(WordAttributeKeys.vmlOpacity);
            String vmlStroked = readAttribute(WordAttributeKeys.vmlStroked);
            String vmlStrokeColor = readAttribute(WordAttributeKeys.vmlStrokeColor);
            String vmlStrokeWeight = readAttribute(WordAttributeKeys.vmlStrokeWeight);
            String vmlFilled = readAttribute(WordAttributeKeys.vmlFilled);
            String vmlFillColor = readAttribute(WordAttributeKeys.vmlFillColor);
            String vmlAdjust = readAttribute(WordAttributeKeys.vmlAdjust);
            String vmlPath = readAttribute(WordAttributeKeys.vmlPath);

            if (vmlType != null) {
                // the shape type is taken from the first "t<number>" in the type attribute
                int parsedType = 0;

                if (vmlType != null) {
                    Pattern pattern = Pattern.compile("t\\d+");
                    Matcher matcher = pattern.matcher(vmlType);

                    if (matcher.find()) {
                        // start() + 1 skips the 't', so "t75" gives 75. No match sets type 0,
                        // replacing the shapeType argument. A digit run beyond int range throws
                        // NumberFormatException.
                        parsedType = Integer.parseInt(vmlType.substring(matcher.start() + 1,
                                matcher.end()));
                    }
                }

                shape.setShapeType(parsedType);

            }
            
            // For type 19, a start angle of exactly 90, 180 or 270 becomes flips; any other text,
            // "90.0" included, leaves the flips unchanged.
            if (shape.getShapeType() == 19) {
                 String sa = readAttribute(WordAttributeKeys.vmlStartAngle);
                 if (sa != null) {
                     if (sa.equals("90")) {
                         shape.setFlipV(true);
                     } else if (sa.equals("180")) {
                         shape.setFlipV(true);
                         shape.setFlipH(true);
                     } else if (sa.equals("270")) {
                         shape.setFlipH(true);
                     }
                }
            }
            
            if (ShapeTypeUtil.isPictureType(shape.getShapeType())) {
                LineFormat lf = new LineFormat();            
                lf.setVisible(false);
                shape.setLineFormat(lf);
            }

            // The shape's id prefers spid over the vml id but is set only when a vml id exists.
            // The returned id still comes from the vml id first.
            if (vmlShapeId != null) {
                shape.setShapeID(parseIdLong((vmlSpid != null) ? vmlSpid : vmlShapeId));
            }

            String style = readAttribute(WordAttributeKeys.vmlStyle);

            if (style != null) {
                // The casts in the loop below rely on the bounds being RectangularBounds.
                if (shape.getBounds() == null) {
                    shape.setBounds(new RectangularBounds());
                }

                PositionFormat positionFormat = shape.getPositionFormat();
                // A null or constant format is replaced by a new instance before the setters below
                // write into it. All three are stored back after the loop.
                if (positionFormat == null || positionFormat.isConstant()) {
                    positionFormat = new PositionFormat();
                }
                TextFormat textFormat = shape.getTextFormat();
                if (textFormat == null || textFormat.isConstant()) {
                    textFormat = new TextFormat();
                }
                ExtraFormat extraFormat = shape.getExtraFormat();
                if (extraFormat == null || extraFormat.isConstant()) {
                    extraFormat = new ExtraFormat();
                }

                // Pairs are split on ';' and at the first ':', so a value may itself contain
                // colons, and a token without a colon is ignored. Keys are not trimmed, so " left"
                // falls through to the logging branch.
                StringTokenizer st = new StringTokenizer(style, ";");
                int count = st.countTokens();
                // The aspect lock starts cleared for every styled shape; only mso-wrap-style:none
                // sets it again.
                positionFormat.setLockAspect(false);
                for (int idx = 0; idx < count; ++idx) {
                    String token = st.nextToken();
                    int index = token.indexOf(":");
                    if (index == -1) continue;

                    String key = token.substring(0, index);
                    String value = token.substring(index + 1);
                    if (key.equals("position")) {
                        if (value.equals("absolute")) {
                            extraFormat.setBooleanKeyThree(true);
                        }
                    } else if (key.equals("left")) {
                        int x = VmlValueParser.parseMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setX(x);
                    } else if (key.equals("top")) {
                        int y = VmlValueParser.parseMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setY(y);
                    } else if (key.equals("width")) {
                        int w = VmlValueParser.parseMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setWidth(w);
                    } else if (key.equals("height")) {
                        int h = VmlValueParser.parseMeasure(value);
                        ((RectangularBounds) shape.getBounds()).setHeight(h);
                    } else if (key.equals("z-index")) {
                        // A non-numeric z-index throws NumberFormatException. The value kept in
                        // IntKeyOne later decides the place in the shape list.
                        int zindex = Integer.parseInt(value);
                        if (zindex > 0) {
                            extraFormat.setBooleanKeyOne(false);
                        } else {
                            extraFormat.setBooleanKeyOne(true);
                        }

                        extraFormat.setIntKeyOne(zindex);
                    } else if (key.equals("rotation")) {
                        // a value with the "fd" suffix is given in 1/65536 degrees
                        int index2 = value.indexOf("fd");
                        if (index2 != -1) {
                            // For example, "5898240fd" is 5898240 / 65536 = 90.0 degrees. Without
                            // the suffix the value must be whole degrees, or parseInt throws
                            // NumberFormatException.
                            int rotation = Integer.parseInt(value.substring(0, index2));
                            shape.setRotation(rotation / 65536.0);
                        } else {
                            shape.setRotation(Integer.parseInt(value));
                        }
                    } else if (key.equals("flip")) {
                        // Letters are matched anywhere in the value, so "x y" sets both flips.
                        if (value.indexOf("y") != -1) {
                            shape.setFlipV(true);
                        }
                        if (value.indexOf("x") != -1) {
                            shape.setFlipH(true);
                        }

                    } else if (key.equals("mso-next-textbox")) {
                        // The parsed id is narrowed to int.
                        textFormat.setIntValueK((int) parseIdLong(value));
                    } else if (key.equals("mso-fit-shape-to-text")) {
                        textFormat.setIntValueO(VmlValueParser.parseBoolean(value) ? 2 : 0);
                    } else if (key.equals("mso-position-horizontal-relative")) {
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        // The horizontal relation is stored through setTop. "text" shares code 2
                        // with "column". An unknown value is only logged and keeps the earlier
                        // setting.
                        if (value.equals("margin"))
                            positionFormat.setTop(0);
                        else if (value.equals("page"))
                            positionFormat.setTop(1);
                        else if (value.equals("column"))
                            positionFormat.setTop(2);
                        else if (value.equals("char"))
                            positionFormat.setTop(3);
                        else if (value.equals("text"))
                            positionFormat.setTop(2);
                        else if (value.equals("rightMargin"))
                            positionFormat.setTop(4);
                        else
                            System.err.println("unknown mso-position-horizontal-relative value : " + value);
                    } else if (key.equals("mso-position-vertical-relative")) {
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        // The vertical relation is stored through setBottom. "text" shares code 2
                        // with "para".
                        if (value.equals("margin"))
                            positionFormat.setBottom(0);
                        else if (value.equals("page"))
                            positionFormat.setBottom(1);
                        else if (value.equals("para"))
                            positionFormat.setBottom(2);
                        else if (value.equals("line"))
                            positionFormat.setBottom(3);
                        else if (value.equals("text"))
                            positionFormat.setBottom(2);
                        else
                            System.err.println("unknown mso-position-vertical-relative value : " + value);
                    } else if (key.equals("margin-left")) {
                        // margin-left and margin-top write the same X and Y as left and top, so
                        // whichever pair comes later in the style wins.
                        int x = VmlValueParser.parseMeasure(value);
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setX(x);
                    } else if (key.equals("margin-top")) {
                        int y = VmlValueParser.parseMeasure(value);
                        if (positionFormat == null)
                            positionFormat = createPositionFormat();
                        ((RectangularBounds) shape.getBounds()).setY(y);
                    } else if (key.equals("mso-wrap-distance-left")) {
                        shape.getWrapDistance().left = VmlValueParser.parseMeasure(value);
                    } else if (key.equals("mso-wrap-distance-right")) {
                        shape.getWrapDistance().right = VmlValueParser.parseMeasure(value);
                    } else if (key.equals("mso-wrap-distance-top")) {
                        shape.getWrapDistance().top = VmlValueParser.parseMeasure(value);
                    } else if (key.equals("mso-wrap-distance-bottom")) {
                        shape.getWrapDistance().bottom = VmlValueParser.parseMeasure(value);
                    } else if (key.equals("mso-position-horizontal")) {
                        // Horizontal alignment goes through setLeft and vertical alignment through
                        // setRight. Unknown values are only logged.
                        if (value.equals("absolute"))
                            positionFormat.setLeft(0);
                        else if (value.equals("left"))
                            positionFormat.setLeft(1);
                        else if (value.equals("center"))
                            positionFormat.setLeft(2);
                        else if (value.equals("right"))
                            positionFormat.setLeft(3);
                        else if (value.equals("inside"))
                            positionFormat.setLeft(4);
                        else if (value.equals("outside"))
                            positionFormat.setLeft(5);
                        else
                            System.err.println("unknown mso-position-horizontal : " + value);
                    } else if (key.equals("mso-position-vertical")) {
                        if (value.equals("absolute"))
                            positionFormat.setRight(0);
                        else if (value.equals("top"))
                            positionFormat.setRight(1);
                        else if (value.equals("center"))
                            positionFormat.setRight(2);
                        else if (value.equals("bottom"))
                            positionFormat.setRight(3);
                        else if (value.equals("inside"))
                            positionFormat.setRight(4);
                        else if (value.equals("outside"))
                            positionFormat.setRight(5);
                        else
                            System.err.println("unknown mso-position-vertical : " + value);
                    } else if (key.equals("mso-wrap-style")) {
                        // Only "none" is handled, and it also locks the aspect.
                        if (value.equals("none")) {
                            textFormat.setIntValueN(2);
                            positionFormat.setLockAspect(true);
                        }
                    } else {
                        // Unrecognised keys are logged and parsing continues with the next pair.
                        System.err.println(key + " = " + value
                                + " \ucc98\ub9ac \ub418\uc9c0 \uc54a\uc558\ub530");
                    }
                }

                shape.setPositionFormat(positionFormat);
                shape.setTextFormat(textFormat);
                shape.setExtraFormat(extraFormat);

                // a child of a group shape gets bounds relative to the group's coordinate space
                if (container instanceof GroupShape) {
                    GroupShape group = (GroupShape) container;
                    // This runs after the whole style is read, so left, top, width and height are
                    // all in place before conversion. Without a style attribute no conversion
                    // happens.
                    RatioBounds ratioBounds = DrawingUtil.toRatioBounds(group.getCoordinateSpace().getSpace(),
                            ((RectangularBounds) shape.getBounds()).getBounds());
                    shape.setBounds(new ChildBounds(ratioBounds));
                }
            }

            // The coordinate space starts as 0,0,21600,21600. coordorigin and coordsize are passed
            // to it only when present and parsed to non-null values.
            Rectangle defaultRange = new Rectangle(0, 0, 21600, 21600);
            if (vmlCoordOrigin != null) {
                Point p = VmlValueParser.parsePoint(vmlCoordOrigin);
                if (p != null) defaultRange.a(p);
            }
            if (vmlCoordSize != null) {
                Dimension d = VmlValueParser.parseDimension(vmlCoordSize);
                if (d != null) defaultRange.a(d);
            }
            CoordinateSpace coordinateSpace = new CoordinateSpace(defaultRange);
            shape.setCoordinateSpace(coordinateSpace);

            if (vmlWrapCoords != null) {
                // A missing text format is created and stored back together with the wrap polygon.
                TextFormat textFormat = shape.getTextFormat();
                if (textFormat == null) {
                    textFormat = new TextFormat();
                }

                // Wrap coordinates are whitespace-separated x y pairs, and an odd trailing token
                // is dropped: "0 0 100 0 100" gives two points. Commas are not separators, so
                // "0,0" fails parseInt.
                StringTokenizer st = new StringTokenizer(vmlWrapCoords);
                Point[] points = new Point[st.countTokens() / 2];
                for (int idx = 0; idx < points.length && st.hasMoreTokens(); idx++) {
                    int x = Integer.parseInt(st.nextToken());
                    int y = Integer.parseInt(st.nextToken());
                    points[idx] = new Point(x, y);
                }
                shape.setWrapPolygonVertices(points);
                shape.setTextFormat(textFormat);
            }

            LineFormat lineFormat = new LineFormat();
            if (vmlStroked != null) {
                lineFormat.setVisible(VmlValueParser.parseBoolean(vmlStroked));
            }
            if (vmlStrokeColor != null) {
                lineFormat.setColor(VmlValueParser.parseColor(vmlStrokeColor));
            } else {
                lineFormat.setColor(new MSOColor(Color.j));
            }

            // A stroke weight given without a stroked attribute turns the line on; an explicit
            // stroked value takes precedence.
            if (vmlStrokeWeight != null) {
                if (vmlStroked == null) {
                    lineFormat.setVisible(true);
                }

                lineFormat.setTransparency(UnitConverter.convertUnits(
                        0, VmlValueParser.parseMeasure(vmlStrokeWeight),
                        1));
            }

            FillFormat fillFormat = new FillFormat();
            if (vmlFilled != null) {
                fillFormat.setFillEnabled(VmlValueParser.parseBoolean(vmlFilled));
            }
            if (vmlFillColor != null) {
                fillFormat.setColor(VmlValueParser.parseColor(vmlFillColor));
            } else {
                fillFormat.setColor(new MSOColor(Color.b));
            }
            // An opacity of 1 or more is read as a fixed-point fraction over 65535, so 32768 gives
            // about 0.5. A value below 1, such as 0.5, is stored as it is.
            if(vmlOpacity != null){
                if(VmlValueParser.parseFloat(vmlOpacity) >= 1){
                    fillFormat.setDoubleKeyOne(VmlValueParser.parseFloat(vmlOpacity)/65535f);
                }else{
                    fillFormat.setDoubleKeyOne(VmlValueParser.parseFloat(vmlOpacity));
                }
            }
            shape.setFillFormat(fillFormat);
            shape.setLineFormat(lineFormat);

            // Adjust values are set by index in attribute order.
            if (vmlAdjust != null) {
                int[] adjustValues = VmlValueParser.parseIntList(vmlAdjust);
                for (int idx = 0; idx < adjustValues.length; ++idx) {
                    shape.setAdjustValue(idx, adjustValues[idx]);
                }
            }

            if (vmlPath != null) {
                ((AutoShape) shape).setPath(new VmlPath(vmlPath));
            }

            shape.setContainer(container);
            ShapeList shapeList = container.getShapes();
            int zorder = shape.getExtraFormat().getIntKeyOne();

            // shapes with a positive z-index are kept ordered by z-index; others are appended
            if( zorder > 0) {
                final int count = shapeList.size();
                if(count != 0) {
                    for (int j = 0; j < count; j++) {
                        int idx = shapeList.takeAt(j).getExtraFormat().getIntKeyOne();
                        if (idx == -1) {
                            shapeList.set(j, shape);
                            break;
                        } else if (zorder < idx) {
                            shapeList.set(j, shape);
                            break;
                        } else if (j == count - 1) {
                            shapeList.add(shape);
                            break;
                        }
                    }
                } else {
                    shapeList.add(shape);
                }
            } else {
                shapeList.add(shape);
            }
             
        }
        
        // connector shapes get a connector rule in the solver container
        if (shape != null && shape.getShapeType() >=32 && shape.getShapeType() <=40) {
            SolverContainer sc = shape.getContainer().getSolverContainer();
            if (sc.getRuleByConnectorID(shape.getShapeID()) == null){
                int id = sc.getLastRuleID()+ 1;
                Rule.ConnectorRule cr = new Rule.ConnectorRule(id);
                cr.connectorID = shape.getShapeID();
                sc.putRule(cr);
            }
        }
        // a group shape is the container of its own child elements
        if (tag == WordElementTag.group) {
            readShapeElements(tag, shape, (ShapeContainer) shape, characterProperties);
        } else {
            readShapeElements(tag, shape, container, characterProperties);
        }

        // This runs after the children are read, on the reuse path as well.
        skipElement();
        return wordShapeId;
    }

}
