/*
 * Builds the body's sections while the reader walks the main text. Paragraph and table work goes
 * to inner, and section-property tokens go to sectionState. A SectionElement is always open: the
 * constructor opens the first one. Each section break (code 1050) adds the current section to the
 * document body and opens a new one whose properties are cloned from the last. onLastClose commits
 * the final section and marks where the body fragment starts and ends. Comment, footnote and index
 * tokens push child destinations, and comment data collects on one CommentRun until code 65
 * attaches it to the current run.
 */
package com.tf.write.filter.rtf.destinations;

import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.comment.CommentAnnotationRefDestination;
import com.tf.write.filter.rtf.destinations.comment.CommentAuthorDestination;
import com.tf.write.filter.rtf.destinations.comment.CommentDestination;
import com.tf.write.filter.rtf.destinations.comment.CommentPropertiesDestination;
import com.tf.write.filter.rtf.destinations.comment.CommentTextDestination;
import com.tf.write.filter.rtf.destinations.field.IndexEntryDestination;
import com.tf.write.filter.rtf.destinations.ftnedn.FootnoteRefDestination;
import com.tf.write.filter.xmlmodel.annotation.CommentRun;
import com.tf.write.filter.xmlmodel.wordml.DocumentContext;
import com.tf.write.filter.xmlmodel.wordml.Endnote;
import com.tf.write.filter.xmlmodel.wordml.Footnote;
import com.tf.write.filter.xmlmodel.wordml.Paragraph;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.SectionProperties;
import com.tf.write.filter.xmlmodel.wordml.Table;
import com.tf.write.filter.xmlmodel.wx.SectionElement;

/**
 * builds the sections of the document body.
 */
public final class SectionDestination extends DelegatingBaseDestination {
	
	/**
	 * Shares inner.paragraphState and holds the SectionProperties that each new section clones.
	 */
	SectionDestination2 sectionState = null;
	
	private SectionElement currentSection = null;
	
	/**
	 * Count of sections opened, including the first. onLastClose uses it to choose where the
	 * fragment start is marked.
	 */
	private int sectionCount = 0;
	
	/** properties of the comment currently being read */
	private CommentRun commentProps = null;
	
	/**
	 * Passed to each new footnote reference destination as its auto-numbered setting. Code 200
	 * clears it, and nothing here sets it back to true.
	 */
	public boolean continueFlag = true;
	
	
  //---------------------------------------------------------------------------
	
	/**
	 * constructor.
	 * @param reader
	 */
	public SectionDestination(RTFReader reader) {
		super(reader);
		
		// sectionState must exist before startSection runs, because startSection reads and writes
		// it.
		this.sectionState = new SectionDestination2(reader, inner.paragraphState);
		
		startSection();
	}
	
	/**
	 * starts a new section whose properties are a copy of the previous ones.
	 */
	private void startSection() {
		// previous is null on the first call; on later calls it is the section just committed, and
		// it is handed to sectionState.
		SectionElement previous = this.currentSection != null ? this.currentSection
				: null;
		
		sectionState.documentSettings = previous;
		
		currentSection = new SectionElement();
		
		// The first section gets new properties. Later sections get a clone of the previous
		// properties, so they start from the same values.
		if (sectionState.sectionProps == null) {
			sectionState.sectionProps = new SectionProperties();
		} else {
			sectionState.sectionProps = (SectionProperties) sectionState.sectionProps
					.clone();
		}
		
		SectionProperties props = sectionState.sectionProps;
		
		currentSection.sectionProperties = props;
		
		sectionCount++;
	}
	
	/**
	 * gives the current section the document's page settings, as sectd does.
	 */
	public final void commitSectionState() {
		// Same steps as control code 1051. Finished properties replace the section's reference,
		// because finishSection may replace sectionProps.
		sectionState.finishSection();
		currentSection.sectionProperties = sectionState.sectionProps;
	}

