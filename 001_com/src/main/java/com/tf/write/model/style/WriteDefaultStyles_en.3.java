package com.tf.write.model.style;

import com.tf.common.util.PlatformUtil;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.WriteDocument;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.RunProperties;
import com.tf.write.model.properties.StyleProperties;
import com.tf.write.model.struct.BorderLine;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.IndexedArray;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.WordColor;

import java.awt.Color;

public class WriteDefaultStyles_en extends DefaultStyles
{
	/**
	 * Registers the English default style set into doc.propertyPool. Every block follows one
	 * sequence: flag the style, build and register paragraph properties, set the names, build and
	 * register run properties, resolve key 0 from "Normal", then call addStyle. Only Title and
	 * Subtitle take different values depending on the platform.
	 */
	private static void createDefaultStyles(WriteDocument doc)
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
		bl = new BorderLine(1, 6, 1, false, false, new Color(0, 0, 0));
		border.items[0] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new Color(0, 0, 0));
		border.items[1] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new Color(0, 0, 0));
		border.items[2] = bl;
		bl = new BorderLine(1, 6, 1, false, false, new Color(0, 0, 0));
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
			bl.color = new Color(0x4F81BD);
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
}
