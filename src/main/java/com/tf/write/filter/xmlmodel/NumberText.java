/*
 * Builds list-number labels. formatNumbering takes a list level's text, keeps a bullet as one
 * character and replaces each %n placeholder with the number of level n-1, formatted by
 * formatNumber according to that level's nfc code. formatNumber dispatches on the code to decimal,
 * zero-padded, letter, roman, English word, ordinal or table-based forms, with toLetters, toRoman,
 * appendRomanDigit and toEnglishWords as helpers.
 */
package com.tf.write.filter.xmlmodel;

import com.tf.write.filter.xmlmodel.wordml.ListDefinition;
import com.tf.write.filter.xmlmodel.wordml.ListLevel;

import java.util.Locale;

public final class NumberText {
	private static final String romanLower[] = {
		"", "i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix"
	};
	private static final String tensWords[] = {
		"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"
	};
	private static final String onesWords[] = {
		"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"
	};
	private static final String teensWords[] = {
		"ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen"
	};
	private static final String ordinalOnes[] = {
		"", "first", "second", "third", "fourth", "fifth", "sixth", "seventh", "eighth", "ninth"
	};
	private static final String ordinalTeens[] = {
		"tenth", "eleventh", "twelfth", "thirteenth", "fourteenth", "fifteenth", "sixteenth", "seventeenth", "eighteenth", "nineteenth"
	};
	public static final String koreanSyllables[] = {
		"\uAC00", "\uB098", "\uB2E4", "\uB77C", "\uB9C8", "\uBC14", "\uC0AC", "\uC544", "\uC790", "\uCC28",
		"\uCE74", "\uD0C0", "\uD30C", "\uD558"
	};
	public static final String koreanConsonants[] = {
		"\u3131", "\u3134", "\u3137", "\u3139", "\u3141", "\u3142", "\u3145", "\u3147", "\u3148", "\u314A",
		"\u314B", "\u314C", "\u314D", "\u314E"
	};
	public static final String chineseDigits[] = {
		"\uC601", "\uC77C", "\uC774", "\uC0BC", "\uC0AC", "\uC624", "\uC721", "\uCE60", "\uD314", "\uAD6C"
	};
	private static final String koreanNativeNumbers[] = {
		"", "\uD558\uB098", "\uB458", "\uC14B", "\uB137", "\uB2E4\uC12F", "\uC5EC\uC12F", "\uC77C\uACF1", "\uC5EC\uB35F", "\uC544\uD649"
	};
	private static final String koreanNativeTens[] = {
		"", "\uC5F4", "\uC2A4\uBB3C", "\uC11C\uB978", "\uB9C8\uD754", "\uC270", "\uC608\uC21C", "\uC77C\uD754", "\uC5EC\uB4E0", "\uC544\uD754"
	};

	private static String toLetters(int number) {
		StringBuffer buffer = new StringBuffer();
		// Letters repeat instead of carrying: count is number / 26 rounded up and the letter is
		// (number - 1) mod 26 from 'a', so 28 gives "bb" and 26 gives "z".
		int count = number / 26 + (number % 26 != 0 ? 1 : 0);
		char chr = (char)(((number - 1) % 26) + 97);
		for(int i = 0; i < count; i++)
			buffer.append(chr);

		return buffer.toString();
	}

	private static String formatNumber(int fmt, int number) {
		if(fmt == 0)
			return String.valueOf(number);
		if(fmt == 22)
			return (number < 10 ? "0" : "") + String.valueOf(number);
		// Every format below needs a positive number; for them zero or less returns null, which
		// formatNumbering drops.
		if(number <= 0)
			return null;
		String text;
		if(fmt == 3)
			text = toLetters(number).toUpperCase();
		else
		if(fmt == 4)
			text = toLetters(number);
		else
		if(fmt == 1)
			text = toRoman(number).toUpperCase(Locale.US);
		else
		if(fmt == 2)
			text = toRoman(number);
		else
		if(fmt == 6)
			text = toEnglishWords(onesWords, teensWords, number);
		else
		if(fmt == 7) {
			text = toEnglishWords(ordinalOnes, ordinalTeens, number);
			// Ordinal tens come back as a cardinal word, so 20 gives "Twenty", which becomes
			// "Twentieth".
			if(text.endsWith("ty"))
				text = text.substring(0, text.length() - 1) + "ieth";
		} else
		if(fmt == 5) {
			// The suffix follows the last digit, except in the teens: 1 gives "1st", 22 gives
			// "22nd", 4 gives "4th" and 12 gives "12th".
			if(number % 10 == 1 && number % 100 != 11)
				text = String.valueOf(number) + "st";
			else
			if(number % 10 == 2 && number % 100 != 12)
				text = String.valueOf(number) + "nd";
			else
			if(number % 10 == 3 && number % 100 != 13)
				text = String.valueOf(number) + "rd";
			else
				text = String.valueOf(number) + "th";
		} else
		if(fmt == 24)
			text = String.valueOf(koreanSyllables[(number - 1) % 14]);
		else
		if(fmt == 25)
			text = String.valueOf(koreanConsonants[(number - 1) % 14]);
		else
		if(fmt == 41 || fmt == 42) {
			StringBuffer buffer = new StringBuffer();
			int div = 1000;
			for(int i = 0; i < 4; i++) {
				// A digit is written once its place is reached, or as a zero after the first
				// digit, so leading zeros are dropped and inner ones kept: 1005 gives the entries
				// for 1, 0, 0, 5. number must be below 10000 to index the ten-entry table.
				if(number >= div || buffer.length() != 0 && number / div == 0) {
					buffer.append(chineseDigits[number / div]);
					number -= (number / div) * div;
				}
				div /= 10;
			}

			text = buffer.toString();
		} else
		if(fmt == 43) {
			StringBuffer buffer = new StringBuffer();
			// Thousands and hundreds use chineseDigits plus a place character and a space, tens
			// and units use koreanNativeTens and koreanNativeNumbers; trim drops the space left
			// when the number ends on a place, as for 100.
			if(number >= 1000) {
				buffer.append(chineseDigits[number / 1000]);
				buffer.append("\uCC9C ");
				number -= (number / 1000) * 1000;
			}
			if(number >= 100) {
				buffer.append(chineseDigits[number / 100]);
				buffer.append("\uBC31 ");
				number -= (number / 100) * 100;
			}
			if(number >= 10) {
				buffer.append(koreanNativeTens[number / 10]);
				number -= (number / 10) * 10;
			}
			buffer.append(koreanNativeNumbers[number]);
			text = buffer.toString();
			text = text.trim();
		} else {
			text = String.valueOf(number);
		}
		return text;
	}

