/*
 * Groups shared formatter instances for numbering and field text with static helpers that pick one
 * by name or by numeric code and apply it. forName and forCode only return an instance.
 * formatNumber formats an int by a case-insensitive name, formatText converts a string and reads a
 * leading number through parseNumber for numeric styles, and formatOrKeep applies a pattern
 * through formatCurrency. Errors leave as FieldException, but a NullPointerException raised inside
 * formatNumber or formatText returns the input as text instead; this includes the one parseNumber
 * throws to mean there is no number. Every caller shares the static instances.
 */
package com.tf.write.model.util;

import com.tf.common.util.format.ChineseNumberFormatter;
import com.tf.common.util.format.DecimalFormat;
import com.tf.common.util.format.TFFormatException;

import lombok.SneakyThrows;

/**
 * The class is abstract and has only static members; subclassing ChineseNumberFormatter is what
 * lets formatText call toChineseNumeral, toChineseLargeNumeral and toChineseFormalNumeral
 * unqualified.
 */
public abstract class FormatUtil extends ChineseNumberFormatter {
	
	
	/**
	 * These instances are consulted by forName and formatText. Several names differ from their
	 * types: decimalField holds a NoneFormat and upperRomanField holds an ArabicNumber. The code
	 * uses them by field, so formatText sends Arabic and Arabisch to upperRomanField.
	 */
	public static final NoneFormat decimalField = new NoneFormat();	
	public static final ArabicNumber upperRomanField = new ArabicNumber();
	/**
	 * bulletField is an IrohaFormat and is what formatText uses for Iroha, while the Iroha case in
	 * formatNumber uses irohaField.
	 */
	public static final IrohaFormat bulletField = new IrohaFormat();
	public static final AiueoBaseFormat aiueoField = new AiueoBaseFormat();
	public static final CircleNumber circleNumField = new CircleNumber();
	public static final DashNumberFormat arabicDashField = new DashNumberFormat();
	public static final GanadaFormat ganadaField = new GanadaFormat();
	public static final AlphabeticUpperFormat alphabeticField = new AlphabeticUpperFormat();
	public static final LetterFormat alphabeticLowerField = new LetterFormat();
	public static final OrdinalFormat ordinalField = new OrdinalFormat();
	public static final OrdinalTextFormat ordinalTextField = new OrdinalTextFormat();
	public static final CardinalTextFormat cardinalTextField = new CardinalTextFormat();
	public static final RomanNumeralFormat romanLowerField = new RomanNumeralFormat();
	public static final RomanUpperFormat romanUpperField = new RomanUpperFormat();
	public static final ChosungFormat chosungField = new ChosungFormat();
	public static final ZodiacStemFormat zodiac1Field = new ZodiacStemFormat();
	public static final ZodiacBranchFormat zodiac2Field = new ZodiacBranchFormat();
	public static final ZodiacCombinedFormat zodiac3Field = new ZodiacCombinedFormat();
	public static final DigitFullStopNumbering gb1Field = new DigitFullStopNumbering();
	public static final ParenthesizedNumbering korean1Field = new ParenthesizedNumbering();
	public static final CircledNumbering gb3Field = new CircledNumbering();
	public static final ParenthesizedIdeographNumbering gb4Field = new ParenthesizedIdeographNumbering();
	public static final DollarTextFormat dollarTextField = new DollarTextFormat();
	public static final UpperCaseFormat upperCaseField = new UpperCaseFormat();
	public static final LowerCaseFormat lowerCaseField = new LowerCaseFormat();
	public static final FirstCapFormat firstCapField = new FirstCapFormat();
	public static final HalfWidthCharFormat sbcharField = new HalfWidthCharFormat();
	public static final DoubleByteFormat dbcharField = new DoubleByteFormat();
	public static final CapsFormat capsField = new CapsFormat();
	public static final HexFormat hexField = new HexFormat();												
	
