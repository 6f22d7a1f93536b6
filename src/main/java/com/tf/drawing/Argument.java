/*
 * Represents one operand of a shape's geometry formulas and evaluates it against a shape. parse
 * takes the longest NAMES entry that prefixes the lowercased text, asks forIndex for the matching
 * subclass and reads any trailing integer into value. The base class treats value as a literal;
 * subclasses read it as a formula or adjust index, or ignore it and query the shape's coordinate
 * space, line or fill format. evaluateInRect adds axis and rectangle, and evaluateCached adds a
 * memo map.
 */
package com.tf.drawing;

import com.tf.drawing.util.UnitConverter;
import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class Argument implements Serializable {
	/**
	 * Positions here match the cases of forIndex and each subclass's toString, so reordering
	 * changes what parse builds and prints. The final empty entry prefixes every expression, so
	 * text with no known prefix becomes a plain literal via forIndex's default.
	 */
	public static final String[] NAMES = { "@", "#",
		"width", "height", "topLeft", "bottomRight",
		"center", "xcenter", "ycenter", "xlimo", "ylimo",
		"hasstroke", "hasfill",
		"pixellinewidth", "pixelwidth", "pixelheight",
		"emuwidth", "emuheight", "emuwidth2", "emuheight2",
		"lineDrawn", "" };
	
	/**
	 * Literal number in the base class, formula or adjust index in FormulaIndex and AdjustIndex,
	 * and -1 when nothing was parsed.
	 */
	public int value;
	
	public Argument() {
		this(-1);
	}
	
	public Argument(int value) {
		this.value = value;
	}
	
	/**
	 * Each subclass starts with value -1; any index outside 0..20 yields a plain Argument.
	 */
	public static final Argument forIndex(int index) {
		Argument argument = null;

		switch (index) {
		case 0:
			argument = new FormulaIndex();
			break;
		case 1:
			argument = new AdjustIndex();
			break;
		case 2:
			argument = new Width();
			break;
		case 3:
			argument = new Height();
			break;
		case 4:
			argument = new TopLeft();
			break;
		case 5:
			argument = new BottomRight();
			break;
		case 6:
			argument = new Center();
			break;
		case 7:
			argument = new XCenter();
			break;
		case 8:
			argument = new YCenter();
			break;
		case 9:
			argument = new XLimo();
			break;
		case 10:
			argument = new YLimo();
			break;
		case 11:
			argument = new HasStroke();
			break;
		case 12:
			argument = new HasFill();
			break;
		case 13:
			argument = new PixelLineWidth();
			break;
		case 14:
			argument = new PixelWidth();
			break;
		case 15:
			argument = new PixelHeight();
			break;
		case 16:
			argument = new EmuWidth();
			break;
		case 17:
			argument = new EmuHeight();
			break;
		case 18:
			argument = new EmuWidth2();
			break;
		case 19:
			argument = new EmuHeight2();
			break;
		case 20:
			argument = new LineDrawn();
			break;
		default:
			argument = new Argument();
		}
		return argument;
	}
	
	/**
	 * Lowercasing makes prefix matching case-insensitive; a null expression throws
	 * NullPointerException.
	 */
	public static final Argument parse(String expression) {
		String formula = expression.toLowerCase();
		Argument argument = null;
		int dataType = -1;
		
		// Keeps the longest match, the first one on ties: "emuwidth2" matches index 16 and the
		// longer index 18, so EmuWidth2 is built; for "@12", "@" outranks the empty entry.
		for (int i=0; i<NAMES.length; i++) {
			if (formula.startsWith(NAMES[i].toLowerCase())
					&& (dataType < 0 || NAMES[i].length() > NAMES[dataType].length())) {
				argument = forIndex(i);
				dataType = i;
			}
		}
		
		if (argument != null) {
			int dataStart = NAMES[dataType].length();
			int dataEnd = formula.length();
			// Takes the run of digits and minus signs after the prefix, so "@12" gives the range 1
			// to 3; a minus inside the run, as in "#1-2", makes parseInt throw
			// NumberFormatException.
			for (int i=dataStart; i<formula.length(); i++) {
				char ch = formula.charAt(i);
				if (!Character.isDigit(ch) && ch != '-') {
					dataEnd = i;
					break;
				}
			}
			
			// With no digits after the prefix, as in "width" or "#", value stays -1.
			if (dataStart != dataEnd) {
				argument.value = Integer.parseInt(formula.substring(dataStart, dataEnd));
			}
		}
		return argument;
	}
	
	public double evaluate(IShape autoshape) {
		return this.value;
	}
	
	/**
	 * These defaults ignore rect, axis and cache and call evaluate, so subclasses overriding only
	 * evaluate answer the same for both axes.
	 */
	public double evaluateInRect(IShape autoshape, boolean isWidth, Rectangle rect) {
		return evaluate(autoshape);
	}
	
	public double evaluateCached(IShape autoshape, boolean isWidth, Rectangle rect, HashMap cache) {
		return evaluate(autoshape);
	}
	
	/**
	 * Printing just the number lets a literal such as 500 parse back to the same value.
	 */
	public String toString() {
		return String.valueOf(this.value);
	}
	
	
	/**
	 * Refers to the shape's formula at position value; its "@" + value form parses back to the
	 * same index.
	 */
	public static class FormulaIndex extends Argument {
		
		public final double evaluateInRect(IShape shape, boolean isWidth, Rectangle rect) {
			// Only AutoShape carries formulas, so other shapes are rejected; an index past the
			// formulas array throws ArrayIndexOutOfBoundsException.
			if (! (shape instanceof AutoShape))
				throw new IllegalArgumentException("Argument shape must be the instance of AutoShape for using Formulas.");
			
			AutoShape autoShape = (AutoShape)shape;
			Formula[] formulas = autoShape.getFormulas();
			return formulas[this.value].evaluate(autoShape, isWidth, rect);
		}

		public final double evaluateCached(IShape shape, boolean isWidth, Rectangle rect, HashMap cache) {
			if (!(shape instanceof AutoShape)) {
				throw new IllegalArgumentException("Argument shape must be the instance of AutoShape for using Formulas.");
			}
			
			AutoShape autoShape = (AutoShape)shape;
			Formula[] formulas = autoShape.getFormulas();
			// The formula index doubles as the adjust index handed to findSwitchingCode, so a
			// handle whose x or y value equals it decides whether the entry counts as switched.
			int adjust = this.value;
			int switchingCode = AdjustHandle.findSwitchingCode(autoShape, adjust);
			int shapeType = shape.getShapeType();
			
			boolean switched = switchingCode == 3 || switchingCode == 4 || shapeType == 98 || shapeType == 97;

			// Switched handles depend on the rectangle, so their cached values are recomputed.
			double now;
			// Entries map an Integer index to a Double, and the formula receives the same cache
			// for its own operands.
			if (!cache.containsKey(this.value) || switched) {
				now = formulas[this.value].evaluate(autoShape, isWidth, rect, cache);
				cache.put(value, Double.valueOf(now));
			} else {
				now = ((Double)cache.get(this.value)).doubleValue();
			}
			return now;

		}

		 public String toString() {
		    return NAMES[0] + this.value;
		  }
	}

	
	/**
	 * Reads the shape's adjust value at position value; prints as "#" + value.
	 */
	public static class AdjustIndex extends Argument {
	    public final double evaluate(IShape shape) {
	      return (double)shape.getAdjustValue(this.value);
	    }

	    public final double evaluateInRect(IShape shape, boolean isWidth, Rectangle rect) {
	      int index = this.value;
	      double now = shape.getAdjustValue(index);
	      // Shapes other than AutoShape always get the raw adjust value.
	      if (shape instanceof AutoShape) {
	        AutoShape autoShape = (AutoShape)shape;
	        int switchingCode = AdjustHandle.findSwitchingCode(autoShape, index);
	        boolean switched = (switchingCode == 3) || (switchingCode == 4);
	        int shapeType = shape.getShapeType();
	        // Divides by the aspect ratio only along the rectangle's longer side: a 200x100 rect
	        // with isWidth true gives factor 2, turning 10800 into 5400, while isWidth false keeps
	        // factor 1; a square always keeps 1.
	        if (switched || shapeType == 98 || shapeType == 97) {
	          double width = rect.width;
	          double height = rect.height;
	          double factor = 1.0;
	          if ((isWidth && width > height) || (!isWidth && width < height)) {
	            factor = Math.max(width, height) / Math.min(width, height);
	          }
	          now = now / factor;
	        }
	      }
	      return now;
	    }

	    public String toString() {
	      return NAMES[1] + this.value;
	    }
	  }

	  /**
	   * Width and Height come from the shape's coordinate space whatever the rect or axis.
	   */
	  public static class Width extends Argument {
	    public final double evaluate(IShape shape) {
	      return shape.getCoordinateSpace().getWidth();
	    }

	    public String toString() {
	      return NAMES[2];
	    }
	  }

	  public static class Height extends Argument {
	    public final double evaluate(IShape shape) {
	      return shape.getCoordinateSpace().getHeight();
	    }

	    public String toString() {
	      return NAMES[3];
	    }
	  }

	  public static class TopLeft extends Argument {
	    /**
	     * Without an axis this answers for y; evaluateInRect picks originX or originY by isWidth,
	     * and BottomRight does the same with maxX and maxY.
	     */
	    public final double evaluate(IShape shape) {
	      return shape.getCoordinateSpace().getOriginY();
	    }

	    public final double evaluateInRect(IShape shape, boolean isWidth, Rectangle rect) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return isWidth ? utils.getOriginX() : utils.getOriginY();
	    }

	    public String toString() {
	      return NAMES[4];
	    }
	  }

	  public static class BottomRight extends Argument {
	    public final double evaluate(IShape shape) {
	      return shape.getCoordinateSpace().getMaxY();
	    }

	    public final double evaluateInRect(IShape shape, boolean isWidth, Rectangle rect) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return isWidth ? utils.getMaxX() : utils.getMaxY();
	    }

	    public String toString() {
	      return NAMES[5];
	    }
	  }

	  public static class Center extends Argument {
	    /**
	     * The axis-free form gives the vertical midpoint, as YCenter does; evaluateInRect returns
	     * origin plus half the size on the chosen axis.
	     */
	    public final double evaluate(IShape shape) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return (utils.getOriginY() + utils.getMaxY()) / 2.0;
	    }

	    public final double evaluateInRect(IShape shape, boolean isWidth, Rectangle rect) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return isWidth ? utils.getOriginX() + utils.getWidth() / 2.0 : utils.getOriginY() + utils.getHeight() / 2.0;
	    }

	    public String toString() {
	      return NAMES[6];
	    }
	  }

	  public static class XCenter extends Argument {
	    /**
	     * XCenter and YCenter override only evaluate, so the axis flag has no effect on them.
	     */
	    public final double evaluate(IShape shape) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return (utils.getOriginX() + utils.getMaxX()) / 2.0;
	    }

	    public String toString() {
	      return NAMES[7];
	    }
	  }

	  public static class YCenter extends Argument {
	    public final double evaluate(IShape shape) {
	      CoordinateSpace utils = shape.getCoordinateSpace();
	      return (utils.getOriginY() + utils.getMaxY()) / 2.0;
	    }

	    public String toString() {
	      return NAMES[8];
	    }
	  }

	  static class XLimo extends Argument {
	    public final double evaluate(IShape shape) {
	      // Subtracts the line format's getTransparency(), truncated to an int, from the max edge;
	      // YLimo does the same on y.
	      int left = (int) shape.getLineFormat().getTransparency();
	      return shape.getCoordinateSpace().getMaxX() - left;
	    }

	    public String toString() {
	      return NAMES[9];
	    }
	  }

	  static class YLimo extends Argument {
	    public final double evaluate(IShape shape) {
	      int left = (int) shape.getLineFormat().getTransparency();
	      return shape.getCoordinateSpace().getMaxY() - left;
	    }

	    public String toString() {
	      return NAMES[10];
	    }
	  }

	  public static class HasStroke extends Argument {

		  /**
		   * Yields 1.0 only for a present, visible line format, so a missing one reads as 0.0;
		   * LineDrawn computes the same.
		   */
		  public final double evaluate(IShape shape) {
			  LineFormat lineFormat = shape.getLineFormat();
			  boolean hasStroke = lineFormat != null && lineFormat.getVisible();
			  return hasStroke ? 1.0 : 0.0;
		  }

		  public String toString() {
			  return NAMES[11];
		  }
	  }

	  public static class HasFill extends Argument {
		  /**
		   * A missing fill format, or one with fill disabled, gives 0.0.
		   */
		  public final double evaluate(IShape shape) {
			  FillFormat fillFormat = shape.getFillFormat();
			  boolean hasFill = (fillFormat != null && fillFormat.isFillEnabled());
			  return hasFill ? 1.0 : 0.0;
		  }

		  public String toString() {
			  return NAMES[12];
		  }
	  }

	  public static class PixelLineWidth extends Argument {
	    public final double evaluate(IShape shape) {
	      LineFormat lineFormat = shape.getLineFormat();
	      // A missing line format gives 0; otherwise its getTransparency() value goes through
	      // pointsToPixels.
	      return lineFormat == null ? 0.0 : UnitConverter.pointsToPixels((float)lineFormat.getTransparency());
	    }

	    public String toString() {
	      return NAMES[13];
	    }
	  }

	  static class PixelWidth extends Argument {
	    public final double evaluate(IShape shape) {
	      // Treats the coordinate-space size as points and converts it to pixels.
	      return UnitConverter.pointsToPixels((float)shape.getCoordinateSpace().getWidth());
	    }

	    public String toString() {
	      return NAMES[14];
	    }
	  }

	  static class PixelHeight extends Argument {
	    public final double evaluate(IShape shape) {
	      return (double)UnitConverter.pointsToPixels((float)shape.getCoordinateSpace().getHeight());
	    }

	    public String toString() {
	      return NAMES[15];
	    }
	  }

	  static class EmuWidth extends Argument {
	    public final double evaluate(IShape shape) {
	      // Multiplies pixels by 9525, the EMUs per pixel at 96 pixels per inch.
	      return (double)(UnitConverter.pointsToPixels((float)shape.getCoordinateSpace().getWidth()) * 9525);
	    }

	    public String toString() {
	      return NAMES[16];
	    }
	  }

	  static class EmuHeight extends Argument {
	    public final double evaluate(IShape shape) {
	      return (double)(UnitConverter.pointsToPixels((float)shape.getCoordinateSpace().getHeight()) * 9525);
	    }

	    public String toString() {
	      return NAMES[17];
	    }
	  }

	  static class EmuWidth2 extends Argument {
	    public final double evaluate(IShape shape) {
	      // Halves the width before converting, and EmuHeight2 halves the height.
	      return (double)(UnitConverter.pointsToPixels(1.0F / 2.0F * (float)shape.getCoordinateSpace().getWidth()) * 9525);
	    }

	    public String toString() {
	      return NAMES[18];
	    }
	  }

	  static class EmuHeight2 extends Argument {
	    public final double evaluate(IShape shape) {
	      return (double)(UnitConverter.pointsToPixels(1.0F / 2.0F * (float)shape.getCoordinateSpace().getHeight()) * 9525);
	    }

	    public String toString() {
	      return NAMES[19];
	    }
	  }

	  public static class LineDrawn extends Argument {

		  public final double evaluate(IShape shape) {
			  LineFormat lineFormat = shape.getLineFormat();
			  boolean lineDrawn = lineFormat != null && lineFormat.getVisible();
			  return lineDrawn ? 1.0 : 0.0;
		  }

		  public String toString() {
			  return NAMES[20];
		  }
	  }
}
