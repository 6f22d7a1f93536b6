package com.tf.thinkdroid.pdf.blocker;

import android.graphics.Point;

import com.tf.thinkdroid.pdf.pdf.PdfDocumentRenderer;
import com.tf.thinkdroid.pdf.render.BitmapGlyphSource;
import com.tf.thinkdroid.pdf.render.PagePosition;
import com.tf.thinkdroid.pdf.render.PageRect;
import com.tf.thinkdroid.pdf.render.PathObject;
import com.tf.thinkdroid.pdf.render.TextItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.Vector;

/**
 * The text structure of a page: its text runs grouped into lines and blocks in reading order,
 * the page text with the box of each character, and the block items reading mode lays out.
 * Coordinates are page pixels at the render resolution.
 */
public final class PageBlocker {
	private static boolean enabled = true;

	private final PdfDocumentRenderer document;
	private final int width;
	private final int height;
	private int pageNum = -1;
	private final Vector<TextItem> texts = new Vector<TextItem>();
	private final Vector<BitmapGlyphSource> images = new Vector<BitmapGlyphSource>();
	/** The page's paths, for the graphics items. */
	public final Vector<PathObject> paths = new Vector<PathObject>();
	private final Vector<TextBlock> blocks = new Vector<TextBlock>();
	private final Vector<BlockerItem> blockItems = new Vector<BlockerItem>();
	private final Vector<BlockerItem> overlayItems = new Vector<BlockerItem>();
	private String text = "";
	/** Box of each character of text: x, y, width, height. */
	private int[] boxes = new int[0];
	private boolean finished;

	/** A line of text: runs sorted left to right. */
	static final class Line {
		final Vector<TextItem> runs = new Vector<TextItem>();
		int left;
		int top;
		int right;
		int bottom;
		int baseline;
		int size;
	}

	public PageBlocker(PdfDocumentRenderer document, int width, int height) {
		this.document = document;
		this.width = width;
		this.height = height;
	}

