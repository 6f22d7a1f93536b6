package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.drawing.openxml.vml.shape.CSS2UnitValue;
import com.tf.write.constant.AnchorValues;
import com.tf.write.constant.FieldChars;
import com.tf.write.constant.FrameAlignValues;
import com.tf.write.constant.FrameValues;
import com.tf.write.constant.HeightRuleValues;
import com.tf.write.constant.JustificationValues;
import com.tf.write.constant.LineRuleValues;
import com.tf.write.constant.TabLeaderValues;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.properties.CharacterProperty;
import com.tf.write.model.properties.FrameProperty;
import com.tf.write.model.properties.ListProperty;
import com.tf.write.model.properties.ParagraphLayoutProperty;
import com.tf.write.model.properties.ParagraphProperty;
import com.tf.write.model.properties.PropertyResolver;
import com.tf.write.model.struct.Borders;
import com.tf.write.model.struct.Tab;
import com.tf.write.model.struct.Tabs;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import org.xmlpull.v1.XmlPullParser;

public final class WordXmlParser {

	/**
	 * Keyed by bookmark id. A pending bookmark whose id is already here only has its offset
	 * updated.
	 */
	private HashMap bookmarkIndexes = new HashMap<>();
	/**
	 * Runs waiting for a paragraph; applyPendingRuns moves them into the next paragraph created.
	 */
	private ArrayList pendingCommentRanges = new ArrayList<>();
	private boolean paragraphEnded = false;
	private boolean fragmentEnded = false;
	private HashMap indexMap = new HashMap<>();
	protected WriteDocument document;
	protected XmlPullParser parser;

