/*
 * Evaluates a textual sum, product or integral over one or two index variables. It splits the text
 * into a name, variables, bounds and a body, then repeatedly substitutes numbers into the body and
 * hands each resulting string to FormulaEvaluator.evaluate. evaluate does the parsing and
 * dispatch. sum and product loop over integer bounds using substituteIndex, while integrate and
 * integrate2D use the shared GAUSS_NODES and GAUSS_WEIGHTS tables with substituteValue. Each
 * evaluated point costs one FormulaEvaluator call.
 */
package com.tf.write.model.field.calculator;

import java.util.Vector;

/**
 * Supports functions of 1, 2 variables
 */
public final class FormulaEvaluator2 {
	/**
	 * Parts are cut by character position, not by a grammar. For "SUM_{i=1}^{3} i*2" the name is
	 * the text before the first '_' ("SUM") and the variable starts two chars later and runs to
	 * '=' ("i"). The lower bound ends one char before '^' ("1"), the upper bound is inside the
	 * next braces ("3") and the body is what follows (" i*2"). A 1-variable form yields five parts
	 * and a 2-variable form nine.
	 */
	static public double evaluate(String param) throws NoSuchFunctionException, NoSuchSymbolException {
		Vector params = new Vector(); // output
		
		int begIdx = param.indexOf('_');
		params.addElement(param.substring(0, begIdx));
		
		begIdx += 2;
		int endIdx = param.indexOf('=');
		params.addElement(param.substring(begIdx, endIdx));
		
		begIdx = endIdx + 1;
		endIdx = param.indexOf('^');
		// endIdx - 1 drops the character just before '^', such as the closing brace of "{i=1}".
		params.addElement(param.substring(begIdx, endIdx - 1));
		
		begIdx = param.indexOf('{', endIdx);
		endIdx = param.indexOf('}', begIdx);
		params.addElement(param.substring(begIdx + 1, endIdx));
		
		// Another '=' after the first upper bound selects the 2-variable layout. Part 4 is the
		// text between the first '}' and the second '_', and the dispatch below never passes it
		// on.
		if(param.indexOf('=', endIdx) != -1){ // for 2-variable function
			begIdx = param.indexOf('_', endIdx);
			endIdx += 1;
			params.addElement(param.substring(endIdx, begIdx));
			
			begIdx += 2;
			// The search for '=' starts at begIdx - 2, which is the second '_' itself.
			endIdx = param.indexOf('=', begIdx - 2);
			params.addElement(param.substring(begIdx, endIdx));
			
			begIdx = endIdx + 1;
			endIdx = param.indexOf('^', begIdx);
			params.addElement(param.substring(begIdx, endIdx - 1));
			
			begIdx = param.indexOf('{', endIdx);
			endIdx = param.indexOf('}', begIdx);
			params.addElement(param.substring(begIdx + 1, endIdx));
		}
		
		// The two characters backslash and 'd' end the body when present, so "...x^2\dx" yields
		// "x^2"; otherwise the body runs to the end of the text.
		if(param.indexOf("\\d", endIdx) != -1){
			begIdx = param.indexOf("\\d", endIdx);
			params.addElement(param.substring(endIdx + 1, begIdx));
		} else {
			params.addElement(param.substring(endIdx + 1));
		}
		
		String [] paramsArray = new String[params.size()];
		params.copyInto(paramsArray);
		
		// Five parts means one variable. The 2-variable branch passes parts 1-3 and 5-8, and an
		// unrecognised name raises NoSuchSymbolException.
		if(params.size() <= 6){ // 1-variable function
			if(((String) params.firstElement()).equals("SUM"))
				return sum(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[4]);
			else if(((String) params.firstElement()).equals("PROD"))
				return product(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[4]);
			else if(((String) params.firstElement()).equals("INT"))
				return integrate(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[4]);
			else throw new NoSuchSymbolException((String)params.firstElement() + " 는 알 수 없는 기호입니다. 철자 등을 점검하십시요.");
		} else { // 2-variable function
			if(((String) params.firstElement()).equals("SUM"))
				return sum2D(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[5], paramsArray[6], paramsArray[7], paramsArray[8]);
			else if(((String) params.firstElement()).equals("PROD"))
				return product2D(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[5], paramsArray[6], paramsArray[7], paramsArray[8]);
			else if(((String) params.firstElement()).equals("INT"))
				return integrate2D(paramsArray[1], paramsArray[2], paramsArray[3], paramsArray[5], paramsArray[6], paramsArray[7], paramsArray[8]);
			else throw new NoSuchSymbolException((String)params.firstElement() + " 는 알 수 없는 기호입니다. 철자 등을 점검하십시요.");
		}
		
	}
	
