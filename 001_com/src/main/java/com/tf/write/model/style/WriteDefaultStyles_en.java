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
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.StyleDefinition;
import com.tf.write.model.properties.StyleProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.properties.TableProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.CellMargins;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontNameItem;
import com.tf.write.model.struct.FontSet;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.Margins;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.struct.TCBorder;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.TableBorders;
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

        // This flag only changes headings 1 to 3; every other style is built the same way on all
        // platforms.
        boolean android = PlatformUtil.isDalvik();


        // Styles are registered in the order written, and each later style finds its parent by
        // name with findProperty. A parent must therefore be added before any style that names it.
        // That means Normal first, Body Text before Body Text First Indent, Body Text Indent
        // before Body Text First Indent 2, and annotation text before annotation subject.
        PropertyPool propertyStore = output.propertyStore;
        int index;
        StyleProperties style;
        ParagraphProperties amProp;
        CharacterProperties auProp;
        FontNameItem fontNameItem;


        //1. Normal
        style = new StyleProperties();
        style.setDefined(true);
        // Each style keeps three names. The display name goes under 1073741826. The name with
        // spaces removed goes under 1073741827, e.g. "Heading 1" becomes "Heading1" and "E-mail
        // Signature" becomes "E-mailSignature". The name passed to findProperty in this method
        // goes under 1073741824, e.g. "heading 1", "annotation text", "caption". For Normal all
        // three are the same.
        style.setObject(1073741826, "Normal");


        // Keys 9 and 10 are always given the same value in this method, here both 24. Every style
        // that sets one sets the other to match.
        auProp = new CharacterProperties();
        auProp.setInt(10, 24);
        auProp.setInt(9, 24);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setObject(1073741827, "Normal");
        style.setObject(1073741824, "Normal");
        // Only Normal sets this flag, and it is also the only style given no parent under key 0.
        style.setBool(536870912, true);

        // An empty paragraph property set is still stored, so PARA_PROPS_KEY holds an index for
        // every style here.
        amProp = new ParagraphProperties();


        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        // Normal must stay the first style registered. Every style below resolves "Normal" with
        // findProperty when it sets its parent under key 0, and moving it later would run those
        // lookups before it exists.
        propertyStore.addIndexedProperties(style);


        //2. "heading 1"
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        // This lookup runs before the "heading 1" style is added at the end of this block, so it
        // can only resolve an entry already in the store. Every style below follows the same
        // order.
        amProp.setInt(0, propertyStore.findProperty("heading 1", 0));
        amProp.setBool(536870924, true);
        // Key 6 holds the heading number minus one, so heading 1 stores 0 and heading 9 stores 8.
        amProp.setInt(6, 0);
        // The desktop branch uses the same 240 and 60 that headings 4 to 9 use on every platform.
        // Only the Android values vary by level: 480 for heading 1 and 200 for headings 2 and 3,
        // always with 0 under key 17.
        if (android) {
            amProp.setBool(536870923, true);
            amProp.setInt(16, 480);
            amProp.setInt(17, 0);
        } else {
            amProp.setInt(16, 240);
            amProp.setInt(17, 60);
        }
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 1");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setBool(536870913, true);
        auProp.setLong(-2147483647, 32);
        // On Android, headings 1 to 3 also get an explicit color and smaller values under keys 9
        // and 10. The pairs are 28 versus 32 here, 26 versus 28 for heading 2 and 22 versus 26 for
        // heading 3.
        if (android) {
            auProp.setObject(1073741824, new WordColor(0xff365f91));
            auProp.setInt(9, 28);
            auProp.setInt(10, 28);
        } else {
            auProp.setInt(9, 32);
            auProp.setInt(10, 32);
        }


        // Each style that needs a font builds a new FontNameItem with the same face in the ascii,
        // complexScript and hAnsi slots. Character key 1 holds the index that addStyle returns.
        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        auProp.setInt(1, propertyStore.addStyle(fontNameItem));

        // Character properties are stored first so the returned index can be written under
        // CHAR_PROPS_KEY. The style itself is registered last, once all its keys are set.
        index = propertyStore.addAuProperties(auProp);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, index);
        // Headings 1 to 9 all use Normal as their parent under key 0.
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        style.setObject(1073741827, "Heading1");
        style.setObject(1073741824, "heading 1");
        propertyStore.addIndexedProperties(style);


        //3. heading 2
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 2", 0));
        amProp.setBool(536870924, true);
        amProp.setInt(6, 1);
        if (android) {
            amProp.setBool(536870923, true);
            amProp.setInt(16, 200);
            amProp.setInt(17, 0);
        } else {
            amProp.setInt(16, 240);
            amProp.setInt(17, 60);
        }
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 2");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setBool(536870913, true);

        if(android) {
            auProp.setObject(1073741824, new WordColor(0xff4f81bd));
            auProp.setInt(9, 26);
            auProp.setInt(10, 26);
        } else {
            auProp.setInt(9, 28);
            auProp.setInt(10, 28);
            auProp.setBool(536870914, true);
            auProp.setBool(536870915, true);
        }


        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        index = propertyStore.addStyle(fontNameItem);
        auProp.setInt(1, index);
        index = propertyStore.addAuProperties(auProp);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, index);
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        style.setObject(1073741827, "Heading2");
        style.setObject(1073741824, "heading 2");
        propertyStore.addIndexedProperties(style);


        //4. heading 3
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 3", 0));
        amProp.setBool(536870924, true);
        amProp.setInt(6, 2);
        if (android) {
            amProp.setBool(536870923, true);
            amProp.setInt(16, 200);
            amProp.setInt(17, 0);
        } else {
            amProp.setInt(16, 240);
            amProp.setInt(17, 60);
        }
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 3");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setBool(536870913, true);
        if(android) {
            auProp.setObject(1073741824, new WordColor(0xff4f81bd));
            auProp.setInt(9, 22);
            auProp.setInt(10, 22);
        } else {
            auProp.setInt(9, 26);
            auProp.setInt(10, 26);
        }

        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        auProp.setInt(1, propertyStore.addStyle(fontNameItem));

        index = propertyStore.addAuProperties(auProp);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, index);
        index = propertyStore.findProperty("Normal", 0);
        style.setInt(0, index);
        style.setObject(1073741827, "Heading3");
        style.setObject(1073741824, "heading 3");
        propertyStore.addIndexedProperties(style);


        //5. heading 4
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 4", 0));
        amProp.setBool(536870924, true);
        // From heading 4 on there is no platform branch, so these values are the same on Android
        // and desktop.
        amProp.setInt(6, 3);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 4");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setInt(10, 28);
        auProp.setBool(536870913, true);
        auProp.setInt(9, 28);

        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading4");
        style.setObject(1073741824, "heading 4");
        propertyStore.addIndexedProperties(style);

        //6. heading 5
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 5", 0));
        // Headings 5 to 9 do not set paragraph flag 536870924, which headings 1 to 4 set.
        amProp.setInt(6, 4);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 5");
        auProp = new CharacterProperties();
        auProp.setBool(536870915, true);
        auProp.setBool(536870912, true);
        auProp.setInt(10, 26);
        auProp.setBool(536870913, true);
        auProp.setBool(536870914, true);
        auProp.setInt(9, 26);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading5");
        style.setObject(1073741824, "heading 5");
        propertyStore.addIndexedProperties(style);

        //7. heading 6
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 6", 0));
        amProp.setInt(6, 5);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 6");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setInt(10, 22);
        auProp.setBool(536870913, true);
        auProp.setInt(9, 22);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading6");
        style.setObject(1073741824, "heading 6");
        propertyStore.addIndexedProperties(style);

        //8. heading 7
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 7", 0));
        amProp.setInt(6, 6);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 7");
        // This character set is left empty but still stored, so CHAR_PROPS_KEY holds an index like
        // every other style.
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading7");
        style.setObject(1073741824, "heading 7");
        propertyStore.addIndexedProperties(style);

        //9. heading 8
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 8", 0));
        amProp.setInt(6, 7);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 8");
        auProp = new CharacterProperties();

        auProp.setBool(536870915, true);
        auProp.setBool(536870914, true);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading8");
        style.setObject(1073741824, "heading 8");
        propertyStore.addIndexedProperties(style);

        //10. heading 9
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("heading 9", 0));
        amProp.setInt(6, 8);
        amProp.setInt(16, 240);
        amProp.setInt(17, 60);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Heading 9");
        auProp = new CharacterProperties();
        auProp.setInt(10, 22);
        auProp.setInt(9, 22);

        // Heading 9 uses Arial like headings 1 to 3 but sets neither 536870912 nor 536870913.
        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Arial";
        fontNameItem.complexScript = "Arial";
        fontNameItem.hAnsi = "Arial";
        index = propertyStore.addStyle(fontNameItem);
        auProp.setInt(1, index);

        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Heading9");
        style.setObject(1073741824, "heading 9");
        propertyStore.addIndexedProperties(style);




        //11. Balloon Text
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Balloon Text", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Balloon Text");
        auProp = new CharacterProperties();
        auProp.setInt(10, 16);
        auProp.setInt(9, 16);
        // Balloon Text and Document Map are the only styles here that use Tahoma; the rest that
        // name a font use Arial.
        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Tahoma";
        fontNameItem.complexScript = "Tahoma";
        fontNameItem.hAnsi = "Tahoma";
        index = propertyStore.addStyle(fontNameItem);
        auProp.setInt(1, index);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BalloonText");
        style.setObject(1073741824, "Balloon Text");
        propertyStore.addIndexedProperties(style);


        //12. Block Text
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        // Block Text gives keys 8 and 9 the same value, 1440. The other styles that set key 8
        // leave key 9 unset: 283 for the Body Text Indent styles and 4252 for Closing.
        amProp.setInt(8, 1440);
        amProp.setInt(0, propertyStore.findProperty("Block Text", 0));
        amProp.setInt(9, 1440);
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Block Text");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BlockText");
        style.setObject(1073741824, "Block Text");
        propertyStore.addIndexedProperties(style);


        //13. Body Text
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Body Text", 0));
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyText");
        style.setObject(1073741824, "Body Text");
        propertyStore.addIndexedProperties(style);


        //14. Body Text 2
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        // Key 5 is set to 0 together with 480 under key 4; Body Text Indent 2 repeats this same
        // pair.
        amProp.setInt(5, 0);
        amProp.setInt(0, propertyStore.findProperty("Body Text 2", 0));
        amProp.setInt(4, 480);
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text 2");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyText2");
        style.setObject(1073741824, "Body Text 2");
        propertyStore.addIndexedProperties(style);

        //15. Body Text 3
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Body Text 3", 0));
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text 3");
        auProp = new CharacterProperties();
        auProp.setInt(10, 16);
        auProp.setInt(9, 16);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyText3");
        style.setObject(1073741824, "Body Text 3");
        propertyStore.addIndexedProperties(style);


        //16. Body Text First Indent
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Body Text First Indent", 0));
        // This style's parent is Body Text, not Normal, so it must stay after Body Text (style
        // 13).
        amProp.setInt(14, 210);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text First Indent");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Body Text", 0));
        style.setObject(1073741827, "BodyTextFirstIndent");
        style.setObject(1073741824, "Body Text First Indent");
        propertyStore.addIndexedProperties(style);


        //17. Body Text Indent
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(8, 283);
        amProp.setInt(0, propertyStore.findProperty("Body Text Indent", 0));
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text Indent");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyTextIndent");
        style.setObject(1073741824, "Body Text Indent");
        propertyStore.addIndexedProperties(style);


        //18. Body Text First Indent 2
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Body Text First Indent 2", 0));
        amProp.setInt(14, 210);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text First Indent 2");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        // The parent here is Body Text Indent, which is registered just above as style 17.
        style.setInt(0, propertyStore.findProperty("Body Text Indent", 0));
        style.setObject(1073741827, "BodyTextFirstIndent2");
        style.setObject(1073741824, "Body Text First Indent 2");
        propertyStore.addIndexedProperties(style);


        //19. Body Text Indent 2
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(8, 283);
        amProp.setInt(5, 0);
        amProp.setInt(0, propertyStore.findProperty("Body Text Indent 2", 0));
        amProp.setInt(4, 480);
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text Indent 2");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyTextIndent2");
        style.setObject(1073741824, "Body Text Indent 2");
        propertyStore.addIndexedProperties(style);


        //20. Body Text Indent 3
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(8, 283);
        amProp.setInt(0, propertyStore.findProperty("Body Text Indent 3", 0));
        amProp.setInt(17, 120);
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Body Text Indent 3");
        auProp = new CharacterProperties();
        auProp.setInt(10, 16);
        auProp.setInt(9, 16);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "BodyTextIndent3");
        style.setObject(1073741824, "Body Text Indent 3");
        propertyStore.addIndexedProperties(style);


        //21. Caption
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("caption", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Caption");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setInt(10, 20);
        auProp.setBool(536870913, true);
        auProp.setInt(9, 20);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Caption");
        style.setObject(1073741824, "caption");
        propertyStore.addIndexedProperties(style);


        //22. Closing
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(8, 4252);
        amProp.setInt(0, propertyStore.findProperty("Closing", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Closing");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Closing");
        style.setObject(1073741824, "Closing");
        propertyStore.addIndexedProperties(style);


        //23. Comment Text
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        // Lookups and parent links use "annotation text"; the display name "Comment Text" is never
        // passed to findProperty.
        amProp.setInt(0, propertyStore.findProperty("annotation text", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Comment Text");
        auProp = new CharacterProperties();
        auProp.setInt(10, 20);
        auProp.setInt(9, 20);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "CommentText");
        style.setObject(1073741824, "annotation text");
        propertyStore.addIndexedProperties(style);


        //24. Comment Subject
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("annotation subject", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Comment Subject");
        auProp = new CharacterProperties();
        auProp.setBool(536870912, true);
        auProp.setBool(536870913, true);
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        // The parent is annotation text (style 23), which has to be registered before this one.
        style.setInt(0, propertyStore.findProperty("annotation text", 0));
        style.setObject(1073741827, "CommentSubject");
        style.setObject(1073741824, "annotation subject");
        propertyStore.addIndexedProperties(style);


        //25. Date
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Date", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Date");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "Date");
        style.setObject(1073741824, "Date");
        propertyStore.addIndexedProperties(style);


        //26. Document Map

        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("Document Map", 0));
        // Document Map is the only style here with a shading, and the only one that stores an
        // object on its paragraph properties.
        amProp.setObject(1073741827, new Shading(0, WordColor.AUTO, new WordColor(0xff000080), WordColor.AUTO));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "Document Map");
        auProp = new CharacterProperties();
        auProp.setInt(10, 20);
        auProp.setInt(9, 20);

        fontNameItem = new FontNameItem();
        fontNameItem.ascii = "Tahoma";
        fontNameItem.complexScript = "Tahoma";
        fontNameItem.hAnsi = "Tahoma";
        auProp.setInt(1, propertyStore.addStyle(fontNameItem));

        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "DocumentMap");
        style.setObject(1073741824, "Document Map");
        propertyStore.addIndexedProperties(style);


        //27. E-mail Signature
        style = new StyleProperties();
        style.setDefined(true);
        amProp = new ParagraphProperties();
        amProp.setInt(0, propertyStore.findProperty("E-mail Signature", 0));
        style.setInt(StyleProperties.PARA_PROPS_KEY, propertyStore.addAmProperties(amProp));
        style.setObject(1073741826, "E-mail Signature");
        auProp = new CharacterProperties();
        style.setInt(StyleProperties.CHAR_PROPS_KEY, propertyStore.addAuProperties(auProp));
        style.setInt(0, propertyStore.findProperty("Normal", 0));
        style.setObject(1073741827, "E-mailSignature");
        style.setObject(1073741824, "E-mail Signature");
        propertyStore.addIndexedProperties(style);



    }

    // ---- from WriteDefaultStyles_en.2.java ----
    // Registers the built-in "index 9", "index heading", list and macro text styles in the document's pool.
    private static void addDefaultStyles2(TextDocument document)
    {
        // Every find and add call in this method goes to this one pool. The indices it returns are
        // stored on styles that are added to the same pool.
        PropertyPool propertyStore = document.propertyStore;
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true); 

            ParagraphProperties upxProps = new ParagraphProperties();
            // Key 8 is positive and key 14 is negative here, as in the List styles below. Only the
            // sizes differ: 2160 and -240 here, against 283 and -283 there.
            upxProps.setInt(8, 2160);
            // The style's own name is looked up before this block registers the style with
            // addIndexedProperties. The result therefore depends only on what the pool held before
            // this block ran, and every block follows the same order.
            upxProps.setInt(0, propertyStore.findProperty("index 9", 0));
            upxProps.setInt(14, -240);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "Index 9");

            // An empty CharacterProperties is still added so that secondIndex always refers to a
            // pool entry, as it does in every other block.
            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            // Key 0 is filled from two different names. The paragraph properties use the style's
            // own name, while the IndexedProperties uses "Normal".
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "Index9");

            // The lowercase form passed to findProperty for this style is stored under key
            // 1073741824. Key 1073741826 holds the capitalised form, and 1073741827 holds that
            // form with the spaces removed. The three differ only by case and spacing, so renaming
            // one without the others leaves them out of step.
            nsiiProps.setObject(1073741824, "index 9");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The heading sets no key 8 or key 14 on its paragraph properties. Only key 0 is
            // filled.
            upxProps.setInt(0, propertyStore.findProperty("index heading", 0));
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "Index Heading");

            CharacterProperties sprms = new CharacterProperties();
            // Keys 536870912 and 536870913 are set only on this style in this method.
            sprms.setBool(536870912, true);
            sprms.setBool(536870913, true);
            RunFonts fonts = new RunFonts();
            {
	            // Only ascii, complexScript and hAnsi are assigned. Every other RunFonts field
	            // keeps the value a new RunFonts starts with.
	            fonts.ascii = "Arial";        	
	            fonts.complexScript = "Arial";        	
            	fonts.hAnsi = "Arial";        	
            }
            // The font set is added to the pool first, and only the index it returns goes into
            // character key 1. The RunFonts object itself is not stored on the style.
            int nsiIndex = propertyStore.addRunFontsProperty(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "IndexHeading");

            nsiiProps.setObject(1073741824, "index heading");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // Each List level adds 283 to key 8. Levels one to five get 283, 566, 849, 1132 and
            // 1415 (n × 283, so level 5 is 5 × 283 = 1415). Key 14 stays at -283 on every level.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List");

            // All three names are the same string for "List", because the base name has no space
            // and no case change.
            nsiiProps.setObject(1073741824, "List");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List 2", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List2");

            nsiiProps.setObject(1073741824, "List 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List 3", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List3");

            nsiiProps.setObject(1073741824, "List 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List 4", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List4");

            nsiiProps.setObject(1073741824, "List 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List 5", 0));
            upxProps.setInt(14, -283);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "List5");

            nsiiProps.setObject(1073741824, "List 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            // List instance key 1 runs from 1 to 5 for List Bullet through List Bullet 5, and from
            // 6 to 10 for List Number through List Number 5. No two styles in this method share a
            // value. The instance goes into the paragraph properties under key 1073741825 before
            // those properties are added to the pool.
            lstInst.setInt(1, 1);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet");

            nsiiProps.setObject(1073741824, "List Bullet");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 2);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet2");

            nsiiProps.setObject(1073741824, "List Bullet 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 3);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet3");

            nsiiProps.setObject(1073741824, "List Bullet 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 4);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet4");

            nsiiProps.setObject(1073741824, "List Bullet 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Bullet 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 5);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Bullet 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListBullet5");

            nsiiProps.setObject(1073741824, "List Bullet 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The List Continue levels reuse the List key 8 steps, from 283 up to 1415. Instead of
            // a negative key 14, they set key 17 to 120.
            upxProps.setInt(8, 283);
            upxProps.setInt(0, propertyStore.findProperty("List Continue", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue");

            nsiiProps.setObject(1073741824, "List Continue");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 566);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 2", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue2");

            nsiiProps.setObject(1073741824, "List Continue 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 849);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 3", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue3");

            nsiiProps.setObject(1073741824, "List Continue 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1132);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 4", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue4");

            nsiiProps.setObject(1073741824, "List Continue 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(8, 1415);
            upxProps.setInt(0, propertyStore.findProperty("List Continue 5", 0));
            upxProps.setInt(17, 120);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Continue 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListContinue5");

            nsiiProps.setObject(1073741824, "List Continue 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            // The numbered levels continue the list instance key 1 sequence at 6, where List
            // Bullet 5 stopped at 5.
            upxProps.setInt(0, propertyStore.findProperty("List Number", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 6);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber");

            nsiiProps.setObject(1073741824, "List Number");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 2", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 7);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 2");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber2");

            nsiiProps.setObject(1073741824, "List Number 2");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 3", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 8);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 3");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber3");

            nsiiProps.setObject(1073741824, "List Number 3");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 4", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 9);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 4");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber4");

            nsiiProps.setObject(1073741824, "List Number 4");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("List Number 5", 0));
            ListInstanceProperties lstInst = new ListInstanceProperties();
            lstInst.setInt(1, 10);
            upxProps.setObject(1073741825, lstInst);
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            nsiiProps.setObject(1073741826, "List Number 5");

            CharacterProperties sprms = new CharacterProperties(); 
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setInt(0, propertyStore.findProperty("Normal", 0));
            nsiiProps.setObject(1073741827, "ListNumber5");

            nsiiProps.setObject(1073741824, "List Number 5");
            propertyStore.addIndexedProperties(nsiiProps);
        }
        {
            IndexedProperties nsiiProps = new IndexedProperties();
            nsiiProps.setFlag(true);

            ParagraphProperties upxProps = new ParagraphProperties();
            upxProps.setInt(0, propertyStore.findProperty("macro", 0));
            // This builds nine tab stops at an even pitch of 480: 480, 960, 1440 and so on up to
            // 4320 (9 × 480). Each stop uses 0 for align, leader and type, and they are added in
            // ascending position.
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
            // The tab set is stored under paragraph key 1073741829 before the paragraph properties
            // are added to the pool. That way the returned index covers the tabs.
            upxProps.setObject(1073741829, tabs); 
            nsiiProps.setInt(IndexedProperties.firstIndex, propertyStore.addParagraphProperties(upxProps));
            // This display name, "Macro Text", differs in wording from the lookup name "macro" at
            // key 1073741824. In the other styles here the two differ only by case and spacing.
            nsiiProps.setObject(1073741826, "Macro Text");

            CharacterProperties sprms = new CharacterProperties(); 
            RunFonts fonts = new RunFonts();
            {
	            fonts.ascii = "Courier New";        	
	            fonts.complexScript = "Courier New";        	
            	fonts.hAnsi = "Courier New";        	
            }
            // As with the heading style, the font set is registered in the pool and its index is
            // stored under character key 1. Here Courier New is used for ascii, complexScript and
            // hAnsi.
            int nsiIndex = propertyStore.addRunFontsProperty(fonts);
            sprms.setInt(1, nsiIndex);
            nsiiProps.setInt(IndexedProperties.secondIndex, propertyStore.addCharacterProperties(sprms));
            nsiiProps.setObject(1073741827, "MacroText");

            nsiiProps.setObject(1073741824, "macro");
            propertyStore.addIndexedProperties(nsiiProps);
        }
    }

    // ---- from WriteDefaultStyles_en.3.java ----
	/**
	 * Registers the English default style set into doc.propertyPool. Every block follows one
	 * sequence: flag the style, build and register paragraph properties, set the names, build and
	 * register run properties, resolve key 0 from "Normal", then call addStyle. Only Title and
	 * Subtitle take different values depending on the platform.
	 */
	private static void createDefaultStyles(TextDocument doc)
	{
		// Title and Subtitle use different defaults depending on the platform
		boolean bAndroid = PlatformUtil.isDalvik();
		PropertyPool propPool = doc.propertyPool;
		
		StyleProperties style;
		RunProperties ch;
		ParagraphProperties pa;
		RunFonts fonts;

		// //////////////////////
		// Message Header
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		IndexedArray border = new Borders();
		BorderLine bl;
		// Each of the four slots gets its own BorderLine object, so no two slots share one
		// instance.
		bl = new BorderLine(1, 6, 1, false, false, new WordColor(0, 0, 0));
		border.items[0] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new WordColor(0, 0, 0));
		border.items[1] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new WordColor(0, 0, 0));
		border.items[2] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new WordColor(0, 0, 0));
		border.items[3] = bl;
		pa.setValue(1073741828, border);
		pa.setValue(8, 1134);
		pa.setValue(0, propPool.findProperty("Message Header", 0));
		// Keys 8 and 14 hold the same magnitude with opposite sign, 1134 and -1134. Change them
		// together.
		pa.setValue(14, -1134);
		pa.setValue(1073741827,
				new Shading(20, WordColor.AUTO, WordColor.AUTO,
				new WordColor(-3355444)));
		// Set all paragraph values before this call, as every block does. pa is handed to the pool
		// here, and its result is stored on the style.
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Message Header");
		ch = new RunProperties();
		// Each style gets a fresh RunFonts, and ascii, hAnsi and eastAsia always name the same
		// face.
		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.eastAsia = "Arial";
		ch.setValue(1, propPool.addRunFonts(fonts));
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		// Every style resolves key 0 from the pool entry named "Normal".
		style.setProperty(0, propPool.findProperty("Normal", 0));
		// Key 1073741827 holds the name with spaces and parentheses removed. For example, "Message
		// Header" becomes "MessageHeader" and "Normal (Web)" becomes "NormalWeb".
		style.setProperty(1073741827, "MessageHeader");
		style.setProperty(1073741824, "Message Header");
		propPool.addStyle(style);
		
		// //////////////////////
		// Normal (Web)
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Normal (Web)", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Normal (Web)");
		ch = new RunProperties();
		// An empty RunProperties is still registered, so every style carries both a paragraph
		// entry and a run entry.
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "NormalWeb");
		style.setProperty(1073741824, "Normal (Web)");
		propPool.addStyle(style);
		
		// //////////////////////
		// Normal indent
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 720);
		pa.setValue(0, propPool.findProperty("Normal Indent", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Normal Indent");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "NormalIndent");
		style.setProperty(1073741824, "Normal Indent");
		propPool.addStyle(style);
		
		// //////////////////////
		// Note Heading
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Note Heading", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Note Heading");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "NoteHeading");
		style.setProperty(1073741824, "Note Heading");
		propPool.addStyle(style);
		
		// //////////////////////
		// Plain text
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Plain Text", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Plain Text");
		ch = new RunProperties();
		// Keys 9 and 10 are always set as a pair with one value: 20 here, 24 and 52 on Android, 32
		// otherwise. Keep them equal when editing.
		ch.setValue(10, 20);
		ch.setValue(9, 20);
		fonts = new RunFonts();
		fonts.ascii = "Courier New";
		fonts.hAnsi = "Courier New";
		fonts.eastAsia = "Courier New";
		ch.setValue(1, propPool.addRunFonts(fonts));
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "PlainText");
		style.setProperty(1073741824, "Plain Text");
		propPool.addStyle(style);
		
		// //////////////////////
		// Salutation
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Salutation", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Salutation");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "Salutation");
		style.setProperty(1073741824, "Salutation");
		propPool.addStyle(style);
		
		// //////////////////////
		// Signature
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 4252);
		pa.setValue(0, propPool.findProperty("Signature", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Signature");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "Signature");
		style.setProperty(1073741824, "Signature");
		propPool.addStyle(style);
		
		// //////////////////////
		// The Subtitle
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Subtitle", 0));
		// On Android the Subtitle paragraph keeps only its key 0 entry. Keys 2, 6 and 17 are set
		// only on other platforms.
		if(!bAndroid)
		{
			pa.setValue(2, 1);
			pa.setValue(6, 1);
			pa.setValue(17, 60);
		}
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Subtitle");
		ch = new RunProperties();
		// On Android the Subtitle gets its run values here. On other platforms its run properties
		// carry only the fonts below.
		if(bAndroid)
		{
			ch.setValue(536870914, true);
			ch.setValue(536870915, true);
			ch.setValue(9, 24);
			ch.setValue(10, 24);
			ch.setValue(2, 15);
			ch.setValue(1073741824, new WordColor(-11566659));
		}
		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.eastAsia = "Arial";
		ch.setValue(1, propPool.addRunFonts(fonts));
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "Subtitle");
		style.setProperty(1073741824, "Subtitle");
		propPool.addStyle(style);
		
		// //////////////////////
		// The Title
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("Title", 0));
		
		if(bAndroid)
		{
			Borders bottomBorder = new Borders();
			bl = new BorderLine();
			bl.style = 1;
			bl.color = new WordColor(0x4F81BD);
			bl.space = 4;
			bl.size = 8;
			// Message Header fills items 0 to 3, but the Android Title sets only element 2.
			bottomBorder.setElement(2, bl);
			pa.setBorder(bottomBorder);
			pa.setKeepNext(true);
			pa.setKeepLines(true);
			pa.setSpacingAfter(300);
			pa.setLineRule(0);
			pa.setSpacingLine(240);
		}
		else
		{
			pa.setValue(2, 1);
			// Title sets key 6 to 0 where Subtitle sets it to 1. Key 2 (1) and key 17 (60) match
			// between the two.
			pa.setValue(6, 0);
			pa.setValue(16, 240);
			pa.setValue(17, 60);
		}
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "Title");
		ch = new RunProperties();
		// This value is set on both platforms. It is passed as a long, while the other run values
		// here are ints or objects.
		ch.setValue(-2147483647, 28L);

		if(bAndroid)
		{
			ch.setValue(9, 52);
			ch.setValue(10, 52);
			ch.setValue(2, 5);
			ch.setValue(1073741824, new WordColor(-15255971));
		}
		else
		{
			ch.setValue(536870912, true);
			ch.setValue(536870913, true);
			ch.setValue(9, 32);
			ch.setValue(10, 32);
		}

		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.eastAsia = "Arial";
		ch.setValue(1, propPool.addRunFonts(fonts));
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "Title");
		style.setProperty(1073741824, "Title");
		propPool.addStyle(style);

		// //////////////////////
		// TOA Heading
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("toa heading", 0));
		pa.setValue(16, 120);
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOA Heading");
		ch = new RunProperties();
		// This is the same pair of run flags as the non-Android Title. The Android Subtitle uses
		// the next pair, 536870914 and 536870915.
		ch.setValue(536870912, true);
		ch.setValue(536870913, true);
		fonts = new RunFonts();
		fonts.ascii = "Arial";
		fonts.hAnsi = "Arial";
		fonts.eastAsia = "Arial";
		ch.setValue(1, propPool.addRunFonts(fonts));
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOAHeading");
		// Key 1073741824 always holds the exact string passed to findProperty for key 0. Here that
		// is lowercase "toa heading", while the display name under 1073741826 is capitalised. The
		// TOC blocks keep the same split.
		style.setProperty(1073741824, "toa heading");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 1
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(0, propPool.findProperty("toc 1", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 1");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC1");
		style.setProperty(1073741824, "toc 1");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 2
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		// TOC indents step by 240 per level, so level n gets (n - 1) * 240. That gives 240 for TOC
		// 2 and 1920 for TOC 9. TOC 1 sets no key 8 at all.
		pa.setValue(8, 240);
		pa.setValue(0, propPool.findProperty("toc 2", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 2");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC2");
		style.setProperty(1073741824, "toc 2");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 3
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 480);
		pa.setValue(0, propPool.findProperty("toc 3", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 3");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC3");
		style.setProperty(1073741824, "toc 3");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 4
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 720);
		pa.setValue(0, propPool.findProperty("toc 4", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 4");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC4");
		style.setProperty(1073741824, "toc 4");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 5
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 960);
		pa.setValue(0, propPool.findProperty("toc 5", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 5");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC5");
		style.setProperty(1073741824, "toc 5");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 6
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 1200);
		pa.setValue(0, propPool.findProperty("toc 6", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 6");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC6");
		style.setProperty(1073741824, "toc 6");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 7
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 1440);
		pa.setValue(0, propPool.findProperty("toc 7", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 7");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC7");
		style.setProperty(1073741824, "toc 7");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 8
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 1680);
		pa.setValue(0, propPool.findProperty("toc 8", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 8");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC8");
		style.setProperty(1073741824, "toc 8");
		propPool.addStyle(style);

		// //////////////////////
		// TOC 9
		// //////////////////////
		style = new StyleProperties();
		style.setFlag(true);
		pa = new ParagraphProperties();
		pa.setValue(8, 1920);
		pa.setValue(0, propPool.findProperty("toc 9", 0));
		style.setProperty(StyleProperties.PARAGRAPH_PROPERTIES, propPool.addParagraphProperties(pa));
		style.setProperty(1073741826, "TOC 9");
		ch = new RunProperties();
		style.setProperty(StyleProperties.RUN_PROPERTIES, propPool.addRunProperties(ch));
		style.setProperty(0, propPool.findProperty("Normal", 0));
		style.setProperty(1073741827, "TOC9");
		style.setProperty(1073741824, "toc 9");
		propPool.addStyle(style);
	}

    // ---- from WriteDefaultStyles_en.4.java ----

    // Registers the built-in table styles with the document's style sheet.
    private static void createTableStyles(TextDocument doc) {
        // Create the 'Table Normal' style
        StyleDefinition ts368 = new StyleDefinition(); // Table Normal
        ts368.setBuiltIn(true);
        RunProperties cprop368 = new RunProperties();
        FontSet tfcheckfonttype368 = new FontSet();
        tfcheckfonttype368.fareast = "Times New Roman";
        // What is stored is the result returned by register, not the FontSet object. Each style
        // registers its own FontSet, so they share no instance.
        cprop368.set(1, doc.styleSheet.register(tfcheckfonttype368));
        ts368.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop368));
        // Each style stores three name strings under separate keys. Only the one under 1073741824
        // is used by the later find calls.
        ts368.set(1073741826, "Table Normal");
        ts368.set(1073741827, "TableNormal");
        ts368.set(1073741824, "Normal Table");
        // Only Table Normal sets this flag, and only Table Normal has no base style. Every later
        // style points back to it.
        ts368.set(536870912, true);
        TableProperties tsprop368 = new TableProperties();
        CellMargins margin368 = new CellMargins();
        // The margin block is the same in every style here: slots 1 and 3 get 108, slots 0 and 2
        // get 0, and all four use type 2. A change meant for all styles has to be made in each
        // block.
        margin368.values[1] = 108;
        margin368.types[1] = 2;
        margin368.values[3] = 108;
        margin368.types[3] = 2;
        margin368.values[0] = 0;
        margin368.types[0] = 2;
        margin368.values[2] = 0;
        margin368.types[2] = 2;
        tsprop368.set(1073741826, margin368);
        // Every style in this method sets the same TableMeasure(0, 2).
        tsprop368.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts368.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop368));
        // Each style is added only after its run, cell and table properties have been registered
        // and attached. Properties set after addStyle may not be seen by the style sheet.
        doc.styleSheet.addStyle(ts368);

        // Create the 'Table Grid' style
        StyleDefinition ts369 = new StyleDefinition(); // Table Grid
        ts369.setBuiltIn(true);
        RunProperties cprop369 = new RunProperties();
        FontSet tfcheckfonttype369 = new FontSet();
        tfcheckfonttype369.fareast = "Batang";
        cprop369.set(1, doc.styleSheet.register(tfcheckfonttype369));
        ts369.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop369));
        ts369.set(1073741826, "Table Grid");
        // The base style is found by the string "Normal Table", which Table Normal stores under
        // key 1073741824. This only works because Table Normal was added to the style sheet before
        // this lookup. Keep that block first, and keep that string in step with every find call
        // below.
        ts369.set(0, doc.styleSheet.find("Normal Table", 2));
        ts369.set(1073741827, "TableGrid");
        ts369.set(1073741824, "Table Grid");
        TableProperties tsprop369 = new TableProperties();
        CellMargins margin369 = new CellMargins();
        margin369.values[1] = 108;
        margin369.types[1] = 2;
        margin369.values[3] = 108;
        margin369.types[3] = 2;
        margin369.values[0] = 0;
        margin369.types[0] = 2;
        margin369.values[2] = 0;
        margin369.types[2] = 2;
        tsprop369.set(1073741826, margin369);
        Borders border369 = new TableBorders();
        // Table Grid fills all six border slots with the same settings. Each slot gets its own
        // TCBorder and WordColor instance, so changing one slot's object leaves the others alone.
        TCBorder aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[0] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[1] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[2] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[3] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[4] = aborder369;
        aborder369 = new TCBorder(1, 4, 0, false, false, new WordColor(0, 0, 0));
        border369.elements[5] = aborder369;
        tsprop369.set(1073741827, border369);
        tsprop369.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts369.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop369));
        doc.styleSheet.addStyle(ts369);

        // Create the 'Table 3D effects 1' style
        StyleDefinition ts370 = new StyleDefinition(); // Table 3D effects 1
        ts370.setBuiltIn(true);
        RunProperties cprop370 = new RunProperties();
        FontSet tfcheckfonttype370 = new FontSet();
        tfcheckfonttype370.fareast = "Batang";
        cprop370.set(1, doc.styleSheet.register(tfcheckfonttype370));
        ts370.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop370));
        ts370.set(1073741826, "Table 3D effects 1");
        ts370.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop370 = new TableCellProperties();
        // The same shading values appear in Table 3D effects 1, 2 and 3 and in Table Classic 3.
        // Table Classic 1 and 2 use a zero first argument with AUTO colours instead.
        Shading shade370 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop370.set(1073741826, shade370);
        ts370.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop370));
        ts370.set(1073741827, "Table3Deffects1");
        ts370.set(1073741824, "Table 3D effects 1");
        TableProperties tsprop370 = new TableProperties();
        CellMargins margin370 = new CellMargins();
        margin370.values[1] = 108;
        margin370.types[1] = 2;
        margin370.values[3] = 108;
        margin370.types[3] = 2;
        margin370.values[0] = 0;
        margin370.types[0] = 2;
        margin370.values[2] = 0;
        margin370.types[2] = 2;
        tsprop370.set(1073741826, margin370);
        tsprop370.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts370.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop370));
        doc.styleSheet.addStyle(ts370);

        // Create the 'Table 3D effects 2' style
        StyleDefinition ts371 = new StyleDefinition(); // Table 3D effects 2
        ts371.setBuiltIn(true);
        RunProperties cprop371 = new RunProperties();
        FontSet tfcheckfonttype371 = new FontSet();
        tfcheckfonttype371.fareast = "Batang";
        cprop371.set(1, doc.styleSheet.register(tfcheckfonttype371));
        ts371.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop371));
        ts371.set(1073741826, "Table 3D effects 2");
        ts371.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop371 = new TableCellProperties();
        Shading shade371 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop371.set(1073741826, shade371);
        ts371.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop371));
        ts371.set(1073741827, "Table3Deffects2");
        ts371.set(1073741824, "Table 3D effects 2");
        TableProperties tsprop371 = new TableProperties();
        CellMargins margin371 = new CellMargins();
        margin371.values[1] = 108;
        margin371.types[1] = 2;
        margin371.values[3] = 108;
        margin371.types[3] = 2;
        margin371.values[0] = 0;
        margin371.types[0] = 2;
        margin371.values[2] = 0;
        margin371.types[2] = 2;
        tsprop371.set(1073741826, margin371);
        // Compared with Table 3D effects 1, this extra table property is the only difference in
        // the table properties. The cell shading is also repeated.
        tsprop371.set(2, 1);
        tsprop371.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts371.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop371));
        doc.styleSheet.addStyle(ts371);

        // Create the 'Table 3D effects 3' style
        StyleDefinition ts372 = new StyleDefinition(); // Table 3D effects 3
        ts372.setBuiltIn(true);
        RunProperties cprop372 = new RunProperties();
        FontSet tfcheckfonttype372 = new FontSet();
        tfcheckfonttype372.fareast = "Batang";
        cprop372.set(1, doc.styleSheet.register(tfcheckfonttype372));
        ts372.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop372));
        ts372.set(1073741826, "Table 3D effects 3");
        ts372.set(0, doc.styleSheet.find("Normal Table", 2));
        ts372.set(1073741827, "Table3Deffects3");
        ts372.set(1073741824, "Table 3D effects 3");
        TableProperties tsprop372 = new TableProperties();
        CellMargins margin372 = new CellMargins();
        margin372.values[1] = 108;
        margin372.types[1] = 2;
        margin372.values[3] = 108;
        margin372.types[3] = 2;
        margin372.values[0] = 0;
        margin372.types[0] = 2;
        margin372.values[2] = 0;
        margin372.types[2] = 2;
        tsprop372.set(1073741826, margin372);
        // Table 3D effects 3 sets key 3 as well as key 2, and it has no cell shading, unlike
        // effects 1 and 2.
        tsprop372.set(3, 1);
        tsprop372.set(2, 1);
        tsprop372.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts372.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop372));
        doc.styleSheet.addStyle(ts372);

        // Create the 'Table Classic 1' style
        StyleDefinition ts373 = new StyleDefinition(); // Table Classic 1
        ts373.setBuiltIn(true);
        RunProperties cprop373 = new RunProperties();
        FontSet tfcheckfonttype373 = new FontSet();
        tfcheckfonttype373.fareast = "Batang";
        cprop373.set(1, doc.styleSheet.register(tfcheckfonttype373));
        ts373.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop373));
        ts373.set(1073741826, "Table Classic 1");
        ts373.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop373 = new TableCellProperties();
        // Only Table Classic 1 and 2 use this shading with a zero first argument and AUTO colours.
        Shading shade373 = new Shading(0,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO);
        tcprop373.set(1073741826, shade373);
        ts373.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop373));
        ts373.set(1073741827, "TableClassic1");
        ts373.set(1073741824, "Table Classic 1");
        TableProperties tsprop373 = new TableProperties();
        CellMargins margin373 = new CellMargins();
        margin373.values[1] = 108;
        margin373.types[1] = 2;
        margin373.values[3] = 108;
        margin373.types[3] = 2;
        margin373.values[0] = 0;
        margin373.types[0] = 2;
        margin373.values[2] = 0;
        margin373.types[2] = 2;
        tsprop373.set(1073741826, margin373);
        Borders border373 = new TableBorders();
        // Table Classic 1 and 2 set only border slot 0, with width argument 12 rather than the 4
        // used by Table Grid. The other slots are left as the new TableBorders has them.
        TCBorder aborder373 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border373.elements[0] = aborder373;
        tsprop373.set(1073741827, border373);
        tsprop373.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts373.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop373));
        doc.styleSheet.addStyle(ts373);

        // Create the 'Table Classic 2' style
        StyleDefinition ts374 = new StyleDefinition(); // Table Classic 2
        ts374.setBuiltIn(true);
        RunProperties cprop374 = new RunProperties();
        FontSet tfcheckfonttype374 = new FontSet();
        tfcheckfonttype374.fareast = "Batang";
        cprop374.set(1, doc.styleSheet.register(tfcheckfonttype374));
        ts374.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop374));
        ts374.set(1073741826, "Table Classic 2");
        ts374.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop374 = new TableCellProperties();
        Shading shade374 = new Shading(0,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO,
            com.tf.write.model.struct.ColorValue.AUTO);
        tcprop374.set(1073741826, shade374);
        ts374.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop374));
        ts374.set(1073741827, "TableClassic2");
        ts374.set(1073741824, "Table Classic 2");
        TableProperties tsprop374 = new TableProperties();
        CellMargins margin374 = new CellMargins();
        margin374.values[1] = 108;
        margin374.types[1] = 2;
        margin374.values[3] = 108;
        margin374.types[3] = 2;
        margin374.values[0] = 0;
        margin374.types[0] = 2;
        margin374.values[2] = 0;
        margin374.types[2] = 2;
        tsprop374.set(1073741826, margin374);
        Borders border374 = new TableBorders();
        TCBorder aborder374 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border374.elements[0] = aborder374;
        tsprop374.set(1073741827, border374);
        tsprop374.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts374.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop374));
        doc.styleSheet.addStyle(ts374);

        // Create the 'Table Classic 3' style
        StyleDefinition ts375 = new StyleDefinition(); // Table Classic 3
        ts375.setBuiltIn(true);
        RunProperties cprop375 = new RunProperties();
        // Table Classic 3 is the only style here that puts a colour into its run properties. The
        // other styles' run properties hold only the font set.
        cprop375.set(1073741824, new com.tf.write.model.struct.ColorValue(-16777088));
        FontSet tfcheckfonttype375 = new FontSet();
        tfcheckfonttype375.fareast = "Batang";
        cprop375.set(1, doc.styleSheet.register(tfcheckfonttype375));
        ts375.set(StyleDefinition.RUN_PROPERTIES, doc.styleSheet.register(cprop375));
        ts375.set(1073741826, "Table Classic 3");
        ts375.set(0, doc.styleSheet.find("Normal Table", 2));
        TableCellProperties tcprop375 = new TableCellProperties();
        Shading shade375 = new Shading(100,
            new com.tf.write.model.struct.ColorValue(-4144960),
            new com.tf.write.model.struct.ColorValue(-1),
            new com.tf.write.model.struct.ColorValue(-4144960));
        tcprop375.set(1073741826, shade375);
        ts375.set(StyleDefinition.CELL_PROPERTIES, doc.styleSheet.register(tcprop375));
        ts375.set(1073741827, "TableClassic3");
        ts375.set(1073741824, "Table Classic 3");
        TableProperties tsprop375 = new TableProperties();
        CellMargins margin375 = new CellMargins();
        margin375.values[1] = 108;
        margin375.types[1] = 2;
        margin375.values[3] = 108;
        margin375.types[3] = 2;
        margin375.values[0] = 0;
        margin375.types[0] = 2;
        margin375.values[2] = 0;
        margin375.types[2] = 2;
        tsprop375.set(1073741826, margin375);
        Borders border375 = new TableBorders();
        // Table Classic 3 fills border slots 0 to 3 with its own TCBorder each. Slots 4 and 5 are
        // left unset, unlike Table Grid.
        TCBorder aborder375 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border375.elements[0] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border375.elements[1] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border375.elements[2] = aborder375;
        aborder375 = new TCBorder(1, 12, 0, false, false, new WordColor(0, 0, 0));
        border375.elements[3] = aborder375;
        tsprop375.set(1073741827, border375);
        tsprop375.set(1073741831, new com.tf.write.model.struct.TableMeasure(0, 2));
        ts375.set(StyleDefinition.TABLE_PROPERTIES, doc.styleSheet.register(tsprop375));
        doc.styleSheet.addStyle(ts375);

    }

    // ---- from WriteDefaultStyles_en.5.java ----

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
        BorderLine line = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine line1 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = line1;
        BorderLine line2 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
        BorderLine line3 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
         line = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
        indexedArr.elements[3] = line3;
        // Slot 4 gets code 6 in WordColor(0, 255, 255), while slots 0 to 3 use code 12 in WordColor(0,
        // 128, 128). Slot 5 stays unset.
        BorderLine line4 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 255, 255));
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
        // Slots 0 to 3 use code 18 in black, and slot 4 uses code 6 in WordColor(192, 192, 192). Slot
        // 5 stays unset.
        line = new BorderLine(1, 18, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
        BorderLine linef = new BorderLine(1, 18, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = linef;
         line2 = new BorderLine(1, 18, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 18, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new WordColor(192, 192, 192));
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
         line = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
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
         // This uses the same four-slot layout as Table Columns 1, but with code 6 in WordColor(0, 0,
         // 128).
         line = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
        indexedArr.elements[1] = line1;
        line2 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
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
         // This uses the same four-slot layout as Table Columns 1, with code 12 in WordColor(128, 128,
         // 128).
         line = new BorderLine(1, 12, 0, false, false, new WordColor(128, 128, 128));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new WordColor(128, 128, 128));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 12, 0, false, false, new WordColor(128, 128, 128));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new WordColor(128, 128, 128));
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
         line = new BorderLine(3, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(3, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(3, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(3, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[3] = line3;
        line4 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[4] = line4;
        BorderLine line5 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
         line = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[3] = line3;
         line4 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[4] = line4;
         line5 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
         line = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[0] = line;
         line1 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[1] = line1;
         line2 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[2] = line2;
         line3 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        indexedArr.elements[3] = line3;
        section.setObject(1073741827, indexedArr);
        section.setObject(1073741831, new TableWidth(0, 2));

        sectionSubId = propPool.addSectionProperties(section);    //section sub-property
        celllayOut.setInt(CellLayoutProperties.MARGIN_INDEX, sectionSubId);

        propPool.addCellLayoutProperties(celllayOut);
    }

    // ---- from WriteDefaultStyles_en.6.java ----
	// Registers the "Table Grid 4" to "Table Grid 8" and "Table List 1" to "Table List 6" table styles.
	private static void addTableStyles(final TextDocument doc) {
		// Every lookup and registration below goes through this document's pool, so the styles are
		// added to doc only.
		PropertyPool pool = doc.propertyPool;
		{
			// Each style is built in its own block so the same local names can be reused. To add a
			// style, copy a whole block and change its values, keeping the order of registrations.
			String name = "Table Grid 4"; String calName = "TableGrid4"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					// Every style gets its own RunFonts with the far-east font "Batang",
					// registered through addStyle and stored under key 1 of its character
					// properties.
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			// The display name is stored under both 1073741826 and 1073741824, and calName under
			// 1073741827. Renaming a style means changing name and calName together; calName is
			// name without spaces, for example "Table Grid 4" becomes "TableGrid4".
			cp.setObject(1073741826, name);
			// The base style is looked up by name in this pool, so "Normal Table" must already be
			// registered when this method runs for the lookup to find it. Every style here uses
			// the same base.
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					// Indices 1 and 3 get 108 and indices 0 and 2 get 0, all with unit code 2.
					// Every style in this method uses these same four margin entries.
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table Grid 4 sets only elements 1 and 3 and leaves the other four unset.
					// Table Grid 6 uses the same line on elements 0 to 3.
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			// cp is registered only after all its slots are filled. Each nested property set is
			// added to the pool first, and the value returned is stored on cp.
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table Grid 5"; String calName = "TableGrid5"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Elements 0 to 3 are 12 wide and elements 4 and 5 are 6 wide, all black.
					// Table Grid 7 repeats this set exactly.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table Grid 6"; String calName = "TableGrid6"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Same line as Table Grid 4, but on elements 0 to 3. Elements 4 and 5 stay
					// unset.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table Grid 7"; String calName = "TableGrid7"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					// Table Grid 7 is the only style that sets these two character flags. Without
					// them its definition would match Table Grid 5 exactly, because the margins,
					// shading, width and borders below are the same.
					props.setBool(536870912, true);
					props.setBool(536870913, true);
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table Grid 8"; String calName = "TableGrid8"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table Grid 8 puts the same width 6 line on all six elements, in WordColor(0, 0,
					// 128) instead of black.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 128));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 1"; String calName = "TableList1"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			// Table List 1 and Table List 2 register no table cell properties, so ALIGN_INDEX
			// stays unset for them. Every other style here fills it with auto shading.
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				// Only Table List 1 and Table List 6 set integer 2 to 1. Table List 2 sets it to
				// 2, and the other styles leave it unset.
				props.setInt(2, 1);
				{
					IndexedArray sb = new SixBorders();
					// Elements 0 and 2 are 12 wide and elements 1 and 3 are 6 wide, all in
					// WordColor(0, 128, 128). Elements 4 and 5 stay unset.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 128, 128));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 128, 128));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 2"; String calName = "TableList2"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				props.setInt(2, 2);
				// Table List 2 stores an empty SixBorders with every element left unset, so the
				// border key is present rather than absent.
				props.setObject(1073741827, new SixBorders());
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 3"; String calName = "TableList3"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table List 3 sets only elements 0 and 2.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 4"; String calName = "TableList4"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table List 4 follows Table Grid 5 for elements 0 to 4 but leaves element 5
					// unset.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 5"; String calName = "TableList5"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				props0.setObject(1073741826, new Shading(0, WordColor.AUTO, WordColor.AUTO, WordColor.AUTO));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				{
					IndexedArray sb = new SixBorders();
					// Table List 5 uses width 6 on elements 0 to 4 and leaves element 5 unset.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
		{
			String name = "Table List 6"; String calName = "TableList6"; String basedOn = "Normal Table";
			CellLayoutProperties cp = new CellLayoutProperties();
			cp.setAutoFit(true);
			{
				CharacterProperties props = new CharacterProperties();
				{
					RunFonts f = new RunFonts();
					f.fareast = "Batang";
					props.setObject(1, pool.addStyle(f));
				}
				cp.setObject(CellLayoutProperties.HEIGHT_INDEX, pool.addCharacterProperties(props));
			}
			cp.setObject(1073741826, name);
			cp.setObject(0, pool.findProperty(basedOn, 2));
			{
				TableCellProperties props0 = new TableCellProperties();
				// Table List 6 is the only style here whose shading is not all WordColor.AUTO. It
				// uses pattern value 50 and three explicit WordColor values.
				props0.setObject(1073741826, new Shading(50, new WordColor(-16777216), new WordColor(-1), new WordColor(-8421505)));
				cp.setObject(CellLayoutProperties.ALIGN_INDEX, pool.addTableCellProperties(props0));
			}
			cp.setObject(1073741827, calName);
			cp.setObject(1073741824, name);
			{
				SectionProperties props = new SectionProperties();
				{
					Margins m = new Margins();
					m.marginValues[1] = 108; m.marginUnits[1] = 2;
					m.marginValues[3] = 108; m.marginUnits[3] = 2;
					m.marginValues[0] = 0; m.marginUnits[0] = 2;
					m.marginValues[2] = 0; m.marginUnits[2] = 2;
					props.setObject(1073741826, m);
				}
				props.setInt(2, 1);
				{
					IndexedArray sb = new SixBorders();
					// Table List 6 uses width 6 on elements 0 to 3 and leaves elements 4 and 5
					// unset.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
	}

    // ---- from WriteDefaultStyles_en.7.java ----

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
        BorderLine border1 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 0));
        borders1.elements[0] = border1;
        BorderLine border2 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 128, 0));
        borders1.elements[1] = border2;
        BorderLine border3 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 0));
        borders1.elements[2] = border3;
        BorderLine border4 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 128, 0));
        borders1.elements[3] = border4;
        BorderLine border5 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border6 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders2.elements[0] = border6;
        BorderLine border7 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders2.elements[1] = border7;
        BorderLine border8 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders2.elements[2] = border8;
        BorderLine border9 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border10 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders3.elements[0] = border10;
        BorderLine border11 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders3.elements[1] = border11;
        BorderLine border12 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders3.elements[2] = border12;
        BorderLine border13 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders3.elements[3] = border13;
        BorderLine border14 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
        borders3.elements[4] = border14;
        BorderLine border15 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border16 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 128, 0));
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
        BorderLine border17 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        borders5.elements[0] = border17;
        BorderLine border18 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        borders5.elements[1] = border18;
        BorderLine border19 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
        borders5.elements[2] = border19;
        BorderLine border20 = new BorderLine(1, 12, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border21 = new BorderLine(1, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border22 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
        borders7.elements[0] = border22;
        BorderLine border23 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
        borders7.elements[1] = border23;
        BorderLine border24 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
        borders7.elements[2] = border24;
        BorderLine border25 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
        borders7.elements[3] = border25;
        BorderLine border26 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
        borders7.elements[4] = border26;
        BorderLine border27 = new BorderLine(1, 4, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border28 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders8.elements[0] = border28;
        BorderLine border29 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders8.elements[1] = border29;
        BorderLine border30 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders8.elements[2] = border30;
        BorderLine border31 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders8.elements[3] = border31;
        BorderLine border32 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders8.elements[4] = border32;
        BorderLine border33 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border34 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
        borders9.elements[0] = border34;
        BorderLine border35 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
        borders9.elements[1] = border35;
        BorderLine border36 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
        borders9.elements[2] = border36;
        BorderLine border37 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
        borders9.elements[3] = border37;
        BorderLine border38 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
        borders9.elements[4] = border38;
        BorderLine border39 = new BorderLine(25, 6, 0, false, false, new WordColor(0, 0, 0));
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
        BorderLine border40 = new BorderLine(24, 24, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[0] = border40;
        BorderLine border41 = new BorderLine(24, 24, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[1] = border41;
        BorderLine border42 = new BorderLine(24, 24, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[2] = border42;
        BorderLine border43 = new BorderLine(24, 24, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[3] = border43;
        BorderLine border44 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[4] = border44;
        BorderLine border45 = new BorderLine(24, 6, 0, false, false, new WordColor(0, 0, 0));
        borders10.elements[5] = border45;
        sectionProps12.setBorderRefs(1073741827, borders10);
        sectionProps12.setWidthRef(1073741831, new TableWidth(0, 2));
        tableStyle12.setIndexRef(CellLayoutProperties.MARGIN_INDEX, propertyPool.addSectionProperties(sectionProps12));
        propertyPool.addCellLayoutProperties(tableStyle12);
    }

    // ---- from WriteDefaultStyles_en.8.java ----

    @Override
    public final void initDefaultStyles(TextDocument d) {
        PropertyPool pool;
        ParagraphProperties pptmp;
        RowIndexProperties stmp;
        IndexedProperties ps;
        CharacterProperties charProps;
        Underline underLine;

        pool = d.propertyStore;

        {	// FontInfo2
            FontInfo2 fi = null;
            byte[] tmpbytes = null;
            Panose panose = null;
            FontSignature fs = null;
            String s = "02030600000101010101";
            tmpbytes = new byte[10];
            // The loop runs s.length() / 2 times, and the array has room for 10 bytes. A string
            // longer than 20 characters would overflow the array. A shorter one would leave the
            // trailing bytes at zero, and an odd final character would be ignored.
            for (int i = 0; i < s.length() / 2; i++) {
                // Each pair of hex digits becomes one byte, so "7f" gives 127. Byte.parseByte
                // accepts only -128 to 127, so a pair above "7f" would throw NumberFormatException
                // instead of wrapping to a negative byte.
                tmpbytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16)));
            }
            panose = new Panose(tmpbytes);
            // Long.parseLong is used because eight hex digits can exceed the int range: "ffffffff"
            // parses to 4294967295, and Integer.parseInt would throw on it. Each value is then
            // narrowed by ValueCodec.toInt before it reaches FontSignature.
            fs = new FontSignature(ValueCodec.toInt(Long.parseLong("b00002af", 16)),
                    ValueCodec.toInt(Long.parseLong("69d77cfb", 16)),
                    ValueCodec.toInt(Long.parseLong("00000030", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)),
                    ValueCodec.toInt(Long.parseLong("0008009f", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)));
            // Panose and signature are parsed fresh for each font entry. No byte array or
            // FontSignature is shared between the three entries.
            fi = new FontInfo2("Batang", "Batang" , 129, "Roman" ,panose, 2, fs);
            pool.fontTable.addFont(fi);
        }
        {
            FontInfo2 fi = null;
            byte[] tmpbytes = null;
            Panose panose = null;
            FontSignature fs = null;
            String s = "020b0604030504040204";
            tmpbytes = new byte[10];
            for (int i = 0; i < s.length() / 2; i++) {
                tmpbytes[i] = Byte.parseByte(String.valueOf(Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16)));
            }
            panose = new Panose(tmpbytes);
            fs = new FontSignature(ValueCodec.toInt(Long.parseLong("61007a87", 16)),
                    ValueCodec.toInt(Long.parseLong("80000000", 16)),
                    ValueCodec.toInt(Long.parseLong("00000008", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)),
                    ValueCodec.toInt(Long.parseLong("000101ff", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)));
            fi = new FontInfo2("Tahoma", "null" , 0, "Swiss" ,panose, 2, fs);
            pool.fontTable.addFont(fi);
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
            fs = new FontSignature(ValueCodec.toInt(Long.parseLong("b00002af", 16)),
                    ValueCodec.toInt(Long.parseLong("69d77cfb", 16)),
                    ValueCodec.toInt(Long.parseLong("00000030", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)),
                    ValueCodec.toInt(Long.parseLong("0008009f", 16)),
                    ValueCodec.toInt(Long.parseLong("00000000", 16)));
            // "@Batang" is built from the same Panose digits and the same six signature words as
            // "Batang" above. Each block parses its own copy, so a change to one entry has to be
            // repeated in the other to keep them matching.
            fi = new FontInfo2("@Batang", "null" , 129, "Roman" ,panose, 2, fs);
            pool.fontTable.addFont(fi);
        }
        {
            RunFonts rf = new RunFonts();
            // Only ascii and fareast follow getDefaultFontName(). hAnsi and complexScript are
            // fixed to "Times New Roman", so changing the default font name leaves those two
            // untouched.
            rf.ascii = getDefaultFontName();
            rf.hAnsi = "Times New Roman";
            rf.complexScript = "Times New Roman";
            rf.fareast = getDefaultFontName();
            pool.fontTable.addRunFonts(rf);
        }
        {
            // This block builds the document-wide default properties and their nested table flags.
            // The result is attached to the pool directly rather than added to it.
            ParagraphProperties3 paraprop = null;
            TableFlagProperties tfprops = null;

            paraprop = new ParagraphProperties3();
            paraprop.setInt(2, 100);
            paraprop.setInt(0, 1);
            // Keys 536870961, 536870962 and 536870959 are also set on tfprops further down, with
            // different values there. paraprop and tfprops each keep their own copy, so editing
            // one does not change the other.
            paraprop.setBool(536870961, false);
            paraprop.setInt(20, 0);
            paraprop.setBool(536870962, false);
            paraprop.setBool(536870959, true);
            paraprop.setInt(9, 720);
            paraprop.setInt(1, 0);
            paraprop.setBool(536870948, false);
            paraprop.setInt(7, 0);
            paraprop.setObject(1073741826, "");
            paraprop.setBool(536870919, false);
            tfprops = new TableFlagProperties();
            tfprops.setBool(536870958, true);
            tfprops.setBool(536870961, true);
            tfprops.setBool(536870955, true);
            tfprops.setBool(536870959, true);
            tfprops.setBool(536870954, true);
            tfprops.setBool(536870962, true);
            // The table flags are stored as one nested object under a single key of paraprop
            // rather than as separate entries.
            paraprop.setObject(1073741843, tfprops);
            paraprop.setBool(536870951, false);
            paraprop.setBool(536870960, false);
            paraprop.setInt(6, 0);

            // Plain assignment, so any defaultProperties already on the pool are replaced, not
            // merged.
            pool.defaultProperties = paraprop;
        }

        {
            ParagraphProperties2 pp2 = null;
            pp2 = new ParagraphProperties2();
            // Several values repeat inside this block: 708 is used for keys 19 and 20 and again as
            // the column spacing, and 1701 for keys 16, 17 and 18. Editing one of them does not
            // update the others.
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
            // A single column with no separator. Its spacing is the same 708 used for keys 19 and
            // 20 above.
            TableColumns tcs = new TableColumns();
            tcs.setNum(1);
            tcs.setSeparator(false);
            tcs.setSpace(708);
            pp2.setObject(1073741825, tcs);
            pool.addParagraphProperties2(pp2);
        }

        pool = d.propertyStore;
        {
            // 'Default Paragraph Font'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            // Each style keeps three names: a display name under 1073741826, the same name without
            // spaces under 1073741827, and a third name under 1073741824. The third name may
            // differ in case or wording, as in "annotation reference" for "Comment Reference".
            stmp.setObject(1073741826, "Default Paragraph Font");
            stmp.setObject(1073741827, "DefaultParagraphFont");
            stmp.setObject(1073741824, "Default Paragraph Font");
            stmp.setBool(536870912, true);
            charProps = new CharacterProperties();
            charProps.setRunType(0);
            // Like "No List" further down, this base style carries the 536870912 flag set to true.
            // It is the only character style here with an explicit run type.
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Comment Reference'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Comment Reference");
            // Every character style from here on names "Default Paragraph Font" as its base
            // through this lookup, so the block that adds that style must stay first. Moved later,
            // these lookups would run before the style is in the pool.
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "CommentReference");
            stmp.setObject(1073741824, "annotation reference");
            charProps = new CharacterProperties();
            // In this file, keys 9 and 10 are always set together and to the same value (20
            // wherever they appear). Keep them in step when changing either one.
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Emphasis'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Emphasis");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "Emphasis");
            stmp.setObject(1073741824, "Emphasis");
            charProps = new CharacterProperties();
            // The pair 536870915 and 536870914 is always set together here: in Emphasis, HTML
            // Cite, HTML Definition, HTML Variable and HTML Address. Strong uses the different
            // pair 536870912 and 536870913.
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Endnote Reference'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Endnote Reference");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "EndnoteReference");
            stmp.setObject(1073741824, "endnote reference");
            charProps = new CharacterProperties();
            charProps.setInt(12, 1);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'FollowedHyperlink'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "FollowedHyperlink");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "FollowedHyperlink");
            stmp.setObject(1073741824, "FollowedHyperlink");
            charProps = new CharacterProperties();
            // FollowedHyperlink gets its own colour for the text, but its underline uses
            // WordColor.AUTO. Hyperlink below uses its text colour for the underline as well.
            charProps.setObject(1073741824, new WordColor(-8388480));
            underLine = new Underline();
            // Both hyperlink styles use underline style 2. Only the colours differ between them.
            underLine.style = 2;
            underLine.color = WordColor.AUTO;
            charProps.setObject(1073741826, underLine);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Footnote Reference'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Footnote Reference");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "FootnoteReference");
            stmp.setObject(1073741824, "footnote reference");
            charProps = new CharacterProperties();
            charProps.setInt(12, 1);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Acronym'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Acronym");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLAcronym");
            stmp.setObject(1073741824, "HTML Acronym");
            // HTML Acronym has only names and a base. INDEX is never set, so it carries no
            // character properties of its own. Line Number and Page Number below are built the
            // same way.
            pool.addProperty(stmp);
        }
        {
            // 'HTML Cite'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Cite");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLCite");
            stmp.setObject(1073741824, "HTML Cite");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Code'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Code");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLCode");
            stmp.setObject(1073741824, "HTML Code");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                // Each style builds its own RunFonts and registers it through pool.addStyle. The
                // result is stored under key 1 of the character properties. fareast is left unset
                // in every monospace and Arial font set here.
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                charProps.setObject(1, pool.addStyle(rf));
            }
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Definition'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Definition");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLDefinition");
            stmp.setObject(1073741824, "HTML Definition");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Keyboard'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Keyboard");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLKeyboard");
            stmp.setObject(1073741824, "HTML Keyboard");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                charProps.setObject(1, pool.addStyle(rf));
            }
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Sample'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Sample");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLSample");
            stmp.setObject(1073741824, "HTML Sample");
            charProps = new CharacterProperties();
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                charProps.setObject(1, pool.addStyle(rf));
            }
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Typewriter'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Typewriter");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLTypewriter");
            stmp.setObject(1073741824, "HTML Typewriter");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                charProps.setObject(1, pool.addStyle(rf));
            }
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'HTML Variable'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "HTML Variable");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "HTMLVariable");
            stmp.setObject(1073741824, "HTML Variable");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Hyperlink'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Hyperlink");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "Hyperlink");
            stmp.setObject(1073741824, "Hyperlink");
            charProps = new CharacterProperties();
            // The same WordColor object is stored both as the text colour and as the underline
            // colour, so both refer to one instance.
            WordColor color =new WordColor(-16776961);
            charProps.setObject(1073741824,color);
            underLine = new Underline();
            underLine.style = 2;
            underLine.color = color;
            charProps.setObject(1073741826, underLine);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }
        {
            // 'Line Number'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Line Number");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "LineNumber");
            stmp.setObject(1073741824, "line number");
            pool.addProperty(stmp);
        }
        {
            // 'Page Number'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Page Number");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "PageNumber");
            stmp.setObject(1073741824, "page number");
            pool.addProperty(stmp);
        }
        {
            // 'Strong'
            stmp = new RowIndexProperties();
            stmp.setBuiltIn(true);
            stmp.setObject(1073741826, "Strong");
            stmp.setObject(0, pool.findProperty("Default Paragraph Font", 1));
            stmp.setObject(1073741827, "Strong");
            stmp.setObject(1073741824, "Strong");
            charProps = new CharacterProperties();
            charProps.setBool(536870912, true);
            charProps.setBool(536870913, true);
            stmp.setObject(RowIndexProperties.INDEX, pool.addCharacterProperties(charProps));
            pool.addProperty(stmp);
        }

        // This call sits between the character styles and the paragraph styles. Every paragraph
        // style below looks up "Normal", and no block in this method adds a style by that name
        // itself, so the lookup must come after this call.
        addDefaultStyles(d);

        pool = d.propertyStore;
        {
            // 'Endnote Text'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("endnote text", 0));
            // The paragraph properties are registered with the pool first. The value that call
            // returns, not pptmp itself, is what the style keeps under PARAGRAPH_PROPERTIES.
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Endnote Text");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            // Each group passes its own second argument to findProperty: 0 for "Normal" here, 1
            // for "Default Paragraph Font" in the character styles, and 3 for "No List" in the
            // list styles. A new style should use the number of the group its base belongs to.
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "EndnoteText");
            ps.setObject((int) 1073741824, "endnote text");
            pool.addProperty(ps);
        }
        {
            // 'Envelope Address'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            // Envelope Address is the only paragraph style here that also sets key 8 outside the
            // index group, and the only one with a nested CellStyleProperties.
            pptmp.setInt(8, 2880);
            pptmp.setObject(0, pool.findProperty("envelope address", 0));
            {
                // These cell values are stored as one object under key 1073741826 of the paragraph
                // properties. The style name is stored on ps under the same key number, which is a
                // different object.
                CellStyleProperties cs = new CellStyleProperties();
                cs.setInt(3, 3);
                cs.setInt(4, 180);
                cs.setInt(1, 1980);
                cs.setInt(8, 7920);
                cs.setInt(2, 1);
                cs.setInt(9, 0);
                cs.setInt(12, 1);
                cs.setInt(13, 3);
                pptmp.setObject(1073741826, cs);
            }
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Envelope Address");
            charProps = new CharacterProperties();
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Arial";
                rf.complexScript = "Arial";
                rf.hAnsi = "Arial";
                charProps.setObject(1, pool.addStyle(rf));
            }
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "EnvelopeAddress");
            ps.setObject((int) 1073741824, "envelope address");
            pool.addProperty(ps);
        }
        {
            // 'Envelope Return'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("envelope return", 0));
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            // Envelope Return shares the Arial fonts with Envelope Address but also sets keys 9
            // and 10 to 20, which Envelope Address does not.
            ps.setObject(1073741826, "Envelope Return");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Arial";
                rf.complexScript = "Arial";
                rf.hAnsi = "Arial";
                charProps.setObject(1, pool.addStyle(rf));
            }
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "EnvelopeReturn");
            ps.setObject((int) 1073741824, "envelope return");
            pool.addProperty(ps);
        }
        {
            // 'Footer'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("footer", 0));
            {
                // Two tab stops with different align values. The second stop's position is twice
                // the first's: 8838 = 2 × 4419.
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
                pptmp.setObject(1073741829, ts);
            }
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Footer");
            charProps = new CharacterProperties();
            // Footer and Header still register an empty CharacterProperties, so unlike HTML
            // Acronym they do have a CHARACTER_PROPERTIES entry.
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Footer");
            ps.setObject((int) 1073741824, "footer");
            pool.addProperty(ps);
        }
        {
            // 'Footnote Text'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("footnote text", 0));
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Footnote Text");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "FootnoteText");
            ps.setObject((int) 1073741824, "footnote text");
            pool.addProperty(ps);
        }
        {
            // 'Header'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("header", 0));
            {
                // Header repeats Footer's tab stops (4419 and 8838) but builds its own Tabs and
                // Tab objects, so changing one style's tabs leaves the other's alone.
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
                pptmp.setObject(1073741829, ts);
            }
            // Keys 5, 17 and 4 are set only on Header. Footer has the same tabs but none of these
            // three values.
            pptmp.setInt(5, 0);
            pptmp.setInt(17, 0);
            pptmp.setInt(4, 240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Header");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Header");
            ps.setObject((int) 1073741824, "header");
            pool.addProperty(ps);
        }
        {
            // 'HTML Address'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("HTML Address", 0));
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "HTML Address");
            charProps = new CharacterProperties();
            charProps.setBool(536870915, true);
            charProps.setBool(536870914, true);
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "HTMLAddress");
            ps.setObject((int) 1073741824, "HTML Address");
            pool.addProperty(ps);
        }
        {
            // 'HTML Preformatted'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setObject(0, pool.findProperty("HTML Preformatted", 0));
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "HTML Preformatted");
            charProps = new CharacterProperties();
            charProps.setInt(10, 20);
            charProps.setInt(9, 20);
            {
                RunFonts rf = new RunFonts();
                rf.ascii = "Courier New";
                rf.complexScript = "Courier New";
                rf.hAnsi = "Courier New";
                charProps.setObject(1, pool.addStyle(rf));
            }
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "HTMLPreformatted");
            ps.setObject((int) 1073741824, "HTML Preformatted");
            pool.addProperty(ps);
        }
        {
            // 'Index 1'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            // Property 8 grows by 240 per index level: Index n uses n × 240, so Index 3 uses 720
            // and Index 8 uses 1920. Property 14 stays at -240 for every level.
            pptmp.setInt(8, 240);
            pptmp.setObject(0, pool.findProperty("index 1", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 1");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index1");
            ps.setObject((int) 1073741824, "index 1");
            pool.addProperty(ps);
        }
        {
            // 'Index 2'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 480);
            pptmp.setObject(0, pool.findProperty("index 2", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 2");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index2");
            ps.setObject((int) 1073741824, "index 2");
            pool.addProperty(ps);
        }
        {
            // 'Index 3'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 720);
            pptmp.setObject(0, pool.findProperty("index 3", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 3");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index3");
            ps.setObject((int) 1073741824, "index 3");
            pool.addProperty(ps);
        }
        {
            // 'Index 4'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 960);
            pptmp.setObject(0, pool.findProperty("index 4", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 4");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index4");
            ps.setObject((int) 1073741824, "index 4");
            pool.addProperty(ps);
        }
        {
            // 'Index 5'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 1200);
            pptmp.setObject(0, pool.findProperty("index 5", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 5");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index5");
            ps.setObject((int) 1073741824, "index 5");
            pool.addProperty(ps);
        }
        {
            // 'Index 6'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 1440);
            pptmp.setObject(0, pool.findProperty("index 6", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 6");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index6");
            ps.setObject((int) 1073741824, "index 6");
            pool.addProperty(ps);
        }
        {
            // 'Index 7'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 1680);
            pptmp.setObject(0, pool.findProperty("index 7", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 7");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index7");
            ps.setObject((int) 1073741824, "index 7");
            pool.addProperty(ps);
        }
        {
            // 'Index 8'
            ps = new IndexedProperties();
            ps.setBuiltIn(true);
            pptmp = new ParagraphProperties();
            pptmp.setInt(8, 1920);
            pptmp.setObject(0, pool.findProperty("index 8", 0));
            pptmp.setInt(14, -240);
            ps.setObject(IndexedProperties.PARAGRAPH_PROPERTIES, pool.addParagraphProperties((ParagraphProperties) pptmp));
            ps.setObject(1073741826, "Index 8");
            charProps = new CharacterProperties();
            ps.setObject(IndexedProperties.CHARACTER_PROPERTIES, pool.addCharacterProperties((CharacterProperties) charProps));
            ps.setObject(0, pool.findProperty("Normal", 0));
            ps.setObject((int) 1073741827, "Index8");
            ps.setObject((int) 1073741824, "index 8");
            pool.addProperty(ps);
        }

        // The helper calls run in this fixed order, and the list styles below are added only after
        // all of them have returned.
        addDefaultStyles2(d);
        createDefaultStyles(d);
        createTableStyles(d);
        defineTableStyles(d);
        addTableStyles(d);
        createTableStyles2(d);

        pool = d.propertyStore;
        OutlineLevelProperties op = null;
        {
            // "No List" is the base for both outline lists that follow. Like "Default Paragraph
            // Font", it carries the 536870912 flag set to true.
            op = new OutlineLevelProperties();
            op.setBuiltIn(true);
            op.setObject(1073741826, "No List");
            op.setObject(1073741827, "NoList");
            op.setObject(1073741824, "No List");
            op.setBool(536870912, true);
            pool.addProperty(op);
        }
        {
            op = new OutlineLevelProperties();
            op.setBuiltIn(true);
            op.setObject(1073741826, "1 / 1.1 / 1.1.1");
            // Both outline list styles look up "No List" by name as their base, so the "No List"
            // block above must stay ahead of them.
            op.setObject(0, pool.findProperty("No List", 3));
            // Key 1073741827 holds the display name with spaces and punctuation removed throughout
            // this file. "1 / 1.1 / 1.1.1" gives "111111", "1 / a / i" gives "1ai", and "Comment
            // Reference" gives "CommentReference".
            op.setObject(1073741827, "111111");
            pptmp = new ParagraphProperties();
            {
                ListInstanceProperties lip = new ListInstanceProperties();
                // The two list styles differ only in this value (11 here, 13 below) and in their
                // names.
                lip.setInt(1, 11);
                pptmp.setObject(1073741825, lip);
            }
            // The list instance is wrapped in its own ParagraphProperties and registered with the
            // pool. The value that call returns is what the list style keeps under LEVEL_INDEX.
            op.setObject(OutlineLevelProperties.LEVEL_INDEX, pool.addParagraphProperties((ParagraphProperties) pptmp));
            // "1 / 1.1 / 1.1.1" is paired with "Outline List 2" and "1 / a / i" with "Outline List
            // 1". They are added in the reverse order of that numbering.
            op.setObject(1073741824, "Outline List 2");
            pool.addProperty((OutlineLevelProperties) op);
        }
        {
            op = new OutlineLevelProperties();
            op.setBuiltIn(true);
            op.setObject(1073741826, "1 / a / i");
            op.setObject(0, pool.findProperty("No List", 3));
            op.setObject(1073741827, "1ai");
            pptmp = new ParagraphProperties();
            {
                ListInstanceProperties lip = new ListInstanceProperties();
                lip.setInt(1, 13);
                pptmp.setObject(1073741825, lip);
            }
            op.setObject(OutlineLevelProperties.LEVEL_INDEX, pool.addParagraphProperties((ParagraphProperties) pptmp));
            op.setObject(1073741824, "Outline List 1");
            pool.addProperty(op);
        }
    }
}