	private void readParagraph(ModelElement paragraph) {
		int lastLevel = parser.getDepth();
		paragraphEnded = false;
		ModelElement prevPractice = null;
		Paragraph currentPractice = null;
		while (seekNextWithin(lastLevel, WordElementTag.p)) {
			if(currentPractice == null){				
				currentPractice = paragraph.story.createElement(WordElementTag.p, paragraph);
				paragraph.appendChild(currentPractice);
				applyPendingRuns(currentPractice);
				
				// prevPractice is whatever the story reports as current after the append, which is
				// not necessarily currentPractice. A tblPr inside pPr stores its table property on
				// it, and whether its pointer is -1 decides which integer property the paragraph
				// mark gets.
				prevPractice = currentPractice.story.getCurrentElement();
				paragraphEnded = true;
			}
			
			String uri = parser.getNamespace();
			String tagName = parser.getName();
			if (WordElementTag.r.matches(uri, tagName)) {
				parseRun(currentPractice, null);
				
			} else if (WordElementTag.pPr.matches(uri, tagName)) {
				currentPractice.propertyPointer = readParagraphProperties(prevPractice);
				
				// skipElement stops on pPr's end tag, and it returns without moving if the parser
				// is already there.
				skipElement();
				
			} else if (WordElementTag.hlink.matches(uri, tagName)) {
				int linkLevel = parser.getDepth();
				String bookmark = readAttribute(WordAttributeTag.bookmark);
				String tooltip = readAttribute(WordAttributeTag.screenTip);
				String link = readAttribute(WordAttributeTag.dest);
				
				// The hyperlink becomes a field in a fixed order: start mark, instruction,
				// separate mark, the link's own runs as the result, then the end mark. For dest
				// "a.htm" and bookmark "top", the instruction is ` Hyperlink "a.htm" \l "top" `.
				addFieldInstruction(currentPractice, "start", FieldChars.MARK);
				
				StringBuffer instruction = new StringBuffer();
				instruction.append(" Hyperlink");
				if (link != null) {
					instruction.append(" \"" + link + "\"");
				}
				if (bookmark != null) {
					instruction.append(" \\l \"" + bookmark + "\"");
				}
				if (tooltip != null) {
					instruction.append(" \\o \"" + tooltip + "\"");
				}
				instruction.append(' ');
				addFieldInstruction(currentPractice, "instruction", instruction.toString());
				
				addFieldInstruction(currentPractice, "separate", FieldChars.MARK);
				
				while (nextWithin(linkLevel)) {
					readFieldCharacters(currentPractice);
				}
				ModelElement block = currentPractice.getChild(currentPractice.getChildCount() - 1);
				if (block.getPropertyPool().getCharProperty(block.propertyPointer).getFieldResult() == null) {
					// result ui property 가 설정되지 않은 (empty field) 경우 result 값을 넣어준다.
					setFieldKind(block, "result");
				}
				
				addFieldInstruction(currentPractice, "end", FieldChars.MARK);
				
				reset();
				
				skipElement();
				
			} else if (WordElementTag.fldSimple.matches(uri, tagName)) {
				
				readComplexField(currentPractice);
				skipElement();
				
			} else if (WordElementTag.rangeMarker.matches(uri, tagName)) {
				
				parseRangeMarker(currentPractice, null);
			
			} else {
				logSkippedElement(uri, tagName);
			}
		}

		// 문단 끝을 나타내는 Run을 추가한다.
		if (!fragmentEnded || (fragmentEnded && paragraphEnded)) {
			// This block is skipped only when the fragment has ended and no child was read in this
			// call; then no paragraph and no mark are created. When no child was read, the
			// paragraph is created here so that pending runs still get attached.
			if (currentPractice == null) {				
				currentPractice = paragraph.story.createElement(WordElementTag.p, paragraph);
				paragraph.appendChild(currentPractice);
				applyPendingRuns(currentPractice);
				
				prevPractice = currentPractice.story.getCurrentElement();
				paragraphEnded = true;
			} 

			ParagraphProperty paraProperty = PropertyResolver.getParagraphProperty(currentPractice);

			Run run = currentPractice.story.createRun(currentPractice);
			
			addFieldRun(currentPractice, run, FieldChars.PARAGRAPH_MARK);
			
			// This is assigned after addFieldRun, so the paragraph's resolved character property
			// pointer is the one the mark keeps.
			run.propertyPointer = paraProperty.getCharPropertyPointer();
			
			if (prevPractice.propertyPointer != -1) {
				applyIntProperty(run, 7);
			} else {
				applyIntProperty(run, 5);
			}
			reset();

			// List handling runs only when the paragraph has its own paragraph property in the
			// pool. A resolved list property registers the paragraph with the list table, and a
			// list item on its own property adds the marker; each check is independent.
			if (currentPractice.getPropertyPool().getParagraphProperty(currentPractice.propertyPointer) != null) {
				ListProperty listProperty = PropertyResolver.getListProperty(currentPractice);
				if (listProperty != null) {
					document.getListTable().addListParagraph(currentPractice, listProperty);
				}
				if (currentPractice.getPropertyPool().getParagraphProperty(currentPractice.propertyPointer).getListItem() != null) {
					document.applyListMarker(currentPractice, false);
				}
			}
		}
	}

