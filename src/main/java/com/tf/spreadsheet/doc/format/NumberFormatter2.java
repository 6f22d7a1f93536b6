/*
 * Renders a double as text by running a compiled format bytecode through the inherited reader. A
 * leading flag byte and a section header pick the section that applies, either by the value's sign
 * or by explicit comparison tokens. Each token byte in that section then goes to a number,
 * scientific, elapsed-time, date/time or literal writer until the reader reaches end.
 * formatToChars returns the rendered characters, evaluate turns a section back into a double, and
 * sectionIndex reads a fraction-width byte from the first numeric token. Text builds up in the
 * inherited output buffer, which the NumberFormatter writer shares. The fields negative, allZero,
 * conditionMet and end carry state between the helpers, so formatToChars and evaluate install a
 * fresh buffer and locale before reading.
 */
package com.tf.spreadsheet.doc.format;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.spreadsheet.doc.format.parser.BytecodeBuffer;

import java.util.Locale;

/**
 * Bytecode interpreter for one compiled format: it keeps section offsets, sign state and
 * date-header state between the token handlers while a value is formatted.
 */
final class NumberFormatter2 extends BaseFormat {
    /**
     * Start offset of each section, read by initSections; index 0 is where the first section
     * begins.
     */
    private int[] jumpTable;
    /**
     * Flag A of the first bytecode byte; when set, sections are chosen by condition tokens (domain
     * 6) instead of by the value's sign.
     */
    private boolean conditional = false;
    /**
     * Flag C of the first bytecode byte; it makes zero (and, with two sections, negatives) use the
     * first section and can end a conditional format early.
     */
    private boolean noCondition = false;
    /**
     * True when the value is below zero and formatMode is not 1; number sections use it with
     * allZero to decide on a leading minus sign.
     */
    private boolean negative = false;
    /**
     * Set true whenever the value is negative and cleared as soon as a nonzero digit is written,
     * so a negative value whose shown digits are all zero gets no '-'.
     */
    private boolean allZero = false;
    /**
     * Read from flag A of a date section header; false makes writeHour use a 12-hour clock.
     */
    private boolean twentyFourHour = true;
    /**
     * Second byte of a date section header, handed to SerialDateConverter for every hour, minute,
     * second and millisecond lookup.
     */
    private byte dateFlags = 0;
    /**
     * Number of sections declared in a conditional format's header; checkCondition switches on it.
     */
    private int sectionCount;
    /**
     * Appends digits into the same buffer as output; both entry points reassign writer.buffer each
     * time they replace output, or digits would land in the discarded buffer.
     */
    private NumberFormatter writer = new NumberFormatter(this.output, 0);
    /**
     * Shared formatter that holds pendingReset, formatFlag and the date separators read by the
     * date writers.
     */
    final LocaleFormatter owner;

    public NumberFormatter2(LocaleFormatter owner) {
        super(owner);
        this.owner = owner;
    }

    /**
     * Infinite and NaN inputs come back unchanged. The flag byte is skipped, so sections are
     * always picked by sign through selectSection. Number, date and scientific tokens (0, 1, 2, 3,
     * 5) return n as is; an elapsed token returns the ElapsedTimeCalc result. Literal tokens are
     * written and the buffer is parsed as a double, and any exception, including a failed parse,
     * leaves the result at n.
     */
    public final double evaluate(byte[] bytecode, double n) {
        if (Double.isInfinite(n) || Double.isNaN(n)) {
            return n;
        }
        double d = n;
        try {
            this.evaluating = true;
            this.output = new StringBuffer();
            this.writer.buffer = this.output;
            this.writer.setLocale(LocaleFormatter.defaultLocale);
            NumberFormatter numberFormatter = this.writer;
            numberFormatter.level = 0;
            this.localeTag = "";
            this.locale = LocaleFormatter.defaultLocale;
            this.dateSymbols = LocaleFormatter.localeDateSymbols;
            this.usDateSymbols = LocaleFormatter.usDateSymbols;
            this.reader.reset(bytecode);
            // The flag byte is not decoded here, so conditional and noCondition keep whatever the
            // previous formatToChars call left in them.
            this.reader.readByte();
            selectSection(n);
            // formatMode is set while the section is selected; a value of 1 keeps negatives from
            // counting as negative.
            this.negative = this.formatMode != 1 && n < 0.0d;
            if (this.negative) {
                this.allZero = true;
            }
            while (this.reader.position < this.end) {
                byte domain = this.reader.readByte();
                if (domain == 2 || domain == 3) {
                    return n;
                }
                if (domain == 4) {
                    // Elapsed header layout here: a flag byte (D adds hours), an integer width,
                    // one byte that is skipped, a fraction value and a short.
                    boolean addHour = BytecodeBuffer.isFlagD(this.reader.readByte());
                    int integrant = this.reader.readByte();
                    this.reader.readByte();
                    int fraction = this.reader.readByte();
                    int round = this.reader.readShort();
                    // Any nonzero integer width turns on the alignment/limit argument of the
                    // calculator.
                    boolean alignLeft = integrant != 0;
                    writeMinusSign(n);
                    double d2 = new ElapsedTimeCalc(n, alignLeft, addHour, fraction, round).compute();
                    // writeMinusSign left a trailing '-' only for a negative value, so that
                    // character restores the sign. Example: n = -1.5 leaves "-" in output, and the
                    // computed magnitude is negated.
                    return (this.output.length() > 0 && this.output.charAt(this.output.length() - 1) == '-') ? -d2 : d2;
                }
                if (domain == 0 || domain == 5 || domain == 1) {
                    return n;
                }
                writeLiteral(domain);
            }
            // Only literal tokens reach this point, so the value is whatever the literals spelled.
            // An empty buffer makes parseDouble throw, the catch below handles it, and n is
            // returned.
            d = Double.parseDouble(this.output.toString());
        } catch (FormatException e) {
            TFLog.debug(TFLog.Category.CALC, "Format::numberFormat::number is =>" + n, e);
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
        } catch (Throwable e2) {
            TFLog.debug(TFLog.Category.CALC, e2.getMessage(), e2);
        }
        return d;
    }