	/**
	 * These instances are consulted by forCode and formatNumber; a few formatters from the group
	 * above, such as ordinalField, hexField, chicagoField, ganadaField and chosungField, serve
	 * both groups.
	 */
	public static final DecimalNumber decimalFormatField = new DecimalNumber();
	public static final UpperLetterFormat upperLetterField = new UpperLetterFormat();
	public static final LowerLetterFormat lowerLetterField = new LowerLetterFormat();
	public static final UpperRomanFormat upperRomanNumeralField = new UpperRomanFormat();
	public static final LowerRomanFormat lowerRomanNumeralField = new LowerRomanFormat();
	public static final CardinalText cardinalTextFormatField = new CardinalText();
	public static final OrdinalTextWordFormat ordinalTextFormatField = new OrdinalTextWordFormat();
	public static final EnclosedFullstopNumber enclosedFullstopField =new EnclosedFullstopNumber();
	public static final EnclosedParenNumber enclosedParenField = new EnclosedParenNumber();
	public static final EnclosedCircleChineseNumber enclosedCircleChineseField =new EnclosedCircleChineseNumber();
	public static final EnclosedIdeographCircleFormat ideographEnclosedCircleField = new EnclosedIdeographCircleFormat();
	public static final TraditionalIdeographFormat ideographTraditionalField = new TraditionalIdeographFormat();
	public static final ZodiacIdeographFormat ideographZodiacField = new ZodiacIdeographFormat();
	public static final TraditionalZodiacFormat ideographZodiacTraditionalField = new TraditionalZodiacFormat();
	public static final NumberInDashFormat numberInDashField = new NumberInDashFormat();
	public static final FullWidthNumber decimalFullWidthField = new FullWidthNumber();
	public static final FullWidthNumber2 decimalFullWidth2Field = new FullWidthNumber2();
	public static final HalfWidthDecimalFormat decimalHalfWidthField = new HalfWidthDecimalFormat();
	public static final ChicagoSymbols chicagoField = new ChicagoSymbols();
	public static final DecimalZeroFormat decimalZeroField = new DecimalZeroFormat();
	public static final AiueoFullWidthFormat aiueoFullWidthField = new AiueoFullWidthFormat();
	public static final IrohaFullWidthFormat irohaFullWidthField = new IrohaFullWidthFormat();
	public static final AiueoHalfFormat aiueoHalfField = new AiueoHalfFormat();
	public static final IrohaHalfWidthFormat irohaField = new IrohaHalfWidthFormat();
	public static final BulletFormat bulletFormatField = new BulletFormat();
	public static final EnclosedCircleNumber decimalEnclosedCircleField = new EnclosedCircleNumber();
	public static final KoreanDigitalFormat koreanDigitalField = new KoreanDigitalFormat();
	public static final KoreanCountingFormat koreanCountingField = new KoreanCountingFormat();
	/**
	 * This is a ChosungFormat instance separate from chosungField, and zodiacHalfField below
	 * likewise repeats the type of zodiac1Field.
	 */
	public static final ChosungFormat koreanJamoField = new ChosungFormat();
	public static final ChineseNumber1 chineseField = new ChineseNumber1();
	public static final ZodiacStemFormat zodiacHalfField = new ZodiacStemFormat();

	/**
	 * Like hexField and chicagoField, the Arabic formatters can be reached through all four
	 * lookups: forName, forCode with 46 and 48, and formatNumber and formatText under the names
	 * arabic-alpha and arabic-abjad.
	 */
	public static final ArabicAlphaFormat arabicAlphaField = new ArabicAlphaFormat();
	public static final ArabicAbjad arabicAbjadField = new ArabicAbjad();
	
	
	/**
	 * A checked exception for format failures; its Exception message is composed by getMessage,
	 * and the raw type and text are kept in the fields.
	 */
	public static class FieldException extends Exception {
		//  field
		//////////////////////////////////////////////////////////////////////	
		/**
		 * error type
		 */
		private int errorType;
		
		/**
		 * error message
		 */
		private String errorMsg;
		
		/**
		 * Creates a new instance of <code>FieldException</code> for an unknown error.
		 *
		 */
		public FieldException(int errorType)
		{
			// Delegates with type 3 and a null message, so the message is always the fixed type-3
			// code and errorType is stored as 3 whatever value was passed.
			this(3, null);
		}		//  constructor
		
		/**
		 * Creates a new instance of <code>FieldException</code>.
		 *
		 * @param errorType
		 *			an error type
		 * @param errorMsg
		 *			a message string
		 * 
		 */
		public FieldException(int errorType, String errorMsg) {
			// calls the super
			super(FieldException.getMessage(errorType, errorMsg));
			// set data
			this.errorType = errorType;
			this.errorMsg = errorMsg;
		}
		
