/*
 * Evaluates the Info field: the first argument names a document property and an optional second
 * argument supplies a value that replaces it. evaluate maps the name to summary data, the file
 * label or size, or fixed zeros, formats date properties, applies the general switches and, when
 * flag is set, writes the result back. propertyName and propertyValue persist on the instance
 * between calls and are read by onFieldUpdated, which copies an updated result into the summary
 * only when an explicit value was given for Author, Comments, Keywords, Subject or Title. A
 * missing or unknown name produces the IDMS_ES020 error.
 */
package com.tf.write.model.field;

import com.tf.common.util.format.TFFormatException;
import com.tf.write.model.Story;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.util.FormatUtil;
import com.tf.write.model.util.FormatUtil.FieldException;

import java.io.File;
import java.util.Date;

/**
 * The Info field.
 */
public final class InfoField extends FormulaField {
    /**
     * Switch configuration returned by getFieldFactory and shared by all instances.
     */
    private static final FieldFlags flags = new FieldFlags(new char[] { },
            new boolean[] { false, false, false });

    /**
     * Kept from the last evaluate call; when there are no argument nodes, the previous values stay
     * in place.
     */
    private String propertyName = null;
    private String propertyValue = null;
    /**
     * Set once -HELP is evaluated and never cleared, so from then on this instance no longer
     * writes results back.
     */
    private boolean helpPrinted;

    private InfoField(Story story, FieldCode range, int pos) {
        super(story, "Info", range, pos);
    }

    /**
     * Factory method to create a Info field from given range and style marker.
     *
     * @param cursor
     *            the field range.
     * @param story
     *            the story instance holds this field.
     * @param beginMarker
     *            the style marker of this field.
     * @return the InfoField.
     */
    public static FieldBase create(FieldCursor cursor, Story story, StatusProperties beginMarker, int pos) {
        InfoField field = new InfoField(story, cursor.range, pos);
        field.beginMarker = beginMarker;

        field.parseFormula(cursor);

        return field;
    }

