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
	public abstract double evaluate(
		AutoShape autoShape,
		boolean vertical,
		Rectangle bounds);
	
	public abstract double evaluateWithMap(
			AutoShape autoShape,
			boolean vertical,
			Rectangle bounds,
			HashMap evaluatedResultMap);
	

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
}