		/**
		 * Returns a message string for a message type.
		 *
		 * @param errorType
		 *			a message type
		 * @param errorMsg
		 *			a error message string
		 * 
		 * @return	string error type
		 */
		private static String getMessage(int errorType, String errorMsg) {
			// Types 0 and 1 put a code and a space in front of errorMsg, type 3 uses a code alone,
			// and type 2 or any other value returns errorMsg unchanged, which may be null. With
			// type 0 or 1, a null errorMsg is concatenated as the text null. For example, type 1
			// with IDMS_ES004, the unknown-name case, gives IDMS_ES002 IDMS_ES004.
			String msgStr = null;
			
			switch(errorType) {
				case 0:
					msgStr = "IDMS_ES001 " + errorMsg;
					break;
				case 1:
					msgStr = "IDMS_ES002 " + errorMsg;
					break;
				case 2:
					msgStr = errorMsg;
					break;
				case 3:
					msgStr = "IDMS_ES021";
					break;
				default:
					msgStr = errorMsg;
					break;
			}
			return msgStr;
		}
	}
	
	
	private static NumericFormat[] formatTypes = null;
	

	/**
	 * Context에 foramt 타입에 해당하는  포멧클래스를 찾는다. 
	 * @param format 파서블
	 * @return Format 식별자
	 */
	public static final FormatBase forName(String format) {
		// Tries the first group in a fixed order, ending with decimalField and the two Arabic
		// formatters, and returns the first whose equals accepts the string, so an earlier
		// formatter wins if two would match. The matching rule lives in each formatter's equals,
		// not here.
		FormatBase formatBase = null;
		// A null name skips every equals call and yields null.
		if(format != null){
			if(upperRomanField.equals(format))
				formatBase = upperRomanField;
			else if(bulletField.equals(format))
				formatBase = bulletField;
			else if(aiueoField.equals(format))
				formatBase = aiueoField;
			else if(circleNumField.equals(format))
				formatBase = circleNumField;
			else if(arabicDashField.equals(format))
				formatBase = arabicDashField;
			else if(ganadaField.equals(format))
				formatBase = ganadaField;
			else if(alphabeticField.equals(format))
				formatBase = alphabeticField;
			else if(alphabeticLowerField.equals(format))
				formatBase = alphabeticLowerField;
			else if(ordinalField.equals(format))
				formatBase = ordinalField;
			else if(ordinalTextField.equals(format))
				formatBase = ordinalTextField;
			else if(cardinalTextField.equals(format))
				formatBase = cardinalTextField;
			else if(romanLowerField.equals(format))
				formatBase = romanLowerField;
			else if(romanUpperField.equals(format))
				formatBase = romanUpperField;
			else if(chosungField.equals(format))
				formatBase = chosungField;
			else if(zodiac1Field.equals(format))
				formatBase = zodiac1Field;
			else if(zodiac2Field.equals(format))
				formatBase = zodiac2Field;
			else if(zodiac3Field.equals(format))
				formatBase = zodiac3Field;
			else if(gb1Field.equals(format))
				formatBase = gb1Field;
			else if(korean1Field.equals(format))
				formatBase = korean1Field;
			else if(gb3Field.equals(format))
				formatBase = gb3Field;
			else if(gb4Field.equals(format))
				formatBase = gb4Field;
			else if(dollarTextField.equals(format))
				formatBase = dollarTextField;
			else if(upperCaseField.equals(format))
				formatBase = upperCaseField;
			else if(lowerCaseField.equals(format))
				formatBase = lowerCaseField;
			else if(firstCapField.equals(format))
				formatBase = firstCapField;
			else if(sbcharField.equals(format))
				formatBase = sbcharField;
			else if(dbcharField.equals(format))
				formatBase = dbcharField;
			else if(capsField.equals(format))
				formatBase = capsField;
			else if(hexField.equals(format))
				formatBase = hexField;	
			else if(chicagoField.equals(format))
				formatBase = chicagoField;
			else if(decimalField.equals(format))
				formatBase = decimalField;
			else if(arabicAlphaField.equals(format)){
				formatBase = arabicAlphaField;
			}else if(arabicAbjadField.equals(format)){
				formatBase = arabicAbjadField;
			}
			
		}
		// The result is null when nothing matched, so callers must check it before use.
		return formatBase;
	}
	
