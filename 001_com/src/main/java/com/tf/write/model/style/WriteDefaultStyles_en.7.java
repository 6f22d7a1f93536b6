package com.tf.write.model.style;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;

/**
 * 영문 워드에서만 필요한, 표 스타일만 따로 분리한 클래스
 */
public class WriteDefaultStyles_en extends DefaultStylesBase {

    /**
     * 리스트에 추가할 스타일을 만든다.
     */
    private static void createTableStyles2(TextDocument textDocument) {
        // Adds twelve table styles and two paragraph-based index styles to the document's property
        // pool. Each style is assembled from sub-properties that are added to the pool first, and
        // the reference each add returns is what the style stores.
        PropertyPool propertyPool = textDocument.propertyStore;

        // Table List 7
        CellLayoutProperties tableStyle1 = new CellLayoutProperties();
        // Every style in this method, table and index alike, passes true here.
        tableStyle1.setFlag(true);
        CharacterProperties charProps1 = new CharacterProperties();
        // Only the fareast font is set. Each table style builds and adds its own RunFonts and
        // CharacterProperties instead of sharing one, and the character properties keep the
        // reference from addStyle at index 1.
        RunFonts runFonts1 = new RunFonts();
        runFonts1.fareast = "Batang";
        charProps1.setIndexRef(1, propertyPool.addStyle(runFonts1));
        tableStyle1.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps1));
        // The three setNameValue calls use keys 1073741826, 1073741827 and 1073741824. The
        // 1073741827 value is the same name with its spaces removed, so "Table List 7" becomes
        // "TableList7".
        tableStyle1.setNameValue(1073741826, "Table List 7");
        // The base is found by name with 2 as the second argument, so "Normal Table" has to be in
        // the pool before this method runs. Every table style here takes its base this way, while
        // the two index styles look up "Normal" with 0.
        tableStyle1.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle1.setNameValue(1073741827, "TableList7");
        tableStyle1.setNameValue(1073741824, "Table List 7");
        SectionProperties sectionProps1 = new SectionProperties();
        // Indices 1 and 3 get 108 and indices 0 and 2 get 0, all in unit 2. Every table style here
        // repeats this margin set in its own Margins object, so editing one style's margins leaves
        // the others unchanged.
        Margins margins1 = new Margins();
        margins1.marginValues[1] = 108;
        margins1.marginUnits[1] = 2;
        margins1.marginValues[3] = 108;
        margins1.marginUnits[3] = 2;
        margins1.marginValues[0] = 0;
        margins1.marginUnits[0] = 2;
        margins1.marginValues[2] = 0;
        margins1.marginUnits[2] = 2;
        sectionProps1.setMarginsRef(1073741826, margins1);
        // Index 2 is set to 1 only on Table List 7, Table List 8 and Table Subtle 1.
        sectionProps1.setIndexRef(2, 1);
        // Slots 0 and 2 take 12 as the second BorderLine argument and slots 1 and 3 take 6, all in
        // RGB (0, 128, 0). Slot 4 is black, and slot 5 is left as SixBorders creates it.
        IndexedArray borders1 = new SixBorders();
        BorderLine border1 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 0));
        borders1.elements[0] = border1;
        BorderLine border2 = new BorderLine(1, 6, 0, false, false, new Color(0, 128, 0));
        borders1.elements[1] = border2;
        BorderLine border3 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 0));
        borders1.elements[2] = border3;
        BorderLine border4 = new BorderLine(1, 6, 0, false, false, new Color(0, 128, 0));
        borders1.elements[3] = border4;
        BorderLine border5 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders1.elements[4] = border5;
        sectionProps1.setBorderRefs(1073741827, borders1);
        // TableWidth(0, 2) under 1073741831 is set on every table style in this method.
        sectionProps1.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle1.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps1));
        // The style is added to the pool last, after every child it points to has been added and
        // its reference stored.
        propertyPool.addCellLayoutProperties(tableStyle1);

        // Table List 8
        CellLayoutProperties tableStyle2 = new CellLayoutProperties();
        tableStyle2.setFlag(true);
        CharacterProperties charProps2 = new CharacterProperties();
        RunFonts runFonts2 = new RunFonts();
        runFonts2.fareast = "Batang";
        charProps2.setIndexRef(1, propertyPool.addStyle(runFonts2));
        tableStyle2.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps2));
        tableStyle2.setNameValue(1073741826, "Table List 8");
        tableStyle2.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle2.setNameValue(1073741827, "TableList8");
        tableStyle2.setNameValue(1073741824, "Table List 8");
        SectionProperties sectionProps2 = new SectionProperties();
        Margins margins2 = new Margins();
        margins2.marginValues[1] = 108;
        margins2.marginUnits[1] = 2;
        margins2.marginValues[3] = 108;
        margins2.marginUnits[3] = 2;
        margins2.marginValues[0] = 0;
        margins2.marginUnits[0] = 2;
        margins2.marginValues[2] = 0;
        margins2.marginUnits[2] = 2;
        sectionProps2.setMarginsRef(1073741826, margins2);
        sectionProps2.setIndexRef(2, 1);
        // Only slots 0 to 3 are filled here, so slots 4 and 5 keep their SixBorders start values.
        // Table List 7 also sets slot 4.
        IndexedArray borders2 = new SixBorders();
        BorderLine border6 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders2.elements[0] = border6;
        BorderLine border7 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders2.elements[1] = border7;
        BorderLine border8 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders2.elements[2] = border8;
        BorderLine border9 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders2.elements[3] = border9;
        sectionProps2.setBorderRefs(1073741827, borders2);
        sectionProps2.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle2.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps2));
        propertyPool.addCellLayoutProperties(tableStyle2);

        // table of authorities
        IndexedProperties indexStyle1 = new IndexedProperties();
        indexStyle1.setFlag(true);
        ParagraphProperties paragraphProps1 = new ParagraphProperties();
        // The two values set here are equal in size and opposite in sign, 240 at index 8 and -240
        // at index 14. Changing one without the other breaks that pairing.
        paragraphProps1.setIndexRef(8, 240);
        // This looks up the style's own name before addIndexedProperties further down registers
        // it, so it can only match an entry of that name that was added to the pool earlier.
        // Moving the add above this line changes what the lookup finds.
        paragraphProps1.setIndexRef(0, propertyPool.findProperty("table of authorities", 0));
        paragraphProps1.setIndexRef(14, -240);
        indexStyle1.setIndexRef(IndexedProperties.PARAGRAPH_INDEX, propertyPool.addParagraphProperties(paragraphProps1));
        indexStyle1.setNameValue(1073741826, "Table of Authorities");
        // An empty CharacterProperties is still added, so the style carries a reference at
        // CHARACTER_INDEX even though nothing is set in it.
        CharacterProperties charProps3 = new CharacterProperties();
        indexStyle1.setIndexRef(IndexedProperties.CHARACTER_INDEX, propertyPool.addCharacterProperties(charProps3));
        indexStyle1.setIndexRef(0, propertyPool.findProperty("Normal", 0));
        indexStyle1.setNameValue(1073741827, "TableofAuthorities");
        // This lowercase spelling is the same string passed to findProperty above, while the
        // 1073741826 value is capitalised. Keep the three names in step when renaming the style.
        indexStyle1.setNameValue(1073741824, "table of authorities");
        propertyPool.addIndexedProperties(indexStyle1);

        // table of figures
        IndexedProperties indexStyle2 = new IndexedProperties();
        indexStyle2.setFlag(true);
        ParagraphProperties paragraphProps2 = new ParagraphProperties();
        // This paragraph properties sets nothing beyond the index 0 lookup. As with table of
        // authorities, that lookup runs before the style itself is added below.
        paragraphProps2.setIndexRef(0, propertyPool.findProperty("table of figures", 0));
        indexStyle2.setIndexRef(IndexedProperties.PARAGRAPH_INDEX, propertyPool.addParagraphProperties(paragraphProps2));
        indexStyle2.setNameValue(1073741826, "Table of Figures");
        CharacterProperties charProps4 = new CharacterProperties();
        indexStyle2.setIndexRef(IndexedProperties.CHARACTER_INDEX, propertyPool.addCharacterProperties(charProps4));
        indexStyle2.setIndexRef(0, propertyPool.findProperty("Normal", 0));
        indexStyle2.setNameValue(1073741827, "TableofFigures");
        indexStyle2.setNameValue(1073741824, "table of figures");
        propertyPool.addIndexedProperties(indexStyle2);

        // Table Professional
        CellLayoutProperties tableStyle3 = new CellLayoutProperties();
        tableStyle3.setFlag(true);
        CharacterProperties charProps5 = new CharacterProperties();
        RunFonts runFonts3 = new RunFonts();
        runFonts3.fareast = "Batang";
        charProps5.setIndexRef(1, propertyPool.addStyle(runFonts3));
        tableStyle3.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps5));
        tableStyle3.setNameValue(1073741826, "Table Professional");
        tableStyle3.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties = new TableCellProperties();
        // Shading with 0 and WordColor.AUTO for all three colours is given to Table Professional,
        // Simple 1, Simple 3 and the three Web styles. The other table styles get no
        // TableCellProperties at ALIGN_INDEX.
        properties.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle3.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties));
        tableStyle3.setNameValue(1073741827, "TableProfessional");
        tableStyle3.setNameValue(1073741824, "Table Professional");
        SectionProperties sectionProps3 = new SectionProperties();
        Margins margins3 = new Margins();
        margins3.marginValues[1] = 108;
        margins3.marginUnits[1] = 2;
        margins3.marginValues[3] = 108;
        margins3.marginUnits[3] = 2;
        margins3.marginValues[0] = 0;
        margins3.marginUnits[0] = 2;
        margins3.marginValues[2] = 0;
        margins3.marginUnits[2] = 2;
        sectionProps3.setMarginsRef(1073741826, margins3);
        // All six slots are set to the same black line with 6 as the second argument.
        IndexedArray borders3 = new SixBorders();
        BorderLine border10 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[0] = border10;
        BorderLine border11 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[1] = border11;
        BorderLine border12 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[2] = border12;
        BorderLine border13 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[3] = border13;
        BorderLine border14 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[4] = border14;
        BorderLine border15 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders3.elements[5] = border15;
        sectionProps3.setBorderRefs(1073741827, borders3);
        sectionProps3.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle3.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps3));
        propertyPool.addCellLayoutProperties(tableStyle3);

        // Table Simple 1
        CellLayoutProperties tableStyle4 = new CellLayoutProperties();
        tableStyle4.setFlag(true);
        CharacterProperties charProps6 = new CharacterProperties();
        RunFonts runFonts4 = new RunFonts();
        runFonts4.fareast = "Batang";
        charProps6.setIndexRef(1, propertyPool.addStyle(runFonts4));
        tableStyle4.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps6));
        tableStyle4.setNameValue(1073741826, "Table Simple 1");
        tableStyle4.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties1 = new TableCellProperties();
        properties1.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle4.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties1));
        tableStyle4.setNameValue(1073741827, "TableSimple1");
        tableStyle4.setNameValue(1073741824, "Table Simple 1");
        SectionProperties sectionProps4 = new SectionProperties();
        Margins margins4 = new Margins();
        margins4.marginValues[1] = 108;
        margins4.marginUnits[1] = 2;
        margins4.marginValues[3] = 108;
        margins4.marginUnits[3] = 2;
        margins4.marginValues[0] = 0;
        margins4.marginUnits[0] = 2;
        margins4.marginValues[2] = 0;
        margins4.marginUnits[2] = 2;
        sectionProps4.setMarginsRef(1073741826, margins4);
        // Only slot 0 is set, in green with 12 as the second argument. The other five slots keep
        // their SixBorders start values.
        IndexedArray borders4 = new SixBorders();
        BorderLine border16 = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 0));
        borders4.elements[0] = border16;
        sectionProps4.setBorderRefs(1073741827, borders4);
        sectionProps4.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle4.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps4));
        propertyPool.addCellLayoutProperties(tableStyle4);

        // Table Simple 2
        CellLayoutProperties tableStyle5 = new CellLayoutProperties();
        tableStyle5.setFlag(true);
        CharacterProperties charProps7 = new CharacterProperties();
        RunFonts runFonts5 = new RunFonts();
        runFonts5.fareast = "Batang";
        charProps7.setIndexRef(1, propertyPool.addStyle(runFonts5));
        tableStyle5.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps7));
        tableStyle5.setNameValue(1073741826, "Table Simple 2");
        tableStyle5.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle5.setNameValue(1073741827, "TableSimple2");
        tableStyle5.setNameValue(1073741824, "Table Simple 2");
        SectionProperties sectionProps5 = new SectionProperties();
        Margins margins5 = new Margins();
        margins5.marginValues[1] = 108;
        margins5.marginUnits[1] = 2;
        margins5.marginValues[3] = 108;
        margins5.marginUnits[3] = 2;
        margins5.marginValues[0] = 0;
        margins5.marginUnits[0] = 2;
        margins5.marginValues[2] = 0;
        margins5.marginUnits[2] = 2;
        sectionProps5.setMarginsRef(1073741826, margins5);
        // Table Simple 2 gets no border array at all, so its section properties carry only margins
        // and width.
        sectionProps5.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle5.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps5));
        propertyPool.addCellLayoutProperties(tableStyle5);

        // Table Simple 3
        CellLayoutProperties tableStyle6 = new CellLayoutProperties();
        tableStyle6.setFlag(true);
        CharacterProperties charProps8 = new CharacterProperties();
        RunFonts runFonts6 = new RunFonts();
        runFonts6.fareast = "Batang";
        charProps8.setIndexRef(1, propertyPool.addStyle(runFonts6));
        tableStyle6.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps8));
        tableStyle6.setNameValue(1073741826, "Table Simple 3");
        tableStyle6.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties2 = new TableCellProperties();
        properties2.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle6.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties2));
        tableStyle6.setNameValue(1073741827, "TableSimple3");
        tableStyle6.setNameValue(1073741824, "Table Simple 3");
        SectionProperties sectionProps6 = new SectionProperties();
        Margins margins6 = new Margins();
        margins6.marginValues[1] = 108;
        margins6.marginUnits[1] = 2;
        margins6.marginValues[3] = 108;
        margins6.marginUnits[3] = 2;
        margins6.marginValues[0] = 0;
        margins6.marginUnits[0] = 2;
        margins6.marginValues[2] = 0;
        margins6.marginUnits[2] = 2;
        sectionProps6.setMarginsRef(1073741826, margins6);
        IndexedArray borders5 = new SixBorders();
        // Slots 0 to 3 take the same black line with 12 as the second argument, and slots 4 and 5
        // are left unset.
        BorderLine border17 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        borders5.elements[0] = border17;
        BorderLine border18 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        borders5.elements[1] = border18;
        BorderLine border19 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        borders5.elements[2] = border19;
        BorderLine border20 = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
        borders5.elements[3] = border20;
        sectionProps6.setBorderRefs(1073741827, borders5);
        sectionProps6.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle6.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps6));
        propertyPool.addCellLayoutProperties(tableStyle6);

        // Table Subtle 1
        CellLayoutProperties tableStyle7 = new CellLayoutProperties();
        tableStyle7.setFlag(true);
        CharacterProperties charProps9 = new CharacterProperties();
        RunFonts runFonts7 = new RunFonts();
        runFonts7.fareast = "Batang";
        charProps9.setIndexRef(1, propertyPool.addStyle(runFonts7));
        tableStyle7.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps9));
        tableStyle7.setNameValue(1073741826, "Table Subtle 1");
        tableStyle7.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle7.setNameValue(1073741827, "TableSubtle1");
        tableStyle7.setNameValue(1073741824, "Table Subtle 1");
        SectionProperties sectionProps7 = new SectionProperties();
        Margins margins7 = new Margins();
        margins7.marginValues[1] = 108;
        margins7.marginUnits[1] = 2;
        margins7.marginValues[3] = 108;
        margins7.marginUnits[3] = 2;
        margins7.marginValues[0] = 0;
        margins7.marginUnits[0] = 2;
        margins7.marginValues[2] = 0;
        margins7.marginUnits[2] = 2;
        sectionProps7.setMarginsRef(1073741826, margins7);
        // Table Subtle 1 has no border array, so this is its only section setting besides margins
        // and width.
        sectionProps7.setIndexRef(2, 1);
        sectionProps7.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle7.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps7));
        propertyPool.addCellLayoutProperties(tableStyle7);

        // Table Subtle 2
        CellLayoutProperties tableStyle8 = new CellLayoutProperties();
        tableStyle8.setFlag(true);
        CharacterProperties charProps10 = new CharacterProperties();
        RunFonts runFonts8 = new RunFonts();
        runFonts8.fareast = "Batang";
        charProps10.setIndexRef(1, propertyPool.addStyle(runFonts8));
        tableStyle8.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps10));
        tableStyle8.setNameValue(1073741826, "Table Subtle 2");
        tableStyle8.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle8.setNameValue(1073741827, "TableSubtle2");
        tableStyle8.setNameValue(1073741824, "Table Subtle 2");
        SectionProperties sectionProps8 = new SectionProperties();
        Margins margins8 = new Margins();
        margins8.marginValues[1] = 108;
        margins8.marginUnits[1] = 2;
        margins8.marginValues[3] = 108;
        margins8.marginUnits[3] = 2;
        margins8.marginValues[0] = 0;
        margins8.marginUnits[0] = 2;
        margins8.marginValues[2] = 0;
        margins8.marginUnits[2] = 2;
        sectionProps8.setMarginsRef(1073741826, margins8);
        // Only slot 1 is filled, and every other slot stays as SixBorders creates it.
        IndexedArray borders6 = new SixBorders();
        BorderLine border21 = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
        borders6.elements[1] = border21;
        sectionProps8.setBorderRefs(1073741827, borders6);
        sectionProps8.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle8.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps8));
        propertyPool.addCellLayoutProperties(tableStyle8);

        // Table Theme
        CellLayoutProperties tableStyle9 = new CellLayoutProperties();
        tableStyle9.setFlag(true);
        CharacterProperties charProps11 = new CharacterProperties();
        RunFonts runFonts9 = new RunFonts();
        runFonts9.fareast = "Batang";
        charProps11.setIndexRef(1, propertyPool.addStyle(runFonts9));
        tableStyle9.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps11));
        tableStyle9.setNameValue(1073741826, "Table Theme");
        tableStyle9.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        tableStyle9.setNameValue(1073741827, "TableTheme");
        tableStyle9.setNameValue(1073741824, "Table Theme");
        SectionProperties sectionProps9 = new SectionProperties();
        Margins margins9 = new Margins();
        margins9.marginValues[1] = 108;
        margins9.marginUnits[1] = 2;
        margins9.marginValues[3] = 108;
        margins9.marginUnits[3] = 2;
        margins9.marginValues[0] = 0;
        margins9.marginUnits[0] = 2;
        margins9.marginValues[2] = 0;
        margins9.marginUnits[2] = 2;
        sectionProps9.setMarginsRef(1073741826, margins9);
        // All six slots share one black line with 4 as the second argument, the smallest second
        // argument used in this method.
        IndexedArray borders7 = new SixBorders();
        BorderLine border22 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[0] = border22;
        BorderLine border23 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[1] = border23;
        BorderLine border24 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[2] = border24;
        BorderLine border25 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[3] = border25;
        BorderLine border26 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[4] = border26;
        BorderLine border27 = new BorderLine(1, 4, 0, false, false, new Color(0, 0, 0));
        borders7.elements[5] = border27;
        sectionProps9.setBorderRefs(1073741827, borders7);
        sectionProps9.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle9.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps9));
        propertyPool.addCellLayoutProperties(tableStyle9);

        // Table Web 1
        CellLayoutProperties tableStyle10 = new CellLayoutProperties();
        tableStyle10.setFlag(true);
        CharacterProperties charProps12 = new CharacterProperties();
        RunFonts runFonts10 = new RunFonts();
        runFonts10.fareast = "Batang";
        charProps12.setIndexRef(1, propertyPool.addStyle(runFonts10));
        tableStyle10.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps12));
        tableStyle10.setNameValue(1073741826, "Table Web 1");
        tableStyle10.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties3 = new TableCellProperties();
        properties3.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle10.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties3));
        tableStyle10.setNameValue(1073741827, "TableWeb1");
        tableStyle10.setNameValue(1073741824, "Table Web 1");
        CellBorderProperties cellBorderProps1 = new CellBorderProperties();
        // Table Web 1, 2 and 3 each set TableWidth(20, 2) under 1073741829 twice. One copy goes in
        // the cell border properties at PADDING_INDEX and the other in the section properties
        // below, so keep both equal when changing it.
        cellBorderProps1.setWidthRef(1073741829, new TableWidth(20, 2));
        tableStyle10.setIndexRef(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps1));
        SectionProperties sectionProps10 = new SectionProperties();
        Margins margins10 = new Margins();
        margins10.marginValues[1] = 108;
        margins10.marginUnits[1] = 2;
        margins10.marginValues[3] = 108;
        margins10.marginUnits[3] = 2;
        margins10.marginValues[0] = 0;
        margins10.marginUnits[0] = 2;
        margins10.marginValues[2] = 0;
        margins10.marginUnits[2] = 2;
        sectionProps10.setMarginsRef(1073741826, margins10);
        // This is the same 20 in unit 2 as the cell border properties above.
        sectionProps10.setWidthRef(1073741829, new TableWidth(20, 2));
        IndexedArray borders8 = new SixBorders();
        // Table Web 1 uses 24 as the first BorderLine argument on all six slots. Web 2 uses 25,
        // and the other table styles use 1.
        BorderLine border28 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[0] = border28;
        BorderLine border29 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[1] = border29;
        BorderLine border30 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[2] = border30;
        BorderLine border31 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[3] = border31;
        BorderLine border32 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[4] = border32;
        BorderLine border33 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders8.elements[5] = border33;
        sectionProps10.setBorderRefs(1073741827, borders8);
        sectionProps10.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle10.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps10));
        propertyPool.addCellLayoutProperties(tableStyle10);

        // Table Web 2
        CellLayoutProperties tableStyle11 = new CellLayoutProperties();
        tableStyle11.setFlag(true);
        CharacterProperties charProps13 = new CharacterProperties();
        RunFonts runFonts11 = new RunFonts();
        runFonts11.fareast = "Batang";
        charProps13.setIndexRef(1, propertyPool.addStyle(runFonts11));
        tableStyle11.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps13));
        tableStyle11.setNameValue(1073741826, "Table Web 2");
        tableStyle11.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties4 = new TableCellProperties();
        properties4.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle11.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties4));
        tableStyle11.setNameValue(1073741827, "TableWeb2");
        tableStyle11.setNameValue(1073741824, "Table Web 2");
        CellBorderProperties cellBorderProps2 = new CellBorderProperties();
        cellBorderProps2.setWidthRef(1073741829, new TableWidth(20, 2));
        tableStyle11.setIndexRef(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps2));
        SectionProperties sectionProps11 = new SectionProperties();
        Margins margins11 = new Margins();
        margins11.marginValues[1] = 108;
        margins11.marginUnits[1] = 2;
        margins11.marginValues[3] = 108;
        margins11.marginUnits[3] = 2;
        margins11.marginValues[0] = 0;
        margins11.marginUnits[0] = 2;
        margins11.marginValues[2] = 0;
        margins11.marginUnits[2] = 2;
        sectionProps11.setMarginsRef(1073741826, margins11);
        sectionProps11.setWidthRef(1073741829, new TableWidth(20, 2));
        IndexedArray borders9 = new SixBorders();
        // The borders here match Web 1's, with 25 in place of 24 as the first argument on all six
        // slots.
        BorderLine border34 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[0] = border34;
        BorderLine border35 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[1] = border35;
        BorderLine border36 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[2] = border36;
        BorderLine border37 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[3] = border37;
        BorderLine border38 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[4] = border38;
        BorderLine border39 = new BorderLine(25, 6, 0, false, false, new Color(0, 0, 0));
        borders9.elements[5] = border39;
        sectionProps11.setBorderRefs(1073741827, borders9);
        sectionProps11.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle11.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps11));
        propertyPool.addCellLayoutProperties(tableStyle11);

        // Table Web 3
        CellLayoutProperties tableStyle12 = new CellLayoutProperties();
        tableStyle12.setFlag(true);
        CharacterProperties charProps14 = new CharacterProperties();
        RunFonts runFonts12 = new RunFonts();
        runFonts12.fareast = "Batang";
        charProps14.setIndexRef(1, propertyPool.addStyle(runFonts12));
        tableStyle12.setIndexRef(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps14));
        tableStyle12.setNameValue(1073741826, "Table Web 3");
        tableStyle12.setIndexRef(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties5 = new TableCellProperties();
        properties5.setShadingRef(1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle12.setIndexRef(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties5));
        tableStyle12.setNameValue(1073741827, "TableWeb3");
        tableStyle12.setNameValue(1073741824, "Table Web 3");
        CellBorderProperties cellBorderProps3 = new CellBorderProperties();
        cellBorderProps3.setWidthRef(1073741829, new TableWidth(20, 2));
        tableStyle12.setIndexRef(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps3));
        SectionProperties sectionProps12 = new SectionProperties();
        Margins margins12 = new Margins();
        margins12.marginValues[1] = 108;
        margins12.marginUnits[1] = 2;
        margins12.marginValues[3] = 108;
        margins12.marginUnits[3] = 2;
        margins12.marginValues[0] = 0;
        margins12.marginUnits[0] = 2;
        margins12.marginValues[2] = 0;
        margins12.marginUnits[2] = 2;
        sectionProps12.setMarginsRef(1073741826, margins12);
        sectionProps12.setWidthRef(1073741829, new TableWidth(20, 2));
        IndexedArray borders10 = new SixBorders();
        // Slots 0 to 3 take 24 as the second argument and slots 4 and 5 take 6. Web 1 and Web 2
        // use 6 on all six slots.
        BorderLine border40 = new BorderLine(24, 24, 0, false, false, new Color(0, 0, 0));
        borders10.elements[0] = border40;
        BorderLine border41 = new BorderLine(24, 24, 0, false, false, new Color(0, 0, 0));
        borders10.elements[1] = border41;
        BorderLine border42 = new BorderLine(24, 24, 0, false, false, new Color(0, 0, 0));
        borders10.elements[2] = border42;
        BorderLine border43 = new BorderLine(24, 24, 0, false, false, new Color(0, 0, 0));
        borders10.elements[3] = border43;
        BorderLine border44 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders10.elements[4] = border44;
        BorderLine border45 = new BorderLine(24, 6, 0, false, false, new Color(0, 0, 0));
        borders10.elements[5] = border45;
        sectionProps12.setBorderRefs(1073741827, borders10);
        sectionProps12.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle12.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps12));
        propertyPool.addCellLayoutProperties(tableStyle12);
    }
}