	/**
	 * Bounds must be integer literals, since Integer.parseInt throws NumberFormatException
	 * otherwise. Each value from left to right inclusive is substituted and evaluated, so "i*2"
	 * over 1..3 gives 2+4+6 = 12, and left greater than right gives 0.
	 */
	private static double sum(String varIdx, String left, String right, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		int leftVal = Integer.parseInt(left);
		int rightVal = Integer.parseInt(right);
		
		double retVal = 0;
		for(; leftVal <= rightVal; leftVal++){
			String tempExpr = substituteIndex(expr, varIdx, leftVal);
			retVal += Double.valueOf(FormulaEvaluator.evaluate(tempExpr));
		}
		
		return retVal;
	}
	
	/**
	 * Every pair from the two inclusive ranges is evaluated; 1..2 and 1..3 give six terms. The
	 * second range is parsed once, so it cannot depend on the first variable.
	 */
	private static double sum2D(String varIdx1, String left1, String right1, String varIdx2, String left2, String right2, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		int leftVal1 = Integer.parseInt(left1);
		int rightVal1 = Integer.parseInt(right1);
		int leftVal2 = Integer.parseInt(left2);
		int rightVal2 = Integer.parseInt(right2);
		
		double retVal = 0;
		for(; leftVal1 <= rightVal1; leftVal1++){
			for(int i=leftVal2; i <= rightVal2; i++){
				String tempExpr = substituteIndex(expr, varIdx1, leftVal1);
				tempExpr = substituteIndex(tempExpr, varIdx2, i);
				retVal += Double.valueOf(FormulaEvaluator.evaluate(tempExpr));
			}
		}
		
		return retVal;
	}
	
	/**
	 * Uses the same matching as substituteIndex but writes the double in Double.toString form, so
	 * 0.5 stays "0.5" and 2 becomes "2.0".
	 */
	static private String substituteValue(String expr, String idxName, double value){
		StringBuffer newExpr = new StringBuffer();
		int start = 0;
		int idx = 0;
		
		idx = expr.indexOf(idxName);
		if(idx == -1){
			newExpr.append(expr);
		}else if(expr.length() != idxName.length()){
			for(idx = -1; (idx = expr.indexOf(idxName, idx+1)) != -1; ){
				if(!Character.isLetter(expr.charAt((idx<=0)?idx+idxName.length():idx-1)) && !Character.isLetter(expr.charAt((idx+idxName.length()>=expr.length())?idx-1:idx+idxName.length()))){
					newExpr.append(expr.substring(start, idx));
					newExpr.append(value);
					start = idx + idxName.length();
				}
			}
			newExpr.append(expr.substring(start));
		}else{
			newExpr.append(value);
		}
		
		return newExpr.toString();
	}
	
	/**
	 * Replaces each occurrence of idxName whose neighbours are not letters, so the "i" inside "pi"
	 * is kept and "i*pi" with 2 becomes "2*pi". At the start or end of the text the check reuses
	 * the neighbour on the other side.
	 */
	static private String substituteIndex(String expr, String idxName, int value){
		StringBuffer newExpr = new StringBuffer();
		int start = 0;
		int idx = 0;
		
		idx = expr.indexOf(idxName);
		if(idx == -1){
			newExpr.append(expr);
		}else if(expr.length() != idxName.length()){
			for(idx = -1; (idx = expr.indexOf(idxName, idx+1)) != -1; ){
				if(!Character.isLetter(expr.charAt((idx<=0)?idx+idxName.length():idx-1)) && !Character.isLetter(expr.charAt((idx+idxName.length()>=expr.length())?idx-1:idx+idxName.length()))){
					newExpr.append(expr.substring(start, idx));
					newExpr.append(value);
					start = idx + idxName.length();
				}
			}
			newExpr.append(expr.substring(start));
		}else{
			newExpr.append(value);
		}
		
		return newExpr.toString();
	}
	
	/**
	 * Works like sum but multiplies, starting from 1. An empty range (left greater than right)
	 * yields 1, and "i" over 1..4 gives 24.
	 */
	private static double product(String varIdx, String left, String right, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		int leftVal = Integer.parseInt(left);
		int rightVal = Integer.parseInt(right);

		double retVal = 1;
		for(; leftVal <= rightVal; leftVal++){
			String tempExpr = substituteIndex(expr, varIdx, leftVal);
			retVal *= Double.valueOf(FormulaEvaluator.evaluate(tempExpr));
		}
		
		return retVal;
	}
	