	/**
	 * 입력으로 들어온 타입의 포멧터에 해당하는 instance를 리턴한다.
	 * @param fmt 포멧 타입
	 * @return 포멧터
	 */
	public static final NumericFormat forCode(int fmt) {
		// Maps integer codes to the second group plus the shared formatters. Only the listed codes
		// select something else, so gaps such as 10, 11, 16, 17 and 33 to 40, negative codes and
		// anything above 57 all give decimalFormatField. For example, 46 gives arabicAlphaField
		// and 47 gives decimalFormatField, so the result is never null.
		NumericFormat nmFormat = null;
		switch (fmt) {
        case 0:
            nmFormat = decimalFormatField;
            break;
        case 1:
            nmFormat = upperRomanNumeralField;
            break;
        case 2:
            nmFormat = lowerRomanNumeralField;
            break;
        case 3:
            nmFormat = upperLetterField;
            break;
        case 4:
            nmFormat = lowerLetterField;
            break;
        case 5:
            nmFormat = ordinalField;
            break;
        case 6:
            nmFormat = cardinalTextFormatField;
            break;
        case 7:
            nmFormat = ordinalTextFormatField;
            break;
        case 8:
            nmFormat = hexField;
            break;
        case 9:
            nmFormat = chicagoField;
            break;
        case 12:
            nmFormat = aiueoHalfField;
            break;
        case 13:
            nmFormat = irohaField;
            break;
        case 14:
            nmFormat = decimalFullWidthField;
            break;
        case 15:
            nmFormat = decimalHalfWidthField;
            break;
        case 18:
            nmFormat = decimalEnclosedCircleField;
            break;
        case 19:
            nmFormat = decimalFullWidth2Field;
            break;
        case 20:
            nmFormat = aiueoFullWidthField;
            break;
        case 21:
            nmFormat = irohaFullWidthField;
            break;
        case 22:
            nmFormat = decimalZeroField;
            break;
        case 23:
            nmFormat = bulletFormatField;
            break;
        case 24:
            nmFormat = ganadaField;
            break;
        case 25:
            nmFormat = chosungField;
            break;
        case 26:
            nmFormat = enclosedFullstopField;
            break;
        case 27:
            nmFormat = enclosedParenField;
            break;
        case 28:
            nmFormat = enclosedCircleChineseField;
            break;
        case 29:
            nmFormat = ideographEnclosedCircleField;
            break;
        case 30:
            nmFormat = ideographTraditionalField;
            break;
        case 31:
            nmFormat = ideographZodiacField;
            break;
        case 32:
            nmFormat = ideographZodiacTraditionalField;
            break;
        case 41:
            nmFormat = koreanDigitalField;
            break;
        case 42:
            nmFormat = koreanCountingField;
            break;
        case 46:
            nmFormat = arabicAlphaField;
            break;
        case 48:
            nmFormat = arabicAbjadField;
            break;
        case 57:
            nmFormat = numberInDashField;
            break;
 
        // Unknown codes fall back to decimal rather than failing, so a bad code prints plain
        // numbers.
        default:
            nmFormat = FormatUtil.decimalFormatField;
            break;
		}
		return nmFormat;
	}

