package com.tf.common.util.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class ChineseNumberFormatter {
    /**
     * 숫자에 대한 문자.
     */
    private static final char[] digitsPlain = new char[] { '\u96f6', '\u4e00', '\u4e8c', '\u4e09', '\u56db', '\u4e94', '\u516d', '\u4e03', '\u516b', '\u4e5d' };

    /**
     * 숫자에 대한 문자. [기본] format 을 위해 사용됨.
     */
    private static final char[] digitsBasic = new char[] { '\u3007', '\u4e00', '\u4e8c', '\u4e09', '\u56db', '\u4e94', '\u516d', '\u4e03', '\u516b', '\u4e5d' };

    /**
     * 숫자에 대한 한자.
     */
    private static final char[] digitsCapital = new char[] { '\u96f6', '\u58f9', '\u8d30', '\u53c1', '\u8086', '\u4f0d', '\u9646', '\u67d2', '\u634c', '\u7396' };

    /**
     * 0 <= double <= 2^31-1 범위의 값을 반올림하여 한자의 숫자 기호들로 변환한 String 으로 돌려준다. <br>
     * 100 미만의 값은 十 을 사용해 표기하고, 그 이상의 값은 각 자리 숫자를 차례로 표기한다.<br>
     * 예: <br>
     * toChineseNumeral(123.456) --> "一二三"
     * 
     * @param d
     *            변환하고자 하는 값.
     * @return 결과 값.
     */
    public static final String toChineseNumeral(double d) throws TFFormatException {
        // Math.round rounds half up before the cast, so 123.456 becomes 123, 0.5 becomes 1 and
        // -0.4 becomes 0.
        long rounded = Math.round(d);

        // Negative rounded values are rejected with error code 1.
        if (rounded < 0 || rounded > Integer.MAX_VALUE) {
            throw new TFFormatException(1, TFFormatException.OUT_OF_RANGE);
        }
        int origin = (int) rounded;
        // 결과를 저장할 배열 객체.
        char[] results = new char[20];
        // Characters are written from the end of the buffer toward the front, and index always
        // points at the first filled slot. Twenty slots are more than the ten digits an int can
        // have.
        int index = results.length;

        int quotient = origin;
        // These two values are used only below 100. For 57, remainder is 7 and ten is 5.
        int remainder = quotient % 10;
        int ten = quotient / 10;

        // From 100 up, every digit is written from the basic table, zeros included, so 105 gives
        // three characters. Below 100, a zero ones digit is dropped unless the value is 0, the ten
        // character is written from 10 up, and the tens digit only from 20 up. So 10 gives the ten
        // character alone and 12 gives ten followed by two.
        if (quotient >= 100) {
            // 각 자리 값 처리.
            do {
                remainder = quotient % 10;
                quotient /= 10;

                /* 값 설정. */
                results[--index] = digitsBasic[remainder];

            } while (quotient != 0);
        } else {
            /* 1의 자리 값 처리. */
            if (ten == 0 || remainder != 0)
                results[--index] = digitsBasic[remainder];

            /* 10의 자리 값 처리. */
            if (ten != 0)
                results[--index] = '十';

            /* 10의 자리 숫자 처리. */
            if (ten > 1)
                results[--index] = digitsBasic[ten];
        }

        // Only the filled tail of the buffer is returned.
        return new String(results, index, results.length - index);
    }

    /**
     * 형식을 갖는 날자형 문자열을 날자객체(@link Date) 로 변환한 후, 주어진 날자표현식과 로케일에 맞게 변환해 준다.
     * 
     * @param pattern
     *            날자의 표현 format.
     * @param origin
     *            입력 날자 문자열.
     * @param command
     *            국가나 언어설정 정보가 담겨진 배열.
     * @param colNum
     *            FieldDateFormat 에 전달되는 값.
     * 
     * @return 변환된 문자열.
     */
    public static final String parseAndFormatDate(String pattern, String origin, Locale[] command, int colNum) throws TFFormatException {
        Date date = null; // 날자값.
        // A null origin is never parsed, so null is returned.
        String results = origin;

        if (origin != null) {
            // The shared SimpleDateFormat is not thread-safe, so each parse holds its lock. Text
            // that does not parse is returned unchanged.
            try {
                /*
                 * Date format: "EEE MMM dd HH:mm:ss zzz yyyy", locale: "US".
                 */
                synchronized (dateFormat) {
                    date = dateFormat.parse(origin);
                }
            } catch (ParseException pe) {
                /*
                 * Date format parsing error 처리. Error 인 경우 별도로 원본 문자열을 특별한 표식 없이 돌려준다.
                 */
                return origin;
            }
        }

        if (date != null) {
            results = formatDate(pattern, date, command, colNum);
        }

        return results;
    }

    /**
     * 날자 문자열 파싱에 사용하는 포맷.
     */
    private static final SimpleDateFormat dateFormat;
    static {
        // Locale.US keeps the day and month names in English whatever the default locale is. The
        // pattern is the layout Date.toString produces, so that output can be read back here.
        dateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
    }

    /**
     * 주어진 날자를 포맷과, Locale 을 사용해 변환한다.
     * 
     * @param pattern
     *            날자를 표시할 포맷.
     * @param date
     *            날자.
     * @param command
     *            국가나 언어설정 정보가 담겨진 배열.
     * @param colNum
     *            FieldDateFormat 에 전달되는 값.
     * 
     * @return 변환된 날자를 나타내는 문자열.
     */
    public static final String formatDate(String pattern, Date date, Locale command[], int colNum) throws TFFormatException {
        String results = null;
        try {
            results = new FieldDateFormat(pattern, command, colNum).formatDate(date);
        } catch (TFFormatException t) {
            // The same error code and reason are rethrown as a checked exception this method does
            // not declare.
            throw sneakyThrow(new TFFormatException(t.getErrorCode(), t.getReason()));
        }
        // A null result falls back to Date.toString, which is the layout parseAndFormatDate
        // accepts.
        results = (results == null) ? date.toString() : results;
        return results;
    }

    /**
     * 숫자형 데이터를 격식체로 변환한다. <br>
     * Ex) toChineseLargeNumeral(123.456) = "壹佰贰拾叁"
     */
    public static final String toChineseLargeNumeral(double d) throws TFFormatException {
        int N = 10000;
        long rounded = Math.round(d);

        if (rounded < 0 || rounded > Integer.MAX_VALUE) {
            throw new TFFormatException(1, TFFormatException.OUT_OF_RANGE);
        }
        int origin = (int) rounded;
        // 결과를 저장할 배열 객체.
        char[] results = new char[20];
        // The largest int, 2147483647, needs 10 digits, 7 unit characters and 2 group markers, 19
        // in all, so 20 slots are enough.
        int index = results.length;

        Integer quotient = new Integer(origin);
        Integer remainder;
        // place counts digit positions from 1 for the ones digit. Units repeat every four places:
        // tens at 2, 6 and 10, hundreds at 3 and 7, thousands at 4 and 8.
        int place = 0;

        do {
            place++;
            remainder = new Integer(quotient % 10);
            quotient = new Integer(quotient / 10);

            // The ten-thousand marker is written only when the four digits above it are not all
            // zero. For 100000000, (origin / N) % N is 0, so it is left out. Markers are written
            // before the digit at that place, so they appear after it in the result.
            if (place == 5 && (origin / N) % N != 0) {
                // 만(10000)이 들어가야 함.
                results[--index] = '\u4e07';
            }

            else if (place == 9) {
                // 억(100000000)의 자리임.
                results[--index] = '\u4ebf';
            }

            // A zero digit writes neither a digit nor a unit, so 105 has no zero character. Only
            // the value 0 itself gives the single zero character. continue still checks the loop
            // condition.
            if (remainder == 0) {
                // 값이 0 이 아니면 0 인 자리는 건너뛴다.
                if (origin != 0) {
                    continue;
                }
            }

            else if (place == 3 || place == 7) {
                // 백의 자리
                results[--index] = '\u4f70';
            }

            else if (place == 4 || place == 8) {
                // 천의 자리
                results[--index] = '\u4edf';
            }

            else if (place == 2 || place == 6 || place == 10) {
                // 십의 자리
                results[--index] = '\u62fe';
            }

            /* 값 설정. */
            results[--index] = digitsCapital[remainder];

        } while (quotient != 0);

        return new String(results, index, results.length - index);
    }

    /**
     * 숫자형 데이터를 문어체로 변환한다. <br>
     * Ex) toChineseFormalNumeral(123.456) = "一百二十三"
     */
    public static final String toChineseFormalNumeral(double d) throws TFFormatException {
        int N = 10000;
        long rounded = Math.round(d);

        if (rounded < 0 || rounded > Integer.MAX_VALUE) {
            throw new TFFormatException(1, TFFormatException.OUT_OF_RANGE);
        }
        int origin = (int) rounded;
        // 결과를 저장할 배열 객체.
        char[] results = new char[20];
        int index = results.length;

        Integer quotient = new Integer(origin);
        Integer remainder;
        int place = 0;

        do {
            place++;
            remainder = new Integer(quotient % 10);
            quotient = new Integer(quotient / 10);

            // The ten-thousand marker needs the four digits above it to be nonzero, as in
            // toChineseLargeNumeral.
            if (place == 5 && (origin / N) % N != 0) {
                // 만(10,000)이 들어가야 함.
                results[--index] = '\u4e07';
            }

            else if (place == 9) {
                // 억(100,000,000)의 자리임.
                results[--index] = '\u4ebf';
            }

            // Zero digits are skipped without a zero character, except for the value 0 itself.
            if (remainder == 0) {
                // 값이 0 이 아니면 0 인 자리는 건너뛴다.
                if (origin != 0) {
                    continue;
                }
            }

            else {
                if (place == 3 || place == 7) {
                    // 백의 자리
                    results[--index] = '\u767e';
                }

                else if (place == 4 || place == 8) {
                    // 천의 자리
                    results[--index] = '\u5343';
                }

                else if (place == 2 || place == 6 || place == 10) {
                    // 십의 자리
                    results[--index] = '\u5341';
                }

                // Below 100, a tens digit of 1 is written as the ten character alone, so 15 has no
                // leading one. 115 keeps it, because origin is not below 100.
                if (origin < 100 && place == 2 && remainder == 1) {
                    // 값의 크기가 100 미만이고 십의 자리 값이 1일 때는 '일'을 붙이지 않는다.
                    continue;
                }
            }

            // 값 설정.
            results[--index] = digitsPlain[remainder];

        } while (quotient != 0);

        return new String(results, index, results.length - index);
    }

    /**
     * 선언되지 않은 checked exception 을 그대로 던진다.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Inference makes T an unchecked type at the call site, so the compiler asks for no throws
        // clause. The erased cast lets the original throwable pass unchanged. The RuntimeException
        // return type lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
