package com.tf.write.model.style;

import com.tf.common.util.PlatformUtil;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RowIndexProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.TableWidth;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.ValueCodec;
/**
 * Word (*.doc) 의 기본 스타일들을 정의해 적용시킨다.<br>
 */
public class WriteDefaultStyles_en extends DefaultStylesBase {


    /** Word 범용(en) 기본 스타일을 적용시킨다. */
    private static void addDefaultStyles(TextDocument output) {

        // Read once per call from the runtime. On Dalvik, headings 1 to 3 get their own spacing, a
        // color and smaller size pairs. Elsewhere they get the 240/60 spacing pair that headings 4
        // to 9 use on every platform. Nothing else in this method checks the platform.
        boolean android = PlatformUtil.isDalvik();


        // Every add and find call in this method goes to this one pool, and every int stored on a
        // style below is a value that one of its add or find methods returned.
        PropertyPool propertyStore = output.propertyStore;
        int index;
        // These variables are reused for every style in turn. Each block assigns a fresh object
        // before setting anything on it, so no setting carries over from one style into the next.
        IndexedProperties style;
        ParagraphProperties paragraphProps;
        CharacterProperties runProps;
        RunFonts fontNameItem;


        //1. Normal
        style = new IndexedProperties();
        // Each style stores three names. Under 1073741826 goes a title-cased display form, and
        // under 1073741827 the same words without spaces. Under 1073741824 goes the string other
        // styles pass to findProperty when they name this one as their base, for example
        // "annotation text" for Comment Text and "caption" for Caption.
        put(style, 1073741826, "Normal");


        runProps = new CharacterProperties();
        // Character keys 10 and 9 always get the same value as a pair in this file. Normal sets
        // 24, and the headings, notes and small-text styles set their own pair, such as 20 for
        // Caption or 16 for Balloon Text.
        runProps.setInt(10, 24);
        runProps.setInt(9, 24);
        // secondIndex keeps the int that addCharacterProperties returns for the run properties,
        // and firstIndex below keeps the one returned for the paragraph properties. The style
        // holds these ints, not the property objects themselves.
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        put(style, 1073741827, "Normal");
        put(style, 1073741824, "Normal");
        // This style-level flag is set on exactly one style of each kind registered here: Normal,
        // Table Normal, Default Paragraph Font and No List. Each is the base that most other
        // styles of its kind name through key 0.
        style.setBool(536870912, true);

        // Normal registers an empty ParagraphProperties so that firstIndex still holds a pool
        // value. Every IndexedProperties style in the file fills both firstIndex and secondIndex,
        // even when the object behind one of them carries no settings.
        paragraphProps = new ParagraphProperties();


        // Unlike every later paragraph style, Normal sets neither paragraph key 0 nor style key 0.
        // It looks up neither its own name nor a base, so it can be added while the pool has no
        // paragraph styles yet.
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        // Normal is added before any other paragraph style. The later findProperty("Normal", 0)
        // calls, in this method and in the builders initDefaultStyles calls afterwards, run after
        // this line; moving this block down would make them run before Normal exists.
        propertyStore.addProperty(style);


        //2. "heading 1"
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Paragraph key 0 gets the lookup result for this style's own lookup name, "heading 1".
        // The lookup runs before the style is added at the end of the block, and every paragraph
        // style after Normal follows this same order.
        paragraphProps.setInt(0, propertyStore.findProperty("heading 1", 0));
        // Set for heading 1 to heading 4 only; heading 5 to heading 9 leave this flag unset.
        paragraphProps.setBool(536870924, true);
        // Heading N stores N − 1 under key 6: heading 1 gets 0, heading 2 gets 1, and so on up to
        // heading 9 with 8. Off Dalvik, Title in createDefaultStyles also stores 0 here and
        // Subtitle stores 1.
        paragraphProps.setInt(6, 0);
        if (android) {
            // The Dalvik branch also sets bool 536870923, which only headings 1 to 3 use and only
            // on Dalvik. It replaces the spacing pair: key 16 becomes 480 and key 17 becomes 0,
            // against 240 and 60 in the else branch.
            paragraphProps.setBool(536870923, true);
            paragraphProps.setInt(16, 480);
            paragraphProps.setInt(17, 0);
        } else {
            // 240 and 60 are the values headings 4 to 9 use on every platform, so off Dalvik all
            // nine headings share this spacing pair.
            paragraphProps.setInt(16, 240);
            paragraphProps.setInt(17, 60);
        }
        // The paragraph properties are complete before this call, so the object handed to
        // addParagraphProperties already carries the platform-specific values.
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 1");
        runProps = new CharacterProperties();
        runProps.setBool(536870912, true);
        runProps.setBool(536870913, true);
        // -2147483647 is 0x80000001 as an int. It is the only key the file writes with setLong:
        // heading 1 sets 32 here and Title sets 28L in createDefaultStyles.
        runProps.setLong(-2147483647, 32);
        if (android) {
            // 0xff365f91 appears only here. Headings 2 and 3 use 0xff4f81bd on Dalvik, and
            // Subtitle's -11566659 comes to that same int as a 32-bit value.
            put(runProps, 1073741824, new WordColor(0xff365f91));
            // On Dalvik heading 1's size pair is 28. Elsewhere it is 32, the same pair Title uses
            // off Dalvik.
            runProps.setInt(9, 28);
            runProps.setInt(10, 28);
        } else {
            runProps.setInt(9, 32);
            runProps.setInt(10, 32);
        }


        // Each style that needs a font builds a new RunFonts with the same face in the ascii,
        // complexScript and hAnsi slots. Character key 1 holds the index that addStyle returns.
        fontNameItem = new RunFonts();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        runProps.setInt(1, propertyStore.addStyle(fontNameItem));

        // Registered only after key 1 holds the font result, so the object handed to the pool
        // already carries it. The int returned here then goes to secondIndex.
        index = propertyStore.addCharacterProperties(runProps);
        style.setInt(IndexedProperties.secondIndex, index);
        // Style key 0 names the base. The headings look up "Normal" with kind 0, which is the kind
        // every paragraph-style lookup in the file uses.
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        put(style, 1073741827, "Heading1");
        put(style, 1073741824, "heading 1");
        // Added last, once every pool value the style holds has been obtained. Adding it earlier
        // would register a style whose index keys are still unset.
        propertyStore.addProperty(style);


        //3. heading 2
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Same self-lookup as heading 1, with "heading 2". It runs before heading 2 is added at
        // the end of this block.
        paragraphProps.setInt(0, propertyStore.findProperty("heading 2", 0));
        paragraphProps.setBool(536870924, true);
        paragraphProps.setInt(6, 1);
        if (android) {
            paragraphProps.setBool(536870923, true);
            // On Dalvik, headings 2 and 3 use 200 for key 16, against heading 1's 480. Key 17 is 0
            // in all three Dalvik branches.
            paragraphProps.setInt(16, 200);
            paragraphProps.setInt(17, 0);
        } else {
            paragraphProps.setInt(16, 240);
            paragraphProps.setInt(17, 60);
        }
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 2");
        runProps = new CharacterProperties();
        runProps.setBool(536870912, true);
        runProps.setBool(536870913, true);

        // Heading 2 is the only heading whose non-Dalvik branch adds bools. Its Dalvik branch adds
        // a color instead, as headings 1 and 3 do.
        if(android) {
            // Headings 2 and 3 share 0xff4f81bd on Dalvik and differ only in size: 26 here, 22 for
            // heading 3.
            put(runProps, 1073741824, new WordColor(0xff4f81bd));
            runProps.setInt(9, 26);
            runProps.setInt(10, 26);
        } else {
            runProps.setInt(9, 28);
            runProps.setInt(10, 28);
            // Off Dalvik, heading 2 adds bools 536870914 and 536870915 to the 536870912/536870913
            // pair set above. Heading 5 sets the same four bools on every platform.
            runProps.setBool(536870914, true);
            runProps.setBool(536870915, true);
        }


        fontNameItem = new RunFonts();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        // Here the addStyle result passes through index before setInt. Heading 1 passes it
        // straight to setInt, which stores the same value on runProps.
        index = propertyStore.addStyle(fontNameItem);
        runProps.setInt(1, index);
        index = propertyStore.addCharacterProperties(runProps);
        style.setInt(IndexedProperties.secondIndex, index);
        // index is reused three ways in this block: for the font result, the character-properties
        // result and then the Normal lookup. Each value is stored before the next call overwrites
        // it, so reordering these pairs of lines would store the wrong int.
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        put(style, 1073741827, "Heading2");
        put(style, 1073741824, "heading 2");
        propertyStore.addProperty(style);


        //4. heading 3
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 3", 0));
        paragraphProps.setBool(536870924, true);
        paragraphProps.setInt(6, 2);
        if (android) {
            // The Dalvik branch for heading 3 sets the same flag and the same 200/0 spacing as
            // heading 2's.
            paragraphProps.setBool(536870923, true);
            paragraphProps.setInt(16, 200);
            paragraphProps.setInt(17, 0);
        } else {
            paragraphProps.setInt(16, 240);
            paragraphProps.setInt(17, 60);
        }
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 3");
        runProps = new CharacterProperties();
        runProps.setBool(536870912, true);
        runProps.setBool(536870913, true);
        if(android) {
            put(runProps, 1073741824, new WordColor(0xff4f81bd));
            // Off Dalvik the size pairs run 32, 28 and 26 for headings 1 to 3; on Dalvik they run
            // 28, 26 and 22.
            runProps.setInt(9, 22);
            runProps.setInt(10, 22);
        } else {
            runProps.setInt(9, 26);
            runProps.setInt(10, 26);
        }

        fontNameItem = new RunFonts();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        runProps.setInt(1, propertyStore.addStyle(fontNameItem));

        index = propertyStore.addCharacterProperties(runProps);
        style.setInt(IndexedProperties.secondIndex, index);
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        put(style, 1073741827, "Heading3");
        put(style, 1073741824, "heading 3");
        propertyStore.addProperty(style);


        //5. heading 4
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 4", 0));
        // Heading 4 carries the 536870924 flag like headings 1 to 3, but it has no platform branch
        // and no RunFonts.
        paragraphProps.setBool(536870924, true);
        paragraphProps.setInt(6, 3);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 4");
        runProps = new CharacterProperties();
        runProps.setBool(536870912, true);
        // Heading 4 sets the 536870912/536870913 pair with size 28, the same size heading 2 has
        // off Dalvik.
        runProps.setInt(10, 28);
        runProps.setBool(536870913, true);
        runProps.setInt(9, 28);

        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading4");
        put(style, 1073741824, "heading 4");
        propertyStore.addProperty(style);

        //6. heading 5
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 5", 0));
        // From heading 5 on the 536870924 flag is gone. Each heading keeps only its level value
        // under key 6 (4 here) and the 240/60 spacing pair.
        paragraphProps.setInt(6, 4);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 5");
        runProps = new CharacterProperties();
        // Heading 5 sets all four bools from 536870912 to 536870915, the same four heading 2 has
        // off Dalvik, with size 26 instead of 28.
        runProps.setBool(536870915, true);
        runProps.setBool(536870912, true);
        runProps.setInt(10, 26);
        runProps.setBool(536870913, true);
        runProps.setBool(536870914, true);
        runProps.setInt(9, 26);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading5");
        put(style, 1073741824, "heading 5");
        propertyStore.addProperty(style);

        //7. heading 6
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 6", 0));
        paragraphProps.setInt(6, 5);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 6");
        runProps = new CharacterProperties();
        // Heading 6 sets the 536870912/536870913 pair with size 22.
        runProps.setBool(536870912, true);
        runProps.setInt(10, 22);
        runProps.setBool(536870913, true);
        runProps.setInt(9, 22);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading6");
        put(style, 1073741824, "heading 6");
        propertyStore.addProperty(style);

        //8. heading 7
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 7", 0));
        paragraphProps.setInt(6, 6);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 7");
        // Heading 7 registers an empty CharacterProperties, so secondIndex still receives a pool
        // value even though no run setting is made.
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading7");
        put(style, 1073741824, "heading 7");
        propertyStore.addProperty(style);

        //9. heading 8
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 8", 0));
        paragraphProps.setInt(6, 7);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 8");
        runProps = new CharacterProperties();

        // Heading 8 sets only the 536870914/536870915 pair and no size.
        runProps.setBool(536870915, true);
        runProps.setBool(536870914, true);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading8");
        put(style, 1073741824, "heading 8");
        propertyStore.addProperty(style);

        //10. heading 9
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("heading 9", 0));
        paragraphProps.setInt(6, 8);
        paragraphProps.setInt(16, 240);
        paragraphProps.setInt(17, 60);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Heading 9");
        runProps = new CharacterProperties();
        // Heading 9 sets size 22. It is the only heading from 4 to 9 with a RunFonts, again Arial
        // in the three slots.
        runProps.setInt(10, 22);
        runProps.setInt(9, 22);

        fontNameItem = new RunFonts();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        index = propertyStore.addStyle(fontNameItem);
        runProps.setInt(1, index);

        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Heading9");
        put(style, 1073741824, "heading 9");
        propertyStore.addProperty(style);




        //11. Balloon Text
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Balloon Text looks itself up with the same string that is stored under both 1073741826
        // and 1073741824 below; only the spaceless name "BalloonText" differs.
        paragraphProps.setInt(0, propertyStore.findProperty("Balloon Text", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Balloon Text");
        runProps = new CharacterProperties();
        // 16 is the smallest size pair among the paragraph styles. Body Text 3 and Body Text
        // Indent 3 use it too.
        runProps.setInt(10, 16);
        runProps.setInt(9, 16);
        fontNameItem = new RunFonts();
        // Tahoma appears here and in Document Map. initDefaultStyles adds a Tahoma FontInfo2 to
        // the content properties before it calls this method.
        fontNameItem.ascii = "Tahoma";
        fontNameItem.complexScript = "Tahoma";
        fontNameItem.hAnsi = "Tahoma";
        index = propertyStore.addStyle(fontNameItem);
        runProps.setInt(1, index);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BalloonText");
        put(style, 1073741824, "Balloon Text");
        propertyStore.addProperty(style);


        //12. Block Text
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Block Text sets keys 8 and 9 both to 1440, and key 17 to 120. It is the only
        // ParagraphProperties in the file that sets key 9.
        paragraphProps.setInt(8, 1440);
        paragraphProps.setInt(0, propertyStore.findProperty("Block Text", 0));
        paragraphProps.setInt(9, 1440);
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Block Text");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BlockText");
        put(style, 1073741824, "Block Text");
        propertyStore.addProperty(style);


        //13. Body Text
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text", 0));
        // Key 17 is 120 for Body Text and most of its variants. Body Text First Indent and First
        // Indent 2 leave it unset and set key 14 instead.
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyText");
        put(style, 1073741824, "Body Text");
        propertyStore.addProperty(style);


        //14. Body Text 2
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Body Text 2 and Body Text Indent 2 both set key 5 to 0 and key 4 to 480. Header in
        // initDefaultStyles sets the same two keys to 0 and 240.
        paragraphProps.setInt(5, 0);
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text 2", 0));
        paragraphProps.setInt(4, 480);
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text 2");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyText2");
        put(style, 1073741824, "Body Text 2");
        propertyStore.addProperty(style);

