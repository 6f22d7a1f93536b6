package com.tf.write.filter.xmlmodel;

import com.tf.base.TFLog;
import com.tf.write.constant.BorderConstants;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.ListenerAware;
import com.tf.write.filter.drawing.DrawingElement;
import com.tf.write.filter.drawing.VmlPict;
import com.tf.write.filter.xmlmodel.annotation.AmlContent;
import com.tf.write.filter.xmlmodel.annotation.BookmarkEndRun;
import com.tf.write.filter.xmlmodel.annotation.BookmarkStartRun;
import com.tf.write.filter.xmlmodel.annotation.CommentAnnotation;
import com.tf.write.filter.xmlmodel.annotation.CommentEndRun;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;
import com.tf.write.filter.xmlmodel.annotation.CommentStartRun;
import com.tf.write.filter.xmlmodel.annotation.ContentList;
import com.tf.write.filter.xmlmodel.annotation.DeletionRun;
import com.tf.write.filter.xmlmodel.annotation.ElementGroup;
import com.tf.write.filter.xmlmodel.annotation.FormattingRun;
import com.tf.write.filter.xmlmodel.annotation.InsertionRun;
import com.tf.write.filter.xmlmodel.vml.VmlNode;
import com.tf.write.filter.xmlmodel.wordml.Caption;
import com.tf.write.filter.xmlmodel.wordml.ContainerElement;
import com.tf.write.filter.xmlmodel.ConvertContext;
import com.tf.write.filter.xmlmodel.wordml.DateValue;
import com.tf.write.filter.xmlmodel.wordml.DelInstrText;
import com.tf.write.filter.xmlmodel.wordml.DelText;
import com.tf.write.filter.xmlmodel.wordml.ElementWriter;
import com.tf.write.filter.xmlmodel.wordml.Endnote;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.Footnote;
import com.tf.write.filter.xmlmodel.wordml.Hyperlink;
import com.tf.write.filter.xmlmodel.wordml.InstrText;
import com.tf.write.filter.xmlmodel.wordml.MailLink;
import com.tf.write.filter.xmlmodel.wordml.Ruby;
import com.tf.write.filter.xmlmodel.wordml.RubyBase;
import com.tf.write.filter.xmlmodel.wordml.RubyProperties;
import com.tf.write.filter.xmlmodel.wordml.RubyText;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.RunContent;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;
import com.tf.write.filter.xmlmodel.wordml.SimpleField;
import com.tf.write.filter.xmlmodel.wordml.SymbolRun;
import com.tf.write.filter.xmlmodel.wordml.TabStop2;
import com.tf.write.filter.xmlmodel.wordml.Target;
import com.tf.write.filter.xmlmodel.wordml.TextRun;
import com.tf.write.filter.xmlmodel.wordml.UrlLink;
import com.tf.write.filter.xmlmodel.wordml.XmlElement;
import com.tf.write.model.CommentStory;
import com.tf.write.model.IndexedStory;
import com.tf.write.model.ModelConstants;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.TextDocument;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.formfield.FormFieldData;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.FormFieldProperties;
import com.tf.write.model.properties.ListInstanceProperties;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.PropertyChar;
import com.tf.write.model.struct.TableProperties2;
import com.tf.write.util.LocaleFontUtil;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts AML run elements into the text model. Field, comment and bookmark state persists in
 * instance fields between calls, so one instance must process a document's runs in order.
 */
public final class TableXmlFilter implements ListenerAware {
	
	
	final static private ListInstanceProperties defaultProperties = new ListInstanceProperties();
	private Integer commentIdCounter;

	// AML comment id -> comment story index
	private HashMap cache = new HashMap();
	
	/**
	 * AML bookmark id -> runtime bookmark id; each entry lives from its start run to its end run.
	 */
	private HashMap bookmarkIdMap = new HashMap(); // 통합문서 <-> id <-> Runtime ID
	
	private HashMap borderCache = new HashMap();
	
	/**
	 * True between the "separate" and "end" marks of a field.
	 */
	private boolean ignoreStyles = false;
	
