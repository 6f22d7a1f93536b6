/*
 * Converts the style descriptions of a Word document's style sheet into model styles and stores
 * them in the model's property pool. convertStyleSheet walks the descriptions and registers each
 * convertible one with the WordDoc to get its slot. It then builds a paragraph, character, table
 * or list style according to the style group code, and sets the style's next style, visibility,
 * name and base style. It also records the name in the document context's available-style list.
 * Property sets are converted through DocParagraphWriter, DocFieldConverter and TableWriter and
 * added to the pool, and the style keeps only their pool indices. Base styles that cannot be
 * resolved by name during the walk are remembered and given their priority after the loop.
 */
package com.tf.write.filter.doc.xmlcontrol;

import com.tf.common.framework.context.BaseContext;
import com.tf.common.framework.context.ContextValue;
import com.tf.common.framework.context.DocumentContext;
import com.tf.write.filter.FilterTrace;
import com.tf.write.filter.doc.StyleSheet;
import com.tf.write.filter.doc.WordDoc;
import com.tf.write.filter.doc.structure.RunProperties;
import com.tf.write.filter.doc.structure.StyleDescription;
import com.tf.write.filter.doc.structure.TableProperties2;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.CellLayoutProperties;
import com.tf.write.model.properties.CellMarginProperties;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.RowIndexProperties;
import com.tf.write.model.properties.OutlineLevelProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.IndexedProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.Style;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.struct.FixedPropertySet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * This class converts from word style sheet into the model's style sheet
 */
public final class StyleSheetConverter {

	/**
	 * The source document and the target model; model.propertyStore is the pool that every
	 * converted property set and style is added to.
	 */
	WordDoc wordDoc = null;
	TextDocument model = null;

	/**
	 * Constructor
	 */
	public StyleSheetConverter(WordDoc wordDoc, TextDocument model) {
		this.wordDoc = wordDoc;
		this.model = model;
	}

	/**
	 * table관련 StyleSheet를 만든다.
	 * 
	 * @param tableProp
	 *            Table Property
	 * @return table style
	 */
	private SectionProperties buildTableProperties(TableProperties2 tableProp) {
		// Converts table-level properties into a SectionProperties using a fresh TableWriter,
		// passing that writer's own tableIndex and hasCellStyle values.
		SectionProperties sep = new SectionProperties();

		TableWriter writer = new TableWriter(wordDoc, model);
		writer.applyRowProperties(tableProp, sep, writer.tableIndex,
				writer.hasCellStyle);

		return sep;
	}

	/*
	 * StyleDescription DocParagraphProperties의 존재를 확인
	 */
	private static boolean hasParagraphLevel(com.tf.write.filter.doc.structure.ParagraphProperties apap, int level) {
		// Returns true when the paragraph properties carry conditional table-style paragraph
		// properties for the given level. A null at any step yields false rather than throwing.
		return apap != null && apap.getTblStylePr() != null
				&& apap.getTblStylePr().paraProps[level] != null;
	}

	/**
	 * Tests the table-property array of tapx's conditional table style at the given level, with
	 * the same null handling.
	 */
	private static boolean hasCharacterLevel(TableProperties2 tapx, int level) {
		return tapx != null && tapx.getTblStylePr() != null
				&& tapx.getTblStylePr().tableProps[level] != null;
	}

	/**
	 * Tests the character-property array of chpx's conditional table style at the given level.
	 */
	private static boolean hasTableLevel(RunProperties chpx, int level) {
		return chpx != null && chpx.getTblStylePr() != null
				&& chpx.getTblStylePr().charProps[level] != null;
	}

	/**
	 * table style의 cell border property를 만든다.
	 * 
	 * @param tableProp
	 *            Table Property
	 * @return cell border property
	 */
	private CellBorderProperties buildRowProperties(TableProperties2 tableProp) {
		// Builds the cell border properties of a table style by letting a fresh TableWriter apply
		// tableProp to an empty CellBorderProperties.
		CellBorderProperties cbp = new CellBorderProperties();

		TableWriter writer = new TableWriter(wordDoc, model);
		writer.applyTableProperties(tableProp, cbp, writer.hasCellStyle);

		return cbp;
	}

