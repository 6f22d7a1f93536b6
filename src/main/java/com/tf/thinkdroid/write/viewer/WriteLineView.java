package com.tf.thinkdroid.write.viewer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tf.base.TFLog;
import com.tf.common.i18n.LocaleUtils;
import com.tf.thinkdroid.common.text.FontRegistry;
import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.thinkdroid.write.rendering.DecorationPainter;
import com.tf.thinkdroid.write.rendering.RenderState;
import com.tf.thinkdroid.write.viewer.formatting.LayoutUtils;
import com.tf.thinkdroid.write.viewer.ui.TextShaper;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.Direction;
import com.tf.write.model.ModelNode;
import com.tf.write.model.ObjectPool;
import com.tf.write.model.Poolable;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.bookmark.Bookmark;
import com.tf.write.model.field.FieldSpec;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.struct.Shading;
import com.tf.write.model.struct.Underline;
import com.tf.write.model.struct.WordColor;
import com.tf.write.model.util.NamedColors;
import com.tf.write.model.util.TextUtils2;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.ColorUtil;
import com.tf.write.util.FontKey;
import com.tf.write.util.LocaleFontUtil;
import com.tf.write.util.UnitConverter;

import java.awt.Rectangle;
import java.util.ArrayList;

public class WriteLineView extends ViewerElement {

	/**
	 * This view's width.
	 */
	private float width;

	/**
	 * Width covered by the layout items, computed on first use.
	 */
	private float cachedWidth;
	
	/**
	 * The layout items of this line.
	 */
	private LayoutItem[] lines;	

	/**
	 * Visual order of the layout items on bidirectional lines.
	 */
	private int[] visibleIndexes;

	/**
	 * Underlines of this line.  These are drawn in a pass separate to the text.
	 */
	private RenderState[] decorations;
	
	private IndexedBounds[] highlights;
	
	/**
	 * Whether the shadings, highlights and underlines of this line have been collected.
	 */
	private boolean decorationsInitialized = false;
	private StructBounds[] runShadings;
	private StructBounds paragraphShading;
	
	private boolean suspended = false;
	public boolean dirty = false;
	
	private Paint paint;
	
	private static RunFonts tmpStyle = new RunFonts(); 
	private static FontKey tmpBuffer1 = new FontKey();
	private static FontKey tmpBuffer2 = new FontKey();

	private static float[][] paragraphArrowLines = null;
	private static float[][] lineBreakArrowLines = null;
	private static float[][] tabArrowLines = null;

	private final static char[] paragraphMark = {'\u00b6'};
	private final static char[] currencyMark = {'\u00a4'};
	private final static char[] sectionMark = {'\u00a7'};
	private final static char[] middleDotMark = {'\u00b7'};
	private final static char[] squareMark = {'\u25a1'};

	
	public WriteLineView(ViewerElement parent){
		super(parent);
	    paint = new Paint();
	    LayoutUtils.setupPaint(paint);
	}
	
