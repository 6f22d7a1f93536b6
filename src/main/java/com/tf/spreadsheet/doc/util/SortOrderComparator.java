/*
 * Orders cell values for sorting: numbers first by value, then strings, with Booleans after the
 * other types and false before true. Two non-empty strings are decided by their first characters,
 * either through a per-locale rank table or through a fixed Latin-letter order that ignores case.
 * A Collator breaks ties over the whole strings. getInstance builds and caches one comparator per
 * country; the constructor fills the rank table from a UTF-8 classpath resource. The public
 * useCharOrder flag starts false and, since instances are shared, setting it affects every caller
 * of that country's comparator.
 */
package com.tf.spreadsheet.doc.util;

import com.tf.base.TFLog;
import com.tf.base.TFLog.Category;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.Collator;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

/**
 * Comparator for sorting cell values; strings are ordered by
 * a locale-specific character order table and a collator.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class SortOrderComparator implements Comparator {
    /** CharOrder table data for multi-byte languages. */
    private int[] charOrder;
    
    /** When to use the charOrder table. */
    public boolean useCharOrder;
    
    /** Collator for the locale. */
    private Collator collator;
    
    /**
     * Created lazily and touched only inside the synchronized getInstance, keyed by the locale's
     * country code.
     */
    private static Map cache;
    
    /**
     * Constructs a new comparator and loads the character order table for the locale.
     */
    private SortOrderComparator(Locale formatLocale) {
        // Collator according to locale.
        collator = Collator.getInstance(formatLocale);
        
        // Character order table.
        StringBuffer charOrderDataFileName = new StringBuffer("CharOrder");
        // The resource name uses an exact match on the full locale string, so a language-only
        // locale such as "ko" falls through to the "_en" table.
        String localeString = formatLocale.toString();
        
        // Is Korean.
        if (localeString.equals("ko_KR")) {
            charOrderDataFileName.append("_ko");
        }
        // Is Japanese.
        else if (localeString.equals("ja_JP")) {
            charOrderDataFileName.append("_ja");
        }
        // Is Chinese.
        else if (localeString.equals("zh_CN")) {
            charOrderDataFileName.append("_zh_CN");
        }
        // Is the traditional Chinese.
        else if (localeString.equals("zh_TW")) {
            charOrderDataFileName.append("_zh_TW");
        }
        // Other locales.
        else {
            charOrderDataFileName.append("_en");
        }

        charOrderDataFileName.append(".txt");

        Reader reader = null;
        try {
            // The file's character at position p, counted from 1, gets rank p. Characters not in
            // the file keep 0 and rank before all listed ones, and a repeated character keeps its
            // last position. read() returns UTF-16 code units, so 0x10000 slots cover every value.
            InputStream is = SortOrderComparator.class.getResourceAsStream("/com/tf/spreadsheet/doc/resources/sort/" + charOrderDataFileName.toString());
            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            charOrder = new int[0x10000];
            int index = 1;
            while (true) {
                int character = reader.read();
                if (character < 0) {
                    break;
                }
                charOrder[character] = index++;
            }
        } catch (Exception ex) {
            // Read failures are only logged at debug level; construction still completes.
            TFLog.debug(Category.CALC, ex.getMessage(), ex);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ex) {
                    TFLog.debug(Category.CALC, ex.getMessage(), ex);
                }
            }
        }

        // By default, do not use.
        useCharOrder = false;
    }

    /**
     * Gets the comparator for a locale. Instances are cached by the locale's country.
     * @return the comparator.
     */
    public static final synchronized SortOrderComparator getInstance(Locale formatLocale) {
        // Locales are cached by country alone, so locales that share a country, including all with
        // an empty country, reuse whichever instance was built first, with that locale's collator
        // and table.
        if (cache == null) {
            cache = new Hashtable();
        }
        
        SortOrderComparator c = (SortOrderComparator) cache.get(formatLocale.getCountry());
        if (c == null) {
            c = new SortOrderComparator(formatLocale);
            cache.put(formatLocale.getCountry(), c);
        }
        
        return c;
    }

    /**
     * ASCII letters plus nine other letters, the ones that compare folds and places among the
     * ASCII letters.
     */
    private static final boolean isLatinLetter(char c) {
        return ((c >= 'A') && (c <= 'Z'))
                || ((c >= 'a') && (c <= 'z'))
                || (c == 0x00C6)    //Æ
                || (c == 0x00E6)    //æ
                || (c == 0x00F0)    //ð
                || (c == 0x00D0)    //Ð
                || (c == 0x0152)    //Œ
                || (c == 0x0153)    //œ
                || (c == 0x00DF)    //ß
                || (c == 0x00DE)    //Þ
                || (c == 0x00FE)    //þ
                ;
    }

    /** @see Comparator */
    @Override
    public int compare(Object o1, Object o2) {
        int ret = 0;
        
        // Compared through doubleValue; NaN is neither less nor greater, so it compares equal to
        // any number.
        if (o1 instanceof Number && o2 instanceof Number) {
            if (((Number) o1).doubleValue() < ((Number) o2).doubleValue()) {
                ret = -1;
            } else if (((Number) o1).doubleValue() > ((Number) o2).doubleValue()){
                ret = 1;
            }
        } else if (o1 instanceof String && o2 instanceof String) {
            String str1 = (String) o1;
            String str2 = (String) o2;
            
            // "" < abc.
            if (str1.equals("") && str2.equals("")) {
                ret = 0;
            } else if (!str1.equals("") && str2.equals("")) {
                ret = 1;
            } else if (str1.equals("") && !str2.equals("")) {
                ret = -1;
            } else { // Non-empty strings are ordered by their first character.

                int charCode1 = str1.charAt(0);
                int charCode2 = str2.charAt(0);

                // Table mode: first-character ranks decide, and equal ranks fall back to the
                // collator on the unchanged strings.
                if (useCharOrder) {
                    if (charOrder[charCode1] > charOrder[charCode2]) {
                        ret = 1;
                    } else if (charOrder[charCode1] < charOrder[charCode2]) {
                        ret = -1;
                    } else {
                        ret = collator.compare(str1, str2);
                    }

                } else {
                    boolean bLatin1 = isLatinLetter((char) charCode1);
                    boolean bLatin2 = isLatinLetter((char) charCode2);
                    
                    if (bLatin1 && bLatin2) {
                        //Upper Case/Lower Case
                        if (charCode1 == 0x00C6) {
                            charCode1 = (char) 0x00E6;
                        }
                        if (charCode2 == 0x00C6) {
                            charCode2 = (char) 0x00E6;
                        }

                        if (charCode1 == 0x00D0) {
                            charCode1 = (char) 0x00F0;
                        }
                        if (charCode2 == 0x00D0) {
                            charCode2 = (char) 0x00F0;
                        }

                        if (charCode1 == 0x0152) {
                            charCode1 = (char) 0x0153;
                        }
                        if (charCode2 == 0x0152) {
                            charCode2 = (char) 0x0153;
                        }

                        if (charCode1 == 0x00FE) {
                            charCode1 = (char) 0x00DE;
                        }
                        if (charCode2 == 0x00FE) {
                            charCode2 = (char) 0x00DE;
                        }

                        // ASCII capitals become lowercase by adding 0x20, so 'B' and 'b' compare
                        // equal at this stage.
                        char compareCharCode1 = (charCode1 >= 'A' && charCode1 <= 'Z') ? (char) (charCode1 + 0x20) : (char) charCode1;
                        char compareCharCode2 = (charCode2 >= 'A' && charCode2 <= 'Z') ? (char) (charCode2 + 0x20) : (char) charCode2;

                        // Places the extra letters among a-z: æ between a and b, ð between d and
                        // e, œ between o and p, ß between s and t, Þ between t and u. For example
                        // 'Ð' folds to ð and against 'e' gives -1.
                        switch (compareCharCode1) {
                        case 'æ':
                            if (compareCharCode2 == 'a')
                                ret = 1;
                            else if ((compareCharCode2 >= 'b' && compareCharCode2 <= 'z')
                                    || compareCharCode2 == 'ð'
                                    || compareCharCode2 == 'œ'
                                    || compareCharCode2 == 'ß'
                                    || compareCharCode2 == 'Þ')
                                ret = -1;
                            break;
                        case 'ð':
                            if ((compareCharCode2 >= 'a' && compareCharCode2 <= 'd') || compareCharCode2 == 'æ')
                                ret = 1;
                            else if ((compareCharCode2 >= 'e' && compareCharCode2 <= 'z')
                                    || compareCharCode2 == 'œ' || compareCharCode2 == 'ß' || compareCharCode2 == 'Þ')
                                ret = -1;
                            break;
                        case 'œ':
                            if ((compareCharCode2 >= 'a' && compareCharCode2 <= 'o') || compareCharCode2 == 'æ'
                                    || compareCharCode2 == 'ð')
                                ret = 1;
                            else if ((compareCharCode2 >= 'p' && compareCharCode2 <= 'z') || compareCharCode2 == 'ß' || compareCharCode2 == 'Þ')
                                ret = -1;
                            break;
                        case 'ß':
                            if ((compareCharCode2 >= 'a' && compareCharCode2 <= 's') || compareCharCode2 == 'æ'
                                    || compareCharCode2 == 'ð' || compareCharCode2 == 'œ')
                                ret = 1;
                            else if ((compareCharCode2 >= 't' && compareCharCode2 <= 'z') || compareCharCode2 == 'Þ')
                                ret = -1;
                            break;
                        case 'Þ':
                            if ((compareCharCode2 >= 'a' && compareCharCode2 <= 't') || compareCharCode2 == 'æ'
                                    || compareCharCode2 == 'ð' || compareCharCode2 == 'œ' || compareCharCode2 == 'ß')
                                ret = 1;
                            else if (compareCharCode2 >= 'u' && compareCharCode2 <= 'z')
                                ret = -1;
                            break;
                        // The mirror case, a plain letter against an extra letter, uses the same
                        // boundaries: 'c' against ð gives -1 because 'c' < 'e'.
                        default:
                            switch (compareCharCode2) {
                            case 'æ':
                                ret = (compareCharCode1 >= 'b') ? 1 : -1;
                                break;
                            case 'ð':
                                ret = (compareCharCode1 < 'e') ? -1 : 1;
                                break;
                            case 'œ':
                                ret = (compareCharCode1 < 'p') ? -1 : 1;
                                break;
                            case 'ß':
                                ret = (compareCharCode1 < 't') ? -1 : 1;
                                break;
                            case 'Þ':
                                ret = (compareCharCode1 < 'u') ? -1 : 1;
                                break;
                            default:
                                // Two plain ASCII letters compare by code after folding.
                                if (compareCharCode1 > compareCharCode2) {
                                    ret = 1;
                                    break;
                                } else if (compareCharCode1 < compareCharCode2) {
                                    ret = -1;
                                    break;
                                }
                            }
                        }
                        // Same first letter after folding: the collator decides on upper-cased
                        // copies of the whole strings.
                        if (ret == 0) {
                            String u_str1 = str1.toUpperCase();
                            String u_str2 = str2.toUpperCase();
                            ret = collator.compare(u_str1, u_str2);
                        }
                    } else {
                        // When either first character is not in the Latin set, table ranks decide;
                        // an unlisted character (rank 0) sorts before a listed one.
                        int val1 = charOrder[charCode1];
                        int val2 = charOrder[charCode2];

                        if (val1 > val2) {
                            ret = 1;
                        } else if (val1 < val2) {
                            ret = -1;
                        } else {
                            String u_str1 = str1.toUpperCase();
                            String u_str2 = str2.toUpperCase();
                            ret = collator.compare(u_str1, u_str2);
                        }
                    }
                }
            }
        } else if (o1 instanceof Number && o2 instanceof String) {
            // This branch covers every Number subtype paired with a String.
            ret = -1;
        } else if (o1 instanceof String && o2 instanceof Number) {
            // Strings sort after numbers, matching the -1 above for the reverse order.
            ret = 1;
        } else if (o1 instanceof Boolean && o2 instanceof Boolean) {
            // Two Booleans: false sorts before true, and equal values give 0.
            if (!((Boolean) o1).booleanValue() && ((Boolean) o2).booleanValue()) {
                ret = -1;
            }else if (((Boolean) o1).booleanValue() && !((Boolean) o2).booleanValue()) {
                ret = 1;
            }
        } else if (o1 instanceof Comparable && o2 instanceof Comparable
                && !(o1 instanceof Boolean) && !(o2 instanceof Boolean)) {
            // Booleans are excluded here so they reach the branches below, which place them after
            // any other value.
            ret = ((Comparable) o1).compareTo(o2);
        } else if (o1 instanceof Boolean) {
            ret = 1;
        } else if (o2 instanceof Boolean) {
            ret = -1;
        }
        
        return ret;
    }
}
