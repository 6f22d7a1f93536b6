/*
 * Interprets PDF content streams for a page, for a glyph box, for form XObjects and for annotation
 * appearances. renderContents collects operands into the shared args vector and passes each
 * operator to execute. execute updates the GraphicsState, the text matrices tm and tlm, and the
 * pending clip, and calls the ContentRenderer to paint paths, text runs and images. Every save on
 * the state chain is matched by a save in the renderer, and saveDepth counts the saves that finish
 * must undo. Form XObjects run through renderContents again with child resources and saved text
 * matrices, nested at most MAX_FORM_DEPTH deep.
 */
package com.tf.thinkdroid.pdf.pdf;

import java.util.Arrays;
import java.util.Vector;

/**
 * Interprets page content streams: runs each operator against the graphics state and hands
 * paths, text runs and images to the content renderer.
 */
final class ContentStreamRenderer {
	/** Form XObjects nested deeper than this are not drawn. */
	private static final int MAX_FORM_DEPTH = 20;

	/**
	 * Resolves indirect references for content streams, XObjects and colour-space definitions.
	 */
	private final XrefReader xref;
	private final ContentRenderer out;
	/**
	 * Current resource scope. drawForm swaps in a child scope whose parent is the previous one and
	 * restores it afterwards; lookups walk the parent chain. When it is null, gs and Do do nothing
	 * and fonts cannot be found.
	 */
	private PageResources res;
	/**
	 * Top of the graphics-state chain: saveState replaces it with a child and restoreState returns
	 * to the parent.
	 */
	private GraphicsState state;
	/**
	 * Text matrix in a b c d e f order. BT resets it, Tm sets it, and translateText advances it
	 * after each shown string or TJ adjustment.
	 */
	private final float[] tm = {1, 0, 0, 1, 0, 0};
	/**
	 * Text line matrix, the start of the current line. nextLine offsets it and then copies it into
	 * tm.
	 */
	private final float[] tlm = {1, 0, 0, 1, 0, 0};
	/**
	 * Clip requested by W (1, nonzero) or W* (2, even-odd). It takes effect at the next
	 * path-painting operator and is then cleared.
	 */
	private int pendingClip;
	/**
	 * Number of form XObjects currently running; it is also passed to each child PageResources.
	 */
	private int formDepth;
	/**
	 * Saves not yet restored, so that finish undoes only what this renderer pushed.
	 */
	private int saveDepth;
	/**
	 * Scratch record that showText reuses for every decoded character instead of allocating a new
	 * one.
	 */
	private final CharInfo ci = new CharInfo();
	/**
	 * Operands gathered since the last operator, cleared after each one. A nested form stream
	 * clears it too, but the calling operator has already read its operands by then.
	 */
	private final Vector<Object> args = new Vector<Object>();

	/** For a page: device space at dpiX x dpiY, the viewport (crop box) turned by rotation. */
	ContentStreamRenderer(XrefReader xref, ContentRenderer out, int pageNum, PDFDict resources, int dpiX, int dpiY, PdfRect viewport, PdfRect clip, int rotation) {
		this.xref = xref;
		this.out = out;
		// Page resources have no parent, and both depth arguments are 0.
		this.res = new PageResources(xref, resources, null, out, 0, 0);
		this.state = new GraphicsState(dpiX, dpiY, viewport, rotation, true);
		// The renderer learns of the page and its initial state before any operator runs.
		out.startPage(pageNum, state);
	}

	/** For a Type 3 glyph: glyph space mapped one unit to one pixel over box. */
	ContentStreamRenderer(XrefReader xref, ContentRenderer out, PDFDict resources, PdfRect box, PdfRect clip) {
		this.xref = xref;
		this.out = out;
		// A glyph stream may have no resources; res then stays null and resource-based operators
		// do nothing.
		this.res = resources != null ? new PageResources(xref, resources, null, out, 0, 0) : null;
		// Each box coordinate is multiplied by 100 before the unrotated 72 x 72 state is built.
		// Unlike the page constructor, this one does not call startPage.
		PdfRect scaled = new PdfRect(box.left * 100, box.bottom * 100, box.right * 100, box.top * 100);
		this.state = new GraphicsState(72, 72, scaled, 0, true);
	}

	final GraphicsState getGraphicsState() {
		return state;
	}

	/** Runs the page contents: one stream or an array of streams. */
	final void display(Object content) {
		if (content instanceof PdfArray) {
			PdfArray a = (PdfArray)content;
			// Cancellation is checked between streams, so a cancelled page stops after the stream
			// in progress.
			for (int i = 0; i < a.size() && !out.isCancelled(); i++) {
				renderContents(a.get(i), false);
			}
		} else {
			renderContents(content, false);
		}
		// Closes any text run the last stream left open.
		out.finishText(state);
	}