    /* @inheritedDoc */
    @Override
    public final String evaluate(FieldContext context, boolean flag) {
        String result = null;

        // field name parameter
        if (nodes.size() > 0) {
            try {
                // A failing argument is not treated as an error here: its message text becomes the
                // name or value instead.
                propertyName = nodes.get(0).evaluate(context, flag);
            } catch (FieldException e) {
                propertyName = e.getMessage();
            }
        }

        // field value parameter
        if (nodes.size() > 1) {
            try {
                propertyValue = nodes.get(1).evaluate(context, flag);
            } catch (FieldException e) {
                propertyValue = e.getMessage();
            }
        }

        // other parameters are evaluated but not used
        for (int i = 2; i < nodes.size(); i++) {
            try {
                nodes.get(i).evaluate(context, flag);
            } catch (FieldException e) {
                e.printStackTrace();
            }
        }

        Date date = null;
        // A missing name leaves the result empty and records IDMS_ES020, whose message is what
        // applySwitches then receives.
        if (propertyName == null) {
            result = "";
            fieldException = new FieldException(1,
                    "IDMS_ES020");
        } else if (propertyName.equalsIgnoreCase("Author")) {
            // For the editable properties an explicit second argument takes precedence over the
            // summary value, and it is what onFieldUpdated later saves.
            if (propertyValue == null) {
                result = context.getDocument().getSummary().getAuthor();
            } else {
                result = propertyValue;
            }
        } else if (propertyName.equalsIgnoreCase("Comments")) {
            if (propertyValue == null) {
                result = context.getDocument().getSummary().getComments();
            } else {
                result = propertyValue;
            }
        } else if (propertyName.equalsIgnoreCase("CreateDate")) {
            date = context.getDocument().getSummary().getCreateTime();
            result = "";

            // A missing creation time falls back to the current time, so CreateDate always
            // produces a date.
            if (date == null) {
                date = new Date();
            }
        } else if (propertyName.equalsIgnoreCase("EditTime")) {
            // EditTime, NumChars and NumWords always yield "0", while NumPages reports
            // context.getTypeCode().
            result = String.valueOf(0L);
        } else if (propertyName.equalsIgnoreCase("FileName")) {
            result = context.getLabel();

            // check whether or not print full path of file name
            if (!specificSwitches.hasSwitch('p')) {
                // Without \p only the text after the last platform separator is kept; with no
                // separator, lastIndexOf gives -1, so the whole label stays.
                result = result.substring(result
                        .lastIndexOf(File.separatorChar) + 1, result
                        .length());
            }
        } else if (propertyName.equalsIgnoreCase("FileSize")) {
            // The first switch picks the unit: k divides by 1000 and m by 1000 twice, then the
            // value is rounded half up, e.g. 2600 with k gives 2.6, plus 0.5 is 3.1, truncated to
            // 3.
            double fileSize = context.getSerial();

            if (specificSwitches.args.size() > 0) {
                char unitCode = specificSwitches.get(0).ch;

                if (unitCode == 'k') {
                    fileSize = fileSize / 1000;
                } else if (unitCode == 'm') {
                    fileSize = (fileSize / 1000) / 1000;
                }
            }
            result = String.valueOf((int) (fileSize + 0.5));
        } else if (propertyName.equalsIgnoreCase("Keywords")) {
            if (propertyValue == null) {
                result = context.getDocument().getSummary().getKeywords();
            } else {
                result = propertyValue;
            }
        } else if (propertyName.equalsIgnoreCase("LastSavedBy")) {
            result = context.getDocument().getSummary().getLastSavedBy();
        } else if (propertyName.equalsIgnoreCase("NumChars")) {
            result = String.valueOf(0);
        } else if (propertyName.equalsIgnoreCase("NumPages")) {
            result = String.valueOf(context.getTypeCode());
        } else if (propertyName.equalsIgnoreCase("NumWords")) {
            result = String.valueOf(0);
        } else if (propertyName.equalsIgnoreCase("PrintDate")) {
            // PrintDate and SaveDate may yield a null date; the date block below still runs for
            // them and turns a missing date into a null result.
            date = context.getDocument().getSummary().getLastPrinted();
            result = "";
        } else if (propertyName.equalsIgnoreCase("")) {
            result = String.valueOf(context.getDocument().getSummary().getRevisionNumber());
        } else if (propertyName.equalsIgnoreCase("SaveDate")) {
            date = context.getDocument().getSummary().getLastSavedTime();
            result = "";
        } else if (propertyName.equalsIgnoreCase("Subject")) {
            if (propertyValue == null) {
                result = context.getDocument().getSummary().getSubject();
            } else {
                result = propertyValue;
            }
        } else if (propertyName.equalsIgnoreCase("Title")) {
            if (propertyValue == null) {
                result = context.getDocument().getSummary().getTitle();
            } else {
                result = propertyValue;
            }
        } else if (propertyName.equalsIgnoreCase("-HELP")) {
            // The list goes to standard output and the field result stays empty.
            StringBuffer field = new StringBuffer()
                    .append("Author\n")
                    .append("Comments\n")
                    .append("CreateDate\n")
                    .append("EditTime\n")
                    .append("FileName\n")
                    .append("FileSize\n")
                    .append("Keywords\n")
                    .append("LastSavedBy\n")
                    .append("NumChars\n")
                    .append("NumPages\n")
                    .append("NumWords\n")
                    .append("PrintDate\n")
                    .append("")
                    .append("SaveDate\n")
                    .append("Subject\n")
                    .append("Template\n")
                    .append("Title\n");
            System.out.println(field.toString());
            helpPrinted = true;
            result = "";
        } else {
            result = "";
            fieldException = new FieldException(1,
                    "IDMS_ES020");
        }

        // localize date result
        if (date != null ||
                (propertyName != null &&
                (propertyName.equalsIgnoreCase("PrintDate") || propertyName
                        .equalsIgnoreCase("SaveDate")))) {
            // Date results are first rendered with Date.toString and then, unless a date-time
            // switch is present, parsed again and formatted for the field's locales and language
            // type.
            if (date != null) {
                result = date.toString();
            } else {
                result = null;
            }

            if (!hasDateTimeSwitch()) {
                try {
                    result = FormatUtil.parseAndFormatDate("", result, locales,
                            languageType);
                } catch (TFFormatException e) {
                    // A formatting failure is recorded only when no earlier error exists, so an
                    // earlier error is not overwritten.
                    if (!hasError()) {
                        fieldException = new FieldException(e.getErrorCode(), e.getReason());
                    }
                }
            }
        }

        // apply switches
        result = applySwitches(context, hasError() ?
                fieldException.getMessage() : result, switches, flag);

        // update result
        if (flag && !helpPrinted) {
            // Results are written back only when flag is set and this instance has not printed the
            // help list.
            updateField(context, result, hasError());
        }

        return result;
    }

    /**
     * Overridden to update document information properties.
     */
    @Override
    protected final void onFieldUpdated(FieldContext context, String newValue) {
        // Only an explicit value from the second argument is saved; names match
        // case-insensitively, and names other than these five are ignored.
        if (propertyValue != null) {
            if (propertyName.equalsIgnoreCase("Author")) {
                context.getDocument().getSummary().setAuthor(newValue);
            } else if (propertyName.equalsIgnoreCase("Comments")) {
                context.getDocument().getSummary().setComments(newValue);
            } else if (propertyName.equalsIgnoreCase("Keywords")) {
                context.getDocument().getSummary().setKeywords(newValue);
            } else if (propertyName.equalsIgnoreCase("Subject")) {
                context.getDocument().getSummary().setSubject(newValue);
            } else if (propertyName.equalsIgnoreCase("Title")) {
                context.getDocument().getSummary().setTitle(newValue);
            }
        }
    }

    /*
     * @inheritedDoc
     */
    @Override
    protected final FieldFlags getFieldFactory() {
        return flags;
    }
}
