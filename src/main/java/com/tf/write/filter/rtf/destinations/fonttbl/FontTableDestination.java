/*
 * Builds the document's font list from the font table group. A control with a value starts a new
 * Font2, registered with the reader under that value, after the name text gathered for the
 * previous font is committed. Later controls set the current font's family, charset and pitch, and
 * nested groups get destinations that share that font. On close, the last name is committed and
 * default font names are looked up.
 */
package com.tf.write.filter.rtf.destinations.fonttbl;

import com.tf.common.i18n.CodePageUtil;
import com.tf.write.filter.DebugLog;
import com.tf.write.filter.rtf.ControlToken;
import com.tf.write.filter.rtf.RTFReader;
import com.tf.write.filter.rtf.destinations.AbstractDestination;
import com.tf.write.filter.rtf.util.CodePage;
import com.tf.write.filter.xmlmodel.wordml.DefaultFonts;
import com.tf.write.filter.xmlmodel.wordml.Font2;

import java.nio.charset.Charset;

/**
 * This class process {\fonttbl...} group data. The control words and text of RTF file are handled by
 * handleControl(...) or handleControlValue(...) and handleText(...) methods respectively.
 *  
 */
public final class FontTableDestination extends AbstractDestination {
    private Font2 fontInfo = null;
    
    public FontTableDestination(RTFReader reader) {
        super(reader);
    }
    
    /**
     * Example: "Tahoma;Verdana;" gives "Tahoma"; a leading semicolon (index 0) or no semicolon
     * keeps the whole text. The buffer is cleared even when no font is current, so stray text is
     * dropped instead of being carried into the next font.
     */
    private void commitFontName() {
        // if the font name has some information like "Tahoma;Verdana;Arial" then
        // we must get the first font name
        int index = text.toString().indexOf(';');
        String fontName = null;
        
        if (index > 0) {
            fontName = text.toString().substring(0, index);
        } else {
            fontName = text.toString();
        }
        
        if (null != fontInfo) {
            fontInfo.fontName = fontName;
        }
        
        clearText();
    }
    
    @Override
    public final void appendBytes(byte[] src) {
        // Bytes are decoded with the current font's charset, so a font must already have been
        // started.
        appendText(CodePage.decode(src, CodePageUtil.getEncoding(fontInfo.charset)));
    }
    
    @Override
    public final boolean handleControl(ControlToken ctrlToken) {
        boolean result = false;
        switch (ctrlToken.getControlId()) {
        case 497:
            fontInfo.family = "Roman";
            result = true;
            break;
        case 502:
            fontInfo.family = "Swiss";
            result = true;
            break;
        case 469:
            fontInfo.family = "Modern";
            result = true;
            break;
        case 501:
            fontInfo.family = "Script";
            result = true;
            break;
        case 432:
            fontInfo.family = "Decorative";
            result = true;
            break;
        case 1400:
            fontInfo.family = "Tech";
            result = true;
            break;
        case 473:
            fontInfo.family = "Nil";
            result = true;
            break;
        case 429:
            fontInfo.family = "Bidi";
            result = true;
            break;
        // The name destination writes altName rather than fontName, so the two names stay separate
        // on the same Font2.
        case 760:
            reader.pushDestination(new PanoseDestination(reader, fontInfo));
            result = true;
            break;
        case 425:
            reader.pushDestination(new FontNameDestination(reader, fontInfo));
            result = true;
            break;
        case 475:
            reader.pushDestination(new FontTableIgnoreDestination(reader));
            result = true;
            break;
        }
        return result;
    }
    
    @Override
    public final boolean handleControlValue(ControlToken controlToken, int p) {
        boolean result = false;
        switch (controlToken.getControlId()) {
        case 420:
        	// The previous font's name must be committed before fontInfo is replaced, because the
        	// shared text buffer still holds it.
        	if (fontInfo != null) commitFontName();
            fontInfo = new Font2();
            reader.addFont(p, fontInfo);
            result = true;
            break;
        case 431:
            if (DebugLog.DEBUG) {
                DebugLog.check(fontInfo != null);
            }
            
            // The charset is stored as given and later chooses how appendBytes decodes this font's
            // bytes.
            fontInfo.charset = p;
            result = true;
            break;
        case 489:
            if (DebugLog.DEBUG) {
                DebugLog.check(fontInfo != null);
            }
            
            // Only 0, 1 and 2 set pitch; any other value, such as 3, leaves pitch unchanged, yet
            // the control is still reported as handled.
            switch (p) {
            default:
                if (DebugLog.DEBUG) {
                    DebugLog.checkMessageTrace(false, "invalid fprq(" + p + ")", true);
                }
                break;
            case 0:
                fontInfo.pitch = 0;
                break;
            case 1:
                fontInfo.pitch = 1;
                break;
            case 2:
                fontInfo.pitch = 2;
                break;
            }
            result = true;
            break;
        }
        return result;
    }
    
    @Override
    public final void handleText(String s) {
        // With the default charset, each char is cut to its low byte and the bytes are decoded
        // again with the platform default charset, so a char above 0xFF loses its high byte.
        if (reader.useDefaultCharset()) {
            int length = s.length();
            byte data[] = new byte[length];
            for (int i = 0; i < length; i++)
                data[i] = (byte) s.charAt(i);
            
            s = new String(data, Charset.defaultCharset());
            appendText(s);
        } else {
            appendText(s);
        }
    }
    
    @Override
    public final void onLastClose() {
        // The last font has no following font control to trigger its commit, so it is committed
        // here.
        commitFontName();
        
        DefaultFonts defaultFonts = new DefaultFonts();
        
        // gather the information of DefaultFont from all Fonts
        if (reader.getFontDefaults().asciiFontId != -1) {
        	Font2 defaultFont = reader.getFont(reader.getFontDefaults().asciiFontId);
        	if (defaultFont != null) {
                defaultFonts.ascii = defaultFont.fontName;
        	}
        }
        
        if (reader.getFontDefaults().hAnsiFontId != -1) {
        	Font2 defaultFont = reader.getFont(reader.getFontDefaults().hAnsiFontId);
        	if (defaultFont != null) {
                defaultFonts.hAnsi = defaultFont.fontName;
        	}
        }

        if (reader.getFontDefaults().eastAsiaFontId != -1) {
        	Font2 defaultFont = reader.getFont(reader.getFontDefaults().eastAsiaFontId);
        	if (defaultFont != null) {
                defaultFonts.eastAsia = defaultFont.fontName;
        	}
        }
        
        if (reader.getFontDefaults().complexScriptFontId != -1) {
        	Font2 defaultFont = reader.getFont(reader.getFontDefaults().complexScriptFontId);
        	if (defaultFont != null) {
                defaultFonts.complexScript = defaultFont.fontName;
        	}
        }
        
        reader.getDocument().fontTable.defaultFont = defaultFonts;
    }
}
