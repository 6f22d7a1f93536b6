/*
 * Keeps font metadata for a fixed set of names in one map and answers font queries from it. The
 * constructor registers every built-in name through the final addFontInfo overloads. getFontInfo
 * reads the same map and inserts a default entry for any name it misses, so the map grows over the
 * object's life and later getAvailableFontFamilyNames calls also list those names. Default-font
 * queries either pick a name from the current LocaleUtils locale or return a fixed one, and every
 * non-null name they return is registered in the constructor. The remaining queries return null,
 * false or the given name unchanged without reading or changing the map.
 */
package com.tf.common.font;

import com.tf.common.i18n.LocaleUtils;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds a fixed table of font metadata keyed by exact font name. The constructor fills it, and
 * getFontInfo adds to it for names it has not seen.
 */
public class AndroidFontManager implements IFontManager {
	/**
	 * Keys are font names compared case-sensitively. Putting a name that is already present
	 * replaces the earlier FontInfo.
	 */
	private HashMap fontInfoMap = new HashMap(20);
	
	/**
	 * These values are passed as FontInfo charsets. Changing one changes every entry that uses the
	 * constant, while entries written with literal numbers stay as they are.
	 */
	private static int KOREAN_CHARSET_ID = 26;
	private static int GENERAL_CHARSET_ID = 10;
	private static int JAPANESE_CHARSET_ID = 18;
	private static int SIMPLIFIED_CHINESE_CHARSET_ID = 50;
	private static int TRADITIONAL_CHINESE_CHARSET_ID = 82;
	
