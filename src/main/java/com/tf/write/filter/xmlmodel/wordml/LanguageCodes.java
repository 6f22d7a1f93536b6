package com.tf.write.filter.xmlmodel.wordml;

import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.IntegerCache;
import java.util.Hashtable;

/**
 * Translates Windows language id codes into the equivalent WordML language
 * tag strings ("EN-US", "PT-BR", ...).
 * 
 */
public final class LanguageCodes {
	/**
	 * Maps Integer language id to tag. Several ids may share one tag, such as 0x0412 and 0x0812
	 * both mapping to "KO", so this table is not reversible as it stands.
	 */
	private static Hashtable tagsById = new Hashtable(201);
	private static boolean initialized = false;

	private static Hashtable idsByTag = new Hashtable(201);

	private static boolean tagsLoaded = false;

	/**
	 * Fetchs a string (e.g. "EN-US") describing the specified language code.
	 * 
	 * @param languageId
	 *            The language id code.
	 * @return The string tag describing the language. May return null if the
	 *         specified language id is not known, and has not yet been
	 *         registered.
	 */
	public static String getTag(int languageId) {
		// The table is filled lazily on first use, under the table's own lock. populateTables
		// checks the flag again, so a thread that waited for the lock does not register everything
		// twice.
		if (!initialized) {
			synchronized (tagsById) {
				populateTables();
			}
		}

		// Traces unknown language ids.
		isUnknownLanguage(languageId);

		// Returns null for an id that was never registered.
		return ((String) tagsById.get(IntegerCache.box(languageId)));
	}