    // Picks the section for the given position; the result tells whether formatting may go on.
    private boolean checkCondition(int pos, double num) {
        // which is the 1-based section that holds pos; see findSection.
        int which = findSection(pos);
        switch (this.sectionCount) {
            // With two sections no sign test is made: formatting proceeds unless noCondition is
            // set.
            case 2:
                if (!this.noCondition) {
                    this.conditionMet = true;
                    break;
                }
                return false;
            // Three sections: the first applies only to positives and the second only to
            // negatives. A match narrows end to the next section's start; a miss moves the reader
            // there so the following token belongs to the next section.
            case 3:
                if (which == 1) {
                    if (num > 0.0d) {
                        this.conditionMet = true;
                        this.end = this.jumpTable[1];
                    } else {
                        this.reader.position = this.jumpTable[1];
                    }
                } else if (which == 2) {
                    if (num < 0.0d) {
                        this.conditionMet = true;
                        this.end = this.jumpTable[2];
                    } else {
                        this.reader.position = this.jumpTable[2];
                    }
                } else if (which == 3) {
                    // The third of three sections always matches unless noCondition is set, in
                    // which case formatting stops.
                    if (!this.noCondition) {
                        this.conditionMet = true;
                    } else {
                        return false;
                    }
                }
                break;
            // Four sections follow the same sign tests for the first two, and the third narrows
            // end to the fourth section's start; this case returns false on every path.
            case 4:
                if (which == 1) {
                    if (num > 0.0d) {
                        this.conditionMet = true;
                        this.end = this.jumpTable[1];
                    } else {
                        this.reader.position = this.jumpTable[1];
                    }
                } else if (which == 2) {
                    if (num < 0.0d) {
                        this.conditionMet = true;
                        this.end = this.jumpTable[2];
                    } else {
                        this.reader.position = this.jumpTable[2];
                    }
                } else if (which == 3) {
                    this.conditionMet = true;
                    this.end = this.jumpTable[3];
                }
                return false;
            default:
                return false;
        }
        // true lets the caller go on; the caller still checks conditionMet to decide whether to
        // process the current token or keep scanning.
        return true;
    }

    /**
     * Section header layout: one count byte followed by that many short offsets. The reader jumps
     * to the first section and end is widened to the whole buffer, so the condition logic can move
     * between sections. formatMode is cleared to 0 so the minus-sign rules apply.
     */
    private void initSections() {
        this.sectionCount = this.reader.readByte();
        this.jumpTable = new int[this.sectionCount];
        for (int i = 0; i < this.sectionCount; i++) {
            this.jumpTable[i] = this.reader.readShort();
        }
        this.reader.position = this.jumpTable[0];
        this.end = this.reader.size();
        this.formatMode = 0;
    }

    // Without conditions: moves to section index (0 positive, 1 negative, 2 zero) of count sections.
    private void checkCondition(byte count, double index) {
        emit(count, (int) index);
    }

