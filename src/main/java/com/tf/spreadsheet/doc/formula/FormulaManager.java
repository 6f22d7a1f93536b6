/*
 * Holds one document's formula services. The compiler, worker, processor and analyzer are built in
 * the constructor, with the compiler using the document's formula table and the current locale.
 * The parser, evaluator and evaluator set are created on first request and reused after that.
 * getDecoder and getUtilInfo return the same objects as getParser and getEvaluator.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.common.i18n.LocaleManager;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.WorkRange;

/**
 * Holds the formula services of a document.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormulaManager {

	/**
	 * Scratch ranges, marked transient so Java serialization leaves them out.
	 */
	protected transient WorkRange firstWorkRange = new WorkRange();
	protected transient WorkRange secondWorkRange = new WorkRange();
	protected SpreadsheetDocument doc;
	protected FormulaCompiler compiler;
	protected FormulaWorker worker;
	protected FormulaProcessor processor;
	protected FormulaAnalyzer analyzer;
	protected FormulaParser2 parser;
	protected FormulaValueEvaluator evaluator;
	protected EvaluatorSet evaluatorSet;

	public FormulaManager(SpreadsheetDocument doc) {
		this.doc = doc;
		// Passing true turns on the compiler's tree checker pass.
		compiler = new FormulaCompiler(this.doc, this.doc.sheetSet.getFormulaTable(), true,
				LocaleManager.getCurrentLocale());
		worker = new FormulaWorker(this.doc);
		processor = new FormulaProcessor(this.doc);
		analyzer = new FormulaAnalyzer(this.doc);
	}

	public final FormulaCompiler getCompiler() {
		return compiler;
	}

	public final FormulaProcessor getProcessor() {
		return processor;
	}

	public final FormulaAnalyzer getAnalyzer() {
		return analyzer;
	}

	/** Reads the reference that formula bytes name. */
	public final FormulaParser2 getParser() {
		// Created on first request, then the same instance is returned on every later call.
		if (parser == null) {
			parser = new FormulaParser2(doc);
		}
		return parser;
	}

	public final FormulaParser2 getDecoder() {
		return getParser();
	}

	public final FormulaValueEvaluator getEvaluator() {
		if (evaluator == null) {
			evaluator = new FormulaValueEvaluator(doc);
		}
		return evaluator;
	}

	public final FormulaValueEvaluator getUtilInfo() {
		return getEvaluator();
	}

	public final EvaluatorSet getEvaluatorSet() {
		if (evaluatorSet == null) {
			evaluatorSet = new EvaluatorSet(doc);
		}
		return evaluatorSet;
	}
}
