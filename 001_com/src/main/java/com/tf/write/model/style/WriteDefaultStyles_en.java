package com.tf.write.model.style;

import com.tf.common.util.PlatformUtil;
import com.tf.write.model.WriteDocument;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.StyleProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.struct.FontNameItem;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.Color;
import com.tf.write.model.PropertyStore;

/**
 * Word (*.doc) 의 기본 스타일들을 정의해 적용시킨다.<br>
 */
public class WriteDefaultStyles_en extends DefaultStylesBase {


    /** Word 범용(en) 기본 스타일을 적용시킨다. */
    private static void addDefaultStyles(WriteDocument output) {

        // This flag only changes headings 1 to 3; every other style is built the same way on all
        // platforms.
        boolean android = PlatformUtil.isDalvik();


        // Styles are registered in the order written, and each later style finds its parent by
        // name with findProperty. A parent must therefore be added before any style that names it.
        // That means Normal first, Body Text before Body Text First Indent, Body Text Indent
        // before Body Text First Indent 2, and annotation text before annotation subject.
        PropertyStore propertyStore = output.propertyStore;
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
            auProp.setObject(1073741824, new Color(0xff365f91));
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
            auProp.setObject(1073741824, new Color(0xff4f81bd));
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
            auProp.setObject(1073741824, new Color(0xff4f81bd));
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
        amProp.setObject(1073741827, new Shading(0, Color.AUTO, new Color(0xff000080), Color.AUTO));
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



    }// end of addDefaultStyles - word


}