	/**
	 * get comment properties
	 */
	private CommentRun getCommentProps() {
		if (null == commentProps) {
			commentProps = new CommentRun();
		}
		return commentProps;
	}
  //---------------------------------------------------------------------------
	/**
	 * finishes the pending table and paragraph and adds the current section
	 * to the document.
	 */
	private void commitSection() {
		
		// The pending table and paragraph are finished first, so their content reaches
		// currentSection before the section is added to the body.
		inner.finishTable();
		inner.finishParagraph();
		
		DocumentContext documentContext = reader.getDocumentContext();
		
		documentContext.body.addSection(currentSection);
	}
	
	@Override
	public final void onStart() {
		// While inside a note the pending table paragraph is committed. Otherwise the pending body
		// element goes into the current section. In both cases currentBody is then cleared.
		if (inner.footnoteFlag) {
			inner.commitTableParagraph();
		} else if (inner.currentBody != null) {
			currentSection.addElement(inner.currentBody);
		}
		
		inner.currentBody = null;
	}
	
	public final void addEndnote(Endnote endnote) {
		// Stores the note on the current run under the key "endnote". Nothing happens when there
		// is no current run. addFootnote works the same way with the key "footnote".
		Run run = inner.getCurrentRun();
		if (run != null) {
			run.properties.put("endnote", endnote);
		}
	}

	public final void addFootnote(Footnote footnote) {
		Run run = inner.getCurrentRun();
		if (run != null) {
			run.properties.put("footnote", footnote);
		}
	}
	
	@Override
	public final boolean handleControl(final ControlToken token) {
		boolean result = true;
		
		switch (token.getCode()) {
	  // -- Annotation-related properties
		case 65: {
			// The destination is built with the collected CommentRun before commentProps is
			// cleared. The run then gets the comment as content, and the next comment tokens start
			// a new CommentRun.
			AbstractDestination annotationDestination = new CommentDestination(
					reader, getCommentProps());
			
			inner.getCurrentRun().setAnnotationRef(false);
			inner.getCurrentRun().addContent(commentProps);
			inner.flushPendingElement();
			commentProps = null;
			reader.pushDestination(annotationDestination);
			break;
		}
		case 77: {
			// Codes 77 and 80 fill the same CommentRun that code 65 later attaches.
			reader.pushDestination(new CommentTextDestination(reader,
					getCommentProps()));
			break;
		}
		case 80: {
			reader.pushDestination(new CommentAuthorDestination(reader,
					getCommentProps()));
			break;
		}
		case 84: {
			CommentAnnotationRefDestination annRef = new CommentAnnotationRefDestination(
					reader);
			// The annotation reference is visited into the current container before the
			// destination is pushed to read its group.
			inner.containerElement.visit(annRef.annotationRef);
			reader.pushDestination(annRef);
			break;
		}
		case 85: {
			CommentPropertiesDestination propertiesDestination = new CommentPropertiesDestination(
					reader);
			inner.getParagraphContainer();
			// The container is set to the current body before the visit, so the comment properties
			// attach there.
			inner.containerElement = inner.currentBody;
			inner.containerElement.visit(propertiesDestination.properties);
			reader.pushDestination(propertiesDestination);
			break;
		}
	  // -- Footnote and endnote-related properties --
		case 200: {
			// After this, footnote references pushed by code 483 are created as not auto-numbered.
			continueFlag = false; 
			handleText(null);
			break;
		}
		case 483: {
			FootnoteRefDestination footnoteRef = new FootnoteRefDestination(
					reader);
			footnoteRef.setAutoNumbered(continueFlag);
			reader.pushDestination(footnoteRef);
			break;
		}
	  // -- Section-related properties --
		case 1050: {
			commitSection();
			/* an empty section still gets one paragraph */
			if (0 == currentSection.elements.size()) {
				// commitSection has already added this section to the body, so the paragraph lands
				// in the section that was committed.
				Paragraph paragraph = new Paragraph();
				currentSection.addElement(paragraph);
			}
			startSection();
			break;
		}
		case 1051: {
			// Same as commitSectionState: finalize the section state and give the current section
			// the resulting properties.
			this.sectionState.finishSection();
			currentSection.sectionProperties = sectionState.sectionProps;
			break;
		}
		case 1382: {
			reader.pushDestination(new IndexEntryDestination(reader, inner
					.getParagraphContainer()));
			break;
		}
		case 838:
			// With pending elements the group is skipped. Otherwise there is no break, so control
			// falls through to default and the token is handled normally.
			if (inner.pendingCount > 0) {
				reader.pushDestination(new IgnoredDestination(reader));
				break;
			}
		default:
			/* allows sectionState to set properties of its own */
			result = sectionState.handleControl(token);
			if (!result) {
				// inner sees the token only when sectionState declines it.
				result = inner.handleControl(token);
			}
		}
		
		return result;
	}