	/**
	 * format 타입에 맞게 숫자를 포멧팅한다.
	 * @param format 포멧 종류
	 * @param value 숫자
	 * @return 포멧팅된 문자열
	 */
	public static final String formatNumber(String format, int value) throws FieldException {
		// Matches the name case-insensitively in a fixed order and formats with the first match. A
		// null format throws NullPointerException at the first equalsIgnoreCase, which the catch
		// turns into plain digits, so formatNumber(null, 7) returns 7.
		try {
			String occ  = null;
			if (format.equalsIgnoreCase("decimal")) {
				occ = decimalFormatField.format(value);
			} else if (format.equalsIgnoreCase("upper-roman")) {
				occ = upperRomanNumeralField.format(value);
			} else if (format.equalsIgnoreCase("lower-roman")) {
				occ = lowerRomanNumeralField.format(value);
			} else if (format.equalsIgnoreCase("upper-letter")) {
				occ = upperLetterField.format(value);
			} else if (format.equalsIgnoreCase("lower-letter")) {
				occ = lowerLetterField.format(value);
			} else if (format.equalsIgnoreCase("Ordinal")) {
				occ = ordinalField.format(value);
			} else if (format.equalsIgnoreCase("cardinal-text")) {
				occ = cardinalTextFormatField.format(value);
			} else if (format.equalsIgnoreCase("ordinal-text")) {
				occ = ordinalTextFormatField.format(value);
			} else if (format.equalsIgnoreCase("Hex")) {
				occ = hexField.format(value);
			} else if (format.equalsIgnoreCase("Aiueo")) {
				// Here and in the full-width branches, the Aiueo and Iroha formatters receive the
				// value cast to double, so the double overload of format is chosen; the other
				// branches pass the int.
				occ = aiueoHalfField.format((double)value);
			} else if (format.equalsIgnoreCase("Iroha")) {
				occ = irohaField.format((double)value);
			} else if (format.equalsIgnoreCase("decimal-full-width")) {
				occ = decimalFullWidthField.format(value);
			} else if (format.equalsIgnoreCase("decimal-full-width2")) {
				occ = decimalFullWidth2Field.format(value);
			} else if (format.equalsIgnoreCase("decimal-half-width")) {
				occ = decimalHalfWidthField.format(value);
			} else if (format.equalsIgnoreCase("Ganada")) {
				occ = ganadaField.format(value);
			} else if (format.equalsIgnoreCase("Chosung")) {
				occ = chosungField.format(value);
			} else if (format.equalsIgnoreCase("decimal-enclosed-fullstop")) {
				occ = enclosedFullstopField.format(value);
			} else if (format.equalsIgnoreCase("decimal-enclosed-paren")) {
				occ = enclosedParenField.format(value);
			} else if (format.equalsIgnoreCase("decimal-enclosed-circle-chinese")) {
				occ = enclosedCircleChineseField.format(value);
			} else if (format.equalsIgnoreCase("ideograph-enclosed-circle")) {
			    occ = ideographEnclosedCircleField.format(value);
			} else if (format.equalsIgnoreCase("ideograph-traditional")) {
			    occ = ideographTraditionalField.format(value);
			} else if (format.equalsIgnoreCase("ideograph-zodiac")) {
			    occ = ideographZodiacField.format(value);
			} else if (format.equalsIgnoreCase("ideograph-zodiac-traditional")) {
			    occ = ideographZodiacTraditionalField.format(value);
			} else if (format.equalsIgnoreCase("number-in-dash")) {
				occ = numberInDashField.format(value);
			} else if (format.equalsIgnoreCase("chicago")) {
				occ = chicagoField.format(value);
			} else if (format.equalsIgnoreCase("decimal-zero")) {
				occ = decimalZeroField.format(value);
			} else if (format.equalsIgnoreCase("aiueo-full-width")) {
				occ = aiueoFullWidthField.format((double)value);
			} else if (format.equalsIgnoreCase("iroha-full-width")) {
				occ = irohaFullWidthField.format((double)value);
			} else if (format.equalsIgnoreCase("bullet")) {
				occ = bulletFormatField.format(value);
			} else if (format.equalsIgnoreCase("decimal-enclosed-circle")) {
				occ = decimalEnclosedCircleField.format(value);
			} else if (format.equalsIgnoreCase("korean-digital")) {
				occ = koreanDigitalField.format(value);
			} else if (format.equalsIgnoreCase("korean-counting")) {
				occ = koreanCountingField.format(value);
			} else if (format.equalsIgnoreCase("none")) {
				// The name none bypasses every formatter and uses String.valueOf, so -5 comes back
				// as -5.
				occ = String.valueOf(value);
			} else if (format.equalsIgnoreCase("arabic-alpha")) {
				occ = arabicAlphaField.format(value);
			} else if (format.equalsIgnoreCase("arabic-abjad")) {
				occ = arabicAbjadField.format(value);
			} else {
				// Only NullPointerException is caught below, so this FieldException reaches the
				// caller with the message IDMS_ES002 IDMS_ES004.
				throw new FieldException(1, "IDMS_ES004");
			}
			return occ;
		} catch (NullPointerException e) {
			return String.valueOf(value);
		}
	}
	
