/*
 * Turns a format code string into formatted runs stored on the left, center or right section of a
 * FormatTable. parse walks the string once: plain text accumulates until the next '&', and the
 * character after '&' is a code. A code switches section, sets the font name or size, toggles a
 * style, or inserts a field run. Each run captures the current font fields through addRun, which
 * registers a FontFormat in the workbook's format table. When a new section starts or the input
 * ends, flushRuns writes the collected runs to the first or second format chosen by target.
 */
package com.tf.cvcalc.doc.filter;

import com.tf.base.TFLog;
import com.tf.common.framework.context.ContextKey;
import com.tf.common.util.LocalizedBundle;
import com.tf.cvcalc.doc.DocProperty;
import com.tf.cvcalc.doc.AxisInfo;
import com.tf.cvcalc.doc.FormatTable;
import com.tf.cvcalc.doc.CVSheet;
import com.tf.cvcalc.doc.CVWorkbook;
import com.tf.spreadsheet.doc.format.FormatResources;
import com.tf.spreadsheet.doc.format.CountryLocales;
import com.tf.spreadsheet.doc.format.FontFormat;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/*
 * Parses a format code string with '&'-prefixed codes into runs of the left,
 * center and right sections.
 */
public final class FormatCodeParser implements FilterModel {
  private String fontName;
  private float fontSize;
  private byte fontCharset;
  private boolean bold;
  private boolean italic;
  private byte underline;
  private boolean strike;
  private boolean shadow;
  private boolean extend;
  private CVWorkbook document;
  /**
   * A value of 0 writes into firstFormat; any other value writes into secondFormat. It is set from
   * the constructor's type.
   */
  public int target;
  /**
   * The section that flushRuns fills: 0 left, 1 center, 2 right. It starts at 0, so text before
   * any &L, &C or &R goes to the left section.
   */
  private int formatTarget;
  /**
   * Created by flushRuns from the sheet's built-in names the first time it is needed, and kept
   * across parse calls.
   */
  private FormatTable firstFormat;
  private FormatTable secondFormat;
  private short formatIndex;
  /**
   * Runs of the section being parsed; replaced by a new list each time a section code starts.
   */
  private ArrayList runs;
  /**
   * Localized style names, loaded on first use by parseFontName; the position of a name in this
   * array decides the style it selects.
   */
  public String[] fontStyles;
  public Vector contextListeners;
  public CVSheet context;

  public FormatCodeParser(CVSheet context, int type) {
    this.context = context;
    this.document = context.getWorkbook();
    this.target = type;
  }

  /**
   * Snapshots the current font fields into a FontFormat, adds it to the workbook's format table,
   * and pairs the returned index with the payload, which is either a text substring or a
   * DocProperty field type.
   */
  private void addRun(Object format) {
    FontFormat fmt = new FontFormat(fontName, fontSize, fontCharset,
        bold, italic, underline, strike, shadow, extend);
    short idx = (short) document.formats.addFormat(fmt);
    formatIndex = idx;

    DocProperty run = new DocProperty(formatIndex, format);
    runs.add(run);
  }

  /**
   * Parses only the first len characters, e.g. {'1','2'} with len 2 gives 12.0, so a second digit
   * left in the buffer by an earlier code is ignored for a one-digit size.
   */
  private void parseFontSize(char[] chars, int len) {
    char[] tmp = new char[len];
    System.arraycopy(chars, 0, tmp, 0, len);

    fontSize = Float.parseFloat(String.valueOf(tmp));
  }

  private static boolean isDigit(char ch) {
    return (ch >= '0' && ch <= '9');
  }

  /**
   * Copies the collected runs into an array and stores it on the section chosen by formatTarget,
   * in firstFormat when target is 0 and in secondFormat otherwise; the format needed is created on
   * the first flush.
   */
  private void flushRuns() {
    // target 0 fills the first format, target 1 the second
    if (firstFormat == null || secondFormat == null) {
      AxisInfo bui = context.getBuiltInNames();
      if (target == 0 && firstFormat == null) {
        firstFormat = bui.createFirstFormat(document);
      }
      else if (target == 1 && secondFormat == null) {
        secondFormat = bui.createSecondFormat(document);
      }
    }

    DocProperty[] runInfos = new DocProperty[runs.size()];
    for (int i = 0; i < runs.size(); i++) {
      runInfos[i] = (DocProperty) runs.get(i);
    }

    // formatTarget: 0 for the left, 1 for the center and 2 for the right section
    if (target == 0) {
      switch (formatTarget) {
      case 0:
        firstFormat.left = runInfos;
        break;
      case 1:
        firstFormat.center = runInfos;
        break;
      case 2:
        firstFormat.right = runInfos;
        break;
      }
    }
    else {
      switch (formatTarget) {
      case 0:
        secondFormat.left = runInfos;
        break;
      case 1:
        secondFormat.center = runInfos;
        break;
      case 2:
        secondFormat.right = runInfos;
        break;
      }
    }
  }