	/**
	 * table style의 table cell property를 만든다.
	 * 
	 * @param tableProp
	 *            Table Property
	 * @return table cell property
	 */
	private TableCellProperties buildTableCellProperties(
			TableProperties2 tableProp) {
		// Builds the table cell properties of a table style by letting a fresh TableWriter apply
		// tableProp to an empty TableCellProperties.
		TableCellProperties cbp = new TableCellProperties();

		TableWriter writer = new TableWriter(wordDoc, model);
		writer.applyCellProperties(tableProp, cbp, 0, writer.hasCellStyle);

		return cbp;
	}

	/**
	 * PAP property 생성
	 * 
	 * @param pap
	 *            Word Paragraph Property
	 * @return new Paragraph Property
	 */
	ParagraphProperties buildParagraphProperties(com.tf.write.filter.doc.structure.ParagraphProperties pap) {
		// Converts into an empty model paragraph set; callers test isEmpty before adding it to the
		// pool.
		ParagraphProperties aiPAP = new ParagraphProperties();

		DocParagraphWriter.applyParagraphProperties(wordDoc, model, pap, aiPAP);
		return aiPAP;
	}

	/**
	 * CHP property 생성
	 * 
	 * @param chp
	 *            Word Character Property
	 * @param sd
	 * @return characterProperties
	 */
	CharacterProperties buildCharacterProperties(RunProperties chp,
			StyleDescription sd) {
		// Passes sd to the converter, unlike the conditional-level path in buildStyleProperties,
		// which passes null.
		CharacterProperties stp = new CharacterProperties();

		DocFieldConverter.applyCharacterProperties(wordDoc, sd, null, chp, stp,
				model);
		return stp;
	}

	/**
	 * 하나의 Style 생성
	 * 
	 * @param sd
	 *            Style Sheet Description
	 * @return style
	 */
	Style buildStyleProperties(StyleDescription sd) {
		// Builds a table style (style kind 2). Each non-empty converted set is added to the pool
		// and its index stored in a slot of result: paragraph in WIDTH_INDEX, character in
		// HEIGHT_INDEX, section in MARGIN_INDEX, cell borders in PADDING_INDEX and table cell in
		// ALIGN_INDEX. An empty set leaves its slot unset.
		CellLayoutProperties result = (CellLayoutProperties) Style
				.createStyle(2);
		if (sd.getParagraphProps()!= null) {
			ParagraphProperties p = buildParagraphProperties(sd.getParagraphProps());
			if (!p.isEmpty()) {
				result.setInt(CellLayoutProperties.WIDTH_INDEX,
						model.propertyStore.addParagraphProperties(p));
			}
		}

		if (sd.getCharacterProps() != null) {
			CharacterProperties cp = buildCharacterProperties(sd.getCharacterProps(), sd);
			if (!cp.isEmpty()) {
				result.setInt(CellLayoutProperties.HEIGHT_INDEX,
						model.propertyStore.addCharacterProperties(cp));
			}
		}

		// All three table-derived sets come from the same TableProperties2, each converted by its
		// own TableWriter.
		if (sd.getTableProps() != null) {
			PropertyPool store = model.propertyStore;
			SectionProperties tp = buildTableProperties(sd.getTableProps());
			if (!tp.isEmpty()) {
				result.setInt(CellLayoutProperties.MARGIN_INDEX,
						store.addSectionProperties(tp));
			}

			CellBorderProperties brp = buildRowProperties(sd.getTableProps());
			if (!brp.isEmpty()) {
				result.setInt(CellLayoutProperties.PADDING_INDEX,
						store.addCellBorderProperties(brp));
			}

			TableCellProperties cbp = buildTableCellProperties(sd.getTableProps());
			if (!cbp.isEmpty()) {
				result.setInt(CellLayoutProperties.ALIGN_INDEX, store
						.addTableCellProperties(cbp));
			}
		}

		PropertyPool store = model.propertyStore;
		// conditional formats of levels 1..12
		for (int i = 1; i < 13; i++) {
			// A level is handled when any of the three sources has conditional properties for it.
			// Level 0 is never visited here.
			boolean hasTableProp = hasParagraphLevel(sd.getParagraphProps(), i)
					|| hasTableLevel(sd.getCharacterProps(), i)
					|| hasCharacterLevel(sd.getTableProps(), i);
			if (hasTableProp) {
				CellMarginProperties rfmp = new CellMarginProperties();

				// The conditional format set is created lazily on the first level that needs it,
				// so a style without conditional levels keeps a null cell format.
				FixedPropertySet rfp = result.getCellFormat();
				if (rfp == null) {
					rfp = new FixedPropertySet();
					result.setCellFormat(rfp);
				}

				// Pool indices for the level go into the CellMarginProperties holder: paragraph in
				// top, character in left, section in right, cell borders in bottom and table cell
				// in padding.
				if (hasParagraphLevel(sd.getParagraphProps(), i)) {
					ParagraphProperties p = buildParagraphProperties(sd
							.getParagraphProps().getTblStylePr().paraProps[i]);
					if (!p.isEmpty()) {
						rfmp.setTop(store.addParagraphProperties(p));
					}
				}

				if (hasTableLevel(sd.getCharacterProps(), i)) {
					RunProperties sprmSet = sd.getCharacterProps().getTblStylePr().charProps[i];
					CharacterProperties cp = new CharacterProperties();
					// Converted directly with a null style description rather than through
					// buildCharacterProperties.
					DocFieldConverter.applyCharacterProperties(wordDoc, null,
							null, sprmSet, cp, model);

					if (!cp.isEmpty()) {
						rfmp.setLeft(store.addCharacterProperties(cp));
					}
				}

				if (hasCharacterLevel(sd.getTableProps(), i)) {
					TableProperties2 tp = sd.getTableProps().getTblStylePr().tableProps[i];
					SectionProperties sp = buildTableProperties(tp);
					if (!sp.isEmpty()) {
						rfmp.setRight(store.addSectionProperties(sp));
					}

					CellBorderProperties brp = buildRowProperties(tp);
					if (!brp.isEmpty()) {
						rfmp.setBottom(store.addCellBorderProperties(brp));
					}

					TableCellProperties cbp = buildTableCellProperties(tp);
					if (!cbp.isEmpty()) {
						rfmp.setPadding(store.addTableCellProperties(cbp));
					}
				}
				// The holder is stored for level i even when every converted set was empty and no
				// index was set on it.
				rfp.set(i, rfmp);
			}
		}
		return result;
	}