	@Override
	public final boolean handleControlValue(final ControlToken token,
			int value) {
		// Value tokens go first to the base class and then, if it declines, to sectionState. inner
		// is not consulted here directly.
		boolean result = super.handleControlValue(token, value);
		if (!result) {
			result = sectionState.handleControlValue(token, value);
		}
		return result;
	}

	@Override
	public final void onEnd() {
	}

	@Override
	public final void onClose() {
  
		// The table held by inner's table state is added to the section, and then the reference to
		// it is cleared.
		currentSection.addElement(inner.tableState.table);
  
		inner.clearTableRef(null);
	}

  //---------------------------------------------------------------------------
	
	@Override
	public final boolean isDone() {
		// Always false, so the reader never ends this destination on its own.
		return false;
	}

	@Override
	public final void onLastClose() {
		if (reader.isInSection()) {
			// In section mode, a section with no pending body that ends in a paragraph gets one
			// more, empty paragraph.
			if ((inner.currentBody == null) && currentSection.getLastBlock() instanceof Paragraph) {
				Paragraph paragraph = new Paragraph();
				currentSection.addElement(paragraph);
			}
		}
	  
		inner.onLastClose();
		
		// Only a non-empty section is committed. The lookup below takes the last section in the
		// body, which is currentSection whenever it was just committed.
		if (currentSection.elements.size() > 0) {
			commitSection();
		}
		
		SectionElement section = reader.getDocumentContext().body.getSection(reader.getDocumentContext().body.getSectionCount() - 1);
		
		SectionElement current = currentSection;
		
		if (reader.isInSection()) {
			if (sectionCount > 1) {
				// With more than one section, the fragment start is marked on the last section in
				// the body.
				section.startFragment = true;
			} else if (sectionCount == 1) {
				// With one section: several blocks flag the first block; a single paragraph flags
				// its first run; any other single block is cast to Table and flagged there.
				if (section.elements.size() > 1) {
					section.getFirstBlock().setOption(true);
 				} else if (section.getFirstBlock() instanceof Paragraph) {
					Paragraph p = (Paragraph) section.getFirstBlock();
					
					if (p.getRunCount() == 0) {
						// A single paragraph with no runs gets no start mark, and returning here
						// also skips the end marking below.
						return;
					}
					
					p.getFirstRun().setOption(true);
					
				} else {
					((Table) section.getFirstBlock()).hasStartFragment = true;
				}
				
			} else {
				if (DebugLog.DEBUG) {
					DebugLog.checkMessageTrace(false, "section\uc774 \ud558\ub098 \uc774\uc0c1 \uc788\uc5b4\uc57c \ud569\ub2c8\ub2e4..", true);
				}
				// No section was opened, so nothing is marked.
				return;
			}
			
			// --- mark the end of the last section ---
			if (current.getLastBlock() instanceof Paragraph) {
				// The end mark goes on the last run, or on the paragraph itself when it has no
				// runs. A last block that is a table is flagged instead.
				Paragraph p = (Paragraph) current.getLastBlock();

				if (p.getRunCount() == 0) {
					p.endFragment = true;
				} else {
					com.tf.write.filter.xmlmodel.wordml.ContainerElement run = p.getLastRun();
					run.setFlag(true);
				}
			}
			else if (current.getLastBlock() instanceof Table) {
				Table table = (Table) current.getLastBlock();
				table.hasEndFragment = true;
			}
		}
	}
}
