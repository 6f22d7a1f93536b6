/*
 * Builds the document's default list definitions. initNumbering fills a
 * NumberingDefinitionProperties with hybrid-multilevel, multilevel and single-level list sets.
 * Their levels come from buildLevel, either directly or through the createLevel and
 * createLevelWithoutFont wrappers. Every level built also passes paragraph properties to the
 * document's PropertyPool, and sometimes fonts and character properties, so the order in which
 * levels are constructed fixes the order of those pool calls. Type 0 stores the result as both
 * numberingProperties and secondNumberingProperties and records in the static listCount where
 * single-level ids begin. Type 1 builds a different bullet and numbering set and stores it only as
 * secondNumberingProperties.
 */
package com.tf.write.model.style;

import com.tf.common.i18n.LocaleUtils;
import com.tf.write.constant.ListIndents;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.ListLevelsProperties;
import com.tf.write.model.properties.NumberingDefinitionProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;


/**
 * Holds only static members: the shared listCount field and the level builders that initNumbering
 * calls in a fixed order.
 */
public final class NumberingStyles {

    /**
     * Base list id for the single-level sets. initNumbering type 0 assigns it from the size of
     * getListLevels() after the multilevel sets are added. It is static, so it is shared by every
     * document and keeps the value from the latest type-0 call. Type 1 and other types leave it
     * unchanged, and it is 0 until the first type-0 call.
     */
    public static int listCount = 0;

    /**
     * Builds a level with no start string, no explicit font name and type fixed to 0. buildLevel
     * still picks Wingdings when font is 23, so a caller passing 23 here would also get a font
     * entry; every caller in this class passes other codes.
     */
    private static ListLevelProperties createLevel(int idx, int font, String text,
            int tab, int twips, int indent, PropertyPool croot) {

        return buildLevel(idx, null, font, text, 0, tab, twips, indent, null, croot);
    }

    /**
     * Creates one list level and registers its paragraph properties, plus any fonts and character
     * properties, in croot. For the int arguments the value -1 means leave that setter uncalled,
     * and for letter, text and fontName null does the same. Callers in this class never pass -1 or
     * null for idx, font, text or type, so those guards only matter to new callers. Each call
     * changes croot, so adding, removing or reordering calls changes the pool's contents and their
     * order.
     */
    private static ListLevelProperties buildLevel(int idx, String letter, int font, String text,
            int type, int tab, int twips, int indent, String fontName, PropertyPool croot) {

        ListLevelProperties level = new ListLevelProperties();

        // Skipping a setter leaves whatever value a new ListLevelProperties starts with; all
        // callers pass the level's position, 0 to 8, so formatIndex matches where the level is
        // later appended.
        if (idx != -1) {
            level.setFormatIndex(idx);
        }

        // letter goes to setStart; createLevel passes null, so numbered levels built through it
        // carry no start string, while createLevelWithoutFont and the direct buildLevel calls
        // always pass one.
        if (letter != null) {
            level.setStart(letter);
        }

        // The font code goes to setTabPos and is read back through getTabPos a few lines below.
        // Code 23 here is what triggers the Wingdings fallback, so these two calls must stay in
        // step.
        if (font != -1) {
            level.setTabPos(font);
        }

        // In numbered levels the strings passed hold '%' followed by a digit 1 to 9, and in bullet
        // levels one character. An empty string is non-null, so setNumFormat still runs with it,
        // as for levels 3 to 8 of list id 10 in type 0.
        if (text != null) {
            level.setNumFormat(text);
        }

        // type goes to setIndent; every path in this class passes 0.
        if (type != -1) {
            level.setIndent(type);
        }

        // A new ParagraphProperties for each call, filled only from arguments that are not -1,
        // then handed to the pool below.
        ParagraphProperties paragraphProps = new ParagraphProperties();

        // twips becomes the paragraph's left value. Callers pass the same figure as tab, except
        // list id 7 in type 0, where tab is larger by 200 per level.
        if (twips != -1) {
            paragraphProps.setLeftValue(twips);
        }

        // indent becomes the first-line value. Callers pass -400, except list id 8 in type 0,
        // which passes minus its left value, so left plus first-line is 0 there.
        if (indent != -1) {
            paragraphProps.setFirstLineValue(indent);
        }

        // A single tab stop is added at position tab, with the same first constructor argument, 5,
        // for every level. Example: list id 7 level 2 in type 0 gets a tab at indents[2] + 400
        // while its left value is indents[2].
        if (tab != -1) {
            Tabs tabs = new Tabs();
            Tab tp = new Tab(5, tab);
            tabs.addTab(tp);
            paragraphProps.setTabs(tabs);
        }

        // The level keeps the value returned by addParagraphProperties, not the local paragraphProps.
        level.setStartAt(croot.addParagraphProperties(paragraphProps));

        // bullet levels without an explicit font use Wingdings
        if (fontName == null && level.getTabPos() == 23) {
            // Reached when font code 23 came with no name, as from every createLevelWithoutFont
            // call with code 23. Those levels therefore still get a font entry, despite the
            // wrapper's name.
            fontName = "Wingdings";
        }

        // With a font name, the level gets its own character properties: run type 0, and the same
        // name in the ascii, hAnsi, fareast and complexScript slots with hint "default". The
        // RunFonts goes through addStyle first and its result is set on runProps before runProps
        // is added, so the character entry carries the registered fonts. Swapping the two add
        // calls would register runProps before its fonts are set.
        if (fontName != null) {
            CharacterProperties runProps = new CharacterProperties();
            runProps.setRunType(0);

            RunFonts fonts = new RunFonts();
            fonts.hint = "default";
            fonts.ascii = fontName;
            fonts.hAnsi = fontName;
            fonts.fareast = fontName;
            fonts.complexScript = fontName;

            runProps.setFonts(croot.addStyle(fonts));
            level.setLeftIndent(croot.addCharacterProperties(runProps));
        } else {
            // Without a font, the level gets the index of whatever croot.getParagraphProperties()
            // holds when the call runs, not a new character entry, so the stored value depends on
            // the pool's state at call time.
            level.setLeftIndent(croot.getParagraphProperties().getIndex());
        }

        // Every level gets alignment 1, whichever wrapper built it.
        level.setAlignment(1);
        return level;
    }

