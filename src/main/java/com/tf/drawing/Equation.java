package com.tf.drawing;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * This class represents an operator that can be used for shapegeometry evaluation.
 * It has an array of argument values, as well as an operation type indicator.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
abstract public class Equation implements Serializable
{
	/**
	 * Positions must match the case numbers in create and the type field. parse looks names up
	 * here, and toString reads them back by type.
	 */
	public static final String []operatorNames = {
		"val",
		"sum",
		"prod",
		"mid",
		"abs",
		"min",
		"max",
		"if",
		"mod",
		"atan2",
		"sin",
		"cos",
		"cosatan2",
		"sinatan2",
		"sqrt",
		"sumangle",
		"ellipse",
		"tan" };

	// Operand set for the equation
	public Argument []params = null;

	// Type of operator represented by this equation, an index into operatorNames.
	public int type;

	/**
	 * Default constructor. Does nothing.
	 */
	public Equation() {
		// The private constructor ignores its argument, so params stays null until set.
		this(null);
	}

	private Equation(Argument[] params) {}

	/**
	 * This method creates an Equation object, given
	 * the Equation type.
	 * @param type index of the operator in operatorNames
	 */
	public static Equation create(int type)
	{
		Equation eq;

		// The index is the position in operatorNames; any other value yields null.
		switch (type)
		{
			case 0:
				eq = new Val();
				break;
			case 1:
				eq = new Sum();
				break;
			case 2:
				eq = new Product();
				break;
			case 3:
				eq = new Mid();
				break;
			case 4:
				eq = new Abs();
				break;
			case 5:
				eq = new Min();
				break;
			case 6:
				eq = new Max();
				break;
			case 7:
				eq = new If();
				break;
			case 8:
				eq = new Mod();
				break;
			case 9:
				eq = new Atan2();
				break;
			case 10:
				eq = new Sin();
				break;
			case 11:
				eq = new Cos();
				break;
			case 12:
				eq = new Cosatan2();
				break;
			case 13:
				eq = new Sinatan2();
				break;
			case 14:
				eq = new Sqrt();
				break;
			case 15:
				eq = new Sumangle();
				break;
			case 16:
				eq = new Ellipse();
				break;
			case 17:
				eq = new Tan();
				break;
			default:
				eq = null;
				break;
		}

		return eq;
	}

	/**
	 * This method creates and returns an Equation object represented
	 * by the specified String, or an empty Equation object (null) if
	 * a syntax error occurs.
	 */
	public static Equation parse(String equation)
	{
		Equation result = null;

		/*
		 * The string is expected to hold the operator name followed by
		 * its arguments, separated by white space.
		 */
		StringTokenizer params = new StringTokenizer(equation);
		// One slot per token after the operator name. An empty or all-whitespace string makes this
		// length -1 and throws NegativeArraySizeException.
		Argument []args = new Argument[params.countTokens() - 1];

		// check operator name
		String operatorName = params.nextToken();
		for (int i = 0; i < operatorNames.length; i++)
		{
			// initialize Equation attributes
			if (operatorNames[i].equals(operatorName))
			{
				result = Equation.create(i);
				// create does not set type, so it is set here; toString depends on it.
				result.type = i;
				break;
			}
		}

		// An unknown operator name returns null, and the argument tokens are never parsed.
		if (result == null)
		{
			// Syntax error: return an empty Equation.
			result = null;
		}
		else
		{
			for (int i = 0; i < args.length; i++)
			{
				// set parameters
				args[i] = Argument.parse(params.nextToken());
			}

			result.params = args;
		}

		return result;
	}

	/**
	 * This method is used for evaluation of the ShapeGeometry formulae. It evaluates
	 * the equation and returns a double value as result of the evaluation.
	 */
	

	public String toString()
	{
		// params must already be set, as parse does. An Equation made by create alone still has
		// null params here.
		StringBuffer b = new StringBuffer(operatorNames[type] + " ");
		for (int i = 0; i < params.length; i++)
		{
			b.append(params[i] + " ");
		}
		return b.toString();
	}

	/**
	 * Value of operand i, 0 when the equation has fewer operands. A null map evaluates without
	 * the formula cache.
	 */
	protected final double arg(int i, AutoShape shape, boolean isWidth, Rectangle bounds, HashMap map) {
		if (params == null || i >= params.length || params[i] == null)
			return 0;
		return map == null ? params[i].evaluateInRect(shape, isWidth, bounds)
				: params[i].evaluateCached(shape, isWidth, bounds, map);
	}

	public double evaluate(AutoShape autoShape, boolean isWidth, Rectangle bounds) {
		return evaluateWithMap(autoShape, isWidth, bounds, null);
	}

	public double evaluateWithMap(AutoShape shape, boolean isWidth, Rectangle bounds, HashMap map) {
		return compute(arg(0, shape, isWidth, bounds, map), arg(1, shape, isWidth, bounds, map), arg(2, shape, isWidth, bounds, map));
	}

	/** Result of the operator for the values of its first three operands. */
	protected abstract double compute(double a, double b, double c);

	/** Angles of the operands are in 1/65536 degree. */
	static final double FD = 65536.0;

	static double rad(double fd) {
		return Math.toRadians(fd / FD);
	}

	static class Val extends Equation { protected double compute(double a, double b, double c) { return a; } }
	static class Sum extends Equation { protected double compute(double a, double b, double c) { return a + b - c; } }
	static class Product extends Equation { protected double compute(double a, double b, double c) { return c == 0 ? 0 : a * b / c; } }
	static class Mid extends Equation { protected double compute(double a, double b, double c) { return (a + b) / 2; } }
	static class Abs extends Equation { protected double compute(double a, double b, double c) { return Math.abs(a); } }
	static class Min extends Equation { protected double compute(double a, double b, double c) { return Math.min(a, b); } }
	static class Max extends Equation { protected double compute(double a, double b, double c) { return Math.max(a, b); } }
	static class If extends Equation { protected double compute(double a, double b, double c) { return a > 0 ? b : c; } }
	static class Mod extends Equation { protected double compute(double a, double b, double c) { return Math.sqrt(a * a + b * b + c * c); } }
	static class Atan2 extends Equation { protected double compute(double a, double b, double c) { return Math.toDegrees(Math.atan2(b, a)) * FD; } }
	static class Sin extends Equation { protected double compute(double a, double b, double c) { return a * Math.sin(rad(b)); } }
	static class Cos extends Equation { protected double compute(double a, double b, double c) { return a * Math.cos(rad(b)); } }
	static class Cosatan2 extends Equation { protected double compute(double a, double b, double c) { return a * Math.cos(Math.atan2(c, b)); } }
	static class Sinatan2 extends Equation { protected double compute(double a, double b, double c) { return a * Math.sin(Math.atan2(c, b)); } }
	static class Sqrt extends Equation { protected double compute(double a, double b, double c) { return Math.sqrt(a); } }
	static class Sumangle extends Equation { protected double compute(double a, double b, double c) { return a + b * FD - c * FD; } }
	static class Ellipse extends Equation {
		protected double compute(double a, double b, double c) {
			if (b == 0) return c;
			double r = a / b;
			return c * Math.sqrt(Math.max(0, 1 - r * r));
		}
	}
	static class Tan extends Equation { protected double compute(double a, double b, double c) { return a * Math.tan(rad(b)); } }
}