    // Returns the 1-based number of the section that contains the given position.
    private int findSection(int pos) {
        for (int i = this.jumpTable.length - 1; i > 0; i--) {
            if (this.jumpTable[i] <= pos) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Returns the fraction width of the first numeric token in the first section: the fourth
     * header byte (maxFraction) for a number token, or the third (fraction) for a scientific one.
     * It returns -2 when the number header has flag A or the token is elapsed time, and -1 for
     * general or date tokens, for no numeric token, or on any exception.
     */
    public final int sectionIndex(byte[] bytecode) {
        this.reader.reset(bytecode);
        this.reader.readByte();
        // The byte after the flags is the section count; index 0 always selects the first section.
        checkCondition(this.reader.readByte(), 0.0d);
        try {
            while (this.reader.position < this.end) {
                byte domain = this.reader.readByte();
                if (domain == 2) {
                    byte flagByte = this.reader.readByte();
                    this.reader.readByte();
                    this.reader.readByte();
                    int s = this.reader.readByte();
                    return BytecodeBuffer.isFlagA(flagByte) ? -2 : s;
                } else if (domain == 3) {
                    this.reader.readByte();
                    this.reader.readByte();
                    return this.reader.readByte();
                } else if (domain == 4) {
                    return -2;
                } else {
                    if (domain == 0 || domain == 5 || domain == 1) {
                        return -1;
                    }
                    // Any other token is handed to the date token loop, with the token byte itself
                    // passed as the serial value.
                    formatDateTokens(domain, false);
                }
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * No sign is written when formatMode is 1, which keeps signless sections free of '-'.
     */
    private void writeMinusSign(double n) {
        if (this.formatMode != 1 && n < 0.0d) {
            this.output.append('-');
        }
    }

    /**
     * Reads the section count and chooses an index. One section always uses index 0. Two sections
     * send negatives to index 1 unless noCondition is set. Three sections give positives 0,
     * negatives 1 and zero 2 (or 0 with noCondition). Four or more behave like three but ignore
     * noCondition. Example: n = -3 with two sections and no noCondition gives index 1.
     */
    private void selectSection(double n) {
        byte id = this.reader.readByte();
        if (id == 1) {
            checkCondition(id, 0.0d);
        } else if (id == 2) {
            if (this.noCondition) {
                checkCondition(id, 0.0d);
            } else if (n >= 0.0d) {
                checkCondition(id, 0.0d);
            } else {
                checkCondition(id, 1.0d);
            }
        } else if (id == 3) {
            if (n > 0.0d) {
                checkCondition(id, 0.0d);
            } else if (n < 0.0d) {
                checkCondition(id, 1.0d);
            } else if (n == 0.0d) {
                if (this.noCondition) {
                    checkCondition(id, 0.0d);
                } else {
                    checkCondition(id, 2.0d);
                }
            }
        } else if (n > 0.0d) {
            checkCondition(id, 0.0d);
        } else if (n < 0.0d) {
            checkCondition(id, 1.0d);
        } else if (n == 0.0d) {
            checkCondition(id, 2.0d);
        }
    }

    /**
     * Returns null for infinite or NaN input, for a date value SerialDateConverter rejects, and
     * after a FormatException. It returns an empty array for a zero value that is not shown, or
     * when a conditional format cannot go on. Otherwise it returns the characters built by the
     * section's tokens; a general-text token (domain 1) returns the value's own text and discards
     * anything already written.
     */
    public final char[] formatToChars(byte[] bytecode, double n, boolean use1904, boolean showTrailingZeros) {
        char[] rc = null;
        if (Double.isInfinite(n) || Double.isNaN(n)) {
            return rc;
        }
        double value = n;
        try {
            // Per-call state is reset because the same instance formats many values and the
            // helpers read these fields.
            this.conditionMet = false;
            this.evaluating = false;
            this.output = new StringBuffer();
            this.writer.buffer = this.output;
            this.writer.setLocale(LocaleFormatter.defaultLocale);
            NumberFormatter numberFormatter = this.writer;
            numberFormatter.level = 0;
            this.localeTag = "";
            this.locale = LocaleFormatter.defaultLocale;
            this.dateSymbols = LocaleFormatter.localeDateSymbols;
            this.usDateSymbols = LocaleFormatter.usDateSymbols;
            this.reader.reset(bytecode);
            byte flagByte = this.reader.readByte();
            this.conditional = BytecodeBuffer.isFlagA(flagByte);
            this.noCondition = BytecodeBuffer.isFlagC(flagByte);
            // Conditional formats load the section table and test conditions while scanning; other
            // formats pick their section from the value's sign right away.
            if (this.conditional) {
                initSections();
            } else {
                selectSection(value);
            }
            // A zero value with showTrailingZeros false and formatMode not 2 skips all tokens and
            // yields an empty array.
            if (value != 0.0d || showTrailingZeros || this.formatMode == 2) {
                this.negative = this.formatMode != 1 && value < 0.0d;
                if (this.negative) {
                    this.allZero = true;
                }
                while (this.reader.position < this.end) {
                    byte domain = this.reader.readByte();
                    // Until some section matches, tokens are only scanned for condition tokens or
                    // handed to checkCondition; nothing is written.
                    if (this.conditional && !this.conditionMet) {
                        if (domain == 6) {
                            // Condition token layout: a type byte and then a double target. Types
                            // 0 to 5 compare with ==, !=, <, >, <= and >=; any other type leaves
                            // conditionMet false.
                            byte conditionType = this.reader.readByte();
                            double target = this.reader.readDouble();
                            switch (conditionType) {
                                case 0:
                                    this.conditionMet = value == target;
                                    break;
                                case 1:
                                    this.conditionMet = value != target;
                                    break;
                                case 2:
                                    this.conditionMet = value < target;
                                    break;
                                case 3:
                                    this.conditionMet = value > target;
                                    break;
                                case 4:
                                    this.conditionMet = value <= target;
                                    break;
                                case 5:
                                    this.conditionMet = value >= target;
                                    break;
                                default:
                                    break;
                            }
                            int which = findSection(this.reader.position);
                            // next is the start of the section after the current one, or the
                            // buffer size for the last section. Example: jumpTable {3, 20, 40}
                            // with position 25 gives which 2 and next 40.
                            int next = which < this.jumpTable.length ? this.jumpTable[which] : this.reader.size();
                            if (this.conditionMet) {
                                this.end = next;
                            } else {
                                this.reader.position = next;
                            }
                            continue;
                        }
                        // A non-condition token reached before any match falls back to the sign
                        // rules; the token byte is already consumed, and if checkCondition sets
                        // conditionMet the token is handled below.
                        if (!checkCondition(this.reader.position - 1, value)) {
                            return new String("").toCharArray();
                        }
                        // The reader has already jumped to the next section, so scanning resumes
                        // there.
                        if (!this.conditionMet) {
                            continue;
                        }
                    }
                    if (domain == 0) {
                        writeMinusSign(value);
                        // A general number token writes the sign itself, then the value's plain
                        // digits through the writer.
                        new NumberDigits(value, false).write(this.writer);
                    } else if (domain == 5) {
                        // Each date section starts in the Gregorian calendar; a B2 code switches it.
                        LocaleFormatter.setPendingReset(this.owner, false);
                        // Invalid serials for the chosen date system end formatting with null
                        // instead of partial text.
                        if (!SerialDateConverter.isValidSerial(use1904, value)) {
                            return rc;
                        }
                        // In the 1904 system a negative serial is shown with a leading '-' and
                        // formatted as its absolute value.
                        if (use1904 && value < 0.0d) {
                            this.output.insert(0, '-');
                            value *= -1.0d;
                        }
                        // Date header layout: a flag byte (A selects the 24-hour clock) and a
                        // second byte kept as dateFlags.
                        this.twentyFourHour = BytecodeBuffer.isFlagA(this.reader.readByte());
                        this.dateFlags = this.reader.readByte();
                        formatDateTokens(value, use1904);
                    } else if (domain == 2) {
                        formatNumberSection(value);
                        // The minus sign is inserted at the front only after the digits are
                        // written, because only then is it known whether any nonzero digit
                        // appeared. Example: -0.004 shown with two decimals writes "0.00" and gets
                        // no '-'.
                        if (this.negative && !this.allZero) {
                            this.output.insert(0, '-');
                        }
                        // When the current locale's language is Arabic, the static useAltCalendar
                        // switch in LocaleFormats is turned on.
                        if (LocaleUtils.getCurrent().getLanguage().equals("ar")) {
                            LocaleFormats.useAltCalendar = true;
                        }
                    } else if (domain == 3) {
                        formatScientific(value);
                    } else if (domain == 4) {
                        formatElapsed(value);
                    } else if (domain == 1) {
                        return new NumberDigits(value, false).toText().toCharArray();
                    } else {
                        writeLiteral(domain);
                    }
                }
                // The buffer is copied into an exact-length array; an empty buffer gives a
                // zero-length array.
                StringBuffer strBuffer = this.output;
                if (strBuffer.length() == 0) {
                    return new char[0];
                }
                char[] chars = new char[strBuffer.length()];
                strBuffer.getChars(0, chars.length, chars, 0);
                return chars;
            }
            rc = new char[0];
        } catch (FormatException e) {
            TFLog.debug(TFLog.Category.CALC, "Format::numberFormat::number is =>" + value, e);
            TFLog.debug(TFLog.Category.CALC, e.getMessage(), e);
        }
        return rc;
    }

    /**
     * Elapsed header layout: a flag byte (C applies grouping to the day digits, D marks added
     * hours), an integer width iw, a fraction width fw, a round byte and a short limit. Later
     * tokens write the calculator's parts: 100 writes day digits padded to iw, 103 writes fraction
     * digits padded to fw, 104 writes hour digits capped at round placeholders, and 12 writes a
     * slash.
     */
    private void formatElapsed(double n) {
        byte flagByte = this.reader.readByte();
        boolean widthFirst = BytecodeBuffer.isFlagC(flagByte);
        boolean addHour = BytecodeBuffer.isFlagD(flagByte);
        int iw = this.reader.readByte();
        int fw = this.reader.readByte();
        int round = this.reader.readByte();
        int limit = this.reader.readShort();
        // A nonzero integer width turns on the limit in ElapsedTimeCalc.
        boolean enableLimit = iw != 0;
        writeMinusSign(n);
        ElapsedTimeCalc ec = new ElapsedTimeCalc(n, enableLimit, addHour, round, limit);
        while (this.reader.position < this.end) {
            byte domain = this.reader.readByte();
            if (domain == 100) {
                writeDigitsFrom(ec.dayDigits, iw, widthFirst);
            } else if (domain == 103) {
                writeDigitsFrom(ec.fractionDigits, fw, false);
            } else if (domain == 104) {
                if (addHour) {
                    writeDigits(ec.hourDigits, round);
                } else {
                    writeDigits(ec.hourDigits, round);
                }
            } else if (domain == 12) {
                if (ec.fractionDigits.length != 0) {
                    this.output.append('/');
                } else {
                    // With no fraction digits, the slash is preceded by char 65535 and '_', the
                    // same pair the padding writers use for the 9 placeholder.
                    this.output.append((char) 65535);
                    this.output.append('_');
                    this.output.append('/');
                }
            } else {
                try {
                    writeLiteral(domain);
                } catch (LocaleException e) {
                    // a literal that cannot be written is skipped
                }
            }
        }
    }

    /**
     * Writes payload from its first digit with no leading padding, one placeholder token per
     * digit.
     */
    private void writeDigits(char[] payload, int maxDigits) {
        writeDigitsPadded(payload, 0, 0, payload.length, maxDigits);
    }

    /**
     * Consumes tokens until maxDigits placeholders have been handled; literal tokens in between
     * are written but not counted. A negative padMode first writes '0' for each of the next
     * -padMode tokens, whatever they are. After that, token 7 writes the next payload digit or
     * nothing, 8 writes it or '0', and 9 writes it or char 65535, '_' and '0'. Any nonzero digit
     * taken from payload clears allZero.
     */
    private void writeDigitsPadded(char[] payload, int padMode, int from, int to, int maxDigits) {
        while (true) {
            if (maxDigits <= 0) {
                return;
            }
            byte token = this.reader.readByte();
            if (padMode < 0) {
                this.writer.appendDigit('0');
                maxDigits--;
                padMode++;
            } else if (token == 7) {
                if (from < to) {
                    if (payload[from] != '0') {
                        this.allZero = false;
                    }
                    this.writer.appendDigit(payload[from]);
                    from++;
                }
                maxDigits--;
            } else if (token == 8) {
                if (from < to) {
                    if (payload[from] != '0') {
                        this.allZero = false;
                    }
                    this.writer.appendDigit(payload[from]);
                    from++;
                } else {
                    this.writer.appendDigit('0');
                }
                maxDigits--;
            } else if (token == 9) {
                if (from < to) {
                    if (payload[from] != '0') {
                        this.allZero = false;
                    }
                    this.writer.appendDigit(payload[from]);
                    from++;
                } else {
                    this.output.append((char) 65535);
                    this.output.append('_');
                    this.writer.appendDigit('0');
                }
                maxDigits--;
            } else {
                try {
                    writeLiteral(token);
                } catch (LocaleException e) {
                    // a literal that cannot be written is skipped
                }
            }
        }
    }

    /**
     * Writes integer digits. Here padMode is the read index into payload, from is how many payload
     * digits exist, to is how many integer digits the value has, and maxDigits is the placeholder
     * count. digits counts the places left to the units position and is passed to the writer for
     * group separators. Example: to = 5, maxDigits = 2 and from = 5 give missing = 3, so
     * payload[0..2] are written before any placeholder, and the two placeholders then take
     * payload[3] and payload[4].
     */
    private void writeScaledDigits(char[] payload, int padMode, int from, int to, int maxDigits, boolean appendGroup) {
        int left;
        char c;
        int digits = to - 1;
        int missing = to - maxDigits;
        if (missing > 0) {
            this.allZero = false;
            // Surplus leading digits come from payload while it has them; the rest are zeros for
            // integer places that payload does not hold.
            int missingHead = Math.min(missing, from);
            for (int i = 0; i < missingHead; i++) {
                char digit = payload[padMode];
                this.writer.appendDigitWithGroup(digit, digits, appendGroup);
                digits--;
                padMode++;
            }
            int missingTail = missing - missingHead;
            for (int i2 = 0; i2 < missingTail; i2++) {
                this.writer.appendDigitWithGroup('0', digits, appendGroup);
                digits--;
            }
        } else if (missing < 0) {
            // With fewer integer digits than placeholders, each of the first -missing placeholders
            // writes nothing for token 7, '0' for token 8, or char 65535, '_' and '0' without
            // grouping for token 9.
            while (missing < 0) {
                byte b = this.reader.readByte();
                if (b == 7) {
                    missing++;
                    maxDigits--;
                } else if (b == 8) {
                    missing++;
                    this.writer.appendDigitWithGroup('0', digits, appendGroup);
                    digits--;
                    maxDigits--;
                } else if (b == 9) {
                    missing++;
                    this.output.append((char) 65535);
                    this.output.append('_');
                    this.writer.appendDigitWithGroup('0', digits, false);
                    digits--;
                    maxDigits--;
                } else {
                    try {
                        writeLiteral(b);
                    } catch (LocaleException e) {
                        // a literal that cannot be written is skipped
                    }
                }
            }
        }
        // In the remaining placeholders, a position below to always prints (a payload digit, or
        // '0' past from) and clears allZero. A position at or beyond to prints '0' only while
        // digits is not negative.
        while (maxDigits != 0) {
            byte b2 = this.reader.readByte();
            if (b2 == 7 || b2 == 9 || b2 == 8) {
                if (padMode < to) {
                    this.allZero = false;
                    if (padMode < from) {
                        left = padMode + 1;
                        c = payload[padMode];
                    } else {
                        c = '0';
                        left = padMode;
                    }
                    this.writer.appendDigitWithGroup(c, digits, appendGroup);
                    padMode = left;
                } else if (digits >= 0) {
                    this.writer.appendDigitWithGroup('0', digits, appendGroup);
                }
                maxDigits--;
                digits--;
            } else {
                try {
                    writeLiteral(b2);
                } catch (LocaleException e2) {
                    // a literal that cannot be written is skipped
                }
            }
        }
    }

    /**
     * The whole array is treated as available integer digits, so from and to are both its length.
     */
    private void writeDigitsFrom(char[] payload, int maxDigits, boolean appendGroup) {
        writeScaledDigits(payload, 0, payload.length, payload.length, maxDigits, appendGroup);
    }

    /**
     * Number header layout: a flag byte, integrant (passed to NumberDigits), fraction (used as the
     * integer placeholder count) and maxFraction (fraction placeholders and the digit limit for
     * NumberDigits). Token 100 writes the integer part, 101 the fraction part, and 10 the decimal
     * point.
     */
    private void formatNumberSection(double n) {
        byte flagByte = this.reader.readByte();
        int integrant = this.reader.readByte();
        int fraction = this.reader.readByte();
        int maxFraction = this.reader.readByte();
        boolean appendGroup = BytecodeBuffer.isFlagA(flagByte);
        boolean appendSign = BytecodeBuffer.isFlagC(flagByte);
        NumberDigits nd = new NumberDigits(n, appendGroup, integrant, maxFraction);
        char[] payload = nd.digits;
        // nd.integerDigits clamped to the range 0 to nd.fractionDigits; for example 3 and 5 give
        // 3, and a non-positive integerDigits gives 0.
        int integerDigits = Math.max(0, Math.min(nd.integerDigits, nd.fractionDigits));
        while (this.reader.position < this.end) {
            byte domain = this.reader.readByte();
            if (domain == 100) {
                // The second short serves as the placeholder count for the integer part. Flag C
                // (appendSign) is the parser's grouping bit; flag A is the '%' keyword.
                writeScaledDigits(payload, 0, integerDigits, Math.max(0, nd.integerDigits), fraction, appendSign);
            } else if (domain == 101) {
                // Fraction digits start right after the integer digits and stop after maxFraction
                // digits or at nd.fractionDigits, whichever comes first. Example: 2 integer
                // digits, maxFraction 2 and fractionDigits 3 give a limit of 3, so one real digit
                // is written and the second placeholder pads. nd.integerDigits goes in as padMode,
                // so a negative count writes leading zeros first.
                int integerLimit = Math.min(integerDigits + maxFraction, nd.fractionDigits);
                writeDigitsPadded(payload, nd.integerDigits, integerDigits, integerLimit, maxFraction);
            } else if (domain == 10) {
                writeDecimalPoint();
            } else {
                try {
                    writeLiteral(domain);
                } catch (LocaleException e) {
                    // a literal that cannot be written is skipped
                }
            }
        }
    }

    /**
     * Scientific header layout: a flag byte (A grouping, C forced exponent sign, D uppercase 'E'),
     * integrant, fraction and the exponent width. The mantissa comes from a NumberDigits built
     * with integrant and fraction.
     */
    private void formatScientific(double n) {
        byte flagByte = this.reader.readByte();
        int integrant = this.reader.readByte();
        int fraction = this.reader.readByte();
        byte expWidth = this.reader.readByte();
        boolean appendGroup = BytecodeBuffer.isFlagA(flagByte);
        boolean appendSign = BytecodeBuffer.isFlagC(flagByte);
        boolean uppercase = BytecodeBuffer.isFlagD(flagByte);
        NumberDigits nd = new NumberDigits(n, integrant, fraction);
        char[] payload = nd.digits;
        int integerDigits = Math.min(integrant, nd.fractionDigits);
        // The exponent is how far the decimal point moves so integrant digits stay before it.
        // Example: nd.integerDigits 5 with one integer digit gives exponent 4; zero always gets
        // exponent 0.
        int exponent = n != 0.0d ? nd.integerDigits - integerDigits : 0;
        writeMinusSign(n);
        while (this.reader.position < this.end) {
            byte domain = this.reader.readByte();
            if (domain == 100) {
                writeScaledDigits(payload, 0, integerDigits, integerDigits, integrant, appendGroup);
            } else if (domain == 101) {
                int integerLimit = Math.min(integerDigits + fraction, nd.fractionDigits);
                writeDigitsPadded(payload, 0, integerDigits, integerLimit, fraction);
            } else if (domain == 102) {
                // Only the exponent's magnitude is written here, padded to expWidth; its sign
                // comes from the token 11 branch.
                writeDigitsFrom(Integer.toString(Math.abs(exponent)).toCharArray(), expWidth, appendGroup);
            } else if (domain == 11) {
                if (uppercase) {
                    this.output.append('E');
                } else {
                    this.output.append('e');
                }
                // With flag C a '+' goes before non-negative exponents; without it only negative
                // exponents show a sign.
                if (appendSign) {
                    if (exponent >= 0) {
                        this.output.append('+');
                    } else {
                        this.output.append('-');
                    }
                } else if (exponent < 0) {
                    this.output.append('-');
                }
            } else if (domain == 10) {
                writeDecimalPoint();
            } else {
                try {
                    writeLiteral(domain);
                } catch (LocaleException e) {
                    // a literal that cannot be written is skipped
                }
            }
        }
    }

    /**
     * The month comes from one of three SerialDateConverter lookups, chosen by owner.pendingReset
     * and LocaleFormats.flagD, and m is 1-based. Style 1 writes the month without a leading zero,
     * style 2 with two digits, style 3 a short name, style 4 a full name from the flag-selected
     * source, and any other style the shortest name. Any exception, such as a month outside 1..12,
     * becomes a FormatException.
     */
    private void writeMonth(StringBuffer buf, double n, boolean use1904, int style) {
        int m;
        try {
            if (this.owner.pendingReset) {
                if (LocaleFormats.flagD) {
                    m = SerialDateConverter.monthFromTable(use1904, (int) n);
                } else {
                    m = SerialDateConverter.monthFromDay(use1904, (int) n);
                }
            } else {
                m = SerialDateConverter.monthOfSerial(use1904, (int) n);
            }
            if (style == 1) {
                if (m / 10 % 10 != 0) {
                    this.writer.appendNumberAt(m / 10 % 10, 1);
                }
                this.writer.appendNumberAt(m % 10, 0);
            } else if (style == 2) {
                this.writer.appendNumberAt(m / 10 % 10, 1);
                this.writer.appendNumberAt(m % 10, 0);
            } else if (style == 3) {
                // formatFlag chooses locale short names over English ones and is cleared after
                // each use, so it affects only one month token.
                if (this.owner.formatFlag) {
                    buf.append(this.dateSymbols.shortMonths[m - 1]);
                } else {
                    Locale loc = LocaleFormats.localeFor("en_US");
                    buf.append(new DateFormatSymbols(loc).shortMonths[m - 1]);
                }
                this.owner.formatFlag = false;
            } else if (style == 4) {
                if (LocaleFormats.flagB) {
                    buf.append(new DateFormatSymbols(new Locale("en", "US")).months[m - 1]);
                } else if (LocaleFormats.flagC) {
                    buf.append(new DateFormatSymbols(new Locale("fr", "")).months[m - 1]);
                } else if (LocaleFormats.flagF) {
                    buf.append(LocaleFormats.altMonthNames[m - 1]);
                } else if (LocaleFormats.flagE) {
                    buf.append(LocaleFormats.monthNames[m - 1]);
                } else {
                    buf.append(this.dateSymbols.months[m - 1]);
                }
            } else {
                buf.append(this.dateSymbols.shortestMonths[m - 1]);
            }
        } catch (Exception e) {
            throw new FormatException();
        }
    }

    /**
     * Styles 1 and 2 write the day number from the selected lookup, without or with a leading
     * zero. Other styles look up the weekday index separately; style 3 uses US short weekday names
     * and the rest use localized full names.
     */
    private void writeDayOfWeek(StringBuffer buf, double n, boolean use1904, int style) {
        int d;
        try {
            if (this.owner.pendingReset) {
                if (LocaleFormats.flagD) {
                    d = SerialDateConverter.dayFromTable(use1904, (int) n);
                } else {
                    d = SerialDateConverter.dayFromDay(use1904, (int) n);
                }
            } else {
                d = SerialDateConverter.dayOfSerial(use1904, (int) n);
            }
            if (style == 1) {
                if (d / 10 % 10 != 0) {
                    this.writer.appendNumberAt(d / 10 % 10, 1);
                }
                this.writer.appendNumberAt(d % 10, 0);
            } else if (style == 2) {
                this.writer.appendNumberAt(d / 10 % 10, 1);
                this.writer.appendNumberAt(d % 10, 0);
            } else {
                int w = SerialDateConverter.dayOfWeek(use1904, n);
                if (style == 3) {
                    buf.append(this.usDateSymbols.shortWeekdays[w]);
                } else {
                    buf.append(this.dateSymbols.weekdays[w]);
                }
            }
        } catch (Exception e) {
            throw new FormatException();
        }
    }

    private void writeDecimalPoint() {
        // Uses the shared LocaleFormatter decimal symbols, the same source writeFraction uses.
        char decimalPoint = LocaleFormatter.decimalSymbols.decimalSeparator();
        this.output.append(decimalPoint);
    }

    /**
     * Sends each character of the decimal text through the writer so digits can be localized;
     * exceptions are ignored and any digits already sent stay written.
     */
    private void writeInt(int n) {
        try {
            String str = Integer.toString(n);
            for (int i = 0; i < str.length(); i++) {
                this.writer.appendDigit(str.charAt(i));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Dispatch loop for date and time tokens up to end; tokens that are not recognized are written
     * as literals. Tokens 81 and 82 flip owner.pendingReset, which decides the year, month and day
     * source for every later token in the section.
     */
    private void formatDateTokens(double n, boolean use1904) {
        try {
            while (this.reader.position < this.end) {
                byte domain = this.reader.readByte();
                if (domain == 28) {
                    writeYear(n, use1904, 2);
                } else if (domain == 29) {
                    writeYear(n, use1904, 4);
                } else if (domain == 34) {
                    writeMonth(this.output, n, use1904, 1);
                } else if (domain == 35) {
                    writeMonth(this.output, n, use1904, 2);
                } else if (domain == 36) {
                    writeMonth(this.output, n, use1904, 3);
                } else if (domain == 37) {
                    writeMonth(this.output, n, use1904, 4);
                } else if (domain == 38) {
                    writeMonth(this.output, n, use1904, 5);
                } else if (domain == 30) {
                    writeDayOfWeek(this.output, n, use1904, 1);
                } else if (domain == 31) {
                    writeDayOfWeek(this.output, n, use1904, 2);
                } else if (domain == 32) {
                    writeDayOfWeek(this.output, n, use1904, 3);
                } else if (domain == 33) {
                    writeDayOfWeek(this.output, n, use1904, 4);
                } else if (domain == 19) {
                    writeHour(n, 1, this.twentyFourHour, this.dateFlags);
                } else if (domain == 20) {
                    writeHour(n, 2, this.twentyFourHour, this.dateFlags);
                } else if (domain == 21) {
                    writeMinute(n, 1, this.dateFlags);
                } else if (domain == 22) {
                    writeMinute(n, 2, this.dateFlags);
                } else if (domain == 23) {
                    writeSecond(n, 1, this.dateFlags);
                } else if (domain == 24) {
                    writeSecond(n, 2, this.dateFlags);
                } else if (domain == 25) {
                    writeFraction(this.output, n, 1);
                } else if (domain == 26) {
                    writeFraction(this.output, n, 2);
                } else if (domain == 27) {
                    writeFraction(this.output, n, 3);
                } else if (domain == 17) {
                    // Tokens 17, 18 and 80 pick the first marker for hours 0 to 11 and the second
                    // for 12 to 23, from locale, abbreviated or Simplified Chinese symbols.
                    boolean before = SerialDateConverter.hoursOfSerial(this.dateFlags, n) < 12;
                    this.output.append(this.dateSymbols.ampms[before ? 0 : 1]);
                } else if (domain == 18) {
                    boolean before2 = SerialDateConverter.hoursOfSerial(this.dateFlags, n) < 12;
                    this.output.append(this.dateSymbols.getApMarkers()[before2 ? 0 : 1]);
                } else if (domain == 80) {
                    boolean before3 = SerialDateConverter.hoursOfSerial(this.dateFlags, n) < 12;
                    this.output.append(LocaleFormats.getDateSymbols(Locale.SIMPLIFIED_CHINESE).ampms[before3 ? 0 : 1]);
                } else if (domain == 14) {
                    // Tokens 14 to 16 skip one byte, then print total elapsed hours, minutes or
                    // seconds with no padding. Example: serial 1.5 with hoursOfSerial returning 12
                    // prints 1*24+12 = 36 for token 14.
                    this.reader.readByte();
                    this.output.append(((long) n) * 24 + SerialDateConverter.hoursOfSerial(this.dateFlags, n));
                } else if (domain == 15) {
                    this.reader.readByte();
                    this.output.append((((long) n) * 24 + SerialDateConverter.hoursOfSerial(this.dateFlags, n)) * 60 + SerialDateConverter.minutesOfSerial(this.dateFlags, n));
                } else if (domain == 16) {
                    this.reader.readByte();
                    this.output.append(((((long) n) * 24 + SerialDateConverter.hoursOfSerial(this.dateFlags, n)) * 60 + SerialDateConverter.minutesOfSerial(this.dateFlags, n)) * 60 + SerialDateConverter.secondsOfSerial(this.dateFlags, n));
                } else if (domain == 70) {
                    writeWeekdayName(this.output, n, use1904, 3);
                } else if (domain == 71) {
                    writeWeekdayName(this.output, n, use1904, 4);
                } else if (domain == 72) {
                    writeLocalYear(n, use1904);
                } else if (domain == 73) {
                    writeLocalYear(n, use1904);
                } else if (domain == 74) {
                    writeLocalMonthName(this.output, n, use1904, 1);
                } else if (domain == 75) {
                    writeLocalMonthName(this.output, n, use1904, 2);
                } else if (domain == 76) {
                    writeLocalMonthName(this.output, n, use1904, 3);
                } else if (domain == 81) {
                    this.owner.pendingReset = false;
                } else if (domain == 82) {
                    this.owner.pendingReset = true;
                } else if (domain == 12) {
                    // Tokens 12 and 78 both write the owner's date separator, and token 77 writes
                    // its character separator.
                    this.output.append(this.owner.dateSymbols.getDateSeparator());
                } else if (domain == 77) {
                    this.output.append(this.owner.dateSymbols.getCharSeparator());
                } else if (domain == 78) {
                    this.output.append(this.owner.dateSymbols.getDateSeparator());
                } else {
                    writeLiteral(domain);
                }
            }
        } catch (FormatException e) {
            throw new FormatException();
        }
    }

    /**
     * Writes the year from the same three lookups as writeMonth. Two digits keep the last two
     * (2024 gives "24"); four digits keep the year modulo 10000.
     */
    private void writeYear(double n, boolean use1904, int digits) {
        int j;
        try {
            if (this.owner.pendingReset) {
                if (LocaleFormats.flagD) {
                    j = SerialDateConverter.yearFromTable(use1904, (int) n);
                } else {
                    j = SerialDateConverter.yearFromDay(use1904, (int) n);
                }
            } else {
                j = SerialDateConverter.yearOfSerial(use1904, (double) (int) n);
            }
            if (digits == 2) {
                this.writer.appendNumber(j / 10 % 10);
                this.writer.appendNumber(j % 10);
            } else {
                this.writer.appendNumber(j / 1000 % 10);
                this.writer.appendNumber(j / 100 % 10);
                this.writer.appendNumber(j / 10 % 10);
                this.writer.appendNumber(j % 10);
            }
        } catch (Exception e) {
            throw new FormatException();
        }
    }

    /**
     * When localeTag equals the empty string the JVM default locale is used. Without a NumDb entry
     * for that locale nothing is written; otherwise the name of the range holding the serial is
     * written.
     */
    private void writeLocalMonthName(StringBuffer out, double n, boolean use1904, int style) {
        Locale loc = this.localeTag.equals("") ? Locale.getDefault() : this.locale;
        NumDbTable entry = LocaleFormats.getNumDb(loc);
        if (entry != null) {
            int index = findRangeIndex(entry, n, use1904);
            out.append(entry.getNames(style)[index]);
        }
    }

    /**
     * Without a NumDb entry the plain year is written. With one, the year is counted from the
     * start of the matching range. Example: a range starting in year 1989 with a serial in 2000
     * gives 2000 - 1989 + 1 = 12. Exceptions are ignored and nothing is written.
     */
    private void writeLocalYear(double n, boolean use1904) {
        Locale loc = this.localeTag.equals("") ? Locale.getDefault() : this.locale;
        NumDbTable entry = LocaleFormats.getNumDb(loc);
        if (entry == null) {
            try {
                int j2 = SerialDateConverter.yearOfSerial(use1904, n);
                writeInt(j2);
            } catch (Exception e) {
            }
        } else {
            int index = findRangeIndex(entry, n, use1904);
            try {
                int j3 = SerialDateConverter.yearOfSerial(use1904, n) - SerialDateConverter.yearOfSerial(use1904, entry.getValues(use1904)[index]) + 1;
                writeInt(j3);
            } catch (Exception e2) {
            }
        }
    }

    // Returns the last range whose start is not after the given serial, or 0.
    private static int findRangeIndex(NumDbTable entry, double n, boolean use1904) {
        // The serial is truncated to whole days before comparing. Example: starts {100, 500, 900}
        // with serial 650.7 compares 650 and returns 1; any serial below 100 returns 0.
        long index = (long) n;
        long[] mtable = entry.getValues(use1904);
        for (int i = mtable.length - 1; i >= 0; i--) {
            if (index >= mtable[i]) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Styles 1 and 2 write the day number through writeInt, without or with a leading zero. Other
     * styles write a short (3) or full weekday name, using the default date symbols when
     * dateSymbols is null. Any exception becomes a FormatException.
     */
    private void writeWeekdayName(StringBuffer out, double n, boolean use1904, int style) {
        try {
            int d = SerialDateConverter.dayOfSerial(use1904, n);
            if (style == 1) {
                if (d / 10 % 10 != 0) {
                    writeInt(d / 10 % 10);
                }
                writeInt(d % 10);
            } else if (style == 2) {
                writeInt(d / 10 % 10);
                writeInt(d % 10);
            } else {
                int i = SerialDateConverter.dayOfWeek(use1904, n);
                if (style == 3) {
                    out.append(this.dateSymbols == null ? LocaleFormats.defaultDateSymbols().shortWeekdays[i] : this.dateSymbols.shortWeekdays[i]);
                } else {
                    out.append(this.dateSymbols == null ? LocaleFormats.defaultDateSymbols().weekdays[i] : this.dateSymbols.weekdays[i]);
                }
            }
        } catch (Exception e) {
            throw new FormatException();
        }
    }

    private void writeHour(double n, int style, boolean twentyFourHour, int dateFlags) {
        int h = SerialDateConverter.hoursOfSerial(dateFlags, n);
        // The 12-hour conversion maps 0 and 12 to 12 and 13 to 23 onto 1 to 11, so h is 0 here
        // only on a 24-hour clock.
        if (!twentyFourHour) {
            if (h >= 12) {
                h -= 12;
            }
            if (h == 0) {
                h = 12;
            }
        }
        // Style 1 writes the hour without a leading zero; other styles always write two digits,
        // with midnight on a 24-hour clock as "00".
        if (style == 1) {
            if (h == 0) {
                this.writer.appendNumber(0);
                return;
            }
            if (h / 10 % 10 != 0) {
                this.writer.appendNumberAt(h / 10 % 10, 1);
            }
            this.writer.appendNumberAt(h % 10, 0);
            return;
        }
        if (h == 0) {
            this.writer.appendNumber(0);
            this.writer.appendNumber(0);
        } else {
            this.writer.appendNumberAt(h / 10 % 10, 1);
            this.writer.appendNumberAt(h % 10, 0);
        }
    }

    /**
     * Same layout as writeHour: style 1 writes no leading zero, other styles write two digits, and
     * 0 becomes "0" or "00".
     */
    private void writeMinute(double n, int style, int dateFlags) {
        int m = SerialDateConverter.minutesOfSerial(dateFlags, n);
        if (style == 1) {
            if (m == 0) {
                this.writer.appendNumber(0);
            } else {
                if (m / 10 % 10 != 0) {
                    this.writer.appendNumberAt(m / 10 % 10, 1);
                }
                this.writer.appendNumberAt(m % 10, 0);
            }
        } else if (m == 0) {
            this.writer.appendNumber(0);
            this.writer.appendNumber(0);
        } else {
            this.writer.appendNumberAt(m / 10 % 10, 1);
            this.writer.appendNumberAt(m % 10, 0);
        }
    }

    /**
     * Seconds use the same one- or two-digit rules as writeMinute.
     */
    private void writeSecond(double n, int style, int dateFlags) {
        int s = SerialDateConverter.secondsOfSerial(dateFlags, n);
        if (style == 1) {
            if (s == 0) {
                this.writer.appendNumber(0);
            } else {
                if (s / 10 % 10 != 0) {
                    this.writer.appendNumberAt(s / 10 % 10, 1);
                }
                this.writer.appendNumberAt(s % 10, 0);
            }
        } else if (s == 0) {
            this.writer.appendNumber(0);
            this.writer.appendNumber(0);
        } else {
            this.writer.appendNumberAt(s / 10 % 10, 1);
            this.writer.appendNumberAt(s % 10, 0);
        }
    }

    /**
     * Writes the decimal separator and then the leading 1, 2 or 3 digits of the millisecond value.
     * Example: ms 457 gives "4", "45" or "457".
     */
    private void writeFraction(StringBuffer out, double n, int digits) {
        int ms = SerialDateConverter.millisOfSerial(digits, n);
        char decimal = LocaleFormatter.decimalSymbols.decimalSeparator();
        out.append(decimal);
        if (digits == 1) {
            this.writer.appendNumber((ms / 100) % 10);
        } else if (digits == 2) {
            this.writer.appendNumber((ms / 100) % 10);
            this.writer.appendNumber((ms / 10) % 10);
        } else {
            this.writer.appendNumber((ms / 100) % 10);
            this.writer.appendNumber((ms / 10) % 10);
            this.writer.appendNumber(ms % 10);
        }
    }

    @Override // com.tf.spreadsheet.doc.format.BaseFormat
    protected final void setAlignment() {
        // The next bytecode byte becomes the writer's level.
        byte align = this.reader.readByte();
        this.writer.level = align;
    }

    @Override // com.tf.spreadsheet.doc.format.BaseFormat
    protected final void reset() {
        // The base reset runs first, then the writer takes on this.locale so later digits follow
        // it.
        super.reset();
        this.writer.setLocale(this.locale);
    }
}
