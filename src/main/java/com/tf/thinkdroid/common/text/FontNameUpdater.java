/*
 * Builds the set of font family names the app offers and registers a Typeface for each name with
 * FontRegistry. getFontNameList fills one name-to-file map in a fixed order: bundled asset fonts,
 * then downloaded fonts when a Context is given, then the filtered and sorted files of
 * /system/fonts. Asset aliases and downloaded fonts are registered as they are read and stored
 * with a null file. Entries added by addFontFile carry their File and are registered in one pass
 * at the end. Later sources see earlier entries, and addFontFile uses them to decide whether a
 * style-variant file may take a name already present.
 */
package com.tf.thinkdroid.common.text;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Debug;
import android.util.Log;

import com.tf.base.DebugLog;
import com.tf.base.TFLog;
import com.tf.base.measure.TimeChecker;
import com.tf.common.font.AndroidFontAnalyzer;
import com.tf.common.font.AndroidFontMappingTable;
import com.tf.common.font.FontInfo;
import com.tf.common.font.FontManager;
import com.tf.common.util.algo.SparseArray;
import com.tf.thinkdroid.common.util.FontCache;
import com.tf.thinkdroid.manager.font.FontEntry;
import com.tf.thinkdroid.manager.font.FontMetadata;
import com.tf.thinkdroid.manager.provider.FontProvider;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Manages font list
 * 
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings
public class FontNameUpdater {

    /**
     * All methods are static and the class has no fields, so an instance carries no state.
     */
    public FontNameUpdater() {
    }

    /**
     * Turns locale tags into a bit mask with one bit per language group, ORing the bits of all
     * tags. Most tags match by a case-sensitive prefix, while the Chinese tags match whole:
     * simplified variants give 0x20 and traditional ones give 0x40. Unknown tags add nothing, so
     * null, empty or all-unknown input gives 0. Example: {"en-US", "zh-TW"} gives 2 | 0x40 = 0x42.
     */
    private static int getLanguageFlags(String[] supportLanguage) {
        int supportLanguageFlag = 0;
        // fonts without language metadata fall back to English in the caller
        if (supportLanguage == null) {
            return supportLanguageFlag;
        }
        for (String each : supportLanguage) {
            Log.d("TF-FontNameUpdater", "Supported Lang : " + each);
            if (each.startsWith("en")) {
                supportLanguageFlag |= 2;
            } else if (each.startsWith("ko")) {
                supportLanguageFlag |= 8;
            } else if (each.startsWith("ja")) {
                supportLanguageFlag |= 0x10;
            } else if (each.equals("zh")) {
                supportLanguageFlag |= 0x20;
            } else if (each.equalsIgnoreCase("zh-hans")) {
                supportLanguageFlag |= 0x20;
            } else if (each.equalsIgnoreCase("zh-cn")) {
                supportLanguageFlag |= 0x20;
            } else if (each.equalsIgnoreCase("zh-sg")) {
                supportLanguageFlag |= 0x20;
            } else if (each.equalsIgnoreCase("zh-hant")) {
                supportLanguageFlag |= 0x40;
            } else if (each.equalsIgnoreCase("zh-hk")) {
                supportLanguageFlag |= 0x40;
            } else if (each.equalsIgnoreCase("zh-mo")) {
                supportLanguageFlag |= 0x40;
            } else if (each.equalsIgnoreCase("zh-tw")) {
                supportLanguageFlag |= 0x40;
            } else if (each.startsWith("el")) {
                supportLanguageFlag |= 0x80;
            } else if (each.startsWith("ru")) {
                supportLanguageFlag |= 0x100;
            } else if (each.startsWith("ar")) {
                supportLanguageFlag |= 0x200;
            } else if (each.startsWith("he")) {
                supportLanguageFlag |= 0x400;
            } else if (each.startsWith("th")) {
                supportLanguageFlag |= 0x800;
            }
        }
        return supportLanguageFlag;
    }

