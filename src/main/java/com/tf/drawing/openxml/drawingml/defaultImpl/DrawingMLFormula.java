package com.tf.drawing.openxml.drawingml.defaultImpl;

import com.tf.drawing.Argument;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * a class to represent formula. 
 *
 */
public final class DrawingMLFormula {
	
	public Type type = null;
	public ArrayList<FormulaArgument> arguments = new ArrayList<FormulaArgument>();
	
	/**
	 * parse a formula from a string.
	 */
	public static DrawingMLFormula parse(String formula) {
		java.util.StringTokenizer st = new java.util.StringTokenizer(formula);
		
		// The array is used only to count the tokens after the operator; an empty string gives
		// length -1, which throws NegativeArraySizeException.
		Argument[] args = new Argument[st.countTokens()-1];

		Type t = Type.parse(st.nextToken());
		DrawingMLFormula newInstance = null;
		// An unknown operator makes parse return null without reading any arguments.
		if (t != null) {
			newInstance = new DrawingMLFormula();
			newInstance.type = t;
			// add arguments
			for(int i=0; i<args.length; i++) {
				newInstance.arguments.add(FormulaArgument.parse(st.nextToken()));
			}
		}
		return newInstance;
	}
	
	@Override
	public final String toString() {
		StringBuffer res = new StringBuffer();
		res.append(type.toString());
		
		for (FormulaArgument argument : arguments) {
			res.append(" ");
			res.append(argument.toString());
		}
		return res.toString();
	}

	/** The formula operators of DrawingML guides, by the name used in fmla. */
	public static enum Type {
		MUL_DIV("*/"), ADD_SUB("+-"), ADD_DIV("+/"), IF_ELSE("?:"), ABS("abs"), ATAN("at2"),
		COS_ATAN("cat2"), COS("cos"), MAX("max"), MIN("min"), MOD("mod"), PIN("pin"),
		SIN_ATAN("sat2"), SIN("sin"), SQRT("sqrt"), TAN("tan"), VAL("val");

		private final String name;

		private Type(String name) {
			this.name = name;
		}

		/** null for an unknown name. */
		public static Type parse(String name) {
			for (Type t : values()) {
				if (t.name.equals(name)) {
					return t;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return name;
		}
	}
}