	final void saveState() {
		state = state.createChild();
		// Each push on the state chain is matched by a renderer save, which keeps the two stacks
		// in step.
		out.saveState();
		saveDepth++;
	}

	final void restoreState() {
		// A Q with no matching q is ignored, so neither the state chain nor the renderer stack
		// underflows.
		if (!state.hasParent()) {
			return;
		}
		state = state.restoreParent();
		out.restoreState();
		saveDepth--;
	}

	/** Ends the page: closes the open text run and unwinds unbalanced saves. */
	final void finish() {
		out.finishText(state);
		// Undoes only saves left open (more q than Q), stopping at the root state.
		while (saveDepth > 0 && state.hasParent()) {
			restoreState();
		}
		out.onFlush();
	}

	/** Parses one content stream and runs its operators. */
	final void renderContents(Object content, boolean isForm) {
		// An indirect content reference is resolved first; anything that is not a stream is
		// skipped.
		if (content instanceof ObjectRef) {
			content = xref.getObject((ObjectRef)content);
		}
		if (!(content instanceof PdfStream)) {
			return;
		}
		PdfStream stream = (PdfStream)content;
		stream.reset();
		PdfParser parser = new PdfParser(xref, new PdfLexer(xref, stream), false);
		args.clear();
		int count = 0;
		// Tokens count as operands until a keyword that isOperand rejects; that keyword is the
		// operator for every operand collected since the previous one.
		while (parser.token.type != PdfLexer.Token.EOF) {
			if (parser.token.type == PdfLexer.Token.KEYWORD && !isOperand(parser.token.stringValue)) {
				String op = parser.token.stringValue;
				parser.skipToken();
				// BI is handled here because otherwise the inline image's dictionary and data
				// would be collected as operands.
				if (op.equals("BI")) {
					skipInlineImage(parser);
				} else {
					// A missing or mistyped operand throws, for example Tf with one operand fails
					// at a.get(1). The error is logged and the stream goes on.
					try {
						execute(op, args);
					} catch (RuntimeException e) {
						ErrorLog.log(-1, "Bad operands for '" + op + "': " + e);
					}
				}
				args.clear();
				// Cancellation is polled once every 256 operators: (++count & 255) == 0 holds at
				// 256, 512 and so on, which keeps the check cheap.
				if ((++count & 255) == 0 && out.isCancelled()) {
					break;
				}
			} else {
				// readObject consumes a whole operand, including a complete array or dictionary.
				args.add(parser.readObject());
			}
		}
		stream.close();
	}

	/**
	 * Keywords that start or form a value (an array, dictionary, boolean or null) rather than
	 * naming an operator.
	 */
	private static boolean isOperand(String keyword) {
		return keyword == "[" || keyword == "<<" || keyword.equals("true") || keyword.equals("false") || keyword.equals("null");
	}

	/** Inline image data is not drawn; its dictionary and data are skipped up to EI. */
	private static void skipInlineImage(PdfParser parser) {
		// Stops just after the EI keyword; if EI never appears, the rest of the stream is
		// consumed.
		while (parser.token.type != PdfLexer.Token.EOF) {
			boolean end = parser.token.type == PdfLexer.Token.KEYWORD && "EI".equals(parser.token.stringValue);
			parser.skipToken();
			if (end) {
				break;
			}
		}
	}