    public static Set getFontNameList(final Context context) {

        // Keys are family names. Values are the File to load in the final pass, or null when the
        // name was already registered by the asset or download step.
        final HashMap map = new HashMap();

        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", FontNameUpdater.class.getName()
                    + ".getFontNameListFromLocal-start");
        }

        // Without a Context both the asset step and the download step are skipped, and only system
        // fonts are scanned.
        if (context != null) {
            addAssetFonts(map);
            addDownloadedFonts(context, map);
        }

        File folder = new File("/system/fonts");
        File listOfFiles[] = null;
        if (folder.exists()) {
            // Keeps names ending in ttf or otf in any case, with no dot required. Drops any name
            // containing clock, droid or dial, also case-insensitively.
            listOfFiles = folder.listFiles(new FilenameFilter() {

                public final boolean accept(File dir, String filename) {

                    return ((filename.toLowerCase().endsWith("ttf") || filename.toLowerCase()
                            .endsWith("otf")))
                            && !filename.toLowerCase().contains("clock")
                            && !filename.toLowerCase().contains("droid")
                            && !filename.toLowerCase().contains("dial");
                }

            });

            // Sorting by path fixes the order in which addFontFile sees files, and that order
            // decides which file keeps a shared family name. Example: "Foo-Bold.ttf" sorts before
            // "Foo.ttf" because '-' precedes '.'. The bold file fills the slot first, and the
            // plain file then replaces it.
            Arrays.sort(listOfFiles);

            for (File file : listOfFiles) {
                addFontFile(map, file);
            }
        }

        // Runs after all three sources, so each name with a File is registered from the file
        // finally kept for it.
        for (Map.Entry entry : (Set<Map.Entry>)map.entrySet()) {
            String fontName = (String)entry.getKey();
            File fontFile = (File)entry.getValue();
            // Null values are skipped because those names were registered when they were added. A
            // file that fails to load is only logged, and its name stays in the returned set.
            if (fontFile != null) {
                try {
                    FontRegistry.register(fontName, Typeface.createFromFile(fontFile
                            .getAbsolutePath()), true);
                } catch (RuntimeException e) {
                    Log.d("TF-FontNameUpdater", "could not create typeface. file path = "
                            + fontFile.getAbsolutePath(), e);
                }
            }

        }

        Set collection = map.keySet();

        // for debug view all loaded font
        if (Debug.isDebuggerConnected()) {
            // Runs only with a debugger attached and logs each entry's stored value, which is a
            // File or null.
            for (Iterator iterator = collection.iterator(); iterator.hasNext();) {
                String eachKey = (String)iterator.next();
                Log.d("TF-FontNameUpdater", "Loaded Font : eachKey(" + map.get(eachKey) + ")");
            }
        }

        Log.d("TF-FontNameUpdater", "loaded Font Map List");

        if (DebugLog.isDebugEnabled()) {
            TimeChecker.addCheckpoint("INIT_OPEN", FontNameUpdater.class.getName()
                    + ".getFontNameListFromLocal-end");
        }

        // Returns the map's live key view rather than a copy, holding the names from every source
        // that ran.
        return map.keySet();

    }

    /**
     * Registers every localized family name of each downloaded font, but puts only one name per
     * font into the map, with a null value. A Throwable while processing one entry skips only that
     * entry.
     */
    private static void addDownloadedFonts(Context context, HashMap map) {

        Log.d("TF-FontNameUpdater", "start downloaded Fonts");

        try {
            // A failure here, before the loop, is caught by the outer handler and skips every
            // downloaded font. Failures inside the loop are caught per entry.
            ArrayList tempFonts = FontProvider.getFontList(context);
            Log.d("TF-FontNameUpdater", "Found Fonts : " + tempFonts.size());
            for (FontEntry fontEntry : (ArrayList<FontEntry>)tempFonts) {
                String dir = fontEntry.getFontPath();
                Log.d("TF-FontNameUpdater", "Font's Local Path : " + dir);
                try {

                File file = new File(dir);
                // Entries whose file is missing from disk are skipped without touching the map.
                if (file.exists() == false) {
                    Log.d("TF-FontNameUpdater", "Font not found.");
                    continue;
                }

                FontMetadata fontInfo = fontEntry.metadata;
                Log.d("TF-FontNameUpdater", "Font Info : " + fontInfo);

                // The default-locale family name is tried first, then the English one when the
                // first is null or blank. If the name is still null, the entry is skipped.
                String familyName = fontInfo.getFamilyName(Locale.getDefault());
                Log.d("TF-FontNameUpdater", "Font FamilyName By Locale's Language : " + familyName);
                if (familyName == null || familyName.trim().equals("")) {
                    familyName = fontInfo.getFamilyName(Locale.ENGLISH);
                    Log.d("TF-FontNameUpdater", "Font FamilyName in English : " + familyName);
                }
                if (familyName == null) {
                    Log.w("TF-FontNameUpdater", "Font FamilyName not found : " + dir);
                    continue;
                }
                // add font family name
                map.put(familyName, null);

                // manage typeface and list
                Typeface typeface = Typeface.createFromFile(file);
                // The "lang" metadata value is a '|'-separated tag list. For example, "en|ko"
                // splits into {"en", "ko"}, and getLanguageFlags gives 2 | 8 = 10.
                String[] fontMetaDataLangs = null;
                String fontMetaData = (String)fontInfo.values.get("lang");
                if (fontMetaData != null && fontMetaData.length() > 0) {
                    fontMetaDataLangs = fontMetaData.split("\\|");
                }
                int supportLang = getLanguageFlags(fontMetaDataLangs);
                // A font with no recognised language tag is treated as supporting only the bit
                // that "en" sets (2).
                if (supportLang == 0) {
                    Log.d("TF-FontNameUpdater",
                            "Could not found support language. set to support english.");
                    supportLang = 2;
                }

                // cover the Korean font issue.
                familyName.toLowerCase();
                // Sets bit 8, the bit "ko" sets, when the family name contains any of a fixed set
                // of fragments, so those fonts get that bit even without the tag. Each check runs
                // only while no earlier fragment has matched, and contains is case-sensitive.
                boolean isAutoKoreanFont = false;
                isAutoKoreanFont |= familyName.contains("HY\uc6b8\ub989\ub3c4");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("HYwulB");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("\ubb38\uccb4\ubd80");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MBatang");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MDotum");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MGungHeulim");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MGungJeong");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MHunmin");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MJemokBatang");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MJemokGothic");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MSugiHeulim");
                if (!isAutoKoreanFont) isAutoKoreanFont |= familyName.contains("MSugiJeong");
                if (isAutoKoreanFont) supportLang |= 8;
                
                // Every localized name of the font gets the same typeface, the same language mask
                // and ANY_FAMILY. The font can then be found in FontRegistry and FontManager under
                // any of those names, even though only one name goes into the map.
                int familyNumber = FontInfo.ANY_FAMILY;
                Map localizeFamilyName = fontInfo.getFamilyNames();
                for (Iterator i = localizeFamilyName.values().iterator(); i.hasNext();) {
                    String localizeNameEach = (String)i.next();
                    Log.d("TF-FontNameUpdater", "Locale applied Font FamilyName : "
                            + localizeNameEach);
                    FontRegistry.register(localizeNameEach, typeface, true);
                    FontManager.addFontInfo(localizeNameEach, supportLang, familyNumber);
                }
                } catch (Throwable e) {
                    Log.w("TF-FontNameUpdater", "could not add downloaded font : " + dir, e);
                }
            }
        } catch (Throwable e) {
            TFLog.verbose(TFLog.Category.COMMON, "exception on initDownloadedFonts", e);
        }

        Log.d("TF-FontNameUpdater", "end  downloaded Fonts");

    }

    /**
     * Registers the bundled asset fonts, some of them also under common font names.
     * 
     * @param map
     */
    private static void addAssetFonts(HashMap map) {
        Log.d("TF-FontNameUpdater", "start initAssetFonts");

        // Files are read from FontCache.fontCacheDir, and a null name list registers nothing.
        String[] fontFileNames = FontCache.fontFileNames;
        if (fontFileNames != null) {
            for (String fontFileName : fontFileNames) {
                // Each file has its own try block, so a bad file is logged and the remaining files
                // still load.
                try {
                    File fontFile = new File(FontCache.fontCacheDir, fontFileName);

                    // Known files are registered under fixed alias names and stored with null
                    // values, so getFontNameList does not register them again.
                    if (fontFileName.equals("HANSymbol.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Symbol", null);
                            FontRegistry.register("Symbol", typeface, true);
                        }
                    } else if (fontFileName.equals("HANWebdng.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Webdings", null);
                            FontRegistry.register("Webdings", typeface, true);
                        }
                    } else if (fontFileName.equals("HANWingdng.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Wingdings", null);
                            FontRegistry.register("Wingdings", typeface, true);
                        }
                    } else if (fontFileName.equals("HANWingdng2.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Wingdings 2", null);
                            FontRegistry.register("Wingdings 2", typeface, true);
                        }
                    } else if (fontFileName.equals("HANWingdng3.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Wingdings 3", null);
                            FontRegistry.register("Wingdings 3", typeface, true);
                        }
                    } else if (fontFileName.equals("SourceSansPro-Regular.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            // This alias is registered but not put into the map, so it resolves to
                            // this typeface without appearing in the returned name list.
                            FontRegistry.register("Calibri", typeface, true);
                            map.put("Source Sans Pro", null);
                            FontRegistry.register("Source Sans Pro", typeface, true);
                        }
                    } else if (fontFileName.equals("LiberationMono-Regular.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Courier New", null);
                            FontRegistry.register("Courier New", typeface, true);
                            map.put("Liberation Mono", null);
                            FontRegistry.register("Liberation Mono", typeface, true);
                        }
                    } else if (fontFileName.equals("LiberationSans-Regular.ttf")) {
                        // One typeface serves several alias names, and each name is both listed
                        // and registered.
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Arial", null);
                            FontRegistry.register("Arial", typeface, true);
                            map.put("Arial Black", null);
                            FontRegistry.register("Arial Black", typeface, true);
                            map.put("Arial Narrow", null);
                            FontRegistry.register("Arial Narrow", typeface, true);
                            map.put("Arial Narrow Special", null);
                            FontRegistry.register("Arial Narrow Special", typeface, true);
                            map.put("Arial Rounded MT", null);
                            FontRegistry.register("Arial Rounded MT", typeface, true);
                            map.put("Arial Special", null);
                            FontRegistry.register("Arial Special", typeface, true);
                            map.put("Arial Unicode MS", null);
                            FontRegistry.register("Arial Unicode MS", typeface, true);
                            map.put("Liberation Sans", null);
                            FontRegistry.register("Liberation Sans", typeface, true);
                        }
                    } else if (fontFileName.equals("LiberationSerif-Regular.ttf")) {
                        Typeface typeface = Typeface.createFromFile(fontFile.getAbsolutePath());
                        if (typeface != null) {
                            map.put("Times New Roman", null);
                            FontRegistry.register("Times New Roman", typeface, true);
                            map.put("Liberation Serif", null);
                            FontRegistry.register("Liberation Serif", typeface, true);
                        }
                    } else if (fontFileName.equals("STIX-Regular.otf")) {
                        // This file is skipped entirely: it is neither registered nor listed.
                        continue;
                    } else {
                        // Any other file goes through addFontFile, which stores its File so the
                        // final pass in getFontNameList registers it.
                        addFontFile(map, fontFile);
                    }
                } catch (Throwable e) {
                    TFLog.verbose(TFLog.Category.COMMON, e.getMessage(), e);
                }

            }
        }

        Log.d("TF-FontNameUpdater", "end initAssetFonts");
    }

    /**
     * Picks one family name for a font file and stores the file under it, unless the file looks
     * like a style variant and a file is already stored for that name. A name that is absent or
     * stored with null is always filled. A null written by the asset or download step is then
     * replaced by this File, so getFontNameList also registers this file under that name.
     */
    private static void addFontFile(HashMap map, File file) {

        // Family names of the font file, keyed by language ID.
        SparseArray fontName = AndroidFontAnalyzer.getFontName(file.getAbsolutePath());
        // The analyzed name table is handed to AndroidFontMappingTable for every file, before the
        // null and empty checks.
        AndroidFontMappingTable.setFontNameMap(fontName);

        if (fontName != null && fontName.size() != 0) {
            String localizing_fontName = null;
            
            // A family in the current system language ID wins and stops the scan. Otherwise the
            // entry for ID 1033 is used. If neither is present the file is skipped.
            for (int i = 0, isize = fontName.size(); i < isize; i++) {
                int id = fontName.keyAt(i);
                AndroidFontAnalyzer.FontName info = (AndroidFontAnalyzer.FontName) fontName.get(id);
                String family = info.family;
                if (family == null) {
                    continue;
                }
                // Only a match on the system language ID stops the scan. A 1033 entry is kept, but
                // a later system-language entry still overrides it. Example: IDs {1033: "A", 2000:
                // "B"} with system ID 2000 give "B"; with any other system ID they give "A".
                if (id == AndroidFontMappingTable.getLanguageID()) {
                    localizing_fontName = family;
                    break;
                }
                // is English?
                // if font has English and the system language is not found,
                // English Name will be applied.
                if (id == 1033) {
                    localizing_fontName = family;
                }
            }

            if (localizing_fontName == null) {
                return;
            }

            // The whole absolute path is tested in lower case, so directory names count too. A
            // single hit among these substrings, including a bare '-' or '_', marks the file as a
            // style variant. Example: "/system/fonts/foo-bold.ttf" matches on '-' and on "bold".
            String checkPathString = file.getAbsolutePath().toLowerCase();
            boolean isBoldItalic = checkPathString.contains("regular") | 
                                    checkPathString.contains("-") | 
                                    checkPathString.contains("_") |
                                    checkPathString.contains("italic") |
                                    checkPathString.contains("bold") | 
                                    checkPathString.contains("ul") |
                                    checkPathString.contains("thin") |
                                    checkPathString.contains("subset") |
                                    checkPathString.contains("iris") |
                                    checkPathString.contains("medium") |
                                    checkPathString.contains("light") ;
            
            // True only when the name already holds a non-null File. A name that is missing or
            // holds null gives false.
            boolean notContainFontKey = map.get(localizing_fontName) != null;
            boolean ignoreBoldItalic = isBoldItalic & notContainFontKey;
            
            // A style variant is dropped only when another file already holds the name. Otherwise
            // the file is stored, replacing any earlier value.
            if (ignoreBoldItalic) {
                // ignore font
            } else {
                // insert font
                map.put(localizing_fontName, file);
            }
            
        }
    }

    /**
     * Builds a new array on each call, so a caller may change it without affecting other callers.
     */
    public static String[] getDefaultFontNames() {
        return new String[] {
                "Times New Roman", "Arial", "Courier New"
        };
    }

}
