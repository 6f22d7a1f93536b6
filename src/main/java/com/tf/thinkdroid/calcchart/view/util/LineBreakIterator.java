/*
 * Breaks a string into lines that fit a width measured with an Android Paint, returning one line
 * per nextLine or next call. Each call scans space-separated words from the saved position. It
 * appends each word and its trailing spaces while the running lineWidth stays within maxWidth. A
 * word that is too wide is cut into pieces by SegmentIterator, and a piece is trimmed with
 * fitPrefix. Line state lives in fields that flushLine clears, and setText restarts the iteration
 * on new text.
 */
package com.tf.thinkdroid.calcchart.view.util;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Implements the raw Iterator, so next hands out each line as an Object that is a String.
 */
public final class LineBreakIterator implements Iterator
{
  /**
   * Returns how many leading chars of the string fit into the given width.
   * If not even the first char (or surrogate pair) fits, that char is still
   * counted when required is set, else 0 is returned.
   */
  private static int fitPrefix(String string, int offset, Paint paint, float width, boolean required)
  {
    // Starts at 2 so that a first surrogate pair that fits leaves the index just past the pair.
    int resultEndIndex = 2;
    int length = string.length();

    float paintWidth;
    char c = string.charAt(0);
    if (isSurrogate(c))
    {
      paintWidth = paint.measureText(string.substring(0, 2));
      if(paintWidth > width)
      {
        if(required)
        {
          return resultEndIndex;
        }
        return 0;
      }
    }
    else
    {
      paintWidth = paint.measureText(String.valueOf(c));
      if(paintWidth > width)
      {
        if(required)
        {
          return 1;
        }
        return 0;
      }
      resultEndIndex = 1;
    }
    
    // The result is an exclusive end index. For "abcd" where "ab" fits but "abc" does not, the
    // index goes 1, then 2, and the loop breaks at 'c', returning 2.
    for (; resultEndIndex < length; resultEndIndex++)
    {
      c = string.charAt(resultEndIndex);
      float nextWidth = paint.measureText(String.valueOf(c));
      if (isSurrogate(c))
      {
        // Treats the char after a surrogate as its other half and adds that half's width too.
        resultEndIndex++;
        nextWidth = nextWidth+ paint.measureText(String.valueOf(string.charAt(resultEndIndex)));
      }
      
      paintWidth = paintWidth+ nextWidth;
      if (paintWidth > width)
      {
        // do not split a surrogate pair
        if ( isSurrogate(c))
        {
          // Steps back so the returned prefix ends before the pair rather than inside it.
          --resultEndIndex;
        }
        break;
      }
    }

    return resultEndIndex;
  }
  
  static boolean isNarrowChar(char c)
  {
    // The mask 65408 clears the low seven bits, so the first test holds for c below 128; the
    // second range is the same one isRtlChar checks.
    return (c & 65408) == 0 || c >= 1424 && c <= 2303;
  }

  private static boolean isSurrogate(char c)
  {
    return c >= '\uD800' && c <= '\uDFFF';
  }
  
  public static boolean isRtlChar(char c)
  {
    return c >= '\u0590' && c <= '\u08FF';
  }

  private Paint paint;
  private String text;
  private float maxWidth;
  /**
   * Index of the first char not yet scanned; it can be moved back when a line is cut inside a
   * word.
   */
  private int position;
  private StringBuilder lineBuffer;
  private int lineStart;
  private SegmentIterator segmenter;
  private int textLength;
  private float lineWidth;
  private TextMeasurer widthCache;
  private float spaceWidth;
  /**
   * Counts the spaces seen after the current word that have not yet been appended.
   */
  private int spaceCount;
  LineBreakIterator()
  {
    widthCache = new TextMeasurer();
    lineBuffer = new StringBuilder();
    segmenter = new SegmentIterator();
  }

  public LineBreakIterator(String text, Paint paint, float width)
  {
    this();
    initialize(text, paint, width);
  }

  private String flushLine()
  {
    String result = lineBuffer.toString();
    resetLine();
    return result;
  }
  
  @Override
  public final boolean hasNext()
  {
    return position < textLength;
  }
  
  private void initialize(String text, Paint paint, float width)
  {
    this.text = text;
    this.paint = paint;
    this.maxWidth = width;
    textLength = text.length();
    spaceWidth = paint.measureText(" ");
    widthCache.setPaint(paint);
  }