	/**
	 * Context에 format 타입에 해당하는  포멧클래스를 찾아서 해당하는 텍스트로 컨버팅시켜주는 메서드.
	 * @param format 포멧 종류
	 * @param source 포멧을 적용할 문자열. (숫자가 입력되었을 때에만 의미가 있음. 숫자가 아닌 문자열은 그대로 리턴.)
	 * @return 포멧팅된 문자열 
	 */
	@SneakyThrows
	public static final String formatText(String format, String source) {
		// Dispatches on a case-insensitive name. The Upper, Lower, FirstCap, SBCHAR and DBCHAR
		// branches transform the text itself; their fmt locals hold the shared instance, but
		// String methods or static converters do the work. The numeric branches read the leading
		// number of source through parseNumber, so text without one ends in the
		// NullPointerException catch and comes back unchanged. SneakyThrows lets FieldException
		// escape even though the method declares no throws clause.
		try {
			String str = null;
			if(format.equalsIgnoreCase("Upper")) {
				UpperCaseFormat fmt = upperCaseField;
				// Null or empty source is returned as it is rather than converted.
				str = source;
				
				if(str != null && str.length() != 0)
					str = str.toUpperCase();
			} else if(format.equalsIgnoreCase("Lower")) {
				LowerCaseFormat fmt = lowerCaseField;
				str = source;
				if(str != null && str.length() != 0)
					str = str.toLowerCase();
			} else if(format.equalsIgnoreCase("FirstCap")) {
				FirstCapFormat fmt = firstCapField;
				str = source;
				// Only the first character changes, and only when it is lowercase: abc def becomes
				// Abc def, while 1abc and Abc stay as they are.
				if(str != null && str.length() != 0 && Character.isLowerCase(str.charAt(0))) {
					char[] ch = str.toCharArray();
					ch[0] = Character.toUpperCase(ch[0]);
					str = new String(ch);
				}				
			} else if(format.equalsIgnoreCase("Caps")) {
				CapsFormat fmt = capsField;
				str = null;
			} else if(format.equalsIgnoreCase("SBCHAR")) {
				HalfWidthCharFormat fmt = sbcharField;
				// Half-width and full-width conversion work on the whole text, and no number is
				// parsed.
				str = HalfWidthCharFormat.toHalfWidth(source);
				
			} else if(format.equalsIgnoreCase("DBCHAR")) {
				DoubleByteFormat fmt = dbcharField;
				str = DoubleByteFormat.toFullWidth(source);
				
			} else if(format.equalsIgnoreCase("ALPHABETIC")) {
				// equalsIgnoreCase has already matched, so the case of the first letter of format
				// picks the style: ALPHABETIC or Alphabetic uses alphabeticField, and alphabetic
				// uses alphabeticLowerField.
				if (Character.isUpperCase(format.charAt(0)))
					str = alphabeticField.format(parseNumber(source));
				else
					str = alphabeticLowerField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("ROMAN")) {
				// The same rule as ALPHABETIC applies: Roman uses romanUpperField and roman uses
				// romanLowerField.
				if (Character.isUpperCase(format.charAt(0)))
					str = romanUpperField.format(parseNumber(source));
				else
					str = romanLowerField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Ordinal")) {
				str = ordinalField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("CardText")) {
				str = cardinalTextField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("OrdText")) {
				str = ordinalTextField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Hex")) {
				str = hexField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("DollarText")) {
				str = dollarTextField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Aiueo")) {
				str = aiueoField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Iroha")) {
				str = bulletField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("ChineseNum1")) {
				// The three Chinese numeral styles call the static methods inherited from
				// ChineseNumberFormatter with the parsed double.
				str = toChineseNumeral(parseNumber(source));
			} else if(format.equalsIgnoreCase("ChineseNum2")) {
				str = toChineseLargeNumeral(parseNumber(source));
			} else if(format.equalsIgnoreCase("ChineseNum3")) {
				str = toChineseFormalNumeral(parseNumber(source));
			} else if(format.equalsIgnoreCase("Zodiac1")) {
				str = zodiac1Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Zodiac2")) {
				str = zodiac2Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("Zodiac3")) {
				str = zodiac3Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("CircleNum")) {
				str = circleNumField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("GB1")) {
				str = gb1Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("GB2")) {
				str = korean1Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("GB3")) {
				str = gb3Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("GB4")) {
				str = gb4Field.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("ArabicDash")) {
				str = arabicDashField.format(parseNumber(source));
			}
			else if(format.equalsIgnoreCase("Arabic") || format.equalsIgnoreCase("Arabisch")) {
				// Both spellings map to upperRomanField, which holds an ArabicNumber.
				str = upperRomanField.format(parseNumber(source));
			}
			else if(format.equalsIgnoreCase("Ganada")) {
				str = ganadaField.format(parseNumber(source));
			}
			else if(format.equalsIgnoreCase("Chosung")) {
				str = chosungField.format(parseNumber(source));
			}
			else if(format.equalsIgnoreCase("chicago")) {
				str = chicagoField.format(parseNumber(source));
			}
			else if (format.equalsIgnoreCase("MERGEFORMAT")) {
				// the text is kept as it is
				str = source;
			} else if(format.equalsIgnoreCase("aiueo-full-width")) {
				str = aiueoFullWidthField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("iroha-full-width")) {
				str = irohaFullWidthField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("korean-counting")) {
				str = koreanCountingField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("korean-digital")) {
				str = koreanDigitalField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("arabic-alpha")) {
				str = arabicAlphaField.format(parseNumber(source));
			} else if(format.equalsIgnoreCase("arabic-abjad")) {
				str = arabicAbjadField.format(parseNumber(source));
			} else {
				// Neither catch below handles FieldException, so an unknown name reaches the
				// caller; a null name instead returns source.
				throw new FieldException(1, "IDMS_ES004");
			}
			return str;
		} catch (TFFormatException iae) {
			// The TFFormatException error code becomes the FieldException type, so codes 0 to 3
			// get the mapping in getMessage and any other code passes the reason through as the
			// message.
			throw new FieldException(iae.getErrorCode(), iae.getReason());
		} catch (NullPointerException npe) {
			// Reached when format is null, when source holds no leading number, or when a
			// formatter throws it; for example, formatText with Hex and abc returns abc.
			return source;
		}
	}
	

