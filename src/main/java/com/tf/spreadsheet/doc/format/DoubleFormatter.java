package com.tf.spreadsheet.doc.format;

/**
 * Reads text typed in the shape of a format back into a value: under a date/time format the
 * digit runs fill the format's year, month, day, hour, minute and second fields in their order;
 * under any other format the text is read as a number ("1,234.5", "12%").
 */
final class DoubleFormatter {
    private final LocaleFormatter owner;

    DoubleFormatter(LocaleFormatter owner) {
        this.owner = owner;
    }

    public double evaluate(FormatTokenizer cell, byte[] fmt, boolean date1904) {
        int spec = owner.resolveSection(fmt);
        StringBuffer text = new StringBuffer();
        java.util.ArrayList numbers = new java.util.ArrayList();
        for (FormatToken t = cell.nextToken(); t != null; t = cell.nextToken()) {
            text.append(t.text);
            if (Character.isDigit(t.text.charAt(0))) {
                numbers.add(Integer.valueOf(t.text));
            }
        }
        if ((spec & ~0xffffff) != 0x04000000) {
            String s = text.toString().trim().replace(String.valueOf(DecimalFormatSymbols.groupingSeparator()), "");
            boolean percent = s.endsWith("%");
            double d = Double.parseDouble(percent ? s.substring(0, s.length() - 1) : s);
            return percent ? d / 100 : d;
        }
        int[] fields = { 1900, 1, 0, 0, 0, 0 };
        ByteReader r = new ByteReader();
        r.reset(fmt);
        r.skip(2);
        r.position = r.readIndex() + 3;
        int next = 0;
        while (r.position < r.size() && next < numbers.size()) {
            byte code = r.readByte();
            int field = code == 28 || code == 29 ? 0 : code == 34 || code == 35 ? 1 : code == 30 || code == 31 ? 2
                    : code == 19 || code == 20 ? 3 : code == 21 || code == 22 ? 4 : code == 23 || code == 24 ? 5 : -1;
            if (field >= 0) {
                fields[field] = ((Integer) numbers.get(next++)).intValue();
            } else if (code >= 39 && code <= 47) {
                CodeFormatter.skipLiteral(r, code);
            } else if (code >= 14 && code <= 16) {
                r.readByte();
            }
        }
        if (fields[0] < 100) {
            fields[0] += fields[0] < 30 ? 2000 : 1900;
        }
        double date = (spec & 0xff) == 2 ? 0 : SerialDateConverter.dateToSerial(date1904, fields[0], fields[1], fields[2]);
        return date + SerialDateConverter.hmsToFraction(fields[3], fields[4], fields[5]);
    }
}