    /**
     * Passes no font name to buildLevel, so Wingdings is still chosen when font is 23. It forwards
     * idx, listLevel as the start string, font, text, tab and twips; type becomes 0 and the
     * first-line value is -400 on every call.
     */
    private static ListLevelProperties createLevelWithoutFont(int idx, String listLevel,
            boolean lentisPlacementTentative, int font, String text, int nstyle, int tab,
            int twips, int indent, PropertyPool croot) {

        return buildLevel(idx, listLevel, font, text, 0, tab, twips, -400, null, croot);
    }

    /**
     * Builds the default list sets for type 0 or 1 into a new NumberingDefinitionProperties and
     * stores it on doc.propertyStore. Each set gets a list id, a list name, a template and a style
     * link, then its levels in order from level 0. Within each branch ids run upward from 0 with
     * no gaps. Any other type builds nothing, and an instance with no sets added still replaces
     * secondNumberingProperties.
     */
    public static void initNumbering(int type, TextDocument doc) {
        NumberingDefinitionProperties numbering = new NumberingDefinitionProperties();

        // case 0 keeps its locals inside a braced block, so case 1 can declare levelNumbers,
        // listLevels and level again. cRoot is declared outside that block, so it is in scope
        // under case 1 but not assigned there until case 1 assigns it.
        switch (type) {
        case 0:
            PropertyPool cRoot = doc.propertyStore;

            {

                // Levels 1 to 8 shared by list ids 0 to 5. All use font code 23, so each gets
                // Wingdings, and they cycle through three one-character texts and three start
                // strings. Tab and left value both come from ListIndents.indents at the same
                // level. They are built once, before any level 0, and the same objects are passed
                // to each of the six sets.
                ListLevelProperties levelNumbers[] = {
                        createLevelWithoutFont(1, "04090003", false, 23, String.valueOf((char) 0x006e), 0, ListIndents.indents[1], ListIndents.indents[1], -400, cRoot),
                        createLevelWithoutFont(2, "04090005", false, 23, String.valueOf((char) 0x0075), 0, ListIndents.indents[2], ListIndents.indents[2], -400, cRoot),
                        createLevelWithoutFont(3, "04090001", false, 23, String.valueOf((char) 0x006c), 0, ListIndents.indents[3], ListIndents.indents[3], -400, cRoot),
                        createLevelWithoutFont(4, "04090003", false, 23, String.valueOf((char) 0x006e), 0, ListIndents.indents[4], ListIndents.indents[4], -400, cRoot),
                        createLevelWithoutFont(5, "04090005", false, 23, String.valueOf((char) 0x0075), 0, ListIndents.indents[5], ListIndents.indents[5], -400, cRoot),
                        createLevelWithoutFont(6, "04090001", false, 23, String.valueOf((char) 0x006c), 0, ListIndents.indents[6], ListIndents.indents[6], -400, cRoot),
                        createLevelWithoutFont(7, "04090003", false, 23, String.valueOf((char) 0x006e), 0, ListIndents.indents[7], ListIndents.indents[7], -400, cRoot),
                        createLevelWithoutFont(8, "04090005", false, 23, String.valueOf((char) 0x0075), 0, ListIndents.indents[8], ListIndents.indents[8], -400, cRoot), };


                // List ids 0 to 5 differ only in level 0's start string and text and in name and
                // style link; their levels 1 to 8 are the shared array.
                ListLevelsProperties listLevels = new ListLevelsProperties();
                listLevels.setListId(0);
                listLevels.setListName("30AF605F");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("E24E6BFE");

                // Level 0 is built after the shared array, so its pool entries come after those of
                // levels 1 to 8.
                ListLevelProperties level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);

                // Appending after level 0 keeps each position equal to its formatIndex:
                // levelNumbers[i] has index i + 1 and lands at position i + 1.
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }

                // Sets are added in id order, so if getListLevels reports one entry per added set,
                // its size at the single-level step equals the next free id.
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(1);
                listLevels.setListName("227B1203");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("5448C282");
                level = createLevelWithoutFont(0, "04090003", false, 23,
                        String.valueOf((char) 0x006e), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(2);
                listLevels.setListName("030743A1");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("7D2A3CB2");
                level = createLevelWithoutFont(0, "04090005", false, 23,
                        String.valueOf((char) 0x0075), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(3);
                listLevels.setListName("37167349");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("EAAC7210");
                level = createLevelWithoutFont(0, "04090009", false, 23,
                        String.valueOf((char) 0x00fc), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(4);
                listLevels.setListName("31FD6233");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("2C8EA372");
                level = createLevelWithoutFont(0, "0409000B", false, 23,
                        String.valueOf((char) 0x00d8), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(5);
                listLevels.setListName("49A32BFA");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("86A02B8C");
                level = createLevelWithoutFont(0, "0409000D", false, 23,
                        String.valueOf((char) 0x00b2), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(6);
                listLevels.setListName("1C8965EE");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("45346984");
                // List id 6 shows only each level's own counter, "%1." to "%9.", and cycles font
                // codes 0, 3, 2 down the levels. Tab and left value are both indents[i]. No code
                // here is 23, so these levels get no font entry.
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot));
                listLevels.addLevel(createLevel(1, 3, "%2.", ListIndents.indents[1],
                        ListIndents.indents[1], -400, cRoot));
                listLevels.addLevel(createLevel(2, 2, "%3.", ListIndents.indents[2],
                        ListIndents.indents[2], -400, cRoot));
                listLevels.addLevel(createLevel(3, 0, "%4.", ListIndents.indents[3],
                        ListIndents.indents[3], -400, cRoot));
                listLevels.addLevel(createLevel(4, 3, "%5.", ListIndents.indents[4],
                        ListIndents.indents[4], -400, cRoot));
                listLevels.addLevel(createLevel(5, 2, "%6.", ListIndents.indents[5],
                        ListIndents.indents[5], -400, cRoot));
                listLevels.addLevel(createLevel(6, 0, "%7.", ListIndents.indents[6],
                        ListIndents.indents[6], -400, cRoot));
                listLevels.addLevel(createLevel(7, 3, "%8.", ListIndents.indents[7],
                        ListIndents.indents[7], -400, cRoot));
                listLevels.addLevel(createLevel(8, 2, "%9.", ListIndents.indents[8],
                        ListIndents.indents[8], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(7);
                listLevels.setListName("47956CF7");
                listLevels.setTemplate("Multilevel");
                listLevels.setStyleLink("E39A333A");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot));
                // In list id 7 each level's text repeats all parent counters, and its tab sits 200
                // further right per level than its left value: tab = indents[i] + 200 * i.
                // Example: level 4 has tab indents[4] + 800 and left value indents[4].
                listLevels.addLevel(createLevel(1, 0, "%1.%2.", ListIndents.indents[1] + 200,
                        ListIndents.indents[1], -400, cRoot));
                listLevels.addLevel(createLevel(2, 0, "%1.%2.%3.", ListIndents.indents[2] + 400,
                        ListIndents.indents[2], -400, cRoot));
                listLevels.addLevel(createLevel(3, 0, "%1.%2.%3.%4.", ListIndents.indents[3] + 600,
                        ListIndents.indents[3], -400, cRoot));
                listLevels.addLevel(createLevel(4, 0, "%1.%2.%3.%4.%5.", ListIndents.indents[4] + 800,
                        ListIndents.indents[4], -400, cRoot));
                listLevels.addLevel(createLevel(5, 0, "%1.%2.%3.%4.%5.%6.", ListIndents.indents[5] + 1000,
                        ListIndents.indents[5], -400, cRoot));
                listLevels.addLevel(createLevel(6, 0, "%1.%2.%3.%4.%5.%6.%7.", ListIndents.indents[6]
                        + 1200, ListIndents.indents[6], -400, cRoot));
                listLevels.addLevel(createLevel(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", ListIndents.indents[7]
                        + 1400, ListIndents.indents[7], -400, cRoot));
                listLevels.addLevel(createLevel(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", ListIndents.indents[8]
                        + 1600, ListIndents.indents[8], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(8);
                listLevels.setListName("3FFA2CC3");
                listLevels.setTemplate("Multilevel");
                listLevels.setStyleLink("0409001F");
                // List id 8 uses fixed numbers instead of ListIndents. Level i has tab and left
                // value 800 + 200 * i and first-line value -(800 + 200 * i). Example: level 2 gets
                // 1200, 1200 and -1200.
                listLevels.addLevel(createLevel(0, 0, "%1.", 800, 800, -800, cRoot));
                listLevels.addLevel(createLevel(1, 0, "%1.%2.", 1000, 1000, -1000, cRoot));
                listLevels.addLevel(createLevel(2, 0, "%1.%2.%3.", 1200, 1200, -1200, cRoot));
                listLevels.addLevel(createLevel(3, 0, "%1.%2.%3.%4.", 1400, 1400, -1400, cRoot));
                listLevels.addLevel(createLevel(4, 0, "%1.%2.%3.%4.%5.", 1600, 1600, -1600, cRoot));
                listLevels.addLevel(createLevel(5, 0, "%1.%2.%3.%4.%5.%6.", 1800, 1800, -1800, cRoot));
                listLevels.addLevel(createLevel(6, 0, "%1.%2.%3.%4.%5.%6.%7.", 2000, 2000, -2000, cRoot));
                listLevels.addLevel(createLevel(7, 0, "%1.%2.%3.%4.%5.%6.%7.%8.", 2200, 2200, -2200, cRoot));
                listLevels.addLevel(createLevel(8, 0, "%1.%2.%3.%4.%5.%6.%7.%8.%9.", 2400, 2400, -2400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(9);
                listLevels.setListName("1CCC767F");
                listLevels.setTemplate("Multilevel");
                listLevels.setStyleLink("04090021");
                // List id 9 joins counters with hyphens and no trailing dot; level 2, for example,
                // has text "%1-%2-%3".
                listLevels.addLevel(createLevel(0, 0, "%1", ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot));
                listLevels.addLevel(createLevel(1, 0, "%1-%2", ListIndents.indents[1],
                        ListIndents.indents[1], -400, cRoot));
                listLevels.addLevel(createLevel(2, 0, "%1-%2-%3", ListIndents.indents[2],
                        ListIndents.indents[2], -400, cRoot));
                listLevels.addLevel(createLevel(3, 0, "%1-%2-%3-%4", ListIndents.indents[3],
                        ListIndents.indents[3], -400, cRoot));
                listLevels.addLevel(createLevel(4, 0, "%1-%2-%3-%4-%5", ListIndents.indents[4],
                        ListIndents.indents[4], -400, cRoot));
                listLevels.addLevel(createLevel(5, 0, "%1-%2-%3-%4-%5-%6", ListIndents.indents[5],
                        ListIndents.indents[5], -400, cRoot));
                listLevels.addLevel(createLevel(6, 0, "%1-%2-%3-%4-%5-%6-%7", ListIndents.indents[6],
                        ListIndents.indents[6], -400, cRoot));
                listLevels.addLevel(createLevel(7, 0, "%1-%2-%3-%4-%5-%6-%7-%8", ListIndents.indents[7],
                        ListIndents.indents[7], -400, cRoot));
                listLevels.addLevel(createLevel(8, 0, "%1-%2-%3-%4-%5-%6-%7-%8-%9", ListIndents.indents[8],
                        ListIndents.indents[8], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(10);
                listLevels.setListName("6C3E5344");
                listLevels.setTemplate("Multilevel");
                listLevels.setStyleLink("04090023");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot));
                listLevels.addLevel(createLevel(1, 3, "%2.", ListIndents.indents[1],
                        ListIndents.indents[1], -400, cRoot));
                listLevels.addLevel(createLevel(2, 4, "%3.", ListIndents.indents[2],
                        ListIndents.indents[2], -400, cRoot));
                // From level 3 on, list id 10 uses font code 255 with an empty text, while levels
                // 0 to 2 use codes 0, 3 and 4 with their own counter.
                listLevels.addLevel(createLevel(3, 255, "", ListIndents.indents[3],
                        ListIndents.indents[3], -400, cRoot));
                listLevels.addLevel(createLevel(4, 255, "", ListIndents.indents[4],
                        ListIndents.indents[4], -400, cRoot));
                listLevels.addLevel(createLevel(5, 255, "", ListIndents.indents[5],
                        ListIndents.indents[5], -400, cRoot));
                listLevels.addLevel(createLevel(6, 255, "", ListIndents.indents[6],
                        ListIndents.indents[6], -400, cRoot));
                listLevels.addLevel(createLevel(7, 255, "", ListIndents.indents[7],
                        ListIndents.indents[7], -400, cRoot));
                listLevels.addLevel(createLevel(8, 255, "", ListIndents.indents[8],
                        ListIndents.indents[8], -400, cRoot));
                numbering.addListLevels(listLevels);

                // List id 11 is added only when the current locale's language matches Korean's.
                // The number of sets before the single-level ones, and so listCount, therefore
                // depends on locale. Its levels 1 and 2 use codes 24 and 25 where list id 10 uses
                // 3 and 4, and it reuses list id 10's style link.
                if (LocaleUtils.getLocale().getLanguage().equals(LocaleUtils.KOREAN.getLanguage())) {
                    listLevels = new ListLevelsProperties();
                    listLevels.setListId(11);
                    listLevels.setListName("31D02D24");
                    listLevels.setTemplate("Multilevel");
                    listLevels.setStyleLink("04090023");
                    listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[0],
                            ListIndents.indents[0], -400, cRoot));
                    listLevels.addLevel(createLevel(1, 24, "%2.", ListIndents.indents[1],
                            ListIndents.indents[1], -400, cRoot));
                    listLevels.addLevel(createLevel(2, 25, "%3.", ListIndents.indents[2],
                            ListIndents.indents[2], -400, cRoot));
                    listLevels.addLevel(createLevel(3, 255, "", ListIndents.indents[3],
                            ListIndents.indents[3], -400, cRoot));
                    listLevels.addLevel(createLevel(4, 255, "", ListIndents.indents[4],
                            ListIndents.indents[4], -400, cRoot));
                    listLevels.addLevel(createLevel(5, 255, "", ListIndents.indents[5],
                            ListIndents.indents[5], -400, cRoot));
                    listLevels.addLevel(createLevel(6, 255, "", ListIndents.indents[6],
                            ListIndents.indents[6], -400, cRoot));
                    listLevels.addLevel(createLevel(7, 255, "", ListIndents.indents[7],
                            ListIndents.indents[7], -400, cRoot));
                    listLevels.addLevel(createLevel(8, 255, "", ListIndents.indents[8],
                            ListIndents.indents[8], -400, cRoot));
                    numbering.addListLevels(listLevels);
                }

                // single-level lists are numbered after the multilevel ones
                listCount = numbering.getListLevels().size();
                // Ten single-level sets follow, each with only a level 0. Ids listCount + 0 to + 4
                // are bullets with code 23, so Wingdings; ids + 5 to + 9 are "%1." numbers. Within
                // each group, tab and left value step through indents[0] to indents[4]. Example:
                // with listCount 11, id 14 is a bullet level indented by indents[3].
                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 0);
                listLevels.setListName("FFFFFF89");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("539C148A");
                level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 1);
                listLevels.setListName("FFFFFF83");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("2286B340");
                level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[1],
                        ListIndents.indents[1], -400, cRoot);
                listLevels.addLevel(level);
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 2);
                listLevels.setListName("FFFFFF82");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("72047B28");
                level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[2],
                        ListIndents.indents[2], -400, cRoot);
                listLevels.addLevel(level);
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 3);
                listLevels.setListName("FFFFFF81");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("50BA6626");
                level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[3],
                        ListIndents.indents[3], -400, cRoot);
                listLevels.addLevel(level);
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 4);
                listLevels.setListName("FFFFFF80");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("5A40C1BC");
                level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0x006c), 0, ListIndents.indents[4],
                        ListIndents.indents[4], -400, cRoot);
                listLevels.addLevel(level);
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 5);
                listLevels.setListName("FFFFFF88");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("11C8A976");
                // The numbered single-level sets use createLevel, so unlike the bullet sets above
                // they carry no start string.
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 6);
                listLevels.setListName("FFFFFF7F");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("F8C65E08");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[1],
                        ListIndents.indents[1], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 7);
                listLevels.setListName("FFFFFF7E");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("F5A2C7F6");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[2],
                        ListIndents.indents[2], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 8);
                listLevels.setListName("FFFFFF7D");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("25545502");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[3],
                        ListIndents.indents[3], -400, cRoot));
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(listCount + 9);
                listLevels.setListName("FFFFFF7C");
                listLevels.setTemplate("SingleLevel");
                listLevels.setStyleLink("E0B28958");
                listLevels.addLevel(createLevel(0, 0, "%1.", ListIndents.indents[4],
                        ListIndents.indents[4], -400, cRoot));
                numbering.addListLevels(listLevels);

                // Only type 0 sets numberingProperties. After the switch, the same object is also
                // stored as secondNumberingProperties, so both fields then refer to one instance.
                cRoot.numberingProperties = numbering;

                // This break, inside the block, ends case 0. Without it control would fall into
                // case 1 and append its sets, with ids 0 upward again, to the same numbering.
                break;
            }
        case 1:
            // Required because cRoot is only assigned on the case 0 path; entering the switch at
            // case 1 leaves it unassigned.
            cRoot = doc.propertyStore;
            {

                // Levels 1 to 8 shared by list ids 0 to 3 of type 1, in a repeating pattern of
                // three. Levels 1, 4 and 7 use buildLevel with Courier New and one text. The rest
                // use createLevelWithoutFont with code 23 and so get Wingdings. All eight
                // therefore register character properties. As in case 0, they are built once and
                // the same objects go to each set.
                ListLevelProperties[] bulletList = {
                        buildLevel(1, "04090003", 23, String.valueOf((char) 0x006f), 0,
                                ListIndents.indents[1], ListIndents.indents[1], -400,
                                "Courier New", cRoot),
                        createLevelWithoutFont(2, "04090005", false, 23,
                                String.valueOf((char) 0xf0a7), 0, ListIndents.indents[2],
                                ListIndents.indents[2], -400, cRoot),
                        createLevelWithoutFont(3, "04090001", false, 23,
                                String.valueOf((char) 0xf09f), 0, ListIndents.indents[3],
                                ListIndents.indents[3], -400, cRoot),
                        buildLevel(4, "04090003", 23, String.valueOf((char) 0x006f), 0,
                                ListIndents.indents[4], ListIndents.indents[4], -400,
                                "Courier New", cRoot),
                        createLevelWithoutFont(5, "04090005", false, 23,
                                String.valueOf((char) 0xf0a7), 0, ListIndents.indents[5],
                                ListIndents.indents[5], -400, cRoot),
                        createLevelWithoutFont(6, "04090001", false, 23,
                                String.valueOf((char) 0xf09f), 0, ListIndents.indents[6],
                                ListIndents.indents[6], -400, cRoot),
                        buildLevel(7, "04090003", 23, String.valueOf((char) 0x006f), 0,
                                ListIndents.indents[7], ListIndents.indents[7], -400,
                                "Courier New", cRoot),
                        createLevelWithoutFont(8, "04090005", false, 23,
                                String.valueOf((char) 0xf0a7), 0, ListIndents.indents[8],
                                ListIndents.indents[8], -400, cRoot), };

                ListLevelsProperties listLevels = new ListLevelsProperties();
                listLevels.setListId(0);
                listLevels.setListName("30AF605F");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("E24E6BFE");

                // List ids 0, 2 and 3 build level 0 through createLevelWithoutFont, so Wingdings
                // is picked; only list id 1 passes Courier New through buildLevel.
                ListLevelProperties level = createLevelWithoutFont(0, "04090001", false, 23,
                        String.valueOf((char) 0xf09f), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);

                for (int i = 0; i < bulletList.length; i++) {
                    listLevels.addLevel(bulletList[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(1);
                listLevels.setListName("227B1203");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("5448C282");
                // Built with buildLevel directly so this level 0 can carry Courier New, matching
                // levels 1, 4 and 7 of the shared bullet array.
                level = buildLevel(0, "04090003", 23, String.valueOf((char) 0x006f), 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, "Courier New", cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < bulletList.length; i++) {
                    listLevels.addLevel(bulletList[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(2);
                listLevels.setListName("030743A1");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("7D2A3CB2");
                level = createLevelWithoutFont(0, "04090005", false, 23,
                        String.valueOf((char) 0xf0a7), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < bulletList.length; i++) {
                    listLevels.addLevel(bulletList[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(3);
                listLevels.setListName("37167349");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("EAAC7210");
                level = createLevelWithoutFont(0, "04090009", false, 23,
                        String.valueOf((char) 0x25c6), 0, ListIndents.indents[0],
                        ListIndents.indents[0], -400, cRoot);
                listLevels.addLevel(level);
                for (int i = 0; i < bulletList.length; i++) {
                    listLevels.addLevel(bulletList[i]);
                }
                numbering.addListLevels(listLevels);

                // Numbered levels 1 to 8 shared by list ids 4 to 11 and the Korean-only sets. Font
                // codes cycle 3, 2, 0, each level's text shows only its own counter, and each has
                // its own start string. None uses code 23, so none gets character properties. They
                // are built after list id 3 is complete, so their pool entries follow all the
                // bullet levels'.
                ListLevelProperties[] levelNumbers = {
                        createLevelWithoutFont(1, "04090019", false, 3, "%2.", 0,
                                ListIndents.indents[1], ListIndents.indents[1], -400, cRoot),
                        createLevelWithoutFont(2, "0409001B", false, 2, "%3.", 0,
                                ListIndents.indents[2], ListIndents.indents[2], -400, cRoot),
                        createLevelWithoutFont(3, "0409000F", false, 0, "%4.", 0,
                                ListIndents.indents[3], ListIndents.indents[3], -400, cRoot),
                        createLevelWithoutFont(4, "04090019", false, 3, "%5.", 0,
                                ListIndents.indents[4], ListIndents.indents[4], -400, cRoot),
                        createLevelWithoutFont(5, "0409001B", false, 2, "%6.", 0,
                                ListIndents.indents[5], ListIndents.indents[5], -400, cRoot),
                        createLevelWithoutFont(6, "0409000F", false, 0, "%7.", 0,
                                ListIndents.indents[6], ListIndents.indents[6], -400, cRoot),
                        createLevelWithoutFont(7, "04090019", false, 3, "%8.", 0,
                                ListIndents.indents[7], ListIndents.indents[7], -400, cRoot),
                        createLevelWithoutFont(8, "0409001B", false, 2, "%9.", 0,
                                ListIndents.indents[8], ListIndents.indents[8], -400, cRoot), };

                // List ids 4 to 11 vary only level 0: font codes 0, 0, 3, 4, 4, 1, 2 and 18, with
                // text "%1.", "%1)" or "%1", each with its own start string, name and style link.
                listLevels = new ListLevelsProperties();
                listLevels.setListId(4);
                listLevels.setListName("31FD6233");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("45346984");
                listLevels.addLevel(createLevelWithoutFont(0, "0409000F", false, 0, "%1.", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(5);
                listLevels.setListName("49A32BFA");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("E39A333A");
                listLevels.addLevel(createLevelWithoutFont(0, "6F36D066", false, 0, "%1)", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(6);
                listLevels.setListName("1C8965EE");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("0409001F");
                listLevels.addLevel(createLevelWithoutFont(0, "04090019", false, 3, "%1.", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(7);
                listLevels.setListName("47956CF7");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("04090021");
                listLevels.addLevel(createLevelWithoutFont(0, "4392858C", false, 4, "%1.", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(8);
                listLevels.setListName("3FFA2CC3");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("04090023");
                listLevels.addLevel(createLevelWithoutFont(0, "3E7ED196", false, 4, "%1)", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(9);
                listLevels.setListName("1CCC767F");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("86A02B8C");
                listLevels.addLevel(createLevelWithoutFont(0, "04090013", false, 1, "%1.", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                listLevels.setListId(10);
                listLevels.setListName("6C3E5344");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("2C8EA372");
                listLevels.addLevel(createLevelWithoutFont(0, "0409001B", false, 2, "%1.", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, cRoot));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                listLevels = new ListLevelsProperties();
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }

                listLevels = new ListLevelsProperties();
                listLevels.setListId(11);
                listLevels.setListName("597A5CD3");
                listLevels.setTemplate("HybridMultilevel");
                listLevels.setStyleLink("19564022");
                // doc.propertyStore is the same reference cRoot was assigned from, so these levels
                // register in the same pool.
                listLevels.addLevel(createLevelWithoutFont(0, "FFFFFFFF", false, 18, "%1", 0,
                        ListIndents.indents[0], ListIndents.indents[0], -400, doc.propertyStore));
                for (int i = 0; i < levelNumbers.length; i++) {
                    listLevels.addLevel(levelNumbers[i]);
                }
                numbering.addListLevels(listLevels);

                // With a Korean locale, list ids 12 and 13 are added, with level 0 font codes 25
                // and 24 and text "(%1)". Otherwise type 1 ends at id 11. Neither path changes
                // listCount.
                if (LocaleUtils.getLocale().getLanguage().equals(LocaleUtils.KOREAN.getLanguage())) {
                    listLevels = new ListLevelsProperties();
                    listLevels.setListId(12);
                    listLevels.setListName("31D02D24");
                    listLevels.setTemplate("HybridMultilevel");
                    listLevels.setStyleLink("B106C4FA");
                    listLevels.addLevel(createLevelWithoutFont(0, "FFFFFFFD", false, 25, "(%1)", 0,
                            ListIndents.indents[0], ListIndents.indents[0], -400, doc.propertyStore));
                    for (int i = 0; i < levelNumbers.length; i++) {
                        listLevels.addLevel(levelNumbers[i]);
                    }
                    numbering.addListLevels(listLevels);

                    listLevels = new ListLevelsProperties();
                    listLevels.setListId(13);
                    listLevels.setListName("3AFC26C4");
                    listLevels.setTemplate("HybridMultilevel");
                    listLevels.setStyleLink("F0CA3C86");
                    listLevels.addLevel(createLevelWithoutFont(0, "FFFFFFFE", false, 24, "(%1)", 0,
                            ListIndents.indents[0], ListIndents.indents[0], -400, doc.propertyStore));
                    for (int i = 0; i < levelNumbers.length; i++) {
                        listLevels.addLevel(levelNumbers[i]);
                    }
                    numbering.addListLevels(listLevels);
                }

            }
            break;
        // Any type other than 0 or 1 builds nothing, so a numbering with no sets added is stored
        // below.
        default:
        }
        // Runs for every type and replaces any previous secondNumberingProperties. For type 0 this
        // is the same instance as numberingProperties; for type 1, numberingProperties keeps
        // whatever it held before.
        doc.propertyStore.secondNumberingProperties = numbering;
    }

}