	/**
	 * Parses the leading number of the string; throws a NullPointerException if there is none.
	 */
	public static final double parseNumber (String value) {
		// extractNumber returns the numeric text or null, and null becomes the
		// NullPointerException that formatText and formatOrKeep catch to mean no number. For
		// example, 3.5kg gives 3.5, -.5 gives -0.5, 12f gives 12.0 because Double.parseDouble
		// accepts the suffix, and abc throws.
		String numberValue = extractNumber(value);
		if (numberValue == null)
			throw new NullPointerException();
		return Double.parseDouble(numberValue);
	}
	
	
	/**
	 * 해당 숫자변수에 인자로 넘어온 포맷타입 위주로 포맷을 입힌다.
	 * @param value 문자열
	 * @return 포맷 적용된 문자열 (숫자가 아닌 문자열은 그대로 리턴)
	 */
	public static final String formatOrKeep(String format, String value) throws FieldException {
		// A null, empty or non-numeric value comes back unchanged; only a value with a leading
		// number is formatted.
		double m;
		try {
			m = parseNumber(value);
		} catch (NullPointerException npe) {
			return value;
		}	
		// format is used as a pattern for the number, and formatCurrency handles its currency
		// symbol.
		return formatCurrency(format, m);
	}
	
	/**
	 * Builds a fresh DecimalFormat on each call, so calls share no formatter state. The symbol
	 * that DecimalFormat reports is normalized first. Every occurrence of that symbol in format is
	 * then replaced by the currency sign character, and the rewritten pattern is applied to the
	 * value. SneakyThrows lets FieldException leave without a throws clause.
	 */
	@SneakyThrows
	private static String formatCurrency(final String format, double value) {
		try {
	        DecimalFormat dfe = new DecimalFormat();
	        String dfeCS = dfe.getCurrencySymbol();
	        // Replaces a few reported symbols with the form searched for in patterns: US$ becomes
	        // $, and NT$ becomes NT$ wrapped in single quotes. Any other symbol is kept.
	        if("US$".equals(dfeCS))
	        	dfe.setCurrencySymbol("$");
	        else if("\u0440\u0443\u0431.".equals(dfeCS))
	        	dfe.setCurrencySymbol("p.");
	        else if("EUR".equals(dfeCS))
	        	dfe.setCurrencySymbol("\u20ac");
	        else if("YTL".equals(dfeCS))
	        	dfe.setCurrencySymbol("TL");
	        else if("NT$".equals(dfeCS))
	        	dfe.setCurrencySymbol("'NT$'");
	        
	        String currency = dfe.getCurrencySymbol();
	        // The search uses the normalized symbol, so with US$ a pattern written with $ is
	        // matched; a symbol absent from format leaves the pattern unchanged.
	        int index = format.indexOf(currency);
	        StringBuffer sb = new StringBuffer(format);
	        char ctr_currency = '\u00A4'; // The currency sign
	        // For example, with the symbol $, the pattern $#,##0;($#,##0) has both dollar signs
	        // replaced, one per pass.
	        while(index != -1) {
	        	sb.replace(index, index+currency.length(), String.valueOf(ctr_currency));
	        	// Searches again just after each replacement, which is always one character long,
	        	// because the buffer shrinks whenever the symbol is longer than one character.
	        	index = sb.indexOf(currency, index + 1);
	        }
	        if(currency == "'NT$'")
	        	dfe.setCurrencySymbol("NT$");
	    
			// A bad pattern raises IllegalArgumentException, which is rethrown as FieldException.
			dfe.applyPattern(sb.toString());
			return dfe.format(value);
		} catch (IllegalArgumentException iae)
		{
			// The IllegalArgumentException message becomes errorMsg with type 1, so the exception
			// message is IDMS_ES002 followed by that text.
			throw new FieldException(1, iae.getMessage());
		}
	}
	