	private HashMap objectMap = new HashMap();
	
	
	/**
	 * props, when not null, overrides the run's own properties; flagSeparate is passed unchanged
	 * to nested conversions.
	 */
	private void convertRun(ConvertContext convertContext, 
							ContainerElement cElem, 
							CharacterProperties props, 
							ModelNode node,
							boolean flagSeparate) {
		
		PositionedRange range = node.story.rangeOf(node);

		TextDocument doc = range.story.document;

		Run run = null;
		CharacterProperties destProp = null;

		if (cElem instanceof Run) {
			run = (Run) cElem;

			RunContent[] runContents = run.contents; 
			int runContentLength = 0;
			if (runContents != null) {
				runContentLength = runContents.length;
			} 
			
			RunProperties rprop = run.getRunProperties();
			if (rprop != null) {
				destProp = buildParagraphProperties(convertContext, doc, rprop, node, flagSeparate, false);
			} else {
				destProp = new CharacterProperties();
			}
			if (destProp.getAnnotationProp() != null) {
				doc.annotationManager.registerAnnotation(destProp.getAnnotationProp(), range, true);
			}
			
			if (props != null) {
				// The run's own revision must survive: copyFieldsOverwriting takes every field
				// from the enclosing insertion or deletion, so the run's annotation is first
				// merged with the outer one and then put back.
				RevisionProperties cr = destProp.getAnnotationProp();

				if (cr != null) {
					RevisionProperties crOld = props.getAnnotationProp();
					cr.merge(crOld);
				}
				
				destProp.copyFieldsOverwriting(props);
				
				if (cr != null) {
					destProp.setAnnotationProp(cr);
				}
				
			}

			Boolean seperator = run.getSeparator();
			if (seperator != null) {
				destProp.setSeparator(seperator.booleanValue());
			}
			
			Integer breakType = run.getBreakType();
			Integer breakClear = run.getBreakClear();
			if (breakType != null) {
				// Break type 0 maps to run type 6, 1 keeps 4, 2 maps to 8; any other value logs a
				// trace and falls back to 4.
				int type = 4;
				switch (breakType.intValue()) {
					case 0 :
						type = 6;
						break;
					case 1 :
						break;
					case 2 :
						type = 8;
						break;
					default:
						DebugLog.checkTrace(false, true);
				}
				
				destProp.setRunType(type);
				// The property index must be set before appendText so the appended text takes
				// these properties; the same order holds wherever a mark is appended below.
				range.propertyIndex = range.getPropertyStore().addAuProperties(destProp);
				appendText(node, range, BorderConstants.BREAK_TEXT);
			} 
			
			Footnote footnote = run.getFootnote();
			if (footnote != null) {
				destProp.setRunType(11);
				int storyId = doc.createStory(ModelConstants.FOOTNOTE);
				destProp.setStoryId(storyId);
				range.propertyIndex = doc.propertyStore.addAuProperties(destProp);
				IndexedStory story = (IndexedStory) doc.getStory(destProp.getStoryId());
				if(footnote.suppressRef != null) {
					story.suppressRef = footnote.suppressRef;
				}
				
				// footnote text
				for (ElementWriter wr : (Vector<ElementWriter>) footnote.getElements()) {
					convertElement(convertContext, wr, story.startPosition(), flagSeparate);
				}
					
				// append "footnote reference mark"
				appendText(node, range, BorderConstants.MARK_TEXT);
				// The note story records the span of its reference mark in the host story, taken
				// after the mark is appended.
				story.start = range.startPosition();
				story.end = range.endPosition();
				// The mark was appended through the old range; take a fresh one so the endnote and
				// reference-mark steps below start from the node's current extent.
				range = node.story.rangeOf(node);
			} 
			
			
			Endnote endnote = run.getEndnote();
			if (endnote != null) {
				destProp.setRunType(12);
				int storyId = doc.createStory(ModelConstants.ENDNOTE);
				destProp.setStoryId(storyId);
				range.propertyIndex = doc.propertyStore.addAuProperties(destProp);
				IndexedStory story = (IndexedStory) doc.getStory(destProp.getStoryId());
				if(endnote.suppressRef != null) {
					story.suppressRef = endnote.suppressRef;
				}
				// endnote text
				for (ElementWriter wr : (Vector<ElementWriter>) endnote.getElements()) {
					convertElement(convertContext, wr, story.startPosition(), flagSeparate);
				}
					
				// append "endnote reference mark"
				appendText(node, range, BorderConstants.MARK_TEXT);
				story.start = range.startPosition();
				story.end = range.endPosition();
				range = node.story.rangeOf(node);
			} 
			
			
			if (run.getFootnoteRef() != null) {
				destProp.setRunType(9);
				range.propertyIndex = range.getPropertyStore().addAuProperties(destProp);
				appendText(node, range, BorderConstants.MARK_TEXT);
			} 
			
			if (run.getEndnoteRef() != null) {
				destProp.setRunType(10);
				range.propertyIndex = range.getPropertyStore().addAuProperties(destProp);
				appendText(node, range, BorderConstants.MARK_TEXT);
			} 
			
			if (runContents != null) {
			for (int j = 0; j < runContentLength; j++) {
				String text = null;
				RunContent letem = runContents[j];
				PositionedRange currRange = node.story.rangeOf(node);
				// Each content item works on its own copy so run type, field and symbol settings
				// do not leak into the next item of the same run.
				CharacterProperties data = (CharacterProperties) destProp.duplicate2();
				TextDocument acmDoc = currRange.story.document;
				if (letem instanceof FieldChar) {
					FieldChar fchar = (FieldChar) letem;
					Integer fcharType = fchar.getFldCharType();
					StatusProperties prop = null;
					if (fcharType != null) {
						prop = new StatusProperties();
						switch (fcharType.intValue()) {
							case 0 :
								prop.setStringSlot1("start");
								prop.setFlag1(false);
								break;
							case 1 :
								prop.setStringSlot1("separate");
								prop.setFlag1(false);
								// ignoreStyles is instance state, so it stays set across later
								// runs and nested convertRun calls until the matching "end" mark;
								// text and tabs converted meanwhile are tagged as field result.
								ignoreStyles = true;
								break;
							case 2 :
								prop.setStringSlot1("end");
								prop.setFlag1(false);
								ignoreStyles = false;
								break;
							default:
						}
					}
					Boolean flag = fchar.getFldLock();
					if (flag != null) {
						if (prop == null) {
							prop = new StatusProperties();
						}
						if (flag.booleanValue()) {
							prop.setStringSlot0("lock-on");
						} else {
							prop.setStringSlot0("lock-off");
						}
					}
					
					FormFieldProperties prop2 = null;
					FormFieldProperties prop3 = fchar.getFormFieldProps();
					// Binary form field data is parsed only when both fldData and form field
					// properties are present.
					if (fchar.getFldData() != null && prop3 != null) {
						byte[] data2 = (byte[])fchar.properties.get("fldDataByte");
						
						boolean hanType = false;						
						// hanType is passed to the form field parser only when commentIdCounter
						// holds exactly 103.
						if(commentIdCounter != null && commentIdCounter.intValue() == 103) {
							hanType = true;
						}
						FormFieldData fch2 = new FormFieldData(data2, hanType); 
						prop2 = FormFieldProperties.fromFormField(fch2) ;
						prop.setRefSlot4(prop2);
					}
					
					// Macro states come from the parsed binary form field when there is one;
					// otherwise a macro that has a name gets state 1. prop3 then replaces the
					// parsed properties in slot 4.
					if( prop3 != null ) {
						if( prop3.exitMacro != null ) {
							if (prop2 != null) {
								prop3.exitMacro.state = prop2.exitMacro.state;
							} else if (prop3.exitMacro.name != null) {
								prop3.exitMacro.state = 1;
							}
						}
						
						if (prop3.entryMacro != null) {
							if (prop2 != null) {
								prop3.entryMacro.state = prop2.entryMacro.state;
							} else if(prop3.entryMacro.name != null) {				
								prop3.entryMacro.state = 1;
							}
						}						
						prop.setRefSlot4(prop3);
					}

					if (prop != null) {
						data.setFieldProp(prop);
						text = BorderConstants.MARK_TEXT;
					} 

				} else if (letem instanceof VmlPict) {
					// Word Picture Element
					long shapeId = -1;
					VmlNode pictobj = ((VmlPict) letem).root;
					if (pictobj != null) {
						
						if (pictobj instanceof DrawingElement) {
							
							DrawingElement re = (DrawingElement) pictobj; 
							
							String alt = re.getAltText();
							if (alt != null) {
								// An "s<digits>" tag is preferred over "i<digits>"; the digits
								// after the letter become the shape id. "pic s42" gives 42, "i7"
								// gives 7, no match keeps -1. A digit run beyond long range makes
								// parseLong throw.
								Pattern pattern = Pattern.compile("s\\d+");
								Matcher matcher = pattern.matcher(alt);
								if (matcher.find()) {
									int start = matcher.start();
									int end = matcher.end();
									shapeId = Long.parseLong( alt.substring(start+1, end) );
								} else {
									pattern = Pattern.compile("i\\d+");
									matcher = pattern.matcher(alt);
									if (matcher.find()) {
										int start = matcher.start();
										int end = matcher.end();
										shapeId = Long.parseLong( alt.substring(start+1, end) );
									} 

								}
							} 

							writeTextboxes(re, currRange, data, convertContext, flagSeparate);
						}
					}
					data.setShape(shapeId);
					data.setRunType(2);
					text = BorderConstants.MARK_TEXT;
				}
				else if (letem instanceof Ruby) {
					// ruby is written as an EQ field with an overstrike (\o)
					appendStyledRun(node, "start", BorderConstants.MARK_TEXT, (CharacterProperties) data.duplicate2());
					
					Ruby ruby = (Ruby)letem;
					StringBuilder sb = new StringBuilder(("Eq".toUpperCase()));
					int jc = 0;
					int hps = -1;
					RubyProperties prop = ruby.properties;
					if (prop != null) {
						Integer lid = prop.getLid();
						if (lid != null) {
							jc = lid; //jc
						}
						sb.append(" \\* jc"+jc);
						
						String fontName = LocaleFontUtil.getFontName(node.getLayout(), data);
						sb.append(" \\* \"Font:"+fontName+"\""); 
						
						Float hpsd = prop.getHps();
						if (hpsd != null) {
							hps = hpsd.intValue()*2;
						}
						sb.append(" \\* hps"+hps);
						
						Float baseText = prop.getHpsBaseText();
						if (baseText != null) {
							hps = baseText.intValue();
						}
						prop.getHpsRaise();
						prop.getLanguage();
					
					} 
					RubyText rubyText = ruby.text; // equation Editor column 2
					if (rubyText != null) {
						sb.append(" \\o");
						// Alignment switch: jc 1 or 2 gives \ad, 3 gives \al, 4 gives \ar; 0 or
						// any other value adds none.
						if (jc != 0) {
							if (jc == 1 || jc == 2) {
								sb.append("\\ad");
							} else if (jc == 3) {
								sb.append("\\al");
							} else if (jc == 4) {
								sb.append("\\ar");
							}
						}
						sb.append("(\\s\\up " + (hps+"(")); // equation Editor suscript();
						appendStyledRun(node, "instruction", sb.toString(), (CharacterProperties) data.duplicate2());
						for (int k = 0; k < rubyText.getRunCount(); k++) {
							ContainerElement runElem = rubyText.getRun(k);
							if (runElem instanceof Run) {
								Run instr = (Run) runElem;
								RunProperties rprop2 = instr.getRunProperties();
								CharacterProperties prop2 = null;
								if (rprop2 != null) {
									prop2 = buildParagraphProperties(convertContext, node.story.document, rprop2, node, flagSeparate, false);
								} else {
									prop2 = new CharacterProperties();
								}
								
								RunContent [] contents = instr.contents; 
								if (contents != null) {
									for (int i = 0; i < contents.length; i++) {
										RunContent runContent = contents[i];
										if (runContent != null && runContent instanceof TextRun) {
											TextRun instrText = (TextRun) runContent;
											String t = instrText.getText();
											if (t != null) {
												appendStyledRun(node, "instruction", t, prop2);
											}
										}
									}
								} 
							}
						}
						appendStyledRun(node, "instruction", "),", (CharacterProperties) data.duplicate2());
					}
					RubyBase rubyBaseText = ruby.base; // equation Editor column 3
					if (rubyBaseText != null) {
						for (int k = 0; k < rubyBaseText.getRunCount(); k++) {
							ContainerElement runElem = rubyBaseText.getRun(k);
							if (runElem instanceof Run) {
								Run baseName = (Run) runElem;
								RunProperties rprop2 = baseName.getRunProperties();
								CharacterProperties prop2 = null;
								if (rprop2 != null) {
									prop2 = buildParagraphProperties(convertContext, node.story.document, rprop2, node, flagSeparate, false);
								} else {
									prop2 = new CharacterProperties();
								}

								RunContent [] contents = baseName.contents; 
								if (contents != null) {
									for (int i = 0; i < contents.length; i++) {
										RunContent runContent = contents[i];
										if (runContent != null && runContent instanceof TextRun) {
											TextRun baseText = (TextRun) runContent;
											String t = baseText.getText();
											if (t != null) {
												appendStyledRun(node, "instruction", t, prop2);
											}
										}
									}
								}
							}
						}
						appendStyledRun(node, "instruction", ")", (CharacterProperties) data.duplicate2());
					}
					appendStyledRun(node, "end", BorderConstants.MARK_TEXT, (CharacterProperties) data.duplicate2());	
					// All ruby runs are already appended, so the shared property and append step
					// at the end of the loop must be skipped.
					continue;
				} else if (letem instanceof SymbolRun) {
					/**
					 * Symbol character
					 */
					SymbolRun symbol = (SymbolRun) letem;
					String fonts = symbol.fontName;
					char character = symbol.charCode;
					data.setSymbol(new PropertyChar(fonts, character));
					data.setRunType(1);
					text = String.valueOf(symbol.charCode);
				} else if (letem instanceof TabStop2) {
					if (ignoreStyles) {
						/**
						 * Field tab inside a field result
						 */
						StatusProperties prop = new StatusProperties();
						prop.setStringSlot1("result");
						prop.setFlag1(true);
						data.setFieldProp(prop);
					} else {
						data.setTabStop(new TableProperties2(180, "none", 2));
					}
					data.setRunType(3);
					text = BorderConstants.TAB_TEXT;
				} else if( letem instanceof XmlElement) {
					int storyId = -1;
					if (letem instanceof Footnote) { 
						storyId = acmDoc.createStory( ModelConstants.FOOTNOTE );
						data.setRunType(11);
						
					} else if (letem instanceof Endnote) { 
						storyId = acmDoc.createStory( ModelConstants.ENDNOTE );
						data.setRunType(12);
						
					} 
					// footnote text
					IndexedStory story = (IndexedStory) acmDoc.getStory(storyId);

					processSection(story, (Footnote) letem, convertContext, flagSeparate);
					story.start = currRange.startPosition();
					story.end   = currRange.endPosition();
					data.setStoryId(storyId);
					
					// append "footnote reference mark"
					text = BorderConstants.MARK_TEXT;
				}	
				else if (letem instanceof InstrText) {
					InstrText it = (InstrText) letem;
					text = it.getText();
					StatusProperties prop = new StatusProperties();
					prop.setFlag1(false);
					prop.setStringSlot1("instruction");
					data.setFieldProp(prop);
					data.setRunType(0);
				} else if (letem instanceof DelInstrText) {
					DelInstrText it = (DelInstrText) letem;
					text = it.getInstrText();
					data.setRunType(0);
				} else if (letem instanceof DelText) {
					DelText it = (DelText) letem;
					text = it.getText();
					data.setRunType(0);
				} else if (letem instanceof CommentRun) {
					CommentRun commentElem = (CommentRun) letem;
					String id = commentElem.id;
					String name = commentElem.getName();
					String init = commentElem.initials;
					String source = commentElem.getSource();
					DateValue d = commentElem.date;
					
					// The first run with a given comment id creates the comment story and its
					// reference mark; the content is then converted into that story. parseInt
					// throws on an id that is not numeric.
					if (this.cache.get(Integer.parseInt(id)) == null) {
						RevisionProperties prop = new RevisionProperties();
						prop.setId(id);
						prop.setType("Word.Comment");
						
						CharacterProperties commentData = new CharacterProperties();
						commentData.setRunType(13);
						int storyId = acmDoc.createStory(ModelConstants.COMMENT);
						commentData.setStoryId(storyId);
						PositionedRange commentRange = currRange.story.rangeOf(currRange.node);
						commentRange.propertyIndex = currRange.getPropertyStore().addAuProperties(commentData);
						CommentStory story = (CommentStory) acmDoc.getStory(storyId);
						story.start = currRange.story.position;
						appendText(node, commentRange, BorderConstants.MARK_TEXT);
						story.end = currRange.story.currentPosition();
						story.endPosition = currRange.story.currentPosition();
						story.properties = prop;
						this.cache.put(Integer.parseInt(id), storyId);
					}
					if (this.cache.get(Integer.parseInt(id)) != null) {
						CommentStory story = (CommentStory) acmDoc.getStory(((Integer)this.cache.get(Integer.parseInt(id))).intValue());
						RevisionProperties prop = story.properties; 
						if (name != null) prop.setName(name);
						if (init != null) prop.setInitials(init);
						if (source != null) prop.setSource(source);
						if (d != null) prop.setDate(d.toString());
						
						ElementGroup elemGroup = (ElementGroup) commentElem.content;
						Vector vec = elemGroup.elements;
						for (int index = 0; index <vec.size(); index++ ) {
							ElementWriter wr = (ElementWriter) vec.elementAt(index);
							// Comment content is always converted with flagSeparate false,
							// whatever the caller passed.
							convertElement(convertContext, wr, story.startPosition, false);
						}
	
						acmDoc.annotationManager.addComment(story);
						this.cache.remove(id);
					}
				} else if (letem instanceof TextRun) {
					TextRun txt = (TextRun) letem;
					text = txt.getText();
					data.setRunType(0);
					if (ignoreStyles) {
							StatusProperties prop = new StatusProperties();
							prop.setFlag1(true);
							prop.setStringSlot1("result");
							data.setFieldProp(prop);
					}
				} else {				
					TFLog.verbose(TFLog.Category.GENERAL, "IRunContent convert 빠진것이 있다"); //$NON-NLS-1$
				}
				currRange.propertyIndex = currRange.getPropertyStore().addAuProperties(data);
				if (text != null) {
					appendText(node, currRange, text);
				}
				
				PropertyPool pool = currRange.getPropertyStore();
				int index = currRange.propertyIndex;
				// The range is refreshed only when the properties stored for it carry a revision
				// annotation.
				if (index != -1 && pool.getAuProperties(index).getAnnotationProp() != null) {
					acmDoc.refreshRange(currRange, false);	
				}
			}
			}
		} else if (cElem instanceof Hyperlink) {                                            
			// field
			Hyperlink hyperLink = (Hyperlink) cElem;
			// bookMark and screenTip are read before the subtype adjustments below, so only
			// changes to hyperLink.dest reach the instruction.
			String bookMark = hyperLink.bookmark;
			String screenTip = hyperLink.screenTip;
			String url = null;
			if(cElem instanceof Caption) {
				Caption c = (Caption) cElem;
				String text = c.text;
				if(text != null) hyperLink.bookmark = c.text;
			} else if (cElem instanceof Target) {
				Target t = (Target) cElem;
				hyperLink.dest = t.name;
			} else if (cElem instanceof MailLink) {
				MailLink mailLink = (MailLink) cElem;
				url = "mailto:" + mailLink.address;//$NON-NLS-1$ 
				if (mailLink.subject != null) {
					url += "?subject="+mailLink.subject;//$NON-NLS-1$ 
				}
				hyperLink.dest = url;
			} else if (cElem instanceof UrlLink) {
				UrlLink urlLink = (UrlLink) cElem;
				hyperLink.bookmark = urlLink.url.toLowerCase();
			}
			String href = hyperLink.dest;

			// The hyperlink becomes a field: start mark, instruction, separate mark, result runs,
			// end mark. With dest "a.htm" and bookmark "b" the instruction is " Hyperlink
			// \"a.htm\" \l \"b\" ".
			appendNamedRun(node, "start", BorderConstants.MARK_TEXT);
			StringBuffer sb = new StringBuffer();
			sb.append(" Hyperlink");
			if (href != null) {
				sb.append(" \"" + href + "\"");
			} 
			
			if (bookMark != null) {
				sb.append(" \\l \"" + bookMark + "\"");
				
			} 
			
			if (screenTip != null) {
				sb.append(" \\o \"" + screenTip + "\"");
			} 
			
			sb.append(' ');
			appendNamedRun(node, "instruction", sb.toString());
			appendNamedRun(node, "separate", BorderConstants.MARK_TEXT);

			// result
			int runSize = hyperLink.getRunCount();
			for (int i = 0; i < runSize; i++) {
				convertRun(convertContext, hyperLink.getRun(i), props, node, flagSeparate);
			}

			// the last run is marked as field result when it has no fonts property
			ModelNode endNode = node.getSibling(node.getChildCount() - 1);
			CharacterProperties paraProperty = endNode.getLayout().getStyle(endNode.index);
			if (paraProperty != null) {
				if (paraProperty.getFontsProp() == null) {
					appendResultRun(endNode, "result");
				}
			}
			appendNamedRun(node, "end",BorderConstants.MARK_TEXT);
		} else if (cElem instanceof SimpleField) {
			SimpleField field = (SimpleField) cElem;
			appendNamedRun(node, "start", BorderConstants.MARK_TEXT);
			appendNamedRun(node, "instruction", field.instruction.toString());
			appendNamedRun(node, "separate", BorderConstants.MARK_TEXT);
			int childSize = (field.children != null) ? field.children.size() : 0;
			for (int i = 0; i < childSize; i++) {
				convertRun(convertContext, (ContainerElement) field.children.get(i), props, node, flagSeparate);
			}

			// The last run of a simple field is always marked as result, unlike the hyperlink
			// case, which checks the font property first.
			ModelNode endNode = node.getSibling(node.getChildCount() - 1);
			appendResultRun(endNode, "result");

			appendNamedRun(node, "end",BorderConstants.MARK_TEXT);
		}  else if (cElem instanceof DeletionRun) {
			DeletionRun del = (DeletionRun) cElem;

			CharacterProperties data = new CharacterProperties();
			data.setRunType(0);
			// The deletion's properties are passed as props to the nested runs, so each of them
			// inherits the revision through the overwrite step above.
			RevisionProperties prop = convertAnnotation(convertContext, del, data, node, doc, null, flagSeparate);
			if(prop != null) {
				data.setAnnotationProp(prop);
				doc.annotationManager.registerAnnotation(prop, range, true);
			} 
			
			range.propertyIndex = range.getPropertyStore().addAuProperties(data);
			AmlContent content = del.content;
			if (content instanceof ContentList) {
				ContentList list = (ContentList) content;
				Vector runs = list.runs;
				int runSize = runs.size();
				if (runSize > 0) {
					for (int i = 0; i < runSize; i++) {
						convertRun(convertContext, (ContainerElement)runs.get(i), data, node, flagSeparate);
					}
				}
			}
			
		} else if (cElem instanceof FormattingRun) {
			// formatting revisions are not converted
		} else if (cElem instanceof InsertionRun) {
			InsertionRun insert = (InsertionRun) cElem;

			CharacterProperties data = new CharacterProperties();
			data.setRunType(0);
			RevisionProperties prop = convertAnnotation(convertContext, insert, data, node, node.story.document, null, flagSeparate);
			if(prop != null) {
				data.setAnnotationProp(prop);
				doc.annotationManager.registerAnnotation(prop, range, true);
			}
			range.propertyIndex = range.getPropertyStore().addAuProperties(data);
			AmlContent content = insert.content;
			if (content instanceof ContentList) {
				ContentList list = (ContentList) content;
				Vector runs = list.runs;
				int runSize = runs.size();
				if (runSize > 0) {
					for (int i = 0; i < runSize; i++) {
						convertRun(convertContext, (ContainerElement)runs.get(i), data, node, flagSeparate);
					}
				}
			}
		} else if (cElem instanceof BookmarkStartRun) {
			BookmarkStartRun bookmarkStart = (BookmarkStartRun) cElem;
			
			RevisionProperties bp = new RevisionProperties();

			bp.setName(bookmarkStart.getName());
			DateValue dv = bookmarkStart.date; // date
			if (dv != null) {
				bp.setDate(dv.toString());
			}
			String id = bookmarkStart.id;
			bp.setId(id);
			bp.setSource(bookmarkStart.getSource());
			bp.setInitials(bookmarkStart.initials);

			bp.setType("Word.Bookmark.Start");
			
			// The bookmark end is taken right after its start mark. finish is set later by the
			// matching end run, and only then is the bookmark added to the document.
			int bkId = doc.bookmarkManager.allocateId();
			Bookmark bk = doc.bookmarkManager.get(bkId);
			
			bk.properties = bp;
			bk.start = range.story.position;
			
			CharacterProperties charProp = new CharacterProperties();
			charProp.setRunType(14);
			charProp.setBookmark(bk);

			range.propertyIndex = range.getPropertyStore().addAuProperties(charProp);
			appendText(node, range, BorderConstants.MARK_TEXT);
						
			bk.end = range.story.currentPosition();
				
			// The AML id maps to the runtime id until the matching end run removes it. A
			// non-numeric id makes parseInt throw.
			bookmarkIdMap.put(Integer.parseInt(id), bkId);
		} else if (cElem instanceof BookmarkEndRun) {
			BookmarkEndRun bookmarkEndRun = (BookmarkEndRun) cElem;
			int id = Integer.valueOf(bookmarkEndRun.id).intValue();
			Integer integer = (Integer) bookmarkIdMap.get(id);
			// An end run with no recorded start is ignored.
			if (integer != null) {
				int bkId = integer.intValue();
				Bookmark bk = doc.bookmarkManager.get(bkId);				
				bk.finish = range.story.currentPosition();
				doc.addBookmark(bk);
				bookmarkIdMap.remove(Integer.valueOf(id));
			}
		} 
		else if (cElem instanceof CommentStartRun) {
			CommentStartRun commentStart = (CommentStartRun) cElem;
			
			RevisionProperties cp = new RevisionProperties();
			
			cp.setName(commentStart.getName());
			
			DateValue dv = commentStart.date; // date
			if (dv != null) {
				cp.setDate(dv.toString());
			}
			
			String id = commentStart.id;
			cp.setId(id);
			
			cp.setSource(commentStart.getSource());

			cp.setInitials(commentStart.initials);
			cp.setType("Word.Comment");
			CharacterProperties data = new CharacterProperties();
			data.setRunType(13);
			int storyId = doc.createStory(ModelConstants.COMMENT);
			data.setStoryId(storyId);
			range.propertyIndex = range.getPropertyStore().addAuProperties(data);
			CommentStory story = (CommentStory) doc.getStory(storyId);
			story.start = range.story.position;
			story.properties = cp;
			appendText(node, range, BorderConstants.MARK_TEXT);
			story.end = range.story.currentPosition();
			// The id is registered here so that the CommentEndRun, CommentAnnotation and
			// CommentRun with the same id reach this story.
			this.cache.put(Integer.parseInt(id), storyId);

		}else if (cElem instanceof CommentEndRun) {
			CommentEndRun commentStart = (CommentEndRun) cElem;
			int id = Integer.valueOf(commentStart.id).intValue();
			// A matching CommentStartRun must already have registered this id.
			CommentStory story = (CommentStory) doc.getStory(((Integer)this.cache.get(id)).intValue());
			story.endPosition = range.story.currentPosition();
		}else if (cElem instanceof CommentAnnotation) {
			CommentAnnotation ca = (CommentAnnotation) cElem;
			String getId = ca.id;
			// The annotation applies only when a start for the same id has been seen.
			if(this.cache.get(Integer.parseInt(getId)) != null) {
				CommentStory story = (CommentStory) doc.getStory(((Integer)this.cache.get(Integer.parseInt(getId))).intValue());
				story.endPosition = range.story.currentPosition();
				story.properties.setId(getId);
			}
		}
	}
}
