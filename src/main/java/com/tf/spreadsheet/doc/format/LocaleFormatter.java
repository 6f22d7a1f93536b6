package com.tf.spreadsheet.doc.format;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;
import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.format.parser.FormatScanner;
import com.tf.spreadsheet.doc.format.parser.RawFormatParser;
import com.tf.spreadsheet.doc.formula.LogicalValues;
import com.tf.spreadsheet.doc.parser.ParseException;
import com.tf.spreadsheet.doc.util.CharUtils;
import com.tf.spreadsheet.doc.util.TextUtils2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 로케일에 의해 지역화된 숫자 형식을 처리하기 위한 클래스. 숫자 형식의 파싱, 코드화, 포매팅을 담당한다.
 * 
 * @language ko
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class LocaleFormatter{
	protected static volatile Map localePatterns;
	private static byte[] fallbackBytes = { 0, 1, 4, 0, 0 };
	protected final static DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols();
	protected static Locale defaultLocale;

	static {
		// This block must stay above localeDateSymbols, which is built from defaultLocale. A
		// locale that CountryLocales does not recognise is replaced by an empty-language,
		// empty-country locale.
		final Locale locale = LocaleUtils.getDefaultLocale();
		if (CountryLocales.isKnownLocale(locale)) {
			defaultLocale = locale;
		}
		else {
			defaultLocale = new Locale("", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}

	/** US 데이타 심볼 */
	protected static final DateFormatSymbols usDateSymbols = new DateFormatSymbols(Locale.US);
	/** 로케일 데이타 심볼 */
	protected static final DateFormatSymbols localeDateSymbols = new DateFormatSymbols(defaultLocale);

	/** the scanner */
	private FormatScanner scanner = new FormatScanner();

	/** the parser */
	private RawFormatParser rawParser = new RawFormatParser(scanner);

	/** the format symbols */
	private FormatSymbols symbols = new FormatSymbols();

	/** value formatter */
	private NumberFormatter2 valueFormatter = new NumberFormatter2(this);

	/** text formatter */
	private ByteCodeTextDecoder textFormatter = new ByteCodeTextDecoder(this);

	/** the code formatter */
	private CodeFormatter codeFormatter = new CodeFormatter(this);

	/** the cell value evaluator */
	private DoubleFormatter doubleFormatter = new DoubleFormatter(this);

	/** the converter */
	private FormatConverter converter = new FormatConverter(this);

	/** the locale */
	private Locale locale = LocaleUtils.getDefaultLocale();

	/**
	 * a boolean switch. 포맷팅 후 리셋된다.
	 */
	boolean pendingReset = false;

	/** Sets the one-shot reset flag that formatValueChecked clears after its next success. */
	static void setPendingReset(LocaleFormatter owner, boolean pending) {
		owner.pendingReset = pending;
	}

	/**
	 * a boolean switch. the digits flag
	 */
	boolean digitsFlag = false;

	boolean t;

	/** the date symbols */
	DateFormatSymbols dateSymbols = new DateFormatSymbols(LocaleUtils.getDefaultLocale());

	/**
	 * Field initializers run in declaration order, and compile() here uses scanner and rawParser
	 * and reads dateSymbols, so all three must stay declared above these patterns. Default date
	 * index 0 feeds formatLongDate, 1 feeds formatNumber and 2 feeds formatShortDate.
	 */
	private FormatEntry eraPattern = new FormatEntry(dateSymbols.getDefaultDates()[0], compile(dateSymbols
	.getDefaultDates()[0]));
	private FormatEntry monthPattern = new FormatEntry(dateSymbols.getDefaultDates()[1], compile(dateSymbols
	.getDefaultDates()[1]));
	private FormatEntry weekdayPattern = new FormatEntry(dateSymbols.getDefaultDates()[2], compile(dateSymbols
	.getDefaultDates()[2]));

	/**
	 * 기본 생성자
	 * 
	 * @language ko
	 */
	public LocaleFormatter(){
		// 이 부분은 정적 캐시
		if (localePatterns == null) {
			// The table is built once for all instances under the class lock. The second null
			// check keeps a thread that waited on the lock from rebuilding it.
			synchronized (LocaleFormatter.class) {
				if (localePatterns == null) {
					Map localePatterns = new HashMap(14);

					// Keys are the bare language code or the language plus country with no
					// separator (e.g. "en" + "AU" = "enAU"), matching the lookup in
					// formatValueChecked. Each BytePair holds the compiled date pattern first and
					// the time pattern second.
					localePatterns.put(Locale.KOREAN.getLanguage(), new BytePair(
					        compile("yyyy\"년\"\\ m\"월\"\\ d\"일\" dddd"), //$NON-NLS-1$
					compile("[$-412]AM/PM\\ h:mm:ss"))); //$NON-NLS-1$

					localePatterns.put(Locale.GERMANY.getLanguage(), new BytePair(
					        compile("[$-407]dddd\\,\\ d\\.\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(Locale.ENGLISH.getLanguage() + "AU", //$NON-NLS-1$
					        new BytePair(compile("[$-C09]dddd\\,\\ d\\ mmmm\\ yyyy"),//$NON-NLS-1$
					                compile("[$-409]h:mm:ss\\ AM/PM"))); //$NON-NLS-1$

					localePatterns.put(Locale.ENGLISH.getLanguage() + "GB", //$NON-NLS-1$
					        new BytePair(compile("[$-809]dd\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(LocaleUtils.SPANISH.getLanguage() + "MX", new BytePair( //$NON-NLS-1$
					        compile("[$-80A]dddd\\,\\ dd\" de\" mmmm\" de \"yyyy"), compile("[$-80A]hh:mm:ss\\ AM/PM"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(LocaleUtils.SPANISH.getLanguage(),
					        new BytePair(compile("[$-C0A]dddd\\,\\ dd\" de \"mmmm\" de \"yyyy"), //$NON-NLS-1$
					                compile("hh:mm:ss"))); //$NON-NLS-1$

					localePatterns.put(Locale.FRANCE.getLanguage(), new BytePair(compile("[$-40C]dddd\\ d\\ mmmm\\ yyyy"), //$NON-NLS-1$
					compile("hh:mm:ss"))); //$NON-NLS-1$

					localePatterns.put(LocaleUtils.ICELANDIC.getLanguage(), new BytePair(compile("[$-40F]d\\.\\ mmmm\\ yyyy"), //$NON-NLS-1$
					compile("hh:mm:ss"))); //$NON-NLS-1$

					localePatterns.put(Locale.ITALIAN.getLanguage(), new BytePair(compile("[$-410]dddd\\ d\\ mmmm\\ yyyy"), //$NON-NLS-1$
					        compile("hh:mm:ss"))); //$NON-NLS-1$

					localePatterns.put(Locale.JAPAN.getLanguage(), new BytePair(
					        compile("yyyy\"\u5e74\"m\"\u6708\"d\"\u65e5\""), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(LocaleUtils.PORTUGUESE.getLanguage() + LocaleUtils.BRAZIL.getCountry(), new BytePair(
					        compile("[$-416]dddd\\,\\ d\" de \"mmmm\" de \"yyyy"), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(Locale.CHINA.getLanguage() + "CN", //$NON-NLS-1$
					        new BytePair(compile("yyyy\"\u5e74\"m\"\u6708\"d\"\u65e5\""), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(Locale.CHINA.getLanguage() + "TW", //$NON-NLS-1$
					        new BytePair(compile("yyyy\"\u5e74\"m\"\u6708\"d\"\u65e5\""), compile("[$-404]AM/PM\\ hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(Locale.ENGLISH.getLanguage(), new BytePair(
					        compile("dddd\\,\\ mmmm\\ dd\\,\\ yyyy"), //$NON-NLS-1$
					compile("h:mm:ss\\ AM/PM"))); //$NON-NLS-1$

					localePatterns.put(Locale.FRANCE.getLanguage() + "CA", //$NON-NLS-1$
					        new BytePair(compile("d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put(Locale.ITALIAN.getLanguage() + "CH", //$NON-NLS-1$
					        new BytePair(compile("dddd\\,\\ d.\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("pt", new BytePair(compile("dddd\\ d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("nl", new BytePair(compile("dddd\\ d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("nlBE", new BytePair(compile("dddd\\,\\ d.\\ mmmm\\ yyyy"), //$NON-NLS-1$ //$NON-NLS-2$
					compile("h:mm:ss"))); //$NON-NLS-1$

					localePatterns.put("sv", new BytePair(compile("\"den \"\\ d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("el", new BytePair(compile("dddd\\,\\ d\\ mmmm\\ yyyy"), //$NON-NLS-1$ //$NON-NLS-2$
					compile("h:mm:ss\\ AM/PM"))); //$NON-NLS-1$

					localePatterns.put("no", new BytePair(compile("d\\.\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("hu", new BytePair(compile("yyyy\\,mmmm\\ d\\."), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("cs", new BytePair(compile("d\\. mmmm\\ yyyy"), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("pl", new BytePair(compile("d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("da", new BytePair(compile("d\\. mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("esUS", new BytePair(compile("dddd\\,\\ mmmm\\ dd\\,\\ yyyy"), //$NON-NLS-1$ //$NON-NLS-2$
					compile("h:mm:ss\\ AM/PM"))); //$NON-NLS-1$

					localePatterns.put("enSG", new BytePair(compile("dddd\\,\\ mmmm\\ dd\\,\\ yyyy"), //$NON-NLS-1$ //$NON-NLS-2$
					compile("h:mm:ss\\ AM/PM"))); //$NON-NLS-1$

					localePatterns.put("ru", new BytePair(compile("d\\ mmmm\\ yyyy\\ \"\u0433.\""), //$NON-NLS-1$
					        compile("h:mm:ss"))); //$NON-NLS-1$

					localePatterns.put("fi", new BytePair(compile("d\\. mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("bg", new BytePair(compile("dd\\ mmmm\\ yyyy \"\u0433.\""), //$NON-NLS-1$
					        compile("hh:mm:ss \"\u0447.\""))); //$NON-NLS-1$

					localePatterns.put("mk", new BytePair(compile("dddd\\, dd\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("ro", new BytePair(compile("d\\ mmmm\\ yyyy"), compile("hh:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("hr", new BytePair(compile("d\\. mmmm\\ yyyy\\."), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("sk", new BytePair(compile("d\\. mmmm\\ yyyy"), compile("h:mm:ss"))); //$NON-NLS-1$ //$NON-NLS-2$

					localePatterns.put("tr", new BytePair(compile("dddd\\,\\ mmmm\\ dd\\,\\ yyyy"), //$NON-NLS-1$ //$NON-NLS-2$
					compile("h:mm:ss"))); //$NON-NLS-1$
					LocaleFormatter.localePatterns = localePatterns;

				}
			}
		}
	}

	/**
	 * tells if the section index specifier indicates a special section.
	 * 
	 * @param spec the section specifier
	 * @return <code>true</code> if the section index is special, <code>false</code>
	 *         otherwise
	 * @language ko
	 */
	public static final boolean isSpecialSection(int spec){
		// The kind of a section is kept in bits 24-31. 33554432 is 0x02000000, and equality is
		// required, so a spec with another top bit also set is not special.
		return (spec & ~0xffffff) == 33554432;
	}

	/**
	 * <p>
	 * Returns a string representation of the given object, according to the byte code format passed in.
	 * 
	 * @param bytes A byte code format.
	 * @param obj The object to format.
	 * @param noLocale
	 * @param ignoreErrors
	 * @return A string representation of the right argument, according to the byte code format.
	 * @language ko
	 */
	private synchronized char[] formatObject(byte[] bytes, final Object obj, boolean noLocale, boolean ignoreErrors){
		char[] result;
		// Number is tested before null and Boolean. Booleans use LogicalValues.toText rather than
		// toString, and null gives a null result.
		if (obj instanceof Number) {
			Number num = (Number)obj;
			result = formatValueChecked(bytes, num.doubleValue(), noLocale, true);
		}
		else if (obj == null) {
			result = null;
		}
		else {
			String string = obj.toString();
			if (obj instanceof Boolean) {
				Boolean b = (Boolean)obj;
				string = LogicalValues.toText(b);
			}

			result = formatText(bytes, string);
		}

		return result;
	}

	/**
	 * tells if the locale specifier indicates a locale tag.
	 * 
	 * @param spec the section specifier
	 * @return <code>true</code> if it is a locale tag, <code>false</code>
	 *         otherwise
	 * @language ko
	 */
	public static final boolean isLocaleTag(int spec){
		// True only when bits 8-15 are all set (65280 is 0xff00).
		return (spec & 0xff00) == 65280;
	}

	/**
	 * returns the byte code representation of a format.
	 * 
	 * @param format the format string
	 * @return the byte code representation of a format
	 * @exception ParseException if the format string is illegal
	 * @language ko
	 */
	private synchronized byte[] parseCodes(String format) throws ParseException{
		// The one scanner and parser are shared by every call on this instance, which is why this
		// method and its callers are synchronized.
		FormatScanner scan = scanner;
		final int lm = format.length() + 1;
		// cr is the room left after the format plus one terminator. When it is negative the buffer
		// grows by exactly the shortfall: a 16-char buffer and a 20-char format give lm = 21, cr =
		// -5 and a new length of 21. Old contents are dropped because the whole input is rewritten
		// below.
		final int cr = scan.buffer.length - lm;
		if (cr < 0) {
			char[] td = scan.buffer;
			scan.buffer = new char[td.length - cr];
		}

		format.getChars(0, lm - 1, scan.buffer, 0);
		// The '\n' sentinel ends the scanner input and is counted in limit. The scanner's position
		// and lookahead are reset before the parser is re-armed, so no state carries over from the
		// previous compile.
		scan.buffer[lm - 1] = '\n';
		scan.limit = lm;
		scan.position = 0;
		scan.start = 0;
		scan.lookahead = -1;

		rawParser.reInit(scanner);
		return rawParser.parse();
	}

	/**
	 * tells if the status indicates a number format.
	 * 
	 * @param status the format status
	 * @return <code>true</code> if it's a number format, <code>false</code> otherwise
	 * @language ko
	 */
	public static final boolean isNumberType(int status){
		// The low byte must equal 1 exactly. A status such as 3 matches none of the number, date
		// or text tests.
		return (status & 0xff) == 1;
	}

	/**
	 * tells if the status indicates a date/time format.
	 * 
	 * @param status the format status
	 * @return <code>true</code> if it's a date/time format, <code>false</code> otherwise
	 * @language ko
	 */
	public static final boolean isDateType(int status){
		return (status & 0xff) == 2;
	}

	/**
	 * tells if the status indicates a text format.
	 * 
	 * @param status the format status
	 * @return <code>true</code> if it's a text format, <code>false</code> otherwise
	 * @language ko
	 */
	public static final boolean isTextType(int status){
		return (status & 0xff) == 4;
	}

	/**
	 * 지정된 바이트 코드형식에 의해 숫자를 환산한다. 오류가 발생하면 주어진 값을 그대로 반환한다.
	 * 
	 * @param bytes A byte code format.
	 * @param d
	 * @return The evaluated number.
	 * @language ko
	 */
	public final double evaluateDouble(byte[] bytes, double d){
		try {
			d = valueFormatter.evaluate(bytes, d);
		}
		catch (LocaleException e) {
			TFLog.debug(Category.CALC, e.getMessage(), e);
		}
		return d;
	}

	/**
	 * @param fmt
	 * @param cell
	 * @param _t
	 * @return
	 * @language ko
	 */
	public final synchronized double evaluateCell(byte[] fmt, FormatTokenizer cell, boolean _t){
		try {
			return doubleFormatter.evaluate(cell, fmt, _t);
		}
		catch (LocaleException e) {
			// Unlike the other evaluators, a failure here is not logged and gives 0.0.
			return 0.0;
		}
	}

	/**
	 * 지정된 바이트 코드의 섹션 색인번호를 반환한다. 오류가 발생하면 -1을 반환한다.
	 * 
	 * @param bytes A byte code format.
	 * @return The evaluated section index, or -1.
	 * @language ko
	 */
	public final int evaluateInt(byte[] bytes){
		int spec;
		try {
			spec = valueFormatter.sectionIndex(bytes);
		}
		catch (LocaleException e) {
			final int zero = 0;

			TFLog.debug(Category.CALC, e.getMessage(), e);
			spec = zero - 1; // 상태표시
		}
		return spec;
	}

	/**
	 * 주어진 날짜값을 장기 날짜 형식으로 포맷팅(Formatting)한 문자열을 반환한다.
	 * <p>
	 * 
	 * @param d 포맷팅할 날짜값
	 * @return 포맷팅된 문자열, 실패하면 <code>null</code>
	 * @see #formatNumber(double, boolean)
	 * @see #formatShortDate(double, boolean)
	 * @language ko
	 */
	public final String formatLongDate(double d, final boolean _t){
		String s = null;

		try {
			final char[] byteArray = formatValue(eraPattern.bytes, d, _t);
			s = new String(byteArray);
		}
		catch (Exception e) {
			// do nothing.
		}

		return s;
	}

	/**
	 * 주어진 날짜값을 단축형 날짜 형식으로 포맷팅(Formatting)한 문자열을 반환한다.
	 * <p>
	 * 
	 * @param d 포맷팅할 날짜값
	 * @return 포맷팅된 문자열, 실패하면 <code>null</code>
	 * @see #formatNumber(double, boolean)
	 * @see #formatLongDate(double, boolean)
	 * @language ko
	 */
	public final String formatShortDate(double d, final boolean _t){
		String s = null;

		try {
			final char[] byteArray = formatValue(weekdayPattern.bytes, d, _t);
			s = new String(byteArray);
		}
		catch (Exception e) {
			// do nothing.
		}

		return s;

	}

	/**
	 * 주어진 숫자를 기본 날짜 패턴 중 두 번째 패턴으로 포맷팅한다.
	 * <p>
	 * 
	 * @param d
	 * @return 포맷팅된 문자열, 실패하면 <code>null</code>
	 * @language ko
	 */
	public final String formatNumber(double d, boolean _t){
		String s = null;

		try {
			final char[] byteArray = formatValue(monthPattern.bytes, d, _t);
			s = new String(byteArray);
		}
		catch (Exception e) {
			// do nothing.
		}

		return s;
	}

	/**
	 * 지정된 형식 문자열을 바이트 코드 형식으로 변환한다. 오류가 발생하면 기본 바이트 코드를 반환한다.
	 * 
	 * @param format 형식 문자열
	 * @return 바이트 코드 형식.
	 * @language ko
	 */
	@SuppressFBWarnings("EI_EXPOSE_REP")
	public final synchronized byte[] compile(final String format){
		byte[] bytes;

		try {
			bytes = parseCodes(format);
		}
		catch (Throwable e) {
			TFLog.debug(Category.CALC, e.getMessage(), e);
			// Any Throwable, not only ParseException, yields the shared fallbackBytes array. Every
			// failed compile returns the same instance, so callers must not modify it.
			bytes = fallbackBytes;
		}

		return bytes;
	}

	/**
	 * 지정된 바이트 코드형식에 의해 숫자를 포맷팅한다(Formatting).
	 * <p>
	 * 
	 * @param bytes 바이트 코드 형식.
	 * @param d An number object to format.
	 * @return 포맷팅된 문자열.
	 * @see #formatShortDate(double, boolean)
	 * @see #formatLongDate(double, boolean)
	 * @language ko
	 */
	public final char[] formatValue(final byte[] bytes, double d, boolean _t){
		// Date checking is always on for this entry point.
		return formatValueChecked(bytes, d, _t, true);

	}

	/**
	 * @param bytes
	 * @param d
	 * @param _t
	 * @param checkDate
	 * @return
	 * @language ko
	 */
	public final synchronized char[] formatValueChecked(final byte[] bytes, final double d, final boolean _t,
	        boolean checkDate){
		char[] formatValue;

		try {
			formatValue = valueFormatter.formatToChars(bytes, d, _t, checkDate);

			// These one-shot flags are cleared only after a successful first formatToChars. On the
			// LocaleException path they are left as set.
			if (this.pendingReset) {
				this.pendingReset = false;
			}

			if (LocaleFormats.flagB) {
				LocaleFormats.flagB = false;
			}
			if (LocaleFormats.flagC) {
				LocaleFormats.flagC = false;
			}
			if (LocaleFormats.flagD) {
				LocaleFormats.flagD = false;
			}
			if (LocaleFormats.flagF) {
				LocaleFormats.flagF = false;
			}

			if (LocaleFormats.flagE) {
				LocaleFormats.flagE = false;
			}

			// After alternate-calendar output, digits are either mapped back to ASCII or converted
			// with TextUtils2.toArabicDigits.
			if (LocaleFormats.useAltCalendar) {
				LocaleFormats.useAltCalendar = false;

				boolean toAsciiDigits = false;
				// ASCII is chosen when the text is a digit followed by '_' and digitsFlag is off.
				// It is also chosen when the second char is 'c' and nothing falls in
				// U+0590-U+08FF.
				if (formatValue.length > 1 && formatValue[1] == '_' && ('0' <= formatValue[0] && formatValue[0] <= '9')
				        && !this.digitsFlag) {
					toAsciiDigits = true;
				}
				else if (formatValue.length > 1 && formatValue[1] == 'c') {
					// 히브리어/아랍어 영역의 문자가 없으면 숫자만 변환한다.
					toAsciiDigits = true;
					for (int i = 0; i < formatValue.length; i++) {
						if (formatValue[i] >= '\u0590' && formatValue[i] <= '\u08ff') {
							toAsciiDigits = false;
							break;
						}
					}
				}

				if (toAsciiDigits) {
					this.digitsFlag = false;

					// 아랍-인도 숫자를 ASCII 숫자로 바꾼다.
					String tempString = ""; //$NON-NLS-1$
					// Maps U+0660-U+0669 to '0'-'9' and keeps every other char.
					for (int i = 0; i < formatValue.length; i++) {
						if (formatValue[i] == '\u0660') {
							tempString += "0"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0661') {
							tempString += "1"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0662') {
							tempString += "2"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0663') {
							tempString += "3"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0664') {
							tempString += "4"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0665') {
							tempString += "5"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0666') {
							tempString += "6"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0667') {
							tempString += "7"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0668') {
							tempString += "8"; //$NON-NLS-1$
						}
						else if (formatValue[i] == '\u0669') {
							tempString += "9"; //$NON-NLS-1$
						}
						else {
							tempString += formatValue[i];
						}
					}
					formatValue = tempString.toCharArray();
				}
				else {
					formatValue = TextUtils2.toArabicDigits(formatValue).toCharArray();
				}
			}

		}

		catch (LocaleException e) {
			// The pattern lookup narrows step by step, using the same key form as the constructor.
			// For en_AU it tries "enAU", then "en", then the English entry.
			String language = LocaleUtils.getDefaultLocale().getLanguage();
			String languageCountry = language + LocaleUtils.getDefaultLocale().getCountry();
			BytePair localeFormat = (BytePair)localePatterns.get(languageCountry);
			if (localeFormat == null) {
				localeFormat = (BytePair)localePatterns.get(language);
				if (localeFormat == null) {
					localeFormat = (BytePair)localePatterns.get(Locale.ENGLISH.getLanguage());
				}
			}

			// After a LocaleException, the exception message picks the retry pattern: one value
			// selects the locale's date pattern (keyBytes), another its time pattern (valueBytes),
			// and any other message retries the original bytes.
			final byte[] fmt = (e.getMessage() == "$-F800") ? localeFormat.keyBytes : (e.getMessage() == "$-F400") ? localeFormat.valueBytes //$NON-NLS-1$ //$NON-NLS-2$
			        : bytes;

			// If the retry also fails, null is returned. formatLongDate, formatShortDate and
			// formatNumber then hit an exception in new String(null) and return null.
			formatValue = null;

			try {
				formatValue = valueFormatter.formatToChars(fmt, d, _t, checkDate);
			}
			catch (LocaleException e1) {
				// do nothing...
			}
		}

		return formatValue;
	}

	/**
	 * 지정된 바이트 코드형식에 의해 주어진 오브젝트를 포맷팅한다(Formatting).
	 * 숫자는 숫자로, 그 외의 오브젝트는 문자열 표현으로 포맷팅된다.
	 * <p>
	 * 
	 * @param bytes 바이트 코드 형식.
	 * @param obj An object to format.
	 * @return 포맷팅된 문자열, 오브젝트가 <code>null</code>이면 <code>null</code>.
	 * @see #formatText(byte[], String)
	 * @language ko
	 */
	public final char[] formatAnyValue(byte[] bytes, Object obj, boolean _t){
		// The boolean argument is passed on as noLocale.
		return formatObject(bytes, obj, _t, true);
	}

	/**
	 * 지정된 바이트 코드형식에 의해 문자열을 포맷팅한다(Formatting).
	 * <p>
	 * 
	 * @param bytes 바이트 코드 형식.
	 * @param string An string object to format.
	 * @return 포맷팅된 문자열.
	 * @see #formatAnyValue(byte[], Object, boolean)
	 * @language ko
	 */
	public final synchronized char[] formatText(final byte[] bytes, final String string){
		return textFormatter.decode(bytes, string);
	}

	/**
	 * 지정된 바이트 코드형식에 의해 참/거짓 값을 포맷팅한다(Formatting).
	 * <p>
	 * 
	 * @param bytes 바이트 코드 형식.
	 * @param bool An boolean object to format.
	 * @return 포맷팅된 문자열.
	 * @see #formatText(byte[], String)
	 * @language ko
	 */
	public final char[] formatBoolean(byte[] bytes, final boolean bool){
		return formatText(bytes, bool ? LogicalValues.getTrue() : LogicalValues.getFalse());
	}

	/**
	 * tests whether the specifier indicates a condition section or not
	 * 
	 * @param spec the section index specifier
	 * @return <code>true</code> if it is a condition section specifier,
	 *         <code>false</code> otherwise
	 * @language ko
	 */
	public static final boolean isConditionSection(int spec){
		// Top byte must equal 0x04000000 exactly.
		return (spec & ~0xffffff) == 67108864;
	}

	/**
	 * retrieves section index indicated by a byte code format
	 * 
	 * @param bytes
	 * @return
	 * @language ko
	 */
	public final synchronized int resolveSection(byte[] bytes){
		return codeFormatter.sectionSpec(bytes);
	}

	/**
	 * determines if the specified byte code pattern recognizes condition sections
	 * 
	 * @param bytes A byte code pattern.
	 * @return <code>true</code> if the byte code pattern recognizes condition
	 *         sections; <code>false</code> otherwise.
	 * @language ko
	 */
	public final synchronized boolean isConditionFormat(final byte[] bytes){
		final int spec = resolveSection(bytes);

		return isConditionSection(spec);
	}

	/**
	 * determines if the specified byte code pattern recognizes elapsed sections
	 * 
	 * @param bytes A byte code pattern.
	 * @return <code>true</code> if the byte code pattern recognizes elapsed sections;
	 *         <code>false</code> otherwise.
	 * @language ko
	 */
	public final synchronized boolean isElapsedFormat(final byte[] bytes){
		final int spec = resolveSection(bytes);
		// Top byte must equal 0x08000000 exactly.
		return (spec & ~0xffffff) == 134217728;
	}

	/**
	 * determines if the specified byte code pattern recognizes positive sections
	 * 
	 * @param bytes A byte code pattern.
	 * @return <code>true</code> if the byte code pattern recognizes positive sections;
	 *         <code>false</code> otherwise.
	 * @language ko
	 */
	public final synchronized boolean isPositiveFormat(final byte[] bytes){
		final int spec = resolveSection(bytes);
		// Top byte must equal 0x01000000 exactly.
		return (spec & ~0xffffff) == 16777216;
	}

	/**
	 * 현재 로케일로 표현된 포맷코드를 영어로 바꾼다.
	 * 
	 * @param formatString
	 * @return 변환된 포맷코드, 입력이 <code>null</code>이면 <code>null</code>
	 * @exception FormatException 포맷코드가 올바르지 않은 경우
	 * @language ko
	 */
	public final String localizeFormat(String formatString){
		FormatSymbols formatSymbols = symbols;
		String result;
		// A null format gives null without touching the symbols.
		if (formatString == null) {
			result = null;
		}
		else {
			DecimalFormatSymbols.instances.get(LocaleUtils.getDefaultLocale());
			char[] chars = formatString.toCharArray();
			StringBuffer buffer = new StringBuffer(chars.length);
			boolean isDate = false;
			boolean slashAllowed = false;
			boolean hasDigit = false;
			// Branches that consume multi-char tokens leave i on the last char they used, since
			// the loop then adds one.
			for (int i = 0; i < chars.length; i++) {
				int prev = i - 1;
				int next = i + 1;
				// A decimal separator counts only next to a digit placeholder. With ',' as decimal
				// separator, "0,00" becomes "0.00".
				boolean nearDigit = prev >= 0 && FormatSymbols.isDigitPlaceholder(chars[prev])
				        || next < chars.length && FormatSymbols.isDigitPlaceholder(chars[next]);
				char ch = chars[i];
				if (!hasDigit) {
					hasDigit = FormatSymbols.isDigitPlaceholder(ch);
				}

				if (ch == DecimalFormatSymbols.decimalSeparator() && nearDigit) {
					buffer.append('.');
					// Zeros after the separator are consumed here, so they do not set
					// slashAllowed.
					for (; i + 1 < chars.length && chars[i + 1] == '0'; i++) {
						buffer.append('0');
					}
				}
				else if (ch == DecimalFormatSymbols.groupingSeparator() && prev >= 0 && chars[prev] == '#'
				        && (next >= chars.length || chars[next] != '?')) {
					buffer.append(',');
				}
				else if (ch == '[') {
					formatSymbols.localKeywords.colorNames();
					String[] localNames = formatSymbols.localKeywords.colorNames();
					boolean matched = false;
					for (int k = 0; k < localNames.length; k++) {
						// Localized and English color lists are read by the same index k, so their
						// order must match. i ends on the ']'.
						if (CharUtils.startsWithIgnoreCase(chars, i + 1, localNames[k])
						        && chars[localNames[k].length() + i + 1] == ']') {
							buffer.append('[');
							buffer.append(formatSymbols.englishKeywords.colorNames()[k]);
							buffer.append(']');
							i = localNames[k].length() + 1 + i;
							matched = true;
							break;
						}
					}
					if (!matched) {
						// An unmatched bracket is copied through its ']'. A local hour char just
						// before the ']' is swapped for the English one, for elapsed-time
						// sections.
						i = FormatSymbols.copyUntil(buffer, chars, i, ']');
						// 경과 시간 형식의 시 문자를 영어로 바꾼다.
						if (chars[i - 1] == formatSymbols.localDateChars.hourChar()) {
							buffer.delete(buffer.length() - 2, buffer.length() - 1);
							buffer.replace(buffer.length() - 1, buffer.length() - 1, "" + formatSymbols.englishDateChars.hourChar()); //$NON-NLS-1$
							isDate = true;
						}
					}
				}
				else if (ch == '"') {
					i = FormatSymbols.copyUntil(buffer, chars, i, '"');
				}
				else if (ch == '!') {
					// '!' escapes the next char, which is written as a backslash plus that char.
					if (i == chars.length - 1) {
						throw new FormatException("escaped char must be needed !"); //$NON-NLS-1$
					}
					i++;
					char escaped = chars[i];
					buffer.append('\\');
					buffer.append(escaped);
				}
				else if (!LocaleFormats.usesLocalCurrency()
				        && CharUtils.startsWith(chars, i, formatSymbols.decimalSymbols.currencySymbol)) {
					// Outside local-currency mode the local symbol becomes the currency token and
					// i skips the whole symbol.
					buffer.append(CurrencyTokens.tokens[1]);
					i += formatSymbols.decimalSymbols.currencySymbol.length() - 1;
				}
				else if (LocaleFormats.usesLocalCurrency()
				        && CharUtils.startsWith(chars, i, formatSymbols.decimalSymbols.currencySymbol)) {
					// zh_CN gets an escaped U+FF04 instead of the currency token.
					if (LocaleUtils.getDefaultLocale().toString().equals("zh_CN")) { //$NON-NLS-1$
						buffer.append("\\\uff04"); //$NON-NLS-1$
					}
					else {
						buffer.append(CurrencyTokens.tokens[1]);
					}
				}
				else if (CharUtils.startsWithIgnoreCase(chars, i, formatSymbols.localKeywords.generalName())) {
					buffer.append(formatSymbols.englishKeywords.generalName());
					i += formatSymbols.localKeywords.generalName().length() - 1;
				}
				else if (ch == '#' || ch == '?' || (ch >= '0' && ch <= '9')) {
					slashAllowed = true;
					buffer.append(chars[i]);
				}
				else if (ch == ';') {
					buffer.append(chars[i]);
					isDate = false;
				}
				else if (ch == '_' || ch == '*') {
					// '_' and '*' take the following char as their operand, so one at the end of
					// the format is rejected.
					if (i == chars.length - 1) {
						throw new FormatException("width char must be needed !"); //$NON-NLS-1$
					}
					buffer.append(chars[i]);
					i++;
					buffer.append(chars[i]);
				}
				else if (ch == '/') {
					// A '/' outside date mode and without a preceding digit, 'b' or 'g' is
					// accepted only right after an 'e'. It then switches on date mode.
					if (!isDate && !slashAllowed) {
						if (buffer.length() <= 0 || buffer.charAt(buffer.length() - 1) != 'e') {
							throw new FormatException("illegal usage of '/' !"); //$NON-NLS-1$
						}
						isDate = true;
						buffer.append(ch);
					}
					else {
						buffer.append(ch);
					}
				}
				else if (ch == '%') {
					// Percent is rejected in date sections. Before any digit placeholder, '%'
					// stays unescaped only if a placeholder appears later; otherwise it is
					// escaped.
					if (isDate) {
						throw new FormatException("both date type and percent symbol is not used cuncurrently !"); //$NON-NLS-1$
					}
					if (!hasDigit) {
						boolean digitFollows = false;
						for (int k = i + 1; k < chars.length; k++) {
							if (FormatSymbols.isDigitPlaceholder(chars[k])) {
								digitFollows = true;
								break;
							}
						}
						if (digitFollows) {
							buffer.append(ch);
						}
						else {
							buffer.append('\\');
							buffer.append(ch);
						}
					}
					else {
						buffer.append(ch);
					}
				}
				else if ((ch == 'E' || ch == 'e') && hasDigit) {
					buffer.append(ch);
					if (i + 1 < chars.length && (chars[i + 1] == '+' || chars[i + 1] == '-')) {
						i++;
						buffer.append(chars[i]);
					}
				}
				else if (ch == 'e' || (isDate && ch == ':')) {
					buffer.append(ch);
				}
				else if (CharUtils.startsWithIgnoreCase(chars, i, "AM/PM")) { //$NON-NLS-1$
					buffer.append(chars, i, 5);
					i += 4;
				}
				else if (CharUtils.startsWithIgnoreCase(chars, i, "A/P")) { //$NON-NLS-1$
					buffer.append(chars, i, 3);
					i += 2;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.yearChar())) {
					buffer.append(formatSymbols.englishDateChars.yearChar());
					isDate = true;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.monthChar())) {
					buffer.append(formatSymbols.englishDateChars.monthChar());
					isDate = true;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.dayChar())) {
					buffer.append(formatSymbols.englishDateChars.dayChar());
					isDate = true;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.hourChar())) {
					buffer.append(formatSymbols.englishDateChars.hourChar());
					isDate = true;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.minuteChar())) {
					buffer.append(formatSymbols.englishDateChars.minuteChar());
					isDate = true;
				}
				else if (Character.toLowerCase(ch) == Character.toLowerCase(formatSymbols.localDateChars.secondChar())) {
					buffer.append(formatSymbols.englishDateChars.secondChar());
					isDate = true;
				}
				else if (ch == 'b' || ch == 'B') {
					if (hasDigit) {
						throw new FormatException("both digit type and b char is not used cuncurrently !"); //$NON-NLS-1$
					}
					slashAllowed = true;
					buffer.append(ch);
				}
				else if (ch == 'g' || ch == 'G') {
					slashAllowed = true;
					buffer.append(ch);
					// continue skips the final date-and-digit check for this char.
					continue;
				}
				else if (ch == 'n' || ch == 'N') {
					// 'n' is always rejected.
					throw new FormatException("contains char n !"); //$NON-NLS-1$
				}
				else if (ch == 'a' || ch == 'A') {
					// 세 글자 이상의 a 연속은 요일 형식으로 그대로 두고, 그 외에는 문자로 이스케이프한다.
					int count = 0;
					int end;
					for (end = i; end < chars.length && (chars[end] == 'a' || chars[end] == 'A'); end++) {
						count++;
					}
					// "aaa" or longer is kept as is, while "a" and "aa" are escaped per char, so
					// "aa" becomes "\a\a".
					if (count > 2) {
						for (; i < end; i++) {
							buffer.append(chars[i]);
						}
					}
					else {
						for (; i < end; i++) {
							buffer.append('\\');
							buffer.append(chars[i]);
						}
					}
					i = end - 1;
				}
				else if (CharUtils.startsWith(chars, i, "\u4e0a\u5348/\u4e0b\u5348")) { //$NON-NLS-1$
					buffer.append(chars, i, 5);
					i += 4;
				}
				else if (ch == '@') {
					buffer.append(ch);
				}
				else if (ch == formatSymbols.localDateChars.dateSeparator() && isDate) {
					buffer.append('/');
				}
				else if (ch == ' ' && isDate) {
					buffer.append('\\');
					buffer.append(ch);
				}
				else if (ch == '-' && isDate) {
					buffer.append('\\');
					buffer.append(ch);
				}
				else if (ch == '.' && isDate) {
					buffer.append('/');
				}
				else if (ch == '\\' && isDate) {
					// In date mode a backslash keeps its following char as a literal.
					buffer.append('\\');
					i++;
					buffer.append(chars[i]);
				}
				else {
					// Any char not handled above is escaped as a literal.
					buffer.append('\\');
					buffer.append(chars[i]);
				}

				// Checked after every char, so a format that mixes digits with date codes fails as
				// soon as both are seen. ';' resets isDate, but hasDigit stays set for later
				// sections.
				if (isDate && hasDigit) {
					throw new FormatException("both digit and date type is not used cuncurrently !"); //$NON-NLS-1$
				}
			}
			result = buffer.toString();
		}
		return result;
	}
    public boolean formatFlag;

	/** The value as its format shows it, e.g. a fraction's value (same as evaluateDouble). */
	public final double applyFormat(byte[] bytes, double d){
		return evaluateDouble(bytes, d);
	}

	/** Same as formatValue. */
	public final char[] format(byte[] bytes, double d, boolean _t){
		return formatValue(bytes, d, _t);
	}
}