	/*
	 * 문자열을 ","으로 구분해서 Point배열에 넣어줍니다.
	 * 공백도 구분자로 처리하고, 각 값은 twip 단위로 변환한 뒤 반올림합니다.
	 */
	private Point[] parsePoints(String polygonStr) {
		// Spaces also count as separators, and empty tokens are kept, so an odd token count
		// returns null. For example, "10,20 30,40" gives (10,20) and (30,40), while "10  20"
		// becomes "10,,20", which is three tokens and returns null. An empty token becomes 0, so
		// ",5" gives (0,5). Any NumberFormatException also returns null, never a partial array.
		String[] limitStrs = null;
		StringBuffer rStr = new StringBuffer(polygonStr);
		for (int j = 0; j < rStr.length(); j++) {
			if (rStr.charAt(j) == ' ')
				rStr.setCharAt(j, ',');
		}
		// 빈 항목도 그대로 유지하면서 나눈다.
		String source = rStr.toString();
		ArrayList tokens = new ArrayList<>();
		int start = 0;
		// Unlike String.split, this keeps trailing empty tokens, so "1,2," stays three tokens and
		// is rejected by the even-count check.
		while (true) {
			int index = source.indexOf(",", start);
			if (index < 0) {
				break;
			}
			tokens.add(source.substring(start, index));
			start = ",".length() + index;
		}
		tokens.add(source.substring(start));
		limitStrs = (String[]) tokens.toArray(new String[tokens.size()]);

		if (limitStrs == null || limitStrs.length % 2 != 0)
			return null;

		Point[] points = new Point[limitStrs.length / 2];
		int pointIdx = 0;


		try {
			for (int i = 0; i < limitStrs.length; i += 2, pointIdx++) {
				int x, y;

				if(limitStrs[i].equals("")) {
					x = 0;
				} else {
					float fx = CSS2UnitValue.parseTwips(limitStrs[i], CSS2UnitValue.Unit.TWIP);
					// Math.round rounds half up: 12.5 becomes 13 and -12.5 becomes -12.
					x = Math.round(fx);
				}

				if (limitStrs[i+1].equals("")) {
					y = 0;
				} else {
					float fy = CSS2UnitValue.parseTwips(limitStrs[i + 1], CSS2UnitValue.Unit.TWIP);
					y = Math.round(fy);
				}

				points[pointIdx] = new Point(x, y);
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return points;
	}
	
	/*
	 * start_tag에서 event parse가 시작된 후에 호출해야 한개의 element를 다 eat할 수 있다.
	 */
	private void skipElement() {
		try {
			// The depth is taken before moving. On a start tag this consumes everything through
			// the matching end tag. If the parser is already on that end tag, it returns without
			// moving. The end of the document also stops the loop.
			int lastLevel = parser.getDepth();
			
			// Skip inner element 
			while(true){
				if(parser.getEventType() == XmlPullParser.END_TAG && parser.getDepth() == lastLevel){
					 break;
				}
				
				if(nextContentToken() == XmlPullParser.END_DOCUMENT){
						break;
				}
			}
		} catch (Throwable undeclared) {
			throw rethrow$(undeclared);
		}
	}
	
	/*
	 * 대기 중인 Run들을 paragraph에 붙이고 bookmark / field 정보를 갱신한다.
	 */
	private void applyPendingRuns(ModelElement paragraph) {
		// Queued runs are attached in order and the queue is then cleared, so each run is attached
		// only once. When the target is a Paragraph not tagged p, one new p child is created and
		// every queued run goes into it.
		if (pendingCommentRanges.size() > 0) {

			ModelElement src = paragraph;
			
			for (Iterator iterator = pendingCommentRanges.iterator(); iterator.hasNext();) {
				Run run = (Run) iterator.next();

				if (src instanceof Paragraph) {
					if(src.getTag() != WordElementTag.p){						
						ModelElement temp = src.story.createElement(WordElementTag.p, src);
						src.appendChild(temp);
						src = temp;
					}

					Paragraph practice = (Paragraph)src;
					run.sourceParagraph = practice;
				}
				
				addFieldRun(src, run, FieldChars.MARK);
				
				CharacterProperty charProperty = document.propertyPool.getCharProperty(run.propertyPointer);
				
				// Only a run whose character property has the checked flag carries a bookmark. A
				// bookmark id already in bookmarkIndexes only gets its offset updated; a new id is
				// registered with the document.
				Bookmark bookmark = charProperty.has(1073741839) ? charProperty.getBookmark() : null;
				if (bookmark != null) {					
					if (bookmarkIndexes.get(Integer.valueOf(bookmark.id)) != null) {						
						bookmark.offset = findOffset(src);
					} else {
						document.addBookmarkRun(run, false);
					}
				} else if (charProperty.getFieldIndex() != -1) {
					FieldRange field = (FieldRange) document.getField(charProperty.getFieldIndex());
					field.endParagraph = run.getParagraph();
				} else {
					TFLog.error(TFLog.Category.WRITE, "Sect에 이상한 Run이 들어온다!");
				}
			
			}
			
			pendingCommentRanges.clear();
		}
	}

	private boolean hasAttribute(WordAttributeTag tag) {
		return readAttribute(tag) != null;
	}
	
	/*
	 * pPr element를 읽어 문단 속성을 만들고, 등록된 속성의 index를 반환한다.
	 */
	private int readParagraphProperties(ModelElement paragraph) {
		// paragraph may be null; then tblPr is not handled here and the indent checks are skipped.
		// The return value is the pool index of the new property.
		int lastDepth = parser.getDepth();
		
		ParagraphProperty p = new ParagraphProperty();
		while(nextWithin(lastDepth)) {
			String uri = parser.getNamespace();
			String tagName = parser.getName();
			
			// Information on the style
			if(WordElementTag.pStyle.matches(uri, tagName)){
				// -1 means the style was not found, so no style index is set.
				int styleIndex = findStyleIndex(0, readAttribute(WordAttributeTag.val), false);
				if(styleIndex != -1){
					p.setStyleIndex(styleIndex);
				}
				skipElement();
				
			} else if(WordElementTag.widowControl.matches(uri, tagName)){
				p.setWidowControl(parseOnOff(false));
				
				/*
				 * Continue to next tag
				 * not need skipElement
				 */

			}else if(WordElementTag.tblPr.matches(uri, tagName) && paragraph != null){

				paragraph.propertyPointer = parseTable();
				paragraph.story.endTable();
				
				/*
				 * Continue to next tag
				 * not need skipElement
				*/
			} else if (WordElementTag.jc.matches(uri, tagName)) {
				
				String alignStr = readAttribute(WordAttributeTag.val);
				if(alignStr != null){
					int temp = indexOfString(JustificationValues.VALUES, alignStr);
					if(temp >= 0)
						p.setAlignment(temp);
				}
				
				skipElement();
			// List information of a paragraph
			} else if(WordElementTag.listPr.matches(uri, tagName)) {

				// ilvl and ilfo need a numeric val. Integer.valueOf throws NumberFormatException
				// on a missing or non-numeric value, and nothing here catches it.
				int lastNumLevel = parser.getDepth();
				ListProperty newNumProp = new ListProperty();
				while(nextWithin(lastNumLevel)){
					
					uri = parser.getNamespace();
					tagName = parser.getName();
					
					if(WordElementTag.ilvl.matches(uri, tagName)){
						newNumProp.setLevel(Integer.valueOf(readAttribute(WordAttributeTag.val)).intValue());
						skipElement();
						
					}else if(WordElementTag.ilfo.matches(uri, tagName)){
						newNumProp.setListIndex(Integer.valueOf(readAttribute(WordAttributeTag.val)).intValue());
						skipElement();
					
					}else if(WordElementTag.listText.matches(uri, tagName)){
						newNumProp.setText(readAttribute(WordAttributeTag.textVal));
						skipElement();
					
					}else if (WordElementTag.listFont.matches(uri, tagName)) {
						newNumProp.setFont(readAttribute(WordAttributeTag.textVal));
						skipElement();
					
					} else{
						logSkippedElement(null, null);
					}
				}
				
				
				// An empty list property is not set on the paragraph property.
				if(!newNumProp.isEmpty()) {
					p.setListProperty(newNumProp);
				}
				
				skipElement();
				
			} else if(WordElementTag.framePr.matches(uri, tagName)){
				
				FrameProperty tablePropertyChanged = new FrameProperty();
				
				String wrapValue = readAttribute(WordAttributeTag.wrap);
				if(wrapValue != null){
					// Enumerated attributes are stored as an index into their value table; a value
					// not in the table leaves the field unset.
					for(int x = 0; x < FrameValues.WRAP.length; x++) {
						if(FrameValues.WRAP[x].equals(wrapValue)){
							tablePropertyChanged.setWrap(x);
							break;
						}
					}
				}
				
				// A result of -1 is read as not given, so an attribute literally set to -1 is
				// ignored.
				if(parseIntAttr(WordAttributeTag.line) != -1) {
					tablePropertyChanged.setLines(parseIntAttr(WordAttributeTag.line));
				}
				
				if(parseIntAttr(WordAttributeTag.width) != -1) {
					tablePropertyChanged.setWidth(parseIntAttr(WordAttributeTag.width));
				}
				
				if(parseIntAttr(WordAttributeTag.height) != -1) {
					tablePropertyChanged.setHeight(parseIntAttr(WordAttributeTag.height));
				}
				
				if(parseIntAttr(WordAttributeTag.hSpace) != -1) {
					tablePropertyChanged.setHSpace(parseIntAttr(WordAttributeTag.hSpace));
				}
				
				if(parseIntAttr(WordAttributeTag.vSpace) != -1) {
					tablePropertyChanged.setVSpace(parseIntAttr(WordAttributeTag.vSpace));
				}
				
				if(readAttribute(WordAttributeTag.dropCap) != null){
					String alignmentValue = readAttribute(WordAttributeTag.dropCap);
					for(int x = 0; x < FrameValues.DROP_CAP.length; x++) {
						if(FrameValues.DROP_CAP[x].equals(alignmentValue)){
							tablePropertyChanged.setDropCap(x);
							break;
						}
					}
				}
				
				if(readAttribute(WordAttributeTag.vAnchor) != null){
					String topVerticalValue = readAttribute(WordAttributeTag.vAnchor);
					for(int x = 0; x < AnchorValues.VALUES.length; x++) {
						if(AnchorValues.VALUES[x].equals(topVerticalValue)){
							tablePropertyChanged.setVAnchor(x);
							break;
						}
					}
				}
				
				if(readAttribute(WordAttributeTag.hAnchor) != null){
					String bottomVerticalValue = readAttribute(WordAttributeTag.hAnchor);
					for(int x = 0; x < AnchorValues.VALUES.length; x++) {
						if(AnchorValues.VALUES[x].equals(bottomVerticalValue)){
							tablePropertyChanged.setHAnchor(x);
							break;
						}
					}
				}
				
				if(parseIntAttr(WordAttributeTag.xPos) != -1){
					tablePropertyChanged.setX(parseIntAttr(WordAttributeTag.xPos));
				}
				
				if(readAttribute(WordAttributeTag.xAlign) != null){
					String directionValue = readAttribute(WordAttributeTag.xAlign);
					for(int x = 0; x < FrameAlignValues.X_ALIGN.length; x++) {
						if(FrameAlignValues.X_ALIGN[x].equals(directionValue)){
							tablePropertyChanged.setXAlign(x);
							break;
						}
					}
				}
				
				if(parseIntAttr(WordAttributeTag.yPos) != -1){
					tablePropertyChanged.setY(parseIntAttr(WordAttributeTag.yPos));
				}
				
				if(readAttribute(WordAttributeTag.yAlign) != null){
					String directionValue = readAttribute(WordAttributeTag.yAlign);
					for(int x = 0; x < FrameAlignValues.Y_ALIGN.length; x++) {
						if(FrameAlignValues.Y_ALIGN[x].equals(directionValue)){
							tablePropertyChanged.setYAlign(x);
							break;
						}
					}
				}
				
				
				if(readAttribute(WordAttributeTag.hRule) != null){
					boolean isfind = false;
					String widthType = readAttribute(WordAttributeTag.hRule);
					for(int u = 0; u < HeightRuleValues.VALUES.length; u++ ) {
						if(HeightRuleValues.VALUES[u].equals(widthType)){
							tablePropertyChanged.setHeightRule(u);
							isfind = true;
							break;
						}
					}
					// hRule is the exception: an unknown value falls back to index 2 instead of
					// staying unset.
					if(!isfind)	tablePropertyChanged.setHeightRule(2);
				}
				
				boolean isFitText = parseBoolAttr(WordAttributeTag.anchorLock, false);
				
				if(isFitText) {
					tablePropertyChanged.setAnchorLock(true);
				}
				
				p.setFrameProperty(tablePropertyChanged);
				skipElement();
			} else if(WordElementTag.suppressLineNumbers.matches(uri, tagName)){
				p.setSuppressLineNumbers(parseBoolAttr(WordAttributeTag.val, false));
				skipElement();
			} else if(WordElementTag.pBdr.matches(uri, tagName)){
				
				int lastLineIndex = parser.getDepth();
				Borders border = new Borders();
				while(nextWithin(lastLineIndex)) {
					// Sides go into fixed slots: top 0, left 1, bottom 2, right 3. Every child,
					// known or not, is then consumed by skipElement.
					if(WordElementTag.borderTop.matches(parser.getNamespace(),parser.getName())) {
						border.setBorder(0, parseBorder());
					} else if(WordElementTag.borderLeft.matches(parser.getNamespace(),parser.getName())) {
						border.setBorder(1, parseBorder());
					} else if(WordElementTag.borderBottom.matches(parser.getNamespace(),parser.getName())) {
						border.setBorder(2, parseBorder());
					} else if(WordElementTag.borderRight.matches(parser.getNamespace(),parser.getName())) {
						border.setBorder(3, parseBorder());
					}
					skipElement();
				}
				p.setBorders(border);
				skipElement();
			
			} else if(WordElementTag.shd.matches(uri, tagName)) {
				
				p.setShading(readShading());
				skipElement();
			} else if(WordElementTag.keepNext.matches(uri, tagName)){
				
				p.setKeepNext(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
				
			} else if(WordElementTag.keepLines.matches(uri, tagName)){
				
				p.setKeepLines(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
		
			}else if(WordElementTag.pageBreakBefore.matches(uri, tagName)){
				
				p.setPageBreakBefore(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
			} else if(WordElementTag.suppressAutoHyphens.matches(uri, tagName)){
				
				p.setSuppressAutoHyphens(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
			} else if(WordElementTag.contextualSpacing.matches(uri, tagName)){
				
				p.setContextualSpacing(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
			
			} else if(WordElementTag.ind.matches(uri, tagName)){
				
				// Later attributes override earlier ones: leftChars over left, rightChars over
				// right, and for the first line the order is firstLine, firstLineChars, hanging,
				// hangingChars. Hanging values are stored negated, so firstLine=360 with
				// hanging=240 ends as -240.
				if(parseIntAttr(WordAttributeTag.left) != -1) {
					p.setLeftIndent(parseIntAttr(WordAttributeTag.left));
				}
				
				if(parseIntAttr(WordAttributeTag.leftChars) != -1) {
					p.setLeftIndent(scaleByTwo(parseIntAttr(WordAttributeTag.leftChars)));
				}
				
				if(parseIntAttr(WordAttributeTag.right) != -1) {
					p.setRightIndent(parseIntAttr(WordAttributeTag.right));
				}
				
				if(parseIntAttr(WordAttributeTag.rightChars) != -1) {
					p.setRightIndent(scaleByTwo(parseIntAttr(WordAttributeTag.rightChars)));
				}
				
				if(parseIntAttr(WordAttributeTag.firstLine) != -1) {
					p.setFirstIndent(parseIntAttr(WordAttributeTag.firstLine));
				}
				
				if(parseIntAttr(WordAttributeTag.firstLineChars) != -1) {
					p.setFirstIndentChars(parseIntAttr(WordAttributeTag.firstLineChars));
					
					p.setFirstIndent(scaleByTwo(parseIntAttr(WordAttributeTag.firstLineChars)));
				}
				
				if(parseIntAttr(WordAttributeTag.hanging) != -1) {
					p.setFirstIndent(-parseIntAttr(WordAttributeTag.hanging));
				}
				
				if(parseIntAttr(WordAttributeTag.hangingChars) != -1) {
					p.setFirstIndent(-scaleByTwo(parseIntAttr(WordAttributeTag.hangingChars)));
				}
				
				// This check uses the indents of the element passed in, or the defaults when it
				// has no layout property, together with the first, hanging and start indents just
				// read. For example, left 0, right 0 and a first indent of -360 give 0 - 360 + 0 =
				// -360, so that property is reset.
				if(paragraph != null) {
					
					ParagraphLayoutProperty paragraphStyle = document.propertyPool.getLayoutProperty(paragraph.propertyPointer);

					int indentLeft = ParagraphLayoutProperty.getDefault(11);
					int indentRight = ParagraphLayoutProperty.getDefault(16);
					int indentFirst = ParagraphLayoutProperty.getDefault(18);
					if(paragraphStyle != null) {
						indentLeft = paragraphStyle.getLeftIndent();
						indentRight = paragraphStyle.getRightIndent();
						indentFirst = paragraphStyle.getFirstIndent();
					}
					
					int endPoint = indentLeft - Math.abs(p.getFirstIndent()) + indentRight;
					if(endPoint < 0) 
						p.resetProperty(8);
								
					endPoint = indentFirst + (indentLeft - Math.abs(p.getHangingIndent()));
					if(endPoint < 0) 
						p.resetProperty(9);
					
										
					endPoint = indentLeft - Math.abs(p.getStartIndent()) + indentRight;
					if(endPoint < 0) 
						p.resetProperty(14);
					
					
				}
				
				skipElement();
			
			} else if(WordElementTag.spacing.matches(uri, tagName)){
				
				int retValue = parseIntAttr(WordAttributeTag.before);
				if(retValue != -1) {
					p.setSpaceBefore(retValue);
				}
				
				// When both are present, the line-based before and after values win over the plain
				// ones.
				retValue = parseIntAttr(WordAttributeTag.beforeLines);
				if(retValue != -1) {
					p.setSpaceBefore(scaleByTwo(retValue));
				}
				
				retValue = parseIntAttr(WordAttributeTag.after);
				if(retValue != -1) {
					p.setSpaceAfter(retValue);
				}
				
				retValue = parseIntAttr(WordAttributeTag.afterLines);
				if(retValue != -1) {
					p.setSpaceAfter(scaleByTwo(retValue));
				}
				
				// The autospacing flags are only ever set to true; false leaves them unset.
				boolean isfind = parseBoolAttr(WordAttributeTag.beforeAutospacing, false);
				if(isfind) {
					p.setBeforeAutospacing(true);
				}
				
				isfind = parseBoolAttr(WordAttributeTag.afterAutospacing, false);
				if(isfind) {
					p.setAfterAutospacing(true);
				}
				
				retValue = parseIntAttr(WordAttributeTag.line);
				if(retValue != -1) {
					p.setLineSpacing(retValue);
				}
				
				String alignValue = readAttribute(WordAttributeTag.lineRule);
				if(alignValue != null) {
					for(int u = 0; u < LineRuleValues.VALUES.length; u++) {
						if(alignValue.equals(LineRuleValues.VALUES[u])) {
							p.setLineRule(u);
							break;
						}
					}
				}
				
				skipElement();
				
			} else if(WordElementTag.kinsoku.matches(uri, tagName)){
				
				// From here on, the toggles pass true as the second argument, unlike keepNext
				// through contextualSpacing above.
				p.setKinsoku(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.bidi.matches(uri, tagName)){
				
				p.setBidi(parseBoolAttr(WordAttributeTag.val, false));
				
				skipElement();
			
			}  else if(WordElementTag.wordWrap.matches(uri, tagName)){
				
				p.setWordWrap(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.overflowPunct.matches(uri, tagName)){
				
				p.setOverflowPunct(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
			
			} else if(WordElementTag.topLinePunct.matches(uri, tagName)){
				
				p.setTopLinePunct(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.topLinePunct.matches(uri, tagName)){
				
				p.setTopLinePunct(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.autoSpaceDE.matches(uri, tagName)){
				
				p.setAutoSpaceDE(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.autoSpaceDN.matches(uri, tagName)){
				
				p.setAutoSpaceDN(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.adjustRightInd.matches(uri, tagName)){
				
				p.setAdjustRightInd(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.snapToGrid.matches(uri, tagName)){
				
				p.setSnapToGrid(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.mirrorIndents.matches(uri, tagName)){
				
				p.setMirrorIndents(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.suppressOverlap.matches(uri, tagName)){
				
				p.setSuppressOverlap(parseBoolAttr(WordAttributeTag.val, true));
				
				skipElement();
				
			} else if(WordElementTag.outlineLvl.matches(uri, tagName)){
				
				if(parseIntAttr(WordAttributeTag.val) != -1) {
					p.setOutlineLevel(parseIntAttr(WordAttributeTag.val));
				}
				
				skipElement();
				
			} else if(WordElementTag.tabs.matches(uri, tagName)) {
				
				Object tabStops = new Tabs();
				int lastTab = parser.getDepth();
				while(nextWithin(lastTab)) {
					uri = parser.getNamespace();
					tagName = parser.getName();
					if(WordElementTag.tab.matches(uri, tagName)){
						
						Tab tab = new Tab();
						// Unknown align text is logged and leaves tab.align as it was.
						if(hasAttribute(WordAttributeTag.val)){
							String tabAlignValue = readAttribute(WordAttributeTag.val);
							
							if(tabAlignValue != null){
								if(tabAlignValue.equals("left")) {
									tab.align = 0;
								} else if(tabAlignValue.equals("center")) {
									tab.align = 1;
								} else if(tabAlignValue.equals("right")) {
									tab.align = 2;
								} else if(tabAlignValue.equals("decimal")){
									tab.align = 3;
								} else if(tabAlignValue.equals("bar")) {
									tab.align = 4;
								} else if(tabAlignValue.equals("list")) {
									tab.align = 5;
								} else if(tabAlignValue.equals("clear")) {
									tab.align = 6;
								}
								else {
									TFLog.warn(TFLog.Category.WRITE,"이상한 tab align 값이 들어온다");
								}
							}
						}
							
						// clear가 아닌 tab만 leader를 읽는다.
						if(tab.align != 6) {
							if(hasAttribute(WordAttributeTag.leader)){
								String tabLeaderValue = readAttribute(WordAttributeTag.leader);
								
								for(int u = 0; u < TabLeaderValues.VALUES.length; u++){
									if(TabLeaderValues.VALUES[u].equals(tabLeaderValue)){
										tab.leader = u;
										break;
									}
								}
							}
						}
						
						// A position of -1 counts as absent and leaves the tab's position
						// unchanged.
						if(parseIntAttr(WordAttributeTag.pos) != -1){
							tab.position = parseIntAttr(WordAttributeTag.pos);
						}

						((Tabs)tabStops).add(tab);
						
						skipElement();
					} else {
						logSkippedElement(null, null);
					}
				}
				
				
				p.setTabs((Tabs)tabStops);
				skipElement();
			} else if(WordElementTag.styleName.matches(uri, tagName)){
				
				p.setStyleName(readAttribute(WordAttributeTag.val));
				skipElement();
				
			} else if(WordElementTag.rangeMarker.matches(uri, tagName)) {
				
				parsePropertyRangeMarker(p);
				
			// Skip elements that are not considered at the moment
			} else {
				logSkippedElement(uri, tagName);
			}
		}
		// A property is registered even when pPr had no children, so each call adds a new pool
		// entry.
		return document.propertyPool.addParagraphProperty(p);
	}

}
