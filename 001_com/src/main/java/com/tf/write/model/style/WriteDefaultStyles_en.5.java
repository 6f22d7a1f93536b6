package com.tf.write.model.style;

import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.PropertyPool;

import java.awt.Color;

/**
 * Holds default style definitions on top of DefaultStylesBase. Each table style is a
 * CellLayoutProperties marked as a table, and its character, cell and section parts are kept in
 * the pool by id.
 */
public class WriteDefaultStyles_en extends DefaultStylesBase {

    /**
     * Builds the built-in table styles and registers each one in the document's property pool.
     * Every style follows the same order: the character sub-property, the base style lookup,
     * optional cell shading, the three names, then the section sub-property with margins, borders
     * and width, and last the layout itself. Every object is created fresh for each style, so
     * nothing registered for an earlier style is changed by a later one.
     */
    private static void defineTableStyles(TextDocument doc)
    {
        // All registrations go to doc.propertyStore, so these styles exist only in the pool of the
        // document that is passed in.
        final PropertyPool propPool = doc.propertyStore;
// Table Classic 4
        CellLayoutProperties celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        CharacterProperties chars = new CharacterProperties();
        RunFonts runFonts1 = new RunFonts();
        runFonts1.fareast = "Batang";
        // The font set is registered with addStyle, and its id is stored at character key 1. Every
        // style repeats this with its own RunFonts whose fareast name is "Batang".
        chars.setInt(1, propPool.addStyle(runFonts1));

        int chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        // The layout holds its sub-properties as pool ids, not as objects. The character
        // properties are therefore added to the pool first, and only the returned id is kept. Here
        // the HEIGHT_INDEX slot holds that character id.
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        // Key 1073741826 takes different values depending on its owner. Here it holds the display
        // name. On TableCellProperties it holds a Shading, and on SectionProperties it holds the
        // Margins.
        celllayOut.setObject(1073741826, "Table Classic 4");

        // The base style is looked up by name with kind code 2, so "Normal Table" must already be
        // in this pool when the method runs. Every style below repeats this lookup and stores the
        // result in slot 0 of its layout.
        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        TableCellProperties celll = new TableCellProperties();
        // This uses pattern value 0 with all three colours AUTO. Table Elegant and Table Grid 1 to
        // 3 store the same shading.
        celll.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        // The ALIGN_INDEX slot receives the id of the cell properties that carry the shading. The
        // Columns styles and Table Contemporary add no TableCellProperties, so this slot stays
        // unset for them.
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        // Keys 1073741826 and 1073741824 both take the spaced name, while 1073741827 takes the
        // same name without spaces, for example "Table Classic 4" and "TableClassic4". A new or
        // renamed style has to keep all three in step.
        celllayOut.setObject(1073741827, "TableClassic4");
        celllayOut.setObject(1073741824, "Table Classic 4");

        SectionProperties section = new SectionProperties();
        Margins margins = new Margins();
        // Indices 1 and 3 get 108 and indices 0 and 2 get 0, all with unit code 2. All fourteen
        // styles in this method repeat this block unchanged, so a change to the default margins
        // has to be made in each of them.
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

        // SixBorders has six slots, and this style fills only slots 0 to 3. Even slots get code 12
        // and odd slots get code 6, all in black. Slots 4 and 5 stay as the new SixBorders leaves
        // them.
        IndexedArray indexedArr = new SixBorders();
        BorderLine line = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine line1 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = line1;
        BorderLine line2 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
        BorderLine line3 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        // Every style in this method stores TableWidth(0, 2) under section key 1073741831.
        section.setObject(1073741831, new TableWidth(0, 2));

        int sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        // The MARGIN_INDEX slot receives the section sub-property id. All three sub-property ids
        // are in place before addCellLayoutProperties is called, so the layout is complete when it
        // enters the pool.
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Colorful 1
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        // Character key 1073741824 takes the colour 0xFFFFFFFF here. This is the only style in the
        // method that sets a character colour.
        chars.setObject(1073741824, new WordColor(0xFFFFFFFF));
        RunFonts runFonts2 = new RunFonts();
        runFonts2.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts2));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Colorful 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        // This uses pattern value 100 with 0xFF008080 as both the first and third colour and
        // 0xFFFFFFFF as the second.
        celll.setObject(1073741826, new Shading(100, new WordColor(0xFF008080), new WordColor(0xFFFFFFFF), new WordColor(0xFF008080)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableColorful1");
        celllayOut.setObject(1073741824, "Table Colorful 1");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
         line = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
        indexedArr.elements[3] = line3;
        // Slot 4 gets code 6 in Color(0, 255, 255), while slots 0 to 3 use code 12 in Color(0,
        // 128, 128). Slot 5 stays unset.
        BorderLine line4 = new BorderLine(1, 6, 0, false, false, new Color(0, 255, 255));
        indexedArr.elements[4] = line4;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Colorful 2
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts3 = new RunFonts();
        runFonts3.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts3));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Colorful 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        // This uses pattern value 20; the second and third colours differ, 0xFFFFFFFF and
        // 0xFFFFFFEF.
        celll.setObject(1073741826, new Shading(20, new WordColor(0xFFFFFF00), new WordColor(0xFFFFFFFF), new WordColor(0xFFFFFFEF)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableColorful2");
        celllayOut.setObject(1073741824, "Table Colorful 2");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
        // An empty SixBorders is still stored here, so this section carries a border object with
        // no lines set. Table Contemporary and Table Grid 2 do the same, whereas Table Columns 2
        // and 4 store no border object at all.
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Colorful 3
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts4 = new RunFonts();
        runFonts4.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts4));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Colorful 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        celll.setObject(1073741826, new Shading(25, new WordColor(0xFF008080), new WordColor(0xFFFFFFFF), new WordColor(0xFFDDE6E6)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableColorful3");
        celllayOut.setObject(1073741824, "Table Colorful 3");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
        // Slots 0 to 3 use code 18 in black, and slot 4 uses code 6 in Color(192, 192, 192). Slot
        // 5 stays unset.
        line = new BorderLine(1, 18, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine linef = new BorderLine(1, 18, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = linef;
         line2 = new BorderLine(1, 18, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 18, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new Color(192, 192, 192));
        indexedArr.elements[4] = line4;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Columns 1
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        // Table Columns 1 to 3 set the character flags 0x20000000 and 0x20000001 to true. Columns
        // 4 and 5 and every other style here leave them unset.
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts5 = new RunFonts();
        runFonts5.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts5));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Columns 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableColumns1");
        celllayOut.setObject(1073741824, "Table Columns 1");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        // All five Columns styles set section int key 3 to 1. Table Contemporary sets key 2 to 1
        // instead, and the remaining styles set neither key.
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         line = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Columns 2
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts6 = new RunFonts();
        runFonts6.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts6));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Columns 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableColumns2");
        celllayOut.setObject(1073741824, "Table Columns 2");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        section.setInt(3, 1);

        // No border object is stored for this style, unlike Table Columns 1, 3 and 5.
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Columns 3
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts7 = new RunFonts();
        runFonts7.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts7));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Columns 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableColumns3");
        celllayOut.setObject(1073741824, "Table Columns 3");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         // This uses the same four-slot layout as Table Columns 1, but with code 6 in Color(0, 0,
         // 128).
         line = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
        indexedArr.elements[1] = line1;
        line2 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Columns 4
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts8 = new RunFonts();
        runFonts8.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts8));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Columns 4");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableColumns4");
        celllayOut.setObject(1073741824, "Table Columns 4");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        section.setInt(3, 1);

        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Columns 5
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts9 = new RunFonts();
        runFonts9.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts9));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Columns 5");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableColumns5");
        celllayOut.setObject(1073741824, "Table Columns 5");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         // This uses the same four-slot layout as Table Columns 1, with code 12 in Color(128, 128,
         // 128).
         line = new BorderLine(1, 12, 0, false, false, new Color(128, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new Color(128, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new Color(128, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new Color(128, 128, 128));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Contemporary
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts10 = new RunFonts();
        runFonts10.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts10));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Contemporary");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        celllayOut.setObject(1073741827, "TableContemporary");
        celllayOut.setObject(1073741824, "Table Contemporary");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);
        // This is the only style that sets section int key 2; the Columns styles use key 3
        // instead.
        section.setInt(2, 1);

        indexedArr = new SixBorders();
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Elegant
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts11 = new RunFonts();
        runFonts11.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts11));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Elegant");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        celll.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableElegant");
        celllayOut.setObject(1073741824, "Table Elegant");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
         // Slots 0 to 3 use line code 3 and slots 4 and 5 use line code 1, all with code 6 in
         // black. Only this style and Table Grid 1 fill all six slots.
         line = new BorderLine(3, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(3, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(3, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(3, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[4] = line4;
        BorderLine line5 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[5] = line5;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Grid 1
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts12 = new RunFonts();
        runFonts12.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts12));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Grid 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        celll.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableGrid1");
        celllayOut.setObject(1073741824, "Table Grid 1");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
         // All six slots get the same black line, with codes 1 and 6.
         line = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
         line4 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[4] = line4;
         line5 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[5] = line5;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Grid 2
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts13 = new RunFonts();
        runFonts13.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts13));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Grid 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        celll.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableGrid2");
        celllayOut.setObject(1073741824, "Table Grid 2");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

        indexedArr = new SixBorders();
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
// Table Grid 3
         celllayOut = new CellLayoutProperties();
        celllayOut.setTableFlag(true);

        chars = new CharacterProperties();
        RunFonts runFonts14 = new RunFonts();
        runFonts14.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts14));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        celllayOut.setObject(1073741826, "Table Grid 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        celll.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        celllayOut.setObject(1073741827, "TableGrid3");
        celllayOut.setObject(1073741824, "Table Grid 3");

         section = new SectionProperties();
         margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        section.setObject(1073741826, margins);

         indexedArr = new SixBorders();
         // Even slots get code 6 and odd slots get code 12, the reverse of the pattern in Table
         // Classic 4.
         line = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
    }

}
