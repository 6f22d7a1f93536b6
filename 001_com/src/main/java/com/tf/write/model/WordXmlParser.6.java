package com.tf.write.model;

import com.tf.base.TFLog;
import com.tf.write.constant.AnchorValues;
import com.tf.write.constant.FrameAlignValues;
import com.tf.write.constant.HeightRuleValues;
import com.tf.write.constant.JustificationValues;
import com.tf.write.constant.NoteValues;
import com.tf.write.constant.NumberFormatValues;
import com.tf.write.constant.SpecialChars;
import com.tf.write.constant.TableValues;
import com.tf.write.model.properties.AbstractProperties;
import com.tf.write.model.properties.BaseProperties;
import com.tf.write.model.properties.CellBorderProperties;
import com.tf.write.model.properties.OptionProperties;
import com.tf.write.model.properties.ParagraphProperties2;
import com.tf.write.model.properties.PropertyLookup;
import com.tf.write.model.properties.RevisionProperties;
import com.tf.write.model.properties.SectionProperties;
import com.tf.write.model.properties.TableCellProperties;
import com.tf.write.model.properties.TableProperties2;
import com.tf.write.model.struct.RowHeight;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.SixBorders;
import com.tf.write.model.util.TextUtils2;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a TextDocument from XmlPullParser events. The readers share one pattern: note the depth
 * at the start tag, loop while isInsideElement holds, and consume each child fully.
 */
public final class WordXmlParser {
   private static final String bodyTagName;
   private static final String ignoredNamespace;
   private static final String keyFallback;
   /**
    * Set once seekNextWithin meets a comment reading "EndFragment".
    */
   private boolean fragmentEnded = false;
   private HashMap lookupMap = new HashMap<>();
   protected TextDocument document;
   private final boolean ignoreTextFormat;
   protected XmlPullParser parser;

