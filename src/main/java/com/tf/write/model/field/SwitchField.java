/*
 * Represents a formatting switch inside a field code, such as \* MERGEFORMAT, \# for numbers or \@
 * for dates, and applies it to a field's result text. parse scans the cursor up to the next switch
 * character, reads the operand that follows with FieldBase.parse and builds the switch through
 * create. applySwitch later evaluates that operand to get the format text and passes it, with the
 * input string, to the matching FormatUtil method. Errors in parsing or formatting surface as
 * FieldException.
 */
package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

public final class SwitchField extends FieldBase {

    /**
     * Codes for the switch character seen by parse; create maps them to the separate MSO values
     * stored in switchType.
     */
    static final int ASTERISK = 1;
    static final int SHARP = 2;
    static final int AT = 4;

    static final int MSO_CHARACTER_SWITCH = 0; // \* character
    static final int MSO_NUMBER_SWITCH = 1; // \# number
    static final int MSO_DATE_TIME_SWITCH = 2; // \@ date time

    /** \*, \# or \@ switch case */
    public int switchType;

    /** field in switch could be nested field */
    public FieldBase operand;

    /**
     * Constructor
     */
    private SwitchField(Story story, int switchType, String name, FieldCode range, int typeId) {
        super(story, name, range, typeId);

        this.switchType = switchType;
    }

    /** Extracts a switch field at the next switch character */
    public static FieldBase parse(FieldCursor range, Story story, FieldFlags fieldFactory, int typeId)
            throws FieldException {
        // Characters before the first switch character are skipped; if the text ends without one,
        // the method throws IDMS_ES004.
        while (range.hasNext()) {
            char ch = range.nextChar();
            if (isSwitchChar(ch)) {
                switch (ch) {
                    case '*':
                        // asterisk case - special character
                        FieldBase fieldIgnoreStar = FieldBase.parse(range, story, fieldFactory);
                        if (fieldIgnoreStar == null) {
                            throw new FieldException(1, "IDMS_ES007");
                        }
                        else if (!fieldIgnoreStar.isNested()) {
                            // Moves the cursor to one character before the operand, counted from
                            // the field code start, before throwing; with range start 100 and
                            // operand start 110 the position becomes 9.
                            range.setPosition(fieldIgnoreStar.getStartPosition() - range.range.start - 1);
                            throw new FieldException(1, "IDMS_ES007");
                        }

                        return create(ASTERISK, fieldIgnoreStar, story, range.range, typeId);
                    case '#':
                        // sharp case - number
                        FieldBase fieldIgnoreSharp = FieldBase.parse(range, story, fieldFactory);
                        if (fieldIgnoreSharp == null) {
                            throw new FieldException(1, "IDMS_ES007");
                        }
                        else if (!fieldIgnoreSharp.isNested()) {
                            range.setPosition(fieldIgnoreSharp.getStartPosition() - range.range.start - 1);
                            throw new FieldException(1, "IDMS_ES007");
                        }

                        return create(SHARP, fieldIgnoreSharp, story, range.range, typeId);
                    case '@':
                        // at case - date time
                        FieldBase fieldIgnoreAt = FieldBase.parse(range, story, fieldFactory);
                        if (fieldIgnoreAt == null) {
                            throw new FieldException(1, "IDMS_ES007");
                        }
                        else if (!fieldIgnoreAt.isNested()) {
                            range.setPosition(fieldIgnoreAt.getStartPosition() - range.range.start - 1);
                            throw new FieldException(1, "IDMS_ES007");
                        }

                        return create(AT, fieldIgnoreAt, story, range.range, typeId);
                    // '!' passes isSwitchChar but has no case here, so it ends parsing with
                    // IDMS_ES004.
                    default:
                        throw new FieldException(1, "IDMS_ES004");
                }
            }
        }

        throw new FieldException(1, "IDMS_ES004");
    }

    /**
     * create switch field depend on switch types
     */
    private static SwitchField create(int switchType, FieldBase stream, Story story,
            FieldCode range, int typeId) throws FieldException {
        SwitchField field;
        // All three kinds share the name GENERAL_SWITCH and differ only in switchType and operand.
        if (switchType == ASTERISK) {
            // character type
            field = new SwitchField(story, MSO_CHARACTER_SWITCH, "GENERAL_SWITCH", range, typeId);
            field.operand = stream;
        }
        else if (switchType == SHARP) {
            // number type
            field = new SwitchField(story, MSO_NUMBER_SWITCH, "GENERAL_SWITCH", range, typeId);
            field.operand = stream;
        }
        else if (switchType == AT) {
            // date time type
            field = new SwitchField(story, MSO_DATE_TIME_SWITCH, "GENERAL_SWITCH", range, typeId);
            field.operand = stream;
        }
        else {
            // Reached only if a code other than ASTERISK, SHARP or AT is passed in.
            throw new FieldException(1, "IDMS_ES004");
        }

        return field;
    }

    /**
     * Includes '!' in addition to the three characters parse can turn into switches.
     */
    public static boolean isSwitchChar(char ch) {
        return ch == '*' || ch == '#' || ch == '@' || ch == '!';
    }

    /**
     * Apply this switch as a format
     *
     * @param context - context information of the field
     */
    public final String applySwitch(FieldContext context, String input, boolean firstFlag, FormulaField field)
            throws FieldException {
        String out = null;
        try {
            switch (switchType) {
                case MSO_CHARACTER_SWITCH:
                    // The operand's evaluated text is the format keyword, compared to MERGEFORMAT
                    // ignoring case.
                    String format = evaluate(context, firstFlag);
                    out = FormatUtil.formatText(format, input);
                    if ("MERGEFORMAT".equalsIgnoreCase(format)) {
                        // Though the content of this switch isn't changed, the field must be updated to merge a style of input string.
                        field.resultPending = true;
                    }
                    break;
                case MSO_NUMBER_SWITCH:
                    // Number and date switches pass the operand text as the pattern and the input
                    // as the value to format.
                    out = FormatUtil.formatOrKeep(evaluate(context, firstFlag), input);
                    break;
                case MSO_DATE_TIME_SWITCH:
                    // Date formatting takes the locales and languageType of the field being
                    // formatted, not of this switch.
                    out = FormatUtil.parseAndFormatDate(evaluate(context, firstFlag), input, field.locales, field.languageType);
                    break;
                default:
                    break;
            }
        } catch (TFFormatException e) {
            // Formatting errors are rethrown as FieldException with the same code and reason; a
            // FieldException from evaluating the operand passes through unchanged.
            throw new FieldException(e.getErrorCode(), e.getReason());
        } catch (FieldException e) {
            throw e;
        }

        // When formatting yields null, or switchType matched no case, the input is returned
        // unchanged.
        return out != null ? out : input;
    }

    /**
     * Evaluates this field and returns the result.
     *
     * @param context - context information of the field
     */
    @Override
    public final String evaluate(FieldContext context, boolean firstFlag) throws FieldException {
        // A switch's own value is its operand's result; without an operand it is null.
        if (operand != null) {
            return operand.evaluate(context, firstFlag);
        }
        return null;
    }
}