	/**
	  * parseLeadingInt
	  * 
	  * @param aString
	  * @return Parsed Integer
	  */
	public static int parseLeadingInt(final String aString)
	{
		// Collects the run of ASCII digits at the start of the string and parses it as an int; no
		// sign or decimal point is allowed. 42px gives 42, while -3, x1, null and empty input
		// throw NumberFormatException. A digit run beyond int range also makes Integer.parseInt
		// throw NumberFormatException.
		int count = 0;
	    StringBuffer numberString = new StringBuffer();
	    
	    // Because a digit must come first, a leading sign or space leaves the buffer empty.
	    if(aString != null && aString.length() > 0 && (aString.charAt(0) >= 0x0030 && aString.charAt(0) <= 0x0039)) {
	    	while(count < aString.length() && (aString.charAt(count) >= 0x0030 && aString.charAt(count) <= 0x0039)){
	    		numberString.append(aString.charAt(count));
	    		count++;
	    	}
	    }	    
	    
	    if(numberString.length() <= 0) {
	    	throw new NumberFormatException();
	    }
	    
	    return Integer.parseInt(numberString.toString());
	}

	/**
	 * Returns the numeric text that parseNumber reads, or null. A string that Double.parseDouble
	 * accepts whole is returned as is, including surrounding whitespace, exponents such as 1e3 and
	 * words such as NaN. Otherwise a scan keeps a leading sign, digits and fraction.
	 */
	private static String extractNumber(String value) {
		if (value == null || value.length() == 0)
			return null;
		try {
			double currencyNum = Double.parseDouble(value);
			return value;
		} catch (Exception nfe) {
			StringBuffer numberString = new StringBuffer();
			// The states are 0 at the start, 2 after a sign, 1 inside integer digits and 3 after
			// the decimal point; each state stops the scan at the first character it does not
			// accept.
			int state = 0;
			for (int i = 0; i < value.length(); i++) {
				char ch = value.charAt(i);
				if (state == 0) {
					if (ch == '-') {
						numberString.append(ch);
						state = 2;
					} else if (ch == '+') {
						// A plus sign is consumed but not kept, since it does not change the
						// value.
						state = 2;
					} else if (Character.isDigit(ch)) {
						numberString.append(ch);
						state = 1;
					} else if (ch == '.') {
						numberString.append(ch);
						state = 3;
					} else {
						// Any other first character ends the scan with an empty buffer, which then
						// fails to parse, so abc yields null.
						break;
					}
				} else if (state == 2) {
					if (Character.isDigit(ch)) {
						numberString.append(ch);
						state = 1;
					} else if (ch == '.') {
						numberString.append(ch);
						state = 3;
					} else {
						break;
					}
				} else if (state == 1) {
					if (Character.isDigit(ch)) {
						numberString.append(ch);
						state = 1;
					} else if (ch == '.') {
						numberString.append(ch);
						state = 3;
					} else {
						break;
					}
				} else if (state == 3) {
					// After the point only digits continue, so 1.2.3 yields 1.2, and 1e5x, which
					// fails to parse as a whole, yields 1.
					if (Character.isDigit(ch)) {
						numberString.append(ch);
					} else {
						break;
					}
				}
			}
		
			// The prefix is still unparsable when it is only a minus sign, a point, or both, so
			// those cases yield null; 3.kg yields 3. with its point, which parses.
			boolean parsed = true;
			try {
				double currencyNum = Double.parseDouble(numberString.toString());
			} catch (NumberFormatException pe) {
				parsed = false;
			}
			if (parsed) {
				value = numberString.toString();
			} else {
				value = null;
			}
		}
		return value;

	}

}