  /**
   * Loads the font style strings of the first locale which knows the given string.
   * 
   * @param fontStyleSt
   *          the original string for comparision
   */
  private void loadFontStyles(String fontStyleSt) {
    // Tries each country locale in turn: the style table of its FontResource bundle is split on
    // '|' and adopted whole as soon as one token equals the requested string. A locale whose
    // bundle fails to load is logged and skipped, and with no match the default style strings are
    // used.
    short[] codes = CountryLocales.codes;
    boolean checkFlag = false;
    for (int i = 0; i < codes.length; i++) {
      Locale locale = CountryLocales.localeForCode(codes[i]);

      LocalizedBundle bundle = null;
      try {
        final ClassLoader classLoader = this.getClass().getClassLoader();
        final String rsName = "com.tf.spreadsheet.doc.format.resources.FontResource";
        bundle = LocalizedBundle.getBundle(rsName, locale, classLoader);
      } catch (Exception e) {
        TFLog.warning(TFLog.Category.CALC, "--FontResource " + locale);
        continue;
      }

      String string = bundle.getString("fontStyleStringTable");

      StringTokenizer st = new StringTokenizer(string, "|");

      Vector buffer = new Vector();
      while (st.hasMoreElements()) {
        String token = st.nextToken();
        if (fontStyleSt.equals(token)) {
          checkFlag = true;
        }
        buffer.add(token);
      }

      // If this is the correct language.
      if (checkFlag) {
        int size = buffer.size();
        fontStyles = new String[size];
        for (int j = 0; j < size; j++) {
          fontStyles[j] = (String) buffer.get(j);
        }
        break;
      }
    }
    // If there is no language to match
    if (!checkFlag) {
      fontStyles = FormatResources.getFontStyleStrings();
    }
  }

  /** Reads the font name and an optional style given after a comma. */
  private void parseFontName(String string) {
    // Splits "Arial,Bold" into the name "Arial" and the style "Bold"; without a comma the whole
    // string is the name and bold and italic stay as they were.
    int index = string.indexOf(",");

    if (index != -1) {
      fontName = string.substring(0, index);

      String fontStyleSt = string.substring(index + 1);

      if (fontStyles == null) {
        loadFontStyles(fontStyleSt);
      }
      int i;
      int verCount = 0;
      // Finds the position of the style. When the table has a single entry that does not match,
      // the strings are reloaded for this style, and i = -1 restarts the scan at 0 after the loop
      // increment.
      for (i = 0; i < fontStyles.length; i++) {
        if (fontStyleSt.equals(fontStyles[i])) {
          break;
        }
        ++verCount;

        if (i == fontStyles.length - 1 && verCount == 1) {
          i = -1;
          // If only one style string has been compared, load the strings
          // that match the current string.
          loadFontStyles(fontStyleSt);
        }
      }

      // The position in the table selects the style: 0 regular, 1 italic, 2 bold, 3 bold italic;
      // any other value clears both flags.
      switch (i) {
      case 0:
        bold = false;
        italic = false;
        break;
      case 1:
        bold = false;
        italic = true;
        break;
      case 2:
        bold = true;
        italic = false;
        break;
      case 3:
        bold = true;
        italic = true;
        break;

      default:
        bold = false;
        italic = false;
      }
    }
    else {
      fontName = string;
    }
  }

  /**
   * Resets every font field from the workbook's format at index 0, so each section code starts
   * from that format and drops the toggles of the previous section.
   */
  public final void readFontState() {
    FontFormat fmt = (FontFormat) document.formats.getFormatAt(0);
    fontName = fmt.getName();
    fontSize = fmt.getSize();
    fontCharset = fmt.color;
    bold = fmt.isBold();
    italic = fmt.isItalic();
    underline = fmt.getUnderline();
    strike = fmt.isStrikeout();
    shadow = fmt.isAutoFit();
    extend = fmt.isHidden();
  }
  
