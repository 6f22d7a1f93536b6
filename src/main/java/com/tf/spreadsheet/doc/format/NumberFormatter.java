/*
 * Builds number text in a StringBuffer, either as plain ASCII digits or, for level 1–4, mapped
 * through that level's NumDbEntry, which can replace digits, drop zeros and insert place-value
 * separators. setLocale must run before any append at level 1–4, because tables stays null until
 * then. The entry arrays are cached per locale in a static map shared by all instances and guarded
 * by the class lock.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.common.util.LocalizedBundle;

import java.util.Hashtable;
import java.util.Locale;

/**
 * This class is Number Format.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class NumberFormatter {
	/**
	 * Indexed by position-1 for positions 1–15, this picks a separator index: 0,1,2 within each
	 * four-place group and 3,4,5 at positions 4, 8 and 12. For example, position 8 gives
	 * separators[4].
	 */
	private static final byte[] positionMap = { 0, 1, 2, 3, 0, 1, 2, 4, 0, 1, 2, 5, 0, 1, 2 };
	private static final Hashtable tableCache = new Hashtable(3);
	/**
	 * One shared instance supplies the character for plain three-digit grouping, whatever locale
	 * setLocale picked.
	 */
	private static final DecimalFormatSymbols formatSymbols = new DecimalFormatSymbols();
	
	public boolean noGrouping = false;
	public StringBuffer buffer;
	public int level;
	private NumDbEntry[] tables;

	public NumberFormatter(int length, int level) {
		this.buffer = new StringBuffer(length);
		this.level = level;
	}

	public NumberFormatter(StringBuffer buffer, int level) {
		this.buffer = buffer;
		this.level = 0;
	}

	/**
	 * The digit must be '0'–'9', because digit-48 indexes the entry's digits. showZero is true
	 * when the entry omits zeros and this digit is 0, and then the digit is dropped; a 0 at
	 * position 0 is also dropped when omitZero is set. With the special digit table tested below,
	 * a 1 is printed only at positions divisible by 4. A null entry means plain digits.
	 */
	private void appendDigitInner(char digit, int position, boolean isGrouping, boolean alwaysShowZero) {
		if (level > 0 && level <= 4) {
			NumDbEntry entry = tables[level - 1];
			if (entry == null) {
				this.buffer.append(digit);
			} else {
				int i = digit - 48;
				boolean showZero = entry.omitLeadingZero && i == 0;
				if (!showZero && (position != 0 || i != 0 || !entry.omitZero)) {
					if (entry.digits == null) {
						this.buffer.append(digit);
					} else if (entry.digits[0] == '\u3007' && entry.digits[1] != '\u58f1') {
						if (i != 1 || position % 4 == 0) {
							char n = entry.digits[i];
							this.buffer.append(n);
						}
					} else {
						char n = entry.digits[i];
						this.buffer.append(n);
					}
				}

				// The bounds keep position-1 within positionMap's 15 slots.
				if (entry.separators != null && position > 0 && position <= positionMap.length
						&& !noGrouping) {
					// A dropped zero still emits its separator at a multiple of four when
					// alwaysShowZero is set, so a group marker is not lost.
					if (!showZero || alwaysShowZero && position % 4 == 0) {
						int k = positionMap[position - 1];
						char ski = entry.separators[k];
						this.buffer.append(ski);
					}
				}
			}
		} else {
			this.buffer.append(digit);
		}

		// ASCII grouping is independent of the locale table; for example, position 6 with
		// isGrouping appends the grouping character after the digit.
		if (isGrouping && (isGrouping && position != 0 && position % 3 == 0)) {
			this.buffer.append(formatSymbols.getGroupingSeparator());
		}
	}

	/**
	 * An empty bundle string becomes null, and the append methods read null as "use ASCII digits"
	 * or "no separators".
	 */
	private static char[] toCharsOrNull(String str) {
		if (str.equals("")) {
			return null;
		} else {
			return str.toCharArray();
		}
	}

	/**
	 * Maps the digit only, with no position or separator logic; unlike appendDigitInner it does
	 * not check entry for null.
	 */
	public final void appendDigit(char digit) {
		if (level > 0 && level <= 4) {
			NumDbEntry entry = tables[level - 1];
			if (entry.digits == null) {
				buffer.append(digit);
			} else {
				char n = entry.digits[digit - 48];
				buffer.append(n);
			}
		} else {
			buffer.append(digit);
		}
	}

	public final void appendDigitWithGroup(char digit, int position, boolean isGrouping) {
		appendDigitInner(digit, position, isGrouping, false);
	}

	public final void appendNumber(int digit) {
		appendDigit((char) (digit + 48));
	}

	public final void appendNumberAt(int digit, int position) {
		appendDigitWithGroup((char) (digit + 48), position, false);
	}

	/**
	 * The NumDB array is read four strings at a time, and there are only four slots, so at most
	 * sixteen strings are expected. Fewer groups leave null slots, which appendDigitInner treats
	 * as plain digits.
	 */
	public final void setLocale(Locale locale) {
		synchronized (NumberFormatter.class) {
	        tables = (NumDbEntry[]) tableCache.get(locale);
	        if (tables == null) {
	            String[] src = LocalizedBundle.getBundle("com.tf.spreadsheet.doc.format.locale.LocaleElements", 2, locale,
	            	NumberFormatter.class.getClassLoader()).getArray("NumDB");
	            NumDbEntry[] entries = new NumDbEntry[4];
	            int k = 0;
	
	            // four strings per entry: digits, separators, omit-zero flags
	            for (int i = 0; i < src.length; i += 4) {
	                NumDbEntry entry = new NumDbEntry();
	                entry.digits = toCharsOrNull(src[i]);
	                entry.separators = toCharsOrNull(src[i + 1]);
	                entry.omitLeadingZero = src[i + 2].equals("Y");
	                entry.omitZero = src[i + 3].equals("Y");
	                entries[k++] = entry;
	            }
	            tables = entries;
	            tableCache.put(locale, tables);
	        }
		}
	}

	public final void setNoGrouping(boolean noGrouping) {
		this.noGrouping = noGrouping;
	}

	public final void appendDigits(char[] buffer, int start, int offset) {
		for (int i = 0; i < offset; ++i) {
			appendDigit(buffer[start + i]);
		}

	}

	/**
	 * usePlace is the place value of the first digit and counts down per digit. useZeros records
	 * whether a nonzero digit has appeared in the current four-place group and is passed on as
	 * alwaysShowZero. Once the loop ends, a trailing separator marks the place reached: 4–6 gives
	 * separators[3], 8–10 gives [4], and 12–14 gives [5] when not in the long form.
	 */
	public final void appendFormatted(char[] buffer, int start, int length,
		int totalPlaces, int usePlace, boolean alwaysShowZero) {
		boolean longFormat = !noGrouping && totalPlaces > 15;
		boolean useZeros = false;
		NumDbEntry entry = null;
		if (level > 0 && level <= 4) {
			entry = tables[level - 1];
		}

		for (int i = 0; i < length; ++i) {
			// In the long form, places above 11 bypass zero dropping and map every digit directly,
			// adding separators[5] after place 12.
			if (longFormat && usePlace > 11 && entry != null) {
				int k = buffer[start + i] - 48;
				char n = entry.digits[k];
				this.buffer.append(n);
				if (usePlace == 12) {
					this.buffer.append(entry.separators[5]);
				}
			} else {
				this.appendDigitInner(buffer[start + i],
						usePlace, false, useZeros);
			}
			--usePlace;
			if (buffer[start + i] != 48) {
				useZeros = true;
			}
			// usePlace+1 is the place just written, so the group flag resets after places 4, 8 and
			// 12; for places 5,4,3 it resets after place 4.
			if ((usePlace + 1) % 4 == 0) {
				useZeros = false;
			}
		}

		// For example, three digits starting at place 7 leave usePlace at 4, so separators[3] is
		// appended.
		if (entry != null) {
			if (usePlace != 4 && usePlace != 5 && usePlace != 6) {
				if (usePlace != 8 && usePlace != 9 && usePlace != 10) {
					if (!longFormat && (usePlace == 12
						|| usePlace == 13 || usePlace == 14)) {
						this.buffer.append(entry.separators[5]);
					}
				} else {
					this.buffer.append(entry.separators[4]);
				}
			} else {
				this.buffer.append(entry.separators[3]);
			}
		}

	}

	public final char[] toChars() {
		char[] n = new char[this.buffer.length()];
		this.buffer.getChars(0, this.buffer.length(), n, 0);
		return n;
	}

	public final void appendRaw(char c) {
		this.buffer.append(c);
	}
}