   private void readSectionElements(SectionProperties sectionProps) {
      // Entered with the parser on this element's start tag; the depth marks where it ends.
      int depth = this.parser.getDepth();

      while (this.isInsideElement(depth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         int owningSection;
         String attrVal;
         if (WordElementTag.shd.matches(namespace, elementName)) {
            sectionProps.setLineNumbering(this.parseTableWidth());
            this.skipElement();
         } else if (WordElementTag.tblStyle.matches(namespace, elementName)) {
            // A result of -1 leaves the section start unchanged.
            owningSection = this.resolveId(2, this.readAttribute(WordAttributeKeys.valueAttr), false);
            if (owningSection != -1) {
               sectionProps.setSectionStart(owningSection);
            }

            this.skipElement();
         } else if (WordElementTag.tblStyleRowBandSize.matches(namespace, elementName)) {
            sectionProps.setBreakType(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
            this.skipElement();
         } else if (WordElementTag.tblStyleColBandSize.matches(namespace, elementName)) {
            sectionProps.setPageWidth(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 1));
            this.skipElement();
         } else if (WordElementTag.tblCellMar.matches(namespace, elementName)) {
            sectionProps.setFrame(this.readBorders(WordElementTag.tblCellMar));
         } else if (WordElementTag.tblBorders.matches(namespace, elementName)) {
            int bordersDepth = this.parser.getDepth();
            SixBorders borders = new SixBorders();

            // Each child is skipped after handling, so unknown border children pass without a log
            // entry. No skipElement follows the loop, because it ends on this element's own end
            // tag.
            while (this.isInsideElement(bordersDepth)) {
               String eventNsUri = this.parser.getNamespace();
               String eventLocalName = this.parser.getName();
               // Slots are fixed: 0 top, 1 left, 2 bottom, 3 right, 4 insideH, 5 insideV.
               if (WordElementTag.top.matches(eventNsUri, eventLocalName)) {
                  borders.set(0, this.parseBorder());
               } else if (WordElementTag.left.matches(eventNsUri, eventLocalName)) {
                  borders.set(1, this.parseBorder());
               } else if (WordElementTag.bottom.matches(eventNsUri, eventLocalName)) {
                  borders.set(2, this.parseBorder());
               } else if (WordElementTag.right.matches(eventNsUri, eventLocalName)) {
                  borders.set(3, this.parseBorder());
               } else if (WordElementTag.insideH.matches(eventNsUri, eventLocalName)) {
                  borders.set(4, this.parseBorder());
               } else if (WordElementTag.insideV.matches(eventNsUri, eventLocalName)) {
                  borders.set(5, this.parseBorder());
               }

               this.skipElement();
            }

            sectionProps.setPageSize(borders);
         } else {
            int i;
            if (WordElementTag.tblOverlap.matches(namespace, elementName)) {
               // An unknown or missing value leaves the property unchanged.
               for(i = 0; i < TableValues.OVERLAP.length; ++i) {
                  attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
                  if (TableValues.OVERLAP[i].equals(attrVal)) {
                     sectionProps.setPageHeight(i);
                     break;
                  }
               }

               this.skipElement();
            } else if (WordElementTag.shd.matches(namespace, elementName)) {
               sectionProps.setLineNumbering(this.parseTableWidth());
               this.skipElement();
            } else if (WordElementTag.bidiVisual.matches(namespace, elementName)) {
               sectionProps.setDifferentFirst(this.readBooleanAttribute(WordAttributeKeys.valueAttr, false));
               this.skipElement();
            } else if (WordElementTag.tblW.matches(namespace, elementName)) {
               sectionProps.setPageMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.jc.matches(namespace, elementName)) {
               attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
               if (attrVal != null) {
                  i = indexOfString(JustificationValues.NAMES, attrVal);
                  if (i >= 0) {
                     sectionProps.setHeaderDistance(i);
                  }
               }

               this.skipElement();
            } else if (WordElementTag.tblCellSpacing.matches(namespace, elementName)) {
               sectionProps.setHeaderMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.tblInd.matches(namespace, elementName)) {
               sectionProps.setFooterMargins(this.readTabStops());
               this.skipElement();
            } else if (WordElementTag.tblLook.matches(namespace, elementName)) {
               // The value is read as hex: "04A0" gives 1184. A missing or non-hex value throws
               // NumberFormatException.
               sectionProps.setFooterDistance(Integer.parseInt(this.readAttribute(WordAttributeKeys.valueAttr), 16));
               this.skipElement();
            } else if (WordElementTag.tblLayout.matches(namespace, elementName)) {
               for(i = 0; i < TableValues.LAYOUT.length; ++i) {
                  attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
                  if (TableValues.LAYOUT[i].equals(attrVal)) {
                     sectionProps.setGutterWidth(i);
                     break;
                  }
               }

               this.skipElement();
            } else if (WordElementTag.tblpPr.matches(namespace, elementName)) {
               PropertyPool pool = this.document.propertyStore;
               TableProperties2 properties = new TableProperties2();
               // Each position attribute is optional; a result of -1 leaves that property unset.
               i = this.parseIntAttr(WordAttributeKeys.leftFromTextAttr);
               if (i != -1) {
                  properties.setBorder(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.rightFromTextAttr);
               if (i != -1) {
                  properties.setShading(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.topFromTextAttr);
               if (i != -1) {
                  properties.setIndent(i);
               }

               i = this.parseIntAttr(WordAttributeKeys.bottomFromTextAttr);
               if (i != -1) {
                  properties.setSpan(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.vertAnchorAttr);
               int j;
               // Anchor and alignment names not found in their lists leave the property unset.
               if (attrVal != null) {
                  for(j = 0; j < AnchorValues.NAMES.length; ++j) {
                     if (AnchorValues.NAMES[j].equals(attrVal)) {
                        properties.setWidth(j);
                        break;
                     }
                  }
               }

               attrVal = this.readAttribute(WordAttributeKeys.horzAnchorAttr);
               if (attrVal != null) {
                  for(j = 0; j < AnchorValues.NAMES.length; ++j) {
                     if (AnchorValues.NAMES[j].equals(attrVal)) {
                        properties.setHeight(j);
                        break;
                     }
                  }
               }

               i = this.parseIntAttr(WordAttributeKeys.tblpXAttr);
               if (i != -1) {
                  properties.setPadding(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.tblpXSpecAttr);
               if (attrVal != null) {
                  for(j = 0; j < FrameAlignValues.HORIZONTAL.length; ++j) {
                     if (FrameAlignValues.HORIZONTAL[j].equals(attrVal)) {
                        properties.setAlignment(j);
                        break;
                     }
                  }
               }

               i = this.parseIntAttr(WordAttributeKeys.tblpYAttr);
               if (i != -1) {
                  properties.setGap(i);
               }

               attrVal = this.readAttribute(WordAttributeKeys.tblpYSpecAttr);
               if (attrVal != null) {
                  for(j = 0; j < FrameAlignValues.VERTICAL.length; ++j) {
                     if (FrameAlignValues.VERTICAL[j].equals(attrVal)) {
                        properties.setSpacing(j);
                        break;
                     }
                  }
               }

               // The element is skipped before pooling; the pool index, not the object, is stored
               // in the section.
               this.skipElement();
               owningSection = pool.addPositionProperties(properties);
               sectionProps.setColumnCount(owningSection);
            } else if (WordElementTag.annotation.matches(namespace, elementName)) {
               this.parseProperties((AbstractProperties) sectionProps);
            } else {
               this.logSkippedElement(namespace, elementName);
            }
         }
      }
   }

   private void readCellBorderElements(CellBorderProperties cellBorders) {
      int depth = this.parser.getDepth();

      while (this.isInsideElement(depth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         String attrVal;
         int j;
         if (WordElementTag.gridBefore.matches(namespace, elementName)) {
            cellBorders.setGridBefore(this.parseIntAttrOr(WordAttributeKeys.valueAttr, 0));
            this.skipElement();
         } else if (WordElementTag.trHeight.matches(namespace, elementName)) {
            String rowHeightAttr = this.readAttribute(WordAttributeKeys.hRuleAttr);
            RowHeight rowHeight = new RowHeight();

            // A missing or unknown hRule leaves the rule at its default.
            for(j = 0; j < HeightRuleValues.NAMES.length; ++j) {
               if (HeightRuleValues.NAMES[j].equals(rowHeightAttr)) {
                  rowHeight.rule = j;
                  break;
               }
            }

            // The height is set only for a present value above zero; zero or a negative value
            // leaves the default.
            if (this.readAttribute(WordAttributeKeys.valueAttr) != null) {
               j = this.parseIntAttrOr(WordAttributeKeys.valueAttr, 0);
               if (j > 0) {
                  rowHeight.height = j;
               }
            }

            cellBorders.setShading(rowHeight);
            this.skipElement();
         } else if (WordElementTag.gridAfter.matches(namespace, elementName)) {
            if (this.parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
               cellBorders.setHeight(this.parseIntAttr(WordAttributeKeys.valueAttr));
            }

            this.skipElement();
         } else if (WordElementTag.divId.matches(namespace, elementName)) {
            if (this.parseIntAttr(WordAttributeKeys.valueAttr) != -1) {
               cellBorders.setSpacing(this.parseIntAttr(WordAttributeKeys.valueAttr));
            }

            this.skipElement();
         } else if (WordElementTag.wBefore.matches(namespace, elementName)) {
            cellBorders.setTopBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.wAfter.matches(namespace, elementName)) {
            cellBorders.setBottomBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.cantSplit.matches(namespace, elementName)) {
            // Presence alone sets the flag; any value attribute is ignored.
            cellBorders.setVisible(true);
            this.skipElement();
         } else if (WordElementTag.tblHeader.matches(namespace, elementName)) {
            cellBorders.setLocked(true);
            this.skipElement();
         } else if (WordElementTag.cnfStyle.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
            if (attrVal != null) {
               cellBorders.setStyleName(attrVal);
            }

            this.skipElement();
         } else if (WordElementTag.jc.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);
            if (attrVal != null) {
               j = indexOfString(JustificationValues.NAMES, attrVal);
               if (j >= 0) {
                  cellBorders.setOffset(j);
               }
            }

            this.skipElement();
         } else if (WordElementTag.tblCellSpacing.matches(namespace, elementName)) {
            cellBorders.setLeftBorder(this.readTabStops());
            this.skipElement();
         } else if (WordElementTag.annotation.matches(namespace, elementName)) {
            this.parseProperties((AbstractProperties) cellBorders);
         } else {
            this.logSkippedElement(namespace, elementName);
         }
      }
   }

   private void readRunFontAttributes(RunFonts runFonts) {
      // Only attributes that are present overwrite a field, so fonts already in runFonts survive
      // where the tag is silent.
      String attVal = this.readAttribute(WordAttributeKeys.asciiFontAttr);
      if (attVal != null) {
         runFonts.ascii = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.fareastAttr);
      if (attVal != null) {
         runFonts.fareast = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.hAnsiAttr);
      if (attVal != null) {
         runFonts.hAnsi = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.complexScriptAttr);
      if (attVal != null) {
         runFonts.complexScript = attVal;
      }

      attVal = this.readAttribute(WordAttributeKeys.hintAttr);
      if (attVal != null) {
         runFonts.hint = attVal;
      }

   }

   private void logSkippedElement(String namespace, String name) {
      // Logging needs both parts; the element is skipped either way.
      if (namespace != null && name != null) {
         TFLog.verbose(TFLog.Category.GENERAL, "Skip : " + namespace + ":" + name);
      }

      this.skipElement();
   }

   private boolean isInsideElement(int depth) {
      // Consumes one event per call. It stops on any end tag or once depth is back at the start
      // depth, so each loop body must fully consume the child it was handed, by skipElement or a
      // nested reader, before calling again.
      return this.nextContentToken() != 3 && this.parser.getDepth() > depth;
   }

   private boolean seekNextWithin(int depth, ElementKind kind) {
      try {
         int eventType;
         do {
            // nextToken reports comments (8), which next() would hide; 3 is an end tag and ends
            // the search.
            eventType = this.parser.nextToken();
            if (eventType == 3) {
               return false;
            }

            // A comment reading "EndFragment" ends the fragment being read.
            if (eventType == 8 && this.parser.getText().equals("EndFragment")) {
               this.fragmentEnded = true;
               return false;
            }
         } while(eventType == 8);

         // Any other token counts as inside only while it is deeper than the given depth.
         return this.parser.getDepth() > depth;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private boolean readBooleanAttribute(WordAttributeKeys key, boolean defValue) {
      String val = this.readAttribute(key);
      if (val != null) {
         // Only "off", in any case, reads as false; any other value, even an empty one, reads as
         // true. An absent attribute keeps defValue.
         defValue = !val.equalsIgnoreCase("off");
      }

      return defValue;
   }

   private int readListProperties(WordElementTag startTag) {
      BaseProperties listInfo;
      // Endnote settings get OptionProperties; every other tag gets plain BaseProperties.
      if (startTag == WordElementTag.endnotePr) {
         listInfo = new OptionProperties();
      } else {
         listInfo = new BaseProperties();
      }

      // skipElement runs after every branch, so each child is consumed whether it was recognised
      // or not.
      for(int formattingTagDepth = this.parser.getDepth(); this.isInsideElement(formattingTagDepth); this.skipElement()) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         String attrVal;
         int index;
         if (WordElementTag.pos.matches(namespace, elementName)) {
            // The value attribute is required in this loop: if it is absent, equals is called on
            // null and throws NullPointerException. A value not in the list leaves the property
            // unset.
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NoteValues.POSITIONS.length; ++index) {
               if (attrVal.equals(NoteValues.POSITIONS[index])) {
                  listInfo.setPosition(index);
                  break;
               }
            }
         } else if (WordElementTag.numFmt.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NumberFormatValues.NAMES.length; ++index) {
               if (attrVal.equals(NumberFormatValues.NAMES[index])) {
                  listInfo.setNumberFormat(index);
                  break;
               }
            }
         } else if (WordElementTag.numStart.matches(namespace, elementName)) {
            listInfo.setStartNumber(this.parseIntAttr(WordAttributeKeys.valueAttr));
         } else if (WordElementTag.numRestart.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NoteValues.RESTART_RULES.length; ++index) {
               if (attrVal.equals(NoteValues.RESTART_RULES[index])) {
                  listInfo.setRestartRule(index);
                  break;
               }
            }
         } else if (WordElementTag.numFmt.matches(namespace, elementName)) {
            attrVal = this.readAttribute(WordAttributeKeys.valueAttr);

            for(index = 0; index < NumberFormatValues.NAMES.length; ++index) {
               if (attrVal.equals(NumberFormatValues.NAMES[index])) {
                  listInfo.setNumberFormat(index);
                  break;
               }
            }
         }
      }

      return this.document.propertyStore.addNoteProperties(listInfo);
   }

   private long parseIdLong(String owningSectionAttr) {
      // Stays -1 for null input or when neither pattern occurs.
      long id = -1L;
      if (owningSectionAttr != null) {
         Matcher m = Pattern.compile("s\\d+").matcher(owningSectionAttr);
         if (m.find()) {
            // A match for "s" wins over any "i" match, wherever each occurs: "i3s12" gives 12 with
            // 's'. A run of digits beyond the long range throws NumberFormatException.
            id = Long.parseLong(owningSectionAttr.substring(m.start() + 1, m.end()));
            // With ignoreTextFormat set, the bare number is kept and the letter is dropped.
            if (!this.ignoreTextFormat) {
               id = combineCharAndLong(id, 's');
            }
         } else {
            m = Pattern.compile("i\\d+").matcher(owningSectionAttr);
            if (m.find()) {
               id = Long.parseLong(owningSectionAttr.substring(m.start() + 1, m.end()));
               if (!this.ignoreTextFormat) {
                  id = combineCharAndLong(id, 'i');
               }
            }
         }
      }

      return id;
   }

   private Long readLongAttribute(WordAttributeKeys key) {
      String strVal = this.readAttribute(key);
      // -1 is returned both for an absent attribute and for text that is not a long, so the result
      // is never null.
      long val = -1L;
      if (strVal != null) {
         try {
            val = Long.parseLong(strVal);
         } catch (NumberFormatException e) {
            TFLog.debug(TFLog.Category.GENERAL, e.getLocalizedMessage());
         }
      }

      return val;
   }

   private void processPendingObjects() {
      // Stories are finished in a fixed order: main, footnotes, secondary, shapes, endnotes. A
      // null key array means there are no stories of that kind.
      this.finishParagraphs(this.document.getStory(this.document.mainStoryId));
      int id;
      int[] ids;
      int count;
      int index;
      if (TextDocument.keysToIntArray(this.document.footnoteStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.footnoteStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            this.finishParagraphs(this.document.getStory(id));
         }
      }

      if (TextDocument.keysToIntArray(this.document.secondaryStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.secondaryStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            this.finishParagraphs(this.document.getStory(id));
         }
      }

      if (TextDocument.keysToIntArray(this.document.shapeStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.shapeStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            // Shape stories are cast to NumberedStory; their positions are resolved only after
            // their paragraphs are finished.
            NumberedStory storyModel = (NumberedStory)this.document.getStory(id);
            this.finishParagraphs(storyModel);
            storyModel.resolvePositions();
         }
      }

      if (TextDocument.keysToIntArray(this.document.endnoteStories) != null) {
         ids = TextDocument.keysToIntArray(this.document.endnoteStories);
         count = ids.length;

         for(index = 0; index < count; ++index) {
            id = ids[index];
            IndexedStory endnoteStory = (IndexedStory)this.document.getStory(id);
            this.finishParagraphs(endnoteStory);
            endnoteStory.resolvePositions();
         }
      }

      // Bookmarks and annotations are handled only after every story has been finished.
      this.document.bookmarkManager.resolve();
      this.document.annotationManager.attach(this.document);
   }

   private void readStoryAt(int storyId) {
      Story story = this.document.getStory(storyId);
      this.readStory(story);
   }

   private void readStory(Story story) {
      int endIndex = this.parser.getDepth();

      while(true) {
         // The cursor is synced before every check, including the last one that ends the loop.
         story.cursor.sync();
         if (!this.isInsideElement(endIndex)) {
            // A story never stays empty: one with no nodes gets a default structure.
            if (story.getNodeCount() == 0) {
               TextUtils2.createDefaultStruct(story);
            }

            return;
         }

         story.beginElement();
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         if (WordElementTag.p.matches(namespace, elementName)) {
            this.readParagraph(story.getCurrentNode());
         } else if (WordElementTag.r.matches(namespace, elementName)) {
            this.parseRun(story.getCurrentNode(), (AbstractProperties)null);
         } else if (WordElementTag.tbl.matches(namespace, elementName)) {
            this.parseTable(story.getCurrentNode());
         } else if (WordElementTag.sectPr.matches(namespace, elementName) && story.getCurrentNode().getKind() == WordElementTag.sect) {
            story.getCurrentNode().index = this.readSectionProperties();
            story.endSection();
         } else if (WordElementTag.annotation.matches(namespace, elementName)) {
            this.parseRangeMarker(story.getCurrentNode(), (RevisionProperties)null);
         } else {
            this.logSkippedElement(namespace, elementName);
         }

         // After each child, paragraph properties with a frame at the current node's index trigger
         // an attribute refresh.
         ParagraphProperties2 p = story.getCurrentNode().getLayout().getParagraphProperties(story.getCurrentNode().index);
         if (p != null && p.getFrame() != null) {
            this.document.refreshAttribute(story.getCurrentNode(), false);
         }
      }
   }

   private void readTable(ModelNode table) {
      // The row is created and attached before its children are read, so cells are appended to it
      // as they appear.
      CompositeElement tr = table.story.createElement(WordElementTag.tr, table);
      table.appendChild(tr);
      CellBorderProperties bcProperties = new CellBorderProperties();

      int rowDepth = this.parser.getDepth();
      while (this.isInsideElement(rowDepth)) {
         String namespace = this.parser.getNamespace();
         String elementName = this.parser.getName();
         if (WordElementTag.trPr.matches(namespace, elementName)) {
            this.readCellBorderElements(bcProperties);
         } else if (WordElementTag.tc.matches(namespace, elementName)) {
            CompositeElement tc = tr.story.createElement(WordElementTag.tc, tr);
            tr.appendChild(tc);
            TableCellProperties tableCellProperties = new TableCellProperties();

            int tcIndex = this.parser.getDepth();
            while (this.isInsideElement(tcIndex)) {
               String eventNsUri = this.parser.getNamespace();
               String eventLocalName = this.parser.getName();
               if (WordElementTag.tcPr.matches(eventNsUri, eventLocalName)) {
                  this.parseTableCellProperties(tableCellProperties);
               } else if (WordElementTag.p.matches(eventNsUri, eventLocalName)) {
                  this.readParagraph(tc);
               } else if (WordElementTag.tbl.matches(eventNsUri, eventLocalName)) {
                  this.parseTable(tc);
               } else {
                  this.logSkippedElement(eventNsUri, eventLocalName);
               }
            }

            // The index is assigned only after the cell's content, so a tcPr after the paragraphs
            // still counts.
            tc.index = this.document.propertyStore.addTableCellProperties(tableCellProperties);
         } else {
            this.logSkippedElement(namespace, elementName);
         }
      }

      // Stored after the loop, so a trPr anywhere among the cells is included.
      tr.index = this.document.propertyStore.addCellBorderProperties(bcProperties);
      // Every row ends with an extra cell holding the end-of-row mark.
      CompositeElement endTc = tr.story.createElement(WordElementTag.tc, tr);
      TableCellProperties tableCellProperties = new TableCellProperties();
      tableCellProperties.setRowEnd(true);
      // The end cell's properties carry the row-end flag and are registered through the table's
      // layout, not the property store.
      endTc.index = table.getLayout().addTableCellProperties(tableCellProperties);
      // Appended after every real cell, so it is always last, and added even to a row with no
      // cells.
      tr.appendChild(endTc);
      CompositeElement paragraph = tr.story.createElement(WordElementTag.p, endTc);
      endTc.appendChild(paragraph);
      // The range starts with the paragraph's default run properties before the cell-end character
      // goes in.
      PositionedRange positionedRange = tr.story.createRange(paragraph);
      positionedRange.runProperties = PropertyLookup.of(paragraph).getDefaultRunProperties();
      this.insertText(paragraph, positionedRange, SpecialChars.CELL_END);
      this.markRange(positionedRange, 5);
   }

   private void applyCellStyle(ModelNode target, PositionedRange range, String text) {
      // Targets that are not composite elements receive no text. A composite that is not a
      // paragraph gets a new paragraph appended, and the text goes there.
      if (target instanceof CompositeElement) {
         if (target.getKind() != WordElementTag.p) {
            ModelNode paragraph = target.story.createElement(WordElementTag.p, target);
            target.appendChild(paragraph);
            target = paragraph;
         }

         this.insertText(target, range, text);
      }

   }

   // Returns the next event, skipping ignorable whitespace and the tags of the
   // auxiliary namespaces (except the body tag).
   private int nextContentToken() {
      try {
         int next;
         do {
            // Event codes follow XmlPullParser: 7 is ignorable whitespace, 2 and 3 are start and
            // end tags. Only the tags of an unwrapped element are dropped, so its children still
            // arrive, one level deeper, and callers read them as their own.
            next = this.parser.next();
         } while (next == 7 || (next == 2 || next == 3)
               && (keyFallback.equals(this.parser.getNamespace()) && !this.parser.getName().equals(bodyTagName)
                  || ignoredNamespace.equals(this.parser.getNamespace())));
         return next;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   private static int scaleByTwo(int attrValue) {
      // Doubles the value: 7 gives 14. The product 200 * attrValue overflows int above 10,737,418.
      return 200 * attrValue / 100;
   }

   private String readAttribute(WordAttributeKeys key) {
      // Looks the attribute up by namespace URI and local name; an absent attribute gives null.
      return this.parser.getAttributeValue(key.namespace.getUri(), key.localName);
   }

   static {
      bodyTagName = WordElementTag.uiName.localName;
      ignoredNamespace = XmlNamespace.SMART_TAGS.getUri();
      keyFallback = XmlNamespace.AUX_HINT.getUri();
   }
}
