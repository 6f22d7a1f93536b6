package com.tf.write.model.style;

import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CharacterProperties;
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
 * Builds the default table style definitions and registers them in a document's property pool.
 */
public class WriteDefaultStyles_en extends DefaultStylesBase {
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
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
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
					// Table Grid 8 puts the same width 6 line on all six elements, in Color(0, 0,
					// 128) instead of black.
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
					sb.elements[5] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 128));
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
					// Color(0, 128, 128). Elements 4 and 5 stay unset.
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new Color(0, 128, 128));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 128, 128));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new Color(0, 128, 128));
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
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 12, 0, false, false, new Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[4] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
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
					sb.elements[0] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[1] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[2] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					sb.elements[3] = new BorderLine(1, 6, 0, false, false, new Color(0, 0, 0));
					props.setObject(1073741827, sb);
				}
				props.setObject(1073741831, new TableWidth(0, 2));
				cp.setObject(CellLayoutProperties.MARGIN_INDEX, pool.addSectionProperties(props));
			}
			pool.addCellLayoutProperties(cp);
		}
	}
}
