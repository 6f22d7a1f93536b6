package com.tf.write.filter.rtf.destinations.field;

import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.destinations.ParagraphDestination;
import com.tf.write.filter.xmlmodel.wordml.FieldChar;
import com.tf.write.filter.xmlmodel.wordml.Run;
import com.tf.write.filter.xmlmodel.wordml.RunProperties;

/**
 * A Dest to handle the field properties 
 * (begin, instructions, result, and end).
 */
public final class FieldBeginDestination extends AbstractDestination {
	ParagraphDestination context = null;
	Run fieldRun = null;
	public boolean resultWritten = false;
	private boolean inResult = false; // true once the field instruction has started
	public boolean locked = false; // true if SYMBOL mode (no field code and
									// result)
	
	/**
	 * Creates a new instance of FieldBeginDestination
	 */
	public FieldBeginDestination(RTFReader parentReader, ParagraphDestination context) {
		super(parentReader);
		this.context = context;
		// Each instance raises the pending count once here and lowers it once in onLastClose, so
		// the two must stay paired.
		context.pendingCount++; // inc parent's pending count
	}

	@Override
	public final boolean handleControl(ControlToken token) {
		boolean handled = true;

		switch (token.getId()) {
		case 462:
			break;
		case 463:
			break;
		case 464: // field code
			reader.pushDestination(new FieldInstructionDestination(reader, this));
			// inResult is set when the instruction group opens and cleared when the result group
			// opens. The separator run is written only between those two points.
			inResult = true;
			break;
		case 465:
			// Once a SYMBOL instruction has set locked, this control and the result control are
			// reported as unhandled.
			if (locked) {
				handled = false;
			} else {
				((FieldChar) fieldRun.getLastContent()).properties.put("fldLock", true);
			}
			break;
		case 466:
			break;
		case 467: // field's result (what user sees)
			if (locked) {
				handled = false;
			} else {
				// close field element with separate type, and flush
				// it
				if (inResult) {
					// The separator run gets its own clone of the begin run's properties. If the
					// begin run has none, it takes the paragraph's current character properties.
					Run r = new Run();
					r.addContent(new FieldChar(1));
					// TODO may add style support here, for now inherit from
					// the field begin run
					if (fieldRun.getRunProperties() != null)
						r.setRunProperties((RunProperties) fieldRun.getRunProperties().clone());
					else
						r.setRunProperties(context.getCurrentCharProps());
					context.currentRun = r;
					context.containerElement = context.containerElement;
					context.flushPendingElement();
				}

				reader.pushDestination(new FieldResultDestination(reader, this));
				inResult = false;
			}
			break;
		default:
			handled = false;
			break;
		} // end switch

		return handled;
	}

	@Override
	public final boolean handleControlValue(ControlToken token, int value) {
		return false;
	}

	@Override
	public final void onEnterDepth() {
		context.onEnterDepth();
	}

	@Override
	public final void onLeaveDepth() {
		context.onLeaveDepth();
	}

	@Override
	public final void onFirstOpen() {
		// The begin run is not flushed here. FieldInstructionDestination flushes it with the first
		// instruction text.
		fieldRun = new Run();
		// open field element with begin type, but don't flush it yet
		// (until instruction is known)
		fieldRun.addContent(new FieldChar(0));
		locked = false;
		resultWritten = false;
	}

	@Override
	public final void onLastClose() {

		// resultWritten is set after a SYMBOL instruction, which writes its own run in place of
		// the closing run.
		if (!resultWritten) {
			// close field element with end type, and flush it
			Run r = new Run();
			r.addContent(new FieldChar(2));
			// TODO may add style support here, for now inherit from
			// the field begin run
			if (fieldRun.getRunProperties() != null)
				r.setRunProperties((RunProperties) fieldRun.getRunProperties().clone());
			context.currentRun = r;
			context.flushPendingElement();
			// Cleared after flushing so the closing run is not left as the paragraph's current
			// run.
			context.currentRun = null;
		}

		context.pendingCount--; // dec parent's pending count

	}
}