  public final String nextLine()
  {
    Paint measureFont = paint;
    TextMeasurer measurement2 = widthCache;
    StringBuilder buffer = lineBuffer;
    String segment = null;

    int textLength = this.textLength;
    while (position < textLength)
    {
      int wordLength = this.textLength;
      String text = this.text;
      boolean isWord = false;
      int wordStart = -1;

      // Remembers where this word began so that a cut inside it can rewind position.
      lineStart = position;
      int wordEnd = position;
      // cut the next word; the spaces after it are only counted
      while (true)
      {
        if (wordEnd < wordLength)
        {
          char letter = text.charAt(wordEnd);

          // The first space ends the word; later spaces are only counted.
          if (letter == ' ')
          {
            spaceCount++;
            if (!isWord)
            {
              isWord = true;
              wordStart = wordEnd;
            }
          }
          else if (isWord)
          {
            // A non-space after spaces starts the next word, so position moves past the trailing
            // spaces.
            int start = position;
            position = wordEnd;
            segment = text.substring(start, wordStart);
            break;
          }

          wordEnd++;
          continue;
        }

        if (position < wordLength)
        {
          int start = position;
          position = wordLength;
          // When text at position starts with a space, wordStart equals start and the segment is
          // empty.
          segment = isWord ? text.substring(start, wordStart) : text.substring(start);
        }
        else
        {
          segment = null;
        }
        break;
      }
    
      float segmentWidth = measurement2.measure(segment);
      lineWidth += segmentWidth;
      if(lineWidth <= maxWidth)
      {
        buffer.append(segment);
      } else {
        // Takes back the width just added, so lineWidth again covers only the buffered text.
        lineWidth -= segmentWidth;
      
        SegmentIterator segmenter = this.segmenter;
        int charNum = segment.length();
        if (charNum <= 0) {
          throw new IllegalArgumentException("empty string");
        }
      
        segmenter.text = segment;
        segmenter.length = charNum;
        segmenter.narrow = isNarrowChar(segmenter.text.charAt(0));
        segmenter.position = 0;
        segmenter.start = 0;
        segmenter.index = 0;
        int segmented = 0;
        while(segmenter.hasNext())
        {
          String measurement = segmenter.nextSegment();
          float segWidth = measurement2.measure(measurement);
          lineWidth += segWidth;

          if (lineWidth <= maxWidth) {
            buffer.append(measurement);
            segmented += measurement.length();
            continue;
          }
        
          lineWidth -= segWidth;
          // True only when nothing has been placed on this line yet, which forces fitPrefix to
          // take at least one char so each call makes progress.
          boolean isInitialChar = lineWidth == 0.0F;

          // a narrow segment is moved whole to the next line unless the line is empty
          if (isInitialChar || !isNarrowChar(measurement.charAt(0))) {
            int nChars = fitPrefix(measurement, 0, measureFont, maxWidth - lineWidth, isInitialChar);

            String substring = measurement.substring(0,
                nChars);
            lineWidth += measureFont.measureText(substring);
            buffer.append(substring);
            segmented += nChars;

            if (nChars == measurement.length()) {
              continue;
            }
          }
          // Rewinds to the unplaced rest of the word. For "ab cd" where "cd" does not fit and 'c'
          // is narrow, "ab " is returned and position goes back to 3. resetLine clears spaceCount,
          // so the spaces are not counted twice when rescanned.
          position = lineStart + segmented;
          return flushLine();
        }
      }

      // If the spaces overflow, the line is returned without them, and since position is already
      // past them they are dropped.
      lineWidth += spaceWidth * spaceCount;
      if(lineWidth > maxWidth)
      {
        return flushLine();
      }
    
      for(int spaceIter = spaceCount-1; spaceIter >= 0; spaceIter--)
        buffer.append(' ');

      spaceCount = 0;
    }

    if(position != textLength)
    {
      throw new NoSuchElementException();
    }
    // When nothing was left to scan, segment is still null and the buffer is empty, so null is
    // returned.
    if(buffer.length() > 0)
    {
      segment = flushLine();
    }
    return segment;
  }

  @Override
  public final Object next()
  {
    return nextLine();
  }

  @Override
  public final void remove()
  {
    throw new UnsupportedOperationException();
  }

  private void resetLine()
  {
    spaceCount = 0;
    lineWidth = 0.0F;
    lineBuffer.setLength(0);
  }

  public final void setText(String text, Paint paint, float width)
  {
    // Scanning restarts at the start of the new text with an empty line.
    position = 0;
    resetLine();
    initialize(text, paint, width);
  }
}
