package com.tf.write.model.style;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellStyleProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.ParagraphProperties3;
import com.tf.write.model.properties.RowIndexProperties;
import com.tf.write.model.properties.TableFlagProperties;
import com.tf.write.model.struct.Panose;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import com.tf.write.model.struct.TableColumns;
import com.tf.write.model.struct.FontInfo2;
import com.tf.write.model.struct.FontSignature;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.ValueCodec;

/**
 * Fills a document's property store with the built-in fonts, default properties and built-in
 * character, paragraph, table and list styles used by this style set.
 */
public class WriteDefaultStyles_en extends DefaultStylesBase{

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