  /** @see FilterModel#parse */
  @Override
  @SuppressFBWarnings("ST_WRITE_TO_STATIC_FROM_INSTANCE_METHOD")
  public final void parse(String input) {
    int i = 0;
    int index = 0;

    char[] tmpChars = input.toCharArray();
    int tmpLen = tmpChars.length;

    // Runs left from a previous parse are discarded.
    if (runs == null) {
      runs = new ArrayList();
    }
    else {
      runs.clear();
    }

    // number of plain text characters collected before the current position
    int segmentLen = 0;
    // true right after '&', when the next character is a code
    boolean skipSegment = false;
    // Holds the one or two size digits passed to parseFontSize.
    char[] strSize = new char[2];

    while (i < tmpLen) {
      // A '&' marks a code only when it does not itself follow a '&'. "&&x" yields the literal
      // text "&x": the second '&' falls through as an unknown code and is counted as text.
      if (!(tmpChars[i] == '&' && skipSegment == false)) {
        if (skipSegment == true) {
          // &L, &C and &R first flush the runs of the previous section, then reset the font and
          // start an empty run list for the left, center or right section.
          if (tmpChars[i] == 'L') {
            if (runs.size() != 0) {
              flushRuns();
            }

            readFontState();

            formatTarget = 0;
            runs = new ArrayList();

            skipSegment = false;
          }
          else if (tmpChars[i] == '"') {
            // &"name" reads up to the next quote; i lands on the closing quote, which the shared
            // i++ below then skips.
            int nameStart = i + 1;
            index = input.substring(nameStart).indexOf('"') + nameStart;
            i = index;

            parseFontName(input.substring(nameStart, index));

            segmentLen = 0;

            skipSegment = false;
          }
          else if (isDigit(tmpChars[i])) {
            // &12 sets size 12. Only two digits are read, so &123 gives size 12 followed by the
            // text "3".
            char digit1 = tmpChars[i];
            char digit2 = (tmpLen > i + 1 && isDigit(tmpChars[i + 1])) ? tmpChars[++i]
                : (char) 0;

            strSize[0] = digit1;
            if (digit2 == '\0') {
              parseFontSize(strSize, 1);
            }
            else {
              strSize[1] = digit2;
              parseFontSize(strSize, 2);
            }

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'C') {
            if (runs.size() != 0) {
              flushRuns();
            }

            readFontState();

            formatTarget = 1;
            runs = new ArrayList();

            skipSegment = false;
          }
          else if (tmpChars[i] == 'R') {
            if (runs.size() != 0) {
              flushRuns();
            }

            readFontState();

            formatTarget = 2;
            runs = new ArrayList();

            skipSegment = false;
          }
          else if (tmpChars[i] == 'P') {
            // The field codes P, N, D, T, Z, F and A each add a run carrying a DocProperty type
            // instead of text, formatted with the current font state.
            addRun(DocProperty.TYPE_ZERO);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'N') {
            addRun(DocProperty.TYPE_ONE);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'D') {
            addRun(DocProperty.TYPE_DATE);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'T') {
            addRun(DocProperty.TYPE_TIME);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'Z') {
            addRun(DocProperty.TYPE_SIX);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'F') {
            addRun(DocProperty.TYPE_FILE_NAME);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'A') {
            addRun(DocProperty.TYPE_SHEET_NAME);

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'G') {
            // &G only records the context key in contextListeners, and only when that vector
            // exists and lacks the key; no run is added.
            ContextKey three = ContextKey.KEY_3_3_3000;
            if (contextListeners != null && contextListeners.indexOf(three) == -1) {
              contextListeners.addElement(three);
            }

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'S') {
            // S, I, B, X and Y flip their flag, which affects the runs added after this point.
            strike = !strike;

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'I') {
            italic = !italic;

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'B') {
            bold = !bold;

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'U') {
            // U and E share the underline byte: U toggles value 1 and E value 2, and either
            // replaces the other, e.g. &U then &E leaves 2.
            underline = (underline == 1) ? (byte) 0 : (byte) 1;
            
            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'E') {
            underline = (underline == 2) ? (byte) 0 : (byte) 2;

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'X') {
            shadow = !shadow;

            segmentLen = 0;

            skipSegment = false;
          }
          else if (tmpChars[i] == 'Y') {
            extend = !extend;

            segmentLen = 0;

            skipSegment = false;
          }
          else {
            // Any other character after '&' is kept as text and counted into the segment.
            skipSegment = false;
            segmentLen++;
          }
        }
        else {
          segmentLen++;
        }

        i++;
      }
      else {
        if (segmentLen != 0) {
          // Text ending here is added before the next code takes effect, so it keeps the font
          // state in effect while it was written; e.g. "ab&B" adds "ab" without bold.
          addRun((Object) input.substring(i - segmentLen, i));
        }

        segmentLen = 0;

        skipSegment = true;

        i++;
      }
    }

    // Text after the last code becomes a final run, and then the section still open is flushed.
    if (segmentLen != 0) {
      addRun((Object) input.substring(tmpLen - segmentLen));
    }

    if (runs.size() != 0) {
      flushRuns();
    }
  }
}
