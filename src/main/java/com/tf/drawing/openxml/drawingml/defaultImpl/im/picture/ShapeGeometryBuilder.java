/*
 * Converts DrawingML custom geometry into this package's VML-style shape model: adjust guides,
 * formula guides, paths, adjust points, handle values and a text rectangle become integer adjust
 * values, a flat list of Formula objects addressed by index, a VmlPath, ArgumentPoints and a
 * TextBoxRect. All of the work happens in the constructor, in a fixed order, because each step
 * resolves guide names against the name tables that earlier steps filled. A guide name becomes an
 * AdjustIndex or a FormulaIndex argument. Operations with no single matching equation type, such
 * as add-div, atan, pin, cos, sin, tan and arcs, are expanded into chains of helper formulas in
 * the same list, so every FormulaIndex points at an entry appended before the formula that uses
 * it. Callers read the results through the public fields and the two getters.
 */
package com.tf.drawing.openxml.drawingml.defaultImpl.im.picture;

import com.tf.drawing.Argument;
import com.tf.drawing.Equation;
import com.tf.drawing.Formula;
import com.tf.drawing.ShapePath;
import com.tf.drawing.openxml.drawingml.defaultImpl.DrawingMLFormula;
import com.tf.drawing.openxml.drawingml.defaultImpl.FormulaArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.GeomGuide;
import com.tf.drawing.openxml.drawingml.defaultImpl.IntegerArgument;
import com.tf.drawing.openxml.drawingml.defaultImpl.ParseContext;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTAdjPoint2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTGeomRect;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2D;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DArcTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DChoice;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DClose;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DCubicBezierTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DLineTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DMoveTo;
import com.tf.drawing.openxml.drawingml.defaultImpl.model.DrawingMLCTPath2DQuadBezierTo;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjAngle;
import com.tf.drawing.openxml.drawingml.simpletypes.DrawingMLSTAdjCoordinate;
import com.tf.drawing.vml.ArgumentPoint;
import com.tf.drawing.vml.PathCommand;
import com.tf.drawing.vml.TextBoxRect;
import com.tf.drawing.vml.TextBoxRect.TextBoxBounds;
import com.tf.drawing.vml.VmlPathSegment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public final class ShapeGeometryBuilder {
	
	/**
	 * Adjust values in the order their guides were read; an AdjustIndex value is a position in
	 * this list.
	 */
	private ArrayList adjustValues = new ArrayList();
	/**
	 * Maps an adjust guide name to its position in adjustValues; lookups are case-sensitive.
	 */
	private Hashtable adjustIndices = new Hashtable();
	/**
	 * Holds every formula produced, both guide formulas and the helpers added by conversions; a
	 * FormulaIndex value is a position here, so entries are only appended.
	 */
	private ArrayList formulas = new ArrayList();
	/**
	 * Maps a formula guide name to the position of that guide's own formula in formulas, not to
	 * the positions of its helpers.
	 */
	private Hashtable formulaIndices = new Hashtable();

	/**
	 * Filled by the constructor; textBox stays null unless all four text-rectangle edges resolve,
	 * and points and handleValues are null when their input collections are null.
	 */
	public ShapePath path = null;
	public ArgumentPoint[] points = null;
	public int[] handleValues = null;
    public TextBoxRect textBox = null;
	
	
	
	/**
	 * The index is read after the add, so it is the new last position; for example, it is 5 when
	 * the list held 5 entries before the call.
	 */
	private Argument.FormulaIndex addCompoundFormula(int equationType, Argument argX, Argument argY) {
		Equation equation = createEquation(equationType);
		equation.params = new Argument[] { argX, argY };
		Formula formula = new Formula(equation);
		formulas.add(formula);		
		Argument.FormulaIndex formulaIndex = new Argument.FormulaIndex();
		formulaIndex.value = formulas.size() - 1;
		return formulaIndex;
	}

	/**
	 * Three-parameter counterpart of addCompoundFormula; the parameters are kept in the order
	 * given, which for most callers is the guide operands x, y, z.
	 */
	private Argument.FormulaIndex addTernaryFormula(int equationType, Argument param1, Argument param2, Argument param3) {
		Formula formula =
			new Formula(createEquationWithParams(equationType, param1, param2, param3));
		formulas.add(formula);
		Argument.FormulaIndex formulaIndex = new Argument.FormulaIndex();
		formulaIndex.value = formulas.size() - 1;
		return formulaIndex;
	}

	// width * height / sqrt(width^2 + (height^2 - width^2) * cos(angle)^2)
	private Argument addSqrtFormula(Argument arg, Argument width, Argument height) {
		// Each step is appended before the step that reads it; one call adds nine formulas, and
		// the returned reference points to the last of them.
		Argument $w2Pow = addTernaryFormula(2, width, width, new Argument(1));
		Argument $h2Pow = addTernaryFormula(2, height, height, new Argument(1));
		Argument $cos = addCompoundFormula(11, new Argument(1), arg);
		Argument $cos2Pow = addTernaryFormula(2, $cos, $cos, new Argument(1));
		Argument $radicand = addTernaryFormula(1,
				addTernaryFormula(2, addTernaryFormula(1, new Argument(0), $h2Pow, $w2Pow), $cos2Pow, new Argument(1)),
				$w2Pow, new Argument(0));

		// The square root takes a single parameter, so it is built directly rather than through
		// the ternary helper.
		Equation sqrtEquation = createEquation(14);
		sqrtEquation.params = new Argument[] { $radicand };
		Formula sqrtFormula = new Formula(sqrtEquation);
		formulas.add(sqrtFormula);

		Argument.FormulaIndex sqrtIndex = new Argument.FormulaIndex();
		sqrtIndex.value = formulas.size() - 1;
		return addTernaryFormula(2, width, height, sqrtIndex);
	}

	/**
	 * A literal angle is passed through unscaled; a guide name is looked up among formula guides
	 * before adjust guides. Anything else, including the built-in names that toArgument knows,
	 * gives null.
	 */
	private Argument toAngleArgument(DrawingMLSTAdjAngle angle) {
		if (angle.angle != null) {
			return new Argument(angle.angle.value.intValue());
		} else if (angle.geomGuideName != null) {
			if (formulaIndices.containsKey(angle.geomGuideName)) {
				Argument.FormulaIndex formulaIndex = new Argument.FormulaIndex();
				formulaIndex.value = (Integer)formulaIndices.get(angle.geomGuideName);
				return formulaIndex;
			} else if (adjustIndices.containsKey(angle.geomGuideName)) {
				Argument.AdjustIndex adjustIndex = new Argument.AdjustIndex();
				adjustIndex.value = (Integer)adjustIndices.get(angle.geomGuideName);
				return adjustIndex;						
			}
		}
		return null;
	}

	/**
	 * Resolves a coordinate in the same order as toAngleArgument: a literal first, then formula
	 * guide names, then adjust guide names, otherwise null.
	 */
	private Argument toCoordinateArgument(DrawingMLSTAdjCoordinate coordinate) {
		if (coordinate.coordinate != null) {
			// The literal is read as a long and narrowed to int, so values outside the int range
			// wrap.
			int value = (int) coordinate.coordinate.value.longValue();
			return new Argument(value);
		} else if (coordinate.geomGuideName != null) {
			if (formulaIndices.containsKey(coordinate.geomGuideName)) {
				Argument.FormulaIndex formulaIndex = new Argument.FormulaIndex();
				formulaIndex.value = (Integer)formulaIndices.get(coordinate.geomGuideName);
				return formulaIndex;
			} else if (adjustIndices.containsKey(coordinate.geomGuideName)) {
				Argument.AdjustIndex adjustIndex = new Argument.AdjustIndex();
				adjustIndex.value = (Integer)adjustIndices.get(coordinate.geomGuideName);
				return adjustIndex;
			}
		}
		return null;
	}

	private Argument rotatePoint(ArgumentPoint pt, Argument $wr, Argument $hr) {
		Argument $num, $den;
		// Scales x by wr, and scales y by hr with divisor -1, which flips its sign. It then
		// combines the two with equation type 9, the same type the ATAN guide conversion uses.
		$num = addTernaryFormula(2, $wr, pt.x, new Argument(1));
		$den = addTernaryFormula(2, $hr, pt.y, new Argument(-1));
		return addCompoundFormula(9, $num, $den);
	}

	/**
	 * Every equation in this class is created here, so each one has its type field set to the
	 * requested number.
	 */
	private static Equation createEquation(int type) {
		Equation equation = Equation.create(type);
		equation.type = type;
		return equation;
	}

	private Equation createEquationWithParams(int type, Argument param1, Argument param2, Argument param3) {
		Argument[] params = new Argument[] { param1, param2, param3 };
		Equation equation = createEquation(type);
		equation.params = params;
		return equation;
	}

	/**
	 * For cos, sin and tan guides, the first argument is kept. The second argument is an angle in
	 * DrawingML's 60000ths of a degree, rescaled to 65536ths by a type-2 (MUL_DIV) helper: 5400000
	 * (90°) becomes 5400000 × 65536 / 60000 = 5898240. With fewer than two arguments, next throws
	 * NoSuchElementException.
	 */
	private Equation createEquationFromFormula(int type, DrawingMLFormula formula) {
		Iterator arguments = formula.arguments.iterator();
		Argument $t = toArgument((FormulaArgument) arguments.next());
		Argument $p = addTernaryFormula(2, toArgument((FormulaArgument) arguments.next()), new Argument(65536), new Argument(60000));		
		Equation equation = createEquation(type);
		equation.params = new Argument[] { $t, $p };
		return equation;
	}
	
	
	
	public ShapeGeometryBuilder(
			Collection adjustValues, 
			Collection formulas,
			Iterator paths, 
			Collection adjPoints, 
			Collection handleValues, 
			DrawingMLCTGeomRect rect) {

		// Adjust guides must be indexed before formula guides, because buildFormulas resolves
		// names against adjustIndices. The path, points and text rectangle then resolve names
		// against both tables.
		collectAdjustValues(adjustValues);
		buildFormulas(formulas);
		// Path conversion appends its helper formulas after all guide formulas, so it never shifts
		// the indices already given to guides.
		path = new com.tf.drawing.vml.VmlPath(buildPathParser(paths));
		points = convertPoints(adjPoints);
	    this.handleValues = toHandleValues(handleValues);
		
		if (rect != null) {
			// The edges are read as l, r, t, b into x1, y1, x2, y2 and passed on as (x1, x2, y1,
			// y2), so the bounds receive left, top, right, bottom in that order.
			Argument x1 = toCoordinateArgument(rect.l);
			Argument y1 = toCoordinateArgument(rect.r);
			Argument x2 = toCoordinateArgument(rect.t);
			Argument y2 = toCoordinateArgument(rect.b);
		    // If any edge name fails to resolve, no text box is built and textBox stays null.
		    if (x1 != null && y1 != null && x2 != null && y2 != null) {
		    	this.textBox = TextBoxRect.DEFAULT;		    
		    	TextBoxBounds textBoxBounds = new TextBoxBounds(x1, x2, y1, y2);
		    	TextBoxRect drawingMLTextBox = new TextBoxRect();		
		    	drawingMLTextBox.textBoxBounds = new TextBoxBounds[] { textBoxBounds };
		    	this.textBox = drawingMLTextBox;
		    }
		}
	}
	
    /**
     * Every path goes into one shared parser. Each path contributes optional no-stroke and no-fill
     * markers, then its converted segments, then a trailing type-4 segment.
     */
    private DrawingMLPathParser buildPathParser(Iterator paths) {
    	DrawingMLPathParser parser = new DrawingMLPathParser();
    	while (paths.hasNext()) {
    		DrawingMLCTPath2D curPath = (DrawingMLCTPath2D) paths.next();
    		Iterator segments = curPath.getChoices();
    		// Current pen position, reset to 0,0 for each path. Move, line, arc and Bézier
    		// segments replace its x and y with their end point.
    		ArgumentPoint lastPoint = new ArgumentPoint(Argument.forIndex(21), Argument.forIndex(21));
    		lastPoint.x.value = 0;
    		lastPoint.y.value = 0;
    		// Only an explicit false stroke adds the type-9 marker; a missing stroke attribute
    		// adds nothing.
    		if (curPath.getStroke() != null && Boolean.FALSE.equals(curPath.getStroke())) {
    			PathCommand disableStroke = new VmlPathSegment();
    			disableStroke.setType(9);
    			parser.addSegment(disableStroke);
    		}
    		// A fill of "none" adds a type-8 marker; any other fill value, or no fill, adds
    		// nothing.
    		if ("none".equals(curPath.getFill())) {
    			PathCommand disableFill = new VmlPathSegment();
    			disableFill.setType(8);
    			parser.addSegment(disableFill);
    		}
    		PathCommand segment = null;
    		while (segments.hasNext()) {
    			DrawingMLCTPath2DChoice segmentChoice = (DrawingMLCTPath2DChoice) segments.next();
    			Object currSegment = segmentChoice.getObject();
    			if (currSegment instanceof DrawingMLCTPath2DMoveTo) {
    				DrawingMLCTAdjPoint2D pt = ((DrawingMLCTPath2DMoveTo) currSegment).getPt();
    				// buildPathSegment also moves the pen: it replaces lastPoint's x and y with
    				// the arguments of the new point.
    				segment = buildPathSegment(0, pt, lastPoint);
    			} else if (currSegment instanceof DrawingMLCTPath2DLineTo) {
    				DrawingMLCTAdjPoint2D pt = ((DrawingMLCTPath2DLineTo) currSegment).getPt();
    				segment = buildPathSegment(1, pt, lastPoint);
    			} else if (currSegment instanceof DrawingMLCTPath2DArcTo) {
    				DrawingMLCTPath2DArcTo arcto = (DrawingMLCTPath2DArcTo) currSegment;
    				VmlPathSegment arcSegment = new VmlPathSegment();
    				arcSegment.setType(10);

    				Argument $wr = toCoordinateArgument(arcto.getWR());		    		
    				Argument $hr = toCoordinateArgument(arcto.getHR());		    		

    				Argument $stAng = toAngleArgument(arcto.getStAng());		    		
    				Argument $swAng = toAngleArgument(arcto.getSwAng());		    		

    				// The start angle is rescaled from 60000ths to 65536ths of a degree. The sweep
    				// is rescaled the same way and combined with it by an ADD_SUB-type helper
    				// (start + sweep − 0), giving the end angle.
    				Argument $stAngCnv = addTernaryFormula(2, $stAng, new Argument(65536), new Argument(60000));
    				Argument $swAngCnv = addTernaryFormula(1, $stAngCnv, addTernaryFormula(2, $swAng, new Argument(65536), new Argument(60000)), new Argument(0));		    		
    				// For the start angle and again for the end angle, addSqrtFormula gives the
    				// ellipse radius at that angle, buildPoint turns radius and angle into a
    				// point, and rotatePoint reduces that point to one angle argument.
    				Argument $st1 = addSqrtFormula($stAngCnv, $wr, $hr);
    				ArgumentPoint start1 = buildPoint($st1, $stAngCnv);
    				Argument $stx1r = rotatePoint(start1, $wr, $hr);
    				Argument $sw1 = addSqrtFormula($swAngCnv, $wr, $hr);
    				ArgumentPoint swPoint = buildPoint($sw1, $swAngCnv);
    				Argument $swx1r = rotatePoint(swPoint, $wr, $hr);
    				// The difference between the end and start angles from rotatePoint, built as 0
    				// + end − start with the ADD_SUB type.
    				Argument $delAng1 = addTernaryFormula(1, new Argument(0), $swx1r, $stx1r);

    				// 23592960 is 360 × 65536, a full turn in the rescaled units. Read as
    				// DrawingML if-else (x > 0 ? y : z), a positive difference is reduced by one
    				// full turn.
    				Argument $quadrant = addTernaryFormula(7, $delAng1,
    						addTernaryFormula(1, new Argument(0), $delAng1, new Argument(23592960)), $delAng1);
    				// Uses the unscaled sweep swAng as the test. Example in degrees: a difference
    				// of 90° gives quadrant −270°, and cnvAng stays −270° when swAng is positive
    				// but becomes 90° otherwise.
    				Argument $cnvAng = addTernaryFormula(7, $swAng, $quadrant,
    						addTernaryFormula(1, new Argument(23592960), $quadrant, new Argument(0)));

    				// Each coordinate is p1 + p2 − p3 under ADD_SUB. arcPoint is the pen position
    				// minus the start offset, and endPoint is the end offset plus the pen minus
    				// the start offset.
    				ArgumentPoint start = new ArgumentPoint(new Argument(0), new Argument(0));		    		
    				ArgumentPoint arcPoint = interpolatePoint(start, lastPoint, start1);
    				ArgumentPoint endPoint = interpolatePoint(swPoint, lastPoint, start1);
    				// The pen fields are reassigned rather than changed in place, so the argument
    				// objects already stored in earlier segments are left untouched.
    				lastPoint.x = endPoint.x;
    				lastPoint.y = endPoint.y;

    				// Arc arguments, in order: the reference point, the two radii, the rotated
    				// start angle and the adjusted sweep.
    				arcSegment.setArguments(new Argument[] { arcPoint.x, arcPoint.y, $wr, $hr,
    						$stx1r, $cnvAng });	
    				segment = arcSegment;
    			} else if (currSegment instanceof DrawingMLCTPath2DCubicBezierTo) {
    				// Only the first three points are read: two control points, then the end
    				// point, which becomes the pen position. With fewer points, next throws.
    				Iterator points = ((DrawingMLCTPath2DCubicBezierTo) currSegment).getPts();
    				VmlPathSegment bezierSegment = new VmlPathSegment();
    				bezierSegment.setType(2);
    				Argument[] vmlArgs = new Argument[6];
    				DrawingMLCTAdjPoint2D dmlPoint = (DrawingMLCTAdjPoint2D) points.next();
    				vmlArgs[0] = toCoordinateArgument(dmlPoint.getX());
    				vmlArgs[1] = toCoordinateArgument(dmlPoint.getY());
    				dmlPoint = (DrawingMLCTAdjPoint2D) points.next();
    				vmlArgs[2] = toCoordinateArgument(dmlPoint.getX());
    				vmlArgs[3] = toCoordinateArgument(dmlPoint.getY());
    				dmlPoint = (DrawingMLCTAdjPoint2D) points.next();			    		
    				lastPoint.x = toCoordinateArgument(dmlPoint.getX());
    				lastPoint.y = toCoordinateArgument(dmlPoint.getY());
    				vmlArgs[4] = lastPoint.x;
    				vmlArgs[5] = lastPoint.y;
    				bezierSegment.setArguments(vmlArgs);
    				segment = bezierSegment;
    			} else if (currSegment instanceof DrawingMLCTPath2DQuadBezierTo) {
    				// Only the first two points are read: one control point, then the end point,
    				// which becomes the pen position.
    				Iterator points = ((DrawingMLCTPath2DQuadBezierTo) currSegment).getPts();
    				VmlPathSegment bezierSegment = new VmlPathSegment();
    				bezierSegment.setType(18);
    				Argument[] vmlArgs = new Argument[4];
    				DrawingMLCTAdjPoint2D dmlPoint = (DrawingMLCTAdjPoint2D) points.next();
    				vmlArgs[0] = toCoordinateArgument(dmlPoint.getX());
    				vmlArgs[1] = toCoordinateArgument(dmlPoint.getY());
    				dmlPoint = (DrawingMLCTAdjPoint2D) points.next();   
    				lastPoint.x = toCoordinateArgument(dmlPoint.getX());
    				lastPoint.y = toCoordinateArgument(dmlPoint.getY());
    				vmlArgs[2] = lastPoint.x;
    				vmlArgs[3] = lastPoint.y;
    				bezierSegment.setArguments(vmlArgs);
    				segment = bezierSegment;
    			} else if (currSegment instanceof DrawingMLCTPath2DClose) {
    				segment = new VmlPathSegment();
    				segment.setType(3);
    			}
    			parser.addSegment(segment);
    		}
    		// Added even when the path has no segments at all.
    		PathCommand closeSegment = new VmlPathSegment();
    		closeSegment.setType(4);
    		parser.addSegment(closeSegment);
    	}
        return parser;
    }

    private ArgumentPoint buildPoint(Argument x, Argument y) {
    	// Builds a point from a magnitude and an angle using the cos and sin types, with the same
    	// parameter layout that COS and SIN guides get in createEquationFromFormula.
    	Argument xVal = addCompoundFormula(/* cos */11, x, y);
    	Argument yVal = addCompoundFormula(/* sin */10, x, y);
    	ArgumentPoint point = new ArgumentPoint(xVal, yVal);
        return point;
    }

    private ArgumentPoint interpolatePoint(ArgumentPoint p1, ArgumentPoint p2, ArgumentPoint p3) {
    	// Each coordinate is one type-1 (ADD_SUB) formula over the three points in order, read as
    	// p1 + p2 − p3.
    	Argument x = addTernaryFormula(1, p1.x, p2.x, p3.x);
    	Argument y = addTernaryFormula(1, p1.y, p2.y, p3.y);
    	ArgumentPoint point = new ArgumentPoint(x,y);
        return point;
    }

    /**
     * Side effect: the caller's vmlPoint, which is the pen position, receives the new coordinates,
     * and the segment holds those same argument objects.
     */
    private PathCommand buildPathSegment(int nType, DrawingMLCTAdjPoint2D dmlPoint, ArgumentPoint vmlPoint) {
		VmlPathSegment pathSegment = new VmlPathSegment();
		pathSegment.setType(nType);
		vmlPoint.x = toCoordinateArgument(dmlPoint.getX());
		vmlPoint.y = toCoordinateArgument(dmlPoint.getY());
		pathSegment.setArguments(new Argument[] { vmlPoint.x, vmlPoint.y });
    	return pathSegment;
    }
	
    private void collectAdjustValues(Collection adjustValues) {
    	// Only VAL guides whose first argument is an integer are registered. Other guides get no
    	// name here, so references to them resolve elsewhere or to null.
    	if (adjustValues != null && adjustValues.size() > 0) {
    		for (Iterator i = adjustValues.iterator(); i.hasNext();) {
    			GeomGuide formula = (GeomGuide) i.next();
    			if (formula.formula.type == DrawingMLFormula.Type.VAL) {
    				Iterator params = formula.formula.arguments.iterator();
    				if (params.hasNext()) {
        				FormulaArgument param = (FormulaArgument) params.next();
            			if (param instanceof IntegerArgument) {
            				// The index is the list size before the add, so indices run densely
            				// from 0. A repeated name maps to its latest value, while the earlier
            				// value stays in the list.
            				adjustIndices.put(formula.name, this.adjustValues.size());
            				IntegerArgument arg = (IntegerArgument) param;
            				this.adjustValues.add(new Integer((int)arg.value));
            			}
    				}
    			}
    		}
    	}
    }

    private void buildFormulas(Collection formulas) {
    	if (formulas == null)
    		return;
    	
    	// Guides are converted in order, and each guide registers its name only after conversion.
    	// A guide can therefore reference only earlier guides by formula index; a later name, or
    	// its own, falls through to adjust names, built-in names or null.
    	for (Iterator iter = formulas.iterator(); iter.hasNext();) {    		
    		GeomGuide formula = (GeomGuide) iter.next();

    		DrawingMLFormula.Type formulaType = formula.formula.type;
    		com.tf.drawing.Equation equation = null;
    		
    		if (formulaType == DrawingMLFormula.Type.MUL_DIV) {
    			equation = createEquation(2);
    		} else if (formulaType == DrawingMLFormula.Type.ADD_SUB) {
    			equation = createEquation(1);
    		} else if (formulaType == DrawingMLFormula.Type.IF_ELSE) {
    			equation = createEquation(7);
    		} else if (formulaType == DrawingMLFormula.Type.ABS) {
    			equation = createEquation(4);    			
    		} else if (formulaType == DrawingMLFormula.Type.COS_ATAN) { 
    			equation = createEquation(12);
    		} else if (formulaType == DrawingMLFormula.Type.MAX) {
    			equation = createEquation(6);
    		} else if (formulaType == DrawingMLFormula.Type.MIN) {
    			equation = createEquation(5);
    		} else if (formulaType == DrawingMLFormula.Type.MOD) {
    			equation = createEquation(8);
    		} else if (formulaType == DrawingMLFormula.Type.SIN_ATAN) {
    			equation = createEquation(13);
    		} else if (formulaType == DrawingMLFormula.Type.SQRT) {
    			equation = createEquation(14);
    		} else if (formulaType == DrawingMLFormula.Type.VAL) {
    			equation = createEquation(0);
    		}

    		// Directly mapped types take all guide arguments, converted in order; an argument that
    		// does not resolve becomes a null entry.
    		if (equation != null) {
        		Iterator params = formula.formula.arguments.iterator();
        		ArrayList paramArray = new ArrayList();
        		while (params.hasNext()) {
        			FormulaArgument formArg = (FormulaArgument) params.next();
        			Argument arg = toArgument(formArg);
        			paramArray.add(arg);
        		}
        		equation.params = (Argument[]) paramArray.toArray(new Argument[0]);
        	}

    		if (equation == null) {
    			// Types with no single matching equation are expanded into helper formulas, which
    			// are appended ahead of the guide's own formula.
    			if (formulaType == DrawingMLFormula.Type.ADD_DIV) {
    				Iterator params = formula.formula.arguments.iterator();
    				Argument val1 = toArgument((FormulaArgument) params.next());
    				// add-div computes (x + y) / z. The sum is a type-1 helper with 0 subtracted,
    				// which is then multiplied by 1 and divided by z; for 10, 20, 3 this gives 30
    				// × 1 / 3 = 10.
    				val1 = addTernaryFormula(1, val1, toArgument((FormulaArgument) params.next()), new Argument(0));
    				Argument val2 = new Argument(1);
    				Argument val3 = toArgument((FormulaArgument) params.next());
    				equation = createEquationWithParams(2, val1, val2, val3);
    			} else if (formulaType == DrawingMLFormula.Type.ATAN) {
    				Iterator params = formula.formula.arguments.iterator();
    				Argument val1 = toArgument((FormulaArgument) params.next());
    				Argument val2 = toArgument((FormulaArgument) params.next());
    				// Applies type 9 to x and y, then rescales by 60000/65536, from 65536ths back
    				// to DrawingML's 60000ths of a degree.
    				val1 = addCompoundFormula(9, val1, val2);
    				val2 = new Argument(60000);
    				Argument val3 = new Argument(65536);
    				equation = createEquationWithParams(2, val1, val2, val3);
    			} else if (formulaType == DrawingMLFormula.Type.PIN) {
    				Iterator params = formula.formula.arguments.iterator();
    				FormulaArgument $arg1 = (FormulaArgument) params.next();
    				FormulaArgument $arg2 = (FormulaArgument) params.next();
    				FormulaArgument $arg3 = (FormulaArgument) params.next();
    				// For pin x y z, minapp is x − y, and maxapp is z when y − z is positive, else
    				// y. The final if-else gives x when x − y is positive, else maxapp. For 0,
    				// 150, 100: minapp is −150, which is not positive, while y − z = 50 is, so the
    				// result is 100.
    				Argument $minapp = addTernaryFormula(1, toArgument($arg1), new Argument(0), toArgument($arg2));
    				Argument $maxapp = addTernaryFormula(7, addTernaryFormula(1, toArgument($arg2), new Argument(0), toArgument($arg3)), toArgument($arg3), toArgument($arg2));
    				equation = createEquationWithParams(7, $minapp, toArgument($arg1), $maxapp);
    			} else if (formulaType == DrawingMLFormula.Type.COS) {
    				equation = createEquationFromFormula(11, formula.formula);
    			} else if (formulaType == DrawingMLFormula.Type.SIN) {
    				equation = createEquationFromFormula(10, formula.formula);
    			} else if (formulaType == DrawingMLFormula.Type.TAN) {
    				equation = createEquationFromFormula(17, formula.formula);
    			}
    		}
    		
    		Formula convertedFormula = new Formula(equation);
    		// The index is read after any helpers were appended, so it is the position of this
    		// guide's own formula.
    		this.formulaIndices.put(formula.name, this.formulas.size());
    		this.formulas.add(convertedFormula);
    	}
    }
    
    /**
     * A null collection gives null and an empty one gives a zero-length array; unresolvable
     * coordinate names become null arguments.
     */
    private ArgumentPoint[] convertPoints(Collection adjustPoints) {
    	ArgumentPoint[] points;
    	if (adjustPoints != null) {
    		ArrayList pointArray = new ArrayList();
    		for (Iterator i = adjustPoints.iterator(); i.hasNext();) {
    			AdjustPoint adjustPoint = (AdjustPoint) i.next();
    			Argument x = toCoordinateArgument(adjustPoint.x);
    			Argument y = toCoordinateArgument(adjustPoint.y);
    			ArgumentPoint point = new ArgumentPoint(x, y);
    			pointArray.add(point);
    		}
    		points = (ArgumentPoint[]) pointArray.toArray(new ArgumentPoint[pointArray.size()]);
    	} else {
    		points = null;
    	}
    	return points;
    }

    private static int[] toHandleValues(Collection handleValues) {    	
        if (handleValues != null) {
        	ArrayList handleValuesArr = new ArrayList();        	
        	for (Iterator iter = handleValues.iterator(); iter.hasNext();) {        		
        		FormulaArgument nextArg = (FormulaArgument) iter.next();
                // Non-integer entries become 0 rather than being dropped, so each value stays at
                // its handle's position.
                if (nextArg instanceof IntegerArgument) {
                    IntegerArgument intArgument = (IntegerArgument) nextArg;
                    handleValuesArr.add(new Integer((int)intArgument.value));
                }
                else {
                    handleValuesArr.add(new Integer(0));
                }
            }
            int[] $helvalues = new int[handleValuesArr.size()];
            for (int i=0; i < handleValuesArr.size(); ++i) {
                $helvalues[i] = ((Integer)handleValuesArr.get(i)).intValue();
            }
            return $helvalues;
        }
        return null;
    }

    /**
     * Converts a guide formula argument to a drawing argument. Guide and
     * adjust names become index references, the names w, h, l, t, r, b,
     * hc and vc become shape-relative arguments and integers become
     * literal values.
     * 
     * @param formulaArg the guide formula argument.
     * @return the converted argument, or null if it cannot be resolved.
     */
    public final Argument toArgument(FormulaArgument formulaArg) {
    	Argument argument = null;
		// Formula guide names are checked before adjust names, and both are checked before the
		// built-in names, so a guide named w shadows the shape width. Guide lookup is
		// case-sensitive; built-in names ignore case.
		if (formulaArg instanceof ParseContext) {
			String name = ((ParseContext)formulaArg).name;
			
			Integer formulaIndex = (Integer) formulaIndices.get(name);
			if (formulaIndex != null) {
				Argument.FormulaIndex formulaArgument = new Argument.FormulaIndex();
				formulaArgument.value = formulaIndex;
				argument = formulaArgument;
			} else {
				Integer adjustIndex = (Integer) adjustIndices.get(name);
				if (adjustIndex != null) {
					Argument.AdjustIndex adjustArgument = new Argument.AdjustIndex();
					adjustArgument.value = adjustIndex;
					argument = adjustArgument;
				} else if (name.equalsIgnoreCase("w")) {
					argument = new Argument.Width();
				} else if (name.equalsIgnoreCase("h")) {
					argument = new Argument.Height();
				} else if (name.equalsIgnoreCase("l") || name.equalsIgnoreCase("t")) {
					argument = new Argument.TopLeft();
				} else if (name.equalsIgnoreCase("r") || name.equalsIgnoreCase("b")) {
					argument = new Argument.BottomRight();
				} else if (name.equalsIgnoreCase("hc") || name.equalsIgnoreCase("vc")) {
					argument = new Argument.Center();
				}
			}
		} else if (formulaArg instanceof IntegerArgument){
			IntegerArgument intArgument = (IntegerArgument) formulaArg;
			Argument genericArgument = new Argument();
			genericArgument.value = (int)intArgument.value;
			argument = genericArgument;
		}
		return argument;
    }
    
    /**
     * Returns the adjustment values collected from the adjust guides.
     * @return The array of the adjustment values for a shape.
     */
    public final int[] getAdjustValues() {
    	// Returns a new array on each call, in adjust-index order, so element i is the value that
    	// AdjustIndex i refers to.
    	int[] adjustValues = new int[this.adjustValues.size()];
    	for (int i=0; i < this.adjustValues.size(); ++i) {
    		adjustValues[i] = ((Integer)this.adjustValues.get(i)).intValue(); 
    	}
    	return adjustValues;
    }
    
    /**
     * Returns the formulas built from the guides and path segments.
     *  
     * @return an array of {@link com.tf.drawing.Formula}.
     */
    public final Formula[] getFormulas() {
    	// Array position equals FormulaIndex value. The array holds helper formulas as well as
    	// guide formulas, so it may be longer than the number of guides.
    	return (Formula[]) formulas.toArray(new Formula[0]);
	}
}