	/** Turns text selection by dragging on or off for all pages. */
	public static void setEnabled(boolean on) {
		enabled = on;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public final void add(TextItem item, int group) {
		if (item.charCount > 0) {
			texts.add(item);
		}
	}

	public final void add(PathObject path, int group) {
		paths.add(path);
	}

	public final void add(BitmapGlyphSource image, int group) {
		images.add(image);
	}

	/** Groups the collected runs into lines and blocks and builds the page text. */
	public final void finish(PdfDocumentRenderer doc) {
		Vector<Line> lines = buildLines();
		blocks.clear();
		TextBlock current = null;
		Line previous = null;
		for (Line line : lines) {
			boolean newBlock = current == null
					|| line.top - previous.bottom > Math.max(previous.size, line.size)
					|| line.left > current.right || line.right < current.left;
			if (newBlock) {
				current = new TextBlock();
				blocks.add(current);
			}
			current.add(line);
			previous = line;
		}
		buildText();
		buildItems();
		finished = true;
	}

	private Vector<Line> buildLines() {
		Vector<TextItem> sorted = new Vector<TextItem>(texts);
		Collections.sort(sorted, new Comparator<TextItem>() {
			@Override
			public int compare(TextItem a, TextItem b) {
				int ya = baseline(a);
				int yb = baseline(b);
				if (Math.abs(ya - yb) > Math.max(1, Math.min(size(a), size(b)) / 2)) {
					return ya - yb;
				}
				return a.positions[0] - b.positions[0];
			}
		});
		Vector<Line> lines = new Vector<Line>();
		Line line = null;
		for (TextItem t : sorted) {
			int y = baseline(t);
			if (line == null || Math.abs(y - line.baseline) > Math.max(1, Math.min(line.size, size(t)) / 2)) {
				line = new Line();
				line.baseline = y;
				line.size = size(t);
				line.left = t.bounds.x;
				line.top = t.bounds.y;
				line.right = t.bounds.x + t.bounds.width;
				line.bottom = t.bounds.y + t.bounds.height;
				lines.add(line);
			} else {
				line.left = Math.min(line.left, t.bounds.x);
				line.top = Math.min(line.top, t.bounds.y);
				line.right = Math.max(line.right, t.bounds.x + t.bounds.width);
				line.bottom = Math.max(line.bottom, t.bounds.y + t.bounds.height);
				line.size = Math.max(line.size, size(t));
			}
			line.runs.add(t);
		}
		for (Line l : lines) {
			Collections.sort(l.runs, new Comparator<TextItem>() {
				@Override
				public int compare(TextItem a, TextItem b) {
					return a.positions[0] - b.positions[0];
				}
			});
		}
		return lines;
	}

	private static int baseline(TextItem t) {
		return t.codeCount > 0 ? t.positions[1] : t.bounds.y + t.bounds.height;
	}

	private static int size(TextItem t) {
		return Math.max(1, t.bounds.height);
	}

	/** Builds the page text: runs of a line joined (a space where there is a gap), lines by newlines. */
	private void buildText() {
		StringBuilder sb = new StringBuilder();
		int[] b = new int[256];
		int n = 0;
		for (TextBlock block : blocks) {
			block.textStart = sb.length();
			for (int li = 0; li < block.lines.size(); li++) {
				Line line = block.lines.get(li);
				int lastRight = Integer.MIN_VALUE;
				for (TextItem t : line.runs) {
					int count = Math.min(t.charCount, t.codeCount);
					if (count == 0) {
						continue;
					}
					int x0 = t.positions[0];
					if (lastRight != Integer.MIN_VALUE && x0 - lastRight > Math.max(1, line.size / 8) && sb.length() > 0 && sb.charAt(sb.length() - 1) != ' ') {
						b = grow(b, n);
						setBox(b, n++, lastRight, line.top, x0 - lastRight, line.bottom - line.top);
						sb.append(' ');
					}
					for (int i = 0; i < count; i++) {
						int x = t.positions[i * 2];
						int next = i + 1 < count ? t.positions[(i + 1) * 2] : t.bounds.x + t.bounds.width;
						b = grow(b, n);
						setBox(b, n++, Math.min(x, next), t.bounds.y, Math.max(1, Math.abs(next - x)), t.bounds.height);
						sb.append(t.chars[i]);
					}
					lastRight = t.bounds.x + t.bounds.width;
				}
				b = grow(b, n);
				setBox(b, n++, line.right, line.top, 0, line.bottom - line.top);
				sb.append('\n');
			}
			block.textLength = sb.length() - block.textStart;
		}
		text = sb.toString();
		boxes = new int[n * 4];
		System.arraycopy(b, 0, boxes, 0, n * 4);
	}

	private static int[] grow(int[] b, int n) {
		if ((n + 1) * 4 <= b.length) {
			return b;
		}
		int[] g = new int[b.length * 2];
		System.arraycopy(b, 0, g, 0, b.length);
		return g;
	}

	private static void setBox(int[] b, int i, int x, int y, int w, int h) {
		b[i * 4] = x;
		b[i * 4 + 1] = y;
		b[i * 4 + 2] = w;
		b[i * 4 + 3] = h;
	}

	/** Reading-mode items: one per text block (a BlockerText per line) and one per image. */
	private void buildItems() {
		blockItems.clear();
		overlayItems.clear();
		for (TextBlock block : blocks) {
			BlockerItem item = new BlockerItem(1);
			item.left = block.left;
			item.top = block.top;
			item.right = block.right;
			item.bottom = block.bottom;
			for (Line line : block.lines) {
				BlockerText bt = new BlockerText();
				bt.left = line.left;
				bt.top = line.top;
				bt.right = line.right;
				bt.bottom = line.bottom;
				bt.textItems.addAll(line.runs);
				item.elements.add(bt);
			}
			blockItems.add(item);
		}
		for (BitmapGlyphSource image : images) {
			BlockerItem item = new BlockerItem(2);
			BlockerContainer c = new BlockerContainer();
			c.images.add(image);
			item.elements.add(c);
			PageRect r = image.bounds;
			item.left = r.x;
			item.top = r.y;
			item.right = r.x + r.width;
			item.bottom = r.y + r.height;
			blockItems.add(item);
		}
		if (!paths.isEmpty()) {
			BlockerItem item = new BlockerItem(3);
			BlockerGroup g = new BlockerGroup();
			g.paths.addAll(paths);
			item.elements.add(g);
			item.right = width;
			item.bottom = height;
			overlayItems.add(item);
		}
	}

	/** Binds the blocks to their page once the page is rendered. */
	public final void attach(int pageNum, PdfDocumentRenderer doc) {
		this.pageNum = pageNum;
		if (!finished) {
			finish(doc);
		}
	}

	public final int getPageNumber() {
		return pageNum;
	}

	public final String getText() {
		return text;
	}

	/** The reading-mode blocks (text blocks and images), in reading order. */
	public final Vector getBlocks() {
		return blockItems;
	}

	/** The page graphics drawn over the reading-mode blocks. */
	public final Vector getItems() {
		return overlayItems;
	}

	public final Vector<TextBlock> getTextBlocks() {
		return blocks;
	}

	/** Scales the drawn items for a zoom of scale percent. */
	public final void applyScale(int scale, int refWidth) {
		for (BlockerItem item : blockItems) {
			item.scale = Math.max(1, scale);
			item.scaleBase = 100;
		}
		for (BlockerItem item : overlayItems) {
			item.scale = Math.max(1, scale);
			item.scaleBase = 100;
		}
	}

	/**
	 * Places the blocks for reading mode, keeping them where they stand on the page, and returns
	 * the extent along the reading axis (bit 2 of options: horizontal layout).
	 */
	public final int layout(int viewWidth, int viewHeight, int inset, int scaleX, int refWidth, int renderScale, int options) {
		int extent = 0;
		boolean horizontal = (options & 2) != 0;
		for (int i = 0; i < blockItems.size(); i++) {
			BlockerItem item = blockItems.get(i);
			item.offsetX = 0;
			item.offsetY = 0;
			extent = Math.max(extent, horizontal ? item.right : item.bottom);
			if (item.type == 1 && i < blocks.size()) {
				TextBlock b = blocks.get(i);
				b.left = item.left;
				b.top = item.top;
				b.right = item.right;
				b.bottom = item.bottom;
			}
		}
		return extent > 0 ? extent + inset : 0;
	}

	/** Drops deleteCount runs from index start and rebuilds the text structure. */
	public final void update(int pageNum, int start, int deleteCount) {
		for (int i = 0; i < deleteCount && start >= 0 && start < texts.size(); i++) {
			texts.remove(start);
		}
		finish(document);
	}

	/** The block under pt, or in table mode the block whose row band holds pt. */
	public final TextBlock findBlock(Point pt, boolean tableMode) {
		for (TextBlock b : blocks) {
			if (tableMode ? pt.y >= b.top && pt.y <= b.bottom : b.contains(pt.x, pt.y)) {
				return b;
			}
		}
		return null;
	}

	/** A block of text lies under pt; the blocks hold the page's one layout, reflowed or not. */
	public final boolean contains(Point pt, boolean reflow) {
		return findBlock(pt, false) != null;
	}

	/** Index of the character whose box is nearest to (x, y), or -1 on a page without text. */
	public final int charAt(int x, int y) {
		int best = -1;
		long bestDist = Long.MAX_VALUE;
		for (int i = 0; i < boxes.length / 4; i++) {
			if (text.charAt(i) == '\n') {
				continue;
			}
			int bx = boxes[i * 4], by = boxes[i * 4 + 1], bw = boxes[i * 4 + 2], bh = boxes[i * 4 + 3];
			long dx = x < bx ? bx - x : (x > bx + bw ? x - bx - bw : 0);
			long dy = y < by ? by - y : (y > by + bh ? y - by - bh : 0);
			long d = dx * dx + dy * dy * 4;
			if (d < bestDist) {
				bestDist = d;
				best = i;
			}
		}
		return best;
	}

	/**
	 * Selects the text from p1 to p2. A single point (or word) selects the word under it; in
	 * table mode the selection is limited to the block under p1.
	 */
	public final BlockerSelection select(Point p1, Point p2, boolean tableMode, boolean drag, boolean sel, boolean word) {
		int a = charAt(p1.x, p1.y);
		int b = charAt(p2.x, p2.y);
		if (a < 0 || b < 0) {
			return null;
		}
		if (word || (a == b && !drag)) {
			int s = Math.min(a, b);
			int e = Math.max(a, b);
			while (s > 0 && Character.isLetterOrDigit(text.charAt(s - 1))) {
				s--;
			}
			while (e + 1 < text.length() && Character.isLetterOrDigit(text.charAt(e + 1))) {
				e++;
			}
			return new BlockerSelection(s, e);
		}
		if (tableMode) {
			TextBlock block = findBlock(p1, false);
			if (block != null) {
				int lo = block.textStart;
				int hi = block.textStart + block.textLength - 1;
				a = Math.max(lo, Math.min(hi, a));
				b = Math.max(lo, Math.min(hi, b));
			}
		}
		return new BlockerSelection(a, b);
	}

	/**
	 * The boxes (one per line) and text of a selection. The viewer passes selectBlock where it
	 * reads the text or makes an annotation of the selection, and false where it only draws it;
	 * both cover the selected characters alone.
	 */
	public final BlockRegion getRegion(BlockerSelection sel, boolean selectBlock, boolean sort) {
		if (sel == null || text.length() == 0) {
			return null;
		}
		int start = Math.max(0, sel.start);
		int end = Math.min(text.length() - 1, sel.end);
		if (start > end) {
			return null;
		}
		BlockRegion region = new BlockRegion();
		region.selection = new BlockerSelection(start, end);
		region.text = text.substring(start, end + 1).trim();
		PageRect line = null;
		for (int i = start; i <= end; i++) {
			if (text.charAt(i) == '\n') {
				if (line != null) {
					region.addLine(line, 0);
					line = null;
				}
				continue;
			}
			PageRect r = new PageRect(boxes[i * 4], boxes[i * 4 + 1], boxes[i * 4 + 2], boxes[i * 4 + 3]);
			if (line == null) {
				line = r;
			} else {
				line.union(r);
			}
		}
		if (line != null) {
			region.addLine(line, 0);
		}
		return region;
	}

	/** Every occurrence of s in the page text, as regions in page order. */
	public final Vector findText(String s, boolean caseSensitive) {
		Vector<BlockRegion> found = new Vector<BlockRegion>();
		if (s == null || s.length() == 0) {
			return found;
		}
		String hay = text.replace('\n', ' ');
		String needle = s;
		if (!caseSensitive) {
			hay = hay.toLowerCase(Locale.ROOT);
			needle = s.toLowerCase(Locale.ROOT);
		}
		int from = 0;
		int at;
		while ((at = hay.indexOf(needle, from)) >= 0) {
			BlockRegion r = getRegion(new BlockerSelection(at, at + needle.length() - 1), false, false);
			if (r != null) {
				found.add(r);
			}
			from = at + Math.max(1, needle.length());
		}
		return found;
	}

	/** The page position where a selection starts (its first box's top left). */
	public final PagePosition getPosition(BlockerSelection sel, boolean blockMode) {
		BlockRegion r = getRegion(sel, false, false);
		PageRect u = r != null ? r.union() : null;
		return u != null ? new PagePosition(u.x, u.y) : new PagePosition();
	}

	/** A page pixel position in reading-mode coordinates; blocks keep their page places. */
	public final PagePosition toPagePosition(int x, int y) {
		return new PagePosition(x, y);
	}
}