	public static String formatNumbering(ListDefinition listDefinition, int listLevel, int numbers[]) {
		String result;
		if(listDefinition == null) {
			result = "";
			return result;
		}
		ListLevel level = listDefinition.getLevel(listLevel);
		if(level == null)
			result = "";
		else
		if(level.isBullet()) {
			// A bullet is the first character of the level text; one from 0xF000 to 0xF0FF (61440
			// is 0xF000) is cut to its low byte, so 0xF0A7 becomes 0xA7.
			char ch = level.getLvlText().toCharArray()[0];
			boolean wingdings = (ch & 0xff00) == 61440;
			if(wingdings)
				result = String.valueOf((char)(ch & 0xff));
			else
				result = String.valueOf(ch);
		} else {
			// With numbers {3, 0} and both levels decimal, "%1.%2." becomes "3.1."; a placeholder
			// whose level is missing is dropped.
			String text = level.getLvlText();
			if(text == null || text.length() == 0) {
				result = "";
			} else {
				char chars[] = text.toCharArray();
				StringBuffer buffer = new StringBuffer();
				int p = 0;
				do {
					if(p >= chars.length)
						break;
					if(chars[p] == '%') {
						// A % at the very end has no level digit after it and is kept literally.
						if(p == chars.length - 1) {
							buffer.append(chars[p]);
							break;
						}
						p++;
						// The single character after % is a one-based level, so it must be a digit
						// or parseInt throws; %1 reads numbers[0].
						int levelInArray = Integer.parseInt(String.valueOf(chars[p])) - 1;
						ListLevel currentLevel = listDefinition.getLevel(levelInArray);
						if(currentLevel != null) {
							int nfc = currentLevel.getNfc() != null ? currentLevel.getNfc().intValue() : 0;
							int u = currentLevel.getStart() != null ? currentLevel.getStart().intValue() : 0;
							// Given numbers override the level's start, and a non-positive entry
							// counts as 1; with no numbers and no start the value is 0, which only
							// formats 0 and 22 render.
							if(numbers != null)
								u = numbers[levelInArray] <= 0 ? 1 : numbers[levelInArray];
							String formatted = formatNumber(nfc, u);
							if(formatted != null)
								buffer.append(formatted);
						}
					} else {
						buffer.append(chars[p]);
					}
					p++;
				} while(true);
				result = buffer.toString();
			}
		}
		return result;
	}

	private static final String toEnglishWords(String onesWords[], String teensWords[], int number) {
		StringBuffer buffer = new StringBuffer();
		// Thousands and hundreds always read the class's cardinal onesWords, since the parameter
		// shadows it; the passed tables shape only the last two digits, and number must stay below
		// 10000.
		if(number >= 1000) {
			buffer.append(NumberText.onesWords[number / 1000]);
			buffer.append(" thousand ");
			number -= (number / 1000) * 1000;
		}
		if(number >= 100) {
			buffer.append(NumberText.onesWords[number / 100]);
			buffer.append(" hundred ");
			number -= (number / 100) * 100;
		}
		if(number >= 10) {
			if(number / 10 == 1) {
				number -= 10;
				buffer.append(teensWords[number]);
				number = 0;
			} else {
				buffer.append(tensWords[number / 10] + "-");
				number -= (number / 10) * 10;
			}
		}
		buffer.append(onesWords[number]);
		String str = buffer.toString().trim();
		if(str.endsWith("-"))
			str = str.substring(0, str.length() - 1);
		// Upper-cases only the first letter, so "twenty-one" becomes "Twenty-one".
		return str != null ? str.length() >= 2 ? str.substring(0, 1).toUpperCase() + str.substring(1) : str.toUpperCase() : null;
	}

	private static void appendRomanDigit(int value, char ones, char five, char ten, StringBuffer buffer) {
		// romanLower gives the lower-case pattern for a digit 0 to 9, and each i, v or x in it is
		// swapped for this place's letters, so 4 in the tens place gives "xl".
		String digit = romanLower[value];
		int len = digit.length();
		for(int i = 0; i < len; i++) {
			switch(digit.charAt(i)) {
			case 105: // 'i'
				buffer.append(ones);
				break;

			case 120: // 'x'
				buffer.append(ten);
				break;

			case 118: // 'v'
				buffer.append(five);
				break;
			}
		}

	}

	private static String toRoman(int number) {
		StringBuffer buffer = new StringBuffer();
		// Thousands are plain repeated m's, then hundreds, tens and units follow, so 1949 gives
		// "mcmxlix".
		for(int i = 0; i < number / 1000; i++)
			buffer.append('m');

		appendRomanDigit(number / 100 % 10, 'c', 'd', 'm', buffer);
		appendRomanDigit(number / 10 % 10, 'x', 'l', 'c', buffer);
		appendRomanDigit(number % 10, 'i', 'v', 'x', buffer);
		return buffer.toString();
	}
}