	/**
	 * Populate the tagsById Hashtable with a list of the enumerated language
	 * control values and the corresponding tag name.
	 */
	private static void populateTables() {
		// Repeats the caller's check: the flag may have been set by another thread while this one
		// waited for the lock.
		if (initialized)
			return;

		// Tags are mostly an upper-case language code, optionally followed by a region or script
		// suffix.
		register(0x0436, "AF");
		register(0x041C, "SQ");
		register(0x045E, "AMH");
		register(0x0401, "AR-SA");
		register(0x1401, "AR-DZ");
		register(0x3C01, "AR-BH");
		register(0x0C01, "AR-EG");
		register(0x0801, "AR-IQ");
		register(0x2C01, "AR-JO");
		register(0x3401, "AR-KW");
		register(0x3001, "AR-LB");
		register(0x1001, "AR-LY");
		register(0x1801, "AR-MA");
		register(0x2001, "AR-OM");
		register(0x4001, "AR-QA");
		register(0x2801, "AR-SY");
		register(0x1C01, "AR-TN");
		register(0x3801, "AR-AE");
		register(0x2401, "AR-YE");
		register(0x042B, "HY");
		register(0x044D, "AS");
		register(0x082C, "AZ-CYR");
		register(0x042C, "AZ-LATIN");
		register(0x042D, "EU");
		register(0x0813, "NL-BE");
		register(0x080C, "FR-BE");
		register(0x0445, "BN");
		register(0x0416, "PT-BR");
		register(0x0402, "BG");
		register(0x0455, "MY");
		register(0x0423, "BE");
		register(0x0403, "CA");
		register(0x045C, "CHR");
		register(0x0C04, "ZH-HK");
		register(0x1404, "ZH-MO");
		register(0x1004, "ZH-SG");
		register(0x041A, "HR");
		register(0x0405, "CS");
		register(0x0406, "DA");
		register(0x0465, "DIV");
		register(0x0413, "NL");
		// Ids given no named tag are registered with their own four hex digits as the tag, so
		// getTag still returns something for them.
		register(0x0466, "0466");

		register(0x0C09, "EN-AU");
		register(0x2809, "EN-BZ");
		register(0x1009, "EN-CA");
		register(0x2409, "EN-CARRIBEAN");
		register(0x1809, "EN-IE");
		register(0x2009, "EN-JM");
		register(0x1409, "EN-NZ");
		register(0x3409, "EN-PH");
		register(0x1C09, "EN-ZA");
		register(0x2C09, "EN-TT");
		register(0x0809, "EN-GB");
		register(0x0409, "EN-US");
		register(0x3009, "EN-ZW");
		register(0x4809, "EN-SG");
		register(0x0425, "ET");
		register(0x0438, "FO");
		register(0x0429, "FA");
		register(0x0464, "0464");
		register(0x040B, "FI");
		register(0x040C, "FR");
		register(0x2C0C, "FR-CM");
		register(0x0C0C, "FR-CA");
		register(0x300C, "FR-CI");
		register(0x140C, "FR-LU");
		register(0x340C, "FR-ML");
		register(0x180C, "FR-MC");
		register(0x200C, "FR-RE");
		register(0x280C, "FR-SN");
		register(0x1C0C, "FR-WINDIES");
		register(0x240C, "FR-CD");
		register(0x0462, "FY");
		register(0x0467, "0467");
		register(0x083C, "GA");
		register(0x043C, "GD");
		register(0x0456, "GL");
		register(0x0437, "GEO/KAT");
		register(0x0407, "DE");
		register(0x0C07, "DE-AT");
		register(0x1407, "DE-LI");
		register(0x1007, "DE-LU");
		register(0x0408, "EL");
		register(0x0474, "GN");
		register(0x0447, "GU");
		register(0x0468, "HA");
		register(0x0475, "0475");
		register(0x040D, "HE");
		register(0x0439, "HI");
		register(0x040E, "HU");
		register(0x0469, "0469");

		register(0x040F, "IS");
		register(0x0470, "0470");
		register(0x0421, "IN");
		register(0x045D, "IKU");
		register(0x0410, "IT");
		register(0x0411, "JA");
		register(0x044B, "KN");
		register(0x0471, "0471");
		register(0x0460, "KS");
		register(0x043F, "KZ");
		register(0x0453, "KHM");
		register(0x0440, "KY");
		register(0x0457, "KOK");
		register(0x0412, "KO");
		// Two ids may map to the same tag. Only tagsById is filled, so lookups run from id to tag
		// only.
		register(0x0812, "KO");
		// Registering an id again replaces its earlier tag. Here the value is the same, so the
		// entry is unchanged.
		register(0x0440, "KY");
		register(0x0454, "LAO");
		register(0x0476, "LA");
		register(0x0426, "LV");
		register(0x0427, "LT");
		register(0x042F, "MK");
		register(0x044C, "ML");
		register(0x083E, "MS-BN");
		register(0x043E, "MS");
		register(0x043A, "MT");
		register(0x0458, "MNI");
		register(0x044E, "MR");
		register(0x080A, "ES-MX");
		register(0x0450, "MN");
		register(0x0461, "NE");
		register(0x0414, "NO-BOK");
		register(0x0814, "NO-NYN");
		register(0x0448, "OR");
		register(0x0472, "OM");
		register(0x0463, "0463");

		register(0x0415, "PL");
		register(0x0816, "PT");
		register(0x0446, "PA");
		register(0x0417, "RM");
		register(0x0418, "RO");
		register(0x0818, "RO-MO");
		register(0x0419, "RU");
		register(0x0819, "RU-MO");
		register(0x043B, "I-SAMI-NO");
		register(0x044F, "SA");
		register(0x0C1A, "SR-CYR");
		register(0x081A, "SR");
		register(0x0430, "SX");
		register(0x0804, "ZH-CN");
		register(0x0459, "SD");
		register(0x0859, "0859");
		register(0x045B, "045B");
		register(0x041B, "SK");
		register(0x0424, "SL");
		register(0x0477, "SO");
		register(0x042E, "SB");
		register(0x040A, "ES-TRAD");
		register(0x2C0A, "ES-AR");
		register(0x400A, "ES-BO");
		register(0x340A, "ES-CL");
		register(0x240A, "ES-CO");
		register(0x140A, "ES-CR");
		register(0x1C0A, "ES-DO");
		register(0x300A, "ES-EC");
		register(0x440A, "ES-SV");
		register(0x100A, "ES-GT");
		register(0x480A, "ES-HN");
		register(0x0C0A, "ES");
		register(0x4C0A, "ES-NI");
		register(0x180A, "ES-PA");
		register(0x3C0A, "ES-PY");
		register(0x280A, "ES-PE");
		register(0x500A, "ES-PR");
		register(0x380A, "ES-UY");
		register(0x200A, "ES-VE");
		register(0x540A, "ES-US");
		register(0x0430, "SX");
		register(0x0441, "SW");
		register(0x041D, "SV");
		register(0x081D, "SV-FI");
		register(0x100C, "FR-CH");
		register(0x0807, "DE-CH");
		register(0x0810, "IT-CH");
		register(0x045A, "SYR");
		register(0x0428, "TG");
		register(0x045F, "045F");

		register(0x085F, "085F");

		register(0x0449, "TA");
		register(0x0444, "TT");
		register(0x044A, "TE");
		register(0x041E, "TH");
		register(0x0451, "BO");
		register(0x0873, "TI-ER");
		register(0x0473, "TI-ET");
		register(0x0404, "ZH-TW");
		register(0x0431, "TS");
		register(0x0432, "TN");
		register(0x041F, "TR");
		register(0x0442, "TK");
		register(0x0422, "UK");
		register(0x0420, "ER");
		register(0x0843, "UZ-CYR");
		register(0x0443, "UZ");
		register(0x0433, "VEN");
		register(0x042A, "VI");
		register(0x0452, "CY");
		register(0x0434, "XH");
		register(0x0478, "0478");

		register(0x043D, "JI");
		register(0x046A, "YO");
		register(0x0435, "ZU");

		// Set only after every register call, so a thread that sees true through the lock finds
		// the table already full.
		initialized = true;
	}

	/**
	 * Note a particular language code value and the language string describing
	 * that code value. The register method is not synchronized because the
	 * callers of populateTables(), which is the only entity that should call
	 * it, hold the table's lock.
	 * 
	 * @param languageId
	 *            The Int identifying the specific language code.
	 * @param tag
	 *            The string designating that language code.
	 */
	private static void register(int languageId, String tag) {
		// Keys are Integer objects. Hashtable matches them by equals, so getTag and
		// isUnknownLanguage find them with any Integer of the same value.
		Integer id = IntegerCache.box(languageId);

		tagsById.put(id, tag);
	}

	/**
	 * Determine whether the supplied language id code is known to this program.
	 * 
	 * @param languageId
	 *            The language id code.
	 * @return <code>true</code> if the specified language id is not known by
	 *         this library.
	 */
	public static boolean isUnknownLanguage(int languageId) {
		if (!initialized) {
			synchronized (tagsById) {
				populateTables();
			}
		}
		boolean isUnknown;
		// An id counts as unknown exactly when getTag would return null for it.
		isUnknown = (tagsById.get(IntegerCache.box(languageId)) == null);
		if (isUnknown) {
			// The unknown id is reported only when tracing is on. Either way the result is
			// returned to the caller.
			if (FilterTrace.enabled) {
				FilterTrace.checkMessageTrace(false, "추가된 language ID 입니다. - " + languageId, true);
			}
		}
		return isUnknown;
	}

}
