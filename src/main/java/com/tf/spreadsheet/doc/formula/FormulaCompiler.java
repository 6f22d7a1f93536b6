/*
 * Turns formula text into encoded token bytes through a fixed pipeline. compile can first rewrite
 * localized error literals, two localized keywords and separators into English. prepare then
 * resets the parser and picks the builders for the formula type. After that the tree is built,
 * optionally rebuilt, normalized, optionally checked, class-adjusted, resolved, scanned for
 * functions on some types, and encoded. The parser, builders and passes are fields reset on each
 * call, so one instance holds mutable state and its compile calls must not overlap. Failures
 * become FormulaException with an error span, except three CF exception types that pass through
 * unchanged.
 */
package com.tf.spreadsheet.doc.formula;

import com.tf.spreadsheet.doc.CalcMessages;
import com.tf.spreadsheet.doc.SpreadsheetDocument;
import com.tf.spreadsheet.doc.parser.ParseException;

import java.io.StringReader;
import java.util.EmptyStackException;
import java.util.Locale;

/**
 * Compiles formula text into its binary token form.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public final class FormulaCompiler {

	/**
	 * Option flag used by compileForCell, compileForSheet and the three-argument
	 * compileDefinedName in place of their own argument.
	 */
	public boolean defaultOptionFlag;
	public FormulaContext context;
	/**
	 * prepare sets this for types 100, 102 and 105 and sets it to null for all others; compile
	 * skips the rebuild pass when it is null.
	 */
	public BaseMemPtgTreeRebuilder rebuilder;
	/**
	 * When true, compile passes the text to the parser with no locale rewriting.
	 */
	public boolean localeConversionDisabled;
	private FormulaGrammarParser parser;
	private RangeOperatorBuilder standardBuilder;
	private FormulaRewriter extendedBuilder;
	private ConditionalFormulaNode relativeBuilder;
	private FormulaTreeBuilder treeBuilder;
	private CellMemPtgTreeRebuilder cellRebuilder;
	private NamedMemPtgTreeRebuilder namedRebuilder;
	public SpreadsheetDocument doc;
	private FormulaTable linkTable;
	private FormulaLocalizer localizer;
	private FormulaTreeChecker treeChecker;
	public ReferenceResolver resolver;
	public FormulaUpdater normalizer;
	public ReferenceFixer classConverter;
	private FunctionScanner inspector;
	public FormulaByteBuilder encoder;
	/**
	 * When false the checker pass is skipped, though the checker is still reset after each
	 * compile.
	 */
	private boolean checkTreeEnabled;

	public FormulaCompiler(SpreadsheetDocument doc, FormulaTable linkTable, boolean checkTreeEnabled, Locale locale) {
		this.doc = doc;
		this.linkTable = linkTable;
		localizer = new FormulaLocalizer(this, locale);
		treeChecker = new FormulaTreeChecker(doc);
		resolver = new ReferenceResolver(doc, treeChecker);
		normalizer = new FormulaUpdater(doc);
		classConverter = new ReferenceFixer(doc.getFunctions());
		inspector = new FunctionScanner(doc);
		encoder = new FormulaByteBuilder(doc);
		this.checkTreeEnabled = checkTreeEnabled;
	}

	/**
	 * formulaType picks the builders in prepare and the passes here; sheetIndex, row and column
	 * place the formula, and the bytes come from the encoder after it visits the finished tree.
	 */
	public final byte[] compile(String formula, int sheetIndex, int row, int column, boolean optionFlag,
			boolean checkFlag, byte formulaType) {
		try {
			String text = formula;
			try {
				if (!localeConversionDisabled) {
					FormulaLocalizer localizer = this.localizer;
					if (localizer.enabled) {
						String converted;
						// Error literals and the two keywords are rewritten only when error
						// literals are localized; the separator conversion below does not depend
						// on this.
						if (ErrorLiterals.isLocalized()) {
							// replace localized error literals with their English form
							int hashIndex = text.indexOf('#');
							if (hashIndex >= 0) {
								StringBuilder builder = null;
								char[] chars = text.toCharArray();
								int copiedUpTo = 0;
								while (hashIndex != -1) {
									// match gives an index into the literal tables, or -1 when no
									// known literal starts at this '#'.
									int match = ErrorLiteralMatcher.match(chars, hashIndex);
									if (match != -1) {
										if (builder == null) {
											builder = new StringBuilder();
										}
										builder.append(text.substring(copiedUpTo, hashIndex));
										builder.append(ErrorLiterals.englishNames[match]);
										// Scanning resumes after the local literal; e.g. a 6-char
										// local literal found at index 3 resumes at 9.
										copiedUpTo = ErrorLiterals.localNames[match].length + hashIndex;
										hashIndex = text.indexOf('#', copiedUpTo);
										continue;
									}
									// No literal starts here, so the search moves on from the next
									// character.
									hashIndex++;
									hashIndex = text.indexOf('#', hashIndex);
								}
								// The tail after the last replaced literal is appended once at the
								// end.
								if (builder != null && copiedUpTo > 0) {
									converted = builder.append(text.substring(copiedUpTo)).toString();
								} else {
									converted = text;
								}
							} else {
								converted = text;
							}
							// Keywords are matched case-insensitively in an uppercased copy, and
							// the indexes found there are used to cut the unmodified text.
							String upper = converted.toUpperCase(Locale.ENGLISH);
							int firstCopied = 0;
							String firstKeyword = KeywordLiterals.getLocalizedFirst();
							int firstFound = upper.indexOf(firstKeyword);
							if (firstFound >= 0) {
								StringBuilder builder = new StringBuilder();
								while (firstFound != -1) {
									int end = firstKeyword.length() + firstFound;
									// A hit followed by a non-delimiter is part of a longer word
									// and is skipped; a hit at the very end of the text or before
									// a delimiter is replaced.
									if (end < upper.length() && !FormulaLocalizer.isDelimiter(upper.charAt(end))) {
										firstFound = upper.indexOf(firstKeyword, end);
										continue;
									}
									builder.append(converted.substring(firstCopied, firstFound));
									builder.append(KeywordLiterals.getEnglishFirst());
									firstFound = upper.indexOf(firstKeyword, end);
									firstCopied = end;
								}
								if (firstCopied > 0) {
									converted = builder.append(converted.substring(firstCopied)).toString();
								}
							}
							// Uppercased again because the first keyword pass may have changed
							// converted.
							upper = converted.toUpperCase(Locale.ENGLISH);
							int secondCopied = 0;
							String secondKeyword = KeywordLiterals.getLocalizedSecond();
							int secondFound = upper.indexOf(secondKeyword);
							if (secondFound >= 0) {
								StringBuilder builder = new StringBuilder();
								while (secondFound != -1) {
									int end = secondKeyword.length() + secondFound;
									if (end < upper.length() && !FormulaLocalizer.isDelimiter(upper.charAt(end))) {
										secondFound = upper.indexOf(secondKeyword, end);
										continue;
									}
									builder.append(converted.substring(secondCopied, secondFound));
									builder.append(KeywordLiterals.getEnglishSecond());
									secondFound = upper.indexOf(secondKeyword, end);
									secondCopied = end;
								}
								if (secondCopied > 0) {
									converted = builder.append(converted.substring(secondCopied)).toString();
								}
							}
						} else {
							converted = text;
						}
						// Separators are converted only when the locale's symbols differ from the
						// English ones.
						if (!localizer.localSymbols.hasSameSymbols(localizer.englishSymbols)) {
							char[] chars = localizer.convert(converted.toCharArray(), localizer.localSymbols,
									localizer.englishSymbols);
							converted = new String(chars);
						}
						text = converted;
					}
				}
				// prepare has to run before parsing, since it points the parser at this text and
				// selects the tree builder.
				prepare(text, sheetIndex, row, column, optionFlag, checkFlag, formulaType);
				// The builder chosen in prepare visits the parse result and afterwards holds the
				// root tokens.
				parser.parseFormula().accept(this.treeBuilder, null);
				ArrayFormulaToken2 tree = this.treeBuilder.getRootTokens();
				if (this.rebuilder != null) {
					this.rebuilder.rebuild(tree);
				}
				normalizer.process(tree);
				if (checkTreeEnabled) {
					treeChecker.check(tree);
				}
				classConverter.adjust(tree);
				tree.accept(resolver);
				FunctionScanner inspector = this.inspector;
				// Only types 100, 101 and 102 get the function scan, although prepare clears the
				// scanner's flags for every type.
				switch (formulaType) {
				case 100:
				case 101:
				case 102:
					inspector.scan(tree);
					break;
				default:
					break;
				}
				tree.accept(encoder);
				return encoder.toBytes();
			} catch (ParseException e) {
				// Parse errors keep the parser's own error span and its message, or a default
				// message when it has none.
				String message = parser.getErrorMessage();
				String shown = message == null ? CalcMessages.getString("ID_MSG_FORMULA_CONTAINS_ERROR") : message;
				int start = parser.getErrorStart();
				int end = parser.getErrorEnd();
				throw new FormulaException(e, shown, start, end, null);
			} catch (IllegalArgumentException e) {
				String message = e.getMessage();
				String shown = message == null ? CalcMessages.getString("ID_MSG_FORMULA_CONTAINS_ERROR") : message;
				// Without a parser position, the span is taken from 1 to length - 1 of the text.
				throw new FormulaException(e, shown, 1, text.length() - 1, null);
			} catch (EmptyStackException e) {
				// The parser can still be null here: an unmatched ')' makes the localizer pop an
				// empty stack before prepare ever runs. prepare is then called only to get a
				// parser to read the span from.
				if (parser == null) {
					prepare(text, sheetIndex, row, column, optionFlag, checkFlag, formulaType);
				}
				int start = parser.getErrorStart();
				int end = parser.getErrorEnd();
				throw new FormulaException(e, CalcMessages.getString("ID_MSG_FORMULA_CONTAINS_ERROR"), start, end,
						null);
			} catch (CFFormulaUnsupportedReferenceException e) {
				// These three exception types reach the caller unwrapped.
				throw e;
			} catch (CFFormulaUnsupportedOperatorException e) {
				throw e;
			} catch (CFFormulaIllegalRangeException e) {
				throw e;
			} catch (Exception e) {
				throw new FormulaException(e, CalcMessages.getString("ID_MSG_FORMULA_CONTAINS_ERROR"), 1,
						text.length() - 1, null);
			} catch (TokenMgrError e) {
				int start = parser.getErrorStart();
				int end = parser.getErrorEnd();
				throw new FormulaException(e, CalcMessages.getString("ID_MSG_FORMULA_CONTAINS_ERROR"), start, end,
						null);
			} catch (Throwable e) {
				throw new FormulaException(e, e.getMessage(), 1, text.length() - 1, null);
			} finally {
				// The checker is reset on every exit, whether or not compilation succeeded.
				treeChecker.reset();
			}
		} catch (Throwable thrown) {
			// Rethrows the FormulaException or passed-through exception as is, without declaring
			// checked types.
			throw sneakyThrow(thrown);
		}
	}

	public final byte[] compileForCell(String formula, int row, int column, boolean optionFlag) {
		return compile(formula, -1, row, column, defaultOptionFlag, true, (byte) 103);
	}

	public final byte[] compileForSheet(String formula, int sheetIndex, boolean optionFlag) {
		return compile(formula, sheetIndex, 0, 0, defaultOptionFlag, true, (byte) 100);
	}

	public final byte[] compileDefinedName(String formula, int sheetIndex, boolean optionFlag, boolean checkFlag) {
		return compile(formula, sheetIndex, 0, 0, optionFlag, checkFlag, (byte) 106);
	}

	/**
	 * Resets the parser and the tree passes for the given formula type.
	 */
	public void prepare(String formula, int sheetIndex, int row, int column, boolean optionFlag, boolean checkFlag,
			byte formulaType) {
		StringReader reader = new StringReader(formula);
		// The parser is created once and reinitialized on later calls, so its error span always
		// refers to the latest text.
		if (parser == null) {
			parser = new FormulaGrammarParser(reader);
		} else {
			parser.reInit(reader);
		}
		FormulaTreeBuilder builder;
		// Types 100 and 102 share one builder, 105 and 106 share another built by different
		// constructors, and every other type uses a third; each is created on first use and reset
		// afterwards.
		switch (formulaType) {
		case 100:
		case 102:
			if (this.standardBuilder == null) {
				this.standardBuilder = new RangeOperatorBuilder(formulaType, doc, linkTable, optionFlag, checkFlag,
						sheetIndex, row, column);
			} else {
				this.standardBuilder.reset(formulaType, sheetIndex, row, column, optionFlag, checkFlag);
			}
			builder = this.standardBuilder;
			break;
		case 105:
			if (extendedBuilder == null) {
				extendedBuilder = new FormulaRewriter(formulaType, doc, linkTable, sheetIndex, optionFlag,
						checkFlag, (byte) 0);
			} else {
				extendedBuilder.reset(formulaType, sheetIndex, row, column, optionFlag, checkFlag);
			}
			builder = extendedBuilder;
			break;
		case 106:
			if (extendedBuilder == null) {
				extendedBuilder = new FormulaRewriter(formulaType, doc, linkTable, sheetIndex, optionFlag,
						checkFlag);
			} else {
				extendedBuilder.reset(formulaType, sheetIndex, row, column, optionFlag, checkFlag);
			}
			builder = extendedBuilder;
			break;
		default:
			if (relativeBuilder == null) {
				relativeBuilder = new ConditionalFormulaNode(formulaType, doc, linkTable, row, column, optionFlag,
						checkFlag);
			} else {
				// This builder is always reset with sheet index -1, whatever sheetIndex is passed.
				relativeBuilder.reset(formulaType, -1, row, column, optionFlag, checkFlag);
			}
			builder = relativeBuilder;
			break;
		}
		treeBuilder = builder;
		ReferenceResolver resolver = this.resolver;
		resolver.mode = formulaType;
		resolver.sheetId = sheetIndex;
		BaseMemPtgTreeRebuilder rebuilder = null;
		switch (formulaType) {
		case 100:
		case 102:
			if (cellRebuilder == null) {
				cellRebuilder = new CellMemPtgTreeRebuilder();
			} else {
				cellRebuilder.reset();
			}
			rebuilder = cellRebuilder;
			break;
		case 105:
			if (namedRebuilder == null) {
				namedRebuilder = new NamedMemPtgTreeRebuilder();
			} else {
				namedRebuilder.reset();
			}
			rebuilder = namedRebuilder;
			break;
		default:
			break;
		}
		this.rebuilder = rebuilder;
		ReferenceFixer classConverter = this.classConverter;
		int mode;
		// Class mode is 0 for types 100 and 101, 1 for 102 to 104 and 2 for the rest; e.g. 106
		// gives 2.
		switch (formulaType) {
		case 100:
		case 101:
			mode = 0;
			break;
		case 102:
		case 103:
		case 104:
			mode = 1;
			break;
		default:
			mode = 2;
			break;
		}
		classConverter.type = (byte) mode;
		FunctionScanner inspector = this.inspector;
		inspector.hasFunction = false;
		inspector.functionIndex = 0;
		FormulaByteBuilder encoder = this.encoder;
		// Rewinding the writer and clearing the extra parts keeps output of an earlier formula out
		// of this one.
		encoder.writer.position = 0;
		encoder.extraParts.clear();
	}

	public final byte[] compileDefinedName(String formula, int sheetIndex, boolean optionFlag) {
		// Unlike the four-argument overload, this one uses defaultOptionFlag and always turns
		// checking on.
		return compile(formula, sheetIndex, 0, 0, defaultOptionFlag, true, (byte) 106);
	}

	/**
	 * The unchecked cast to the type parameter lets any Throwable, checked or not, be rethrown
	 * without a throws clause; the return type only lets callers write throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