	/*
	 * Returns the x position at which a span of text begins (direction = AFTER) or ends (direction = BEFORE)
	 * on the line this view represents.
	 */
	private float measureX(TableCellStateTracker tracker, float xOffset, int index, Direction direction, boolean autoNumber, EnabledFlag enable) {
		final char[] chars  = new char[2];
		final float[] outStartX = new float[2];
		ModelNode root = getModelRoot();
		Story story = root.story;
		int baseOffset = root.getStart();
		int lineCount = getLineCount();
		int target;
		if (direction == Direction.FORWARD) {
			target = index;
		} else {
			target = index - 1;
		}
		boolean bidi = isBidi();
		int lineAdjust = 0;
		int lineIndex;
		if (bidi && visibleIndexes != null) {
			while (lineAdjust < lineCount && target >= getLine(visibleIndexes[lineAdjust]).x + baseOffset)
				lineAdjust++;
			lineIndex = lineAdjust > 0 ? visibleIndexes[lineAdjust - 1] : -1;
		} else {
			while (lineAdjust < lineCount && target >= getLine(lineAdjust).x + baseOffset)
				lineAdjust++;
			lineIndex = lineAdjust - 1;
		}
		
		LayoutItem layoutItem = getLine(lineIndex);
		boolean isLineLayout = layoutItem instanceof LineLayout;		
		float xEnd = layoutItem != null ? xOffset + layoutItem.spacing : xOffset;

		if (lineIndex >= 0 && layoutItem.x + baseOffset < (isLineLayout ? index + 1 : index)
				&& !(layoutItem instanceof FieldView) && !(layoutItem instanceof EmbeddedLayout)) {
			CharWidthCache widthCache = context.getMetrics();			
			if (isLineLayout) {
				xEnd = ((LineLayout) layoutItem).measureSpan(tracker, widthCache, tmpBuffer1, tmpBuffer2, xOffset, index, direction, root, baseOffset, enable);
			}
			else {
				try {
					int start = layoutItem.x;
					Poolable poolable1 = ObjectPool.obtain();
					Poolable poolable2 = ObjectPool.obtain();
					
					story.getText(start + baseOffset, index - start - baseOffset, poolable1);
					int offset = poolable1.offset;
					int count = poolable1.count;
					char[] text = poolable1.array;
										
					tracker.pushBlock(layoutItem.model);
					FontProperties modelProps = tracker.startTracker;
					
					if(autoNumber && TextUtils2.isParagraphEnd(text[offset])) {
						if(modelProps.getRunType() == 7) {
							text = sectionMark;
						}
						else {
							text = paragraphMark;
						}
						count = 1;
						offset = 0;
					}
					
					int smallFontId = 0;
					FontKey baseKey = tmpBuffer1;
					FontKey smallKey = tmpBuffer2;
					RunFonts style = tmpStyle;
					modelProps.resolveFontInfo(style);
		
					boolean smallCaps = modelProps.isSmallCaps();
					boolean allCaps = modelProps.isCaps();
					boolean complexScript = modelProps.isComplexScript();
					PropertyPool propertyPool = story.document.propertyStore;
							
					boolean symbol = false;
					byte lastType = -1;
					int fontId = 0;
					int step;
					
					for (int x = 0; x < count; x += step) {
						char c = text[offset + x];
						byte type = CharClasses.getCharWidthClass((int) c);						
						if (c >= '\ud800' && c < '\udfff') {
							step = 2;
						} else {
							step = 1;
						}
						
						if (type != lastType) {
							modelProps.drawChar(type, propertyPool, style, baseKey, false);
							fontId = widthCache.getFontId(baseKey);
							
							if (smallCaps) {
								smallKey.copyFrom(baseKey, (int) (baseKey.getSize() * 0.8F));
								smallFontId = widthCache.getFontId(smallKey);
							}
							
							symbol = SymbolFontUtils.isSymbolFont(baseKey.getFontName());
							lastType = type;
						}
		
						FontKey chosenKey;
						int chosenFontId;
						if ((smallCaps || allCaps) && Character.isLowerCase(c)) {
							c = Character.toUpperCase(c);
							if (smallCaps) {								
								chosenKey = smallKey;
								chosenFontId = smallFontId;
							}
							else {
								chosenKey = baseKey;
								chosenFontId = fontId;
							}
						} else {
							chosenKey = baseKey;
							chosenFontId = fontId;
						}
						
						if (symbol) {
							xEnd = UnitConverter.pixelsToTwips(widthCache.getCharWidth(chosenFontId, chosenKey, (char) (c | 0xf000))) + xEnd;
						}
						else if (step > 1) {
							chars[0] = c;
							LayoutUtils.applyTextStyle(paint,
									FontRegistry.getTypeface(LocaleFontUtil.getFontNameForScript(propertyPool, style, type)), modelProps);
							float adv = UnitConverter.pixelsToTwips(
									LayoutUtils.measureText(paint, chars, 0, 1, outStartX, smallCaps, allCaps, complexScript));
							
							if (adv <= 1.0F) {
								if (offset + x + 1 < offset + count) {
									chars[1] = text[offset + x + 1];
								} else {
									int next = start + baseOffset + x + 1;
									try {
										story.getText(next, 1, poolable2);
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (poolable2.count > 0) {     
									    chars[1] = poolable2.array[poolable2.offset];
									} else {
									    chars[1] = '\0';
									}
									ObjectPool.recycle(poolable2);
								}
								adv = UnitConverter.pixelsToTwips(LayoutUtils.measureText(paint, chars, 0, 2,
										outStartX, smallCaps, allCaps, complexScript));
							}
							
							if (adv <= 1.0F) {
								adv = UnitConverter.pixelsToTwips(paint.getTextSize() * 1.3F);
							}
							xEnd = adv + xEnd;
						}
						else {
							float adv = UnitConverter.pixelsToTwips(widthCache.getCharWidth(chosenFontId, chosenKey, c));
							if (adv <= 1.0F) {
								adv = UnitConverter.pixelsToTwips(paint.getTextSize() * 1.3F);
							}
							xEnd = adv + xEnd;
						}
					}				
					
					// the extra spacing follows every character except the last one of the spaced range
					if(getIndent() > 0.0F && count > 0 && lineIndex >= getSelectionStart() && lineIndex <= getSelectionEnd()) {
						float indent = getIndent();
						int trailingIndex;
						if (lineIndex == getSelectionEnd() && count == layoutItem.y - layoutItem.x) {
							trailingIndex = 1;
						} else {
							trailingIndex = 0;
						}
						xEnd += (count - trailingIndex) * indent;
					}
					
				    tracker.popBlock();
				    ObjectPool.recycle(poolable1);
				} catch (BadLocationException e) {
				    e.printStackTrace();
				}
			}
		}
		
		return xEnd;
	}

	/*
	 * Paints the shadings, highlights and underlines collected for this line.
	 */
	private void drawDecorations(TextRenderer gc, float x, float y) {
		int left = (int) (UnitConverter.twipsToPixels(x) + 0.5F);
		int top = (int) (UnitConverter.twipsToPixels(y) + 0.5F);
		Rectangle bounds = gc.bounds;
		int colorMode = gc.colorKind;
		if (paragraphShading != null) {
			bounds.setBounds(paragraphShading.bounds);
			bounds.x += left;
			bounds.y = top;
			ShadingRenderer.drawShading(gc, bounds, paragraphShading.struct);
		}
		StructBounds[] runShadings = this.runShadings;
		if (runShadings != null) {
			for (StructBounds shading : runShadings) {
				bounds.setBounds(shading.bounds);
				bounds.x += left;
				bounds.y = top;
				ShadingRenderer.drawShading(gc, bounds, shading.struct);
			}
		}
		IndexedBounds[] highlights = this.highlights;
		if (highlights != null) {
			for (IndexedBounds highlight : highlights) {
				bounds.setBounds(highlight.bounds);
				bounds.x += left;
				bounds.y = top;
				ShadingRenderer.fillRect(gc, bounds, highlight.index);
			}
		}
		RenderState[] decorations = this.decorations;
		if (decorations != null) {
			float baseline = top + UnitConverter.twipsToPixels(getAscent() + getDescent());
			RenderState state = gc.renderer;
			for (RenderState decoration : decorations) {
				state.x = decoration.x;
				state.width = decoration.width;
				state.y = decoration.y;
				state.thickness = decoration.thickness;
				state.style = decoration.style;
				state.color = decoration.color;
				state.shadow = decoration.shadow;
				state.imprint = decoration.imprint;
				state.emboss = decoration.emboss;
				state.outline = decoration.outline;
				state.x += (float) left;
				state.y = baseline;
				state.color = colorMode == 1 ? -14606047 : colorMode == 2 ? -4672606 : state.color;
				int rectX = Math.round(state.x);
				int rectY = Math.round(state.y);
				int rectWidth = Math.round(state.width);
				float thickness = state.thickness;
				int style = state.style;
				int rectHeight;
				if (style != 0 && style != -1) {
					int minHeight = 1;
					float lineHeight = thickness * 0.9F;
					switch (style) {
					case 1:
					case 2:
					case 5:
					case 7:
					case 9:
					case 11:
					case 13:
						break;
					case 3:
						lineHeight *= 3.0F;
						minHeight = 3;
						break;
					case 4:
						lineHeight *= 2.0F;
						minHeight = 2;
						break;
					case 6:
					case 8:
					case 10:
					case 12:
					case 14:
						lineHeight *= 2.0F;
						minHeight = 2;
						break;
					case 15:
						lineHeight *= 3.0F;
						minHeight = 2;
						break;
					case 16:
						lineHeight *= 3.0F;
						minHeight = 2;
						break;
					case 17:
						lineHeight *= 3.0F;
						minHeight = 3;
						break;
					default:
						TFLog.d(TFLog.Category.WRITE, "\uc54c \uc218 \uc5c6\ub294 \ud615\uc2dd : " + style,
								new Throwable());
						break;
					}
					rectHeight = Math.round(Math.max(minHeight, lineHeight));
				} else {
					rectHeight = 0;
				}
				Rectangle rect = new Rectangle(rectX, rectY, rectWidth, rectHeight);
				// shadow, imprint and emboss get a gray copy of the underline drawn first
				if (state.shadow || state.imprint || state.emboss) {
					Rectangle shadowRect = new Rectangle(rect);
					float shift = rect.height;
					if (state.imprint) {
						shift = -shift * 0.2F;
					} else if (state.emboss) {
						shift *= 0.3F;
					} else if (state.shadow) {
						shift += 0.0F;
					}
					shadowRect.x = (int) (shadowRect.x + shift);
					shadowRect.y = (int) (shadowRect.y + shift);
					if (shadowRect.equals(rect)) {
						shadowRect.y++;
					}
					int shadowStyle = state.style;
					switch (shadowStyle) {
					case 1:
					case 2: {
						int savedX = shadowRect.x;
						int savedY = shadowRect.y;
						shadowRect.y = Math.round(shadowRect.y - shift / 10.0F);
						shadowRect.x = Math.round(shadowRect.x - shift / 10.0F);
						ShadingRenderer.fillRect(gc, shadowRect, -4144960);
						shadowRect.x = savedX;
						shadowRect.y = savedY;
						break;
					}
					case 3: {
						Rectangle upper = new Rectangle(shadowRect.x, shadowRect.y, shadowRect.width,
								Math.round(shadowRect.height / 3.0F));
						int upperX = upper.x;
						int upperY = upper.y;
						upper.y = Math.round(upper.y - Math.round(shift / 10.0F));
						upper.x = Math.round(upper.x - Math.round(shift / 10.0F));
						ShadingRenderer.fillRect(gc, upper, -4144960);
						upper.x = upperX;
						upper.y = upperY;
						Rectangle lower = new Rectangle(shadowRect.x,
								shadowRect.y + Math.round(shadowRect.height * 2.0F / 3.0F), shadowRect.width,
								Math.round(shadowRect.height / 3.0F));
						int lowerX = lower.x;
						int lowerY = lower.y;
						lower.y = Math.round(lower.y - Math.round(shift / 10.0F));
						lower.x = Math.round(lower.x - Math.round(shift / 10.0F));
						ShadingRenderer.fillRect(gc, lower, -4144960);
						lower.x = lowerX;
						lower.y = lowerY;
						break;
					}
					case 4: {
						float half = shift / 2.0F;
						int savedX = shadowRect.x;
						int savedY = shadowRect.y;
						shadowRect.y = Math.round(shadowRect.y - half);
						shadowRect.x = Math.round(shadowRect.x - half);
						shadowRect.y = Math.round(shadowRect.y - half / 10.0F);
						shadowRect.x = Math.round(shadowRect.x - half / 10.0F);
						ShadingRenderer.fillRect(gc, shadowRect, -4144960);
						shadowRect.x = savedX;
						shadowRect.y = savedY;
						break;
					}
					case 5:
					case 7:
					case 9:
					case 11:
					case 13: {
						int savedX = shadowRect.x;
						int savedY = shadowRect.y;
						shadowRect.y = Math.round(shadowRect.y - shift / 10.0F);
						shadowRect.x = Math.round(shadowRect.x - shift / 10.0F);
						DecorationPainter.drawPattern(gc, shadowRect, -4144960, shadowStyle);
						shadowRect.x = savedX;
						shadowRect.y = savedY;
						break;
					}
					case 6:
					case 8:
					case 10:
					case 12:
					case 14: {
						float half = Math.round(shift / 2.0F);
						int savedX = shadowRect.x;
						int savedY = shadowRect.y;
						shadowRect.y = Math.round(shadowRect.y - half);
						shadowRect.x = Math.round(shadowRect.x - half);
						shadowRect.y = Math.round(shadowRect.y - half / 10.0F);
						shadowRect.x = Math.round(shadowRect.x - half / 10.0F);
						DecorationPainter.drawPattern(gc, shadowRect, -4144960, shadowStyle);
						shadowRect.x = savedX;
						shadowRect.y = savedY;
						break;
					}
					case 15:
						DecorationPainter.drawWave(gc, shadowRect, -4144960, 0.5F,
								shadowRect.height / 1.5F, shadowRect.height);
						break;
					case 16:
						DecorationPainter.drawWave(gc, shadowRect, -4144960, 1.5F,
								shadowRect.height / 1.5F, shadowRect.height);
						break;
					case 17: {
						Rectangle first = new Rectangle(shadowRect.x, shadowRect.y, shadowRect.width, shadowRect.height);
						float half = shadowRect.height / 2.0F;
						DecorationPainter.drawWave(gc, first, -4144960, 0.5F, half, half);
						DecorationPainter.drawWave(gc, new Rectangle(shadowRect.x, shadowRect.y + Math.round(half),
								shadowRect.width, shadowRect.height), -4144960, 0.5F, half, half);
						break;
					}
					default:
						break;
					}
				}
				int color = state.color;
				int lineStyle = state.style;
				switch (lineStyle) {
				case 1:
				case 2:
				case 4:
					DecorationPainter.drawLine(gc, rect, state);
					break;
				case 3: {
					DecorationPainter.drawLine(gc, new Rectangle(rect.x, rect.y, rect.width,
							Math.round(rect.height / 3.0F)), state);
					DecorationPainter.drawLine(gc, new Rectangle(rect.x,
							rect.y + Math.round(rect.height * 2.0F / 3.0F), rect.width,
							Math.round(rect.height / 3.0F)), state);
					break;
				}
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
					DecorationPainter.drawPattern(gc, rect, color, lineStyle);
					break;
				case 15:
					DecorationPainter.drawWave(gc, rect, color, 0.5F, rect.height / 1.5F, rect.height);
					break;
				case 16:
					DecorationPainter.drawWave(gc, rect, color, 1.5F, rect.height / 1.5F, rect.height);
					break;
				case 17: {
					Rectangle first = new Rectangle(rect.x, rect.y, rect.width, rect.height);
					float half = rect.height / 2.0F;
					DecorationPainter.drawWave(gc, first, color, 0.5F, half, half);
					DecorationPainter.drawWave(gc, new Rectangle(rect.x, rect.y + Math.round(half), rect.width,
							rect.height), color, 0.5F, half, half);
					break;
				}
				default:
					break;
				}
			}
		}
	}

	private void drawTabMark(TextRenderer gc, float x, float y, float markWidth) {
		float density = context.getScale();
		if (tabArrowLines == null) {
			tabArrowLines = new float[][]{{6.0F * density, -2.0F * density, 7.0F * density, -2.0F * density},
					{6.0F * density, -1.0F * density, 8.0F * density, -1.0F * density},
					{0.0F * density, 0.0F * density, 9.0F * density, 0.0F * density},
					{6.0F * density, 1.0F * density, 8.0F * density, 1.0F * density},
					{6.0F * density, 2.0F * density, 7.0F * density, 2.0F * density}};
		}
		float left = x + (markWidth - density * 10.0F) / 2.0F;
		float top = y - UnitConverter.twipsToPixels(getAscent()) / 2.0F;
		Paint linePaint = gc.strokePaint(-8355712, 1.0F);
		Canvas canvas = gc.canvas;
		int save = canvas.save();
		float zoom = gc.scale;
		canvas.translate(left, top);
		canvas.scale(1.0F / zoom, 1.0F / zoom);
		for (int i = 0; i < tabArrowLines.length; i++) {
			canvas.drawLine(tabArrowLines[i][0], tabArrowLines[i][1], tabArrowLines[i][2], tabArrowLines[i][3], linePaint);
		}
		canvas.restoreToCount(save);
	}

	private void drawParagraphArrow(TextRenderer gc, float x, float y) {
		if (parent != null) {
			if (paragraphArrowLines == null) {
				float density = context.getScale();
				paragraphArrowLines = new float[][]{{0.0F * density, -4.0F * density, 5.0F * density, -4.0F * density},
						{1.0F * density, -5.0F * density, 1.0F * density, -3.0F * density},
						{2.0F * density, -6.0F * density, 2.0F * density, -2.0F * density},
						{6.0F * density, -8.0F * density, 6.0F * density, density * -5.0F}};
			}
			Paint linePaint = gc.strokePaint(-8355712, 1.0F);
			Canvas canvas = gc.canvas;
			int save = canvas.save();
			float zoom = gc.scale;
			canvas.translate(x, y);
			canvas.scale(1.0F / zoom, 1.0F / zoom);
			for (int i = 0; i < paragraphArrowLines.length; i++) {
				canvas.drawLine(paragraphArrowLines[i][0], paragraphArrowLines[i][1], paragraphArrowLines[i][2],
						paragraphArrowLines[i][3], linePaint);
			}
			canvas.restoreToCount(save);
		}
	}

	private void drawLineBreakArrow(TextRenderer gc, float x, float y) {
		if (lineBreakArrowLines == null) {
			float density = context.getScale();
			lineBreakArrowLines = new float[][]{{4.0F * density, -8.0F * density, 4.0F * density, 0.0F * density},
					{2.0F * density, -3.0F * density, 6.0F * density, -3.0F * density},
					{3.0F * density, -2.0F * density, 5.0F * density, density * -2.0F}};
		}
		Paint linePaint = gc.strokePaint(-8355712, 1.0F);
		Canvas canvas = gc.canvas;
		int save = canvas.save();
		float zoom = gc.scale;
		canvas.translate(x, y);
		canvas.scale(1.0F / zoom, 1.0F / zoom);
		for (int i = 0; i < lineBreakArrowLines.length; i++) {
			canvas.drawLine(lineBreakArrowLines[i][0], lineBreakArrowLines[i][1], lineBreakArrowLines[i][2],
					lineBreakArrowLines[i][3], linePaint);
		}
		canvas.restoreToCount(save);
	}

	private float getAscent() {
		return ((ParagraphView) parent).ascent;
	}

	private float getDescent() {
		// the line box keeps its height and ascent; the rest is below the baseline
		ParagraphView box = (ParagraphView) parent;
		return box.lineHeight - box.ascent;
	}

	private boolean isBidi() {
		return ((ParagraphView) parent).rtl;
	}

	final float measureCaretX(TableCellStateTracker tracker, float xOffset, int index, Direction direction, boolean autoNumber, boolean unused) {
		return measureX(tracker, xOffset, index, direction, autoNumber, null);
	}

	@Override
	public final ParagraphView findElementAt(int story, int offset, Direction direction) {
		return null;
	}

	@Override
	public final Range2 hitTest(TableCellStateTracker tracker, float x, float y, float hitX, float hitY) {
		float left = x + getXPosition();
		float offsetY = this.yPosition;
		ModelNode root = getModelRoot();
		int baseOffset = root.getStart();
		int rootEnd = root.getEnd();
		int lineCount = getLineCount();
		for (int i = 0; i < lineCount; i++) {
			LayoutItem layoutItem = getLine(i);
			if (!(layoutItem.height <= 0.0F)) {
				float itemX = layoutItem.spacing + left;
				float itemWidth = layoutItem.height;
				if (itemX <= hitX && itemWidth + itemX > hitX) {
					int offset = layoutItem.x + baseOffset;
					int end = layoutItem.y + baseOffset;
					if (layoutItem instanceof LineLayout) {
						EnabledFlag enable = EnabledFlag.acquire();
						float prevX = measureX(tracker, left, offset, Direction.FORWARD, false, enable);
						int next = offset + 1;
						while (end > next) {
							float nextX = measureX(tracker, left, next,
									EnabledFlag.isEnabled() ? Direction.BACKWARD : Direction.FORWARD, false, enable);
							if (EnabledFlag.isEnabled()) {
								if (prevX <= hitX && nextX > hitX) {
									break;
								}
							} else if (nextX <= hitX && prevX > hitX) {
								break;
							}
							next++;
							offset++;
							prevX = nextX;
						}
					} else {
						int next = offset + 1;
						while (end > next) {
							float nextX = measureCaretX(tracker, left, next, Direction.FORWARD, false, false);
							if (itemX <= hitX && nextX > hitX) {
								break;
							}
							next++;
							offset++;
							itemX = nextX;
						}
					}
					return new Range2(root.story.id, offset, Direction.FORWARD, offset, Direction.FORWARD);
				}
			}
		}
		Range2 range;
		if (getContentWidth() + left <= hitX) {
			int end = getEndOffset();
			range = rootEnd == end
					? new Range2(root.story.id, rootEnd - 1, Direction.FORWARD, rootEnd - 1, Direction.FORWARD, true)
					: ((ParagraphView) parent).breakType != -1
					? new Range2(root.story.id, end - 1, Direction.FORWARD, end - 1, Direction.FORWARD, true)
					: new Range2(root.story.id, end, Direction.BACKWARD, end, Direction.BACKWARD, true);
		} else {
			range = left > hitX
					? new Range2(root.story.id, getStartOffset(), Direction.FORWARD, getStartOffset(), Direction.FORWARD, true)
					: null;
		}
		return range;
	}

	@Override
	public final Rectangle computeBounds(TableCellStateTracker tracker, float x, float y, int start, int offset,
			Direction direction) {
		float left = x + getXPosition();
		float top = y + yPosition;
		float caretX = UnitConverter.twipsToPixels(measureCaretX(tracker, left, offset, direction, true, false));
		float caretY = UnitConverter.twipsToPixels(top);
		float caretHeight = UnitConverter.twipsToPixels(parent.getHeight());
		return new Rectangle(Math.round(caretX), Math.round(caretY), 1, Math.round(caretHeight));
	}

	void onIndexChanged(int index) {}

	@Override
	public final void paint(TextRenderer gc, Rectangle clip, float x, float y) {
		float left = x + getXPosition();
		float top = y + yPosition;
		TableCellStateTracker tracker = gc.properties;
		FontProperties runProps = tracker.startTracker;
		CharWidthCache widthCache = context.getMetrics();
		int renderMode = gc.drawMode;
		boolean showMarks = gc.bold && renderMode == 0;
		ModelNode root = getModelRoot();
		int baseOffset = root.getStart();
		if (lines != null) {
			int lineCount = getLineCount();
			if (lineCount > 0) {
				Poolable segment = ObjectPool.obtain();
				float baseline = top + getAscent();
				float curX = left + getLine(0).spacing;
				Story story = root.story;
				PropertyPool propertyPool = story.document.propertyStore;
				if (!decorationsInitialized) {
					// collect shadings, highlights and underlines once, merging neighbouring runs that look alike
					decorationsInitialized = true;
					int lineHeight = (int) (UnitConverter.twipsToPixels(getAscent() + getDescent()) + 0.5F);
					ParagraphView box = (ParagraphView) this.parent;
					Shading paraShading = tracker.endTracker.getShading();
					if (paraShading != null && paraShading.isVisible()) {
						StructBounds shadingBounds = new StructBounds(paraShading);
						shadingBounds.bounds.x = -(int) (UnitConverter.twipsToPixels(box.indent) + 0.5F);
						shadingBounds.bounds.y = 0;
						shadingBounds.bounds.width = (int) (UnitConverter.twipsToPixels(width + box.indent) + 0.5F);
						shadingBounds.bounds.height = (int) (UnitConverter.twipsToPixels(box.lineHeight) + 0.5F);
						paragraphShading = shadingBounds;
					}
					int count = getLineCount();
					FontProperties props = tracker.startTracker;
					StructBounds shadingRun = null;
					ArrayList<StructBounds> shadingList = new ArrayList<>();
					ArrayList<IndexedBounds> highlightList = new ArrayList<>();
					ArrayList<RenderState> decorationList = new ArrayList<>();
					RenderState decoration = null;
					IndexedBounds highlight = null;
					for (int i = 0; i < count; i++) {
						LayoutItem item = getLine(i);
						if (!(item instanceof FieldView) && !(item instanceof EmbeddedLayout)) {
							tracker.pushBlock(item.model);
							Shading shading = props.getBorder();
							if (shading != null) {
								if (shadingRun != null && shadingRun.struct.equals(shading)) {
									shadingRun.bounds.width = (int) (UnitConverter.twipsToPixels(item.spacing + item.height) + 0.5F)
											- shadingRun.bounds.x;
								} else {
									shadingRun = new StructBounds(shading);
									shadingRun.bounds.x = (int) (UnitConverter.twipsToPixels(item.spacing) + 0.5F);
									shadingRun.bounds.width = (int) (UnitConverter.twipsToPixels(item.height) + 0.5F);
									shadingRun.bounds.height = lineHeight;
									shadingList.add(shadingRun);
								}
							} else {
								shadingRun = null;
							}
							String highlightName = props.getFontName();
							if (highlightName != null && NamedColors.getColor(highlightName) != null) {
								int highlightColor = NamedColors.getColor(highlightName).getRGB();
								if (highlight != null && highlight.index == highlightColor) {
									highlight.bounds.width = (int) (UnitConverter.twipsToPixels(item.spacing + item.height) + 0.5F)
											- highlight.bounds.x;
								} else {
									highlight = new IndexedBounds(highlightColor);
									highlight.bounds.x = (int) (UnitConverter.twipsToPixels(item.spacing) + 0.5F);
									highlight.bounds.width = (int) (UnitConverter.twipsToPixels(item.height) + 0.5F);
									highlight.bounds.height = lineHeight;
									highlightList.add(highlight);
								}
							} else {
								highlight = null;
							}
							if (!TextUtils2.isHiddenType(props.getRunType())) {
								Underline underline = props.resolveListLevel();
								int style;
								if (underline != null) {
									style = underline.style;
								} else {
									style = -1;
								}
								WordColor underlineColor;
								if (underline != null) {
									underlineColor = underline.color;
								} else {
									underlineColor = null;
								}
								if (style != -1 && style != 0 && underlineColor != null) {
									int rgb;
									if (underlineColor == WordColor.AUTO) {
										rgb = ColorUtil.pickContrastingColor(tracker);
									} else {
										rgb = underlineColor.getRgb();
									}
									boolean shadow = props.isShadow();
									boolean imprint = props.isEngrave();
									boolean emboss = props.isEmboss();
									boolean outline = props.isOutline();
									if (decoration != null && decoration.style == style && decoration.color == rgb
											&& decoration.shadow == shadow && decoration.imprint == imprint
											&& decoration.emboss == emboss && decoration.outline == outline) {
										decoration.width += UnitConverter.twipsToPixels(item.height);
										decoration.thickness = Math.max(decoration.thickness,
												UnitConverter.convertUnits(1, props.getSizeA() * 0.5F, 5) / 15.0F);
									} else {
										decoration = new RenderState();
										decoration.x = UnitConverter.twipsToPixels(item.spacing);
										decoration.width = UnitConverter.twipsToPixels(item.height);
										decoration.y = lineHeight;
										decoration.thickness = UnitConverter.convertUnits(1, props.getSizeA() * 0.5F, 5) / 15.0F;
										decoration.style = style;
										decoration.color = rgb;
										decoration.shadow = shadow;
										decoration.imprint = imprint;
										decoration.emboss = emboss;
										decoration.outline = outline;
										decorationList.add(decoration);
									}
								} else {
									decoration = null;
								}
							}
							tracker.popBlock();
						}
					}
					if (shadingList.size() > 0) {
						runShadings = new StructBounds[shadingList.size()];
						shadingList.toArray(runShadings);
					}
					if (highlightList.size() > 0) {
						highlights = new IndexedBounds[highlightList.size()];
						highlightList.toArray(highlights);
					}
					if (decorationList.size() > 0) {
						decorations = new RenderState[decorationList.size()];
						decorationList.toArray(decorations);
					}
				}
				try {
					drawDecorations(gc, left, top);
					float spacing = 0.0F;
					for (int i = 0; i < lineCount; i++) {
						float advance = 0.0F;
						if (i >= getSelectionStart() && i <= getSelectionEnd()) {
							spacing = UnitConverter.twipsToPixels(getIndent());
						}
						boolean lastSpaced = i == getSelectionEnd();
						if (clip != null && clip.x + clip.width < curX) {
							return;
						}
						LayoutItem item = getLine(i);
						if (item instanceof FieldView) {
							FieldView fieldView = (FieldView) item;
							Poolable fieldSegment = ObjectPool.obtain();
							try {
								FieldSpec spec = fieldView.field.getSpec();
								float baseX = fieldView.alignOffset(spec, false, curX);
								float baseWidth = fieldView.justifySpacing(spec, false);
								FieldView.drawFieldRange(gc, widthCache, story, spec.blockStart, spec.blockEnd, baseX, baseline,
										baseWidth, fieldSegment, null, 0.0F);
								float rubyX = fieldView.alignOffset(spec, true, curX);
								float rubyWidth = fieldView.justifySpacing(spec, true);
								float rubyY = baseline - UnitConverter.twipsToPixels(spec.format.offset);
								FieldView.drawFieldRange(gc, widthCache, story, spec.labelStart, spec.labelEnd, rubyX, rubyY,
										rubyWidth, fieldSegment, spec.format.fontName,
										UnitConverter.pixelsToTwips((float) (spec.format.fontSize * 10)));
							} catch (Throwable e) {
								TFLog.e(TFLog.Category.WRITE, e.getMessage(), e);
							} finally {
								ObjectPool.recycle(fieldSegment);
							}
							curX = item.height + curX;
						} else if (item instanceof LineLayout) {
							((LineLayout) item).drawSpan(gc, widthCache, story, root, curX, baseline);
							curX = item.height + curX;
						} else {
							if (item instanceof EmbeddedLayout) {
								((EmbeddedLayout) item).draw(gc, widthCache, story, root, baseOffset, curX, baseline);
								curX += item.height;
							}
							if (item instanceof GeneratedTextLayout) {
								((GeneratedTextLayout) item).fillText(widthCache, tracker, segment);
							} else if (item instanceof LabeledView) {
								segment.array = ((LabeledView) item).tag.toCharArray();
								segment.offset = 0;
								segment.count = segment.array.length;
							} else {
								story.getText(item.x + baseOffset, item.y - item.x, segment);
							}
							ModelNode node = root.getChild(root.findChildIndex(item.x + baseOffset));
							if (node != null) {
								tracker.pushBlock(node);
								char first = segment.charAt(0);
								if (first == '\u0001') {
									int charType = runProps.getRunType();
									if (charType == 2) {
										if (TextUtils2.getShape(node) != null && item instanceof ShapeTextboxView) {
											advance = item.height;
											((ShapeTextboxView) item).paintShape(context, gc, curX, baseline);
										} else {
											advance = 0.0F;
										}
									} else if (charType == 14) {
										advance = 0.0F;
										if (showMarks) {
											int position = item.x + baseOffset;
											Bookmark bookmark = getDocument().bookmarkManager.find(position, node.story.id);
											if (bookmark != null) {
												gc.canvas.drawLine(UnitConverter.twipsToPixels(curX), UnitConverter.twipsToPixels(top),
														UnitConverter.twipsToPixels(curX), UnitConverter.twipsToPixels(getHeight() + top),
														gc.strokePaint(-8355712, 1.0F));
											}
										}
									}
								} else {
									switch (first) {
									case '\t':
										advance = getLine(i).height;
										if (item.fillChar > '\0') {
											StringBuffer buffer = new StringBuffer();
											for (int n = 0; n < item.lineIndex; n++) {
												buffer.append(item.fillChar);
											}
											gc.drawRun(widthCache, propertyPool, buffer.toString().toCharArray(), 0,
													item.lineIndex, UnitConverter.twipsToPixels(curX),
													UnitConverter.twipsToPixels(baseline), UnitConverter.twipsToPixels(advance),
													spacing, lastSpaced);
										} else {
											gc.drawRun(widthCache, propertyPool, null, 0, 0, UnitConverter.twipsToPixels(curX),
													UnitConverter.twipsToPixels(baseline), UnitConverter.twipsToPixels(advance),
													spacing, lastSpaced);
										}
										if (showMarks) {
											drawTabMark(gc, UnitConverter.twipsToPixels(curX), UnitConverter.twipsToPixels(baseline),
													UnitConverter.twipsToPixels(advance));
										}
										break;
									case '\n':
										if (showMarks) {
											if (runProps.getRunType() == 7) {
												gc.drawRun(widthCache, propertyPool, sectionMark, 0, 1,
														UnitConverter.twipsToPixels(curX), UnitConverter.twipsToPixels(baseline),
														0.0F, spacing, lastSpaced);
												break;
											}
											if (LocaleUtils.useLineMarks()) {
												drawParagraphArrow(gc, UnitConverter.twipsToPixels(curX),
														UnitConverter.twipsToPixels(baseline));
												break;
											}
											char[] mark = paragraphMark;
											// the last line box of a table cell ends with the cell mark
											if (this.parent != null && this.parent.parent instanceof BlockView
													&& this.parent.parent.getChildCount() == this.parent.index + 1) {
												mark = currencyMark;
											}
											gc.drawRun(widthCache, propertyPool, mark, 0, 1, UnitConverter.twipsToPixels(curX),
													UnitConverter.twipsToPixels(baseline), 0.0F, spacing, lastSpaced);
										}
										break;
									case '\u000b':
										if (showMarks) {
											if (LocaleUtils.useLineMarks()) {
												drawLineBreakArrow(gc, UnitConverter.twipsToPixels(curX),
														UnitConverter.twipsToPixels(baseline));
												break;
											}
											drawParagraphArrow(gc, UnitConverter.twipsToPixels(curX),
													UnitConverter.twipsToPixels(baseline));
										}
										break;
									default: {
										int beginIndex = segment.getBeginIndex();
										int endIndex = segment.getEndIndex();
										advance = getLine(i).height;
										if ((first == ' ' || first == '\u3000') && showMarks) {
											gc.drawRun(widthCache, propertyPool, first == ' ' ? middleDotMark : squareMark,
													0, 1, UnitConverter.twipsToPixels(curX), UnitConverter.twipsToPixels(baseline),
													UnitConverter.twipsToPixels(advance), spacing, lastSpaced);
										} else {
											gc.drawRun(widthCache, propertyPool, segment.array, beginIndex,
													endIndex - beginIndex, UnitConverter.twipsToPixels(curX),
													UnitConverter.twipsToPixels(baseline), UnitConverter.twipsToPixels(advance),
													spacing, lastSpaced);
										}
										break;
									}
									}
								}
								curX += advance;
								tracker.popBlock();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ObjectPool.recycle(segment);
				}
			}
		}
	}

	public final void setVisibleIndexes(int[] visibleIndexes) {
		this.visibleIndexes = visibleIndexes;
	}

	public final void setLines(LayoutItem[] lines) {
		this.lines = lines;
	}

	/*
	 * Adds the start and end x of each part of the line covered by [start, end) to the list.
	 */
	final boolean collectSelectionXs(TableCellStateTracker tracker, float xOffset, int start, int end, ArrayList list) {
		int lineCount = getLineCount();
		boolean reordered = visibleIndexes != null;
		boolean found = false;
		CharWidthCache widthCache = context.getMetrics();
		int baseOffset = getModelRoot().getStart();
		for (int i = 0; i < lineCount; i++) {
			LayoutItem item;
			if (reordered) {
				item = getLine(visibleIndexes[i]);
			} else {
				item = getLine(i);
			}
			if (item.x + baseOffset < end && item.y + baseOffset > start) {
				if (item instanceof LineLayout) {
					LineLayout layout = (LineLayout) item;
					FontKey baseKey = tmpBuffer1;
					FontKey smallKey = tmpBuffer2;
					float lineX = xOffset + item.spacing;
					int selStart = Math.max(item.x + baseOffset, start);
					int selEnd = Math.min(item.y + baseOffset, end);
					ModelNode root = getModelRoot();
					float runX = 0.0F;
					PropertyPool propertyPool = layout.model.getLayout();
					RunFonts style = new RunFonts();
					int rootStart = root.getStart();
					int lineStart = layout.x + rootStart;
					int lineEnd = layout.y + rootStart;
					boolean hasHidden = layout.skipRuns != null;
					Poolable segment = ObjectPool.obtain();
					try {
						int length = lineEnd - lineStart;
						layout.model.story.getText(lineStart, length, segment);
						int count = segment.count;
						int segmentOffset = segment.offset;
						char[] text = segment.array;
						int pos = length - 1;
						int runIndex = layout.runIndexes.length - 1;
						int textEnd = count + segmentOffset;
						int bufferSize = -1;
						char[] buffer = null;
						// walk the level runs from the end of the line; -1 levels belong to hidden runs
						while (pos >= 0) {
							int level = layout.levels[pos];
							boolean skipped = false;
							int runLength = 0;
							for (; pos >= 0; pos--) {
								int current = layout.levels[pos];
								if (current == level) {
									runLength++;
								} else {
									if (!hasHidden || current != -1) {
										pos++;
										break;
									}
									runLength++;
									skipped = true;
								}
							}
							int nextRunIndex;
							if (level != -1) {
								textEnd -= runLength;
								if (bufferSize < runLength) {
									buffer = new char[runLength];
									bufferSize = runLength;
								}
								if (level % 2 == 1) {
									int hiddenCount = 0;
									if (skipped) {
										int copied = 0;
										for (int k = 0; k < runLength; k++) {
											if (layout.levels[textEnd - segmentOffset + k] != -1) {
												buffer[copied++] = text[textEnd + k];
											} else {
												hiddenCount++;
											}
										}
									} else {
										System.arraycopy(text, textEnd, buffer, 0, runLength);
									}
									char[] shaped;
									if (runLength > 1) {
										if (skipped) {
											char[] reshaped = TextShaper.shape(new String(buffer, 0,
													runLength - hiddenCount), false).toCharArray();
											int copied = 0;
											for (int k = 0; k < runLength; k++) {
												if (layout.levels[textEnd - segmentOffset + k] != -1) {
													buffer[k] = reshaped[copied++];
												} else {
													buffer[k] = ' ';
												}
											}
											shaped = buffer;
										} else {
											shaped = TextShaper.shape(new String(buffer, 0, runLength),
													false).toCharArray();
										}
									} else {
										shaped = buffer;
									}
									int[] runIndexes = layout.runIndexes;
									nextRunIndex = runIndex - 1;
									int childIndex = runIndexes[runIndex];
									ModelNode node = root.getChild(childIndex);
									int nodeStart = node.getStart();
									int nodeEnd = Math.min(node.getEnd(), textEnd + runLength);
									tracker.pushBlock(node);
									while (runLength > 0) {
										int pieceStart = Math.max(nodeStart, textEnd);
										if (selEnd > pieceStart && selStart < nodeEnd) {
											int from = Math.max(selStart, pieceStart);
											int to = Math.min(selEnd, nodeEnd);
											int tail = nodeEnd - to;
											int tailStart = runLength - tail;
											float afterTail = runX + LineLayout.measureChars(tracker, widthCache, baseKey,
													smallKey, style, propertyPool, shaped, tailStart, tail, true, true);
											list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterTail) + lineX));
											int selLength = to - from;
											int selIndex = tailStart - selLength;
											float afterSel = afterTail + LineLayout.measureChars(tracker, widthCache,
													baseKey, smallKey, style, propertyPool, shaped, selIndex, selLength,
													true, true);
											list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterSel) + lineX));
											int head = from - pieceStart;
											runLength = selIndex - head;
											runX = LineLayout.measureChars(tracker, widthCache, baseKey, smallKey, style,
													propertyPool, shaped, runLength, head, true, true) + afterSel;
										} else {
											int piece = nodeEnd - pieceStart;
											runLength -= piece;
											runX = LineLayout.measureChars(tracker, widthCache, baseKey, smallKey, style,
													propertyPool, shaped, runLength, piece, true, true) + runX;
										}
										if (nodeStart > textEnd) {
											tracker.popBlock();
											if (skipped) {
												do {
													childIndex--;
												} while (LineLayout.containsValue(childIndex, layout.skipRuns));
												for (; layout.levels[textEnd - segmentOffset + runLength - 1] == -1; runLength--) {}
											} else {
												childIndex--;
											}
											ModelNode previous = root.getChild(childIndex);
											nodeStart = previous.getStart();
											nodeEnd = Math.min(previous.getEnd(), textEnd + runLength);
											tracker.pushBlock(previous);
										}
									}
									tracker.popBlock();
								} else {
									boolean nested = level != 0;
									int[] runIndexes = layout.runIndexes;
									nextRunIndex = runIndex - 1;
									int childIndex = runIndexes[runIndex];
									ModelNode node = root.getChild(childIndex);
									tracker.pushBlock(node);
									System.arraycopy(text, textEnd, buffer, 0, runLength);
									if (nested) {
										int nodeStart = node.getStart();
										int nodeEnd = Math.min(node.getEnd(), textEnd + runLength);
										while (runLength > 0) {
											int pieceStart = Math.max(nodeStart, textEnd);
											if (selEnd > pieceStart && selStart < nodeEnd) {
												int from = Math.max(selStart, pieceStart);
												int to = Math.min(selEnd, nodeEnd);
												int tail = nodeEnd - to;
												int tailStart = runLength - tail;
												float afterTail = runX + LineLayout.measureChars(tracker, widthCache,
														baseKey, smallKey, style, propertyPool, buffer, tailStart, tail,
														false, true);
												list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterTail) + lineX));
												int selLength = to - from;
												int selIndex = tailStart - selLength;
												float afterSel = afterTail + LineLayout.measureChars(tracker, widthCache,
														baseKey, smallKey, style, propertyPool, buffer, selIndex,
														selLength, false, true);
												list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterSel) + lineX));
												int head = from - pieceStart;
												runLength = selIndex - head;
												runX = LineLayout.measureChars(tracker, widthCache, baseKey, smallKey,
														style, propertyPool, buffer, runLength, head, false, true)
														+ afterSel;
											} else {
												int piece = nodeEnd - pieceStart;
												runLength -= piece;
												runX = LineLayout.measureChars(tracker, widthCache, baseKey, smallKey,
														style, propertyPool, buffer, runLength, piece, false, true)
														+ runX;
											}
											if (nodeStart > textEnd) {
												tracker.popBlock();
												if (skipped) {
													do {
														childIndex--;
													} while (LineLayout.containsValue(childIndex, layout.skipRuns));
													for (; layout.levels[textEnd - segmentOffset + runLength - 1] == -1; runLength--) {}
												} else {
													childIndex--;
												}
												ModelNode previous = root.getChild(childIndex);
												nodeStart = previous.getStart();
												nodeEnd = Math.min(previous.getEnd(), textEnd + runLength);
												tracker.pushBlock(previous);
											}
										}
									} else {
										int pieceStart = Math.max(node.getStart(), textEnd);
										int nodeEnd = node.getEnd();
										int index = 0;
										while (runLength > index) {
											if (skipped) {
												for (; layout.levels[textEnd - segmentOffset + index] == -1; index++) {}
											}
											int pieceEnd = Math.min(nodeEnd, textEnd + runLength);
											if (selEnd > pieceStart && selStart < pieceEnd) {
												int from = Math.max(selStart, pieceStart);
												int to = Math.min(selEnd, pieceEnd);
												int head = from - pieceStart;
												if (head < 0) {
													head *= -1;
												}
												float afterHead = runX + LineLayout.measureChars(tracker, widthCache,
														baseKey, smallKey, style, propertyPool, buffer, index, head,
														false, false);
												int selIndex = index + head;
												list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterHead) + lineX));
												int selLength = to - from;
												if (selLength < 0) {
													selLength *= -1;
												}
												float afterSel = afterHead + LineLayout.measureChars(tracker, widthCache,
														baseKey, smallKey, style, propertyPool, buffer, selIndex,
														selLength, false, false);
												int tailIndex = selIndex + selLength;
												list.add(Float.valueOf(UnitConverter.pixelsToTwips(afterSel) + lineX));
												int tail = pieceEnd - to;
												runX = afterSel + LineLayout.measureChars(tracker, widthCache, baseKey,
														smallKey, style, propertyPool, buffer, tailIndex, tail, false,
														false);
												index = tailIndex + tail;
											} else {
												int piece = pieceEnd - pieceStart;
												runX += LineLayout.measureChars(tracker, widthCache, baseKey, smallKey,
														style, propertyPool, buffer, index, piece, false, false);
												index += piece;
											}
											if (nodeEnd < textEnd + runLength) {
												tracker.popBlock();
												if (skipped) {
													do {
														childIndex++;
													} while (LineLayout.containsValue(childIndex, layout.skipRuns));
												} else {
													childIndex++;
												}
												ModelNode next = root.getChild(childIndex);
												pieceStart = Math.max(next.getStart(), textEnd);
												nodeEnd = next.getEnd();
												tracker.pushBlock(next);
											}
										}
									}
									tracker.popBlock();
								}
							} else {
								textEnd -= runLength;
								nextRunIndex = runIndex;
							}
							pos--;
							runIndex = nextRunIndex;
						}
					} catch (BadLocationException e) {
						e.printStackTrace();
					} finally {
						ObjectPool.recycle(segment);
					}
					found = true;
				} else {
					list.add(Float.valueOf(measureCaretX(tracker, xOffset, Math.max(item.x + baseOffset, start),
							Direction.FORWARD, true, false)));
					list.add(Float.valueOf(measureCaretX(tracker, xOffset, Math.min(item.y + baseOffset, end),
							Direction.FORWARD, true, false)));
				}
			}
		}
		return found;
	}

	@Override
	public final float getHeight() {
		return parent.getHeight();
	}

	void onRowStart(int index) {}

	@Override
	public final float getWidth() {
		return width;
	}

	void onWidthChanged(float indent) {}

	public final void setWidth(float width) {
		this.width = width;
	}

	float getIndent() {
		return 0.0F;
	}

	public final LayoutItem getLine(int index) {
		return index >= 0 && index < getLineCount() ? lines[index] : null;
	}

	@Override
	public final int getStartOffset() {
		int baseOffset = getModelRoot().getStart();
		return (lines != null ? isBidi() && visibleIndexes != null ? lines[visibleIndexes[0]].x : lines[0].x : 0)
				+ baseOffset;
	}

	@Override
	public final int getEndOffset() {
		int baseOffset = getModelRoot().getStart();
		return (lines != null ? isBidi() && visibleIndexes != null ? lines[visibleIndexes[getLineCount() - 1]].y
				: lines[getLineCount() - 1].y : 0) + baseOffset;
	}

	@Override
	public final float getAvailableWidth() {
		return width;
	}

	int getSelectionEnd() {
		return -1;
	}

	int getSelectionStart() {
		return -1;
	}

	public final float getContentWidth() {
		if (cachedWidth == 0.0F) {
			if (isBidi() && visibleIndexes != null) {
				int last = visibleIndexes[visibleIndexes.length - 1];
				float lastX = lines[last].spacing;
				cachedWidth = lines[last].height + lastX - lines[visibleIndexes[0]].spacing;
			} else {
				int last = getLineCount() - 1;
				float lastX = lines[last].spacing;
				cachedWidth = lines[last].height + lastX - lines[0].spacing;
			}
		}
		return cachedWidth;
	}

	public final int getLineCount() {
		return lines != null ? lines.length : 0;
	}
}