	private static double product2D(String varIdx1, String left1, String right1, String varIdx2, String left2, String right2, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		int leftVal1 = Integer.parseInt(left1);
		int rightVal1 = Integer.parseInt(right1);
		int leftVal2 = Integer.parseInt(left2);
		int rightVal2 = Integer.parseInt(right2);
		
		double retVal = 1;
		for(; leftVal1 <= rightVal1; leftVal1++){
			for(int i=leftVal2; i <= rightVal2; i++){
				String tempExpr = substituteIndex(expr, varIdx1, leftVal1);
				tempExpr = substituteIndex(tempExpr, varIdx2, i);
				retVal *= Double.valueOf(FormulaEvaluator.evaluate(tempExpr));
			}
		}
		
		return retVal;
	}
	
	/**
	 * Bounds may be expressions, because they go through FormulaEvaluator. Each node x is mapped
	 * from [-1,1] onto the interval as b + a*x and b - a*x, giving 16 points from 8 nodes, and the
	 * weighted sum is scaled by the half-width a. For bounds 0 and 2, a = 1 and b = 1, so the
	 * first node gives points near 1.095 and 0.905.
	 */
	private static double integrate(String varIdx, String left, String right, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		double leftVal = Double.valueOf(FormulaEvaluator.evaluate(left));
		double rightVal = Double.valueOf(FormulaEvaluator.evaluate(right));
		
		double a = (rightVal - leftVal) / 2;
		double b = (leftVal + rightVal) / 2;
		double intVal = 0;
		
		for(int i = 0; i < GAUSS_NODES.length; i++){
			intVal += Double.valueOf(FormulaEvaluator.evaluate(substituteValue(expr, varIdx, a * GAUSS_NODES[i] + b))) * GAUSS_WEIGHTS[i];
			intVal += Double.valueOf(FormulaEvaluator.evaluate(substituteValue(expr, varIdx, -a * GAUSS_NODES[i] + b))) * GAUSS_WEIGHTS[i];
		}
		
		return intVal * a;
	}
	
	/**
	 * The outer variable uses the same 16-point mapping. At each outer point its value is
	 * substituted into the inner bounds and the body, so inner bounds may depend on the outer
	 * variable, and integrate then handles the inner variable, for 16 x 16 = 256 body evaluations.
	 */
	private static double integrate2D(String varIdx1, String left1, String right1, String varIdx2, String left2, String right2, String expr) throws NoSuchFunctionException{
		new FormulaEvaluator();
		double leftVal1 = Double.valueOf(FormulaEvaluator.evaluate(left1));
		double rightVal1 = Double.valueOf(FormulaEvaluator.evaluate(right1));
		
		double a = (rightVal1 - leftVal1) / 2;
		double b = (leftVal1 + rightVal1) / 2;
		double intVal = 0;
		
		for(int i = 0; i < GAUSS_NODES.length; i++){
			intVal += integrate(varIdx2, FormulaEvaluator.evaluate(substituteValue(left2, varIdx1, a * GAUSS_NODES[i] + b)), FormulaEvaluator.evaluate(substituteValue(right2, varIdx1, a * GAUSS_NODES[i] + b)), substituteValue(expr, varIdx1, a * GAUSS_NODES[i] + b)) * GAUSS_WEIGHTS[i];
			intVal += integrate(varIdx2, FormulaEvaluator.evaluate(substituteValue(left2, varIdx1, -a * GAUSS_NODES[i] + b)), FormulaEvaluator.evaluate(substituteValue(right2, varIdx1, -a * GAUSS_NODES[i] + b)), substituteValue(expr, varIdx1, -a * GAUSS_NODES[i] + b)) * GAUSS_WEIGHTS[i]; 
		}
		
		return intVal * a;
	}
	
	/**
	 * Nodes in (0,1) are used in mirrored pairs, and GAUSS_WEIGHTS[i] belongs to GAUSS_NODES[i].
	 * The loops index the weights by the node count, so both arrays need the same length. Both are
	 * public, mutable and shared by all calls.
	 */
	static public double GAUSS_NODES[] = {
			0.09501250983763704, 0.28160355077825894, 0.45801677765722737, 0.6178762444026438, 
			0.755404408355003, 0.8656312023878318, 0.9445750230732326, 0.9894009349916499
	};
	static public double GAUSS_WEIGHTS[] = {
			0.1894506104550685, 0.18260341504492358, 0.16915651939500254, 0.14959598881657674, 
			0.12462897125553388, 0.09515851168249279, 0.062253523938647894, 0.027152459411754096
	};
}