	/**
	 * Reads operand i as a float. Numbers convert, the keyword string true gives 1, and anything
	 * else, such as a name, gives 0. An index past the end throws, and renderContents catches it.
	 */
	private static float num(Vector<Object> a, int i) {
		Object o = a.get(i);
		if (o instanceof Number) {
			return ((Number)o).floatValue();
		}
		if (o instanceof String) {
			String s = (String)o;
			if (s.equals("true")) {
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Dispatches one operator by keyword, reading operands by position in the order they appeared.
	 * Unknown operators, ri and i do nothing.
	 */
	private void execute(String op, Vector<Object> a) {
		switch (op) {
		// graphics state
		case "q": saveState(); break;
		case "Q": restoreState(); break;
		case "cm": state.concatMatrix(num(a, 0), num(a, 1), num(a, 2), num(a, 3), num(a, 4), num(a, 5)); break;
		// The w operand goes to setZoom; setExtGState sends /LW there as well.
		case "w": state.setZoom(num(a, 0)); break;
		case "J": state.setLineCap((int)num(a, 0)); break;
		case "j": state.setLineJoin((int)num(a, 0)); break;
		case "M": state.setMiterLimit(num(a, 0)); break;
		case "d": setDash(a.get(0), num(a, 1)); break;
		case "ri": case "i": break;
		case "gs": setExtGState((String)a.get(0)); break;
		// paths
		case "m": state.moveTo(num(a, 0), num(a, 1)); break;
		case "l": state.lineTo(num(a, 0), num(a, 1)); break;
		case "c": state.curveTo(num(a, 0), num(a, 1), num(a, 2), num(a, 3), num(a, 4), num(a, 5)); break;
		// v uses the current point as its first control point.
		case "v": state.curveTo(state.getCurrentX(), state.getCurrentY(), num(a, 0), num(a, 1), num(a, 2), num(a, 3)); break;
		// y repeats its end point as the second control point.
		case "y": state.curveTo(num(a, 0), num(a, 1), num(a, 2), num(a, 3), num(a, 2), num(a, 3)); break;
		case "h": state.closeSubpath(); break;
		// re adds a closed four-corner subpath: for x=10 y=20 w=30 h=40 the corners run (10,20),
		// (40,20), (40,60), (10,60).
		case "re": {
			float x = num(a, 0), y = num(a, 1), w = num(a, 2), h = num(a, 3);
			state.moveTo(x, y);
			state.lineTo(x + w, y);
			state.lineTo(x + w, y + h);
			state.lineTo(x, y + h);
			state.closeSubpath();
			break;
		}
		// Painting operators map to paint(fill, stroke, evenOdd, noPaint). s, b and b* close the
		// subpath first; n paints nothing but still applies a pending clip and ends the path.
		case "S": paint(false, true, false, false); break;
		case "s": state.closeSubpath(); paint(false, true, false, false); break;
		case "f": case "F": paint(true, false, false, false); break;
		case "f*": paint(true, false, true, false); break;
		case "B": paint(true, true, false, false); break;
		case "B*": paint(true, true, true, false); break;
		case "b": state.closeSubpath(); paint(true, true, false, false); break;
		case "b*": state.closeSubpath(); paint(true, true, true, false); break;
		case "n": paint(false, false, false, true); break;
		// W and W* only record the clip rule; the next painting operator applies it.
		case "W": pendingClip = 1; break;
		case "W*": pendingClip = 2; break;
		// colour
		case "g": setColor(true, new GraySpace(), a); break;
		case "G": setColor(false, new GraySpace(), a); break;
		case "rg": setColor(true, new RgbColorSpace(), a); break;
		case "RG": setColor(false, new RgbColorSpace(), a); break;
		case "k": setColor(true, new CmykColorSpace(), a); break;
		case "K": setColor(false, new CmykColorSpace(), a); break;
		case "cs": setColorSpace(true, a.get(0)); break;
		case "CS": setColorSpace(false, a.get(0)); break;
		// sc and scn share one path, as do SC and SCN; a name operand among them selects a
		// pattern.
		case "sc": case "scn": setColorValues(true, a); break;
		case "SC": case "SCN": setColorValues(false, a); break;
		// text
		case "BT":
			// BT resets both text matrices to identity and passes tm to the state before the
			// renderer opens a text object.
			setMatrix(tm, 1, 0, 0, 1, 0, 0);
			setMatrix(tlm, 1, 0, 0, 1, 0, 0);
			applyTextMatrix();
			out.beginText();
			break;
		// ET closes the current run before it ends the text object.
		case "ET": out.finishText(state); out.endText(); break;
		case "Tc": state.setCharSpacing(num(a, 0)); break;
		case "Tw": state.setWordSpacing(num(a, 0)); break;
		case "Tz": state.setHorizontalScale(num(a, 0)); break;
		case "TL": state.setLeading(num(a, 0)); break;
		case "Ts": state.setRise(num(a, 0)); break;
		case "Tr": state.setRenderMode((int)num(a, 0)); break;
		case "Tf": setFont((String)a.get(0), num(a, 1)); break;
		case "Td": nextLine(num(a, 0), num(a, 1)); break;
		// TD sets the leading to the negated ty before it moves, so a later T* repeats the step.
		// TD 0 -14 sets leading 14, and T* then moves by (0, -14).
		case "TD": state.setLeading(-num(a, 1)); nextLine(num(a, 0), num(a, 1)); break;
		case "Tm":
			// Tm also copies into tlm, so the next Td measures from this point.
			setMatrix(tm, num(a, 0), num(a, 1), num(a, 2), num(a, 3), num(a, 4), num(a, 5));
			System.arraycopy(tm, 0, tlm, 0, 6);
			applyTextMatrix();
			break;
		case "T*": nextLine(0, -state.getLeading()); break;
		case "Tj": showText(a.get(0)); break;
		case "'": nextLine(0, -state.getLeading()); showText(a.get(0)); break;
		// The " operator sets word spacing, then character spacing, from its first two operands,
		// moves to the next line and shows the third operand.
		case "\"":
			state.setWordSpacing(num(a, 0));
			state.setCharSpacing(num(a, 1));
			nextLine(0, -state.getLeading());
			showText(a.get(2));
			break;
		case "TJ": showArray(a.get(0)); break;
		// XObjects
		case "Do": doXObject((String)a.get(0)); break;
		default:
			break;
		}
	}

	private static void setMatrix(float[] m, float a, float b, float c, float d, float e, float f) {
		m[0] = a; m[1] = b; m[2] = c; m[3] = d; m[4] = e; m[5] = f;
	}

	/**
	 * Passes the local tm to the graphics state. It must follow every change to tm so that the
	 * state holds the current text position.
	 */
	private void applyTextMatrix() {
		state.setTextMatrix(tm[0], tm[1], tm[2], tm[3], tm[4], tm[5]);
	}

	/**
	 * Offsets the line matrix in its own space: e' = tx*a + ty*c + e and f' = tx*b + ty*d + f.
	 * With tlm = [2 0 0 2 100 700], Td 10 -12 gives e 120 and f 676. tm then takes a copy, and the
	 * open text run is closed.
	 */
	private void nextLine(float tx, float ty) {
		float e = tx * tlm[0] + ty * tlm[2] + tlm[4];
		float f = tx * tlm[1] + ty * tlm[3] + tlm[5];
		tlm[4] = e;
		tlm[5] = f;
		System.arraycopy(tlm, 0, tm, 0, 6);
		applyTextMatrix();
		out.finishText(state);
	}

	/** Paints the current path (fill and/or stroke), applies a pending clip, then clears it. */
	private void paint(boolean fill, boolean stroke, boolean evenOdd, boolean noPaint) {
		// Nothing is painted for an empty path or for n, but the clip below is still applied.
		if (state.hasPath() && !noPaint) {
			if (fill && stroke) {
				if (evenOdd) {
					out.eoFillStrokePath(state, false);
				} else {
					out.fillStrokePath(state, false);
				}
			} else if (fill) {
				if (evenOdd) {
					out.eoFillPath(state, false);
				} else {
					out.fillPath(state, false);
				}
			} else if (stroke) {
				out.strokePath(state);
			}
		}
		// The clip is applied after painting and uses the same path, so it limits later drawing,
		// not the shape just painted.
		if (pendingClip == 1) {
			out.clipPath(state);
		} else if (pendingClip == 2) {
			out.eoClipPath(state);
		}
		pendingClip = 0;
		state.resetPath();
	}

	/**
	 * A missing or empty array turns dashing off (null, phase 0); entries that are not numbers
	 * become 0.
	 */
	private void setDash(Object array, float phase) {
		if (array instanceof PdfArray && ((PdfArray)array).size() > 0) {
			PdfArray a = (PdfArray)array;
			float[] dash = new float[a.size()];
			for (int i = 0; i < dash.length; i++) {
				Object v = a.get(i);
				dash[i] = v instanceof Number ? ((Number)v).floatValue() : 0;
			}
			state.setDash(dash, phase);
		} else {
			state.setDash(null, 0);
		}
	}

	/**
	 * Finds the named dictionary from the innermost resource scope outward, then applies only /LW,
	 * /CA, /ca, /D and /Font; other entries are ignored.
	 */
	private void setExtGState(String name) {
		if (res == null) {
			return;
		}
		PDFDict gs = null;
		for (PageResources r = res; r != null && gs == null; r = r.parent) {
			if (r.extGStates != null) {
				Object o = r.extGStates.get(name);
				if (o instanceof PDFDict) {
					gs = (PDFDict)o;
				}
			}
		}
		if (gs == null) {
			return;
		}
		Object o = gs.get("/LW");
		if (o instanceof Number) {
			state.setZoom(((Number)o).floatValue());
		}
		o = gs.get("/CA");
		if (o instanceof Number) {
			state.setStrokeAlpha(((Number)o).doubleValue());
		}
		o = gs.get("/ca");
		if (o instanceof Number) {
			state.setFillAlpha(((Number)o).doubleValue());
		}
		o = gs.get("/D");
		// /D must be [dashArray phase]; an array of any other length is ignored.
		if (o instanceof PdfArray && ((PdfArray)o).size() == 2) {
			Object ph = ((PdfArray)o).get(1);
			setDash(((PdfArray)o).get(0), ph instanceof Number ? ((Number)ph).floatValue() : 0);
		}
		o = gs.get("/Font");
		if (o instanceof PdfArray && ((PdfArray)o).size() == 2) {
			Object sz = ((PdfArray)o).get(1);
			// getRaw keeps the font entry as an ObjectRef, so each scope's fonts can be searched
			// by reference; the size must be a number.
			Object ref = ((PdfArray)o).getRaw(0);
			if (ref instanceof ObjectRef && sz instanceof Number) {
				for (PageResources r = res; r != null; r = r.parent) {
					BaseFont f = r.fonts != null ? r.fonts.getFontByRef((ObjectRef)ref) : null;
					if (f != null) {
						state.setSoftMask(f, ((Number)sz).floatValue());
						break;
					}
				}
			}
		}
	}

	/**
	 * Device names and their short forms give new built-in spaces. Other names are looked up in
	 * the resources, and the space is cached per definition object. A non-name, a name the
	 * resources lack, or a null res falls through to ColorSpace.create.
	 */
	private ColorSpace lookupColorSpace(Object obj) {
		if (obj instanceof String && res != null) {
			String name = (String)obj;
			if (name.equals("/DeviceGray") || name.equals("/G")) {
				return new GraySpace();
			}
			if (name.equals("/DeviceRGB") || name.equals("/RGB")) {
				return new RgbColorSpace();
			}
			if (name.equals("/DeviceCMYK") || name.equals("/CMYK")) {
				return new CmykColorSpace();
			}
			Object def = res.lookupColorSpaceByName(name);
			if (def != null) {
				if (def instanceof ObjectRef) {
					def = xref.getObject((ObjectRef)def);
				}
				return res.getCachedColorSpace(def);
			}
		}
		return ColorSpace.create(obj);
	}

	private void setColorSpace(boolean fill, Object name) {
		// /Pattern only clears the pattern here; scn later supplies the pattern by name.
		if ("/Pattern".equals(name)) {
			if (fill) {
				state.setFillPattern(null);
			} else {
				state.setStrokePattern(null);
			}
			return;
		}
		ColorSpace cs = lookupColorSpace(name);
		// An unknown space is logged, and the current space and colour stay as they were.
		if (cs == null) {
			ErrorLog.log(-1, "Unknown colour space " + name);
			return;
		}
		if (fill) {
			state.setFillPaintSource(cs);
			// Choosing a space resets the colour given to setFillClip or setStrokeClip to that
			// space's default.
			state.setFillClip(cs.getDefaultColor());
		} else {
			state.setStrokePaintSource(cs);
			state.setStrokeClip(cs.getDefaultColor());
		}
	}

	/**
	 * Sets the space first and clears any pattern, so the numeric operands that follow are read in
	 * that space.
	 */
	private void setColor(boolean fill, ColorSpace cs, Vector<Object> a) {
		if (fill) {
			state.setFillPaintSource(cs);
			state.setFillPattern(null);
		} else {
			state.setStrokePaintSource(cs);
			state.setStrokePattern(null);
		}
		setColorValues(fill, a);
	}

	/**
	 * Converts numeric operands to 16.16 fixed point, in order and at most MAX_COMPONENTS of them
	 * (0.5 becomes 32768). A name operand selects a pattern and is not a component. The colour
	 * changes only when at least one number was given, so a bare pattern name keeps the previous
	 * components.
	 */
	private void setColorValues(boolean fill, Vector<Object> a) {
		ColorValue cv = new ColorValue();
		int n = 0;
		for (int i = 0; i < a.size() && n < ColorValue.MAX_COMPONENTS; i++) {
			Object o = a.get(i);
			if (o instanceof Number) {
				cv.values[n++] = ColorValue.toFixed(((Number)o).doubleValue());
			} else if (o instanceof String && res != null) {
				Pattern2 p = res.findPattern((String)o);
				if (fill) {
					state.setFillPattern(p);
				} else {
					state.setStrokePattern(p);
				}
			}
		}
		if (n > 0) {
			if (fill) {
				state.setFillClip(cv);
			} else {
				state.setStrokeClip(cv);
			}
		}
	}

	/**
	 * With an unknown tag the previous font stays active. Otherwise the open run is closed first,
	 * so text in the new font starts a new run.
	 */
	private void setFont(String tag, float size) {
		BaseFont font = res != null ? res.findFont(tag) : null;
		if (font == null) {
			ErrorLog.log(-1, "Unknown font tag '" + tag + "'");
			return;
		}
		out.finishText(state);
		state.setSoftMask(font, size);
	}

	/**
	 * Shows each string in turn. A number is an adjustment in thousandths, scaled by
	 * getSoftMaskAlpha (the value showText uses as the font size) and negated. At size 12, an
	 * entry of 250 moves -3 units: horizontally times getHorizontalScale, or vertically in writing
	 * mode 1.
	 */
	private void showArray(Object obj) {
		if (!(obj instanceof PdfArray)) {
			return;
		}
		PdfArray a = (PdfArray)obj;
		BaseFont font = state.getSoftMask();
		for (int i = 0; i < a.size(); i++) {
			Object o = a.get(i);
			if (o instanceof PDFString) {
				showText(o);
			} else if (o instanceof Number) {
				float adj = -((Number)o).floatValue() / 1000 * state.getSoftMaskAlpha();
				if (font != null && font.getWritingMode() == 1) {
					translateText(0, adj);
				} else {
					translateText(adj * state.getHorizontalScale(), 0);
				}
			}
		}
	}

	/** Moves the text position by (tx, ty) in text space. */
	private void translateText(float tx, float ty) {
		// Moves the text origin through the linear part of tm: with tm = [2 0 0 2 50 50], (3, 0)
		// moves e to 56 and leaves f at 50. tlm is unchanged, so a later Td still measures from
		// the line start.
		tm[4] += tx * tm[0] + ty * tm[2];
		tm[5] += tx * tm[1] + ty * tm[3];
		applyTextMatrix();
	}

	/** Shows a string: decodes its codes through the font and hands the run to the renderer. */
	private void showText(Object obj) {
		BaseFont font = state.getSoftMask();
		// A non-string operand, or no font selected, shows nothing and leaves the text position
		// where it was.
		if (!(obj instanceof PDFString) || font == null) {
			return;
		}
		String s = ((PDFString)obj).value;
		float size = state.getSoftMaskAlpha();
		float hs = state.getHorizontalScale();
		float cs = state.getCharSpacing();
		float ws = state.getWordSpacing();
		float rise = state.getRise();
		boolean vertical = font.getWritingMode() == 1;
		int max = s.length();
		char[] chars = new char[max];
		char[] codes = new char[max];
		float[] pos = new float[max + 1];
		int n = 0;
		float tx = 0;
		float ty = 0;
		// Baseline y of the run: the text origin raised by rise through the matrix's d entry.
		float startY = tm[1] * 0 + tm[3] * rise + tm[5];
		for (int i = 0; i < max; ) {
			ci.unicodeLength = 0;
			ci.mappedCode = 0;
			ci.length = 1;
			// The font decodes one character at i, giving its byte length, width or vertical
			// origin, code and any Unicode letters. The fields are reset first so values from the
			// previous character do not carry over.
			font.readCharInfo(ci, s, i, max - i);
			// A reported length of 0 counts as 1, so the loop always advances.
			int len = Math.max(1, ci.length);
			// Letters come from the Unicode mapping when there is one, otherwise from the mapped
			// codes in scratch; with neither, the raw code stands as a single letter.
			int[] letters = ci.unicodeLength > 0 ? ci.unicode : ci.mappedCode > 0 ? ci.scratch : null;
			int count = ci.unicodeLength > 0 ? ci.unicodeLength : ci.mappedCode > 0 ? ci.mappedCode : 1;
			float dtx = 0;
			float dty = 0;
			if (vertical) {
				dty = -(ci.originY / 1000f * size + cs);
			} else {
				float adv = ci.width / 1000f * size + cs;
				// Word spacing applies only to a one-byte code 32; a longer code that equals 32
				// gets none.
				if (len == 1 && ci.code == 32) {
					adv += ws;
				}
				dtx = adv * hs;
			}
			// The arrays start with one slot per byte and grow to at least double when a character
			// expands to more letters than fit. pos stays one longer than the others.
			if (n + count > chars.length) {
				int grown = Math.max(n + count, chars.length * 2);
				chars = Arrays.copyOf(chars, grown);
				codes = Arrays.copyOf(codes, grown);
				pos = Arrays.copyOf(pos, grown + 1);
			}
			// a glyph standing for several letters (fi, ffi) gives each its share of the advance
			for (int k = 0; k < count; k++) {
				float x = tx + dtx * k / count;
				float y = ty + dty * k / count;
				chars[n] = (char)(letters != null ? letters[k] : ci.code);
				codes[n] = (char)ci.code;
				// Only each letter's mapped x is stored, with rise added through the c entry; the
				// whole run shares startY.
				pos[n] = x * tm[0] + y * tm[2] + tm[4] + rise * tm[2];
				n++;
			}
			tx += dtx;
			ty += dty;
			i += len;
		}
		// The slot after the last letter holds the run's end x.
		pos[n] = tx * tm[0] + ty * tm[2] + tm[4];
		// Render mode 7 skips drawing, but the text position still advances below.
		if (n > 0 && state.getRenderMode() != 7) {
			out.drawString(state, chars, codes, pos, startY, n);
			float endX = tx * tm[0] + ty * tm[2] + tm[4];
			float endY = tx * tm[1] + ty * tm[3] + tm[5];
			state.setTextPosition(endX, endY);
			out.finishText(state);
		}
		// The text matrix advances by the full run whether or not it was drawn.
		translateText(tx, ty);
	}

	/** Draws an image or runs a form XObject. */
	private void doXObject(String name) {
		// Names that are missing, not streams, or of another subtype are ignored.
		if (res == null) {
			return;
		}
		Object raw = res.findXObject(name);
		Object obj = raw instanceof ObjectRef ? xref.getObject((ObjectRef)raw) : raw;
		if (!(obj instanceof PdfStream)) {
			return;
		}
		PdfStream stream = (PdfStream)obj;
		PDFDict dict = stream.getDict();
		if (dict == null) {
			return;
		}
		Object subtype = dict.get("/Subtype");
		if ("/Image".equals(subtype)) {
			drawImage(stream, dict);
		} else if ("/Form".equals(subtype)) {
			drawForm(stream, dict, null);
		}
	}

	private static int intValue(PDFDict d, String key, String alt, int def) {
		Object o = d.get(key);
		if (o == null && alt != null) {
			o = d.get(alt);
		}
		return o instanceof Number ? ((Number)o).intValue() : def;
	}

	private void drawImage(PdfStream stream, PDFDict dict) {
		int w = intValue(dict, "/Width", "/W", 0);
		int h = intValue(dict, "/Height", "/H", 0);
		// A zero or negative size draws nothing.
		if (w <= 0 || h <= 0) {
			return;
		}
		Object mask = dict.get("/ImageMask");
		// Stencil masks are drawn with the fill paint; a /Decode that starts with 1 inverts which
		// bits are painted.
		if (mask instanceof Boolean && ((Boolean)mask).booleanValue() || "true".equals(mask)) {
			Object decode = dict.get("/Decode");
			boolean invert = false;
			if (decode instanceof PdfArray && ((PdfArray)decode).size() > 0) {
				Object d0 = ((PdfArray)decode).get(0);
				invert = d0 instanceof Number && ((Number)d0).intValue() == 1;
			}
			out.drawImageMask(state, state.getFillPaint(), stream, w, h, false, invert, true);
			return;
		}
		int bpc = intValue(dict, "/BitsPerComponent", "/BPC", 8);
		Object csObj = dict.get("/ColorSpace");
		ColorSpace cs;
		if (csObj == null) {
			// Without /ColorSpace, a JPEG stream is read as RGB and any other stream as gray.
			cs = ImageData.isJpeg(stream) ? new RgbColorSpace() : new GraySpace();
		} else {
			cs = lookupColorSpace(csObj);
		}
		if (cs == null) {
			ErrorLog.log(-1, "Bad image colour space");
			return;
		}
		DecodeLookup lookup;
		try {
			// If the lookup cannot be built, the message is logged and the image is skipped.
			lookup = new DecodeLookup(bpc, dict.get("/Decode"), cs);
		} catch (SyntaxException e) {
			ErrorLog.log(-1, e.getMessage());
			return;
		}
		Object smask = dict.get("/SMask");
		// A soft mask defaults to the image's size and to 8 bits, and is read as gray. If its
		// lookup fails, drawing falls through to the plain image path below.
		if (smask instanceof PdfStream && ((PdfStream)smask).getDict() != null) {
			PdfStream ms = (PdfStream)smask;
			PDFDict md = ms.getDict();
			int mw = intValue(md, "/Width", null, w);
			int mh = intValue(md, "/Height", null, h);
			try {
				DecodeLookup mlookup = new DecodeLookup(intValue(md, "/BitsPerComponent", null, 8), md.get("/Decode"), new GraySpace());
				out.drawImageWithSoftMask(out.renderer, state, cs, stream, w, h, lookup, ms, mw, mh, mlookup, false);
				return;
			} catch (SyntaxException e) {
				ErrorLog.log(-1, e.getMessage());
			}
		}
		int[] colorKey = null;
		Object m = dict.get("/Mask");
		// A /Mask array is a colour-key range list, passed on as integers with non-numbers as 0.
		if (m instanceof PdfArray) {
			PdfArray ma = (PdfArray)m;
			colorKey = new int[ma.size()];
			for (int i = 0; i < colorKey.length; i++) {
				Object v = ma.get(i);
				colorKey[i] = v instanceof Number ? ((Number)v).intValue() : 0;
			}
		}
		out.drawImage(state, cs, stream, w, h, lookup, colorKey, false, true);
	}

	/** Runs a form XObject; matrix, when given, maps the form's box instead of its /Matrix. */
	private void drawForm(PdfStream stream, PDFDict dict, float[] matrix) {
		// Nesting deeper than the limit returns silently, which also stops a form that draws
		// itself from recursing forever.
		if (formDepth >= MAX_FORM_DEPTH) {
			return;
		}
		// A matrix passed in by drawAnnotation replaces /Matrix.
		float[] m = matrix != null ? matrix : readNumbers(dict.get("/Matrix"), 6);
		float[] bbox = readNumbers(dict.get("/BBox"), 4);
		PageResources saved = res;
		Object resDict = dict.get("/Resources");
		if (resDict instanceof PDFDict) {
			// Form resources chain to the current scope, so names the form lacks resolve from its
			// caller.
			res = new PageResources(xref, (PDFDict)resDict, saved, out, formDepth + 1, formDepth + 1);
		}
		// The text matrices are copied so that a BT or Tm inside the form cannot change the
		// caller's text position.
		float[] savedTm = tm.clone();
		float[] savedTlm = tlm.clone();
		// The finally block restores the state, resources and text matrices even when rendering
		// throws.
		saveState();
		formDepth++;
		try {
			if (m != null) {
				state.concatMatrix(m[0], m[1], m[2], m[3], m[4], m[5]);
			}
			if (bbox != null) {
				// The bounding box becomes the clip through the W-then-n sequence, so nothing
				// outside the box is drawn.
				state.moveTo(bbox[0], bbox[1]);
				state.lineTo(bbox[2], bbox[1]);
				state.lineTo(bbox[2], bbox[3]);
				state.lineTo(bbox[0], bbox[3]);
				state.closeSubpath();
				pendingClip = 1;
				paint(false, false, false, true);
			}
			renderContents(stream, true);
		} finally {
			formDepth--;
			restoreState();
			res = saved;
			System.arraycopy(savedTm, 0, tm, 0, 6);
			System.arraycopy(savedTlm, 0, tlm, 0, 6);
		}
	}

	/**
	 * Returns the first n entries as floats, or null when obj is not an array or is too short;
	 * extra entries are ignored and non-numbers become 0.
	 */
	private static float[] readNumbers(Object obj, int n) {
		if (!(obj instanceof PdfArray) || ((PdfArray)obj).size() < n) {
			return null;
		}
		float[] v = new float[n];
		for (int i = 0; i < n; i++) {
			Object o = ((PdfArray)obj).get(i);
			v[i] = o instanceof Number ? ((Number)o).floatValue() : 0;
		}
		return v;
	}

	/**
	 * Draws an annotation appearance stream into its rectangle; without an appearance a border
	 * of borderWidth in color is stroked around the rectangle.
	 */
	final void drawAnnotation(Object appearance, String type, float[] color, float xMin, float yMin, float xMax, float yMax, float borderWidth) {
		if (appearance instanceof PdfStream && ((PdfStream)appearance).getDict() != null) {
			PdfStream stream = (PdfStream)appearance;
			PDFDict dict = stream.getDict();
			float[] bbox = readNumbers(dict.get("/BBox"), 4);
			if (bbox == null) {
				return;
			}
			float[] fm = readNumbers(dict.get("/Matrix"), 6);
			if (fm == null) {
				fm = new float[] {1, 0, 0, 1, 0, 0};
			}
			// transform the box by the form matrix and fit the result onto the annotation rectangle
			float[] xs = new float[4];
			float[] ys = new float[4];
			float[][] corners = {{bbox[0], bbox[1]}, {bbox[2], bbox[1]}, {bbox[2], bbox[3]}, {bbox[0], bbox[3]}};
			for (int i = 0; i < 4; i++) {
				xs[i] = corners[i][0] * fm[0] + corners[i][1] * fm[2] + fm[4];
				ys[i] = corners[i][0] * fm[1] + corners[i][1] * fm[3] + fm[5];
			}
			float bx0 = Math.min(Math.min(xs[0], xs[1]), Math.min(xs[2], xs[3]));
			float bx1 = Math.max(Math.max(xs[0], xs[1]), Math.max(xs[2], xs[3]));
			float by0 = Math.min(Math.min(ys[0], ys[1]), Math.min(ys[2], ys[3]));
			float by1 = Math.max(Math.max(ys[0], ys[1]), Math.max(ys[2], ys[3]));
			// The scales fit the transformed box onto the rectangle; a degenerate box keeps scale
			// 1. A box 100 wide placed from 200 to 250 gives sx 0.5, and with an identity fm the x
			// offset is (0-0)*0.5+200 = 200.
			float sx = bx1 > bx0 ? (xMax - xMin) / (bx1 - bx0) : 1;
			float sy = by1 > by0 ? (yMax - yMin) / (by1 - by0) : 1;
			// The result applies fm, then shifts the box's low corner to the origin, scales by
			// (sx, sy) and moves to (xMin, yMin).
			float[] m = {
				fm[0] * sx, fm[1] * sy, fm[2] * sx, fm[3] * sy,
				(fm[4] - bx0) * sx + xMin, (fm[5] - by0) * sy + yMin
			};
			out.onAnnotation(state);
			drawForm(stream, dict, m);
		} else if (color != null && color.length >= 3 && borderWidth > 0) {
			// The save keeps the colour and zoom change local. The path is inset by half the
			// border width so the stroke's outer edge lies on the rectangle.
			saveState();
			setColor(false, new RgbColorSpace(), toArgs(color));
			state.setZoom(borderWidth);
			float half = borderWidth / 2;
			state.moveTo(xMin + half, yMin + half);
			state.lineTo(xMax - half, yMin + half);
			state.lineTo(xMax - half, yMax - half);
			state.lineTo(xMin + half, yMax - half);
			state.closeSubpath();
			paint(false, true, false, false);
			restoreState();
		}
	}

	/**
	 * Only the first three entries are used, matching the RGB space that setColor receives.
	 */
	private static Vector<Object> toArgs(float[] v) {
		Vector<Object> a = new Vector<Object>();
		for (int i = 0; i < 3; i++) {
			a.add(Float.valueOf(v[i]));
		}
		return a;
	}
}
