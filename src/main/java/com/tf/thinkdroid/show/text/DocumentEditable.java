package com.tf.thinkdroid.show.text;

import com.tf.common.i18n.LocaleCodes;
import com.tf.show.doc.text.AttributeSet2;
import com.tf.show.doc.text.AttributeSetCache;
import com.tf.show.doc.text.BadLocationException;
import com.tf.show.doc.text.CharIteratorPool;
import com.tf.show.doc.text.DefaultStyledDocument;
import com.tf.show.doc.text.Element;
import com.tf.show.doc.text.LanguageDetector;
import com.tf.show.doc.text.MutableAttributeSet;
import com.tf.show.doc.text.SimpleAttributeSet;
import com.tf.show.doc.text.TextAttributes;
import com.tf.show.doc.text.TextCharIterator;
import com.tf.show.util.TextNumberingUtil;
import com.tf.thinkdroid.common.text.TextContent;

public final class DocumentEditable implements TextContent {
    RootView rootView;
    DefaultStyledDocument document;

    public DocumentEditable(RootView view, DefaultStyledDocument document) {
        this.rootView = view;
        this.document = document;
    }

    public final char charAt(int index) {
        try {
            TextCharIterator chIter = CharIteratorPool.obtain();
            document.getText(index, 1, chIter);
            char ch = chIter.first();
            CharIteratorPool.recycle(chIter);
            return ch;
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage() + " : index(" + index + ")");
        }
    }

    public final int length() {
        return document.getLength();
    }

    public final CharSequence subSequence(int start, int end) {
        try {
            return document.getText(start, end - start);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }

    public final void replace(int start, CharSequence tb, int tbstart, int tbend) {
        MutableAttributeSet inputAttr = rootView.getInputAttributes();
        DefaultStyledDocument doc = rootView.getDocument();
        AttributeSet2 previousAttr = doc.getCharacterElement(Math.max(0, start - 1)).getAttributes();
        Element par = doc.getParagraphElement(start);
        AttributeSet2 parAttr = null;

        SimpleAttributeSet runAttr = AttributeSetCache.obtain();
        runAttr.addAttributes(inputAttr);

        inputAttr.removeAttributes(inputAttr);

        if (tb.equals("\n")) {
            if (start == par.getEndOffset() - 1 && (parAttr = par.getAttributes()).isDefined(TextAttributes.EndParaRPr)) {
                AttributeSet2 paragraphAttr = parAttr;
                parAttr = (AttributeSet2) paragraphAttr.getAttribute(TextAttributes.EndParaRPr);
                MutableAttributeSet m = AttributeSetCache.obtain();
                m.addAttributes(paragraphAttr);
                m.removeAttribute(TextAttributes.EndParaRPr);
                doc.applyParagraphAttributes(start - 1, 1, m, true);
                AttributeSetCache.release(m);
            } else {
                parAttr = null;
            }
        }

        if (parAttr != null) {
            runAttr.addAttributes(parAttr);
        }

        inputAttr.addAttributes(runAttr);

        AttributeSetCache.release(runAttr);

        String localeStr = rootView.getInputLocale();

        try {
            boolean isOutOfHyperlink = TextAttributes.getHyperlinkIndex(previousAttr) == -1;
            if (isOutOfHyperlink) {
                inputAttr.removeAttribute(TextAttributes.HyperlinkIndex);
            }

            SimpleAttributeSet flowRunAttr = AttributeSetCache.obtain();
            flowRunAttr.addAttributes(inputAttr);

            char ch = 0;
            int charType = -1;
            int prevCharType = -1;
            String str = tb.subSequence(tbstart, tbend).toString();
            int k = 0;
            int segLength = 0;

            if (str.length() > 0) {
                boolean attrChange = false;
                for (int i = 0; i < str.length(); ++i) {
                    ch = str.charAt(i);
                    ++segLength;
                    if (ch >= 32 && ch != 127) {
                        Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
                        boolean isMyanmar = block != null && block.equals(Character.UnicodeBlock.MYANMAR);
                        if (isMyanmar) {
                            int index = doc.getFontCollection().indexOf("Sanpya");
                            if (index == -1) {
                                index = doc.getFontCollection().addFont("Sanpya");
                                attrChange = true;
                            }
                            TextAttributes.setFontCharType(flowRunAttr, 1);
                            TextAttributes.setFontIndexAsia(flowRunAttr, index);
                        } else {
                            if (TextNumberingUtil.isSurrogate(ch)) {
                                charType = 5;
                            } else {
                                byte type = Character.getDirectionality(ch);
                                switch (type) {
                                case 0:
                                case 2:
                                case 3:
                                    charType = 0;
                                    break;
                                case 5:
                                    if (Character.isDigit(ch)) {
                                        charType = 4;
                                    } else {
                                        charType = 2;
                                    }
                                    break;
                                default:
                                    charType = 1;
                                    break;
                                }
                            }
                            if (prevCharType == -1) {
                                prevCharType = charType;
                            } else if (prevCharType != charType) {
                                attrChange = true;
                            }
                        }
                    }

                    if (attrChange) {
                        TextAttributes.setLanguageID(flowRunAttr, LocaleCodes.toLanguageId(
                                LanguageDetector.detectLanguage(prevCharType == 1,
                                        prevCharType == 0,
                                        localeStr,
                                        str.charAt(k)).getCode()));
                        TextAttributes.setFontCharType(flowRunAttr, prevCharType);

                        if (segLength > 1) {
                            document.insertString(start + k, str.substring(k, k + segLength - 1), flowRunAttr);
                        }
                        k += segLength - 1;
                        segLength = 1;
                        prevCharType = charType;
                        attrChange = false;
                    }
                }

                if (segLength > 0) {
                    TextAttributes.setLanguageID(flowRunAttr, LocaleCodes.toLanguageId(
                            LanguageDetector.detectLanguage(prevCharType == 1,
                                    prevCharType == 0,
                                    localeStr, ch).getCode()));
                    TextAttributes.setFontCharType(flowRunAttr, prevCharType);
                    document.insertString(start + k, str.substring(k, k + segLength), flowRunAttr);
                }
            }

            AttributeSetCache.release(flowRunAttr);

        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }

        if (parAttr != null) {
            doc.applyCharAttributes(start + 1, 1, parAttr, false);
        }

        if (String.valueOf('\n').equals(tb) || String.valueOf('\u000b').equals(tb)) {
            inputAttr.removeAttribute(TextAttributes.HyperlinkIndex);
        }
    }

    public final void delete(int start, int end) {
        try {
            document.remove(start, end - start);
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }

        if (rootView.getDocument().getLength() == 0) {
            rootView.getInputAttributes().removeAttribute(TextAttributes.HyperlinkIndex);

            SimpleAttributeSet attr = AttributeSetCache.obtain();
            TextAttributes.setHyperlinkIndex(attr, -1);
            rootView.getDocument().applyAttributesToRange(0, 1, attr, false);
            AttributeSetCache.release(attr);
        }
    }

    @Override
    public final String toString() {
        try {
            return document.getText(0, document.getLength());
        } catch (BadLocationException e) {
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }
}