	/**
	 * Order matters only for repeated names, where the later call wins. Lookup is by exact name,
	 * so every spelling a document may use needs its own entry with the same values.
	 */
	public AndroidFontManager() {
		
		// A fourth argument overrides the default ascent ratio of 0.75. Every entry leaves ascent,
		// descent and leading at -1.
		addFontInfo("Arial",                  1922,                             FontInfo.SANS_SERIF, 0.8103f);
		// These first three entries are the only ones that pass the literal 1922 as charset. Each
		// has its own ascent ratio, so they are the only Latin entries whose ascent is not 0.75.
		addFontInfo("Courier New",            1922,                             FontInfo.MONOSPACE,  0.7349f);
		addFontInfo("Times New Roman",        1922,                             FontInfo.SERIF,      0.8046f);
		addFontInfo("Calibri",                GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Source Sans Pro",        GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Liberation Mono",        GENERAL_CHARSET_ID,               FontInfo.MONOSPACE);
		addFontInfo("Liberation Sans",        GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Liberation Serif",       GENERAL_CHARSET_ID,               FontInfo.SERIF);
		addFontInfo("\uc548\uc0c1\uc2182006\uac00\ub294", GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("ahn2006-L",              GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		
		// In this group the spellings that share a font keep identical charset, family and ratio,
		// for example all four of these carry the Korean id, serif and 0.8583. Editing one line
		// without its partners makes the same font measure differently depending on which name a
		// document uses.
		addFontInfo("Gungsuh",                KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("GungsuhChe",             KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("\uad81\uc11c",                 KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("\uad81\uc11c\uccb4",                KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("Apple Mint",             KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF);
		addFontInfo("MyeongJo",               KOREAN_CHARSET_ID,                FontInfo.SERIF);
		addFontInfo("MyeongJoChe",            KOREAN_CHARSET_ID,                FontInfo.SERIF);
		addFontInfo("\uba85\uc870",                 KOREAN_CHARSET_ID,                FontInfo.SERIF);
		addFontInfo("\uba85\uc870\uccb4",                KOREAN_CHARSET_ID,                FontInfo.SERIF);
		addFontInfo("\ubc14\ud0d5",                 KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("\ubc14\ud0d5\uccb4",                KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("Batang",                 KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("BatangChe",              KOREAN_CHARSET_ID,                FontInfo.SERIF,      0.8583f);
		addFontInfo("New Gulim",              KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\uc0c8 \uad74\ub9bc",               KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\uad74\ub9bc",                 KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\uad74\ub9bc\uccb4",                KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("Gulim",                  KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("GulimChe",               KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("Dotum",                  KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("DotumChe",               KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\ub3cb\uc6c0",                 KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\ub3cb\uc6c0\uccb4",                KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("\ub9d1\uc740 \uace0\ub515",             KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8182f);
		addFontInfo("Malgun Gothic",          KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF, 0.8182f);
		addFontInfo("\ub098\ub214\uace0\ub515",               KOREAN_CHARSET_ID,                FontInfo.SANS_SERIF);
		addFontInfo("NanumMyeongjo",          KOREAN_CHARSET_ID,                FontInfo.SERIF);
		addFontInfo("\ub098\ub214\uba85\uc870",               KOREAN_CHARSET_ID,                FontInfo.SERIF);
		// Unlike its neighbours in this group, this entry uses the general charset id rather than
		// the Korean one.
		addFontInfo("AppleGothic",            GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		
		// Only some Japanese entries override the ratio. Those that do not get the default of 0.75
		// from the three-argument overload.
		addFontInfo("MS Gothic",              JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF);
		addFontInfo("MS PGothic",             JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.8593f);
		addFontInfo("MS UI Gothic",           JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.8593f);
		addFontInfo("MS Mincho",              JAPANESE_CHARSET_ID,              FontInfo.SERIF);
		addFontInfo("MS PMincho",             JAPANESE_CHARSET_ID,              FontInfo.SERIF);
		addFontInfo("Meiryo",                 JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.7067f);
		addFontInfo("Meiryo UI",              JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.7067f);
		addFontInfo("MotoyaLMaru",            JAPANESE_CHARSET_ID,              FontInfo.MONOSPACE);
		addFontInfo("\uff2d\uff33 \u30b4\u30b7\u30c3\u30af",             JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF);
		addFontInfo("\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af",            JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.8593f);
		addFontInfo("\uff2d\uff33 \u660e\u671d",             JAPANESE_CHARSET_ID,              FontInfo.SERIF);
		addFontInfo("\uff2d\uff33 \uff30\u660e\u671d",            JAPANESE_CHARSET_ID,              FontInfo.SERIF);
		addFontInfo("\u30e1\u30a4\u30ea\u30aa",                JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF, 0.7067f);
		addFontInfo("Kochi Gothic",           JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF);
		addFontInfo("Hiragino Kaku Gothic",   JAPANESE_CHARSET_ID,              FontInfo.SANS_SERIF);
		
		
		// The Chinese groups use their own charset constants and never pass a ratio, so each
		// stores 0.75.
		addFontInfo("MingLiu",                TRADITIONAL_CHINESE_CHARSET_ID,   FontInfo.SERIF);
		addFontInfo("PMingLiu",               TRADITIONAL_CHINESE_CHARSET_ID,   FontInfo.SERIF);
		addFontInfo("Microsoft JhengHei",     TRADITIONAL_CHINESE_CHARSET_ID,   FontInfo.SANS_SERIF);
		addFontInfo("MS Hei",                 TRADITIONAL_CHINESE_CHARSET_ID,   FontInfo.SANS_SERIF);
		
		addFontInfo("SimSun",                 SIMPLIFIED_CHINESE_CHARSET_ID,    FontInfo.SERIF);
		addFontInfo("NSimSun",                SIMPLIFIED_CHINESE_CHARSET_ID,    FontInfo.SERIF);
		addFontInfo("STHeiti Light",          SIMPLIFIED_CHINESE_CHARSET_ID,    FontInfo.SANS_SERIF);
		addFontInfo("Microsoft YaHei",        SIMPLIFIED_CHINESE_CHARSET_ID,    FontInfo.SANS_SERIF);
		addFontInfo("SimHei",                 SIMPLIFIED_CHINESE_CHARSET_ID,    FontInfo.SANS_SERIF);
		
		
		// These five entries (Symbol through Wingdings 3) are the only ones in the table with the
		// FANTASY family. All five share the literal charset 4.
		addFontInfo("Roboto",                 2,                                FontInfo.SANS_SERIF);
		addFontInfo("Comic Sans MS",          2,                                FontInfo.SANS_SERIF);
		addFontInfo("Rosemary",               GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Symbol",                 4,                                FontInfo.FANTASY);
		addFontInfo("Webdings",               4,                                FontInfo.FANTASY);
		addFontInfo("Wingdings",              4,                                FontInfo.FANTASY);
		addFontInfo("Wingdings 2",            4,                                FontInfo.FANTASY);
		addFontInfo("Wingdings 3",            4,                                FontInfo.FANTASY);
		
		// Every entry from here to the end uses the general charset id. All but the two at 139 and
		// 140 fall back to the 0.75 ratio.
		addFontInfo("SamsungKannada",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungPunjabi",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungSinhala",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungDevanagari",      GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungGujarathi",       GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);

		addFontInfo("SamsungTamil",           GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungBengali",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungMalayalam",       GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungTelugu",          GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("SamsungOriya",           GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Sanpya",                 GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("GP_Thai_111220",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Helvetica",              GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("HelveticaNeueRoman",     GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Tamil",            GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Devanagari",       GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Bengali",          GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("AnjaliNewLipi-light",    GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("GS_Thai_111220",         GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Kannada",          GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		addFontInfo("Lohit-Telugu",           GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF);
		// These two keep the general charset id but pass the same 0.8583 ratio as the Korean fonts
		// above.
		addFontInfo("HY\uac15B",                   GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF, 0.8583f);
		addFontInfo("HY\uac15M",                   GENERAL_CHARSET_ID,               FontInfo.SANS_SERIF, 0.8583f);
		
		addFontInfo("SD", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("VEGA", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		
		addFontInfo("SDKwangSooM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDGothicM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDKwangSooBboriM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDMyungJoM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDUprightlife", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDStarcandy2", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDStarryNightM_1029", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDShinyprincess", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDSkyBlueM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SDYouthslovesong", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SeoulNamsan Smart", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("SeoulHangang Smart", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		
		
		
		// Like the group above, each of these is general charset, sans-serif and default ratio.
		// Names with non-ASCII characters still match only by exact string equality.
		addFontInfo("SD\uad11\uc218M_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uace0\ub515M_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uad11\uc218\ubf40\ub9acM_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uba85\uc870M_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubc14\ub978\uc0dd\ud65c", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubcc4\uc0ac\ud0d52", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\ubcc4\ud5e4\ub294\ubc24M_1029", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uc0e4\ubc29\uacf5\uc8fc", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uc2a4\uce74\uc774\ube14\ub8e8M_0805", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc0b0\ub3cc\uccad\ucd98\uc5f0\uac00", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc11c\uc6b8\ub0a8\uc0b0 \uc2a4\ub9c8\ud2b8\uc6a9", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
		addFontInfo("\uc11c\uc6b8\ud55c\uac15 \uc2a4\ub9c8\ud2b8\uc6a9", GENERAL_CHARSET_ID,  FontInfo.SANS_SERIF);
	}
	
	/**
	 * Stores nothing. A FontInfo passed here is not added to the table, so getFontInfo later
	 * builds a default entry for that name instead.
	 */
	public void addFontInfo(FontInfo fontInfo) {
		//Do nothing
	}
	
	/**
	 * Being final, neither overload can be overridden, so the constructor's calls always reach
	 * this code, even in a subclass. getFontInfo also relies on this overload to store its
	 * defaults.
	 */
	@Override
	public final void addFontInfo(String name, int charsets, int genericFamily) {
		// put replaces any earlier entry for the same name, so calling this after construction
		// changes the values of a built-in name for every later lookup.
		fontInfoMap.put(name, new FontInfo(name, charsets, genericFamily, -1, -1, -1, 0.75f));
	}
	
	/**
	 * Same as the three-argument form, but with an explicit ascent ratio.
	 */
	public final void addFontInfo(String name, int charsets, int genericFamily, float ascentRatio) {
		// The ratio is stored as given, with no range check. Zero or negative values reach
		// FontInfo unchanged.
		fontInfoMap.put(name, new FontInfo(name, charsets, genericFamily, -1, -1, -1, ascentRatio));
	}
	
	/**
	 * This and the other deprecated queries return null or false rather than an empty result, so
	 * callers must check for null.
	 */
	@Override
	@Deprecated
	public String[] getAvailableAsianFontFamilyNames() {
		return null;
	}
	
	@Override
	public String[] getAvailableFontFamilyNames() {
		// The array lists the map's keys in HashMap iteration order, not in the order the
		// constructor added them. It includes names added lazily by getFontInfo. Because toArray
		// fills a fresh array, editing the result does not change the map.
		return (String[]) fontInfoMap.keySet().toArray(new String[0]);
	}
	
	@Override
	@Deprecated
	public String[] getAvailableFontFamilyNames(Locale locale) {
		// Returns null for every locale, whatever the table holds.
		return null;
	}
	
	@Override
	@Deprecated
	public String[] getAvailableUserFontFamilyNames() {
		return null;
	}
	
	@Override
	public String getDefaultFontNameForCalc() {
		// The locale is read on every call, so a change to the LocaleUtils locale takes effect on
		// the next call.
		Locale locale = LocaleUtils.getLocale();
		
		// The checks run in order and the first match wins. For example, a Japanese locale fails
		// the Korean test and returns the second name, and a locale matching none of the four gets
		// the last name. Each returned name is registered in the constructor, so getFontInfo
		// returns its configured entry rather than a lazy default.
		return LocaleUtils.isSameLanguage(locale, Locale.KOREAN)
				? "\ub9d1\uc740 \uace0\ub515"
				: (LocaleUtils.isSameLanguage(locale, Locale.JAPANESE)
					? "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af"
					: (LocaleUtils.isSameLanguage(locale, Locale.SIMPLIFIED_CHINESE)
						? "SimSun"
						: (LocaleUtils.isSameLanguage(locale, Locale.TRADITIONAL_CHINESE)
							? "PMingLiu"
							: "Calibri")));
	}
	
	@Override
	public String getDefaultFontNameForCalc(Locale locale) {
		// Returns null for every locale, so callers using this overload must handle null
		// themselves.
		return null;
	}
	
	@Override
	public String getDefaultFontNameForShow() {
		// Delegates to the Locale overload with the current LocaleUtils locale.
		return getDefaultFontNameForShow(LocaleUtils.getLocale());
	}
	
	@Override
	public String getDefaultFontNameForShow(Locale locale) {
		// Same chain and order as the no-argument calc default, but with the locale supplied by
		// the caller.
		return LocaleUtils.isSameLanguage(locale, Locale.KOREAN)
				? "\ub9d1\uc740 \uace0\ub515"
				: (LocaleUtils.isSameLanguage(locale, Locale.JAPANESE)
					? "\uff2d\uff33 \uff30\u30b4\u30b7\u30c3\u30af"
					: (LocaleUtils.isSameLanguage(locale, Locale.SIMPLIFIED_CHINESE)
						? "SimSun"
						: (LocaleUtils.isSameLanguage(locale, Locale.TRADITIONAL_CHINESE)
							? "PMingLiu"
							: "Calibri")));
	}
	
	@Override
	public String getDefaultFontNameForWrite() {
		// The same serif-family name is returned whatever the locale. It is registered in the
		// constructor with its own 0.8046 ratio.
		return "Times New Roman";
	}
	
	@Override
	@Deprecated
	public String getDefaultFontNameForWrite(Locale locale) {
		return null;
	}
	
	@Override
	@Deprecated
	public String getFamilyName(Locale locale, String fontName) {
		// The locale is ignored and the name is returned as passed, so a null name gives null.
		return fontName;
	}
	
	@Override
	@Deprecated
	public String[] getFontFamilyNamesImmediately(Locale locale) {
		return null;
	}
	
	/**
	 * Never returns null for a name missing from the table. For example, getFontInfo("arial")
	 * misses the "Arial" key because lookup is case-sensitive. It stores a new entry with charset
	 * 0, ANY_FAMILY, -1 metrics and ratio 0.75, and the recursive call returns that entry. Later
	 * calls with "arial" return the same stored object.
	 */
	@Override
	public FontInfo getFontInfo(String fontName) {
		// HashMap accepts a null key, so a null name follows the same path and is stored under
		// null.
		FontInfo fontInfo = (FontInfo) fontInfoMap.get(fontName);
		if (fontInfo == null) {
			// The entry must be stored before the recursive call, so that call finds it and the
			// recursion stops after one extra level.
			addFontInfo(fontName, 0, FontInfo.ANY_FAMILY);
			fontInfo = getFontInfo(fontName);
		}
		// Either the stored entry or the one just inserted. Both paths hand out the object held in
		// the map, not a copy.
		return fontInfo;
	}
	
	@Override
	@Deprecated
	public String[] getSortedAvailableUserFontFamilyNames() {
		return null;
	}
	
	@Override
	@Deprecated
	public String[] getUsableFontFamilyNames() {
		return null;
	}
	
	@Override
	@Deprecated
	public String[] getUsableFontFamilyNames(Locale locale) {
		return null;
	}
	
	@Override
	@Deprecated
	public boolean isSystemFont(String fontName) {
		// Returns false for every name, including names present in the table.
		return false;
	}
	
	@Override
	@Deprecated
	public boolean isUserFont(String fontName) {
		// Returns false for every name, whether or not getFontInfo has added it to the map.
		return false;
	}
}
