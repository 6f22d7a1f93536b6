/*
 * Measures the label text of a list paragraph so that ParagraphView can place and draw it. The
 * constructor pushes the list level onto the tracker and resolves the font that draws the label's
 * first character. It then measures the label characters through the view's CharWidthCache and
 * stores the rounded width in twips. ParagraphView later sets offset and draws chars under props.
 */
package com.tf.thinkdroid.write.viewer;

import com.tf.thinkdroid.common.util.SymbolFontUtils;
import com.tf.write.model.ModelNode;
import com.tf.write.model.PropertyPool;
import com.tf.write.model.properties.FontProperties;
import com.tf.write.model.properties.ListLevelProperties;
import com.tf.write.model.properties.TableCellStateTracker;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.util.CharClasses;
import com.tf.write.util.CharWidthCache;
import com.tf.write.util.FontKey;
import com.tf.write.util.UnitConverter;

final class ListLabel {
  float                 width;
  float                 offset;
  char[]                chars;
  ListLevelProperties   props;
  final ParagraphView owner;

  ListLabel( ParagraphView owner, TableCellStateTracker pool, ModelNode _paragraph,
      ListLevelProperties llp, String text ) {
    this.owner = owner;
    PropertyPool dc = _paragraph.getLayout();

    // This push is balanced by popBlock at the end, so startTracker reflects the list level only
    // while the label is measured.
    pool.pushListItem( _paragraph, llp );

    FontProperties fontProp = pool.startTracker;
    // Callers pass non-empty text, and only its first character chooses the width class and
    // therefore the font.
    final char ch = text.charAt( 0 );

    CharWidthCache cwc = owner.context.getMetrics();

    FontKey fontKey = new FontKey();
    RunFonts runFonts = new RunFonts();
    fontProp.resolveFontInfo( runFonts );
    byte widthClass = CharClasses.getCharWidthClass( ch );
    fontProp.drawChar( widthClass, dc, runFonts, fontKey, false );

    // symbol fonts are addressed in the 0xF000 range
    if( llp.getTabPos() == 23 && SymbolFontUtils.isSymbolFont( fontKey.getFontName() ) ) {
      text = String.valueOf( ( char )( text.charAt( 0 ) | 0xF000 ) );
    }
    chars = text.toCharArray();

    int id = cwc.getFontId( fontKey );
    float xWidth = cwc.getTextWidth( id, fontKey, chars );
    this.width = Math.round( UnitConverter.pixelsToTwips( xWidth ) );

    this.props = llp;
    pool.popBlock();
  }
}