        //15. Body Text 3
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Body Text 3 differs from Body Text only by its size pair of 16.
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text 3", 0));
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text 3");
        runProps = new CharacterProperties();
        runProps.setInt(10, 16);
        runProps.setInt(9, 16);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyText3");
        put(style, 1073741824, "Body Text 3");
        propertyStore.addProperty(style);


        //16. Body Text First Indent
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text First Indent", 0));
        // Key 14 is 210 for both first-indent styles. The index, list, Table of Authorities and
        // Message Header styles store negative values under the same key.
        paragraphProps.setInt(14, 210);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text First Indent");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        // Body Text First Indent is based on "Body Text", not on Normal, so the Body Text block
        // above has to stay ahead of it.
        style.setInt(0, propertyStore.findProperty("Body Text", 0));
        put(style, 1073741827, "BodyTextFirstIndent");
        put(style, 1073741824, "Body Text First Indent");
        propertyStore.addProperty(style);


        //17. Body Text Indent
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // 283 under key 8 is shared by the three Body Text Indent styles and by List and List
        // Continue in addDefaultStyles2.
        paragraphProps.setInt(8, 283);
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text Indent", 0));
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text Indent");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyTextIndent");
        put(style, 1073741824, "Body Text Indent");
        propertyStore.addProperty(style);


        //18. Body Text First Indent 2
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text First Indent 2", 0));
        // Same 210 under key 14 as Body Text First Indent. Only the base differs, which decides
        // which block must come first.
        paragraphProps.setInt(14, 210);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text First Indent 2");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        // Based on "Body Text Indent", which is added two blocks earlier. Moving this block above
        // that one would make the lookup run before its base exists.
        style.setInt(0, propertyStore.findProperty("Body Text Indent", 0));
        put(style, 1073741827, "BodyTextFirstIndent2");
        put(style, 1073741824, "Body Text First Indent 2");
        propertyStore.addProperty(style);


        //19. Body Text Indent 2
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(8, 283);
        // Body Text Indent 2 combines Body Text Indent's 283 under key 8 with Body Text 2's 0 and
        // 480 under keys 5 and 4, plus key 17 at 120.
        paragraphProps.setInt(5, 0);
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text Indent 2", 0));
        paragraphProps.setInt(4, 480);
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text Indent 2");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyTextIndent2");
        put(style, 1073741824, "Body Text Indent 2");
        propertyStore.addProperty(style);


        //20. Body Text Indent 3
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(8, 283);
        paragraphProps.setInt(0, propertyStore.findProperty("Body Text Indent 3", 0));
        paragraphProps.setInt(17, 120);
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Body Text Indent 3");
        runProps = new CharacterProperties();
        // Body Text Indent 3 pairs Body Text Indent's 283 under key 8 with Body Text 3's size pair
        // of 16.
        runProps.setInt(10, 16);
        runProps.setInt(9, 16);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "BodyTextIndent3");
        put(style, 1073741824, "Body Text Indent 3");
        propertyStore.addProperty(style);


        //21. Caption
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Caption looks itself up as lowercase "caption", the string stored under 1073741824
        // below, while its display name is "Caption".
        paragraphProps.setInt(0, propertyStore.findProperty("caption", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Caption");
        runProps = new CharacterProperties();
        // Caption pairs the 536870912/536870913 bools with size 20.
        runProps.setBool(536870912, true);
        runProps.setInt(10, 20);
        runProps.setBool(536870913, true);
        runProps.setInt(9, 20);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Caption");
        put(style, 1073741824, "caption");
        propertyStore.addProperty(style);


        //22. Closing
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // 4252 under key 8, the same value Signature uses in createDefaultStyles.
        paragraphProps.setInt(8, 4252);
        paragraphProps.setInt(0, propertyStore.findProperty("Closing", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Closing");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Closing");
        put(style, 1073741824, "Closing");
        propertyStore.addProperty(style);


        //23. Comment Text
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        // Comment Text's lookup name is "annotation text". Comment Subject below names its base
        // with that string, not with "Comment Text".
        paragraphProps.setInt(0, propertyStore.findProperty("annotation text", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Comment Text");
        runProps = new CharacterProperties();
        // Size pair 20, like Caption, Document Map and the endnote and footnote text styles.
        runProps.setInt(10, 20);
        runProps.setInt(9, 20);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "CommentText");
        put(style, 1073741824, "annotation text");
        propertyStore.addProperty(style);


        //24. Comment Subject
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("annotation subject", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Comment Subject");
        runProps = new CharacterProperties();
        // Comment Subject sets only the 536870912/536870913 pair and no size of its own.
        runProps.setBool(536870912, true);
        runProps.setBool(536870913, true);
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        // Based on Comment Text through its lookup name, so this block has to follow the Comment
        // Text block.
        style.setInt(0, propertyStore.findProperty("annotation text", 0));
        put(style, 1073741827, "CommentSubject");
        put(style, 1073741824, "annotation subject");
        propertyStore.addProperty(style);


        //25. Date
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("Date", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Date");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "Date");
        put(style, 1073741824, "Date");
        propertyStore.addProperty(style);


        //26. Document Map

        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("Document Map", 0));
        // The Shading gets 0 as its first argument, 0xff000080 in third position and AUTO in the
        // other two. Message Header later uses 20 with its explicit color in fourth position.
        put(paragraphProps, 1073741827, new Shading(0, WordColor.AUTO, new WordColor(0xff000080), WordColor.AUTO));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "Document Map");
        runProps = new CharacterProperties();
        runProps.setInt(10, 20);
        runProps.setInt(9, 20);

        // Document Map pairs Tahoma with size 20, where Balloon Text pairs it with 16.
        fontNameItem = new RunFonts();
        fontNameItem.ascii = "Tahoma";
        fontNameItem.complexScript = "Tahoma";
        fontNameItem.hAnsi = "Tahoma";
        runProps.setInt(1, propertyStore.addStyle(fontNameItem));

        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        put(style, 1073741827, "DocumentMap");
        put(style, 1073741824, "Document Map");
        propertyStore.addProperty(style);


        //27. E-mail Signature
        style = new IndexedProperties();
        paragraphProps = new ParagraphProperties();
        paragraphProps.setInt(0, propertyStore.findProperty("E-mail Signature", 0));
        style.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(paragraphProps));
        put(style, 1073741826, "E-mail Signature");
        runProps = new CharacterProperties();
        style.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(runProps));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        // The spaceless name keeps the hyphen, "E-mailSignature"; only the spaces are dropped.
        put(style, 1073741827, "E-mailSignature");
        put(style, 1073741824, "E-mail Signature");
        propertyStore.addProperty(style);



    }

    // ---- from WriteDefaultStyles_en.2.java ----
    // Registers the built-in "index 9", "index heading", list and macro text styles in the document's pool.
    private static void addDefaultStyles2(TextDocument document)
    {
        // Reads the same pool field as addDefaultStyles. This method runs after that one inside
        // initDefaultStyles, so "Normal" is present for every lookup below.
        PropertyPool propertyStore = document.propertyStore;
        {
            // Each brace block declares its own nsiiProps, upxProps and sprms. The names repeat
            // from style to style without any object being shared.
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // Index 9 sets key 8 to 2160, which is 9 × 240. That continues the 240 step of Index 1
            // to Index 8 in initDefaultStyles, and key 14 is -240 like theirs.
            upxProps.setInt(8, 2160);
            upxProps.setInt(0, propertyStore.findProperty("index 9", 0));
            upxProps.setInt(14, -240);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "Index 9");

            // Empty run properties, registered anyway so secondIndex holds a pool value.
            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "Index9");

            // The lookup name is "index 9" in lowercase, while the display name above is "Index
            // 9".
            put(nsiiProps, 1073741824, "index 9");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("index heading", 0));
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "Index Heading");

            CharacterProperties sprms = new CharacterProperties();
            // Index Heading pairs the 536870912/536870913 bools with an Arial RunFonts and sets no
            // size.
            sprms.setBool(536870912, true);
            sprms.setBool(536870913, true);
            RunFonts fonts = new RunFonts();
            {
	            fonts.ascii = "Arial";        	
	            fonts.complexScript = "Arial";        	
            	fonts.hAnsi = "Arial";        	
            }
            // nsiIndex holds the addStyle result only until it is written under key 1.
            int nsiIndex = propertyStore.addStyle(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "IndexHeading");

            put(nsiiProps, 1073741824, "index heading");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List to List 5 step key 8 by 283: 283, 566, 849, 1132 and 1415, the last being 5 ×
            // 283. Each keeps key 14 at -283, the negative of the first step.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "List");

            put(nsiiProps, 1073741824, "List");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List 2 uses 566 = 2 × 283.
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List 2", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "List2");

            put(nsiiProps, 1073741824, "List 2");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List 3 uses 849 = 3 × 283.
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List 3", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "List3");

            put(nsiiProps, 1073741824, "List 3");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List 4 uses 1132 = 4 × 283.
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List 4", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "List4");

            put(nsiiProps, 1073741824, "List 4");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List 5 uses 1415 = 5 × 283, the widest of the list indents.
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List 5", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "List5");

            put(nsiiProps, 1073741824, "List 5");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet", 0));
            // The list instance is stored under paragraph key 1073741825, with its key 1 set to a
            // number. List Bullet to List Bullet 5 take 1 to 5, and List Number to List Number 5
            // take 6 to 10.
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 1);
            // Stored through put, which hands the object to setObject when the id's flag bits mark
            // an object field.
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Bullet");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListBullet");

            put(nsiiProps, 1073741824, "List Bullet");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Bullet 2 takes 2. Apart from that number and the names, this block matches List
            // Bullet's exactly.
            lstInst.setInt(1, 2);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Bullet 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListBullet2");

            put(nsiiProps, 1073741824, "List Bullet 2");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Bullet 3 takes 3. The bullet styles set no indent keys of their own.
            lstInst.setInt(1, 3);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Bullet 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListBullet3");

            put(nsiiProps, 1073741824, "List Bullet 3");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Bullet 4 takes 4. The number is the only setting on each ListInstanceProperties
            // built here.
            lstInst.setInt(1, 4);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Bullet 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListBullet4");

            put(nsiiProps, 1073741824, "List Bullet 4");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Bullet 5 takes 5, the last of the bullet numbers.
            lstInst.setInt(1, 5);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Bullet 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListBullet5");

            put(nsiiProps, 1073741824, "List Bullet 5");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // The List Continue styles reuse the 283-step indents of the List styles under key 8,
            // set key 17 to 120 and leave key 14 unset.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List Continue", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Continue");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListContinue");

            put(nsiiProps, 1073741824, "List Continue");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List Continue 2 uses 566 under key 8, the same as List 2.
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 2", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Continue 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListContinue2");

            put(nsiiProps, 1073741824, "List Continue 2");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List Continue 3 uses 849, the same as List 3.
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 3", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Continue 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListContinue3");

            put(nsiiProps, 1073741824, "List Continue 3");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List Continue 4 uses 1132, the same as List 4.
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 4", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Continue 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListContinue4");

            put(nsiiProps, 1073741824, "List Continue 4");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // List Continue 5 uses 1415, the same as List 5.
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 5", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Continue 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListContinue5");

            put(nsiiProps, 1073741824, "List Continue 5");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Number starts at 6, right after the five bullet numbers.
            lstInst.setInt(1, 6);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Number");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListNumber");

            put(nsiiProps, 1073741824, "List Number");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Number 2 takes 7.
            lstInst.setInt(1, 7);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Number 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListNumber2");

            put(nsiiProps, 1073741824, "List Number 2");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Number 3 takes 8.
            lstInst.setInt(1, 8);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Number 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListNumber3");

            put(nsiiProps, 1073741824, "List Number 3");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Number 4 takes 9.
            lstInst.setInt(1, 9);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Number 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListNumber4");

            put(nsiiProps, 1073741824, "List Number 4");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List Number 5 takes 10, the highest number among these paragraph styles. The outline
            // list styles in initDefaultStyles use 11 and 13.
            lstInst.setInt(1, 10);
            put(upxProps, 1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "List Number 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "ListNumber5");

            put(nsiiProps, 1073741824, "List Number 5");
            propertyStore.addProperty(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();

            ParagraphProperties upxProps = new ParagraphProperties();
            // Macro Text looks itself up as "macro", the string stored under 1073741824 below. Its
            // display name is "Macro Text".
            upxProps.setInt(0, propertyStore.findProperty("macro", 0));
            // Nine tab stops, one every 480 from 480 to 4320 (9 × 480). Each is its own Tab with
            // align, leader and type at 0, and they are added in increasing position order.
            Tabs tabs = new Tabs();
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 480;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 960;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 1440;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 1920;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 2400;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 2880;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 3360;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 3840;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            {
                Tab tab = new Tab();
                tab.align = 0;
                tab.position = 4320;
                tab.leader = 0;
                tab.type = 0;
                tabs.addTab(tab);
            }
            // The whole Tabs list goes under paragraph key 1073741829, the same key Footer and
            // Header use for their two stops.
            put(upxProps, 1073741829, tabs); 
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            put(nsiiProps, 1073741826, "Macro Text");

            CharacterProperties sprms = new CharacterProperties(); 
            RunFonts fonts = new RunFonts();
            {
	            // Courier New fills ascii, complexScript and hAnsi, the same three slots the Arial
	            // fonts in addDefaultStyles fill.
	            fonts.ascii = "Courier New";        	
	            fonts.complexScript = "Courier New";        	
            	fonts.hAnsi = "Courier New";        	
            }
            int nsiIndex = propertyStore.addStyle(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            put(nsiiProps, 1073741827, "MacroText");

            put(nsiiProps, 1073741824, "macro");
            propertyStore.addProperty(nsiiProps);
        }
    }

    // ---- from WriteDefaultStyles_en.3.java ----
	/**
	 * Registers the English default style set into doc.propertyStore. Every block follows one
	 * sequence: flag the style, build and register paragraph properties, set the names, build and
	 * register run properties, resolve key 0 from "Normal", then call addStyle. Only Title and
	 * Subtitle take different values depending on the platform.
	 */
	private static void createDefaultStyles(TextDocument doc)
	{
		// Title and Subtitle use different defaults depending on the platform
		boolean bAndroid = PlatformUtil.isDalvik();
		// Normal is already in this pool when this runs, because initDefaultStyles calls
		// addDefaultStyles and addDefaultStyles2 first. Every style below names Normal as its
		// base.
		PropertyPool propPool = doc.propertyStore;
		
		// These four locals are reused by each style block, and each block assigns new objects
		// before filling them.
		IndexedProperties style;
		CharacterProperties ch;
		ParagraphProperties pa;
		RunFonts fonts;

		// //////////////////////
		// Message Header
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// Declared as IndexedArray but created as Borders. Elements 0 to 3 are written straight
		// into its elements array, whereas the Dalvik Title below uses setElement on a Borders.
		IndexedArray border = new Borders();
		BorderLine bl;
		// Four separate BorderLine objects with the same arguments fill elements 0 to 3, so no two
		// slots share an instance. The third argument is 1 here, while every BorderLine built with
		// this constructor in the table builders passes 0.
		bl = new BorderLine(1, 6, 1, false, false, new java.awt.Color(0, 0, 0));
		border.elements[0] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new java.awt.Color(0, 0, 0));
		border.elements[1] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new java.awt.Color(0, 0, 0));
		border.elements[2] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new java.awt.Color(0, 0, 0));
		border.elements[3] = bl;
		// The border array goes under paragraph key 1073741828; table styles put theirs under
		// section key 1073741827 instead.
		put(pa, 1073741828, border);
		// Keys 8 and 14 get 1134 and -1134, the same magnitude with opposite signs. List does the
		// same with 283/-283 and Index 1 with 240/-240.
		pa.setInt(8, 1134);
		pa.setInt(0, propPool.findProperty("Message Header", 0));
		pa.setInt(14, -1134);
		// -3355444 is 0xFFCCCCCC as a 32-bit int. It is the fourth Shading argument, with 20 as
		// the first.
		put(pa, 1073741827,
				new Shading(20, WordColor.AUTO, WordColor.AUTO,
				new WordColor(-3355444)));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Message Header");
		ch = new CharacterProperties();
		fonts = new RunFonts();
		// createDefaultStyles fills ascii, hAnsi and fareast. addDefaultStyles and
		// addDefaultStyles2 fill ascii, complexScript and hAnsi instead.
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.fareast = "Arial";
		ch.setInt(1, propPool.addStyle(fonts));
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		// Message Header is based on Normal, like every style in this method.
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "MessageHeader");
		put(style, 1073741824, "Message Header");
		propPool.addProperty(style);
		
		// //////////////////////
		// Normal (Web)
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// Normal (Web) registers empty paragraph and run properties, so only its names and its
		// Normal base set it apart.
		pa.setInt(0, propPool.findProperty("Normal (Web)", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Normal (Web)");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "NormalWeb");
		put(style, 1073741824, "Normal (Web)");
		propPool.addProperty(style);
		
		// //////////////////////
		// Normal indent
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// 720 under key 8, the same value TOC 4 and Index 3 use.
		pa.setInt(8, 720);
		pa.setInt(0, propPool.findProperty("Normal Indent", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Normal Indent");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "NormalIndent");
		put(style, 1073741824, "Normal Indent");
		propPool.addProperty(style);
		
		// //////////////////////
		// Note Heading
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// Note Heading, like Normal (Web) and Salutation, carries no settings beyond its names and
		// its base.
		pa.setInt(0, propPool.findProperty("Note Heading", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Note Heading");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "NoteHeading");
		put(style, 1073741824, "Note Heading");
		propPool.addProperty(style);
		
		// //////////////////////
		// Plain text
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		pa.setInt(0, propPool.findProperty("Plain Text", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Plain Text");
		ch = new CharacterProperties();
		// Plain Text pairs size 20 with Courier New in ascii, hAnsi and fareast.
		ch.setInt(10, 20);
		ch.setInt(9, 20);
		fonts = new RunFonts();
		fonts.ascii = "Courier New";
		fonts.hAnsi = "Courier New";
		fonts.fareast = "Courier New";
		ch.setInt(1, propPool.addStyle(fonts));
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "PlainText");
		put(style, 1073741824, "Plain Text");
		propPool.addProperty(style);
		
		// //////////////////////
		// Salutation
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		pa.setInt(0, propPool.findProperty("Salutation", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Salutation");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "Salutation");
		put(style, 1073741824, "Salutation");
		propPool.addProperty(style);
		
		// //////////////////////
		// Signature
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// Same 4252 under key 8 as Closing in addDefaultStyles.
		pa.setInt(8, 4252);
		pa.setInt(0, propPool.findProperty("Signature", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Signature");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "Signature");
		put(style, 1073741824, "Signature");
		propPool.addProperty(style);
		
		// //////////////////////
		// The Subtitle
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		pa.setInt(0, propPool.findProperty("Subtitle", 0));
		// Off Dalvik, Subtitle sets paragraph keys 2, 6 and 17 to 1, 1 and 60. On Dalvik it sets
		// none of them and puts its differences in the run properties instead.
		if(!bAndroid)
		{
			pa.setInt(2, 1);
			pa.setInt(6, 1);
			pa.setInt(17, 60);
		}
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Subtitle");
		ch = new CharacterProperties();
		if(bAndroid)
		{
			// On Dalvik, Subtitle gets bools 536870914/536870915, size 24, key 2 at 15 and color
			// -11566659. That color is 0xFF4F81BD as a 32-bit int, the value headings 2 and 3 use
			// on Dalvik.
			ch.setBool(536870914, true);
			ch.setBool(536870915, true);
			ch.setInt(9, 24);
			ch.setInt(10, 24);
			ch.setInt(2, 15);
			put(ch, 1073741824, new WordColor(-11566659));
		}
		// The Arial RunFonts is added on both platforms after the branch, so key 1 is always set.
		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.fareast = "Arial";
		ch.setInt(1, propPool.addStyle(fonts));
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "Subtitle");
		put(style, 1073741824, "Subtitle");
		propPool.addProperty(style);
		
		// //////////////////////
		// The Title
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// Title, like Subtitle, uses one string for its display, spaceless and lookup names.
		pa.setInt(0, propPool.findProperty("Title", 0));
		
		if(bAndroid)
		{
			// The Dalvik Title sets a single border in slot 2 through setElement. It then uses
			// named setters on ParagraphProperties, not numeric keys, for its other paragraph
			// values.
			Borders bottomBorder = new Borders();
			bl = new BorderLine();
			bl.style = 1;
			// java.awt.Color(int) reads its argument as 0xRRGGBB, so red is 0x4F, green 0x81 and
			// blue 0xBD. These are the low three bytes of the WordColor headings 2 and 3 use on
			// Dalvik.
			bl.color = new java.awt.Color(0x4F81BD);
			bl.space = 4;
			bl.size = 8;
			// Only element 2 is filled; the other Borders slots stay as the Borders constructor
			// leaves them.
			bottomBorder.setElement(2, bl);
			pa.setBorder(bottomBorder);
			pa.setKeepNext(true);
			pa.setKeepLines(true);
			pa.setSpacingAfterValue(300);
			pa.setLineRule(0);
			pa.setSpacingLine(240);
		}
		else
		{
			// Off Dalvik, Title uses key 2 = 1 like Subtitle, key 6 = 0 like heading 1, and the
			// headings' 240/60 spacing pair.
			pa.setInt(2, 1);
			pa.setInt(6, 0);
			pa.setInt(16, 240);
			pa.setInt(17, 60);
		}
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "Title");
		ch = new CharacterProperties();
		// Set on both platforms before the branch: key -2147483647 with 28L, where heading 1 uses
		// 32.
		ch.setLong(-2147483647, 28L);

		if(bAndroid)
		{
			// On Dalvik, Title gets size 52, key 2 at 5 and color -15255971, which is 0xFF17365D
			// as a 32-bit int.
			ch.setInt(9, 52);
			ch.setInt(10, 52);
			ch.setInt(2, 5);
			put(ch, 1073741824, new WordColor(-15255971));
		}
		else
		{
			// Off Dalvik: the 536870912/536870913 pair and size 32, the same run values heading 1
			// has off Dalvik.
			ch.setBool(536870912, true);
			ch.setBool(536870913, true);
			ch.setInt(9, 32);
			ch.setInt(10, 32);
		}

		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.fareast = "Arial";
		ch.setInt(1, propPool.addStyle(fonts));
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "Title");
		put(style, 1073741824, "Title");
		propPool.addProperty(style);

		// //////////////////////
		// TOA Heading
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOA Heading looks itself up as lowercase "toa heading" and sets key 16 to 120.
		pa.setInt(0, propPool.findProperty("toa heading", 0));
		pa.setInt(16, 120);
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOA Heading");
		ch = new CharacterProperties();
		// The same bools Index Heading uses, with Arial and no size. The font slots follow this
		// method's ascii, hAnsi and fareast pattern rather than Index Heading's.
		ch.setBool(536870912, true);
		ch.setBool(536870913, true);
		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.fareast = "Arial";
		ch.setInt(1, propPool.addStyle(fonts));
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOAHeading");
		put(style, 1073741824, "toa heading");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 1
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 1 leaves key 8 unset. TOC 2 to TOC 9 set it to 240 × (level − 1), from 240 up to
		// 1920.
		pa.setInt(0, propPool.findProperty("toc 1", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 1");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC1");
		put(style, 1073741824, "toc 1");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 2
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 2 uses 240 = 1 × 240.
		pa.setInt(8, 240);
		pa.setInt(0, propPool.findProperty("toc 2", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 2");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC2");
		put(style, 1073741824, "toc 2");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 3
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 3 uses 480 = 2 × 240.
		pa.setInt(8, 480);
		pa.setInt(0, propPool.findProperty("toc 3", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 3");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC3");
		put(style, 1073741824, "toc 3");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 4
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 4 uses 720, the same as Normal Indent.
		pa.setInt(8, 720);
		pa.setInt(0, propPool.findProperty("toc 4", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 4");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC4");
		put(style, 1073741824, "toc 4");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 5
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 5 uses 960 = 4 × 240.
		pa.setInt(8, 960);
		pa.setInt(0, propPool.findProperty("toc 5", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 5");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC5");
		put(style, 1073741824, "toc 5");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 6
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 6 uses 1200 = 5 × 240.
		pa.setInt(8, 1200);
		pa.setInt(0, propPool.findProperty("toc 6", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 6");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC6");
		put(style, 1073741824, "toc 6");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 7
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 7 uses 1440, the value Block Text uses for keys 8 and 9.
		pa.setInt(8, 1440);
		pa.setInt(0, propPool.findProperty("toc 7", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 7");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC7");
		put(style, 1073741824, "toc 7");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 8
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 8 uses 1680 = 7 × 240.
		pa.setInt(8, 1680);
		pa.setInt(0, propPool.findProperty("toc 8", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 8");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC8");
		put(style, 1073741824, "toc 8");
		propPool.addProperty(style);

		// //////////////////////
		// TOC 9
		// //////////////////////
		style = new IndexedProperties();
		pa = new ParagraphProperties();
		// TOC 9 uses 1920 = 8 × 240, the same as Index 8.
		pa.setInt(8, 1920);
		pa.setInt(0, propPool.findProperty("toc 9", 0));
		style.setInt(IndexedProperties.firstIndex, propPool.addParagraphProperties(pa));
		put(style, 1073741826, "TOC 9");
		ch = new CharacterProperties();
		style.setInt(IndexedProperties.secondIndex, propPool.addCharacterProperties(ch));
		style.setInt(0, propPool.findProperty("Normal", 0));
		put(style, 1073741827, "TOC9");
		put(style, 1073741824, "toc 9");
		propPool.addProperty(style);
	}

    // ---- from WriteDefaultStyles_en.4.java ----

    // Registers the built-in table styles with the document's style sheet.
    private static void createTableStyles(TextDocument doc) {
        // Create the 'Table Normal' style
        CellLayoutProperties ts368 = new CellLayoutProperties(); // Table Normal
        // Each table style's run properties carry only a fareast font. Table Normal uses Times New
        // Roman, and every later table style in the file uses Batang.
        CharacterProperties cprop368 = new CharacterProperties();
        RunFonts tfcheckfonttype368 = new RunFonts();
        tfcheckfonttype368.fareast = "Times New Roman";
        // What is stored is the result returned by register, not the RunFonts object. Each style
        // registers its own FontSet, so they share no instance.
        cprop368.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype368));
        // On a table style, HEIGHT_INDEX receives the addCharacterProperties result and
        // MARGIN_INDEX the addSectionProperties result. ALIGN_INDEX, when set, receives the
        // addTableCellProperties result, and PADDING_INDEX, set only in the Table Web styles,
        // receives the addCellBorderProperties result.
        ts368.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop368));
        put(ts368, 1073741826, "Table Normal");
        put(ts368, 1073741827, "TableNormal");
        // "Normal Table" is the string every other table style passes to findProperty with kind 2.
        // The display name "Table Normal" is never used for lookups.
        put(ts368, 1073741824, "Normal Table");
        // The same style-level flag Normal carries, here on the base table style.
        ts368.setBool(536870912, true);
        SectionProperties tsprop368 = new SectionProperties();
        Margins margin368 = new Margins();
        // Every table style in the file sets these margins: slots 1 and 3 get 108, slots 0 and 2
        // get 0, and all four use unit 2.
        margin368.marginValues[1] = 108;
        margin368.marginUnits[1] = 2;
        margin368.marginValues[3] = 108;
        margin368.marginUnits[3] = 2;
        margin368.marginValues[0] = 0;
        margin368.marginUnits[0] = 2;
        margin368.marginValues[2] = 0;
        margin368.marginUnits[2] = 2;
        put(tsprop368, 1073741826, margin368);
        // Every table style stores TableWidth(0, 2) under section key 1073741831, built fresh each
        // time.
        put(tsprop368, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts368.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop368));
        // Table Normal sets neither key 0 nor ALIGN_INDEX. It is the one table style without a
        // base, and it must be added before the lookups that follow.
        doc.propertyStore.addProperty(ts368);

        // Create the 'Table Grid' style
        CellLayoutProperties ts369 = new CellLayoutProperties(); // Table Grid
        // Table Grid: Batang run font, no cell properties, and six borders with 4 as the second
        // argument on top of the shared margins and width.
        CharacterProperties cprop369 = new CharacterProperties();
        RunFonts tfcheckfonttype369 = new RunFonts();
        tfcheckfonttype369.fareast = "Batang";
        // Batang from here on. initDefaultStyles registers a Batang FontInfo2 before calling this
        // method.
        cprop369.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype369));
        ts369.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop369));
        put(ts369, 1073741826, "Table Grid");
        // Table Grid is the first style to look up "Normal Table", which the block above has just
        // added. Kind 2 is used for every table-style lookup in the file.
        ts369.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        put(ts369, 1073741827, "TableGrid");
        put(ts369, 1073741824, "Table Grid");
        // Table Grid has no table-cell properties, so its ALIGN_INDEX stays unset.
        SectionProperties tsprop369 = new SectionProperties();
        Margins margin369 = new Margins();
        margin369.marginValues[1] = 108;
        margin369.marginUnits[1] = 2;
        margin369.marginValues[3] = 108;
        margin369.marginUnits[3] = 2;
        margin369.marginValues[0] = 0;
        margin369.marginUnits[0] = 2;
        margin369.marginValues[2] = 0;
        margin369.marginUnits[2] = 2;
        put(tsprop369, 1073741826, margin369);
        SixBorders border369 = new SixBorders();
        // Table Grid fills all six border slots with the same settings. Each slot gets its own
        // BorderLine and WordColor instance, so changing one slot's object leaves the others alone.
        BorderLine aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[0] = aborder369;
        aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[1] = aborder369;
        aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[2] = aborder369;
        aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[3] = aborder369;
        aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[4] = aborder369;
        aborder369 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        border369.elements[5] = aborder369;
        // The six borders go under section key 1073741827. The second argument 4 matches Table
        // Theme in createTableStyles2.
        put(tsprop369, 1073741827, border369);
        put(tsprop369, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts369.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop369));
        doc.propertyStore.addProperty(ts369);

        // Create the 'Table 3D effects 1' style
        CellLayoutProperties ts370 = new CellLayoutProperties(); // Table 3D effects 1
        // Table 3D effects 1: cell shading only, with no borders and no section keys beyond the
        // margins and width.
        CharacterProperties cprop370 = new CharacterProperties();
        RunFonts tfcheckfonttype370 = new RunFonts();
        tfcheckfonttype370.fareast = "Batang";
        cprop370.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype370));
        ts370.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop370));
        put(ts370, 1073741826, "Table 3D effects 1");
        ts370.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        TableCellProperties tcprop370 = new TableCellProperties();
        // -4144960 is 0xFFC0C0C0 and -1 is 0xFFFFFFFF as 32-bit ints. 3D effects 1 and 2 and
        // Classic 3 use this same shading, with 100 as the first argument.
        Shading shade370 = new Shading(100,
            new com.tf.write.model.struct.WordColor(-4144960),
            new com.tf.write.model.struct.WordColor(-1),
            new com.tf.write.model.struct.WordColor(-4144960));
        put(tcprop370, 1073741826, shade370);
        // ALIGN_INDEX receives the addTableCellProperties result. 3D effects 3 below sets no cell
        // properties and leaves it unset.
        ts370.setInt(CellLayoutProperties.ALIGN_INDEX, doc.propertyStore.addTableCellProperties(tcprop370));
        put(ts370, 1073741827, "Table3Deffects1");
        put(ts370, 1073741824, "Table 3D effects 1");
        // 3D effects 1 stores no border key, unlike Table Grid.
        SectionProperties tsprop370 = new SectionProperties();
        Margins margin370 = new Margins();
        margin370.marginValues[1] = 108;
        margin370.marginUnits[1] = 2;
        margin370.marginValues[3] = 108;
        margin370.marginUnits[3] = 2;
        margin370.marginValues[0] = 0;
        margin370.marginUnits[0] = 2;
        margin370.marginValues[2] = 0;
        margin370.marginUnits[2] = 2;
        put(tsprop370, 1073741826, margin370);
        put(tsprop370, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts370.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop370));
        doc.propertyStore.addProperty(ts370);

        // Create the 'Table 3D effects 2' style
        CellLayoutProperties ts371 = new CellLayoutProperties(); // Table 3D effects 2
        // Table 3D effects 2 repeats effects 1 and adds one section key.
        CharacterProperties cprop371 = new CharacterProperties();
        RunFonts tfcheckfonttype371 = new RunFonts();
        tfcheckfonttype371.fareast = "Batang";
        cprop371.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype371));
        ts371.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop371));
        put(ts371, 1073741826, "Table 3D effects 2");
        ts371.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        TableCellProperties tcprop371 = new TableCellProperties();
        Shading shade371 = new Shading(100,
            new com.tf.write.model.struct.WordColor(-4144960),
            new com.tf.write.model.struct.WordColor(-1),
            new com.tf.write.model.struct.WordColor(-4144960));
        put(tcprop371, 1073741826, shade371);
        ts371.setInt(CellLayoutProperties.ALIGN_INDEX, doc.propertyStore.addTableCellProperties(tcprop371));
        put(ts371, 1073741827, "Table3Deffects2");
        put(ts371, 1073741824, "Table 3D effects 2");
        SectionProperties tsprop371 = new SectionProperties();
        Margins margin371 = new Margins();
        margin371.marginValues[1] = 108;
        margin371.marginUnits[1] = 2;
        margin371.marginValues[3] = 108;
        margin371.marginUnits[3] = 2;
        margin371.marginValues[0] = 0;
        margin371.marginUnits[0] = 2;
        margin371.marginValues[2] = 0;
        margin371.marginUnits[2] = 2;
        put(tsprop371, 1073741826, margin371);
        // 3D effects 2 adds section key 2 = 1; 3D effects 3 sets both key 3 and key 2 to 1.
        tsprop371.setInt(2, 1);
        put(tsprop371, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts371.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop371));
        doc.propertyStore.addProperty(ts371);

        // Create the 'Table 3D effects 3' style
        CellLayoutProperties ts372 = new CellLayoutProperties(); // Table 3D effects 3
        // Table 3D effects 3 has no cell properties. Its section properties set keys 3 and 2 and
        // hold no borders.
        CharacterProperties cprop372 = new CharacterProperties();
        RunFonts tfcheckfonttype372 = new RunFonts();
        tfcheckfonttype372.fareast = "Batang";
        cprop372.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype372));
        ts372.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop372));
        put(ts372, 1073741826, "Table 3D effects 3");
        ts372.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        put(ts372, 1073741827, "Table3Deffects3");
        put(ts372, 1073741824, "Table 3D effects 3");
        SectionProperties tsprop372 = new SectionProperties();
        Margins margin372 = new Margins();
        margin372.marginValues[1] = 108;
        margin372.marginUnits[1] = 2;
        margin372.marginValues[3] = 108;
        margin372.marginUnits[3] = 2;
        margin372.marginValues[0] = 0;
        margin372.marginUnits[0] = 2;
        margin372.marginValues[2] = 0;
        margin372.marginUnits[2] = 2;
        put(tsprop372, 1073741826, margin372);
        // Key 3 = 1 is otherwise set only by the five Table Columns styles.
        tsprop372.setInt(3, 1);
        tsprop372.setInt(2, 1);
        put(tsprop372, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts372.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop372));
        doc.propertyStore.addProperty(ts372);

        // Create the 'Table Classic 1' style
        CellLayoutProperties ts373 = new CellLayoutProperties(); // Table Classic 1
        // Table Classic 1: AUTO cell shading and a single border in element 0.
        CharacterProperties cprop373 = new CharacterProperties();
        RunFonts tfcheckfonttype373 = new RunFonts();
        tfcheckfonttype373.fareast = "Batang";
        cprop373.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype373));
        ts373.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop373));
        put(ts373, 1073741826, "Table Classic 1");
        ts373.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        TableCellProperties tcprop373 = new TableCellProperties();
        // Shading(0, AUTO, AUTO, AUTO) is the cell shading used by most table styles that set cell
        // properties. Those with explicit colors are 3D effects 1 and 2, Classic 3, Colorful 1 to
        // 3 and Table List 6.
        Shading shade373 = new Shading(0,
            WordColor.AUTO,
            WordColor.AUTO,
            WordColor.AUTO);
        put(tcprop373, 1073741826, shade373);
        ts373.setInt(CellLayoutProperties.ALIGN_INDEX, doc.propertyStore.addTableCellProperties(tcprop373));
        put(ts373, 1073741827, "TableClassic1");
        put(ts373, 1073741824, "Table Classic 1");
        SectionProperties tsprop373 = new SectionProperties();
        Margins margin373 = new Margins();
        margin373.marginValues[1] = 108;
        margin373.marginUnits[1] = 2;
        margin373.marginValues[3] = 108;
        margin373.marginUnits[3] = 2;
        margin373.marginValues[0] = 0;
        margin373.marginUnits[0] = 2;
        margin373.marginValues[2] = 0;
        margin373.marginUnits[2] = 2;
        put(tsprop373, 1073741826, margin373);
        SixBorders border373 = new SixBorders();
        // Table Classic 1 and 2 set only element 0, with 12 as the second argument.
        BorderLine aborder373 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border373.elements[0] = aborder373;
        put(tsprop373, 1073741827, border373);
        put(tsprop373, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts373.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop373));
        doc.propertyStore.addProperty(ts373);

        // Create the 'Table Classic 2' style
        CellLayoutProperties ts374 = new CellLayoutProperties(); // Table Classic 2
        CharacterProperties cprop374 = new CharacterProperties();
        RunFonts tfcheckfonttype374 = new RunFonts();
        tfcheckfonttype374.fareast = "Batang";
        cprop374.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype374));
        ts374.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop374));
        put(ts374, 1073741826, "Table Classic 2");
        ts374.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        TableCellProperties tcprop374 = new TableCellProperties();
        Shading shade374 = new Shading(0,
            WordColor.AUTO,
            WordColor.AUTO,
            WordColor.AUTO);
        // Classic 2 repeats Classic 1's cell shading and single border exactly; only the names
        // differ.
        put(tcprop374, 1073741826, shade374);
        ts374.setInt(CellLayoutProperties.ALIGN_INDEX, doc.propertyStore.addTableCellProperties(tcprop374));
        put(ts374, 1073741827, "TableClassic2");
        put(ts374, 1073741824, "Table Classic 2");
        SectionProperties tsprop374 = new SectionProperties();
        Margins margin374 = new Margins();
        margin374.marginValues[1] = 108;
        margin374.marginUnits[1] = 2;
        margin374.marginValues[3] = 108;
        margin374.marginUnits[3] = 2;
        margin374.marginValues[0] = 0;
        margin374.marginUnits[0] = 2;
        margin374.marginValues[2] = 0;
        margin374.marginUnits[2] = 2;
        put(tsprop374, 1073741826, margin374);
        SixBorders border374 = new SixBorders();
        BorderLine aborder374 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border374.elements[0] = aborder374;
        put(tsprop374, 1073741827, border374);
        put(tsprop374, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts374.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop374));
        doc.propertyStore.addProperty(ts374);

        // Create the 'Table Classic 3' style
        CellLayoutProperties ts375 = new CellLayoutProperties(); // Table Classic 3
        CharacterProperties cprop375 = new CharacterProperties();
        // -16777088 is 0xFF000080 as a 32-bit int, stored as Classic 3's run color under key
        // 1073741824.
        put(cprop375, 1073741824, new com.tf.write.model.struct.WordColor(-16777088));
        RunFonts tfcheckfonttype375 = new RunFonts();
        tfcheckfonttype375.fareast = "Batang";
        cprop375.setInt(1, doc.propertyStore.addStyle(tfcheckfonttype375));
        ts375.setInt(CellLayoutProperties.HEIGHT_INDEX, doc.propertyStore.addCharacterProperties(cprop375));
        put(ts375, 1073741826, "Table Classic 3");
        ts375.setInt(0, doc.propertyStore.findProperty("Normal Table", 2));
        TableCellProperties tcprop375 = new TableCellProperties();
        Shading shade375 = new Shading(100,
            new com.tf.write.model.struct.WordColor(-4144960),
            new com.tf.write.model.struct.WordColor(-1),
            new com.tf.write.model.struct.WordColor(-4144960));
        put(tcprop375, 1073741826, shade375);
        ts375.setInt(CellLayoutProperties.ALIGN_INDEX, doc.propertyStore.addTableCellProperties(tcprop375));
        put(ts375, 1073741827, "TableClassic3");
        put(ts375, 1073741824, "Table Classic 3");
        SectionProperties tsprop375 = new SectionProperties();
        Margins margin375 = new Margins();
        margin375.marginValues[1] = 108;
        margin375.marginUnits[1] = 2;
        margin375.marginValues[3] = 108;
        margin375.marginUnits[3] = 2;
        margin375.marginValues[0] = 0;
        margin375.marginUnits[0] = 2;
        margin375.marginValues[2] = 0;
        margin375.marginUnits[2] = 2;
        put(tsprop375, 1073741826, margin375);
        SixBorders border375 = new SixBorders();
        // Table Classic 3 fills border slots 0 to 3 with its own BorderLine each. Slots 4 and 5 are
        // left unset, unlike Table Grid.
        BorderLine aborder375 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border375.elements[0] = aborder375;
        aborder375 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border375.elements[1] = aborder375;
        aborder375 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border375.elements[2] = aborder375;
        aborder375 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        border375.elements[3] = aborder375;
        put(tsprop375, 1073741827, border375);
        put(tsprop375, 1073741831, new com.tf.write.model.struct.TableWidth(0, 2));
        ts375.setInt(CellLayoutProperties.MARGIN_INDEX, doc.propertyStore.addSectionProperties(tsprop375));
        doc.propertyStore.addProperty(ts375);

    }

    // ---- from WriteDefaultStyles_en.5.java ----

    private static void defineTableStyles(TextDocument doc)
    {
        // One set of locals is reassigned for every style below. Each block creates new objects
        // before filling them, so no object passes from one style to the next.
        final PropertyPool propPool = doc.propertyStore;
// Table Classic 4
        CellLayoutProperties celllayOut = new CellLayoutProperties();

        CharacterProperties chars = new CharacterProperties();
        RunFonts runFonts1 = new RunFonts();
        runFonts1.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts1));

        // chrSubId and sectionSubId only carry a pool result to the setInt after them, and each
        // following style overwrites them.
        int chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Classic 4");

        // Every style in this method is based on "Normal Table", which createTableStyles adds
        // before initDefaultStyles calls this method.
        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        TableCellProperties celll = new TableCellProperties();
        put(celll, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableClassic4");
        put(celllayOut, 1073741824, "Table Classic 4");

        SectionProperties section = new SectionProperties();
        Margins margins = new Margins();
        margins.marginValues[1] = 108;
        margins.marginUnits[1] = 2;
        margins.marginValues[3] = 108;
        margins.marginUnits[3] = 2;
        margins.marginValues[0] = 0;
        margins.marginUnits[0] = 2;
        margins.marginValues[2] = 0;
        margins.marginUnits[2] = 2;
        put(section, 1073741826, margins);

        IndexedArray indexedArr = new SixBorders();
        // Classic 4 alternates the second argument between 12 and 6 over elements 0 to 3.
        BorderLine line = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine line1 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = line1;
        BorderLine line2 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
        BorderLine line3 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        int sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Colorful 1
         celllayOut = new CellLayoutProperties();

        // Table Colorful 1: a run color, a colored shading at 100, 12 borders on elements 0 to 3
        // and a 6 on element 4.
        chars = new CharacterProperties();
        // Colorful 1 sets run color 0xFFFFFFFF, the same int the 3D effects shadings write as -1.
        put(chars, 1073741824, new WordColor(0xFFFFFFFF));
        RunFonts runFonts2 = new RunFonts();
        runFonts2.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts2));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Colorful 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        // First argument 100, with 0xFF008080 in second and fourth place. java.awt.Color(0, 128,
        // 128) in the borders below has the same three low bytes.
        put(celll, 1073741826, new Shading(100, new WordColor(0xFF008080), new WordColor(0xFFFFFFFF), new WordColor(0xFF008080)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableColorful1");
        put(celllayOut, 1073741824, "Table Colorful 1");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
         line = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
        indexedArr.elements[3] = line3;
        // Slot 4 gets code 6 in WordColor(0, 255, 255), while slots 0 to 3 use code 12 in WordColor(0,
        // 128, 128). Slot 5 stays unset.
        BorderLine line4 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 255, 255));
        indexedArr.elements[4] = line4;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Colorful 2
         celllayOut = new CellLayoutProperties();

        // Table Colorful 2: a shading at 20 and an empty border array.
        chars = new CharacterProperties();
        RunFonts runFonts3 = new RunFonts();
        runFonts3.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts3));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Colorful 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        // Colorful 2 passes 20 as the first argument, with 0xFFFFFF00, 0xFFFFFFFF and 0xFFFFFFEF.
        put(celll, 1073741826, new Shading(20, new WordColor(0xFFFFFF00), new WordColor(0xFFFFFFFF), new WordColor(0xFFFFFFEF)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableColorful2");
        put(celllayOut, 1073741824, "Table Colorful 2");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
        // Colorful 2 stores an empty SixBorders, so the border key is present with no element set.
        // Table Contemporary, Table Grid 2 and Table List 2 do the same.
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Colorful 3
         celllayOut = new CellLayoutProperties();

        // Table Colorful 3: a shading at 25, borders of 18 on elements 0 to 3, and a 6 on element
        // 4.
        chars = new CharacterProperties();
        RunFonts runFonts4 = new RunFonts();
        runFonts4.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts4));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Colorful 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        // Colorful 3 passes 25 as the first argument, with 0xFF008080, 0xFFFFFFFF and 0xFFDDE6E6.
        put(celll, 1073741826, new Shading(25, new WordColor(0xFF008080), new WordColor(0xFFFFFFFF), new WordColor(0xFFDDE6E6)));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableColorful3");
        put(celllayOut, 1073741824, "Table Colorful 3");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
        // Slots 0 to 3 use code 18 in black, and slot 4 uses code 6 in WordColor(192, 192, 192). Slot
        // 5 stays unset.
        line = new BorderLine(1, 18, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine linef = new BorderLine(1, 18, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = linef;
         line2 = new BorderLine(1, 18, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 18, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(192, 192, 192));
        indexedArr.elements[4] = line4;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Columns 1
         celllayOut = new CellLayoutProperties();

        chars = new CharacterProperties();
        // 0x20000000 and 0x20000001 equal 536870912 and 536870913, the same pair written in
        // decimal elsewhere in the file.
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts5 = new RunFonts();
        runFonts5.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts5));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Columns 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableColumns1");
        put(celllayOut, 1073741824, "Table Columns 1");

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
        put(section, 1073741826, margins);
        // Table Columns 1 to 5 all set section key 3 to 1; only Columns 1, 3 and 5 add borders.
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         line = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Columns 2
         celllayOut = new CellLayoutProperties();

        chars = new CharacterProperties();
        // Columns 1 to 3 carry the 0x20000000/0x20000001 pair; Columns 4 and 5 carry only the
        // font.
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts6 = new RunFonts();
        runFonts6.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts6));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Columns 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableColumns2");
        put(celllayOut, 1073741824, "Table Columns 2");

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
        put(section, 1073741826, margins);
        section.setInt(3, 1);

        // Columns 2 stores no border key at all.
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Columns 3
         celllayOut = new CellLayoutProperties();

        // Table Columns 3: the same bools and key 3 as Columns 1, with borders of 6 instead of 12.
        chars = new CharacterProperties();
        chars.setBool(0x20000000, true);
        chars.setBool(0x20000001, true);
        RunFonts runFonts7 = new RunFonts();
        runFonts7.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts7));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Columns 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableColumns3");
        put(celllayOut, 1073741824, "Table Columns 3");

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
        put(section, 1073741826, margins);
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         // This uses the same four-slot layout as Table Columns 1, but with code 6 in WordColor(0, 0,
         // 128).
         line = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
        indexedArr.elements[1] = line1;
        line2 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
        indexedArr.elements[3] = line3;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Columns 4
         celllayOut = new CellLayoutProperties();

        // Table Columns 4: font only, key 3 = 1, no cell properties and no borders.
        chars = new CharacterProperties();
        RunFonts runFonts8 = new RunFonts();
        runFonts8.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts8));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Columns 4");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableColumns4");
        put(celllayOut, 1073741824, "Table Columns 4");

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
        put(section, 1073741826, margins);
        section.setInt(3, 1);

        // Columns 4 likewise stores no border key.
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Columns 5
         celllayOut = new CellLayoutProperties();

        // Table Columns 5: font only, key 3 = 1, and four borders of 12 in java.awt.Color(128,
        // 128, 128).
        chars = new CharacterProperties();
        RunFonts runFonts9 = new RunFonts();
        runFonts9.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts9));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Columns 5");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableColumns5");
        put(celllayOut, 1073741824, "Table Columns 5");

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
        put(section, 1073741826, margins);
        section.setInt(3, 1);

         indexedArr = new SixBorders();
         // This uses the same four-slot layout as Table Columns 1, with code 12 in WordColor(128, 128,
         // 128).
         line = new BorderLine(1, 12, 0, false, false, new java.awt.Color(128, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(128, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(128, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(128, 128, 128));
        indexedArr.elements[3] = line3;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Contemporary
         celllayOut = new CellLayoutProperties();

        // Table Contemporary: font only, section key 2 = 1 and an empty border array.
        chars = new CharacterProperties();
        RunFonts runFonts10 = new RunFonts();
        runFonts10.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts10));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Contemporary");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
        put(celllayOut, 1073741827, "TableContemporary");
        put(celllayOut, 1073741824, "Table Contemporary");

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
        put(section, 1073741826, margins);
        // Contemporary sets section key 2 to 1, as 3D effects 2 does.
        section.setInt(2, 1);

        indexedArr = new SixBorders();
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Elegant
         celllayOut = new CellLayoutProperties();

        // Table Elegant: AUTO cell shading and six borders whose first argument differs between
        // the outer four and the last two.
        chars = new CharacterProperties();
        RunFonts runFonts11 = new RunFonts();
        runFonts11.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts11));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Elegant");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        put(celll, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableElegant");
        put(celllayOut, 1073741824, "Table Elegant");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
         // Elegant passes 3 as the first BorderLine argument for elements 0 to 3 and 1 for
         // elements 4 and 5. Apart from this style and the Table Web styles, every BorderLine in
         // the table builders passes 1.
         line = new BorderLine(3, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(3, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(3, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(3, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[4] = line4;
        BorderLine line5 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[5] = line5;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Grid 1
         celllayOut = new CellLayoutProperties();

        // Table Grid 1: AUTO cell shading and six borders of 6 in black.
        chars = new CharacterProperties();
        RunFonts runFonts12 = new RunFonts();
        runFonts12.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts12));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Grid 1");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        put(celll, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableGrid1");
        put(celllayOut, 1073741824, "Table Grid 1");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
         // Grid 1 fills all six elements with the same arguments, each slot with its own
         // BorderLine.
         line = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
         line4 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[4] = line4;
         line5 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[5] = line5;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Grid 2
         celllayOut = new CellLayoutProperties();

        // Table Grid 2: AUTO cell shading and an empty border array.
        chars = new CharacterProperties();
        RunFonts runFonts13 = new RunFonts();
        runFonts13.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts13));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Grid 2");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        put(celll, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableGrid2");
        put(celllayOut, 1073741824, "Table Grid 2");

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
        put(section, 1073741826, margins);

        // Grid 2 stores an empty SixBorders, like Colorful 2.
        indexedArr = new SixBorders();
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
// Table Grid 3
         celllayOut = new CellLayoutProperties();

        // Table Grid 3: AUTO cell shading and alternating borders on elements 0 to 3.
        chars = new CharacterProperties();
        RunFonts runFonts14 = new RunFonts();
        runFonts14.fareast = "Batang";
        chars.setInt(1, propPool.addStyle(runFonts14));

        chrSubId = propPool.addCharacterProperties(chars); //chr sub-property
        celllayOut.setInt(CellLayoutProperties.HEIGHT_INDEX, chrSubId);

        put(celllayOut, 1073741826, "Table Grid 3");

        celllayOut.setInt(0, propPool.findProperty("Normal Table", 2));
         celll = new TableCellProperties();
        put(celll, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        celllayOut.setInt(CellLayoutProperties.ALIGN_INDEX, propPool.addTableCellProperties(celll));

        put(celllayOut, 1073741827, "TableGrid3");
        put(celllayOut, 1073741824, "Table Grid 3");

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
        put(section, 1073741826, margins);

         indexedArr = new SixBorders();
         // Grid 3 alternates 6 and 12 over elements 0 to 3, the reverse of Classic 4's 12 and 6.
         line = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        indexedArr.elements[3] = line3;
        put(section, 1073741827, indexedArr);
        put(section, 1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addProperty(celllayOut);
    }

    // ---- from WriteDefaultStyles_en.6.java ----
	// Registers the "Table Grid 4" to "Table Grid 8" and "Table List 1" to "Table List 6" table styles.
	private static void addTableStyles(final TextDocument doc) {
		// Each brace block declares name, calName and basedOn as locals, so the same call sequence
		// serves all eleven styles. basedOn is "Normal Table" in every one.
		PropertyPool pool = doc.propertyStore;
		{
			String name = "Table Grid 4"; String calName = "TableGrid4"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					// Goes through put rather than setInt. put ends in setInt for id 1 unless
					// FLAG_PRIORITY selects another kind for it; the other builders call setInt(1,
					// …) directly for the same key.
					put(props, 1, pool.addStyle(f));
				}
				// The int from addCharacterProperties is boxed into put's Object parameter and
				// unboxed again by intValue in the int branch.
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			// basedOn is looked up with kind 2 as in the other table builders. The string matches
			// what createTableStyles stored under 1073741824 for Table Normal.
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			// name fills both the display name and the lookup name, so only calName differs among
			// the three.
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					// Grid 4 sets only elements 1 and 3 and leaves the rest of the SixBorders
					// unset.
					IndexedArray sb = new SixBorders();
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table Grid 5 block: the same as Grid 4 except for the border array, which fills all
			// six elements.
			String name = "Table Grid 5"; String calName = "TableGrid5"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					// Grid 5 and Grid 7 use 12 for elements 0 to 3 and 6 for elements 4 and 5.
					// Grid 6 keeps the four 12s and drops elements 4 and 5.
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table Grid 6 block: four outer borders of 12 and nothing in elements 4 and 5.
			String name = "Table Grid 6"; String calName = "TableGrid6"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table Grid 7 block: the borders of Grid 5 with a bool pair added to the run
			// properties.
			String name = "Table Grid 7"; String calName = "TableGrid7"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					// Grid 7 is the only style in this method whose run properties add the
					// 536870912/536870913 pair.
					props.setBool(536870912, true);
					props.setBool(536870913, true);
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table Grid 8 block: AUTO cell shading and six borders of 6 in java.awt.Color(0, 0,
			// 128).
			String name = "Table Grid 8"; String calName = "TableGrid8"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table Grid 8 puts the same width 6 line on all six elements, in WordColor(0, 0,
					// 128) instead of black.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 128));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 1 block: no cell properties, section key 2 = 1 and four alternating
			// borders.
			String name = "Table List 1"; String calName = "TableList1"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			// Table List 1 and Table List 2 set no table-cell properties, so ALIGN_INDEX stays
			// unset for them.
			put(cp, 0, pool.findProperty(basedOn, 2));
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				// Section key 2 is 1 for List 1 and List 6, and 2 for List 2.
				props.setInt(2, 1);
				{
					IndexedArray sb = new SixBorders();
					// Elements 0 and 2 are 12 wide and elements 1 and 3 are 6 wide, all in
					// WordColor(0, 128, 128). Elements 4 and 5 stay unset.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 128, 128));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 128, 128));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 2 block: no cell properties, key 2 = 2 and an empty border array.
			String name = "Table List 2"; String calName = "TableList2"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				// Table List 2 is the only style in the file that sets section key 2 to 2. Its
				// border key holds an empty SixBorders.
				props.setInt(2, 2);
				put(props, 1073741827, new SixBorders());
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 3 block: AUTO cell shading and borders on elements 0 and 2 only.
			String name = "Table List 3"; String calName = "TableList3"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// List 3 sets only elements 0 and 2, both 12 in black.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 4 block: AUTO cell shading and five borders.
			String name = "Table List 4"; String calName = "TableList4"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
					// List 4 adds an element 4 of 6 to four elements of 12; List 5 uses 6 for all
					// five.
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 5 block: AUTO cell shading and five borders of 6.
			String name = "Table List 5"; String calName = "TableList5"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				put(props0, 1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// List 5 uses 6 for elements 0 to 4 and leaves element 5 unset.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
		{
			// Table List 6 block: a shading with explicit colors, key 2 = 1 and four borders of 6.
			String name = "Table List 6"; String calName = "TableList6"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					put(props, 1, pool.addStyle(f));
				}
				put(cp, CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			put(cp, 1073741826, name);
			put(cp, 0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				// -16777216 is 0xFF000000, -1 is 0xFFFFFFFF and -8421505 is 0xFF7F7F7F as 32-bit
				// ints. The first argument, 50, appears in no other shading in the file.
				put(props0, 1073741826, new Shading(50, new WordColor(-16777216), new WordColor(-1), new WordColor(-8421505)));
				put(cp, CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			put(cp, 1073741827, calName);
			put(cp, 1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					put(props, 1073741826, m);
				}
				props.setInt(2, 1);
				{
					IndexedArray sb = new SixBorders();
					// List 6 sets four elements of 6 in black, on top of key 2 = 1 set above.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
					put(props, 1073741827, sb);
				}
				put(props, 1073741831, new TableWidth(0, 2));
				put(cp, CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addProperty(cp);
		}
	}

    // ---- from WriteDefaultStyles_en.7.java ----

    /**
     * 리스트에 추가할 스타일을 만든다.
     */
    private static void createTableStyles2(TextDocument textDocument) {
        // Two kinds of style are mixed here. The table ones are CellLayoutProperties based on
        // "Normal Table" with kind 2, while Table of Authorities and Table of Figures are
        // IndexedProperties based on "Normal" with kind 0.
        PropertyPool propertyPool = textDocument.propertyStore;

        // Table List 7
        CellLayoutProperties tableStyle1 = new CellLayoutProperties();
        // Table List 7: font only, key 2 = 1, five borders and no cell properties.
        CharacterProperties charProps1 = new CharacterProperties();
        RunFonts runFonts1 = new RunFonts();
        runFonts1.fareast = "Batang";
        charProps1.setInt(1, propertyPool.addStyle(runFonts1));
        tableStyle1.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps1));
        put(tableStyle1, 1073741826, "Table List 7");
        tableStyle1.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle1, 1073741827, "TableList7");
        put(tableStyle1, 1073741824, "Table List 7");
        SectionProperties sectionProps1 = new SectionProperties();
        Margins margins1 = new Margins();
        margins1.marginValues[1] = 108;
        margins1.marginUnits[1] = 2;
        margins1.marginValues[3] = 108;
        margins1.marginUnits[3] = 2;
        margins1.marginValues[0] = 0;
        margins1.marginUnits[0] = 2;
        margins1.marginValues[2] = 0;
        margins1.marginUnits[2] = 2;
        put(sectionProps1, 1073741826, margins1);
        // List 7 and List 8 set section key 2 to 1, as List 1 and List 6 do.
        sectionProps1.setInt(2, 1);
        IndexedArray borders1 = new SixBorders();
        // List 7 repeats List 1's 12/6/12/6 pattern in java.awt.Color(0, 128, 0), then adds an
        // element 4 of 6 in black.
        BorderLine border1 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 0));
        borders1.elements[0] = border1;
        BorderLine border2 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 128, 0));
        borders1.elements[1] = border2;
        BorderLine border3 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 0));
        borders1.elements[2] = border3;
        BorderLine border4 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 128, 0));
        borders1.elements[3] = border4;
        BorderLine border5 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders1.elements[4] = border5;
        put(sectionProps1, 1073741827, borders1);
        put(sectionProps1, 1073741831, new TableWidth(0, 2));
        tableStyle1.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps1));
        propertyPool.addProperty(tableStyle1);

        // Table List 8
        CellLayoutProperties tableStyle2 = new CellLayoutProperties();
        // Table List 8: font only, key 2 = 1 and four borders.
        CharacterProperties charProps2 = new CharacterProperties();
        RunFonts runFonts2 = new RunFonts();
        runFonts2.fareast = "Batang";
        charProps2.setInt(1, propertyPool.addStyle(runFonts2));
        tableStyle2.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps2));
        put(tableStyle2, 1073741826, "Table List 8");
        tableStyle2.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle2, 1073741827, "TableList8");
        put(tableStyle2, 1073741824, "Table List 8");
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
        put(sectionProps2, 1073741826, margins2);
        sectionProps2.setInt(2, 1);
        IndexedArray borders2 = new SixBorders();
        // List 8 uses 6 in black for elements 0 to 3.
        BorderLine border6 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders2.elements[0] = border6;
        BorderLine border7 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders2.elements[1] = border7;
        BorderLine border8 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders2.elements[2] = border8;
        BorderLine border9 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders2.elements[3] = border9;
        put(sectionProps2, 1073741827, borders2);
        put(sectionProps2, 1073741831, new TableWidth(0, 2));
        tableStyle2.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps2));
        propertyPool.addProperty(tableStyle2);

        // table of authorities
        IndexedProperties indexStyle1 = new IndexedProperties();
        ParagraphProperties paragraphProps1 = new ParagraphProperties();
        // Table of Authorities sets 240 under key 8 and -240 under key 14, the same pair as Index
        // 1.
        paragraphProps1.setInt(8, 240);
        paragraphProps1.setInt(0, propertyPool.findProperty("table of authorities", 0));
        paragraphProps1.setInt(14, -240);
        indexStyle1.setInt(IndexedProperties.firstIndex, propertyPool.addParagraphProperties(paragraphProps1));
        put(indexStyle1, 1073741826, "Table of Authorities");
        CharacterProperties charProps3 = new CharacterProperties();
        // Empty run properties, still registered so that secondIndex holds a pool value.
        indexStyle1.setInt(IndexedProperties.secondIndex, propertyPool.addCharacterProperties(charProps3));
        indexStyle1.setInt(0, propertyPool.findProperty("Normal", 0));
        put(indexStyle1, 1073741827, "TableofAuthorities");
        put(indexStyle1, 1073741824, "table of authorities");
        propertyPool.addProperty(indexStyle1);

        // table of figures
        IndexedProperties indexStyle2 = new IndexedProperties();
        ParagraphProperties paragraphProps2 = new ParagraphProperties();
        // Table of Figures sets nothing on its paragraph properties except its self-lookup.
        paragraphProps2.setInt(0, propertyPool.findProperty("table of figures", 0));
        indexStyle2.setInt(IndexedProperties.firstIndex, propertyPool.addParagraphProperties(paragraphProps2));
        put(indexStyle2, 1073741826, "Table of Figures");
        CharacterProperties charProps4 = new CharacterProperties();
        indexStyle2.setInt(IndexedProperties.secondIndex, propertyPool.addCharacterProperties(charProps4));
        indexStyle2.setInt(0, propertyPool.findProperty("Normal", 0));
        put(indexStyle2, 1073741827, "TableofFigures");
        put(indexStyle2, 1073741824, "table of figures");
        propertyPool.addProperty(indexStyle2);

        // Table Professional
        CellLayoutProperties tableStyle3 = new CellLayoutProperties();
        // Table Professional: AUTO cell shading and six borders.
        CharacterProperties charProps5 = new CharacterProperties();
        RunFonts runFonts3 = new RunFonts();
        runFonts3.fareast = "Batang";
        charProps5.setInt(1, propertyPool.addStyle(runFonts3));
        tableStyle3.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps5));
        put(tableStyle3, 1073741826, "Table Professional");
        tableStyle3.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties = new TableCellProperties();
        put(properties, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle3.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties));
        put(tableStyle3, 1073741827, "TableProfessional");
        put(tableStyle3, 1073741824, "Table Professional");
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
        put(sectionProps3, 1073741826, margins3);
        IndexedArray borders3 = new SixBorders();
        // Professional fills all six elements with 6 in black, like Grid 1.
        BorderLine border10 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[0] = border10;
        BorderLine border11 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[1] = border11;
        BorderLine border12 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[2] = border12;
        BorderLine border13 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[3] = border13;
        BorderLine border14 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[4] = border14;
        BorderLine border15 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders3.elements[5] = border15;
        put(sectionProps3, 1073741827, borders3);
        put(sectionProps3, 1073741831, new TableWidth(0, 2));
        tableStyle3.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps3));
        propertyPool.addProperty(tableStyle3);

        // Table Simple 1
        CellLayoutProperties tableStyle4 = new CellLayoutProperties();
        // Table Simple 1: AUTO cell shading and one border.
        CharacterProperties charProps6 = new CharacterProperties();
        RunFonts runFonts4 = new RunFonts();
        runFonts4.fareast = "Batang";
        charProps6.setInt(1, propertyPool.addStyle(runFonts4));
        tableStyle4.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps6));
        put(tableStyle4, 1073741826, "Table Simple 1");
        tableStyle4.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties1 = new TableCellProperties();
        put(properties1, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle4.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties1));
        put(tableStyle4, 1073741827, "TableSimple1");
        put(tableStyle4, 1073741824, "Table Simple 1");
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
        put(sectionProps4, 1073741826, margins4);
        IndexedArray borders4 = new SixBorders();
        // Simple 1 sets only element 0, with 12 in java.awt.Color(0, 128, 0).
        BorderLine border16 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 128, 0));
        borders4.elements[0] = border16;
        put(sectionProps4, 1073741827, borders4);
        put(sectionProps4, 1073741831, new TableWidth(0, 2));
        tableStyle4.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps4));
        propertyPool.addProperty(tableStyle4);

        // Table Simple 2
        CellLayoutProperties tableStyle5 = new CellLayoutProperties();
        // Table Simple 2: font, names, margins and width only, with no cell properties.
        CharacterProperties charProps7 = new CharacterProperties();
        RunFonts runFonts5 = new RunFonts();
        runFonts5.fareast = "Batang";
        charProps7.setInt(1, propertyPool.addStyle(runFonts5));
        tableStyle5.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps7));
        put(tableStyle5, 1073741826, "Table Simple 2");
        tableStyle5.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle5, 1073741827, "TableSimple2");
        put(tableStyle5, 1073741824, "Table Simple 2");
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
        put(sectionProps5, 1073741826, margins5);
        // Simple 2 stores no border key, like Table Normal, the 3D effects styles, Columns 2 and
        // 4, and Subtle 1.
        put(sectionProps5, 1073741831, new TableWidth(0, 2));
        tableStyle5.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps5));
        propertyPool.addProperty(tableStyle5);

        // Table Simple 3
        CellLayoutProperties tableStyle6 = new CellLayoutProperties();
        // Table Simple 3: AUTO cell shading and four borders.
        CharacterProperties charProps8 = new CharacterProperties();
        RunFonts runFonts6 = new RunFonts();
        runFonts6.fareast = "Batang";
        charProps8.setInt(1, propertyPool.addStyle(runFonts6));
        tableStyle6.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps8));
        put(tableStyle6, 1073741826, "Table Simple 3");
        tableStyle6.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties2 = new TableCellProperties();
        put(properties2, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle6.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties2));
        put(tableStyle6, 1073741827, "TableSimple3");
        put(tableStyle6, 1073741824, "Table Simple 3");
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
        put(sectionProps6, 1073741826, margins6);
        IndexedArray borders5 = new SixBorders();
        // Simple 3 uses 12 in black for elements 0 to 3, the same as Table Grid 6.
        BorderLine border17 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        borders5.elements[0] = border17;
        BorderLine border18 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        borders5.elements[1] = border18;
        BorderLine border19 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        borders5.elements[2] = border19;
        BorderLine border20 = new BorderLine(1, 12, 0, false, false, new java.awt.Color(0, 0, 0));
        borders5.elements[3] = border20;
        put(sectionProps6, 1073741827, borders5);
        put(sectionProps6, 1073741831, new TableWidth(0, 2));
        tableStyle6.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps6));
        propertyPool.addProperty(tableStyle6);

        // Table Subtle 1
        CellLayoutProperties tableStyle7 = new CellLayoutProperties();
        // Table Subtle 1: key 2 = 1 and nothing beyond the shared parts.
        CharacterProperties charProps9 = new CharacterProperties();
        RunFonts runFonts7 = new RunFonts();
        runFonts7.fareast = "Batang";
        charProps9.setInt(1, propertyPool.addStyle(runFonts7));
        tableStyle7.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps9));
        put(tableStyle7, 1073741826, "Table Subtle 1");
        tableStyle7.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle7, 1073741827, "TableSubtle1");
        put(tableStyle7, 1073741824, "Table Subtle 1");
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
        put(sectionProps7, 1073741826, margins7);
        // Subtle 1 sets section key 2 to 1 and no borders.
        sectionProps7.setInt(2, 1);
        put(sectionProps7, 1073741831, new TableWidth(0, 2));
        tableStyle7.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps7));
        propertyPool.addProperty(tableStyle7);

        // Table Subtle 2
        CellLayoutProperties tableStyle8 = new CellLayoutProperties();
        // Table Subtle 2: one border and no cell properties.
        CharacterProperties charProps10 = new CharacterProperties();
        RunFonts runFonts8 = new RunFonts();
        runFonts8.fareast = "Batang";
        charProps10.setInt(1, propertyPool.addStyle(runFonts8));
        tableStyle8.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps10));
        put(tableStyle8, 1073741826, "Table Subtle 2");
        tableStyle8.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle8, 1073741827, "TableSubtle2");
        put(tableStyle8, 1073741824, "Table Subtle 2");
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
        put(sectionProps8, 1073741826, margins8);
        IndexedArray borders6 = new SixBorders();
        BorderLine border21 = new BorderLine(1, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        // Subtle 2 sets only element 1, with 6 in black.
        borders6.elements[1] = border21;
        put(sectionProps8, 1073741827, borders6);
        put(sectionProps8, 1073741831, new TableWidth(0, 2));
        tableStyle8.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps8));
        propertyPool.addProperty(tableStyle8);

        // Table Theme
        CellLayoutProperties tableStyle9 = new CellLayoutProperties();
        // Table Theme: six borders and no cell properties.
        CharacterProperties charProps11 = new CharacterProperties();
        RunFonts runFonts9 = new RunFonts();
        runFonts9.fareast = "Batang";
        charProps11.setInt(1, propertyPool.addStyle(runFonts9));
        tableStyle9.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps11));
        put(tableStyle9, 1073741826, "Table Theme");
        tableStyle9.setInt(0, propertyPool.findProperty("Normal Table", 2));
        put(tableStyle9, 1073741827, "TableTheme");
        put(tableStyle9, 1073741824, "Table Theme");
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
        put(sectionProps9, 1073741826, margins9);
        IndexedArray borders7 = new SixBorders();
        // Table Theme fills all six elements with 4 as the second argument, the same value Table
        // Grid uses.
        BorderLine border22 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[0] = border22;
        BorderLine border23 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[1] = border23;
        BorderLine border24 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[2] = border24;
        BorderLine border25 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[3] = border25;
        BorderLine border26 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[4] = border26;
        BorderLine border27 = new BorderLine(1, 4, 0, false, false, new java.awt.Color(0, 0, 0));
        borders7.elements[5] = border27;
        put(sectionProps9, 1073741827, borders7);
        put(sectionProps9, 1073741831, new TableWidth(0, 2));
        tableStyle9.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps9));
        propertyPool.addProperty(tableStyle9);

        // Table Web 1
        CellLayoutProperties tableStyle10 = new CellLayoutProperties();
        // Table Web 1: AUTO cell shading, padding through CellBorderProperties, a section width
        // under 1073741829 and six borders.
        CharacterProperties charProps12 = new CharacterProperties();
        RunFonts runFonts10 = new RunFonts();
        runFonts10.fareast = "Batang";
        charProps12.setInt(1, propertyPool.addStyle(runFonts10));
        tableStyle10.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps12));
        put(tableStyle10, 1073741826, "Table Web 1");
        tableStyle10.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties3 = new TableCellProperties();
        put(properties3, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle10.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties3));
        put(tableStyle10, 1073741827, "TableWeb1");
        put(tableStyle10, 1073741824, "Table Web 1");
        CellBorderProperties cellBorderProps1 = new CellBorderProperties();
        // Web 1 to 3 store TableWidth(20, 2) twice: once in CellBorderProperties under 1073741829,
        // and again under section key 1073741829 below.
        put(cellBorderProps1, 1073741829, new TableWidth(20, 2));
        // PADDING_INDEX receives the addCellBorderProperties result; only the three Table Web
        // styles set it.
        tableStyle10.setInt(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps1));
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
        put(sectionProps10, 1073741826, margins10);
        put(sectionProps10, 1073741829, new TableWidth(20, 2));
        IndexedArray borders8 = new SixBorders();
        // Web 1 passes 24 as the first BorderLine argument for all six elements and Web 2 passes
        // 25. Web 3 passes 24, with 24 as the second argument on elements 0 to 3.
        BorderLine border28 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[0] = border28;
        BorderLine border29 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[1] = border29;
        BorderLine border30 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[2] = border30;
        BorderLine border31 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[3] = border31;
        BorderLine border32 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[4] = border32;
        BorderLine border33 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders8.elements[5] = border33;
        put(sectionProps10, 1073741827, borders8);
        put(sectionProps10, 1073741831, new TableWidth(0, 2));
        tableStyle10.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps10));
        propertyPool.addProperty(tableStyle10);

        // Table Web 2
        CellLayoutProperties tableStyle11 = new CellLayoutProperties();
        CharacterProperties charProps13 = new CharacterProperties();
        RunFonts runFonts11 = new RunFonts();
        runFonts11.fareast = "Batang";
        charProps13.setInt(1, propertyPool.addStyle(runFonts11));
        tableStyle11.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps13));
        put(tableStyle11, 1073741826, "Table Web 2");
        tableStyle11.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties4 = new TableCellProperties();
        put(properties4, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle11.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties4));
        put(tableStyle11, 1073741827, "TableWeb2");
        put(tableStyle11, 1073741824, "Table Web 2");
        CellBorderProperties cellBorderProps2 = new CellBorderProperties();
        put(cellBorderProps2, 1073741829, new TableWidth(20, 2));
        tableStyle11.setInt(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps2));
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
        put(sectionProps11, 1073741826, margins11);
        put(sectionProps11, 1073741829, new TableWidth(20, 2));
        IndexedArray borders9 = new SixBorders();
        // Web 2 differs from Web 1 only by this first argument, 25 instead of 24.
        BorderLine border34 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[0] = border34;
        BorderLine border35 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[1] = border35;
        BorderLine border36 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[2] = border36;
        BorderLine border37 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[3] = border37;
        BorderLine border38 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[4] = border38;
        BorderLine border39 = new BorderLine(25, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders9.elements[5] = border39;
        put(sectionProps11, 1073741827, borders9);
        put(sectionProps11, 1073741831, new TableWidth(0, 2));
        tableStyle11.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps11));
        propertyPool.addProperty(tableStyle11);

        // Table Web 3
        CellLayoutProperties tableStyle12 = new CellLayoutProperties();
        CharacterProperties charProps14 = new CharacterProperties();
        RunFonts runFonts12 = new RunFonts();
        runFonts12.fareast = "Batang";
        charProps14.setInt(1, propertyPool.addStyle(runFonts12));
        tableStyle12.setInt(CellLayoutProperties.HEIGHT_INDEX, propertyPool.addCharacterProperties(charProps14));
        put(tableStyle12, 1073741826, "Table Web 3");
        tableStyle12.setInt(0, propertyPool.findProperty("Normal Table", 2));
        TableCellProperties properties5 = new TableCellProperties();
        put(properties5, 1073741826,
                new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
        tableStyle12.setInt(CellLayoutProperties.ALIGN_INDEX, propertyPool.addTableCellProperties(properties5));
        put(tableStyle12, 1073741827, "TableWeb3");
        put(tableStyle12, 1073741824, "Table Web 3");
        CellBorderProperties cellBorderProps3 = new CellBorderProperties();
        put(cellBorderProps3, 1073741829, new TableWidth(20, 2));
        tableStyle12.setInt(CellLayoutProperties.PADDING_INDEX, propertyPool.addCellBorderProperties(cellBorderProps3));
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
        put(sectionProps12, 1073741826, margins12);
        put(sectionProps12, 1073741829, new TableWidth(20, 2));
        IndexedArray borders10 = new SixBorders();
        // Web 3 uses 24 as the second argument on the outer four elements and 6 on elements 4 and
        // 5.
        BorderLine border40 = new BorderLine(24, 24, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[0] = border40;
        BorderLine border41 = new BorderLine(24, 24, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[1] = border41;
        BorderLine border42 = new BorderLine(24, 24, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[2] = border42;
        BorderLine border43 = new BorderLine(24, 24, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[3] = border43;
        BorderLine border44 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[4] = border44;
        BorderLine border45 = new BorderLine(24, 6, 0, false, false, new java.awt.Color(0, 0, 0));
        borders10.elements[5] = border45;
        put(sectionProps12, 1073741827, borders10);
        put(sectionProps12, 1073741831, new TableWidth(0, 2));
        tableStyle12.setInt(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps12));
        propertyPool.addProperty(tableStyle12);
    }

    // ---- from WriteDefaultStyles_en.8.java ----

    @Override
    public final void initDefaultStyles(TextDocument d) {
        // Overrides the base-class entry point and is final, so a subclass cannot change the
        // registration order below. These locals are reused block by block, and each block assigns
        // a new object first.
        PropertyPool pool;
        ParagraphProperties pptmp;
        RowIndexProperties stmp;
        IndexedProperties ps;
        CharacterProperties charProps;
        Underline underLine;

        // Fonts go in first, then the document-wide defaults, then styles in dependency order.
        // Character styles are led by Default Paragraph Font, paragraph styles by Normal inside
        // addDefaultStyles, table styles by Table Normal inside createTableStyles, and list styles
        // by No List.
        pool = d.propertyStore;

        {	// FontInfo2
            // Each FontInfo2 block turns a 20-character hex string into a 10-byte Panose and six
            // hex words into a FontSignature, then appends the font to contentProperties.
            FontInfo2 fi = null;
            byte[] tmpbytes = null;
            Panose panose = null;
            FontSignature fs = null;
            String s = "02030600000101010101";
            // The array length matches s.length() / 2, which is 20 / 2 = 10. A longer string would
            // index past the array and throw ArrayIndexOutOfBoundsException.
            tmpbytes = new byte[10];
            for (int i = 0; i < s.length() / 2; i++) {
                // Each pair is parsed as hex into 0 to 255, turned into a decimal string and
                // parsed again with Byte.parseByte. That method accepts only -128 to 127, so a
                // pair above 7f would throw NumberFormatException.
                tmpbytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16)));
            }
            panose = new Panose(tmpbytes);
            // Each word is parsed with Long.parseLong(…, 16), so a word with its top bit set, such
            // as "b00002af", still fits. The long is then passed to ValueCodec.toBytes.
            fs = new FontSignature(ValueCodec.toBytes(Long.parseLong("b00002af", 16)),
                    ValueCodec.toBytes(Long.parseLong("69d77cfb", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000030", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)),
                    ValueCodec.toBytes(Long.parseLong("0008009f", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)));
            // Batang is added first; its name is the one the table styles put in RunFonts.fareast.
            fi = new FontInfo2("Batang", "Batang" , 129, "Roman" ,panose, 2, fs);
            pool.contentProperties.addItem(fi);
        }
        {
            FontInfo2 fi = null;
            byte[] tmpbytes = null;
            Panose panose = null;
            FontSignature fs = null;
            // The Tahoma entry uses its own panose and signature strings, while the two Batang
            // entries share theirs.
            String s = "020b0604030504040204";
            tmpbytes = new byte[10];
            for (int i = 0; i < s.length() / 2; i++) {
                tmpbytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16)));
            }
            panose = new Panose(tmpbytes);
            fs = new FontSignature(ValueCodec.toBytes(Long.parseLong("61007a87", 16)),
                    ValueCodec.toBytes(Long.parseLong("80000000", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000008", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)),
                    ValueCodec.toBytes(Long.parseLong("000101ff", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)));
            // Tahoma is the face that Balloon Text and Document Map request.
            fi = new FontInfo2("Tahoma", "null" , 0, "Swiss" ,panose, 2, fs);
            pool.contentProperties.addItem(fi);
        }
        {
            FontInfo2 fi = null;
            byte[] tmpbytes = null;
            Panose panose = null;
            FontSignature fs = null;
            String s = "02030600000101010101";
            tmpbytes = new byte[10];
            for (int i = 0; i < s.length() / 2; i++) {
                tmpbytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16)));
            }
            panose = new Panose(tmpbytes);
            fs = new FontSignature(ValueCodec.toBytes(Long.parseLong("b00002af", 16)),
                    ValueCodec.toBytes(Long.parseLong("69d77cfb", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000030", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)),
                    ValueCodec.toBytes(Long.parseLong("0008009f", 16)),
                    ValueCodec.toBytes(Long.parseLong("00000000", 16)));
            // The third entry reuses Batang's panose, signature and 129, under the name "@Batang".
            fi = new FontInfo2("@Batang", "null" , 129, "Roman" ,panose, 2, fs);
            pool.contentProperties.addItem(fi);
        }
        {
            RunFonts rf = new RunFonts();
            // getDefaultFontName comes from DefaultStylesBase and fills ascii and fareast; hAnsi
            // and complexScript are fixed to Times New Roman.
            rf.ascii = getDefaultFontName();
            rf.hAnsi = "Times New Roman";
            rf.complexScript = "Times New Roman";
            rf.fareast = getDefaultFontName();
            // The document default fonts: content slot 0, and the default fonts entry of the pool.
            pool.contentProperties.setRefSlot0(rf);
            pool.addStyle(rf);
        }
        {
            ParagraphProperties3 paraprop = null;
            TableFlagProperties tfprops = null;

            // A document-wide settings object. Unlike the other property objects it is not
            // registered through an add method; it is assigned to a pool field at the end of this
            // block.
            paraprop = new ParagraphProperties3();
            paraprop.setInt(2, 100);
            paraprop.setInt(0, 1);
            paraprop.setBool(536870961, false);
            paraprop.setInt(20, 0);
            paraprop.setBool(536870962, false);
            paraprop.setBool(536870959, true);
            paraprop.setInt(9, 720);
            paraprop.setInt(1, 0);
            paraprop.setBool(536870948, false);
            paraprop.setInt(7, 0);
            put(paraprop, 1073741826, "");
            paraprop.setBool(536870919, false);
            // The six TableFlagProperties flags set here are all true, and the object is stored
            // under key 1073741843 of paraprop.
            tfprops = new TableFlagProperties();
            tfprops.setBool(536870958, true);
            tfprops.setBool(536870961, true);
            tfprops.setBool(536870955, true);
            tfprops.setBool(536870959, true);
            tfprops.setBool(536870954, true);
            tfprops.setBool(536870962, true);
            put(paraprop, 1073741843, tfprops);
            paraprop.setBool(536870951, false);
            paraprop.setBool(536870960, false);
            paraprop.setInt(6, 0);

            // Plain assignment, so any document settings already on the pool are replaced, not
            // merged.
            pool.paragraphProperties3 = paraprop;
        }

        {
            ParagraphProperties2 pp2 = null;
            // Section defaults go through addParagraphProperties2, so unlike paraprop above this
            // object is added rather than assigned.
            pp2 = new ParagraphProperties2();
            // Keys 16, 17 and 18 share 1701, keys 19 and 20 share 708, and the column spacing set
            // below is 708 as well.
            pp2.setInt(12, 15840);
            pp2.setInt(20, 708);
            pp2.setInt(19, 708);
            pp2.setInt(17, 1701);
            pp2.setInt(21, 0);
            pp2.setInt(18, 1701);
            pp2.setInt(11, 12240);
            pp2.setInt(33, 360);
            pp2.setInt(16, 1701);
            pp2.setInt(15, 1985);
            TableColumns tcs = new TableColumns();
            // One column, no separator and spacing 708, stored under 1073741825 of pp2.
            tcs.setNum(1);
            tcs.setSeparator(false);
            tcs.setSpace(708);
            put(pp2, 1073741825, tcs);
            pool.addParagraphProperties2(pp2);
        }

        // Re-reads the same field. Nothing above assigns d.propertyStore, so pool still refers to
        // the same PropertyPool.
        pool = d.propertyStore;
        {
            // 'Default Paragraph Font'
            stmp = new RowIndexProperties();
            // Default Paragraph Font uses one string for its display and lookup names and sets no
            // key 0. That makes it the root the other character styles name.
            put(stmp, 1073741826, "Default Paragraph Font");
            put(stmp, 1073741827, "DefaultParagraphFont");
            put(stmp, 1073741824, "Default Paragraph Font");
            stmp.setBool(536870912, true);
            charProps = new CharacterProperties();
            // setRunType(0) is called for this style only in the file.
            charProps.setRunType(0);
            // RowIndexProperties.INDEX receives the addCharacterProperties result, the role
            // secondIndex plays on paragraph styles.
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            // Added before the blocks below, each of which looks up "Default Paragraph Font" with
            // kind 1.
            pool.addProperty(stmp);
        }
        {
            // 'Comment Reference'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Comment Reference");
            // Kind 1 appears only in these lookups of "Default Paragraph Font".
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "CommentReference");
            put(stmp, 1073741824, "annotation reference");
            charProps = new CharacterProperties();
            // Comment Reference's only run setting is the size pair 20.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Emphasis'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Emphasis");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "Emphasis");
            put(stmp, 1073741824, "Emphasis");
            charProps = new CharacterProperties();
            // Emphasis sets the 536870914/536870915 pair, as HTML Cite, HTML Definition, HTML
            // Variable and HTML Address also do.
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Endnote Reference'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Endnote Reference");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "EndnoteReference");
            put(stmp, 1073741824, "endnote reference");
            charProps = new CharacterProperties();
            // Endnote Reference and Footnote Reference both set key 12 to 1 and nothing else; no
            // other style sets key 12.
            charProps.setInt(12, 1);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'FollowedHyperlink'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "FollowedHyperlink");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "FollowedHyperlink");
            put(stmp, 1073741824, "FollowedHyperlink");
            charProps = new CharacterProperties();
            // -8388480 is 0xFF800080 as a 32-bit int.
            put(charProps, 1073741824, new WordColor(-8388480));
            underLine = new Underline();
            // Underline style 2 with the AUTO color. Hyperlink below uses style 2 with its own
            // text color object.
            underLine.style = 2;
            underLine.color = WordColor.AUTO;
            put(charProps, 1073741826, underLine);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Footnote Reference'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Footnote Reference");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "FootnoteReference");
            put(stmp, 1073741824, "footnote reference");
            charProps = new CharacterProperties();
            charProps.setInt(12, 1);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Acronym'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Acronym");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLAcronym");
            put(stmp, 1073741824, "HTML Acronym");
            // HTML Acronym, Line Number and Page Number are added without run properties, so
            // RowIndexProperties.INDEX is never set for them.
            pool.addProperty(stmp);
        }
        {
            // 'HTML Cite'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Cite");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLCite");
            put(stmp, 1073741824, "HTML Cite");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Code'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Code");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLCode");
            put(stmp, 1073741824, "HTML Code");
            charProps = new CharacterProperties();
            // HTML Code, Keyboard and Typewriter pair size 20 with Courier New; HTML Sample has
            // Courier New with no size.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Definition'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Definition");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLDefinition");
            put(stmp, 1073741824, "HTML Definition");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Keyboard'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Keyboard");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLKeyboard");
            put(stmp, 1073741824, "HTML Keyboard");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Sample'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Sample");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLSample");
            put(stmp, 1073741824, "HTML Sample");
            charProps = new CharacterProperties();
            {
                RunFonts rf = new RunFonts();
                // HTML Sample keeps the same three Courier New slots but sets no size pair.
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Typewriter'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Typewriter");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLTypewriter");
            put(stmp, 1073741824, "HTML Typewriter");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Variable'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "HTML Variable");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "HTMLVariable");
            put(stmp, 1073741824, "HTML Variable");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Hyperlink'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Hyperlink");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "Hyperlink");
            put(stmp, 1073741824, "Hyperlink");
            charProps = new CharacterProperties();
            // -16776961 is 0xFF0000FF as a 32-bit int. The one WordColor object is stored both as
            // the run color and as the underline color, so both fields refer to the same instance.
            WordColor color =new WordColor(-16776961);
            put(charProps, 1073741824,color);
            underLine = new Underline();
            underLine.style = 2;
            underLine.color = color;
            put(charProps, 1073741826, underLine);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Line Number'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Line Number");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "LineNumber");
            put(stmp, 1073741824, "line number");
            pool.addProperty(stmp);
        }
        {
            // 'Page Number'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Page Number");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "PageNumber");
            put(stmp, 1073741824, "page number");
            pool.addProperty(stmp);
        }
        {
            // 'Strong'
            stmp = new RowIndexProperties();
            put(stmp, 1073741826, "Strong");
            put(stmp, 0, pool.findProperty("Default Paragraph Font", 1));
            put(stmp, 1073741827, "Strong");
            put(stmp, 1073741824, "Strong");
            charProps = new CharacterProperties();
            // Strong sets the 536870912/536870913 pair, which headings 1 to 6, Caption and several
            // other paragraph styles also set.
            charProps.setBool(536870912, true);
            charProps.setBool(536870913, true);
            put(stmp, RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }

        // Adds Normal and the first paragraph styles. Every block below that calls
        // findProperty("Normal", 0) depends on this call having run first.
        addDefaultStyles(d);

        pool = d.propertyStore;
        {
            // 'Endnote Text'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Paragraph styles in this method write key 0 and the index keys through put, where
            // addDefaultStyles uses setInt. put reaches setInt for those ids as long as their flag
            // bits select the int kind.
            put(pptmp, 0, pool.findProperty("endnote text", 0));
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Endnote Text");
            charProps = new CharacterProperties();
            // Endnote Text uses the size pair 20, like Footnote Text and Comment Text.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "EndnoteText");
            put(ps, 1073741824, "endnote text");
            pool.addProperty(ps);
        }
        {
            // 'Envelope Address'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Envelope Address sets 2880 under key 8.
            pptmp.setInt(8, 2880);
            put(pptmp, 0, pool.findProperty("envelope address", 0));
            {
                // A CellStyleProperties object goes under paragraph key 1073741826; Envelope
                // Address is the only style that attaches one.
                CellStyleProperties cs = new CellStyleProperties();
                cs.setInt(3, 3);
                cs.setInt(4, 180);
                cs.setInt(1, 1980);
                cs.setInt(8, 7920);
                cs.setInt(2, 1);
                cs.setInt(9, 0);
                cs.setInt(12, 1);
                cs.setInt(13, 3);
                put(pptmp, 1073741826, cs);
            }
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Envelope Address");
            charProps = new CharacterProperties();
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Arial";
                rf.complexScript = "Arial";
                rf.hAnsi = "Arial";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "EnvelopeAddress");
            put(ps, 1073741824, "envelope address");
            pool.addProperty(ps);
        }
        {
            // 'Envelope Return'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("envelope return", 0));
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Envelope Return");
            charProps = new CharacterProperties();
            // Envelope Return pairs size 20 with Arial, while Envelope Address sets Arial with no
            // size.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Arial";
                rf.complexScript = "Arial";
                rf.hAnsi = "Arial";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "EnvelopeReturn");
            put(ps, 1073741824, "envelope return");
            pool.addProperty(ps);
        }
        {
            // 'Footer'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("footer", 0));
            {
                Tabs ts = new Tabs();
                // Footer and Header each get two tab stops: align 1 at 4419 and align 2 at 8838,
                // which is 2 × 4419.
                Tab tmptab = new Tab();
                tmptab.align = 1;
                tmptab.position = 4419;
                tmptab.leader = 0;
                tmptab.type = 0;
                ts.addTab(tmptab);
                // tmptab is reassigned to a new Tab instead of being edited, so the first stop's
                // position does not depend on whether addTab keeps the reference.
                tmptab = new Tab();
                tmptab.align = 2;
                tmptab.position = 8838;
                tmptab.leader = 0;
                tmptab.type = 0;
                ts.addTab(tmptab);
                put(pptmp, 1073741829, ts);
            }
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Footer");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Footer");
            put(ps, 1073741824, "footer");
            pool.addProperty(ps);
        }
        {
            // 'Footnote Text'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("footnote text", 0));
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Footnote Text");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "FootnoteText");
            put(ps, 1073741824, "footnote text");
            pool.addProperty(ps);
        }
        {
            // 'Header'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("header", 0));
            {
                Tabs ts = new Tabs();
                Tab tmptab = new Tab();
                tmptab.align = 1;
                tmptab.position = 4419;
                tmptab.leader = 0;
                tmptab.type = 0;
                ts.addTab(tmptab);
                tmptab = new Tab();
                tmptab.align = 2;
                tmptab.position = 8838;
                tmptab.leader = 0;
                tmptab.type = 0;
                ts.addTab(tmptab);
                put(pptmp, 1073741829, ts);
            }
            // Header adds keys 5 = 0, 17 = 0 and 4 = 240, which Footer leaves unset.
            pptmp.setInt(5, 0);
            pptmp.setInt(17, 0);
            pptmp.setInt(4, 240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Header");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Header");
            put(ps, 1073741824, "header");
            pool.addProperty(ps);
        }
        {
            // 'HTML Address'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("HTML Address", 0));
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "HTML Address");
            charProps = new CharacterProperties();
            // HTML Address sets the 536870914/536870915 pair, as HTML Cite and HTML Variable do
            // among the character styles.
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "HTMLAddress");
            put(ps, 1073741824, "HTML Address");
            pool.addProperty(ps);
        }
        {
            // 'HTML Preformatted'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            put(pptmp, 0, pool.findProperty("HTML Preformatted", 0));
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "HTML Preformatted");
            charProps = new CharacterProperties();
            // HTML Preformatted has the same run settings as HTML Code: size 20 with Courier New.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                put(charProps, 1, pool.addStyle(rf));
            }
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "HTMLPreformatted");
            put(ps, 1073741824, "HTML Preformatted");
            pool.addProperty(ps);
        }
        {
            // 'Index 1'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 1 to Index 8 set key 8 to 240 × level, from 240 to 1920, with key 14 fixed at
            // -240. Index 9 in addDefaultStyles2 continues with 2160.
            pptmp.setInt(8, 240);
            put(pptmp, 0, pool.findProperty("index 1", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 1");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index1");
            put(ps, 1073741824, "index 1");
            pool.addProperty(ps);
        }
        {
            // 'Index 2'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 2 uses 480 = 2 × 240.
            pptmp.setInt(8, 480);
            put(pptmp, 0, pool.findProperty("index 2", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 2");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index2");
            put(ps, 1073741824, "index 2");
            pool.addProperty(ps);
        }
        {
            // 'Index 3'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 3 uses 720, the value Normal Indent uses.
            pptmp.setInt(8, 720);
            put(pptmp, 0, pool.findProperty("index 3", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 3");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index3");
            put(ps, 1073741824, "index 3");
            pool.addProperty(ps);
        }
        {
            // 'Index 4'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 4 uses 960 = 4 × 240.
            pptmp.setInt(8, 960);
            put(pptmp, 0, pool.findProperty("index 4", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 4");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index4");
            put(ps, 1073741824, "index 4");
            pool.addProperty(ps);
        }
        {
            // 'Index 5'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 5 uses 1200 = 5 × 240.
            pptmp.setInt(8, 1200);
            put(pptmp, 0, pool.findProperty("index 5", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 5");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index5");
            put(ps, 1073741824, "index 5");
            pool.addProperty(ps);
        }
        {
            // 'Index 6'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 6 uses 1440 = 6 × 240.
            pptmp.setInt(8, 1440);
            put(pptmp, 0, pool.findProperty("index 6", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 6");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index6");
            put(ps, 1073741824, "index 6");
            pool.addProperty(ps);
        }
        {
            // 'Index 7'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 7 uses 1680 = 7 × 240.
            pptmp.setInt(8, 1680);
            put(pptmp, 0, pool.findProperty("index 7", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 7");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index7");
            put(ps, 1073741824, "index 7");
            pool.addProperty(ps);
        }
        {
            // 'Index 8'
            ps = new IndexedProperties();
            pptmp = new ParagraphProperties();
            // Index 8 uses 1920 = 8 × 240, the same as TOC 9.
            pptmp.setInt(8, 1920);
            put(pptmp, 0, pool.findProperty("index 8", 0));
            pptmp.setInt(14, -240);
            put(ps, IndexedProperties.firstIndex, pool.addParagraphProperties(pptmp));
            put(ps, 1073741826, "Index 8");
            charProps = new CharacterProperties();
            put(ps, IndexedProperties.secondIndex, pool.addCharacterProperties(charProps));
            put(ps, 0, pool.findProperty("Normal", 0));
            put(ps, 1073741827, "Index8");
            put(ps, 1073741824, "index 8");
            pool.addProperty(ps);
        }

        // addDefaultStyles2 and createDefaultStyles both need Normal, which addDefaultStyles added
        // above.
        addDefaultStyles2(d);
        createDefaultStyles(d);
        // createTableStyles has to run before the next three builders, because it adds the "Normal
        // Table" base they look up with kind 2.
        createTableStyles(d);
        defineTableStyles(d);
        addTableStyles(d);
        // createTableStyles2 also adds Table of Authorities and Table of Figures, which need
        // Normal.
        createTableStyles2(d);

        pool = d.propertyStore;
        OutlineLevelProperties op = null;
        {
            // No List is the base of the two outline list styles below and carries the same
            // style-level flag as the other root styles.
            op = new OutlineLevelProperties();
            put(op, 1073741826, "No List");
            put(op, 1073741827, "NoList");
            put(op, 1073741824, "No List");
            op.setBool(536870912, true);
            pool.addProperty(op);
        }
        {
            op = new OutlineLevelProperties();
            put(op, 1073741826, "1 / 1.1 / 1.1.1");
            // Kind 3 is used only for "No List".
            put(op, 0, pool.findProperty("No List", 3));
            put(op, 1073741827, "111111");
            pptmp = new ParagraphProperties();
            {
                ListInstanceProperties lip = new ListInstanceProperties();
                // List instance 11 here and 13 in the next block; the bullet and number paragraph
                // styles use 1 to 10.
                lip.setInt(1, 11);
                put(pptmp, 1073741825, lip);
            }
            // LEVEL_INDEX receives the addParagraphProperties result that carries the list
            // instance.
            put(op, OutlineLevelProperties.LEVEL_INDEX, pool.addParagraphProperties(pptmp));
            // The lookup name is "Outline List 2" for this style and "Outline List 1" for the
            // next, while the display names are the numbering patterns themselves.
            put(op, 1073741824, "Outline List 2");
            pool.addProperty(op);
        }
        {
            op = new OutlineLevelProperties();
            put(op, 1073741826, "1 / a / i");
            put(op, 0, pool.findProperty("No List", 3));
            put(op, 1073741827, "1ai");
            pptmp = new ParagraphProperties();
            {
                ListInstanceProperties lip = new ListInstanceProperties();
                lip.setInt(1, 13);
                put(pptmp, 1073741825, lip);
            }
            put(op, OutlineLevelProperties.LEVEL_INDEX, pool.addParagraphProperties(pptmp));
            put(op, 1073741824, "Outline List 1");
            pool.addProperty(op);
        }
    }

    /**
     * Stores a value under a field id of any kind: the top bits of the id say whether it is an
     * object, bool, long or int field (see AbstractProperties), so the style tables above can give
     * every field as (id, value).
     */
    private static void put(com.tf.write.model.properties.AbstractProperties target, int pid, Object value) {
        // Masks the id with FLAG_PRIORITY and compares the result with the three priority
        // constants. A result that matches none of them falls through to the int branch.
        int kind = pid & com.tf.write.model.properties.AbstractProperties.FLAG_PRIORITY;
        if (kind == com.tf.write.model.properties.AbstractProperties.OBJECT_PRIORITY) {
            // Object ids keep the value as given, such as a String name, a Shading, a Tabs list or
            // a border array.
            target.setObject(pid, value);
        } else if (kind == com.tf.write.model.properties.AbstractProperties.BOOL_PRIORITY) {
            // A value of the wrong type for the id's kind throws ClassCastException here or in the
            // casts below. A null value for a bool, long or int id throws NullPointerException
            // when it is unboxed.
            target.setBool(pid, ((Boolean) value).booleanValue());
        } else if (kind == com.tf.write.model.properties.AbstractProperties.LONG_PRIORITY) {
            // Both Integer and Long values pass the Number cast here.
            target.setLong(pid, ((Number) value).longValue());
        } else {
            // The pool results the builders pass are Integers and land here when the id's kind is
            // int; intValue would truncate a wider Number such as a Long.
            target.setInt(pid, ((Number) value).intValue());
        }
    }
}
