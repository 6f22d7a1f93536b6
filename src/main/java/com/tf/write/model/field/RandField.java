/*
 * Evaluates the Rand field, which on update replaces the field's result text with generated sample
 * paragraphs. The first argument sets the paragraph count (default 3) and the second sets how
 * often the sentence repeats per paragraph (default 5). Each must parse as an integer from 1 to
 * 100. The sentence comes from the 't' switch value, the English pangram for 'e', or a built-in
 * default. Without update, only the arguments are validated, and the return is the error message
 * or the empty string.
 */
package com.tf.write.model.field;

import com.tf.base.TFLog;
import com.tf.write.model.BadLocationException;
import com.tf.write.model.CompositeElement;
import com.tf.write.model.Direction;
import com.tf.write.model.PositionedRange;
import com.tf.write.model.Range2;
import com.tf.write.model.Story;
import com.tf.write.model.WordElementTag;
import com.tf.write.model.properties.CharacterProperties;
import com.tf.write.model.properties.ParagraphProperties;
import com.tf.write.model.properties.StatusProperties;
import com.tf.write.model.struct.RunFonts;
import com.tf.write.model.util.FormatUtil;

/**
 * Class implementing the Rand field.
 */
public final
class RandField extends FormulaField {
    /**
     * Default flags with no switch characters and three boolean entries, only the last true,
     * handed out by getFieldFactory.
     */
    private static final FieldFlags defaultFlags = new FieldFlags(new char[] {}, 
            new boolean[] { false, false, true,});
    
    private RandField(Story st, FieldCode range, int pi) {
        super(st, "Rand", range, pi);
    }

    public static FieldBase create(FieldCursor fc, Story st, 
            final StatusProperties beginMarker, int pi) {
        RandField rv = new RandField(st, fc.range, pi);
        rv.beginMarker = beginMarker;

        rv.parseFormula(fc);
        
        return rv;
    }

	@Override
	public final String evaluate(FieldContext fc, boolean update) {
        int para = 3;
        int wcnt = 5;
        
        Story s = story;

        // Every invalid argument throws to the single catch below, so validation stops at the
        // first bad value and that exception becomes the field error.
        try {
            if (nodes.size() > 0) {
                // Arguments are evaluated with update false, so reading them as numbers does not
                // make the argument nodes write back.
                String t = nodes.get(0).evaluate(fc, false);
                try {
                    para = Integer.parseInt(t);
                } catch (NumberFormatException ex) { 
                    throw new FormatUtil.FieldException(1, "first parameter is invalid number format.");
                }

                // For example, "0" or "101" fails this range check while "1" and "100" pass;
                // non-numeric text such as "abc" fails earlier with the format message.
                if (para <= 0 || para > 100) 
                    throw new FormatUtil.FieldException(1, "first parameter is <= 0 or > 100.");
            }

            if (nodes.size() > 1) {
                String t = nodes.get(1).evaluate(fc, false);
                try {
                    wcnt = Integer.parseInt(t);
                } catch (NumberFormatException ex) {
                    throw new FormatUtil.FieldException(1, "second parameter is invalid number format.");
                }
                if (wcnt <= 0 || wcnt > 100) 
                    throw new FormatUtil.FieldException(1, "second parameter is <= 0 or > 100.");
            }
        } catch (FormatUtil.FieldException ex) {
            fieldException = ex;
        }

		String msg = "";
        if (hasError())
            msg = fieldException.getMessage();
        
        if (update) {
            if (hasError()) {
                // With an error on update, the message is written as the field result and no text
                // is generated.
                updateField(fc, msg, true);
            } else {
                // start and end are the positions of the begin and end markers in this story. The
                // text between them, up to end - 1, is removed before new text goes in.
                int start = findPropertyIndex(beginMarker, story);
                int end = findPropertyIndex(endMarker, story);            
                try {
                    super.story.document.removeText(new Range2(
                            story.id, start, Direction.FORWARD, end - 1, Direction.BACKWARD), true);

                    String base;
                    if (specificSwitches.hasSwitch('t')) {
                        FieldArg arg = specificSwitches.getSwitch('t');
                        if (arg.value != null) {
                            try {
                                base = arg.value.evaluate(fc, false);
                            } catch (FormatUtil.FieldException fe) {
                                base = "무궁화 꽃이 활짝 피었습니다.";
                                fieldException = fe;
                                updateField(fc, fieldException.getMessage(), true);
                            }
                        } else { // \t에 비어 있음
                            base = "무궁화 꽃이 활짝 피었습니다.";
                        }
                    } else if (specificSwitches.hasSwitch('e')) {
                        base = "The quick brown fox jumps over the lazy dog.";
                    } else {
                        base = "무궁화 꽃이 활짝 피었습니다.";
                    }
                    // The sentence passes through the general switches before repetition. With
                    // wcnt 3 and sentence S, the paragraph text is S, two spaces, S, two spaces,
                    // S.
                    String word = applySwitches(fc, base, switches, false);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < wcnt; ++i) {
                        if (i != 0) sb.append("  ");
                        sb.append(word);
                    }
                    word = sb.toString();

                    // Every paragraph is inserted at the same start position, each with a newline
                    // appended, so para 3 inserts three copies of the same line.
                    for (int i = 0; i < para; ++i) {
                        // Each pass creates a paragraph element under the element at start, with
                        // fresh paragraph properties. It also creates a run layout whose character
                        // properties carry a fareast font hint.
                        CompositeElement last = (CompositeElement)s.getElementAt(start);

                        CompositeElement p = s.createElement(WordElementTag.p, last);
                        p.parent = last;                 

                        ParagraphProperties ps = new ParagraphProperties();
                        p.index = s.document.propertyStore.addParagraphProperties(ps);            

                        PositionedRange layout = s.createPositionedRange(p);
                        CharacterProperties ca = new CharacterProperties();
                        int styleIndex = s.document.propertyStore.addCharacterProperties(ca);
                        RunFonts rf = new RunFonts();
                        rf.ascii = "";
                        rf.hint = "fareast";
                        ca.setFonts(s.document.propertyStore.addStyle(rf));

                        layout.index = styleIndex;
                        layout.startOffset = start;
                        // The run layout covers the repeated sentence, which excludes the newline
                        // appended at insertion.
                        layout.endOffset = word.length() + start;

                        super.story.document.insertStoryText(new Range2(
                            story.id, start, Direction.FORWARD, start, Direction.FORWARD), 
                            word + "\n", styleIndex);            
                    }
                } catch (BadLocationException e) {
                    // A bad location during removal or insertion is only logged, and evaluate
                    // still returns msg.
                    TFLog.d(TFLog.Category.WRITE, e.getMessage(), e);
                }                
            }
		}
        // On a successful update msg is still empty, because the generated text goes into the
        // document and not into the return value.
        return msg;
    }
    
    @Override
    protected final FieldFlags getFieldFactory() {
        return defaultFlags;
    }
}