	/**
	 * Converts the styles of the word style sheet
	 */
	public final void convertStyleSheet() {
		Style newStyle = null;
		// Assigned by registerStyle in each handled group before it is read; the default branch
		// continues before any use.
		int styleSID = -1;

		StyleSheet styleSheet = wordDoc.getStyleSheet();

		// The available-style list lives in the document context under "availableStyle" and is
		// created on first use, so later conversions sharing that context add to the same list.
		// Without a context, no names are recorded.
		DocumentContext context = DocumentContext.get(model);
		ArrayList availableStyleList = null;
		if (context != null) {
			ContextValue value = ((BaseContext) context).getEntry("availableStyle");
			if (value == null) {
				value = new ContextValue(new ArrayList());
				context.put("availableStyle", value);
			}
			availableStyleList = (ArrayList) value.value;
		}

		Vector styleDesc = styleSheet.styles;
		StyleDescription sd;
		String styleID;

		HashMap styleIdMap = wordDoc.getStyleIdMap();
		for (int idx = 0; idx < styleDesc.size(); idx++) {
			sd = (StyleDescription) styleDesc.get(idx);

			if (sd == null)
				continue;

			styleID = sd.styleId;
			// Descriptions that are null, have no style id, or whose id is already a key in the
			// WordDoc's style-id map are skipped.
			if (styleID == null || styleIdMap.containsKey(styleID))
				continue;

			// The style group code picks the style kind: 1 is paragraph, 2 character, 3 table and
			// 4 list. The kind numbers 0..3 passed to registerStyle and createStyle follow the
			// same order.
			switch (sd.getSgc()) {
			case 1: {
				// paragraph
				styleSID = wordDoc.registerStyle(sd, 0, model);
				IndexedProperties newParaStyle = (IndexedProperties) Style
						.createStyle(0);
				// 0x0fff marks no following style. A style naming itself as next is also skipped,
				// so only a different style is recorded as following. The slot named next style
				// holds the style's own id (set below), so the following style goes to the linked
				// style slot, as the docx and WordML importers keep it.
				boolean next = sd.istdNext != 0x0fff && idx != sd.istdNext;
				if (next == true) {
					String nextStyleID = wordDoc.getStyleSheet()
							.getStyleName(sd.istdNext);
					if (nextStyleID != null)
						newParaStyle.setLinkedStyle(nextStyleID);
				}

				if (sd.getParagraphProps() != null) {
					ParagraphProperties ppp = buildParagraphProperties(sd
							.getParagraphProps());
					if (!ppp.isEmpty()) {
						ppp.setField(0);
						// The paragraph style keeps its paragraph set index in firstIndex and its
						// character set index in secondIndex.
						newParaStyle.setInt(IndexedProperties.firstIndex, model.propertyStore
								.addParagraphProperties(ppp));
					}

				}

				if (sd.getCharacterProps() != null) {
					CharacterProperties cp = buildCharacterProperties(sd
							.getCharacterProps(), sd);
					if (!cp.isEmpty()) {
						newParaStyle.setInt(IndexedProperties.secondIndex, model.propertyStore
								.addCharacterProperties(cp));
					}
				}
				newStyle = newParaStyle;
			}
				break;
			case 2: {
				// character
				styleSID = wordDoc.registerStyle(sd, 1, model);
				RowIndexProperties newCharStyle = (RowIndexProperties) Style
						.createStyle(1);

				if (sd.getCharacterProps() != null) {
					CharacterProperties cp = buildCharacterProperties(sd
							.getCharacterProps(), sd);
					if (!cp.isEmpty()) {
						newCharStyle.setInt(RowIndexProperties.INDEX, model.propertyStore
								.addCharacterProperties(cp));
					}
				}
				newStyle = newCharStyle;
			}
				break;
			case 3: {// table
				styleSID = wordDoc.registerStyle(sd, 2, model);

				// Table styles are assembled entirely by buildStyleProperties, including their
				// conditional levels.
				newStyle = buildStyleProperties(sd);
			}
				break;
			case 4: {
				// list
				styleSID = wordDoc.registerStyle(sd, 3, model);
				OutlineLevelProperties newListStyle = (OutlineLevelProperties) Style
						.createStyle(3);

				if (sd.getParagraphProps() != null) {
					ParagraphProperties ppp = buildParagraphProperties(sd
							.getParagraphProps());
					if (!ppp.isEmpty()) {
						int index = model.propertyStore.addParagraphProperties(ppp);
						newListStyle.setInt(OutlineLevelProperties.LEVEL_INDEX, index);
					}
				}
				newStyle = newListStyle;
			}
				break;
			default: {
				if (FilterTrace.DEBUG)
					FilterTrace.checkMessageTrace(false, "Invalid Value : " + sd.getSgc(), true);
				// Unknown group codes are traced in debug builds and skipped with continue, so
				// nothing below runs. This keeps a style built in an earlier iteration from being
				// stored again.
				continue;
			}
			}// switch

			// Style trace
			if (FilterTrace.enabled && FilterTrace.enabled) {
				// Dumps the raw fields of the description when tracing is enabled; it has no
				// effect on the conversion.
				FilterTrace.writeLine(0,
						"\n\u2665\u2665Style\uc758 \uc815\ubcf4\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665\u2665  "
						+ idx);
				FilterTrace.writeLine(0, "sti : " + sd.sti);
				FilterTrace.writeLine(0, "fScratch : " + (int) sd.fScratch);
				FilterTrace.writeLine(0, "fInvalHeight : " + (int) sd.fInvalHeight);
				FilterTrace.writeLine(0, "fHasUpe : " + (int) sd.fHasUpe);
				FilterTrace.writeLine(0, "fMasscopy : " + (int) sd.fMassCopy);
				FilterTrace.writeIndented(0, "sgc : " + sd.sgc);
				if (sd.getSgc() == 1)
					FilterTrace.writeLine(0, "  -paragraph");
				else if (sd.getSgc() == 2)
					FilterTrace.writeLine(0, "  -character");
				else if (sd.getSgc() == 3)
					FilterTrace.writeLine(0, "  -table");
				else if (sd.getSgc() == 4)
					FilterTrace.writeLine(0, "  -list");

				FilterTrace.writeLine(0, "istdBase : " + sd.istdBase);
				FilterTrace.writeLine(0, "cupx : " + sd.cupx);
				FilterTrace.writeLine(0, "istdNext : " + sd.istdNext);
				FilterTrace.writeLine(0, "bchUpe : " + sd.bchUpe);
				FilterTrace.writeLine(0, "fAutoRedef : " + (int) sd.fAutoRedef);
				FilterTrace.writeLine(0, "fHidden : " + (int) sd.fHidden);
				FilterTrace.writeLine(0, "f97LidsSet : " + (int) sd.f97LidsSet);
				FilterTrace.writeLine(0, "fCopyLang : " + (int) sd.fCopyLang);
				FilterTrace.writeLine(0, "fPersonal : " + (int) sd.fPersonal);
				FilterTrace.writeLine(0, "fNoHtmlExport : " + (int) sd.fNoHtmlExport);
				FilterTrace.writeLine(0, "fSemiHidden : " + (int) sd.fSemiHidden);
				FilterTrace.writeLine(0, "fLocked : " + (int) sd.fLocked);
				FilterTrace.writeLine(0, "fInteralUse : " + (int) sd.fInternalUse);
				FilterTrace.writeLine(0, "unused : " + (int) sd.fReserved);
				FilterTrace.writeLine(0, "istdLink : " + sd.istdLink);
				FilterTrace.writeLine(0, "fHasOriginalStyle : " + (int) sd.validFlag);
				FilterTrace.writeLine(0, "fSpare : " + (int) sd.fSpare);
				if (sd.rsid != -1L)
					FilterTrace.writeLine(0, "rsid : " + sd.rsid);

				FilterTrace.writeLine(0, "stiName : " + sd.getSti());
			}

			// A pending id on the WordDoc's style-id stack becomes the next style and is popped;
			// otherwise the style's own id is used.
			if (!wordDoc.getStyleIdStack().isEmpty())
				newStyle.setNextStyle((String) wordDoc.getStyleIdStack().pop());
			else
				newStyle.setNextStyle(styleID);

			// Visibility is set only for predefined styles, and then to true. Other styles keep
			// whatever createStyle gave them.
			if (sd.isPredefined())
				newStyle.setVisible(sd.isPredefined());

			// name을 따로 정함. STD의 name을 따름.
			if (sd.name != null)
				newStyle.setName(sd.name);

			// Style이 이미 있다면 basedon을 그대로 갖고온다.
			Style oldStyle = this.model.propertyStore.getProperty(styleSID);
			// When the slot already holds a style, its basedOn value is carried over to the
			// replacement before storing.
			if (oldStyle != null)
				newStyle.setBasedOn(oldStyle.getBasedOn());

			// Stores the new style at the registered slot, replacing any earlier style there.
			model.propertyStore.storeProperty(styleSID, newStyle);

			// An istdBase of 0x0fff means no base style. Otherwise the base name is resolved to an
			// index, first through the style-id map and then by name in the pool; -1 means neither
			// lookup found it yet.
			boolean based = sd.istdBase != 0x0fff;
			if (based == true) {
				String sName = styleSheet.getStyleName(sd.istdBase);
				if (sName != null) {
					int ipr = -1;
					// style id가 이름과 같으면 id를 먼저 참조한다.
					if (styleIdMap.containsKey(sName))
						ipr = ((Integer) styleIdMap.get(sName)).intValue();
					else
						ipr = model.propertyStore.indexOfName(sName);

					// unresolved base styles are set after the loop
					if (ipr == -1)
						this.wordDoc.getParagraphStyleMap().put(newStyle,
								sName);
					else
						newStyle.setPriority(ipr);
				}
			}

			// Record the style name in the available style list
			String name = newStyle.getName();
			if (availableStyleList != null && name != null) {
				// indexOf followed by set keeps one entry per name: an existing name stays in
				// place and a new one is appended.
				int index = availableStyleList.indexOf(name);
				if (index != -1)
					availableStyleList.set(index, name);
				else
					availableStyleList.add(name);
			}

		}// styleSheet loop

		// Resolves the deferred base styles once the loop is over, looking each stored name up in
		// the style-id map. Each name must be present by then, since intValue on a null lookup
		// throws NullPointerException.
		for (Style style : (Set<Style>) wordDoc.getParagraphStyleMap().keySet()) {
			style.setPriority(((Integer) styleIdMap.get((String) this.wordDoc
					.getParagraphStyleMap().get(style))).intValue());
		}

	}
}
